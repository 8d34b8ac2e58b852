package com.dravitro.baselibrary.net;

import android.text.TextUtils;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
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
import singapore.alpha.wzb.tlibrary.net.net.API;

// Static helper methods that build signed request parameter maps
// and send them through the API service with RxJava scheduling.
public class ApiUtils {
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
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "bookSubscribeList"));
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
}
