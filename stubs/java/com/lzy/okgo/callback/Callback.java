// Stand-in for the OkGo interface com.lzy.okgo.callback.Callback: only the members the OkGo stand-in calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * A request's callback. convertResponse turns OkHttp's response into the body on a network
 * thread; onStart, then onSuccess or onError, then onFinish run on the main thread.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
