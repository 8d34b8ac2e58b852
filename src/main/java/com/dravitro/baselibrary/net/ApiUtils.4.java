package com.dravitro.baselibrary.net;
import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OtherUserInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskFilterResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Static helpers for the signed API calls. Each one builds a parameter map, signs it, URL-encodes
 * the values, and delivers the result on the main thread. The subscription is tied to the
 * activity's lifecycle.
 */
public class ApiUtils {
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
}
