/*
 * Declares the app's HTTP calls as a Retrofit interface. Each abstract method pairs a GET or POST
 * path with a request body type and a typed response, and Retrofit turns it into a call returned
 * as an RxJava Flowable; the request goes out when that Flowable is subscribed. Most responses use
 * the generic QLiveBaseResponse envelope: raw when the caller reads no payload, otherwise
 * parameterised with an entity, a list, a map or the QLivePageInfo page wrapper. The health check,
 * the maintenance file and the line lists are declared outside that pattern. Literal path
 * constants are compile-time constants, so annotations can name them; the H5 page URLs near the
 * top are built at run time and can only be used as plain values. A FormBody parameter accepts
 * only url-encoded forms, while a RequestBody parameter accepts any OkHttp body.
 */
package com.ql.shor.qlive_net;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ql.lib.model.ApiLineItem;
import com.ql.lib.model.GroupAnnounce;
import com.ql.lib.model.GroupInfoData;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.common.MyApp;
import com.ql.shor.qlive_model.qlive_entity.AdSenderHandleData;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupData;
import com.ql.shor.qlive_model.qlive_entity.AnchorGroupHistoryMessage;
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
import com.ql.shor.qlive_model.qlive_entity.PSimOnline;
import com.ql.shor.qlive_model.qlive_entity.PSimSBRangeHitData;
import com.ql.shor.qlive_model.qlive_entity.PlatformCustomer;
import com.ql.shor.qlive_model.qlive_entity.PopEnquityData;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;
import com.ql.shor.qlive_model.qlive_entity.QLiveAnchorMatch;
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveCheckThirdBindPhoneRes;
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveDrawHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveEMatch;
import com.ql.shor.qlive_model.qlive_entity.QLiveHomeAd;
import com.ql.shor.qlive_model.qlive_entity.QLiveLeagueMatchBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchVot;
import com.ql.shor.qlive_model.qlive_entity.QLiveNews;
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveNotifyPageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLivePersonalAnchorInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveProfit;
import com.ql.shor.qlive_model.qlive_entity.QLiveProfitConsumeType;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuizBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuizList;
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceSubTabBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceTagBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveRealLives;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketRecord;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketResult;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedpacketList;
import com.ql.shor.qlive_model.qlive_entity.QLiveReturnHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveSearchAllMatchScoreBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveSendHistory;
import com.ql.shor.qlive_model.qlive_entity.QLiveSendRedpResult;
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchScoreList;
import com.ql.shor.qlive_model.qlive_entity.QLiveTaskInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_model.qlive_entity.RecommendExpert;
import com.ql.shor.qlive_model.qlive_entity.RedFormMatch;
import com.ql.shor.qlive_model.qlive_entity.RedFormPlanDetail;
import com.ql.shor.qlive_model.qlive_entity.RedFormPlans;
import com.ql.shor.qlive_model.qlive_entity.RedforAdsBundle;
import com.ql.shor.qlive_model.qlive_entity.RefreshNickNameData;
import com.ql.shor.qlive_model.qlive_entity.ThirdMemberData;
import com.ql.shor.qlive_model.qlive_entity.ThirdPrivateAgent;
import com.ql.shor.qlive_model.qlive_entity.VideoWatchTime;
import com.ql.shor.qlive_util.MyUserInstance;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 功能描述：接口请求地址
 */

public interface APIService {
    /**
     * Host string kept next to the two line-list paths; as a literal it is a compile-time constant
     * and is copied into every class that reads it.
     */
    String apiJsonPrefix = "https://apiline.example";
    String apiJsonOnline = "/apiline/apiline.json";
    /**
     * Test counterpart read by getTestApiLines(); like the production list, it is decoded as a
     * bare ArrayList of ApiLineItem with no envelope around it.
     */
    String apiJsonTest = "/apiline/apiline_test.json";

    String H5_prep = (!TextUtils.isEmpty(MyApp.site_h5_prep_domain) ? MyApp.site_h5_prep_domain : SPUtils.getInstance().getString("site_h5_prep_domain", ""));
    //隐私政策2
    String Privacy_2 = String.format("%s/mobile/privacy/2?sp_source=%s", APIService.H5_prep, "38");
    //隐私政策1
    String Privacy_1 = String.format("%s/mobile/privacy/1?sp_source=%s", APIService.H5_prep, "38");

    /**
     * Derived URLs are assigned in textual order during that same initialisation. Because they
     * name H5_prep by its qualified name, moving one of them above the H5_prep declaration would
     * still compile, but it would read H5_prep while it is still null and embed the text null.
     */
    String RECHARGE = APIService.H5_prep + "/mobile/recharge";
    /**
     * The model detail bases end with a slash, so any text appended to them becomes a new path
     * segment rather than part of the last word.
     */
    String AI_DIFF = APIService.H5_prep + "/mobile/model/detail/diversity/";
    String AI_SBARR = APIService.H5_prep + "/mobile/model/detail/poisson/";
    /**
     * Same construction as AI_DIFF and AI_SBARR; only the final segment differs between the four
     * model detail bases.
     */
    String AI_MARGIN = APIService.H5_prep + "/mobile/model/detail/margin/";
    String AI_COLDINDEX = APIService.H5_prep + "/mobile/model/detail/upset/";
    /**
     * Unlike the H5 pages, this base comes from MyUserInstance's site domain. It is also read once
     * at interface initialisation, so whatever getSiteDoMain() returns at that moment is kept for
     * the life of the class, and later changes to that domain do not reach it.
     */
    String GetActivityId = MyUserInstance.getInstance().getSiteDoMain() + "/h5/activity/";
    /**
     * Uses String.format with the same sp_source value of 38 as the privacy URLs, while
     * Package_rule writes that parameter directly into its literal. A change to the value has to
     * be made in both styles.
     */
    String About = String.format("%s/mobile/about?sp_source=%s", APIService.H5_prep, "38");
    String Package_rule = APIService.H5_prep + "/mobile/package-rules?sp_source=38";

    /**
     * Report and FeedBack share the c2c-feedback prefix and are built from H5_prep like the pages
     * above, so they inherit its empty-domain behaviour.
     */
    String Report = APIService.H5_prep + "/mobile/c2c-feedback/complain";
    String FeedBack = APIService.H5_prep + "/mobile/c2c-feedback/suggest";

