package com.ql.shor.qlive_net;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.common.MyApp;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.StringUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Shared Retrofit access to APIService. One OkHttp client serves every base URL; one APIService is
 * kept per base URL. getApi() reads the current line (SP "CUR_API_LINE") on every call, so a line
 * picked in the line list takes effect with the next request, without clearInstance().
 */
public class QLiveRetrofitClient {

    /**
     * The current API line, written by the splash screen and by the line list.
     */
    public static final String KEY_CUR_API_LINE = "CUR_API_LINE";
    /**
     * Host of the API line lists (apiline.json / apiline_test.json). Unset means
     * APIService.apiJsonPrefix; tests point it at a local server.
     */
    public static final String KEY_API_LINE_HOST = "API_LINE_HOST";

    private static volatile QLiveRetrofitClient instance;

    private final OkHttpClient okHttpClient;
    private final Map<String, APIService> apis = new ConcurrentHashMap<>();

    private QLiveRetrofitClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new IdentityInterceptor())
                .build();
    }

    public static QLiveRetrofitClient getInstance() {
        if (instance == null) {
            synchronized (QLiveRetrofitClient.class) {
                if (instance == null) {
                    instance = new QLiveRetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared client (used on logout); the next getInstance() builds a fresh one.
     */
    public void clearInstance() {
        synchronized (QLiveRetrofitClient.class) {
            if (instance == this) {
                instance = null;
            }
            apis.clear();
        }
    }

    /**
     * The API on the current line. Before any line is stored (or when the stored value is not a
     * URL) the line-list host is used, the only address known at that point.
     */
    public APIService getApi() {
        String line = SPUtils.getInstance().getString(KEY_CUR_API_LINE, "");
        if (toBaseUrl(line) == null) {
            line = getApiLineHost();
        }
        return getApi(line);
    }

    /**
     * The API on the given base URL, e.g. a line to health-check or the line-list host.
     *
     * @throws IllegalArgumentException when baseUrl is not an http(s) URL
     */
    public APIService getApi(String baseUrl) {
        String base = toBaseUrl(baseUrl);
        if (base == null) {
            throw new IllegalArgumentException("Not an API address: " + baseUrl);
        }
        APIService api = apis.get(base);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(okHttpClient)
                    // Scalars first: only Flowable<String> (the health check) needs it, and it
                    // leaves every other type to Gson.
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
            apis.put(base, api);
        }
        return api;
    }

    /**
     * Host serving the API line lists: SP "API_LINE_HOST", else APIService.apiJsonPrefix.
     */
    public static String getApiLineHost() {
        String host = SPUtils.getInstance().getString(KEY_API_LINE_HOST, "");
        return TextUtils.isEmpty(host) ? APIService.apiJsonPrefix : host;
    }

    /**
     * Trimmed URL ending in "/" (Retrofit rejects a base whose path does not end in "/"), or null
     * when the text is not an http(s) URL.
     */
    private static String toBaseUrl(String line) {
        if (line == null) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(line.trim());
        if (url == null) {
            return null;
        }
        String base = url.toString();
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Adds the identity the OkGo requests carry as common params (MyUserInstance.setUserInfo):
     * platform, sp_source, app_version, mobile_model, system_ver, channel_code, and token and uid
     * while logged in. A name the request already has is left as the caller set it. Form posts get
     * the values as form fields, every other request as query parameters.
     */
    private static class IdentityInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Map<String, String> identity = identity();
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                FormBody.Builder builder = new FormBody.Builder();
                for (int i = 0; i < form.size(); i++) {
                    builder.add(form.name(i), form.value(i));
                    identity.remove(form.name(i));
                }
                for (Map.Entry<String, String> entry : identity.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                request = request.newBuilder().method(request.method(), builder.build()).build();
            } else {
                HttpUrl.Builder url = request.url().newBuilder();
                for (Map.Entry<String, String> entry : identity.entrySet()) {
                    if (request.url().queryParameter(entry.getKey()) == null) {
                        url.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                request = request.newBuilder().url(url.build()).build();
            }
            return chain.proceed(request);
        }

        private Map<String, String> identity() {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("platform", "2");
            params.put("sp_source", "38");
            String version = "";
            try {
                if (MyApp.getInstance() != null) {
                    version = StringUtil.getVersionCode(MyApp.getInstance());
                }
            } catch (Exception e) {
            }
            params.put("app_version", version == null ? "" : version);
            params.put("mobile_model", Build.BRAND + Build.MODEL);
            params.put("system_ver", String.valueOf(Build.VERSION.SDK_INT));
            String channel = SPUtils.getInstance().getString("flavor_qlite", "");
            params.put("channel_code", channel == null ? "" : channel);
            MyUserInstance user = MyUserInstance.getInstance();
            if (user != null && user.visitorIsLogin2()) {
                QLiveUserRegist info = user.getUserinfo();
                if (info != null) {
                    params.put("token", info.getToken() == null ? "" : info.getToken());
                    params.put("uid", info.getId() == null ? "" : info.getId());
                }
            }
            return params;
        }
    }
}
