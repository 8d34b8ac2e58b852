/*
 * Red-packet reward popup with three layouts, chosen by the type string passed to the constructor:
 * share, normal or video. The constructor binds and sizes the views and hides the parts each mode
 * does not use. showDialog turns a LuckHongBaoResponse into a title, amount, icon and button
 * label, and updateContent applies them and shows the window. An opening animation chain then
 * runs. In share mode it waits for a tap on the packet button; in the other modes it starts by
 * itself after 400 ms, and it ends by fading in either the share row or the action button row,
 * while the shared flag lets the dismiss listener report shareConfirm when a share-mode dialog
 * closes without a share tap.
 */
package com.telvavex.mkyd.widget.dialog;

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
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.pocket.dialog.FrameAnimation;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;

/**
 * 支持以下3种样式的红包弹窗
 * type_need_share 需要分享 需要分享活动Id
 * type_normal     正常样式的弹窗 无需分享活动Id
 * type_need_video 需要视频 无需分享活动Id
 *
 */
public class RedPacketShareDialog extends Dialog implements View.OnClickListener{

    /**
     * Icon-type values for updateContent's iconType argument; they are a separate set from the
     * dialog type values below and only decide which small image precedes the amount.
     */
    public static final String TYPE_NONE = "type_none";//没类型
    public static final String TYPE_BEAN = "type_bean";//书豆
    public static final String TYPE_LOTTERY = "type_lottery";//抽奖次数

    /**
     * Dialog type values compared against the constructor's type in setupView, updateContent, the
     * dismiss listener and scaleAnim; any other value leaves the views as the layout declares them
     * and falls into the default branch of updateContent.
     */
    public static final String TYPE_NEED_SHARE = "1";//需要分享
    public static final String TYPE_NORMAL = "2";//无需分享活动Id
    public static final String TYPE_NEED_VIDEO = "3";//需要视频

    /**
     * Also cast to RxAppCompatActivity in shareTo, so a share tap needs the dialog to be built
     * with such an activity.
     */
    public Context mContext;
    /**
     * Fixed for the dialog's lifetime; the same instance keeps its layout mode across repeated
     * showDialog calls.
     */
    private String type;

    /**
     * Receives the action-button label and the unshared-dismiss notice; every use checks it for
     * null first.
     */
    private RedPacketShareDialogClickListener clickListener;

    //以下为need_share样式挂件
    private RelativeLayout mainRoot;
    private LinearLayout outsideTopRoot;
    private TextView outsideBeanNumText;
    private LinearLayout shareRoot;
    private LinearLayout shareWxLayout;
    private LinearLayout shareWxCircleLayout;
    private LinearLayout shareQqLayout;
    private LinearLayout shareQqCircleLayout;
    private LinearLayout shareWbLayout;
    private Animation scaleAnimation;
    /**
     * Set by shareTo when a share target is tapped with an activity id present and never cleared,
     * so once true the dismiss listener stops reporting shareConfirm for this instance.
     */
    private boolean shared;

    private ImageView shareBtnImage;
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
    private TextView videoText;
    /**
     * Set only in the share branch of updateContent; shareTo ignores taps while it is empty, so
     * the share targets do nothing before content is applied or in the other modes.
     */
    private String activityId;

    /**
     * Null until the packet button is first tapped; onClick treats null as "not started" so
     * repeated taps do not build a second animation, and stopAnim resets it.
     */
    public FrameAnimation mFrameAnimation;
    /**
     * Six frames played on the packet button by startAnim; the first frame is also what the button
     * falls back to on pause and at the end.
     */
    private int mFrameRes[] = {
            R.drawable.icon_share_redpacket1,
            R.drawable.icon_share_redpacket2,
            R.drawable.icon_share_redpacket3,
            R.drawable.icon_share_redpacket4,
            R.drawable.icon_share_redpacket5,
            R.drawable.icon_share_redpacket6
    };

    /**
     * All views are built here, so type must be a non-null string before construction (it is
     * switched on and compared with equals); the content is only filled and shown later by
     * showDialog.
     */
    public RedPacketShareDialog(@NonNull Context context, String type) {
        super(context);
        this.mContext = context;
        this.type = type;
        setupView(context,type);
    }


