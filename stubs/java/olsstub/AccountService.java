/*
 * Stand-in for the maker's account server, user part (kaccount/kaccount_*.php): users, passwords,
 * sessions, verification codes, mobile/email bindings, QR-code log-in, user info by kuid(s) and
 * truck profiles, all kept in memory. Fields the app AES-encrypts with its KA key are decrypted
 * with the key codes the device service handed out; the login name and mobile in replies are
 * encrypted the same way. Sessions: the newest log-in of a user holds the only valid session; an
 * older one of that user gets 501 (kicked), an unknown one 500 (log in again).
 * Verification codes are "sent" to the outbox, one per target, where a test reads them.
 * The users it starts with (mobile, password, user name, licence status) come from stubs/ols/account.json;
 * a user registered by mobile gets his login name as user name.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the account endpoints of an OlsServer: register binds each path to a handler and seeds
 * users from account.json, and the handlers read request fields through plain, which tries the
 * device key codes newest first and falls back to the raw value. A verification code is stored by
 * sendCode with its purpose; checkCode only compares it, while register, fastLogin, resetPwd and
 * bind consume it through takeCode. newSession files the user's previous session in oldSessions,
 * which is how checkSession tells a kicked session (501) from an unknown one (500). QR log-in runs
 * in order: get_2dcode stores a guid with a fast password, login_by_2dcode records the approving
 * kuid, and get_login_status_by_2dcode removes the guid and opens a session for that user. The
 * endpoint handlers are synchronized on the instance, which guards the plain HashMaps for codes,
 * old sessions and QR guids.
 */
public class AccountService {

    /** Purposes (CldKAccountAPI.CldBussinessCode) whose codes need no session: register, reset password, fast log-in. */
    static final int REGISTER = 101, RESET_PWD = 105, FAST_LOGIN = 106;

    /** Result codes: registered, unknown user, wrong password, wrong code, bad QR code, QR not approved yet, not bound. */
    static final int ERR_REGISTERED = 101, ERR_NO_USER = 102, ERR_PWD = 104, ERR_CODE = 106,
            ERR_QR = 107, ERR_QR_WAIT = 108, ERR_BOUND = 109, ERR_PARAM = 400;

    public static class User {
        public long kuid;
        public String loginname, pwdMd5, fastPwd = "", mobile = "", email = "";
        public int mobileBind, emailBind, sex, licence;
        public String username = "", useralias = "", plate = "", type = "", address = "";
        public String session;
        public final List<Map<String, Object>> trucks = new LinkedList<Map<String, Object>>();
    }

    /** Outbox of verification codes: target (mobile or email) -> last code sent. */
    public final Map<String, String> outbox = new ConcurrentHashMap<String, String>();
    public final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
    private final Map<String, Integer> codePurpose = new HashMap<String, Integer>();
    private final Map<String, Long> oldSessions = new HashMap<String, Long>();
    /** QR guid -> {fastPwd, approving kuid or 0}. */
    private final Map<String, Object[]> qr = new HashMap<String, Object[]>();
    private final Random random = new Random();
    private long nextKuid = 200001;
    private OlsServer s;