    String GETgtForCos = "/api/config/gt";//获取gt
    /**
     * Leading slash matters: Retrofit resolves a path that starts with / from the root of the base
     * URL the Retrofit instance is built with, discarding any path the base URL carries.
     */
    String GET_TempKeysForCos = "/api/Config/getTempKeysForCos";

    /**
     * Bound to reportAnchor(), which takes a generic RequestBody rather than a FormBody, so the
     * body sent here is not limited to url-encoded forms.
     */
    String ReoprtAnchor = "/api/Anchor/reoprt";
    /**
     * Shares the reoprt segment spelling with ReoprtAnchor; the string is sent exactly as written,
     * so it must match the server route character for character.
     */
    String ReoprtShortvideo = "/api/shortvideo/reoprt";

    /**
     * Bound to getLiveInfo() through its annotation, so editing this string changes the request
     * that method sends; the payload decodes into QLiveLiveInfo.
     */
    String GetLiveInfo = "/api/Live/getLiveInfo";//获取直播信息
    String BanUser = "/api/live/banUser";//禁言出场
    String SetRoomMgr = "/api/live/setRoomMgr";//设置/取消房管
    /**
     * Paths here mix /api/User and /api/user. Each string is sent with its own casing, so case is
     * part of what must match the server.
     */
    String EditUserInfo = "/api/User/editUserInfo";//编辑资料
    String GetGiftList = "/api/Gift/getGiftList";//礼物列表
    /**
     * Bound to attentAnchor(), which reads only the raw envelope. It is distinct from
     * attentGroupAnchor further down, which targets the chatgroup controller.
     */
    String AttentAnchor = "/api/Anchor/attentAnchor";//关注主播
    String CheckAttent = "/api/Anchor/checkAttent";//检查是否关注
    String GetUserBasicInfo = "/api/user/getUserBasicInfo";//获取用户基础信息
    String GetSystemMsg = "/api/Message/getSystemMsg";//获取系统通知
    String CheckActivation = "/api/user/checkActivation";//激活
    String CheckDayRetention = "/api/user/checkDayRetention";//活跃

    String sendVerifyCode = "/api/user/sendVerifyCode";//发送验证码

    /**
     * Bound to checkBindPhone(), which decodes a QLiveCheckThirdBindPhoneRes payload; the method
     * name differs from this constant's name.
     */
    String CheckThirdBindPhone = "/api/user/checkThirdBindPhone";//第三方登录后检查绑定手机操作

    String updateThirdMember = "/api/user/updateThirdMember";//绑定手机号

    String cancelAccountApply = "/api/user/cancelAccountApply";//申请注销
    /**
     * Same path as the literal written on the adSenderHandle() method, which does not reference
     * this constant, so a path change must be made in both places.
     */
    String adSenderHandle = "/api/agent/adSenderHandle";//广告投放
    /**
     * Bound to freeVipSenderHandle(), which reuses AdSenderHandleData as its payload, so the ad
     * and free-VIP calls decode the same way.
     */
    String freeVipSenderHandle = "/api/agent/freeVipSenderHandle";//免费VIP投放
    /**
     * Bound to getUserPrivileges(); like getCouponsList() it decodes a list of Enquity, so one
     * item type serves both privileges and coupons.
     */
    String getUserPrivileges = "/api/VipLevels/getUserPrivileges";//用户权益列表
    String getCouponsList = "/api/Coupons/getCouponsList";//获取用户优惠券
    /**
     * Bound to getPopupCoupons(), which returns a single PopEnquityData rather than the Enquity
     * list of the coupon list call.
     */
    String getPopupCoupons = "/api/Coupons/getPopupCoupons";//获取弹窗优惠券
    /**
     * Bound to useCoupon(), which reads only the raw envelope; the outcome is known only from the
     * envelope fields.
     */
    String useCoupon = "/api/Coupons/useCoupon";//使用优惠券
    /**
     * getFirstVipAward() reads the raw envelope, while checkFirstVipAward() decodes
     * PSimCheckVipAwardResult.
     */
    String getFirstVipAward = "/api/task/getFirstVipAward";
    String checkFirstVipAward = "/api/task/checkFirstVipAward";

    /**
     * Bound to getRecommendExpert(); searchUser() uses a separate literal path under the same
     * Agent controller and decodes the same RecommendExpert list.
     */
    String getRecommendExpert = "/api/Agent/getRecommendExpert";//推荐专家
    /**
     * Also written out as a literal on getNews(), which does not reference this constant; the two
     * must be kept in step.
     */
    String NewsInfo = "/api/sportnews/getNews";//资讯
    /**
     * Bound to getMatchInfo(), while the basketball constant feeds getBasketballMatchInfo(); both
     * decode into QLiveMatchList, so one parser handles either sport.
     */
    String FootballMatchInfo = "/api/Football/getMatchInfo";//足球比赛信息
    String BasketballMatchInfo = "/api/basketball/getMatchInfo";//篮球比赛信息
    /**
     * Bound to getLiveByAnchor(), which decodes a single QLiveHotLive rather than a list.
     */
    String getLiveByAnchor = "/api/live/getLiveByAnchor";   // 通过主播名字搜索
    String addOperateFriend = "/api/live/addOperateFriend";   // 主播端添加网管/运营人员到好友

    // 公共配置
    String getCommonConfig = "/api/config/getCommonConfig";

    /**
     * Quiz submission path; getQuizList() and getQuizBalance() use their own literal paths under
     * the same racequiz prefix.
     */
    String voteQuiz = "/api/racequiz/voteQuiz";   // 竞猜:提交竞猜

