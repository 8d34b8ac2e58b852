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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Static helper methods that build signed request parameter maps for club,
 * reading statistics, signing-in, seasons, book library and withdrawal requests, then
 * send them through the API service with lifecycle binding and scheduler handling.
 */
public class ApiUtils {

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

}
