/*
 * Binds a phone number to the signed-in account through an SMS code flow and reports the outcome
 * to the caller through result codes. The user types a number, which the watcher regroups with
 * spaces. A valid number is stored in phoneNumber and a code is requested. The first successful
 * request swaps the phone panel for the code panel and starts a 60-second countdown. A full code
 * triggers the bind request: success returns result 2, server code 136 either opens a dialog or
 * returns result 3, and code 14 falls back to verifying the code and logging in, which returns
 * result 4. The dialog calls back into checkoutAccount or bindAccount.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.util.MatchUtil;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.SeparatedEditText;
import com.telvavex.mkyd.widget.dialog.mine.AccountBindHint1Dialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 绑定手机
 */
@Route(path = "/app/activity/account_bind")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, AccountBindHint1Dialog.OnAccountBindCallback {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.ll_phone_edit)
    LinearLayout llPhoneEdit;
    @BindView(R.id.tv_code_phone)
    TextView tvCodePhone;
    @BindView(R.id.edit_underline)
    SeparatedEditText passwordView;
    @BindView(R.id.tv_reciprocal)
    TextView tvReciprocal;
    @BindView(R.id.ll_send_code_time)
    LinearLayout llSendCodeTime;
    @BindView(R.id.tv_repetition_send_code)
    TextView tvRepetitionSendCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    /**
     * Digits only, with spaces stripped. It is null until requestPhoneCode accepts a number, and
     * it is then reused by the bind, check, login and combine requests and by every result Intent.
     */
    private String phoneNumber;
    private String userId;
    private String sessionId;
    /**
     * Read from the launching Intent; only the exact value "bindPhone" changes behaviour, in both
     * the success and the 136 failure paths.
     */
    private String fromType;

    /**
     * Request code 2; the caller sees result 2 for a bind, 3 with "bindData" for a 136 answer
     * outside the "bindPhone" flow, 4 after the fallback login, or the default result when finish
     * happens without setResult.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and sent unchanged with every bind request; later changes to the stored
        // values are not picked up by this screen.
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Start state: phone entry shown, code entry hidden until sendPhoneCode(true) succeeds.
        llPhoneEdit.setVisibility(View.VISIBLE);
        llCode.setVisibility(View.GONE);
        tvRepetitionSendCode.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        etPhone.requestFocus();
        etPhone.addTextChangedListener(phoneTextWatcher);
        initTitleBar();
        fromType = getIntent().getStringExtra("fromType");

        // textCompleted fires once the separated code field is full, and each completion sends one
        // bind request with the entered code.
        passwordView.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {

            }

            @Override
            public void textCompleted(CharSequence completedText) {
                bindPhone(completedText.toString());
            }
        });

        // Reported only when the phone field gains focus, not when it loses it.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ReportShareEventUtils.reportInputPhoneNumberClick(thisActivity);
                }
            }
        });
        ReportShareEventUtils.reportInputPhoneNumberUv(thisActivity, "bindPhone");
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("绑定手机");
        titleBarLayout.setTitleSize(18.0F);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //绑定手机
    private void bindPhone(final String code) {
        // The observer is raw, so each callback casts the BaseResponse to BindAccountResponse
        // itself.
        ApiUtils.bindphoneno(thisActivity, userId, sessionId, phoneNumber, code, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse baseRsp) {
                onBindFail((BindAccountResponse) baseRsp);
            }

            @Override
            public void onSuccess(BaseResponse baseRsp) {
                onBindSuccess((BindAccountResponse) baseRsp);
            }

            /**
             * 绑定成功
             * @param bindAccountResponse
             */
            public void onBindSuccess(BindAccountResponse bindAccountResponse) {
                ToastUtils.showShort("绑定手机成功");
                Utils.changeUserType(thisActivity, "1");
                SPConfig.editUserInfo(thisActivity, "phoneNo", phoneNumber);
                Intent intent = new Intent();
                intent.putExtra("bindResult", true);
                intent.putExtra("phone", phoneNumber);
                // Result 2 carries bindResult=true and the plain digit phone number.
                setResult(2, intent);
                // The third-login event is posted only for the "bindPhone" entry flow; other
                // callers rely on the activity result alone.
                if (!TextUtils.isEmpty(fromType) && "bindPhone".equals(fromType)) {
                    EventBus.getDefault().post(new LoginThirdEvent("phone", "success", null));
                }
                finish();
                passwordView.hindSoft();
            }

            /**
             * 绑定失败
             * @param bindAccountResponse
             */
            public void onBindFail(BindAccountResponse bindAccountResponse) {
                // A null failure response does nothing at all, not even hiding the keyboard.
                if (bindAccountResponse != null) {
                    // For 136, the "bindPhone" flow lets the user decide in a dialog, and any
                    // other caller receives the response back as result 3.
                    if (bindAccountResponse.getCode() == 136) {
                        if (!TextUtils.isEmpty(fromType) && "bindPhone".equals(fromType)) {
                            showAccountBindDialog(bindAccountResponse);
                        } else {
                            finishWithBindData(bindAccountResponse);
                        }
                    } else if (bindAccountResponse.getCode() == 14) {
                        checkPhoneCode(code);
                    } else
                        super.onFail(bindAccountResponse);
                    passwordView.hindSoft();
                }
            }
        });
    }

    /**
     * 核对验证码
     * 内部调用登录接口
     *
     * @param code 验证码
     */
    private void checkPhoneCode(String code) {
        // Only success is overridden; a failed check is left to DefaultObserver and no login is
        // attempted.
        ApiUtils.checkphonecode(thisActivity, phoneNumber, code, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseRsp) {
                phoneCodeLogin(code);
            }
        });
    }

    /**
     * 登录
     *
     * @param code 验证码
     */
    private void phoneCodeLogin(String code) {
        // On success the returned user replaces the stored one and the login flag is set, so the
        // app continues as that user; the Intent sent with result 4 carries no extras.
        ApiUtils.phonecodelogin(thisActivity, phoneNumber, code, null, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onLoginSuccess((PhoneCodeLoginResponse) baseResponse);
            }

            public void onLoginSuccess(PhoneCodeLoginResponse phoneCodeLoginResponse) {
                //上传当前设备号
                ReportDeviceNoUtils.reportDeviceNo(thisActivity);
                // getUserInfo() is used without a null check here and below, so a success response
                // must always contain user info.
                CrashReport.setUserId(phoneCodeLoginResponse.getUserInfo().getUserid());
                boolean isNew = phoneCodeLoginResponse.isIsNew();
                UserInfoEntity userInfoEntity = phoneCodeLoginResponse.getUserInfo();
                SPConfig.setIsNew(context, isNew);
                SPConfig.saveUserInfo(context, userInfoEntity);
                SPConfig.setIsLogin(context, true);
                MKYDEventUtilsBySensor.tractUserLoginEvent(userInfoEntity.getUserid(), "1");
                //跳转
                Intent intent = new Intent();
                setResult(4, intent);
                finish();
            }
        });
    }

    /**
     * The dialog answers through this activity's checkoutAccount and bindAccount callbacks.
     */
    private void showAccountBindDialog(BindAccountResponse bindAccountResponse) {
        if (bindAccountResponse != null) {
            AccountBindHint1Dialog accountBindHintDialog = new AccountBindHint1Dialog(thisActivity);
            accountBindHintDialog.setBindCallback(this);
            accountBindHintDialog.setBindAccountData(bindAccountResponse);
            accountBindHintDialog.show();
        }
    }

    /**
     * The response itself goes back to the caller as "bindData", which putExtra accepts only
     * because BindAccountResponse is Parcelable or Serializable.
     */
    private void finishWithBindData(BindAccountResponse bindAccountResponse) {
        Intent intent = new Intent();
        intent.putExtra("bindData", bindAccountResponse);
        intent.putExtra("phone", phoneNumber);
        setResult(3, intent);
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clearing the code view first means a fresh request never starts with a stale partial
        // code; double-tap filtering happens later inside requestPhoneCode.
        switch (v.getId()) {
            case R.id.tv_get_code://getcode
                passwordView.clearText();
                requestPhoneCode();
                passwordView.getFocus();
                ReportShareEventUtils.reportGetCodeClick(thisActivity);
                break;
            case R.id.tv_repetition_send_code://重新获取
                resendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Regroups the number as 3-4-4 with spaces at indices 3 and 8. Example: typing the fourth
     * digit of "1381" (start 3, before 0) builds "138 1", which differs from s, so the text is
     * replaced and the cursor moves from 4 to 5, past the new space. Calling setText re-enters
     * this method, but the text is then already formatted, so the equality check ends the
     * recursion.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Indices 3 and 8 are the separator slots, so the character there is kept even
                    // when it is a space; a digit landing there gets a space inserted in front of
                    // it.
                    if (i == 3 || i == 8) {
                        //分隔位置的字符原样保留
                        stringBuilder.append(s.charAt(i));
                        if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)
                                && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');
                        }
                    } else if (s.charAt(i) != ' ') {
                        //其他位置跳过空格
                        stringBuilder.append(s.charAt(i));
                        if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)
                                && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');
                        }
                    }
                }
                //格式化前后不相等, 需要重新设置EditText内容
                if (!stringBuilder.toString().equals(s.toString())) {
                    // Cursor rule: start+1 sits after the edited character; it moves one further
                    // right when a space now sits at start after an insertion (before 0), one left
                    // after a deletion, and one left when a single non-space character was
                    // removed.
                    int index = start + 1;
                    // The text is replaced only when start falls inside the formatted string;
                    // otherwise the unformatted text stays as typed.
                    if (start < stringBuilder.length()) {
                        if (stringBuilder.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        etPhone.setText(stringBuilder.toString());
                        etPhone.setSelection(index);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private void requestPhoneCode() {
        String mPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(context, "请输入手机号码");
        } else {
            // Spaces added by the watcher are removed before validation, so "138 1234 5678" is
            // checked as "13812345678".
            mPhone = mPhone.replace(" ", "");
            if (MatchUtil.matchesPhone(mPhone)) {
                // The number is stored before the double-click filter, so even a filtered tap
                // updates phoneNumber.
                phoneNumber = mPhone;
                if (!DoubleUtils.isFastDoubleClick()) {
                    sendPhoneCode(true);
                }
            } else {
                ToastUtil.showToast(context, getString(R.string.show_error_phone_msg));
            }
        }
    }

    /**
     * first is true only for the initial request: it switches from the phone entry panel to the
     * code entry panel. Every request that succeeds starts the countdown; a resend changes no
     * panel, since resendCode has already reset them.
     */
    private void sendPhoneCode(final boolean first) {
        ApiUtils.getphonecode(thisActivity, phoneNumber, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseRsp) {
                countDownTimer.start();
                if (first) {
                    llPhoneEdit.setVisibility(View.GONE);
                    llCode.setVisibility(View.VISIBLE);
                    tvCodePhone.setText(String.format(getResources().getString(R.string.tv_code_phone), StringUtils.getPhoneChange(phoneNumber)));
                    ReportShareEventUtils.reportInputCodeUv(thisActivity);
                }
            }
        });
    }

    /**
     * Runs for 60 s with one tick per second; a tick with 42500 ms left shows "42s". When it
     * finishes, the resend button returns, the timer row hides and any partly typed code is
     * cleared.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvReciprocal.setText(String.valueOf(l / 1000 + "s"));
        }

        @Override
        public void onFinish() {
            tvRepetitionSendCode.setVisibility(View.VISIBLE);
            llSendCodeTime.setVisibility(View.GONE);
            passwordView.clearText();
        }
    };

    /**
     * The panels switch back to the countdown row before the request is made; the countdown itself
     * starts only when sendPhoneCode succeeds.
     */
    private void resendCode() {
        tvRepetitionSendCode.setVisibility(View.GONE);
        llSendCodeTime.setVisibility(View.VISIBLE);
        passwordView.clearText();
        sendPhoneCode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching views after the activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * Dialog choice to leave this account: it clears the login flag and stored user info, opens
     * the login screen, wipes local book data and closes every activity.
     */
    @Override
    public void checkoutAccount() {
        SPConfig.setIsLogin(thisActivity, false);
        SPConfig.clearUserInfo(thisActivity);
        LoginActivity.startActivity(thisActivity, false, "setting");
        // The table clearing runs on the disk executor, off the main thread, so it may still be
        // running after finishAllActivity returns.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase mAppDatabase = AppDatabase.getInstance(thisActivity);
                mAppDatabase.bookSubscribeDao().delete();
                mAppDatabase.volumeDao().clear();
                mAppDatabase.partDao().clear();
                mAppDatabase.bookCatalogDao().clear();
            }
        });
        finishAllActivity();
    }

    /**
     * Dialog choice to merge accounts: only openId and nick are sent. On success the screen
     * finishes without setResult, so the caller receives the default result rather than 2.
     */
    @Override
    public void bindAccount(String openId, String nick, String url) {
        ApiUtils.combineAccount(thisActivity, openId, nick, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onCombineSuccess((BindAccountResponse) baseResponse);
            }

            public void onCombineSuccess(BindAccountResponse bindAccountResponse) {
                EventBus.getDefault().post(new EditUserInfoEvent());
                Utils.changeUserType(thisActivity, "1");
                SPConfig.editUserInfo(thisActivity, "phoneNo", phoneNumber);
                finish();
            }
        });
    }

}
