/*
 * Shows which sign-in methods (phone, QQ, WeChat, Weibo) are linked to the current account and
 * lets the user link the missing ones. Bind state comes from the launching intent or from a server
 * query, and refreshBindState draws all four rows from it. QQ and Weibo authorize through the
 * Umeng callback, WeChat through an EventBus LoginThirdEvent, and phone through a child activity's
 * result. When the server rejects a bind, the code either opens a merge-hint dialog (whose
 * callbacks merge accounts or sign out) or switches to an authorization login reported back
 * through loginResult. Every successful change sets bindChanged, which is returned to the caller
 * as "isEdit" on exit.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.presenter.LoginPresenter;
import com.telvavex.mkyd.ui.login.view.LoginView;
import com.telvavex.mkyd.widget.dialog.mine.AccountBindHint1Dialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;

/**
 * @Description: 账号绑定界面
 */
public class AccountBindActivity extends BaseActivity implements View.OnClickListener, LoginView
        , AccountBindHint1Dialog.OnAccountBindCallback {
    private TitleBarLayout titleBar;
    private Button btnPhone, btnQq, btnWx, btnWb;

    private ImageView imgPhone, imgQq, imgWx, imgWb;
    private TextView tvPhone, tvQq, tvWx, tvWb;

    /**
     * 绑定信息的参数
     */
    private BindInfoResponse bindInfo;
    /**
     * Per-platform bound flags; refreshBindState recomputes all four from bindInfo, so the initial
     * values only hold until the first refresh.
     */
    private boolean phoneBound = true, qqBound = false, wxBound = false, wbBound = false;
    /**
     * Read once in onCreate from stored user type "5" and cleared by a successful authorization
     * login; together with isWXLoginNextStep it decides whether a WeChat success binds or logs in.
     */
    private boolean isSpecialUserType;
    /**
     * Nicknames kept so that a later account merge can write them into stored user info; qqName
     * and wbName are set before the bind request is answered.
     */
    private String wxName, qqName, wbName;
    /**
     * Phone number from the phone-binding result, saved by a "手机号" merge.
     */
    private String phone;
    /**
     * Set when a WeChat bind fails with code 28 and cleared after the follow-up authorization
     * login.
     */
    private boolean isWXLoginNextStep;
    /**
     * Returned to the caller as "isEdit" by finishWithResult; set by any successful bind, merge or
     * phone result.
     */
    private boolean bindChanged = false;

    /**
     * Launches with request code 1; bindInfo may be null, in which case the screen fetches it
     * itself.
     */
    public static void startActivity(Activity activity, BindInfoResponse bindInfo) {
        Intent intent = new Intent(activity, AccountBindActivity.class);
        intent.putExtra("bindInfo", bindInfo);
        activity.startActivityForResult(intent, 1);
    }

    private IWXAPI wxApi;

    private LoginPresenter loginPresenter;

    /**
     * Registers for EventBus here because the WeChat authorization result arrives only as a
     * LoginThirdEvent; onDestroy unregisters. The WeChat API is registered with the app id before
     * sendWxAuth can send requests. The presenter is given this as its view, so its results come
     * back through loginResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
        //实例化 loginPresenter(用于授权登录)
        loginPresenter = new LoginPresenter(this, this);
        isSpecialUserType = "5".equals(SPConfig.getUserInfo(this, "userType"));//用户类型是否为5
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_bind;
    }

    /**
     * Views must be looked up before refreshBindState runs, because it writes to every button,
     * label and icon. An intent bind info is drawn at once; otherwise the rows keep their layout
     * state until the server answer arrives.
     */
    @Override
    protected void initUI(Bundle bundle) {
        initTitleBar();
        btnPhone = (Button) findViewById(R.id.btn_phone);
        btnQq = (Button) findViewById(R.id.btn_qq);
        btnWx = (Button) findViewById(R.id.btn_wx);
        btnWb = (Button) findViewById(R.id.btn_wb);
        imgPhone = (ImageView) findViewById(R.id.img_phone);
        imgQq = (ImageView) findViewById(R.id.img_qq);
        imgWx = (ImageView) findViewById(R.id.img_wx);
        imgWb = (ImageView) findViewById(R.id.img_wb);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvWx = (TextView) findViewById(R.id.tv_wx);
        tvWb = (TextView) findViewById(R.id.tv_wb);

        btnPhone.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnWx.setOnClickListener(this);
        btnWb.setOnClickListener(this);
        bindInfo = getIntent().getParcelableExtra("bindInfo");
        if (bindInfo == null) {
            loadBindInfo();
        } else {
            refreshBindState();
        }
    }

    /**
     * Does nothing when thisActivity is null. On success the response is stored in the bindInfo
     * field before handleBindInfo runs, because refreshBindState reads the field, not the
     * parameter. Failures go to DefaultObserver's own onFail handling.
     */
    private void loadBindInfo() {
        if (thisActivity != null) {
            ApiUtils.querybindinfo(thisActivity, new DefaultObserver(thisActivity) {

                public void handleBindInfo(BindInfoResponse bindInfo) {
                    if (AccountBindActivity.this.bindInfo != null) {
                        refreshBindState();
                    }
                }

                public void handleBindInfoFail(BindInfoResponse response) {
                    super.onFail(response);
                }

                @Override
                public void onFail(BaseResponse o) {
                    handleBindInfoFail((BindInfoResponse) o);
                }

                @Override
                public void onSuccess(BaseResponse baseEntity) {
                    AccountBindActivity.this.bindInfo = (BindInfoResponse) baseEntity;
                    handleBindInfo((BindInfoResponse) baseEntity);
                }
            });
        }
    }

    /**
     * 初始化头部布局
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("账号绑定");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    /**
     * Needs a non-null bindInfo. A platform counts as bound when its name field is non-empty. For
     * example, phoneNo "" gives phoneBound false: the button stays enabled and reads "去绑定", the
     * number label is hidden, and the grey "_false" icon is shown. A bound row gets a disabled
     * "已绑定" button, its visible name and the coloured icon.
     */
    private void refreshBindState() {
        phoneBound = !TextUtils.isEmpty(bindInfo.phoneNo);
        qqBound = !TextUtils.isEmpty(bindInfo.qqName);
        wxBound = !TextUtils.isEmpty(bindInfo.wxName);
        wbBound = !TextUtils.isEmpty(bindInfo.weiBoName);

        btnPhone.setEnabled(!phoneBound);
        btnPhone.setText(phoneBound ? "已绑定" : "去绑定");
        tvPhone.setText(phoneBound ? bindInfo.phoneNo : "");
        tvPhone.setVisibility(phoneBound ? View.VISIBLE : View.GONE);
        imgPhone.setImageDrawable(phoneBound ? getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_phone) : getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_phone_false));

        btnQq.setEnabled(!qqBound);
        btnQq.setText(qqBound ? "已绑定" : "去绑定");
        tvQq.setText(qqBound ? bindInfo.qqName : "");
        tvQq.setVisibility(qqBound ? View.VISIBLE : View.GONE);
        imgQq.setImageDrawable(qqBound ? getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_qq) : getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_qq_false));

        btnWx.setEnabled(!wxBound);
        btnWx.setText(wxBound ? "已绑定" : "去绑定");
        tvWx.setText(wxBound ? bindInfo.wxName : "");
        tvWx.setVisibility(wxBound ? View.VISIBLE : View.GONE);
        imgWx.setImageDrawable(wxBound ? getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_wx) : getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_wx_false));

        btnWb.setEnabled(!wbBound);
        btnWb.setText(wbBound ? "已绑定" : "去绑定");
        tvWb.setText(wbBound ? bindInfo.weiBoName : "");
        tvWb.setVisibility(wbBound ? View.VISIBLE : View.GONE);
        imgWb.setImageDrawable(wbBound ? getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_wb) : getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_wb_false));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Phone binding opens BindPhoneActivity, whose outcome comes back through onActivityResult.
     * The other three buttons ignore fast repeated taps, so a double tap does not start two
     * authorizations.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone:
                BindPhoneActivity.startActivity(thisActivity);
                break;
            case R.id.btn_qq:
                if (!DoubleUtils.isFastDoubleClick())
                    authorizePlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_wx:
                if (!DoubleUtils.isFastDoubleClick())
                    sendWxAuth();
                break;
            case R.id.btn_wb:
                if (!DoubleUtils.isFastDoubleClick())
                    authorizePlatform(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * Asks the Umeng SDK to authorize when fetching user info, then requests the platform's
     * profile. On completion, QQ binds with unionid and openid, while Weibo passes uid as both id
     * arguments. Errors and cancellation only show a toast.
     */
    private void authorizePlatform(SHARE_MEDIA type) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(thisActivity, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.i("zjz", "onStart授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String expiresIn = map.get("expires_in");
                String nickName = map.get("name");
                //性别：男为1，其余为2
                String gender = map.get("gender").equals("男") ? "1" : "2";
                String userIcon = map.get("iconurl");
                LogUtils.i("zjz", "onComplete授权完成openid= " + openId + ",unionid= " + unionId
                        + ",expires_in= " + expiresIn + ",uid="
                        + uid + ",name= " + nickName + ",gender= " + gender + ",iconurl= " + userIcon);
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    bindQq(unionId, openId, nickName, userIcon, gender);
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    bindWeibo(uid, uid, nickName, userIcon, gender);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort("失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showShort("取消了");
            }
        });
    }

    /**
     * 绑定QQ
     *
     * @param unionId
     * @param openId
     * @param nickName
     * @param userIcon
     * @param gender
     */
    private void bindQq(String unionId, String openId, String nickName, String userIcon, String gender) {
        this.qqName = nickName;
        ApiUtils.bindqq(thisActivity, unionId, openId, Utils.encodeString(nickName), userIcon
                , gender,
                new DefaultObserver(thisActivity) {
                    @Override
                    public void onFail(BaseResponse o) {
                        handleBindQqFail((BindAccountResponse) o);
                    }

                    public void handleBindQqSuccess(BindAccountResponse response) {
                        ToastUtils.showShort("QQ绑定成功");
                        onQqBound(nickName);
                    }

                    public void handleBindQqFail(BindAccountResponse response) {
                        if (response != null) {
                            if (response.getCode() == 136) {
                                showBindHintDialog(response);
                            } else if (response.getCode() == 32) {//改走授权登录
                                loginPresenter.authorizationLogin(2, unionId, openId, nickName
                                        , userIcon, gender);
                            } else {
                                super.onFail(response);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse baseEntity) {
                        handleBindQqSuccess((BindAccountResponse) baseEntity);
                    }
                });
    }

    /**
     * The dialog reports back through setBindCallback to bindAccount or checkoutAccount on this
     * activity.
     */
    private void showBindHintDialog(BindAccountResponse bindData) {
        if (bindData != null) {
            AccountBindHint1Dialog accountBindHintDialog = new AccountBindHint1Dialog
                    (thisActivity);
            accountBindHintDialog.setBindCallback(this);
            accountBindHintDialog.setBindAccountData(bindData);
            accountBindHintDialog.show();
        }
    }

    /**
     * Updates only the QQ row in place instead of reloading bind info, records user type "3" and
     * the QQ name locally, and posts EditUserInfoEvent so other screens can refresh user info.
     */
    private void onQqBound(String nickName) {
        Utils.changeUserType(thisActivity, "3");
        SPConfig.editUserInfo(thisActivity, "qqName", nickName);
        bindChanged = true;
        btnQq.setEnabled(false);
        btnQq.setText("已绑定");
        tvQq.setText(nickName);
        tvQq.setVisibility(View.VISIBLE);
        imgQq.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_qq));
        EventBus.getDefault().post(new EditUserInfoEvent());
    }

    /**
     * 绑定微博
     *
     * @param uid
     * @param openId
     * @param nickName
     * @param userIcon
     * @param gender
     */
    private void bindWeibo(String uid, String openId, String nickName, String userIcon, String gender) {
        this.wbName = nickName;
        ApiUtils.bindweibo(thisActivity, uid, openId, Utils.encodeString(nickName),
                userIcon, gender, new DefaultObserver(thisActivity) {
                    @Override
                    public void onFail(BaseResponse o) {
                        handleBindWeiboFail((BindAccountResponse) o);
                    }

                    public void handleBindWeiboSuccess(BindAccountResponse response) {
                        ToastUtils.showShort("微博绑定成功");
                        onWeiboBound(nickName);
                    }

                    public void handleBindWeiboFail(BindAccountResponse response) {
                        if (response != null) {
                            if (response.getCode() == 136) {
                                showBindHintDialog(response);
                            } else if (response.getCode() == 30) {//改走授权登录
                                loginPresenter.authorizationLogin(3, uid, openId, nickName
                                        , userIcon, gender);
                            } else {
                                super.onFail(response);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse baseEntity) {
                        handleBindWeiboSuccess((BindAccountResponse) baseEntity);
                    }
                });
    }

    /**
     * Same in-place row update as onQqBound, with user type "4" and the Weibo name.
     */
    private void onWeiboBound(String nickName) {
        Utils.changeUserType(thisActivity, "4");
        SPConfig.editUserInfo(thisActivity, "wbName", nickName);
        bindChanged = true;
        btnWb.setEnabled(false);
        btnWb.setText("已绑定");
        tvWb.setText(nickName);
        tvWb.setVisibility(View.VISIBLE);
        imgWb.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_wb));
        EventBus.getDefault().post(new EditUserInfoEvent());
    }

    /**
     * The result does not come back here. It arrives later as a "weixin" LoginThirdEvent carrying
     * a token, which onMainEventBus handles. Without WeChat installed, only a toast is shown.
     */
    private void sendWxAuth() {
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
     * Runs on the main thread so the bind paths can update views. The "qq" type is ignored because
     * QQ authorization comes back through the Umeng callback instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event) {
        switch (event.getType()) {
            case "weixin":
                if (event.getMsg().equals("success")) {//授权成功
                    //用户类型为5且需要再次授权时直接授权登录，否则绑定微信
                    if (!isSpecialUserType || !isWXLoginNextStep) {
                        bindWx(event);
                    } else {
                        loginPresenter.authorizationLogin(1, event.getToken(), "",
                                "", "", "");
                        isWXLoginNextStep = false;
                    }
                } else {//失败
                    ToastUtils.showShort("微信绑定失败");
                }
                break;
            case "qq":
                break;
        }
    }

    /**
     * On failure, code 136 opens the merge-hint dialog, and code 28 sets isWXLoginNextStep and
     * reopens WeChat authorization so the next token can take the login branch in onMainEventBus.
     * Other codes use the default failure handling.
     */
    private void bindWx(LoginThirdEvent event) {
        ApiUtils.bindwx(thisActivity, event.getToken(),
                new DefaultObserver(thisActivity) {

                    @Override
                    public void onFail(BaseResponse o) {
                        handleBindWxFail((BindAccountResponse) o);
                    }

                    public void handleBindWxSuccess(BindAccountResponse response) {
                        onWxBound(response);
                        ToastUtils.showShort("微信绑定成功");
                    }

                    public void handleBindWxFail(BindAccountResponse response) {//微信绑定失败
                        if (response != null) {
                            if (response.getCode() == 136) {//显示绑定提示弹框
                                showBindHintDialog(response);
                            } else if (response.getCode() == 28) {
                                isWXLoginNextStep = true;//让微信再走一次
                                sendWxAuth();//重新拉起一次微信授权
                            } else {
                                super.onFail(response);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse baseEntity) {
                        handleBindWxSuccess((BindAccountResponse) baseEntity);
                    }
                });
    }

    /**
     * The WeChat name comes from the server response's userInfo, not from the authorization event.
     * It is kept in wxName for a later merge and stored with user type "2".
     */
    private void onWxBound(BindAccountResponse response) {
        bindChanged = true;
        Utils.changeUserType(thisActivity, "2");
        wxName = response.userInfo.getWxName();
        SPConfig.editUserInfo(thisActivity, "wxName", wxName);
        btnWx.setEnabled(false);
        btnWx.setText("已绑定");
        tvWx.setText(wxName);
        tvWx.setVisibility(View.VISIBLE);
        imgWx.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_wx));
        EventBus.getDefault().post(new EditUserInfoEvent());
    }

    /**
     * Forwarded to UMShareAPI first so that QQ and Weibo authorization results reach the listener
     * in authorizePlatform. Request code 2 results are then split by result code: 2 means the
     * phone was bound, 3 means the phone is tied to another account, and 4 means the bind info
     * should be reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        //绑定手机
        if (requestCode == 2
                && resultCode == 2
                && data != null && data.getBooleanExtra("bindResult", false)) {
            //绑定手机成功
            phone = data.getStringExtra("phone");
            bindChanged = true;
            btnPhone.setEnabled(false);
            btnPhone.setText("已绑定");
            tvPhone.setText(phone);
            tvPhone.setVisibility(View.VISIBLE);
            imgPhone.setImageDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.icon_invite_phone));
            EventBus.getDefault().post(new EditUserInfoEvent());
        }
        if (requestCode == 2
                && resultCode == 3
                && data != null) {
            //弹出绑定提示
            BindAccountResponse response = (BindAccountResponse) data.getSerializableExtra("bindData");
            // Saved so a later "手机号" merge in bindAccount can store this number.
            phone = data.getStringExtra("phone");
            showBindHintDialog(response);
        }
        if (requestCode == 2
                && resultCode == 4
                && data != null) {
            //重新获取绑定信息
            loadBindInfo();
            EventBus.getDefault().post(new EditUserInfoEvent());
        }
    }

    /**
     * The back key reports the result before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 1 with "isEdit" tells the caller whether anything was bound or merged while this
     * screen was open.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("isEdit", bindChanged);
        setResult(1, data);
        finish();
    }


    /**
     * Unregisters from EventBus to match onCreate and releases the Umeng SDK held for this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    /**
     * Dialog callback. Marks the user logged out, clears stored user info and opens the login
     * screen. The local subscription, volume, part and catalog tables are then emptied on the disk
     * IO executor, off the main thread, while every activity is finished.
     */
    @Override
    public void checkoutAccount() {//切换账号,返回登陆页，清空所有信息
        SPConfig.setIsLogin(thisActivity, false);
        SPConfig.clearUserInfo(thisActivity);
        LoginActivity.startActivity(thisActivity, false, "setting");
        CommonApplication.getAppExecutors()
                .diskIO()
                .execute(() -> {
                    AppDatabase db = AppDatabase.getInstance(thisActivity);
                    db.bookSubscribeDao().delete();
                    db.volumeDao().clear();
                    db.partDao().clear();
                    db.bookCatalogDao().clear();
                });
        finishAllActivity();
    }

    /**
     * Dialog callback that merges the account given by bindUserId and token. On success it marks
     * the screen changed, reloads bind info and notifies other screens, then records the user type
     * matching accountType. The "手机号" case stores phone from the activity result, and the other
     * cases store the cached nickname only when it is non-empty. An unknown accountType changes
     * nothing locally.
     */
    @Override
    public void bindAccount(String bindUserId, String token, String accountType) {
        //合并账号
        ApiUtils.combineAccount(thisActivity, bindUserId, token, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseEntity) {
                handleCombineSuccess((BindAccountResponse) baseEntity);
            }

            public void handleCombineSuccess(BindAccountResponse response) {
                AccountBindActivity.this.bindChanged = true;
                loadBindInfo();
                EventBus.getDefault().post(new EditUserInfoEvent());
                switch (accountType) {
                    case "手机号":
                        Utils.changeUserType(thisActivity, "1");
                        SPConfig.editUserInfo(thisActivity, "phoneNo", phone);
                        break;
                    case "微信":
                        Utils.changeUserType(thisActivity, "2");
                        if (!TextUtils.isEmpty(wxName))
                            SPConfig.editUserInfo(thisActivity, "wxName", wxName);
                        break;
                    case "微博":
                        Utils.changeUserType(thisActivity, "4");
                        if (!TextUtils.isEmpty(wbName))
                            SPConfig.editUserInfo(thisActivity, "wbName", wbName);
                        break;
                    case "QQ号":
                        Utils.changeUserType(thisActivity, "3");
                        if (!TextUtils.isEmpty(qqName))
                            SPConfig.editUserInfo(thisActivity, "qqName", qqName);
                        break;
                }
            }
        });
    }

    /**
     * Types 1, 2 and 3 are the WeChat, QQ and Weibo authorization logins started in this file. On
     * success the bind info is reloaded, the login is tracked under the stored user id and login
     * is marked true. isSpecialUserType is cleared so that later WeChat tokens bind instead of
     * logging in again. Failures and other types do nothing.
     */
    @Override
    public void loginResult(int loginType, boolean isSuccess) {
        if (isSuccess) {
            CrashReport.setUserId(SPConfig.getUserInfo(thisActivity, "userid"));
            switch (loginType) {
                case 1:
                case 2:
                case 3:
                    loadBindInfo();
                    MKYDEventUtilsBySensor.tractUserLoginEvent(SPConfig.getUserInfo(thisActivity, "userid"), "0");
                    SPConfig.setIsLogin(thisActivity, true);
                    isSpecialUserType = false;
                    EventBus.getDefault().post(new EditUserInfoEvent());
                    break;
            }
        }
    }
}
