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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicPushResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VIPBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ExchangeResultResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PictureFavoritesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.AddReadProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookRecomendClubListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.PraiseAndStartRespsonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardDoubleReponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.vip.QueryVipListResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Static helpers, one per server call. Each builds a parameter map, adds a "sign" entry computed
 * over that map, and subscribes the given observer. Work runs on the io scheduler and results
 * arrive on the main thread.
 */
public class ApiUtils {


	/**
	 * 发布的动态中 我赞过的动态
	 *
	 * @param pageNo 第几页
	 */
	public static void queryminelikedynamiclist(RxAppCompatActivity context, String pageNo, String otheruserid, DefaultObserver<DynamicListResponse> subscriber) {
		// Every value goes through Utils.encodeMapValue after signing, so the sign is computed on
		// the raw values, not the encoded ones.
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo);
		// otheruserid is left out of the map when null or "", so it neither reaches the server nor
		// enters the sign. Sending an empty value instead would change the signed content.
		if (!TextUtils.isEmpty(otheruserid)) {
			params.put("otheruserid",otheruserid);
		}
		// The sign has to be added last. SignUtil.getSign sees only the entries already in the
		// map, so a parameter put after this line would be sent but not covered by the sign. The
		// name passed matches the service method called below.
		params.put("sign", SignUtil.getSign(params, "queryminelikedynamiclist"));
		API.getApiService().queryminelikedynamiclist(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}


