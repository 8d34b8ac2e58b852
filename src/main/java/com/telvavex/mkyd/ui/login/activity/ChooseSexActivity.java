/*
 * Gender-selection step of onboarding. initUI registers the screen in the shared activitySet, sets
 * up the title bar, reads the navigation extras and cached sex, and notes whether a login has
 * already been stored. Tapping either image sets sex to "1" or "2". If no login is stored, it logs
 * in by device ID: the response saves the user, marks the login, starts the IM login, and
 * saveBigTags uploads the tags from the intent, opens MainActivity and finishes every registered
 * activity. If a login is stored, saveSex uploads the sex and then either continues to
 * InterestChooseActivity or finishes the registered activities.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.model.UserInfo;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.ChangeUserEvent;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMCallBack;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PhoneCodeLoginResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * 选择性别页面
 */

public class ChooseSexActivity extends BaseActivity implements TIMCallBack {

    private String sex;
    /**
     * Passed unchanged to yklogin and InterestChooseActivity.
     */
    private String loginType = "11";//登录类型
    /**
     * Taken from the isMainExist extra; it decides which path saveSex follows after success.
     */
    private boolean mainExist = false;
    /**
     * Read once in initUI and not updated by loginByDevice.
     */
    private boolean loggedIn = false;
    private String fromType;
    private String bigTags;
    private MWIntentBean mwBean;
    private GetUiBean gtBean;

