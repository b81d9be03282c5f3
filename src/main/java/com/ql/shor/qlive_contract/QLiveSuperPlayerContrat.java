/*
 * Declares the MVP contract for the live player screen. Each Model method takes a ready okhttp
 * FormBody and returns a Flowable of the server's QLiveBaseResponse envelope. The Presenter
 * methods take plain ids and flags instead, and results travel back through View callbacks.
 * Because every View callback has an empty default, a screen overrides only the results it handles
 * and silently ignores the rest. The Presenter here declares fewer operations than the Model
 * serves: callbacks such as getLiveInfo, drawPackage or sendPackage have no matching Presenter
 * method in this interface.
 */
package com.ql.shor.qlive_contract;

import com.ql.lib.base.QLiveBaseView;
import com.ql.lib.model.GroupAnnounce;
import com.ql.lib.model.GroupInfoData;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_model.qlive_entity.AdSenderHandleData;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupData;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupHistoryMessage;
import com.ql.shor.qlive_model.qlive_entity.PSimOnline;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveDrawHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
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

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Player contract: the live room (info, chat history, follows, gifts, red packets, quiz balance,
 * fan group) and the red-packet history pages. QLiveSuperPlayerModel implements the Model and
 * QLiveSuperPlayerPresenter the Presenter.
 */
public interface QLiveSuperPlayerContrat {

    /**
     * The follow, match-info, gift and packet-list requests are untyped (raw QLiveBaseResponse):
     * the presenter picks one of several endpoints into a single Flowable, or reads the data as a
     * plain map.
     */
    interface Model {
        /**
         * The only room-info call that comes back typed; the View receives the whole envelope
         * through its getLiveInfo callback, so it can read the status as well as the data.
         */
        Flowable<QLiveBaseResponse<QLiveLiveInfo>> getLiveInfo(FormBody body);

        /**
         * The first of three follow endpoints. Presenter.attentMatch takes a sportType to choose
         * among them, and all three report back through the single View.attentMatch callback.
         */
        Flowable<QLiveBaseResponse> attentMatch(FormBody body);

        Flowable<QLiveBaseResponse> attentBasketballMatch(FormBody body);

        Flowable<QLiveBaseResponse> attentDJMatch(FormBody body);

        /**
         * The three match-info calls return raw envelopes, yet View.setMatchInfo receives a typed
         * QLiveMatchList, so the conversion from the untyped data happens between the two.
         */
        Flowable<QLiveBaseResponse> getMatchInfo(FormBody body);

        Flowable<QLiveBaseResponse> getBasketballMatchInfo(FormBody body);

        Flowable<QLiveBaseResponse> getEsportsMatchInfo(FormBody body);

        /**
         * View.adSenderHandle gets the same videoAdId that Presenter.adSenderHandle takes,
         * alongside this response, so the view can tell which ad a reply belongs to.
         */
        Flowable<QLiveBaseResponse<AdSenderHandleData>> adSenderHandle(FormBody body);

        /**
         * The View's getOnline callback receives only the PSimOnline data, not the envelope, so
         * status handling cannot happen in the view for this call.
         */
        Flowable<QLiveBaseResponse<PSimOnline>> getOnline(FormBody body);

        /**
         * Like getOnline, this reaches the View unwrapped through
         * setLiveChat(QLiveLiveChatResponse).
         */
        Flowable<QLiveBaseResponse<QLiveLiveChatResponse>> getLiveChat(FormBody body);

        Flowable<QLiveBaseResponse<VideoWatchTime>> getVideoWatchTime(FormBody body);

        /**
         * Joining and leaving the group return raw envelopes that the View receives unchanged
         * through addGroupMember and quitGroup.
         */
        Flowable<QLiveBaseResponse> addGroupMember(FormBody body);

        Flowable<QLiveBaseResponse> quitGroup(FormBody body);

        Flowable<QLiveBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody body);

        Flowable<QLiveBaseResponse<GroupInfoData>> getGroupInfo(FormBody body);

        /**
         * The data is a single String rather than a list; the View receives the whole envelope.
         */
        Flowable<QLiveBaseResponse<String>> getBlackListsByUser(FormBody body);

