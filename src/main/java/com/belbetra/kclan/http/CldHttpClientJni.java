/*
 * Lazily created singleton over the native HTTP calls; its constructor runs the native setup
 * before getInstance hands the object out.
 */
package com.belbetra.kclan.http;

public class CldHttpClientJni {
    private static CldHttpClientJni mInstance = null;
    
    private CldHttpClientJni() {
        initMethodAndField();
    }
    
    private static synchronized void SyncInit() {
        if (mInstance == null) {
        	mInstance = new CldHttpClientJni();
        }
    }
    
    public static CldHttpClientJni getInstance() {
        // Unlocked fast path; SyncInit checks again under the class lock, so first callers that
        // race still create one instance.
        if (mInstance==null)
        	SyncInit();
        return mInstance;
    }
    
    /**
     * 发起HTTP请求，阻塞
     */
    public native int DoRequest(CldHttpRequest request,CldHttpResponse Receiver);
    
    /*
     * 初始化相关方法,变量
     */
    private native int initMethodAndField();
}
