package com.dravitro.baselibrary.net;
import android.text.TextUtils;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadPartyActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryActivityResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QuerylibraryactivityResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.AddReadProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryStartupAdvResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DeskTopicResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Static helpers, one per server endpoint. Each builds a parameter map, signs it with SignUtil
 * under an endpoint name, encodes the values and subscribes the observer. The network call runs on
 * the io scheduler and results arrive on the Android main thread. The sign entry is always put
 * last, so it covers every other entry. A parameter added after the sign line would go out
 * unsigned.
 */
public class ApiUtils {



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



}
