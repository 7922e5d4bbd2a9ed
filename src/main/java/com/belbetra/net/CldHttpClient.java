/*
 * Wraps Volley for online-service calls, using one lazily built network layer and one request
 * queue. Async methods build a CldRequest, set its caching flag and add it to the queue. The queue
 * delivers on the main looper, and the request turns the body into raw bytes, text, a JSONObject
 * or a Gson object before calling ICldResponse. Sync methods skip the queue and its cache, run the
 * request on the shared network layer in the calling thread, and return the body text or null.
 */
package com.belbetra.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.log.CldLog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在线服务HTTP客户端（Volley）：异步请求的回包由Gson解析为指定类型，在主线程回调；
 * 同步请求在调用线程上直接经网络层完成，返回回包文本，失败时返回null。
 */
public class CldHttpClient {

    private static final String TAG = "ols_http";

    private static final int TIMEOUT_MS = 10000;

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private static final String BYTES_TYPE = "application/octet-stream";

    private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=utf-8";

    private static Network network;

    private static RequestQueue queue;

    /**
     * Built once on first use and shared by the queue and the sync calls. The method is
     * synchronized so that concurrent first calls cannot build two network layers.
     */
    private static synchronized Network getNetwork() {
        if (network == null) {
            network = new BasicNetwork(new HurlStack());
        }
        return network;
    }

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            Context ctx = CldNaviCtx.getAppContext();
            // The cache is chosen once, when the queue is first built. If no app context exists
            // yet, NoCache stays in effect for the life of the process and isCache flags have no
            // effect. Four network threads run the requests, and ExecutorDelivery with a
            // main-looper Handler puts every callback on the main thread.
            queue = new RequestQueue(ctx != null ? new DiskBasedCache(new File(ctx.getCacheDir(), "ols")) : new NoCache(),
                    getNetwork(), 4, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
            // Without start the dispatcher threads never run, and added requests would wait
            // forever.
            queue.start();
        }
        return queue;
    }

    /** 同步GET，返回回包文本 */
    public static String get(String url) {
        // Blocks the calling thread until the reply arrives, so it must run off the main thread,
        // where Android refuses network access.
        return perform(new CldRequest<String>(Request.Method.GET, url, null, null, String.class, null));
    }

    /** 同步POST JSON，返回回包文本 */
    public static String post(String url, String body) {
        return perform(new CldRequest<String>(Request.Method.POST, url, toBytes(body), JSON_TYPE, String.class, null));
    }

    /** 同步POST二进制，返回回包文本（同步请求不缓存，isCache不起作用） */
    public static String post(String url, byte[] body, boolean isCache) {
        return perform(new CldRequest<String>(Request.Method.POST, url, body, BYTES_TYPE, String.class, null));
    }

    /** 异步GET，回包解析为cls */
    public static <T> void get(String url, Class<T> cls, CldResponse.ICldResponse<T> response) {
        add(new CldRequest<T>(Request.Method.GET, url, null, null, cls, response), true, response);
    }

    /** 异步GET，isCache为是否缓存回包 */
    public static <T> void get(String url, Class<T> cls, boolean isCache, CldResponse.ICldResponse<T> response) {
        add(new CldRequest<T>(Request.Method.GET, url, null, null, cls, response), isCache, response);
    }

    /** 异步GET，回包为JSONObject */
    public static void get(String url, CldResponse.ICldResponse<JSONObject> response) {
        get(url, JSONObject.class, response);
    }

    /** 异步POST JSON，回包解析为cls */
    public static <T> void post(String url, String body, Class<T> cls, CldResponse.ICldResponse<T> response) {
        post(url, body, cls, false, response);
    }

    /** 异步POST JSON，isCache为是否缓存回包 */
    public static <T> void post(String url, String body, Class<T> cls, boolean isCache,
            CldResponse.ICldResponse<T> response) {
        add(new CldRequest<T>(Request.Method.POST, url, toBytes(body), JSON_TYPE, cls, response), isCache, response);
    }

    /** 异步GET，回包为原始字节 */
    public static void get(String url, boolean isCache, CldResponse.ICldResponse<byte[]> response) {
        add(new CldRequest<byte[]>(Request.Method.GET, url, null, null, byte[].class, response), isCache, response);
    }

    /** 异步GET，回包为原始字节，不缓存 */
    public static void getBytes(String url, CldResponse.ICldResponse<byte[]> response) {
        get(url, false, response);
    }

    /** 异步POST二进制，回包为原始字节 */
    public static void post(String url, byte[] body, boolean isCache, boolean isGzip, boolean isBytes,
            CldResponse.ICldResponse<byte[]> response) {
        add(new CldRequest<byte[]>(Request.Method.POST, url, body, BYTES_TYPE, byte[].class, response), isCache,
                response);
    }

    /** 异步POST表单，回包解析为cls；hasPage为是否缓存回包 */
    public static <T> void post(String url, Map<String, Object> form, Class<T> cls, boolean hasPage,
            CldResponse.ICldResponse<T> response) {
        add(new CldRequest<T>(Request.Method.POST, url, toBytes(toForm(form)), FORM_TYPE, cls, response), hasPage,
                response);
    }

    private static String toForm(Map<String, Object> form) {
        StringBuilder sb = new StringBuilder();
        if (form != null) {
            for (Map.Entry<String, Object> e : form.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    // Keys are appended as given and values are URL-encoded as UTF-8. For example,
                    // a map of a to "x y" and b to 2 gives a=x+y&b=2, and a null value becomes the
                    // text null. Pair order follows the map's iteration order, and a null or empty
                    // map gives an empty body.
                    sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    sb.append(e.getKey()).append('=').append(e.getValue());
                }
            }
        }
        return sb.toString();
    }

    private static <T> void add(CldRequest<T> request, boolean isCache, CldResponse.ICldResponse<T> response) {
        // Caching must be set before add, because the queue decides when the request is added
        // whether to route it through its cache.
        request.setShouldCache(isCache);
        getQueue().add(request);
        CldLog.d(TAG, request.getUrl());
        if (response != null) {
            // The key is read after add because the queue assigns the sequence number there, and
            // Volley rejects getSequence before that. For sequence 7 the key is the URL followed
            // by #7.
            response.onGetReqKey(request.getUrl() + "#" + request.getSequence());
        }
    }

    private static String perform(CldRequest<String> request) {
        CldLog.d(TAG, request.getUrl());
        try {
            // Calls the network layer directly, so neither the cache nor main-thread delivery
            // applies. HTTP error statuses, timeouts and connection failures arrive as
            // VolleyError.
            NetworkResponse resp = getNetwork().performRequest(request);
            return toText(resp);
        } catch (VolleyError e) {
            CldLog.e(TAG, "sync request failed: " + e);
        } catch (RuntimeException e) {
            // 地址不合法等
            CldLog.e(TAG, "sync request failed: " + e);
        }
        // Every failure ends here, so null means only that the request failed. An empty body gives
        // an empty string.
        return null;
    }

    private static byte[] toBytes(String body) {
        // A null body stays null, so GET requests send no body.
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }

    private static String toText(NetworkResponse resp) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // given.
            return new String(resp.data, HttpHeaderParser.parseCharset(resp.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(resp.data);
        }
    }

    /** 请求：带请求体，回包为文本、原始字节（byte[]）或由Gson解析的对象（无法解析时为null） */
    private static class CldRequest<T> extends Request<T> {

        private final byte[] body;

        private final String contentType;

        private final Class<T> cls;

        private final CldResponse.ICldResponse<T> response;

        CldRequest(int method, String url, byte[] body, String contentType, Class<T> cls,
                final CldResponse.ICldResponse<T> response) {
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (response != null) {
                        response.onErrorResponse(error);
                    }
                }
            });
            this.body = body;
            this.contentType = contentType;
            this.cls = cls;
            this.response = response;
            // Each request waits up to 10000 ms with no retries. The backoff multiplier of 1 has
            // no effect without a retry.
            setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        }

        @Override
        public String getBodyContentType() {
            return contentType != null ? contentType : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse resp) {
            String text = toText(resp);
            T result = null;
            if (cls == byte[].class) {
                result = (T) resp.data;
            } else if (cls == String.class) {
                result = (T) text;
            } else if (cls == byte[].class) {
                result = (T) resp.data;
            } else if (cls == JSONObject.class) {
                try {
                    result = (T) new JSONObject(text);
                } catch (Exception e) {
                    CldLog.e(TAG, "parse failed: " + getUrl());
                }
            } else {
                try {
                    // Any other class is filled by Gson from the decoded text, and fields absent
                    // from the JSON are left unset.
                    result = new Gson().fromJson(text, cls);
                } catch (Exception e) {
                    CldLog.e(TAG, "parse failed: " + getUrl());
                }
            }
            // Parsing never reports an error: a body that fails JSONObject or Gson parsing is
            // logged and delivered as a null success, so onErrorResponse only sees transport and
            // HTTP failures. The reply's cache headers decide how long a cached entry stays valid
            // when caching is on.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(resp));
        }

        @Override
        protected void deliverResponse(T result) {
            if (response != null) {
                // Runs on the main thread through the queue's delivery. A null listener drops the
                // result.
                response.onResponse(result);
            }
        }
    }
}
