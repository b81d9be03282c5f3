/*
 * Turns requests from the home screen's view into form-encoded calls on a QLiveHomeModel and sends
 * each reply back to a named callback on that view. Most request methods build an OkHttp FormBody
 * from their arguments, often adding the signed-in user's id and token read from the
 * MyUserInstance singleton. They then pass the model's Flowable through the shared scheduler and
 * auto-dispose chain. The presenter's state is the model it creates and the view reference
 * inherited from QLiveBasePresenter, and every request method first checks that a view is
 * attached, returning without sending anything if not. Successful replies, replies the server
 * marks as failed, and thrown errors each take their own route back to the view, and many methods
 * also clear the loading indicator. getTimeData is the exception: it builds a local list of recent
 * dates on an io thread without calling the model.
 */
package com.ql.shor.qlive_presenter;

import android.text.TextUtils;

import com.ql.lib.base.QLiveBasePresenter;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.QLiveHomeModel;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchTimeBean;
import com.ql.shor.qlive_net.QLiveRxScheduler;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;

/**
 * 首页
 */
public class QLiveHomePresenter extends QLiveBasePresenter<QLiveHomeContract.View> implements QLiveHomeContract.Presenter {

    /**
     * Every request below follows one pattern. It checks isViewAttached, builds a form body, calls
     * this model, composes QLiveRxScheduler.Flo_io_main, binds through view.bindAutoDispose(), and
     * then tests view again inside each callback.
     */
    private final QLiveHomeContract.Model model = new QLiveHomeModel();

    /**
     * Adds a member to a chat group through an invite link. Each id passes a TextUtils.isEmpty
     * guard, so a null or empty id drops that field instead of reaching FormBody.Builder.add,
     * which throws on null. With all three ids empty, the body holds only is_via_invite_link. The
     * whole reply goes to view.addGroupMember whether or not it succeeded, and loading is not
     * touched on either path.
     */
    @Override
    public void addGroupMember(String chatGroupId, String inviteeId, String inviterId) {
        // The attach check runs before view.bindAutoDispose() further down, which dereferences
        // view, so a detached view gets neither a request nor a callback.
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        // is_via_invite_link is the one field sent whatever the arguments, fixed at "1".
        builder.add("is_via_invite_link", "1");
        if (!TextUtils.isEmpty(inviterId))
            builder.add("inviter_id", inviterId);
        if (!TextUtils.isEmpty(inviteeId))
            builder.add("invitee_id", inviteeId);
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);

