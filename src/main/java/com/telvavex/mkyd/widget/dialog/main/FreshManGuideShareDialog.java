/*
 * Shows a dialog with a three-column grid of share and account-binding tasks, and lets the user
 * share a generated image to WeChat, Weibo or QQ to earn each task's prize. On creation it fetches
 * which third-party accounts are bound, then loads the task list. Tapping a task records the
 * target platform in shared fields. If that account is bound it shares at once; otherwise it first
 * runs the platform's authorization and a bind request, and shares from the bind-success callback.
 * Sharing fetches share content, renders an offscreen view with avatar, nickname, invite code and
 * QR code into a saved picture, and sends it through UMShareUtils. A successful share or phone
 * bind reports the tapped task as complete, and dismissing unregisters the EventBus subscription
 * made in the constructor.
 */
package com.telvavex.mkyd.widget.dialog.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.SignUtil;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.imsdk.R;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.callback.FreshmanDialogCallback;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.presenter.LoginPresenter;
import com.telvavex.mkyd.ui.login.view.LoginView;
import com.telvavex.mkyd.ui.mine.activity.BindPhoneActivity;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.dialog.mine.AccountBindHint1Dialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.main.QueryGroupTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * LoginPresenter reports back through the LoginView methods, AccountBindHint1Dialog calls
 * checkoutAccount or bindAccount, and UMShareUtils delivers share results to the onUMShare
 * methods.
 */
public class FreshManGuideShareDialog extends BaseDialog implements View.OnClickListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickListener, LoginView, AccountBindHint1Dialog.OnAccountBindCallback {
    private static final String logTag = "FreshManGuideShareDialo";
    private String wxNickName;//微信昵称
    private String weiboNickName;//微博昵称
    private String qqNickName;//qq昵称
    private boolean isQqBound = false;//是否绑定qq
    private boolean isWxBound = false;//是否绑定微信
    private boolean isWeiboBound = false;//是否绑定微博
    private RecyclerView recyclerView;
    /**
     * shareMedia, shareType and clickedPosition are written by the item tap and read later by
     * asynchronous bind, login and share callbacks, so they describe the most recent tap when
     * those callbacks run.
     */
    private SHARE_MEDIA shareMedia;
    private int clickedPosition;//当前点击的位置
    private String shareType;  //0-微博；1-微信好友；2-朋友圈；4-qq好友；5-qq空间
    /**
     * Set only when a WeChat bind fails with code 28; the next successful "weixin" event then
     * calls authorizationLogin instead of bindWx and clears the flag.
     */
    private boolean pendingWxLogin;//待登陆中

    /**
     * Stays null until querybindinfo succeeds; the tap handler reads its name fields only in
     * branches where the matching bound flag is true.
     */
    private BindInfoResponse bindInfo;


    /**
     * Renders one task per cell: a completed task shows the bound icon and bind text, an open task
     * shows its prize amount and unit.
     */
    public static class FreshmanShareAdapter extends BaseQuickAdapter<QueryGroupTaskResponse.ListEntity, BaseViewHolder> {

        public FreshmanShareAdapter() {
            // The layout and most view ids come from the com.mokafree.mkxs R class, but the image
            // view uses com.dravitro.imsdk R. Both must resolve to ids present in this layout.
            super(com.mokafree.mkxs.R.layout.adapter_freshman_share_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryGroupTaskResponse.ListEntity item) {
            boolean isChecked = item.isIsComplete();//是否完成
            TextView tvBindText = helper.getView(com.mokafree.mkxs.R.id.tv_bind_text);//绑定
            TextView tvUnit = helper.getView(com.mokafree.mkxs.R.id.tv_unit);//书 币单位
            BoldTypeFaceNumberTextView tvAward = helper.getView(com.mokafree.mkxs.R.id.tv_award_num);//奖励多少书 币
            ImageView ivBind = helper.getView(com.mokafree.mkxs.R.id.iv_bind);//是否绑定
            ImageView imageView = helper.getView(R.id.image);//图片

            GlideImageLoader.display(item.getIcon(), imageView);

            // Both branches set all four views, so a recycled holder never keeps visibility left
            // over from a previous item.
            if (isChecked) {
                ivBind.setVisibility(View.VISIBLE);
                tvAward.setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);
                tvBindText.setVisibility(View.VISIBLE);

            } else {
                ivBind.setVisibility(View.GONE);
                tvAward.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
                tvBindText.setVisibility(View.GONE);
                // A task with prizeNum 50 shows "+50".
                tvAward.setText("" + "+" + item.getPrizeNum());
            }
        }
    }

