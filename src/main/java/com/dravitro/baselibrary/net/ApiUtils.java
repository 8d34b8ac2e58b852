package com.dravitro.baselibrary.net;

import android.app.Activity;
import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryTitleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SessionLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VersionResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;
import singapore.alpha.wzb.tlibrary.net.net.ApiConstants;
import singapore.alpha.wzb.tlibrary.net.net.RetrofitManager;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpDispatcher;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpParams;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpUtil;
import singapore.alpha.wzb.tlibrary.net.net.http.SimpleGson;
import java.io.File;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchKeyWordsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import android.content.Context;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OtherUserInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskFilterResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ProblemResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryPayMianerResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.CreateClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadPartyActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QuerylibraryactivityResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.AddReadProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryStartupAdvResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DeskTopicResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ActPrizeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHeatcClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderMsgNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyHomePageRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubPlugListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.DeskRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserLabelsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserRecommendInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AllCircleResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicOperateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskSignInResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AddHongbaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryNewUserHongbaoNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryReadTimeCoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.RecReadTimeCoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.SystemRecommendCircleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CanFastResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignDateListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ApplyWithDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubStatsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.VerifyMessageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.QueryChaptercoinsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.main.QueryGroupTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardRecordListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryRewardItemsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryChangeBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotterResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubMyLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeShareScoreResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryJoinDrawsUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryLuckDrawsUserListResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryMyLotteryCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DynamicNumResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicPushResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VIPBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ExchangeResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PictureFavoritesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookRecomendClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.PraiseAndStartRespsonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardDoubleReponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.vip.QueryVipListResponse;

// Static helper methods that build signed request parameter maps
// and send them through the API service with RxJava scheduling.
/**
 * Wraps the app's network calls for conversations, dynamics, comments, praise, search
 * and user info. Each method signs its parameters, builds the request and subscribes it
 * on background threads.
 */
/**
 * Static helpers for the signed API calls. Each one builds a parameter map, signs it, URL-encodes
 * the values, and delivers the result on the main thread. The subscription is tied to the
 * activity's lifecycle.
 */
/**
 * 重构接口util类
 */
/**
 * Static helpers, one per server endpoint. Each builds a parameter map, signs it with SignUtil
 * under an endpoint name, encodes the values and subscribes the observer. The network call runs on
 * the io scheduler and results arrive on the Android main thread. The sign entry is always put
 * last, so it covers every other entry. A parameter added after the sign line would go out
 * unsigned.
 */
/**
 * Each call builds a map of request parameters, signs it, adds the result under "sign", encodes
 * the values and runs the request on the io scheduler. The observer is called back on the Android
 * main thread so it can update views.
 */
/**
 * Each request method builds a signed parameter map and sends it through the API
 * service, subscribing on the io scheduler and observing on the main thread.
 */
/**
 * Static helper methods that build signed request parameter maps for club,
 * reading statistics, signing-in, seasons, book library and withdrawal requests, then
 * send them through the API service with lifecycle binding and scheduler handling.
 */
/**
 * Static helpers that each build a parameter map, sign it, send it through the API service, and
 * deliver the result to the observer on the main thread.
 */
// Static helpers that build signed request maps for club, challenge, lottery and book-list calls
// and send them through the API service.
/**
 * Static helpers, one per server call. Each builds a parameter map, adds a "sign" entry computed
 * over that map, and subscribes the given observer. Work runs on the io scheduler and results
 * arrive on the main thread.
 */
public class ApiUtils {



