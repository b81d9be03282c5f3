package com.ql.shor.qlive_contract;

import com.ql.lib.base.QLiveBaseView;
import com.ql.lib.model.ApiLineItem;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveCheckThirdBindPhoneRes;
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_model.qlive_entity.RefreshNickNameData;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Login contract: account and third-party login, registration, phone binding, account name and
 * nickname, password change, API lines, maintenance status and the common config.
 * QLiveLoginModel implements the Model and QLiveLoginPresenter the Presenter.
 */
public interface QLiveLoginContract {

    interface Model {
        Flowable<QLiveBaseResponse> setAccountName(FormBody body);

        Flowable<QLiveBaseResponse<QLiveUserRegist>> userRegist(FormBody body);

        Flowable<QLiveBaseResponse<QLiveUserRegist>> userRegistNew(FormBody body);

        Flowable<QLiveBaseResponse<QLiveUserRegist>> userLogin(FormBody body);

        Flowable<QLiveBaseResponse<QLiveUserRegist>> qqlogin(FormBody body);

        Flowable<QLiveBaseResponse<QLiveUserRegist>> wxLogin(FormBody body);

        Flowable<QLiveBaseResponse<QLiveCheckThirdBindPhoneRes>> thirdCheckPhone(FormBody body);

        /**
         * Health check of the given line, not of the current one. Emits the plain-text reply.
         */
        Flowable<String> checkApiLine(String line);

        Flowable<QLiveBaseResponse> getMaintanceStatus();

        Flowable<ArrayList<ApiLineItem>> getApiLines();

        Flowable<ArrayList<ApiLineItem>> getTestApiLines();

        Flowable<QLiveBaseResponse<QLiveUserConfig>> getCommonConfig(FormBody body);

        Flowable<QLiveBaseResponse<QLiveCodeMsg>> getCode(FormBody body);

        Flowable<QLiveBaseResponse<RefreshNickNameData>> refreshNickname(FormBody body);

        Flowable<QLiveBaseResponse<QLiveUserRegist>> changePwd(FormBody body);

        Flowable<QLiveBaseResponse> sendBindSms(FormBody body);

        Flowable<QLiveBaseResponse> bindMobile(FormBody body);

        Flowable<QLiveBaseResponse> bindPhone(FormBody body);
    }

    /**
     * Results delivered by QLiveLoginPresenter; every callback has an empty default body.
     */
    interface View extends QLiveBaseView {
        /**
         * The health-check reply, or "fail" when the line could not be reached.
         */
        default void checkApiLine(String result) {
        }

        /**
         * Production and test line lists both arrive here.
         */
        default void getApiLines(ArrayList<ApiLineItem> lines) {
        }

        /**
         * null when the config request failed before any config was received.
         */
        default void getCommonConfig(QLiveBaseResponse<QLiveUserConfig> response) {
        }

        default void getMaintanceStatus(QLiveBaseResponse response) {
        }

        default void getCode(QLiveBaseResponse<QLiveCodeMsg> response) {
        }

        /**
         * Registration (both forms) and password change results.
         */
        default void userRegist(QLiveBaseResponse<QLiveUserRegist> response) {
        }

        /**
         * Account, QQ and WeChat login results.
         */
        default void userLogin(QLiveBaseResponse<QLiveUserRegist> response) {
        }

        default void thirdBindPhone(String source, String token, String openid, boolean isBind) {
        }

        default void setAccountName(QLiveBaseResponse response) {
        }

        default void refreshNickname(QLiveBaseResponse<RefreshNickNameData> response) {
        }

        default void sendBindSms(QLiveBaseResponse response) {
        }

        default void bindMobile(QLiveBaseResponse response) {
        }

        default void bindPhone(QLiveBaseResponse response) {
        }

        /**
         * Re-read the stored user config (SP "USER_CONFIG").
         */
        default void loadUserConfig() {
        }
    }

    interface Presenter {
        void setAccountName(String name, String smsCode, String capt, String token);

        void userRegist(String name, String pwd, String smsCode, String channel, String captcha);

        void userRegistNew(String name, String pwd, String smsCode, String capt, String captcha);

        void userLogin(String name, String pwd);

        void qqLogin(String accessToken, String openid);

        void wxLogin(String accessToken, String openid);

        void checkThirdBindPhone(String accessToken, String openId, String source);

        void wxLoginWithPhone(String token, String openId, String account, String smsCode);

        void qqLoginWithPhone(String token, String openId, String account, String smsCode);

        void checkApiLine(String line);

        void getMaintanceStatus();

        void getApiLines();

        void getTestApiLines();

        void getCommonConfig();

        void getCode(String mobile, String code, String token);

        void refreshNickname(String categoryId);

        void changePwd(String phone, String pwd, String code);

        void sendBindSms(String phone, String code, String token, String pwd);

        void bindMobile(String phone, String pwd, String smsCode, String code, String token);

        void bindPhone(String phone, String pwd, String smsCode, String code, String token);
    }
}
