package com.dravitro.baselibrary.net;
import android.text.TextUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryChangeBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotterResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubMyLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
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
import singapore.alpha.wzb.tlibrary.net.net.API;

// Static helpers that build signed request maps for club, challenge, lottery and book-list calls
// and send them through the API service.
public class ApiUtils {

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
                .subscribe();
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


}