    public static void reportEvent( DefaultObserver<BaseResponse> observable,Map<String,String> map){
        // Every request follows the same order. The parameters are put first, the signature is
        // computed over them, and only then is "sign" added, so the signature never covers itself.
        // Adding a parameter after this line would send a value that the signature does not cover.
        String sign=SignUtil.getSign(map,"report");
        map.put("sign",sign);
        // The logged map already contains the sign entry.
        LData.i("reportEvent:"+map);
        // Instance 2 of the RetrofitManager is used here rather than the shared API service.
        // Values are encoded by Utils.encodeMapValue after signing, so the signature is computed
        // on the raw values.
        Observable<BaseResponse>observable2= RetrofitManager.getInstance(2).getApiService().report(Utils.encodeMapValue( map));
        observable2.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }
    /**
     * 版本检查
     * @param activity
     * @param versionHandler
     */
    public static void getversion(final RxAppCompatActivity activity, final DefaultObserver<VersionResponse> versionHandler){

        // An empty map is still signed. The request then carries only the sign parameter.
        Map<String,String> map=new HashMap<>();
        String sign=SignUtil.getSign(map,"getversion");
        map.put("sign",sign);

        API.getApiService().getversion(Utils.encodeMapValue(map))
                .compose(activity.<VersionResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 汇报用户启动
     * @param activity
     * @param versionHandler
     */
    public static void reportuserstart(final RxAppCompatActivity activity, final DefaultObserver<VersionResponse> versionHandler){

        // The activity argument is not used for lifecycle binding here, so this request keeps
        // running and reports to the handler even after the activity is destroyed.
        Map<String,String> map=new HashMap<>();
        String sign=SignUtil.getSign(map,"reportuserstart");
        map.put("sign",sign);
        Observable<VersionResponse> observable= API.getApiService().reportuserstart(Utils.encodeMapValue(map));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 手机号获取验证码
     * @param activity
     * @param phoneNo
     * @param versionHandler
     */
    public static void getphonecode(final RxAppCompatActivity activity,String phoneNo, final DefaultObserver<BaseResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("phoneNo",phoneNo);
        String sign=SignUtil.getSign(map,"getphonecode");
        map.put("sign",sign);

        API.getApiService().getphonecode(Utils.encodeMapValue(map))
                .compose(activity.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 手机号验证码登录
     * @param activity
     * @param phoneNo
     * @param phoneCode
     * @param userId
     * @param versionHandler
     */
    public static void phonecodelogin(final RxAppCompatActivity activity, String phoneNo, String phoneCode,String userId,
                                      final DefaultObserver<PhoneCodeLoginResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("phoneNo",phoneNo);
        map.put("phoneCode",phoneCode);
        // userid is sent only when it is non-null. An empty string is still sent, unlike in
        // wxLogin, which skips empty values too.
        if(userId!=null){
            map.put("userid",userId);
        }
        String sign=SignUtil.getSign(map,"phonecodelogin");
        map.put("sign",sign);

        API.getApiService().phonecodelogin(Utils.encodeMapValue(map))
                .compose(activity.<PhoneCodeLoginResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 验证码验证
     * @param activity
     * @param phoneNo
     * @param phoneCode
     * @param versionHandler
     */
    public static void checkphonecode(final RxAppCompatActivity activity,String phoneNo, String phoneCode,
                                      final DefaultObserver<BaseResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("phoneNo",phoneNo);
        map.put("phoneCode",phoneCode);
        String sign=SignUtil.getSign(map,"checkphonecode");
        map.put("sign",sign);

        API.getApiService().checkphonecode(Utils.encodeMapValue(map))
                .compose(activity.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 游客登录
     * @param activity
     * @param mac
     * @param sex
     * @param yqCode
     * @param ageArea
     * @param versionHandler
     */
    public static void yklogin(final RxAppCompatActivity activity,String mac,String sex,String yqCode,
                                       String ageArea,final DefaultObserver<PhoneCodeLoginResponse> versionHandler){
        Map<String,String> map=new HashMap<>();
        map.put("mac",mac);
        map.put("sex",sex);
        // Optional fields are left out when null or empty. The signature is then computed without
        // them, so the server sees exactly the signed set.
        if(!TextUtils.isEmpty(yqCode))
            map.put("yqCode",yqCode);
        if(!TextUtils.isEmpty(ageArea))
            map.put("ageArea",ageArea);
        String sign=SignUtil.getSign(map,"yklogin");
        map.put("sign",sign);


        API.getApiService().yklogin(Utils.encodeMapValue(map))
                .compose(activity.<PhoneCodeLoginResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);
    }


    /**
     * 用户session登录
     * @param activity
     * @param versionHandler
     */
    public static void sessionlogin(final Activity activity,final DefaultObserver<SessionLoginResponse> versionHandler){
        Map<String,String> map=new HashMap<>();
        // The userid and sessionid come from stored user info. This request has no lifecycle
        // binding, because it accepts a plain Activity.
        map.put("userid", SPConfig.getUserInfo( activity, "userid"));
        map.put("sessionid",SPConfig.getUserInfo( activity, "sessionid"));
        String sign=SignUtil.getSign(map,"sessionlogin");
        map.put("sign",sign);

        API.getApiService().sessionlogin(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);
    }
    /**
     * 微信登陆
     * @param activity
     * @param accessCode
     * @param userId
     * @param versionHandler
     */
    public static void wxLogin(final RxAppCompatActivity activity, String accessCode, String userId,
                               final DefaultObserver<PhoneCodeLoginResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("accessCode",accessCode);
        // userid is attached only for a non-empty value, which links the login to an existing user
        // when one is known.
        if(!TextUtils.isEmpty(userId)){
            map.put("userid",userId);
        }
        String sign=SignUtil.getSign(map,"wxlogin");
        map.put("sign",sign);


        API.getApiService().wxlogin(Utils.encodeMapValue(map))
                .compose(activity.<PhoneCodeLoginResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);
    }
    /**
     * QQ登陆
     * @param activity
     * @param unionId
     * @param openId
     * @param nickName
     * @param headPic
     * @param sex
     * @param versionHandler
     */
    public static void qqLogin(final RxAppCompatActivity activity,String unionId,String openId,String nickName,
                               String headPic,String sex,
                               final DefaultObserver<PhoneCodeLoginResponse> versionHandler){
        // All five fields are put unconditionally, including null values. The same key set is used
        // by weiboLogin, bindweibo and bindqq, each signed under its own method name.
        Map<String,String> map=new HashMap<>();
        map.put("unionid",unionId);
        map.put("openid",openId);
        map.put("nickName",nickName);
        map.put("headPic",headPic);
        map.put("sex",sex);

        String sign=SignUtil.getSign(map,"qqlogin");
        map.put("sign",sign);

        API.getApiService().qqlogin(Utils.encodeMapValue(map))
                .compose(activity.<PhoneCodeLoginResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }

    /**
     * 微博登陆
     * @param activity
     * @param unionId
     * @param openId
     * @param nickName
     * @param headPic
     * @param sex
     * @param versionHandler
     */
    public static void weiboLogin(final RxAppCompatActivity activity,String unionId,String openId,String nickName,
                               String headPic,String sex,
                               final DefaultObserver<PhoneCodeLoginResponse> versionHandler){
        Map<String,String> map=new HashMap<>();
        map.put("unionid",unionId);
        map.put("openid",openId);
        map.put("nickName",nickName);
        map.put("headPic",headPic);
        map.put("sex",sex);

        String sign=SignUtil.getSign(map,"weibologin");
        map.put("sign",sign);

        API.getApiService().weibologin(Utils.encodeMapValue(map))
                .compose(activity.<PhoneCodeLoginResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 绑定微博
     * @param activity
     * @param unionId
     * @param openId
     * @param nickName
     * @param headPic
     * @param sex
     * @param versionHandler
     */
    public static void bindweibo(final RxAppCompatActivity activity,String unionId,String openId,String nickName,
                                  String headPic,String sex,
                                  final DefaultObserver<BindAccountResponse> versionHandler){
        Map<String,String> map=new HashMap<>();
        map.put("unionid",unionId);
        map.put("openid",openId);
        map.put("nickName",nickName);
        map.put("headPic",headPic);
        map.put("sex",sex);

        String sign=SignUtil.getSign(map,"bindweibo");
        map.put("sign",sign);

        API.getApiService().bindweibo(Utils.encodeMapValue(map))
                .compose(activity.<BindAccountResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }


    /**
     * 绑定QQ
     * @param activity
     * @param unionId
     * @param openId
     * @param nickName
     * @param headPic
     * @param sex
     * @param versionHandler
     */
    public static void bindqq(final RxAppCompatActivity activity,String unionId,String openId,String nickName,
                                 String headPic,String sex,
                                 final DefaultObserver<BindAccountResponse> versionHandler){
        Map<String,String> map=new HashMap<>();
        map.put("unionid",unionId);
        map.put("openid",openId);
        map.put("nickName",nickName);
        map.put("headPic",headPic);
        map.put("sex",sex);

        String sign=SignUtil.getSign(map,"bindqq");
        map.put("sign",sign);

        API.getApiService().bindqq(Utils.encodeMapValue(map))
                .compose(activity.<BindAccountResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 绑定微信
     * @param activty
     * @param accessCode
     * @param versionHandler
     */
    public static void bindwx(final RxAppCompatActivity activty,String accessCode,
                              final DefaultObserver<BindAccountResponse> versionHandler){
        Map<String,String> map=new HashMap<>();
        map.put("accessCode",accessCode);
        // The signing name "bindweixin" differs from the method name. It has to match the name
        // expected for this endpoint.
        String sign=SignUtil.getSign(map,"bindweixin");
        map.put("sign",sign);

        API.getApiService().bindweixin(Utils.encodeMapValue(map))
                .compose(activty.<BindAccountResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);
    }


    //绑定邀请码
    public static void bindyqcode(final RxAppCompatActivity activity, String yqCode, String auto,
                                     String clubId, final DefaultObserver<BindYqCodeResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("yqCode",yqCode);
        // auto and clubid are optional and skipped when empty. This call is not bound to the
        // activity lifecycle.
        if(!TextUtils.isEmpty(auto))
            map.put("auto",auto);
        if(!TextUtils.isEmpty(clubId))
            map.put("clubid",clubId);

        String sign=SignUtil.getSign(map,"bindyqcode");
        map.put("sign",sign);

        API.getApiService().bindyqcode(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);
    }

    /**
     * 根据等级查询用户称号
     */
    public static void querytitle(final RxAppCompatActivity activity, String type, String level,
                                   final DefaultObserver<QueryTitleResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("type",type);
        // Whether level is included depends on type being non-empty, not on level itself.
        if(!TextUtils.isEmpty(type))
            map.put("level",level);

        String sign=SignUtil.getSign(map,"querytitle");
        map.put("sign",sign);

        API.getApiService().querytitle(Utils.encodeMapValue(map))
                .compose(activity.<QueryTitleResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }
    /**
     * 书籍列表查询
     * */

    public static void querybooklist(RxAppCompatActivity activity, String pageNo, String typeId,
                                     String rankListId, final DefaultObserver<QueryBookListResponse> handler){

        // pageNo, typeid and ranklistid are always sent, even when null.
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("typeid",typeId);
        map.put("ranklistid",rankListId);
        String sign=SignUtil.getSign(map,"querybooklist");
        map.put("sign",sign);

        API.getApiService().querybooklist(Utils.encodeMapValue(map))
                .compose(activity.<QueryBookListResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);

    }
    /**
     * 免费书籍列表查询
     * */

    public static void queryfreebooklist(RxAppCompatActivity activity,String pageNo,String typeId,
                                         final DefaultObserver<QueryBookListResponse>handler){

        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("typeid",typeId);
        String sign=SignUtil.getSign(map,"queryfreebooklist");
        map.put("sign",sign);

        API.getApiService().queryfreebooklist(Utils.encodeMapValue(map))
                .compose(activity.<QueryBookListResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);

    }
    /**
     * 图书分类查询
     */
    public static void querybookclassify(final RxAppCompatActivity activity,String userId,String sessionId,
                                         String typeId,String feeFlag,
                                         final DefaultObserver<QueryBookClassifyResponse> versionHandler){

        Map<String,String> map=new HashMap<>();
        map.put("userid",userId);
        map.put("sessionid",sessionId);
        map.put("typeid",typeId);
        // feeFlag is the only optional key here. userid, sessionid and typeid are always put.
        if(!TextUtils.isEmpty(feeFlag))
            map.put("feeFlag",feeFlag);

        String sign=SignUtil.getSign(map,"querybookclassify");
        map.put("sign",sign);

        API.getApiService().querybookclassify(Utils.encodeMapValue(map))
                .compose(activity.<QueryBookClassifyResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionHandler);

    }

    /**
     * 相似图书查询
     * @param activity
     * @param bookId
     * @param pageSize
     * @param handler
     */
    public static void queryLikeBooks(final RxAppCompatActivity activity,String bookId,String pageSize,
                                     final DefaultObserver<QueryLikeBooksResponse> handler){

        Map<String,String> map=new HashMap<>();
        // Both keys are optional. With neither present, the request carries only the sign.
        if(!TextUtils.isEmpty(bookId))
            map.put("bookid",bookId);
        if(!TextUtils.isEmpty(pageSize))
            map.put("pageSize",pageSize);
        String sign=SignUtil.getSign(map,"queryLikeBooks");
        map.put("sign",sign);

        API.getApiService().queryLikeBooks(Utils.encodeMapValue(map))
                .compose(activity.<QueryLikeBooksResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);
    }
    /**
     * 图书目录查询
     */
    public static void bookCatalog(final RxAppCompatActivity activity, String bookId, String clubId,
                                              final DefaultObserver<BookCatalogResponse> handler){

        Map<String,String> map=new HashMap<>();
        // Only bookid is signed and sent. The clubId argument does not reach the request.
        map.put("bookid",bookId);

        String sign=SignUtil.getSign(map,"bookCatalog");
        map.put("sign",sign);

        API.getApiService().bookCatalog(Utils.encodeMapValue(map))
                .compose(activity.<BookCatalogResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);



    }
    /**
     * 图书目录查询 新接口
     */
    public static void bookCatalog2(final RxAppCompatActivity activity, final String bookId, final String clubId,
                                    final DefaultObserver<BookCatalogNewResponse> handler){

        //数据库查询不能在主线程执行，放到IO线程中
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            // The map is built and signed inside run(), after the database read, so the signature
            // covers the downloadTime actually sent.
            @Override
            public void run() {

                // The cached last time for this book is read first, because it becomes part of the
                // signed parameters.
                String downloadTime=AppDatabase.getInstance(activity).bookDao()
                        .queryCacheLastTimeById(bookId);

                Map<String,String> map=new HashMap<>();
                map.put("bookid",bookId);
                if(!TextUtils.isEmpty(clubId))
                    map.put("clubid",clubId);
                // downloadTime is added only when a cached time exists. A book with no cache sends
                // no downloadTime key at all, and the signature is computed without it.
                if(!TextUtils.isEmpty(downloadTime)){
                    map.put("downloadTime",downloadTime);
                }
                // Both bookCatalog2 overloads sign under "querycatalog2", so they must send
                // parameters under the same signing rules.
                String sign=SignUtil.getSign(map,"querycatalog2");
                map.put("sign",sign);

               // The request is issued from the executor thread, but results are still delivered
               // on the main thread via observeOn. This overload does not bind to the activity
               // lifecycle.
               API.getApiService().bookCatalogNew(Utils.encodeMapValue(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(handler);
            }
        });



    }
    /**
     * 图书目录查询 新接口，同步请求并解压目录数据，结果在IO线程回调
     */
    public static void bookCatalog2(final RxAppCompatActivity activity, final String bookId, final String clubId,
                                    final String useGzip,final String needOriFee,
                                    final DefaultObserver<BookCatalogNewResponse> handler){

        // The database lookup and the blocking HTTP call both run on this executor thread. Neither
        // may move to the main thread.
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {

                String downloadTime=AppDatabase.getInstance(activity).bookDao()
                        .queryCacheLastTimeById(bookId);

                Map<String,String> map=new HashMap<>();
                // Unlike the other overload, bookid is also skipped when empty.
                if(!TextUtils.isEmpty(bookId))
                    map.put("bookid",bookId);
                if(!TextUtils.isEmpty(clubId))
                    map.put("clubid",clubId);
                if(!TextUtils.isEmpty(downloadTime))
                    map.put("downloadTime",downloadTime);
                if(!TextUtils.isEmpty(useGzip))
                    map.put("useGzip",useGzip);
                if(!TextUtils.isEmpty(needOriFee))
                    map.put("needOriFee",needOriFee);
                String sign=SignUtil.getSign(map,"querycatalog2");
                map.put("sign",sign);

                // This is a blocking call. It is allowed only because the whole body runs inside
                // the IO executor.
                String response=HttpDispatcher.newCallGetRequest(ApiConstants.getHost(1) + "querycatalog2",HttpParams.generateParams(map));
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    String partlist=jsonObject.optString("partList");
                    //partList 为压缩后的字符串，解压后还原为数组
                    if(!TextUtil.isEmpty(partlist)){

                        // The compressed partList string is dropped here and replaced below by the
                        // decoded array under the same key, so the Gson parse sees a real JSON
                        // array instead of a string.
                        jsonObject.remove("partList");
                        //解压缩
                        String partListUnZip= HttpUtil.unGzipToString(partlist.getBytes("ISO-8859-1"),null);

                        JSONArray jsonArray=new JSONArray(partListUnZip);
                        jsonObject.put("partList",jsonArray);

                        // The response is only rewritten when partList was present and non-empty.
                        // Otherwise the server text is passed to the parser as it arrived.
                        response=jsonObject.toString();
                    }


                    SimpleGson<BookCatalogNewResponse> simpleGson=new SimpleGson(BookCatalogNewResponse.class);
                    BookCatalogNewResponse  bookCatalogNewResponse=(BookCatalogNewResponse)simpleGson.onBuildData(response);
                    // onSuccess runs directly on the executor's IO thread, not on the main thread.
                    // Callers must switch threads themselves before touching views.
                    handler.onSuccess(bookCatalogNewResponse);

                }catch (final Exception e){
                    // Any failure in the request, the decompression or the parse ends here. The
                    // handler is told through onError, delivered on the main thread.
                    e.printStackTrace();
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            handler.onError(e);
                        }
                    });
                }
            }
        });

    }
    /**
     * 一级分类书籍查询
     */
    public static void queryonetypebooklist(final RxAppCompatActivity activity, String typeId, String tag,
                                            String pageNo, String createStatus, String feeFlag,
                                            String type, String wordsType,
                                            final DefaultObserver<BookInfoResponse> handler){


        // pageNo is always sent. The other filters use a null check, so an empty string is still
        // included, except wordsType, which is also skipped when empty.
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        if(typeId!=null)
            map.put("typeid",typeId);
        if(tag!=null)
            map.put("tag", Utils.encodeString(tag));
        if(createStatus!=null)
            map.put("createStatus",createStatus);
        if(feeFlag!=null)
            map.put("feeFlag",feeFlag);
        if(type!=null)
            map.put("type",type);
        if(!TextUtil.isEmpty(wordsType))
            map.put("wordsType",wordsType);
        String sign=SignUtil.getSign(map,"queryonetypebooklist");
        map.put("sign",sign);

        API.getApiService().queryonetypebooklist(Utils.encodeMapValue(map))
                .compose(activity.<BookInfoResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);

    }

    /***
     * 查询作者其他作品
     */
    public static void authorworks(final RxAppCompatActivity activity, String bookId, String clubId,String author,
                                   final DefaultObserver<AuthorWorksResponse> handler){

        Map<String,String> map=new HashMap<>();
        // Only author is signed and sent. bookId and clubId do not reach the request.
        map.put("author",author);

        String sign=SignUtil.getSign(map,"authorworks");
        map.put("sign",sign);

        API.getApiService().authorworks(Utils.encodeMapValue(map))
                .compose(activity.<AuthorWorksResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);

    }

    /**
     * 用户订阅
     */
    public static void usersubscribe(final RxAppCompatActivity activity,String bookId,String clubId,
                                     String subscribeStatus, String subscribeType,
                                     final DefaultObserver<BaseResponse> handler){

        Map<String,String> map=new HashMap<>();
        map.put("bookid",bookId);
        // clubid is skipped only when null. subscribeType is skipped when empty as well.
        if(clubId!=null)
            map.put("clubid",clubId);
        map.put("subscribeStatus",subscribeStatus);
        if(!TextUtils.isEmpty(subscribeType)){
            map.put("subscribeType",subscribeType);
            LogUtils.i("subscribeType:"+subscribeType);
        }

        String sign=SignUtil.getSign(map,"usersubscribe");
        map.put("sign",sign);

        API.getApiService().usersubscribe(Utils.encodeMapValue(map))
                .compose(activity.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);
    }
    public static void querybookdetail(final RxAppCompatActivity activity, String bookId,
                                   final DefaultObserver<QueryBookDetailResponse> handler){

        // Requires bookId. A null value is put into the map and signed as is.
        Map<String,String> map=new HashMap<>();
        map.put("bookid",bookId);
        String sign=SignUtil.getSign(map,"querybookdetail");
        map.put("sign",sign);

        API.getApiService().querybookdetail(Utils.encodeMapValue(map))
                .compose(activity.<QueryBookDetailResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);

    }
    /**
     * 历史记录分页查询
     */
    public static void queryHistoryLog(final RxAppCompatActivity activity, String pageNo,final DefaultObserver<QueryHistoryLogResponse> handler){

        // Paging is driven entirely by the caller's pageNo string.
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        String sign=SignUtil.getSign(map,"queryHistoryLog");
        map.put("sign",sign);

        API.getApiService().queryHistoryLog(Utils.encodeMapValue(map))
                .compose(activity.<QueryHistoryLogResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);

    }
    /**
     * Reports a chapter download for the stored user's userid and sessionid.
     */
    public static void addbookdownrecord(RxAppCompatActivity mActivity, String bookId, String chapterId, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("sessionid", SPConfig.getUserInfo(mActivity, "sessionid"));
        paramsMap.put("bookid", bookId);
        paramsMap.put("chapterid", chapterId);
        // The signature covers only the entries already in the map, so every parameter must be put
        // before this line. A parameter added afterwards would go to the server unsigned. The sign
        // is computed over the raw values, before encodeMapValue encodes them.
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "addbookdownrecord"));
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // results to the subscriber on the UI thread. bindToLifecycle ends the stream when the
        // activity reaches its matching lifecycle event.
        API.getApiService().addbookdownrecord(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 获取已订阅书籍列表
     *
     * @param mActivity
     * @param subscriber
     */
    public static void bookSubscribeList(RxAppCompatActivity mActivity, String otherUserId, DefaultObserver<BookSubscribeListResponse> subscriber) {
        // The map starts empty, so with no otherUserId the sign covers nothing but the method
        // name.
        Map<String, String> paramsMap = new HashMap<>();
        // TextUtils.isEmpty treats both null and "" as absent. The key is then left out of the
        // request and out of the sign entirely.
        if (!TextUtils.isEmpty(otherUserId)) {
            paramsMap.put("otheruserid", otherUserId);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "bookSubscribeList"));
        API.getApiService().bookSubscribeList(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 获取书架
     *
     * @param mActivity
     * @param subscriber
     */
    public static void querybookshelves(RxAppCompatActivity mActivity, DefaultObserver<QueryBookShelvesResponse> subscriber) {
        // No business parameters are sent here. The sign is computed over an empty map plus the
        // method name.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querybookshelves"));
        API.getApiService().querybookshelves(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 关注与取消关注
     *
     * @param mActivity
     * @param focusType
     * @param focusId
     * @param operateType
     * @param subscriber
     */
    public static void operatefocus(RxAppCompatActivity mActivity, String focusType, String focusId, String operateType, String bookName, DefaultObserver<OperateFocusResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("focusType", focusType);
        paramsMap.put("focusid", focusId);
        paramsMap.put("operateType", operateType);
        // Only a null check applies here, so an empty bookName is still sent. The value is passed
        // through encodeString before signing, which means the sign covers the encoded text.
        if (bookName != null) {
            paramsMap.put("bookName", Utils.encodeString(bookName));
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "operatefocus"));
        API.getApiService().operatefocus(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 投票
     *
     * @param mActivity
     * @param bookId
     * @param subscriber
     */
    public static void votebook(RxAppCompatActivity mActivity, String bookId, String voteNum, String source, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bookid", bookId);
        paramsMap.put("voteNum", voteNum);
        paramsMap.put("source", source);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "votebook"));
        API.getApiService().votebook(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 打赏
     *
     * @param mActivity
     * @param uid
     * @param itemId        动态id
     * @param nickname
     * @param rewardNickname
     * @param cupNum
     * @param rewardUserid  被奖励id
     * @param subscriber
     */
    public static void reward(RxAppCompatActivity mActivity, String uid, String itemId, String nickname, String rewardNickname, String cupNum, String rewardUserid, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("nickname", nickname);
        paramsMap.put("rewardNickname", rewardNickname);
        paramsMap.put("cupNum", cupNum);
        paramsMap.put("rewardUserid", rewardUserid);
        if (!TextUtils.isEmpty(itemId)) {
            paramsMap.put("itemid", itemId);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "reward"));
        API.getApiService().reward(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 购买
     *
     * @param mActivity
     * @param bookId
     * @param chapterIds
     * @param coins
     * @param clubId
     * @param subscriber
     */
    public static void buybook(RxAppCompatActivity mActivity, String bookId, String chapterIds, String coins, String clubId, String deskId, DefaultObserver<BuyBookResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bookid", bookId);
        paramsMap.put("chapterids", chapterIds);
        paramsMap.put("coins", coins);
        // deskid and clubid are sent only when non-empty. bookid, chapterids and coins are always
        // put.
        if (!TextUtils.isEmpty(deskId)) {
            paramsMap.put("deskid", deskId);
        }
        if (!TextUtils.isEmpty(clubId)) {
            paramsMap.put("clubid", clubId);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "buybook"));
        API.getApiService().buybook(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 查询相似书籍
     *
     * @param mActivity
     * @param bookId
     * @param subscriber
     */
    public static void querySimilarBooks(RxAppCompatActivity mActivity, String bookId, DefaultObserver<QuerySimilarBooksResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("sessionid", SPConfig.getUserInfo(mActivity, "sessionid"));
        paramsMap.put("bookid", bookId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querySimilarBooks"));
        API.getApiService().querySimilarBooks(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Uses the stored userid and sessionid. Unlike the other methods, this overload does not
     * compose bindToLifecycle, so the subscriber can still receive results after the activity has
     * ended.
     */
    public static void queryMineBalance(RxAppCompatActivity mActivity, DefaultObserver<QueryMineBalanceResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("sessionid", SPConfig.getUserInfo(mActivity, "sessionid"));
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryMineBalance"));
        API.getApiService().queryMineBalance(Utils.encodeMapValue(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Sends only the type, signed under the same method name as the overload above.
     */
    public static void queryMineBalance(RxAppCompatActivity mActivity, String type, DefaultObserver<QueryMineBalanceResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryMineBalance"));
        API.getApiService().queryMineBalance(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 查询阅读进度
     *
     * @param mActivity
     * @param bookid
     * @param subscriber
     */
    public static void querydeskprogress(RxAppCompatActivity mActivity, String bookid, DefaultObserver<QueryDeskProgressResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("sessionid", SPConfig.getUserInfo(mActivity, "sessionid"));
        // When bookid is empty, the request carries only the user identity.
        if (!TextUtils.isEmpty(bookid)) {
            paramsMap.put("bookid", bookid);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querydeskprogress"));
        API.getApiService().querydeskprogress(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 查询读友状态
     *
     * @param mActivity
     * @param deskmateId
     * @param subscriber
     */
    public static void querydeskStatus(RxAppCompatActivity mActivity, String deskmateId, DefaultObserver<QueryDeskProgressResponse> subscriber) {
        // Uses the same querydeskprogress endpoint and sign name as querydeskprogress, but keys
        // the query by deskmateid instead of the stored user. Both methods return
        // QueryDeskProgressResponse.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deskmateid", deskmateId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querydeskprogress"));
        API.getApiService().querydeskprogress(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 查询相关动态
     *
     * @param mActivity
     * @param pageNo
     * @param type
     * @param typeId
     * @param subscriber
     */
    public static void queryDynamicOfBook(RxAppCompatActivity mActivity, String pageNo, String type, String typeId, String bookId, DefaultObserver<DynamicListResponse> subscriber) {
        // Every field is put unconditionally, so null arguments end up as null map values.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("sessionid", SPConfig.getUserInfo(mActivity, "sessionid"));
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("type", type);
        paramsMap.put("typeid", typeId);
        paramsMap.put("bookid", bookId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryDynamicOfBook"));
        API.getApiService().queryDynamicOfBook(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 查询已购买书籍章节
     *
     * @param mActivity
     * @param bookId
     * @param subscriber
     */
    public static void queryBoughtBookChapters(RxAppCompatActivity mActivity, String bookId, DefaultObserver<QueryBoughtBookChaptersResponse> subscriber) {
        // Sends the stored userid but not the sessionid.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("bookid", bookId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryBoughtBookChapters"));
        API.getApiService().queryBoughtBookChapters(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加借阅留言
     *
     * @param mActivity
     * @param bookId
     * @param message
     * @param subscriber
     */
    public static void addBookBorrowMessage(RxAppCompatActivity mActivity, String bookId, String message, DefaultObserver<YqCodeResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("bookid", bookId);
        // The message is encoded with encodeString before signing, so the sign covers the encoded
        // form.
        paramsMap.put("message", Utils.encodeString(message));
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "addBookBorrowMessage"));
        API.getApiService().addBookBorrowMessage(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 添加借阅记录
     *
     * @param mActivity
     * @param bookId
     * @param borrowUserId
     * @param subscriber
     */
    public static void addBookBorrowRecode(RxAppCompatActivity mActivity, String bookId, String borrowUserId, DefaultObserver<YqCodeResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", SPConfig.getUserInfo(mActivity, "userid"));
        paramsMap.put("bookid", bookId);
        paramsMap.put("borrowUserid", borrowUserId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "addBookBorrowRecode"));
        API.getApiService().addBookBorrowRecode(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 分享成功上报
     *
     * @param mActivity
     * @param shareRecodeId
     * @param subscriber
     */
    public static void sharesuccessrecode(RxAppCompatActivity mActivity, String shareRecodeId, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shareRecodeId", shareRecodeId);
        // The sign name is "shareSuccessRecode" with a capital S, matching the service method
        // rather than this method's name.
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "shareSuccessRecode"));
        API.getApiService().shareSuccessRecode(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 上报点击书籍事件
     *
     * @param mActivity
     * @param bookId
     * @param subscriber
     */
    public static void reportclickbook(RxAppCompatActivity mActivity, String bookId, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bookid", bookId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "reportclickbook"));
        API.getApiService().reportclickbook(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Uploads one file as a multipart form under the field name "file", outside the
     * signed-parameter scheme used by the other methods. A new OkHttpClient is built on each call
     * with a 10 s connect timeout and a 15 s write timeout, and no read timeout is set here.
     * OkHttp invokes the callback on its own worker thread, not the main thread, so UI work there
     * must be posted back. No lifecycle binding applies, so the callback can still fire after the
     * activity is gone.
     */
    public static void uploadMultiFile(String url, File file, Callback callback) {
        LData.e("url==" + url);
        LData.e("file.getName" + file.getName());
        LData.e("file.getAbsolutePath" + file.getAbsolutePath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestFile)  //"file" 是服务器端的表单 key
                .build();
        //创建request
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//连接超时时间
                .writeTimeout(15, TimeUnit.SECONDS)//写操作超时时间
                .build();
        // enqueue is asynchronous, so this method returns before the upload starts or finishes.
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }
    /**
     * Each optional parameter is skipped only when null. An empty string is still sent and signed,
     * unlike the TextUtils.isEmpty checks used elsewhere.
     */
    public static void getFocusBookList(RxAppCompatActivity mActivity, String focusType, String onlyEachFlag, String
            pageNo, String bookId, String clubId, String deskmateId, String otherUserId, DefaultObserver<FocusBookResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("focusType", focusType);

        if (onlyEachFlag != null) {
            paramsMap.put("onlyEachFlag", onlyEachFlag);
        }

        if (bookId != null) {
            paramsMap.put("bookid", bookId);
        }

        if (clubId != null) {
            paramsMap.put("clubid", clubId);
        }

        if (deskmateId != null) {
            paramsMap.put("deskmateid", deskmateId);
        }

        if (otherUserId != null) {
            paramsMap.put("otheruserid", otherUserId);
        }

        // pageNo is put after the optional fields, but still before the sign, so it is covered.
        paramsMap.put("pageNo", pageNo);
        // Shares the "queryfocuslist" sign name with getFocusPeopleList, although each calls a
        // different service method.
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryfocuslist"));
        API.getApiService().queryfocuslistBook(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * otheruserid is sent only when non-empty. focusType and pageNo are always put.
     */
    public static void getFocusPeopleList(RxAppCompatActivity mActivity, String focusType, String pageNo, String otherUserId, DefaultObserver<FocusPeopleResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("focusType", focusType);
        paramsMap.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(otherUserId)) {
            paramsMap.put("otheruserid", otherUserId);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryfocuslist"));
        API.getApiService().queryfocuslistPeople(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void getFansList(RxAppCompatActivity mActivity, String pageNo, String otherUserId, DefaultObserver<FansResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(otherUserId)) {
            paramsMap.put("otheruserid", otherUserId);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryfanslist"));
        API.getApiService().queryfanslist(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * filterAttrs is omitted when null or empty, which leaves only pageNo in the signed map.
     */
    public static void getMyNotificationList(RxAppCompatActivity mActivity, String pageNo, String filterAttrs, DefaultObserver<MyNotificationResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(filterAttrs)) {
            paramsMap.put("filterAttrs", filterAttrs);
        }
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryInform"));
        API.getApiService().queryInform(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Identical to getMyNotificationList except for the endpoint and sign name
     * "queryInformForOther".
     */
    public static void getFocusNotificationList(RxAppCompatActivity mActivity, String pageNo, String filterAttrs, DefaultObserver<MyNotificationResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(filterAttrs)) {
            paramsMap.put("filterAttrs", filterAttrs);
        }
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryInformForOther"));
        API.getApiService().queryInformForOther(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Follows the same pattern as the two notification queries, using
     * "querylikedynamicorcommendmsg" for both the endpoint and the sign.
     */
    public static void querylikedynamicorcommendmsg(RxAppCompatActivity mActivity, String pageNo, String filterAttrs, DefaultObserver<MyNotificationResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(filterAttrs)) {
            paramsMap.put("filterAttrs", filterAttrs);
        }
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querylikedynamicorcommendmsg"));
        API.getApiService().querylikedynamicorcommendmsg(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void addtalk(RxAppCompatActivity mActivity, String endUserId, String content, String type, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        // The sender is always the stored user, put under the key startuserid.
        paramsMap.put("startuserid", SPConfig.getUserInfo(mActivity, "userid"));
        // enduserid is left out when empty. content and type are always put.
        if (!TextUtils.isEmpty(endUserId)) {
            paramsMap.put("enduserid", endUserId);
        }
        paramsMap.put("content", content);
        paramsMap.put("type", type);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "addtalk"));
        API.getApiService().addtalk(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void deleteTalk(RxAppCompatActivity mActivity, String talkId, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("talkid", talkId);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "deleteTalk"));
        API.getApiService().deleteTalk(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * The key here is "otherUserid" with a capital U, unlike the "otheruserid" key used by the
     * other queries.
     */
    public static void getConversationList(RxAppCompatActivity mActivity, String pageNo, String otherUserId, DefaultObserver<ConversationListResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(otherUserId)) {
            paramsMap.put("otherUserid", otherUserId);
        }
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querytalk"));
        API.getApiService().querytalk(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Pages through the comments of one talk. talkid and pageNo are always put.
     */
    public static void getConversationCommentList(RxAppCompatActivity mActivity, String talkId, String pageNo, DefaultObserver<ConversationCommentResponse> subscriber) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("talkid", talkId);
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "querycomment"));
        API.getApiService().querycomment(Utils.encodeMapValue(paramsMap))
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void addConversationComment(RxAppCompatActivity activity, String typeid, String content, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("talkid", typeid);
        map_md5.put("content", content);
        map_md5.put("sign", SignUtil.getSign(map_md5, "addcomment"));
        API.getApiService()
                .addcomment(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 用户端上传文件
     *
     * @param suffix        文件后缀
     * @param type          上传类型
     */
    public static void fileUpload(String userId, String sessionId, String suffix, String type, String bookId, String chapterId, String path, Callback callback) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("userid", userId);
        map_md5.put("sessionid", sessionId);
        map_md5.put("suffix", suffix);
        map_md5.put("type", type);
        if (!TextUtils.isEmpty(bookId)) {
            map_md5.put("bookid", bookId);
        }
        if (!TextUtils.isEmpty(chapterId)) {
            map_md5.put("chapterid", chapterId);
        }
        String sign = SignUtil.getSign(map_md5, "fileupload");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("sessionid", sessionId);
        builder.addFormDataPart("suffix", suffix);
        builder.addFormDataPart("type", type);
        if (!TextUtils.isEmpty(bookId)) {
            builder.addFormDataPart("bookid", bookId);
        }
        if (!TextUtils.isEmpty(chapterId)) {
            builder.addFormDataPart("chapterid", chapterId);
        }
        builder.addFormDataPart("sign", sign);
        File file = new File(path);
        builder.addFormDataPart("fileName", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(ApiConstants.getHost(3) + "fileupload")
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(50, TimeUnit.SECONDS).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }
    /*
     * -----------------------------------------------------动态服务接口--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */

    /*
     * 发布动态
     */
    public static void addDynamic(RxAppCompatActivity activity, String content,
                                  String position, String longitude, String latitude, String visibility, String type, String img, String imgsRatio, String typeid,
                                  String bookid, String bookname, String author, String chapterid, String chaptername, String coverimg,
                                  DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("content", content);
        map_md5.put("position", position);
        map_md5.put("longitude", longitude);
        map_md5.put("latitude", latitude);
        map_md5.put("visibility", visibility);
        map_md5.put("type", type);
        map_md5.put("img", img);
        map_md5.put("imgsRatio", imgsRatio);
        map_md5.put("typeid", typeid);
        if (!TextUtils.isEmpty(bookid)) {
            map_md5.put("bookid", bookid);
        }
        if (!TextUtils.isEmpty(bookname)) {
            map_md5.put("bookname", bookname);
        }
        if (!TextUtils.isEmpty(author)) {
            map_md5.put("author", author);
        }
        if (!TextUtils.isEmpty(chapterid)) {
            map_md5.put("chapterid", chapterid);
        }
        if (!TextUtils.isEmpty(chaptername)) {
            map_md5.put("chaptername", chaptername);
        }
        if (!TextUtils.isEmpty(coverimg)) {
            map_md5.put("coverimg", coverimg);
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "addDynamic"));
        API.getApiService()
                .addDynamic(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 动态发布，参数以请求体提交
     */
    public static void addDynamicNew(RxAppCompatActivity activity, String content,
                                     String img, String imgsRatio, String longitude, String latitude,
                                     String bigType,
                                     String voiceType, String audioLink, String voiceTime, String bgmId, String visibility, String position, String type, String typeid,
                                     String bookid, String bookname, String coverimg, String author, String chapterid, String chaptername,
                                     String clubid, String clubname, String wordentry,
                                     DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            map_md5.put("content", content);
        }
        if (!TextUtils.isEmpty(img)) {
            map_md5.put("img", img);
        }
        if (!TextUtils.isEmpty(imgsRatio)) {
            map_md5.put("imgsRatio", imgsRatio);
        }
        if (!TextUtils.isEmpty(longitude)) {
            map_md5.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            map_md5.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(bigType)) {
            map_md5.put("bigType", bigType);
        }
        if (!TextUtils.isEmpty(voiceType)) {
            map_md5.put("voiceType", voiceType);
        }
        if (!TextUtils.isEmpty(audioLink)) {
            map_md5.put("audioLink", audioLink);
        }
        if (!TextUtils.isEmpty(voiceTime)) {
            map_md5.put("voiceTime", voiceTime);
        }
        if (!TextUtils.isEmpty(bgmId)) {
            map_md5.put("bgmid", bgmId);
        }
        if (!TextUtils.isEmpty(visibility)) {
            map_md5.put("visibility", visibility);
        }
        if (!TextUtils.isEmpty(position)) {
            map_md5.put("position", position);
        }
        if (!TextUtils.isEmpty(type)) {
            map_md5.put("type", type);
        }
        if (!TextUtils.isEmpty(typeid)) {
            map_md5.put("typeid", typeid);
        }
        if (!TextUtils.isEmpty(bookid)) {
            map_md5.put("bookid", bookid);
        }
        if (!TextUtils.isEmpty(bookname)) {
            map_md5.put("bookname", bookname);
        }
        if (!TextUtils.isEmpty(coverimg)) {
            map_md5.put("coverimg", coverimg);
        }
        if (!TextUtils.isEmpty(author)) {
            map_md5.put("author", author);
        }
        if (!TextUtils.isEmpty(chapterid)) {
            map_md5.put("chapterid", chapterid);
        }
        if (!TextUtils.isEmpty(chaptername)) {
            map_md5.put("chaptername", chaptername);
        }
        if (!TextUtils.isEmpty(clubid)) {
            map_md5.put("clubid", clubid);
        }
        if (!TextUtils.isEmpty(clubname)) {
            map_md5.put("clubname", clubname);
        }
        if (!TextUtils.isEmpty(wordentry)) {
            map_md5.put("wordentry", Utils.encodeString(wordentry));
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "addDynamic"));
        RequestBody bodyData = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(map_md5)));
        API.getApiService()
                .adddynamicnew(bodyData)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 删除动态
     */
    public static void deleteDynamic(RxAppCompatActivity activity, String userid, String sessionid, String dynamicid, String unUseReason, DefaultObserver<BaseResponse> responseCallback) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("sessionid", sessionid);
        map_md5.put("dynamicid", dynamicid);
        if (!TextUtils.isEmpty(unUseReason)) {
            map_md5.put("unUseReason", Utils.encodeString(unUseReason));
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "deleteDynamic"));
        API.getApiService()
                .deleteDynamic(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseCallback);
    }
    /*
     * 获取动态列表
     */
    public static void queryDynamicList(RxAppCompatActivity activity, String pageNo, String queryType, String bookid, String clubid, String otherUserid,
                                        String refreshType, String dynamicids, String hotFlag, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("pageNo", pageNo);
        map_md5.put("queryType", queryType);
        if (!TextUtils.isEmpty(bookid)) {
            map_md5.put("bookid", bookid);
        }
        if (!TextUtils.isEmpty(clubid)) {
            map_md5.put("clubid", clubid);
        }
        if (!TextUtils.isEmpty(otherUserid)) {
            map_md5.put("otherUserid", otherUserid);
        }
        if (!TextUtils.isEmpty(refreshType)) {
            map_md5.put("refreshType", refreshType);
        }
        //指定获取动态
        if (!TextUtils.isEmpty(dynamicids)) {
            map_md5.put("dynamicids", dynamicids);
        }
        if (!TextUtils.isEmpty(hotFlag)) {
            map_md5.put("hotFlag", hotFlag);
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "querydynamiclist"));
        RequestBody bodyData = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(map_md5)));

        API.getApiService()
                .querydynamiclist(bodyData)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 获取推荐动态列表
     */
    public static void getRecommendDynamicList(RxAppCompatActivity activity, String pageNo, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("pageNo", pageNo);
        map_md5.put("sign", SignUtil.getSign(map_md5, "recommendDynamic"));
        API.getApiService()
                .recommendDynamic(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 获取动态详情
     */
    public static void queryDynamicDetails(RxAppCompatActivity activity, String dynamicid, DefaultObserver<DynamicDetailResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("dynamicid", dynamicid);
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryDynamicDetails"));
        API.getApiService()
                .queryDynamicDetails(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 获取关注的动态列表
     */
    public static void getFocusDynamicList(RxAppCompatActivity activity, String pageNo, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("pageNo", pageNo);
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryDynamicOfFocusList"));
        API.getApiService()
                .queryDynamicOfFocusList(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 获取动态列表  附近动态
     */
    public static void getRecentDynamicList(RxAppCompatActivity activity, String pageNo, String longitude, String latitude, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("pageNo", pageNo);
        map_md5.put("longitude", longitude);
        map_md5.put("latitude", latitude);
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryDynamicOfNear"));
        API.getApiService()
                .queryDynamicOfNear(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 用户动态列表
     */
    public static void getUserDynamicList(RxAppCompatActivity activity, String pageNo, String otherUserid, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(otherUserid)) {
            map_md5.put("otherUserid", otherUserid);
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryUserOfDynamic"));
        API.getApiService()
                .queryUserOfDynamic(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 书吧动态列表
     */
    public static void getReadingPartyDynamicList(RxAppCompatActivity activity, String pageNo, String clubid, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("pageNo", pageNo);
        map_md5.put("clubid", clubid);
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryclubdynamic"));

        API.getApiService()
                .queryclubdynamic(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    //动态评论
    public static void addDynamicComment(RxAppCompatActivity activity, String typeid, String type, String content, String commentid, String talkToUserid, String img, String imgRatio,
                                         String dynamiccommentid, DefaultObserver<AddCommentResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.clear();
        map_md5.put("typeid", typeid);
        map_md5.put("type", type);
        if (!TextUtils.isEmpty(talkToUserid)) {
            map_md5.put("talkToUserid", talkToUserid);
        }
        if (!TextUtils.isEmpty(commentid)) {
            map_md5.put("commentid", commentid);
        }
        map_md5.put("content", content);
        //评论带图片
        if (!TextUtils.isEmpty(img)) {
            map_md5.put("img", img);
        }
        if (!TextUtils.isEmpty(imgRatio)) {
            map_md5.put("imgratio", imgRatio);
        }
        if (!TextUtils.isEmpty(dynamiccommentid)) {
            map_md5.put("dynamiccommentid", dynamiccommentid);
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "addDynamicComment"));

        RequestBody bodyData = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(map_md5)));

        API.getApiService()
                .addDynamicComment(bodyData)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 获取动态评论列表
     */
    public static void queryDynamicOfComment(RxAppCompatActivity activity, String typeid, String pageNo, String type, DefaultObserver<DynamicCommentResponse> defaultObserver) {

        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("typeid", typeid);
        map_md5.put("pageNo", pageNo);
        map_md5.put("type", type);
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryDynamicOfComment"));
        API.getApiService()
                .queryDynamicOfComment(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 获取动态回复列表
     */
    public static void queryDynamicCommentOfComment(RxAppCompatActivity activity, String typeid, String pageNo, String type, String commentid, DefaultObserver<DynamicCommentDetailResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("typeid", typeid);
        map_md5.put("pageNo", pageNo);
        map_md5.put("type", type);
        map_md5.put("commentid", commentid);
        map_md5.put("sign", SignUtil.getSign(map_md5, "queryDynamicCommentOfComment"));
        API.getApiService()
                .queryDynamicCommentOfComment(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 动态点赞
     */
    public static void addPraise(RxAppCompatActivity activity, String typeid, String type, String dynamicId, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("typeid", typeid);
        map_md5.put("type", type);
        if (type.equals("3") && !TextUtils.isEmpty(dynamicId)) {
            map_md5.put("dynamicid", dynamicId);
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "addPraise"));
        API.getApiService()
                .addPraise(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /*
     * 取消动态点赞
     */
    public static void deletePraise(RxAppCompatActivity activity, String typeid, String type, String dynamicId, DefaultObserver<BaseResponse> responseCallback) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("typeid", typeid);
        map_md5.put("type", type);
        //类型为3时附带动态id
        if (type.equals("3") && !TextUtils.isEmpty(dynamicId)) {
            map_md5.put("dynamicid", dynamicId);
        }
        map_md5.put("sign", SignUtil.getSign(map_md5, "deletePraise"));
        API.getApiService()
                .deletePraise(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseCallback);
    }
    /*
     * 搜索图书
     */
    public static void searchBook(RxAppCompatActivity activity, String type, String pageNo, String keyWords, String sortType, String screenMap, DefaultObserver<SearchBookResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.clear();
        map_md5.put("pageNo", pageNo);
        map_md5.put("keyWords", keyWords);
        map_md5.put("type", type);
        if (!TextUtils.isEmpty(sortType)) {
            map_md5.put("sortType", sortType);
        } else {
            map_md5.put("sortType", "1");
        }
        if (!TextUtils.isEmpty(screenMap)) {
            map_md5.put("screenMap", screenMap);
        } else {
            map_md5.put("screenMap", "{}");
        }

        map_md5.put("sign", SignUtil.getSign(map_md5, "searchContent"));
        API.getApiService()
                .searchBook(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);

    }
    /**
     * 联想词
     */
    public static void searchWords(RxAppCompatActivity activity, String pageNo, String keyWords, DefaultObserver<SearchKeyWordsResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.clear();
        map_md5.put("pageNo", pageNo);
        map_md5.put("keyWords", keyWords);
        //联想词
        map_md5.put("type", "6");

        map_md5.put("sign", SignUtil.getSign(map_md5, "searchContent"));
        API.getApiService()
                .searchKeyWords(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);

    }
    /**
     * 搜索用户
     */
    public static void searchUserInfo(RxAppCompatActivity activity, String pageNo, String keyWords, DefaultObserver<SearchUserResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.clear();
        map_md5.put("pageNo", pageNo);
        map_md5.put("keyWords", keyWords);
        //用户
        map_md5.put("type", "3");

        map_md5.put("sign", SignUtil.getSign(map_md5, "searchContent"));
        API.getApiService()
                .searchUserInfo(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);

    }
    /**
     * 搜索动态
     */
    public static void searchDynamic(RxAppCompatActivity activity, String pageNo, String keyWords, DefaultObserver<DynamicListResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.clear();
        map_md5.put("pageNo", pageNo);
        map_md5.put("keyWords", keyWords);
        //动态
        map_md5.put("type", "2");

        map_md5.put("sign", SignUtil.getSign(map_md5, "searchContent"));
        API.getApiService()
                .searchDynamic(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);

    }
    /**
     * 搜索书吧
     */
    public static void searchReadingParty(RxAppCompatActivity activity, String pageNo, String keyWords, DefaultObserver<SearchReadClubResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.clear();
        map_md5.put("pageNo", pageNo);
        map_md5.put("keyWords", keyWords);
        //书吧
        map_md5.put("type", "4");
        map_md5.put("sign", SignUtil.getSign(map_md5, "searchContent"));
        API.getApiService()
                .searchReadingParty(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);

    }
    /**
     * 查询用户信息
     */
    public static void querymineinfo(RxAppCompatActivity activity, DefaultObserver<MineInfoResponse> defaultObserver) {
        Map<String, String> map_md5 = new HashMap<>();
        map_md5.put("sign", SignUtil.getSign(map_md5, "querymineinfo"));
        API.getApiService()
                .querymineinfo(Utils.encodeMapValue(map_md5))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询用户信息
     *
     * @param activity
     * @param otherid    对方id
     * @param subscriber
     */
    public static void queryotherinfo(RxAppCompatActivity activity, String otherid, DefaultObserver<OtherUserInfoResponse> subscriber) {
        // If the id is the current user's own id, the method returns without making a request. The
        // subscriber is then never called, so callers must not wait on it in that case. A null
        // otherid throws here.
        if (otherid.equals(SPConfig.getUserInfo(activity, "userid"))) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("otherUserid", otherid);
        // The signature is computed over every parameter except "sign". That is why "sign" is
        // added only afterwards. Adding any parameter after this line would send a value the
        // signature does not cover.
        String sign = SignUtil.getSign(map, "queryotherinfo");
        map.put("sign", sign);
        // Values are encoded only after signing, so the signature is built from the raw values.
        API.getApiService().queryotherinfo(Utils.encodeMapValue(map)).
                compose(activity.bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 查询绑定信息
     */
    public static void querybindinfo(RxAppCompatActivity activity, DefaultObserver<BindInfoResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        // The map is empty at this point, so the signature covers no parameters, only the
        // "querybindinfo" action name.
        String sign = SignUtil.getSign(map, "querybindinfo");
        map.put("sign", sign);
        API.getApiService().querybindinfo(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 绑定手机号码
     *
     * @param activity
     * @param userId
     * @param sessionId
     * @param phoneNo
     * @param phoneCode
     * @param subscriber
     */
    public static void bindphoneno(RxAppCompatActivity activity, String userId, String sessionId, String phoneNo,
                                   String phoneCode, DefaultObserver<BindAccountResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("sessionid", sessionId);
        map.put("phoneNo", phoneNo);
        map.put("phoneCode", phoneCode);
        // All four values are put into the map even if they are null. They are signed and sent
        // exactly as passed.
        String sign = SignUtil.getSign(map, "bindphoneno");
        map.put("sign", sign);
        API.getApiService().bindphoneno(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 修改用户信息
     */
    public static void modifyuserinfo(RxAppCompatActivity activity, String modifyAttrs, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("modifyAttrs", modifyAttrs);
        String sign = SignUtil.getSign(map, "modifyuserinfo");
        map.put("sign", sign);
        API.getApiService().modifyuserinfo(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 动态详情查询热门评论（只发送typeid）
     */
    public static void queryHotComment(RxAppCompatActivity activity, String pageNo,
                                       String oldTime, String newTime, String typeId, DefaultObserver<DynamicCommentResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        // The map was just created, so clearing it changes nothing.
        map.clear();
        map.put("typeid", typeId);
        // Only typeid is signed and sent. The page and time arguments never reach the request.
        String sign = SignUtil.getSign(map, "queryHotComment");
        map.put("sign", sign);
        API.getApiService().queryHotComment(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 添加本地书籍数据到数据库
     */
    public static void addBookInfoToDb(Context context, Book book) {
        // The database is read and written on the disk IO executor, never on the calling thread.
        // The caller gets no callback, so it cannot tell when the write has finished.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isAdd = false;
                AppDatabase db = AppDatabase.getInstance(context);
                // The lookup is by book id. An existing row is updated, and a missing row leads to
                // an insert.
                Book bookFind = db.bookDao().queryBookInfoById(book.getBookid());
                if (bookFind == null) {
                    bookFind = new Book();
                    isAdd = true;
                }
                bookFind.setBookid(book.getBookid());
                bookFind.setBookName(book.getBookName());
                bookFind.setBookAuthor(book.getBookAuthor());
                bookFind.setBookCover(book.getBookCover());
                bookFind.setDownloadUrl(book.getDownloadUrl());
                bookFind.setCurrentPrice(book.getCurrentPrice());
                // The min price is stored through String.valueOf. For example, a value of 9.9
                // becomes the string "9.9".
                bookFind.setMinPrice(String.valueOf(book.getMinPrice()));
                bookFind.setAuthorid(book.getAuthorid());
                bookFind.setAuthorImg(book.getAuthorImg());
                bookFind.setBookDesc(book.getBookDesc());
                bookFind.setBookTag(book.getBookTag());
                bookFind.setAuthorizeid(book.getAuthorizeid());
                bookFind.setAuthorizename(book.getAuthorizename());
                bookFind.setTypeName(book.getTypeName());
                bookFind.setCreateStatus(book.getCreateStatus());
                bookFind.setTotalSubscribes(book.getTotalSubscribes());
                bookFind.setFeeFlag(book.getFeeFlag());
                // A stored chapter id is kept, so the saved reading position survives a refresh of
                // the book metadata. The incoming chapter id is used only when none is stored.
                if (bookFind.getChapterid() == null) {
                    bookFind.setChapterid(book.getChapterid());
                }
                if (isAdd) {
                    // The insert path writes the book object that was passed in, not bookFind.
                    db.bookDao().insert(book);
                } else {
                    db.bookDao().update(bookFind);
                }
            }
        };
        // The work runs asynchronously on the shared disk IO executor from CommonApplication.
        CommonApplication.getAppExecutors().diskIO().execute(runnable);
    }
    /**
     * 查询约读列表
     *
     * @param pageNo
     * @param voiceType
     * @param typeid
     * @param sex
     * @param startAge
     * @param endAge
     * @param tag
     * @param deskmateTime
     * @param deskMateid   约读ID
     * @param bookid       书籍id
     * @param noticeAttrs
     * @param subscriber   http请求
     */
    public static void querydesklist(RxAppCompatActivity activity, String pageNo, String voiceType,
                                     String typeid, String sex,
                                     String startAge, String endAge, String tag,
                                     String deskmateTime, String deskMateid, String bookid, String noticeAttrs,
                                     String isSearch, String deskmateids, String userTags,
                                     DefaultObserver<QueryDeskListResponse> subscriber) {
        // Logs the raw deskmateids value before the request is built.
        LData.i("deskmateids--" + deskmateids);
        Map<String, String> map = new HashMap<>();
        // The user id and session id are read from stored user info on every call, so they reflect
        // the latest login.
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("pageNo", pageNo);
        // The filters up to deskmateTime are skipped only when null. An empty string is still
        // signed and sent as an empty value.
        if (voiceType != null) {
            map.put("voiceType", voiceType);
        }
        if (typeid != null) {
            map.put("typeid", typeid);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        if (startAge != null) {
            map.put("startAge", startAge);
        }
        if (endAge != null) {
            map.put("endAge", endAge);
        }
        if (tag != null) {
            // The tag is encoded before signing, so the signature covers the encoded form.
            // Afterwards encodeMapValue encodes it again along with the other values.
            String tagEncoded = Utils.encodeString(tag);
            map.put("tag", tagEncoded);
        }
        if (deskmateTime != null) {
            map.put("deskmateTime", deskmateTime);
        }
        // The id, search and tag filters from here on are also skipped when empty. A blank value
        // is left out rather than sent.
        if (!TextUtils.isEmpty(deskMateid)) {
            map.put("deskMateid", deskMateid);
        }
        if (!TextUtils.isEmpty(bookid)) {
            map.put("bookid", bookid);
        }
        if (!TextUtils.isEmpty(noticeAttrs)) {
            map.put("noticeAttrs", noticeAttrs);
        }

        if (!TextUtils.isEmpty(isSearch)) {
            map.put("isSearch", isSearch);
        }
        if (!TextUtils.isEmpty(deskmateids)) {
            map.put("deskmateids", deskmateids);
        }
        //用户标签
        if (!TextUtils.isEmpty(userTags)) {
            map.put("userTags", userTags);
        }

        // Everything added above is signed. The "sign" entry itself is the only field left out of
        // the signature.
        String sign = SignUtil.getSign(map, "querydesklist");
        map.put("sign", sign);
        // Unlike the other calls, this request is sent as a text/plain body built from the encoded
        // map rather than passed as a map. The signing order stays the same.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(map)));
        API.getApiService().querydesklist(body).
                compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    /**
     * 读友会：热门书籍
     */
    public static void hotbooks(RxAppCompatActivity activity, DefaultObserver<BookSubscribeListResponse> subscriber) {
        // The only signed parameters are the user id and session id.
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        String sign = SignUtil.getSign(map, "hotbooks");
        map.put("sign", sign);
        API.getApiService().hotbooks(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()). observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 读友会:查询读友列表
     *
     * @param voiceType   声音类型
     * @param typeid      书籍分类id
     * @param sex         性别
     * @param startAge    开始年龄
     * @param endAge      结束年龄
     * @param site        所在地区
     * @param releaseTime 发布时间
     * @param pageNo      分页
     * @param subscriber  http请求
     */
    public static void queryReadersList(RxAppCompatActivity activity, String voiceType,
                                        String typeid, String sex,
                                        String startAge, String endAge, String site, String releaseTime,
                                        String pageNo, DefaultObserver<FindReadFriendResponse> subscriber) {
        // The optional filters are included only when non-null. pageNo is always included and is
        // signed even if it is null.
        Map<String, String> map = new HashMap<>();
        if (voiceType != null) {
            map.put("voiceType", voiceType);
        }
        if (typeid != null) {
            map.put("typeid", typeid);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        if (startAge != null) {
            map.put("startAge", startAge);
        }
        if (endAge != null) {
            map.put("endAge", endAge);
        }
        if (site != null) {
            map.put("site", site);
        }
        if (releaseTime != null) {
            map.put("releaseTime", releaseTime);
        }
        map.put("pageNo", pageNo);
        // The endpoint's name here differs from the method's, and "queryreaders" is the name used
        // in the signature.
        String sign = SignUtil.getSign(map, "queryreaders");
        map.put("sign", sign);
        API.getApiService().queryReaders(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 读友会:查看读友推荐列表
     *
     * @param voiceType   声音类型
     * @param typeid      書籍分类id
     * @param sex         性别
     * @param startAge    开始年龄
     * @param endAge      结束年龄
     * @param site        所在地区
     * @param releaseTime 发布时间
     * @param pageNo      分页
     * @param subscriber  http请求
     */
    public static void reportreadersitem(RxAppCompatActivity activity, String voiceType,
                                         String typeid, String sex,
                                         String startAge, String endAge, String site, String releaseTime,
                                         String pageNo, DefaultObserver<FindReadFriendResponse> subscriber) {
        // The parameter rules match queryReadersList, but this call signs under
        // "reportreadersitem".
        Map<String, String> map = new HashMap<>();
        if (voiceType != null) {
            map.put("voiceType", voiceType);
        }
        if (typeid != null) {
            map.put("typeid", typeid);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        if (startAge != null) {
            map.put("startAge", startAge);
        }
        if (endAge != null) {
            map.put("endAge", endAge);
        }
        if (site != null) {
            map.put("site", site);
        }
        if (releaseTime != null) {
            map.put("releaseTime", releaseTime);
        }
        map.put("pageNo", pageNo);
        String sign = SignUtil.getSign(map, "reportreadersitem");
        map.put("sign", sign);
        API.getApiService().reportreadersitem(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 拼单
     *
     * @param publicity   发布内容
     * @param description 发布描述
     * @param bookid      书籍id
     * @param subscriber  http请求
     */
    public static void spelldeskmate(RxAppCompatActivity activity, String publicity, String description, String bookid,
                                     DefaultObserver<SpellDeskMateResponse> subscriber) {
        // publicity, description and bookid are sent as passed, with no null or empty checks.
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("publicity", publicity);
        map.put("description", description);
        map.put("bookid", bookid);
        String sign = SignUtil.getSign(map, "spelldeskmate");
        map.put("sign", sign);
        API.getApiService().spelldeskmate(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 筛选条件列表
     */
    public static void queryDeskFilter(RxAppCompatActivity activity, DefaultObserver<QueryDeskFilterResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        String sign = SignUtil.getSign(map, "queryDeskFilter");
        map.put("sign", sign);
        API.getApiService().queryDeskFilter(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 修改约读
     */
    public static void modifydesk(RxAppCompatActivity activity, String deskmateid, String type, String uid, String publicity, String description,
                                  DefaultObserver<BaseCurrentPrice> subscriber) {
        // deskmateid and type are always sent. uid and publicity are dropped only when null, while
        // description is dropped when null or empty.
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("deskmateid", deskmateid);
        map.put("type", type);
        if (uid != null) {
            map.put("uid", uid);
        }
        if (publicity != null) {
            map.put("publicity", publicity);
        }
        // An empty description is left out, so this call cannot clear the description to an empty
        // string.
        if (!TextUtils.isEmpty(description)) {
            map.put("description", description);
        }
        String sign = SignUtil.getSign(map, "modifydesk");
        map.put("sign", sign);

        API.getApiService().modifydesk(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 退出读友会 deskmateid 约读id
     */
    public static void quitdesk(RxAppCompatActivity activity, String deskmateid, DefaultObserver<BaseCurrentPrice> subscriber) {
        // Identifies the desk to leave by deskmateid together with the current user and session.
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("deskmateid", deskmateid);
        String sign = SignUtil.getSign(map, "quitdesk");
        map.put("sign", sign);
        API.getApiService().quitdesk(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 加入读友会
     */
    public static void attendfrienddesk(RxAppCompatActivity activity, String bookid, String deskmateid, String isShare,
                                        DefaultObserver<AttendFriendDeskResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("deskmateid", deskmateid);
        map.put("bookid", bookid);
        // isShare is optional and is sent only when it is non-empty.
        if (!TextUtils.isEmpty(isShare)) {
            map.put("isShare", isShare);
        }
        String sign = SignUtil.getSign(map, "attendfrienddesk");
        map.put("sign", sign);

        API.getApiService().attendfrienddesk(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 约读通知推送
     */
    public static void noticeuser(RxAppCompatActivity activity, String uid, String sponsorid, String bookid, String bookName,
                                  String nickName, String description, String messageType, String deskmateid, String clubid, DefaultObserver<BaseResponse> subscriber) {
        // This call sends no userid, unlike the other desk calls that include the session id. The
        // sender is identified by sponsorid.
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("sponsorid", sponsorid);
        if (null != uid) {
            map.put("uid", uid);
        }
        if (null != bookid) {
            map.put("bookid", bookid);
        }
        // bookName is always encoded, with no null check. The optional nickname and description
        // are encoded only when present. Encoding happens before signing, so the signature covers
        // the encoded text.
        map.put("bookName", Utils.encodeString(bookName));
        if (null != nickName) {
            map.put("nickName", Utils.encodeString(nickName));
        }
        if (null != description) {
            map.put("description", Utils.encodeString(description));
        }
        // messageType is always sent. The optional ids that follow are dropped only when null.
        map.put("messageType", messageType);
        if (null != deskmateid) {
            map.put("deskmateid", deskmateid);
        }
        if (null != clubid) {
            map.put("clubid", clubid);
        }
        String sign = SignUtil.getSign(map, "noticeuser");
        map.put("sign", sign);
        API.getApiService().noticeuser(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 热门书籍纯文学段落
     */
    public static void getReaderParagraph(RxAppCompatActivity activity, String bookid, DefaultObserver<ReaderParagraphResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        map.put("bookid", bookid);
        // The signing name "queryreaderlineorclassic" must match the endpoint, not this method's
        // name.
        String sign = SignUtil.getSign(map, "queryreaderlineorclassic");
        map.put("sign", sign);
        API.getApiService().queryreaderlineorclassic(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 查看背景音乐
     */
    public static void queryBgm(RxAppCompatActivity activity, DefaultObserver<BgmResponse> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPConfig.getUserInfo(activity, "userid"));
        map.put("sessionid", SPConfig.getUserInfo(activity, "sessionid"));
        String sign = SignUtil.getSign(map, "querybgm");
        map.put("sign", sign);
        API.getApiService().querybgm(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 添加收藏
     * type:1 对话
     * type:2 动态
     * type:4 约读
     *
     * @param type
     * @param typeId
     * @param subscriber
     */
    public static void addCollect(RxAppCompatActivity activity, String type, String typeId, DefaultObserver<BaseResponse> subscriber) {
        // type selects the kind of item being collected (1, 2 or 4, as listed above), and typeid
        // identifies the item.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("typeid", typeId);
        String sign = SignUtil.getSign(map, "addCollect");
        map.put("sign", sign);
        API.getApiService().addCollect(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 删除收藏
     * type:1 对话
     * type:2 动态
     * type:4 约读
     *
     * @param type
     * @param typeId
     * @param subscriber
     */
    public static void deleteCollect(RxAppCompatActivity activity, String type, String typeId, DefaultObserver<BaseResponse> subscriber) {
        // Takes the same parameters as addCollect. The only difference is the signing name, which
        // tells the server to remove instead of add.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("typeid", typeId);
        String sign = SignUtil.getSign(map, "deleteCollect");
        map.put("sign", sign);
        API.getApiService().deleteCollect(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 查询对话收藏列表
     *
     * @param subscriber
     */
    public static void queryCollectListOfConversation(RxAppCompatActivity activity, String pageNo, DefaultObserver<ConversationListResponse> subscriber) {
        // The type is fixed to 1, meaning conversations, so the response can be parsed as a
        // conversation list. The signing name is shared with the other collect-list queries.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("pageNo", pageNo);
        String sign = SignUtil.getSign(map, "queryCollectList");
        map.put("sign", sign);
        API.getApiService().queryConversationCollectList(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 查询收藏列表
     *
     * @param subscriber
     */
    public static void queryCollectList(RxAppCompatActivity activity, String pageNo, String type, DefaultObserver<CollectListResponse> subscriber) {
        // The caller picks the type, so the response uses the generic collect-list model rather
        // than a type-specific one.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("pageNo", pageNo);
        String sign = SignUtil.getSign(map, "queryCollectList");
        map.put("sign", sign);
        API.getApiService().queryCollectList(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 查询动态收藏列表
     *
     * @param subscriber
     */
    public static void queryCollectListOfDynamic(RxAppCompatActivity activity, String pageNo,
                                                 DefaultObserver<DynamicListResponse> subscriber) {
        // The type is fixed to 2, meaning dynamics, to match the dynamic-list response type.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("pageNo", pageNo);
        String sign = SignUtil.getSign(map, "queryCollectList");
        map.put("sign", sign);
        API.getApiService().queryDynamicCollectList(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * 查询约读收藏列表
     *
     * @param subscriber
     */
    public static void queryCollectListOfDeskmate(RxAppCompatActivity activity, String pageNo,
                                                  DefaultObserver<QueryDeskListResponse> subscriber) {
        // The type is fixed to 4, meaning desks, to match the desk-list response type.
        Map<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("pageNo", pageNo);
        String sign = SignUtil.getSign(map, "queryCollectList");
        map.put("sign", sign);
        API.getApiService().queryDeskmateCollectList(Utils.encodeMapValue(map)).compose(activity.bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

  /**
   * 查询阅读好友用户收藏列表
   * @param activity
   * @param nextPage
   * @param observer
   */
  public static void queryCollectListOfReadFriend(RxAppCompatActivity activity, String nextPage, DefaultObserver<FindReadFriendResponse> observer) {
    // Every method here follows the same order: fill the map, sign it, encode the values, then
    // send. The sign is computed over the raw values, so any parameter added after the
    // SignUtil.getSign call would be sent without being covered by the signature.
    Map<String, String> params = new HashMap<>();
    // The type is fixed to 3, so this call always asks for the users of the shelf list, never the
    // recent or collected lists.
    params.put("type", "3");//1.最近阅读 2.收藏3.书架用户
    params.put("pageNo", nextPage);
    // The second argument names the endpoint being signed, and it has to match what the server
    // expects for this request.
    params.put("sign", SignUtil.getSign(params, "queryCollectList"));
    // encodeMapValue returns a map that replaces the local reference. The sign was taken before
    // this step, so it covers the values before they were encoded.
    params = Utils.encodeMapValue(params);
    Observable<FindReadFriendResponse> ob = API.getApiService().queryReadFriendCollectList(params);
    // bindToLifecycle ties the request to the activity, so the observer stops getting callbacks
    // once the activity's lifecycle ends. The request runs on the io scheduler and the result
    // comes back on the main thread, so the observer may touch views.
    ob.compose(activity.<FindReadFriendResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 阅读好友详情
   * @param activity
   * @param obserber
   */
  public static void readersdetail(RxAppCompatActivity activity,String readersid,DefaultObserver<ReaderDetailResponse> obserber){
    Map<String,String> params=new HashMap<>();
    params.put("readersid",readersid);
    params.put("sign",SignUtil.getSign(params,"readersdetail"));
    params = Utils.encodeMapValue(params);
    Observable<ReaderDetailResponse> ob=API.getApiService().readersdetail(params);
    ob.compose(activity.<ReaderDetailResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(obserber);
  }
  /**
   * 我的阅读好友列表
   * @param activity
   * @param pageNo
   * @param observer
   */
  public static void querymyreaderslist(RxAppCompatActivity activity,String pageNo,DefaultObserver<FindReadFriendResponse> observer){
    Map<String,String> params=new HashMap<>();
    params.put("pageNo",pageNo);
    params.put("sign",SignUtil.getSign(params,"querymyreaderslist"));
    params = Utils.encodeMapValue(params);
    Observable<FindReadFriendResponse> ob= API.getApiService().querymyreaderslist(params);
    ob.compose(activity.<FindReadFriendResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 解散阅读好友
   * @param activity
   * @param readersid
   * @param observer
   */
  public static void dissolvemyreaders(RxAppCompatActivity activity,String readersid,DefaultObserver<BaseResponse> observer){
    Map<String,String> params=new HashMap<>();
    params.put("readersid",readersid);
    params.put("sign",SignUtil.getSign(params,"dissolvemyreaders"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().dissolvemyreaders(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 用户的通知列表接口
   * @param activity
   * @param pageNo
   * @param observer
   */
  public static void queryusernotice(RxAppCompatActivity activity, String pageNo, DefaultObserver<NotificationResponse> observer){
    Map<String, String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "queryusernotice"));
    params = Utils.encodeMapValue(params);
    Observable<NotificationResponse> ob = API.getApiService().queryusernotice(params);
    ob.compose(activity.<NotificationResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 用户查看通知接口
   * @param activity
   * @param observer
   */
  public static void modifyMineNotice(RxAppCompatActivity activity, DefaultObserver<BaseResponse> observer){
    // No business parameters are sent here, so the sign covers an empty map. The encoded map is
    // passed straight into the call instead of being stored back in params.
    Map<String, String> params = new HashMap<>();
    params.put("sign", SignUtil.getSign(params, "modifyMineNotice"));
    Observable<BaseResponse> ob = API.getApiService().modifyMineNotice(Utils.encodeMapValue(params));
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 意见反馈接口
   * @param activity
   * @param phoneNo
   * @param type 反馈类型 type: 1-我的意见反馈列表 2 -APP运行bug 3 -页面UI交互 4 -使用疑问 5 -建议功能 6 -其他
   * @param backContent
   * @param queryrewardrecords
   */
  public static void feedbackreport(RxAppCompatActivity activity, String objectId,String phoneNo, String type, String backContent, DefaultObserver<BaseResponse> queryrewardrecords){
    // objectId and backContent are always put into the map, even when they are null or empty.
    Map<String, String> params = new HashMap<>();
    params.put("objectid",objectId);
    params.put("backContent", backContent);
    // phoneNo is left out when it is empty, so an empty phone number never becomes part of the
    // signed map.
    if (!TextUtils.isEmpty(phoneNo))
      params.put("phoneNo", phoneNo);
    params.put("type", type);
    params.put("sign", SignUtil.getSign(params, "feedbackreport"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob = API.getApiService().feedbackreport(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }
  /**
   * 举报
   * @param activity
   * @param objectId
   * @param reportid
   * @param childType
   * @param type
   * @param reason
   * @param queryrewardrecords
   */
  public static void report(RxAppCompatActivity activity, String objectId,String reportid,String childType, String type, String reason, DefaultObserver<BaseResponse> queryrewardrecords){
    // This report is signed with the same "feedbackreport" name and sent to the same
    // feedbackreport endpoint as feedback, so the two requests differ only in their parameters.
    Map<String, String> params = new HashMap<>();
    params.put("objectid",objectId);
    // reportid and reason are only sent when they are non-empty, so leaving them blank drops them
    // from both the request and the sign.
    if (!TextUtils.isEmpty(reportid))
    params.put("reportid",reportid );
    params.put("childType",childType );
    params.put("type", type);
    if (!TextUtils.isEmpty(reason))
      params.put("reason",reason );
    params.put("sign", SignUtil.getSign(params, "feedbackreport"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob = API.getApiService().feedbackreport(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }
  /**
   * 获取反馈问题类型
   * @param activity
   */
  public static void queryProblemType(RxAppCompatActivity activity, String userId, String sessionId, DefaultObserver<ProblemResponse> observer){
    // Here userid and sessionid come from the caller, not from SPConfig as in findreaders.
    Map<String, String> params = new HashMap<>();
    params.put("userid", userId);
    params.put("sessionid",sessionId);
    params.put("sign", SignUtil.getSign(params, "queryProblemType"));
    params = Utils.encodeMapValue(params);
    Observable<ProblemResponse> ob = API.getApiService().queryProblemType(params);
    ob.compose(activity.<ProblemResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 邀请阅读好友接口
   */

  public static void findreaders(RxAppCompatActivity activity, Map<String, String> params, DefaultObserver<BaseResponse> observer){
    // The caller's map is changed in place: userid, sessionid and sign are written into it. A map
    // reused across calls will still carry the keys from the previous call, including its sign.
    params.put("userid", SPConfig.getUserInfo(activity,"userid"));
    params.put("sessionid",SPConfig.getUserInfo(activity,"sessionid"));
    // The sign is taken after userid and sessionid are added, so they are covered by it.
    params.put("sign", SignUtil.getSign(params, "findreaders"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob = API.getApiService().findreaders(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 充值接口
   * @param activity
   * @param userId
   * @param sessionId
   * @param money
   * @param chargeType 充值方式 1 -支付宝 2 -微信 3 -盟币 4 -虚拟币(1-支付宝；2-微信；3-盟币充值；4-虚拟币充值)
   * @param isUserVirtualCoin 是否使用虚拟币 true -使用；false - 不使用
   * @param observer
   */
  public static void pay(RxAppCompatActivity activity, String userId, String sessionId, String  money, String chargeType, boolean isUserVirtualCoin, DefaultObserver<PayResponse> observer){
    // money and chargeType are sent as the strings the caller passes. Per the method's own doc,
    // chargeType 1 to 4 picks the payment way.
    Map<String ,String> params = new HashMap<>();
    params.put("userid", userId);
    params.put("sessionid", sessionId);
    params.put("money", money);
    params.put("chargeType", chargeType);
    // isUserVirtualCoin is turned into autoExchange. For example, true sends "2" and false sends
    // "1", so the boolean does not map to 1/0.
    params.put("autoExchange", isUserVirtualCoin?"2":"1");
    params.put("sign", SignUtil.getSign(params, "pay"));
    params = Utils.encodeMapValue(params);
    Observable<PayResponse> ob = API.getApiService().pay(params);
    ob.compose(activity.<PayResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 充值记录
   * @param activity
   * @param pageNo
   * @param observer
   */
  public static void querypayrecords(RxAppCompatActivity activity, String pageNo,DefaultObserver<PayRecordResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params,"querypayrecords"));
    params = Utils.encodeMapValue(params);
    Observable<PayRecordResponse> ob= API.getApiService().querypayrecords(params);
    ob.compose(activity.<PayRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 查询用户充值盟儿列表
   * @param activity
   * @param observer
   */
  public static void querypaymianer(RxAppCompatActivity activity,DefaultObserver<QueryPayMianerResonse> observer){
    // Only the sign is sent, and it is computed over an empty parameter map.
    Map<String ,String> params = new HashMap<>();
    params.put("sign", SignUtil.getSign(params, "querypaymianer"));
    params = Utils.encodeMapValue(params);
    Observable<QueryPayMianerResonse> ob = API.getApiService().querypaymianer(params);
    ob.compose(activity.<QueryPayMianerResonse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 打赏记录
   * @param activity
   * @param pageNo
   * @param queryrewardrecords
   */
  public static void queryrewardrecords(RxAppCompatActivity activity, String pageNo, DefaultObserver<RewardRecordResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "queryrewardrecords"));
    params = Utils.encodeMapValue(params);
    Observable<RewardRecordResponse> ob = API.getApiService().queryrewardrecords(params);
    ob.compose(activity.<RewardRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }

  /**
   * 下载列表
   * @param activity
   * @param pageNo
   * @param queryrewardrecords
   */
  public static void querybuybookrecords(RxAppCompatActivity activity, String pageNo, DefaultObserver<BuyRecordResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "querybuybookrecords"));
    params = Utils.encodeMapValue(params);
    Observable<BuyRecordResponse> ob = API.getApiService().querybuybookrecords(params);
    ob.compose(activity.<BuyRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }

  /**
   * 查询书的下载信息 如是否购买
   * @param activity
   * @param bookId
   * @param clubId
   * @param queryrewardrecords
   */
  public static void querybuybook(RxAppCompatActivity activity, String bookId, String clubId,  DefaultObserver<QueryBuyBookResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("bookid", bookId);
    // clubid is optional. When it is empty, the book is queried without a club, and the key is
    // absent from the sign.
    if (!TextUtils.isEmpty(clubId)) {
      params.put("clubid",clubId);
    }
    params.put("sign", SignUtil.getSign(params, "querybuybook"));
    params = Utils.encodeMapValue(params);
    Observable<QueryBuyBookResponse> ob = API.getApiService().querybuybook(params);
    ob.compose(activity.<QueryBuyBookResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }
  /**
   * 会费收入记录
   * @param activity
   * @param pageNo
   * @param incomeType 收益类型 1 -提现记录 2 -收益记录 3 -会费收入记录
   * @param queryrewardrecords
   */
  public static void queryincomerecords2(RxAppCompatActivity activity, String pageNo, String incomeType, DefaultObserver<IncomeRecordResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("incomeType", incomeType);
    params.put("sign", SignUtil.getSign(params, "queryincomerecords2"));
    params = Utils.encodeMapValue(params);
    Observable<IncomeRecordResponse> ob = API.getApiService().queryincomerecords2(params);
    ob.compose(activity.<IncomeRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }
  ///////////////阅读会接口/////////////////////

  /**
   * 查看阅读会栏目
   * @param activity
   * @param pageNo
   * @param queryEssayList4
   */
  public static void queryclublist(RxAppCompatActivity activity, String pageNo, DefaultObserver<ReadingPartyResponse> queryEssayList4) {
    Map<String, String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "queryclublist"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyResponse> ob = API.getApiService().queryclublist(params);
    ob.compose(activity.<ReadingPartyResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryEssayList4);
  }
  /**
   * 创建阅读会接口
   * @param activity
   * @param clubName
   * @param clubLogo
   * @param clubDesc
   * @param clubTypeId
   * @param queryEssayList4
   */
  public static void createclub(RxAppCompatActivity activity, String clubName, String clubLogo, String clubDesc, String clubTypeId, String tags, DefaultObserver<CreateClubResponse> queryEssayList4){
    // clubName, clubLogo, clubDesc and clubtypeid are always sent. Note that the key is spelled
    // clubtypeid, in lower case.
    Map<String, String> params = new HashMap<>();
    params.put("clubName", clubName);
    params.put("clubLogo",clubLogo);
    params.put("clubDesc",clubDesc);
    params.put("clubtypeid",clubTypeId);
    // tags is only added when it is non-empty. Here TextUtil is used, not the android TextUtils
    // that the other methods use.
    if (!TextUtil.isEmpty(tags)) {
      params.put("tags", tags);
    }
    params.put("sign", SignUtil.getSign(params, "createclub"));
    params = Utils.encodeMapValue(params);
    Observable<CreateClubResponse> ob = API.getApiService().createclub(params);
    ob.compose(activity.<CreateClubResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryEssayList4);
  }
  /**
   * 阅读会详情页
   * @param activity
   * @param clubId
   * @param observer
   */
  public static void queryclubdetails(RxAppCompatActivity activity, String clubId, DefaultObserver<ReadingPartyDetailResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("sign", SignUtil.getSign(params,"queryclubdetails"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyDetailResponse> ob = API.getApiService().queryclubdetails(params);
    ob.compose(activity.<ReadingPartyDetailResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 阅读会推荐接口
   * @param activity
   * @param clubId
   * @param pageNo
   * @param observer
   */
  public static void queryrecommendbook(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ReadingPartyRecommendBookResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params,"queryrecommendbook"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyRecommendBookResponse> ob = API.getApiService().queryrecommendbook(params);
    ob.compose(activity.<ReadingPartyRecommendBookResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }
  /**
   * 阅读会推荐接口
   * @param activity
   * @param clubId
   * @param pageNo
   * @param observer
   */
  public static void queryrecommendbookNew(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ReadingPartyRecommendBookNewResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("pageNo", pageNo);
    // This is signed as "queryclubrecommend" and calls that endpoint, not "queryrecommendbook",
    // even though both methods take the same parameters.
    params.put("sign", SignUtil.getSign(params,"queryclubrecommend"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyRecommendBookNewResponse> ob = API.getApiService().queryclubrecommend(params);
    ob.compose(activity.<ReadingPartyRecommendBookNewResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 阅读会馆藏
   * @param activity
   * @param clubid
   * @param pageNo
   * @param observer
   */
  public static void querybookstore(RxAppCompatActivity activity, String clubid, String pageNo, DefaultObserver<QueryLikeBooksResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("pageNo", pageNo);
    // isFilter 1 asks for all books in the club's store, not only the collection.
    params.put("isFilter", "1"); //1全部，2馆藏
    params.put("sign", SignUtil.getSign(params,"querybookstore"));
    params = Utils.encodeMapValue(params);
    Observable<QueryLikeBooksResponse> ob = API.getApiService().querybookstore(params);
    ob.compose(activity.<QueryLikeBooksResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * This lists only the club's collection, isFilter 2. It shares the "querybookstore" sign name
   * with querybookstore but calls a different service method and returns a different response
   * type.
   */
  public static void queryReadPartybookstore(RxAppCompatActivity activity, String clubid, String pageNo, DefaultObserver<ReadingPartyRecommendBookResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("pageNo", pageNo);
    params.put("isFilter", "2"); //1全部，2馆藏
    params.put("sign", SignUtil.getSign(params,"querybookstore"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyRecommendBookResponse> ob = API.getApiService().queryReadPartybookstore(params);
    ob.compose(activity.<ReadingPartyRecommendBookResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * 查询阅读会成员列表
   * @param activity
   * @param clubId
   * @param pageNo
   * @param observer
   */
  public static void queryClubMember(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ReadingClubMemberResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("pageNo", pageNo);
    // The sign name is lower case, "queryclubmember", while the service method is queryClubMember.
    params.put("sign", SignUtil.getSign(params,"queryclubmember"));

    params = Utils.encodeMapValue(params);
    Observable<ReadingClubMemberResponse> ob = API.getApiService().queryClubMember(params);
    ob.compose(activity.<ReadingClubMemberResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * This removes memberUserId from the club. exitType and exitReason are always sent, even when
   * they are null or empty.
   */
  public static void kickClubMember(RxAppCompatActivity activity, String clubId, String memberUserId, String exitType, String exitReason, DefaultObserver<BaseResponse> observer) {

    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("memberUserid", memberUserId);
    params.put("exitType", exitType);
    params.put("exitReason", exitReason);
    params.put("sign", SignUtil.getSign(params,"kickclubmember"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().kickClubMember(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);

  }

  /**
   * type must not be null, because equals is called on it. pageNo is only sent, and only signed,
   * when type is "3". For any other type it is ignored.
   */
  public static void editBookStore(RxAppCompatActivity activity, String clubId, String editAttrs, String type, String pageNo, DefaultObserver<BaseResponse> observer) {
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("editAttrs", editAttrs);
    params.put("type", type);
    if(type.equals("3"))
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params,"editbookstore"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().editBookStore(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * clubId, bookId and reason are always sent, with no check for empty values.
   */
  public static void createrecommendbook(RxAppCompatActivity activity, String clubId, String bookId, String reason, DefaultObserver<BaseResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("bookid", bookId);
    params.put("reason", reason);
    params.put("sign", SignUtil.getSign(params,"createrecommendbook"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().createrecommendbook(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * The result uses JoinClubResponse, not BaseResponse, so the observer gets the join-specific
   * fields.
   */
  public static void joinclub(RxAppCompatActivity activity, String clubId, DefaultObserver<? super JoinClubResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("sign", SignUtil.getSign(params,"joinclub"));
    params = Utils.encodeMapValue(params);
    Observable<JoinClubResponse> ob=API.getApiService().joinClub(params);
    ob.compose(activity.<JoinClubResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public static void exitClub(RxAppCompatActivity activity, String clubid, DefaultObserver<BaseResponse> observer) {
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("sign", SignUtil.getSign(params,"exitclub"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().exitClub(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * The sign name "clubdividreport" has to match the endpoint called below.
   */
  public static void clubdividreport(RxAppCompatActivity activity, String clubid, String bookId, DefaultObserver<BaseResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("bookid", bookId);
    params.put("sign", SignUtil.getSign(params,"clubdividreport"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().clubdividreport(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * modifyAttrs is sent as a single string value, and the caller is responsible for building its
   * content.
   */
  public static void modifyClub(RxAppCompatActivity activity, String clubid, String  modifyAttrs, DefaultObserver<BaseResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("modifyAttrs", modifyAttrs);
    params.put("sign", SignUtil.getSign(params,"modifyclub"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().modifyClub(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Only clubid is sent. The server decides from the session whether the caller may dissolve the
   * club.
   */
  public static void dissolveClub(RxAppCompatActivity activity, String clubid, DefaultObserver<BaseResponse> observer) {
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("sign", SignUtil.getSign(params,"dissolveclub"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().dissolveClub(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }



    /**
     * Only recommenid1 is sent, under the key "recommenid". The recommenid argument never reaches
     * the map.
     */
    public static void editRecommendBook(RxAppCompatActivity activity,String clubid,String recommenid,String unUseReason,String recommenid1,String reason,String type,DefaultObserver<BaseResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubid", clubid);
        // Empty or null optional values are left out of the map entirely, so they take no part in
        // the sign.
        if(!TextUtils.isEmpty(unUseReason)){
            map.put("unUseReason", unUseReason);
        }
        map.put("recommenid", recommenid1);
        if(!TextUtils.isEmpty(reason)){
            map.put("reason", reason);
        }
        map.put("type", type);
        // The sign is computed over the map as it stands here, so the optional entries above must
        // already be in place.
        map.put("sign", SignUtil.getSign(map, "editrecommendbook"));

        // bindToLifecycle ties the subscription to the activity, so it is disposed when the
        // activity's lifecycle ends.
        API.getApiService()
                .editRecommendBook(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Club members are requested one page at a time. The nickName and pageNo values are always
     * put, even when null or empty.
     */
    public static void queryClubUser(RxAppCompatActivity activity,String clubid,String nickname,String pageNo,DefaultObserver<QueryClubUserResponse> observer) {
        Map<String, String> map = new HashMap<>();
         map.put("clubid", clubid);
        map.put("nickName", nickname);
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "queryclubuser"));

        API.getApiService()
                .queryClubUser(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * The sign endpoint name is "exchangetokfd", which differs from the method name. Keep it as
     * the server-side name when changing this.
     */
    public static void exchangemktokfd(RxAppCompatActivity activity, String coins,String moneyType,DefaultObserver<BaseResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("coins", coins);
        map.put("moneyType", moneyType);
        map.put("sign", SignUtil.getSign(map, "exchangetokfd"));

        API.getApiService()
                .exchangemktokfd(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Exchange records are requested page by page. pageNo is the only parameter besides the sign.
     */
    public static void queryexchangerecords(RxAppCompatActivity activity,String pageNo,DefaultObserver<ExchangeRecordResponse> observer) {
        Map<String, String> map = new HashMap<>();
         map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "queryexchangerecords"));

        API.getApiService()
                .queryexchangerecords(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Club activities for one club. Only clubid is signed and sent.
     */
    public static void queryclubactivity(RxAppCompatActivity activity, String clubid,DefaultObserver<ReadPartyActivitysResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("clubid", clubid);
        map.put("sign", SignUtil.getSign(map, "queryclubactivity"));

        API.getApiService()
                .queryclubactivity(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Reading progress report. bookid, chapterid, readTime and position are always sent. Every
     * other argument is sent only when non-empty.
     */
    public static void addreadprogress(RxAppCompatActivity activity, String bookid,String chapterid,String clubid,String deskmateid,String readPages,String position,String readTime,
    String s_anglex,String s_angley,String s_anglez,DefaultObserver<AddReadProgressResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        map.put("chapterid", chapterid);
        map.put("readTime", readTime);
        map.put("position", position);
        if(!TextUtils.isEmpty(readPages)){
            map.put("readPages", readPages);
        }
        if(!TextUtils.isEmpty(clubid)){
            map.put("clubid", clubid);
        }
        if(!TextUtils.isEmpty(deskmateid)){
            map.put("deskmateid", deskmateid);
        }

        // The three angle values are checked one by one, so any subset of them may be sent.
        if(!TextUtils.isEmpty(s_anglex)){
            map.put("s_anglex", s_anglex);
        }
        if(!TextUtils.isEmpty(s_angley)){
            map.put("s_angley", s_angley);
        }
        if(!TextUtils.isEmpty(s_anglez)){
            map.put("s_anglez", s_anglez);
        }

        // Everything put above, including whichever optional values were present, is covered by
        // this sign.
        map.put("sign", SignUtil.getSign(map, "addreadprogress"));

        // Unlike the other calls here, this chain is not composed with bindToLifecycle. The
        // request is therefore not disposed with the activity and the observer can still be called
        // after it is gone.
        API.getApiService()
                .addreadprogress(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }





    /**
     * No parameters besides the sign, so the sign is computed over an empty map.
     */
    public static void querylibrarylist(RxAppCompatActivity activity, DefaultObserver<QueryLibraryListResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", SignUtil.getSign(map, "querylibrarylist"));
        API.getApiService()
                .querylibrarylist(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }

    /**
     * Newest books, paged by pageNo.
     */
    public static void querynewestbooks(RxAppCompatActivity activity, String pageNo, DefaultObserver<BookInfoResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "querynewestbooks"));
        API.getApiService()
                .querynewestbooks(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * queryType is optional. When empty it is omitted, and the server sees only pageNo.
     */
    public static void queryendbooks(RxAppCompatActivity activity, String pageNo, String queryType, DefaultObserver<BookInfoResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        if(!TextUtils.isEmpty(queryType)){
            map.put("queryType", queryType);
        }
        map.put("sign", SignUtil.getSign(map, "queryendbooks"));
        API.getApiService()
                .queryendbooks(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * topicid is always put here, unlike queryactivity where it is optional.
     */
    public static void queryrecommendtopic(RxAppCompatActivity activity, String pageNo, String topicid, DefaultObserver<BookInfoResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("topicid", topicid);
        map.put("sign", SignUtil.getSign(map, "queryrecommendtopic"));
        API.getApiService()
                .queryrecommendtopic(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Desk hot books, paged by pageNo.
     */
    public static void querydeskhotbooks(RxAppCompatActivity activity, String pageNo, DefaultObserver<BookInfoResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "querydeskhotbooks"));
        API.getApiService()
                .querydeskhotbooks(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Recommended top list, paged by pageNo.
     */
    public static void queryrecommendtop(RxAppCompatActivity activity, String pageNo, DefaultObserver<BookInfoResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "queryrecommendtop"));
        API.getApiService()
                .queryrecommendtop(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * No parameters besides the sign, which is computed over an empty map.
     */
    public static void querylibraryactivity(RxAppCompatActivity activity, DefaultObserver<QuerylibraryactivityResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", SignUtil.getSign(map, "querylibraryactivity"));
        API.getApiService()
                .querylibraryactivity(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }





    /**
     * Limited-time free books, paged by pageNo.
     */
    public static void querylimittimefreebook(RxAppCompatActivity activity, String pageNo, DefaultObserver<BookInfoResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "querylimittimefreebook"));
        API.getApiService()
                .querylimittimefreebook(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * bookids is passed through as a single string value. Any list formatting is left to the
     * caller.
     */
    public static void addfreebook(RxAppCompatActivity activity, String bookids, DefaultObserver<BaseResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("bookids", bookids);
        map.put("sign", SignUtil.getSign(map, "addfreebook"));
        API.getApiService()
                .addfreebook(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * topicid is optional. An empty value drops it from both the request and the sign.
     */
    public static void queryactivity(RxAppCompatActivity activity, String pageNo, String topicid, DefaultObserver<QueryActivityResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        if(!TextUtils.isEmpty(topicid)){
            map.put("topicid", topicid);
        }
        map.put("sign", SignUtil.getSign(map, "queryactivity"));
        API.getApiService()
                .queryactivity(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * Both parameters are optional, so the map may hold only the sign. This happens when both are
     * empty.
     */
    public static void queryminejoinclublist(RxAppCompatActivity activity, String otheruserid, String queryFlag, DefaultObserver<QueryminejoinclublistResponse> observer) {
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(otheruserid)){
            map.put("otheruserid", otheruserid);
        }
        if(!TextUtils.isEmpty(queryFlag)){
            map.put("queryFlag", queryFlag);
        }
        map.put("sign", SignUtil.getSign(map, "queryminejoinclublist"));
        API.getApiService()
                .queryminejoinclublist(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * No parameters besides the sign.
     */
    public static void queryclassfyclubtypelist(RxAppCompatActivity activity, DefaultObserver<ReadingPartyTypeResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", SignUtil.getSign(map, "queryclassfyclubtypelist"));
        API.getApiService()
                .queryclassfyclubtypelist(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Clubs of one club type, paged by pageNo.
     */
    public static void queryclubclassfylist(RxAppCompatActivity activity, String clubtypeid, String pageNo, DefaultObserver<QueryClubClassfyListResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("clubtypeid", clubtypeid);
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "queryclubclassfylist"));
        API.getApiService()
                .queryclubclassfylist(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Desk topics for one book.
     */
    public static void querydesktopic(RxAppCompatActivity activity, String bookid, DefaultObserver<DeskTopicResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("bookid", bookid);
        map.put("sign", SignUtil.getSign(map, "querydesktopic"));
        API.getApiService()
                .querydesktopic(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * The sign endpoint name is "querybookclublist", while the method and the service method are
     * spelled queyBookClubList.
     */
    public static void queyBookClubList(RxAppCompatActivity activity, DefaultObserver<QueryBookClubListResponse> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", SignUtil.getSign(map, "querybookclublist"));
        API.getApiService()
                .queyBookClubList(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The sign endpoint name keeps the camel-case "queryStartupAdv", unlike the lower-case names
     * used elsewhere.
     */
    public static void queryStartupAdv(RxAppCompatActivity activity, DefaultObserver<QueryStartupAdvResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("sign", SignUtil.getSign(map, "queryStartupAdv"));
        API.getApiService()
                .queryStartupAdv(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Post creation. clubid, postTitle, content and isSynDynamic are always sent. The image,
     * ratio, book and word-entry values are sent only when non-empty.
     */
    public static void createClubPost(RxAppCompatActivity activity, String clubid, String postTitle, String content,String postImg,String imgsRatio,String bookid,String isSynDynamic,String wordentry,DefaultObserver<BaseResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubid", clubid);
        map.put("postTitle", postTitle);
        map.put("content", content);
        map.put("isSynDynamic", isSynDynamic);
        if(!TextUtils.isEmpty(postImg)){
            map.put("postImg", postImg);
        }

        if(!TextUtils.isEmpty(imgsRatio)){
            map.put("imgsRatio", imgsRatio);
        }
        if(!TextUtils.isEmpty(bookid)){
            map.put("bookid", bookid);
        }
        if(!TextUtils.isEmpty(wordentry)){
            map.put("wordentry", wordentry);
        }

        // The sign must come after every optional put so that it covers the final parameter set.
        map.put("sign", SignUtil.getSign(map, "createclubpost"));

        // Posts that carry content are sent as a text/plain request body built from the encoded
        // map, rather than being passed as a map like the query calls.
        RequestBody mRequestBody =RequestBody.create(MediaType.parse("text/plain"),Utils.getPostParam( Utils.encodeMapValue(map)));


        API.getApiService()
                .createclubpost(mRequestBody)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The sign endpoint name is "modifyclubpost", while the service method is editclubpost.
     */
    public static void editClubPost(RxAppCompatActivity activity, String clubpostid, String modifyAttrs,DefaultObserver<BaseResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubpostid", clubpostid);
        map.put("modifyAttrs", modifyAttrs);
         map.put("sign", SignUtil.getSign(map, "modifyclubpost"));

        // The encoded parameters go in a text/plain body, the same as createClubPost.
        RequestBody mRequestBody =RequestBody.create(MediaType.parse("text/plain"),Utils.getPostParam( Utils.encodeMapValue(map)));

        API.getApiService()
                .editclubpost(mRequestBody)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }




    /**
     * clubPostType is optional and is omitted when empty.
     */
    public static void queryclubpostdetails(RxAppCompatActivity activity, String clubpostid,String clubPostType, DefaultObserver<ReadingPartyPostDetailResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubpostid", clubpostid);
        if(!TextUtils.isEmpty(clubPostType)){
            map.put("clubPostType", clubPostType);
        }
        map.put("sign", SignUtil.getSign(map, "queryclubpostdetails"));

        API.getApiService()
                .queryclubpostdetails(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Comment creation. clubpostid, content and objectid are always sent.
     */
    public static void addclubpostcomment(RxAppCompatActivity activity, String clubpostid,String content,String objectid,String touserid,String img,String imgRatio,String replycommentid,DefaultObserver<AddPostCommentResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubpostid", clubpostid);
        map.put("content", content);
        map.put("objectid", objectid);
        if(!TextUtils.isEmpty(touserid)){
            map.put("touserid", touserid);
        }
        if(!TextUtils.isEmpty(img)){
            map.put("img", img);
        }

        // The argument imgRatio is sent under the lower-case key "imgratio". The server key is
        // spelled this way, so it must stay as is.
        if(!TextUtils.isEmpty(imgRatio)){
            map.put("imgratio", imgRatio);
        }

        // replycommentid is sent only when non-empty. This lets the same call add a top-level
        // comment or a reply.
        if(!TextUtils.isEmpty(replycommentid)){
            map.put("replycommentid", replycommentid);
        }

        map.put("sign", SignUtil.getSign(map, "addclubpostcomment"));

        // The encoded parameters are sent as a text/plain body.
        RequestBody mRequestBody =RequestBody.create(MediaType.parse("text/plain"),Utils.getPostParam( Utils.encodeMapValue(map)));

        API.getApiService()
                .addclubpostcomment(mRequestBody)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Comment list. The querytype argument is sent as "queryType". All five values are always put,
     * even when null.
     */
    public static void queryclubpostcomment(RxAppCompatActivity activity, String clubpostid,String objectid,String querytype,String sort,String pageNo,DefaultObserver<PostCommentResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubpostid", clubpostid);
        map.put("objectid", objectid);
        map.put("queryType", querytype);
        map.put("sort", sort);
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "queryclubpostcomment"));

        API.getApiService()
                .queryclubpostcomment(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * This uses the same sign endpoint, "queryclubpostcomment", as queryclubpostcomment. queryType
     * is fixed to "comment" here.
     */
    public static void queryclubpostcommentDetail(RxAppCompatActivity activity, String clubpostid,String objectid,String sort,String pageNo,DefaultObserver<PostCommentDetailResponse> observer){
        Map<String, String> map = new HashMap<>();
        map.put("clubpostid", clubpostid);
        map.put("objectid", objectid);
        // This fixed value replaces the caller-supplied querytype of queryclubpostcomment. It is
        // signed just like a passed-in value.
        map.put("queryType", "comment");
        map.put("sort", sort);
        map.put("pageNo", pageNo);
        map.put("sign", SignUtil.getSign(map, "queryclubpostcomment"));

        API.getApiService()
                .queryclubpostcommentDetail(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * unUseReason is optional and is omitted when empty.
     */
    public static void dissolveclubpost(RxAppCompatActivity activity, String clubpostid,String unUseReason,DefaultObserver<BaseResponse> observer){
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(unUseReason)){
            // This value goes through Utils.encodeString before the sign is taken. The map then
            // goes through Utils.encodeMapValue below as well.
            map.put("unUseReason", Utils.encodeString(unUseReason));
        }
        map.put("clubpostid", clubpostid);
        // clubpostid is always sent, and the sign covers it together with the reason when one is
        // present.
        map.put("sign", SignUtil.getSign(map, "dissolveclubpost"));

        API.getApiService()
                .dissolveclubpost(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //置顶贴子
    public static void topclubpost(RxAppCompatActivity activity, String clubpostid, String type, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("clubpostid", clubpostid);
        // The signature covers only the keys already in the map. Any parameter added after this
        // line would be sent but not signed, so "sign" must always be the last key put.
        String sign = SignUtil.getSign(params, "topclubpost");
        params.put("sign", sign);
        // bindToLifecycle disposes the subscription at the matching lifecycle event of the
        // activity, so the observer gets no callbacks after the activity has gone.
        API.getApiService()
                .topclubpost(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //删除贴子评论
    public static void deletepostcomment(RxAppCompatActivity activity, String clubpostid, String dynamiccommentid, String unUseReason, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubpostid", clubpostid);
        params.put("dynamiccommentid", dynamiccommentid);
        params.put("unUseReason", unUseReason);
        String sign = SignUtil.getSign(params, "deletepostcomment");
        params.put("sign", sign);
        API.getApiService()
                .deletepostcomment(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询圈子贴子列表：type 为 "1" 时按贴子id查询，为 "2" 时按圈子查询
     */
    public static void queryClubPostList(RxAppCompatActivity activity, String pageNo, String clubId, String type, String postIds, String postType, String order, DefaultObserver<ReadingPartyPostResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNo", pageNo);
        // A null type throws a NullPointerException here. A type other than "1" or "2" sends only
        // type and pageNo.
        if (type.equals("1")) {
            // With type "1" the clubId, postType and order arguments are ignored and never signed.
            params.put("postids", postIds);
        } else if (type.equals("2")) {
            // With type "2" the postIds argument is ignored.
            params.put("clubid", clubId);
            params.put("postType", postType);
            params.put("order", order);
        }
        // The sign key is the method name, which differs in case from the Java method name. It
        // must match exactly what is passed here.
        String sign = SignUtil.getSign(params, "queryClubPostList");
        params.put("sign", sign);
        API.getApiService()
                .queryClubPostList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 读书派对首页活跃的读友俱乐部
     */
    public static void queryDayHeatClubList(RxAppCompatActivity activity, String pageNo, DefaultObserver<QueryHeatcClubListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        // An empty or null pageNo leaves the key out of both the signature and the request,
        // instead of sending an empty value.
        if (!StringUtils.isEmpty(pageNo))
            params.put("pageNo", pageNo);
        // The sign key "querydayheatclublist" differs from the service method name
        // queryDayHeatClubList.
        String sign = SignUtil.getSign(params, "querydayheatclublist");
        params.put("sign", sign);
        API.getApiService()
                .queryDayHeatClubList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询热门贴子
     */
    public static void queryhotpost(RxAppCompatActivity activity, DefaultObserver<HotPostResponse> observer) {
        Map<String, String> params = new HashMap<>();
        // With no parameters, only the method name feeds the signature.
        String sign = SignUtil.getSign(params, "queryhotpost");
        params.put("sign", sign);
        API.getApiService()
                .queryhotpost(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更换圈主
     */
    public static void changeclubowner(RxAppCompatActivity activity, String clubId, String touserId, String phoneCode, String phoneNo, DefaultObserver<BaseResponse> observer) {
        // phoneCode and phoneNo are sent with the owner change, and all four values are covered by
        // the signature.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("touserid", touserId);
        params.put("phoneCode", phoneCode);
        params.put("phoneNo", phoneNo);
        String sign = SignUtil.getSign(params, "changeclubowner");
        params.put("sign", sign);
        API.getApiService()
                .changeclubowner(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询模块信息
     */
    public static void queryclubpluglist(RxAppCompatActivity activity, String clubId, String type, DefaultObserver<QueryClubPlugListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        // A null or empty type is left out, so the request carries only clubid.
        if (!TextUtil.isEmpty(type)) {
            params.put("type", type);
        }
        String sign = SignUtil.getSign(params, "queryclubpluglist");
        params.put("sign", sign);
        API.getApiService()
                .queryclubpluglist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 圈子插件操作接口
     */
    public static void operateclubplug(RxAppCompatActivity activity, String clubId, String operateType, String modifyAttrs, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("operateType", operateType);
        params.put("modifyAttrs", modifyAttrs);
        String sign = SignUtil.getSign(params, "operateclubplug");
        params.put("sign", sign);
        API.getApiService()
                .operateclubplug(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 读书派对首页推荐的圈子
     */
    public static void getReadingPartyHomePageRecommend(RxAppCompatActivity activity, String pageNo, DefaultObserver<ReadingPartyHomePageRecommendResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(pageNo))
            params.put("pageNo", pageNo);
        // The sign key "queryrecommendclublist" is not this method's name. queryAllCircle signs
        // with the same key.
        String sign = SignUtil.getSign(params, "queryrecommendclublist");
        params.put("sign", sign);
        API.getApiService()
                .queryRecommendClubList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询/获取用户标签
     */
    public static void queryUserLabels(RxAppCompatActivity activity, String sex, String ageType, DefaultObserver<QueryUserLabelsResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // Empty strings are treated like null here and left out of the request.
        if (!TextUtils.isEmpty(sex))
            params.put("sex", sex);
        if (!TextUtils.isEmpty(ageType))
            params.put("ageType", ageType);
        String sign = SignUtil.getSign(params, "queryUserLabels");
        params.put("sign", sign);
        API.getApiService()
                .queryUserLabels(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 记录用户喜好
     */
    public static void addUserRecommend(RxAppCompatActivity activity, String recUserIds, String recBookIds, String recClubIds, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // Only null is filtered, so an empty string is still sent and signed as an empty value.
        // This differs from the isEmpty checks used elsewhere.
        if (recUserIds != null)
            params.put("recUserids", recUserIds);
        if (recBookIds != null)
            params.put("recBookids", recBookIds);
        if (recClubIds != null)
            params.put("recClubids", recClubIds);
        String sign = SignUtil.getSign(params, "addUserRecommend");
        params.put("sign", sign);
        API.getApiService()
                .addUserRecommend(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询用户推荐的书籍/作者/圈子
     */
    public static void queryUserRecommendInfo(RxAppCompatActivity activity, String labelId, String sex, String ageType, DefaultObserver<QueryUserRecommendInfoResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // Only null is filtered, so empty strings are still included in the signature and the
        // request.
        if (labelId != null)
            params.put("labelid", labelId);
        if (sex != null)
            params.put("sex", sex);
        if (ageType != null)
            params.put("ageType", ageType);
        String sign = SignUtil.getSign(params, "queryUserRecommendInfo");
        params.put("sign", sign);
        API.getApiService()
                .queryUserRecommendInfo(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 上报DeviceNo
     */
    public static void reportDeviceNo(Context activity, String deviceNo, String channel, DefaultObserver<BaseResponse> defaultObserver) {
        // The Context argument is not used to build or bind the request.
        Map<String, String> params = new HashMap<>();
        if (deviceNo != null)
            params.put("deviceNo", deviceNo);
        if (channel != null)
            params.put("channelid", channel);
        String sign = SignUtil.getSign(params, "reportdeviceno");
        params.put("sign", sign);
        // This request has no lifecycle binding, so it runs to completion and calls the observer
        // even after the caller is destroyed.
        API.getApiService()
                .reportDeviceNo(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    //获取抽奖活动信息
    public static void queryactprize(RxAppCompatActivity activity, DefaultObserver<ActPrizeResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // The sign key carries an "act_" prefix, unlike the service method queryactprize.
        String sign = SignUtil.getSign(params, "act_queryactprize");
        params.put("sign", sign);
        // This request has no lifecycle binding, so callbacks can arrive after the activity is
        // finished.
        API.getApiService().queryactprize(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 圈主更改成员的发帖身份
     */
    public static void operateposttype(RxAppCompatActivity activity, String clubid, String memberUserid, String postType, DefaultObserver<BaseResponse> defaultObserver) {
        // Parameter insertion order does not matter for the map. The signature is computed over
        // whatever keys are present at line 297.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubid);
        params.put("postType", postType);
        params.put("memberUserid", memberUserid);
        String sign = SignUtil.getSign(params, "operateposttype");
        params.put("sign", sign);
        API.getApiService()
                .operateposttype(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询同桌的新消息，每次10条
     */
    public static void querynewimdeskmsg(RxAppCompatActivity activity, String deskmateid, DefaultObserver<ImNoJoinResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("deskmateid", deskmateid);
        // The page size is fixed at 10 and is part of the signed parameters. Changing it here
        // changes the signature input as well.
        params.put("pageSize", "10");
        String sign = SignUtil.getSign(params, "querynewimdeskmsg");
        params.put("sign", sign);
        API.getApiService()
                .querynewimdeskmsg(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询同桌奖励
     */
    public static void querydeskuserreward(RxAppCompatActivity activity, String deskmateid, DefaultObserver<DeskRewardResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("deskmateid", deskmateid);
        String sign = SignUtil.getSign(params, "querydeskuserreward");
        params.put("sign", sign);
        API.getApiService()
                .querydeskuserreward(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 领取同桌奖励
     */
    public static void getdeskaward(RxAppCompatActivity activity, String deskmateid, int coins, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("deskmateid", deskmateid);
        // The int is sent in decimal form, for example 50 becomes "50". A negative value is sent
        // as-is with a leading minus sign.
        params.put("coins", String.valueOf(coins));
        String sign = SignUtil.getSign(params, "getdeskaward");
        params.put("sign", sign);
        API.getApiService()
                .getdeskaward(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询我的任务信息
     */
    public static void querymytaskinfo(RxAppCompatActivity activity, String taskids, DefaultObserver<TaskInfoResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // An empty or null taskids omits the key entirely, so the server receives no task filter.
        if (!TextUtils.isEmpty(taskids))
            params.put("taskids", taskids);
        String sign = SignUtil.getSign(params, "querymytaskinfo");
        params.put("sign", sign);
        API.getApiService()
                .querymytaskinfo(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 领取任务奖励
     */
    public static void rectasksystemprize(RxAppCompatActivity activity, String taskids, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // An empty or null taskids omits the key entirely.
        if (!TextUtils.isEmpty(taskids))
            params.put("taskids", taskids);
        String sign = SignUtil.getSign(params, "rectasksystemprize");
        params.put("sign", sign);
        API.getApiService()
                .rectasksystemprize(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询读者消息数
     */
    public static void queryreadermsgnum(RxAppCompatActivity activity, DefaultObserver<ReaderMsgNumResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // With no parameters, only the method name feeds the signature.
        String sign = SignUtil.getSign(params, "queryreadermsgnum");
        params.put("sign", sign);
        API.getApiService()
                .queryreadermsgnum(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * The type value is put even when null.
     */
    public static void reportdeskreaditem(RxAppCompatActivity activity, String type, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        String sign = SignUtil.getSign(params, "reportdeskreaditem");
        params.put("sign", sign);
        API.getApiService()
                .reportdeskreaditem(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * The deskmateid value is put even when null.
     */
    public static void reportdeskmsg(RxAppCompatActivity activity, String deskmateid, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("deskmateid", deskmateid);
        String sign = SignUtil.getSign(params, "reportdeskmsg");
        params.put("sign", sign);
        API.getApiService()
                .reportdeskmsg(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * The request carries only the sign parameter.
     */
    public static void querybooklamp(RxAppCompatActivity activity, DefaultObserver<QueryBookLampResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "querybooklamp");
        params.put("sign", sign);
        API.getApiService()
                .querybooklamp(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * The bookid value is put even when null.
     */
    public static void querybasebook(RxAppCompatActivity activity, String bookid, DefaultObserver<QueryBaseBookResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", bookid);
        String sign = SignUtil.getSign(params, "querybasebook");
        params.put("sign", sign);
        API.getApiService()
                .querybasebook(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 书架置顶
     */
    public static void updatebookshelvestop(RxAppCompatActivity activity, String topFlag, String objectid, String type, DefaultObserver<QueryBaseBookResponse> defaultObserver) {
        // All three values are put unconditionally, including nulls.
        Map<String, String> params = new HashMap<>();
        params.put("topFlag", topFlag);
        params.put("objectid", objectid);
        params.put("type", type);
        String sign = SignUtil.getSign(params, "updatebookshelvestop");
        params.put("sign", sign);
        API.getApiService()
                .updatebookshelvestop(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 批量退出同桌或圈子
     */
    public static void batchexitdeskorclub(RxAppCompatActivity activity, String exitAttrs, DefaultObserver<BaseResponse> defaultObserver) {
        // exitAttrs is put even when null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("exitAttrs", exitAttrs);
        String sign = SignUtil.getSign(params, "batchexitdeskorclub");
        params.put("sign", sign);
        API.getApiService()
                .batchexitdeskorclub(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * The request carries only the sign parameter.
     */
    public static void querymsgremind(RxAppCompatActivity activity, DefaultObserver<QueryMsgRemindResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "querymsgremind");
        params.put("sign", sign);
        API.getApiService()
                .querymsgremind(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    public static void modifymsgremind(RxAppCompatActivity activity, String modifyAttrs, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // An empty or null modifyAttrs leaves the key out of the request.
        if (!TextUtils.isEmpty(modifyAttrs))
            params.put("modifyAttrs", modifyAttrs);
        String sign = SignUtil.getSign(params, "modifymsgremind");
        params.put("sign", sign);
        API.getApiService()
                .modifymsgremind(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    public static void reportshelvestime(RxAppCompatActivity activity, String objectid, String type, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // Empty or null values are left out of both the signature and the request.
        if (!TextUtils.isEmpty(objectid))
            params.put("objectid", objectid);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        String sign = SignUtil.getSign(params, "reportshelvestime");
        params.put("sign", sign);
        // This request has no lifecycle binding, so it completes and calls the observer
        // independently of the activity.
        API.getApiService()
                .reportshelvestime(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    public static void operateusersub(RxAppCompatActivity activity, String modifyAttrs, DefaultObserver<BaseResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // An empty or null modifyAttrs leaves the key out of the request.
        if (!TextUtils.isEmpty(modifyAttrs))
            params.put("modifyAttrs", modifyAttrs);
        String sign = SignUtil.getSign(params, "operateusersub");
        params.put("sign", sign);
        API.getApiService()
                .operateusersub(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 查询全部圈子，参数以纯文本请求体提交
     */
    public static void queryAllCircle(RxAppCompatActivity activity, String pageNo, String clubids, DefaultObserver<AllCircleResponse> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // An empty or null pageNo is omitted rather than sent as an empty value.
        if (!StringUtils.isEmpty(pageNo))
            params.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(clubids))
            params.put("clubids", clubids);
        // The sign key is shared with getReadingPartyHomePageRecommend, although the request goes
        // to queryAllCircle.
        String sign = SignUtil.getSign(params, "queryrecommendclublist");
        params.put("sign", sign);
        // Unlike the other calls, the encoded parameters are serialized by getPostParam into a
        // single text/plain request body instead of being passed as a map. The sign is already in
        // the map at this point, so it is included in the body.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"),
                Utils.getPostParam(Utils.encodeMapValue(params)));
        API.getApiService()
                .queryAllCircle(body)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultObserver);
    }
    /**
     * 获取系统推荐圈子
     */
    public static void querysysrecommendclub(RxAppCompatActivity activity, DefaultObserver<SystemRecommendCircleResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        // The sign is computed from the map as it stands at this point, so it must be the last
        // entry added. Any parameter put after this line would be sent without being covered by
        // the signature. The second argument matches the name of the service method called on the
        // next line.
        params.put("sign", SignUtil.getSign(params, "querysysrecommendclub"));
        // Values pass through encodeMapValue only after signing, so the signature is computed over
        // the values before this encoding. Binding to the activity lifecycle ends the subscription
        // when the activity goes away. The request runs on the io scheduler and the observer is
        // called on the main thread.
        API.getApiService().querysysrecommendclub(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询运营配置的圈子列表
     */
    public static void queryOperationConfigList(RxAppCompatActivity activity, DefaultObserver<DynamicOperateListResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "queryOperationConfigList"));
        API.getApiService().queryOperationConfigList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询热搜列表
     */
    public static void queryHotSearchList(RxAppCompatActivity activity, String pageNo, String queryType, DefaultObserver<SearchHotListResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo);
        // An empty or null queryType is left out of the map entirely rather than sent as an empty
        // value. That way the sign and the request both show the key as absent.
        if (!TextUtils.isEmpty(queryType)) {
            params.put("queryType", queryType);
        }
        // pageNo is always included, even when null or empty. queryType is only included when it
        // has text.
        params.put("sign", SignUtil.getSign(params, "queryHotSearchList"));
        API.getApiService().queryHotSearchList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询系统任务列表
     */
    public static void querytasksystem(RxAppCompatActivity activity, String taskIds, DefaultObserver<MyTaskResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        // With no task ids, the request carries the sign alone, the same as the calls that take no
        // parameters.
        if (!TextUtils.isEmpty(taskIds)) {
            params.put("taskids", taskIds);
        }
        params.put("sign", SignUtil.getSign(params, "querytasksystem"));
        API.getApiService().querytasksystem(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 每日签到
     */
    public static void daysignin(DefaultObserver<MyTaskSignInResponse> observer) {
        // Even with no business parameters, the sign is still required. Here it is computed over
        // an empty map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "daysignin"));
        // Unlike the other calls, this one takes no activity and is not bound to a lifecycle. The
        // observer still receives the result after the screen that started the request is gone, so
        // it must not assume a live UI.
        API.getApiService().daysignin(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 补签
     */
    public static void dayresignin(RxAppCompatActivity activity, String shareRecodeId, DefaultObserver<MyTaskSignInResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        // The key is spelled "shareRecodeId", which differs from "shareRecordId" in showIncome.
        // Each key is sent exactly as written, so the spellings are not interchangeable.
        params.put("shareRecodeId", shareRecodeId);
        params.put("sign", SignUtil.getSign(params, "dayresignin"));

        API.getApiService().dayresignin(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取签到問号红包
     */
    public static void recluckhongbao(RxAppCompatActivity activity, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "recluckhongbao"));
        API.getApiService().recluckhongbao(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取签到問号红包
     */
    public static void recLuckBag(RxAppCompatActivity activity, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "recLuckBag"));
        API.getApiService().recLuckBag(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取阅读每小时红包
     */
    public static void readTimeDraw(RxAppCompatActivity activity, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "readTimeDraw"));
        API.getApiService().readTimeDraw(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询用户的收益明细列表
     */
    public static void showIncome(RxAppCompatActivity activity, String shareRecordId, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        // This key is "shareRecordId", unlike the "shareRecodeId" used by the sign-in and
        // share-reward calls.
        params.put("shareRecordId", shareRecordId);
        params.put("sign", SignUtil.getSign(params, "showIncome"));
        API.getApiService().showIncome(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取分享任务的奖励金币
     */
    public static void recsharetaskcoins(RxAppCompatActivity activity, String shareRecodeId, String taskId, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shareRecodeId", shareRecodeId);
        // The key is lowercase "taskid", while the parameter is named taskId.
        params.put("taskid", taskId);
        params.put("sign", SignUtil.getSign(params, "recsharetaskcoins"));
        API.getApiService().recsharetaskcoins(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取每日签到的奖励
     */
    public static void recdaysigninrmb(RxAppCompatActivity activity, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "recdaysigninrmb"));
        API.getApiService().recdaysigninrmb(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取签到問号红包
     */
    public static void recluckhongbaormb(RxAppCompatActivity activity, String shareRecodeId, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shareRecodeId", shareRecodeId);
        params.put("sign", SignUtil.getSign(params, "recluckhongbaormb"));
        API.getApiService().recluckhongbaormb(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 创建俱乐部专辑
     */
    public static void createclubradio(RxAppCompatActivity activity, String clubId, String radioTitle, String radioUrl, String radioLen, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("radioUrl", radioUrl);
        params.put("clubid", clubId);
        // Only the title is passed through encodeString before signing. The sign therefore covers
        // the already-encoded title, and the whole map, title included, then goes through
        // encodeMapValue before sending. The other values are signed as given.
        params.put("radioTitle", Utils.encodeString(radioTitle));
        params.put("radioLen", radioLen);
        // Four keys are covered here: radioUrl, clubid, the encoded radioTitle and radioLen.
        params.put("sign", SignUtil.getSign(params, "createclubradio"));
        API.getApiService().createclubradio(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除俱乐部声音专辑
     */
    public static void removeclubradio(RxAppCompatActivity activity, String clubId, String radioId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("radioid", radioId);
        params.put("sign", SignUtil.getSign(params, "removeclubradio"));
        API.getApiService().removeclubradio(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询俱乐部声音专辑列表
     */
    public static void querymineclubradiolist(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ClubRadioResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "querymineclubradiolist"));
        API.getApiService().querymineclubradiolist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 修改 俱乐部声音专辑
     */
    public static void mofdifyclubradio(RxAppCompatActivity activity, String clubId, String radioId, String modifyAttrs, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        // The keys are lowercase "clubid" and "radioid". modifyAttrs is passed through unchanged
        // as a single string value.
        params.put("clubid", clubId);
        params.put("radioid", radioId);
        params.put("modifyAttrs", modifyAttrs);
        // The method name and sign key are spelled "mofdifyclubradio", matching the service method
        // called below.
        params.put("sign", SignUtil.getSign(params, "mofdifyclubradio"));
        API.getApiService().mofdifyclubradio(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 根据commentId 查询评论详情
     * typeId: 分享的ID/心情的ID
     * commentId: 评论id
     */
    public static void queryCommentDetailService(RxAppCompatActivity activity, String typeId, String commentId, DefaultObserver<CommentDetailResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", typeId);
        params.put("commentId", commentId);
        // The fixed value "APP-H5" for "type" is part of every request and is included in the
        // signature along with typeId and commentId.
        params.put("type", "APP-H5");
        params.put("sign", SignUtil.getSign(params, "queryCommentDetailService"));
        API.getApiService().queryCommentDetailService(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 创建俱乐部公告
     */
    public static void createannounc(RxAppCompatActivity activity, String clubId, String content, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("content", content);
        params.put("sign", SignUtil.getSign(params, "createannounc"));
        API.getApiService().createannounc(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 修改俱乐部消息通知
     */
    public static void modifyclubforbidmsg(RxAppCompatActivity activity, String clubId, String isForbid, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("isForbid", isForbid);
        params.put("sign", SignUtil.getSign(params, "modifyclubforbidmsg"));
        API.getApiService().modifyclubforbidmsg(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 数桌面奖励金币
     */
    public static void queryreadtimecoins(RxAppCompatActivity activity, DefaultObserver<QueryReadTimeCoinsResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", SignUtil.getSign(params, "queryreadtimecoins"));
        API.getApiService().queryreadtimecoins(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取阅读时长奖励
     */
    public static void recreadtimecoins(RxAppCompatActivity activity, String level, DefaultObserver<RecReadTimeCoinsResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("level", level);
        params.put("sign", SignUtil.getSign(params, "recreadtimecoins"));
        API.getApiService().recreadtimecoins(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询俱乐部共同阅读
     */
    public static void queryClubReadingList(RxAppCompatActivity activity, String clubId, String pageNo, String queryType,
                                            String bookIds, String bookName, DefaultObserver<ReadingTogetherResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        // This call and the together-reading join and cancel calls use "clubId" with a capital I.
        // Most other club calls use lowercase "clubid", so the key casing follows each endpoint.
        params.put("clubId", clubId);
        params.put("pageNo", pageNo);
        // These optional filters use TextUtil.isEmpty rather than TextUtils.isEmpty. Each filter
        // is added only when it has text, so an empty filter is absent from both the request and
        // the sign.
        if (!TextUtil.isEmpty(bookIds)) {
            params.put("bookids", bookIds);
        }
        if (!TextUtil.isEmpty(queryType)) {
            params.put("queryType", queryType);
        }
        if (!TextUtil.isEmpty(bookName)) {
            params.put("bookName", bookName);
        }
        // clubId and pageNo are always present, even when null or empty. The three filters appear
        // only when non-empty.
        params.put("sign", SignUtil.getSign(params, "queryClubReadingList"));
        API.getApiService().queryClubReadingList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 参加共同阅读
     */
    public static void joinClubTogetherReading(RxAppCompatActivity activity, String clubId, String bookId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubId", clubId);
        params.put("bookId", bookId);
        params.put("sign", SignUtil.getSign(params, "joinClubTogetherReading"));
        API.getApiService().joinClubTogetherReading(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 取消参加共同阅读
     */
    public static void cancelClubTogetherReading(RxAppCompatActivity activity, String clubId, String bookId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubId", clubId);
        params.put("bookId", bookId);
        params.put("sign", SignUtil.getSign(params, "cancelClubTogetherReading"));
        API.getApiService().cancelClubTogetherReading(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询新人红包
     */
    public static void queryclubnewuserhongbaolist(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ClubNewUserHongBaoListResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryclubnewuserhongbaolist"));
        API.getApiService().queryclubnewuserhongbaolist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 发新人红包
     */
    public static void addhongbao(RxAppCompatActivity activity, String clubId, String nums, String money, String moneyType,
                                  String msg, String type, String validDays, String hongBaoType,
                                  String toUserid, DefaultObserver<AddHongbaoResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("nums", nums);
        params.put("money", money);
        params.put("moneyType", moneyType);
        // msg and toUserid are optional and are omitted when null or empty. All other fields,
        // including nums, money and validDays, are always put, even when they are empty.
        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }
        params.put("type", type);
        params.put("validDays", validDays);
        params.put("hongBaoType", hongBaoType);
        if (!TextUtils.isEmpty(toUserid)) {
            params.put("toUserid", toUserid);
        }

        // The sign is computed after both optional keys are decided, so it matches exactly the set
        // of keys sent.
        params.put("sign", SignUtil.getSign(params, "addhongbao"));
        API.getApiService().addhongbao(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询红包详情
     */
    public static void queryhongbaodetail(RxAppCompatActivity activity, String clubId, String hongBaoType, String hongBaoId, DefaultObserver<QueryHongbaoDetailResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("hongBaoType", hongBaoType);
        // Without a hongBaoid, only clubid and hongBaoType are sent. Note the key casing
        // "hongBaoid" next to "hongBaoType".
        if (!TextUtils.isEmpty(hongBaoId)) {
            params.put("hongBaoid", hongBaoId);
        }
        params.put("sign", SignUtil.getSign(params, "queryhongbaodetail"));
        API.getApiService().queryhongbaodetail(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 领取红包
     */
    public static void lingquhongbao(RxAppCompatActivity activity, String clubId, String hongBaoType, String hongBaoId, DefaultObserver<QueryHongbaoDetailResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("hongBaoType", hongBaoType);
        // The parameters are the same as in queryhongbaodetail, including the optional hongBaoid,
        // but the request is signed and sent under "lingquhongbao".
        if (!TextUtils.isEmpty(hongBaoId)) {
            params.put("hongBaoid", hongBaoId);
        }
        params.put("sign", SignUtil.getSign(params, "lingquhongbao"));
        API.getApiService().lingquhongbao(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询新人红包数量
     */
    public static void querynewuserhongbaonum(RxAppCompatActivity activity, String clubId, DefaultObserver<QueryNewUserHongbaoNumResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("sign", SignUtil.getSign(params, "querynewuserhongbaonum"));
        API.getApiService().querynewuserhongbaonum(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 取消新人红包
     */
    public static void cancelhongbao(RxAppCompatActivity activity, String clubId, String hongBaoId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        // Unlike the detail and receive calls, hongBaoid is always put here, even when it is
        // empty.
        params.put("hongBaoid", hongBaoId);
        params.put("sign", SignUtil.getSign(params, "cancelhongbao"));
        API.getApiService().cancelhongbao(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询俱乐部公告
     */
    public static void queryclubannounclist(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ClubAnnounceListResponse> observer) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryclubannounclist"));
        API.getApiService().queryclubannounclist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Every helper here follows the same order. It fills the map, signs it, URL-encodes the
     * values, then subscribes on the io scheduler and delivers results on the main thread. The
     * call is bound to the activity lifecycle, so the observer gets no callbacks once the activity
     * is torn down.
     */
    public static void removeannounc(RxAppCompatActivity rxAppCompatActivity, String announcId, String clubId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("announcid", announcId);
        params.put("clubid", clubId);
        // The sign is computed over the map as it stands at this point, so every key must be put
        // before this line. A key added after signing is sent but not covered by the sign.
        params.put("sign", SignUtil.getSign(params, "removeannounc"));
        // Values are encoded after signing, so the sign covers the raw values, not the encoded
        // ones.
        API.getApiService().removeannounc(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * Sends a dynamic's modified attributes. modifyAttrs is encoded once before signing and its
     * map value is encoded again below.
     */
    public static void modifydynamic(RxAppCompatActivity rxAppCompatActivity, String dynamicid,String modifyAttrs, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicid", dynamicid);
        // The sign is taken over the already encoded modifyAttrs, so the same encoding must be
        // applied on both sides.
        params.put("modifyAttrs", Utils.encodeString(modifyAttrs));
        params.put("sign", SignUtil.getSign(params, "modifydynamic"));
        API.getApiService().modifydynamic(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    //上报俱乐部推送设置
    public static void reportclubpush(RxAppCompatActivity rxAppCompatActivity, String clubId, String pushFlag, DefaultObserver<BaseResponse> observer) {
        // The club id key is lower-case "clubid" here, while the season and activity helpers below
        // use "clubId". The key spelling must match what each endpoint expects.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("pushFlag", pushFlag);
        params.put("sign", SignUtil.getSign(params, "reportclubpush"));
        API.getApiService().reportclubpush(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Only the club id goes into the sign, so the request carries nothing else to vary it.
     */
    public static void createclubsign(RxAppCompatActivity rxAppCompatActivity, String clubId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("sign", SignUtil.getSign(params, "createclubsign"));
        API.getApiService().createclubsign(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //签到排行
    public static void queryclubsignranklist(RxAppCompatActivity rxAppCompatActivity, String clubId,
                                             DefaultObserver<SignListResponse> observer) {
        // Club sign-in ranking, keyed only by club id with no paging parameter.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("sign", SignUtil.getSign(params, "queryclubsignranklist"));
        API.getApiService().queryclubsignranklist(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //查询俱乐部签到统计信息
    public static void queryclubsigndatelist(RxAppCompatActivity rxAppCompatActivity, String clubId, DefaultObserver<SignDateListResponse> observer) {
        // Club sign-in date statistics, keyed only by club id.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("sign", SignUtil.getSign(params, "queryclubsigndatelist"));
        API.getApiService().queryclubsigndatelist(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 查询俱乐部当天签到列表
     */
    public static void querytodaysignlist(RxAppCompatActivity rxAppCompatActivity, String clubId,String queryDate,String pageNo, DefaultObserver<SignListResponse> observer) {
        // Today's sign-in list for a club, paged by pageNo.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        // A null or empty queryDate leaves the key out entirely, rather than sending an empty
        // value. The sign then covers one key fewer.
        if(!TextUtils.isEmpty(queryDate)){
            params.put("queryDate", queryDate);
        }
        params.put("pageNo", pageNo);
        // The sign name equals the method name here. Changing either side breaks the signature
        // match.
        params.put("sign", SignUtil.getSign(params, "querytodaysignlist"));
        API.getApiService().querytodaysignlist(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 俱乐部书籍列表
     */
    public static void querybbrecommendlist(RxAppCompatActivity rxAppCompatActivity, String clubId, String pageNo,String isFirst,String isPreview, DefaultObserver<QuerybbrecommendlistResponse> observer) {
        // All four values go in unconditionally. A null argument is still stored under its key and
        // reaches the signing and encoding steps as null.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        params.put("isFirst", isFirst);
        params.put("isPreview", isPreview);
        params.put("sign", SignUtil.getSign(params, "querybbrecommendlist"));
        API.getApiService().querybbrecommendlist(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 获取的精选书单列表
     * */
    public static void queryBookDeskList(RxAppCompatActivity rxAppCompatActivity,String topicName, String pageNo
            , DefaultObserver<QueryDeskListResponse> observer) {
        // Selected book desk list, paged by pageNo.
        Map<String, String> params = new HashMap<>();
        // The topic name is encoded before signing, as in modifydynamic.
        params.put("topicName", Utils.encodeString(topicName));
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryBookDeskList"));
        API.getApiService().queryBookDeskList(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //查询俱乐部统计信息
    public static void queryclubstats(RxAppCompatActivity rxAppCompatActivity, String clubId, DefaultObserver<ClubStatsResponse> observer) {
        // Club statistics, keyed only by club id.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("sign", SignUtil.getSign(params, "queryclubstats"));
        API.getApiService().queryclubstats(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //查询俱乐部书籍统计信息列表
    public static void queryclubbookstats(RxAppCompatActivity rxAppCompatActivity, String clubId, String pageNo, DefaultObserver<ClubBookDataResponse> observer) {
        // Paged book statistics for a club.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryclubbookstats"));
        API.getApiService().queryclubbookstats(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //查询俱乐部成员阅读统计信息列表
    public static void queryclubuserreadstats(RxAppCompatActivity rxAppCompatActivity, String clubId, String pageNo, DefaultObserver<ClubMemberReadTimeDataResponse> observer) {
        // Paged member reading statistics for a club.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryclubuserreadstats"));
        API.getApiService().queryclubuserreadstats(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //查询俱乐部某一天的阅读统计信息列表
    public static void queryclubdayreadstats(RxAppCompatActivity rxAppCompatActivity, String clubId, String queryDate, String pageNo, DefaultObserver<SignListResponse> observer) {
        // One day's reading statistics for a club. The response type is the sign-in list type, the
        // same one used by querytodaysignlist.
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        // An empty queryDate is omitted, as in querytodaysignlist.
        if(!TextUtils.isEmpty(queryDate)){
            params.put("queryDate", queryDate);
        }
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryclubdayreadstats"));
        API.getApiService().queryclubdayreadstats(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //标记动态为不感兴趣
    public static void addunlikedynamic(RxAppCompatActivity rxAppCompatActivity, String dynamicid, String clubid, String unLikeType, String unLikeReason, String destuserid, String bookid, String topic, DefaultObserver<BaseResponse> observer) {
        // Marks a dynamic as not interesting. dynamicid, unLikeType and unLikeReason are always
        // sent.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("unLikeType", unLikeType);
        params.put("unLikeReason", unLikeReason);
        // Each optional context key is added only when non-empty. Which keys end up in the sign
        // therefore depends on the caller's arguments.
        if(!TextUtils.isEmpty(clubid)) {
            params.put("clubid", clubid);
        }
        if(!TextUtils.isEmpty(destuserid)){
            params.put("destuserid",destuserid);
        }
        if(!TextUtils.isEmpty(bookid)){
            params.put("bookid",bookid);
        }
        if(!TextUtils.isEmpty(topic)){
            params.put("topic",topic);
        }
        params.put("sign", SignUtil.getSign(params, "addunlikedynamic"));
        API.getApiService().addunlikedynamic(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //俱乐部活动列表
    public static void queryClubActivitys(RxAppCompatActivity rxAppCompatActivity, String clubId, String pageNo, DefaultObserver<ClubActivitysResponse> observer) {
        // Uses "clubId" with a capital I, unlike the lower-case "clubid" helpers above.
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("pageNo", pageNo);
        params.put("sign", SignUtil.getSign(params, "queryClubActivitys"));
        API.getApiService().queryClubActivitys(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Creates a season for a club. Only the name is encoded before signing; cycle, reward and
     * coinType are sent as given.
     */
    public static void addSeason(RxAppCompatActivity rxAppCompatActivity,String clubId,String reward,String cycle,String name,String coinType,DefaultObserver<BaseResponse> observer){
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("name", Utils.encodeString(name));
        params.put("cycle", cycle);
        params.put("reward", reward);
        params.put("coinType", coinType);
        params.put("sign", SignUtil.getSign(params, "addSeason"));
        API.getApiService().addSeason(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Integral ranking list. pageNo is sent under the key "page", not "pageNo".
     */
    public static void queryIntegralRankList(RxAppCompatActivity rxAppCompatActivity, String clubId, String pageNo, String seasonId, DefaultObserver<ClubRankListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("page", pageNo);
        // This check uses the project's TextUtil instead of android TextUtils. A missing season id
        // omits the key.
        if(!TextUtil.isEmpty(seasonId)) {
            params.put("seasonId", seasonId);
        }
        // The sign name "queryIntegralRankList2" differs from both the method name and the service
        // call. It must stay whatever the endpoint verifies against.
        params.put("sign", SignUtil.getSign(params, "queryIntegralRankList2"));
        API.getApiService().queryIntegralRankList(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Ends the club's current season early, keyed only by club id.
     */
    public static void quitSeasonAdvance(RxAppCompatActivity rxAppCompatActivity,String clubId,DefaultObserver<BaseResponse> observer){
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("sign", SignUtil.getSign(params, "quitSeasonAdvance"));
        API.getApiService().quitSeasonAdvance(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 获取专题列表
     * */
    public static void querySpecialTopicList(RxAppCompatActivity rxAppCompatActivity, String pageNo, DefaultObserver<SpecialTopicListResponse> observer) {
        // Special topic list, paged by pageNo.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // Signs and calls as "querybookspecial", not as this method's name.
        params.put("sign", SignUtil.getSign(params, "querybookspecial"));
        API.getApiService().querybookspecial(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 将专题推荐书批量加入
     * */
    public static void batchaddbook(RxAppCompatActivity rxAppCompatActivity, String topicId, DefaultObserver<BaseResponse> observer) {
        // Batch-adds a topic's recommended books. The key is "topicid" in lower case.
        Map<String, String> params = new HashMap<>();
        params.put("topicid", topicId);
        params.put("sign", SignUtil.getSign(params, "batchaddbook"));
        API.getApiService().batchaddbook(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 查询打标签一级目录列表
     * */
    public static void querylibrarytaglist(RxAppCompatActivity rxAppCompatActivity, DefaultObserver<BookLibraryTagListResponse> observer) {
        // The map is empty before signing, so the sign is computed over no parameters and then
        // becomes the only parameter.
        Map<String, String> params = new HashMap<>();
        params.put("sign", SignUtil.getSign(params, "querylibrarytaglist"));
        // This chain has no bindToLifecycle. The request and its observer callbacks continue even
        // after the activity is gone.
        API.getApiService().querylibrarytaglist(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 查询打标签下的下属子目录列表
     * */
    public static void querylibrarychildtag(RxAppCompatActivity rxAppCompatActivity, String librarytagid, DefaultObserver<BookLibraryBannerAndTypeResponse> observer) {
        // Child tags under a library tag id.
        Map<String, String> params = new HashMap<>();
        params.put("librarytagid", librarytagid);
        params.put("sign", SignUtil.getSign(params, "querylibrarychildtag"));
        API.getApiService().querylibrarychildtag(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 查询标签下的书籍列表
     * */
    public static void querytagbooklist(RxAppCompatActivity rxAppCompatActivity, String tags, String librarytagid, String bookids, DefaultObserver<BookLibraryBookListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        // Empty tags or bookids are left out. Present ones are encoded before signing and encoded
        // again with the map below.
        if(!TextUtils.isEmpty(tags))
            params.put("tags", Utils.encodeString(tags));
        if(!TextUtils.isEmpty(bookids))
            params.put("bookids", Utils.encodeString(bookids));
        // librarytagid is always put, even when null or empty.
        params.put("librarytagid", librarytagid);
        params.put("sign", SignUtil.getSign(params, "querytagbooklist"));
        // Unlike the map-based helpers, this one posts the encoded parameters as a text/plain
        // request body built by getPostParam.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(params)));
        API.getApiService().querytagbooklist(requestBody)
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 查询推荐书籍
     * */
    public static void querylibraryrecomendbook(RxAppCompatActivity rxAppCompatActivity, String librarytagid, String bookid, String author, String bookids, String pageNo,String queryFlag, DefaultObserver<BookLibraryLikeRecommendResponse> observer) {
        Map<String, String> params = new HashMap<>();
        // Each non-empty optional value is encoded before signing. Empty ones are omitted from
        // both the sign and the body.
        if(!TextUtils.isEmpty(bookid))
            params.put("bookid", Utils.encodeString(bookid));
        if(!TextUtils.isEmpty(author))
            params.put("author", Utils.encodeString(author));
        if(!TextUtils.isEmpty(bookids))
            params.put("bookids", Utils.encodeString(bookids));
        if(!TextUtils.isEmpty(queryFlag))
            params.put("queryFlag", Utils.encodeString(queryFlag));
        // pageNo and librarytagid are always sent, unencoded before signing.
        params.put("pageNo", pageNo);
        params.put("librarytagid", librarytagid);
        params.put("sign", SignUtil.getSign(params, "querylibraryrecomendbook"));
        // The request goes as a text/plain body, the same as querytagbooklist.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(params)));
        API.getApiService().querylibraryrecomendbook(requestBody)
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 查询书馆分类专用接口
     * */
    public static void querybooklibrarycategory(RxAppCompatActivity rxAppCompatActivity, String librarytagid, DefaultObserver<BookLibraryCategoryListResponse> observer) {
        // Library category list for one library tag id.
        Map<String, String> params = new HashMap<>();
        params.put("librarytagid", librarytagid);
        params.put("sign", SignUtil.getSign(params, "querybooklibrarycategory"));
        API.getApiService().querybooklibrarycategory(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 查询当前俱乐部赛季信息
     * */
    public static void querySeasonInfo(RxAppCompatActivity rxAppCompatActivity, String clubId, DefaultObserver<ClubRankHelpResponse> observer) {
        // Current season information for a club.
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("sign", SignUtil.getSign(params, "querySeasonInfo"));
        API.getApiService().querySeasonInfo(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 用户操作增加相应积分
     * */
    public static void addIntegeral(RxAppCompatActivity rxAppCompatActivity,
                                    String clubId,String actionId,String addUserId,String objectId,
                                    DefaultObserver<BaseResponse> observer) {
        // Adds integral points for a user action in a club.
        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("actionId", actionId);
        params.put("addUserId", addUserId);
        // objectId is optional and omitted when empty.
        if(!TextUtils.isEmpty(objectId))
            params.put("objectId", objectId);
        params.put("sign", SignUtil.getSign(params, "addIntegeral"));
        // This chain is not lifecycle-bound, so the observer can still be called after the
        // activity finishes.
        API.getApiService().addIntegeral(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Asks whether fast withdrawal is available. The sign is taken over an empty map, as in
     * querylibrarytaglist.
     */
    public static void canfasttixian(RxAppCompatActivity rxAppCompatActivity, DefaultObserver<CanFastResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", SignUtil.getSign(params, "canfasttixian"));
        API.getApiService().canfasttixian(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /*
     * 用户申请提现
     * */
    public static void applytixianbyapp(RxAppCompatActivity rxAppCompatActivity,
                                        String accessCode,String money,DefaultObserver<ApplyWithDrawResponse> observer){
        // Submits a withdrawal request. accessCode and money are sent as given, and both are
        // covered by the sign.
        Map<String, String> params = new HashMap<>();
        params.put("accessCode", accessCode);
        params.put("money", money);
        params.put("sign", SignUtil.getSign(params, "applytixianbyapp"));
        API.getApiService().applytixianbyapp(Utils.encodeMapValue(params))
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The Context is cast to RxAppCompatActivity for lifecycle binding, so any other Context type
     * throws ClassCastException when this is called. Each empty or null argument is left out of
     * the map, so it is neither sent nor signed.
     */
    public static void querychaptercoins(Context context, String bookId, String chapterItemId, String clubId, String deskId, DefaultObserver<QueryChaptercoinsResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(bookId)) {
            params.put("bookid", bookId);
        }
        if (!TextUtils.isEmpty(chapterItemId)) {
            params.put("chapterid", chapterItemId);
        }
        if (!TextUtils.isEmpty(clubId)) {
            params.put("clubid", clubId);
        }
        if (!TextUtils.isEmpty(deskId)) {
            params.put("deskid", deskId);
        }
        // The sign is computed over the parameters present at this point, so it must come after
        // every optional key is added and before "sign" itself is put. The second argument to
        // getSign is the server method name, which here differs from the Java method name.
        String sign = SignUtil.getSign(params, "querychaptercoins2");
        params.put("sign", sign);
        // The sign is computed over the raw values, and Utils.encodeMapValue runs only afterwards
        // on the outgoing map.
        API.getApiService().querychaptercoins2(Utils.encodeMapValue(params))
                .compose(((RxAppCompatActivity) context).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * clubid and type are always put, even when null or empty, because HashMap accepts null
     * values. activeid is sent only when non-empty.
     */
    public static void operateclubactive(RxAppCompatActivity activity, String clubId,
                                         String activeId, String type, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        if (!TextUtil.isEmpty(activeId)) {
            params.put("activeid", activeId);
        }
        params.put("type", type);
        // This must stay after the optional activeid put, or that key would be sent without being
        // covered by the sign.
        String sign = SignUtil.getSign(params, "operateclubactive");
        params.put("sign", sign);
        API.getApiService().operateclubactive(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public static void queryclubrecommendactive(RxAppCompatActivity activity,
                                                String clubId, DefaultObserver<CanFastResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        String sign = SignUtil.getSign(params, "queryclubrecommendactive");
        params.put("sign", sign);
        API.getApiService().queryclubrecommendactive(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * pageNo is passed through as a string and put unconditionally, so paging values are formatted
     * by the caller.
     */
    public static void queryclubverifymsglist(RxAppCompatActivity activity,
                                              String clubId, String pageNo, DefaultObserver<VerifyMessageResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("pageNo", pageNo);
        String sign = SignUtil.getSign(params, "queryclubverifymsglist");
        params.put("sign", sign);
        API.getApiService().queryclubverifymsglist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * validMsg and otherid are optional and are dropped when empty, which changes the set of
     * signed keys.
     */
    public static void operateclubverifymsg(RxAppCompatActivity activity, String clubId, String validType,
                                            String validMsg, String otherId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("validType", validType);
        if (!TextUtil.isEmpty(validMsg)) {
            params.put("validMsg", validMsg);
        }
        if (!TextUtil.isEmpty(otherId)) {
            params.put("otherid", otherId);
        }
        String sign = SignUtil.getSign(params, "operateclubverifymsg");
        params.put("sign", sign);
        API.getApiService().operateclubverifymsg(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * otheruserid is omitted when empty, and pageNo is always sent.
     */
    public static void queryauthorworks(RxAppCompatActivity activity, String pageNo, String otheruserid,
                                        DefaultObserver<AuthorWorksListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(otheruserid)) {
            params.put("otheruserid", otheruserid);
        }
        String sign = SignUtil.getSign(params, "queryauthorworks");
        params.put("sign", sign);
        API.getApiService().queryauthorworks(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * The group value is fixed, so callers cannot choose which task group is queried.
     */
    public static void queryGroupTask(RxAppCompatActivity activity, DefaultObserver<QueryGroupTaskResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("group", "freshman-task");
        String sign = SignUtil.getSign(params, "queryGroupTask");
        params.put("sign", sign);
        API.getApiService().queryGroupTask(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Unlike most methods here, this chain has no bindToLifecycle, so the request keeps running
     * and still calls the observer after the activity is destroyed. The activity parameter is not
     * used.
     */
    public static void taskCompleteReport(RxAppCompatActivity activity, String taskId, DefaultObserver<LuckHongBaoResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtil.isEmpty(taskId)) {
            params.put("taskId", taskId);
        }
        String sign = SignUtil.getSign(params, "taskCompleteReport");
        params.put("sign", sign);
        // There is no lifecycle compose step, so a report made just before the screen closes still
        // reaches the server.
        API.getApiService().taskCompleteReport(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Either binding field is omitted when empty, so the request may be signed with fewer keys or
     * with none.
     */
    public static void combineAccount(RxAppCompatActivity activity, String bindUserId,
                                      String bindCode, DefaultObserver<BindAccountResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtil.isEmpty(bindUserId)) {
            params.put("bindUserId", bindUserId);
        }
        if (!TextUtil.isEmpty(bindCode)) {
            params.put("bindCode", bindCode);
        }
        String sign = SignUtil.getSign(params, "combineAccount");
        params.put("sign", sign);
        API.getApiService().combineAccount(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The map is empty when signed, so the sign depends only on the method name and anything
     * getSign adds itself.
     */
    public static void freshmanPop(RxAppCompatActivity activity, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "freshmanPop");
        params.put("sign", sign);
        API.getApiService().freshmanPop(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Every field except voteTopic is sent even when null or empty, and voteTopic is sent only
     * when non-empty. All values are strings formatted by the caller.
     */
    public static void addclubvote(RxAppCompatActivity activity, String voteTitle, String voteTopic, String validDays
            , String radioStatus, String shareLimit, String titleAttrs, String isAnonymous, String clubid, DefaultObserver<VoteCreateResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("voteTitle", voteTitle);
        if (!TextUtils.isEmpty(voteTopic)) {
            params.put("voteTopic", voteTopic);
        }
        params.put("validDays", validDays);
        params.put("radioStatus", radioStatus);
        params.put("shareLimit", shareLimit);
        params.put("titleAttrs", titleAttrs);
        params.put("isAnonymous", isAnonymous);
        params.put("clubid", clubid);
        // The sign must come after all eight possible keys are in place. Putting one later would
        // leave it unsigned.
        String sign = SignUtil.getSign(params, "addclubvote");
        params.put("sign", sign);
        API.getApiService().addclubvote(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * No arguments are sent, so the result depends only on the caller's session as seen by the
     * server.
     */
    public static void queryclubvotelist(RxAppCompatActivity activity, DefaultObserver<VoteMineResponse> observer) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "queryclubvotelist");
        params.put("sign", sign);
        API.getApiService().queryclubvotelist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * modifyAttrs is optional and only sent when non-empty, and voteid and operateType are always
     * sent.
     */
    public static void operateclubvote(RxAppCompatActivity activity, String voteid
            , String operateType, String modifyAttrs, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("voteid", voteid);
        params.put("operateType", operateType);
        if (!TextUtils.isEmpty(modifyAttrs)) {
            params.put("modifyAttrs", modifyAttrs);
        }
        String sign = SignUtil.getSign(params, "operateclubvote");
        params.put("sign", sign);
        API.getApiService().operateclubvote(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void queryclubvote(RxAppCompatActivity activity, String voteid, DefaultObserver<VoteDetailResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("voteid", voteid);
        String sign = SignUtil.getSign(params, "queryclubvote");
        params.put("sign", sign);
        API.getApiService().queryclubvote(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * All three ids are put unconditionally, so a null id is still passed as a value to getSign.
     */
    public static void addclubuservote(RxAppCompatActivity activity, String voteid, String titleid, String clubid, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("voteid", voteid);
        params.put("titleid", titleid);
        params.put("clubid", clubid);
        String sign = SignUtil.getSign(params, "addclubuservote");
        params.put("sign", sign);
        API.getApiService().addclubuservote(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * titleid is optional. When it is empty, only voteid is signed and sent.
     */
    public static void queryvoteuserlist(RxAppCompatActivity activity, String voteid, String titleid, DefaultObserver<VoteDetailUserListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("voteid", voteid);
        if (!TextUtils.isEmpty(titleid)) {
            params.put("titleid", titleid);
        }
        String sign = SignUtil.getSign(params, "queryvoteuserlist");
        params.put("sign", sign);
        API.getApiService().queryvoteuserlist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    public static void getRewardList(RxAppCompatActivity activity, DefaultObserver<GetRewardListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "getRewardList");
        params.put("sign", sign);
        API.getApiService().getRewardList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Each of the four flags is sent only when non-empty, so passing "" for one is the same as not
     * sending it.
     */
    public static void querytasksystem2(RxAppCompatActivity activity, String listFlag, String recommend,
                                        String taskIds, String returnFlag, DefaultObserver<QueryTaskSystem2Response> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(listFlag)) {
            params.put("listFlag", listFlag);
        }
        if (!TextUtils.isEmpty(recommend)) {
            params.put("recommend", recommend);
        }
        if (!TextUtils.isEmpty(taskIds)) {
            params.put("taskIds", taskIds);
        }
        if (!TextUtils.isEmpty(returnFlag)) {
            params.put("returnFlag", returnFlag);
        }
        String sign = SignUtil.getSign(params, "querytasksystem2");
        params.put("sign", sign);
        API.getApiService().querytasksystem2(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public static void queryChipShopList(RxAppCompatActivity activity, DefaultObserver<QueryChipShopListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "queryChipShopList");
        params.put("sign", sign);
        API.getApiService().queryChipShopList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * page is optional here, and the key is "page" rather than the "pageNo" used by the other
     * paged calls.
     */
    public static void getRewardRecordList(RxAppCompatActivity activity, String page,
                                           DefaultObserver<GetRewardRecordListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtil.isEmpty(page)) {
            params.put("page", page);
        }
        String sign = SignUtil.getSign(params, "getRewardRecordList");
        params.put("sign", sign);
        API.getApiService().getRewardRecordList(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * rewardId is omitted when empty, and the request is still sent without it.
     */
    public static void chipToReward(RxAppCompatActivity activity, String rewardId, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtil.isEmpty(rewardId)) {
            params.put("rewardId", rewardId);
        }
        String sign = SignUtil.getSign(params, "chipToReward");
        params.put("sign", sign);
        API.getApiService().chipToReward(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public static void queryrewarditems(RxAppCompatActivity activity, DefaultObserver<QueryRewardItemsResponse> observer) {
        Map<String, String> params = new HashMap<>();
        String sign = SignUtil.getSign(params, "queryrewarditems");
        params.put("sign", sign);
        API.getApiService().queryrewarditems(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Optional keys are added only when non-empty before signing.
     */
    public static void finishreadertask(RxAppCompatActivity activity, String bookid, String chapterid, String shareRecodeId, String sceneNo, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", bookid);
        if (!TextUtils.isEmpty(sceneNo)) {
            params.put("sceneNo", sceneNo);
        }
        if (!TextUtils.isEmpty(bookid)) {
            params.put("bookid", bookid);
        }
        if (!TextUtils.isEmpty(chapterid)) {
            params.put("chapterid", chapterid);
        }
        if (!TextUtils.isEmpty(shareRecodeId)) {
            params.put("shareRecodeId", shareRecodeId);
        }
        String sign = SignUtil.getSign(params, "finishreadertask");
        params.put("sign", sign);
        API.getApiService().finishreadertask(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The server method and service call are "addclubmsg", not this Java name, and the sign uses
     * that server name. Each field is omitted when empty.
     */
    public static void addAitMessge(RxAppCompatActivity activity, String clubid, String clubmsgJson, String touserid,
                                    String content, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(clubid)) {
            params.put("clubid", clubid);
        }
        if (!TextUtils.isEmpty(clubmsgJson)) {
            params.put("clubmsgJson", clubmsgJson);
        }
        if (!TextUtils.isEmpty(touserid)) {
            params.put("touserid", touserid);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        String sign = SignUtil.getSign(params, "addclubmsg");
        params.put("sign", sign);
        API.getApiService().addclubmsg(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * There is no lifecycle binding, so the read report completes even if the activity is
     * finishing. clubid is always put.
     */
    public static void reportclubreadmsg(RxAppCompatActivity activity, String clubid, DefaultObserver<BaseResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("clubid", clubid);
        String sign = SignUtil.getSign(params, "reportclubreadmsg");
        params.put("sign", sign);
        API.getApiService().reportclubreadmsg(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * clubid is optional here. When it is empty, the map holds only the sign.
     */
    public static void queryclubmsglist(RxAppCompatActivity activity, String clubid, DefaultObserver<AitListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(clubid)) {
            params.put("clubid", clubid);
        }
        String sign = SignUtil.getSign(params, "queryclubmsglist");
        params.put("sign", sign);
        API.getApiService().queryclubmsglist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * type is sent only when non-empty.
     */
    public static void randomReward(RxAppCompatActivity activity, String type,
                                    DefaultObserver<RewardResultResponse> observer) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        String sign = SignUtil.getSign(params, "randomReward");
        params.put("sign", sign);
        API.getApiService().randomReward(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * pageNo and dynamicid are both put unconditionally, including null.
     */
    public static void querydynamicpraiseuserlist(RxAppCompatActivity activity, String pageNo, String dynamicid, DefaultObserver<DynamicLikeUserListResponse> observer) {

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("dynamicid", dynamicid);
        String sign = SignUtil.getSign(params, "querydynamicpraiseuserlist");
        params.put("sign", sign);
        API.getApiService().querydynamicpraiseuserlist(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * talkid is always sent, even when null.
     */
    public static void querytalkinfo(RxAppCompatActivity activity, String talkid, DefaultObserver<ConversationDetailResponse> observer) {

        Map<String, String> params = new HashMap<>();
        params.put("talkid", talkid);
        String sign = SignUtil.getSign(params, "querytalkinfo");
        params.put("sign", sign);
        API.getApiService().querytalkinfo(Utils.encodeMapValue(params))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * There is no lifecycle binding, so the observer may run after the activity is gone and must
     * tolerate that. Both ids are always put.
     */
    public static void querybookfootinfo(RxAppCompatActivity activity, String chapterid, String bookid, DefaultObserver<BookFootInfo> observer) {

        Map<String, String> params = new HashMap<>();
        params.put("chapterid", chapterid);
        params.put("bookid", bookid);
        String sign = SignUtil.getSign(params, "querybookfootinfo");
        params.put("sign", sign);
        API.getApiService().querybookfootinfo(Utils.encodeMapValue(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reports a luck-bag share record by its id.
     */
    public static void reportLuckBagRmb(RxAppCompatActivity activity, String shareRecordId, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("shareRecordId", shareRecordId);
        // The sign is computed over the map as it stands at this point, so it must stay the last
        // entry added. A parameter put after this line would be sent but left out of the sign. The
        // second argument names the server method and has to match the service call below.
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "reportLuckBagRmb"));
        // Values are encoded only after signing, so the sign covers the raw values rather than the
        // encoded ones. bindToLifecycle ties the request to the activity, and the subscriber gets
        // no further callbacks once the binding ends. The network call runs on the io scheduler,
        // and results are delivered on the Android main thread, so the subscriber may touch views.
        API.getApiService().reportLuckBagRmb(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the detail for one challenge.
     */
    public static void querytiaozhandetail(RxAppCompatActivity activity, String tiaoZhanid, DefaultObserver<ChallengeDetailResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querytiaozhandetail"));
        API.getApiService().querytiaozhandetail(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Joins the given challenge.
     */
    public static void jointiaozhan(RxAppCompatActivity activity, String tiaoZhanid, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "jointiaozhan"));
        API.getApiService().jointiaozhan(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Leaves the given challenge.
     */
    public static void exittiaozhan(RxAppCompatActivity activity, String tiaoZhanid, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "exittiaozhan"));
        API.getApiService().exittiaozhan(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Sponsors a challenge with an amount and money type.
     */
    public static void zanzhutiaozhan(RxAppCompatActivity activity, String tiaoZhanid, String money, String moneyType,
                                      DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanid);
        paramMaps.put("money", money);
        paramMaps.put("moneyType", moneyType);
        // The money and moneyType values are passed through as given and signed together with
        // tiaoZhanid.
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "zanzhutiaozhan"));
        API.getApiService().zanzhutiaozhan(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the detail of one draw within a club.
     */
    public static void queryclubdrawsdetail(RxAppCompatActivity activity, String clubid, String luckDrawerid,
                                            DefaultObserver<QueryclubdrawsdetailResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("clubid", clubid);
        paramMaps.put("luckDrawerid", luckDrawerid);
        // Both club and draw ids are always put, even when empty.
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryclubdrawsdetail"));
        API.getApiService().queryclubdrawsdetail(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of the current user's codes for a draw.
     */
    public static void queryMyLotteryCode(RxAppCompatActivity activity, String luckDrawId, String pageNo,
                                          DefaultObserver<QueryMyLotteryCodeResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("luckDrawId", luckDrawId);
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryMyLotteryCode"));
        API.getApiService().queryMyLotteryCode(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the user's draw records for a club.
     */
    public static void queryuserdrawsrecord(RxAppCompatActivity activity, String clubid,
                                            DefaultObserver<QueryUserDrawsRecordResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("clubid", clubid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryuserdrawsrecord"));
        API.getApiService().queryuserdrawsrecord(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of clubs linked to a book.
     */
    public static void querytinbookidclublist(RxAppCompatActivity activity, String pageNo,
                                              String bookid, DefaultObserver<BookClubResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("bookid", bookid);
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querytinbookidclublist"));
        API.getApiService().querytinbookidclublist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of draws in a club.
     */
    public static void queryClubDraws(RxAppCompatActivity activity, String pageNo, String clubid,
                                      DefaultObserver<ClubLotteryListResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("clubid", clubid);
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryClubDraws"));
        API.getApiService().queryClubDraws(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of the user's own draws.
     */
    public static void queryMyDraws(RxAppCompatActivity activity, String pageNo,
                                    DefaultObserver<ClubMyLotteryListResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryMyDraws"));
        API.getApiService().queryMyDraws(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Creates a club draw. giftJson is sent as drawsOptionJson.
     */
    public static void createclubdraws(RxAppCompatActivity activity, String clubid, String typeHelp,
                                       String lotteryTime, String openDrawsType, String title,
                                       String giftJson, DefaultObserver<ClubLotterResultResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("clubid", clubid);
        // The typeHelp argument travels under the key "isHelp".
        paramMaps.put("isHelp", typeHelp);
        paramMaps.put("lotteryTime", lotteryTime);
        paramMaps.put("openDrawsType", openDrawsType);
        // drawerDesc is optional. When the title is null or empty the key is left out completely,
        // so it is neither sent nor included in the sign, rather than being sent as an empty
        // value.
        if (!TextUtils.isEmpty(title)) {
            paramMaps.put("drawerDesc", title);
        }
        paramMaps.put("drawsOptionJson", giftJson);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "createclubdraws"));
        API.getApiService().createclubdraws(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of the users tied to a draw.
     */
    public static void queryluckdrawsuserlist(RxAppCompatActivity activity,String clubid,
                                              String luckDrawerid, String pageNo,DefaultObserver<QueryLuckDrawsUserListResonse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("clubid", clubid);
        paramMaps.put("luckDrawerid", luckDrawerid);
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryluckdrawsuserlist"));
        API.getApiService().queryluckdrawsuserlist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Performs a draw, optionally on behalf of a helping user.
     */
    public static void luckDraw(RxAppCompatActivity activity, String luckDrawId, String type, String helpUserid,
                                DefaultObserver<LuckDrawResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("luckDrawId", luckDrawId);
        paramMaps.put("type", type);
        // helpUserid is added only when it is non-empty. Without a helper the request carries just
        // luckDrawId and type.
        if (!TextUtils.isEmpty(helpUserid)) {
            paramMaps.put("helpUserid", helpUserid);
        }
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "luckDraw"));
        API.getApiService().luckDraw(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public static void createChallenge(RxAppCompatActivity activity, String clubid, String money, String moneyType, String target,
                                       String days, String startTime, String shenHe, DefaultObserver<ChallengeCreateResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("clubid", clubid);
        paramMaps.put("money", money);
        paramMaps.put("moneyType", moneyType);
        paramMaps.put("targetid", target);
        paramMaps.put("days", days);
        paramMaps.put("startTime", startTime);
        // The shenHe argument is sent under the key "needCheck", and target is sent as "targetid".
        // The server sees only these keys.
        paramMaps.put("needCheck", shenHe);
        // The signing name "createtiaozhan" and the service method differ from this Java method's
        // name. Keep them matching the server method, not the Java name.
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "createtiaozhan"));
        API.getApiService().createtiaozhan(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of users who joined a draw.
     */
    public static void queryjoindrawsuserlist(RxAppCompatActivity activity, String clubid, String luckDrawerid,
                                              String pageNo, DefaultObserver<QueryJoinDrawsUserListResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        // The order of the puts does not matter to a HashMap. Whatever ordering the sign depends
        // on is decided inside SignUtil.getSign.
        paramMaps.put("luckDrawerid", luckDrawerid);
        paramMaps.put("clubid", clubid);
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryjoindrawsuserlist"));
        API.getApiService().queryjoindrawsuserlist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the sponsor ranking for a challenge.
     */
    public static void queryzanzhupaihang(RxAppCompatActivity activity, String tiaoZhanid,
                                          DefaultObserver<ZanzhuListResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryzanzhupaihang"));
        API.getApiService().queryzanzhupaihang(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the challenge ranking.
     */
    public static void querytiaozhanpaihang(RxAppCompatActivity activity, String tiaoZhanid,
                                            DefaultObserver<ChallengeRankListResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querytiaozhanpaihang"));
        API.getApiService().querytiaozhanpaihang(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of the original-book ranking.
     */
    public static void queryoriginalbookranklist(RxAppCompatActivity activity, String pageNo, DefaultObserver<OriginBookResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryoriginalbookranklist"));
        API.getApiService().queryoriginalbookranklist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of original books, filtered by the non-empty arguments.
     */
    public static void queryoriginalbooklist(RxAppCompatActivity activity, String pageNo, String tag, String bookTag, String free,
                                             String sign, String taizhan, String only, String long_type,
                                             DefaultObserver<OriginBookResponse> subscriber) {
        // pageNo is always sent. Each filter below is added only when non-empty, so an unset
        // filter is missing from both the request and the sign instead of being sent as an empty
        // string. The argument names differ from the keys: tag becomes typeid, free becomes
        // feeFlag, sign becomes createStatus, taizhan becomes orderFlag, only becomes isOriginal,
        // and long_type becomes wordsType.
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(tag))
            paramMaps.put("typeid", tag);
        if (!TextUtils.isEmpty(bookTag))
            paramMaps.put("bookTag", bookTag);
        if (!TextUtils.isEmpty(free))
            paramMaps.put("feeFlag", free);
        // Here "sign" is only the name of a filter argument, not the signature. It is stored under
        // createStatus, so it never collides with the real "sign" key added below.
        if (!TextUtils.isEmpty(sign))
            paramMaps.put("createStatus", sign);
        if (!TextUtils.isEmpty(taizhan))
            paramMaps.put("orderFlag", taizhan);
        if (!TextUtils.isEmpty(only))
            paramMaps.put("isOriginal", only);
        if (!TextUtils.isEmpty(long_type))
            paramMaps.put("wordsType", long_type);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "queryoriginalbooklist"));
        API.getApiService().queryoriginalbooklist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads one page of challenges, filtered by the non-empty arguments.
     */
    public static void queryChallengelist(RxAppCompatActivity activity, String clubId, String needClub,
                                          String tiaoZhanId, String noBaoMing, String pageNo,
                                          DefaultObserver<ChallengeListResponse> subscriber) {
        // Optional keys are added only when they have a value, while pageNo is always added. This
        // method signs and calls "querytiaozhanlist", not a name derived from queryChallengelist.
        Map<String, String> paramMaps = new HashMap<>();
        if (!TextUtil.isEmpty(clubId))
            paramMaps.put("clubid", clubId);
        // noBaoMing is added under the same condition as clubid, which tests clubId. So noBaoMing
        // is sent only together with a club id, whatever its own value.
        if (!TextUtil.isEmpty(clubId))
            paramMaps.put("noBaoMing", noBaoMing);
        if (!TextUtil.isEmpty(needClub))
            paramMaps.put("needClubName", needClub);
        if (!TextUtil.isEmpty(tiaoZhanId))
            paramMaps.put("tiaoZhanid", tiaoZhanId);
        paramMaps.put("pageNo", pageNo);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querytiaozhanlist"));
        API.getApiService().querytiaozhanlist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the current user's challenge status.
     */
    public static void queryChallengeStatus(RxAppCompatActivity activity, DefaultObserver<ChallengeStatusResponse> subscriber) {
        // The map holds no parameters, so the sign is computed over an empty set of values.
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querymytiaozhanstatus"));
        API.getApiService().querymytiaozhanstatus(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the tag list, optionally for one type.
     */
    public static void queryBookTypeTagList(RxAppCompatActivity activity, String typeid,
                                            DefaultObserver<BookClassifyTagListResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        // When typeid is empty the request is signed and sent with no parameters at all.
        if (!TextUtils.isEmpty(typeid))
            paramMaps.put("typeid", typeid);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querytypetaglist"));
        API.getApiService().querytypetaglist(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the share score for a challenge.
     */
    public static void getChallengeShareScoreInfo(RxAppCompatActivity activity, String bookId, DefaultObserver<ChallengeShareScoreResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        // The value passed as bookId is sent under the key "tiaoZhanid". It is dropped when empty.
        if (!TextUtils.isEmpty(bookId))
            paramMaps.put("tiaoZhanid", bookId);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querytiaozhanscore"));
        API.getApiService().querytiaozhanscore(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Starts a payment for a challenge.
     */
    public static void payfortiaozhan(RxAppCompatActivity activity, String tiaoZhanId, String money, String type, DefaultObserver<PayResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("tiaoZhanid", tiaoZhanId);
        paramMaps.put("money", money);
        paramMaps.put("type", type);
        // The payment call signs tiaoZhanid, money and type. Any change to these keys must agree
        // with the server method "payfortiaozhan".
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "payfortiaozhan"));
        API.getApiService().payfortiaozhan(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Loads the count of unseen dynamics for a book.
     */
    public static void queryDynamicNum(RxAppCompatActivity activity, String bookId, DefaultObserver<DynamicNumResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        // The book id is always sent under "bookid", even when empty, and signed as
        // "querynolookdynamicnum".
        paramMaps.put("bookid", bookId);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querynolookdynamicnum"));
        API.getApiService().querynolookdynamicnum(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * This call takes no observer, so nothing in the app receives its result. It is a
     * fire-and-forget report, still bound to the activity lifecycle.
     */
    public static void reportLookDynamic(RxAppCompatActivity activity, String bookId) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("bookid", bookId);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "reportuserlookdynamic"));
        API.getApiService().reportuserlookdynamic(Utils.encodeMapValue(paramMaps))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * Loads a replacement book list.
     */
    public static void querychangebooklist(RxAppCompatActivity activity, String item_category, String category,
                                           String bookids, DefaultObserver<BookLibraryChangeBookResponse> subscriber) {
        Map<String, String> paramMaps = new HashMap<>();
        // librarytagid and bookids are optional, but categoryid is always put, even when category
        // is null or empty.
        if (!TextUtils.isEmpty(item_category))
            paramMaps.put("librarytagid", item_category);
        paramMaps.put("categoryid", category);
        if (!TextUtils.isEmpty(bookids))
            paramMaps.put("bookids", bookids);
        paramMaps.put("sign", SignUtil.getSign(paramMaps, "querychangebooklist"));
        // Unlike the other calls, this one sends the encoded parameters as a single text/plain
        // request body built by Utils.getPostParam, not as a map. The sign is still computed from
        // the map before it is flattened, so the body has to be built from the same map that was
        // signed.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), Utils.getPostParam(Utils.encodeMapValue(paramMaps)));
        API.getApiService().querychangebooklist(requestBody)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


	/**
	 * 发布的动态中 我赞过的动态
	 *
	 * @param pageNo 第几页
	 */
	public static void queryminelikedynamiclist(RxAppCompatActivity context, String pageNo, String otheruserid, DefaultObserver<DynamicListResponse> subscriber) {
		// Every value goes through Utils.encodeMapValue after signing, so the sign is computed on
		// the raw values, not the encoded ones.
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo);
		// otheruserid is left out of the map when null or "", so it neither reaches the server nor
		// enters the sign. Sending an empty value instead would change the signed content.
		if (!TextUtils.isEmpty(otheruserid)) {
			params.put("otheruserid",otheruserid);
		}
		// The sign has to be added last. SignUtil.getSign sees only the entries already in the
		// map, so a parameter put after this line would be sent but not covered by the sign. The
		// name passed matches the service method called below.
		params.put("sign", SignUtil.getSign(params, "queryminelikedynamiclist"));
		API.getApiService().queryminelikedynamiclist(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 积分兑换奖品
	 *
	 * @param clubid 俱乐部id
	 * @param rewardId 奖品id
	 * @param address 地址，可为空
	 */
	public static void integralToReward(RxAppCompatActivity context, String clubid, String rewardId,String address, DefaultObserver<ExchangeResultResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The key here is "clubId" with a capital I, while other calls in this class use "clubid".
		// Keys are case-sensitive in the map and in the sign, so keep each call's spelling as it
		// is.
		params.put("clubId", clubid);
		params.put("rewardId", rewardId);
		// address is optional: it is omitted from the map, and so from the sign, when
		// TextUtil.isEmpty reports it empty.
		if (!TextUtil.isEmpty(address)) {
			params.put("address",address);
		}
		params.put("sign", SignUtil.getSign(params, "integralToReward"));
		API.getApiService().integralToReward(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 积分兑换现金接口
	 *
	 * @param clubid 俱乐部id
	 * @param integral 积分
	 */
	public static void integralToCash(RxAppCompatActivity context, String clubid, String integral, DefaultObserver<BaseResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubId", clubid);
		params.put("integral", integral);
		params.put("sign", SignUtil.getSign(params, "integralToCash"));
		API.getApiService().integralToCash(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 查询积分商城中的物品
	 *
	 * @param clubid 俱乐部id
	 */
	public static void queryIntegralStore(RxAppCompatActivity context, String clubid, DefaultObserver<IntegralShopResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubId", clubid);
		params.put("sign", SignUtil.getSign(params, "queryIntegralStore"));
		API.getApiService().queryIntegralStore(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 查询兑换记录
	 *
	 * @param clubid 俱乐部id
	 * @param pageNo 第几页
	 */
	public static void integralExchangeList(RxAppCompatActivity context, String clubid, String pageNo, DefaultObserver<ExchangeRecordResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubId", clubid);
		params.put("pageNo", pageNo);
		params.put("sign", SignUtil.getSign(params, "integralExchangeList"));
		API.getApiService().integralExchangeList(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 关闭挑战通知
	 */
	public static void closeNotifyTiaoZhan(DefaultObserver<BaseResponse> subscriber) {
		// No parameters besides the sign, so the sign is computed over an empty map.
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "closenotifytiaozhan"));
		// There is no bindToLifecycle here, because this method takes no activity. The request and
		// its callback are not cancelled when any screen closes, so the observer must not assume a
		// live UI.
		API.getApiService().closenotifytiaozhan(Utils.encodeMapValue(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 领取连续签到奖励
	 */
	public static void receiveReward(RxAppCompatActivity context, DefaultObserver<RewardResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The sign name "recserialsignin" differs from this Java method's name. It has to match
		// the service method recserialsignin, not receiveReward.
		params.put("sign", SignUtil.getSign(params, "recserialsignin"));
		API.getApiService().recserialsignin(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 查询签到的状态
	 *
	 * @param context       上下文
	 * @param subscriber    回调
	 */
	public static void querySignInStatus(RxAppCompatActivity context, DefaultObserver<SignInStatusResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "querysigninstatus"));
		API.getApiService().querysigninstatus(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 补签
	 *
	 * @param param 分享记录id
	 */
	public static void supplementarySignIn(RxAppCompatActivity context, String param, DefaultObserver<SignInStatusResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("shareRecodeId", param);
		// The sign name and endpoint are "dayresignin2". The parameter is sent under the key
		// "shareRecodeId", spelled as shown.
		params.put("sign", SignUtil.getSign(params, "dayresignin2"));
		API.getApiService().dayresignin2(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 签到
	 *
	 * @param context       上下文
	 * @param subscriber    Response
	 */
	public static void signIn(RxAppCompatActivity context, DefaultObserver<SignInStatusResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// Signs with "daysignin2", the same name as the service method called below.
		params.put("sign", SignUtil.getSign(params, "daysignin2"));
		API.getApiService().daysignin2(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 上报送书
	 *
	 * @param bookids 书籍id
	 */
	public static void reportsendbook(String bookids, DefaultObserver<BaseResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The single argument bookids is sent under the key "bookid".
		params.put("bookid", bookids);
		params.put("sign", SignUtil.getSign(params, "reportsendbook"));
		// There is no lifecycle binding, so this report still completes after the caller's screen
		// is gone.
		API.getApiService().reportsendbook(Utils.encodeMapValue(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 积分贡献榜
	 *
	 * @param context    上下文
	 * @param subscriber 回调
	 */
	public static void queryintegralstatslist(RxAppCompatActivity context,
											  String clubId, String queryDate, String isMine, DefaultObserver<IntegralCountResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// This call uses "clubid" in lower case.
		params.put("clubid", clubId);
		params.put("queryDate", queryDate);
		// isMine is only sent when non-empty. An absent key and an empty value are signed
		// differently.
		if(!TextUtil.isEmpty(isMine)){
			params.put("isMine", isMine);
		}
		params.put("sign", SignUtil.getSign(params, "queryintegralstatslist"));
		API.getApiService().queryintegralstatslist(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 热搜词
	 *
	 * @param pageNo 页码
	 */
	public static void queryHotClickList(RxAppCompatActivity context, String pageNo, DefaultObserver<SearchHotBookResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo);
		params.put("sign", SignUtil.getSign(params, "queryHotClickList"));
		API.getApiService().queryHotClickList(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 搜索
	 * @param keyword       关键字
	 * @param bookIds       已经选过的bookid
	 * @param bookSubscriber 回调
	 */
	public static void querykeywordcontent(RxAppCompatActivity context, String keyword, String bookIds, DefaultObserver<QueryLikeBooksResponse> bookSubscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("keyWord", keyword);
		// TextUtils.isEmpty from Android is true for both null and "", so bookids is skipped in
		// either case.
		if (!TextUtils.isEmpty(bookIds)) {
			params.put("bookids", bookIds);
		}
		params.put("sign", SignUtil.getSign(params, "querykeywordcontent"));
		// This call posts a text/plain body built from the encoded map rather than passing the map
		// directly. The sign is already in the map, so it travels inside the body.
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"),
				Utils.getPostParam(Utils.encodeMapValue(params)));
		API.getApiService().querykeywordcontent(requestBody).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
			.subscribe(bookSubscriber);
	}
	/**
	 * 查询动态推送
	 */
	public static void querydynamicpush(RxAppCompatActivity context, String yqFlag, DefaultObserver<DynamicPushResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		// yqFlag is always put, even when null or empty. Its handling then depends on SignUtil and
		// encodeMapValue.
		params.put("yqFlag", yqFlag);
		params.put("sign", SignUtil.getSign(params, "querydynamicpush"));
		API.getApiService().querydynamicpush(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}
	/**
	 * 查询用户看漫画进度
	 *
	 */
	public static void queryUserDrawJinDu(RxAppCompatActivity context, DefaultObserver<AddReadProgressResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "queryUserDrawJinDu"));
		API.getApiService().queryUserDrawJinDu(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}
	/**
	 * 查询礼包
	 */
	public static void queryClubHeadGift(RxAppCompatActivity context, String clubId, DefaultObserver<QueryClubHeadGiftResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubid", clubId);
		params.put("sign", SignUtil.getSign(params, "queryClubHeadGift"));
		API.getApiService().queryClubHeadGift(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}
	/**
	 * 领取礼包
	 */
	public static void receiveClubHeadGift(RxAppCompatActivity context, String clubId, String level, DefaultObserver<QueryClubHeadGiftResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubid", clubId);
		params.put("level", level);
		params.put("sign", SignUtil.getSign(params, "receiveClubHeadGift"));
		API.getApiService().receiveClubHeadGift(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}
	/**
	 * 领取视频任务金币
	 *
	 */
	public static void recvideotaskcoins(RxAppCompatActivity context, String taskId, DefaultObserver<LuckHongBaoResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("taskid", taskId);
		params.put("sign", SignUtil.getSign(params, "recvideotaskcoins"));
		// There is no lifecycle binding: the coin claim is not disposed with the activity, so the
		// observer may run after the activity is destroyed.
		API.getApiService().recvideotaskcoins(Utils.encodeMapValue(params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}
	/**
	 * 阅读评论页点赞
	 *
	 * @param bookid    书籍id
	 * @param chapterid 章节id
	 * @param type      类型
	 * @param subcriber 回调函数
	 */
	public static void addbookchapterpraisestar(RxAppCompatActivity activity, String bookid, String chapterid, String type,
												String complet, DefaultObserver<PraiseAndStartRespsonse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("bookid", bookid);
		params.put("chapterid", chapterid);
		params.put("type", type);
		// complet is included only when non-empty. Callers that do not need it can pass null or
		// "".
		if(!TextUtil.isEmpty(complet)){
			params.put("complet", complet);
		}
		params.put("sign", SignUtil.getSign(params, "addbookchapterpraisestar"));
		API.getApiService().addbookchapterpraisestar(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}
	/**
	 * Reports the club id to the extendrelationreport endpoint, bound to the activity lifecycle.
	 */
	public static void extendrelationreport(RxAppCompatActivity activity, String clubid,
												DefaultObserver<BaseResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubid", clubid);
		params.put("sign", SignUtil.getSign(params, "extendrelationreport"));
		API.getApiService().extendrelationreport(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	/**
	 * 领取广告奖励
	 *
	 */
	public static void recAdViewReward(RxAppCompatActivity context, DefaultObserver<BaseResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "recAdViewReward"));
		API.getApiService().recAdViewReward(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}
	/**
	 *签到双倍领取
	 *
	 */
	public static void signRewardDouble(RxAppCompatActivity activity, String signDate, DefaultObserver<SignRewardDoubleReponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		// signDate is passed through as given. Its format is whatever the caller supplies.
		params.put("signDate", signDate);
		params.put("sign", SignUtil.getSign(params, "signRewardDouble"));
		API.getApiService().signRewardDouble(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	//查询读书排行榜分类
	public static void querybookranklistclassfy(RxAppCompatActivity activity, DefaultObserver<BookRankClassifyResponse> subcriber) {
		// Only the sign is sent, computed over an empty map.
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "querybookranklistclassfy"));
		API.getApiService().querybookranklistclassfy(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}
	/**
	 * 通过书籍获得粉丝推荐
	 */
	public static void queryBookRecomendClubList(RxAppCompatActivity activity, String bookid, DefaultObserver<? super BookRecomendClubListResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("bookid", bookid);
		params.put("sign", SignUtil.getSign(params, "querybookrecomendclublist"));
		API.getApiService().querybookrecomendclublist(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	/**
	 * 购买记录
	 * @param type          类型
	 * @param pageNo     页码
	 */
	public static void querycostrecords(RxAppCompatActivity activity, String type, String pageNo, DefaultObserver<BuyRecordResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The type argument is sent under the key "costType".
		params.put("costType", type);
		params.put("pageNo", pageNo);
		params.put("sign", SignUtil.getSign(params, "querycostrecords"));
		API.getApiService().querycostrecords(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 获取VIP产品列表
	 */
	public static void queryVipList(RxAppCompatActivity activity, DefaultObserver<QueryVipListResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "queryVipList"));
		API.getApiService().queryVipList(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * VIP支付获取订单
	 * @param vipid      VIP产品id
	 * @param money      金额
	 * @param chargeType 支付类型
	 */
	public static void payforvip(RxAppCompatActivity activity, String vipid,String money,String chargeType, DefaultObserver<PayResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// vipid, money and chargeType are all inside the sign, so changing any one of them after
		// signing would make the request no longer match its sign.
		params.put("vipid", vipid);
		params.put("money", money);
		params.put("chargeType", chargeType);
		params.put("sign", SignUtil.getSign(params, "payforvip"));
		API.getApiService().payforvip(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 查询VIP用户漫游图片
	 */
	public static void queryvipuserroamimg(RxAppCompatActivity activity, DefaultObserver<PictureFavoritesResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "queryvipuserroamimg"));
		API.getApiService().queryvipuserroamimg(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 上报VIP用户漫游图片
	 */
	public static void reportvipuserroamimg(RxAppCompatActivity activity, String roamImgs, DefaultObserver<BaseResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// roamImgs is sent in a text/plain body, like querykeywordcontent, rather than as map
		// parameters.
		params.put("roamImgs", roamImgs);
		params.put("sign", SignUtil.getSign(params, "reportvipuserroamimg"));
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"),
				Utils.getPostParam(Utils.encodeMapValue(params)));
		API.getApiService().reportvipuserroamimg(requestBody).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * VIP分集加载
	 */
	public static void queryvipbookcategory(RxAppCompatActivity activity, String pageNo, String bookeds,DefaultObserver<VIPBookListResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo);
		// The bookeds argument is sent under the key "bookids" and only when non-empty. Empty or
		// null means the key is absent from both the body and the sign.
		if(!TextUtils.isEmpty(bookeds)){
			params.put("bookids", bookeds);
		}
		params.put("sign", SignUtil.getSign(params, "queryvipbookcategory"));
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"),
				Utils.getPostParam(Utils.encodeMapValue(params)));
		API.getApiService().queryvipbookcategory(requestBody).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 *领取签到奖励
	 *
	 */
	public static void signReward(RxAppCompatActivity activity, String signDate, DefaultObserver<SignRewardResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		// This is the same parameter shape as signRewardDouble, but signed and sent as
		// "signReward".
		params.put("signDate", signDate);
		params.put("sign", SignUtil.getSign(params, "signReward"));
		API.getApiService().signReward(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}
}
