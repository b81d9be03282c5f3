// Stand-in for the OkGo class com.lzy.okgo.request.base.BodyRequest: only the members the OkGo stand-in and its callers use.
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body. The parameters go as form fields; with a file among them, or with
 * isMultipart(true), as a multipart form. upJson / upString send that text as the body instead,
 * and the parameters then go in the address's query.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    protected boolean isMultipart;
    protected String content;
    protected MediaType mediaType;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.content = json;
        this.mediaType = MEDIA_TYPE_JSON;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upString(String string) {
        this.content = string;
        this.mediaType = MEDIA_TYPE_PLAIN;
        return (R) this;
    }

    /** The OkHttp request for the given method ("POST", "PUT" ...). */
    protected okhttp3.Request generateRequest(String method) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (content != null) {
            builder.url(urlWithParams());
            builder.method(method, RequestBody.create(content, mediaType));
        } else {
            builder.url(url);
            builder.method(method, paramsBody());
        }
        return finish(builder).build();
    }

    private RequestBody paramsBody() {
        HttpParams p = params;
        if (!isMultipart && p.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : p.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : p.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : p.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType fileType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, fileType));
            }
        }
        if (p.urlParamsMap.isEmpty() && p.fileParamsMap.isEmpty()) {
            // A multipart body needs at least one part.
            return new FormBody.Builder().build();
        }
        return multipart.build();
    }
}
