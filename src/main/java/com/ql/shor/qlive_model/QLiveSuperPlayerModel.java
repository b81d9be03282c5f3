/*
 * Turns each player-screen contract call into one APIService call on the current line and returns
 * that Flowable without scheduling, retries or status checks. The API is fetched from the
 * QLiveRetrofitClient singleton inside each method, so a line switch applies to every Flowable
 * built after it. Four methods, the three match-info calls and packageList, cast a typed Flowable
 * to the raw Flowable<QLiveBaseResponse> the contract declares. This is an unchecked conversion,
 * so the compiler no longer checks the data type, and the caller must read the data as the type
 * noted on each method. The paged history calls wrap their rows in QLivePageInfo.
 */
package com.ql.shor.qlive_model;

import com.ql.lib.model.GroupAnnounce;
import com.ql.lib.model.GroupInfoData;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_contract.QLiveSuperPlayerContrat;
import com.ql.shor.qlive_model.qlive_entity.AdSenderHandleData;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupData;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupHistoryMessage;
import com.ql.shor.qlive_model.qlive_entity.PSimOnline;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveDrawHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveInfo;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuizBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveRealLives;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketRecord;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketResult;
import com.ql.shor.qlive_model.qlive_entity.QLiveReturnHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveSendHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveSendRedpResult;
import com.ql.shor.qlive_model.qlive_entity.VideoWatchTime;
import com.ql.shor.qlive_net.QLiveRetrofitClient;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Builds the player-side Flowables from the shared Retrofit client, like QLiveHomeModel.
 */
public class QLiveSuperPlayerModel implements QLiveSuperPlayerContrat.Model {

    @Override
    public Flowable<QLiveBaseResponse<QLiveLiveInfo>> getLiveInfo(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getLiveInfo(body);
    }

    /**
     * Follow calls are split per sport into attentMatch, attentBasketballMatch and attentDJMatch,
     * each its own APIService method with a raw response.
     */
    @Override
    public Flowable<QLiveBaseResponse> attentMatch(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().attentMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> attentBasketballMatch(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().attentBasketballMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> attentDJMatch(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().attentDJMatch(body);
    }

    /**
     * The three match-info calls are handed out untyped so the presenter can hold any of them in
     * one Flowable; the data still parses as QLiveMatchList.
     */
    @Override
    public Flowable<QLiveBaseResponse> getMatchInfo(FormBody body) {
        // The cast to raw Flowable discards the generic data type; without it the typed Flowable
        // would not match the declared return type, since generic types are invariant.
        return (Flowable) QLiveRetrofitClient.getInstance().getApi().getMatchInfo(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> getBasketballMatchInfo(FormBody body) {
        // Same raw cast as getMatchInfo, for the basketball endpoint.
        return (Flowable) QLiveRetrofitClient.getInstance().getApi().getBasketballMatchInfo(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> getEsportsMatchInfo(FormBody body) {
        // Same raw cast, for the esports endpoint.
        return (Flowable) QLiveRetrofitClient.getInstance().getApi().getEsportsMatchInfo(body);
    }

    /**
     * Returns AdSenderHandleData, the same type as freeVipSenderHandle.
     */
    @Override
    public Flowable<QLiveBaseResponse<AdSenderHandleData>> adSenderHandle(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().adSenderHandle(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PSimOnline>> getOnline(FormBody body) {
        // The contract name getOnline maps to APIService.getUserLastOnline.
        return QLiveRetrofitClient.getInstance().getApi().getUserLastOnline(body);
    }

    /**
     * Chat history of the live room arrives as QLiveLiveChatResponse.
     */
    @Override
    public Flowable<QLiveBaseResponse<QLiveLiveChatResponse>> getLiveChat(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getLiveChat(body);
    }

    /**
     * Watch time is read here as VideoWatchTime; reporting it is a separate call outside this
     * model.
     */
    @Override
    public Flowable<QLiveBaseResponse<VideoWatchTime>> getVideoWatchTime(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getVideoWatchTime(body);
    }

    /**
     * addGroupMember and quitGroup form the join and leave pair; both return a raw response with
     * no data.
     */
    @Override
    public Flowable<QLiveBaseResponse> addGroupMember(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().addGroupMember(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> quitGroup(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().quitGroup(body);
    }

    /**
     * Announcements arrive as an unpaged ArrayList of GroupAnnounce.
     */
    @Override
    public Flowable<QLiveBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getAnnouncements(body);
    }

    /**
     * Group details come as GroupInfoData; the member rows inside follow GroupMemberInfoData.
     */
    @Override
    public Flowable<QLiveBaseResponse<GroupInfoData>> getGroupInfo(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getGroupInfo(body);
    }

    /**
     * The data is a single String rather than a list.
     */
    @Override
    public Flowable<QLiveBaseResponse<String>> getBlackListsByUser(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getBlackListsByUser(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().freeVipSenderHandle(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<AnchorGroupData>> attentGroupAnchor(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().attentGroupAnchor(body);
    }

    /**
     * Banned users arrive as full QLiveUserRegist objects in an ArrayList.
     */
    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveUserRegist>>> getBannedUserList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getBannedUserList(body);
    }

    /**
     * Rows are AnchorGroupHistoryMessage.Message, which extends GroupMemberInfoData.
     */
    @Override
    public Flowable<QLiveBaseResponse<AnchorGroupHistoryMessage>> getAnchorfansRoomMessages(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getAnchorfansRoomMessages(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveRealLives>> getRealLives(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getRealLives(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveQuizBean>> getQuizBalance(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getQuizBalance(body);
    }

    /**
     * drawPackage returns QLiveRedPacketResult and sendPackage returns QLiveSendRedpResult; they
     * are separate endpoints with separate result types.
     */
    @Override
    public Flowable<QLiveBaseResponse<QLiveRedPacketResult>> drawPackage(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().drawPackage(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveSendRedpResult>> sendPackage(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().sendPackage(body);
    }

    /**
     * Gift sending returns a raw response with no typed data.
     */
    @Override
    public Flowable<QLiveBaseResponse> sendGift(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().sendGift(body);
    }

    /**
     * Untyped like the match-info calls; the data parses as QLiveRedpacketList.
     */
    @Override
    public Flowable<QLiveBaseResponse> packageList(FormBody body) {
        return (Flowable) QLiveRetrofitClient.getInstance().getApi().packageList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<QLiveSendHistory>>> sendHistoryList(FormBody body) {
        // This call and the next three history calls each yield a QLivePageInfo of their own row
        // type.
        return QLiveRetrofitClient.getInstance().getApi().sendHistoryList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<QLiveReturnHistory>>> returnHistoryList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().returnHistoryList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<QLiveRedPacketRecord>>> packageWinnerList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().packageWinnerList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<QLiveDrawHistory>>> drawHistoryList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().drawHistoryList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>> availablePackage(FormBody body) {
        // Not paged: the available packets come back as a plain ArrayList of QLiveRedPacketMsg.
        return QLiveRetrofitClient.getInstance().getApi().availablePackage(body);
    }
}
