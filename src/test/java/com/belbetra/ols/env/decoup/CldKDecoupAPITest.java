/*
 * Checks that the decoupling API passes login and logout events only to status modules that are
 * registered at the time of the event. Each callback writes a marker into a shared list, so the
 * final list shows which events reached the module and in what order.
 */
package com.belbetra.ols.env.decoup;

import static org.junit.Assert.assertEquals;

import com.belbetra.ols.env.decoup.bean.CldKStatusMod;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CldKDecoupAPITest {

    @Test
    public void loginStatusReachesRegisteredModulesOnly() {
        final List<String> seen = new ArrayList<String>();
        CldKStatusMod team = new CldKStatusMod(new CldKStatusMod.ICldStatusListener() {
            @Override
            public void onLoginSuccess() {
                seen.add("in");
            }

            @Override
            public void onLoginOut() {
                seen.add("out");
            }
        });
        CldKDecoupAPI api = CldKDecoupAPI.getInstance();
        api.regist(team);
        // The same module is registered twice. The expected "[in, out]" holds each marker once, so
        // a duplicate registration does not double the callbacks, and after unRegist the last
        // login event adds nothing.
        api.regist(team);
        api.onLoginSuccess();
        api.onLoginOut();
        api.unRegist(team);
        api.onLoginSuccess();
        assertEquals("[in, out]", seen.toString());
    }
}
