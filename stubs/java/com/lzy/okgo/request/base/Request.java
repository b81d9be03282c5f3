// Stand-in for the OkGo class com.lzy.okgo.request.base.Request: only the members the OkGo stand-in and its callers use.
// The request is really sent, through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * One HTTP request: address, parameters and a tag. It starts with OkGo's common parameters;
 * the ones set on it afterwards replace those of the same name.
 * execute sends it with OkGo's OkHttpClient. A 404 or 5xx status, a network failure or a
 * failed conversion reaches onError; any other status reaches onSuccess with the converted body.
 * A request cancelled through its tag reports nothing.
 */
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected Callback<T> callback;

    public Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The OkHttp request this one stands for. */
    protected abstract okhttp3.Request generateRequest() throws IOException;

    /** Adds the tag to an OkHttp request under construction. */
    protected okhttp3.Request.Builder finish(okhttp3.Request.Builder builder) {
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
