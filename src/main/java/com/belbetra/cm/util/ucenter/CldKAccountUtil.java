/*
 * Account helper reached through a lazily created singleton. It runs a sensitive-word check
 * through the account service and shows the results, and it reads the logged-in user's details
 * from CldKAccountAPI. All getters read the account API on each call and cache nothing.
 */
package com.belbetra.cm.util.ucenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.belbetra.cm.util.api.ToastDialog;
import com.belbetra.nv.h.R;
import com.belbetra.ols.module.account.CldBllKAccount;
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

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CldKAccountUtil getInstance() {
        if (instance == null) {
            instance = new CldKAccountUtil();
        }
        return instance;
    }

    /** 敏感词校验的结果 */
    public interface ICldSensResultListener {
        /** 含敏感词 */
        void doHasSensResult();

        /** 不含敏感词，可以提交 */
        void doNoHasSensResult();
    }

    /**
     * 提交前的敏感词校验（账号服务）：含敏感词时提示 sensTipId 并回调 doHasSensResult；
     * 网络异常时只提示；其余回调 doNoHasSensResult。isShowProgress 时校验中显示 checkingTipId。
     */
    public void showSensMoreInfo(final Context context, boolean isShowProgress, final boolean isShowTip,
            String text, final int sensTipId, int checkingTipId, final ICldSensResultListener listener) {
        // A progress dialog is shown only for an Activity context. Otherwise dlg stays null and
        // nothing is shown or dismissed.
        final ProgressDialog dlg = isShowProgress && context instanceof Activity
                ? ProgressDialog.show(context, null, context.getString(checkingTipId)) : null;
        CldBllKAccount.getInstance().checkSensInfo(1, text, new CldBllKAccount.ICldIsSensListener() {
            @Override
            public void onGetResult(int errCode, boolean isSens) {
                // The dialog is dismissed before any toast or callback, whatever the outcome.
                if (dlg != null) {
                    dlg.dismiss();
                }
                // isSens is checked before errCode, so a sensitive result wins even if an error
                // code comes with it. listener must be non-null for both callback branches.
                if (isSens) {
                    if (isShowTip) {
                        ToastDialog.showToast(context, context.getString(sensTipId));
                    }
                    listener.doHasSensResult();
                } else if (errCode == 10001) {
                    ToastDialog.showToast(context, context.getString(R.string.common_network_abnormal));
                } else {
                    listener.doNoHasSensResult();
                }
            }
        });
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
