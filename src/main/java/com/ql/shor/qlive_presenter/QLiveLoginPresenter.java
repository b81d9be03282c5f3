/*
 * Builds form-encoded requests for registration, password and third-party logins, phone binding,
 * SMS codes and startup configuration, hands each to the contract model, and routes the reactive
 * result back to the attached login view. Each public method first checks that a view is attached,
 * usually shows a progress dialog, builds an okhttp FormBody, switches threads through
 * QLiveRxScheduler.Flo_io_main and ties the subscription to the view's lifecycle with
 * bindAutoDispose. Success and error handlers call back into the view and, in most methods,
 * dismiss the loading dialog. Device identifiers, the push registration ID and the stored flavor
 * string are read from shared app state at call time, and several paths also send analytics
 * events.
 */
package com.ql.shor.qlive_presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.jpush.android.helper.JCoreHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ql.lib.base.QLiveBasePresenter;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.common.MyApp;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_model.QLiveLoginModel;
import com.ql.shor.qlive_model.qlive_entity.QLiveCheckThirdBindPhoneRes;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_net.QLiveRxScheduler;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.StringUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.FormBody;

/**
 * Presenter side of the login contract; the base class supplies the view field and the
 * isViewAttached check that guards every request below.
 */
public class QLiveLoginPresenter extends QLiveBasePresenter<QLiveLoginContract.View> implements QLiveLoginContract.Presenter {

    /**
     * One model instance serves all requests from this presenter; each of its calls returns a
     * stream that is composed onto the io-to-main scheduler before subscription.
     */
    private QLiveLoginContract.Model model = new QLiveLoginModel();
    /**
     * Holds the configuration from the last successful getCommonConfig call; it stays null until
     * one succeeds and is read only by that method's error handler.
     */
    private QLiveUserConfig userConfig;


    /**********************************请求网络部分*******************************/
    @Override
    public void setAccountName(String name,String smsCode,String capt,String token) {
        // Returning early means no request is built, nothing is sent and no view callback happens
        // once the view is gone.
        if(!isViewAttached()) return;
        // Each field is added only when its value is non-empty, so the server receives just the
        // parts the caller supplied, e.g. a name plus a captcha token with no smscode key at all.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if(!TextUtils.isEmpty(name))
            formBuilder.add("account_name",name);
        if(!TextUtils.isEmpty(smsCode))
            formBuilder.add("smscode",smsCode);
        if(!TextUtils.isEmpty(capt))
            formBuilder.add("code",capt);
        if(!TextUtils.isEmpty(token))
            formBuilder.add("captcha",token);
        // No progress dialog is shown in this method, yet both handlers still call
        // dismissQLiveLoading.
        if(isViewAttached()){ //ignore loading
            model.setAccountName(formBuilder.build()).compose(QLiveRxScheduler.Flo_io_main())
                    .to(view.bindAutoDispose())
                    .subscribe(response -> {
                        // The raw response goes to the view, which must inspect it for business
                        // success; the dialog is dismissed after the callback.
                        view.setAccountName(response);
                        view.dismissQLiveLoading();
                    }, e -> {
                        // Network or parsing failures go to the view's shared error handler
                        // instead of the success callback.
                        view.onQLiveErrorCathed(e);
                        view.dismissQLiveLoading();
                    });
        }

    }


