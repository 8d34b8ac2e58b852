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
import singapore.alpha.wzb.tlibrary.net.net.RetrofitManager;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpDispatcher;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpParams;
import singapore.alpha.wzb.tlibrary.net.net.http.HttpUtil;
import singapore.alpha.wzb.tlibrary.net.net.http.SimpleGson;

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
                String response=HttpDispatcher.newCallGetRequest("http://gate1.reader.example:1100/querycatalog2",HttpParams.generateParams(map));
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

                }catch (Exception e){
                    // Any failure in the request, the decompression or the parse ends here. The
                    // handler gets neither onSuccess nor an error callback, so callers cannot rely
                    // on being notified.
                    e.printStackTrace();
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

}
