/*
 * Presenter for a live-room and match player screen. It turns view requests into form-encoded
 * network calls on its model and sends the results back to the view. Each method builds an OkHttp
 * FormBody and calls one model method that returns a Flowable. It applies
 * QLiveRxScheduler.Flo_io_main() and view.bindAutoDispose(), then subscribes with a success
 * consumer and an error consumer. Shared state is the model made in the constructor, the view from
 * the base presenter, and the current user in MyUserInstance, whose id and token go into the gift,
 * red-packet and history requests. Errors go to view.onQLiveErrorCathed, and many callbacks also
 * dismiss the loading indicator.
 */
package com.ql.shor.qlive_presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.ql.lib.base.QLiveBasePresenter;
import com.ql.lib.utils.AppManager;
import com.ql.shor.qlive_contract.QLiveSuperPlayerContrat;
import com.ql.shor.qlive_model.QLiveSuperPlayerModel;
import com.ql.shor.qlive_model.qlive_entity.PSimOnline;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_net.QLiveRxScheduler;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.FormBody;

/**
 * Builds on QLiveBasePresenter, which supplies the view field and isViewAttached() used
 * throughout. The View type parameter fixes which contract callbacks the responses below are
 * delivered to.
 */
public class QLiveSuperPlayerPresenter extends QLiveBasePresenter<QLiveSuperPlayerContrat.View> implements QLiveSuperPlayerContrat.Presenter {

    /**
     * Endpoint holder for this screen. Each public method below makes exactly one call on it and
     * keeps nothing from the result in this class.
     */
    private QLiveSuperPlayerContrat.Model model;

    /**
     * The concrete model is created here, so the presenter can issue requests right after
     * construction with no separate setup step.
     */
    public QLiveSuperPlayerPresenter() {
        model = new QLiveSuperPlayerModel();
    }

