package com.belbetra.cm.util.ucenter;

import com.belbetra.ols.module.account.CldKAccountAPI;

/**
 * 账号界面工具（单例）：登录用户的资料
 */
public class CldKAccountUtil {

    private static CldKAccountUtil instance;

    /** 登录界面的结果 */
    public interface ICldLoginModeListener {
        /** 登录结果，0 成功 */
        void onLoginResult(int errCode);

        /** 未登录就返回 */
        void onReturnResult();
    }

    private CldKAccountUtil() {
    }

    public static synchronized CldKAccountUtil getInstance() {
        if (instance == null) {
            instance = new CldKAccountUtil();
        }
        return instance;
    }

    /** 性别：0 未设置，1 男，2 女 */
    public int getSex() {
        return CldKAccountAPI.getInstance().getUserInfoDetail().getSex();
    }

    /** 昵称 */
    public String getUseralias() {
        return CldKAccountAPI.getInstance().getUserInfoDetail().getUserAlias();
    }

    /** 是否已登录 */
    public boolean isLogined() {
        return CldKAccountAPI.getInstance().isLogined();
    }

    /** 用户名 */
    public String getUserName() {
        return CldKAccountAPI.getInstance().getUsername();
    }
}
