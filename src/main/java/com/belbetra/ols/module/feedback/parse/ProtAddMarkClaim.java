package com.belbetra.ols.module.feedback.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 新增标注/认领回包。
 */
public class ProtAddMarkClaim extends ProtBase {
}
