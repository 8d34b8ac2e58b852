package com.dravitro.baselibrary.net;
import android.text.TextUtils;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ProblemResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryPayMianerResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReaderDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.CreateClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * 重构接口util类
 */

public class ApiUtils {

  /**
   * 查询阅读好友用户收藏列表
   * @param activity
   * @param nextPage
   * @param observer
   */
  public static void queryCollectListOfReadFriend(RxAppCompatActivity activity, String nextPage, DefaultObserver<FindReadFriendResponse> observer) {
    // Every method here follows the same order: fill the map, sign it, encode the values, then
    // send. The sign is computed over the raw values, so any parameter added after the
    // SignUtil.getSign call would be sent without being covered by the signature.
    Map<String, String> params = new HashMap<>();
    // The type is fixed to 3, so this call always asks for the users of the shelf list, never the
    // recent or collected lists.
    params.put("type", "3");//1.最近阅读 2.收藏3.书架用户
    params.put("pageNo", nextPage);
    // The second argument names the endpoint being signed, and it has to match what the server
    // expects for this request.
    params.put("sign", SignUtil.getSign(params, "queryCollectList"));
    // encodeMapValue returns a map that replaces the local reference. The sign was taken before
    // this step, so it covers the values before they were encoded.
    params = Utils.encodeMapValue(params);
    Observable<FindReadFriendResponse> ob = API.getApiService().queryReadFriendCollectList(params);
    // bindToLifecycle ties the request to the activity, so the observer stops getting callbacks
    // once the activity's lifecycle ends. The request runs on the io scheduler and the result
    // comes back on the main thread, so the observer may touch views.
    ob.compose(activity.<FindReadFriendResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * 阅读好友详情
   * @param activity
   * @param obserber
   */
  public static void readersdetail(RxAppCompatActivity activity,String readersid,DefaultObserver<ReaderDetailResponse> obserber){
    Map<String,String> params=new HashMap<>();
    params.put("readersid",readersid);
    params.put("sign",SignUtil.getSign(params,"readersdetail"));
    params = Utils.encodeMapValue(params);
    Observable<ReaderDetailResponse> ob=API.getApiService().readersdetail(params);
    ob.compose(activity.<ReaderDetailResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(obserber);
  }

  /**
   * 我的阅读好友列表
   * @param activity
   * @param pageNo
   * @param observer
   */
  public static void querymyreaderslist(RxAppCompatActivity activity,String pageNo,DefaultObserver<FindReadFriendResponse> observer){
    Map<String,String> params=new HashMap<>();
    params.put("pageNo",pageNo);
    params.put("sign",SignUtil.getSign(params,"querymyreaderslist"));
    params = Utils.encodeMapValue(params);
    Observable<FindReadFriendResponse> ob= API.getApiService().querymyreaderslist(params);
    ob.compose(activity.<FindReadFriendResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 解散阅读好友
   * @param activity
   * @param readersid
   * @param observer
   */
  public static void dissolvemyreaders(RxAppCompatActivity activity,String readersid,DefaultObserver<BaseResponse> observer){
    Map<String,String> params=new HashMap<>();
    params.put("readersid",readersid);
    params.put("sign",SignUtil.getSign(params,"dissolvemyreaders"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().dissolvemyreaders(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 用户的通知列表接口
   * @param activity
   * @param pageNo
   * @param observer
   */
  public static void queryusernotice(RxAppCompatActivity activity, String pageNo, DefaultObserver<NotificationResponse> observer){
    Map<String, String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "queryusernotice"));
    params = Utils.encodeMapValue(params);
    Observable<NotificationResponse> ob = API.getApiService().queryusernotice(params);
    ob.compose(activity.<NotificationResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 用户查看通知接口
   * @param activity
   * @param observer
   */
  public static void modifyMineNotice(RxAppCompatActivity activity, DefaultObserver<BaseResponse> observer){
    // No business parameters are sent here, so the sign covers an empty map. The encoded map is
    // passed straight into the call instead of being stored back in params.
    Map<String, String> params = new HashMap<>();
    params.put("sign", SignUtil.getSign(params, "modifyMineNotice"));
    Observable<BaseResponse> ob = API.getApiService().modifyMineNotice(Utils.encodeMapValue(params));
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 意见反馈接口
   * @param activity
   * @param phoneNo
   * @param type 反馈类型 type: 1-我的意见反馈列表 2 -APP运行bug 3 -页面UI交互 4 -使用疑问 5 -建议功能 6 -其他
   * @param backContent
   * @param queryrewardrecords
   */
  public static void feedbackreport(RxAppCompatActivity activity, String objectId,String phoneNo, String type, String backContent, DefaultObserver<BaseResponse> queryrewardrecords){
    // objectId and backContent are always put into the map, even when they are null or empty.
    Map<String, String> params = new HashMap<>();
    params.put("objectid",objectId);
    params.put("backContent", backContent);
    // phoneNo is left out when it is empty, so an empty phone number never becomes part of the
    // signed map.
    if (!TextUtils.isEmpty(phoneNo))
      params.put("phoneNo", phoneNo);
    params.put("type", type);
    params.put("sign", SignUtil.getSign(params, "feedbackreport"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob = API.getApiService().feedbackreport(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }

  /**
   * 举报
   * @param activity
   * @param objectId
   * @param reportid
   * @param childType
   * @param type
   * @param reason
   * @param queryrewardrecords
   */
  public static void report(RxAppCompatActivity activity, String objectId,String reportid,String childType, String type, String reason, DefaultObserver<BaseResponse> queryrewardrecords){
    // This report is signed with the same "feedbackreport" name and sent to the same
    // feedbackreport endpoint as feedback, so the two requests differ only in their parameters.
    Map<String, String> params = new HashMap<>();
    params.put("objectid",objectId);
    // reportid and reason are only sent when they are non-empty, so leaving them blank drops them
    // from both the request and the sign.
    if (!TextUtils.isEmpty(reportid))
    params.put("reportid",reportid );
    params.put("childType",childType );
    params.put("type", type);
    if (!TextUtils.isEmpty(reason))
      params.put("reason",reason );
    params.put("sign", SignUtil.getSign(params, "feedbackreport"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob = API.getApiService().feedbackreport(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }
  /**
   * 获取反馈问题类型
   * @param activity
   */
  public static void queryProblemType(RxAppCompatActivity activity, String userId, String sessionId, DefaultObserver<ProblemResponse> observer){
    // Here userid and sessionid come from the caller, not from SPConfig as in findreaders.
    Map<String, String> params = new HashMap<>();
    params.put("userid", userId);
    params.put("sessionid",sessionId);
    params.put("sign", SignUtil.getSign(params, "queryProblemType"));
    params = Utils.encodeMapValue(params);
    Observable<ProblemResponse> ob = API.getApiService().queryProblemType(params);
    ob.compose(activity.<ProblemResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 邀请阅读好友接口
   */

  public static void findreaders(RxAppCompatActivity activity, Map<String, String> params, DefaultObserver<BaseResponse> observer){
    // The caller's map is changed in place: userid, sessionid and sign are written into it. A map
    // reused across calls will still carry the keys from the previous call, including its sign.
    params.put("userid", SPConfig.getUserInfo(activity,"userid"));
    params.put("sessionid",SPConfig.getUserInfo(activity,"sessionid"));
    // The sign is taken after userid and sessionid are added, so they are covered by it.
    params.put("sign", SignUtil.getSign(params, "findreaders"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob = API.getApiService().findreaders(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * 充值接口
   * @param activity
   * @param userId
   * @param sessionId
   * @param money
   * @param chargeType 充值方式 1 -支付宝 2 -微信 3 -盟币 4 -虚拟币(1-支付宝；2-微信；3-盟币充值；4-虚拟币充值)
   * @param isUserVirtualCoin 是否使用虚拟币 true -使用；false - 不使用
   * @param observer
   */
  public static void pay(RxAppCompatActivity activity, String userId, String sessionId, String  money, String chargeType, boolean isUserVirtualCoin, DefaultObserver<PayResponse> observer){
    // money and chargeType are sent as the strings the caller passes. Per the method's own doc,
    // chargeType 1 to 4 picks the payment way.
    Map<String ,String> params = new HashMap<>();
    params.put("userid", userId);
    params.put("sessionid", sessionId);
    params.put("money", money);
    params.put("chargeType", chargeType);
    // isUserVirtualCoin is turned into autoExchange. For example, true sends "2" and false sends
    // "1", so the boolean does not map to 1/0.
    params.put("autoExchange", isUserVirtualCoin?"2":"1");
    params.put("sign", SignUtil.getSign(params, "pay"));
    params = Utils.encodeMapValue(params);
    Observable<PayResponse> ob = API.getApiService().pay(params);
    ob.compose(activity.<PayResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 充值记录
   * @param activity
   * @param pageNo
   * @param observer
   */
  public static void querypayrecords(RxAppCompatActivity activity, String pageNo,DefaultObserver<PayRecordResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params,"querypayrecords"));
    params = Utils.encodeMapValue(params);
    Observable<PayRecordResponse> ob= API.getApiService().querypayrecords(params);
    ob.compose(activity.<PayRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 查询用户充值盟儿列表
   * @param activity
   * @param observer
   */
  public static void querypaymianer(RxAppCompatActivity activity,DefaultObserver<QueryPayMianerResonse> observer){
    // Only the sign is sent, and it is computed over an empty parameter map.
    Map<String ,String> params = new HashMap<>();
    params.put("sign", SignUtil.getSign(params, "querypaymianer"));
    params = Utils.encodeMapValue(params);
    Observable<QueryPayMianerResonse> ob = API.getApiService().querypaymianer(params);
    ob.compose(activity.<QueryPayMianerResonse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 打赏记录
   * @param activity
   * @param pageNo
   * @param queryrewardrecords
   */
  public static void queryrewardrecords(RxAppCompatActivity activity, String pageNo, DefaultObserver<RewardRecordResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "queryrewardrecords"));
    params = Utils.encodeMapValue(params);
    Observable<RewardRecordResponse> ob = API.getApiService().queryrewardrecords(params);
    ob.compose(activity.<RewardRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }


  /**
   * 下载列表
   * @param activity
   * @param pageNo
   * @param queryrewardrecords
   */
  public static void querybuybookrecords(RxAppCompatActivity activity, String pageNo, DefaultObserver<BuyRecordResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "querybuybookrecords"));
    params = Utils.encodeMapValue(params);
    Observable<BuyRecordResponse> ob = API.getApiService().querybuybookrecords(params);
    ob.compose(activity.<BuyRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }


  /**
   * 查询书的下载信息 如是否购买
   * @param activity
   * @param bookId
   * @param clubId
   * @param queryrewardrecords
   */
  public static void querybuybook(RxAppCompatActivity activity, String bookId, String clubId,  DefaultObserver<QueryBuyBookResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("bookid", bookId);
    // clubid is optional. When it is empty, the book is queried without a club, and the key is
    // absent from the sign.
    if (!TextUtils.isEmpty(clubId)) {
      params.put("clubid",clubId);
    }
    params.put("sign", SignUtil.getSign(params, "querybuybook"));
    params = Utils.encodeMapValue(params);
    Observable<QueryBuyBookResponse> ob = API.getApiService().querybuybook(params);
    ob.compose(activity.<QueryBuyBookResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }

  /**
   * 会费收入记录
   * @param activity
   * @param pageNo
   * @param incomeType 收益类型 1 -提现记录 2 -收益记录 3 -会费收入记录
   * @param queryrewardrecords
   */
  public static void queryincomerecords2(RxAppCompatActivity activity, String pageNo, String incomeType, DefaultObserver<IncomeRecordResponse> queryrewardrecords){
    Map<String ,String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("incomeType", incomeType);
    params.put("sign", SignUtil.getSign(params, "queryincomerecords2"));
    params = Utils.encodeMapValue(params);
    Observable<IncomeRecordResponse> ob = API.getApiService().queryincomerecords2(params);
    ob.compose(activity.<IncomeRecordResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryrewardrecords);
  }

  ///////////////阅读会接口/////////////////////

  /**
   * 查看阅读会栏目
   * @param activity
   * @param pageNo
   * @param queryEssayList4
   */
  public static void queryclublist(RxAppCompatActivity activity, String pageNo, DefaultObserver<ReadingPartyResponse> queryEssayList4) {
    Map<String, String> params = new HashMap<>();
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params, "queryclublist"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyResponse> ob = API.getApiService().queryclublist(params);
    ob.compose(activity.<ReadingPartyResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryEssayList4);
  }

  /**
   * 创建阅读会接口
   * @param activity
   * @param clubName
   * @param clubLogo
   * @param clubDesc
   * @param clubTypeId
   * @param queryEssayList4
   */
  public static void createclub(RxAppCompatActivity activity, String clubName, String clubLogo, String clubDesc, String clubTypeId, String tags, DefaultObserver<CreateClubResponse> queryEssayList4){
    // clubName, clubLogo, clubDesc and clubtypeid are always sent. Note that the key is spelled
    // clubtypeid, in lower case.
    Map<String, String> params = new HashMap<>();
    params.put("clubName", clubName);
    params.put("clubLogo",clubLogo);
    params.put("clubDesc",clubDesc);
    params.put("clubtypeid",clubTypeId);
    // tags is only added when it is non-empty. Here TextUtil is used, not the android TextUtils
    // that the other methods use.
    if (!TextUtil.isEmpty(tags)) {
      params.put("tags", tags);
    }
    params.put("sign", SignUtil.getSign(params, "createclub"));
    params = Utils.encodeMapValue(params);
    Observable<CreateClubResponse> ob = API.getApiService().createclub(params);
    ob.compose(activity.<CreateClubResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(queryEssayList4);
  }

  /**
   * 阅读会详情页
   * @param activity
   * @param clubId
   * @param observer
   */
  public static void queryclubdetails(RxAppCompatActivity activity, String clubId, DefaultObserver<ReadingPartyDetailResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("sign", SignUtil.getSign(params,"queryclubdetails"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyDetailResponse> ob = API.getApiService().queryclubdetails(params);
    ob.compose(activity.<ReadingPartyDetailResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 阅读会推荐接口
   * @param activity
   * @param clubId
   * @param pageNo
   * @param observer
   */
  public static void queryrecommendbook(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ReadingPartyRecommendBookResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params,"queryrecommendbook"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyRecommendBookResponse> ob = API.getApiService().queryrecommendbook(params);
    ob.compose(activity.<ReadingPartyRecommendBookResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * 阅读会推荐接口
   * @param activity
   * @param clubId
   * @param pageNo
   * @param observer
   */
  public static void queryrecommendbookNew(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ReadingPartyRecommendBookNewResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("pageNo", pageNo);
    // This is signed as "queryclubrecommend" and calls that endpoint, not "queryrecommendbook",
    // even though both methods take the same parameters.
    params.put("sign", SignUtil.getSign(params,"queryclubrecommend"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyRecommendBookNewResponse> ob = API.getApiService().queryclubrecommend(params);
    ob.compose(activity.<ReadingPartyRecommendBookNewResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * 阅读会馆藏
   * @param activity
   * @param clubid
   * @param pageNo
   * @param observer
   */
  public static void querybookstore(RxAppCompatActivity activity, String clubid, String pageNo, DefaultObserver<QueryLikeBooksResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("pageNo", pageNo);
    // isFilter 1 asks for all books in the club's store, not only the collection.
    params.put("isFilter", "1"); //1全部，2馆藏
    params.put("sign", SignUtil.getSign(params,"querybookstore"));
    params = Utils.encodeMapValue(params);
    Observable<QueryLikeBooksResponse> ob = API.getApiService().querybookstore(params);
    ob.compose(activity.<QueryLikeBooksResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }



  /**
   * This lists only the club's collection, isFilter 2. It shares the "querybookstore" sign name
   * with querybookstore but calls a different service method and returns a different response
   * type.
   */
  public static void queryReadPartybookstore(RxAppCompatActivity activity, String clubid, String pageNo, DefaultObserver<ReadingPartyRecommendBookResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("pageNo", pageNo);
    params.put("isFilter", "2"); //1全部，2馆藏
    params.put("sign", SignUtil.getSign(params,"querybookstore"));
    params = Utils.encodeMapValue(params);
    Observable<ReadingPartyRecommendBookResponse> ob = API.getApiService().queryReadPartybookstore(params);
    ob.compose(activity.<ReadingPartyRecommendBookResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }



  /**
   * 查询阅读会成员列表
   * @param activity
   * @param clubId
   * @param pageNo
   * @param observer
   */
  public static void queryClubMember(RxAppCompatActivity activity, String clubId, String pageNo, DefaultObserver<ReadingClubMemberResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("pageNo", pageNo);
    // The sign name is lower case, "queryclubmember", while the service method is queryClubMember.
    params.put("sign", SignUtil.getSign(params,"queryclubmember"));

    params = Utils.encodeMapValue(params);
    Observable<ReadingClubMemberResponse> ob = API.getApiService().queryClubMember(params);
    ob.compose(activity.<ReadingClubMemberResponse>bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * This removes memberUserId from the club. exitType and exitReason are always sent, even when
   * they are null or empty.
   */
  public static void kickClubMember(RxAppCompatActivity activity, String clubId, String memberUserId, String exitType, String exitReason, DefaultObserver<BaseResponse> observer) {

    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("memberUserid", memberUserId);
    params.put("exitType", exitType);
    params.put("exitReason", exitReason);
    params.put("sign", SignUtil.getSign(params,"kickclubmember"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().kickClubMember(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);

  }


  /**
   * type must not be null, because equals is called on it. pageNo is only sent, and only signed,
   * when type is "3". For any other type it is ignored.
   */
  public static void editBookStore(RxAppCompatActivity activity, String clubId, String editAttrs, String type, String pageNo, DefaultObserver<BaseResponse> observer) {
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("editAttrs", editAttrs);
    params.put("type", type);
    if(type.equals("3"))
    params.put("pageNo", pageNo);
    params.put("sign", SignUtil.getSign(params,"editbookstore"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().editBookStore(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * clubId, bookId and reason are always sent, with no check for empty values.
   */
  public static void createrecommendbook(RxAppCompatActivity activity, String clubId, String bookId, String reason, DefaultObserver<BaseResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("bookid", bookId);
    params.put("reason", reason);
    params.put("sign", SignUtil.getSign(params,"createrecommendbook"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().createrecommendbook(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * The result uses JoinClubResponse, not BaseResponse, so the observer gets the join-specific
   * fields.
   */
  public static void joinclub(RxAppCompatActivity activity, String clubId, DefaultObserver<JoinClubResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubId);
    params.put("sign", SignUtil.getSign(params,"joinclub"));
    params = Utils.encodeMapValue(params);
    Observable<JoinClubResponse> ob=API.getApiService().joinClub(params);
    ob.compose(activity.<JoinClubResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  public static void exitClub(RxAppCompatActivity activity, String clubid, DefaultObserver<BaseResponse> observer) {
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("sign", SignUtil.getSign(params,"exitclub"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().exitClub(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * The sign name "clubdividreport" has to match the endpoint called below.
   */
  public static void clubdividreport(RxAppCompatActivity activity, String clubid, String bookId, DefaultObserver<BaseResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("bookid", bookId);
    params.put("sign", SignUtil.getSign(params,"clubdividreport"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().clubdividreport(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }



  /**
   * modifyAttrs is sent as a single string value, and the caller is responsible for building its
   * content.
   */
  public static void modifyClub(RxAppCompatActivity activity, String clubid, String  modifyAttrs, DefaultObserver<BaseResponse> observer){
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("modifyAttrs", modifyAttrs);
    params.put("sign", SignUtil.getSign(params,"modifyclub"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().modifyClub(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * Only clubid is sent. The server decides from the session whether the caller may dissolve the
   * club.
   */
  public static void dissolveClub(RxAppCompatActivity activity, String clubid, DefaultObserver<BaseResponse> observer) {
    Map<String ,String> params = new HashMap<>();
    params.put("clubid", clubid);
    params.put("sign", SignUtil.getSign(params,"dissolveclub"));
    params = Utils.encodeMapValue(params);
    Observable<BaseResponse> ob=API.getApiService().dissolveClub(params);
    ob.compose(activity.<BaseResponse>bindToLifecycle())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }



}