    /**
     * createOrder and createVIPOrder sit under different controllers but both decode into
     * PSimAICreateResult, so the two order responses share one type.
     */
    String createOrder = "/api/Aimodel/createOrder";//  先创建订单
    String createVIPOrder = "/api/VipLevels/createOrder";//  先创建订单
    /**
     * Bound to getAiModeList(); getviplevelslist() decodes into the same ArrayList of
     * PSimAIModelPac, so AI models and VIP levels share an item type.
     */
    String getaimodelist = "/api/Aimodel/getaimodelist";//  获取ai模型列表
    String getviplevelslist = "/api/VipLevels/getviplevelslist";//  获取权益
    /**
     * Bound to getStatus(), whose PSimAIUserStatus payload carries the AI purchase state the
     * comment refers to.
     */
    String getstatus = "/api/Aimodel/getstatus";//  用户是否有购买ai
    /**
     * Temporary-key paths are kept as constants, with no response type declared here.
     */
    String getTempKeysForMinio = "/api/config/getTempKeysForMinio"; //  Minio 临时密钥


    String getTempKeysForCosLog = "/api/config/getTempKeysForCosLog"; //  独立桶日志 临时密钥

    /**
     * Gift bag path, a sibling of the Gift controller paths above.
     */
    String userbagList = "/api/gift/userbagList";//礼物包裹

    /**
     * Task-progress path. The progress calls declared below, such as addSendCommentStage(), return
     * only a String inside the envelope.
     */
    String addShareMessageStage = "/api/task/addShareMessageStage"; // 聊天页面分享 任务进度

    String addOnlineStage = "/api/task/addOnlineStage"; // 在线奖励 任务进度


    /**
     * Same path as the literal on getLiveChat(), which does not reference this constant. As with
     * updateThirdMember, a field and a method share this name without conflict.
     */
    String getLiveChat = "/api/live/getLiveChat"; // 获取消息
    String unlockExpertPlan = "/api/redform/unlockExpertPlan";

    /**
     * AI home paths. searchAImodelIndex() decodes a single PSimAiHomeData, while the match
     * searches bound to the next constants return paged QLivePageInfo results.
     */
    String searchAImodelIndex = "/api/redorder/searchAImodelIndex";//ai首页
    /**
     * Bound to searchSbMatchData(), which pages PSimSBRangeHitData items.
     */
    String searchSbMatchData = "/api/redorder/searchSbMatchData";//ai首页 输盘榜
    String searchMarginMatchData = "/api/redorder/searchMarginMatchData";//ai首页
    String searchDiffMatchData = "/api/redorder/searchDiffMatchData";//ai首页
    String searchColdMatchData = "/api/redorder/searchColdMatchData";
    String searchMarginTournamentRank = "/api/redorder/searchMarginTournamentRank";


    /**
     * Group-chat paths, each bound to the method of the same name. The write operations among them
     * return the raw envelope, so only the envelope fields report their outcome.
     */
    String createAnnouncement = "/api/chatgroup/createAnnouncement"; //创建群公告
    String pinAnnouncement = "/api/chatgroup/pinAnnouncement";//置顶群公告
    String deleteAnnouncement = "/api/chatgroup/deleteAnnouncement";//删除群公告
    /**
     * Bound to getAnnouncements(), which decodes a list of GroupAnnounce from the shared model
     * package rather than the app's entity package.
     */
    String getAnnouncements = "/api/chatgroup/getAnnouncements";//获取群公告
    String modifyGroupBaseInfo = "/api/chatgroup/modifyGroupBaseInfo";//修改群基础信息
    String addGroupMember = "/api/chatgroup/addGroupMember";//添加群成员
    String inviteGroupMember = "/api/chatgroup/inviteGroupMember";//邀请群成员
    String quitGroup = "/api/chatgroup/quitGroup";//退出群聊
    String deleteGroupMember = "/api/chatgroup/deleteGroupMember";//删除群成员
    /**
     * One path serves both banning and lifting a ban. The method takes only a FormBody, so the
     * form fields must carry which of the two is meant.
     */
    String forbidSendMessage = "/api/chatgroup/forbidSendMessage";//禁止发言/取消禁言
    String getBlackListsByUser = "/api/chatgroup/getBlackListsByUser";//查询禁言列表
    /**
     * Bound to getAttentGroupList(), which decodes a list of AttendGroup.
     */
    String getAttentGroupList = "/api/chatgroup/getAttentGroupList";//获取主播群列表
    String updateGroupMemberRole = "/api/chatgroup/updateGroupMemberRole";//修改群成员【指定管理员】
    /**
     * getVipAdminInfo() and getMemberInfo() both decode into GroupMemberInfoData, so one member
     * view fits either result.
     */
    String getVipAdminInfo = "/api/chatgroup/getVipAdminInfo";//获取VIP专属群管理员
    String getMemberInfo = "/api/chatgroup/getMemberInfo";//查询群成员信息
    String updateMessageFreqLimit = "/api/chatgroup/updateMessageFreqLimit";//更新发言间隔
    /**
     * Both fan-group history paths decode AnchorGroupHistoryMessage, including the delete call.
     */
    String getAnchorfansRoomMessages = "/api/chatgroup/getAnchorfansRoomMessages";//获取粉丝群历史消息
    String deleteAnchorfansRoomMessages = "/api/chatgroup/deleteAnchorfansRoomMessages";//删除粉丝群历史消息
    /**
     * Maps to the chatgroup attentAnchor route, distinct from AttentAnchor under /api/Anchor. The
     * method attentGroupAnchor() decodes AnchorGroupData instead of the raw envelope.
     */
    String attentGroupAnchor = "/api/chatgroup/attentAnchor";//关注主播群
    /**
     * Bound to getGroupInfo(), which decodes GroupInfoData from the shared model package.
     */
    String getGroupInfo = "/api/chatgroup/getGroupInfo";//获取群基础信息
    String banGroupMemberApply = "/api/chatgroup/banGroupMemberApply";//群成员请求禁言/取消禁言
    /**
     * Bound to availablePackage(), which returns a plain list of QLiveRedPacketMsg rather than the
     * QLivePageInfo wrapper used by the red-packet history calls.
     */
    String availablePackage = "/api/luckymoney/availablePackage";//查看我可用红包列表


    /**
     * Health probe sent with GET and no parameters. It is typed as a plain String instead of the
     * QLiveBaseResponse envelope used by most calls.
     */
    @GET("/api/health/check")
    Flowable<String> checkApiLine();

    /**
     * 登录
     * userLogin
     */
    @POST("/api/user/login")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> userLogin(@Body RequestBody requestBody);


    /**
     * qq登录
     * /api/user/qqlogin
     */
    @POST("/api/user/qqlogin")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> qqlogin(@Body FormBody options);

