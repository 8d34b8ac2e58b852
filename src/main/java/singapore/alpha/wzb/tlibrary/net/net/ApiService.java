/*
 * Declares the client's HTTP API as a Retrofit service interface, together with string constants
 * for the API, log-report, file-upload and web-page hosts. A Retrofit instance built with a base
 * URL and an RxJava 2 call adapter turns each abstract method into one request. The path in the
 * annotation is resolved against that base URL. Most methods send their arguments as a
 * query-string map; fourteen post a request body the caller has already built, one posts with only
 * a query map, and one streams a file from a URL the caller supplies. Each method returns an
 * Observable that emits the converted reply bean, or the raw body for the download. The interface
 * holds no mutable state; its only fields are compile-time constants.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ActPrizeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageSetResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryChangeBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CanFastResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotterResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubMyLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicOperateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicPushResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LineDrawingStatementResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskSignInResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OtherUserInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ProblemResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHeatcClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryPayMianerResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryTitleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadPartyActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderMsgNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyHomePageRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchKeyWordsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SessionLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignDateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VIPBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VersionResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QuerylibraryactivityResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeShareScoreResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AddHongbaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ApplyWithDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubStatsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.CreateClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ExchangeResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PictureFavoritesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubPlugListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryJoinDrawsUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryLuckDrawsUserListResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryMyLotteryCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryNewUserHongbaoNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.DeskRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryReadTimeCoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.RecReadTimeCoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.AddReadProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookRecomendClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BuyBookforShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.PraiseAndStartRespsonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.QueryChaptercoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderEndRecommResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SendBarrageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SubscribeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.DeskInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryStartupAdvResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserLabelsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserRecommendInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.main.QueryGroupTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardRecordListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryRewardItemsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardDoubleReponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AllCircleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DeskTopicResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DynamicNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskFilterResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.SystemRecommendCircleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.vip.QueryVipListResponse;

/**
 * Retrofit's create() returns a dynamic proxy for this interface. It parses a method's annotations
 * the first time that method is invoked, so a malformed annotation shows up only at that first
 * call unless eager validation is turned on. All fields declared here are implicitly public,
 * static and final, and every method is abstract, so each call goes through the proxy.
 */
public interface ApiService {
    //============================================================================
    //region 网络线路设置
     //HOST_DEBUG 线下环境线路
    String HOST_DEBUG = "http://203.0.113.10:1100/";
    /**
     * Release gateway on port 1100. These fields are constant expressions, so javac copies the
     * literal into every class that reads HOST. Changing which line HOST points to takes effect
     * only in classes compiled after the edit.
     */
    String HOST_RELEASE = "https://gate1.bookapp.example:1100/";
    /**
     * HOST is the active alias. If it serves as a Retrofit base URL, its trailing slash is
     * required: Retrofit rejects a base URL whose path does not end in '/'. Each relative method
     * path such as "sessionlogin" is appended after it, giving the path /sessionlogin on port
     * 1100. A method path with a leading slash would replace the base path instead of extending
     * it.
     */
    String HOST = HOST_RELEASE;
    // 日志上报
    // 线上线路
    String REPORT_HOST_RELEASE = "https://report1.bookapp.example/";
    // 线上测试线路
    String REPORT_HOST_DEBUG = "http://test.report.bookapp.example/";
    /**
     * Same alias pattern as HOST, for the log-report host. The test-line constant just below is
     * picked by editing this assignment and recompiling the classes that read it.
     */
    String REPORT_HOST = REPORT_HOST_RELEASE;
    // 文件上传域名接口
    String FILE_HOST_RELEASE = "https://fileupload.bookapp.example:1108/";
    /**
     * Active upload host. It listens on port 1108 rather than the gateway's 1100, so it cannot be
     * reached as a path under HOST and needs a base URL of its own. FILE_HOST_DEBUG may be
     * declared after this alias because the alias does not read it.
     */
    String FILE_HOST = FILE_HOST_RELEASE;
    // 文件上传域名接口 debug
    String FILE_HOST_DEBUG = "http://203.0.113.10:1108/";
    /**
     * Evaluates to 10000. The unit is set by whichever client setting reads the value, not here.
     * As an int constant it is inlined into its readers at compile time.
     */
    int DEFAULT_TIMEOUT = 10 * 1000;
    //endregion
    // 提供h5域名接口==================
    String H5_HOST = "http://h5.bookapp.example/";
    /**
     * Joined at compile time from H5_HOST and a relative page path. H5_HOST ends in '/' and the
     * suffix does not begin with one, so the joined string has exactly one separator between them.
     * An edit to H5_HOST reaches this value only after recompiling.
     */
    String MATE_URL = H5_HOST + "app/joinDeskmate/index.html";
    /**
     * Debug and release roots of the help pages. Unlike HOST, no alias in this interface chooses
     * between them, so the choice is made wherever they are read.
     */
    String H5_HELP_URL_DEBUG = "http://test.h5.bookapp.example/";
    String H5_HELP_URL_RELEASE = "http://h5.bookapp.example/";
    // -------------------------------------------
    String MATEDETAIL_URL_RELEASE = "http://h5.bookapp.example/app/joinDeskmate/index.html";
    /**
     * Debug counterpart of the full page address above. It is a complete literal rather than a
     * concatenation, so it does not follow later edits to H5_HOST or to the help roots.
     */
    String MATEDETAIL_URL_DEBUG = "http://test.h5.bookapp.example.partner.example/app/joinDeskmate/index.html";
// 提供h5域名接口==================
    //----------------登录接口----------------------

    //登录接口
    @GET("sessionlogin")
    Observable<SessionLoginResponse> sessionlogin(@QueryMap(encoded = true) Map<String, String> params);

    //验证码登录接口
    @GET("phonecodelogin")
    Observable<PhoneCodeLoginResponse> phonecodelogin(@QueryMap(encoded = true) Map<String, String> params);

    //微信登录接口
    @GET("wxlogin")
    Observable<PhoneCodeLoginResponse> wxlogin(@QueryMap(encoded = true) Map<String, String> params);

    //qq登录接口
    @GET("qqlogin")
    Observable<PhoneCodeLoginResponse> qqlogin(@QueryMap(encoded = true) Map<String, String> params);

