/*
 * Shows a daily sign-in result dialog and drives the follow-up network calls from its buttons.
 * signIn, showReSignIn and the private supplementSignIn and signRewardDouble each make an ApiUtils
 * request and pass the reply to showSignInDialog. showSignInDialog fills the reward views through
 * fillSignInInfo, stores the display type and shows the window. onClick then chooses what a tap
 * does from the button texts and visibility that showSignInDialog set. The rewarded video's close
 * callback reads the stored type to choose between a make-up sign-in and a reward-doubling
 * request. The status object cached in statusResponse is shared with any make-up dialog this one
 * opens, and both dialogs update it.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.adlibrary.domain.AD;
import com.dravitro.adlibrary.domain.ADEvent;
import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.manager.ADPlugManager;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.widget.HorizontalProgressBar;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.activity.EveryDaySignInActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardDoubleReponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignRewardResponse;

/**
 * @descripton 每日签到dialog
 */
public class EveryDaySignInDialog extends Dialog implements View.OnClickListener {
    /**
     * Display types passed to showSignInDialog and kept in signInType; onVideoClose compares
     * signInType against TYPE_SUPPLEMENTARY_LOOK_AD to pick the follow-up request.
     */
    public static final int TYPE_SIGN_IN_SUCEESS = 1;//签到成功
    public static final int TYPE_SIGN_IN_HAS_PRIZE = 2;//签到成功并且有奖品未领取
    public static final int TYPE_SIGN_IN_SUPPLEMENTARY = 3;//补签

    public static final int TYPE_SUPPLEMENTARY_LOOK_AD = 5;//查看广告
    public static final int TYPE_SUPPLEMENTARY_SUCEESS = 6;

    /**
     * buttonText is the main action button, and onClick identifies its current action by comparing
     * its text with string resources. buttonOneText is the secondary button, handled the same way.
     */
    private TextView titleText, contentText, buttonText, buttonOneText;//签到和补签
    /**
     * Its visibility also serves as state: when it is VISIBLE, a tap on buttonText plays the
     * rewarded video instead of matching on the button text.
     */
    private TextView lookVideoText; //观看视频
    private ShowNumTextView giftProgressText;
    private TextView basePrizeTitleText; //基础奖励标题
    private TextView centerPlusText, openVipText; //奖品栏中间+号已经开通vip标志
    private TextView douText;
    private TextView drawText;
    private ImageView doubleImage;
    private ImageView drawImage;
    private FrameLayout vipLayout;//vip图片
    private LinearLayout basePrizeLayout; //奖励根布局
    private LinearLayout basePrizeImageLayout;//奖品图片根布局
    private LinearLayout openVipLayout;//开通vip根布局
    private LinearLayout giftLayout; //礼品图片
    private HorizontalProgressBar giftProgressBar;
    private TextView vipDouText;
    private FrameLayout extraFrame;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Written by showSignInDialog and read when the video closes, so it must hold the type of the
     * dialog that started the video.
     */
    private int signInType ; //签到类型
    Animation scaleAnimation;
    private SignInClickListener signInClickListener;
    private SignInDateCallBackListener dateCallBackListener;
    /**
     * Set by signIn from the server reply, then updated in place by the supplement, doubling and
     * make-up callbacks. Because openReSignDialog passes this same object to a second dialog,
     * changes made there appear here too.
     */
    private SignInStatusResponse statusResponse;//签到返回信息

