// Stand-in for the OkGo class com.lzy.okgo.request.GetRequest: a GET sent through OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.IOException;

/**
 * A GET: the parameters go in the address's query.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() throws IOException {
        return finish(new okhttp3.Request.Builder().url(urlWithParams()).get()).build();
    }
}
