/*
 * Shows a red-packet dialog in one of two modes fixed at construction. In need-share mode ("1") it
 * shows a tappable packet button and an arrival banner, then reveals a row of social share
 * targets. In normal mode ("2") it shows the packet, slides it away on its own and reveals an
 * action button. The constructor inflates and sizes the layout, showDialog fills the text and
 * starts that mode's path, and a chain of view animations (frame animation, slide-and-fade,
 * collapse, fade-in) moves from the closed to the opened state. Share taps go through UMShareUtils
 * with the caller's result callback, while the click listener gets button taps and, in need-share
 * mode, a shareConfirm call when the dialog closes with no share tap.
 */
package com.dravitro.mochareader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.imsdk.pocket.dialog.FrameAnimation;
import com.dravitro.mochareader.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @description 红包分享弹窗
 */
public class RedPacketShareDialog extends Dialog implements View.OnClickListener {

    private LinearLayout shareRoot;
    private TextView outsideBeanNum;
    private ImageView shareButtonImage;
    private ImageView topImage;
    private ImageView bottomImage;
    private TextView titleText;
    private ImageView iconImage;
    private TextView contentText;
    private TextView descText;
    private RelativeLayout activityLayout;
    private ImageView activityImage;
    private TextView joinNumText;
    private TextView shareNumText;
    private LinearLayout buttonRoot;
    private TextView buttonDescText;
    private TextView buttonText;
    private LinearLayout outsideTopRoot;
    private RelativeLayout rootLayout;
    /**
     * Holds TYPE_NEED_SHARE or TYPE_NORMAL and decides visibility in initView, the branch in
     * showDialog, which panel scaleAnim reveals, and whether dismissal calls shareConfirm.
     */
    private String shareMode;//分享模式
    private RedPacketShareDialogClickListener clickListener;
    private UMShareUtils.UMShareResultCallBack shareResultCallBack;
    /**
     * Set only by showDialog in need-share mode; while it is null or empty, shareTo does nothing.
     */
    private String shareType;
    private Animation scaleAnimation;
    /**
     * Non-null from startAnim until stopAnim; while it is set, further taps on the share button
     * are ignored.
     */
    public FrameAnimation mFrameAnimation;
    /**
     * The two mode values are compared against shareMode. The three type_ constants are for the
     * icon argument of showDialog, where any value other than TYPE_BEAN or TYPE_LOTTERY hides the
     * icon.
     */
    public static final String TYPE_NORMAL = "2";
    public static final String TYPE_NEED_SHARE = "1";
    public static final String TYPE_BEAN = "type_bean";
    public static final String TYPE_LOTTERY = "type_lottery";
    public static final String TYPE_NONE = "type_none";
    public Context mContext;

    /**
     * Drawables handed to the FrameAnimation built in startAnim; the first one is also the face
     * restored when that animation ends or pauses.
     */
    private int[] frameDrawables = new int[]{R.drawable.icon_share_redpacket1,
            R.drawable.icon_share_redpacket2,
            R.drawable.icon_share_redpacket3,
            R.drawable.icon_share_redpacket4,
            R.drawable.icon_share_redpacket5,
            R.drawable.icon_share_redpacket6};
    private LinearLayout wxShare;
    private LinearLayout wxCircleShare;
    private LinearLayout qqShare;
    private LinearLayout qqCircleShare;
    private LinearLayout weiboShare;

    /**
     * shareMode must not be null, because initView switches on it and the dismiss listener calls
     * equals on it.
     */
    public RedPacketShareDialog(@NonNull Context context, String shareMode) {
        super(context);
        mContext = context;
        this.shareMode = shareMode;
        initView(context, shareMode);
    }

