package com.belbetra.nv.guide.guider;

/**
 * 一次已启动的导航（真实或模拟）及其回调
 */
public class CldGuider {

    private final CldGuiderType type;
    private final CldGuiderLaunchListener listener;

    public CldGuider(CldGuiderType type, CldGuiderLaunchListener listener) {
        this.type = type;
        this.listener = listener;
    }
}
