/*
 * Tests the feedback module against the local server. A plain feedback report must be stored by
 * the server with its road ids joined. A logged-in user's POI mark goes through submit, list,
 * detail and revoke. The async results share the err and list references, and err being set marks
 * that a call has finished.
 */
package com.belbetra.ols.module.feedback;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldShapeCoords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKFeedBackTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    private final CldBllKFeedBack fb = CldBllKFeedBack.getInstance();
    /**
     * err is the completion signal for every async call here. It must be set back to null before
     * each call, or await returns at once with the old result.
     */
    private final AtomicReference<CldErrCode> err = new AtomicReference<>();
    private final AtomicReference<List<CldMarkClaimBean>> list = new AtomicReference<>();

    private void await() throws Exception {
        OlsServerRule.await(() -> err.get() != null);
    }

    /**
     * Fetches the first page of marks, up to 10, and waits for it. Callers read the entry at
     * position 0.
     */
    private List<CldMarkClaimBean> marks() throws Exception {
        err.set(null);
        fb.requestPoiMarkList(0, 10, (e, l, pages) -> {
            list.set(l);
            err.set(e);
        });
        await();
        return list.get();
    }

    @Test
    public void feedbackReportIsKept() throws Exception {
        CldKFeedBackAPI.CldFeedBackParam p = new CldKFeedBackAPI.CldFeedBackParam();
        p.type = 2;
        p.description = "此路段禁止货车通行";
        // The ids "12", "0" and "34" are sent, and the server stores "12|34|". The zero id is
        // dropped, and each id that is kept is followed by a bar.
        p.roadid = Arrays.asList("12", "0", "34");
        AtomicReference<Integer> code = new AtomicReference<>();
        fb.userFeedBack(p, code::set);
        OlsServerRule.await(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        assertEquals("12|34|", ols.server.feedback.reports.get(0).get("roadid").getAsString());
    }

    @Test
    public void poiMarkSubmitListDetailRevoke() throws Exception {
        // Unlike the report test, this one runs the app start and logs in a user before submitting
        // a mark.
        OlsTestUser.initDevice();
        OlsTestUser.register(ols.server, "13900000008");
        OlsTestUser.logIn("13900000008");
        CldAddPoiMarkParm m = new CldAddPoiMarkParm();
        m.name = "货车停车场";
        m.address = "京藏高速出口";
        m.submitType = 1;
        m.errorpoint = new CldShapeCoords();
        // The coordinates are integers, and the detail gives back the same x. One image of three
        // bytes is uploaded, so the detail lists one image URL.
        m.errorpoint.setX(419029200);
        m.errorpoint.setY(143668800);
        m.upLoadImgData = new byte[][] {{1, 2, 3}};
        fb.addPoiMark(m, err::set);
        await();
        assertEquals(0, err.get().errCode);

        CldMarkClaimBean mark = marks().get(0);
        assertEquals("货车停车场", mark.name);
        // A new mark has status 0. After it is revoked, the list shows the same first mark with
        // status 3.
        assertEquals(0, mark.status);

        err.set(null);
        AtomicReference<CldMarkClaimBeanDetail> detail = new AtomicReference<>();
        fb.requestPoiMarkDetail(mark.id, (e, d) -> {
            detail.set(d);
            err.set(e);
        });
        await();
        assertEquals(419029200, detail.get().x);
        assertEquals(1, detail.get().lstOfUpImgUrl.size());

        err.set(null);
        // The revoke reuses err. The list is then fetched again so the new status comes from the
        // server.
        fb.revokePoiMark(mark.id, err::set);
        await();
        assertEquals(0, err.get().errCode);
        assertEquals(3, marks().get(0).status);
    }
}