    /**
     * 微信登录
     * wxlogin
     */
    @POST("/api/user/wxlogin")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> wxlogin(@Body FormBody options);

    /**
     * 发送 静默 绑定 手机验证码
     * sendBindSms
     */
    @POST("/api/user/sendBindSms")
    Flowable<QLiveBaseResponse> sendBindSms(@Body FormBody formBody);


    /**
     * 绑定 手机号
     * bindMobile
     */
    @POST("/api/user/bindMobile")
    Flowable<QLiveBaseResponse> bindMobile(@Body FormBody formBody);

    /**
     * 绑定 手机号
     * bindPhone
     */
    @POST("/api/User/bindPhone")
    Flowable<QLiveBaseResponse> bindPhone(@Body FormBody formBody);

    /**
     * 修改昵称
     * refreshNickname
     */
    @POST("/api/user/refreshNickname")
    Flowable<QLiveBaseResponse<RefreshNickNameData>> refreshNickname(@Body RequestBody refreshNickname);

    /**
     * 获取验证码
     */
    @POST("/api/user/sendCode")
    Flowable<QLiveBaseResponse<QLiveCodeMsg>> getCode(@Body RequestBody requestBody);

    //更新视频观看时长
    @POST("/api/user/updateVideoWatchTime")
    Flowable<QLiveBaseResponse<VideoWatchTime>> updateVideoWatchTime(@Body RequestBody requestBody);

    //获取视频观看时长
    @POST("/api/user/getVideoWatchTime")
    Flowable<QLiveBaseResponse<VideoWatchTime>> getVideoWatchTime(@Body RequestBody requestBody);


    /**
     * 用户注册
     * userRegist
     */
    @POST("/api/user/regist")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> userRegist(@Body RequestBody requestBody);

    /**
     * 用户登录 验证码
     * registNew
     */
    @POST("/api/user/registNew")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> registNew(@Body RequestBody requestBody);

    /**
     * 公共配置
     */
    @POST("/api/config/getCommonConfig")
    Flowable<QLiveBaseResponse<QLiveUserConfig>> getCommonConfig(@Body FormBody options);

    /**
     * 获取用户信息
     * getUserInfo
     */
    @POST("/api/User/getUserInfo")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> getUserInfo(@Body FormBody options);

    /**
     * 设置用户分账户名称
     * /api/user/setAccountName
     */
    @POST("/api/user/setAccountName")
    Flowable<QLiveBaseResponse> setAccountName(@Body RequestBody params);


    /**
     * 设置用户购买广告
     * adSenderHandle
     */
    @POST("/api/agent/adSenderHandle")
    Flowable<QLiveBaseResponse<AdSenderHandleData>> adSenderHandle(@Body FormBody options);


    /**
     * 查看历史消息
     * getLiveChat
     */
    @POST("/api/live/getLiveChat")
    Flowable<QLiveBaseResponse<QLiveLiveChatResponse>> getLiveChat(@Body FormBody options);

    /**
     * 文字直播
     * getRealLives
     */
    @POST("/api/live/getRealLives")
    Flowable<QLiveBaseResponse<QLiveRealLives>> getRealLives(@Body FormBody options);

    /**
     * Fetched from the root path /status.txt with GET and no parameters, yet declared as the raw
     * QLiveBaseResponse envelope, so that file's contents are expected to have the envelope's
     * shape.
     */
    @GET("/status.txt")
    Flowable<QLiveBaseResponse> getMaintanceStatus();

    /**
     * 检查是否需要绑定手机
     * checkThirdBindPhone
     */

    @POST(CheckThirdBindPhone)
    Flowable<QLiveBaseResponse<QLiveCheckThirdBindPhoneRes>> checkBindPhone(@Body FormBody options);


    /**
     * 绑定手机号
     * updateThirdMember
     */
    @POST(updateThirdMember)
    Flowable<QLiveBaseResponse<ThirdMemberData>> updateThirdMember(@Body FormBody options);

    /**
     * 依据主播名字 获取直播间信息
     * getLiveByAnchor
     */
    @POST(getLiveByAnchor)
    Flowable<QLiveBaseResponse<QLiveHotLive>> getLiveByAnchor(@Body FormBody options);

    /**
     * 拿首页弹窗广告配置
     * getHomePopAd
     */

    @POST("/api/config/getHomePopAd")
    Flowable<QLiveBaseResponse<QLiveHomeAd>> getHomePopAd(@Body FormBody options);

    /**
     * 竞猜
     * getQuizList
     */
    @POST("/api/racequiz/getQuizList")
    Flowable<QLiveBaseResponse<QLiveQuizList>> getQuizList(@Body FormBody options);

    /**
     * 我的竞猜积分
     * getQuizBalance
     */
    @POST("/api/racequiz/getQuizBalance")
    Flowable<QLiveBaseResponse<QLiveQuizBean>> getQuizBalance(@Body FormBody options);


    /**
     * 获取新闻稿详情
     * getNews
     */
    @POST("/api/sportnews/getNews")
    Flowable<QLiveBaseResponse<QLiveNews>> getNews(@Body FormBody options);

    /**
     * 消息通知
     * getNotifyMsg
     */
    @POST("/api/message/getNotifyMsg")
    Flowable<QLiveBaseResponse<QLiveNotifyPageInfo<QLiveNotifyMsg>>> getNotifyMsg(@Body FormBody options);


    //禁言列表
    @POST("/api/live/getBannedUserList")
    Flowable<QLiveBaseResponse<ArrayList<QLiveUserRegist>>> getBannedUserList(@Body FormBody options);

    /**
     * 获取上次在线时间
     */
    @POST("/api/user/getUserLastOnline")
    Flowable<QLiveBaseResponse<PSimOnline>> getUserLastOnline(@Body FormBody options);


    /**
     * 签到
     * checkin
     */
    @POST("/api/task/checkin")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> checkin(@Body FormBody options);

    /**
     * 获取任务信息
     * getTaskInfo
     */
    @POST("/api/task/getTaskInfo")
    Flowable<QLiveBaseResponse<QLiveTaskInfo>> getTaskInfo(@Body FormBody options);

