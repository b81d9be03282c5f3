/*
 * Adapts the home-screen contract to the network layer: each method passes its request body to the
 * API object from the QLiveRetrofitClient singleton and returns that call's Flowable unchanged. No
 * fields are kept, so the only state involved is outside the class: the client singleton and the
 * isShowDJTab flag read from MyUserInstance. Four methods (getDateMatch, getRaceSubTab,
 * getRecentMatchCount and the fallback branch of getAttentMatchlist) use that flag to choose
 * between two API methods. getAttentMatchlist also routes by its sportType argument. Every other
 * method is a one-to-one forward, though several call an API method whose name differs from their
 * own.
 */
package com.ql.shor.qlive_model;

import com.ql.lib.model.GroupAnnounce;
import com.ql.lib.model.GroupInfoData;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_contract.QLiveHomeContract;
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
import com.ql.shor.qlive_net.QLiveRetrofitClient;
import com.ql.shor.qlive_net.QLiveTaskCheck;
import com.ql.shor.qlive_util.MyUserInstance;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The class has no constructor logic and no fields. A result depends only on the body passed in,
 * the flag read at call time, and whatever API object getInstance().getApi() returns at that
 * moment. The client is looked up again on every call rather than cached here.
 */
public class QLiveHomeModel implements QLiveHomeContract.Model {
    @Override
    public Flowable<QLiveBaseResponse<QLiveUserRegist>> getUserInfo(FormBody body) {
        // This is the pattern for the whole class. No scheduler is applied and no operator is
        // added, so the caller receives the API's Flowable as is. Choosing threads, unwrapping
        // QLiveBaseResponse and handling errors are all left to whoever subscribes.
        return QLiveRetrofitClient.getInstance().getApi().getUserInfo(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveAnchorMatch>> getAnchorMatch(FormBody body) {
        // The FormBody is forwarded exactly as received. Any field the endpoint needs has to be
        // put into the body by the caller, because nothing is added here.
        return QLiveRetrofitClient.getInstance().getApi().getAnchorMatch(body);
    }


    @Override
    public Flowable<QLiveBaseResponse> attentAnchor(FormBody body) {
        // The return type is the raw QLiveBaseResponse with no payload type argument. The compiler
        // checks nothing about the content, so any cast a caller makes on the payload is
        // unchecked.
        return QLiveRetrofitClient.getInstance().getApi().attentAnchor(body);
    }


    //足球赛事接口
    @Override
    public Flowable<QLiveBaseResponse<QLiveSportMatchList>> getDateMatch(FormBody body) {
        // The flag is read when this method runs, not when the Flowable is subscribed. A Flowable
        // built while the flag was true keeps targeting getDateMatch2 even if the flag turns false
        // before subscription. For example, flag true selects getDateMatch2 and flag false selects
        // getDateMatch, and the same body goes to either one unchanged.
        if (MyUserInstance.getInstance().isShowDJTab()) {

            return QLiveRetrofitClient.getInstance().getApi().getDateMatch2(body);
        }
        // This is reached only when isShowDJTab() returns false.
        return QLiveRetrofitClient.getInstance().getApi().getDateMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> attentMatch(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().attentMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveMatchList>> getMatchInfo(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getMatchInfo(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveLiveChatResponse>> getLiveChat(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getLiveChat(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveHotLive>> getLiveByAnchor(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getLiveByAnchor(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> useCoupon(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().useCoupon(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveAttentUser>>> getAttentAnchors(FormBody body) {
        // The list arrives as a plain ArrayList inside the response. Paging methods further down
        // wrap their rows in QLivePageInfo instead.
        return QLiveRetrofitClient.getInstance().getApi().getAttentAnchors(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveAttentUser>>> getFans(FormBody body) {
        // getFans has the same element type, QLiveAttentUser, as getAttentAnchors, so one list
        // handler can render both responses.
        return QLiveRetrofitClient.getInstance().getApi().getFans(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PSimAIUserStatus>> getAiUserStatus(FormBody body) {
        // The API method is named getStatus, not getAiUserStatus. Renaming or searching for one
        // name will not find the other.
        return QLiveRetrofitClient.getInstance().getApi().getStatus(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveNews>> getNews(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getNews(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveMatchVot>> votRaceTeam(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().votRaceTeam(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveRaceSubTabBean>>> getRaceSubTab(FormBody body) {
        // The flag rule is the same as in getDateMatch. Any change to how the flag picks an
        // endpoint has to be made in all four places that read it: here, getDateMatch,
        // getRecentMatchCount and the else branch of getAttentMatchlist.
        if (MyUserInstance.getInstance().isShowDJTab()) {

            return QLiveRetrofitClient.getInstance().getApi().getRaceSubTab2(body);
        }
        return QLiveRetrofitClient.getInstance().getApi().getRaceSubTab(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveRealLives>> getRealLives(FormBody body) {
        // This is a direct forward with no flag check. Only the four methods named above switch
        // endpoints on isShowDJTab.
        return QLiveRetrofitClient.getInstance().getApi().getRealLives(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveRaceTagBean>> getRaceTag(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getRaceTag(body);

    }

    @Override
    //获取电竞比赛(首页+关注)
    public Flowable<QLiveBaseResponse<QLiveEMatch>> getEsportsMatch(FormBody body) {
        // The Chinese comment above sits between the annotation and the signature. Java allows
        // that, so @Override still applies to getEsportsMatch.
        return QLiveRetrofitClient.getInstance().getApi().getEsportsMatch(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveMatchList>> getEsportsMatchInfo(FormBody body) {
        // The result type is QLiveMatchList, the same type returned by getMatchInfo and
        // getBasketballMatchInfo. One detail parser can serve all three endpoints.
        return QLiveRetrofitClient.getInstance().getApi().getEsportsMatchInfo(body);

    }


    @Override
    public Flowable<QLiveBaseResponse<QLiveQuizList>> getQuizList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getQuizList(body);
    }


    @Override
    public Flowable<QLiveBaseResponse<Map<String, Integer>>> getRecentMatchCount(FormBody body) {
        // The counts come back as a Map<String, Integer> exactly as the API returns it, with no
        // keys or defaults added. A missing key reads as null, and unboxing that null to an int
        // throws a NullPointerException.
        if (MyUserInstance.getInstance().isShowDJTab()) {
            return QLiveRetrofitClient.getInstance().getApi().getRecentMatchCount2(body);
        }
        return QLiveRetrofitClient.getInstance().getApi().getRecentMatchCount(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveMatchList>> getBasketballMatchInfo(FormBody body) {
        // Basketball detail goes to its own API method. The football and e-sports detail calls are
        // separate methods above.
        return QLiveRetrofitClient.getInstance().getApi().getBasketballMatchInfo(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> attentBasketballMatch(FormBody body) {
        // attentBasketballMatch, attentDJMatch and attentMatch are three separate API calls.
        // Choosing the right one for the current sport is up to the caller, because nothing here
        // inspects the body to decide.
        return QLiveRetrofitClient.getInstance().getApi().attentBasketballMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> attentDJMatch(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().attentDJMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveTaskInfo>> getTaskInfo(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getTaskInfo(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveTaskCheck>> checkin(FormBody body) {
        // checkin and the three award methods below all return QLiveTaskCheck. One result handler
        // can therefore process any of these four calls.
        return QLiveRetrofitClient.getInstance().getApi().checkin(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveTaskCheck>> getInviteFriendAward(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getInviteFriendAward(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveTaskCheck>> getOnlineAward(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getOnlineAward(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveTaskCheck>> getShareMessageAward(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getShareMessageAward(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PSimAiHomeData>> searchAImodelIndex(FormBody body) {
        // The PSimAiHomeData payload is returned without being checked or transformed.
        return QLiveRetrofitClient.getInstance().getApi().searchAImodelIndex(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<PSimAIModelPac>>> getaimodelist(FormBody body) {
        // The API method is getAiModeList, spelled differently from this getaimodelist. Its
        // element type, PSimAIModelPac, is the same one getVipModelList returns.
        return QLiveRetrofitClient.getInstance().getApi().getAiModeList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<PSimAIModelPac>>> getVipModelList(FormBody body) {
        // The call goes to getviplevelslist. The names share nothing, so the mapping exists only
        // in this line.
        return QLiveRetrofitClient.getInstance().getApi().getviplevelslist(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(FormBody body) {
        // checkFirstVipAward returns a typed PSimCheckVipAwardResult. getFirstVipAward below
        // returns the raw wrapper, so only the check call carries a typed payload.
        return QLiveRetrofitClient.getInstance().getApi().checkFirstVipAward(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> getFirstVipAward(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getFirstVipAward(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PSimAICreateResult>> createVIPOrder(FormBody body) {
        // createVIPOrder and createOrder both yield PSimAICreateResult but reach separate API
        // methods. Whichever method is called decides which endpoint gets the body.
        return QLiveRetrofitClient.getInstance().getApi().createVIPOrder(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PSimAICreateResult>> createOrder(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().createOrder(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<VideoWatchTime>> updateVideoWatchTime(FormBody body) {
        // updateVideoWatchTime returns a typed VideoWatchTime payload. The three "add" calls below
        // return only a String payload.
        return QLiveRetrofitClient.getInstance().getApi().updateVideoWatchTime(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<String>> addWatchLiveStage(FormBody body) {
        // The payload is typed as String, so any structure inside it is left for the caller to
        // read.
        return QLiveRetrofitClient.getInstance().getApi().addWatchLiveStage(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<String>> addSendCommentStage(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().addSendCommentStage(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<String>> addOperateFriend(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().addOperateFriend(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<ThirdPrivateAgent>>> getUserThirdPrivateAgent(FormBody body) {
        // The result is a list of ThirdPrivateAgent. updateThirdMember below returns a single
        // ThirdMemberData.
        return QLiveRetrofitClient.getInstance().getApi().getUserThirdPrivateAgent(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ThirdMemberData>> updateThirdMember(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().updateThirdMember(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<Enquity>>> getUserPrivileges(FormBody body) {
        // getUserPrivileges and getCouponsList both return ArrayList<Enquity>, so the same item
        // view can display either result.
        return QLiveRetrofitClient.getInstance().getApi().getUserPrivileges(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<PopEnquityData>> getPopupCoupons(FormBody body) {
        // This is a single PopEnquityData object, not a list, unlike the two Enquity-list calls
        // around it.
        return QLiveRetrofitClient.getInstance().getApi().getPopupCoupons(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<Enquity>>> getCouponsList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getCouponsList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveNotifyPageInfo<QLiveNotifyMsg>>> getNotifyMsg(FormBody body) {
        // Notifications come in QLiveNotifyPageInfo. That is a different paging wrapper from the
        // QLivePageInfo used by the profit, plan and ranking lists.
        return QLiveRetrofitClient.getInstance().getApi().getNotifyMsg(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<RedforAdsBundle>>> getRedformAppAd(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getRedformAppAd(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>> availablePackage(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().availablePackage(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<RecommendExpert>>> searchUser(FormBody body) {
        // searchUser and getRecommendExpert share the element type RecommendExpert. Search results
        // and recommendations can therefore reuse one adapter.
        return QLiveRetrofitClient.getInstance().getApi().searchUser(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getRecommendExpert(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveHotLive>>> getNoMatchLiveList(RequestBody body) {
        // This is the only method that accepts a general RequestBody instead of a FormBody. Any
        // okhttp body type can be passed, not just form-encoded fields.
        return QLiveRetrofitClient.getInstance().getApi().getNoMatchLiveList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<QLiveProfit>>> getProfitList(FormBody body) {
        // Profit rows are wrapped in QLivePageInfo. Whatever paging fields the API expects have to
        // be put in the body by the caller.
        return QLiveRetrofitClient.getInstance().getApi().getProfitList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<QLiveProfitConsumeType>>> getProfitConsumeType(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getProfitConsumeType(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveSportMatchScoreList>> searchMatchScore(FormBody body) {
        // searchMatchScore and searchAllMatchScore go to separate endpoints and return different
        // types. Picking the matching one is the caller's job.
        return QLiveRetrofitClient.getInstance().getApi().searchMatchScore(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveSearchAllMatchScoreBean>> searchAllMatchScore(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().searchAllMatchScore(body);
    }


    @Override
    public Flowable<QLiveBaseResponse<QLiveLeagueMatchBean>> searchLeagueMatchScore(FormBody body) {
        // searchLeagueMatchScore and searchTeamScore both return QLiveLeagueMatchBean, but through
        // separate API calls.
        return QLiveRetrofitClient.getInstance().getApi().searchLeagueMatchScore(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveLeagueMatchBean>> searchTeamScore(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().searchTeamScore(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveSportMatchList>> getAttentMatchlist(FormBody body, int sportType) {
        // Routing depends on sportType first. 1 selects the football list and 2 selects the
        // basketball list, and neither of those reads the flag. Any other value, such as 0, 3 or
        // -1, falls into the else branch, where isShowDJTab() chooses between getAttentMatchlist2
        // and getAttentMatchlist. For example, sportType 3 with the flag false calls
        // getAttentMatchlist.
        if (sportType == 1) {

            return QLiveRetrofitClient.getInstance().getApi().getFootballAttentMatchlist(body);
        } else if (sportType == 2) {
            return QLiveRetrofitClient.getInstance().getApi().getBasketballAttentMatchlist(body);
        } else {
            // This is the fourth flag check. It is reached only when sportType is neither 1 nor 2.
            if (MyUserInstance.getInstance().isShowDJTab()) {
                return QLiveRetrofitClient.getInstance().getApi().getAttentMatchlist2(body);
            }
            return QLiveRetrofitClient.getInstance().getApi().getAttentMatchlist(body);
        }
    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<PSimAIMarginLeague>>> searchMarginTournamentRank() {
        // This is the only method here with no parameters. No body is sent, so every call makes
        // the same request.
        return QLiveRetrofitClient.getInstance().getApi().searchMarginTournamentRank();
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<PSimSBRangeHitData>>> getBosArrayData(FormBody body) {
        // This forwards to searchSbMatchData, so the model name and the API name differ.
        return QLiveRetrofitClient.getInstance().getApi().searchSbMatchData(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<PSimColdMatchData>>> getColdIndexData(FormBody body) {
        // The API name is searchColdMatchData. Like the other analysis calls nearby, it returns a
        // QLivePageInfo page, here of PSimColdMatchData rows.
        return QLiveRetrofitClient.getInstance().getApi().searchColdMatchData(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<PSimMarginMatchData>>> getMarginAnylyzeData(FormBody body) {
        // The call goes to searchMarginMatchData. The model method name spells "Anylyze", so a
        // search for the usual spelling will miss it.
        return QLiveRetrofitClient.getInstance().getApi().searchMarginMatchData(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<PSimDiffMatchData>>> getDiffMatchData(FormBody body) {
        // The call goes to searchDiffMatchData with PSimDiffMatchData rows. These four analysis
        // calls differ only in endpoint and row type.
        return QLiveRetrofitClient.getInstance().getApi().searchDiffMatchData(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<GroupInfoData>> getGroupInfo(FormBody body) {
        // GroupInfoData comes from com.ql.lib.model, not from qlive_entity like most payloads
        // here. A change to that type affects more than this package.
        return QLiveRetrofitClient.getInstance().getApi().getGroupInfo(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<GroupMemberInfoData>> getMemberInfo(FormBody body) {
        // getMemberInfo and getVipAdminInfo both return GroupMemberInfoData. The same member
        // parser handles both lists.
        return QLiveRetrofitClient.getInstance().getApi().getMemberInfo(body);

    }


    @Override
    public Flowable<QLiveBaseResponse<GroupMemberInfoData>> getVipAdminInfo(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getVipAdminInfo(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> modifyGroupBaseInfo(FormBody body) {
        // This and the group calls down to banGroupMemberApply all return the raw wrapper. Each
        // call's result is only that wrapper, with no typed data.
        return QLiveRetrofitClient.getInstance().getApi().modifyGroupBaseInfo(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> inviteGroupMember(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().inviteGroupMember(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> addGroupMember(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().addGroupMember(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> deleteGroupMember(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().deleteGroupMember(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(FormBody body) {
        // This is the only announcement call with a typed payload, a list of GroupAnnounce. The
        // create, delete and pin calls return the raw wrapper.
        return QLiveRetrofitClient.getInstance().getApi().getAnnouncements(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> createAnnouncement(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().createAnnouncement(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> deleteAnnouncement(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().deleteAnnouncement(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> updateMessageFreqLimit(FormBody body) {
        // The body is passed through as given. No limit value is checked or defaulted here, so any
        // range check happens elsewhere.
        return QLiveRetrofitClient.getInstance().getApi().updateMessageFreqLimit(body);


    }

    @Override
    public Flowable<QLiveBaseResponse> quitGroup(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().quitGroup(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> pinAnnouncement(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().pinAnnouncement(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> updateGroupMemberRole(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().updateGroupMemberRole(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> forbidSendMessage(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().forbidSendMessage(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> banGroupMemberApply(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().banGroupMemberApply(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePersonalAnchorInfo>> getPersonalAnchorInfo(FormBody body) {
        // QLivePersonalAnchorInfo is returned as delivered, with no caching. Each call makes a new
        // request.
        return QLiveRetrofitClient.getInstance().getApi().getPersonalAnchorInfo(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<AttendGroup>>> getAttentGroupList(FormBody body) {
        // Followed groups arrive as a plain ArrayList of AttendGroup with no paging wrapper.
        return QLiveRetrofitClient.getInstance().getApi().getAttentGroupList(body);

    }

    @Override
    public Flowable<QLiveBaseResponse<ArrayList<PlatformCustomer>>> getPlatformCustomerServices(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getPlatformCustomerServices(body);

    }

    @Override
    public Flowable<QLiveBaseResponse> reportAnchor(FormBody body) {
        // reportAnchor returns only the raw wrapper, so the caller receives no typed data back.
        return QLiveRetrofitClient.getInstance().getApi().reportAnchor(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<MyPurchasePlan>>> getMyPurchasedPlans(FormBody body) {
        // Purchased plans are paged through QLivePageInfo. Any page value in the body is forwarded
        // unchanged.
        return QLiveRetrofitClient.getInstance().getApi().getMyPurchasedPlans(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<MasterDetail>> getMasterDetailed(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getMasterDetailed(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<PushOrder>>> getMasterPushOrders(FormBody body) {
        // Push orders come back paged, while getMasterDetailed above returns a single
        // MasterDetail.
        return QLiveRetrofitClient.getInstance().getApi().getMasterPushOrders(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<MaterMatchData>> getPlansByMatch(FormBody body) {
        // getPlansByMatch returns one MaterMatchData object, not a page.
        return QLiveRetrofitClient.getInstance().getApi().getPlansByMatch(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> subscribeMaster(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().subscribeMaster(body);
    }

    @Override
    public Flowable<QLiveBaseResponse> purchasePlan(FormBody body) {
        // subscribeMaster and purchasePlan return raw wrappers, so their typed payload is absent.
        return QLiveRetrofitClient.getInstance().getApi().purchasePlan(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<MasterInfo>>> getPersonalInfo(FormBody body) {
        // getPersonalInfo and getMySubscribedMasters both return pages of MasterInfo through
        // separate API calls.
        return QLiveRetrofitClient.getInstance().getApi().getPersonalInfo(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<MasterInfo>>> getMySubscribedMasters(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getMySubscribedMasters(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<MonthlyRankAvatar>> getMonthlyRankingPreview(FormBody body) {
        // The preview returns a single MonthlyRankAvatar, while getMonthlyRanking below returns a
        // page of MonthlyRankData rows.
        return QLiveRetrofitClient.getInstance().getApi().getMonthlyRankingPreview(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<MonthlyRankData>>> getMonthlyRanking(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getMonthlyRanking(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<MoneyProfit>>> getMoneyProfitList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getMoneyProfitList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<MoneyProfitDetail>> getMoneyProfitDetail(FormBody body) {
        // The API method is getProfitDetails, which does not match this method's name
        // getMoneyProfitDetail.
        return QLiveRetrofitClient.getInstance().getApi().getProfitDetails(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<RedFormMatch>>> getRedformMatchs(FormBody body) {
        // Matches and plans are separate paged calls with different row types, RedFormMatch and
        // RedFormPlans.
        return QLiveRetrofitClient.getInstance().getApi().getRedformMatchs(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLivePageInfo<RedFormPlans>>> getRedformPlans(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getRedformPlans(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<FreeClaimsData>> getMyFreeClaims(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getMyFreeClaims(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<AdSenderHandleData>> freeVipSenderHandle(FormBody body) {
        // freeVipSenderHandle returns AdSenderHandleData, while getMyFreeClaims above returns
        // FreeClaimsData. The two are separate calls with separate types.
        return QLiveRetrofitClient.getInstance().getApi().freeVipSenderHandle(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<NewAds>> getActivityDetail(FormBody body) {
        // The detail call returns one NewAds object. getActivityList returns NewAdsData, a
        // separate type.
        return QLiveRetrofitClient.getInstance().getApi().getActivityDetail(body);
    }


    @Override
    public Flowable<QLiveBaseResponse<NewAdsData>> getActivityList(FormBody body) {
        return QLiveRetrofitClient.getInstance().getApi().getActivityList(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<RedFormPlanDetail>> getRedformPlanDetail(FormBody body) {
        // A single RedFormPlanDetail is returned, unlike the paged getRedformPlans.
        return QLiveRetrofitClient.getInstance().getApi().getRedformPlanDetail(body);
    }

    @Override
    public Flowable<QLiveBaseResponse<QLiveHomeAd>> getHomePopAd(FormBody body) {
        // As with every other method, the Flowable goes back untouched. Whether a popup is shown
        // is decided by whoever subscribes.
        return QLiveRetrofitClient.getInstance().getApi().getHomePopAd(body);
    }
}