        // The subscription is converted through view.bindAutoDispose(), so it is tied to that scope.
        // view is still re-checked at the start of each callback.
        model.addGroupMember(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            // Each callback leaves early if view is null by the time the response
                            // arrives.
                            if (view == null) return;
                            view.addGroupMember(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            // Errors signalled by the Flowable land here. A reply the server marks
                            // as failed arrives through the first callback instead, where it is
                            // passed on like any other reply.
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * operate_uid and liveid are added without guards, so both arguments must be non-null, or
     * FormBody.Builder.add throws before any request leaves. Unlike most methods here, the view
     * receives only res.getData(), not the response wrapper.
     */
    public void addOperateFriend(String liveId, String operateUid) {
        if (!isViewAttached()) return;
        model.addOperateFriend(
                new FormBody.Builder()
                        .add("operate_uid", operateUid)
                        .add("liveid", liveId)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            // On success, the data is passed on. A
                            // failure shows the server's message as a toast. Loading is dismissed
                            // in both cases.
                            if (res.isSuccess()) {
                                view.addOperateFriend(res.getData());
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();

                        }
                        , throwable -> {
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Reports a comment-stage event for the signed-in user. The guard needs both the
     * MyUserInstance singleton and its user info, so a caller without user info returns silently
     * and sends nothing. uid and token are read from that user info, so getId and getToken must be
     * non-null for the builder to accept them.
     */
    @Override
    public void addSendCommentStage() {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.addSendCommentStage(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // Only a successful response reaches the view. A failed one gets no callback.
                            if (res.isSuccess()) {
                                view.addSendCommentStage(res);
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Same guards and body as addSendCommentStage, sent to addWatchLiveStage instead. A failed
     * reply is dropped without a message, and neither callback touches the loading indicator.
     */
    @Override
    public void addWatchLiveStage() {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.addWatchLiveStage(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.addWatchLiveStage(res);
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Changes follow state on an anchor. Besides the session guard, it returns on an empty uid,
     * which keeps a null anchorid out of the builder. The second argument is sent under the key
     * type. A failed reply shows its message through view.showMgs rather than a toast, and both
     * outcomes clear loading.
     */
    @Override
    public void attentAnchor(String uid, String user_id) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        if (TextUtils.isEmpty(uid)) return;
        model.attentAnchor(
                new FormBody.Builder().add("platform", "2")
                        .add("anchorid", uid)
                        .add("type", user_id)
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()){
                                view.attentAnchor(res);
                            }else{
                                view.showMgs(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Uses the same model.attentAnchor endpoint as attentAnchor with an extra notify field, but
     * reports to view.attentAnchorFollow. There is no empty check on uid here, so uid, user_id and
     * notify must all be non-null for the builder to accept them.
     */
    @Override
    public void attentAnchorFollow(String uid, String user_id,String notify) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.attentAnchor(
                new FormBody.Builder().add("platform", "2")
                        .add("anchorid", uid)
                        .add("type", user_id)
                        .add("notify", notify)
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()){
                                view.attentAnchorFollow(res);
                            }else{
                                view.showMgs(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * The session must exist before the call, yet no uid or token is put in this body. The check
     * only decides whether the request is made.
     */
    @Override
    public void attentMatch(String matchId, int sportType, String type,String subsportid) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        // matchid and type are added unconditionally. FormBody.Builder.add rejects null, so matchId
        // and type must be non-null.
        FormBody.Builder builder = new FormBody.Builder()
                .add("matchid", matchId)
                .add("type", type);
        // Holds whichever of the three model Flowables the sportType branch picks, so one compose
        // and subscribe chain serves all of them. For example, sportType 2 sends only matchid and
        // type to attentBasketballMatch, while sportType 5 also adds sub_sport_id and goes to
        // attentDJMatch.
        Flowable<QLiveBaseResponse> flowable;
        // sportType selects the endpoint. A value of 1 calls attentMatch, 2 calls
        // attentBasketballMatch, and any other value calls attentDJMatch.
        if (sportType == 1) {
            flowable = model.attentMatch(builder.build());
        } else if (sportType == 2) {
            flowable = model.attentBasketballMatch(builder.build());
        } else {
            // sub_sport_id is added only on this branch. Because add rejects null, subsportid must
            // be non-null whenever sportType is neither 1 nor 2.
            builder.add("sub_sport_id",subsportid);
            flowable = model.attentDJMatch(builder.build());
        }
        flowable.compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                // Only a successful response reaches view.attentMatch. Loading is
                                // dismissed either way.
                                view.attentMatch(res);
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Requests the packages available for an anchor. anchorid and not_only_room go in unguarded,
     * so both must be non-null. Session credentials are attached only for a logged-in visitor. A
     * guest still sends the request, just without uid and token. A failed reply is shown as a
     * toast through ToastUtils rather than through the view.
     */
    @Override
    public void availablePackage(String anchorid, String not_only_room) {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder()
                .add("anchorid", anchorid)
                .add("not_only_room", not_only_room)
                .add("platform", "2");
        // Java's && stops at the first false term, so getUserinfo is called only on a non-null
        // instance, and visitorIsLogin2 is consulted only once user info exists.
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.availablePackage(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.availablePackage(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Files a ban request for group members. The bracketed names member_list[] and images[] follow
     * the array-field convention of form encoding, yet each carries a single string value here.
     * All four fields are optional, so empty arguments still produce a request, with a smaller or
     * even empty body. The reply reaches banGroupMemberApply untested.
     */
    @Override
    public void banGroupMemberApply(String chatGroupId, String memberList, String description, String imageUrl) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(memberList))
            builder.add("member_list[]", memberList);
        if (!TextUtils.isEmpty(imageUrl))
            builder.add("images[]", imageUrl);
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);
        if (!TextUtils.isEmpty(description))
            builder.add("description", description);

        model.banGroupMemberApply(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // Every response is passed to the view, whether it succeeded or not.
                            view.banGroupMemberApply(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Sends an empty body. The reply is handed to view.checkFirstVipAward as it is, with no
     * isSuccess test and no change to loading.
     */
    @Override
    public void checkFirstVipAward() {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        model.checkFirstVipAward(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.checkFirstVipAward(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Sends a check-in request with the session credentials. appendcheckin is converted with
     * String.valueOf and sent as recheckin, so 1 becomes "1" and 0 becomes "0". The view gets the
     * reply through getCheckIn whether or not it succeeded, and loading is cleared on both paths.
     */
    @Override
    public void checkin(int appendcheckin) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.checkin(
                new FormBody.Builder().add("platform", "2")
                        .add("recheckin", String.valueOf(appendcheckin))
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getCheckIn(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Posts a group announcement. Each of the five fields is added only when non-empty, so a
     * caller can leave out the image or creator by passing null. created_by comes from the
     * argument, not from the session singleton. The reply reaches createAnnouncement untested.
     */
    @Override
    public void createAnnouncement(String chatGroupId, String title, String content, String createdBy, String imageUrl) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);

        if (!TextUtils.isEmpty(title))
            builder.add("title", title);

        if (!TextUtils.isEmpty(content))
            builder.add("content", content);

        if (!TextUtils.isEmpty(createdBy))
            builder.add("created_by", createdBy);

        if (!TextUtils.isEmpty(imageUrl))
            builder.add("images[]", imageUrl);

        model.createAnnouncement(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.createAnnouncement(res);
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Creates an order, sending payType as payment_id. An empty payType produces an empty body.
     * The reply goes to view.createOrder without a success test.
     */
    @Override
    public void createOrder(String payType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(payType))
            builder.add("payment_id", payType);

        model.createOrder(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.createOrder(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Same shape as createOrder, but payType is sent under the key id and the call goes to
     * model.createVIPOrder.
     */
    @Override
    public void createVIPOrder(String payType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(payType))
            builder.add("id", payType);

        model.createVIPOrder(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.createVIPOrder(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Only null is filtered here. An empty string still adds annoucement_id with an empty value,
     * unlike the TextUtils.isEmpty guards used elsewhere in this class. pinAnnouncement uses the
     * same key spelling.
     */
    @Override
    public void deleteAnnouncement(String announcement_id) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (announcement_id != null)
            builder.add("annoucement_id", announcement_id);
        model.deleteAnnouncement(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.deleteAnnouncement(res);
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Removes members from a group. The list is sent as a single member_list field, without the
     * bracketed suffix that banGroupMemberApply and forbidSendMessage use. Both fields are
     * optional.
     */
    @Override
    public void deleteGroupMember(String chatGroupId, String memberList) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(memberList))
            builder.add("member_list", memberList);
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);
        model.deleteGroupMember(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.deleteGroupMember(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Mutes group members. All five fields follow the empty-skip rule. muteTime is also passed
     * back to view.forbidSendMessage with the reply, so the view receives the value it asked for
     * even when an empty muteTime was left out of the body.
     */
    @Override
    public void forbidSendMessage(String chatGroupId, String memberList, String muteTime, String description, String imageUrl) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(memberList))
            builder.add("member_list[]", memberList);
        if (!TextUtils.isEmpty(imageUrl))
            builder.add("images[]", imageUrl);
        if (!TextUtils.isEmpty(description))
            builder.add("description", description);
        if (!TextUtils.isEmpty(muteTime))
            builder.add("mute_time", muteTime);
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);
        model.forbidSendMessage(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.forbidSendMessage(res, muteTime);
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * type is added without a guard and must be non-null. The same type string is echoed as the
     * first argument of view.freeVipSenderHandle, so the view gets it back together with the
     * reply.
     */
    @Override
    public void freeVipSenderHandle(String type) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.freeVipSenderHandle(builder.add("type", type).build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.freeVipSenderHandle(type, res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * id is added unguarded and must be non-null. The reply reaches getActivityDetail with no
     * success test, and loading is cleared on both paths.
     */
    @Override
    public void getActivityDetail(String id) {
        if (!isViewAttached()) return;
        model.getActivityDetail(
                new FormBody.Builder().add("id", id)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getActivityDetail(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * list_type must be non-null. The handling otherwise matches getActivityDetail: the reply is
     * untested and loading is cleared on success and on error.
     */
    @Override
    public void getActivityList(String list_type) {
        if (!isViewAttached()) return;
        model.getActivityList(
                new FormBody.Builder().add("list_type", list_type)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getActivityList(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * type is optional in the body but is still echoed to view.getAiUserStatus along with the
     * data. Loading is cleared only when the server reports failure. Neither the success callback
     * nor the error callback dismisses it here.
     */
    @Override
    public void getAiUserStatus(String type) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(type))
            builder.add("type", type);
        model.getAiUserStatus(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (!res.isSuccess()){
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.getAiUserStatus(type,res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Uses the same guest-or-user credential logic as availablePackage, with anchorid unguarded. A
     * failed reply reaches no view callback, but loading is cleared either way.
     */
    @Override
    public void getAnchorMatch(String anchorid) {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2")
                .add("anchorid", anchorid);
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.getAnchorMatch(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getAnchorMatch(res);
                            }
                            view.dismissQLiveLoading();

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * An empty chatGroupId sends an empty body. The reply goes to getAnnouncements untested, and
     * loading is left alone.
     */
    @Override
    public void getAnnouncements(String chatGroupId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);
        model.getAnnouncements(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getAnnouncements(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Fetches followed anchors twenty per page with the session credentials. Integers become
     * strings by concatenation with "", so page 3 and user_id 1 send page="3" and haslive="1". The
     * user_id argument travels as haslive, not as an id field.
     */
    @Override
    public void getAttentAnchors(int page, int user_id) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.getAttentAnchors(
                new FormBody.Builder().add("platform", "2")
                        .add("page", "" + page)
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("haslive", "" + user_id)
                        .add("size", "20")
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                // Success data goes to setAttentUser. A failure uses showMgs.
                                view.setAttentUser(res.getData());
                            } else {
                                view.showMgs(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * The body is identical to getAttentAnchors except that size is "1000" instead of "20". The
     * result goes to the same setAttentUser callback, and failures go to showMgs.
     */
    @Override
    public void getAttentAnchorsHaslive(int page, int user_id) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.getAttentAnchors(
                new FormBody.Builder().add("platform", "2")
                        .add("page", "" + page)
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("haslive", "" + user_id)
                        .add("size", "1000")
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.setAttentUser(res.getData());
                            } else {
                                view.showMgs(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Same body as getAttentAnchorsHaslive. The only difference is that success is delivered to
     * setAttentUserNo instead of setAttentUser.
     */
    @Override
    public void getAttentAnchorsNo(int page, int user_id) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.getAttentAnchors(
                new FormBody.Builder().add("platform", "2")
                        .add("page", "" + page)
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("haslive", "" + user_id)
                        .add("size", "1000")
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.setAttentUserNo(res.getData());
                            } else {
                                view.showMgs(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * user_id is skipped only when null, so an empty string is still sent. The reply reaches
     * getAttentGroupList untested.
     */
    @Override
    public void getAttentGroupList(String userId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (userId != null)
            builder.add("user_id", userId);
        model.getAttentGroupList(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getAttentGroupList(res);
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * page and size are always sent, and the date and status filters only when non-empty.
     * isrefresh never leaves the device. It and page are handed back with the data, so the view
     * knows which request the data answers. Loading is cleared only on a failed reply, not on
     * success or error.
     */
    @Override
    public void getBosArrayData(int page, boolean isrefresh, int size, String start_date, String end_date, final String is_not_start) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", "" + page)
                .add("size", "" + size);
        if (!TextUtils.isEmpty(start_date))
            builder.add("start_date", start_date);
        if (!TextUtils.isEmpty(end_date))
            builder.add("end_date", end_date);
        if (!TextUtils.isEmpty(is_not_start))
            builder.add("is_not_start", is_not_start);

        model.getBosArrayData(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (!res.isSuccess()) {
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.getBosArrayData(page, isrefresh, res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * The four flags is_hot, is_jc, is_bd and hasReport are dropped when empty or equal to "0", so
     * "0" and null produce the same body. For example, is_hot "1" adds is_hot=1, while is_hot "0"
     * adds nothing. hasReport is sent under has_report. The date and status fields follow the
     * plain empty-skip rule.
     */
    @Override
    public void getColdIndexData(int page, boolean isrefresh, int size, String start_date, String end_date,
                                 String hasReport, String is_hot, String is_jc, String is_bd, String is_not_start) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", "" + page)
                .add("size", "" + size);
        if (!TextUtils.isEmpty(is_not_start))
            builder.add("is_not_start", is_not_start);

        if (!TextUtils.isEmpty(is_hot)&&!"0".equals(is_hot))
            builder.add("is_hot", is_hot);

        if (!TextUtils.isEmpty(is_jc)&&!"0".equals(is_jc))
            builder.add("is_jc", is_jc);

        if (!TextUtils.isEmpty(is_bd)&&!"0".equals(is_bd))
            builder.add("is_bd", is_bd);

        if (!TextUtils.isEmpty(hasReport)&&!"0".equals(hasReport))
            builder.add("has_report", hasReport);


        if (!TextUtils.isEmpty(start_date))
            builder.add("start_date", start_date);
        if (!TextUtils.isEmpty(end_date))
            builder.add("end_date", end_date);


        model.getColdIndexData(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (!res.isSuccess()) {
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.getColdIndexData(page, isrefresh, res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    @Override
    public void getCouponsList() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getCouponsList(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getCouponsList(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Loads a page of matches, twenty per page, with detail=1. Each event or team filter is sent
     * only when non-empty. These keys are plural, such as football_eventids and csgo_teamids. page
     * is echoed to view.getMatchList with the reply.
     */
    @Override
    public void getDateMatch(int page, String fdate, String footballEventIds, String basketballEventIds,
                             String isfinished, final String isfc, final String ishot, String use_recommend,
                             String leagueEventIds, String kogEventIds, String csgoTeamIds, String dota2EventIds) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page",String.valueOf(page))
                .add("size","20")
                .add("detail","1");

        if(!TextUtils.isEmpty(fdate))
            builder.add("date",fdate);

        if(!TextUtils.isEmpty(dota2EventIds))
            builder.add("dota2_eventids",dota2EventIds);

        if(!TextUtils.isEmpty(csgoTeamIds))
            builder.add("csgo_teamids",csgoTeamIds);

        if(!TextUtils.isEmpty(kogEventIds))
            builder.add("kog_eventids",kogEventIds);

        if(!TextUtils.isEmpty(leagueEventIds))
            builder.add("league_eventids",leagueEventIds);

        if(!TextUtils.isEmpty(footballEventIds))
            builder.add("football_eventids",footballEventIds);

        if(!TextUtils.isEmpty(basketballEventIds))
            builder.add("basketball_eventids",basketballEventIds);

        if(!TextUtils.isEmpty(isfinished))
            builder.add("isfinished",isfinished);

        if(!TextUtils.isEmpty(isfc))
            builder.add("isfc",isfc);

        if(!TextUtils.isEmpty(ishot))
            builder.add("ishot",ishot);

        if(!TextUtils.isEmpty(use_recommend))
            builder.add("use_recommend",use_recommend);

        // isfinished selects the ordering field. "1" adds sort=time_rev, while any other value,
        // including null or empty, adds multiple_days=1. So isfinished "0" sends isfinished=0
        // together with multiple_days=1.
        if ("1".equals(isfinished))
            builder.add("sort", "time_rev");
        else
            builder.add("multiple_days","1");

        model.getDateMatch(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getMatchList(res,page);
                            } else {
                                // A failed reply is reported through onQLiveErrorCathed with a
                                // null throwable, so that view handler must accept null.
                                view.onQLiveErrorCathed(null);
                            }
                           view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Same body shape and failure handling as getBosArrayData: optional dates and is_not_start,
     * page and isrefresh echoed, and loading cleared only on a failed reply.
     */
    @Override
    public void getDiffMatchData(int page, boolean isrefresh, int size, String start_date, String end_date, String is_not_start) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page","" + page)
                .add("size","" + size);

        if(!TextUtils.isEmpty(start_date))
            builder.add("start_date",start_date);
        if(!TextUtils.isEmpty(end_date))
            builder.add("end_date",end_date);

        if(!TextUtils.isEmpty(is_not_start))
            builder.add("is_not_start",is_not_start);

        model.getDiffMatchData(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (!res.isSuccess()){
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.getDiffMatchData(page,isrefresh,res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Three optional fields: matchId as match_id, boxNum as box_num and subSportId as
     * sub_sport_id. The reply is passed to getEsportsMatch untested.
     */
    @Override
    public void getEsportsMatch(String matchId, String boxNum, String subSportId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(matchId))
            builder.add("match_id", matchId);
        if(!TextUtils.isEmpty(boxNum))
            builder.add("box_num", boxNum);
        if (!TextUtils.isEmpty(subSportId))
            builder.add("sub_sport_id", subSportId);



        model.getEsportsMatch(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getEsportsMatch(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Fetches followers, twenty per page, with the session credentials. Success goes to
     * setAttentUser, the same callback that getAttentAnchors uses, and failure goes to showMgs.
     */
    @Override
    public void getFans(int page) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.getFans(
                new FormBody.Builder().add("platform", "2")
                        .add("page", "" + page)
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("size", "20")
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.setAttentUser(res.getData());
                            } else {
                                view.showMgs(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Empty body. The reply goes to getFirstVipAward untested.
     */
    @Override
    public void getFirstVipAward() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getFirstVipAward(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getFirstVipAward(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * user_id is passed to model.getAttentMatchlist as a separate argument rather than inside the
     * body. size is used as given and typeid is sent as isfinished, so both must be non-null
     * strings.
     */
    @Override
    public void getFllowAttentMatchlist(int page, String size, int user_id, String typeid) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.getAttentMatchlist(
                new FormBody.Builder()
                        .add("page", String.valueOf(page))
                        .add("platform", "2")
                        .add("uid",MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token",MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("size",size)
                        .add("isfinished",typeid)
                        .build()
                ,user_id).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()){
                                // Only success reaches the view. Loading is dismissed either way.
                                view.getFllowMatchList(res.getData());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable ->{
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * chatGroupId is sent as group_id rather than chat_group_id, and memberList is sent as role.
     * Both are optional.
     */
    @Override
    public void getGroupInfo(String chatGroupId, String memberList) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("group_id", chatGroupId);
        if (!TextUtils.isEmpty(memberList))
            builder.add("role", memberList);

        model.getGroupInfo(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getGroupInfo(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Only the fixed platform field is sent. The reply is passed untested, and loading is cleared
     * on both paths.
     */
    @Override
    public void getHomePopAd() {
        if (!isViewAttached()) return;
        model.getHomePopAd(
                new FormBody.Builder().add("platform", "2")
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getHomePopAd(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * The inviteType integer is sent as amount, so 2 becomes "2". Credentials are added only for a
     * logged-in visitor, and a failed reply only clears loading.
     */
    @Override
    public void getInviteFriendAward(int inviteType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("amount", String.valueOf(inviteType))
                .add("platform","2");
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.getInviteFriendAward(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getInviteFriendAward(res);
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * anchorid is concatenated with "", so a null value becomes the text "null" instead of
     * throwing in add. The progress dialog opens only after the body is built, just before the
     * request.
     */
    @Override
    public void getLiveByAnchor(String anchorid) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2")
                .add("anchorid", "" + anchorid);

        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }

        view.showQLivePrgDlg();
        model.getLiveByAnchor(builder.build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // status 0: the anchor is live, 1: show the anchor's personal page
                            switch (res.getStatus()) {
                                case 1:
                                    // This case hands back the anchorid argument rather than the
                                    // reply.
                                    view.getLiveByAnchorPerson(anchorid);
                                    break;

                                case 0:
                                    view.getLiveByAnchorLive(res);
                                    break;
                            }
                            // Any status other than 0 or 1 matches no case, so the view gets no
                            // result callback, only this dismissal.
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * liveid is added unguarded and must be non-null. Neither callback touches loading.
     */
    public void getLiveChat(String liveid) {
        if (!isViewAttached()) return;
        model.getLiveChat(
                new FormBody.Builder().add("liveid", liveid)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            // Only a null response is skipped. The data is handed over
                            // without an isSuccess test.
                            if (view != null && res != null) {
                                view.setLiveChat(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Same optional filters as getBosArrayData, but there is no isrefresh. Only page is echoed
     * with the data, and loading is cleared only on a failed reply.
     */
    @Override
    public void getMarginAnylyzeData(int page, int size, String start_date, String end_date, String is_not_start) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", "" + page)
                .add("size", "" + size);
        if (!TextUtils.isEmpty(start_date))
            builder.add("start_date", start_date);
        if (!TextUtils.isEmpty(end_date))
            builder.add("end_date", end_date);
        if (!TextUtils.isEmpty(is_not_start))
            builder.add("is_not_start", is_not_start);

        model.getMarginAnylyzeData(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (!res.isSuccess()) {
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.getMarginAnylyzeData(page, res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * android_filter=1 is added on every call, whether or not a userId is given. The reply reaches
     * getMasterDetailed untested.
     */
    @Override
    public void getMasterDetailed(String userId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(userId))
            builder.add("user_id", userId);
        builder.add("android_filter","1");
        model.getMasterDetailed(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMasterDetailed(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * The optional user, match type and cutoff fields come first. Then come the fixed
     * android_filter and the page and size, taken from page and pageSize by concatenation.
     */
    @Override
    public void getMasterPushOrders(int page, int pageSize, String userId, String matchType, String beforeDateTime,String userScroe) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(userId))
            builder.add("user_id", userId);
        if (!TextUtils.isEmpty(matchType))
            builder.add("match_type", matchType);
        if (!TextUtils.isEmpty(beforeDateTime))
            builder.add("before_datetime", beforeDateTime);

        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + pageSize);

        model.getMasterPushOrders(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMasterPushOrders(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Picks the detail endpoint by type, the same way attentMatch does by sportType: 1 calls
     * getMatchInfo, 2 calls getBasketballMatchInfo, and any other value calls getEsportsMatchInfo
     * with sub_sport_id added. matchid must be non-null, and so must subsportid on the third
     * branch. Only success reaches setMatchInfo, and loading is cleared either way.
     */
    @Override
    public void getMatchInfo(String matchid, int type, String subsportid) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("matchid", matchid);
        Flowable<QLiveBaseResponse<QLiveMatchList>> flo;
        if (type == 1) {
            flo = model.getMatchInfo(builder.build());
        } else if (type == 2) {
            flo = model.getBasketballMatchInfo(builder.build());
        } else {
            builder.add("sub_sport_id",subsportid);
            flo = model.getEsportsMatchInfo(builder.build());
        }
        flo.compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()){
                                view.setMatchInfo(res.getData());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * userId goes as user_id and memberList as chat_group_id. Both are optional, and the reply is
     * passed untested.
     */
    @Override
    public void getMemberInfo(String userId, String memberList) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(userId))
            builder.add("user_id", userId);
        if (!TextUtils.isEmpty(memberList))
            builder.add("chat_group_id", memberList);

        model.getMemberInfo(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMemberInfo(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * id is unguarded and must be non-null. The progress dialog opens before the request and is
     * cleared on every outcome. A failure shows the server message as a toast.
     */
    @Override
    public void getMoneyProfitDetail(String id) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", id);

        view.showQLivePrgDlg();
        model.getMoneyProfitDetail(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getMoneyProfitDetail(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * A non-empty consume adds three fields together. For example, consume "4" with page 2 sends
     * size=20, page=2, consume_type=4, type=1 and filter_trano=true. A null consume sends only
     * size and page.
     */
    @Override
    public void getMoneyProfitList(String consume, int page) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("size", "20")
                .add("page", "" + page);

        if (!TextUtils.isEmpty(consume)) {
            builder.add("consume_type", consume);
            builder.add("type", "1");
            builder.add("filter_trano", "true");
        }

        view.showQLivePrgDlg();
        model.getMoneyProfitList(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getMoneyProfitList(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * tranType is sent as operation_type. page and size are concatenated into strings, and the
     * reply is passed untested.
     */
    @Override
    public void getMonthlyRanking(int page, int size, int tranType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("operation_type", "" + tranType);
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getMonthlyRanking(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMonthlyRanking(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply goes to getMonthlyRankingPreview untested.
     */
    @Override
    public void getMonthlyRankingPreview() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getMonthlyRankingPreview(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMonthlyRankingPreview(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * The body is empty. useType is not sent and is only echoed to getMyFreeClaims together with
     * the reply.
     */
    @Override
    public void getMyFreeClaims(String useType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getMyFreeClaims(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMyFreeClaims(useType,res);
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * match_type is optional, while android_filter, page and size are sent on every call.
     */
    @Override
    public void getMyPurchasedPlans(int page, int size, String matchType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(matchType))
            builder.add("match_type", matchType);
        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getMyPurchasedPlans(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMyPurchasedPlans(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Sends only the fixed android_filter plus page and size. The reply reaches
     * getMySubscribedMasters untested.
     */
    @Override
    public void getMySubscribedMasters(int page, int size) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getMySubscribedMasters(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getMySubscribedMasters(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * newsId is sent as id and newsType as fr. Both are unguarded and must be non-null.
     * Credentials are added only for a logged-in visitor.
     */
    @Override
    public void getNews(String newsId, String newsType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("id", newsId)
                .add("fr", newsType)
                .add("platform", "2");
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.getNews(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // Only a successful response reaches the view. Nothing dismisses loading
                            // here.
                            if (res.isSuccess())
                                view.getNews(res);
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply is passed untested, and loading is cleared on both paths.
     */
    @Override
    public void getNoMatchLiveList() {
        if (!isViewAttached()) return;
        model.getNoMatchLiveList(
                new FormBody.Builder()
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getNoMatchLiveList(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Fetches notifications ten per page, with pageno sent as page. Only success reaches
     * getNotifyMsg, and loading is cleared either way.
     */
    @Override
    public void getNotifyMsg(int pageno) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("size", "10")
                .add("page", String.valueOf(pageno))
                .add("platform", "2");
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.getNotifyMsg(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getNotifyMsg(res);
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * The session check runs before the progress dialog, so a missing session returns without
     * showing it. onlineType is sent as amount and must be non-null. A failed reply shows a toast,
     * and loading is cleared on every outcome.
     */
    @Override
    public void getOnlineAward(String onlineType) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;

        view.showQLivePrgDlg();
        model.getOnlineAward(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("amount", onlineType)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getOnlineAward(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * For a logged-in visitor, only the uid from getProfile().getUid() is added, without a token.
     * The methods above instead send getId() and getToken(). The profile itself is null-checked
     * before that read.
     */
    @Override
    public void getPersonalAnchorInfo(String userid) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2")
                .add("anchorid", userid);
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().getUserinfo().getProfile() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getProfile().getUid());
        }
        model.getPersonalAnchorInfo(builder.build()

        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // The data is handed over without an isSuccess test.
                            view.setPersonalAnchorInfo(res.getData());
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * sportId is sent as sport_id and also echoed to getPersonalInfo, so the view gets it back
     * with the reply.
     */
    @Override
    public void getPersonalInfo(int page, int size, int sportId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("sport_id",""+sportId);
        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getPersonalInfo(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getPersonalInfo(sportId,res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * match_id is optional, and android_filter, page and size are sent each time.
     */
    @Override
    public void getPlansByMatch(int page, int size, String matchId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(matchId))
            builder.add("match_id", matchId);
        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getPlansByMatch(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getPlansByMatch(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply is passed untested, and loading is cleared on both paths.
     */
    @Override
    public void getPlatformCustomerServices() {
        if (!isViewAttached()) return;
        model.getPlatformCustomerServices(new FormBody.Builder().build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getPlatformCustomerServices(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Requests popup coupons twenty per page. The reply goes to getPopupCoupons untested.
     */
    @Override
    public void getPopupCoupons(int page) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", "" + page);
        builder.add("size", "20");
        model.getPopupCoupons(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getPopupCoupons(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * The gate is visitorIsLogin2, not a null check on getUserinfo, and the body then reads
     * getUserinfo().getId() and getToken() directly. The progress dialog opens only after the gate
     * passes.
     */
    @Override
    public void getProfitConsumeType() {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || !MyUserInstance.getInstance().visitorIsLogin2())
            return;

        view.showQLivePrgDlg();
        model.getProfitConsumeType(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getProfitConsumeType(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Same gate and dialog order as getProfitConsumeType. type is sent as consume_type and must be
     * non-null, and the page size is twenty.
     */
    @Override
    public void getProfitList(String type, int page) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || !MyUserInstance.getInstance().visitorIsLogin2())
            return;

        view.showQLivePrgDlg();
        model.getProfitList(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("consume_type", type)
                        .add("size", "20")
                        .add("page", "" + page)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getProfitList(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * All nine fields are added unconditionally, so every string argument, including page, must be
     * non-null. isRefresh is echoed with the reply to getQuizList. The dialog opens before the
     * request.
     */
    public void getQuizList(final String sportid, String matchid, String excludematchid, String page,
                            final boolean isRefresh, String isFinished, String category, String categoryid) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2")
                .add("sport_id", sportid)
                .add("match_id", matchid)
                .add("exclude_match_id", excludematchid)
                .add("is_finished", isFinished)
                .add("category", category)
                .add("category_id", categoryid)
                .add("page", page)
                .add("size", "20");
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }

        view.showQLivePrgDlg();
        model.getQuizList(builder.build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getQuizList(res, isRefresh);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * The progress dialog opens before the body is built. Only isfinished 3 adds isfinished=1. Any
     * other value, such as 1 or 2, leaves the field out.
     */
    @Override
    public void getRaceSubTab(int sportId,  int isfinished,final String type) {
        if (!isViewAttached()) return;
        view.showQLivePrgDlg();
        FormBody.Builder builder=new FormBody.Builder()
                .add("taghandle", "1")
                .add("sport_id",String.valueOf(sportId));
        if(isfinished==3){
            builder.add("isfinished", "1");
        }
        model.getRaceSubTab(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            // Unlike most methods here, loading is cleared first, and the reply is
                            // then tested for null as well as for failure.
                            if (view != null) {
                                view.dismissQLiveLoading();
                                if (res==null||!res.isSuccess())return;
                                    view.getRaceSubTab(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Sends platform plus credentials for a logged-in visitor. Only the data of a successful reply
     * reaches getRaceTag.
     */
    @Override
    public void getRaceTag() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2");
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }

        model.getRaceTag(
                builder.build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                // Loading is dismissed in both cases.
                                view.getRaceTag(res.getData());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * showhome is sent as sport_id when non-empty, next to page and a fixed size of 1000.
     */
    @Override
    public void getRealLives(String showhome, String typeid, String pics, String liveid, int page) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("page", "" + page)
                .add("size", "1000");
        if (!TextUtils.isEmpty(showhome))
            builder.add("sport_id", showhome);

        model.getRealLives(builder.build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                // Only success reaches the view. Loading is dismissed either way.
                                view.getRealLives(res);
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Counts recent matches for the given event filters. These keys are singular, such as
     * football_eventid, unlike the plural keys in getDateMatch. The dialog opens before the body
     * is built.
     */
    public void getRecentMatchCount(String footballEventId, String basketballEventId, String leagueEventId,
                                    String kogEventId, String csgoEventId, String dota2EventId, String isFc,
                                    final int getCount) {
        if (!isViewAttached()) return;
        view.showQLivePrgDlg();
        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(dota2EventId))
            builder.add("dota2_eventid",dota2EventId);
        if(!TextUtils.isEmpty(csgoEventId))
            builder.add("csgo_eventid",csgoEventId);
        if(!TextUtils.isEmpty(kogEventId))
            builder.add("kog_eventid",kogEventId);
        if(!TextUtils.isEmpty(leagueEventId))
            builder.add("league_eventid",leagueEventId);
        if(!TextUtils.isEmpty(footballEventId))
            builder.add("football_eventid",footballEventId);
        if(!TextUtils.isEmpty(basketballEventId))
            builder.add("basketball_eventid",basketballEventId);
        if(!TextUtils.isEmpty(isFc))
            builder.add("isfc",isFc);
        // Without braces, the if governs only the next statement. getCount 3 adds isfinished=1,
        // the same convention as in getRaceSubTab, and other values leave it out.
        if(getCount==3)
        builder.add("isfinished","1");
        model.getRecentMatchCount(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view != null) {
                                view.dismissQLiveLoading();
                                // Loading is already dismissed at this point. A null or failed
                                // response stops here.
                                if (res==null||!res.isSuccess())return;
                                view.getRecentMatchCount(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Empty body. The reply goes to getRecommendExpert untested.
     */
    @Override
    public void getRecommendExpert() {
        if (!isViewAttached()) return;
        model.getRecommendExpert(
                new FormBody.Builder().build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getRecommendExpert(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply goes to getRedformAppAd untested.
     */
    @Override
    public void getRedformAppAd() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getRedformAppAd(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getRedformAppAd(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * match_type and is_hot are dropped only when empty. Unlike getColdIndexData, an is_hot of "0"
     * is still sent here.
     */
    @Override
    public void getRedformMatchs(int page, int size, String matchType, String isHot) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(matchType))
            builder.add("match_type", matchType);
        if (!TextUtils.isEmpty(isHot))
            builder.add("is_hot", isHot);
        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getRedformMatchs(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getRedformMatchs(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * planId is sent as id when non-empty, and android_filter is fixed at "1".
     */
    @Override
    public void getRedformPlanDetail(String planId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(planId))
            builder.add("id", planId);
        builder.add("android_filter", "1");

        model.getRedformPlanDetail(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getRedformPlanDetail(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * status, matchType and orderby are optional, with orderby sent as order_by. android_filter,
     * page and size are sent on every call.
     */
    @Override
    public void getRedformPlans(int page, int size, String status, String matchType, String orderby) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(status))
            builder.add("status", status);
        if (!TextUtils.isEmpty(matchType))
            builder.add("match_type", matchType);
        if (!TextUtils.isEmpty(orderby))
            builder.add("order_by", orderby);
        builder.add("android_filter", "1");
        builder.add("page", "" + page);
        builder.add("size", "" + size);

        model.getRedformPlans(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getRedformPlans(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Same gate and dialog order as getProfitConsumeType. onlineType is sent as amount and must be
     * non-null, and a failure shows a toast.
     */
    @Override
    public void getShareMessageAward(String onlineType) {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || !MyUserInstance.getInstance().visitorIsLogin2())
            return;
        view.showQLivePrgDlg();
        model.getShareMessageAward(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .add("amount", onlineType)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getShareMessageAward(res);
                            } else {
                                ToastUtils.showT(res.getMsg());
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Sends platform plus credentials for a logged-in visitor. Only success reaches getTaskInfo,
     * and loading is cleared either way.
     */
    @Override
    public void getTaskInfo() {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder()
                .add("platform", "2");
        if (MyUserInstance.getInstance() != null
                && MyUserInstance.getInstance().getUserinfo() != null
                && MyUserInstance.getInstance().visitorIsLogin2()) {
            builder.add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                    .add("token", MyUserInstance.getInstance().getUserinfo().getToken());
        }
        model.getTaskInfo(builder.build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (res.isSuccess()) {
                                view.getTaskInfo(res);
                            }
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * Builds the date list for the picker off the main thread and hands it to the view on the Android
     * main thread. It is subscribed directly rather than through bindAutoDispose, so the null
     * check on view in onNext is the only guard before delivery.
     */
    public void getTimeData() {
        // The emitter body runs on an io thread, and the finished list is observed on the Android
        // main thread.
        Observable.create((ObservableEmitter<ArrayList<QLiveSearchTimeBean>> emitter) -> {
            ArrayList<QLiveSearchTimeBean> timeList = new ArrayList<>();
            // Both formats are created inside the lambda, so each call has its own
            // SimpleDateFormat instances rather than sharing them across threads. They use the
            // default locale and time zone.
            DateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat MMdd = new SimpleDateFormat("MM-dd");

            // calendar and currentTime both start at the current moment. ccalendarTime is the
            // cursor that the loop moves backwards.
            Calendar calendar = Calendar.getInstance();
            Date currentTime = new Date();
            Date ccalendarTime = calendar.getTime();

            String currentTimeStr;
            String calendarTimeStr;

            currentTimeStr = yyyyMMdd.format(currentTime);
            // The first entry carries today's yyyy-MM-dd date with a fixed label and true as its
            // last argument. Every later entry passes false.
            timeList.add(new QLiveSearchTimeBean("今天", currentTimeStr, 0, true));

            // the 29 days before today
            for (int i = 1; i < 30; i++
            ) {
                // Re-seeding from the previous step and subtracting one day makes pass i hold
                // today minus i days. Calendar.add rolls over month and year boundaries. With i
                // running from 1 to 29, the list ends with 30 entries: today first and the oldest
                // last.
                calendar.setTime(ccalendarTime);
                calendar.add(Calendar.DATE, -1);
                ccalendarTime = calendar.getTime();

                // Each earlier entry pairs a short MM-dd label with the full yyyy-MM-dd value,
                // both taken from the same instant.
                calendarTimeStr = MMdd.format(ccalendarTime);
                currentTimeStr = yyyyMMdd.format(ccalendarTime);

                timeList.add(new QLiveSearchTimeBean(calendarTimeStr, currentTimeStr, 0, false));
            }

            // Exactly one list is emitted, then the stream completes.
            emitter.onNext(timeList);
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<QLiveSearchTimeBean>>() {
                    // The Disposable is not stored, so nothing here can cancel the subscription.
                    // It ends on its own after onComplete.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<QLiveSearchTimeBean> timeBeanArrayList) {
                        if (view == null) return;
                        view.getTimeData(timeBeanArrayList);
                    }

                    // Errors are ignored, and the view gets no callback if building the list
                    // fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loading is cleared before the success test, so the indicator goes away even when a failed
     * reply leaves setUserInfo uncalled.
     */
    @Override
    public void getUserInfo() {
        if (!isViewAttached()) return;
        if (MyUserInstance.getInstance() == null
                || MyUserInstance.getInstance().getUserinfo() == null)
            return;
        model.getUserInfo(
                new FormBody.Builder().add("platform", "2")
                        .add("uid", MyUserInstance.getInstance().getUserinfo().getId())
                        .add("token", MyUserInstance.getInstance().getUserinfo().getToken())
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.dismissQLiveLoading();
                            if (res.isSuccess()) {
                                // Only success reaches setUserInfo.
                                view.setUserInfo(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * user_id is sent under the key id, and only a null value is filtered out.
     */
    @Override
    public void getUserPrivileges(String user_id) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (user_id != null)
            builder.add("id", user_id);
        model.getUserPrivileges(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getUserPrivileges(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply goes to getUserThirdPrivateAgent untested.
     */
    @Override
    public void getUserThirdPrivateAgent() {
        if (!isViewAttached()) return;
        model.getUserThirdPrivateAgent(new FormBody.Builder()
                .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getUserThirdPrivateAgent(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * user_id is skipped only when null, so an empty string is still sent as user_id.
     */
    @Override
    public void getVipAdminInfo(String user_id) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (user_id != null)
            builder.add("user_id", user_id);
        model.getVipAdminInfo(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getVipAdminInfo(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply goes to getVipModelList untested.
     */
    @Override
    public void getVipModelList() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getVipModelList(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.getVipModelList(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    @Override
    public void getaimodelist() {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        model.getaimodelist(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // A failure only dismisses loading. On success, the data is handed
                            // over.
                            if (!res.isSuccess()){
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.getaimodelist(res.getData());

                        }
                        , throwable -> {
                            // Unlike the failure branch above, this error path does not clear
                            // loading.
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * inviter, invitees and chatGroupId are each optional. The reply reaches inviteGroupMember
     * untested.
     */
    @Override
    public void inviteGroupMember(String chatGroupId, String invitees, String inviter) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(inviter))
            builder.add("inviter", inviter);
        if (!TextUtils.isEmpty(invitees))
            builder.add("invitees", invitees);
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);
        model.inviteGroupMember(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.inviteGroupMember(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * The group id is sent as group_id, the same key getGroupInfo uses, not chat_group_id. Name,
     * introduction and avatar are each optional.
     */
    @Override
    public void modifyGroupBaseInfo(String chatGroupId, String name, String introduction, String avatar) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("group_id", chatGroupId);
        if (!TextUtils.isEmpty(name))
            builder.add("name", name);
        if (!TextUtils.isEmpty(introduction))
            builder.add("introduction", introduction);
        if (!TextUtils.isEmpty(avatar))
            builder.add("avatar", avatar);
        model.modifyGroupBaseInfo(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.modifyGroupBaseInfo(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * left_top is sent as action. Both fields are filtered only for null, so empty strings still
     * go out.
     */
    @Override
    public void pinAnnouncement(String announcement_id, String left_top) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (announcement_id != null)
            builder.add("annoucement_id", announcement_id);
        if (left_top != null)
            builder.add("action", left_top);

        model.pinAnnouncement(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.pinAnnouncement(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Buys a plan. For example, payment_id "0" with price "9.9" sends price=0 and
     * payment_method=0, while payment_id "2" with an empty price sends payment_method=2 and no
     * price field. plan_id is optional, and android_filter is fixed.
     */
    @Override
    public void purchasePlan(String itemId, String price, String payment_id) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(itemId))
            builder.add("plan_id", itemId);

        // TextUtils.equals accepts null, so a null payment_id simply fails this test and falls to
        // the price check.
        if (TextUtils.equals("0",payment_id)){
            builder.add("price", "0");
        }else if (!TextUtils.isEmpty(price))
            builder.add("price", price);
        if (!TextUtils.isEmpty(payment_id))
            builder.add("payment_method", payment_id);

        builder.add("android_filter", "1");

        model.purchasePlan(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.purchasePlan(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Both fields are filtered only for null. teamid is sent as chat_group_id.
     */
    @Override
    public void quitGroup(String userId, String teamid) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (userId != null)
            builder.add("user_id", userId);
        if (teamid != null)
            builder.add("chat_group_id", teamid);
        model.quitGroup(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.quitGroup(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    @Override
    public void searchAImodelIndex() {
        if (!isViewAttached()) return;
         // The body is empty. The error path below, unlike the failure branch, does not clear
         // loading.
         FormBody.Builder builder = new FormBody.Builder();

        model.searchAImodelIndex(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            // A failure only dismisses loading. On success, the data is handed
                            // over.
                            if (!res.isSuccess()){
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.searchAImodelIndex(res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * keyword is unguarded and must be non-null. Loading is cleared on every outcome.
     */
    @Override
    public void searchAllMatchScore(String keyword) {
        if (!isViewAttached()) return;
        model.searchAllMatchScore(
                new FormBody.Builder()
                        .add("keyword", keyword)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view != null) {
                                view.dismissQLiveLoading();
                                // Loading closes first. A null or failed response then returns
                                // without a callback.
                                if (res==null||!res.isSuccess())return;
                                view.searchAllMatchScore(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * leagueId is sent under the key keyword, twenty per page, and must be non-null.
     */
    @Override
    public void searchLeagueMatchScore(int page, String leagueId) {
        if (!isViewAttached()) return;
        model.searchLeagueMatchScore(
                new FormBody.Builder()
                        .add("keyword", leagueId)
                        .add("page", String.valueOf(page))
                        .add("size", "20")
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view != null) {
                                view.dismissQLiveLoading();
                                if (res==null||!res.isSuccess())return;
                                view.searchLeagueMatchScore(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * No form body is built, because this model method takes no arguments. Loading is cleared only
     * on a failed reply, not on success or error.
     */
    @Override
    public void searchMarginTournamentRank() {
        if (!isViewAttached()) return;

        model.searchMarginTournamentRank()
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            if (!res.isSuccess()){
                                view.dismissQLiveLoading();
                                return;
                            }
                            view.searchMarginTournamentRank(res.getData());

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * consumeType is sent as event_id and type as team_id. These, along with keyword, are
     * unguarded and must be non-null.
     */
    @Override
    public void searchMatchScore(int page, String keyword, int sportId, String consumeType,
                                 String type, String swap) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder()
                .add("keyword", keyword)
                .add("sport_id", String.valueOf(sportId))
                .add("event_id", consumeType)
                .add("team_id", type)
                .add("page", String.valueOf(page))
                .add("size", "20");
        // Any non-empty swap adds isfinished=1, and the content of swap itself is not sent.
        if (!TextUtils.isEmpty(swap)){
            builder.add("isfinished", "1");
        }
        model.searchMatchScore(builder.build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view != null) {
                                view.dismissQLiveLoading();
                                if (res==null||!res.isSuccess())return;
                                view.searchMatchScore(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * teamId is sent under the key keyword, twenty per page, and must be non-null.
     */
    @Override
    public void searchTeamScore(int page, String teamId) {
        if (!isViewAttached()) return;
        model.searchTeamScore(
                new FormBody.Builder()
                        .add("keyword", teamId)
                        .add("page", String.valueOf(page))
                        .add("size", "20")
                        .build()

        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view != null) {
                                view.dismissQLiveLoading();
                                if (res==null||!res.isSuccess())return;
                                view.searchTeamScore(res.getData());
                            }
                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

    /**
     * An empty keyword produces an empty body. The reply goes to searchUser untested.
     */
    @Override
    public void searchUser(String keyword) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(keyword))
            builder.add("keyword", keyword);

        model.searchUser(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.searchUser(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * masterId is sent as master_user_id when non-empty. The reply is passed untested.
     */
    @Override
    public void subscribeMaster(String masterId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(masterId))
            builder.add("master_user_id", masterId);
        model.subscribeMaster(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.subscribeMaster(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * chatGroupId is sent as chat_group_id when non-empty, and the reply is passed untested.
     */
    @Override
    public void updateGroupMemberRole(String chatGroupId) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(chatGroupId))
            builder.add("chat_group_id", chatGroupId);
        model.updateGroupMemberRole(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.updateGroupMemberRole(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * contextId is sent as group_id when non-empty. The messageType integer is always sent as
     * limit by concatenation, so 5 becomes "5".
     */
    @Override
    public void updateMessageFreqLimit(String contextId, int messageType) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(contextId))
            builder.add("group_id", contextId);
        builder.add("limit", "" + messageType);
        model.updateMessageFreqLimit(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.updateMessageFreqLimit(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * Empty body. The reply goes to updateThirdMember untested.
     */
    @Override
    public void updateThirdMember() {
        if (!isViewAttached()) return;

        FormBody.Builder builder = new FormBody.Builder();
        model.updateThirdMember(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.updateThirdMember(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * The long seconds value is turned into text by concatenation, so 90 becomes "90". The field
     * is sent on every call.
     */
    @Override
    public void updateVideoWatchTime(long seconds) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("watch_seconds", "" + seconds);
        model.updateVideoWatchTime(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.updateVideoWatchTime(res);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * couponid is sent as coupon_id when non-empty. pos is echoed to useCoupon with the reply.
     */
    @Override
    public void useCoupon(String couponid, int pos) {
        if (!isViewAttached()) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(couponid))
            builder.add("coupon_id", couponid);
        model.useCoupon(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            if (view == null) return;
                            view.useCoupon(res, pos);

                        }
                        , throwable -> {
                            if (view == null) return;
                            view.onQLiveErrorCathed(throwable);
                        }
                );
    }

    /**
     * eventid is sent as match_id and team1 as vote_item. All three arguments are unguarded and
     * must be non-null. Both callbacks clear loading after calling the view.
     */
    public void votRaceTeam(String sportid, String eventid, String team1) {
        if (!isViewAttached()) return;
        model.votRaceTeam(
                new FormBody.Builder()
                        .add("sport_id", sportid)
                        .add("match_id", eventid)
                        .add("vote_item", team1)
                        .build()
        ).compose(QLiveRxScheduler.Flo_io_main())
                .to(view.bindAutoDispose())
                .subscribe(res -> {
                            view.votRaceTeam(res);
                            view.dismissQLiveLoading();
                        }
                        , throwable -> {
                            view.onQLiveErrorCathed(throwable);
                            view.dismissQLiveLoading();
                        }
                );
    }

}