    /**
     * 获取直播信息
     * getLiveInfo
     */
    @POST(GetLiveInfo)
    Flowable<QLiveBaseResponse<QLiveLiveInfo>> getLiveInfo(@Body FormBody options);

    /**
     * 送礼物
     * sendGift
     */
    @POST("/api/Gift/sendGift")
    Flowable<QLiveBaseResponse> sendGift(@Body FormBody options);


    /**
     * 红包列表
     * packageList
     */
    @POST("/api/luckymoney/packageList")
    Flowable<QLiveBaseResponse<QLiveRedpacketList>> packageList(@Body FormBody options);

    /**
     * 任务
     * addSendCommentStage
     */
    @POST("/api/task/addSendCommentStage")
    Flowable<QLiveBaseResponse<String>> addSendCommentStage(@Body FormBody options);

    /**
     * 任务
     * addWatchLiveStage
     */
    @POST("/api/task/addWatchLiveStage")
    Flowable<QLiveBaseResponse<String>> addWatchLiveStage(@Body FormBody options);

    /**
     * 领取在线奖励
     * getOnlineAward
     */
    @POST("/api/task/getOnlineAward")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> getOnlineAward(@Body FormBody options);


    /**
     * 阅读资讯页面浏览任务
     * addReadInfoStage
     */
    @Deprecated
    @POST("/api/task/addReadInfoStage")
    Flowable<QLiveBaseResponse<String>> addReadInfoStage(@Body FormBody options);

    /**
     * 阅读资讯任务 领取
     * getReadInfoAward
     */
    @Deprecated
    @POST("/api/task/getReadInfoAward")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> getReadInfoAward(@Body FormBody options);


    /**
     * 领取 赠送礼物任务 奖励
     */
    @Deprecated
    @POST("/api/task/getSendGiftAward")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> getSendGiftAward(@Body FormBody options);

    /**
     * 观众端分享直播 任务进度
     * addShareLiveStage()
     */
    @Deprecated
    @POST("/api/task/addShareLiveStage")
    Flowable<QLiveBaseResponse<String>> addShareLiveStage(@Body FormBody options);

    /**
     * 获取分享直播领取奖励
     * getShareLiveAward()
     */
    @Deprecated
    @POST("/api/task/getShareLiveAward")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> getShareLiveAward(@Body FormBody options);


    /**
     * 获取分享 聊天 领取奖励
     * getShareMessageAward()
     */
    @POST("/api/task/getShareMessageAward")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> getShareMessageAward(@Body FormBody options);

    /**
     * 领取邀请好友奖励
     * getInviteFriendAward()
     */
    @POST("/api/task/getInviteFriendAward")
    Flowable<QLiveBaseResponse<QLiveTaskCheck>> getInviteFriendAward(@Body FormBody options);


    /**
     * 获取关注的比赛
     * getAttentMatchlist()
     */

    @POST("/api/race/getAttentMatchlist")
    Flowable<QLiveBaseResponse<QLiveSportMatchList>> getAttentMatchlist(@Body FormBody options);


    /**
     * 个人主页主播详情
     * getPersonalAnchorInfo
     */
    @POST("/api/Anchor/getAnchorInfo")
    Flowable<QLiveBaseResponse<QLivePersonalAnchorInfo>> getPersonalAnchorInfo(@Body FormBody options);

    /**
     * 获取主播比赛
     * getAnchorMatch
     */
    @POST("/api/anchor/getAnchorMatch")
    Flowable<QLiveBaseResponse<QLiveAnchorMatch>> getAnchorMatch(@Body FormBody options);


    /**
     * 获取我的关注 list
     * getAttentAnchors()
     */

    @POST("/api/Anchor/getAttentAnchors")
    Flowable<QLiveBaseResponse<ArrayList<QLiveAttentUser>>> getAttentAnchors(@Body FormBody options);

    /**
     * 我的粉丝
     * getFans()
     */

    @POST("/api/User/getFans")
    Flowable<QLiveBaseResponse<ArrayList<QLiveAttentUser>>> getFans(@Body FormBody options);


    /**
     * 获取无直播主播 list
     * getNoMatchLiveList()
     */

    @POST("/api/live/getNoMatchLiveList")
    Flowable<QLiveBaseResponse<ArrayList<QLiveHotLive>>> getNoMatchLiveList(@Body RequestBody options);


    /**
     * 获取足球比赛 list
     * getMatchInfo()
     */
    @POST(FootballMatchInfo)
    Flowable<QLiveBaseResponse<QLiveMatchList>> getMatchInfo(@Body FormBody options);

    /**
     * 获取篮球比赛 list
     * getBasketballMatchInfo()
     */
    @POST(BasketballMatchInfo)
    Flowable<QLiveBaseResponse<QLiveMatchList>> getBasketballMatchInfo(@Body FormBody options);

    /**
     * 获取足球关注的比赛
     * getFootballAttentMatchlist
     */
    @POST("/api/football/getAttentMatchlist")
    Flowable<QLiveBaseResponse<QLiveSportMatchList>> getFootballAttentMatchlist(@Body FormBody options);

    /**
     * 获取篮球关注的比赛
     * getBasketballAttentMatchlist
     */
    @POST("/api/basketball/getAttentMatchlist")
    Flowable<QLiveBaseResponse<QLiveSportMatchList>> getBasketballAttentMatchlist(@Body FormBody options);


    /**
     * 获取关注的比赛
     * getAttentMatchlist2
     */
    @POST("/api/race/getAttentMatchlist2")
    Flowable<QLiveBaseResponse<QLiveSportMatchList>> getAttentMatchlist2(@Body FormBody options);

    /**
     * 获取赛事选项卡
     * getRaceSubTab();
     */
    @POST("/api/race/getRaceSubTab")
    Flowable<QLiveBaseResponse<ArrayList<QLiveRaceSubTabBean>>> getRaceSubTab(@Body FormBody options);

    /**
     * 获取赛事选项卡
     * getRaceSubTab2
     */
    @POST("/api/race/getRaceSubTab2")
    Flowable<QLiveBaseResponse<ArrayList<QLiveRaceSubTabBean>>> getRaceSubTab2(@Body FormBody options);


