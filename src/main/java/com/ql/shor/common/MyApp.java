package com.ql.shor.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.ql.lib.model.QLiveHotLive;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ql.lib.utils.AppManager;
import com.ql.shor.cast.service.MediaService;
import com.ql.shor.qlive_model.qlive_entity.Enquity;
import com.ql.shor.qlive_model.qlive_entity.QLiveBookMatch;
import com.ql.shor.qlive_ui.qlive_activity.InitImUserListener;
import com.ql.shor.qlive_widget.ArraryListListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: app-wide state shared by the screens, and start-up of the libraries.
 * Libraries that need the user's privacy consent start in initPrivacyThirdSDK2().
 */
public class MyApp extends Application {

    private static MyApp sInstance;

    /**
     * Device ids sent with login and registration forms. They stay "" (never null: a form field
     * cannot be null) because no device-id provider is wired in.
     */
    public static String oaid = "";
    public static String imeiMd5 = "";
    /**
     * Domain of the H5 pages, from the common config (also saved as SP "site_h5_prep_domain").
     */
    public static String site_h5_prep_domain;
    /**
     * Set once the player licence was accepted; the splash screen skips the check afterwards.
     */
    public static boolean isLicenseCheckSuccess;
    /**
     * The user's coupons, posted by the home screen.
     */
    public static MutableLiveData<ArrayList<Enquity>> enquityList = new MutableLiveData<>();
    /**
     * Online-status changes of IM users, posted by the IM listener.
     */
    public static MutableLiveData<ArrayList<V2TIMUserStatus>> userStatusList = new MutableLiveData<>();

    private static InitImUserListener imUserListener;

    /**
     * Booked matches that are about to start, and lives that started, waiting to be shown as a
     * popup on the home screen (see Lifecycle).
     */
    public ArraryListListener<QLiveBookMatch> bookMatchList = new ArraryListListener<>();
    public ArraryListListener<QLiveHotLive> hotLiveList = new ArraryListListener<>();
    /**
     * true while a popup for the head of the list is out.
     */
    public boolean isbookMatchListChange;
    public boolean ishotLiveListChange;
    /**
     * Why the player licence was refused, reported once by the home screen and then cleared.
     */
    public Map<String, Object> licenseErrMap;
    /**
     * Login mode flag, set by the splash screen. Written as login_mode, read as isLogin_mode().
     */
    public boolean login_mode;

    private boolean licenceRetried;

    static {
        // the pull-to-refresh and load-more views of every SmartRefreshLayout in the app
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        OkGo.getInstance().init(this);
        // The app sends sp_source 38 everywhere; server broadcasts are matched against it.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("SP_SOURCE_API"))) {
            SPUtils.getInstance().put("SP_SOURCE_API", "38");
        }
        registerActivityLifecycleCallbacks(new Lifecycle());
        AppManager.getAppManager();
    }

    /**
     * The application as a Context.
     */
    public static Context getInstance() {
        return sInstance;
    }

    public static MyApp getsInstance() {
        return sInstance;
    }

    public boolean isLogin_mode() {
        return login_mode;
    }

    /**
     * Starts what may only run after the privacy consent: the IM listener that signs the user
     * out when the account is used elsewhere or the signature expired. Called on every start
     * after consent, on consent and from the login page's consent box; the one listener is added once.
     */
    public static void initPrivacyThirdSDK2() {
        if (imUserListener == null) {
            imUserListener = new InitImUserListener();
        }
        V2TIMManager.getInstance().addIMSDKListener(imUserListener);
    }

    /**
     * Applies the player licence stored by the splash screen (SP "vod_licence_url",
     * "vod_licence_url2", "vod_licence_key"). On refusal the second URL is tried once; a final
     * refusal is kept in licenseErrMap for the home screen to report.
     */
    public void checkTXLicense() {
        String url = SPUtils.getInstance().getString("vod_licence_url");
        String url2 = SPUtils.getInstance().getString("vod_licence_url2");
        String key = SPUtils.getInstance().getString("vod_licence_key");
        licenceRetried = false;
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                if (result == 0) {
                    isLicenseCheckSuccess = true;
                    licenseErrMap = null;
                    return;
                }
                if (!licenceRetried && !TextUtils.isEmpty(url2) && !TextUtils.equals(url, url2)) {
                    licenceRetried = true;
                    TXLiveBase.getInstance().setLicence(MyApp.this, url2, key);
                    return;
                }
                Map<String, Object> err = new HashMap<>();
                err.put("result", result);
                err.put("reason", reason == null ? "" : reason);
                err.put("url", licenceRetried ? url2 : url);
                licenseErrMap = err;
            }
        });
        TXLiveBase.getInstance().setLicence(this, url, key);
    }

    public void stopCastService() {
        stopService(new Intent(this, MediaService.class));
    }
}
