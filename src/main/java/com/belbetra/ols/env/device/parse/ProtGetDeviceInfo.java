package com.belbetra.ols.env.device.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 设备注册回包。
 */
public class ProtGetDeviceInfo extends ProtBase {

    /** 设备编号 */
    public long duid;
}
