package com.belbetra.hy.ui.route.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import cnv.hf.widgets.HFMapActivity;
import cnv.hf.widgets.HFModeWidget;
import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.route.CldDriveRouteUtil;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.hy.ui.truck.mode.CldModeY2;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;

/** The truck route list: its preferences button opens F3, where the truck height is changed and the route re-planned. */
@RunWith(RobolectricTestRunner.class)
public class CldModeR1Test {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    @After
    public void tearDown() {
        HFModesManager.clearModes();
        if (HFModesManager.getMapMode() != null) {
            HFModesManager.getMapMode().finish();
        }
    }

    private static void click(HFModeWidget mode, int id) {
        ((View) mode.findWidgetById(id).getObject()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lowerTruckInPreferencesReplansWithoutTheHeightLimit() throws Exception {
        CldSetting.put("KEY_Y1_TRUCKPARAM_HEIGHTNAME", "3.4~3.9m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WIDTHNAME", "2.0~2.5m");
        CldSetting.put("KEY_Y1_TRUCKPARAM_WEIGHTNAME", "10~15吨");
        HPLocAPI.HPLocData fix = new HPLocAPI.HPLocData();
        fix.blGPRMC = 1;
        HPLocAPI.HPLocGpsMsgParams gps = new HPLocAPI.HPLocGpsMsgParams();
        gps.getLocator().X = 409000000;
        gps.getLocator().Y = 82800000;
        fix.getMsgParams().setLocSignal(gps);
        CldNvBaseEnv.getHpSysEnv().getLocAPI().addDataToQueue(fix, null);
        CldLimitManager limits = CldLimitManager.getInstance();
        limits.downLoadDistrictLimit(441900); // 限高3.5米, on the route below
        OlsServerRule.await(() -> limits.getDistrictLimitInfo() != null);
        HPRoutePlanAPI.HPRPPosition dest = new HPRoutePlanAPI.HPRPPosition();
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.setX(410000000);
        p.setY(82944000);
        dest.setPoint(p);
        dest.setName("东莞");
        assertEquals(0, CldDriveRouteUtil.calRoute(dest));
        assertEquals(1, limits.getLimitNum());

        HFMapActivity map = Robolectric.buildActivity(HFMapActivity.class).setup().get();
        HFModesManager.createMode(new Intent(map, CldModeR1.class));
        shadowOf(Looper.getMainLooper()).idle();
        CldModeR1 r1 = (CldModeR1) HFModesManager.getCurrentMode();
        click(r1, 7); // 路线偏好
        CldModeF3 f3 = (CldModeF3) HFModesManager.getCurrentMode();
        click(f3, 9); // 高度
        CldModeY2 y2 = (CldModeY2) HFModesManager.getCurrentMode();
        ExpandableListView lv = (ExpandableListView) y2.findWidgetById(2).getObject();
        View row = lv.getExpandableListAdapter().getGroupView(1, false, null, lv);
        lv.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HFModesManager.getCurrentMode() == f3);
        click(f3, 2); // 确定
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(HFModesManager.getCurrentMode() == r1);
        assertEquals("2.4~2.9m", CldSetting.getString("KEY_Y1_TRUCKPARAM_HEIGHTNAME"));
        assertEquals(0, limits.getLimitNum());
    }
}