    private void initView(Context context, String shareMode) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_red_packet_dialog, null);
        titleText = (TextView) rootView.findViewById(R.id.t_title);//标题
        iconImage = (ImageView) rootView.findViewById(R.id.img_icon);//图标
        contentText = (TextView) rootView.findViewById(R.id.t_content);//内容
        descText = (TextView) rootView.findViewById(R.id.t_desc);//描述
        activityLayout = (RelativeLayout) rootView.findViewById(R.id.rl_activity);//活动布局
        activityImage = (ImageView) rootView.findViewById(R.id.img_activity);//活动图
        joinNumText = (TextView) rootView.findViewById(R.id.t_join_num);//参与数
        shareNumText = (TextView) rootView.findViewById(R.id.t_share_num);//分享数
        buttonRoot = (LinearLayout) rootView.findViewById(R.id.ll_button_root);
        buttonDescText = (TextView) rootView.findViewById(R.id.t_button_desc);//按钮描述
        buttonText = (TextView) rootView.findViewById(R.id.t_button);//按钮
        shareButtonImage = (ImageView) rootView.findViewById(R.id.img_share_btn);//分享按钮的图片
        topImage = (ImageView) rootView.findViewById(R.id.img_top);//弹窗上部分的图片
        bottomImage = (ImageView) rootView.findViewById(R.id.img_bottom);//弹窗下部分的图片
        outsideTopRoot = (LinearLayout) rootView.findViewById(R.id.ll_outside_top_root);//红包到账布局
        outsideBeanNum = (TextView) rootView.findViewById(R.id.t_outside_bean_num);
        shareRoot = (LinearLayout) rootView.findViewById(R.id.ll_share_root);
        wxShare = (LinearLayout) rootView.findViewById(R.id.ll_share_wx);
        wxCircleShare = (LinearLayout) rootView.findViewById(R.id.ll_share_wx_circle);
        qqShare = (LinearLayout) rootView.findViewById(R.id.ll_share_qq);
        qqCircleShare = (LinearLayout) rootView.findViewById(R.id.ll_share_qq_circle);
        weiboShare = (LinearLayout) rootView.findViewById(R.id.ll_share_wb);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main_root);
        // All seven clickable views route to onClick, which dispatches on the view id.
        shareButtonImage.setOnClickListener(this);
        wxShare.setOnClickListener(this);
        wxCircleShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        qqCircleShare.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        buttonText.setOnClickListener(this);

        // The card width leaves a margin of 88 converted by SizeUtils.dp2px, and the heights
        // follow the 288 by 461 artwork ratio in integer math. Example: a 1080 px screen with a
        // 264 px margin gives width 816, height 816*461/288 = 1306, top image 816*376/288 = 1065,
        // and button bottom margin 1306*56/461 = 158.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(88); //比屏幕窄一点
        int height = width * 461 / 288;  //按288*461的比例计算高度
        int toHeight = width * 376 / 288; //上半部分的高度
        // Uses the same formula as height, so the bottom image spans the whole card height.
        int bottomHeight = width * 461 / 288; //下半部分的高度
        int space = height * 56 / 461;  //分享按钮距底部的距离

        // The cast requires rl_main_root's parent in the layout to be a FrameLayout. The params
        // are changed in place before setContentView, so the first layout pass uses these sizes.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) shareButtonImage.getLayoutParams();
        imageParams.setMargins(0, 0, 0, space);

        RelativeLayout.LayoutParams tImageParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        tImageParams.width = width;
        tImageParams.height = toHeight;

        RelativeLayout.LayoutParams bImageParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        bImageParams.width = width;
        bImageParams.height = bottomHeight;

        // Runs on every dismissal, including back and outside-touch cancels. In need-share mode it
        // calls shareConfirm unless shareTo has already set shared.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shareMode.equals(TYPE_NEED_SHARE) && !shared) {
                    if (clickListener != null) {
                        clickListener.shareConfirm();
                    }
                }
            }
        });

        // Any other mode value keeps the layout's default visibility.
        switch (shareMode) {
            case TYPE_NEED_SHARE:
                shareButtonImage.setVisibility(View.VISIBLE);
                outsideTopRoot.setVisibility(View.VISIBLE);
                break;
            case TYPE_NORMAL:
                shareButtonImage.setVisibility(View.GONE);
                outsideTopRoot.setVisibility(View.GONE);
                shareRoot.setVisibility(View.GONE);
                break;
        }

        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anim);

        setContentView(rootView);
        // Back and outside taps close the dialog, which also runs the dismiss listener above.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // The window is centred and spans the full display width, and its transparent background
        // leaves only the inflated layout visible.
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogScaleAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
    }

    public void setUmShareResultCallBack(UMShareUtils.UMShareResultCallBack shareResultCallBack) {
        this.shareResultCallBack = shareResultCallBack;
    }

    public void setRedPacketShareDialogClickListener(RedPacketShareDialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 显示弹窗
     *
     * @param title       标题
     * @param content     内容
     * @param desc        内容描述
     * @param icon        icon
     * @param activityUrl 活动图片地址
     */
    public void showDialog(String title, String content, String desc, String icon, String activityUrl, String buttonText) {
        // In need-share mode the visibility set here is overridden: contentText is always hidden
        // there, and the content goes to the outside bean number instead.
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }
        // icon must not be null, since a switch on a null String throws NullPointerException.
        switch (icon) {
            case TYPE_BEAN:
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(R.drawable.icon_share_dialog_bean);
                break;
            case TYPE_LOTTERY:
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(R.drawable.icon_share_dialog_gift);
                break;
            default:
                iconImage.setVisibility(View.GONE);
                break;
        }
        switch (shareMode) {
            case TYPE_NEED_SHARE:
                contentText.setVisibility(View.GONE);
                buttonRoot.setVisibility(View.GONE);
                outsideBeanNum.setText(content);
                // Only this branch sets shareType, so share taps take effect only in need-share
                // mode and only after showDialog.
                shareType = "18";//分享类型
                if (TextUtils.isEmpty(activityUrl)) {
                    activityLayout.setVisibility(View.GONE);
                } else {
                    activityLayout.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadRoundImage(activityUrl, activityImage);
                }
                break;
            default:
                // In normal mode the packet face is shown, and 400 ms later it slides down and
                // fades out by itself, after which scaleAnim reveals the action button with no tap
                // needed.
                shareButtonImage.setVisibility(View.VISIBLE);
                shareButtonImage.setBackgroundResource(R.drawable.icon_open_red_packet1);
                shareButtonImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoAlphaAnim();
                    }
                }, 400);

                break;
        }
        descText.setText(desc);
        titleText.setText(title);
        // The this. is needed because the parameter buttonText shadows the field of the same name.
        this.buttonText.setText(buttonText);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The packet tap starts the opening sequence only once, because mFrameAnimation stays
            // set until stopAnim clears it.
            case R.id.img_share_btn:
                if (mFrameAnimation == null) {
                    startAnim();
                }
                break;
            case R.id.t_button:
                if (clickListener != null) {
                    // The listener receives the label currently shown, as set by showDialog.
                    clickListener.buttonClick(this.buttonText.getText().toString());
                }
                break;
            // Each share target passes its SHARE_MEDIA constant and its own type code to shareTo.
            case R.id.ll_share_wx:
                shareTo(SHARE_MEDIA.WEIXIN, "1");
                break;
            case R.id.ll_share_wx_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;
            case R.id.ll_share_qq:
                shareTo(SHARE_MEDIA.QQ, "4");
                break;
            case R.id.ll_share_qq_circle:
                shareTo(SHARE_MEDIA.QZONE, "5");
                break;
            case R.id.ll_share_wb:
                shareTo(SHARE_MEDIA.SINA, "0");
                break;
        }
    }

    /**
     * Set by the first shareTo call that passes its check and never reset, so after any share
     * attempt the dismiss listener skips shareConfirm.
     */
    private boolean shared;

    /**
     * mContext must be a RxAppCompatActivity because of the cast below. shared is set before the
     * call, so the attempt counts even if the share later fails or is cancelled.
     */
    private void shareTo(SHARE_MEDIA shareMedia, String type) {
        if (!TextUtils.isEmpty(shareType)) {
            shared = true;
            UMShareUtils.getShareType((RxAppCompatActivity) mContext, shareType, null, type, shareMedia, null, shareResultCallBack);
        }
    }


    /**
     * 单次跳帧动画调用
     */
    public void startAnim() {
        // Builds the frame animation over frameDrawables on the share button. Its end callback
        // restores the first frame and chains into startAlphaAnim, which leads on to scaleAnim. A
        // pause also restores the first frame.
        mFrameAnimation = new FrameAnimation(shareButtonImage, frameDrawables, 125, false);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                LogUtils.i("redpacket", "start");
            }

            @Override
            public void onAnimationEnd() {
                LogUtils.i("redpacket", "end");
                shareButtonImage.setBackgroundResource(R.drawable.icon_share_redpacket1);
                startAlphaAnim();
            }

            @Override
            public void onAnimationRepeat() {
                LogUtils.i("redpacket", "repeat");
            }

            @Override
            public void onAnimationPause() {
                shareButtonImage.setBackgroundResource(R.drawable.icon_share_redpacket1);
            }
        });
    }


    /**
     * The normal-mode exit of the packet face is a 300 ms linear slide down by 0.6 of the button's
     * own height while fading from opaque to clear. At the end the button is hidden and scaleAnim
     * reveals the button panel.
     */
    public void autoAlphaAnim() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.6F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shareButtonImage.setVisibility(View.GONE);
                scaleAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shareButtonImage.startAnimation(animationSet);
    }

    /**
     * 开始下移淡出动画
     */
    public void startAlphaAnim() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.6F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shareButtonImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The button's slide-and-fade is only attached with setAnimation, while the banner fade
        // below is started directly. Both last 300 ms, and it is the banner's end that hides the
        // banner and calls scaleAnim.
        shareButtonImage.setAnimation(animationSet);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
        alphaAnim.setDuration(300);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outsideTopRoot.setVisibility(View.GONE);
                scaleAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outsideTopRoot.startAnimation(alphaAnim);
    }

    /**
     * 开始缩小消失动画
     */
    public void scaleAnim() {
        //主体划出
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
        // The Y scale goes from 1 to 0 with the default top-left pivot, so the top image shrinks
        // toward its top edge over 500 ms and is then hidden.
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        topImage.startAnimation(scaleAnimation);

        //主体分享框显示
        if (shareMode.equals(TYPE_NEED_SHARE)) {
            // The share panel fades in over 500 ms after a 250 ms offset, so it appears midway
            // through the collapse. It is set visible in onAnimationStart.
            AlphaAnimation shareRootAnim = new AlphaAnimation(0.0F, 1.0F);
            shareRootAnim.setDuration(500);
            shareRootAnim.setStartOffset(250);
            shareRootAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    shareRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            shareRoot.startAnimation(shareRootAnim);
        } else {
            // Normal mode reveals the action button panel with the same timing.
            AlphaAnimation buttonRootAnim = new AlphaAnimation(0.0F, 1.0F);
            buttonRootAnim.setDuration(500);
            buttonRootAnim.setStartOffset(250);
            buttonRootAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    buttonRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            buttonRoot.startAnimation(buttonRootAnim);
        }
    }

    /**
     * 停止动画播放
     */
    public void stopAnim() {
        // Releasing and clearing mFrameAnimation lets the next tap on the share button start the
        // sequence again.
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    /**
     * buttonClick gets the action button's current label. shareConfirm is called from the dismiss
     * listener when a need-share dialog closes with no share tap.
     */
    public interface RedPacketShareDialogClickListener {
        void buttonClick(String text);

        void shareConfirm();
    }

}
