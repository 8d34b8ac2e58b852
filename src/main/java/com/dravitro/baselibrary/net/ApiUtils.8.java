package com.dravitro.baselibrary.net;
import android.text.TextUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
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
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Each request method builds a signed parameter map and sends it through the API
 * service, subscribing on the io scheduler and observing on the main thread.
 */
public class ApiUtils {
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


}