    /**
     * Builds the whole view hierarchy at once, so every view field is non-null before any show or
     * click method can run.
     */
    public EveryDaySignInDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    /**
     * Inflates the layout, binds the views and sizes the window to the display width. The window
     * can't be cancelled with the back key, and showSignInDialog later allows dismissal by
     * touching outside.
     */
    public void initDialog() {
        Window window = getWindow();
        // requestFeature has to come before setContentView, because Android throws if a window
        // feature is requested after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_sign_in_dialog, null);
        setContentView(view);
        titleText = (TextView) view.findViewById(com.dravitro.imsdk.R.id.t_title);
        contentText = (TextView) view.findViewById(com.dravitro.imsdk.R.id.t_content);
        buttonText = (TextView) view.findViewById(com.dravitro.imsdk.R.id.t_button);
        buttonOneText = (TextView) view.findViewById(R.id.t_button_one);
        douText = (TextView) view.findViewById(R.id.tv_dou);
        doubleImage = (ImageView) view.findViewById(R.id.iv_double);//视频图片
        lookVideoText = (TextView) view.findViewById(R.id.tv_look_video);
        giftProgressText = (ShowNumTextView) view.findViewById(R.id.t_gift_progress);
        giftProgressBar = (HorizontalProgressBar) view.findViewById(R.id.pb_gift_progress);
        basePrizeLayout = (LinearLayout) view.findViewById(R.id.ll_base_prize);
        basePrizeTitleText = (TextView) view.findViewById(R.id.tv_base_prize_title);
        basePrizeImageLayout =  (LinearLayout) view.findViewById(R.id.ll_base_img_prize);
        centerPlusText = (TextView) view.findViewById(R.id.tv_center_plus);
        openVipLayout = (LinearLayout) view.findViewById(R.id.ll_open_vip);
        openVipText = (TextView) view.findViewById(R.id.tv_open_vip);
        drawText = (TextView) view.findViewById(R.id.tv_draw);
        vipLayout = (FrameLayout) view.findViewById(R.id.fl_vip);
        vipDouText = (TextView) view.findViewById(R.id.tv_vip_dou);
        giftLayout = (LinearLayout) view.findViewById(R.id.ll_gift);
        drawImage = (ImageView) view.findViewById(R.id.iv_draw);

        buttonText.setOnClickListener(this);
        buttonOneText.setOnClickListener(this);//看日历
        openVipLayout.setOnClickListener(this); //开通vip
        setCanceledOnTouchOutside(false);//点击外部不消失
        setCancelable(false);//不可通过返回键取消
        // The same attribute object is edited and then passed back through setAttributes, which is
        // what makes the full-width setting take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * 签到
     */
    public void signIn() {
        // Casts context to RxAppCompatActivity for ApiUtils, so the dialog must be built with such
        // an activity or this cast throws.
        ApiUtils.signIn((RxAppCompatActivity) context, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleSignIn((SignInStatusResponse)baseResponse);
            }

            // Picks the display type in priority order: a pending make-up sign-in beats any
            // unclaimed prize, which beats a plain success. For example, canReSignFlag true
            // together with an unclaimed prize still gives TYPE_SIGN_IN_SUPPLEMENTARY. A null
            // reply shows nothing.
            public void handleSignIn(SignInStatusResponse response) {
                if (response != null) {
                    int type = 0;
                    // The listener gets the reply before it is cached and shown.
                    if (dateCallBackListener != null) {
                        dateCallBackListener.callback(response);
                    }
                    statusResponse = response;
                    if(response.isCanReSignFlag()){
                        type = TYPE_SIGN_IN_SUPPLEMENTARY;
                    }else if (response.isHasNotRecPrize() || response.isHasNotRecPrize1() || response.isHasNotRecPrize2()) {
                        type = TYPE_SIGN_IN_HAS_PRIZE;
                    } else{
                        type = TYPE_SIGN_IN_SUCEESS;
                    }
                    // isFromSignIn true makes the dialog offer the video-doubling action rather
                    // than the share action.
                    showSignInDialog(type, true, response);
                }
            }
        });
    }

    /**
     * 补签
     */
    private void supplementSignIn() {
        // Runs after the supplement video closes. It clears the cached make-up flag and date and
        // copies over the new day count and prize flags, so a later doubling or click reads
        // current data.
        ApiUtils.supplementarySignIn((RxAppCompatActivity) context, "", new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleSupplement((SignInStatusResponse)baseResponse);
            }

            public void handleSupplement(SignInStatusResponse response) {
                if (response != null) {
                    if (statusResponse != null) {
                        statusResponse.setCanReSignFlag(false); //补签标志
                        statusResponse.setReSignDate("");
                        statusResponse.setSerialDays(response.getSerialDays());//累签天数
                        statusResponse.setHasNotRecPrize1(response.isHasNotRecPrize1());//是否领取奖励
                        statusResponse.setHasNotRecPrize2(response.isHasNotRecPrize2());
                    }
                    // Shows the success screen from the fresh reply, not the cached object. The
                    // listener is called after showing, and in the parent dialog's callback it
                    // rewrites that dialog's secondary button.
                    showSignInDialog(TYPE_SUPPLEMENTARY_SUCEESS, false, response);
                    if (dateCallBackListener != null) {
                        dateCallBackListener.callback(response);
                    }

                }
            }
        });
    }

    /**
     * 视频奖励翻倍
     */
    private void signRewardDouble() {
        // Sends the current time formatted with TimeUtils.format5 and, after a successful reply,
        // merges the new coin, VIP and lottery values into the cached status.
        ApiUtils.signRewardDouble((RxAppCompatActivity) context,
                TimeUtils.getNowString(TimeUtils.format5), new DefaultObserver(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleRewardDouble((SignRewardDoubleReponse)baseResponse);
                    }

                    // Recomputes the type from the cached flags in the same priority order as
                    // signIn. isFromSignIn false swaps the video action for the share action, so
                    // the reward can only be doubled once per dialog.
                    public void handleRewardDouble(SignRewardDoubleReponse reponse) {
                        int type = 0;
                        if (statusResponse != null && reponse != null) {
                            statusResponse.setCoins(reponse.getAllCoin());
                            statusResponse.setVipFlag(reponse.getVipFlag());
                            statusResponse.setVipCoin(reponse.getVipCoin());
                            statusResponse.setLuckDraw(reponse.getLuckDraw());
                            if(statusResponse.isCanReSignFlag()){
                                type = TYPE_SIGN_IN_SUPPLEMENTARY;
                            }else if (statusResponse.isHasNotRecPrize() || statusResponse.isHasNotRecPrize1() || statusResponse.isHasNotRecPrize2()) {
                                type = TYPE_SIGN_IN_HAS_PRIZE;
                            } else{
                                type = TYPE_SIGN_IN_SUCEESS;
                            }
                            showSignInDialog(type, false, statusResponse);
                        }
                    }
                });
    }

    /**
     * 补签（开dialog）
     *
     * @param reSignStatus 补签用的是签到的status
     */
    public void showReSignIn(final SignInStatusResponse reSignStatus) {
        // A null or empty make-up date means nothing is requested and no dialog appears.
        if (!TextUtil.isEmpty(reSignStatus.getReSignDate())) {
            ApiUtils.signReward((RxAppCompatActivity) context,reSignStatus.getReSignDate()
                    , new DefaultObserver(context) {

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            handleReSign((SignRewardResponse)baseResponse);
                        }

                        // Writes coins, lottery count and VIP data into the passed status object.
                        // When it comes from openReSignDialog, that is the parent dialog's cached
                        // statusResponse, so the parent's copy changes too.
                        public void handleReSign(SignRewardResponse response) {
                            if (response != null) {
                                reSignStatus.setCoins(response.getCoin()); //金币数量
                                reSignStatus.setLuckDraw(response.getLuckDraw());

                                //vip信息
                                reSignStatus.setVipFlag(response.getVipFlag());
                                reSignStatus.setVipCoin(response.getVipCoin());

                                // TYPE_SUPPLEMENTARY_LOOK_AD makes the closing video trigger
                                // supplementSignIn rather than doubling.
                                showSignInDialog(TYPE_SUPPLEMENTARY_LOOK_AD, true, reSignStatus);

                            }
                        }
                    });
        }
    }

    /**
     * type :显示的类型
     * isFromSignIn:是否签到
     * @param signInType
     */
    public void showSignInDialog(int signInType, boolean isFromSignIn, SignInStatusResponse response) {
        // Fills the reward values first, so the switch below only adjusts titles, button texts and
        // visibility. Calling this again on a shown dialog updates it in place.
        fillSignInInfo(response);
        // Must be stored before show, because the video-close callback reads it to pick the
        // follow-up request.
        this.signInType = signInType;
        setCanceledOnTouchOutside(true);
        scaleAnimation = AnimationUtils.loadAnimation(context,com.dravitro.imsdk.R.anim.scale_anim);//缩放效果
        switch (signInType) {
            // The first three types differ only in the secondary button text. For all three,
            // isFromSignIn true shows the video hint and the doubling text, and false shows the
            // play icon and the share text.
            case TYPE_SIGN_IN_SUCEESS:
                buttonOneText.setText(context.getString(R.string.sign_in_btn_look_calendar));//看日历
                doubleImage.setVisibility(isFromSignIn ? View.GONE:View.VISIBLE);//视频播放图标
                lookVideoText.setVisibility(isFromSignIn ? View.VISIBLE:View.GONE);
                buttonText.setText(isFromSignIn ? context.getString(R.string.sign_in_btn_prize_double):context.getString(R.string.sign_in_btn_every_day_share));
                titleText.setText(context.getResources().getString(R.string.sign_in_title_success));
                break;
            case TYPE_SIGN_IN_HAS_PRIZE:
                buttonOneText.setText(context.getString(R.string.sign_in_btn_has_prize)); //有奖品
                doubleImage.setVisibility(isFromSignIn ? View.GONE:View.VISIBLE);
                lookVideoText.setVisibility(isFromSignIn ? View.VISIBLE:View.GONE);
                buttonText.setText(isFromSignIn ? context.getString(R.string.sign_in_btn_prize_double):context.getString(R.string.sign_in_btn_every_day_share));
                titleText.setText(context.getResources().getString(R.string.sign_in_title_success));
                break;
            case TYPE_SIGN_IN_SUPPLEMENTARY:
                buttonOneText.setText(context.getString(R.string.sign_in_btn_go_supplementary));//补签
                doubleImage.setVisibility(isFromSignIn ? View.GONE:View.VISIBLE);
                lookVideoText.setVisibility(isFromSignIn ? View.VISIBLE:View.GONE);
                buttonText.setText(isFromSignIn ? context.getString(R.string.sign_in_btn_prize_double):context.getString(R.string.sign_in_btn_every_day_share));
                titleText.setText(context.getResources().getString(R.string.sign_in_title_success));
                break;
            // Reduces the dialog to a title and a single video button. Hiding buttonOneText also
            // skips the equal-width step below.
            case TYPE_SUPPLEMENTARY_LOOK_AD:
                doubleImage.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                buttonOneText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                openVipLayout.setVisibility(View.GONE);
                lookVideoText.setVisibility(View.VISIBLE);
                titleText.setTextSize(16);
                Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                titleText.setTypeface(typeface);
                buttonText.setText(context.getResources().getString(R.string.sign_in_btn_sup_look_ad));
                titleText.setText(R.string.sign_in_title_supplementary);
                break;
            // Leaves only the content message and a confirm button; onClick dismisses the dialog
            // when that confirm text is shown.
            case TYPE_SUPPLEMENTARY_SUCEESS:
                doubleImage.setVisibility(View.GONE);
                buttonOneText.setVisibility(View.GONE);
                lookVideoText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                openVipLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                titleText.setText(context.getResources().getString(R.string.sign_in_title_supplementary_success));
                buttonText.setText(context.getResources().getString(R.string.sign_in_btn_sure));
                break;
            default:
                break;
        }
        // When both buttons are visible they are given the same 112 dp width, so they sit side by
        // side evenly.
        if (buttonOneText.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) buttonText.getLayoutParams();
            LinearLayout.LayoutParams buttonOneParams= (LinearLayout.LayoutParams) buttonOneText.getLayoutParams();
            buttonParams.width = SizeUtils.dp2px(112);
            buttonOneParams.width = buttonParams.width;
            buttonText.setLayoutParams(buttonParams);
            buttonOneText.setLayoutParams(buttonOneParams);
        }
        this.show();
    }

    /**
     * 赋值
     * @param response
     */
    private void fillSignInInfo(SignInStatusResponse response) {
        // A null response leaves the views unchanged. Otherwise the progress track has 7 steps up
        // to 7 days and 15 steps after that, with progress capped at 15. For example, 5 days gives
        // 5/7, 10 days gives 10/15 and 20 days gives 15/15.
        if (response != null) {
            if(response.getSerialDays() <= 7){
                giftProgressBar.setMax(7);
                giftProgressBar.setProgress(response.getSerialDays());
                giftProgressText.setText(response.getSerialDays(),7);
            }else if(response.getSerialDays()< 15){
                giftProgressBar.setMax(15);
                giftProgressBar.setProgress(response.getSerialDays());
                giftProgressText.setText(response.getSerialDays(),15);
            }else{
                giftProgressBar.setMax(15);
                giftProgressBar.setProgress(15);
                giftProgressText.setText(15,15);
            }
            // Only the number part is enlarged to 18 dp, tinted and bold. For example, 30 coins
            // gives "30书豆", with the three spans covering characters 0 to 2.
            String coins = String.valueOf(response.getCoins());
            SpannableString spannableString = new SpannableString(coins+"书豆");//文字内容
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(com.dravitro.imsdk.R.color.color_F1D387));
            spannableString.setSpan(new AbsoluteSizeSpan(18,true),0,coins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan,0,coins.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,coins.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            douText.setText(spannableString);//书豆

            String serialDays = response.getShowMsg();
            contentText.setText(serialDays);//累计
            // Only a vipFlag of 1 shows the VIP reward column; any other value shows the open-VIP
            // entry and a transparent base background.
            if (response.getVipFlag() == 1) {
                openVipLayout.setVisibility(View.GONE);
                vipLayout.setVisibility(View.VISIBLE);
                basePrizeTitleText.setVisibility(View.VISIBLE);
                basePrizeLayout.setBackground(context.getResources().getDrawable(com.dravitro.imsdk.R.drawable.shape_5_white_12));
                // These are the layout parameter objects currently held by the views. Width and
                // margin are changed directly on them, without a setLayoutParams call.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) basePrizeLayout.getLayoutParams();//根布局
                LinearLayout.LayoutParams vipParams = (LinearLayout.LayoutParams) vipLayout.getLayoutParams();//vip布局
                // A lottery bonus adds a third item, so the base block widens from 88 dp to 138 dp
                // and the VIP block's left margin shrinks from 32 dp to 10 dp.
                if (response.getLuckDraw() > 0) {
                    //有抽奖次数
                    params.width = SizeUtils.dp2px(138);
                    vipParams.setMargins(SizeUtils.dp2px(10), 0, 0, 0);
                } else {
                    params.width = SizeUtils.dp2px(88);
                    vipParams.setMargins(SizeUtils.dp2px(32), 0, 0, 0);
                }
                String vipDou = String.valueOf(response.getVipCoin());//vip会员金币
                SpannableString spannableVipString = new SpannableString(vipDou+"书豆");//文字内容
                spannableVipString.setSpan(new AbsoluteSizeSpan(18,true),0,vipDou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableVipString.setSpan(foregroundColorSpan,0,vipDou.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableVipString.setSpan(new StyleSpan(Typeface.BOLD),0,vipDou.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipDouText.setText(spannableVipString);//vip特权
            } else {
                openVipLayout.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.GONE);
                basePrizeTitleText.setVisibility(View.GONE);
                basePrizeLayout.setBackgroundColor(context.getResources().getColor(R.color.translate));
            }
            // The lottery text starts with a plus sign. For example, 2 draws gives "+2抽奖次数", and
            // the larger, coloured, bold style covers the "+2" part. Zero or fewer draws hides the
            // plus sign, the icon and the text.
            if (response.getLuckDraw() > 0) {
                centerPlusText.setVisibility(View.VISIBLE);
                String draw="+"+String.valueOf(response.getLuckDraw());
                SpannableString spannableDrawString = new SpannableString(draw+"抽奖次数");//文字内容
                spannableDrawString.setSpan(new AbsoluteSizeSpan(18,true),0,draw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableDrawString.setSpan(foregroundColorSpan,0,draw.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableDrawString.setSpan(new StyleSpan(Typeface.BOLD),0,draw.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                drawText.setText(spannableDrawString);//抽奖次数

            } else {
                centerPlusText.setVisibility(View.GONE);
                drawImage.setVisibility(View.GONE);
                drawText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Actions are identified by the text that showSignInDialog put on the buttons, so those
        // string resources must stay distinct from each other.
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.t_button://签到
                // This check runs before the text comparisons, so whenever the video hint is
                // visible a tap plays the video whatever the button says.
                if (lookVideoText.getVisibility() == View.VISIBLE) {
                    EveryDaySignInDialog.this.showVideoAD(context, statusResponse);//show广告
                } else if (buttonText.getText().toString().equals(context.getString(R.string.sign_in_btn_every_day_share))) {
                    /**去分享**/
                    if (!DoubleUtils.isFastDoubleClick()) {
                        SignShareDiaog signShareDiaog = new SignShareDiaog(context);
                    }
                } else if(buttonText.getText().toString().equals(context.getString(R.string.sign_in_btn_sup_look_ad))){
                    EveryDaySignInDialog.this.showVideoAD(context, statusResponse);//show广告
                }else if( buttonText.getText().toString().equals(context.getString(R.string.sign_in_btn_sure))){
                    EveryDaySignInDialog.this.dismiss();
                }
                break;
            case R.id.t_button_one://看日历
                // The calendar and unclaimed-prize texts both open the sign-in calendar activity
                // and close this dialog. The listener is used only when the text matches none of
                // the known actions.
                if (buttonOneText.getText().toString().equals(context.getString(R.string.sign_in_btn_look_calendar))) {
                    Intent intent = new Intent(context, EveryDaySignInActivity.class);
                    context.startActivity(intent);
                     this.dismiss();
                } else if (buttonOneText.getText().toString().equals(context.getString(R.string.sign_in_btn_go_supplementary))) {
                    openReSignDialog(); //补签
                } else if(buttonOneText.getText().toString().equals(context.getString(R.string.sign_in_btn_has_prize))){
                    Intent intent = new Intent(context, EveryDaySignInActivity.class);
                    context.startActivity(intent);
                     this.dismiss();
                }else if (signInClickListener != null) {
                    signInClickListener.signInButomClick();
                }
                break;
            case R.id.ll_open_vip:
                // Opens the VIP page by route path. When focus returns, onWindowFocusChanged
                // updates this entry's text.
                ARouter.getInstance().build("/app/activity/OpenVipActivity").navigation();//开通vip
                break;
        }
    }

    /**
     * 补签操作
     */
    private void openReSignDialog() {
        // Does nothing unless a sign-in reply is cached and still allows a make-up sign-in.
        if (statusResponse != null && statusResponse.isCanReSignFlag()) {
            // Opens a second dialog instance on the same context. Its reply callback updates this
            // dialog's secondary button and cached status, so the parent shows the result when it
            // is seen again.
            EveryDaySignInDialog dialog = new EveryDaySignInDialog(context);
            dialog.showReSignIn(statusResponse);
            // Registering after showReSignIn still works, because the listener only fires after
            // the later make-up request returns.
            dialog.setSignInDateCallBackListener(new SignInDateCallBackListener() {
                @Override
                public void callback(SignInStatusResponse response) {
                    if (response.isHasNotRecPrize() || response.isHasNotRecPrize1() || response.isHasNotRecPrize2()) {
                        buttonOneText.setText(context.getResources().getString(R.string.sign_in_btn_has_prize));
                    } else {
                        buttonOneText.setText(context.getResources().getString(R.string.sign_in_btn_look_calendar));
                    }
                    if (response != null) {
                        statusResponse.setCanReSignFlag(response.isCanReSignFlag());
                        statusResponse.setReSignDate(response.getReSignDate());
                        statusResponse.setSerialDays(response.getSerialDays());
                        statusResponse.setHasNotRecPrize1(response.isHasNotRecPrize1());
                        statusResponse.setHasNotRecPrize2(response.isHasNotRecPrize2());
                    }
                }
            });
        }
    }

    /**
     * 播放激励视频广告
     *
     * @param context
     */
    private void showVideoAD(final Context context, SignInStatusResponse response) {
        // Loads a rewarded video for the sign-in slot and shows it once loaded. Closing the video
        // is what starts the server request; the reward-verification callback is left empty.
        ADPlugManager.plug().loadVideoAD(context, ADPPlat.SIGN_VIDEO, new IPlugVideoADCallBack() {

            @Override
            public void onADNoData() {

            }

            @Override
            public void onADError(int error, String msg) {
            }

            @Override
            public void onVideoLoad() {
                // Shows through the dialog's own context cast to Activity, so the dialog must be
                // built with an activity.
                ADPlugManager.plug().showVideoAD((Activity) EveryDaySignInDialog.this.context);
            }

            @Override
            public void onVideoClose() {
                // Reads the type stored by the last showSignInDialog call: the make-up screen
                // leads to a supplement sign-in, and every other type leads to the doubling
                // request.
                if(signInType == TYPE_SUPPLEMENTARY_LOOK_AD){
                    supplementSignIn();
                }else{

                    signRewardDouble();//视频翻倍
                }
            }

            @Override
            public void onVideoReward(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onADEvent(ADEvent adEvent, Object... args) {

            }

            @Override
            public void onADComplete() {

            }

            @Override
            public void onADShow(AD ad) {
                /**去掉进度条**/
                ProgressUtils.dismissProgress();
                ReportShareEventUtils.reportTaskRewardVideoShow(context, ad.adPid, ad.adEvent,"4");
            }

            @Override
            public void onADClick(AD ad) {
                // Click reports use the same arguments as the impression report.
                ReportShareEventUtils.reportTaskRewardVideoClick(context, ad.adPid, ad.adEvent,"4");
            }
        });
    }

    public void setSignInClickListener(SignInClickListener signInClickListener) {
        this.signInClickListener = signInClickListener;
    }

    public void setSignInDateCallBackListener(SignInDateCallBackListener signInDateCallBackListener) {
        this.dateCallBackListener = signInDateCallBackListener;
    }

    /**
     * Runs whenever the window gains or loses focus, for example when returning from the VIP page.
     * It rereads the stored user VIP flag and relabels the open-VIP entry only while that entry is
     * visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("test", "onWindowFocusChanged");
        if ("1".equals(SPConfig.getUserInfo("vipFlag"))) {
            if(openVipLayout!= null && openVipLayout.getVisibility() == View.VISIBLE){
                openVipText.setText(context.getResources().getString(R.string.sign_in_aready_open_vip));
            }
        }
    }

    /**
     * Fallback for a secondary-button tap whose text matches none of the built-in actions.
     */
    public interface SignInClickListener {
        public void signInButomClick(); //看日历按钮监听
    }

    /**
     * Receives each sign-in or make-up reply. openReSignDialog uses it to sync the parent dialog
     * with the child dialog.
     */
    public interface SignInDateCallBackListener {
        public void callback(SignInStatusResponse response);
    }
}
