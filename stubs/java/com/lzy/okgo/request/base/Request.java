// Stand-in for the OkGo class com.lzy.okgo.request.base.Request: only the members the OkGo stand-in and its callers use.
// The request is really sent, through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * One HTTP request: address, parameters, headers and a tag. It starts with OkGo's common
 * parameters and headers; the ones set on it afterwards replace those of the same name.
 * execute sends it with OkGo's OkHttpClient. A 404 or 5xx status, a network failure or a
 * failed conversion reaches onError; any other status reaches onSuccess with the converted body.
 * A request cancelled through its tag reports nothing.
 */
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected Callback<T> callback;
    private volatile Call rawCall;

    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        params.put(go.getCommonParams());
        headers.put(go.getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** OkHttp's call once execute has sent the request, else null. */
    public Call getRawCall() {
        return rawCall;
    }

    /** The OkHttp request this one stands for. */
    protected abstract okhttp3.Request generateRequest() throws IOException;

    /** The address with the given parameters added to its query. */
    protected HttpUrl urlWithParams() throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    /** Adds the headers and the tag to an OkHttp request under construction. */
    protected okhttp3.Request.Builder finish(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    public void execute(Callback<T> callback) {
        this.callback = callback;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (Request.this.callback != null) {
                    Request.this.callback.onStart(Request.this);
                }
            }
        });
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            deliverError(null, null, e);
            return;
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        rawCall = call;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverError(call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliverError(call, response, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                Callback<T> cb = Request.this.callback;
                if (cb == null) {
                    response.close();
                    return;
                }
                T body;
                try {
                    body = cb.convertResponse(response);
                } catch (Throwable t) {
                    response.close();
                    deliverError(call, response, t);
                    return;
                }
                deliverSuccess(call, response, body);
            }
        });
    }

    private void deliverSuccess(final Call call, final okhttp3.Response rawResponse, final T body) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Callback<T> cb = callback;
                if (cb == null || call.isCanceled()) {
                    return;
                }
                cb.onSuccess(Response.success(false, body, call, rawResponse));
                cb.onFinish();
            }
        });
    }

    private void deliverError(final Call call, final okhttp3.Response rawResponse, final Throwable error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Callback<T> cb = callback;
                if (cb == null || (call != null && call.isCanceled())) {
                    return;
                }
                cb.onError(Response.<T>error(false, call, rawResponse, error));
                cb.onFinish();
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
