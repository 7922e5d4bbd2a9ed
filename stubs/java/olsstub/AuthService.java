/*
 * Stand-in for the maker's authorisation server (authcheck/). Licence checks stay in force:
 * both the auth check and the open-domain key check always refuse.
 */
package olsstub;

public class AuthService {

    public static final int REFUSED = 403;

    static void register(OlsServer s) {
        s.on("/authcheck/auth_check.php", req -> OlsServer.reply("errcode", REFUSED, "errmsg", "not authorised"));
        s.on("/authcheck/check_akey_type.php", req -> OlsServer.reply("errorCode", REFUSED,
                "errorMessage", "not authorised", "status", 1));
    }
}
