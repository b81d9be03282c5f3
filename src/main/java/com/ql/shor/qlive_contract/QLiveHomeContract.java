/*
 * Declares the three sides of the home feature's model-view-presenter split and holds no logic. A
 * screen calls a Presenter method with plain values, a Model method returns one Flowable of
 * QLiveBaseResponse per request, and each answer reaches the screen through a View callback. Names
 * do not always match across the three sides: the check-in answer arrives as getCheckIn, the date
 * match list as getMatchList, and the user's data as setUserInfo. Some callbacks take the whole
 * response and others only its data, and several also take back a value that the Presenter method
 * was given, such as page, pos or type.
 */
package com.ql.shor.qlive_contract;

import com.ql.lib.base.QLiveBaseView;
import com.ql.lib.model.GroupAnnounce;
import com.ql.lib.model.GroupInfoData;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_model.qlive_entity.AdSenderHandleData;
import com.ql.shor.qlive_model.qlive_entity.AttendGroup;
import com.ql.shor.qlive_model.qlive_entity.Enquity;
import com.ql.shor.qlive_model.qlive_entity.FreeClaimsData;
import com.ql.shor.qlive_model.qlive_entity.GroupMemberInfoData;
import com.ql.shor.qlive_model.qlive_entity.MasterDetail;
import com.ql.shor.qlive_model.qlive_entity.MasterInfo;
import com.ql.shor.qlive_model.qlive_entity.MaterMatchData;
import com.ql.shor.qlive_model.qlive_entity.MoneyProfit;
import com.ql.shor.qlive_model.qlive_entity.MoneyProfitDetail;
import com.ql.shor.qlive_model.qlive_entity.MonthlyRankAvatar;
import com.ql.shor.qlive_model.qlive_entity.MonthlyRankData;
import com.ql.shor.qlive_model.qlive_entity.MyPurchasePlan;
import com.ql.shor.qlive_model.qlive_entity.NewAds;
import com.ql.shor.qlive_model.qlive_entity.NewAdsData;
import com.ql.shor.qlive_model.qlive_entity.PSimAICreateResult;
import com.ql.shor.qlive_model.qlive_entity.PSimAIMarginLeague;
import com.ql.shor.qlive_model.qlive_entity.PSimAIModelPac;
import com.ql.shor.qlive_model.qlive_entity.PSimAIUserStatus;
import com.ql.shor.qlive_model.qlive_entity.PSimAiHomeData;
import com.ql.shor.qlive_model.qlive_entity.PSimCheckVipAwardResult;
import com.ql.shor.qlive_model.qlive_entity.PSimColdMatchData;
import com.ql.shor.qlive_model.qlive_entity.PSimDiffMatchData;
import com.ql.shor.qlive_model.qlive_entity.PSimMarginMatchData;
import com.ql.shor.qlive_model.qlive_entity.PSimSBRangeHitData;
import com.ql.shor.qlive_model.qlive_entity.PlatformCustomer;
import com.ql.shor.qlive_model.qlive_entity.PopEnquityData;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;
import com.ql.shor.qlive_model.qlive_entity.QLiveAnchorMatch;
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveEMatch;
import com.ql.shor.qlive_model.qlive_entity.QLiveHomeAd;
import com.ql.shor.qlive_model.qlive_entity.QLiveLeagueMatchBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchVot;
import com.ql.shor.qlive_model.qlive_entity.QLiveNews;
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyPageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLivePersonalAnchorInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveProfit;
import com.ql.shor.qlive_model.qlive_entity.QLiveProfitConsumeType;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuizList;
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceSubTabBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceTagBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveRealLives;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchAllMatchScoreBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchTimeBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchScoreList;
import com.ql.shor.qlive_model.qlive_entity.QLiveTaskInfo;
import com.ql.shor.qlive_model.qlive_entity.RecommendExpert;
import com.ql.shor.qlive_model.qlive_entity.RedFormMatch;
import com.ql.shor.qlive_model.qlive_entity.RedFormPlanDetail;
import com.ql.shor.qlive_model.qlive_entity.RedFormPlans;
import com.ql.shor.qlive_model.qlive_entity.RedforAdsBundle;
import com.ql.shor.qlive_model.qlive_entity.ThirdMemberData;
import com.ql.shor.qlive_model.qlive_entity.ThirdPrivateAgent;
import com.ql.shor.qlive_model.qlive_entity.VideoWatchTime;
import com.ql.shor.qlive_net.QLiveTaskCheck;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Home contract: the main shell, scores, follows, experts and plans, groups, AI and VIP, tasks and
 * wallet. QLiveHomeModel implements the Model, QLiveHomePresenter the Presenter, and every screen
 * that shows home data implements the View.
 */