        /**
         * View.freeVipSenderHandle receives the same type string that
         * Presenter.freeVipSenderHandle takes, next to this response.
         */
        Flowable<QLiveBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody body);

        /**
         * View.attentGroupAnchor receives this response together with the attentType given to
         * Presenter.attentGroupAnchor. The notify argument is not returned to the View.
         */
        Flowable<QLiveBaseResponse<AnchorGroupData>> attentGroupAnchor(FormBody body);

        Flowable<QLiveBaseResponse<ArrayList<QLiveUserRegist>>> getBannedUserList(FormBody body);

        Flowable<QLiveBaseResponse<AnchorGroupHistoryMessage>> getAnchorfansRoomMessages(FormBody body);

        Flowable<QLiveBaseResponse<QLiveRealLives>> getRealLives(FormBody body);

        Flowable<QLiveBaseResponse<QLiveQuizBean>> getQuizBalance(FormBody body);

        Flowable<QLiveBaseResponse<QLiveRedPacketResult>> drawPackage(FormBody body);

        Flowable<QLiveBaseResponse<QLiveSendRedpResult>> sendPackage(FormBody body);

        /**
         * The gift reply is raw, while the View's success callback is sendSuccess(String restGold)
         * rather than a response-typed method.
         */
        Flowable<QLiveBaseResponse> sendGift(FormBody body);

        Flowable<QLiveBaseResponse> packageList(FormBody body);

        /**
         * The four history calls share one shape: a QLivePageInfo page of entries, each delivered
         * whole to the View callback of the same name.
         */
        Flowable<QLiveBaseResponse<QLivePageInfo<QLiveSendHistory>>> sendHistoryList(FormBody body);

        Flowable<QLiveBaseResponse<QLivePageInfo<QLiveReturnHistory>>> returnHistoryList(FormBody body);

        Flowable<QLiveBaseResponse<QLivePageInfo<QLiveRedPacketRecord>>> packageWinnerList(FormBody body);

        Flowable<QLiveBaseResponse<QLivePageInfo<QLiveDrawHistory>>> drawHistoryList(FormBody body);

        /**
         * Unlike the history lists, the open packets arrive as a plain ArrayList with no page
         * wrapper.
         */
        Flowable<QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>> availablePackage(FormBody body);
    }

    /**
     * Results delivered by QLiveSuperPlayerPresenter; every callback has an empty default body.
     */
    interface View extends QLiveBaseView {
        default void getLiveInfo(QLiveBaseResponse<QLiveLiveInfo> response) {
        }

        default void attentMatch(QLiveBaseResponse response) {
        }

        default void setMatchInfo(QLiveMatchList data) {
        }

        /**
         * The extra videoAdId parameter comes first, before the response.
         */
        default void adSenderHandle(String videoAdId, QLiveBaseResponse<AdSenderHandleData> response) {
        }

        default void getOnline(PSimOnline data) {
        }

        default void setLiveChat(QLiveLiveChatResponse data) {
        }

        default void getVideoWatchTime(QLiveBaseResponse<VideoWatchTime> response) {
        }

        default void addGroupMember(QLiveBaseResponse response) {
        }

        default void quitGroup(QLiveBaseResponse response) {
        }

        default void getAnnouncements(QLiveBaseResponse<ArrayList<GroupAnnounce>> response) {
        }

        default void getGroupInfo(QLiveBaseResponse<GroupInfoData> response) {
        }

        default void getBlackListsByUser(QLiveBaseResponse<String> response) {
        }

        default void freeVipSenderHandle(String type, QLiveBaseResponse<AdSenderHandleData> response) {
        }

        /**
         * The parameter order is reversed compared with adSenderHandle and freeVipSenderHandle:
         * the response comes first and the attentType second.
         */
        default void attentGroupAnchor(QLiveBaseResponse<AnchorGroupData> response, String attentType) {
        }

        default void getAnchorfansRoomMessages(QLiveBaseResponse<AnchorGroupHistoryMessage> response) {
        }

        default void getRealLives(QLiveBaseResponse<QLiveRealLives> response) {
        }

        default void getQuizBalance(QLiveBaseResponse<QLiveQuizBean> response) {
        }

        default void drawPackage(QLiveBaseResponse<QLiveRedPacketResult> response) {
        }

        default void sendPackage(QLiveBaseResponse<QLiveSendRedpResult> response) {
        }

        /**
         * The gift was sent; restGold is the remaining gold as whole units.
         */
        default void sendSuccess(String restGold) {
        }

        /**
         * A plain text channel from the presenter. Since it is empty by default, a view that does
         * not override it shows nothing.
         */
        default void showMessage(String msg) {
        }

        default void packageList(QLiveBaseResponse response) {
        }

        default void sendHistoryList(QLiveBaseResponse<QLivePageInfo<QLiveSendHistory>> response) {
        }

        default void returnHistoryList(QLiveBaseResponse<QLivePageInfo<QLiveReturnHistory>> response) {
        }

        default void packageWinnerList(QLiveBaseResponse<QLivePageInfo<QLiveRedPacketRecord>> response) {
        }

        default void drawHistoryList(QLiveBaseResponse<QLivePageInfo<QLiveDrawHistory>> response) {
        }

        default void availablePackage(QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>> response) {
        }
    }

    interface Presenter {
        /**
         * sportType is an int, while the match, type and sub-sport ids are strings. Whichever
         * endpoint runs, the outcome arrives in View.attentMatch.
         */
        void attentMatch(String matchId, int sportType, String type, String subSportId);

        void getMatchInfo(String matchId, int sportType, String subSportId);

        void adSenderHandle(String videoAdId);

        void getOnline(String userId);

        /**
         * Takes no arguments, so everything the request form needs must come from state the
         * presenter already holds.
         */
        void getVideoWatchTime();

        void addGroupMember(String chatGroupId, String inviteeId, String inviterId);

        void quitGroup(String userId, String chatGroupId);

        void getAnnouncements(String chatGroupId);

        /**
         * The role string is sent together with the group id; the result arrives in
         * View.getGroupInfo.
         */
        void getGroupInfo(String groupId, String role);

        void getBlackListsByUser(String chatGroupId);

        void freeVipSenderHandle(String type);

        /**
         * attentType comes back to the View with the result, so one callback can serve both
         * following and unfollowing.
         */
        void attentGroupAnchor(String anchorId, String attentType, String notify);

        void getAnchorfansRoomMessages(String groupId);
    }
}
