// Stand-in for the OkGo class com.lzy.okgo.request.PostRequest: a POST sent through OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import java.io.IOException;

/**
 * A POST: the parameters go as a form (see BodyRequest).
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() throws IOException {
        return generateRequest("POST");
    }
}
