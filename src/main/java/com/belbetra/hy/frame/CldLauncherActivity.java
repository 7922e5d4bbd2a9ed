/*
 * Launcher screen that starts navigation setup and the online-service key chain at the same time.
 * When the init progress listener delivers message 1 through the main-thread handler,
 * openFirstMode picks the first screen from the saved truck-parameter flag. It then passes on any
 * shared-location link from the launching intent and finishes itself.
 */
package com.belbetra.hy.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cnv.hf.widgets.HFModeActivity;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.frame.CldNaviManager;
import com.belbetra.cm.launch.activity.CldTimeUtil;
import com.belbetra.cm.listener.CldInitProgressListener;
import com.belbetra.cm.util.share.CldShareUtil;
import com.belbetra.hy.ui.startup.mode.CldModeY1_S;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.module.logo.CldKLogoAPI;
import com.belbetra.ols.module.scat.CldBllKScat;
import com.belbetra.ols.module.stat.CldBllKStat;
import com.belbetra.setting.CldSetting;

/**
 * 启动界面：初始化导航，成功(消息1)后打开第一个界面——
 * 未设置货车参数时为首次设置(Y1_S)，否则为主地图(A)。
 * 它是界面框架的第一个活动模式，框架从它得到上下文。
 */
public class CldLauncherActivity extends HFModeActivity {

    private static final String TAG = "CldLauncherActivity";

    /**
     * Bound to the main looper, so openFirstMode runs on the UI thread whichever thread the
     * progress listener posts from. Every message other than what == 1 is ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                openFirstMode();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CldTimeUtil.logTime("CldLauncherActivity onCreate");
        // This activity serves as the context for navigation init. The listener only reports
        // progress through the handler.
        CldNaviManager.getInstance().init(this, new CldInitProgressListener(handler));
        // 在线服务（后台线程依次）：设备密钥、duid、服务器时间，再请求活动与启动图，取位置分享与统计的密钥
        CldBllKDevice.getInstance().initKey(new CldOlsEnv.ICldOlsModuleInitListener() {
            // The later calls run only after the device key is ready, because they are issued from
            // inside the key callback.
            @Override
            public void onInitReslut() {
                CldBllKDevice.getInstance().initDuid(null);
                CldBllKDevice.getInstance().initSvrTime();
                CldKLogoAPI.getInstance().requestWebActivity(null);
                CldKLogoAPI.getInstance().getLogoUrl(CldOlsEnv.getInstance().getScreenW(),
                        CldOlsEnv.getInstance().getScreenH(), null);
                CldBllKScat.getInstance().initKey(null);
                CldBllKStat.getInstance().initKey(null);
            }
        });
    }

    private void openFirstMode() {
        // With truck parameters saved, the user goes to the main map; otherwise to first-time
        // truck setup.
        if (CldSetting.getBoolean("KEY_Y1_TRUCKPARAM_HASSET")) {
            CldLog.i(TAG, "first mode: A");
            // Resolved by name, so the class registered under "A" in CldHyApplication is opened.
            HFModesManager.createMode(CldNaviCtx.getClass("A"));
        } else {
            CldLog.i(TAG, "first mode: Y1_S");
            HFModesManager.createMode(CldModeY1_S.class);
        }
        // 收到的位置分享链接（ACTION_VIEW）：第一个界面打开后显示分享的地点
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            CldShareUtil.openShareUrl(getIntent().getDataString());
        }
        // The launcher closes itself once the first screen is created, so it does not stay beneath
        // it.
        finish();
    }
}