    //微博登录接口
    @GET("weibologin")
    Observable<PhoneCodeLoginResponse> weibologin(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * All five phone-code and third-party login calls, this one included, decode into
     * PhoneCodeLoginResponse, so one success handler can read any of them; only sessionlogin has
     * its own bean. With encoded = true, Retrofit inserts keys and values into the query string
     * exactly as given. A value holding '&', '=' or a space must already be percent-encoded by the
     * caller, or it will split or corrupt the query. A null map, key or value makes Retrofit throw
     * IllegalArgumentException; an empty map sends the bare path.
     */
    @GET("yklogin")
    Observable<PhoneCodeLoginResponse> yklogin(@QueryMap(encoded = true) Map<String, String> params);

    //获取推荐用户接口
    @GET("queryUserRecommendInfo")
    Observable<QueryUserRecommendInfoResponse> queryUserRecommendInfo(@QueryMap(encoded = true) Map<String, String> params);

    //快速关注
    @GET("addUserRecommend")
    Observable<BaseResponse> addUserRecommend(@QueryMap(encoded = true) Map<String, String> params);

    //检查验证码是否正确
    @GET("checkphonecode")
    Observable<BaseResponse> checkphonecode(@QueryMap(encoded = true) Map<String, String> params);

    //获取验证码
    @GET("getphonecode")
    Observable<BaseResponse> getphonecode(@QueryMap(encoded = true) Map<String, String> params);

    //获取启动页广告接口
    @GET("queryStartupAdv")
    Observable<QueryStartupAdvResponse> queryStartupAdv(@QueryMap(encoded = true) Map<String, String> params);

    //查询用户标签
    @GET("queryUserLabels")
    Observable<QueryUserLabelsResponse> queryUserLabels(@QueryMap(encoded = true) Map<String, String> params);

    //查询版本
    @GET("getversion")
    Observable<VersionResponse> getversion(@QueryMap(encoded = true) Map<String, String> params);

    //-----------------------------主页接口（书库接口）（MianActivity）-----------------------
    //VIP专享接口
    @POST("queryvipbookcategory?")
    Observable<VIPBookListResponse> queryvipbookcategory(@Body RequestBody body);

    //获取已购章节状态
    @GET("queryBoughtBookChapters")
    Observable<QueryBoughtBookChaptersResponse> queryBoughtBookChapters(@QueryMap(encoded = true) Map<String, String> params);

    //收藏or取消收藏接口
    @GET("addCollect")
    Observable<BaseResponse> addCollect(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Counterpart of addCollect. It takes the same map style and returns the same BaseResponse, so
     * the two differ only in the path they hit. As with every Observable here, the standard RxJava
     * 2 adapter sends the request on subscription and sends it again for each further
     * subscription.
     */
    @GET("deleteCollect")
    Observable<BaseResponse> deleteCollect(@QueryMap(encoded = true) Map<String, String> params);

    //分享成功的接口
    @GET("shareSuccessRecode")
    Observable<BaseResponse> shareSuccessRecode(@QueryMap(encoded = true) Map<String, String> params);

    //点赞
    @GET("addPraise")
    Observable<BaseResponse> addPraise(@QueryMap(encoded = true) Map<String, String> params);

    //取消点赞
    @GET("deletePraise")
    Observable<BaseResponse> deletePraise(@QueryMap(encoded = true) Map<String, String> params);

    //查询书籍底部信息
    @GET("querybookfootinfo")
    Observable<BookFootInfo> querybookfootinfo(@QueryMap(encoded = true) Map<String, String> params);

    //书籍目录接口
    @GET("bookCatalog")
    Observable<BookCatalogResponse> bookCatalog(@QueryMap(encoded = true) Map<String, String> params);

    //书籍目录接口（新）
    @GET("querycatalog2")
    Observable<BookCatalogNewResponse> bookCatalogNew(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Declared with the shared BaseResponse type rather than a dedicated bean. Callers therefore
     * read only the fields BaseResponse defines.
     */
    @GET("addbookdownrecord")
    Observable<BaseResponse> addbookdownrecord(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * The method name matches the path here. Even so, Retrofit builds the URL only from the
     * annotation value, so renaming the Java method never changes the request.
     */
    @GET("querylibraryactivity")
    Observable<QuerylibraryactivityResponse> querylibraryactivity(@QueryMap(encoded = true) Map<String, String> params);
    //查询书籍接口
    @GET("querybooklist")
    Observable<QueryBookListResponse> querybooklist(@QueryMap(encoded = true) Map<String, String> params);

    //查询书籍详情接口
    @GET("querybookdetail")
    Observable<QueryBookDetailResponse> querybookdetail(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The Java name drops the act_ prefix that the path keeps. Since only the annotation is sent,
     * searching call sites for the path string will not find this method by its name.
     */
    @GET("act_queryactprize")
    Observable<ActPrizeResponse> queryactprize(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Reuses VersionResponse, the bean getversion returns. Both replies are parsed into the same
     * fields, so a change to that bean affects both calls.
     */
    @GET("reportuserstart")
    Observable<VersionResponse> reportuserstart(@QueryMap(encoded = true) Map<String, String> params);
    //查询活动接口
    @GET("queryactivity")
    Observable<QueryActivityResponse>  queryactivity(@QueryMap(encoded = true) Map<String, String> params);

    //查询免费活动书接口
    @GET("queryfreebooklist")
    Observable<QueryBookListResponse> queryfreebooklist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Paired with queryfreebooklist just above. The list call decodes into QueryBookListResponse,
     * the same bean as querybooklist, while this call answers with BaseResponse only.
     */
    @GET("addfreebook")
    Observable<BaseResponse> addfreebook(@QueryMap(encoded = true) Map<String, String> params);

    //日榜周榜月榜总榜
    @GET("querybookranklistclassfy")
    Observable<BookRankClassifyResponse>  querybookranklistclassfy(@QueryMap(encoded = true) Map<String, String> params);

    //获取book分类数据
    @GET("querybookclassify")
    Observable<QueryBookClassifyResponse> querybookclassify(@QueryMap(encoded = true) Map<String, String> params);

    //查询分享内容
    @GET("queryShareContent")
    Observable<ShareResponse> queryShareContent(@QueryMap(encoded = true) Map<String, String> params);
    //查询签到信息
    @GET("querysigninstatus")
    Observable<SignInStatusResponse> querysigninstatus(@QueryMap(encoded = true) Map<String, String> params);

    //用户签到
    @GET("daysignin")
    Observable<MyTaskSignInResponse> daysignin(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Second signing variant. daysignin decodes into MyTaskSignInResponse, but this one decodes
     * into SignInStatusResponse, the bean querysigninstatus also returns. Its reply therefore has
     * the same shape as a status query.
     */
    @GET("daysignin2")
    Observable<SignInStatusResponse> daysignin2(@QueryMap(encoded = true) Map<String, String> params);
    //补签
    @GET("dayresignin")
    Observable<MyTaskSignInResponse> dayresignin(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Mirrors the pair above for re-signing: dayresignin returns MyTaskSignInResponse, and this
     * variant returns SignInStatusResponse. Moving a caller from one to the other changes the bean
     * it must read, not just the method it calls.
     */
    @GET("dayresignin2")
    Observable<SignInStatusResponse> dayresignin2(@QueryMap(encoded = true) Map<String, String> params);
    @GET("queryhotpost")
    Observable<HotPostResponse> queryhotpost(@QueryMap(encoded = true) Map<String, String> params);

    //查询任务系统
    @GET("querytasksystem")
    Observable<MyTaskResponse>  querytasksystem(@QueryMap(encoded = true) Map<String, String> params);
    //查询任务系统new
    @GET("querytasksystem2")
    Observable<QueryTaskSystem2Response> querytasksystem2(@QueryMap(encoded = true) Map<String, String> params);
    //阅读时长金币
    @GET("queryreadtimecoins")
    Observable<QueryReadTimeCoinsResponse> queryreadtimecoins(@QueryMap(encoded = true) Map<String, String> params);
    //阅读时长领取金币
    @GET("recreadtimecoins")
    Observable<RecReadTimeCoinsResponse> recreadtimecoins(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Club plug list, decoded into QueryClubPlugListResponse. The operateclubplug call further
     * down acts on an entry and returns only BaseResponse.
     */
    @GET("queryclubpluglist")
    Observable<QueryClubPlugListResponse>  queryclubpluglist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * hotbooks and bookSubscribeList, just below, both decode into BookSubscribeListResponse. They
     * differ only in path, so the same list-handling code can take either reply.
     */
    @GET("hotbooks")
    Observable<BookSubscribeListResponse> hotbooks(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Second producer of BookSubscribeListResponse. A field added to that bean becomes visible to
     * both calls at once.
     */
    @GET("bookSubscribeList")
    Observable<BookSubscribeListResponse> bookSubscribeList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Decoded into SubscribeStatusResponse from the fbreader package, a type separate from the
     * list bean above.
     */
    @GET("querySubscribeStatus")
    Observable<SubscribeStatusResponse> querySubscribeStatus(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The bean's name is spelled PraiseAndStartRespsonse, and imports and references must use that
     * exact spelling.
     */
    @GET("addbookchapterpraisestar")
    Observable<PraiseAndStartRespsonse> addbookchapterpraisestar(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The Java name buyBookForShare differs only in case from the path buybookforshare. Only the
     * lower-case annotation value goes on the wire.
     */
    @GET("buybookforshare")
    Observable<BuyBookforShareResponse> buyBookForShare(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Decoded into desk.QuerySimilarBooksResponse, a different bean from the bookstore type
     * queryLikeBooks uses just below.
     */
    @GET("querySimilarBooks")
    Observable<QuerySimilarBooksResponse> querySimilarBooks(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * bookstore.QueryLikeBooksResponse is also the reply type of querykeywordcontent and of one of
     * the two querybookstore mappings. A field change in it affects all three calls.
     */
    @GET("queryLikeBooks")
    Observable<QueryLikeBooksResponse> queryLikeBooks(@QueryMap(encoded = true) Map<String, String> params);

    @GET("queryHistoryLog")
    Observable<QueryHistoryLogResponse> queryHistoryLog(@QueryMap(encoded = true) Map<String, String> params);


    //-----------------------------------分类接口------------------------------
    //查询书架
    @GET("querybookshelves")
    Observable<QueryBookShelvesResponse> querybookshelves(@QueryMap(encoded = true) Map<String, String> params);

    //更新书架
    @GET("updatebookshelvestop")
    Observable<QueryBaseBookResponse> updatebookshelvestop(@QueryMap(encoded = true) Map<String, String> params);

    //购买书籍
    @GET("buybook")
    Observable<BuyBookResponse> buybook(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Shares CanFastResponse with canfasttixian near the end of the interface, so that bean has to
     * fit both replies.
     */
    @GET("queryclubrecommendactive")
    Observable<CanFastResponse> queryclubrecommendactive(@QueryMap(encoded = true) Map<String, String> params);

    //查询设置
    @GET("queryusernotice")
    Observable<NotificationResponse> queryusernotice(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse, like most of the simple write calls in this section.
     */
    @GET("usersubscribe")
    Observable<BaseResponse> usersubscribe(@QueryMap(encoded = true) Map<String, String> params);

    //绑定邀请码
    @GET("bindyqcode")
    Observable<BindYqCodeResponse> bindyqcode(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Both borrow calls, this one and addBookBorrowMessage below, decode into desk.YqCodeResponse
     * rather than BaseResponse. Their replies therefore carry that bean's fields.
     */
    @GET("addBookBorrowRecode")
    Observable<YqCodeResponse> addBookBorrowRecode(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Same reply bean as addBookBorrowRecode, so one handler can read the result of either call.
     */
    @GET("addBookBorrowMessage")
    Observable<YqCodeResponse> addBookBorrowMessage(@QueryMap(encoded = true) Map<String, String> params);
    //标签列表接口
    @GET("querylibrarytaglist")
    Observable<BookLibraryTagListResponse> querylibrarytaglist(@QueryMap(encoded = true) Map<String, String> params);
    //标签类型列表
    @GET("querytypetaglist")
    Observable<BookClassifyTagListResponse> querytypetaglist(@QueryMap(encoded = true) Map<String, String> params);
    //专题精选接口
    @GET("querybookspecial")
    Observable<SpecialTopicListResponse> querybookspecial(@QueryMap(encoded = true) Map<String, String> params);
    //按标签搜索接口
    @POST("querytagbooklist?")
    Observable<BookLibraryBookListResponse> querytagbooklist(@Body RequestBody body);
    /**
     * Sends its data in the request body, not the query string. The caller builds the RequestBody,
     * including its media type, and Retrofit passes it through without a converter. The trailing
     * '?' is part of the relative URL, and no query parameters are added after it.
     */
    @POST("querylibraryrecomendbook?")
    Observable<BookLibraryLikeRecommendResponse> querylibraryrecomendbook(@Body RequestBody body);
    /**
     * Body-posted like the call above. It returns BookLibraryChangeBookResponse, a bean no other
     * method here uses.
     */
    @POST("querychangebooklist?")
    Observable<BookLibraryChangeBookResponse> querychangebooklist(@Body RequestBody body);
    //分类接口
    @GET("querybooklibrarycategory")
    Observable<BookLibraryCategoryListResponse> querybooklibrarycategory(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Decoded into BookLibraryBannerAndTypeResponse, though the path names a child-tag query.
     */
    @GET("querylibrarychildtag")
    Observable<BookLibraryBannerAndTypeResponse> querylibrarychildtag(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * bookstore.QueryLibraryListResponse is used only by this method.
     */
    @GET("querylibrarylist")
    Observable<QueryLibraryListResponse> querylibrarylist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * desk.QueryBookLampResponse is used only by this method.
     */
    @GET("querybooklamp")
    Observable<QueryBookLampResponse> querybooklamp(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * This call and the two after it are report calls that return BaseResponse. Each carries only
     * what the caller puts into its map.
     */
    @GET("reportclickbook")
    Observable<BaseResponse> reportclickbook(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Same reply bean and argument style as reportclickbook; only the path differs.
     */
    @GET("reportshelvestime")
    Observable<BaseResponse> reportshelvestime(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Third report call of this group, with the same contract as the two above.
     */
    @GET("reportsendbook")
    Observable<BaseResponse> reportsendbook(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * The GET queryRecommendClubList just below uses the same endpoint name, but this call posts a
     * body and decodes into AllCircleResponse rather than ReadingPartyHomePageRecommendResponse.
     * The '?' makes the two relative URLs differ as strings. Which reply shape comes back depends
     * on how the server answers each request.
     */
    @POST("queryrecommendclublist?")
    Observable<AllCircleResponse> queryAllCircle(@Body RequestBody body);

    /**
     * Body-posted keyword query whose reply uses QueryLikeBooksResponse, the same bean as
     * queryLikeBooks and one querybookstore mapping.
     */
    @POST("querykeywordcontent?")
    Observable<QueryLikeBooksResponse> querykeywordcontent(@Body RequestBody body);


    //-----------------------------主页接口（书包接口）（MianActivity）-----------------------
    @GET("queryrecommendclublist")
    Observable<ReadingPartyHomePageRecommendResponse> queryRecommendClubList(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * joinClub returns JoinClubResponse, while exitClub just below returns BaseResponse, so only
     * joining yields a dedicated payload.
     */
    @GET("joinclub")
    Observable<JoinClubResponse> joinClub(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Exit counterpart of joinClub. It takes the same map style but returns a plain BaseResponse.
     */
    @GET("exitclub")
    Observable<BaseResponse> exitClub(@QueryMap(encoded = true) Map<String, String> params);


    /**
     * 限时免费
     *
     * @param params
     * @return
     */
    @GET("querylimittimefreebook")
    Observable<BookInfoResponse> querylimittimefreebook(@QueryMap(encoded = true) Map<String, String> params);
    /*
     *新书上架
     *
     * */
    @GET("querynewestbooks")
    Observable<BookInfoResponse> querynewestbooks(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * fbreader.BookRecomendClubListResponse keeps its spelling and is used only by this call.
     */
    @GET("querybookrecomendclublist")
    Observable<BookRecomendClubListResponse> querybookrecomendclublist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * 推荐主题
     **/
    @GET("queryrecommendtopic")
    Observable<BookInfoResponse> queryrecommendtopic(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * 完本
     */
    @GET("queryendbooks")
    Observable<BookInfoResponse> queryendbooks(@QueryMap(encoded = true) Map<String, String> params);

    @GET("freshmanPop")
    Observable<BaseResponse> freshmanPop(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * BookInfoResponse is the reply bean of seven calls in this section: the limited-time list,
     * the newest list, the recommended topic, the finished list, this one-type list, the desk hot
     * list and the recommended top. A field change to it affects all seven.
     */
    @GET("queryonetypebooklist")
    Observable<BookInfoResponse> queryonetypebooklist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Another BookInfoResponse producer, so its reply parses exactly like the other lists in this
     * section.
     */
    @GET("querydeskhotbooks")
    Observable<BookInfoResponse> querydeskhotbooks(@QueryMap(encoded = true) Map<String, String> params);


    /**
     * 查询会友列表
     * @param params
     * @return
     */
    @GET("queryclubmember")
    Observable<ReadingClubMemberResponse> queryClubMember(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Seventh BookInfoResponse producer. The Javadoc above this method belongs to querypaymianer
     * below, not to this call.
     */
    @GET("queryrecommendtop")
    Observable<BookInfoResponse> queryrecommendtop(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * 特权详情
     * @param params
     * @return
     */
    @GET("querypaymianer")
    Observable<QueryPayMianerResonse> querypaymianer(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * 原创书籍
     */
    @GET("queryoriginalbooklist")
    Observable<OriginBookResponse> queryoriginalbooklist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Ranked variant of queryoriginalbooklist. Both decode into OriginBookResponse, so one list
     * parser covers both.
     */
    @GET("queryoriginalbookranklist")
    Observable<OriginBookResponse> queryoriginalbookranklist(@QueryMap(encoded = true) Map<String, String> params);
    /***
     * 更新记录阅读进度
     */
    @GET("addreadprogress")
    Observable<AddReadProgressResponse> addreadprogress(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 查询背景音乐
     */
    @GET("querybgm")
    Observable<BgmResponse> querybgm(@QueryMap(encoded = true) Map<String, String> params);


    //----------------------------------MineFragment接口-----------------------------------
    //查询意见反馈分类接口
    @GET("queryProblemType")
    Observable<ProblemResponse> queryProblemType(@QueryMap(encoded = true) Map<String, String> params);

    //意见反馈
    @GET("feedbackreport")
    Observable<BaseResponse> feedbackreport(@QueryMap(encoded = true) Map<String, String> params);

    //查询余额
    @GET("queryMineBalance")
    Observable<QueryMineBalanceResponse> queryMineBalance(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse, so the reward amount is not part of a dedicated reply bean here.
     */
    @GET("recAdViewReward")
    Observable<BaseResponse> recAdViewReward(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Decoded into signin.SignRewardResponse. The doubled variant below uses its own bean.
     */
    @GET("signReward")
    Observable<SignRewardResponse> signReward(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The bean name is spelled SignRewardDoubleReponse and must be referenced that way. It is a
     * separate type from SignRewardResponse, so the two replies are parsed independently.
     */
    @GET("signRewardDouble")
    Observable<SignRewardDoubleReponse> signRewardDouble(@QueryMap(encoded = true) Map<String, String> params);

    //支付接口
    @GET("pay")
    Observable<PayResponse> pay(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * PayRecordResponse is used only by this call, separate from PayResponse, which the payment
     * calls return.
     */
    @GET("querypayrecords")
    Observable<PayRecordResponse> querypayrecords(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The path is the generic word report. It is not tied to REPORT_HOST: that constant is just a
     * string here, and this call resolves against whatever base URL the Retrofit instance was
     * built with.
     */
    @GET("report")
    Observable<BaseResponse> report(@QueryMap(encoded = true) Map<String, String> params);

    //查询个人中心信息
    @GET("querymineinfo")
    Observable<MineInfoResponse> querymineinfo(@QueryMap(encoded = true) Map<String, String> params);

    //修改个人信息
    @GET("modifyuserinfo")
    Observable<BaseResponse> modifyuserinfo(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse. The notice settings are read through queryusernotice, which decodes
     * into NotificationResponse.
     */
    @GET("modifyMineNotice")
    Observable<BaseResponse> modifyMineNotice(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * QueryTitleResponse is used only by this call.
     */
    @GET("querytitle")
    Observable<QueryTitleResponse> querytitle(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Write half of the reminder settings; querymsgremind just below reads them back into
     * QueryMsgRemindResponse.
     */
    @GET("modifymsgremind")
    Observable<BaseResponse> modifymsgremind(@QueryMap(encoded = true) Map<String, String> params);
    //查询消息提示
    @GET("querymsgremind")
    Observable<QueryMsgRemindResponse> querymsgremind(@QueryMap(encoded = true) Map<String, String> params);
    //修改个人动态可见范围
    @GET("modifydynamic")
    Observable<BaseResponse> modifydynamic(@QueryMap(encoded = true) Map<String, String> params);


    //查询我加入的会
    @GET("queryminejoinclublist")
    Observable<QueryminejoinclublistResponse> queryminejoinclublist(@QueryMap(encoded = true) Map<String, String> params);

    //查询我的关注列表
    @GET("queryfocuslist")
    Observable<FocusPeopleResponse> queryfocuslistPeople(@QueryMap(encoded = true) Map<String, String> params);

    //查询我关注的书列表
    @GET("queryfocuslist")
    Observable<FocusBookResponse> queryfocuslistBook(@QueryMap(encoded = true) Map<String, String> params);

    //查询粉丝列表
    @GET("queryfanslist")
    Observable<FansResponse> queryfanslist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Decoded into ClubRadioResponse. The create, modify and remove radio calls further down
     * return BaseResponse only.
     */
    @GET("querymineclubradiolist")
    Observable<ClubRadioResponse> querymineclubradiolist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse. The post lists it affects come from queryClubPostList and are parsed
     * separately.
     */
    @GET("operateposttype")
    Observable<BaseResponse> operateposttype(@QueryMap(encoded = true) Map<String, String> params);

    //查询帖子评论
    @GET("queryclubpostcomment")
    Observable<PostCommentResponse> queryclubpostcomment(@QueryMap(encoded = true) Map<String, String> params);
    //查询帖子评论详情
    @GET("queryclubpostcomment")
    Observable<PostCommentDetailResponse> queryclubpostcommentDetail(@QueryMap(encoded = true) Map<String, String> params);

    //查询其他用户个人信息
    @GET("queryotherinfo")
    Observable<OtherUserInfoResponse> queryotherinfo(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * querybasebook and updatebookshelvestop both return desk.QueryBaseBookResponse, so one parser
     * serves both.
     */
    @GET("querybasebook")
    Observable<QueryBaseBookResponse> querybasebook(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Dynamic list fetched by posting a body. DynamicListResponse is the reply bean of ten methods
     * here, some posted and most GET, including recommendDynamic, queryclubdynamic and
     * searchDynamic. Any of these replies can therefore feed the same list code.
     */
    @POST("querydynamiclist?")
    Observable<DynamicListResponse> querydynamiclist(@Body RequestBody body);

    //关注用户
    @GET("operatefocus")
    Observable<OperateFocusResponse> operatefocus(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * QueryChipShopListResponse is used only by this call.
     */
    @GET("queryChipShopList")
    Observable<QueryChipShopListResponse> queryChipShopList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Converts through chipToReward and returns BaseResponse. integralToReward, by contrast,
     * returns ExchangeResultResponse.
     */
    @GET("chipToReward")
    Observable<BaseResponse> chipToReward(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * main.QueryGroupTaskResponse is used only by this call.
     */
    @GET("queryGroupTask")
    Observable<QueryGroupTaskResponse> queryGroupTask(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Decoded into LineDrawingStatementResponse. deletelinedrawing just below returns only
     * BaseResponse.
     */
    @GET("lineDrawingStatement")
    Observable<LineDrawingStatementResponse> lineDrawingStatement(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Delete counterpart of the query above; BaseResponse is the whole reply.
     */
    @GET("deletelinedrawing")
    Observable<BaseResponse> deletelinedrawing(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * getRewardList and getRewardRecordList decode into two separate beans from the mine package.
     */
    @GET("getRewardList")
    Observable<GetRewardListResponse> getRewardList(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Record counterpart of getRewardList, with its own GetRewardRecordListResponse.
     */
    @GET("getRewardRecordList")
    Observable<GetRewardRecordListResponse> getRewardRecordList(@QueryMap(encoded = true) Map<String, String> params);
    //绑定微信
    @GET("bindweixin")
     Observable<BindAccountResponse> bindweixin(@QueryMap(encoded = true) Map<String, String> params);
    //绑定qq
    @GET("bindqq")
    Observable<BindAccountResponse> bindqq(@QueryMap(encoded = true) Map<String, String> params);
    //绑定手机号
    @GET("bindphoneno")
    Observable<BindAccountResponse> bindphoneno(@QueryMap(encoded = true) Map<String, String> params);
    //查询账号绑定情况
    @GET("querybindinfo")
    Observable<BindInfoResponse> querybindinfo(@QueryMap(encoded = true) Map<String, String> params);
    //绑定微博
    @GET("bindweibo")
    Observable<BindAccountResponse> bindweibo(@QueryMap(encoded = true) Map<String, String> params);
    //合并账号
    @GET("combineAccount")
    Observable<BindAccountResponse> combineAccount(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * read.FindReadFriendResponse is shared by this call, queryReaders, reportreadersitem and
     * queryReadFriendCollectList, so those four replies parse the same way.
     */
    @GET("querymyreaderslist")
    Observable<FindReadFriendResponse> querymyreaderslist(@QueryMap(encoded = true) Map<String, String> params);

    //今日签到列表
    @GET("querytodaysignlist")
    Observable<SignListResponse> querytodaysignlist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The Java name exchangemktokfd differs from the path exchangetokfd. Only the path is sent, so
     * call sites and server logs use different names for the same call.
     */
    @GET("exchangetokfd")
    Observable<BaseResponse> exchangemktokfd(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * queryexchangerecords and integralExchangeList both decode into ExchangeRecordResponse.
     */
    @GET("queryexchangerecords")
    Observable<ExchangeRecordResponse> queryexchangerecords(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Second ExchangeRecordResponse producer, so a change to that bean must suit both record
     * lists.
     */
    @GET("integralExchangeList")
    Observable<ExchangeRecordResponse> integralExchangeList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * RewardRecordResponse is used only by this call.
     */
    @GET("queryrewardrecords")
    Observable<RewardRecordResponse> queryrewardrecords(@QueryMap(encoded = true) Map<String, String> params);

    //签到日期列表
    @GET("queryclubsigndatelist")
    Observable<SignDateListResponse> queryclubsigndatelist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * The three barrage reads each decode into a different bean: BarrageResponse here,
     * BarrageListResponse for queryBarrageList and BarrageSetResponse for querybarragelistnew.
     */
    @GET("queryBarrage")
    Observable<BarrageResponse> queryBarrage(@QueryMap(encoded = true) Map<String, String> params);
    //弹幕发送接口
    @GET("sendbarrage")
    Observable<SendBarrageResponse> sendbarrage(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Decoded into signin.RewardResponse.
     */
    @GET("recserialsignin")
    Observable<RewardResponse> recserialsignin(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * One of the nine calls whose reply is LuckHongBaoResponse. The others are showIncome,
     * recsharetaskcoins, recLuckBag, recluckhongbao, recluckhongbaormb, taskCompleteReport,
     * recvideotaskcoins and readTimeDraw.
     */
    @GET("recdaysigninrmb")
    Observable<LuckHongBaoResponse> recdaysigninrmb(@QueryMap(encoded = true) Map<String, String> params);
    //签到排行榜
    @GET("queryclubsignranklist")
    Observable<SignListResponse> queryclubsignranklist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Decoded into BarrageListResponse, unlike queryBarrage above.
     */
    @GET("queryBarrageList")
    Observable<BarrageListResponse> queryBarrageList(@QueryMap(encoded = true) Map<String, String> params);
   /**
    * Its path is the lower-case querybarragelistnew, a separate path from queryBarrageList; it
    * decodes into BarrageSetResponse.
    */
   @GET("querybarragelistnew")
    Observable<BarrageSetResponse> querybarragelistnew(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * fbreader.ReaderShareResponse is used only by this call. It is separate from ShareResponse,
     * which queryShareContent returns.
     */
    @GET("queryReaderShare")
    Observable<ReaderShareResponse> queryReaderShare(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Another LuckHongBaoResponse producer. Despite the path, it shares its reply bean with the
     * receiving calls.
     */
    @GET("showIncome")
    Observable<LuckHongBaoResponse> showIncome(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Decoded into circle.ExchangeResultResponse, not BaseResponse.
     */
    @GET("integralToReward")
    Observable<ExchangeResultResponse> integralToReward(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * The path is spelled addIntegeral, and the Java name copies it. Only the annotation value
     * goes on the wire.
     */
    @GET("addIntegeral")
    Observable<BaseResponse> addIntegeral(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * LuckHongBaoResponse producer like recsharetaskcoins' neighbours above and below.
     */
    @GET("recsharetaskcoins")
    Observable<LuckHongBaoResponse> recsharetaskcoins(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Returns BaseResponse, unlike the LuckHongBaoResponse calls around it.
     */
    @GET("rectasksystemprize")
    Observable<BaseResponse> rectasksystemprize(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * RewardResultResponse is used only by this call.
     */
    @GET("randomReward")
    Observable<RewardResultResponse> randomReward(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Report call returning BaseResponse.
     */
    @GET("reportLuckBagRmb")
    Observable<BaseResponse> reportLuckBagRmb(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * vip.QueryVipListResponse is used only by this call.
     */
    @GET("queryVipList")
    Observable<QueryVipListResponse> queryVipList(@QueryMap(encoded = true) Map<String, String> params);


    //------------------------------------消息中心接口(我页面)----------------------------------
    @GET("querylikedynamicorcommendmsg")
    Observable<MyNotificationResponse> querylikedynamicorcommendmsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * querylikedynamicorcommendmsg, queryInform and queryInformForOther all decode into
     * MyNotificationResponse.
     */
    @GET("queryInform")
    Observable<MyNotificationResponse> queryInform(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Third MyNotificationResponse producer. The map the caller passes is the only difference from
     * queryInform.
     */
    @GET("queryInformForOther")
    Observable<MyNotificationResponse> queryInformForOther(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * One of the ten DynamicListResponse producers.
     */
    @GET("queryminelikedynamiclist")
    Observable<DynamicListResponse> queryminelikedynamiclist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Reads a count into read.DynamicNumResponse. reportuserlookdynamic just below returns
     * BaseResponse.
     */
    @GET("querynolookdynamicnum")
    Observable<DynamicNumResponse> querynolookdynamicnum(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Report call paired with the count query above; its reply is BaseResponse only.
     */
    @GET("reportuserlookdynamic")
    Observable<BaseResponse> reportuserlookdynamic(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * DynamicPushResponse is used only by this call.
     */
    @GET("querydynamicpush")
    Observable<DynamicPushResponse> querydynamicpush(@QueryMap(encoded = true) Map<String, String> params);
    //----------------------------------等级排名接口----------------------------------
    //查询等级排名
    @GET("queryIntegralRankList2")
    Observable<ClubRankListResponse> queryIntegralRankList(@QueryMap(encoded = true) Map<String, String> params);

    //查询排行规则
    @GET("querySeasonInfo")
    Observable<ClubRankHelpResponse> querySeasonInfo(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * addSeason and quitSeasonAdvance return BaseResponse. The rank call above this pair is sent
     * to path queryIntegralRankList2, although its Java name lacks the 2.
     */
    @GET("addSeason")
    Observable<BaseResponse> addSeason(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Counterpart of addSeason with the same reply bean.
     */
    @GET("quitSeasonAdvance")
    Observable<BaseResponse> quitSeasonAdvance(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.IntegralCountResponse is used only by this call.
     */
    @GET("queryintegralstatslist")
    Observable<IntegralCountResponse> queryintegralstatslist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.IntegralShopResponse is used only by this call.
     */
    @GET("queryIntegralStore")
    Observable<IntegralShopResponse> queryIntegralStore(@QueryMap(encoded = true) Map<String, String> params);

    //------------------------------------任务接口(我页面)----------------------------------
    @GET("finishreadertask")
    Observable<BaseResponse> finishreadertask(@QueryMap(encoded = true) Map<String, String> params);

    //------------------------------------阅读搭子接口----------------------------------
    //寻找阅读搭子
    @GET("findreaders")
    Observable<BaseResponse> findreaders(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The Java name queryReaders differs in case from the path queryreaders. It decodes into
     * FindReadFriendResponse.
     */
    @GET("queryreaders")
    Observable<FindReadFriendResponse> queryReaders(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Also decoded into FindReadFriendResponse, not BaseResponse, even though the path names a
     * report.
     */
    @GET("reportreadersitem")
    Observable<FindReadFriendResponse> reportreadersitem(@QueryMap(encoded = true) Map<String, String> params);

    //解除读书搭子
    @GET("dissolvemyreaders")
    Observable<BaseResponse> dissolvemyreaders(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Returns BaseResponse.
     */
    @GET("extendrelationreport")
    Observable<BaseResponse> extendrelationreport(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("operateusersub")
    Observable<BaseResponse> operateusersub(@QueryMap(encoded = true) Map<String, String> params);

    //查询阅友信息
    @GET("readersdetail")
    Observable<ReaderDetailResponse> readersdetail(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ReaderMsgNumResponse is used only by this call.
     */
    @GET("queryreadermsgnum")
    Observable<ReaderMsgNumResponse> queryreadermsgnum(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * fbreader.ReaderEndRecommResponse is used only by this call.
     */
    @GET("queryreadbookrecommend")
    Observable<ReaderEndRecommResponse> queryreadbookrecommend(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * read.ReaderParagraphResponse is used only by this call.
     */
    @GET("queryreaderlineorclassic")
    Observable<ReaderParagraphResponse> queryreaderlineorclassic(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * queryCollectList is the path of five methods here, each declared with a different bean:
     * FindReadFriendResponse here, plus ConversationListResponse, DynamicListResponse,
     * CollectListResponse and QueryDeskListResponse. The URL is the same for all five. Only the
     * parameters in the map can make the server return the matching shape, and the converter fills
     * whichever type the chosen method declares.
     */
    @GET("queryCollectList")
    Observable<FindReadFriendResponse> queryReadFriendCollectList(@QueryMap(encoded = true) Map<String, String> params);



    //------------------------------------激励任务接口(我页面)-----------------------------------

    @GET("recLuckBag")
    Observable<LuckHongBaoResponse> recLuckBag(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Another LuckHongBaoResponse producer.
     */
    @GET("recluckhongbao")
    Observable<LuckHongBaoResponse> recluckhongbao(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Same reply bean as recluckhongbao; only the path differs.
     */
    @GET("recluckhongbaormb")
    Observable<LuckHongBaoResponse> recluckhongbaormb(@QueryMap(encoded = true) Map<String, String> params);

    //激励任务接口查询
    @GET("querymytaskinfo")
    Observable<TaskInfoResponse> querymytaskinfo(@QueryMap(encoded = true) Map<String, String> params);

    //我的收益接口
    @GET("queryincomerecords2")
    Observable<IncomeRecordResponse> queryincomerecords2(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * LuckHongBaoResponse producer, though the path names a completion report.
     */
    @GET("taskCompleteReport")
    Observable<LuckHongBaoResponse> taskCompleteReport(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * LuckHongBaoResponse producer.
     */
    @GET("recvideotaskcoins")
    Observable<LuckHongBaoResponse> recvideotaskcoins(@QueryMap(encoded = true) Map<String, String> params);

    //-----------------------------------获取私聊列表接口----------------------------------------
    @GET("querytalk")
    Observable<ConversationListResponse> querytalk(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ConversationDetailResponse is used only by this call. querytalk above uses
     * ConversationListResponse.
     */
    @GET("querytalkinfo")
    Observable<ConversationDetailResponse> querytalkinfo(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("addtalk")
    Observable<BaseResponse> addtalk(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ConversationCommentResponse is used only by this call.
     */
    @GET("querycomment")
    Observable<ConversationCommentResponse> querycomment(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse. The posted dynamic and club-post comment calls return dedicated beans
     * instead.
     */
    @GET("addcomment")
    Observable<BaseResponse> addcomment(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("deleteTalkComment")
    Observable<BaseResponse> deleteTalkComment(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("deleteTalk")
    Observable<BaseResponse> deleteTalk(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * queryCollectList mapping decoded as ConversationListResponse, the same bean as querytalk.
     * Its map must carry whatever selects that shape from the shared path.
     */
    @GET("queryCollectList")
    Observable<ConversationListResponse> queryConversationCollectList(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * CommentDetailResponse is used only by this call.
     */
    @GET("queryCommentDetailService")
    Observable<CommentDetailResponse> queryCommentDetailService(@QueryMap(encoded = true) Map<String, String> params);
    //------------------------------------动态接口----------------------------------------
    //我的收藏动态列表
    @GET("queryCollectList")
    Observable<DynamicListResponse> queryDynamicCollectList(@QueryMap(encoded = true) Map<String, String> params);

    //动态点赞用户列表
    @GET("querydynamicpraiseuserlist")
    Observable<DynamicLikeUserListResponse> querydynamicpraiseuserlist(@QueryMap(encoded = true) Map<String, String> params);

    @POST("addDynamic?")
    Observable<BaseResponse> adddynamicnew(@Body RequestBody body);

    /**
     * Body-posted comment that decodes into AddCommentResponse rather than BaseResponse.
     */
    @POST("addDynamicComment?")
    Observable<AddCommentResponse> addDynamicComment(@Body RequestBody body);

    /**
     * DynamicListResponse producer.
     */
    @GET("queryDynamicOfBook")
    Observable<DynamicListResponse> queryDynamicOfBook(@QueryMap(encoded = true) Map<String, String> params);

    //我的收藏列表
    @GET("queryCollectList")
    Observable<CollectListResponse> queryCollectList(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * queryDynamicOfComment and queryHotComment share DynamicCommentResponse.
     */
    @GET("queryDynamicOfComment")
    Observable<DynamicCommentResponse> queryDynamicOfComment(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Second DynamicCommentResponse producer.
     */
    @GET("queryHotComment")
    Observable<DynamicCommentResponse> queryHotComment(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * DynamicCommentDetailResponse is used only by this call.
     */
    @GET("queryDynamicCommentOfComment")
    Observable<DynamicCommentDetailResponse> queryDynamicCommentOfComment(@QueryMap(encoded = true) Map<String, String> params);
    // 屏蔽动态不感兴趣接口
    @GET("addunlikedynamic")
    Observable<BaseResponse> addunlikedynamic(@QueryMap(encoded = true) Map<String, String> params);
    // 获取动态列表（关注）
    @GET("queryDynamicOfFocusList")
    Observable<DynamicListResponse> queryDynamicOfFocusList(@QueryMap(encoded = true) Map<String, String> params);

    //   推荐的动态
    @GET("recommendDynamic")
    Observable<DynamicListResponse> recommendDynamic(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * DynamicListResponse producer.
     */
    @GET("queryUserOfDynamic")
    Observable<DynamicListResponse> queryUserOfDynamic(@QueryMap(encoded = true) Map<String, String> params);

    //获取附近的动态列表接口
    @GET("queryDynamicOfNear")
    Observable<DynamicListResponse> queryDynamicOfNear(@QueryMap(encoded = true) Map<String, String> params);

    // 发送动态接口（不带图片接口）
    @POST("addDynamic")
    Observable<BaseResponse> addDynamic(@QueryMap(encoded = true) Map<String, String> params);

    //删除动态接口
    @GET("deleteDynamic")
    Observable<BaseResponse> deleteDynamic(@QueryMap(encoded = true) Map<String, String> params);

    // 获取动态详情
    @GET("queryDynamicDetails")
    Observable<DynamicDetailResponse> queryDynamicDetails(@QueryMap(encoded = true) Map<String, String> params);


    //------------------------------------------阅读界面---------------------------------------
    @GET("spelldeskmate")
    Observable<SpellDeskMateResponse> spelldeskmate(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * read.SystemRecommendCircleResponse is used only by this call.
     */
    @GET("querysysrecommendclub")
    Observable<SystemRecommendCircleResponse> querysysrecommendclub(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * read.AttendFriendDeskResponse is used only by this call.
     */
    @GET("attendfrienddesk")
    Observable<AttendFriendDeskResponse> attendfrienddesk(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * read.DeskTopicResponse is used only by this call.
     */
    @GET("querydesktopic")
    Observable<DeskTopicResponse> querydesktopic(@QueryMap(encoded = true) Map<String, String> params);
    //------------------------------------------阅读界面------------------------------------------------
    @GET("getdeskaward")
    Observable<DeskRewardResponse> getdeskaward(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * desk.QueryDeskProgressResponse is used only by this call.
     */
    @GET("querydeskprogress")
    Observable<QueryDeskProgressResponse> querydeskprogress(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Shares desk.DeskRewardResponse with getdeskaward just above.
     */
    @GET("querydeskuserreward")
    Observable<DeskRewardResponse> querydeskuserreward(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * QueryDeskListResponse is returned by this call, the queryCollectList variant below and the
     * posted querydesklist, so one parser handles all three.
     */
    @GET("queryBookDeskList")
    Observable<QueryDeskListResponse> queryBookDeskList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * queryCollectList mapping decoded as QueryDeskListResponse.
     */
    @GET("queryCollectList")
    Observable<QueryDeskListResponse> queryDeskmateCollectList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * modifydesk and quitdesk decode into BaseCurrentPrice from the module package, not
     * BaseResponse.
     */
    @GET("modifydesk")
    Observable<BaseCurrentPrice> modifydesk(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Same reply bean as modifydesk.
     */
    @GET("quitdesk")
    Observable<BaseCurrentPrice> quitdesk(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ImNoJoinResponse is used only by this call.
     */
    @GET("querynewimdeskmsg")
    Observable<ImNoJoinResponse> querynewimdeskmsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("reportdeskmsg")
    Observable<BaseResponse> reportdeskmsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("reportdeskreaditem")
    Observable<BaseResponse> reportdeskreaditem(@QueryMap(encoded = true) Map<String, String> params);



    //--------------------------------阅读界面---------------------------
    @GET("querybuybook")
    Observable<QueryBuyBookResponse> querybuybook(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * querybuybookrecords and querycostrecords share download.BuyRecordResponse.
     */
    @GET("querybuybookrecords")
    Observable<BuyRecordResponse> querybuybookrecords(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Second BuyRecordResponse producer.
     */
    @GET("querycostrecords")
    Observable<BuyRecordResponse> querycostrecords(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * mine.QueryRewardItemsResponse is used only by this call.
     */
    @GET("queryrewarditems")
    Observable<QueryRewardItemsResponse> queryrewarditems(@QueryMap(encoded = true) Map<String, String> params);

    @Deprecated
    @GET("querychaptercoins")
    Observable<QueryChaptercoinsResponse> querychaptercoins(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Uses the same QueryChaptercoinsResponse as the deprecated call above, so a caller moved here
     * keeps its parsing and changes only the path it hits.
     */
    @GET("querychaptercoins2")
    Observable<QueryChaptercoinsResponse> querychaptercoins2(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * ClubLotteryListResponse here and ClubMyLotteryListResponse for queryMyDraws are separate
     * beans.
     */
    @GET("queryClubDraws")
    Observable<ClubLotteryListResponse> queryClubDraws(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * ClubMyLotteryListResponse is used only by this call.
     */
    @GET("queryMyDraws")
    Observable<ClubMyLotteryListResponse> queryMyDraws(@QueryMap(encoded = true) Map<String, String> params);
    //------------------------------------阅读----------------------------------------------
    @GET("queryclubbookstats")
    Observable<ClubBookDataResponse> queryclubbookstats(@QueryMap(encoded = true) Map<String, String> params);

    //-----------------------------------会员信息统计-----------------------------------------------
    @GET("queryclubuserreadstats")
    Observable<ClubMemberReadTimeDataResponse> queryclubuserreadstats(@QueryMap(encoded = true) Map<String, String> params);

    //----------------------------------活动统计--------------------------------------------------
    @GET("queryclubdayreadstats")
    Observable<SignListResponse> queryclubdayreadstats(@QueryMap(encoded = true) Map<String, String> params);

    //---------------------------------会活动人员列表--------------------------------

    //会活动人员列表接口
    @GET("queryClubActivitys")
    Observable<ClubActivitysResponse> queryClubActivitys(@QueryMap(encoded = true) Map<String, String> params);

    //--------------------------------------------------------------------------------
    @GET("queryvipuserroamimg")
    Observable<PictureFavoritesResponse> queryvipuserroamimg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Posts a body and returns BaseResponse. The matching read, queryvipuserroamimg just above, is
     * a GET with a query map, so reading and reporting take different argument types.
     */
    @POST("reportvipuserroamimg?")
    Observable<BaseResponse> reportvipuserroamimg(@Body RequestBody body);

    /**
     * Path queryclubactivity is separate from queryClubActivitys above. Each decodes into its own
     * bean: ReadPartyActivitysResponse here and ClubActivitysResponse there.
     */
    @GET("queryclubactivity")
    Observable<ReadPartyActivitysResponse> queryclubactivity(@QueryMap(encoded = true) Map<String, String> params);

    //-----------------------------抽奖接口---------------------------

    @GET("createclubdraws")
    Observable<ClubLotterResultResponse> createclubdraws(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * QueryclubdrawsdetailResponse is used only by this call.
     */
    @GET("queryclubdrawsdetail")
    Observable<QueryclubdrawsdetailResponse> queryclubdrawsdetail(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * QueryMyLotteryCodeResponse is used only by this call.
     */
    @GET("queryMyLotteryCode")
    Observable<QueryMyLotteryCodeResponse> queryMyLotteryCode(@QueryMap(encoded = true) Map<String, String> params);

    // 中奖名单

    @GET("queryluckdrawsuserlist")
    Observable<QueryLuckDrawsUserListResonse> queryluckdrawsuserlist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * QueryJoinDrawsUserListResponse is used only by this call. The winner list above uses
     * QueryLuckDrawsUserListResonse, spelled that way.
     */
    @GET("queryjoindrawsuserlist")
    Observable<QueryJoinDrawsUserListResponse> queryjoindrawsuserlist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.LuckDrawResponse is used only by this call.
     */
    @GET("luckDraw")
    Observable<LuckDrawResponse> luckDraw(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Reuses fbreader.AddReadProgressResponse, the reply bean of addreadprogress, so both replies
     * parse into the same fields.
     */
    @GET("queryUserDrawJinDu")
    Observable<AddReadProgressResponse> queryUserDrawJinDu(@QueryMap(encoded = true) Map<String, String> params);

    //-------------------------------活跃度排行榜接口-------------------------------------
    @GET("querydayheatclublist")
    Observable<QueryHeatcClubListResponse> queryDayHeatClubList(@QueryMap(encoded = true) Map<String, String> params);

    //---------------------------------------内购接口------------------------------------------
    @GET("payforvip")
    Observable<PayResponse> payforvip(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * payfortiaozhan and payforvip decode into PayResponse, the same bean as pay, so one
     * payment-result handler can read any of the three. Each subscription to the Observable sends
     * a new request, so subscribing twice to a payment call issues two payment requests.
     */
    @GET("payfortiaozhan")
    Observable<PayResponse> payfortiaozhan(@QueryMap(encoded = true) Map<String, String> params);

    //==========================================阅读界面==========================================
    @GET("queryClubReadingList")
    Observable<ReadingTogetherResponse> queryClubReadingList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * joinClubTogetherReading and cancelClubTogetherReading both return BaseResponse. The list
     * they act on comes from queryClubReadingList.
     */
    @GET("joinClubTogetherReading")
    Observable<BaseResponse> joinClubTogetherReading(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Cancel counterpart of the join call above.
     */
    @GET("cancelClubTogetherReading")
    Observable<BaseResponse> cancelClubTogetherReading(@QueryMap(encoded = true) Map<String, String> params);


    //==========================================公告==========================
    //查询会公告
    @GET("queryclubannounclist")
    Observable<ClubAnnounceListResponse> queryclubannounclist(@QueryMap(encoded = true) Map<String, String> params);

    //编辑会公告
    @GET("createannounc")
    Observable<BaseResponse> createannounc(@QueryMap(encoded = true) Map<String, String> params);

    // 删除会公告
    @GET("removeannounc")
    Observable<BaseResponse> removeannounc(@QueryMap(encoded = true) Map<String, String> params);


    //=======================================会设置====================================
    @GET("createclub")
    Observable<CreateClubResponse> createclub(@QueryMap(encoded = true) Map<String, String> params);

    //修改会信息接口
    @GET("modifyclub")
    Observable<BaseResponse> modifyClub(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("exittiaozhan")
    Observable<BaseResponse> exittiaozhan(@QueryMap(encoded = true) Map<String, String> params);

    //转让会
    @GET("changeclubowner")
    Observable<BaseResponse> changeclubowner(@QueryMap(encoded = true) Map<String, String> params);

    // 解散会
    @GET("dissolveclub")
    Observable<BaseResponse> dissolveClub(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("kickclubmember")
    Observable<BaseResponse> kickClubMember(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("modifyclubforbidmsg")
    Observable<BaseResponse> modifyclubforbidmsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ReadingPartyDetailResponse is used only by this call.
     */
    @GET("queryclubdetails")
    Observable<ReadingPartyDetailResponse> queryclubdetails(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ReadingPartyResponse is used only by this call.
     */
    @GET("queryclublist")
    Observable<ReadingPartyResponse> queryclublist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ReadingPartyTypeResponse is used only by this call.
     */
    @GET("queryclassfyclubtypelist")
    Observable<ReadingPartyTypeResponse> queryclassfyclubtypelist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The bean is QueryClubUserResponse from the module package, not the responsebean package.
     */
    @GET("queryclubuser")
    Observable<QueryClubUserResponse> queryClubUser(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.ClubStatsResponse is used only by this call.
     */
    @GET("queryclubstats")
    Observable<ClubStatsResponse> queryclubstats(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("operateclubplug")
    Observable<BaseResponse> operateclubplug(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("operateclubactive")
    Observable<BaseResponse> operateclubactive(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.VerifyMessageResponse is used only by this call. operateclubverifymsg below acts on
     * an entry and returns BaseResponse.
     */
    @GET("queryclubverifymsglist")
    Observable<VerifyMessageResponse> queryclubverifymsglist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("operateclubverifymsg")
    Observable<BaseResponse> operateclubverifymsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse. Messages are read back through queryclubmsglist.
     */
    @GET("addclubmsg")
    Observable<BaseResponse> addclubmsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Decoded into circle.AitListResponse.
     */
    @GET("queryclubmsglist")
    Observable<AitListResponse> queryclubmsglist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("noticeuser")
    Observable<BaseResponse> noticeuser(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * DynamicListResponse producer.
     */
    @GET("queryclubdynamic")
    Observable<DynamicListResponse> queryclubdynamic(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("createclubsign")
    Observable<BaseResponse> createclubsign(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * createclubradio, mofdifyclubradio and removeclubradio all return BaseResponse. The list is
     * read through querymineclubradiolist into ClubRadioResponse.
     */
    @GET("createclubradio")
    Observable<BaseResponse> createclubradio(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The path is spelled mofdifyclubradio, and the Java name copies that spelling.
     */
    @GET("mofdifyclubradio")
    Observable<BaseResponse> mofdifyclubradio(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("removeclubradio")
    Observable<BaseResponse> removeclubradio(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("reportclubpush")
    Observable<BaseResponse> reportclubpush(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("reportclubreadmsg")
    Observable<BaseResponse> reportclubreadmsg(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * queryClubHeadGift and receiveClubHeadGift both decode into QueryClubHeadGiftResponse.
     */
    @GET("queryClubHeadGift")
    Observable<QueryClubHeadGiftResponse> queryClubHeadGift(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Receiving returns the same bean as the query above, not BaseResponse.
     */
    @GET("receiveClubHeadGift")
    Observable<QueryClubHeadGiftResponse> receiveClubHeadGift(@QueryMap(encoded = true) Map<String, String> params);

    //=========================================推送上报接口=====================
    @GET("reportdeviceno")
    Observable<BaseResponse> reportDeviceNo(@QueryMap(encoded = true) Map<String, String> params);

    //======================会帖子接口===================================
    //编辑贴子
    @POST("modifyclubpost?")
    Observable<BaseResponse> editclubpost(@Body RequestBody body);

    //发布帖子
    @POST("createclubpost?")
    Observable<BaseResponse> createclubpost(@Body RequestBody body);

    //查询会帖子列表
    @GET("queryClubPostList")
    Observable<ReadingPartyPostResponse> queryClubPostList(@QueryMap(encoded = true) Map<String, String> params);

    //删除会帖子
    @GET("dissolveclubpost")
    Observable<BaseResponse> dissolveclubpost(@QueryMap(encoded = true) Map<String, String> params);
    //查询会帖子详情
    @GET("queryclubpostdetails")
    Observable<ReadingPartyPostDetailResponse> queryclubpostdetails(@QueryMap(encoded = true) Map<String, String> params);
    //添加会帖子评论
    @POST("addclubpostcomment?")
    Observable<AddPostCommentResponse> addclubpostcomment(@Body RequestBody body);
    //删除帖子评论
    @GET("deletepostcomment")
    Observable<BaseResponse> deletepostcomment(@QueryMap(encoded = true) Map<String, String> params);
    //帖子置顶
    @GET("topclubpost")
    Observable<BaseResponse> topclubpost(@QueryMap(encoded = true) Map<String, String> params);

    //======================投票接口===================================
    @GET("addclubvote")
    Observable<VoteCreateResponse> addclubvote(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse. addclubvote above returns VoteCreateResponse.
     */
    @GET("addclubuservote")
    Observable<BaseResponse> addclubuservote(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * VoteDetailResponse is used only by this call.
     */
    @GET("queryclubvote")
    Observable<VoteDetailResponse> queryclubvote(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * VoteMineResponse is used only by this call.
     */
    @GET("queryclubvotelist")
    Observable<VoteMineResponse> queryclubvotelist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * VoteDetailUserListResponse is used only by this call.
     */
    @GET("queryvoteuserlist")
    Observable<VoteDetailUserListResponse> queryvoteuserlist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("operateclubvote")
    Observable<BaseResponse> operateclubvote(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("votebook")
    Observable<BaseResponse> votebook(@QueryMap(encoded = true) Map<String, String> params);
    //==========================================推荐书==========================================

    @GET("querybookstore")
    Observable<QueryLikeBooksResponse> querybookstore(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * querybookstore is mapped twice. The method above decodes into QueryLikeBooksResponse; this
     * one decodes into ReadingPartyRecommendBookResponse, the bean queryrecommendbook also uses.
     * The URL is the same for both, and the declared type only controls how the reply is parsed.
     */
    @GET("querybookstore")
    Observable<ReadingPartyRecommendBookResponse> queryReadPartybookstore(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Returns BaseResponse.
     */
    @GET("editbookstore")
    Observable<BaseResponse> editBookStore(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Second ReadingPartyRecommendBookResponse producer.
     */
    @GET("queryrecommendbook")
    Observable<ReadingPartyRecommendBookResponse> queryrecommendbook(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * ReadingPartyRecommendBookNewResponse is a separate bean from
     * ReadingPartyRecommendBookResponse.
     */
    @GET("queryclubrecommend")
    Observable<ReadingPartyRecommendBookNewResponse> queryclubrecommend(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Returns BaseResponse.
     */
    @GET("createrecommendbook")
    Observable<BaseResponse> createrecommendbook(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Returns BaseResponse.
     */
    @GET("editrecommendbook")
    Observable<BaseResponse> editRecommendBook(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * QuerybbrecommendlistResponse is used only by this call.
     */
    @GET("querybbrecommendlist")
    Observable<QuerybbrecommendlistResponse> querybbrecommendlist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * The Java name is spelled queyBookClubList, and the path is querybookclublist.
     */
    @GET("querybookclublist")
    Observable<QueryBookClubListResponse> queyBookClubList(@QueryMap(encoded = true) Map<String, String> params);

    //检查是否能直接提现
    @GET("canfasttixian")
    Observable<CanFastResponse> canfasttixian(@QueryMap(encoded = true) Map<String, String> params);
    //金币变现
    @GET("integralToCash")
    Observable<BaseResponse> integralToCash(@QueryMap(encoded = true) Map<String, String> params);
    //提现
    @GET("applytixianbyapp")
    Observable<ApplyWithDrawResponse> applytixianbyapp(@QueryMap(encoded = true) Map<String, String> params);


    //获取作者作品列表
    @GET("queryauthorworks")
    Observable<AuthorWorksListResponse> queryauthorworks(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * AuthorWorksResponse is separate from AuthorWorksListResponse, which queryauthorworks
     * returns.
     */
    @GET("authorworks")
    Observable<AuthorWorksResponse> authorworks(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Body-posted desk list that shares QueryDeskListResponse with the GET desk lists.
     */
    @POST("querydesklist?")
    Observable<QueryDeskListResponse> querydesklist(@Body RequestBody body);
    /**
     * im.DeskInfoResponse is used only by this call.
     */
    @GET("querydeskdetail")
    Observable<DeskInfoResponse> queryDeskDetail(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * read.QueryClubClassfyListResponse is used only by this call.
     */
    @GET("queryclubclassfylist")
    Observable<QueryClubClassfyListResponse> queryclubclassfylist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * read.QueryDeskFilterResponse is used only by this call.
     */
    @GET("queryDeskFilter")
    Observable<QueryDeskFilterResponse> queryDeskFilter(@QueryMap(encoded = true) Map<String, String> params);
    //同步书架
    @GET("batchaddbook")
    Observable<BaseResponse> batchaddbook(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * DynamicOperateListResponse is used only by this call.
     */
    @GET("queryOperationConfigList")
    Observable<DynamicOperateListResponse> queryOperationConfigList(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * Returns BaseResponse.
     */
    @GET("closenotifytiaozhan")
    Observable<BaseResponse> closenotifytiaozhan(@QueryMap(encoded = true) Map<String, String> params);


    //==========================================时间抽奖活动接口==========================================
    @GET("readTimeDraw")
    Observable<LuckHongBaoResponse> readTimeDraw(@QueryMap(encoded = true) Map<String, String> params);


    //--------------------------------------------------------------------------------
    @GET("clubdividreport")
    Observable<BaseResponse> clubdividreport(@QueryMap(encoded = true) Map<String, String> params);

    //查询用户抽奖记录
    @GET("queryuserdrawsrecord")
    Observable<QueryUserDrawsRecordResponse> queryuserdrawsrecord(@QueryMap(encoded = true) Map<String, String> params);
    //发红包
    @GET("addhongbao")
    Observable<AddHongbaoResponse> addhongbao(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * cancelhongbao returns BaseResponse. lingquhongbao and queryhongbaodetail just below both
     * decode into QueryHongbaoDetailResponse.
     */
    @GET("cancelhongbao")
    Observable<BaseResponse> cancelhongbao(@QueryMap(encoded = true) Map<String, String> params);
    //领取红包
    @GET("lingquhongbao")
    Observable<QueryHongbaoDetailResponse> lingquhongbao(@QueryMap(encoded = true) Map<String, String> params);
    //查询红包详情
    @GET("queryhongbaodetail")
    Observable<QueryHongbaoDetailResponse> queryhongbaodetail(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * circle.ClubNewUserHongBaoListResponse is used only by this call.
     */
    @GET("queryclubnewuserhongbaolist")
    Observable<ClubNewUserHongBaoListResponse> queryclubnewuserhongbaolist(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * circle.QueryNewUserHongbaoNumResponse is used only by this call.
     */
    @GET("querynewuserhongbaonum")
    Observable<QueryNewUserHongbaoNumResponse> querynewuserhongbaonum(@QueryMap(encoded = true) Map<String, String> params);
    /**
     * BookClubResponse is used only by this call.
     */
    @GET("querytinbookidclublist")
    Observable<BookClubResponse> querytinbookidclublist(@QueryMap(encoded = true) Map<String, String> params);

    //打赏接口
    @GET("reward")
    Observable<BaseResponse> reward(@QueryMap(encoded = true) Map<String, String> params);

    //======================挑战接口=============================================
    @GET("createtiaozhan")
    Observable<ChallengeCreateResponse> createtiaozhan(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse. createtiaozhan above returns ChallengeCreateResponse.
     */
    @GET("jointiaozhan")
    Observable<BaseResponse> jointiaozhan(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ChallengeStatusResponse is used only by this call.
     */
    @GET("querymytiaozhanstatus")
    Observable<ChallengeStatusResponse> querymytiaozhanstatus(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Decoded into circle.ChallengeDetailResponse, which lives in the circle package rather than
     * the challenge package.
     */
    @GET("querytiaozhandetail")
    Observable<ChallengeDetailResponse> querytiaozhandetail(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ChallengeListResponse is used only by this call.
     */
    @GET("querytiaozhanlist")
    Observable<ChallengeListResponse> querytiaozhanlist(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.ChallengeRankListResponse is used only by this call.
     */
    @GET("querytiaozhanpaihang")
    Observable<ChallengeRankListResponse> querytiaozhanpaihang(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * ChallengeShareScoreResponse is used only by this call.
     */
    @GET("querytiaozhanscore")
    Observable<ChallengeShareScoreResponse> querytiaozhanscore(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Returns BaseResponse.
     */
    @GET("zanzhutiaozhan")
    Observable<BaseResponse> zanzhutiaozhan(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * circle.ZanzhuListResponse is used only by this call.
     */
    @GET("queryzanzhupaihang")
    Observable<ZanzhuListResponse> queryzanzhupaihang(@QueryMap(encoded = true) Map<String, String> params);

    //======================搜索接口=============================================
    @GET("searchContent")
    Observable<SearchBookResponse> searchBook(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * searchContent is the path of five methods, each declared with a different bean:
     * SearchBookResponse, DynamicListResponse, SearchKeyWordsResponse, SearchReadClubResponse and
     * SearchUserResponse. The caller's map must select the reply shape that matches the method it
     * calls.
     */
    @GET("searchContent")
    Observable<DynamicListResponse> searchDynamic(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * searchContent mapping parsed as SearchKeyWordsResponse.
     */
    @GET("searchContent")
    Observable<SearchKeyWordsResponse> searchKeyWords(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * searchContent mapping parsed as SearchReadClubResponse.
     */
    @GET("searchContent")
    Observable<SearchReadClubResponse> searchReadingParty(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * searchContent mapping parsed as SearchUserResponse.
     */
    @GET("searchContent")
    Observable<SearchUserResponse> searchUserInfo(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * SearchHotListResponse is used only by this call.
     */
    @GET("queryHotSearchList")
    Observable<SearchHotListResponse> queryHotSearchList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * SearchHotBookResponse is used only by this call.
     */
    @GET("queryHotClickList")
    Observable<SearchHotBookResponse> queryHotClickList(@QueryMap(encoded = true) Map<String, String> params);

    //======下载书籍
    @GET
    @Streaming
    Observable<ResponseBody> downloadBook(@Url String url);
    @GET("batchexitdeskorclub")
    Observable<BaseResponse> batchexitdeskorclub(@QueryMap(encoded = true) Map<String, String> params);
}