    /**
     * Both beans are read back with getParcelableExtra, so callers must pass Parcelable values or
     * null.
     */
    public static void startActivity(Activity context, boolean mainExist, MWIntentBean mwBean,GetUiBean getUiBean,String fromType,String bigTags) {
        final Intent intent = new Intent(context, ChooseSexActivity.class);
        intent.putExtra("mw_bean", mwBean);
        intent.putExtra("gt_bean", getUiBean);
        intent.putExtra("isMainExist", mainExist);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bigTags", bigTags);
        context.startActivity(intent);
    }





    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_sex;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        BaseApplication.activitySet.add(this);
        setupTitleBar();
        loadIntentData();
        loggedIn = SPConfig.getIsLogin(thisActivity);//是否登录过

    }

    private void loadIntentData() {
        getIntent().getData();
        mwBean = getIntent().getParcelableExtra("mw_bean");
        gtBean = getIntent().getParcelableExtra("gt_bean");
        mainExist = getIntent().getBooleanExtra("isMainExist", false);
        fromType = getIntent().getStringExtra("fromType");
        bigTags = getIntent().getStringExtra("bigTags");
        // Starts with the cached sex, which a tap then overwrites.
        sex = SPConfig.getUserInfo(thisActivity, "sex");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    private void setupTitleBar() {
        TitleBarLayout mTitleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        mTitleBar.setTitle("1/2");
        mTitleBar.setTitleSize(14.0F);
        mTitleBar.setImmersive(true);
        mTitleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        mTitleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text3));
        mTitleBar.setLeftImageResource(R.drawable.icon_black_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back clears the stored user info before leaving.
                SPConfig.clearUserInfo(thisActivity);
                finish();
            }
        });
    }

    @OnClick({R.id.image_sex_men, R.id.image_sex_women})
    public void onSexImageClick(View view) {
        switch (view.getId()) {
            case R.id.image_sex_men:
                sex = "1";
                break;
            case R.id.image_sex_women:
                sex = "2";
                break;

            // Any other id keeps the previous sex value.
            default:
                break;
        }
        // Taps that DoubleUtils reports as a fast double click send no request.
        if (!DoubleUtils.isFastDoubleClick()) {
            if (!loggedIn) {
                loginByDevice(sex, loginType);
            } else {
                saveSex(sex);
            }
        }

    }

    private void saveSex(final String sex) {

        // The JSON holds only sex; a null or empty sex gives "{}".
        String json = buildSexJson(sex);
        // The JSON is encoded by Utils.encodeString before it is sent.
        ApiUtils.modifyuserinfo(thisActivity, Utils.encodeString(json), new DefaultObserver<BaseResponse>(thisActivity) {

            @Override
            public void onSuccess(BaseResponse response) {

                // The local copy is updated only after the server accepts the change.
                SPConfig.editUserInfo(ChooseSexActivity.this.context, "sex", sex);
                if (mainExist) {
                    EventBus.getDefault().post(new ChangeUserEvent("success"));
                    String tags = SPConfig.getUserInfo(thisActivity, "tags");
                    // With no saved tags the flow continues to interest choice; otherwise every
                    // registered activity, this one included, is finished.
                    if (TextUtils.isEmpty(tags)) {
                        InterestChooseActivity.startActivity(thisActivity, sex, loginType, mainExist, fromType, mwBean, gtBean);
                    } else {
                        for (Activity activity : BaseApplication.activitySet) {
                            activity.finish();
                        }
                    }
                } else {
                    InterestChooseActivity.startActivity(thisActivity, sex, loginType, mainExist, fromType, mwBean, gtBean);
                }

            }
        });
    }

    private String buildSexJson(String sex) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sex)) {
                json.put("sex", sex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 设备一键登录
     */
    private void loginByDevice(String sex, String loginType) {
        // The phone ID is cached under SP_MAC before the request is sent.
        String phoneID = AndroidUtils.getPhoneID(context);
        SPUtils.getInstance(context).putString(AppConstants.SP_MAC,phoneID);
        ApiUtils.yklogin(thisActivity, phoneID, sex, "", loginType, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The cast assumes the login endpoint returns a PhoneCodeLoginResponse.
                handleLogin((PhoneCodeLoginResponse) baseResponse);
            }

            public void handleLogin(PhoneCodeLoginResponse bean) {
                ReportDeviceNoUtils.reportDeviceNo(thisActivity);//上报设备号
                CrashReport.setUserId(bean.getUserInfo().getUserid());
                UserInfoEntity userInfo = bean.getUserInfo();
                // Saving the user info must come before initImLogin, which reads userid and sign
                // back from SPConfig.
                SPConfig.saveUserInfo(ChooseSexActivity.this.context, userInfo);
                SPConfig.setIsLogin(ChooseSexActivity.this.context, true);
                MKYDEventUtilsBySensor.tractUserLoginEvent(userInfo.getUserid(), "1");
                initImLogin();

                // Tag upload runs after login because it needs the new session, and its success is
                // what moves the user on to MainActivity.
                saveBigTags();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activitySet.remove(this);
    }




    private void initImLogin() {
        // The IM id is "U" plus the stored userid; for example, userid 123 gives "U123".
        UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(this, "userid"));
        UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(this, "sign"));
        // The result arrives in this class's onError and onSuccess.
        LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), this);
    }







    /**
     * 保存兴趣标签
     */
    private void saveBigTags() {
        String json = buildBigTagsJson(bigTags);
        ApiUtils.modifyuserinfo(thisActivity, Utils.encodeString(json), new DefaultObserver<BaseResponse>(thisActivity) {

            @Override
            public void onSuccess(BaseResponse response) {

                SPConfig.editUserInfo(ChooseSexActivity.this.context, "bigTags", bigTags);
                        // Channel config "free1" opens MainActivity with 2, and any other channel
                        // opens it with 0.
                        if (!TextUtils.isEmpty(SPConfig.getVersionCodeChannelConfig()) && "free1".equals(SPConfig.getVersionCodeChannelConfig())) {
                            MainActivity.startActivity(thisActivity, 2, mwBean,gtBean);
                        } else {
                            MainActivity.startActivity(thisActivity, 0, mwBean,gtBean);
                        }
                        // Finishing the whole set closes this screen and the other registered
                        // onboarding screens behind MainActivity.
                        for (Activity activity : BaseApplication.activitySet) {
                            activity.finish();
                        }
                    }
        });
    }

    /**
     * An empty or null bigTags gives "{}", so the request then carries no tag field.
     */
    private String buildBigTagsJson(String bigTags) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(bigTags)) {
                json.put("bigTags", bigTags);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * IM login failures are ignored, and the flow to MainActivity does not wait for them.
     */
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess() {

    }
}