    /**
     * Posts liveid and gives the raw response to view.getLiveInfo without checking isSuccess, so
     * the view decides what a failed status means. Unlike most methods here, it shows the progress
     * dialog itself.
     */
    public void getLiveInfo(String liveId) {
        if (!isViewAttached()) {
            return;
        }
        if (null == model) {
            return;
        }
        // The dialog is shown before the request starts, so both callbacks below can dismiss it
        // whether the call succeeds or fails.
        view.showQLivePrgDlg();
        model.getLiveInfo(new FormBody.Builder()
                .add("liveid", liveId)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    // The view is checked again inside the callback because the response arrives
                    // asynchronously, after the attach check at the top may no longer hold.
                    if (view == null) {
                        return;
                    }
                    // The data is delivered before the loading indicator is dismissed, so the view
                    // updates while the dialog is still showing.
                    view.getLiveInfo(qLiveBaseResponse);
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    // Failures go to the view's shared error handler, then loading is dismissed so
                    // the dialog does not stay up after an error.
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Sends the follow request for a match to one of three endpoints chosen by sportType. Only a
     * response with isSuccess reaches view.attentMatch; a failed status just dismisses loading
     * with no message.
     */
    @Override
    public void attentMatch(String matchId, int sportType, String type, String subSportId) {
        if (!isViewAttached()) {
            return;
        }
        // One builder serves all three branches, so matchid and type are always sent. The third
        // branch appends sub_sport_id before building, so for any sportType other than 1 or 2 (for
        // example 0 or 5) the body carries matchid, type and sub_sport_id.
        FormBody.Builder builder = new FormBody.Builder().add("matchid", matchId).add("type", type);
        Flowable<QLiveBaseResponse> rspFlowable;
        if (sportType == 1) {//足球
            rspFlowable = model.attentMatch(builder.build());
        } else if (sportType == 2) {//篮球
            rspFlowable = model.attentBasketballMatch(builder.build());
        } else {//电竞
            builder.add("sub_sport_id", subSportId);
            rspFlowable = model.attentDJMatch(builder.build());
        }
        // Whichever Flowable the branches picked goes through the same scheduler transformer and
        // view binding before subscribing.
        rspFlowable.compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    if (qLiveBaseResponse.isSuccess()) {
                        view.attentMatch(qLiveBaseResponse);
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Requests match details from an endpoint chosen by sportType. On success it unwraps the
     * payload and passes only the match object, not the response wrapper, to view.setMatchInfo.
     */
    @Override
    public void getMatchInfo(String matchId, int sportType, String subSportId) {
        if (!isViewAttached()) {
            return;
        }
        // This body, with matchid only, is used by the first two branches. The third branch builds
        // its own body that also carries sub_sport_id.
        FormBody body = new FormBody.Builder().add("matchid", matchId).build();
        // Each branch below assigns this variable, so it holds a Flowable by the time subscribe
        // runs.
        Flowable<QLiveBaseResponse> flowable = null;

        if (sportType == 1) {//1 足球
            flowable = model.getMatchInfo(body);
        } else if (sportType == 2) {//2 篮球
            flowable = model.getBasketballMatchInfo(body);
        } else {//电竞
            FormBody esportsBody = new FormBody.Builder().add("matchid", matchId).add("sub_sport_id", subSportId).build();
            flowable = model.getEsportsMatchInfo(esportsBody);
        }

        flowable
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    if (qLiveBaseResponse.isSuccess()) {
                        // The cast expects the success payload to have been deserialized as
                        // QLiveMatchList.
                        view.setMatchInfo(((QLiveMatchList) qLiveBaseResponse.getData()));
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Posts video_ad_id and returns the response to the view together with the id that triggered
     * it. The view can then tell which ad the result belongs to. Neither callback touches the
     * loading indicator.
     */
    @Override
    public void adSenderHandle(String videoAdId) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.add("video_ad_id", videoAdId)
                .build();
        model.adSenderHandle(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.adSenderHandle(videoAdId, qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    @Override
    public void getOnline(String userId) {
        if (!isViewAttached()) {
            return;
        }
        // Returning early on a null userId keeps a null value out of FormBody.Builder.add, which
        // requires a non-null value.
        if (userId == null) {
            return;
        }
        model.getOnline(new FormBody.Builder()
                .add("userid", userId)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (null == response) {
                        return;
                    }
                    // Only a successful response is forwarded, with its payload cast to
                    // PSimOnline. A failed status ends silently, with no message and no view call.
                    if (response.isSuccess()) {
                        view.getOnline((PSimOnline) response.getData());
                    }
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * Posts liveid and loads the chat data for a live room.
     */
    public void getLiveChat(String liveId) {
        if (!isViewAttached()) {
            return;
        }
        model.getLiveChat(new FormBody.Builder()
                .add("liveid", liveId)
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    // The payload goes to view.setLiveChat whenever a response object exists, with
                    // no isSuccess check. The view therefore also receives whatever getData
                    // returns for a failed status.
                    if (qLiveBaseResponse != null) {
                        view.setLiveChat((QLiveLiveChatResponse) qLiveBaseResponse.getData());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * 获取视频播放观看时间
     */
    @Override
    public void getVideoWatchTime() {
        if (!isViewAttached()) {
            return;
        }
        // The form body is built with no fields, so nothing in this request names a user or a
        // video.
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        model.getVideoWatchTime(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    // The raw response goes to the view unchecked. Neither callback dismisses
                    // loading.
                    view.getVideoWatchTime(qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 添加群聊成员
     */
    @Override
    public void addGroupMember(String chatGroupId, String inviteeId, String inviterId) {
        if (!isViewAttached()) {
            return;
        }
        // Each id is added only when TextUtils.isEmpty is false, so a null or "" value is left out
        // of the request rather than sent blank. Fields are encoded in the order inviter_id,
        // invitee_id, chat_group_id.
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(inviterId)) {
            builder.add("inviter_id", inviterId);
        }
        if (!TextUtils.isEmpty(inviteeId)) {
            builder.add("invitee_id", inviteeId);
        }
        if (!TextUtils.isEmpty(chatGroupId)) {
            builder.add("chat_group_id", chatGroupId);
        }
        FormBody formBody = builder.build();
        model.addGroupMember(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.addGroupMember(qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 退出群聊
     */
    @Override
    public void quitGroup(String userId, String chatGroupId) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // These guards test only for null, unlike addGroupMember's isEmpty checks, so an empty
        // string is still sent, for example as user_id with no value.
        if (userId != null) {
            builder.add("user_id", userId);
        }
        if (chatGroupId != null) {
            builder.add("chat_group_id", chatGroupId);
        }
        FormBody formBody = builder.build();
        model.quitGroup(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.quitGroup(qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 获取群聊公告
     */
    @Override
    public void getAnnouncements(String chatGroupId) {
        // The model is checked alongside attachment here, so a missing model ends the call before
        // any request is built.
        if (!isViewAttached() || model == null) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // When chatGroupId is null the body is empty, and the request still goes out.
        if (chatGroupId != null) {
            builder.add("chat_group_id", chatGroupId);
        }
        FormBody formBody = builder.build();
        model.getAnnouncements(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    // The response is passed through unchecked. Loading is dismissed in both
                    // branches, as in getLiveInfo.
                    view.getAnnouncements(qLiveBaseResponse);
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * 获取群信息
     */
    @Override
    public void getGroupInfo(String groupId, String role) {
        if (!isViewAttached()) {
            return;
        }
        // group_id and role are each left out when null or empty. A call with both empty posts an
        // empty form body.
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(groupId)) {
            builder.add("group_id", groupId);
        }
        if (!TextUtils.isEmpty(role)) {
            builder.add("role", role);
        }
        FormBody formBody = builder.build();
        model.getGroupInfo(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    // The raw response goes to the view without an isSuccess check, and the
                    // loading indicator is not touched.
                    view.getGroupInfo(qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 获取黑名单列表
     */
    @Override
    public void getBlackListsByUser(String chatGroupId) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // chat_group_id is sent only when non-empty. Otherwise the list request carries no group.
        if (!TextUtils.isEmpty(chatGroupId)) {
            builder.add("chat_group_id", chatGroupId);
        }
        FormBody formBody = builder.build();
        model.getBlackListsByUser(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.getBlackListsByUser(qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 免费领取vip
     */
    @Override
    public void freeVipSenderHandle(String type) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // type is added without any guard, and the same value is handed back to
        // view.freeVipSenderHandle alongside the response.
        FormBody formBody = builder.add("type", type)
                .build();
        model.freeVipSenderHandle(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.freeVipSenderHandle(type, qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 关注群聊主播；type 非空时固定传 "0"
     */
    @Override
    public void attentGroupAnchor(String anchorId, String attentType, String notify) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(anchorId)) {
            builder.add("anchor_id", anchorId);
        }
        // attentType only decides whether the type field is present. Its own value never goes into
        // the body, but it is passed back to view.attentGroupAnchor with the response.
        if (!TextUtils.isEmpty(attentType)) {
            builder.add("type", "0");
        }
        if (!TextUtils.isEmpty(notify)) {
            // notify is included only when non-empty, so the follow request can carry anchor_id
            // alone.
            builder.add("notify", notify);
        }
        FormBody formBody = builder.build();
        model.attentGroupAnchor(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.attentGroupAnchor(qLiveBaseResponse, attentType);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 获取被禁用户列表
     */
    public void getBannedUserList(String anchorId, String page) {
        if (!isViewAttached()) {
            return;
        }
        // size is fixed at "1000", so a single page asks for up to a thousand entries, and page is
        // passed through as the caller's string.
        model.getBannedUserList(new FormBody.Builder()
                .add("anchorid", anchorId)
                .add("page", page)
                .add("size", "1000")
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    // The success payload is not forwarded to the view. Only a failed status
                    // becomes visible, as a toast with the server message.
                    if (!qLiveBaseResponse.isSuccess()) {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    //获取主播粉丝群消息
    @Override
    public void getAnchorfansRoomMessages(String groupId) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // group_id is left out when null or empty, in which case the messages request has an empty
        // body.
        if (!TextUtils.isEmpty(groupId)) {
            builder.add("group_id", groupId);
        }
        FormBody formBody = builder.build();
        model.getAnchorfansRoomMessages(formBody)
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    view.getAnchorfansRoomMessages(qLiveBaseResponse);
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                });
    }

    /**
     * 获取直播间信息
     */
    public void getRealLives(String anchorId, String userId, String role, String lable, int page) {
        if (!isViewAttached()) {
            return;
        }
        // Only page and size go into the body. page is turned into text by concatenation, so page
        // 2 becomes "2", and size is fixed at "1000".
        FormBody.Builder builder = new FormBody.Builder()
                .add("page", "" + page)
                .add("size", "1000");
        model.getRealLives(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (view == null) {
                        return;
                    }
                    // Only successful responses reach view.getRealLives. Loading is dismissed on
                    // every outcome.
                    if (qLiveBaseResponse.isSuccess()) {
                        view.getRealLives(qLiveBaseResponse);
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    if (view == null) {
                        return;
                    }
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    //获取竞猜余额
    public void getQuizBalance(String quizId) {
        if (!isViewAttached()) {
            return;
        }
        // id and token are read from the user info below, so the call ends here when there is no
        // user instance or no user info.
        if (MyUserInstance.getInstance() == null || MyUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        // Sends the fixed platform value "2", the current user's uid and token, and quiz_id.
        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2")
                .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                .add("quiz_id", quizId);
        model.getQuizBalance(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    // A success goes to the view. A failed status is shown as a toast with the
                    // server message instead. These callbacks call the view without a null
                    // re-check.
                    if (qLiveBaseResponse.isSuccess()) {
                        view.getQuizBalance(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    //领红包
    public void drawPackage(String orderid) {
        if (!isViewAttached()) {
            return;
        }
        // Three gates in order: attachment, presence of user info, then visitorIsLogin2(). Any of
        // them failing returns before the dialog is shown.
        if (MyUserInstance.getInstance() == null || MyUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        if (!MyUserInstance.getInstance().visitorIsLogin2()) {
            return;
        }
        view.showQLivePrgDlg();
        // A null orderid is replaced by an empty string, so the field is always present in the
        // body.
        model.drawPackage(new FormBody.Builder()
                .add("orderid", orderid == null ? "" : orderid)
                .add("platform", "2")
                .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    // The response goes to view.drawPackage whatever its status, leaving the view
                    // to read success or failure.
                    view.drawPackage(qLiveBaseResponse);
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    //发红包
    public void sendPackage(String lmId, String anchorid, String liveid, String onlyRoom, String onlyAttent) {
        if (!isViewAttached()) {
            return;
        }
        if (MyUserInstance.getInstance() == null || MyUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        // The dialog is shown only after both guards pass, so a call rejected by a guard never
        // leaves a dialog on screen.
        view.showQLivePrgDlg();
        // lm_id, anchorid, liveid, only_room and only_attent are forwarded unchanged from the
        // caller, alongside platform "2" and the user's uid and token.
        model.sendPackage(new FormBody.Builder()
                .add("lm_id", lmId)
                .add("anchorid", anchorid)
                .add("liveid", liveid)
                .add("only_room", onlyRoom)
                .add("only_attent", onlyAttent)
                .add("platform", "2")
                .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    view.sendPackage(qLiveBaseResponse);
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Sends a gift. On success it reports the remaining gold to the view. It has no attach check
     * and gates only on the user instance and visitorIsLogin2().
     */
    public void sendGift(String count, String anchorId, String liveId, String hGiftId, String hisGift) {
        if (MyUserInstance.getInstance() == null) {
            return;
        }
        if (!MyUserInstance.getInstance().visitorIsLogin2()) {
            return;
        }
        // count is the gift quantity, bag marks a gift from the package, and giftid names the
        // gift. All are passed through as the caller's strings.
        Flowable<QLiveBaseResponse> flowable = model.sendGift(new FormBody.Builder()
                .add("platform", "2")
                .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                .add("count", count)//标识礼物数量字段
                .add("anchorid", anchorId)
                .add("bag", hisGift)//礼物包标识字段
                .add("liveid", liveId)
                .add("giftid", hGiftId).build());
        flowable.compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (qLiveBaseResponse.isSuccess()) {
                        // Gson deserializes an untyped payload as a LinkedTreeMap, with JSON
                        // numbers as Double, so gold is read from the map as a boxed number.
                        LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) qLiveBaseResponse.getData();
                        Object gold = data.get("gold");
                        // The value is rebuilt from its text and truncated. A gold of 120 arrives
                        // as 120.0 and becomes 120; 99.9 would become 99. The view receives "120".
                        int restGold = Double.valueOf(gold.toString()).intValue();
                        view.sendSuccess(restGold + "");
                    } else {
                        // status 2: session invalid, return to login
                        if (qLiveBaseResponse.getStatus() == 2) {
                            // The stored USER_REGIST entry and the in-memory user are cleared
                            // before navigating, so the login screen starts with no user. The
                            // login activity is then started and its class is given to
                            // finishOthersActivity.
                            SPUtils.getInstance().remove("USER_REGIST");
                            MyUserInstance.getInstance().setUserInfo(null);
                            AppManager.getAppManager().startActivity(QLivePhoneLoginActivity.class);
                            AppManager.getAppManager().finishOthersActivity(QLivePhoneLoginActivity.class);
                        } else {
                            // Any other failure status shows the server message through the view
                            // rather than through ToastUtils.
                            view.showMessage(qLiveBaseResponse.getMsg());
                        }
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Loads the user's gift package list. It runs without an attach check, and uid and token are
     * added only when user info exists. Otherwise the body carries platform alone.
     */
    public void packageList() {
        Flowable<QLiveBaseResponse> flowable;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("platform", "2");
        if (MyUserInstance.getInstance() != null && MyUserInstance.getInstance().getUserinfo() != null) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        flowable = model.packageList(builder.build());

        flowable.compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    // A success goes to view.packageList and a failure becomes a toast. Both
                    // paths, and the error path, dismiss loading.
                    if (qLiveBaseResponse.isSuccess()) {
                        view.packageList(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * 包裹赠送历史
     */
    public void sendHistoryList(int page) {
        // Lists package send history for a page. Like drawPackage, it requires attachment, user
        // info and visitorIsLogin2() before any request is built.
        if (!isViewAttached()) {
            return;
        }
        if (MyUserInstance.getInstance() == null || MyUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        if (!MyUserInstance.getInstance().visitorIsLogin2()) {
            return;
        }
        // page is sent as its decimal text, so 1 becomes "1", next to platform "2" and the user's
        // credentials.
        model.sendHistoryList(new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("platform", "2")
                .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (qLiveBaseResponse.isSuccess()) {
                        view.sendHistoryList(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Lists returned-package history. Unlike sendHistoryList, it does not require a logged-in
     * user.
     */
    public void returnHistoryList(int page) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", String.valueOf(page))
                .add("platform", "2");
        // uid and token are attached only when user info exists. Without them the request carries
        // page and platform only.
        if (null != MyUserInstance.getInstance() && null != MyUserInstance.getInstance().getUserinfo()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.returnHistoryList(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (qLiveBaseResponse.isSuccess()) {
                        view.returnHistoryList(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * 红包中奖名单
     */
    public void packageWinnerList(String orderId, int page) {
        // Lists red-packet winners for an order, page by page. User info must exist because its id
        // and token are read unconditionally below.
        if (!isViewAttached()) {
            return;
        }
        if (MyUserInstance.getInstance() == null || MyUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        // A null orderId becomes an empty string, so orderid is always present in the body.
        model.packageWinnerList(new FormBody.Builder()
                .add("orderid", orderId == null ? "" : orderId)
                .add("page", String.valueOf(page))
                .add("platform", "2")
                .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (qLiveBaseResponse.isSuccess()) {
                        view.packageWinnerList(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * 领取历史
     */
    public void drawHistoryList(int page) {
        // Lists draw history. As in returnHistoryList, credentials are optional and are added only
        // when user info is present.
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", String.valueOf(page))
                .add("platform", "2");
        if (MyUserInstance.getInstance() != null && MyUserInstance.getInstance().getUserinfo() != null) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.drawHistoryList(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    if (qLiveBaseResponse.isSuccess()) {
                        view.drawHistoryList(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }

    /**
     * Asks which red packets are available for an anchor. It shows the progress dialog itself
     * before sending, so both callbacks dismiss it.
     */
    public void availablePackage(String anchorid) {
        if (!isViewAttached()) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // anchorid is added without a guard, ahead of the fixed platform value and the optional
        // credentials below.
        builder.add("anchorid", anchorid)
                .add("platform", "2");
        if (MyUserInstance.getInstance() != null && MyUserInstance.getInstance().getUserinfo() != null) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        view.showQLivePrgDlg();
        model.availablePackage(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(qLiveBaseResponse -> {
                    // A success goes to view.availablePackage and a failure becomes a toast.
                    // Loading is dismissed afterwards in both cases.
                    if (qLiveBaseResponse.isSuccess()) {
                        view.availablePackage(qLiveBaseResponse);
                    } else {
                        ToastUtils.showT(qLiveBaseResponse.getMsg());
                    }
                    view.dismissQLiveLoading();
                }, throwable -> {
                    view.onQLiveErrorCathed(throwable);
                    view.dismissQLiveLoading();
                });
    }
}
