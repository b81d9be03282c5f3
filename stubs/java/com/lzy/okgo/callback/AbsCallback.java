// Stand-in for the OkGo class com.lzy.okgo.callback.AbsCallback: only the members the app and the OkGo stand-in use.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * A callback whose start, finish and error steps do nothing but print an error's stack trace;
 * subclasses give onSuccess and convertResponse.
 */
public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response == null ? null : response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }
}