    static void register(OlsServer s) {
        AccountService a = new AccountService();
        a.s = s;
        s.account = a;
        String ka = "/kaccount/kaccount_";
        s.on(ka + "is_reg_user.php", a::isRegUser);
        s.on(ka + "is_reg_users.php", a::isRegUsers);
        s.on(ka + "get_mobile_verify_code.php", req -> a.sendCode(req, "mobile"));
        s.on(ka + "get_email_verify_code.php", req -> a.sendCode(req, "email"));
        s.on(ka + "check_mobile_verify_code.php", req -> a.checkCode(req, "mobile"));
        s.on(ka + "check_email_verify_code.php", req -> a.checkCode(req, "email"));
        s.on(ka + "reg_by_phone_number.php", a::register);
        s.on(ka + "login_user.php", a::login);
        s.on(ka + "reg_fastlogin.php", a::fastLogin);
        s.on(ka + "logout_user.php", a::logout);
        s.on(ka + "get_user_info.php", a::userInfo);
        s.on(ka + "get_user_info_by_kuid.php", a::userInfoByKuid);
        s.on(ka + "get_user_info_by_kuids.php", a::userInfoByKuids);
        s.on(ka + "update_user_info.php", a::updateUserInfo);
        s.on(ka + "reset_pwd_by_mobile.php", req -> a.resetPwd(req, "mobile"));
        s.on(ka + "reset_pwd_by_email.php", req -> a.resetPwd(req, "email"));
        s.on(ka + "update_pwd.php", a::updatePwd);
        s.on(ka + "bind_mobile.php", req -> a.bind(req, "mobile", false, true));
        s.on(ka + "bind_email.php", req -> a.bind(req, "email", false, true));
        s.on(ka + "unbind_mobile.php", req -> a.bind(req, "mobile", true, false));
        s.on(ka + "unbind_email.php", req -> a.bind(req, "email", true, false));
        s.on(ka + "update_bind_mobile.php", req -> a.bind(req, "mobile", true, true));
        s.on(ka + "update_bind_email.php", req -> a.bind(req, "email", true, true));
        s.on(ka + "get_2dcode.php", a::qrCode);
        s.on(ka + "login_by_2dcode.php", a::qrApprove);
        s.on(ka + "get_login_status_by_2dcode.php", a::qrStatus);
        s.on(ka + "add_truck_info.php", a::addTruck);
        s.on(ka + "get_truck_info.php", a::getTrucks);
        try {
            for (JsonElement e : JsonParser.parseString(new String(
                    s.file("account.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                User u = a.newUser(o.get("mobile").getAsString(), o.get("mobile").getAsString());
                u.pwdMd5 = md5(o.get("password").getAsString());
                u.username = o.get("username").getAsString();
                u.licence = o.get("licence").getAsInt();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/ols/account.json", e);
        }
    }

    // ---- AES with the KA key (CldAescrpy: AES/ECB/PKCS5, AES key = MD5 of the key, Base64) ----

    private static Cipher cipher(int mode, String keyCode) throws Exception {
        String key = new String(Base64.getDecoder().decode(keyCode), StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return c;
    }

    /** The request's value in plain text: decrypted with the newest key code that opens it, else as sent. */
    private String plain(OlsServer.Req req, String name) {
        String v = req.get(name, "");
        if (v.isEmpty() || !"1".equals(req.get("encrypt"))) {
            return v;
        }
        List<String> codes = new ArrayList<String>(s.devices.keyCodes);
        for (int i = codes.size() - 1; i >= 0; i--) {
            try {
                byte[] p = cipher(Cipher.DECRYPT_MODE, codes.get(i)).doFinal(Base64.getDecoder().decode(v));
                return new String(p, StandardCharsets.UTF_8);
            } catch (Exception e) {
                // not this key, or not encrypted
            }
        }
        return v;
    }

    /** Encrypted for the reply with the newest key code. */
    private String enc(String v) throws Exception {
        List<String> codes = s.devices.keyCodes;
        if (v == null || v.isEmpty() || codes.isEmpty()) {
            return v;
        }
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, codes.get(codes.size() - 1))
                .doFinal(v.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String v) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Map<String, Object> err(int code, String msg) {
        return OlsServer.reply("errcode", code, "errmsg", msg);
    }

    private static Map<String, Object> ok() {
        return err(0, "");
    }

    // ---- lookups ----

    private User find(String name) {
        for (User u : users.values()) {
            if (!name.isEmpty() && (name.equals(u.loginname) || name.equals(u.mobile) || name.equals(u.email))) {
                return u;
            }
        }
        return null;
    }

    /** 0 when kuid/session is the user's current session, else 501 (an older one) or 500 (unknown). */
    int checkSession(OlsServer.Req req) {
        long kuid = req.getLong("kuid", 0);
        String session = req.get("session", "");
        User u = users.get(kuid);
        if (u != null && session.equals(u.session)) {
            return 0;
        }
        Long owner = oldSessions.get(session);
        return owner != null && owner == kuid ? 501 : 500;
    }

    private boolean takeCode(String target, String code) {
        if (!target.isEmpty() && code.equals(outbox.get(target))) {
            outbox.remove(target);
            codePurpose.remove(target);
            return true;
        }
        return false;
    }

    private Map<String, Object> newSession(User u) throws Exception {
        if (u.session != null) {
            oldSessions.put(u.session, u.kuid);
        }
        u.session = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> r = info(u);
        r.put("kuid", u.kuid);
        r.put("session", u.session);
        r.put("loginname", enc(u.loginname));
        return r;
    }

    private static Map<String, Object> info(User u) {
        return OlsServer.reply("errcode", 0, "errmsg", "", "username", u.username, "useralias", u.useralias,
                "sex", u.sex, "mobile", u.mobile, "mobile_bind", u.mobileBind, "email", u.email,
                "email_bind", u.emailBind, "custom_plate_num", u.plate, "custom_type", u.type,
                "licence", OlsServer.reply("status", u.licence));
    }

    // ---- endpoints ----

    private synchronized Object isRegUser(OlsServer.Req req) {
        User u = find(plain(req, "loginname"));
        return u == null ? OlsServer.reply("errcode", 0, "errmsg", "", "kuid", 0)
                : OlsServer.reply("errcode", ERR_REGISTERED, "errmsg", "registered", "kuid", u.kuid);
    }

    private synchronized Object isRegUsers(OlsServer.Req req) throws Exception {
        List<Object> data = new ArrayList<Object>();
        for (String name : plain(req, "loginname").split(",")) {
            User u = find(name.trim());
            if (u != null) {
                data.add(OlsServer.reply("loginname", enc(name.trim()), "kuid", u.kuid));
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }

    private synchronized Object sendCode(OlsServer.Req req, String field) {
        String target = plain(req, field);
        int purpose = (int) req.getLong("bussinesscode", 0);
        if (target.isEmpty()) {
            return err(ERR_PARAM, field + " missing");
        }
        User owner = find(target);
        if (purpose == REGISTER && owner != null) {
            return err(ERR_REGISTERED, "registered");
        }
        if (purpose == RESET_PWD && owner == null) {
            return err(ERR_NO_USER, "no such user");
        }
        if (purpose != REGISTER && purpose != RESET_PWD && purpose != FAST_LOGIN) {
            int c = checkSession(req);
            if (c != 0) {
                return err(c, "session invalid");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(target, code);
        codePurpose.put(target, purpose);
        return ok();
    }

    private synchronized Object checkCode(OlsServer.Req req, String field) {
        String target = plain(req, field);
        Integer purpose = codePurpose.get(target);
        boolean good = plain(req, "verifycode").equals(outbox.get(target))
                && purpose != null && purpose == req.getLong("bussinesscode", 0);
        return good ? ok() : err(ERR_CODE, "wrong verification code");
    }

    private synchronized Object register(OlsServer.Req req) throws Exception {
        String mobile = plain(req, "mobile");
        String pwd = plain(req, "userpwd");
        if (mobile.isEmpty() || pwd.isEmpty()) {
            return err(ERR_PARAM, "mobile or password missing");
        }
        if (find(mobile) != null) {
            return err(ERR_REGISTERED, "registered");
        }
        if (!takeCode(mobile, plain(req, "verifycode"))) {
            return err(ERR_CODE, "wrong verification code");
        }
        User u = newUser(req.get("loginname", mobile), mobile);
        u.username = u.loginname;
        u.pwdMd5 = md5(pwd);
        return OlsServer.reply("errcode", 0, "errmsg", "", "kuid", u.kuid, "loginname", enc(u.loginname));
    }

    private User newUser(String loginname, String mobile) {
        User u = new User();
        u.kuid = nextKuid++;
        u.loginname = loginname;
        u.mobile = mobile;
        u.mobileBind = 1;
        users.put(u.kuid, u);
        return u;
    }

    private synchronized Object login(OlsServer.Req req) throws Exception {
        User u = find(plain(req, "loginname"));
        if (u == null) {
            return err(ERR_NO_USER, "no such user");
        }
        String pwd = plain(req, "loginpwd");
        boolean good = req.getLong("pwdtype", 1) == 2 ? !u.fastPwd.isEmpty() && pwd.equals(u.fastPwd)
                : u.pwdMd5 != null && md5(pwd).equals(u.pwdMd5);
        return good ? newSession(u) : err(ERR_PWD, "wrong password");
    }

    private synchronized Object fastLogin(OlsServer.Req req) throws Exception {
        String mobile = plain(req, "mobile");
        if (!takeCode(mobile, plain(req, "verifycode"))) {
            return err(ERR_CODE, "wrong verification code");
        }
        User u = find(mobile);
        if (u == null) {
            u = newUser(mobile, mobile);
        }
        u.fastPwd = plain(req, "fastloginpwd");
        return newSession(u);
    }

    private synchronized Object logout(OlsServer.Req req) {
        int c = checkSession(req);
        if (c != 0) {
            return err(c, "session invalid");
        }
        User u = users.get(req.getLong("kuid", 0));
        oldSessions.put(u.session, u.kuid);
        u.session = null;
        return ok();
    }

    private synchronized Object userInfo(OlsServer.Req req) {
        int c = checkSession(req);
        return c != 0 ? err(c, "session invalid") : info(users.get(req.getLong("kuid", 0)));
    }

    private synchronized Object userInfoByKuid(OlsServer.Req req) {
        User u = users.get(req.getLong("kuid", 0));
        return u == null ? err(ERR_NO_USER, "no such user") : info(u);
    }

    private synchronized Object userInfoByKuids(OlsServer.Req req) throws Exception {
        List<Object> data = new ArrayList<Object>();
        for (String k : req.get("kuids", "").split("-")) {
            User u = k.isEmpty() ? null : users.get(Long.parseLong(k));
            if (u != null) {
                data.add(OlsServer.reply("kuid", u.kuid, "loginname", enc(u.loginname), "mobile", enc(u.mobile),
                        "useralias", u.useralias, "custom_plate_num", u.plate,
                        "custom_type", u.type.matches("\\d+") ? Integer.parseInt(u.type) : 0));
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }

    private synchronized Object updateUserInfo(OlsServer.Req req) {
        int c = checkSession(req);
        if (c != 0) {
            return err(c, "session invalid");
        }
        User u = users.get(req.getLong("kuid", 0));
        u.username = req.get("username", u.username);
        u.useralias = req.get("useralias", u.useralias);
        u.address = req.get("address", u.address);
        u.plate = plain(req, "custom_plate_num").isEmpty() ? u.plate : plain(req, "custom_plate_num");
        u.type = plain(req, "custom_type").isEmpty() ? u.type : plain(req, "custom_type");
        String sex = plain(req, "sex");
        if (sex.matches("[0-2]")) {
            u.sex = Integer.parseInt(sex);
        }
        return ok();
    }

    private synchronized Object resetPwd(OlsServer.Req req, String field) throws Exception {
        String target = plain(req, field);
        User u = find(target);
        if (u == null) {
            return err(ERR_NO_USER, "no such user");
        }
        String pwd = plain(req, "newpwd");
        if (pwd.isEmpty() || !takeCode(target, plain(req, "verifycode"))) {
            return err(ERR_CODE, "wrong verification code");
        }
        u.pwdMd5 = md5(pwd);
        return ok();
    }

    private synchronized Object updatePwd(OlsServer.Req req) throws Exception {
        int c = checkSession(req);
        if (c != 0) {
            return err(c, "session invalid");
        }
        User u = users.get(req.getLong("kuid", 0));
        String old = plain(req, "oldpwd");
        boolean good = req.getLong("pwdtype", 1) == 2 ? old.equals(u.fastPwd) : md5(old).equals(u.pwdMd5);
        if (!good) {
            return err(ERR_PWD, "wrong password");
        }
        u.pwdMd5 = md5(plain(req, "newpwd"));
        return ok();
    }

    /** bind: a new target with its code; unbind: the bound target with its code; update: both. */
    private synchronized Object bind(OlsServer.Req req, String field, boolean hasOld, boolean hasNew) {
        int c = checkSession(req);
        if (c != 0) {
            return err(c, "session invalid");
        }
        User u = users.get(req.getLong("kuid", 0));
        boolean mobile = field.equals("mobile");
        String bound = mobile ? (u.mobileBind == 1 ? u.mobile : "") : (u.emailBind == 1 ? u.email : "");
        String target = plain(req, field);
        String old = hasNew && hasOld ? plain(req, "old" + field) : target;
        if (hasOld && (bound.isEmpty() || !bound.equals(old))) {
            return err(ERR_BOUND, field + " not bound");
        }
        if (hasNew) {
            User other = find(target);
            if (other != null && other != u) {
                return err(ERR_REGISTERED, field + " used by another user");
            }
        }
        if (!takeCode(target, plain(req, "verifycode"))) {
            return err(ERR_CODE, "wrong verification code");
        }
        if (mobile) {
            u.mobile = hasNew ? target : "";
            u.mobileBind = hasNew ? 1 : 0;
        } else {
            u.email = hasNew ? target : "";
            u.emailBind = hasNew ? 1 : 0;
        }
        return ok();
    }

    private synchronized Object qrCode(OlsServer.Req req) {
        String guid = UUID.randomUUID().toString().replace("-", "");
        qr.put(guid, new Object[] {plain(req, "fastloginpwd"), 0L});
        // No picture is drawn: imgdata is left out.
        return OlsServer.reply("errcode", 0, "errmsg", "", "guid", guid, "create_time", s.now());
    }

    private synchronized Object qrApprove(OlsServer.Req req) {
        int c = checkSession(req);
        if (c != 0) {
            return err(c, "session invalid");
        }
        Object[] q = qr.get(req.get("guid", ""));
        if (q == null || (Long) q[1] != 0) {
            return err(ERR_QR, "bad qr code");
        }
        q[1] = req.getLong("kuid", 0);
        return ok();
    }

    private synchronized Object qrStatus(OlsServer.Req req) throws Exception {
        Object[] q = qr.get(req.get("guid", ""));
        if (q == null) {
            return err(ERR_QR, "bad qr code");
        }
        if ((Long) q[1] == 0) {
            return err(ERR_QR_WAIT, "not scanned yet");
        }
        qr.remove(req.get("guid"));
        User u = users.get((Long) q[1]);
        u.fastPwd = (String) q[0];
        return newSession(u);
    }

    private synchronized Object addTruck(OlsServer.Req req) {
        User u = users.get(req.getLong("kuid", 0));
        if (u == null) {
            return err(ERR_NO_USER, "no such user");
        }
        Map<String, Object> t = OlsServer.reply("vehno", req.get("plate_num", ""),
                "vehlctype", req.getLong("plate_type", 0), "vehtype", req.getLong("truck_type", 0),
                "weight", num(req, "weight"), "length", num(req, "length"), "width", num(req, "width"),
                "height", num(req, "high"), "axles", req.getLong("axles_num", 0));
        u.trucks.removeIf(o -> o.get("vehno").equals(t.get("vehno")));
        u.trucks.add(0, t);
        return ok();
    }

    private static double num(OlsServer.Req req, String name) {
        try {
            return Double.parseDouble(req.get(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** history 0: the current (last saved) truck; otherwise all saved trucks, newest first. */
    private synchronized Object getTrucks(OlsServer.Req req) {
        User u = users.get(req.getLong("kuid", 0));
        if (u == null) {
            return err(ERR_NO_USER, "no such user");
        }
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(u.trucks);
        if (req.getLong("history", 0) == 0 && data.size() > 1) {
            data = data.subList(0, 1);
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }
}
