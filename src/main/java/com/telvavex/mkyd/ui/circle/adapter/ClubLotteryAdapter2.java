/*
 * Binds lottery draw entries to cards of a single layout through BaseQuickAdapter, which calls
 * convert for each bound row. convert sizes each card, fills in name, prize, time and rules, then
 * chooses a state from three flag strings: opened and won, opened and lost, opened without
 * joining, pending and joined, or pending and not joined. A joined pending row shows its chance on
 * a progress bar, which animates up from zero once per entry while loadProgress is set. Won or
 * joined rows can show a share bubble, which a main-thread Handler hides after ten seconds. The
 * bubble and message views, the scale animation and canShowBubble are fields shared by all rows.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.utils.ScreenUtil;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * 管理员和群员入口适配器
 */
public class ClubLotteryAdapter2 extends BaseQuickAdapter<DrawListResponse, BaseViewHolder> {
    /**
     * Loaded from scale_anim the first time a badge or bubble is shown, then reused for every row.
     */
    private Animation scaleAnimation;
    private final boolean isManagerFlag;
    private String lotteryId;

    public ClubLotteryAdapter2(boolean isManagerFlag, String lotteryId) {
        // Every item is inflated from this one layout, so one set of views has to show every draw
        // state.
        super(R.layout.layout_club_lottery_draw_item);
        this.isManagerFlag = isManagerFlag;
        this.lotteryId = lotteryId;
    }
    @Override
    protected void convert(BaseViewHolder helper, DrawListResponse item) {
        final ShadowLayout shadowLayout = (ShadowLayout) helper.getView(R.id.shadow);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        // Width and margins are set on every bind because a recycled card keeps the values from
        // its previous position; on a 1080px screen where dp2px(60) is 180, each card is 900px
        // wide.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext)- SizeUtils.dp2px(60);
        if (helper.getLayoutPosition() == 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(20);
            layoutParams.rightMargin = SizeUtils.dp2px(5);
        } else {
            layoutParams.leftMargin = SizeUtils.dp2px(5);
            layoutParams.rightMargin = SizeUtils.dp2px(5);
        }

        helper.setText(R.id.t_draw_name, item.drawerGoodName + "抽奖活动")
                .setText(R.id.tv_award_num, item.drawsGoodNum + "份")
                .setText(R.id.tv_award_name, item.drawerGoodName);

        ImageView image_award = (ImageView) helper.getView(R.id.image_award);

        GlideImageLoader.display(item.prizeImg, image_award);

        helper.setText(R.id.t_time, TimeUtil.getMdHm(TimeUtil.dateToMin2(item.lotteryTime)));

        TextView t_state = (TextView) helper.getView(R.id.t_state);
        // shareBubble and msgText are fields, so after each bind they point at the views of the
        // row bound last; posted runnables and hide messages keep the view of their own row.
        shareBubble = (LinearLayout) helper.getView(R.id.ll_share_bubble);
        ShadowLayout shadow_join = (ShadowLayout) helper.getView(R.id.shadow_join);
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progressBar);
        msgText = (TextView) helper.getView(R.id.text_msg);
        TextView tv_share_text = (TextView) helper.getView(R.id.tv_share_text);
        RelativeLayout rl_win = (RelativeLayout) helper.getView(R.id.rl_win);


        final ImageView icon_sign_color_bg = (ImageView) helper.getView(R.id.icon_sign_color_bg);
        CircleImageView headPic = (CircleImageView) helper.getView(R.id.cir_head);
        LinearLayout ll_sad = (LinearLayout) helper.getView(R.id.ll_sad);

        // A flag counts as true only when it equals "2"; null or any other value counts as false,
        // and calling equals on the literal means a null field cannot throw.
        boolean isOpenBoolean = "2".equals(item.isOpened);
        boolean hasEnterBoolean = "2".equals(item.isJoinDraws);
        boolean hasWinBoolean = "2".equals(item.isGetDraws);

