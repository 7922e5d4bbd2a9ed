package com.belbetra.ols;

import com.belbetra.ols.env.decoup.CldKDecoupAPI;

import java.lang.reflect.Proxy;

/** Registers a logged-in account (kuid, session) with CldKDecoupAPI for module tests. */
public class TestLogin {

    public static void login(final long kuid, final String session) {
        CldKDecoupAPI.getInstance().initKA((CldKDecoupAPI.ICldDecoupKAccountListener) Proxy.newProxyInstance(
                TestLogin.class.getClassLoader(), new Class<?>[] {CldKDecoupAPI.ICldDecoupKAccountListener.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getKuid":
                            return kuid;
                        case "getSession":
                            return session;
                        case "isLogined":
                            return true;
                        default:
                            return m.getReturnType() == String.class ? "" : null;
                    }
                }));
    }
}
