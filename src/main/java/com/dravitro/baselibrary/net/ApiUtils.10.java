package com.dravitro.baselibrary.net;
import android.content.Context;
import android.text.TextUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CanFastResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardRecordListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryRewardItemsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Static helpers that each build a parameter map, sign it, send it through the API service, and
 * deliver the result to the observer on the main thread.
 */
public class ApiUtils {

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
}