    /**
     * 获取赛事标签
     * getRaceTag()
     */
    @POST("/api/race/getRaceTag")
    Flowable<QLiveBaseResponse<QLiveRaceTagBean>> getRaceTag(@Body FormBody options);

    /**
     * 获取比赛列表
     *
     * @param RaceDateMatch
     */
    @POST("/api/race/getDateMatch")
    Flowable<QLiveBaseResponse<QLiveSportMatchList>> getDateMatch(@Body FormBody RaceDateMatch);

    /**
     * 获取比赛列表
     * getDateMatch2（）
     *
     * @param RaceDateMatch
     */
    @POST("/api/race/getDateMatch2")
    Flowable<QLiveBaseResponse<QLiveSportMatchList>> getDateMatch2(@Body FormBody RaceDateMatch);


    /**
     * 获取赛程每天的比赛数量
     * getRecentMatchCount()
     */
    @POST("/api/race/getRecentMatchCount")
    Flowable<QLiveBaseResponse<Map<String, Integer>>> getRecentMatchCount(@Body FormBody options);

    /**
     * 获取赛程每天的比赛数量
     * getRecentMatchCount2()
     */
    @POST("/api/race/getRecentMatchCount2")
    Flowable<QLiveBaseResponse<Map<String, Integer>>> getRecentMatchCount2(@Body FormBody options);


    /**
     * 足球 -关注
     */
    @POST("/api/Football/attentMatch")
    Flowable<QLiveBaseResponse> attentMatch(@Body FormBody options);

    /**
     * 篮球 - 关注
     */
    @POST("/api/basketball/attentMatch")
    Flowable<QLiveBaseResponse> attentBasketballMatch(@Body FormBody options);

    /**
     * 电竞 - 关注
     */
    @POST("/api/race/attentMatch")
    Flowable<QLiveBaseResponse> attentDJMatch(@Body FormBody options);

    /**
     * 获取赛事列表
     */
    @POST("api/race/match/esportsMatch")
    Flowable<QLiveBaseResponse<QLiveEMatch>> getEsportsMatch(@Body FormBody options);


    /**
     * 获取某场电竞赛事的的列表
     */
    @POST("api/race/getEsportsMatchInfo")
    Flowable<QLiveBaseResponse<QLiveMatchList>> getEsportsMatchInfo(@Body FormBody options);


    /**
     * 线上线路列表
     * apiJsonOnline
     */

    @GET(APIService.apiJsonOnline)
    Flowable<ArrayList<ApiLineItem>> getApiLines();


    /**
     * 测试线路列表
     * apiJsonTest
     */

    @GET(APIService.apiJsonTest)
    Flowable<ArrayList<ApiLineItem>> getTestApiLines();


    /**
     * 获取活动详情
     */

    @POST("/webapi/activity/activityInfo")
    Flowable<QLiveBaseResponse<NewAds>> getActivityDetail(@Body FormBody formBody);

    /**
     * 获取活动列表
     */

    @POST("/webapi/activity/getList")
    Flowable<QLiveBaseResponse<NewAdsData>> getActivityList(@Body FormBody formBody);


    /**
     * ai分析，先创建订单
     */

    @POST(createOrder)
    Flowable<QLiveBaseResponse<PSimAICreateResult>> createOrder(@Body FormBody options);

    /**
     * VIP，先创建订单
     */

    @POST(createVIPOrder)
    Flowable<QLiveBaseResponse<PSimAICreateResult>> createVIPOrder(@Body FormBody options);

    /**
     * 权益
     * getviplevelslist
     */

    @POST(getviplevelslist)
    Flowable<QLiveBaseResponse<ArrayList<PSimAIModelPac>>> getviplevelslist(@Body FormBody options);


    /**
     * 获取ai模型列表
     */

    @POST(getaimodelist)
    Flowable<QLiveBaseResponse<ArrayList<PSimAIModelPac>>> getAiModeList(@Body FormBody options);


    /**
     * 功能描述 ai 是否付费 接口
     */

    @POST(getstatus)
    Flowable<QLiveBaseResponse<PSimAIUserStatus>> getStatus(@Body FormBody options);


    /**
     * 获取用户权益
     * getUserPrivileges
     */
    @POST(getUserPrivileges)
    Flowable<QLiveBaseResponse<ArrayList<Enquity>>> getUserPrivileges(@Body FormBody options);


    /**
     * 获取用户优惠券
     * getCouponsList
     */
    @POST(getCouponsList)
    Flowable<QLiveBaseResponse<ArrayList<Enquity>>> getCouponsList(@Body FormBody options);


    /**
     * 获取弹窗优惠券
     * getPopupCoupons
     */
    @POST(getPopupCoupons)
    Flowable<QLiveBaseResponse<PopEnquityData>> getPopupCoupons(@Body FormBody options);

    /**
     * 使用优惠券
     * useCoupon
     */
    @POST(useCoupon)
    Flowable<QLiveBaseResponse> useCoupon(@Body FormBody options);

    /**
     * 领取首次VIP奖励
     * getFirstVipAward
     */
    @POST(getFirstVipAward)
    Flowable<QLiveBaseResponse> getFirstVipAward(@Body FormBody options);

    /**
     * 检查首次VIP奖励
     * checkFirstVipAward
     */
    @POST(checkFirstVipAward)
    Flowable<QLiveBaseResponse<PSimCheckVipAwardResult>> checkFirstVipAward(@Body FormBody options);

    /**
     * 获取专家列表
     */
    @POST(getRecommendExpert)
    Flowable<QLiveBaseResponse<ArrayList<RecommendExpert>>> getRecommendExpert(@Body FormBody options);

    /**
     * 搜索专家列表
     */
    @POST("/api/Agent/getUserByKeyword")
    Flowable<QLiveBaseResponse<ArrayList<RecommendExpert>>> searchUser(@Body FormBody options);


    /**
     * 比赛球队投票
     */
    @POST("/api/race/vote_race_team")
    Flowable<QLiveBaseResponse<QLiveMatchVot>> votRaceTeam(@Body FormBody options);

    /**
     * 主播端添加网管/运营人员到好友
     */
    @POST(addOperateFriend)
    Flowable<QLiveBaseResponse<String>> addOperateFriend(@Body FormBody options);

