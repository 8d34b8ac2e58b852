/*
 * Lets a user pick a sex and an age band, then sends both to the server once both are set. initUI
 * reads the launch extras and the saved profile. A stored sex of "1" or "2" shows a fixed avatar
 * view; otherwise the two sex buttons are laid out and their slide distances computed. Each age
 * tap and each finished sex animation calls trySubmit, which sends one request through
 * submitProfile: a guest login when not logged in, a profile edit otherwise. Success opens
 * InterestChooseActivity, or, after an edit with tags already saved, finishes every activity in
 * BaseApplication.activitySet.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportDeviceNoUtils;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.AndroidUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.model.UserInfo;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.ChangeUserEvent;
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
 * Description:性别年龄选择activity
 */
@Route(path = "/app/activity/sex")
public class PersonInfoActivity extends BaseActivity implements  View.OnClickListener, TIMCallBack {

    @BindView(R.id.rl_man)               RelativeLayout mRlMan;    //男性按钮
    @BindView(R.id.rl_woman)             RelativeLayout mRlWoman;  //女性按钮
    /**
     * Only its width is used: it is set to 15dp, and half of it goes into the slide distance
     * computed in initUI.
     */
    @BindView(R.id.tv_or)                TextView       tv_or;
    @BindView(R.id.tv_nickname)          TextView       mTvNickname;
    @BindView(R.id.text)                 TextView       mText;
    @BindView(R.id.text_16)              TextView       mText16;
    @BindView(R.id.text_20)              TextView       mText20;
    @BindView(R.id.text_25)              TextView       mText25;
    /**
     * Holds the two sex buttons and is hidden when a sex is already saved; the tapped button is
     * brought to the front inside it so it draws over the other while they slide.
     */
    @BindView(R.id.rl_choose_sex)        RelativeLayout mRlChooseSex;
    @BindView(R.id.iv_head)              ImageView      mIvHead;
    @BindView(R.id.iv_sex_tag)           ImageView      mIvSexTag;

    /**
     * iv_left follows the end state of the man button's animation and iv_right that of the woman
     * button's; both animations run on either tap.
     */
    @BindView(R.id.iv_left)  ImageView iv_left;
    @BindView(R.id.iv_right) ImageView iv_right;

    /**
     * Shown in place of the chooser when initUI finds a saved sex of "1" or "2".
     */
    @BindView(R.id.rl_sex)           RelativeLayout mRlSex;
    @BindView(R.id.tv_men)           TextView       tv_men;
    @BindView(R.id.tv_women)         TextView       tv_women;
    @BindView(R.id.tv_default_name)  TextView       tv_default_name;

    /**
     * Each pair holds the from and to translationX of that button's next slide. Each animation
     * swaps its pair when it ends, so taps alternate between sliding out and sliding back. A start
     * of 0 means the button is at rest.
     */
    private float manStartX;//男性按钮开始的位置
    private float manEndX;//男性按钮结束的位置
    private float womanStartX;//女性按钮开始的位置
    private float womanEndX;//女性按钮结束的位置

    /**
     * fromType, mwBean and uiBean come from the launch intent and are only passed on unchanged to
     * InterestChooseActivity.
     */
    private String fromType;
    /**
     * Code of the one selected age button, or null when none is selected.
     */
    private String ageArea;
    /**
     * "1" when set by the man button and "2" by the woman button. It starts as the saved profile
     * value and is reset to null when the buttons slide back.
     */
    private String sex;
    private MWIntentBean mwBean;
    private GetUiBean uiBean;
    /**
     * Launch extra; after a successful profile edit it decides between posting ChangeUserEvent and
     * opening the next screen.
     */
    private boolean isMainExist = false;

    /**
     * Read at the end of initUI; submitProfile uses it to choose guest login or profile edit.
     */
    private boolean isLoggedIn = false;//用户是否已登录
    /**
     * Cleared on submit and set back only if the request fails, so after a success later selection
     * changes send nothing more.
     */
    private boolean canSubmit  = true;

