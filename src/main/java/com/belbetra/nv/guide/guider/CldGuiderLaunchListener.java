package com.belbetra.nv.guide.guider;

import android.os.Bundle;

/**
 * 导航启动与结束回调
 */
public interface CldGuiderLaunchListener {

    /** 导航已启动 */
    void onSuccess(CldGuider guider);

    /** 导航被中断 */
    void onInterupt(Bundle bundle);

    /** 到达目的地，导航结束 */
    void onFinish();

    /** 启动失败 */
    void onFail(int errorCode);

    /** 导航被取消 */
    void onCancle(Bundle bundle);
}
