/*
 * Sets up the truck-navigation build of the app. It installs the delivery-library callback and
 * maps mode names to the screen classes that shared code opens by name. It also touches the
 * delivery API singleton and sets project type 2, which marks the app as the truck variant. The
 * launcher's lookup of "A" depends on this table being filled first.
 */
package com.belbetra.hy.frame;

import com.belbetra.cm.ui.route.mode.CldModeF35;
import com.belbetra.cm.ui.search.mode.CldModeS1_H;
import com.belbetra.cm.frame.AbsNaviApplication;
import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.cm.ui.mapmgr.mode.CldModeD1;
import com.belbetra.cm.util.hy.CldDeliLibUtil;
import com.belbetra.hy.listener.IHYOnDeliListener;
import com.belbetra.hy.ui.navi.mode.CldModeA;
import com.belbetra.hy.ui.navi.mode.CldModeA4;
import com.belbetra.hy.ui.navi.mode.CldModeA5;
import com.belbetra.nv.env.CldNvBaseEnv;

/**
 * 货车导航应用：登记货车项目的模式类，设定项目类型。
 */
public class CldHyApplication extends AbsNaviApplication {

    /**
     * Name lookups elsewhere, such as CldNaviCtx.getClass("A") in CldLauncherActivity, return this
     * project's classes only if these registrations have already run.
     */
    @Override
    protected void initProject() {
        // 货运库的回调（点门店标记、运货中行政区变化时上传位置）
        CldDeliLibUtil.setOnDeliListener(new IHYOnDeliListener());
        // 公共库按模式名打开的项目模式类（CldNaviCtx.getClass）。
        CldNaviCtx.putClass("A", CldModeA.class);
        // D1, S1_H, F35 and G5 map to shared common-library screens. The other names map to this
        // project's own navigation and route screens.
        CldNaviCtx.putClass("D1", CldModeD1.class);
        CldNaviCtx.putClass("A1", com.belbetra.hy.ui.navi.mode.CldModeA1.class);
        CldNaviCtx.putClass("A4", CldModeA4.class);
        CldNaviCtx.putClass("A5", CldModeA5.class);
        CldNaviCtx.putClass("F31", com.belbetra.hy.ui.route.mode.CldModeF31.class);
        CldNaviCtx.putClass("A2", com.belbetra.hy.ui.navi.mode.CldModeA2.class);
        CldNaviCtx.putClass("A21", com.belbetra.hy.ui.route.mode.CldModeA21.class);
        CldNaviCtx.putClass("F3", com.belbetra.hy.ui.route.mode.CldModeF3.class);
        CldNaviCtx.putClass("T3", com.belbetra.hy.ui.route.mode.CldModeT3.class);
        CldNaviCtx.putClass("S1_H", CldModeS1_H.class);
        CldNaviCtx.putClass("F35", CldModeF35.class);
        CldNaviCtx.putClass("G5", com.belbetra.cm.ui.travel.mode.CldModeG5.class);

        // 货运：登录后取我的车队
        com.belbetra.ols.module.delivery.CldKDeliveryAPI.getInstance();

        // 项目类型：货车(2)，CldModeUtils.isTruckCarMode()以此判断。
        CldNvBaseEnv.setProjectType(2);
    }
}