    private FreshmanShareAdapter adapter;
    // 微信、朋友圈、微博、qq好友、qq空间、手机
    private Integer list[] = {R.drawable.icon_invite_wx, R.drawable.icon_invite_wx_circle
            , R.drawable.icon_invite_wb, R.drawable.icon_invite_qq, R.drawable.icon_invite_qq_circle, R.drawable.icon_invite_phone};


    private IWXAPI wxApi;//微信api
    /**
     * Holds the constructor's context cast to RxAppCompatActivity, which is needed for
     * bindToLifecycle in queryShareContent.
     */
    private RxAppCompatActivity activity;
    private FreshmanDialogCallback callback;
    private final LoginPresenter loginPresenter;
    /**
     * True only when the stored userType is exactly "5". A successful bind then saves the whole
     * returned login info instead of editing single fields. loginResult clears it.
     */
    private boolean isNewUserType;//是否是新用户进来的

    public FreshManGuideShareDialog(@NonNull Context context, FreshmanDialogCallback callback) {
        super(context);
        // The cast throws ClassCastException if the dialog is built with any context that is not
        // an RxAppCompatActivity.
        this.activity = (RxAppCompatActivity) context;
        this.callback = callback;
        setContentView(com.mokafree.mkxs.R.layout.dialog_fresh_man_guide_share);
        // Subscribes onMainEventBus to LoginThirdEvent; dismiss unregisters it, so showing the
        // dialog again after a dismiss without building a new one gets no events.
        EventBus.getDefault().register(this);
        this.loginPresenter = new LoginPresenter(this, activity);
        isNewUserType = "5".equals(SPConfig.getUserInfo(activity, "userType"));


        // initViews must run before hideTitle, because hideTitle attaches the click listener to
        // the adapter that initViews creates.
        initViews();
        hideTitle();
    }

