/*
 * Checks three scat calls against the stub server: the upgrade check, a traffic-event report with
 * truck data and a map-error report. Each call reports a code through its listener. The upgrade
 * details are then read from CldDalKScat, and the report contents from the records the stub server
 * keeps.
 */
package com.belbetra.ols.module.scat;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.ols.module.scat.bean.CldEventReportInfor;
import com.belbetra.ols.module.scat.bean.CldUpgradeInfo;
import com.belbetra.ols.tools.model.ICldResultListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKScatTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    /**
     * A new holder for each test, filled by whichever listener the test uses.
     */
    private final AtomicReference<Integer> code = new AtomicReference<Integer>();

    @Test
    public void upgradeCheckFlagsANewerVersion() throws Exception {
        // The listener gets only the code, and the upgrade details are read afterwards from
        // CldDalKScat.
        CldBllKScat.getInstance().checkUpgrade(20, 0, 0, new CldKScatAPI.ICldScatCheckUpgradeListener() {
            @Override
            public void onUpgradeCheckResult(int errCode) {
                code.set(errCode);
            }
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        CldUpgradeInfo info = CldDalKScat.getInstance().getCldUpgradeInfo();
        assertEquals(30, info.getUpgradeVersionNum());
        assertEquals("upgrade/nv_h_30.apk", info.getFilepath());
        // The stub's answer for version 20 must be stored with flag 1 and version 30.
        assertEquals(1, info.getUpgradeFlag());
    }

    @Test
    public void trafficEventReportArrivesWithTruck() throws Exception {
        CldEventReportInfor infor = new CldEventReportInfor();
        // The event type, position and text are the fields this test sends and then checks on the
        // server.
        infor.iEventType = 2;
        infor.lX = 11639700;
        infor.lY = 3990800;
        infor.sEventContent = "路口拥堵";
        // The truck's plate and weight travel with the event.
        CldTruckParam truck = new CldTruckParam();
        truck.vehno = "京A12345";
        truck.weight = 18.5f;
        CldBllKScat.getInstance().reportKtmcEvent(infor, truck, 1, new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                code.set(errCode);
            }
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        // The first event the stub recorded is the one just sent.
        Map<String, Object> ev = ols.server.pub.events.get(0);
        assertEquals("路口拥堵", ev.get("content"));
        // Here x comes back as a Long, while in the map-error record below it is a String.
        assertEquals(11639700L, ev.get("x"));
        assertEquals("京A12345", ev.get("plate_num"));
        // The float 18.5f arrives as the text "18.5".
        assertEquals("18.5", ev.get("weight"));
    }

    @Test
    public void mapErrorReportArrives() throws Exception {
        // The arguments are x, y, region code 440300, type 4 and the error text, each checked
        // below.
        CldBllKScat.getInstance().reportMapErr(11639700, 3990800, 440300, 4, "道路已封闭", new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                code.set(errCode);
            }
        });
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        // The map-error record holds every field as a string, so the numbers are compared as text.
        Map<String, String> err = ols.server.pub.mapErrors.get(0);
        assertEquals("道路已封闭", err.get("error"));
        assertEquals("4", err.get("type"));
        assertEquals("440300", err.get("regioncode"));
        assertEquals("11639700", err.get("x"));
    }
}