    /**
     * The extra keys written here must match the ones initUI reads back.
     */
    public static void startActivity(Activity activity, boolean isMainExist, MWIntentBean mwBean, GetUiBean getUiBean,String fromType) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("mw_bean", mwBean);
        intent.putExtra("gt_bean", getUiBean);
        intent.putExtra("isMainExist",isMainExist);
        intent.putExtra("fromType",fromType);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_person_info;
    }
    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the network calls below go straight through ApiUtils.
        return null;
    }
    @Override
    protected void initUI(Bundle savedInstanceState) {
        ReportShareEventUtils.reportChooseSexAgeProcessUv(thisActivity);
        // Registered so that a later profile edit can finish this activity together with the
        // others; onDestroy removes it again.
        BaseApplication.activitySet.add(this);
        initTitleBar();
        bindClickListeners();

        getIntent().getData();
        mwBean = getIntent().getParcelableExtra("mw_bean");
        uiBean = getIntent().getParcelableExtra("gt_bean");
        isMainExist = getIntent().getBooleanExtra("isMainExist",false);
        fromType = getIntent().getStringExtra("fromType");

        // Only "1" and "2" count as a saved sex; any other value, including none, shows the
        // chooser.
        sex = SPConfig.getUserInfo(thisActivity,"sex");
        String headpic = SPConfig.getUserInfo(thisActivity,"headPic");
        if ("1".equals(sex)){
            mRlChooseSex.setVisibility(View.GONE);
            mRlSex.setVisibility(View.VISIBLE);
            mTvNickname.setVisibility(View.VISIBLE);
            tv_women.setVisibility(View.INVISIBLE);
            tv_men.setVisibility(View.INVISIBLE);
            mIvHead.setImageResource(R.drawable.personal_center_boy);
            mIvSexTag.setImageResource(R.drawable.iv_man_arrows);
            // Top margin is 76/750 of the screen width, e.g. a 1080 px screen gives 82080 / 750 =
            // 109 px after integer division.
            int dp20 = ScreenUtils.getScreenWidth() * 76 / 750;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlSex.getLayoutParams();
            layoutParams.setMargins(0,dp20,0,0);
        }else if ("2".equals(sex)){
            mRlChooseSex.setVisibility(View.GONE);
            mRlSex.setVisibility(View.VISIBLE);
            mTvNickname.setVisibility(View.VISIBLE);
            tv_women.setVisibility(View.INVISIBLE);
            tv_men.setVisibility(View.INVISIBLE);
            mIvHead.setImageResource(R.drawable.personal_center_girl);
            mIvSexTag.setImageResource(R.drawable.iv_woman_arrows);
            int dp20 = ScreenUtils.getScreenWidth() * 76 / 750;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlSex.getLayoutParams();
            layoutParams.setMargins(0,dp20,0,0);
        }else {
            // No saved sex: show the chooser with fixed button sizes and compute how far each
            // button slides toward the other.
            tv_women.setVisibility(View.VISIBLE);
            tv_men.setVisibility(View.VISIBLE);
            int dp25 = ScreenUtils.getScreenWidth() * 76 / 750;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlChooseSex.getLayoutParams();
            layoutParams.setMargins(0,dp25,0,0);

            RelativeLayout.LayoutParams layoutParamsMan   = (RelativeLayout.LayoutParams) mRlMan.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsWoman = (RelativeLayout.LayoutParams) mRlWoman.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsTv    = (RelativeLayout.LayoutParams) tv_or.getLayoutParams();
            int dp30 = SizeUtils.dp2px(32);
            int dp15 = SizeUtils.dp2px(15);
            int dp100= SizeUtils.dp2px(100);
            layoutParamsMan.width = dp100;
            layoutParamsMan.height= dp100;
            layoutParamsTv.width  = dp15;

            layoutParamsWoman.width = dp100;
            layoutParamsWoman.height= dp100;
            layoutParamsWoman.setMargins(dp30,0,0,0);

            layoutParamsMan.setMargins(0,0,dp30,0);
            int manOrWomanWidth = layoutParamsMan.width;
            int div = layoutParamsTv.width;
            int manEndMarginEnd = layoutParamsMan.getMarginEnd();
            // Slide distance is half a button, plus half the separator, plus the man button's end
            // margin. At density 2 this is 200/2 + 30/2 + 64 = 179 px, so the man button moves
            // +179 and the woman button -179.
            int result = manOrWomanWidth/2 + div/2 + manEndMarginEnd;
            // Both buttons start at rest, so the first tap slides them in and the second slides
            // them back.
            manStartX = 0;
            manEndX = result;
            womanStartX = 0;
            womanEndX = -result;
        }

        if (!TextUtils.isEmpty(headpic)){
            GlideImageLoader.loadImageToHeader(headpic,mIvHead);
        }
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity,"nickName"))){
            mTvNickname.setText(SPConfig.getUserInfo(thisActivity,"nickName"));
        }
        // Read after the views are set up; trySubmit cannot run before this because it is only
        // reached from clicks and animation ends.
        isLoggedIn = SPConfig.getIsLogin(thisActivity);
    }

    private void bindClickListeners() {
        mText.setOnClickListener(this);
        mText16.setOnClickListener(this);
        mText20.setOnClickListener(this);
        mText25.setOnClickListener(this);
        mRlMan.setOnClickListener(this);
        mRlWoman.setOnClickListener(this);
    }
    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        TitleBarLayout mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("1/2");
        mTitleBar.setTitleSize(14);
        mTitleBar.setImmersive(true);
        mTitleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        mTitleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text3));
        mTitleBar.setLeftImageResource(R.drawable.icon_black_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the title-bar back arrow clears the saved profile, as the hardware
                // back key does in onKeyDown.
                SPConfig.clearUserInfo(thisActivity);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the saved profile on the back key before passing the key on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPConfig.clearUserInfo(thisActivity);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                // Tapping the selected age button clears it; tapping another moves the single
                // selection there. Each case clears the other three, so ageArea always matches the
                // one selected button or is null.
                mText.setSelected(!mText.isSelected());
                ageArea = mText.isSelected() ? "11" : null;
                mText16.setSelected(false);
                mText20.setSelected(false);
                mText25.setSelected(false);
                trySubmit();
                break;

            case R.id.text_16:
                mText16.setSelected(!mText16.isSelected());
                ageArea = mText16.isSelected() ? "12" : null;
                mText.setSelected(false);
                mText20.setSelected(false);
                mText25.setSelected(false);
                trySubmit();
                break;

            case R.id.text_20:
                mText20.setSelected(!mText20.isSelected());
                ageArea = mText20.isSelected() ? "13" : null;
                mText16.setSelected(false);
                mText.setSelected(false);
                mText25.setSelected(false);
                trySubmit();
                break;

            case R.id.text_25:
                mText25.setSelected(!mText25.isSelected());
                ageArea = mText25.isSelected() ? "14" : null;
                mText16.setSelected(false);
                mText20.setSelected(false);
                mText.setSelected(false);
                trySubmit();
                break;
            case R.id.rl_man:
                // Taps that DoubleUtils reports as a fast double click are skipped.
                if (!DoubleUtils.isFastDoubleClick()) {
                    // The value is set before the animation runs, but the animation's end handler
                    // resets it to null if this tap slid the buttons back to rest.
                    sex = "1";
                    mRlChooseSex.bringChildToFront(mRlMan);
                    animateSexSelection();
                }
                break;
            case R.id.rl_woman:
                if (!DoubleUtils.isFastDoubleClick()) {
                    sex = "2";
                    mRlChooseSex.bringChildToFront(mRlWoman);
                    animateSexSelection();
                }
                break;
        }
    }

    private void trySubmit() {
        // Sends only when an age is chosen, sex is "1" or "2", and canSubmit is still set. Because
        // it is called after every age tap and after each animation end, the user can pick sex and
        // age in either order.
        boolean sexSelected = "2".equals(sex) || "1".equals(sex);

        if (!TextUtils.isEmpty(ageArea) && sexSelected &&canSubmit) {
            // Cleared before the request starts, so the second animation's end handler, which also
            // calls this method, cannot send a second request.
            canSubmit = false;
            submitProfile();
        }

    }

    private void submitProfile() {
        // Reports the click with the chosen values, then sends the request that matches the login
        // state read in initUI.
        ReportShareEventUtils.reportNextStepSourceProcessClick(thisActivity,sex,ageArea);
        if (!isLoggedIn) {
            loginNewUser(sex, ageArea);
        } else {
            modifyUserInfo(sex, ageArea);
        }
    }

    /**
     * Both buttons move on either tap, each for 500 ms: the man button from manStartX to manEndX
     * and the woman button by the mirrored pair. Each end handler swaps its own pair and then
     * updates the labels and arrows.
     */
    private void animateSexSelection() {
        ObjectAnimator manAnimator = ObjectAnimator.ofFloat(mRlMan, "translationX", manStartX, manEndX);
        manAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float temp = manEndX;
                        manEndX = manStartX;
                        manStartX = temp;
                        // After the swap, a start of 0 means this run returned the button to rest,
                        // so the selection is dropped and the prompt labels come back.
                        if (manStartX == 0){
                            sex = null;
                            iv_left.setVisibility(View.GONE);
                            tv_default_name.setVisibility(View.INVISIBLE);
                            tv_women.setVisibility(View.VISIBLE);
                            tv_men.setVisibility(View.VISIBLE);
                        }else {

                            iv_left.setVisibility(View.VISIBLE);
                            tv_default_name.setVisibility(View.VISIBLE);
                            tv_women.setVisibility(View.INVISIBLE);
                            tv_men.setVisibility(View.INVISIBLE);
                        }
                        // Both end handlers reach this call; canSubmit limits the pair to one
                        // request.
                        trySubmit();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        );
        manAnimator.setDuration(500);
        manAnimator.start();
        ObjectAnimator womenAnimator = ObjectAnimator.ofFloat(mRlWoman, "translationX", womanStartX, womanEndX);
        womenAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float temp = womanEndX;
                        womanEndX = womanStartX;
                        womanStartX = temp;

                        if (womanStartX == 0){
                            sex = null;
                            iv_right.setVisibility(View.GONE);
                            tv_default_name.setVisibility(View.INVISIBLE);
                            tv_women.setVisibility(View.VISIBLE);
                            tv_men.setVisibility(View.VISIBLE);
                        }else {
                            iv_right.setVisibility(View.VISIBLE);
                            tv_default_name.setVisibility(View.VISIBLE);
                            tv_women.setVisibility(View.INVISIBLE);
                            tv_men.setVisibility(View.INVISIBLE);
                        }
                        trySubmit();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        );
        womenAnimator.setDuration(500);
        womenAnimator.start();
    }

    private void loginNewUser(final String sex, final String ageArea) {
        // The phone ID is saved under SP_MAC before the login request, which sends the same value.
        final String phoneId = AndroidUtils.getPhoneID(context);
        SPUtils.getInstance(context).putString(AppConstants.SP_MAC, phoneId);
        // The guest login sends the phone ID, the sex and the age code, with an empty string as
        // the fourth argument.
        ApiUtils.yklogin(thisActivity, phoneId, sex, "", ageArea, new DefaultObserver<PhoneCodeLoginResponse>(thisActivity) {
            @Override
            public void onSuccess(PhoneCodeLoginResponse response) {
                handleLoginResponse(response);
            }

            @Override
            public void onFail(PhoneCodeLoginResponse response) {
                super.onFail(response);
                // Re-enabled only on failure, so the next selection change retries the request.
                canSubmit = true;
            }

            public void handleLoginResponse(PhoneCodeLoginResponse response) {
                ReportDeviceNoUtils.reportDeviceNo(thisActivity);
                // The user info must be saved before loginIm runs, because loginIm reads userid
                // and sign back from the saved profile.
                CrashReport.setUserId(response.getUserInfo().getUserid());
                UserInfoEntity userInfo = response.getUserInfo();
                SPConfig.saveUserInfo(context, userInfo);
                SPConfig.setIsLogin(context, true);
                MKYDEventUtilsBySensor.tractUserLoginEvent(userInfo.getUserid(), "1");
                loginIm();
                afterLogin();
            }
        });

    }

    private void afterLogin() {
        // Uses the fields, not the values sent in the request; both come from the same selection.
        InterestChooseActivity.startActivity(thisActivity, sex, ageArea, isMainExist, fromType, mwBean, uiBean);
    }

    private void modifyUserInfo(final String sex, final String ageArea) {
        String info = buildUserInfoJson(sex, ageArea);
        ApiUtils.modifyuserinfo(thisActivity, Utils.encodeString(info), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The values are written locally only after the server accepts the edit.
                SPConfig.editUserInfo(context, "sex", sex);
                SPConfig.editUserInfo(context, "ageArea", ageArea);

                if (isMainExist){
                    //已经进入到main 里面去了 重置上下文
                    EventBus.getDefault().post(new ChangeUserEvent("success"));

                    // With no saved tags the user still goes on to choose interests. Otherwise
                    // every registered activity, this one included, is finished.
                    if (TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity,"tags"))){
                        InterestChooseActivity.startActivity(thisActivity,sex,PersonInfoActivity.this.ageArea,isMainExist,fromType,mwBean,uiBean);
                    }else {
                        //关闭所有activity：思路：把打开过的activity存起来，一次关闭
                        for (Activity activity:BaseApplication.activitySet){
                            activity.finish();
                        }
                    }
                }else {
                    InterestChooseActivity.startActivity(thisActivity,sex,PersonInfoActivity.this.ageArea,isMainExist,fromType,mwBean,uiBean);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                // Re-enabled so that a later selection change can resend the edit.
                canSubmit = true;
            }
        });

    }

    /**
     * Returns "{}" when sex is empty; otherwise it holds sex and ageArea together. A JSONException
     * is printed, and whatever was built so far is still returned.
     */
    private String buildUserInfoJson(String sex, String ageArea) {
        JSONObject userJson = new JSONObject();
        String userInfoJson;
        try {
            if (!TextUtils.isEmpty(sex)) {
                userJson.put("sex", sex);
                userJson.put("ageArea", ageArea);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userInfoJson = userJson.toString();
        return userInfoJson;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps activitySet from holding this activity after it is gone.
        BaseApplication.activitySet.remove(this);
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess() {

    }
    private void loginIm(){
        // The IM id is "U" followed by the saved userid, e.g. userid 123 gives "U123". The
        // signature is the saved sign value, and this activity receives the result.
        UserInfo.getInstance().setId("U"+SPConfig.getUserInfo(this,"userid"));
        UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(this,"sign"));
        LoginBusiness.loginIm(UserInfo.getInstance().getId(),UserInfo.getInstance().getUserSig(),this);
    }
}
