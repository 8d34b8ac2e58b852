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
import okhttp3.MediaType;
import okhttp3.RequestBody;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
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
import singapore.alpha.wzb.tlibrary.net.net.API;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Each call builds a map of request parameters, signs it, adds the result under "sign", encodes
 * the values and runs the request on the io scheduler. The observer is called back on the Android
 * main thread so it can update views.
 */
public class ApiUtils {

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
}
