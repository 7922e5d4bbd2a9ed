/*
 * Tests kfriend points and drive activity for a user who is registered and logged in before each
 * test. The first test reports two tasks through the report queue and waits for the upload. It
 * then works out the expected points and level from the app's integral and experience tables and
 * compares them with the friend info from the server. The second test uploads two drive records
 * and checks the totals in the history.
 */
package com.belbetra.ols.module.kfriend;

import static org.junit.Assert.assertEquals;

import com.belbetra.cm.ui.kfriends.CldIntegralApi;
import com.belbetra.cm.ui.kfriends.CldKfriendsReportApi;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.kfriend.bean.CldDriveActInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFrientInfo;
import com.belbetra.ols.tools.model.CldErrCode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldKFriendAPITest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    private final CldKFriendAPI api = CldKFriendAPI.getInstance();

    @Before
    public void setUp() throws Exception {
        OlsTestUser.initDevice();
        OlsTestUser.register(ols.server, "13912345678");
        OlsTestUser.logIn("13912345678");
    }

    /**
     * Returns the value and clears the reference, so a single reference such as up can wait on one
     * call after another.
     */
    private static <T> T await(AtomicReference<T> r) throws Exception {
        OlsServerRule.await(() -> r.get() != null);
        return r.getAndSet(null);
    }

    private CldKFrientInfo.KFriendInfo info() throws Exception {
        AtomicReference<CldKFrientInfo.KFriendInfo> r = new AtomicReference<CldKFrientInfo.KFriendInfo>();
        api.getKFriendInfo((e, i) -> r.set(i));
        return await(r);
    }

    @Test
    public void reportedTasksEarnTheTablesPointsAndLevel() throws Exception {
        // queued and stored, then uploaded by the report timer, which marks the rows done
        CldKfriendsReportApi report = CldKfriendsReportApi.getInstance();
        report.reportTask(2002);
        report.reportTask(2003);
        // The wait ends when the list read with false is empty. Both rows must then appear in the
        // list read with true.
        OlsServerRule.await(() -> report.getReportDbList(false).isEmpty());
        assertEquals(2, report.getReportDbList(true).size());
        // bind mobile is paid once a user
        AtomicReference<Integer> res = new AtomicReference<Integer>();
        // Task 2002 is sent again and still returns 0. The expected points below count it only
        // once.
        api.updateKFriendTaskList(List.of("2002"), e -> res.set(e.errCode));
        assertEquals(0, (int) await(res));

        // The expected points are the table integrals for codes 2002 and 2003 added together. Each
        // experience entry whose integral is no more than those points raises the level by one,
        // and the test requires that to come to 2.
        int points = 0;
        for (CldIntegralApi.TtemInfo t : CldIntegralApi.getInstance().getIntegralList().getNormal()) {
            if (t.getTaskCode() == 2002 || t.getTaskCode() == 2003) {
                points += t.getIntegral();
            }
        }
        int level = 0;
        for (CldIntegralApi.TtemInfo l : CldIntegralApi.getInstance().getExperienceInfo().getExperience()) {
            level += points >= l.getIntegral() ? 1 : 0;
        }
        CldKFrientInfo.KFriendInfo info = info();
        assertEquals(points, info.integral);
        assertEquals(level, info.level);
        assertEquals(2, level);
    }

    @Test
    public void driveActivityIsUploadedAndTotalled() throws Exception {
        // The current time in whole seconds, used to place both drives within the last hour.
        int now = (int) (System.currentTimeMillis() / 1000);
        AtomicReference<CldErrCode> up = new AtomicReference<CldErrCode>();
        // The first drive spans 1800 s and the second 600 s, which makes the 40 in drivelong.
        // Mileage adds 30000 and 10000 to give 40000, and maxrate takes the larger of 90 and 110.
        api.driveActUpload(now - 3600, now - 1800, 30000, 90, 1, 2, 3, up::set);
        assertEquals(0, await(up).errCode);
        api.driveActUpload(now - 1200, now - 600, 10000, 110, 0, 0, 1, up::set);
        assertEquals(0, await(up).errCode);

        AtomicReference<CldDriveActInfo> act = new AtomicReference<CldDriveActInfo>();
        api.driveActQuery(1, (type, a) -> act.set(a));
        CldDriveActInfo.ProtTotal history = await(act).data.history;
        assertEquals(40000, history.mileage);
        assertEquals(110, history.maxrate);
        assertEquals(40, history.drivelong);
        assertEquals(4, history.speeding);
    }
}