    /**
     * Creates the WeChat API, requests the user's bind info and attaches the grid's item click
     * handler.
     */
    private void hideTitle() {
        initWxApi();

        if (activity != null) {
            // The task list is requested only after bind info succeeds. The bound flags below are
            // set in the same callback before the task response can arrive, so they are ready by
            // the time any item can be tapped.
            ApiUtils.querybindinfo(activity, new DefaultObserver(activity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleBindInfo((BindInfoResponse) response);

                }

                public void handleBindInfo(BindInfoResponse response) {
                    loadShareTasks();
                    bindInfo = response;
                    // TextUtils.isEmpty treats null as empty, so a missing or blank name marks
                    // that platform as unbound.
                    if (!TextUtils.isEmpty(bindInfo.qqName)) {
                        isQqBound = true;
                    } else {
                        isQqBound = false;
                    }
                    if (!TextUtils.isEmpty(bindInfo.wxName)) {
                        isWxBound = true;
                    } else {
                        isWxBound = false;
                    }

                    if (!TextUtils.isEmpty(bindInfo.weiBoName)) {
                        isWeiboBound = true;
                    } else {
                        isWeiboBound = false;
                    }
                }
            });


            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QueryGroupTaskResponse.ListEntity listEntity;
                    // Repeated taps within DoubleUtils' interval are dropped, and they also leave
                    // clickedPosition unchanged.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    listEntity = (QueryGroupTaskResponse.ListEntity) adapter.getItem(position);
                    if (listEntity != null) {
                        // The task id is matched by substring in separate if blocks, not else-if.
                        // A key containing both "qq" and "zone" runs both QQ branches and ends
                        // with shareMedia QZONE and shareType "5".
                        String key = listEntity.getTaskId();
                        if (key.contains("webchat")) { //微信
                            shareMedia = SHARE_MEDIA.WEIXIN;
                            shareType = "1";
                            if (isWxBound) {
                                wxNickName = bindInfo.wxName;
                                shareWithAccount(shareMedia, shareType, SPConfig.getUserInfo(activity, "headPic"), wxNickName);
                            } else {
                                // The authorization result does not return here. It arrives as a
                                // "weixin" LoginThirdEvent, whose handler binds and then shares
                                // using the shareMedia and shareType set just above.
                                requestWxAuth();
                            }
                        }
                        if (key.contains("moments")) { //微信朋友圈
                            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                            shareType = "2";
                            if (isWxBound) {
                                wxNickName = bindInfo.wxName;
                                shareWithAccount(shareMedia, shareType, SPConfig.getUserInfo(activity, "headPic"), wxNickName);
                            } else {
                                requestWxAuth();
                            }
                        }
                        if (key.contains("weibo")) { //微博
                            shareType = "0";
                            shareMedia = SHARE_MEDIA.SINA;
                            if (isWeiboBound) {
                                weiboNickName = bindInfo.weiBoName;
                                shareWithAccount(shareMedia, shareType, SPConfig.getUserInfo(activity, "headPic"), weiboNickName);
                            } else {
                                // After authorization completes, bindWeibo shares from its success
                                // callback with the platform chosen here.
                                authPlatform(SHARE_MEDIA.SINA);
                            }

                        }
                        if (key.contains("qq")) { //QQ
                            shareMedia = SHARE_MEDIA.QQ;
                            shareType = "4";
                            if (isQqBound) {
                                qqNickName = bindInfo.qqName;
                                shareWithAccount(shareMedia, shareType, SPConfig.getUserInfo(activity, "headPic"), qqNickName);
                            } else {
                                authPlatform(SHARE_MEDIA.QQ);
                            }
                        }
                        if (key.contains("zone")) { //qq QZONE
                            shareMedia = SHARE_MEDIA.QZONE;
                            shareType = "5";
                            if (isQqBound) {
                                qqNickName = bindInfo.qqName;
                                shareWithAccount(shareMedia, shareType, SPConfig.getUserInfo(activity, "headPic"), qqNickName);
                            } else {
                                // QQ Zone uses the QQ account, so an unbound QQ triggers QQ
                                // authorization and the later share goes to the QZONE target
                                // stored above.
                                authPlatform(SHARE_MEDIA.QQ);
                            }
                        }
                        // Completion of the phone task is reported when a "phone" success event
                        // arrives in onMainEventBus, using the clickedPosition set below.
                        if (key.contains("phone")) { //手机绑定
                            Intent intent = new Intent(activity, BindPhoneActivity.class);
                            intent.putExtra("fromType", "bindPhone");
                            activity.startActivity(intent);

                        }

                    }

                    // Set after the branches but before any asynchronous result returns, so
                    // share-success and task reports refer to this tap.
                    clickedPosition = position;
                }
            });
        }


    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(activity, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
    }

    /**
     * Shares with share id "26" and an empty ext1, which queryShareContent leaves out of the
     * request.
     */
    private void shareWithAccount(SHARE_MEDIA shareMedia, String shareType, String headPic, String nickName) {
        String extraInfo = buildExtraInfo(headPic, nickName);
        queryShareContent(activity, "26", "", shareType, extraInfo, shareMedia, headPic, nickName);

    }

    /**
     * headPic "a.jpg" with an empty nickName gives {"headPic":"a.jpg"}. With both empty the result
     * is "{}", which is not empty, so extraInfo is always sent.
     */
    private String buildExtraInfo(String headPic, String nickName) {
        JSONObject extraInfoObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(headPic)) {
                extraInfoObject.put("headPic", headPic);
            }
            if (!TextUtils.isEmpty(nickName)) {
                extraInfoObject.put("nickName", nickName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraInfoObject.toString();
    }

    /**
     * The result is asynchronous. Share content comes back on the main thread, is turned into a
     * saved image by shareWithImg, and the image is shared, with the outcome reported to this
     * dialog's onUMShare methods.
     */
    public void queryShareContent(RxAppCompatActivity activity, String shareid, String ext1, String sharePlatform, String extraInfo, SHARE_MEDIA shareMedia, String headPic, String nickName) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shareid", shareid);
        if (!TextUtils.isEmpty(ext1)) {
            paramsMap.put("ext1", ext1);
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            paramsMap.put("extraInfo", extraInfo);
        }
        paramsMap.put("sharePlatform", sharePlatform);
        // The sign is computed over the map as built so far, so it must stay after every other
        // put. Values are encoded only after signing.
        paramsMap.put("sign", SignUtil.getSign(paramsMap, "queryShareContent"));
        API.getApiService()
                .queryShareContent(Utils.encodeMapValue(paramsMap))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleShareContent((ShareResponse) response);
                    }

                    public void handleShareContent(ShareResponse response) {
                        // Uses the server's share URL and record id for the QR code and its
                        // content text as the award line on the image.
                        shareWithImg(headPic, nickName, response.getResult().getShareUrl(), response.getResult().getShareRecodeId(),
                                response.getResult().getContent(), new ShareDataCallBack() {
                                    @Override
                                    public void onSuccess(Object value, String score) {
                                        handleImageResult((String) value, score);
                                    }

                                    public void handleImageResult(String value, String score) {
                                        UMShareUtils.shareImage(activity, value, shareMedia, score, FreshManGuideShareDialog.this);
                                    }
                                })
                        ;
                    }
                });

    }

    /**
     * Asks UMeng to authorize before fetching the user's profile for the given platform.
     * onComplete then binds QQ or Weibo with that profile.
     */
    private void authPlatform(SHARE_MEDIA shareMedia) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.i("zjz", "onStart授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int actionType, Map<String, String> data) {

                // QQ binding uses unionid and openid, while Weibo binding passes uid for both its
                // id arguments.
                String opendid = data.get("uid");
                String openid = data.get("openid");
                String uniouid = data.get("unionid");
                String expiresIn = data.get("expires_in");
                String screen_name = data.get("name");
                String gender = "";
                // A gender of "男" maps to "1"; any other value maps to "2".
                if (data.get("gender").equals("男")) {
                    gender = "1";
                } else {
                    gender = "2";
                }

                String iconurl = data.get("iconurl");

                LogUtils.i("zjz", "onComplete授权完成" + "openid= " + openid + ",unionid= " + uniouid
                        + ",expires_in= " + expiresIn + ",uid=" + opendid + ",name= " + screen_name
                        + ",gender= " + gender + ",iconurl=" + " " + iconurl);
                Log.i(logTag, "onComplete isBindQQ:" + isQqBound + "--isBindWB:" + isWeiboBound);
                // Only QQ and SINA results lead to a bind; other platforms are logged and ignored.
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    bindQq(uniouid, openid, screen_name, iconurl, gender);
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    bindWeibo(opendid, opendid, screen_name, iconurl, gender);

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int actionType, Throwable throwable) {
                ToastUtils.showShort("失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int actionType) {
                ToastUtils.showShort("取消了");
            }
        });
    }

    /**
     * When WeChat is not installed the user only sees a toast. Otherwise the token comes back
     * later as a "weixin" LoginThirdEvent.
     */
    private void requestWxAuth() {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("没有安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    /**
     * Runs on the main thread. A WeChat success either logs in, when pendingWxLogin is set, or
     * binds the account. A phone success reports the tapped task. "qq" and "weibo" events are
     * ignored, since those flows finish in authPlatform's listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event) {
        switch (event.getType()) {
            case "weixin":
                if (event.getMsg().equals("success")) {//绑定微信成功
                    if (pendingWxLogin) {
                        loginPresenter.authorizationLogin(1, event.getToken(), "", "", "", "");
                        pendingWxLogin = false;
                    } else {
                        bindWx(event);
                    }
                } else {
                    ToastUtils.showShort("微信绑定失败");
                }
                break;
            case "phone":
                if ("success".equals(event.getMsg())) {//手机绑定成功
                    reportTaskComplete();
                }
                break;
            case "qq":

                break;
            case "weibo":

                break;

        }
    }

    /**
     * On success the new WeChat name and head picture are stored, the account is marked bound, and
     * the pending share runs with the new head picture.
     */
    private void bindWx(LoginThirdEvent event) {
        ApiUtils.bindwx(activity, event.getToken(), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((BindAccountResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((BindAccountResponse) response);
            }

            public void handleSuccess(BindAccountResponse response) {
                wxNickName = response.userInfo.getWxName();
                // A new user's full login info replaces the stored profile. Other users get user
                // type "2" and updated name and avatar fields.
                if (isNewUserType) {//首次进入app的新用户
                    saveLoginInfo(response);
                } else {
                    Utils.changeUserType(activity, "2");//绑定的是微信

                    SPConfig.editUserInfo(activity, "wxName", wxNickName);
                    SPConfig.editUserInfo(activity, "nickName", wxNickName);
                    SPConfig.editUserInfo(activity, "headPic", response.userInfo.getHeadPic());
                }

                ToastUtils.showShort("微信绑定成功");
                isWxBound = true;
                shareWithAccount(shareMedia, shareType, response.userInfo.getHeadPic(), wxNickName);
                EventBus.getDefault().post(new EditUserInfoEvent());
            }

            public void handleFail(BindAccountResponse response) {
                if (response != null) {
                    // Code 136 opens the bind hint dialog. Code 28 asks for WeChat authorization
                    // again and sets pendingWxLogin, so the next token logs in. Other codes use
                    // the default failure handling, and a null response does nothing.
                    if (response.getCode() == 136) {
                        showBindHint(response);
                    } else if (response.getCode() == 28) {
                        requestWxAuth();//重新获取微信授权后做登陆操作
                        pendingWxLogin = true;
                    } else {
                        super.onFail(response);
                    }
                }


            }
        });
    }

    private void bindQq(String uniouid, String openid, String screen_name, String iconurl, String gender) {
        // Stored before the request so bindAccount can share with this name if the user merges
        // accounts from the hint dialog.
        qqNickName = screen_name;
        ApiUtils.bindqq(activity, uniouid, openid, Utils.encodeString(screen_name), iconurl, gender, new DefaultObserver
                (activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((BindAccountResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((BindAccountResponse) response);
            }

            public void handleSuccess(BindAccountResponse response) {
                if (isNewUserType) {//首次进入app的新用户
                    saveLoginInfo(response);
                } else {
                    Utils.changeUserType(activity, "3");//绑定的是qq
                    SPConfig.editUserInfo(activity, "qqName", screen_name);
                }

                ToastUtils.showShort("QQ绑定成功");
                isQqBound = true;
                shareWithAccount(shareMedia, shareType, iconurl, screen_name);
                EventBus.getDefault().post(new EditUserInfoEvent());
            }

            public void handleFail(BindAccountResponse response) {
                if (response != null) {
                    if (response.getCode() == 136) {
                        showBindHint(response);
                    } else if (response.getCode() == 32) {//自动登录
                        // Type 2 comes back in loginResult, which marks QQ as bound and retries
                        // the share.
                        loginPresenter.authorizationLogin(2, uniouid, openid, screen_name, iconurl, gender);
                    } else {
                        super.onFail(response);
                    }
                }


            }
        });
    }

    /**
     * Stores the server's is-new flag and the returned user info as the current profile.
     */
    private void saveLoginInfo(BindAccountResponse response) {
        UserInfoEntity userInfo = response.userInfo;
        SPConfig.setIsNew(activity, response.isNew());
        SPConfig.saveUserInfo(activity, userInfo);
    }

    private void bindWeibo(String uid, String openId, String screen_name, String iconurl, String gender) {
        // Stored before the request so bindAccount can reuse it after an account merge.
        weiboNickName = screen_name;
        ApiUtils.bindweibo(activity, uid, openId, Utils.encodeString(screen_name), iconurl, gender, new
                DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        handleFail((BindAccountResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleSuccess((BindAccountResponse) response);
                    }

                    public void handleSuccess(BindAccountResponse response) {
                        if (isNewUserType) {//首次进入app的新用户
                            saveLoginInfo(response);
                        } else {
                            Utils.changeUserType(activity, "4");//绑定的是微博
                            SPConfig.editUserInfo(activity, "wbName", screen_name);
                        }
                        ToastUtils.showShort("微博绑定成功");
                        isWeiboBound = true;
                        shareWithAccount(shareMedia, shareType, iconurl, screen_name);
                        EventBus.getDefault().post(new EditUserInfoEvent());
                    }

                    public void handleFail(BindAccountResponse response) {
                        if (response != null) {
                            if (response.getCode() == 136) {
                                showBindHint(response);
                            } else if (response.getCode() == 30) {//自动登录
                                // Type 3 comes back in loginResult, which marks Weibo as bound and
                                // retries the share.
                                loginPresenter.authorizationLogin(3, uid, openId, screen_name, iconurl, gender);
                            } else {
                                super.onFail(response);
                            }
                        }

                    }
                });

    }

    /**
     * The hint dialog reports the user's choice back through checkoutAccount or bindAccount on
     * this dialog.
     */
    private void showBindHint(BindAccountResponse response) {
        if (response != null) {
            AccountBindHint1Dialog accountBindHint1Dialog = new AccountBindHint1Dialog(activity);
            accountBindHint1Dialog.setBindCallback(this);
            accountBindHint1Dialog.setBindAccountData(response);
            accountBindHint1Dialog.show();
        }
    }

    /**
     * Replaces the grid contents with the server list. It also runs after a successful login so
     * completion states are refreshed.
     */
    private void loadShareTasks() {
        ApiUtils.queryGroupTask(activity, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleTasks((QueryGroupTaskResponse) response);
            }

            public void handleTasks(QueryGroupTaskResponse response) {
                // Clearing the backing list first keeps a reload from appending duplicates of
                // existing tasks.
                adapter.getData().clear();
                adapter.addData(response.getList());
            }
        });


    }

    private void initViews() {
        ImageView close = findViewById(R.id.img_close);
        recyclerView = findViewById(andes.android.net.R.id.recyclerView);
        // Three columns with 20dp spacing; the true argument adds spacing on the outer edges as
        // well.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(20), true));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new FreshmanShareAdapter();
        recyclerView.setAdapter(adapter);
        close.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initWindow();
    }

    /**
     * Makes the window full-screen, sized to its content, centered and with a transparent
     * background, so only the layout's own drawing shows.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;// gravity值
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(params);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close image is wired to this listener.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    @Override
    public void shareDialogClick(int position) {

    }

    /*
     * 分享开始的回调
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
    }

    /*
     * 分享成功的回调
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Reads the task at clickedPosition. An unfinished task is reported for its prize; an
        // already completed one only gets a success toast.
        if (!adapter.getItem(clickedPosition).isIsComplete()) {
            reportTaskComplete();
        } else {
            ToastUtils.showShort("分享成功");
        }

    }

    /*
     * 分享失败的回调
     */
    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败", 0);

    }

    /*
     * 分享取消的回调
     */
    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 生成可分享的图片
     *
     * @param headPic  头像
     * @param nickName 昵称
     * @param callback 图片保存后的回调
     */
    public void shareWithImg(String headPic, String nickName, String shareUrl, String shareRecordId, String mc, final ShareDataCallBack<String>
            callback) {
        // Applied to the offscreen view after it has been measured and laid out.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // Inflated with no parent and never attached to a window, so it must be measured and laid
        // out by hand before it can be drawn.
        View shareView = LayoutInflater.from(activity).inflate(com.mokafree.mkxs.R.layout.layout_freshman_share_image, null);
        final ScrollView mScrollView = (ScrollView) shareView.findViewById(com.mokafree.mkxs.R.id.share_view_to_img_sv_root);
        LinearLayout mLinearLayout = (LinearLayout) shareView.findViewById(R.id.ll_root);

        // Forces the content to the screen width, so the saved image matches the device width.
        mLinearLayout.getLayoutParams().width = ScreenUtils.getScreenWidth();// 设置宽度为屏幕宽度
        CircleImageView avatar = (CircleImageView) shareView.findViewById(com.mokafree.mkxs.R.id.civ_head);
        TextView tvName = (TextView) shareView.findViewById(com.mokafree.mkxs.R.id.tv_name);
        TextView tvAwardNum = (TextView) shareView.findViewById(com.mokafree.mkxs.R.id.tv_award_num);
        TextView tvCode = (TextView) shareView.findViewById(com.mokafree.mkxs.R.id.tv_yq_code);
        ImageView imgBottom = (ImageView) shareView.findViewById(com.mokafree.mkxs.R.id.iv_down_image);
        GlideImageLoader.loadImageToCircleHeader(headPic, avatar);
        tvName.setText(nickName);
        tvAwardNum.setText(mc);
        tvCode.setText(SPConfig.getUserInfo(activity, "myYQCode"));
        // The view is drawn only inside the QR callback, so the picture always includes the QR
        // image when a path is returned.
        ShareUtils.getQrcode(activity, shareUrl, shareRecordId, new ShareDataCallBack() {
            @Override
            public void onSuccess(Object value, String score) {
                handleQrcode((String) value, score);
            }

            public void handleQrcode(String value, String score) {
                // A null path leaves the layout's default bottom image in place.
                if (value != null) {
                    imgBottom.setImageBitmap(BitmapFactory.decodeFile(value));
                }
                // UNSPECIFIED specs let the view take its natural size, and layout gives it bounds
                // so getBitmapByScrollView can render the scroll view's full content.
                shareView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View
                        .MeasureSpec.UNSPECIFIED));
                shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
                shareView.setLayoutParams(params);
                // Saves into the app-specific external files directory "img".
                String savePath = activity.getExternalFilesDir("img").getAbsolutePath();
                // Whatever savePic returns is passed on as the value that queryShareContent
                // shares; the score is forwarded unchanged.
                callback.onSuccess(
                        ShareUtils.savePic(ShareUtils.getBitmapByScrollView(mScrollView), savePath)
                        , score);
            }
        });
    }

    /**
     * 上报任务完成结果
     */
    private void reportTaskComplete() {
        // The item is read when the report starts. On success it is marked complete and written
        // back at the same position, so the cell switches to the bound state. A prize of 50
        // produces the toast "已获得50书豆奖励".
        QueryGroupTaskResponse.ListEntity uploadEntity = adapter.getItem(clickedPosition);
        ApiUtils.taskCompleteReport(activity, uploadEntity.getTaskId(), new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleComplete((LuckHongBaoResponse) response);
            }

            public void handleComplete(LuckHongBaoResponse response) {
                uploadEntity.setIsComplete(true);
                adapter.setData(clickedPosition, uploadEntity);
                ToastUtil.showToast(activity, "已获得" + uploadEntity.getPrizeNum() + "书豆奖励", 0);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the registration in the constructor, so LoginThirdEvent stops reaching this
        // dialog once it is closed.
        EventBus.getDefault().unregister(this);
        if (activity != null) {
            // Releases UMShareAPI resources held for the activity, then tells the caller the
            // dialog has closed.
            UMShareAPI.get(activity).release();
        }
        if (callback != null) {
            callback.dismissDialog();
        }
    }

    @Override
    public void checkoutAccount() {
        SPConfig.setIsLogin(activity, false);
        SPConfig.clearUserInfo(activity);
        LoginActivity.startActivity(activity, false, "setting");
        // The database deletes run on the disk IO executor so the main thread is not blocked.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase mAppDatabase = AppDatabase.getInstance(activity);
                mAppDatabase.bookSubscribeDao().delete();
                mAppDatabase.volumeDao().clear();
                mAppDatabase.partDao().clear();
                mAppDatabase.bookCatalogDao().clear();
            }
        });
        dismiss();
        activity.finish();
    }

    @Override
    public void bindAccount(String account, final String credential, String accountType) {
        ApiUtils.combineAccount(activity, account, credential, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((BindAccountResponse) response);
            }

            public void handleSuccess(BindAccountResponse response) {
                EventBus.getDefault().post(new EditUserInfoEvent());
                SPConfig.clearUserInfo(activity);
                SPConfig.saveUserInfo(activity, response.userInfo);
                String headPic = response.userInfo.getHeadPic();
                switch (accountType) {
                    case "微信":
                        isWxBound = true;
                        shareWithAccount(shareMedia, shareType, headPic, wxNickName);
                        break;
                    case "微博":
                        isWeiboBound = true;
                        shareWithAccount(shareMedia, shareType, headPic, weiboNickName);
                        break;
                    case "QQ":
                        isQqBound = true;
                        shareWithAccount(shareMedia, shareType, headPic, qqNickName);
                        break;
                    case "手机号":
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Loading and generic success or failure callbacks from the presenter are left empty; only
     * loginResult acts on the outcome.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void loginResult(int type, boolean success) {
        if (success) {
            CrashReport.setUserId(SPConfig.getUserInfo(activity, "userid"));
            switch (type) {
                case 1:
                    isWxBound = true;
                    break;
                case 2:
                    isQqBound = true;
                    break;
                case 3:
                    isWeiboBound = true;
                    break;
            }
            MKYDEventUtilsBySensor.tractUserLoginEvent(SPConfig.getUserInfo(activity, "userid"), "0");
            SPConfig.setIsLogin(activity, true);
            isNewUserType = false;
            shareWithAccount(shareMedia, shareType, SPConfig.getUserInfo(activity, "headPic"), SPConfig.getUserInfo(activity, "nickName"));
            loadShareTasks();
        }
    }
}
