/*
 * Turns each login-side contract call into one APIService call and hands back that Flowable as
 * built, leaving subscription, scheduling and response checks to the caller. The API object is
 * fetched from the QLiveRetrofitClient singleton inside every method, so the line is chosen when a
 * Flowable is built, not when the model is made, and a line switch reaches the next call built.
 * The three host-specific methods share one pattern: they build the API for an explicit host and
 * turn an IllegalArgumentException from that build into Flowable.error, so a bad host never throws
 * at the call site.
 */
package com.ql.shor.qlive_model;

import com.ql.lib.model.ApiLineItem;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveCheckThirdBindPhoneRes;
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_model.qlive_entity.RefreshNickNameData;
import com.ql.shor.qlive_net.APIService;
import com.ql.shor.qlive_net.QLiveRetrofitClient;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Builds the login-side Flowables from the shared Retrofit client, like QLiveHomeModel: no
 * threading or error mapping here. Everything goes to the current line except the health check
 * (the line being checked) and the line lists (the line-list host).
 */
public class QLiveLoginModel implements QLiveLoginContract.Model {

    /**
     * Raw QLiveBaseResponse: no typed data comes back, only the base response.
     */
    @Override
    public Flowable<QLiveBaseResponse> setAccountName(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().setAccountName(body);
    }

    /**
     * Returns the same QLiveUserRegist type as userRegistNew, the three login calls and changePwd.
     */
    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> userRegist(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().userRegist(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> userRegistNew(FormBody body) {
        // The account-name registration lives under a different API name.
        return QLiveRetrofitClient.getInstance().getApi().registNew(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> userLogin(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().userLogin(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> qqlogin(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().qqlogin(body);
    }

    /**
     * The contract's wxLogin maps to APIService.wxlogin, whose name differs in case.
     */
    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> wxLogin(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().wxlogin(body);
    }

    /**
     * Maps to APIService.checkBindPhone and parses into QLiveCheckThirdBindPhoneRes.
     */
    @Override
    public Flowable<QLiveBaseResponse<QLiveCheckThirdBindPhoneRes>> thirdCheckPhone(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().checkBindPhone(body);
    }

    /**
     * A line that is not a URL fails the Flowable instead of throwing, so the presenter reports
     * it as "fail" like an unreachable line.
     */
    @Override
    public Flowable<String> checkApiLine(String line) {
        APIService api;
        try {
            // getApi(line) may throw IllegalArgumentException for a line it cannot use as a base
            // URL; the catch below relies on that exception type.
            api = QLiveRetrofitClient.getInstance().getApi(line);
        } catch (IllegalArgumentException e) {
            return Flowable.error(e);
        }
        // The request goes to the line under test, not the current line.
        return api.checkApiLine();
    }

    @Override
    public Flowable<QLiveBaseResponse> getMaintanceStatus() {
        return QLiveRetrofitClient.getInstance().getApi().getMaintanceStatus();
    }

    @Override
    public Flowable<ArrayList<ApiLineItem>> getApiLines() {
        APIService api;
        try {
            // The line list comes from the fixed line-list host, so fetching it does not depend on
            // the current line working.
            api = QLiveRetrofitClient.getInstance().getApi(QLiveRetrofitClient.getApiLineHost());
        } catch (IllegalArgumentException e) {
            return Flowable.error(e);
        }
        return api.getApiLines();
    }

    @Override
    public Flowable<ArrayList<ApiLineItem>> getTestApiLines() {
        APIService api;
        try {
            // Same host and error handling as getApiLines; only the endpoint differs.
            api = QLiveRetrofitClient.getInstance().getApi(QLiveRetrofitClient.getApiLineHost());
        } catch (IllegalArgumentException e) {
            return Flowable.error(e);
        }
        return api.getTestApiLines();
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveUserConfig>> getCommonConfig(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getCommonConfig(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveCodeMsg>> getCode(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getCode(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<RefreshNickNameData>> refreshNickname(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().refreshNickname(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> changePwd(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().changePwd(body);
    }

    /**
     * sendBindSms, bindMobile and bindPhone all return a raw QLiveBaseResponse, so only the base
     * response's success or failure is available.
     */
    @Override
    public Flowable<QLiveBaseResponse> sendBindSms(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().sendBindSms(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> bindMobile(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().bindMobile(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> bindPhone(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().bindPhone(body);
    }
}