    private void setupView(Context context,String type) {
        Window window = this.getWindow();
        // Must come before setContentView further down, because the window rejects feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The layout comes from the app's R while several ids come from the imsdk R; each id must
        // resolve to a view inside this one layout or the lookups below return null.
        View contentView = LayoutInflater.from(context).inflate(com.mokafree.mkxs.R.layout.layout_red_packet_dialog, null);

        titleText = (TextView) contentView.findViewById(R.id.t_title);
        iconImage = (ImageView) contentView.findViewById(R.id.img_icon);
        contentText = (TextView) contentView.findViewById(R.id.t_content);
        descText = (TextView) contentView.findViewById(R.id.t_desc);
        activityLayout = (RelativeLayout) contentView.findViewById(com.mokafree.mkxs.R.id.rl_activity);
        activityImage = (ImageView) contentView.findViewById(com.mokafree.mkxs.R.id.img_activity);
        joinNumText = (TextView) contentView.findViewById(com.mokafree.mkxs.R.id.t_join_num);
        shareNumText = (TextView) contentView.findViewById(com.mokafree.mkxs.R.id.t_share_num);
        buttonRoot = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_button_root);
        buttonDescText = (TextView) contentView.findViewById(com.mokafree.mkxs.R.id.t_button_desc);
        buttonText = (TextView) contentView.findViewById(R.id.t_button);
        videoText = (TextView) contentView.findViewById(com.mokafree.mkxs.R.id.t_video);

