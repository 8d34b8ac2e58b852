/*
 * Turns a server-supplied GetUiBean into one in-app action, with the bean's scheme name choosing
 * the case. Most cases are an ARouter navigation to a route path, with extras copied from the
 * bean. Others post an EventBus MainEvent to the main screen, call the backend through ApiUtils,
 * ask for the microphone permission, open the Diooto image viewer, send a WeChat Open SDK payment
 * request, or start an external ACTION_VIEW intent. dispatchGTIntent is the single entry point and
 * keeps no state between calls. Each case reads only the bean fields it needs. The three install
 * checks scan PackageManager's installed-package list, and isClientAvailable also gates the
 * external-link case.
 */
package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.WXPayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

/**
 * Holds only static helpers, so callers use it without creating an instance.
 */
public class IntentUtil {

    /**
     * Does nothing when the bean is null, its scheme name is empty, or the scheme matches no case.
     * The borrowBook and releaseDynamic cases cast activity to RxAppCompatActivity, so callers
     * reaching those schemes must pass one. Several cases skip navigation when a required id is
     * empty, and the rest pass bean values through unchecked, nulls included.
     */
    public static void dispatchGTIntent(final Activity activity, final GetUiBean getUiBean) {
        // The emptiness check also guarantees a non-null switch key below, since switching on a
        // null String throws NullPointerException.
        if (getUiBean == null || TextUtils.isEmpty(getUiBean.getSchemeName())) {
            return;
        }
        LogUtils.i("zjz", "getUiBean.getSchemeName()=" + getUiBean.getSchemeName());
        LogUtils.e("zjz", "getUiBean=" + getUiBean.toString());
        // Read once here and used only by download, activityDetail, shareWebView and
        // openExternalUrl, each of which checks it for emptiness before use.
        final String fullUrl = getUiBean.getUrl();
        // dynamicDetail：动态详情/ clubDrawDetail ：抽奖详情/ clubChallengeDetail ：打卡列表/ ActivityDetail：活动详情/ bookList ：书单 /bookDetail：书籍详情
        switch (getUiBean.getSchemeName()) {

            case "rankbooklist"://书籍排行榜
                ARouter.getInstance().build("/app/activity/bookRanking").navigation();
                break;
            case "download":
                // Only a non-empty URL starts a download; an empty one ends the case silently.
                if (!TextUtil.isEmpty(fullUrl)) {
                    DownloadUtils.downloadApp(activity, fullUrl, false);
                }
                break;
            case "twoclassifybooklist"://二级分类
                // Without a type id there is nothing to list, so no screen opens.
                if (!TextUtils.isEmpty(getUiBean.getTypeid())) {
                    ARouter.getInstance().build("/app/activity/BookClassifyList")
                            .withString("typeId", getUiBean.getTypeid())
                            .navigation();
                }
                break;
            case "dynamicDetail": {//动态详情
                // dynamicType is always "1001" and position is always -1 here; neither comes from
                // the bean.
                ARouter.getInstance().build("/app/activity/dynamicdetail")
                        .withString("dynamicId", getUiBean.getDynamicid())
                        .withString("dynamicType", "1001")
                        .withInt("position", -1)
                        .withInt("share_type", getUiBean.getShareType())
                        .navigation();
            }
            break;
            case "personInfo"://个人主页
                // Compares the stored current user id with the bean's userid. Another user's id
                // opens the other-user profile, while the user's own id posts a select_fragment
                // MainEvent with code 3 instead of opening a page.
                if (!SPConfig.getUserInfo(activity, "userid")
                        .equals(getUiBean.getUserid())) {
                    ARouter.getInstance().build("/app/activity/user_info_orther")
                            .withString("otherUserid", getUiBean.getUserid())
                            .withInt("share_type", getUiBean.getShareType())
                            .navigation();
                } else {
                    EventBus.getDefault().post(new MainEvent(3, "select_fragment"));
                }
                break;
            case "clubDetail":
                //俱乐部详情
                ARouter.getInstance().build("/app/activity/CircleDetail")
                        .withString("clubId", getUiBean.getClubid())
                        .withInt("position", -1)
                        .withString("userid", getUiBean.getUserid())
                        .withString("nickName", getUiBean.getUserNickName())
                        .withString("content", getUiBean.getInputContent())
                        .navigation();
                break;
            case "bookDetail":
                // Only the exact string "1" triggers the send-book report. The observer's
                // onSuccess is empty, and the navigation below does not wait for the call, so the
                // report's result never affects this flow.
                if (!TextUtils.isEmpty(getUiBean.getH5free()) && getUiBean.getH5free().equals("1")) {
                    ApiUtils.reportsendbook(getUiBean.getBookid(), new DefaultObserver<BaseResponse>(
                            activity) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                        }
                    });
                }
                // A non-empty enter way is both reported and forwarded as the enterway extra;
                // otherwise the same route opens without that extra and without the report.
                if (!TextUtils.isEmpty(getUiBean.getEnterWay())) {
                    ReportShareEventUtils
                            .reportAppSchemeEnterBookDetail(activity, getUiBean.getEnterWay(),
                                    getUiBean.getBookid());
                    ARouter.getInstance().build("/app/activity/desk_book_details")
                            .withString("bookid", getUiBean.getBookid())
                            .withString("subscribeType", getUiBean.getSubscribeType())
                            .withString("enterway", getUiBean.getEnterWay())
                            .withInt("share_type", getUiBean.getShareType())
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/activity/desk_book_details")
                            .withString("bookid", getUiBean.getBookid())
                            .withString("subscribeType", getUiBean.getSubscribeType())
                            .withInt("share_type", getUiBean.getShareType())
                            .navigation();
                }
                break;
            case "clubList": {
                //俱乐部条
                EventBus.getDefault().post(new MainEvent(-1,
                        "select_fragment", "value_read_friend_club"));
            }
            break;
            case "imageBrowser": {
                //空间相册原图
                if (!TextUtils.isEmpty(getUiBean.getImgs())) {
                    String fileStr = getUiBean.getImgs();
                    // The list is URL-decoded first, then split on a literal pipe. The character
                    // class [|] is needed because a bare "|" regex matches the empty string and
                    // would split between every character. For example, "a.jpg|b.jpg" gives two
                    // URLs, and getIndex picks which one is shown first.
                    String imgs = Uri.decode(fileStr);
                    final String[] split = imgs.split("[|]");

                    new Diooto(activity)
                            .indicatorVisibility(View.GONE)
                            .urls(split)
                            .type(DiootoConfig.PHOTO)
                            .immersive(true)//开启沉浸式图片查看
                            .position(getUiBean.getIndex())
                            .start();
                }
            }
            break;

