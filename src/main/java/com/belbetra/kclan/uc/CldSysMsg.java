package com.belbetra.kclan.uc;

/**
 * 功能:系统消息
 * Created and filled by the native user center, which hands it to CldUserCenterJni.OnSysMsg;
 * the Java side only passes it on to CldUserCenterListener.OnSysMsg.
 */
public class CldSysMsg {
}
