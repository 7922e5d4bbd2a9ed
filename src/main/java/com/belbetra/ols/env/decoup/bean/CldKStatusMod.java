/*
 * Forwards login-success and logout events to the listener given at construction, and does nothing
 * when that listener is null. getModelName reports the runtime class name, so a subclass reports
 * its own name.
 */
package com.belbetra.ols.env.decoup.bean;

@SuppressWarnings("unused")
public class CldKStatusMod {

    public interface ICldStatusListener {
        void onLoginSuccess();

        void onLoginOut();
    }

    private ICldStatusListener listener;

    public CldKStatusMod(ICldStatusListener l) {
        listener = l;
    }

    public void onLoginSuccess() {
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    public void onLoginOut() {
        if (listener != null) {
            listener.onLoginOut();
        }

    }

    public String getModelName() {
        return this.getClass().getName();
    }
}
