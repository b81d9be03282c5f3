// Stand-in for the OkGo class com.lzy.okgo.request.base.BodyRequest: only the members the OkGo stand-in and its callers use.
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * A request with a body: the parameters go as form fields.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    public BodyRequest(String url) {
        super(url);
    }

    /** The OkHttp request for the given method ("POST", "PUT" ...). */
    protected okhttp3.Request generateRequest(String method) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return finish(new okhttp3.Request.Builder().url(url).method(method, form.build())).build();
    }
}
