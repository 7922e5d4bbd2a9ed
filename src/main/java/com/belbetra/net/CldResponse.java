/*
 * Callbacks for async CldHttpClient requests: first the request key after queuing, then either a
 * result, which may be null, or a transport error.
 */
package com.belbetra.net;

import com.android.volley.VolleyError;

/**
 * 异步请求回调。
 */
public class CldResponse {

    public interface ICldResponse<T> {

        /** 请求完成；回包无法解析时为null（主线程回调） */
        void onResponse(T response);

        /** 传输失败（主线程回调） */
        void onErrorResponse(VolleyError error);

        /** 请求已加入队列，给出请求标识 */
        void onGetReqKey(String reqKey);
    }
}