    /**
     * Registers an account with password and SMS code, attaching the hashed device identifiers,
     * the push registration ID, the stored flavor string as brand and the app version.
     */
    @Override
    public void userRegist(String name, String pwd,String smsCode,String channel,String captcha) {
        if(!isViewAttached()) return;
        // Identifiers default to the empty string so the form always carries these keys even when
        // reading or hashing fails.
        String imgId =  "";
        String oADI = "";
        // Any exception is swallowed; because the IMEI value is read first, a failure while
        // hashing the OAID keeps the IMEI value and leaves only oADI empty.
        try{
            imgId =  MyApp.imeiMd5;
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        // The dialog is shown only after the identifiers are read, and both handlers below close
        // it.
        view.showQLivePrgDlg();
        model.userRegist(new FormBody.Builder()
                .add("platform","2")
                .add("login_platform","2")
                .add("account",name)
                .add("pwd",pwd)
                .add("smscode",smsCode)
                .add("channel",channel)
                .add("app_reg_id", JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("brand", SPUtils.getInstance().getString("flavor_qlite"))
                .add("imei_md5",imgId)
                .add("app_ver",StringUtil.getVersionCode(MyApp.getInstance()))
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.userRegist(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Second registration variant: optional fields are added only when non-empty, the stored
     * flavor string is sent as both channel and brand, and imei_md5 is always sent empty.
     */
    @Override
    public void userRegistNew(String name, String pwd, String smsCode, String capt, String captcha) {
        if(!isViewAttached()) return;
        String oADI = "";
        try{
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        // Unlike userRegist, the account, SMS code, image code, captcha token and password are all
        // optional here.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if(!TextUtils.isEmpty(name))
            formBuilder.add("account",name);
        if(!TextUtils.isEmpty(smsCode))
            formBuilder.add("smscode",smsCode);
        if(!TextUtils.isEmpty(capt))
            formBuilder.add("code",capt);
        if(!TextUtils.isEmpty(captcha))
            formBuilder.add("captcha",captcha);
        if(!TextUtils.isEmpty(pwd))
            formBuilder.add("pwd",pwd);
        view.showQLivePrgDlg();
        // Fixed fields are appended to the same builder after the optional ones, so the body holds
        // the caller's fields first.
        model.userRegistNew(formBuilder
                .add("login_platform","2")
                .add("channel",SPUtils.getInstance().getString("flavor_qlite"))
                .add("brand", SPUtils.getInstance().getString("flavor_qlite"))
                .add("app_reg_id", JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("imei_md5","")
                .add("app_ver",StringUtil.getVersionCode(MyApp.getInstance()))
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // Results share the view's userRegist callback with the older registration
                    // path.
                    view.userRegist(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Password login; unlike registration it sends no channel, brand or app version.
     */
    @Override
    public void userLogin(String name, String pwd) {
        if(!isViewAttached()) return;
        String imgId =  "";
        String oADI = "";
        try{
            imgId =  MyApp.imeiMd5;
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        view.showQLivePrgDlg();
        model.userLogin(new FormBody.Builder()
                .add("account",name)
                .add("platform","2")
                .add("login_platform","2")
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("pwd",pwd)
                .add("imei_md5",imgId)
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // The view receives the response through userLogin, the same callback used by
                    // the QQ and WeChat logins.
                    view.userLogin(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * QQ login by access token and openid; qqLoginWithPhone reuses the same request shape with
     * account and smscode added.
     */
    @Override
    public void qqLogin(String accessToken, String openid) {
        if(!isViewAttached()) return;
        // Here the dialog is shown before identifiers are read, so it is already visible if
        // anything below throws.
        view.showQLivePrgDlg();
        String imgId =  "";
        String oADI = "";
        // The two identifiers are read in separate try blocks, so a failure hashing the OAID never
        // discards the IMEI value already read.
        try{
            imgId =  MyApp.imeiMd5;
        }catch (Exception e){

        }
        try{
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        model.qqlogin(new FormBody.Builder()
                .add("login_platform","2")
                .add("platform","2")
                .add("access_token",accessToken)
                .add("openid",openid)
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("channel",SPUtils.getInstance().getString("flavor_qlite"))
                .add("brand",SPUtils.getInstance().getString("flavor_qlite"))
                .add("imei_md5",imgId)
                .add("app_ver",StringUtil.getVersionCode(MyApp.getInstance()))
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // Only a successful response whose login_action equals "regist" counts as a
                    // new account; the data is cast to QLiveUserRegist, so the model must deliver
                    // that type for this endpoint.
                    if(response.isSuccess()&&TextUtils.equals(((QLiveUserRegist)response.getData()).getLogin_action(),"regist")){
                        Map<String,Object> messageData = new HashMap<>();
                        // The event payload is one info string, e.g. account "abc", id 7 and time
                        // T give "account:abc id:7 regist_time:+T", with the literal plus sign
                        // kept.
                        messageData.put("info","account:"+((QLiveUserRegist) response.getData()).getAccount()+" id:"+((QLiveUserRegist) response.getData()).getId()+" regist_time:+"+((QLiveUserRegist) response.getData()).getRegist_time());

                        MobclickAgent.onEventObject(MyApp.getInstance(), "app_register", messageData);
                    }

                    // New and existing accounts both end in the same userLogin callback; the
                    // analytics event above is the only difference.
                    view.userLogin(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * WeChat login that mirrors qqLogin field for field but is sent through model.wxLogin.
     */
    @Override
    @SuppressLint("CheckResult")
    public void wxLogin(String accessToken, String openid) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        String imgId =  "";
        String oADI = "";
        try{
            imgId =  MyApp.imeiMd5;
        }catch (Exception e){

        }
        try{
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        model.wxLogin(new FormBody.Builder()
                .add("login_platform","2")
                .add("platform","2")
                .add("access_token",accessToken)
                .add("openid",openid)
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("channel",SPUtils.getInstance().getString("flavor_qlite"))
                .add("brand",SPUtils.getInstance().getString("flavor_qlite"))
                .add("imei_md5",imgId)
                .add("app_ver",StringUtil.getVersionCode(MyApp.getInstance()))
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // Same registration test and analytics event as the QQ login; a failed
                    // response skips it and still reaches the view.
                    if(response.isSuccess()&&TextUtils.equals(((QLiveUserRegist)response.getData()).getLogin_action(),"regist")){
                        Map<String,Object> messageData = new HashMap<>();
                        messageData.put("info","account:"+((QLiveUserRegist) response.getData()).getAccount()+" id:"+((QLiveUserRegist) response.getData()).getId()+" regist_time:+"+((QLiveUserRegist) response.getData()).getRegist_time());

                        MobclickAgent.onEventObject(MyApp.getInstance(), "app_register", messageData);
                    }

                    view.userLogin(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Asks whether a third-party account already has a phone bound; null or empty arguments are
     * sent as empty strings.
     */
    @Override
    public void checkThirdBindPhone(String accessToken, String openId, String source) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        // This request carries no device identifiers or push registration ID, only the platform
        // and the third-party values.
        model.thirdCheckPhone(new FormBody.Builder()
                .add("platform","2")
                .add("access_token",TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .add("openid",TextUtils.isEmpty(openId) ? "" : openId)
                .add("third_source",TextUtils.isEmpty(source) ? "" : source)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // The view gets back the same normalized source, token and openid, so it can
                    // continue to a phone-binding login without keeping its own copies.
                    view.thirdBindPhone(TextUtils.isEmpty(source) ? "" : source,
                            TextUtils.isEmpty(accessToken) ? "" : accessToken,
                            TextUtils.isEmpty(openId) ? "" : openId,
                            TextUtils.equals("1",((QLiveCheckThirdBindPhoneRes) response.getData()).getBind_phone())
                    );
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * WeChat login that also carries a phone account and SMS code; it reuses model.wxLogin, so the
     * same model call receives the extra fields.
     */
    @Override
    public void wxLoginWithPhone(String token, String openId, String account, String smsCode) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        String imgId =  "";
        String oADI = "";
        try{
            imgId =  MyApp.imeiMd5;
        }catch (Exception e){

        }
        try{
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        model.wxLogin(new FormBody.Builder()
                .add("login_platform","2")
                .add("platform","2")
                .add("access_token",token)
                .add("openid",openId)
                .add("account",account)
                .add("smscode",smsCode)
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("channel",SPUtils.getInstance().getString("flavor_qlite"))
                .add("brand",SPUtils.getInstance().getString("flavor_qlite"))
                .add("imei_md5",imgId)
                .add("app_ver",StringUtil.getVersionCode(MyApp.getInstance()))
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // Same registration analytics rule as the plain WeChat login.
                    if(response.isSuccess()&&TextUtils.equals(((QLiveUserRegist)response.getData()).getLogin_action(),"regist")){
                        Map<String,Object> messageData = new HashMap<>();
                        messageData.put("info","account:"+((QLiveUserRegist) response.getData()).getAccount()+" id:"+((QLiveUserRegist) response.getData()).getId()+" regist_time:+"+((QLiveUserRegist) response.getData()).getRegist_time());

                        MobclickAgent.onEventObject(MyApp.getInstance(), "app_register", messageData);
                    }

                    view.userLogin(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * QQ counterpart of wxLoginWithPhone, sent through model.qqlogin with the extra account and
     * smscode fields.
     */
    @Override
    public void qqLoginWithPhone(String token, String openId, String account, String smsCode) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        String imgId =  "";
        String oADI = "";
        try{
            imgId =  MyApp.imeiMd5;
        }catch (Exception e){

        }
        try{
            oADI = StringUtil.md5(MyApp.oaid);
        }catch (Exception e){

        }
        model.qqlogin(new FormBody.Builder()
                .add("login_platform","2")
                .add("platform","2")
                .add("access_token",token)
                .add("openid",openId)
                .add("account",account)
                .add("smscode",smsCode)
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("channel",SPUtils.getInstance().getString("flavor_qlite"))
                .add("brand",SPUtils.getInstance().getString("flavor_qlite"))
                .add("imei_md5",imgId)
                .add("app_ver",StringUtil.getVersionCode(MyApp.getInstance()))
                .add("oaid_md5",oADI)
                .add("oaid",MyApp.oaid)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // Same registration analytics rule as the plain QQ login.
                    if(response.isSuccess()&&TextUtils.equals(((QLiveUserRegist)response.getData()).getLogin_action(),"regist")){
                        Map<String,Object> messageData = new HashMap<>();
                        messageData.put("info","account:"+((QLiveUserRegist) response.getData()).getAccount()+" id:"+((QLiveUserRegist) response.getData()).getId()+" regist_time:+"+((QLiveUserRegist) response.getData()).getRegist_time());

                        MobclickAgent.onEventObject(MyApp.getInstance(), "app_register", messageData);
                    }

                    view.userLogin(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Probes the given API line; the view always receives a string, either the model's result or
     * the literal "fail".
     */
    @Override
    public void checkApiLine(String line) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        model.checkApiLine(line)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(str -> {
                    view.checkApiLine(str);
                    view.dismissQLiveLoading();
                }, e -> {
                    // On error the dialog is dismissed before the view is told, and
                    // onQLiveErrorCathed is not called, so a failure arrives as an ordinary "fail"
                    // result.
                    view.dismissQLiveLoading();
                    view.checkApiLine("fail");
                });
    }

    /**
     * Maintenance status lookup with no form body; the model's code is forwarded unchanged.
     */
    @Override
    public void getMaintanceStatus() {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        model.getMaintanceStatus()
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(code -> {
                    view.getMaintanceStatus(code);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Fetches the list of API lines for the view to choose from.
     */
    @Override
    public void getApiLines() {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        model.getApiLines()
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(list -> {
                    view.getApiLines(list);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Test lines are delivered through the same getApiLines callback, so the view cannot tell them
     * from the regular list by callback alone.
     */
    @Override
    public void getTestApiLines() {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        model.getTestApiLines()
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(list -> {
                    view.getApiLines(list);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Loads the common configuration, caches it on success and reports each outcome with its
     * duration to the "configRequestCost" analytics event.
     */
    @Override
    public void getCommonConfig() {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        // Captured before the request so every branch can report elapsed time, e.g. a start at
        // 1000 ms and a response at 1350 ms give timeCost "350".
        long timeStart = System.currentTimeMillis();
        model.getCommonConfig(new FormBody.Builder()
                .add("platform","2")
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    // A null response is treated as a failure; on success the data is stored as
                    // QLiveUserConfig before the view callback.
                    if(response != null && response.isSuccess()){
                        userConfig = (QLiveUserConfig) response.getData();
                        view.getCommonConfig(response);
                        view.dismissQLiveLoading();
                        Map<String,Object> messageData = new HashMap<>();
                        // The local timestamp and default time-zone display name are appended to
                        // the analytics text.
                        String content = TimeUtils.date2String(new Date(),"yyyy/MM/dd HH:mm")+"-时区-"+ TimeZone.getDefault().getDisplayName();
                        messageData.put("timeCost",""+(System.currentTimeMillis()-timeStart));
                        // Success is marked by a "1-" prefix before the timestamp text, while the
                        // failure branches send a plain "0".
                        messageData.put("isSuccess","1-"+content);
                        // When a visitor is logged in, the user id is added under msg.
                        if(MyUserInstance.getInstance().visitorIsLogin2()){
                            messageData.put("msg","suc-uid "+MyUserInstance.getInstance().getUserinfo().getId());
                        }
                        MobclickAgent.onEventObject(MyApp.getInstance(), "configRequestCost", messageData);
                    }else{
                        // A status of 21 ends handling here: no view callback, no dialog dismissal
                        // and no analytics event.
                        if(response != null && response.getStatus() == 21){
                            return;
                        }
                        // The server message is used when present; otherwise a fixed description
                        // records that HTTP succeeded but the business status did not.
                        String httpStat = response == null || TextUtils.isEmpty(response.getMsg()) ? "http success but err biz" : response.getMsg();
                        view.dismissQLiveLoading();
                        Map<String,Object> messageData = new HashMap<>();
                        String content = TimeUtils.date2String(new Date(),"yyyy/MM/dd HH:mm")+"-时区-"+ TimeZone.getDefault().getDisplayName();
                        messageData.put("timeCost",""+(System.currentTimeMillis()-timeStart));
                        messageData.put("isSuccess","0");
                        // Messages of 200 characters or more are left out, e.g. a 250-character
                        // msg sends only timeCost and isSuccess.
                        if(httpStat.length()<200){
                            messageData.put("msg",httpStat+"-"+content);
                        }
                        // For a logged-in visitor this replaces any msg set just above with the
                        // user id.
                        if(MyUserInstance.getInstance().visitorIsLogin2()){
                            messageData.put("msg","suc-uid "+MyUserInstance.getInstance().getUserinfo().getId());
                        }
                        MobclickAgent.onEventObject(MyApp.getInstance(), "configRequestCost", messageData);
                    }
                }, e -> {
                    if(userConfig != null) return; //已有配置时忽略失败
                    // Only a failure before any successful load gets this far; the exception
                    // message, when present, is also shown as a toast.
                    if(e != null && e.getMessage()!=null) ToastUtil.toastShortMessage(e.getMessage());
                    view.dismissQLiveLoading();
                    // A null argument tells the view that no configuration could be loaded.
                    view.getCommonConfig(null);
                    Map<String,Object> messageData = new HashMap<>();
                    String content = TimeUtils.date2String(new Date(),"yyyy/MM/dd HH:mm")+"-时区-"+ TimeZone.getDefault().getDisplayName();
                    messageData.put("timeCost",""+(System.currentTimeMillis()-timeStart));
                    messageData.put("isSuccess","0");
                    // Same length limit as the business-failure branch; the message must be
                    // non-null, non-empty and under 200 characters.
                    if(e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().length()<200){
                        messageData.put("msg",e.getMessage()+"-"+content);
                    }
                    // Replaces msg for logged-in visitors, as in the other branches.
                    if(MyUserInstance.getInstance().visitorIsLogin2()){
                        messageData.put("msg","suc-uid "+MyUserInstance.getInstance().getUserinfo().getId());
                    }
                    MobclickAgent.onEventObject(MyApp.getInstance(), "configRequestCost", messageData);
                });
    }

    /**
     * Requests an SMS code for a mobile number; the image code and captcha token are added only
     * when non-empty, and no dialog is shown here though both handlers dismiss one.
     */
    @Override
    public void getCode(String mobile,String code,String token) {
        if(!isViewAttached()) return;
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("platform","2")
                .add("mobile",mobile);
        if(!TextUtils.isEmpty(code))
            formBuilder.add("code",code);
        if(!TextUtils.isEmpty(token))
            formBuilder.add("captcha",token);
        model.getCode(formBuilder
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.getCode(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Asks for a new nickname for the given category id; the response goes straight to the view.
     */
    @Override
    public void refreshNickname(String categoryId) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("categoryId",categoryId);
        model.refreshNickname(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.refreshNickname(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Resets the password by mobile number and SMS code; the result shares the userRegist
     * callback, so the view handles it like a registration result.
     */
    @Override
    public void changePwd(String phone, String pwd, String code) {
        if(!isViewAttached()) return;
        view.showQLivePrgDlg();
        model.changePwd(new FormBody.Builder()
                .add("platform","2")
                .add("mobile",phone)
                .add("pwd",pwd)
                .add("smscode",code)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.userRegist(response);
                    view.dismissQLiveLoading();
                }, e -> {
                    view.onQLiveErrorCathed(e);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Sends the SMS for phone binding without a progress dialog; all four fields are always sent,
     * empty or not.
     */
    @Override
    public void sendBindSms(String phone, String code, String token,String pwd) {
        if(!isViewAttached()) return;
        model.sendBindSms(new FormBody.Builder()
                .add("mobile",phone)
                .add("captcha",token)
                .add("code",code)
                .add("pwd",pwd)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.sendBindSms(response);
                }, e -> {
                    // Failures are wrapped with a fixed message and the original exception as
                    // cause before reaching the view.
                    view.onQLiveErrorCathed(new Throwable("获取验证码失败",e));
                });
    }

    /**
     * Binds a mobile number to the logged-in user; it returns silently when there is no user
     * instance or no visitor is logged in, since uid and token come from that user.
     */
    @Override
    public void bindMobile(String phone,String pwd, String smsCode, String code,String token) {
        if(!isViewAttached()) return;
        if(MyUserInstance.getInstance() == null || !MyUserInstance.getInstance().visitorIsLogin2()) return;
        // The form carries exactly the fields bindPhone sends; the two differ only in the model
        // call and the view callback.
        model.bindMobile(new FormBody.Builder()
                .add("platform","2")
                .add("captcha",token)
                .add("code",code)
                .add("mobile",phone)
                .add("pwd",pwd)
                .add("uid",MyUserInstance.getInstance().getUserinfo().getId())
                .add("token",MyUserInstance.getInstance().getUserinfo().getToken())
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("smscode",smsCode)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.bindMobile(response);
                }, e -> {
                    // Failure wrapping as in sendBindSms, keeping the original exception as cause.
                    view.onQLiveErrorCathed(new Throwable("绑定失败",e));
                });
    }

    /**
     * Same guard and form as bindMobile, sent through model.bindPhone and reported through
     * view.bindPhone, again without a progress dialog.
     */
    @Override
    public void bindPhone(String phone,String pwd, String smsCode, String code,String token) {
        if(!isViewAttached()) return;
        if(MyUserInstance.getInstance() == null || !MyUserInstance.getInstance().visitorIsLogin2()) return;
        model.bindPhone(new FormBody.Builder()
                .add("platform","2")
                .add("captcha",token)
                .add("code",code)
                .add("mobile",phone)
                .add("pwd",pwd)
                .add("uid",MyUserInstance.getInstance().getUserinfo().getId())
                .add("token",MyUserInstance.getInstance().getUserinfo().getToken())
                .add("app_reg_id",JCoreHelper.getRegistrationID(MyApp.getInstance()))
                .add("smscode",smsCode)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    view.bindPhone(response);
                }, e -> {
                    view.onQLiveErrorCathed(new Throwable("绑定失败",e));
                });
    }
}