        //分享相关挂件
        shareBtnImage = (ImageView) contentView.findViewById(com.mokafree.mkxs.R.id.img_share_btn);
        topImage = (ImageView) contentView.findViewById(com.mokafree.mkxs.R.id.img_top);
        bottomImage = (ImageView) contentView.findViewById(com.mokafree.mkxs.R.id.img_bottom);
        outsideTopRoot = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_outside_top_root);
        outsideBeanNumText = (TextView) contentView.findViewById(com.mokafree.mkxs.R.id.t_outside_bean_num);
        shareRoot = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_share_root);
        shareWxLayout = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_share_wx);
        shareWxCircleLayout = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_share_wx_circle);
        shareQqLayout = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_share_qq);
        shareQqCircleLayout = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_share_qq_circle);
        shareWbLayout = (LinearLayout) contentView.findViewById(com.mokafree.mkxs.R.id.ll_share_wb);
        mainRoot = (RelativeLayout) contentView.findViewById(com.mokafree.mkxs.R.id.rl_main_root);

        // Only these seven views are clickable here; onClick tells them apart by id.
        shareBtnImage.setOnClickListener(this);
        shareWxLayout.setOnClickListener(this);
        shareWxCircleLayout.setOnClickListener(this);
        shareQqLayout.setOnClickListener(this);
        shareQqCircleLayout.setOnClickListener(this);
        shareWbLayout.setOnClickListener(this);
        buttonText.setOnClickListener(this);

        // The card width is the screen width minus 88 dp, and the heights are that width scaled by
        // the integer ratios 461/288 and 376/288, multiplying first so only the final fraction is
        // truncated. Example: a 1080 px screen at density 3 gives 1080 − 264 = 816 px, card height
        // 816·461/288 = 1306 and top image height 816·376/288 = 1065.
        int screenWidth = ScreenUtils.getScreenWidth();//屏幕宽
        screenWidth -= SizeUtils.dp2px(88);
        int mainRootHeight = screenWidth * 461 / 288;
        int topImageHeight = screenWidth * 376 / 288;
        int bottomImageHeight = screenWidth * 461 / 288;
        // Computed in double and truncated: with a card height of 1306 the margin is 1306·56/461 ≈
        // 158.6, so 158 px.
        int bottomBtnMargin = (int) (mainRootHeight * (461 - 405) / 461.0);//分享按钮距底部
        // These casts assume the parent layout types used in the XML; the existing params objects
        // are changed in place and take effect when the content view is first laid out.
        FrameLayout.LayoutParams mainRootParams = (FrameLayout.LayoutParams) mainRoot.getLayoutParams();
        mainRootParams.width = screenWidth;
        mainRootParams.height = mainRootHeight;
        RelativeLayout.LayoutParams wxBtnParams = (RelativeLayout.LayoutParams) shareBtnImage.getLayoutParams();
        wxBtnParams.setMargins(0, 0, 0, bottomBtnMargin);

        RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        topImageParams.width = screenWidth;
        topImageParams.height = topImageHeight;
        RelativeLayout.LayoutParams bottomImageParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        bottomImageParams.width = screenWidth;
        bottomImageParams.height = bottomImageHeight;

        //需要分享但未分享就关闭时，通知确认
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (type.equals(TYPE_NEED_SHARE) && !shared) {
                    if (clickListener != null)
                        clickListener.shareConfirm();
                }
            }
        });
        // Initial visibility per mode. In share mode shareRoot is left as the layout has it,
        // because scaleAnim reveals it later, while the other modes hide it outright.
        switch (type) {
            case TYPE_NEED_SHARE://需要分享
                shareBtnImage.setVisibility(View.VISIBLE);
                outsideTopRoot.setVisibility(View.VISIBLE);
                videoText.setVisibility(View.GONE);
                buttonDescText.setText("前往福利中心查看更多书豆获得方式");
                break;
            case TYPE_NEED_VIDEO://需要视频
                shareBtnImage.setVisibility(View.GONE);
                outsideTopRoot.setVisibility(View.GONE);
                shareRoot.setVisibility(View.GONE);
                videoText.setVisibility(View.VISIBLE);
                buttonDescText.setText("观看完整视频即可领取");
                break;
            case TYPE_NORMAL://无需分享活动Id
                shareBtnImage.setVisibility(View.GONE);
                outsideTopRoot.setVisibility(View.GONE);
                shareRoot.setVisibility(View.GONE);
                videoText.setVisibility(View.GONE);
                buttonDescText.setText("前往福利中心查看更多书豆获得方式");
                break;
        }


        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anim);

        this.setContentView(contentView);
        // Both back and outside touch cancel, which also fires the dismiss listener above.
        this.setCanceledOnTouchOutside(true);       //外部点击取消
        this.setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        //设置对话框左右宽度(去掉左右两边边框)
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); //设置成全屏宽度
        window.setWindowAnimations(R.style.DialogScaleAnimation);           //动画
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * Passed on unchanged to UMShareUtils on each share; stays null if never set.
     */
    private UMShareUtils.UMShareResultCallBack shareCallBack;

    public void setUmShareResultCallBack(UMShareUtils.UMShareResultCallBack callBack) {
        shareCallBack = callBack;
    }

    public void setRedPacketShareDialogClickListener(RedPacketShareDialogClickListener listener) {
        clickListener = listener;
    }

    /**
     * Picks the labels and icon from the response, then calls updateContent, which also shows the
     * dialog. With showAd == 1, coins win over rmb; otherwise rmb, coins and draw are tried in
     * that order, and when all three are zero nothing is updated or shown.
     */
    public void showDialog(LuckHongBaoResponse luckHongBaoResponse,boolean isFromDoor) {
        if (luckHongBaoResponse.showAd == 1) {
            String content = "";
            String iconType = "";
            // When coins and rmb are both zero, content and iconType stay empty, so updateContent
            // hides the amount text and falls to the no-icon default.
            if (luckHongBaoResponse.coins != 0) {
                content = "书豆+" + luckHongBaoResponse.coins;
                iconType = TYPE_BEAN;
            } else if (luckHongBaoResponse.rmb != 0) {
                // rmb is treated as hundredths and printed with String.valueOf(double), so 150
                // gives "1.5" and 100 gives "1.0", with no fixed number of decimals.
                content = "现金红包" + String.valueOf(luckHongBaoResponse.rmb / 100.0) + "元";
                iconType = TYPE_NONE;
            }
            updateContent("恭喜抽到", content,
                    luckHongBaoResponse.nextShowContent, iconType, luckHongBaoResponse.imgUrl,
                    luckHongBaoResponse.joinNum, luckHongBaoResponse.shareNum, "立即领取");
        } else {
            if (luckHongBaoResponse.rmb != 0) {
                String content = "现金红包" + String.valueOf(luckHongBaoResponse.rmb / 100.0) + "元";
                updateContent("红包说明", content,
                        luckHongBaoResponse.nextShowContent, TYPE_NONE, luckHongBaoResponse.imgUrl,
                        luckHongBaoResponse.joinNum, luckHongBaoResponse.shareNum, "立即前往");
            } else if (luckHongBaoResponse.coins != 0) {
                String content = "书豆+" + luckHongBaoResponse.coins;
                // A non-empty appScheme makes the coin case use the explanation title with no
                // icon, as the rmb case does; otherwise the coin icon is shown and the label is
                // chosen below.
                if (!TextUtils.isEmpty(luckHongBaoResponse.appScheme)) {
                    updateContent("红包说明", content,
                            luckHongBaoResponse.nextShowContent, TYPE_NONE, luckHongBaoResponse.imgUrl,
                            luckHongBaoResponse.joinNum, luckHongBaoResponse.shareNum, "立即前往");
                } else {
                    // The label becomes "去看书" only when isFromDoor is false and nextShowContent
                    // lacks the prefix checked below; nextShowContent must be non-null on this
                    // path because startsWith is called on it.
                    String buttonText = "立即前往";
                    if (isFromDoor) {
                        buttonText = "立即前往";
                    } else if (luckHongBaoResponse.nextShowContent.startsWith("5分钟后")) {
                        buttonText = "立即前往";
                    } else {
                        buttonText = "去看书";
                    }
                    updateContent("恭喜获得", content,
                            luckHongBaoResponse.nextShowContent, TYPE_BEAN, luckHongBaoResponse.imgUrl,
                            luckHongBaoResponse.joinNum, luckHongBaoResponse.shareNum, buttonText);
                }

            } else if (luckHongBaoResponse.draw != 0) {
                // The draw count is shown as "+N" followed by the count label, with the gift icon.
                String content = "+" + luckHongBaoResponse.draw;
                updateContent("恭喜获得", content + "抽奖次数",
                        luckHongBaoResponse.nextShowContent, TYPE_LOTTERY, luckHongBaoResponse.imgUrl,
                        luckHongBaoResponse.joinNum, luckHongBaoResponse.shareNum, "立即前往");

            }
        }
    }

    /**
     * @param title       标题
     * @param content     显示的内容
     * @param desc        描述
     * @param iconType    内容前是否需要icon 可取值:TYPE_NONE TYPE_BEAN TYPE_LOTTERY
     * @param imgUrl      活动图片
     * @param joinNum     参与人数
     * @param shareNum    分享人数
     * @param buttonLabel 按钮文字
     */
    private void updateContent(String title, String content, String desc, String iconType, String imgUrl, int joinNum, int shareNum, String buttonLabel) {
        // Order matters: this content block runs before the type switch, so in share mode
        // contentText is hidden again and the amount goes to the banner above the card instead.
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }
        // Any iconType other than the bean or lottery value, including the empty string from
        // showDialog, hides the icon.
        switch (iconType) {
            case TYPE_BEAN:
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(R.drawable.icon_share_dialog_bean);
                break;
            case TYPE_LOTTERY:
                iconImage.setVisibility(View.VISIBLE);
                iconImage.setImageResource(R.drawable.icon_share_dialog_gift);
                break;
            case TYPE_NONE:
            default:
                iconImage.setVisibility(View.GONE);
                break;
        }

        switch (type) {
            // Share mode: the card body keeps only the description and activity block, and the
            // action row stays hidden for good, because scaleAnim's share branch never shows it.
            case TYPE_NEED_SHARE:
                //如果需要分享
                descText.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
                buttonRoot.setVisibility(View.GONE);
                outsideBeanNumText.setText(content);
                // Fixed id forwarded by shareTo to UMShareUtils; setting it here is what enables
                // the share targets.
                activityId = "18";
                // With no image URL the whole activity block, including both counters, is hidden;
                // otherwise the counts are formatted by Utils.formatTosepara before the suffix
                // text is added.
                if (TextUtils.isEmpty(imgUrl)) {
                    activityLayout.setVisibility(View.GONE);
                } else {
                    activityLayout.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadRoundImage(imgUrl, activityImage);
                    joinNumText.setText(Utils.formatTosepara(joinNum) + "人参与");
                    shareNumText.setText(Utils.formatTosepara(shareNum) + "人分享");
                }
                break;
            // Video mode shows the packet button with its first open image and, 400 ms later, runs
            // autoAlphaAnim without waiting for a tap; the delay lets show() at the end of this
            // method put the window up first.
            case TYPE_NEED_VIDEO:
                descText.setVisibility(View.GONE);
                shareBtnImage.setVisibility(View.VISIBLE);
                shareBtnImage.setBackgroundResource(com.mokafree.mkxs.R.drawable.icon_open_red_packet1);
                shareBtnImage.postDelayed(new Runnable(){
                    public void run() {
                        autoAlphaAnim();
                    }
                },400);
                break;
            // Normal mode and any unknown type get the same automatic opening as video mode, but
            // the description stays visible.
            default:
                descText.setVisibility(View.VISIBLE);
                shareBtnImage.setVisibility(View.VISIBLE);
                shareBtnImage.setBackgroundResource(com.mokafree.mkxs.R.drawable.icon_open_red_packet1);
                shareBtnImage.postDelayed(new Runnable(){
                    public void run() {
                        autoAlphaAnim();
                    }
                },400);
                break;
        }

        // An empty desc keeps whatever text the description view already holds instead of clearing
        // it.
        if(!TextUtils.isEmpty(desc)){
            descText.setText(desc);
        }

        titleText.setText(title);
        buttonText.setText(buttonLabel);
        // show() runs on every updateContent, so calling showDialog again refreshes the views and,
        // outside share mode, schedules another automatic opening.
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_button:
                if (clickListener != null) {
                    // The listener gets the current label text rather than an id, so callers tell
                    // actions apart by the strings set in showDialog.
                    clickListener.buttonClick(buttonText.getText().toString());
                }
                break;
            case com.mokafree.mkxs.R.id.img_share_btn:
                // Only the first tap builds the frame animation; later taps are ignored until
                // stopAnim clears mFrameAnimation.
                if (mFrameAnimation == null){
                    startAnim();
                }
                break;
            case com.mokafree.mkxs.R.id.ll_share_wx:
                // Each target passes its SHARE_MEDIA platform and a code string to shareTo, which
                // forwards both unchanged.
                shareTo(SHARE_MEDIA.WEIXIN,"1");
                break;
            case com.mokafree.mkxs.R.id.ll_share_wx_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE,"2");
                break;
            case com.mokafree.mkxs.R.id.ll_share_qq:
                shareTo(SHARE_MEDIA.QQ,"4");
                break;
            case com.mokafree.mkxs.R.id.ll_share_qq_circle:
                shareTo(SHARE_MEDIA.QZONE,"5");
                break;
            case com.mokafree.mkxs.R.id.ll_share_wb:
                shareTo(SHARE_MEDIA.SINA,"0");
                break;
            default:
                break;
        }
    }

    /**
     * shared is set before the share call, whatever its outcome, so a later dismissal counts as
     * shared. The parameter named type shadows the dialog's type field.
     */
    private void shareTo(SHARE_MEDIA shareType, String type) {
        if (!TextUtils.isEmpty(activityId)) {
            shared = true;
            UMShareUtils.getShareType((RxAppCompatActivity)mContext,activityId,null,type,shareType,null,shareCallBack);
        }
    }

    /**
     * buttonClick is called for the action button with its label; shareConfirm is called when a
     * share-mode dialog is dismissed without any share tap.
     */
    public interface RedPacketShareDialogClickListener {
        void buttonClick(String btnText);

        void shareConfirm();
    }

    /**
     * 拆红包帧动画，结束后收起分享按钮
     */
    public void startAnim() {
        // Hands the six frames and 125 to FrameAnimation on the packet button. The listener below
        // is the only link to the next step: its end callback calls startAlphaAnim.
        mFrameAnimation = new FrameAnimation(shareBtnImage, mFrameRes, 125, false);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                LogUtils.i("zjz","start");
            }

            @Override
            public void onAnimationEnd() {
                LogUtils.i("zjz","end");
                // Resets the button to the first frame so the slide-and-fade starts from that
                // image rather than the last frame shown.
                shareBtnImage.setBackgroundResource(R.drawable.icon_share_redpacket1);
                startAlphaAnim();
            }

            @Override
            public void onAnimationRepeat() {
                LogUtils.i("zjz","repeat");
            }

            @Override
            public void onAnimationPause() {
                // A pause also restores the first frame image.
                shareBtnImage.setBackgroundResource(R.drawable.icon_share_redpacket1);
            }
        });
    }

    /**
     * Second step in share mode, lasting 300 ms. The packet button slides down by 60% of its own
     * height while fading out, and is hidden at the end. In parallel the banner above the card
     * fades out, and scaleAnim starts only when that fade finishes, so here the chain continues
     * from the banner, not from the button.
     */
    public void startAlphaAnim(){
        //分享按钮图片移动位置，透明度渐变
        TranslateAnimation translateAnim =  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.6f);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);        //渐变 完全透明
        AnimationSet animationSet = new AnimationSet(true);               //true表示使用Animation的interpolate
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setInterpolator(new LinearInterpolator());           //不停顿
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画完成 图片渐变消失
                shareBtnImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation attaches the set without forcing a redraw, so it plays when the button is
        // next drawn, unlike the startAnimation call used for the banner.
        shareBtnImage.setAnimation(animationSet);

        //浮层渐变消失
        AlphaAnimation dialogAlpha = new AlphaAnimation(1.0f, 0.0f);        //渐变 完全透明
        dialogAlpha.setDuration(300);
        dialogAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //上半部浮层消失，底部框框显示
                outsideTopRoot.setVisibility(View.GONE);
                scaleAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outsideTopRoot.startAnimation(dialogAlpha);
    }

    /**
     * Automatic opening for video and normal modes: the same 300 ms slide-down and fade of the
     * packet button, after which it is hidden and scaleAnim is called directly. No banner fade is
     * needed, since setupView hid the banner in these modes.
     */
    public void autoAlphaAnim(){
        AnimationSet animationSet = new AnimationSet(true);               //true表示使用Animation的interpolate
        TranslateAnimation translateAnim =  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.6f);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);        //渐变 完全透明
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setInterpolator(new LinearInterpolator());           //不停顿
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画完成 图片渐变消失
                shareBtnImage.setVisibility(View.GONE);
                scaleAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        shareBtnImage.startAnimation(animationSet);
    }

    /**
     * Final step. The top image collapses vertically to zero over 500 ms toward its top edge (the
     * default pivot is 0,0) and is then hidden. 250 ms in, share mode fades in the share row and
     * the other modes fade in the action button row, each over 500 ms.
     */
    public void scaleAnim(){
        //红包上半部分向上收缩，底部内容渐变显示
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f,1f,1f,0f);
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
        if (type.equals(TYPE_NEED_SHARE)) {
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);        //渐变 完全显示
            alphaAnim.setDuration(500);
            alphaAnim.setStartOffset(250);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is switched inside the fade's start callback, so the row appears
                    // as part of the fade-in rather than before it.
                    shareRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            shareRoot.startAnimation(alphaAnim);
        }else{
            //其他类型按钮显示下半部内容
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);        //渐变 完全显示
            alphaAnim.setDuration(500);
            alphaAnim.setStartOffset(250);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Same pattern for the action row; share mode never reaches this branch, so
                    // its action row stays hidden as updateContent left it.
                    buttonRoot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            buttonRoot.startAnimation(alphaAnim);
        }

    }

    /**
     * Releases the frame animation and clears the reference so the next tap on the packet button
     * builds a fresh one through onClick; does nothing when none exists.
     */
    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

}
