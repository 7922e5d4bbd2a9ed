/*
 * Reply to a task report: points gained this time and the new total.
 */
package com.belbetra.ols.module.kfriend;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * K友任务上报回包
 */
public class CldKFrientReportBean extends ProtBase {

    public ReportResult data;

    public static class ReportResult {
        /** 本次所得积分 */
        public int addintegral;
        /** 当前总积分 */
        public int integral;
    }
}