    /**
     * 关注
     */
    @POST(AttentAnchor)
    Flowable<QLiveBaseResponse> attentAnchor(@Body FormBody options);


    /**
     * 举报主播
     */
    @POST(ReoprtAnchor)
    Flowable<QLiveBaseResponse> reportAnchor(@Body RequestBody options);


    /**
     * 更改密码
     * /api/user/changePwd
     */
    @POST("/api/user/changePwd")
    Flowable<QLiveBaseResponse<QLiveUserRegist>> changePwd(@Body RequestBody options);


    //获取粉丝群历史消息
    @POST(getAnchorfansRoomMessages)
    Flowable<QLiveBaseResponse<AnchorGroupHistoryMessage>> getAnchorfansRoomMessages(@Body FormBody body);

    //删除粉丝群历史消息
    @POST(deleteAnchorfansRoomMessages)
    Flowable<QLiveBaseResponse<AnchorGroupHistoryMessage>> deleteAnchorfansRoomMessages(@Body FormBody body);

    //关注主播群
    @POST(attentGroupAnchor)
    Flowable<QLiveBaseResponse<AnchorGroupData>> attentGroupAnchor(@Body FormBody body);

    //获取主播群列表
    @POST(getAttentGroupList)
    Flowable<QLiveBaseResponse<ArrayList<AttendGroup>>> getAttentGroupList(@Body FormBody body);

    //查询群成员信息
    @POST(getMemberInfo)
    Flowable<QLiveBaseResponse<GroupMemberInfoData>> getMemberInfo(@Body FormBody body);

    //获取群基础信息
    @POST(getGroupInfo)
    Flowable<QLiveBaseResponse<GroupInfoData>> getGroupInfo(@Body FormBody body);

    //获取收益消费类型
    @POST("/api/user/getProfitConsumeType")
    Flowable<QLiveBaseResponse<ArrayList<QLiveProfitConsumeType>>> getProfitConsumeType(@Body FormBody body);

    //获取平台客服
    @POST("/api/chatgroup/getPlatformCustomerServices")
    Flowable<QLiveBaseResponse<ArrayList<PlatformCustomer>>> getPlatformCustomerServices(@Body FormBody body);

    //获取VIP专属群管理员
    @POST(getVipAdminInfo)
    Flowable<QLiveBaseResponse<GroupMemberInfoData>> getVipAdminInfo(@Body FormBody body);

    //查询禁言列表
    @POST(getBlackListsByUser)
    Flowable<QLiveBaseResponse<String>> getBlackListsByUser(@Body FormBody body);

    //查看我可用红包列表
    @POST(availablePackage)
    Flowable<QLiveBaseResponse<ArrayList<QLiveRedPacketMsg>>> availablePackage(@Body FormBody body);

    //免费VIP投放
    @POST(freeVipSenderHandle)
    Flowable<QLiveBaseResponse<AdSenderHandleData>> freeVipSenderHandle(@Body FormBody body);

    //创建群公告
    @POST(createAnnouncement)
    Flowable<QLiveBaseResponse> createAnnouncement(@Body FormBody body);

    //置顶群公告
    @POST(pinAnnouncement)
    Flowable<QLiveBaseResponse> pinAnnouncement(@Body FormBody body);

    //删除群公告
    @POST(deleteAnnouncement)
    Flowable<QLiveBaseResponse> deleteAnnouncement(@Body FormBody body);

    //获取群公告
    @POST(getAnnouncements)
    Flowable<QLiveBaseResponse<ArrayList<GroupAnnounce>>> getAnnouncements(@Body FormBody body);

    //修改群基础信息
    @POST(modifyGroupBaseInfo)
    Flowable<QLiveBaseResponse> modifyGroupBaseInfo(@Body FormBody body);

    //添加群成员
    @POST(addGroupMember)
    Flowable<QLiveBaseResponse> addGroupMember(@Body FormBody body);

    //邀请群成员
    @POST(inviteGroupMember)
    Flowable<QLiveBaseResponse> inviteGroupMember(@Body FormBody body);

    //退出群聊
    @POST(quitGroup)
    Flowable<QLiveBaseResponse> quitGroup(@Body FormBody body);

    //删除群成员
    @POST(deleteGroupMember)
    Flowable<QLiveBaseResponse> deleteGroupMember(@Body FormBody body);

    //禁止发言/取消禁言
    @POST(forbidSendMessage)
    Flowable<QLiveBaseResponse> forbidSendMessage(@Body FormBody body);

    //修改群成员【指定管理员】
    @POST(updateGroupMemberRole)
    Flowable<QLiveBaseResponse> updateGroupMemberRole(@Body FormBody body);

    //更新发言间隔
    @POST(updateMessageFreqLimit)
    Flowable<QLiveBaseResponse> updateMessageFreqLimit(@Body FormBody body);

    //群成员请求禁言/取消禁言
    @POST(banGroupMemberApply)
    Flowable<QLiveBaseResponse> banGroupMemberApply(@Body FormBody body);

    //领取红包
    @POST("/api/luckymoney/drawPackage")
    Flowable<QLiveBaseResponse<QLiveRedPacketResult>> drawPackage(@Body FormBody body);

    //红包领取记录
    @POST("/api/luckymoney/drawHistoryList")
    Flowable<QLiveBaseResponse<QLivePageInfo<QLiveDrawHistory>>> drawHistoryList(@Body FormBody body);

    //发红包
    @POST("/api/luckymoney/sendPackage")
    Flowable<QLiveBaseResponse<QLiveSendRedpResult>> sendPackage(@Body FormBody body);

    //发红包记录
    @POST("/api/luckymoney/sendHistoryList")
    Flowable<QLiveBaseResponse<QLivePageInfo<QLiveSendHistory>>> sendHistoryList(@Body FormBody body);

    //红包领取结果
    @POST("/api/luckymoney/packageWinnerList")
    Flowable<QLiveBaseResponse<QLivePageInfo<QLiveRedPacketRecord>>> packageWinnerList(@Body FormBody body);

    //红包退回记录
    @POST("/api/luckymoney/returnHistoryList")
    Flowable<QLiveBaseResponse<QLivePageInfo<QLiveReturnHistory>>> returnHistoryList(@Body FormBody body);