        //判断是否已开奖
        if (isOpenBoolean) {//2: 已开奖
            t_state.setText("已开奖");
            t_state.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_lottery_finish);
            // The branches that hide the badge, bubble and panels must do so explicitly, because a
            // recycled card may still show them from a row in another state.
            if (hasEnterBoolean) {//已经参与
                shadow_join.setVisibility(View.GONE);
                if (hasWinBoolean) {//已经中奖
                    rl_win.setVisibility(View.VISIBLE);
                    ll_sad.setVisibility(View.GONE);
                    //显示头像
                    GlideImageLoader.loadImageToCircleHeader(SPConfig.getUserInfo(mContext, "headPic"), headPic);
                    // Posting defers showing and scaling the badge until after this bind, on the
                    // UI thread.
                    icon_sign_color_bg.post(new Runnable() {
                        @Override
                        public void run() {
                            icon_sign_color_bg.setVisibility(View.VISIBLE);
                            if (scaleAnimation == null) {
                                scaleAnimation = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                            }
                            icon_sign_color_bg.startAnimation(scaleAnimation);
                        }
                    });
                    showShareBubble(tv_share_text, "分享给朋友炫耀一下");
                } else {//未中奖
                    icon_sign_color_bg.setVisibility(View.GONE);
                    shareBubble.setVisibility(View.GONE);
                    rl_win.setVisibility(View.GONE);
                    ll_sad.setVisibility(View.VISIBLE);
                }
            } else {//没有参与
                shadow_join.setVisibility(View.VISIBLE);
                rl_win.setVisibility(View.GONE);
                ll_sad.setVisibility(View.GONE);
                icon_sign_color_bg.setVisibility(View.GONE);
                shareBubble.setVisibility(View.GONE);
                // Set to false so that a recycled card that was a join button in its previous row
                // stops taking taps.
                msgText.setClickable(false);
                msgText.setText("抽奖结束");
                msgText.setBackground(mContext.getResources().getDrawable(R.drawable.border_d8_btn_bg));
                shadow_join.reDraw(mContext.getResources().getColor(com.dravitro.imsdk.R.color.transparent));
            }
        } else {
            t_state.setText("待开奖");
            t_state.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_lottery_ing);
            shadow_join.setVisibility(View.VISIBLE);
            rl_win.setVisibility(View.GONE);
            ll_sad.setVisibility(View.GONE);
            icon_sign_color_bg.setVisibility(View.GONE);
            // Clears the background that the ended-draw branch may have left on this recycled
            // view.
            msgText.setBackground(null);
            shadow_join.reDraw(mContext.getResources().getColor(R.color.color_33F76F1F));
            if (hasEnterBoolean) {//有参与,显示进度条
                // getInt rounds the chance half-up, so 37.5 shows as 38 on the bar while the text
                // keeps 37.5.
                progressBar.setProgress(getInt(item.drawsPer));
                msgText.setText("中奖率 " + item.drawsPer + "%");
                msgText.setClickable(false);
                // The entry's flag makes the fill-up animation run only once; it is cleared on the
                // item itself, so later rebinds while scrolling show the static value. This path
                // shows the bubble without changing its text and without queuing a hide message.
                if (item.loadProgress) {
                    // The field only carries the value to the call below, which receives it as a
                    // parameter.
                    progress = getInt(item.drawsPer);
                    // Copied to a local so that the runnable keeps this row's bubble even after a
                    // later bind reassigns the field.
                    final LinearLayout bubble = shareBubble;
                    bubble.post(new Runnable() {
                        @Override
                        public void run() {
                            bubble.setVisibility(View.VISIBLE);
                            if (scaleAnimation == null) {
                                scaleAnimation = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                            }
                            bubble.startAnimation(scaleAnimation);
                        }
                    });
                    item.loadProgress=false;
                    animateProgress(progressBar, 300, progress);
                } else {
                    showShareBubble(tv_share_text, "多分享可以提高中奖率");
                }

            } else {//没有参与
                // Pending and not joined: the bar is reset to zero because a recycled card may
                // still hold another row's progress.
                shareBubble.setVisibility(View.GONE);
                icon_sign_color_bg.setVisibility(View.GONE);
                progressBar.setProgress(0);
                msgText.setText("立即参与");
                msgText.setClickable(true);
                // Only this state sends taps on text_msg to the base adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.text_msg);
            }
        }
        // A null or empty description falls back to a fixed message.
        helper.setText(andes.android.net.R.id.tv_content,
                item.drawerDesc != null && !TextUtils.isEmpty(item.drawerDesc) ? item.drawerDesc : "暂无活动规则说明！");


        //添加点击事件
        helper.addOnClickListener(R.id.iv_share);
    }

    private int progress;
    /**
     * Animates the bar linearly from 0 to progress over duration ms; for example, 300ms to 38 sets
     * the bar on each frame until it reaches 38.
     */
    private void animateProgress(final ProgressBar progressBar, int duration, int progress) {
        ValueAnimator progressAnimator = new ValueAnimator();
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (int) animation.getAnimatedValue();
                progressBar.setProgress(percent);
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // IntEvaluator together with setIntValues makes getAnimatedValue return an Integer, which
        // the cast in the update listener relies on.
        progressAnimator.setEvaluator(new IntEvaluator());
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(duration);
        progressAnimator.setIntValues(0, progress);
        progressAnimator.start();
    }

    /**
     * Bound to the main looper, so hide messages change views on the UI thread whichever thread
     * sent them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Works as a case label because the field is final and has a constant initializer.
                case msgHideBubble:
                    //延迟隐藏分享气泡
                    if (msg.obj instanceof View) {
                        // Nothing sets the flag back to true, so after the first hide every later
                        // showShareBubble call on this adapter only hides the bubble.
                        canShowBubble = false;
                        ((View) msg.obj).setVisibility(View.GONE);
                    }
                    break;

            }
        }
    };
    /**
     * Assigned in convert before showShareBubble reads it, so a call to showShareBubble is valid
     * only after the current row has set these fields.
     */
    private LinearLayout shareBubble;
    private TextView msgText;

    /**
     * Tags hide-bubble messages, so handleMessage can recognise them and removeHandleMsg can drop
     * them all.
     */
    private final int msgHideBubble = 0x101;
    private boolean canShowBubble = true;

    /**
     * Sets the text inside the posted runnable, so the bubble is shown with its new text and then
     * scaled in.
     */
    private void showShareBubble(final TextView textView, final String text) {
        if (canShowBubble) {
            final LinearLayout bubble = shareBubble;
            bubble.post(new Runnable() {
                @Override
                public void run() {
                    bubble.setVisibility(View.VISIBLE);
                    textView.setText(text);
                    if (scaleAnimation == null) {
                        scaleAnimation = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                    }
                    bubble.startAnimation(scaleAnimation);
                }
            });
            // Each call queues a hide message for its own bubble; the first to fire stops the
            // bubble from showing again.
            handler.sendMessageDelayed(handler.obtainMessage(msgHideBubble, bubble), 10 * 1000);
        } else {
            // Taken once a hide has fired: it hides the bubble of the row currently in the field.
            shareBubble.setVisibility(View.GONE);
        }

    }

    /**
     * Rounds half-up to a whole number: 37.5 gives 38 and 37.4 gives 37. NaN or infinity makes the
     * BigDecimal constructor throw NumberFormatException, and so does a result outside int range
     * when it is parsed.
     */
    public int getInt(double num) {
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    /**
     * Drops every queued hide message, then clears the handler so that a second call does nothing.
     */
    public void removeHandleMsg() {
        if (handler != null) {
            handler.removeMessages(msgHideBubble);
            handler = null;
        }
    }
}