public interface QLiveHomeContract {

    /**
     * One Flowable per request; the requests are form posts built by the presenter.
     */
    interface Model {
        /**
         * The View side receives this result as setUserInfo, with the data alone rather than the
         * response; Presenter.getUserInfo takes no arguments.
         */
        Flowable<QLiveBaseResponse<QLiveUserRegist>> getUserInfo(FormBody body);
        Flowable<QLiveBaseResponse<QLiveAnchorMatch>> getAnchorMatch(FormBody body);
        /**
         * Declared with a raw QLiveBaseResponse and no data type, so callers get no typed payload
         * and can only act on the response itself; every Model method below that is declared this
         * way behaves the same.
         */
        Flowable<QLiveBaseResponse> attentAnchor(FormBody body);
        Flowable<QLiveBaseResponse<QLiveSportMatchList>> getDateMatch(FormBody body);
        Flowable<QLiveBaseResponse> attentMatch(FormBody body);
        /**
         * getMatchInfo, getEsportsMatchInfo and getBasketballMatchInfo all yield QLiveMatchList,
         * and the View has a single callback for it, setMatchInfo; the Presenter has one
         * getMatchInfo whose int type sits beside matchid and subsportid.
         */
        Flowable<QLiveBaseResponse<QLiveMatchList>> getMatchInfo(FormBody body);
        /**
         * The Presenter declares no getLiveChat; the result type matches View.setLiveChat, which
         * takes the data unwrapped.
         */
        Flowable<QLiveBaseResponse<QLiveLiveChatResponse>> getLiveChat(FormBody body);
        /**
         * One Model call with two View callbacks: getLiveByAnchorLive takes the whole response,
         * getLiveByAnchorPerson only an anchor id string.
         */
        Flowable<QLiveBaseResponse<QLiveHotLive>> getLiveByAnchor(FormBody body);
        Flowable<QLiveBaseResponse> useCoupon(FormBody body);
        /**
         * The Model has this one follow-list call, while the Presenter has getAttentAnchors,
         * getAttentAnchorsHaslive and getAttentAnchorsNo, each taking page and user_id; the View
         * receives the lists through setAttentUser and setAttentUserNo.
         */
        Flowable<QLiveBaseResponse<ArrayList<QLiveAttentUser>>> getAttentAnchors(FormBody body);
        /**
         * Shares the follow list's element type; the Presenter's getFans takes only a page.
         */
        Flowable<QLiveBaseResponse<ArrayList<QLiveAttentUser>>> getFans(FormBody body);
        Flowable<QLiveBaseResponse<PSimAIUserStatus>> getAiUserStatus(FormBody body);
        Flowable<QLiveBaseResponse<QLiveNews>> getNews(FormBody body);
        Flowable<QLiveBaseResponse<QLiveMatchVot>> votRaceTeam(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<QLiveRaceSubTabBean>>> getRaceSubTab(FormBody body);
        Flowable<QLiveBaseResponse<QLiveRealLives>> getRealLives(FormBody body);
        Flowable<QLiveBaseResponse<QLiveRaceTagBean>> getRaceTag(FormBody body);
        Flowable<QLiveBaseResponse<QLiveEMatch>> getEsportsMatch(FormBody body);
        Flowable<QLiveBaseResponse<QLiveMatchList>> getEsportsMatchInfo(FormBody body);
        Flowable<QLiveBaseResponse<QLiveQuizList>> getQuizList(FormBody body);
        /**
         * The data is a map from a string key to an integer count; View.getRecentMatchCount takes
         * the map without its response.
         */
        Flowable<QLiveBaseResponse<Map<String, Integer>>> getRecentMatchCount(FormBody body);
        Flowable<QLiveBaseResponse<QLiveMatchList>> getBasketballMatchInfo(FormBody body);
        /**
         * These two follow calls sit beside attentMatch above, while the Presenter has a single
         * attentMatch taking matchId, sportType, type and subsportid.
         */
        Flowable<QLiveBaseResponse> attentBasketballMatch(FormBody body);
        Flowable<QLiveBaseResponse> attentDJMatch(FormBody body);
        Flowable<QLiveBaseResponse<QLiveTaskInfo>> getTaskInfo(FormBody body);
        /**
         * checkin and the three award calls that follow all return QLiveTaskCheck; the View takes
         * the check-in answer as getCheckIn, not checkin, and Presenter.checkin takes an int
         * appendcheckin.
         */
        Flowable<QLiveBaseResponse<QLiveTaskCheck>> checkin(FormBody body);
        Flowable<QLiveBaseResponse<QLiveTaskCheck>> getInviteFriendAward(FormBody body);
        Flowable<QLiveBaseResponse<QLiveTaskCheck>> getOnlineAward(FormBody body);
        Flowable<QLiveBaseResponse<QLiveTaskCheck>> getShareMessageAward(FormBody body);
        Flowable<QLiveBaseResponse<PSimAiHomeData>> searchAImodelIndex(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<PSimAIModelPac>>> getaimodelist(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<PSimAIModelPac>>> getVipModelList(FormBody body);
        Flowable<QLiveBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(FormBody body);
        Flowable<QLiveBaseResponse> getFirstVipAward(FormBody body);
        /**
         * Both order calls return PSimAICreateResult, and their Presenter counterparts take only a
         * payType string.
         */
        Flowable<QLiveBaseResponse<PSimAICreateResult>> createVIPOrder(FormBody body);
        Flowable<QLiveBaseResponse<PSimAICreateResult>> createOrder(FormBody body);
        Flowable<QLiveBaseResponse<VideoWatchTime>> updateVideoWatchTime(FormBody body);
        /**
         * The three stage calls return a plain String as data; View.addOperateFriend gets that
         * string alone, while addWatchLiveStage and addSendCommentStage get the whole response;
         * the Presenter has no addOperateFriend.
         */
        Flowable<QLiveBaseResponse<String>> addWatchLiveStage(FormBody body);
        Flowable<QLiveBaseResponse<String>> addSendCommentStage(FormBody body);
        Flowable<QLiveBaseResponse<String>> addOperateFriend(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<ThirdPrivateAgent>>> getUserThirdPrivateAgent(FormBody body);
        Flowable<QLiveBaseResponse<ThirdMemberData>> updateThirdMember(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<Enquity>>> getUserPrivileges(FormBody body);
        Flowable<QLiveBaseResponse<PopEnquityData>> getPopupCoupons(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<Enquity>>> getCouponsList(FormBody body);
        Flowable<QLiveBaseResponse<QLiveNotifyPageInfo<QLiveNotifyMsg>>> getNotifyMsg(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<RedforAdsBundle>>> getRedformAppAd(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>> availablePackage(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<RecommendExpert>>> searchUser(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(FormBody body);
        /**
         * The only Model method whose body is a RequestBody instead of a FormBody, so its body
         * need not be a form; Presenter.getNoMatchLiveList takes no arguments.
         */
        Flowable<QLiveBaseResponse<ArrayList<QLiveHotLive>>> getNoMatchLiveList(RequestBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<QLiveProfit>>> getProfitList(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<QLiveProfitConsumeType>>> getProfitConsumeType(FormBody body);
        Flowable<QLiveBaseResponse<QLiveSportMatchScoreList>> searchMatchScore(FormBody body);
        Flowable<QLiveBaseResponse<QLiveSearchAllMatchScoreBean>> searchAllMatchScore(FormBody body);
        Flowable<QLiveBaseResponse<QLiveLeagueMatchBean>> searchLeagueMatchScore(FormBody body);
        Flowable<QLiveBaseResponse<QLiveLeagueMatchBean>> searchTeamScore(FormBody body);
        /**
         * Takes an int sportType beside the body; the nearest names elsewhere are
         * Presenter.getFllowAttentMatchlist(page, size, user_id, typeid) and
         * View.getFllowMatchList, which gets the list without its response.
         */
        Flowable<QLiveBaseResponse<QLiveSportMatchList>> getAttentMatchlist(FormBody body, int sportType);
        /**
         * The only Model method with no body at all; its Presenter counterpart also takes no
         * arguments, and the View gets the league list unwrapped.
         */
        Flowable<QLiveBaseResponse<ArrayList<PSimAIMarginLeague>>> searchMarginTournamentRank();
        /**
         * These four analysis lists come back as QLivePageInfo pages; their View callbacks receive
         * the page data unwrapped together with page, and all except getMarginAnylyzeData also
         * receive isrefresh, mirroring the Presenter arguments of the same names.
         */
        Flowable<QLiveBaseResponse<QLivePageInfo<PSimSBRangeHitData>>> getBosArrayData(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<PSimColdMatchData>>> getColdIndexData(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<PSimMarginMatchData>>> getMarginAnylyzeData(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<PSimDiffMatchData>>> getDiffMatchData(FormBody body);
        /**
         * The group calls from here on are keyed by chatGroupId on the Presenter side, except
         * quitGroup, which takes userId and teamid.
         */
        Flowable<QLiveBaseResponse<GroupInfoData>> getGroupInfo(FormBody body);
        Flowable<QLiveBaseResponse<GroupMemberInfoData>> getMemberInfo(FormBody body);
        /**
         * Shares GroupMemberInfoData with getMemberInfo; Presenter.getVipAdminInfo takes only
         * user_id, while getMemberInfo also takes memberList.
         */
        Flowable<QLiveBaseResponse<GroupMemberInfoData>> getVipAdminInfo(FormBody body);
        Flowable<QLiveBaseResponse> modifyGroupBaseInfo(FormBody body);
        Flowable<QLiveBaseResponse> inviteGroupMember(FormBody body);
        Flowable<QLiveBaseResponse> addGroupMember(FormBody body);
        Flowable<QLiveBaseResponse> deleteGroupMember(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody body);
        Flowable<QLiveBaseResponse> createAnnouncement(FormBody body);
        Flowable<QLiveBaseResponse> deleteAnnouncement(FormBody body);
        Flowable<QLiveBaseResponse> updateMessageFreqLimit(FormBody body);
        Flowable<QLiveBaseResponse> quitGroup(FormBody body);
        Flowable<QLiveBaseResponse> pinAnnouncement(FormBody body);
        Flowable<QLiveBaseResponse> updateGroupMemberRole(FormBody body);
        Flowable<QLiveBaseResponse> forbidSendMessage(FormBody body);
        Flowable<QLiveBaseResponse> banGroupMemberApply(FormBody body);
        /**
         * The View receives this result as setPersonalAnchorInfo, with the data alone.
         */
        Flowable<QLiveBaseResponse<QLivePersonalAnchorInfo>> getPersonalAnchorInfo(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<AttendGroup>>> getAttentGroupList(FormBody body);
        Flowable<QLiveBaseResponse<ArrayList<PlatformCustomer>>> getPlatformCustomerServices(FormBody body);
        /**
         * Neither the Presenter nor the View declares a method of this name.
         */
        Flowable<QLiveBaseResponse> reportAnchor(FormBody body);
        /**
         * The master and plan lists from here on come as QLivePageInfo pages; their View callbacks
         * take the whole response, so paging fields are read from its data.
         */
        Flowable<QLiveBaseResponse<QLivePageInfo<MyPurchasePlan>>> getMyPurchasedPlans(FormBody body);
        Flowable<QLiveBaseResponse<MasterDetail>> getMasterDetailed(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<PushOrder>>> getMasterPushOrders(FormBody body);
        Flowable<QLiveBaseResponse<MaterMatchData>> getPlansByMatch(FormBody body);
        Flowable<QLiveBaseResponse> subscribeMaster(FormBody body);
        Flowable<QLiveBaseResponse> purchasePlan(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<MasterInfo>>> getPersonalInfo(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<MasterInfo>>> getMySubscribedMasters(FormBody body);
        Flowable<QLiveBaseResponse<MonthlyRankAvatar>> getMonthlyRankingPreview(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<MonthlyRankData>>> getMonthlyRanking(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<MoneyProfit>>> getMoneyProfitList(FormBody body);
        Flowable<QLiveBaseResponse<MoneyProfitDetail>> getMoneyProfitDetail(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<RedFormMatch>>> getRedformMatchs(FormBody body);
        Flowable<QLiveBaseResponse<QLivePageInfo<RedFormPlans>>> getRedformPlans(FormBody body);
        Flowable<QLiveBaseResponse<FreeClaimsData>> getMyFreeClaims(FormBody body);
        Flowable<QLiveBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody body);
        Flowable<QLiveBaseResponse<NewAds>> getActivityDetail(FormBody body);
        Flowable<QLiveBaseResponse<NewAdsData>> getActivityList(FormBody body);
        Flowable<QLiveBaseResponse<RedFormPlanDetail>> getRedformPlanDetail(FormBody body);
        /**
         * The Presenter's getHomePopAd takes no arguments; the View gets the whole response.
         */
        Flowable<QLiveBaseResponse<QLiveHomeAd>> getHomePopAd(FormBody body);
    }

    /**
     * Results delivered by QLiveHomePresenter. Each screen overrides only the callbacks for the
     * requests it makes, so all of them have empty default bodies.
     */
    interface View extends QLiveBaseView {
        /**
         * Because every callback has an empty default, a screen that does not override one gets no
         * compile error and the answer is dropped without notice.
         */
        default void addGroupMember(QLiveBaseResponse response) {
        }

        default void addOperateFriend(String data) {
        }

        default void addSendCommentStage(QLiveBaseResponse<String> response) {
        }

        default void addWatchLiveStage(QLiveBaseResponse<String> response) {
        }

        default void attentAnchor(QLiveBaseResponse response) {
        }

        /**
         * No Model method has this name; the Presenter counterpart takes uid, user_id and an extra
         * notify string, and the answer is a raw response.
         */
        default void attentAnchorFollow(QLiveBaseResponse response) {
        }

        default void attentMatch(QLiveBaseResponse response) {
        }

        default void availablePackage(QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>> response) {
        }

        default void banGroupMemberApply(QLiveBaseResponse response) {
        }

        default void checkFirstVipAward(QLiveBaseResponse<PSimCheckVipAwardResult> response) {
        }

        default void createAnnouncement(QLiveBaseResponse response) {
        }

        default void createOrder(QLiveBaseResponse<PSimAICreateResult> response) {
        }

        default void createVIPOrder(QLiveBaseResponse<PSimAICreateResult> response) {
        }

        default void deleteAnnouncement(QLiveBaseResponse response) {
        }

        default void deleteGroupMember(QLiveBaseResponse response) {
        }

        /**
         * muteTime has the same name as the Presenter argument, so a screen can tell which mute
         * length the answer belongs to without storing it.
         */
        default void forbidSendMessage(QLiveBaseResponse response, String muteTime) {
        }

        /**
         * type comes back beside the response, with the same name as the only argument of
         * Presenter.freeVipSenderHandle.
         */
        default void freeVipSenderHandle(String type, QLiveBaseResponse<AdSenderHandleData> response) {
        }

        default void getActivityDetail(QLiveBaseResponse<NewAds> response) {
        }

        default void getActivityList(QLiveBaseResponse<NewAdsData> response) {
        }

        /**
         * Gets the data unwrapped, plus type, which has the same name as the Presenter argument.
         */
        default void getAiUserStatus(String type, PSimAIUserStatus data) {
        }

        default void getAnchorMatch(QLiveBaseResponse<QLiveAnchorMatch> response) {
        }

        default void getAnnouncements(QLiveBaseResponse<ArrayList<GroupAnnounce>> response) {
        }

        default void getAttentGroupList(QLiveBaseResponse<ArrayList<AttendGroup>> response) {
        }

        default void getBosArrayData(int page, boolean isrefresh, QLivePageInfo<PSimSBRangeHitData> data) {
        }

        /**
         * The answer to Presenter.checkin and Model.checkin arrives under this different name.
         */
        default void getCheckIn(QLiveBaseResponse<QLiveTaskCheck> response) {
        }

        default void getColdIndexData(int page, boolean isrefresh, QLivePageInfo<PSimColdMatchData> data) {
        }

        default void getCouponsList(QLiveBaseResponse<ArrayList<Enquity>> response) {
        }

        default void getDiffMatchData(int page, boolean isrefresh, QLivePageInfo<PSimDiffMatchData> data) {
        }

        default void getEsportsMatch(QLiveBaseResponse<QLiveEMatch> response) {
        }

        default void getFirstVipAward(QLiveBaseResponse response) {
        }

        /**
         * Gets the followed-match list without its response, unlike getMatchList, which gets the
         * same type wrapped.
         */
        default void getFllowMatchList(QLiveSportMatchList data) {
        }

        default void getGroupInfo(QLiveBaseResponse<GroupInfoData> response) {
        }

        default void getHomePopAd(QLiveBaseResponse<QLiveHomeAd> response) {
        }

        default void getInviteFriendAward(QLiveBaseResponse<QLiveTaskCheck> response) {
        }

        default void getLiveByAnchorLive(QLiveBaseResponse<QLiveHotLive> response) {
        }

        /**
         * Takes only an anchor id and no response, unlike getLiveByAnchorLive.
         */
        default void getLiveByAnchorPerson(String anchorid) {
        }

        /**
         * The only analysis-list callback without isrefresh, matching
         * Presenter.getMarginAnylyzeData, which has none either.
         */
        default void getMarginAnylyzeData(int page, QLivePageInfo<PSimMarginMatchData> data) {
        }

        default void getMasterDetailed(QLiveBaseResponse<MasterDetail> response) {
        }

        default void getMasterPushOrders(QLiveBaseResponse<QLivePageInfo<PushOrder>> response) {
        }

        /**
         * Gets the same QLiveSportMatchList type as Model.getDateMatch, wrapped in its response,
         * with page beside it.
         */
        default void getMatchList(QLiveBaseResponse<QLiveSportMatchList> response, int page) {
        }

        default void getMemberInfo(QLiveBaseResponse<GroupMemberInfoData> response) {
        }

        default void getMoneyProfitDetail(QLiveBaseResponse<MoneyProfitDetail> response) {
        }

        default void getMoneyProfitList(QLiveBaseResponse<QLivePageInfo<MoneyProfit>> response) {
        }

        default void getMonthlyRanking(QLiveBaseResponse<QLivePageInfo<MonthlyRankData>> response) {
        }

        default void getMonthlyRankingPreview(QLiveBaseResponse<MonthlyRankAvatar> response) {
        }

        /**
         * useType has the same name as the only argument of Presenter.getMyFreeClaims.
         */
        default void getMyFreeClaims(String useType, QLiveBaseResponse<FreeClaimsData> response) {
        }

        default void getMyPurchasedPlans(QLiveBaseResponse<QLivePageInfo<MyPurchasePlan>> response) {
        }

        default void getMySubscribedMasters(QLiveBaseResponse<QLivePageInfo<MasterInfo>> response) {
        }

        default void getNews(QLiveBaseResponse<QLiveNews> response) {
        }

        default void getNoMatchLiveList(QLiveBaseResponse<ArrayList<QLiveHotLive>> response) {
        }

        default void getNotifyMsg(QLiveBaseResponse<QLiveNotifyPageInfo<QLiveNotifyMsg>> response) {
        }

        default void getOnlineAward(QLiveBaseResponse<QLiveTaskCheck> response) {
        }

        /**
         * sportId has the same name as the third argument of Presenter.getPersonalInfo, so one
         * screen can keep lists per sport apart.
         */
        default void getPersonalInfo(int sportId, QLiveBaseResponse<QLivePageInfo<MasterInfo>> response) {
        }

        default void getPlansByMatch(QLiveBaseResponse<MaterMatchData> response) {
        }

        default void getPlatformCustomerServices(QLiveBaseResponse<ArrayList<PlatformCustomer>> response) {
        }

        default void getPopupCoupons(QLiveBaseResponse<PopEnquityData> response) {
        }

        default void getProfitConsumeType(QLiveBaseResponse<ArrayList<QLiveProfitConsumeType>> response) {
        }

        default void getProfitList(QLiveBaseResponse<QLivePageInfo<QLiveProfit>> response) {
        }

        /**
         * The Presenter declares no getQuizList; isRefresh comes with the response.
         */
        default void getQuizList(QLiveBaseResponse<QLiveQuizList> response, boolean isRefresh) {
        }

        /**
         * getRaceSubTab and getRaceTag get their data without the response.
         */
        default void getRaceSubTab(ArrayList<QLiveRaceSubTabBean> data) {
        }

        default void getRaceTag(QLiveRaceTagBean data) {
        }

        default void getRealLives(QLiveBaseResponse<QLiveRealLives> response) {
        }

        default void getRecentMatchCount(Map<String, Integer> data) {
        }

        default void getRecommendExpert(QLiveBaseResponse<ArrayList<RecommendExpert>> response) {
        }

        default void getRedformAppAd(QLiveBaseResponse<ArrayList<RedforAdsBundle>> response) {
        }

        default void getRedformMatchs(QLiveBaseResponse<QLivePageInfo<RedFormMatch>> response) {
        }

        default void getRedformPlanDetail(QLiveBaseResponse<RedFormPlanDetail> response) {
        }

        default void getRedformPlans(QLiveBaseResponse<QLivePageInfo<RedFormPlans>> response) {
        }

        default void getShareMessageAward(QLiveBaseResponse<QLiveTaskCheck> response) {
        }

        default void getTaskInfo(QLiveBaseResponse<QLiveTaskInfo> response) {
        }

        /**
         * No Model or Presenter method has this name, and QLiveSearchTimeBean appears nowhere else
         * in this contract.
         */
        default void getTimeData(ArrayList<QLiveSearchTimeBean> data) {
        }

        default void getUserPrivileges(QLiveBaseResponse<ArrayList<Enquity>> response) {
        }

        default void getUserThirdPrivateAgent(QLiveBaseResponse<ArrayList<ThirdPrivateAgent>> response) {
        }

        default void getVipAdminInfo(QLiveBaseResponse<GroupMemberInfoData> response) {
        }

        default void getVipModelList(QLiveBaseResponse<ArrayList<PSimAIModelPac>> response) {
        }

        /**
         * Gets the model list unwrapped, while getVipModelList gets a list of the same element
         * type inside its response.
         */
        default void getaimodelist(ArrayList<PSimAIModelPac> data) {
        }

        default void inviteGroupMember(QLiveBaseResponse response) {
        }

        default void modifyGroupBaseInfo(QLiveBaseResponse response) {
        }

        default void pinAnnouncement(QLiveBaseResponse response) {
        }

        default void purchasePlan(QLiveBaseResponse response) {
        }

        default void quitGroup(QLiveBaseResponse response) {
        }

        /**
         * The search callbacks from here to searchTeamScore take their data without the response.
         */
        default void searchAImodelIndex(PSimAiHomeData data) {
        }

        default void searchAllMatchScore(QLiveSearchAllMatchScoreBean data) {
        }

        default void searchLeagueMatchScore(QLiveLeagueMatchBean data) {
        }

        default void searchMarginTournamentRank(ArrayList<PSimAIMarginLeague> data) {
        }

        default void searchMatchScore(QLiveSportMatchScoreList data) {
        }

        default void searchTeamScore(QLiveLeagueMatchBean data) {
        }

        default void searchUser(QLiveBaseResponse<ArrayList<RecommendExpert>> response) {
        }

        /**
         * The two follow-list callbacks share one element type; which one answers depends on which
         * Presenter follow-list call was made.
         */
        default void setAttentUser(ArrayList<QLiveAttentUser> data) {
        }

        default void setAttentUserNo(ArrayList<QLiveAttentUser> data) {
        }

        /**
         * The only View callback for Model.getLiveChat's data type.
         */
        default void setLiveChat(QLiveLiveChatResponse data) {
        }

        default void setMatchInfo(QLiveMatchList data) {
        }

        default void setPersonalAnchorInfo(QLivePersonalAnchorInfo data) {
        }

        default void setUserInfo(QLiveUserRegist data) {
        }

        /**
         * A plain message with no response; no Model or Presenter method has this name.
         */
        default void showMgs(String msg) {
        }

        default void subscribeMaster(QLiveBaseResponse response) {
        }

        default void updateGroupMemberRole(QLiveBaseResponse response) {
        }

        default void updateMessageFreqLimit(QLiveBaseResponse response) {
        }

        default void updateThirdMember(QLiveBaseResponse<ThirdMemberData> response) {
        }

        default void updateVideoWatchTime(QLiveBaseResponse<VideoWatchTime> response) {
        }

        /**
         * pos has the same name as the second argument of Presenter.useCoupon, so the screen can
         * update that row of its coupon list.
         */
        default void useCoupon(QLiveBaseResponse response, int pos) {
        }

        default void votRaceTeam(QLiveBaseResponse<QLiveMatchVot> response) {
        }
    }

    /**
     * Calls the screens make with plain values such as ids, pages and filters, never a form body;
     * none returns anything, and results come back through View.
     */
    interface Presenter {
        /**
         * The group actions take ids and member lists as strings.
         */
        void addGroupMember(String chatGroupId, String inviteeId, String inviterId);
        void addSendCommentStage();
        void addWatchLiveStage();
        void attentAnchor(String uid, String user_id);
        void attentAnchorFollow(String uid, String user_id, String notify);
        void attentMatch(String matchId, int sportType, String type, String subsportid);
        void availablePackage(String anchorid, String not_only_room);
        void banGroupMemberApply(String chatGroupId, String memberList, String description, String imageUrl);
        void checkFirstVipAward();
        /**
         * appendcheckin is an int; the answer arrives as View.getCheckIn.
         */
        void checkin(int appendcheckin);
        void createAnnouncement(String chatGroupId, String title, String content, String createdBy, String imageUrl);
        void createOrder(String payType);
        void createVIPOrder(String payType);
        void deleteAnnouncement(String announcement_id);
        void deleteGroupMember(String chatGroupId, String memberList);
        void forbidSendMessage(String chatGroupId, String memberList, String muteTime, String description, String imageUrl);
        void freeVipSenderHandle(String type);
        void getActivityDetail(String id);
        void getActivityList(String list_type);
        void getAiUserStatus(String type);
        void getAnchorMatch(String anchorid);
        void getAnnouncements(String chatGroupId);
        /**
         * Three follow-list variants with the same parameters, all sharing one Model method,
         * getAttentAnchors.
         */
        void getAttentAnchors(int page, int user_id);
        void getAttentAnchorsHaslive(int page, int user_id);
        void getAttentAnchorsNo(int page, int user_id);
        void getAttentGroupList(String userId);
        /**
         * Dates and the is_not_start flag are passed as strings, size as an int.
         */
        void getBosArrayData(int page, boolean isrefresh, int size, String start_date, String end_date, String is_not_start);
        /**
         * Takes the most filters of the analysis calls, each yes/no filter passed as a string.
         */
        void getColdIndexData(int page, boolean isrefresh, int size, String start_date, String end_date, String hasReport, String is_hot, String is_jc, String is_bd, String is_not_start);
        void getCouponsList();
        /**
         * Every event-id and flag filter is a string; the answer arrives as View.getMatchList with
         * page.
         */
        void getDateMatch(int page, String fdate, String footballEventIds, String basketballEventIds, String isfinished, String isfc, String ishot, String use_recommend, String leagueEventIds, String kogEventIds, String csgoTeamIds, String dota2EventIds);
        void getDiffMatchData(int page, boolean isrefresh, int size, String start_date, String end_date, String is_not_start);
        void getEsportsMatch(String matchId, String boxNum, String subSportId);
        void getFans(int page);
        void getFirstVipAward();
        /**
         * size is a String here while user_id is an int; the answer arrives as
         * View.getFllowMatchList.
         */
        void getFllowAttentMatchlist(int page, String size, int user_id, String typeid);
        void getGroupInfo(String chatGroupId, String memberList);
        void getHomePopAd();
        void getInviteFriendAward(int inviteType);
        /**
         * Answered through getLiveByAnchorLive or getLiveByAnchorPerson on the View.
         */
        void getLiveByAnchor(String anchorid);
        void getMarginAnylyzeData(int page, int size, String start_date, String end_date, String is_not_start);
        void getMasterDetailed(String userId);
        /**
         * beforeDateTime and userScroe are passed as strings beside page, pageSize and userId.
         */
        void getMasterPushOrders(int page, int pageSize, String userId, String matchType, String beforeDateTime, String userScroe);
        /**
         * The int type stands beside matchid and subsportid; the three Model match-info calls all
         * share the result type the View receives through setMatchInfo.
         */
        void getMatchInfo(String matchid, int type, String subsportid);
        void getMemberInfo(String userId, String memberList);
        void getMoneyProfitDetail(String id);
        void getMoneyProfitList(String consume, int page);
        void getMonthlyRanking(int page, int size, int tranType);
        void getMonthlyRankingPreview();
        void getMyFreeClaims(String useType);
        void getMyPurchasedPlans(int page, int size, String matchType);
        void getMySubscribedMasters(int page, int size);
        void getNews(String newsId, String newsType);
        void getNoMatchLiveList();
        void getNotifyMsg(int pageno);
        /**
         * getOnlineAward and getShareMessageAward both take a parameter named onlineType.
         */
        void getOnlineAward(String onlineType);
        void getPersonalAnchorInfo(String userid);
        void getPersonalInfo(int page, int size, int sportId);
        void getPlansByMatch(int page, int size, String matchId);
        void getPlatformCustomerServices();
        void getPopupCoupons(int page);
        void getProfitConsumeType();
        void getProfitList(String type, int page);
        /**
         * isfinished is an int here, while getDateMatch passes isfinished as a string.
         */
        void getRaceSubTab(int sportId, int isfinished, String type);
        void getRaceTag();
        void getRealLives(String showhome, String typeid, String pics, String liveid, int page);
        void getRecommendExpert();
        void getRedformAppAd();
        void getRedformMatchs(int page, int size, String matchType, String isHot);
        void getRedformPlanDetail(String planId);
        void getRedformPlans(int page, int size, String status, String matchType, String orderby);
        void getShareMessageAward(String onlineType);
        void getTaskInfo();
        void getUserInfo();
        void getUserPrivileges(String user_id);
        void getUserThirdPrivateAgent();
        void getVipAdminInfo(String user_id);
        void getVipModelList();
        void getaimodelist();
        void inviteGroupMember(String chatGroupId, String invitees, String inviter);
        void modifyGroupBaseInfo(String chatGroupId, String name, String introduction, String avatar);
        void pinAnnouncement(String announcement_id, String left_top);
        void purchasePlan(String itemId, String price, String payment_id);
        void quitGroup(String userId, String teamid);
        void searchAImodelIndex();
        void searchAllMatchScore(String keyword);
        void searchLeagueMatchScore(int page, String leagueId);
        void searchMarginTournamentRank();
        void searchMatchScore(int page, String keyword, int sportId, String consumeType, String type, String swap);
        void searchTeamScore(int page, String teamId);
        void searchUser(String keyword);
        void subscribeMaster(String masterId);
        void updateGroupMemberRole(String chatGroupId);
        /**
         * contextId and messageType are the only inputs; the answer is a raw response.
         */
        void updateMessageFreqLimit(String contextId, int messageType);
        void updateThirdMember();
        /**
         * Takes the watched time as a long count of seconds; the answer carries VideoWatchTime.
         */
        void updateVideoWatchTime(long seconds);
        /**
         * pos is not needed for the request itself by its name and comes back in View.useCoupon.
         */
        void useCoupon(String couponid, int pos);
    }
}
