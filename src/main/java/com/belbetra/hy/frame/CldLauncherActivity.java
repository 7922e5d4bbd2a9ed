package com.belbetra.hy.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbetra.cm.frame.CldNaviManager;
import com.belbetra.cm.launch.activity.CldTimeUtil;
import com.belbetra.cm.listener.CldInitProgressListener;
import com.belbetra.log.CldLog;
import com.belbetra.setting.CldSetting;

/**
 * 启动界面：初始化导航，成功(消息1)后打开第一个界面——
 * 未设置货车参数时为首次设置(Y1)，否则为主地图(A)。
 */
public class CldLauncherActivity extends Activity {

    private static final String TAG = "CldLauncherActivity";

    /** 首次设置货车参数界面 */
    static final String MODE_Y1_S = "com.belbetra.hy.ui.startup.mode.CldModeY1_S";

    /** 主地图 */
    static final String MODE_A = "com.belbetra.hy.ui.navi.mode.CldModeA";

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
        CldNaviManager.getInstance().init(this, new CldInitProgressListener(handler));
    }

    private void openFirstMode() {
        String mode = CldSetting.getBoolean("KEY_Y1_TRUCKPARAM_HASSET") ? MODE_A : MODE_Y1_S;
        CldLog.i(TAG, "first mode: " + mode);
        // TODO(coordinator): once the modes compile: HFModesManager.createMode(CldModeY1_S.class / CldNaviCtx.getClass("A")).
        Intent intent = new Intent();
        intent.setClassName(this, mode);
        startActivity(intent);
        finish();
    }
}
