// Stand-in for the OkGo class com.lzy.okgo.model.Response: only the members the app and the OkGo stand-in use.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * The outcome of one request as a callback gets it: the converted body on success, the
 * exception on error.
 */
public final class Response<T> {
    private T body;
    private Throwable throwable;

    public static <T> Response<T> success(boolean isFromCache, T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(boolean isFromCache, Call rawCall, okhttp3.Response rawResponse, Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }
}
