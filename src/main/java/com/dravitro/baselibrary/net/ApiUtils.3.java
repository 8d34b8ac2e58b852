package com.dravitro.baselibrary.net;
import android.text.TextUtils;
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
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchKeyWordsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Wraps the app's network calls for conversations, dynamics, comments, praise, search
 * and user info. Each method signs its parameters, builds the request and subscribes it
 * on background threads.
 */
public class ApiUtils {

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
                .url("http://fileupload.example:1108/fileupload")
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

}
