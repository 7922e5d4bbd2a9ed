/*
 * Drives the account module end to end against the local server. It covers registration with an
 * SMS code, password login, auto login from stored credentials, reading and updating user info,
 * binding mobile and email, password reset and change, QR-code login, an expired session and a
 * login from elsewhere, and a truck profile upload. Before each test a dynamic proxy becomes the
 * account listener and the app start runs again. Verification codes are taken from the server's
 * outbox, since nothing is really sent.
 */
package com.belbetra.ols.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.OlsServerRule;
import com.belbetra.ols.OlsTestUser;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.module.hy.CldHyAPI;
import com.belbetra.ols.module.hy.bean.CldTruckParam;
import com.belbetra.olsbase.CldKReturn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CldBllKAccountTest {

    @Rule
    public OlsServerRule ols = new OlsServerRule();

    private static final String MOBILE = "13912345678";
    private static final String PWD = "secret-1";

    /** Results the app's account listener got: callback name -> errCode. */
    private static final Map<String, Integer> results = new ConcurrentHashMap<String, Integer>();

    private final CldBllKAccount account = CldBllKAccount.getInstance();

    @Before
    public void setUp() throws Exception {
        // Every listener method goes through the same handler. It takes args[0] as an Integer
        // errCode and stores it under the method's name, so a second call of the same callback
        // overwrites a result that has not been read yet.
        account.setCldKAccountListener((CldKAccountAPI.ICldKAccountListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CldKAccountAPI.ICldKAccountListener.class},
                (proxy, m, args) -> {
                    results.put(m.getName(), (Integer) args[0]);
                    return null;
                }));
        // The map is static and outlives each test, so it is emptied before the app start.
        // Callbacks fired during the start are still recorded.
        results.clear();
        OlsTestUser.initDevice(); // the app's start
    }

    /**
     * Waits until the named callback has reported, then removes its entry. Because of the removal,
     * a second await on the same name waits for a new call. For example, the two
     * onGetMobileVeriCode requests in the bind test each get their own result.
     */
    private int await(String callback) throws Exception {
        OlsServerRule.await(() -> results.containsKey(callback));
        return results.remove(callback);
    }

    /**
     * Returns the code the stub server holds for a mobile number or email address, looked up by
     * that target.
     */
    private String code(String target) {
        return ols.server.account.outbox.get(target);
    }

    /**
     * Both steps must report 0: the REGISTER code request, then the registration that uses that
     * code.
     */
    private void register(String mobile, String pwd) throws Exception {
        account.getMobileVeriCode(mobile, CldBussinessCode.REGISTER, null);
        assertEquals(0, await("onGetMobileVeriCode"));
        account.register(mobile, pwd, code(mobile));
        assertEquals(0, await("onRegister"));
    }

    /**
     * login is synchronous and returns errCode. The user-info callback that follows must also
     * report 0 before the test goes on.
     */
    private void login() throws Exception {
        register(MOBILE, PWD);
        assertEquals(0, account.login(MOBILE, PWD, 1).errCode);
        assertEquals(0, await("onGetUserInfoResult"));
    }

    @Test
    public void registerByMobileThenLogInWrongPasswordLogOutAndAutoLogIn() throws Exception {
        register(MOBILE, PWD);
        AtomicReference<Boolean> isReg = new AtomicReference<Boolean>();
        // The callback gives true only when the server reports the number as registered with a
        // positive kuid.
        account.isRegisterUser(MOBILE, (errCode, reg, kuid, name) -> isReg.set(reg && kuid > 0));
        OlsServerRule.await(() -> isReg.get() != null);
        assertTrue(isReg.get());

        // A wrong password returns 104 and leaves the module logged out.
        assertEquals(104, account.login(MOBILE, "wrong", 1).errCode);
        assertFalse(CldKAccountAPI.getInstance().isLogined());

        assertEquals(0, account.login(MOBILE, PWD, 1).errCode);
        assertTrue(CldKAccountAPI.getInstance().isLogined());
        assertTrue(CldKAccountAPI.getInstance().getKuid() > 0);

        // restart: the stored name and password log in again
        account.uninit();
        // uninit keeps the stored name and password. The wait ends at the first state of 2 or
        // more, and a successful auto login must stop at exactly 2.
        AtomicReference<Integer> state = new AtomicReference<Integer>();
        account.startAutoLogin((s, r) -> state.set(s));
        OlsServerRule.await(() -> state.get() != null && state.get() >= 2);
        assertEquals(2, (int) state.get());
        assertTrue(CldKAccountAPI.getInstance().isLogined());

        // Logging out reports through onLoginOutResult, and afterwards isLogined is false.
        account.loginOut();
        assertEquals(0, await("onLoginOutResult"));
        assertFalse(CldKAccountAPI.getInstance().isLogined());

        // a stored password the server refuses stops auto log-in and is forgotten
        CldDalKAccount.getInstance().setLoginPwd("stale");
        // The state is reset so the wait sees only this run. Here the run must end at 3, and the
        // stored password is then the empty string.
        state.set(null);
        account.startAutoLogin((s, r) -> state.set(s));
        OlsServerRule.await(() -> state.get() != null && state.get() >= 2);
        assertEquals(3, (int) state.get());
        assertEquals("", CldDalKAccount.getInstance().getLoginPwd());
    }

    @Test
    public void userInfoIsReadAndUpdated() throws Exception {
        login();
        assertEquals(MOBILE, CldKAccountAPI.getInstance().getBindMobile());
        CldUpdateUserInfoParm parm = new CldUpdateUserInfoParm();
        parm.useralias = "老王";
        parm.sex = 1;
        parm.customVehicleNum = "京A12345";
        parm.customVehicleType = "2";
        AtomicReference<Integer> res = new AtomicReference<Integer>();
        // The update reports its code through the callback. After it succeeds, the cached vehicle
        // number already shows the new value, with no fetch in between.
        CldKAccountAPI.getInstance().updateUserInfo(parm, res::set);
        OlsServerRule.await(() -> res.get() != null);
        assertEquals(0, (int) res.get());
        assertEquals("京A12345", CldKAccountAPI.getInstance().getCustomVehicleNum());

        AtomicReference<CldUserInfo> info = new AtomicReference<CldUserInfo>();
        // Reading the user back by kuid from the server shows that the alias, sex and vehicle type
        // were stored, not just cached.
        account.getUserInfoByKuid(CldKAccountAPI.getInstance().getKuid(), (errCode, ui) -> info.set(ui));
        OlsServerRule.await(() -> info.get() != null);
        assertEquals("老王", info.get().getUserAlias());
        assertEquals(1, info.get().getSex());
        assertEquals("2", info.get().getCustomVehicleType());

        AtomicReference<List<CldKuidUserInfoKV>> kvs = new AtomicReference<List<CldKuidUserInfoKV>>();
        // The kuid list holds the user's own kuid and 9, which no registered user has. Only one
        // entry comes back, and it carries the user's mobile and vehicle number.
        CldKAccountAPI.getInstance().getUserInfoByKuidLst(new long[] {CldKAccountAPI.getInstance().getKuid(), 9}, (e, l) -> kvs.set(l));
        OlsServerRule.await(() -> kvs.get() != null);
        assertEquals(1, kvs.get().size());
        assertEquals(MOBILE, kvs.get().get(0).mobile);
        assertEquals("京A12345", kvs.get().get(0).customVehicleNum);
    }

    @Test
    public void mobileIsUnboundAndBoundAndEmailBound() throws Exception {
        login();
        // An UNBIND_MOBILE code is requested first. The wrong code "000000" is refused with a
        // nonzero result, and the real code still works after that failure.
        account.getMobileVeriCode(MOBILE, CldBussinessCode.UNBIND_MOBILE, null);
        assertEquals(0, await("onGetMobileVeriCode"));
        account.unbindMobile(MOBILE, "000000");
        assertNotEquals(0, await("onUnbindMobile"));
        account.unbindMobile(MOBILE, code(MOBILE));
        assertEquals(0, await("onUnbindMobile"));
        // The bound mobile is checked only after a fresh user-info fetch, which then shows it as
        // the empty string.
        account.requestUserInfo(null);
        assertEquals(0, await("onGetUserInfoResult"));
        assertEquals("", CldKAccountAPI.getInstance().getBindMobile());

        String other = "13700000001";
        // Binding a second number uses a BIND_MOBILE code sent to that number. After onBindMobile
        // the getter returns the new number with no extra fetch.
        account.getMobileVeriCode(other, CldBussinessCode.BIND_MOBILE, null);
        assertEquals(0, await("onGetMobileVeriCode"));
        account.bindMobile(other, code(other));
        assertEquals(0, await("onBindMobile"));
        assertEquals(other, CldKAccountAPI.getInstance().getBindMobile());

        // Email uses getEmailVeriCode. The outbox is keyed by the address, and after onBindEmail
        // the bound email is updated.
        account.getEmailVeriCode("wang@example.org", CldBussinessCode.BIND_EMAIL);
        assertEquals(0, await("onGetEmailVeriCode"));
        account.bindEmail("wang@example.org", code("wang@example.org"));
        assertEquals(0, await("onBindEmail"));
        assertEquals("wang@example.org", CldKAccountAPI.getInstance().getBindEmail());
    }

    @Test
    public void passwordIsResetByMobileCode() throws Exception {
        register(MOBILE, PWD);
        account.getMobileVeriCode(MOBILE, CldBussinessCode.RESET_PWD, null);
        assertEquals(0, await("onGetMobileVeriCode"));
        // After the reset, the old password gives 104 and the new one gives 0.
        account.retrievePwdByMobile(MOBILE, code(MOBILE), "new-pwd-2");
        assertEquals(0, await("onRetrievePwdByMobile"));
        assertEquals(104, account.login(MOBILE, PWD, 1).errCode);
        assertEquals(0, account.login(MOBILE, "new-pwd-2", 1).errCode);
    }

    @Test
    public void afterAPasswordChangeAutoLogInWorks() throws Exception {
        login();
        // After the change and a restart, auto login still ends at state 2, so the stored password
        // follows the change.
        account.revisePwd(PWD, "new-pwd-3");
        assertEquals(0, await("onRevisePwd"));
        account.uninit();
        AtomicReference<Integer> state = new AtomicReference<Integer>();
        account.startAutoLogin((s, r) -> state.set(s));
        OlsServerRule.await(() -> state.get() != null && state.get() >= 2);
        assertEquals(2, (int) state.get());
    }

    @Test
    public void anExpiredSessionAfterAutoLogInLogsInAgain() throws Exception {
        login();
        account.uninit(); // restart: the stored name and password log in again
        AtomicReference<Integer> state = new AtomicReference<Integer>();
        account.startAutoLogin((s, r) -> state.set(s));
        OlsServerRule.await(() -> state.get() != null && state.get() >= 2);
        // Auto login is followed by a user-info fetch, which is consumed here so the 500 below is
        // a new result.
        assertEquals(0, await("onGetUserInfoResult"));

        CldDalKAccount.getInstance().setSession("expired"); // unknown to the server: 500, log in again
        account.requestUserInfo(null);
        assertEquals(500, await("onGetUserInfoResult"));
        // No login call is made here. The wait ends once the module's own new login has replaced
        // the session with a non-empty value.
        OlsServerRule.await(() -> CldKAccountAPI.getInstance().isLogined()
                && !CldKAccountAPI.getInstance().getSession().isEmpty()
                && !"expired".equals(CldKAccountAPI.getInstance().getSession()));
    }

    @Test
    public void qrCodeApprovedFromAPhoneLogsIn() throws Exception {
        register(MOBILE, PWD);
        // getQRcode stores a guid. Polling that guid before approval gives 108 and does not log
        // in.
        account.getQRcode(60);
        assertEquals(0, await("onGetQRcodeResult"));
        String guid = CldDalKAccount.getInstance().getGuid();
        assertEquals(108, account.getLoginStatusByQRcode(guid).errCode);
        assertFalse(CldKAccountAPI.getInstance().isLogined());

        // the phone, logged in as the same user, approves the code
        assertEquals(0, account.login(MOBILE, PWD, 1).errCode);
        // The phone's session is kept so the test can show that the QR login gets a session of its
        // own.
        String phoneSession = CldKAccountAPI.getInstance().getSession();
        AtomicReference<Integer> approved = new AtomicReference<Integer>();
        account.loginByQRcode(guid, approved::set);
        OlsServerRule.await(() -> approved.get() != null);
        assertEquals(0, (int) approved.get());

        // After approval the same poll gives 0 and logs in, with a new session and password type
        // 2.
        assertEquals(0, account.getLoginStatusByQRcode(guid).errCode);
        assertTrue(CldKAccountAPI.getInstance().isLogined());
        assertNotEquals(phoneSession, CldKAccountAPI.getInstance().getSession());
        assertEquals(2, CldDalKAccount.getInstance().getPwdtype());
    }

    @Test
    public void loginElsewhereMakesTheSession501AndLogsOut() throws Exception {
        login();
        // the same account logs in on another device
        CldKReturn other = CldSapKAccount.login(MOBILE, PWD, CldOlsEnv.getInstance().getBussinessid(), 1,
                CldKDeviceAPI.getSvrTime(), null, 424242);
        // The request is built by the SAP layer and posted directly, so the module's stored
        // session stays the same. The server then answers the module's next user-info fetch with
        // 501, and the module logs out.
        CldHttpClient.post(other.url, other.jsonPost);

        account.requestUserInfo(null);
        assertEquals(501, await("onGetUserInfoResult"));
        assertFalse(CldKAccountAPI.getInstance().isLogined());
    }

    @Test
    public void truckProfileIsUploadedAndReadBack() throws Exception {
        login();
        CldTruckParam truck = new CldTruckParam();
        truck.vehno = "京B54321";
        truck.vehtype = 2;
        truck.weight = 18.5f;
        truck.height = 4.2f;
        truck.axles = 3;
        AtomicReference<Integer> added = new AtomicReference<Integer>();
        // The truck profile is added for the logged-in user and read back with getTruckInfos(0).
        // The float weight is compared with a tolerance of 0.01.
        CldHyAPI.getInstance().addTruckInfo(truck, r -> added.set(r.errCode));
        OlsServerRule.await(() -> added.get() != null);
        assertEquals(0, (int) added.get());

        AtomicReference<List<CldTruckParam>> list = new AtomicReference<List<CldTruckParam>>();
        CldHyAPI.getInstance().getTruckInfos(0, (r, l) -> list.set(l));
        OlsServerRule.await(() -> list.get() != null);
        assertEquals("京B54321", list.get().get(0).vehno);
        assertEquals(18.5f, list.get().get(0).weight, 0.01f);
        assertEquals(3, list.get().get(0).axles);
    }
}