	/**
	 * 积分兑换奖品
	 *
	 * @param clubid 俱乐部id
	 * @param rewardId 奖品id
	 * @param address 地址，可为空
	 */
	public static void integralToReward(RxAppCompatActivity context, String clubid, String rewardId,String address, DefaultObserver<ExchangeResultResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The key here is "clubId" with a capital I, while other calls in this class use "clubid".
		// Keys are case-sensitive in the map and in the sign, so keep each call's spelling as it
		// is.
		params.put("clubId", clubid);
		params.put("rewardId", rewardId);
		// address is optional: it is omitted from the map, and so from the sign, when
		// TextUtil.isEmpty reports it empty.
		if (!TextUtil.isEmpty(address)) {
			params.put("address",address);
		}
		params.put("sign", SignUtil.getSign(params, "integralToReward"));
		API.getApiService().integralToReward(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 积分兑换现金接口
	 *
	 * @param clubid 俱乐部id
	 * @param integral 积分
	 */
	public static void integralToCash(RxAppCompatActivity context, String clubid, String integral, DefaultObserver<BaseResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubId", clubid);
		params.put("integral", integral);
		params.put("sign", SignUtil.getSign(params, "integralToCash"));
		API.getApiService().integralToCash(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 查询积分商城中的物品
	 *
	 * @param clubid 俱乐部id
	 */
	public static void queryIntegralStore(RxAppCompatActivity context, String clubid, DefaultObserver<IntegralShopResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubId", clubid);
		params.put("sign", SignUtil.getSign(params, "queryIntegralStore"));
		API.getApiService().queryIntegralStore(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}


	/**
	 * 查询兑换记录
	 *
	 * @param clubid 俱乐部id
	 * @param pageNo 第几页
	 */
	public static void integralExchangeList(RxAppCompatActivity context, String clubid, String pageNo, DefaultObserver<ExchangeRecordResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubId", clubid);
		params.put("pageNo", pageNo);
		params.put("sign", SignUtil.getSign(params, "integralExchangeList"));
		API.getApiService().integralExchangeList(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}


	/**
	 * 关闭挑战通知
	 */
	public static void closeNotifyTiaoZhan(DefaultObserver<BaseResponse> subscriber) {
		// No parameters besides the sign, so the sign is computed over an empty map.
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "closenotifytiaozhan"));
		// There is no bindToLifecycle here, because this method takes no activity. The request and
		// its callback are not cancelled when any screen closes, so the observer must not assume a
		// live UI.
		API.getApiService().closenotifytiaozhan(Utils.encodeMapValue(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 领取连续签到奖励
	 */
	public static void receiveReward(RxAppCompatActivity context, DefaultObserver<RewardResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The sign name "recserialsignin" differs from this Java method's name. It has to match
		// the service method recserialsignin, not receiveReward.
		params.put("sign", SignUtil.getSign(params, "recserialsignin"));
		API.getApiService().recserialsignin(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 查询签到的状态
	 *
	 * @param context       上下文
	 * @param subscriber    回调
	 */
	public static void querySignInStatus(RxAppCompatActivity context, DefaultObserver<SignInStatusResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "querysigninstatus"));
		API.getApiService().querysigninstatus(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}


	/**
	 * 补签
	 *
	 * @param param 分享记录id
	 */
	public static void supplementarySignIn(RxAppCompatActivity context, String param, DefaultObserver<SignInStatusResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("shareRecodeId", param);
		// The sign name and endpoint are "dayresignin2". The parameter is sent under the key
		// "shareRecodeId", spelled as shown.
		params.put("sign", SignUtil.getSign(params, "dayresignin2"));
		API.getApiService().dayresignin2(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 签到
	 *
	 * @param context       上下文
	 * @param subscriber    Response
	 */
	public static void signIn(RxAppCompatActivity context, DefaultObserver<SignInStatusResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// Signs with "daysignin2", the same name as the service method called below.
		params.put("sign", SignUtil.getSign(params, "daysignin2"));
		API.getApiService().daysignin2(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}


	/**
	 * 上报送书
	 *
	 * @param bookids 书籍id
	 */
	public static void reportsendbook(String bookids, DefaultObserver<BaseResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The single argument bookids is sent under the key "bookid".
		params.put("bookid", bookids);
		params.put("sign", SignUtil.getSign(params, "reportsendbook"));
		// There is no lifecycle binding, so this report still completes after the caller's screen
		// is gone.
		API.getApiService().reportsendbook(Utils.encodeMapValue(params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}


	/**
	 * 积分贡献榜
	 *
	 * @param context    上下文
	 * @param subscriber 回调
	 */
	public static void queryintegralstatslist(RxAppCompatActivity context,
											  String clubId, String queryDate, String isMine, DefaultObserver<IntegralCountResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// This call uses "clubid" in lower case.
		params.put("clubid", clubId);
		params.put("queryDate", queryDate);
		// isMine is only sent when non-empty. An absent key and an empty value are signed
		// differently.
		if(!TextUtil.isEmpty(isMine)){
			params.put("isMine", isMine);
		}
		params.put("sign", SignUtil.getSign(params, "queryintegralstatslist"));
		API.getApiService().queryintegralstatslist(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 热搜词
	 *
	 * @param pageNo 页码
	 */
	public static void queryHotClickList(RxAppCompatActivity context, String pageNo, DefaultObserver<SearchHotBookResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo);
		params.put("sign", SignUtil.getSign(params, "queryHotClickList"));
		API.getApiService().queryHotClickList(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 * 搜索
	 * @param keyword       关键字
	 * @param bookIds       已经选过的bookid
	 * @param bookSubscriber 回调
	 */
	public static void querykeywordcontent(RxAppCompatActivity context, String keyword, String bookIds, DefaultObserver<QueryLikeBooksResponse> bookSubscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("keyWord", keyword);
		// TextUtils.isEmpty from Android is true for both null and "", so bookids is skipped in
		// either case.
		if (!TextUtils.isEmpty(bookIds)) {
			params.put("bookids", bookIds);
		}
		params.put("sign", SignUtil.getSign(params, "querykeywordcontent"));
		// This call posts a text/plain body built from the encoded map rather than passing the map
		// directly. The sign is already in the map, so it travels inside the body.
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"),
				Utils.getPostParam(Utils.encodeMapValue(params)));
		API.getApiService().querykeywordcontent(requestBody).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
			.subscribe(bookSubscriber);
	}

	/**
	 * 查询动态推送
	 */
	public static void querydynamicpush(RxAppCompatActivity context, String yqFlag, DefaultObserver<DynamicPushResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		// yqFlag is always put, even when null or empty. Its handling then depends on SignUtil and
		// encodeMapValue.
		params.put("yqFlag", yqFlag);
		params.put("sign", SignUtil.getSign(params, "querydynamicpush"));
		API.getApiService().querydynamicpush(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}

	/**
	 * 查询用户看漫画进度
	 *
	 */
	public static void queryUserDrawJinDu(RxAppCompatActivity context, DefaultObserver<AddReadProgressResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "queryUserDrawJinDu"));
		API.getApiService().queryUserDrawJinDu(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}

	/**
	 * 查询礼包
	 */
	public static void queryClubHeadGift(RxAppCompatActivity context, String clubId, DefaultObserver<QueryClubHeadGiftResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubid", clubId);
		params.put("sign", SignUtil.getSign(params, "queryClubHeadGift"));
		API.getApiService().queryClubHeadGift(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}

	/**
	 * 领取礼包
	 */
	public static void receiveClubHeadGift(RxAppCompatActivity context, String clubId, String level, DefaultObserver<QueryClubHeadGiftResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubid", clubId);
		params.put("level", level);
		params.put("sign", SignUtil.getSign(params, "receiveClubHeadGift"));
		API.getApiService().receiveClubHeadGift(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subcriber);
	}

	/**
	 * 领取视频任务金币
	 *
	 */
	public static void recvideotaskcoins(RxAppCompatActivity context, String taskId, DefaultObserver<LuckHongBaoResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("taskid", taskId);
		params.put("sign", SignUtil.getSign(params, "recvideotaskcoins"));
		// There is no lifecycle binding: the coin claim is not disposed with the activity, so the
		// observer may run after the activity is destroyed.
		API.getApiService().recvideotaskcoins(Utils.encodeMapValue(params)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	/**
	 * 阅读评论页点赞
	 *
	 * @param bookid    书籍id
	 * @param chapterid 章节id
	 * @param type      类型
	 * @param subcriber 回调函数
	 */
	public static void addbookchapterpraisestar(RxAppCompatActivity activity, String bookid, String chapterid, String type,
												String complet, DefaultObserver<PraiseAndStartRespsonse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("bookid", bookid);
		params.put("chapterid", chapterid);
		params.put("type", type);
		// complet is included only when non-empty. Callers that do not need it can pass null or
		// "".
		if(!TextUtil.isEmpty(complet)){
			params.put("complet", complet);
		}
		params.put("sign", SignUtil.getSign(params, "addbookchapterpraisestar"));
		API.getApiService().addbookchapterpraisestar(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	/**
	 * Reports the club id to the extendrelationreport endpoint, bound to the activity lifecycle.
	 */
	public static void extendrelationreport(RxAppCompatActivity activity, String clubid,
												DefaultObserver<BaseResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("clubid", clubid);
		params.put("sign", SignUtil.getSign(params, "extendrelationreport"));
		API.getApiService().extendrelationreport(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}


	/**
	 * 领取广告奖励
	 *
	 */
	public static void recAdViewReward(RxAppCompatActivity context, DefaultObserver<BaseResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "recAdViewReward"));
		API.getApiService().recAdViewReward(Utils.encodeMapValue(params)).compose(context.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	/**
	 *签到双倍领取
	 *
	 */
	public static void signRewardDouble(RxAppCompatActivity activity, String signDate, DefaultObserver<SignRewardDoubleReponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		// signDate is passed through as given. Its format is whatever the caller supplies.
		params.put("signDate", signDate);
		params.put("sign", SignUtil.getSign(params, "signRewardDouble"));
		API.getApiService().signRewardDouble(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}


	//查询读书排行榜分类
	public static void querybookranklistclassfy(RxAppCompatActivity activity, DefaultObserver<BookRankClassifyResponse> subcriber) {
		// Only the sign is sent, computed over an empty map.
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "querybookranklistclassfy"));
		API.getApiService().querybookranklistclassfy(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

	/**
	 * 通过书籍获得粉丝推荐
	 */
	public static void queryBookRecomendClubList(RxAppCompatActivity activity, String bookid, DefaultObserver<BookRecomendClubListResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		params.put("bookid", bookid);
		params.put("sign", SignUtil.getSign(params, "querybookrecomendclublist"));
		API.getApiService().querybookrecomendclublist(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}


	/**
	 * 购买记录
	 * @param type          类型
	 * @param pageNo     页码
	 */
	public static void querycostrecords(RxAppCompatActivity activity, String type, String pageNo, DefaultObserver<BuyRecordResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// The type argument is sent under the key "costType".
		params.put("costType", type);
		params.put("pageNo", pageNo);
		params.put("sign", SignUtil.getSign(params, "querycostrecords"));
		API.getApiService().querycostrecords(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 获取VIP产品列表
	 */
	public static void queryVipList(RxAppCompatActivity activity, DefaultObserver<QueryVipListResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "queryVipList"));
		API.getApiService().queryVipList(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * VIP支付获取订单
	 * @param vipid      VIP产品id
	 * @param money      金额
	 * @param chargeType 支付类型
	 */
	public static void payforvip(RxAppCompatActivity activity, String vipid,String money,String chargeType, DefaultObserver<PayResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// vipid, money and chargeType are all inside the sign, so changing any one of them after
		// signing would make the request no longer match its sign.
		params.put("vipid", vipid);
		params.put("money", money);
		params.put("chargeType", chargeType);
		params.put("sign", SignUtil.getSign(params, "payforvip"));
		API.getApiService().payforvip(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 查询VIP用户漫游图片
	 */
	public static void queryvipuserroamimg(RxAppCompatActivity activity, DefaultObserver<PictureFavoritesResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("sign", SignUtil.getSign(params, "queryvipuserroamimg"));
		API.getApiService().queryvipuserroamimg(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * 上报VIP用户漫游图片
	 */
	public static void reportvipuserroamimg(RxAppCompatActivity activity, String roamImgs, DefaultObserver<BaseResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		// roamImgs is sent in a text/plain body, like querykeywordcontent, rather than as map
		// parameters.
		params.put("roamImgs", roamImgs);
		params.put("sign", SignUtil.getSign(params, "reportvipuserroamimg"));
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"),
				Utils.getPostParam(Utils.encodeMapValue(params)));
		API.getApiService().reportvipuserroamimg(requestBody).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	/**
	 * VIP分集加载
	 */
	public static void queryvipbookcategory(RxAppCompatActivity activity, String pageNo, String bookeds,DefaultObserver<VIPBookListResponse> subscriber) {
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo);
		// The bookeds argument is sent under the key "bookids" and only when non-empty. Empty or
		// null means the key is absent from both the body and the sign.
		if(!TextUtils.isEmpty(bookeds)){
			params.put("bookids", bookeds);
		}
		params.put("sign", SignUtil.getSign(params, "queryvipbookcategory"));
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"),
				Utils.getPostParam(Utils.encodeMapValue(params)));
		API.getApiService().queryvipbookcategory(requestBody).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
	/**
	 *领取签到奖励
	 *
	 */
	public static void signReward(RxAppCompatActivity activity, String signDate, DefaultObserver<SignRewardResponse> subcriber) {
		Map<String, String> params = new HashMap<>();
		// This is the same parameter shape as signRewardDouble, but signed and sent as
		// "signReward".
		params.put("signDate", signDate);
		params.put("sign", SignUtil.getSign(params, "signReward"));
		API.getApiService().signReward(Utils.encodeMapValue(params)).compose(activity.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subcriber);
	}

}
