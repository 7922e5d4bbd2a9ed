/*
 * Keeps a process-wide map from interface number to the key of its latest request, in one lazily
 * created shared instance.
 */
package com.belbetra.olsbase;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录各在线接口（CldOlsInterfaceType的服务号）最近一次请求的标识。
 */
public class CldOlsInterfaceManager {

    private static CldOlsInterfaceManager instance;

    private final Map<Integer, String> reqKeys = new HashMap<Integer, String>();

    public static CldOlsInterfaceManager getInstance() {
        if (instance == null) {
            synchronized (CldOlsInterfaceManager.class) {
                if (instance == null) {
                    instance = new CldOlsInterfaceManager();
                }
            }
        }
        return instance;
    }

    private CldOlsInterfaceManager() {
    }

    /**
     * Synchronized so concurrent requests can record keys; a later call for the same interface
     * replaces the earlier key.
     */
    public synchronized void putKeyValue(int interfaceType, String reqKey) {
        reqKeys.put(interfaceType, reqKey);
    }
}