            case "postDetail": {//帖子内容详情
                // fromType is the FreshPostEvent.POST_FROM_OUT_SIDE constant, so the detail screen
                // can tell this entry from in-app taps; position is fixed at -1.
                ARouter.getInstance().build("/app/activity/clubPostDetail").withString("postId", getUiBean.getClubpostid()).withString("fromType", FreshPostEvent.POST_FROM_OUT_SIDE)
                        .withInt("position", -1).withInt("share_type", getUiBean.getShareType()).navigation();
            }
            break;
            case "postList": {//帖子列表
                // The bean's getClubpostids value, not a single post id, is sent under the postId
                // key.
                ARouter.getInstance().build("/app/activity/HotPostList").withString("postId", getUiBean.getClubpostids()).withString("title", getUiBean.getTitle()).withString("titleImg", getUiBean.getTitleImg()).navigation();
            }
            break;
            case "borrowBook": {//我的借书记录
                //借书
                ApiUtils.addBookBorrowRecode((RxAppCompatActivity) activity,
                        getUiBean.getBookid(), getUiBean.getBorrowUserid(), new DefaultObserver(activity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // The response is cast to YqCodeResponse, but its content is never
                                // read; any success simply posts a select_fragment MainEvent with
                                // code 0.
                                onBorrowResult((YqCodeResponse) response);
                            }

                            public void onBorrowResult(YqCodeResponse borrowStatusResponse) {
                                EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                            }
                        });

            }
            break;
            case "bookClassify": {//二级分类
                // UMEventUtils.libraryClassify is called before navigating, and the type id is
                // sent even when empty.
                UMEventUtils.libraryClassify();
                ARouter.getInstance().build("/app/activity/BookClassify")
                        .withString("typeId", getUiBean.getTypeid())
                        .navigation();
            }
            break;
            case "bookList": {//新书主题
                // The bean's type, not its scheme name, decides the branch. "special" opens the
                // topic page with fromType 1, and any other value, null included, opens
                // BookstoreNewest with that raw type as schemeName.
                String schemeName = getUiBean.getType();
                if ("special".equals(schemeName)) {
                    //书籍专题
                    ARouter.getInstance().build("/app/activity/School")
                            .withString("topicid", getUiBean.getTopicid())
                            .withInt("fromType", 1)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/activity/BookstoreNewest")
                            .withString("schemeName", schemeName)
                            .navigation();
                }
            }
            break;
            case "activityList": {//活动中心
                ARouter.getInstance().build("/app/activity/activeCenter").withString("topicid", getUiBean.getTopicid()).navigation();
            }
            break;
            case "activityDetail": //活动中心详情
            {
                if (!TextUtil.isEmpty(fullUrl)) {
                    // Collects optional keys for Utils.getInviteCommonParam. A share type of 2
                    // adds type "2", and a club id is stored under both clubid and s_spid.
                    Map hashmap = new HashMap<>();
                    if (getUiBean.getShareType() == 2) {
                        hashmap.put("type", "2");
                    }
                    if (!TextUtil.isEmpty(getUiBean.getClubid())) {
                        hashmap.put("clubid", getUiBean.getClubid());
                        hashmap.put("s_spid", getUiBean.getClubid());
                    }
                    String jsonStr;
                    // Chooses the separator so the json parameter joins any existing query string.
                    // For example, "page?a=1" becomes "page?a=1&json=…", while "page" becomes
                    // "page?json=…".
                    if (fullUrl.contains("?")) {
                        jsonStr = fullUrl + "&json=" + Utils.getInviteCommonParam(activity, hashmap);
                    } else {
                        jsonStr = fullUrl + "?json=" + Utils.getInviteCommonParam(activity, hashmap);
                    }
                    // Without a URL this case opens nothing; the title is passed as titleName even
                    // when null.
                    ARouter.getInstance().build("/app/activity/actDetail").withString("titleName", getUiBean.getTitle()).withString("url", jsonStr).navigation();
                }
            }
            break;
            case "desktop": {//桌面
                // skip_position 0 is the same value the tabBar case sends for index 1.
                ARouter.getInstance().build("/app/activity/main_activity").withInt("skip_position", 0).navigation();
            }
            break;
            case "read": {//阅读书籍
                // Opens a route under /fbreader rather than /app, carrying the book id, subscribe
                // type and share type.
                ARouter.getInstance().build("/fbreader/activity/FBReader").withString("bookid", getUiBean.getBookid()).withString("subscribeType", getUiBean.getSubscribeType())
                        .withInt("share_type", getUiBean.getShareType()).navigation();
            }
            break;
            case "myIncome":/*我的收益*/
            {
                ARouter.getInstance().build("/app/activity/my_income").navigation();
            }
            break;
            case "deskMateDetail": {//书桌成员详情
                ARouter.getInstance().build("/app/activity/MateDetail")
                        .withString("deskmateid", getUiBean.getDeskMateid())
                        .withString("isShare", getUiBean.getIsShare()).navigation();
            }
            break;
            case "deskMateList": {//书桌成员列表
                // The deskmateid extra is attached only when present; otherwise the same screen
                // opens without it.
                if (!TextUtils.isEmpty(getUiBean.getDeskMateid())) {
                    ARouter.getInstance().build("/app/activity/spell_desk_mate")
                            .withString("deskmateid", getUiBean.getDeskMateid()).navigation();
                } else {
                    ARouter.getInstance().build("/app/activity/spell_desk_mate").navigation();
                }
            }
            break;
            case "addDeskMate": {//发起书桌成员
                ARouter.getInstance().build("/app/activity/originate_deskmate")
                        .withString("bookid", getUiBean.getBookid())
                        .navigation();
            }
            break;
            //shareWebView：分享页面
            case "shareWebView": {

                // Builds the URL the same way as activityDetail, but only the share-type key goes
                // into the parameter map; club ids are never added here.
                if (!TextUtil.isEmpty(fullUrl)) {
                    Map hashmap = new HashMap<>();
                    if (getUiBean.getShareType() == 2) {
                        hashmap.put("type", "2");
                    }
                    String jsonStr;
                    if (fullUrl.contains("?")) {
                        jsonStr = fullUrl + "&json=" + Utils.getInviteCommonParam(activity, hashmap);
                    } else {
                        jsonStr = fullUrl + "?json=" + Utils.getInviteCommonParam(activity, hashmap);
                    }
                    String title = getUiBean.getTitle();
                    // A non-null title containing "邀请好友" adds isShowAction true. Every other
                    // title, null included, opens the same route with the same extras but without
                    // that flag.
                    if (title != null && title.contains("邀请好友")) {
                        ARouter.getInstance()
                                .build("/app/activity/MyInvitation")
                                .withString("titleName", getUiBean.getTitle())
                                .withString("url", jsonStr)
                                .withString("shareId", getUiBean.getShareid())
                                .withString("ext1", getUiBean.getExt1())
                                .withBoolean("isShowAction", true)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/app/activity/MyInvitation")
                                .withString("titleName", getUiBean.getTitle())
                                .withString("url", jsonStr)
                                .withString("shareId", getUiBean.getShareid())
                                .withString("ext1", getUiBean.getExt1()).navigation();
                    }
                }
            }
            ;
            break;
            case "releaseDynamic": {//发布动态
                if (!TextUtils.isEmpty(getUiBean.getBookid())) {
                    // Requires an RxAppCompatActivity, as in borrowBook. The publish screen opens
                    // only from the success callback, after the book detail has arrived.
                    ApiUtils.querybookdetail((RxAppCompatActivity) activity,
                            getUiBean.getBookid(), new DefaultObserver(activity) {
                                @Override
                                public void onFail(BaseResponse response) {
                                    // A failure is handed to DefaultObserver's own onFail, and no
                                    // screen is opened.
                                    handleBookDetailFail((QueryBookDetailResponse) response);
                                }

                                @Override
                                public void onSuccess(BaseResponse response) {
                                    showBookDetail((QueryBookDetailResponse) response);
                                }

                                public void handleBookDetailFail(
                                        QueryBookDetailResponse bookDetailResponse) {
                                    super.onFail(bookDetailResponse);
                                }

                                public void showBookDetail(QueryBookDetailResponse bookDetail) {
                                    // Defaults to "" so the content extra is never null.
                                    String content = "";
                                    if (!TextUtils
                                            .isEmpty(getUiBean.getContent())) {
                                        content = getUiBean.getContent();
                                    }

                                    // The main activity is navigated to tab position 1 first, and
                                    // the publish screen is opened after it.
                                    ARouter.getInstance()
                                            .build("/app/activity/main_activity")
                                            .withInt("skip_position", 1)
                                            .navigation();
                                    // Type "1" marks a book-based post. Its typeId and bookid are
                                    // both the bean's book id, the name, author and cover come
                                    // from the fetched response, and the chapter fields are always
                                    // blank.
                                    ARouter.getInstance().build("/app/activity/dynamic_publish")
                                            .withString("type", "1")
                                            .withString("fromType",
                                                    "dynamic_from_main")
                                            .withString("typeId",
                                                    getUiBean.getBookid())
                                            .withString("bookid",
                                                    getUiBean.getBookid())
                                            .withString("bookName", bookDetail.getBookInfo().getBookName())
                                            .withString("author", bookDetail.getBookInfo().getAuthor())
                                            .withString("chapterId", "")
                                            .withString("chapterName", "")
                                            .withString("coverImg", bookDetail.getBookInfo().getCoverImg())
                                            .withString("content",
                                                    content)
                                            .navigation();
                                }
                            });
                } else {
                    // Without a book id no request is made, and the screens open immediately.
                    String content = "";
                    if (!TextUtils.isEmpty(getUiBean.getContent())) {
                        content = getUiBean.getContent();
                    }
                    ARouter.getInstance()
                            .build("/app/activity/main_activity")
                            .withInt("skip_position", 1)
                            .navigation();
                    // Type "2" posts without a book, so typeId becomes the stored current user id
                    // and the club fields are blank.
                    ARouter.getInstance().build("/app/activity/dynamic_publish")
                            .withString("type", "2")
                            .withString("typeId",
                                    SPConfig.getUserInfo(activity,
                                            "userid"))
                            .withString("fromType", "dynamic_from_main")
                            .withString("content", content)
                            .withString("clubId", "")
                            .withString("clubName", "")
                            .withString("clubLogo", "")
                            .navigation();
                }
            }
            break;
            case "ReadingBook": {//跟读
                // Both navigations happen only inside the granted callback; this code opens
                // nothing when the permission is refused.
                PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        ARouter.getInstance().build("/app/activity/main_activity").withInt("skip_position", 1).navigation();
                        // The bookid extra is included only when non-empty, and fromType is 1 in
                        // both branches.
                        if (!TextUtils.isEmpty(getUiBean.getBookid())) {
                            ARouter.getInstance().build("/app/activity/voice_release")
                                    .withString("bookid", getUiBean.getBookid())
                                    .withInt("fromType", 1).navigation();
                        } else {
                            ARouter.getInstance().build("/app/activity/voice_release").withInt("fromType", 1).navigation();
                        }
                    }
                });
            }
            break;
            case "recharge": {//充值
                // Only the exact string "1" yields true; null or any other value gives false.
                boolean isChange = "1".equals(getUiBean.isChange()) ? true : false;
                ARouter.getInstance()
                        .build("/app/activity/my_recharge")
                        .withDouble("money", getUiBean.getAmount())
                        .withBoolean("isChange", isChange)
                        .navigation();
            }
            break;
            case "releasePost": {//发布帖子
                // Defaults to empty strings so the add-post screen always receives non-null title
                // and content, with isEdit false for a new post.
                String title = "";
                String content = "";
                if (!TextUtils.isEmpty(getUiBean.getTitle())) {
                    title = getUiBean.getTitle();
                }
                if (!TextUtils.isEmpty(getUiBean.getContent())) {
                    content = getUiBean.getContent();
                }
                ARouter.getInstance()
                        .build("/app/activity/ReadingPartyAddPost")
                        .withString("title", title)
                        .withString("content", content)
                        .withBoolean("isEdit", false)
                        .navigation();
            }
            break;

            case "tabBar": {//控制底部tabBar
                // Maps the one-based index to a zero-based skip_position on the main activity; for
                // example, index 3 sends skip_position 2. Values outside 1 to 4 do nothing.
                switch (getUiBean.getIndex()) {
                    case 1:
                        ARouter.getInstance().build("/app/activity/main_activity").withInt("skip_position", 0).navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/app/activity/main_activity").withInt("skip_position", 1).navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/app/activity/main_activity").withInt("skip_position", 2).navigation();
                        break;
                    case 4:
                        ARouter.getInstance().build("/app/activity/main_activity").withInt("skip_position", 3).navigation();
                        break;
                }
            }
            break;
            case "appPay": {
                //打开app微信支付
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, AppConstants.WeiXinAppId);
                wxapi.registerApp(AppConstants.WeiXinAppId);
                PayReq request = new PayReq();
                String chargeInfo = getUiBean.getChargeInfo();
                Gson gson = new Gson();
                // The bean's charge info is a JSON string parsed with Gson into WXPayResponse. Its
                // fields are then copied one by one into the PayReq, with packageX filling
                // packageValue.
                WXPayResponse wxPayResponse = gson.fromJson(chargeInfo, WXPayResponse.class);

                request.appId = wxPayResponse.appid;
                request.partnerId = wxPayResponse.partnerid;
                request.prepayId = wxPayResponse.prepayid;
                request.nonceStr = wxPayResponse.noncestr;
                request.timeStamp = wxPayResponse.timestamp;
                request.packageValue = wxPayResponse.packageX;
                request.sign = wxPayResponse.sign;
                request.extData = "app data"; // optional
                // A false return shows a failure toast. A true return only means the request was
                // handed off, so nothing further happens here.
                boolean sendReq = wxapi.sendReq(request);
                if (!sendReq) {
                    ToastUtils.showShort("打开微信支付失败!");
                }
            }
            break;

            case "bookLibraryFree": {
                // The bean's index travels as the event code with the book_library_tag_change
                // value, and no screen is opened.
                EventBus.getDefault().post(new MainEvent(getUiBean.getIndex(), "book_library_tag_change"));
            }
            break;
            case "querycommentdetail":
                // Both the dynamic id and the comment id are required. Type "post" or "dynamic"
                // picks the detail screen, and any other type opens nothing. In both screens the
                // dynamic id is sent as typeId.
                if (!TextUtils.isEmpty(getUiBean.getDynamicid())&&!TextUtils.isEmpty(getUiBean.getCommentid())) {
                    if ("post".equals(getUiBean.getType()))//帖子
                    {
                        ARouter.getInstance().build("/app/activity/PostCommentDetail")
                                .withString("commentId", getUiBean.getCommentid())
                                .withString("typeId", getUiBean.getDynamicid())
                                .withString("type", "1001")
                                .withString("dynamicCommentId", getUiBean.getDynamiccommentid())
                                .withBoolean("isFromAppScheme", true)
                                .withInt("position", -1)
                                .navigation();

                    } else if ("dynamic".equals(getUiBean.getType()))//动态
                    {
                        ARouter.getInstance().build("/app/activity/DynamicCommentDetail")
                                .withString("commentId", getUiBean.getCommentid())
                                .withString("typeId", getUiBean.getDynamicid())
                                .withString("type", "1001")
                                .withString("dynamicCommentId",getUiBean.getDynamiccommentid())
                                .withBoolean("isFromAppScheme", true)
                                .withInt("position", -1)
                                .navigation();
                    }
                }
                break;


            case "interactionNotification":
                //互动通知
                ARouter.getInstance().build("/app/activity/myNotification")
                        .withInt("tab", getUiBean.getTab())
                        .withInt("index", getUiBean.getIndex())
                        .navigation();
                break;

            case "taskCenter":
                ARouter.getInstance().build("/app/activity/TaskCenter").navigation();
                break;
            case "clubDrawDetail"://抽奖详情
                // The draw id is required, but the club id is passed even when empty.
                if (!TextUtils.isEmpty(getUiBean.getLotterydrawid())) {
                    ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                            .withString("luckDrawerid", getUiBean.getLotterydrawid())
                            .withString("clubId", getUiBean.getClubid())
                            .navigation();
                }

                break;
            case "clubChallengeDetail"://打卡详情
                // The challenge id is required. fromType comes from the bean's getFromOutside
                // value instead of a fixed constant.
                if (!TextUtils.isEmpty(getUiBean.getChallengeid())) {
                    ARouter.getInstance().build("/app/activity/challengeDetail")
                            .withString("clubId", getUiBean.getClubid())
                            .withString("challengeId", getUiBean.getChallengeid())
                            .withString("fromType", getUiBean.getFromOutside())
                            .navigation();
                }
                break;

            // bookLibrarySpecialDetail
            //书桌专题
            case "bookLibrarySpecialDetail":
                // Opens the same route with the same fromType 1 as the "special" branch of
                // bookList, but only when a topic id is present.
                if (!TextUtils.isEmpty(getUiBean.getTopicid())) {
                    ARouter.getInstance().build("/app/activity/School")
                            .withString("topicid", getUiBean.getTopicid())
                            .withInt("fromType", 1)
                            .navigation();
                }
                break;

            case "querytalkcommentlist": //圈子评论
                // The talk id is required, while talkcommentid may be empty. position is fixed at
                // -1, and the type is dynamic_from_outside.
                if (!TextUtils.isEmpty(getUiBean.getTalkid())) {
                    ARouter.getInstance().build("/app/activity/ConversationDetail")
                            .withString("talkid", getUiBean.getTalkid())
                            .withString("talkcommentid", getUiBean.getTalkcommentid())
                            .withInt("position", -1)
                            .withString("type", "dynamic_from_outside")
                            .navigation();
                }
                break;

            case "voteDetail":
                //投票详情
                if (!TextUtils.isEmpty(getUiBean.getClubid()) && !TextUtils.isEmpty(getUiBean.getVoteid())) {
                    ARouter.getInstance().build("/app/activity/ClubVoteDetail")
                            .withString("voteid", getUiBean.getVoteid())
                            .withString("clubId", getUiBean.getClubid())
                            .withBoolean("isFromAppScheme", true)
                            .navigation();
                }
                break;
            case "searchTopic":
                if (!TextUtils.isEmpty(getUiBean.getSearchText())) {
                    int type = -1;
                    // A null search type becomes "", so the switch cannot throw. Values "1" to "4"
                    // map to types 0 to 3, and anything else leaves type at -1.
                    switch (getUiBean.getSearchType() == null ? "" : getUiBean.getSearchType()) {
                        case "1": //书籍
                            type = 0;
                            break;
                        case "2": //帖子
                            type = 1;
                            break;
                        case "3": //动态
                            type = 2;
                            break;
                        case "4": //用户
                            type = 3;
                            break;
                    }
                    // Converts the type to the search tab position, and -1 matches no case, so it
                    // keeps 0. For example, searchType "3" gives type 2 and position 2, while "9"
                    // gives type -1 and position 0.
                    int position = 0;
                    switch (type) {
                        case 0: //书籍
                            position = 0;
                            break;
                        case 1: //帖子
                            position = 1;
                            break;
                        case 2: //动态
                            position = 2;
                            break;
                        case 3: //用户
                            position = 3;
                            break;
                    }
                    ARouter.getInstance().build("/app/activity/Search")
                            .withString("keywords", getUiBean.getSearchText())
                            .withInt("position", position)
                            .navigation();
                }
                break;
            //openExternalUrl
            case "openExternalUrl"://打开外部链接：例如qq，微信
                if (!TextUtil.isEmpty(fullUrl)) {
                    // Read as a field rather than through a getter.
                    String packageName = getUiBean.packageName;
                    // With no package name, the URL is opened by whatever handler the system picks
                    // for ACTION_VIEW.
                    if (packageName == null || TextUtils.isEmpty(packageName)) {
                        Uri uri = Uri.parse(fullUrl.trim());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        // When no activity can handle the URI, the method returns before the
                        // report, so only links that actually opened are reported.
                        try {
                            activity.startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            return;
                        }
                        //外链上报
                        ReportShareEventUtils.reportOpenExternalUrl(activity, fullUrl);
                    } else {
                        // A package name only gates the launch through isClientAvailable. The
                        // intent is still an implicit view intent and is not bound to that
                        // package.
                        if (isClientAvailable(activity, packageName)) {
                            Uri uri = Uri.parse(fullUrl.trim());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(it);
                        } else {
                            // When the client is not found, the method returns and nothing is
                            // shown to the user.
                            return;
                        }
                    }
                }
                break;

            case "clubsquare": //俱乐部广场
                ARouter.getInstance().build("/app/activity/CircleSquare").navigation();
                break;
            case "vipLibrary": //vip专区
                ARouter.getInstance().build("/app/activity/VIPBookList").navigation();
                break;
            case "queryoriginalbooklist": //全原创
                // A null type becomes "" so the switch cannot throw; unknown types do nothing.
                switch (getUiBean.getType() == null ? "" : getUiBean.getType()) {
                    case "rank": //原创全书总榜
                        ARouter.getInstance().build("/app/activity/bookRanking")
                                .withString("type", "1016")//原创总好评榜
                                .navigation();
                        break;
                    case "end"://完结佳作
                        ARouter.getInstance().build("/app/activity/BookstoreNewest")
                                .withString("schemeName", "origin_end")
                                .navigation();
                        break;
                    case "free"://限时免费
                        ARouter.getInstance().build("/app/activity/BookstoreNewest")
                                .withString("schemeName", "origin_free")
                                .navigation();
                        break;
                    // "boy" falls through to "girl", so both share one branch; a type id is
                    // required, and fromType from_origin marks the original-book list.
                    case "boy"://男生原创
                    case "girl"://女生原创
                        if (!TextUtils.isEmpty(getUiBean.getTypeid())) {
                            ARouter.getInstance().build("/app/activity/BookClassifyList")
                                    .withString("typeId", getUiBean.getTypeid())
                                    .withString("fromType", "from_origin")
                                    .navigation();
                        }
                        break;
                }
                break;
            case "queryfreebooklist": //全免费
                switch (getUiBean.getType() == null ? "" : getUiBean.getType()) {
                    case "rank": //全免费总榜
                        ARouter.getInstance().build("/app/activity/bookRanking")
                                .withString("type", "1012")//好评榜
                                .navigation();
                        break;
                    case "end"://完结神作
                        ARouter.getInstance().build("/app/activity/BookstoreNewest")
                                .withString("schemeName", "free_end")
                                .navigation();
                        break;
                    // Mirrors the original-book branch, with fromType from_free in place of
                    // from_origin.
                    case "boy"://男生免费
                    case "girl"://女生免费
                        if (!TextUtils.isEmpty(getUiBean.getTypeid())) {
                            ARouter.getInstance().build("/app/activity/BookClassifyList")
                                    .withString("typeId", getUiBean.getTypeid())
                                    .withString("fromType", "from_free")
                                    .navigation();
                        }
                        break;
                    // bookFlag "1" is sent, and the type id is passed without an emptiness check.
                    case "classify": //全部分类
                        ARouter.getInstance().build("/app/activity/BookClassify")
                                .withString("bookFlag", "1")
                                .withString("typeId", getUiBean.getTypeid())
                                .navigation();
                        break;
                }
                break;
        }
    }


    /**
     * Returns true only if some installed package's name equals "com.tencent.mm" exactly; a null
     * list or no match gives false. The loop stops at the first match.
     */
    public static boolean isWeixinAvilible(Context context) {
        boolean isInstalled = false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 requests basic package info only, which is enough because only packageName is
        // read.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    isInstalled = true;
                    break;
                }
            }
        }

        return isInstalled;
    }

    /**
     * Same scan as isWeixinAvilible, but it looks for an exact match on "com.tencent.mobileqq".
     */
    public static boolean isQQClientAvailable(Context context) {
        boolean isInstalled = false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    /**
     * packageName must be non-null, because contains is called on it for every installed package;
     * dispatchGTIntent checks this before calling.
     */
    public static boolean isClientAvailable(Context context, String packageName) {
        boolean isInstalled = false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // Tests whether an installed package's name occurs inside the given string, not
                // whether the two are equal. So an installed "com.a" matches a packageName of
                // "com.a.b", and an exact name matches as well.
                if (packageName.contains(pinfo.get(i).packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

}
