/*
 * Reads the launch extras, then either resumes a stored session at once or builds the log-in form.
 * A phone log-in runs in three steps: requestPhoneCode stores the number, phoneCodeLogin sends it
 * with the code and onPhoneLogin stores the user. A platform log-in starts from a share-SDK
 * authorization or a WeChat event and ends in the presenter, which answers through loginResult.
 * Every successful log-in meets in goOn, which picks the next screen and finishes this one.
 * phoneNumber and the countdown timer tie the code request to the log-in, and EventBus is
 * registered only when the form is built.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChangeUserEvent;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.login.presenter.LoginPresenter;
import com.telvavex.mkyd.ui.login.view.LoginView;
import com.telvavex.mkyd.util.MatchUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * 登录
 * Every start, push click and log-out passes through here. A logged-in user goes straight on to
 * the main screen (with any deep link or share extras); otherwise the user logs in with a phone
 * number and the code the server sends, or with WeChat, QQ or Weibo, or goes on as a visitor
 * through the new-user steps. A new user, or one without a sex, goes through those steps after
 * logging in; the others reach the main screen.
 */
@Route(path = "/app/activity/login")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;

    /**
     * Whether a main screen is already open; it shows the close button and decides whether goOn
     * starts the main screen or only notifies it.
     */
    private boolean isMainExist;
    private String fromType;
    /**
     * mwBean and gtBean are only carried on to the next screen; this class never reads their
     * contents.
     */
    private MWIntentBean mwBean;
    private GetUiBean gtBean;
    /**
     * The number the last code was requested for; null until a request passes its checks.
     */
    private String phoneNumber;

    public static void startActivity(Context context, boolean isMainExist, String fromType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isMainExist", isMainExist);
        intent.putExtra("login_from_type", fromType);
        // Starting an activity from a non-activity context, such as a service or the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isMainExist = intent.getBooleanExtra("isMainExist", false);
        fromType = intent.getStringExtra("login_from_type");
        gtBean = intent.getParcelableExtra("gt_bean");
        String shareId = intent.getStringExtra("mw_shareid");
        String shareUserId = intent.getStringExtra("mw_shareuserid");
        String appScheme = intent.getStringExtra("mw_appScheme");
        // mwBean stays null unless at least one of the three extras is present.
        if (shareId != null || shareUserId != null || appScheme != null) {
            mwBean = new MWIntentBean();
            mwBean.setMwShareId(shareId);
            mwBean.setMwShareUserId(shareUserId);
            mwBean.setAppScheme(appScheme);
        }

        // A stored session skips the form: the presenter refreshes the session and goOn moves on.
        // EventBus is not registered on this path, which is why onDestroy checks before
        // unregistering.
        if (SPConfig.getIsLogin(thisActivity)) {
            mvpPresenter.sessionlogin();
            goOn();
            return;
        }

        EventBus.getDefault().register(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wb).setOnClickListener(this);
        findViewById(R.id.tv_visitor).setOnClickListener(this);
        View close = findViewById(R.id.iv_close);
        // With no main screen behind, there is nothing to return to, so the only ways on are a
        // log-in or the visitor route.
        close.setVisibility(isMainExist ? View.VISIBLE : View.GONE);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                requestPhoneCode();
                break;
            case R.id.tv_login:
                phoneCodeLogin();
                break;
            case R.id.iv_login_wx:
                // Fast repeated taps are dropped so the platform authorization is not started
                // twice.
                if (!DoubleUtils.isFastDoubleClick()) {
                    UMEventUtils.loginWechat();
                    authorizePlatform(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.iv_login_qq:
                if (!DoubleUtils.isFastDoubleClick()) {
                    UMEventUtils.loginQQ();
                    authorizePlatform(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.iv_login_wb:
                if (!DoubleUtils.isFastDoubleClick()) {
                    UMEventUtils.loginWeibo();
                    authorizePlatform(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.tv_visitor:
                // The visitor route skips log-in and goes straight into the new-user steps with
                // the same extras.
                PersonInfoActivity.startActivity(thisActivity, isMainExist, mwBean, gtBean, fromType);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    private String inputPhone() {
        // Spaces are removed, so "12 34" becomes "1234"; this is the form that is both stored and
        // compared.
        return etPhone.getText().toString().replace(" ", "").trim();
    }

    private void requestPhoneCode() {
        String phone = inputPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (!MatchUtil.matchesPhone(phone)) {
            ToastUtils.showShort(getString(R.string.show_error_phone_msg));
            return;
        }
        // Checked after validation, so the error toasts still show on every tap.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Set before the request returns, so the number counts as requested even if the server
        // call fails.
        phoneNumber = phone;
        UMEventUtils.getCode();
        ApiUtils.getphonecode(thisActivity, phone, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The button stays disabled until the countdown finishes, so after a successful
                // send a new code can be asked for at most once a minute.
                tvGetCode.setEnabled(false);
                countDownTimer.start();
                etCode.requestFocus();
            }
        });
    }

    private void phoneCodeLogin() {
        String code = etCode.getText().toString().trim();
        // The number must be the one a code was requested for; editing it afterwards means
        // requesting a new code.
        if (phoneNumber == null || !phoneNumber.equals(inputPhone())) {
            ToastUtils.showShort("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        ApiUtils.phonecodelogin(thisActivity, phoneNumber, code, null, new DefaultObserver<PhoneCodeLoginResponse>(thisActivity) {
            @Override
            public void onSuccess(PhoneCodeLoginResponse response) {
                onPhoneLogin(response);
            }
        });
    }

    private void onPhoneLogin(PhoneCodeLoginResponse response) {
        // Stores the user the same way LoginModel's observer does, except that no log-in type is
        // saved; goOn then reads the flag set by setIsNew.
        UserInfoEntity userInfo = response.getUserInfo();
        ReportDeviceNoUtils.reportDeviceNo(thisActivity);
        UMEventUtils.appLogin();
        CrashReport.setUserId(userInfo.getUserid());
        SPConfig.setIsNew(thisActivity, response.isIsNew());
        SPConfig.saveUserInfo(thisActivity, userInfo);
        SPConfig.setIsLogin(thisActivity, true);
        SPConfig.setSessionLoginTime();
        MKYDEventUtilsBySensor.tractUserLoginEvent(userInfo.getUserid(), "1");
        // loginIm follows the phone log-in just as it follows every type but 4 in loginResult.
        mvpPresenter.loginIm();
        goOn();
    }

    /**
     * The share SDK fetches the platform's user info, authorizing first; the result goes to the
     * server as that platform's log-in.
     */
    private void authorizePlatform(final SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        // Makes the SDK authorize each time user info is fetched, rather than reuse an earlier
        // authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(thisActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String nickName = map.get("name");
                // Only "男" maps to "1"; any other value, or no gender in the map, gives "2".
                String gender = "男".equals(map.get("gender")) ? "1" : "2";
                String userIcon = map.get("iconurl");
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    // WeChat logs in with its access token alone; the other fields are sent empty.
                    mvpPresenter.authorizationLogin(1, map.get("accessToken"), "", "", "", "");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    mvpPresenter.authorizationLogin(2, unionId, openId, nickName, userIcon, gender);
                } else if (share_media == SHARE_MEDIA.SINA) {
                    // Weibo gives no separate openid, so the uid goes in both id places.
                    mvpPresenter.authorizationLogin(3, uid, uid, nickName, userIcon, gender);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showShort("取消了");
            }
        });
    }

    /**
     * WeChat's own answer (through the WeChat entry activity) logs in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event) {
        // Only a successful WeChat event logs in; other types or messages are ignored. This
        // handler exists only when the form was built, because registration happens there.
        if ("weixin".equals(event.getType()) && "success".equals(event.getMsg())) {
            mvpPresenter.authorizationLogin(1, event.getToken(), "", "", "", "");
        }
    }

    @Override
    public void loginResult(int loginType, boolean isSuccess) {
        // A failed log-in keeps this screen open; nothing else happens here.
        if (!isSuccess) {
            return;
        }
        // loginIm is called for every type except 4, which goes straight to goOn.
        if (loginType != 4) {
            mvpPresenter.loginIm();
        }
        goOn();
    }

    /**
     * After log-in: the new-user steps for a new user or one without a sex, else the main screen
     * (or back to it, when it is already open).
     */
    private void goOn() {
        // For example, when the stored user is not new, checkSexStatus returns true and
        // isMainExist is true, the two events below are posted and the screen closes back to the
        // main screen. If checkSexStatus returns false, the user goes through PersonInfoActivity
        // instead.
        if (SPConfig.getIsNew(thisActivity) || !mvpPresenter.checkSexStatus()) {
            PersonInfoActivity.startActivity(thisActivity, isMainExist, mwBean, gtBean, fromType);
        } else if (isMainExist) {
            // These events let the main screen that is already open pick up the new user and its
            // info.
            EventBus.getDefault().post(new ChangeUserEvent("success"));
            EventBus.getDefault().post(new EditUserInfoEvent());
        } else {
            MainActivity.startActivity(thisActivity, -1, mwBean, gtBean);
        }
        // Finishing on every branch keeps the log-in screen out of the back stack.
        finish();
    }

    /**
     * Counts down 60 seconds in one-second ticks; it is started only after a code was sent.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down by integer division: 59400 ms shows "59s".
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results on to the share SDK, which starts screens of its own during
        // authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick touches the views after the screen is gone; on the session path the
        // timer never started, and cancelling it does no harm.
        countDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
