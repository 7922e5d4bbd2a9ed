/*
 * Declares only the callback interface for the authentication check result.
 */
package com.belbetra.ols.module.authcheck;

/**
 * 鉴权检测。
 */
public class CldKAuthcheckAPI {

    /** 鉴权结果：0为通过 */
    public interface ICldKAuthcheckListener {
        void onAuthCheckResult(int errCode);
    }
}