    //收益列表
    @POST("/api/user/getProfitList ")
    Flowable<QLiveBaseResponse<QLivePageInfo<QLiveProfit>>> getProfitList(@Body FormBody body);

    //收益详情
    @POST("/api/Order/getProfitDetails")
    Flowable<QLiveBaseResponse<MoneyProfitDetail>> getProfitDetails(@Body FormBody body);

    //资金收益列表
    @POST("/api/Order/getMoneyProfitList")
    Flowable<QLiveBaseResponse<QLivePageInfo<MoneyProfit>>> getMoneyProfitList(@Body FormBody body);

    //专家个人信息
    @POST("/api/qmredform/getPersonalInfo")
    Flowable<QLiveBaseResponse<QLivePageInfo<MasterInfo>>> getPersonalInfo(@Body FormBody body);

    //月榜预览
    @POST("/api/qmredform/getMonthlyRankingPreview")
    Flowable<QLiveBaseResponse<MonthlyRankAvatar>> getMonthlyRankingPreview(@Body FormBody body);

    //月榜
    @POST("/api/qmredform/getMonthlyRanking")
    Flowable<QLiveBaseResponse<QLivePageInfo<MonthlyRankData>>> getMonthlyRanking(@Body FormBody body);

    //红单比赛列表
    @POST("/api/qmredform/getMatches")
    Flowable<QLiveBaseResponse<QLivePageInfo<RedFormMatch>>> getRedformMatchs(@Body FormBody body);

    //比赛下的方案
    @POST("/api/qmredform/getPlansByMatch")
    Flowable<QLiveBaseResponse<MaterMatchData>> getPlansByMatch(@Body FormBody body);

    //方案列表
    @POST("/api/qmredform/getPlans")
    Flowable<QLiveBaseResponse<QLivePageInfo<RedFormPlans>>> getRedformPlans(@Body FormBody body);

    //方案详情
    @POST("/api/qmredform/getPlanDetailed")
    Flowable<QLiveBaseResponse<RedFormPlanDetail>> getRedformPlanDetail(@Body FormBody body);

    //我订阅的专家
    @POST("/api/qmredform/getMySubscribedMasters")
    Flowable<QLiveBaseResponse<QLivePageInfo<MasterInfo>>> getMySubscribedMasters(@Body FormBody body);

    //专家详情
    @POST("/api/qmredform/getMasterDetailed")
    Flowable<QLiveBaseResponse<MasterDetail>> getMasterDetailed(@Body FormBody body);

    //订阅专家
    @POST("/api/qmredform/subscribeMaster")
    Flowable<QLiveBaseResponse> subscribeMaster(@Body FormBody body);

    //专家推单
    @POST("/api/qmredform/getMasterPushOrders")
    Flowable<QLiveBaseResponse<QLivePageInfo<PushOrder>>> getMasterPushOrders(@Body FormBody body);

    //购买专家方案
    @POST("/api/qmredform/purchasePlan")
    Flowable<QLiveBaseResponse> purchasePlan(@Body FormBody body);

    //我的免费领取
    @POST("/api/qmredform/getMyFreeClaims")
    Flowable<QLiveBaseResponse<FreeClaimsData>> getMyFreeClaims(@Body FormBody body);

    //我购买的方案
    @POST("/api/qmredform/getMyPurchasedPlans")
    Flowable<QLiveBaseResponse<QLivePageInfo<MyPurchasePlan>>> getMyPurchasedPlans(@Body FormBody body);

    //banner
    @POST("/api/ads/getRedformAppAd")
    Flowable<QLiveBaseResponse<ArrayList<RedforAdsBundle>>> getRedformAppAd(@Body FormBody body);

    //比分搜索
    @POST("/api/search/raceHome")
    Flowable<QLiveBaseResponse<QLiveSearchAllMatchScoreBean>> searchAllMatchScore(@Body FormBody body);

    //比分搜索 赛事
    @POST("/api/search/events")
    Flowable<QLiveBaseResponse<QLiveLeagueMatchBean>> searchLeagueMatchScore(@Body FormBody body);

    //比分搜索 比赛
    @POST("/api/search/matches")
    Flowable<QLiveBaseResponse<QLiveSportMatchScoreList>> searchMatchScore(@Body FormBody body);

    //比分搜索 球队
    @POST("/api/search/teams")
    Flowable<QLiveBaseResponse<QLiveLeagueMatchBean>> searchTeamScore(@Body FormBody body);

    //ai首页
    @POST(searchAImodelIndex)
    Flowable<QLiveBaseResponse<PSimAiHomeData>> searchAImodelIndex(@Body FormBody body);

    /**
     * Cold-match search, decoded as a QLivePageInfo page of PSimColdMatchData; the form body is
     * the only input.
     */
    @POST(searchColdMatchData)
    Flowable<QLiveBaseResponse<QLivePageInfo<PSimColdMatchData>>> searchColdMatchData(@Body FormBody body);

    /**
     * Diff-model search with the same paged shape as the cold search, over PSimDiffMatchData
     * items.
     */
    @POST(searchDiffMatchData)
    Flowable<QLiveBaseResponse<QLivePageInfo<PSimDiffMatchData>>> searchDiffMatchData(@Body FormBody body);

    /**
     * Margin-model search, paged over PSimMarginMatchData; the margin league list used alongside
     * it comes from the GET call that follows.
     */
    @POST(searchMarginMatchData)
    Flowable<QLiveBaseResponse<QLivePageInfo<PSimMarginMatchData>>> searchMarginMatchData(@Body FormBody body);

    @GET(searchMarginTournamentRank)
    Flowable<QLiveBaseResponse<ArrayList<PSimAIMarginLeague>>> searchMarginTournamentRank();

    //ai首页 输盘榜
    @POST(searchSbMatchData)
    Flowable<QLiveBaseResponse<QLivePageInfo<PSimSBRangeHitData>>> searchSbMatchData(@Body FormBody body);

    //用户第三方专属代理
    @POST("/api/user/getUserThirdPrivateAgent")
    Flowable<QLiveBaseResponse<ArrayList<ThirdPrivateAgent>>> getUserThirdPrivateAgent(@Body FormBody body);

}
