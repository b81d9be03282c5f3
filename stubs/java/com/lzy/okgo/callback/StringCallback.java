// Stand-in for the OkGo class com.lzy.okgo.callback.StringCallback: only the members the app and the OkGo stand-in use.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * A callback whose body is the response text (decoded with the charset the server names, else
 * UTF-8); null when the response has no body.
 */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
