/*
 * Shows a red packet dialog over a full-screen transparent window. setData fills in the sender's
 * name, avatar and VIP badge and the message, and uses a message type to choose which control is
 * shown. updataTextView can later move a dialog that is already filled to the grabbed-out or
 * expired state. A tap on the open button starts a frame animation on that button and notifies the
 * listener, and a close tap or any dismissal stops the animation. show grows the root layout in
 * with an overshoot, and onDismiss shrinks it back to zero, so the next show animates from nothing
 * again.
 */
package com.dravitro.imsdk.pocket.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.imsdk.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;

public class PocketDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private Activity activity;
    private ImageView ivOpen;
    private TextView tvMsg;
    private CenterOverStrikingTextView tvName;
    private CircleImageView ivAvatar;
    private ImageView ivClose;
    private LinearLayout llLookDetail;
    /**
     * Non-null only while an opening animation exists. onClick uses it as the guard against
     * restarting, and stopAnim releases and clears it.
     */
    public FrameAnimation mFrameAnimation = null;
    /**
     * Six frames for the opening animation. The last frame repeats the first, so the button ends
     * on its starting image.
     */
    private int[] frameDrawables = new int[]{R.drawable.icon_open_red_packet1, R.drawable.icon_open_red_packet2, R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet5, R.drawable.icon_open_red_packet1};
    private RelativeLayout rlRoot;
    /**
     * Optional: every callback is null-checked, so a dialog without a listener still works but
     * reports no taps.
     */
    private OnRedPacketDialogClickListener listener;
    private ImageView ivFansVip;

    public PocketDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        initView(context);
    }

    /**
     * Called from the constructor before anything else, because Android accepts requestFeature
     * only before setContentView. All view fields are looked up here, and every later method
     * depends on them.
     */
    @SuppressLint("WrongViewCast")
    private void initView(Activity context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
        setContentView(contentView);
        ivOpen = contentView.findViewById(R.id.iv_open);
        tvMsg = contentView.findViewById(R.id.tv_msg);
        tvName = contentView.findViewById(R.id.tv_name);
        ivAvatar = contentView.findViewById(R.id.iv_avatar);
        ivClose = contentView.findViewById(R.id.iv_close);
        ivFansVip = contentView.findViewById(R.id.icon_fans_vip);
        llLookDetail = contentView.findViewById(R.id.ll_look_detail);
        rlRoot = contentView.findViewById(R.id.rl_root);
        //点击外面Dialog会消失
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The dialog is its own dismiss listener, so onDismiss runs on every dismissal, including
        // back presses and touches outside.
        setOnDismissListener(this);
        //点击
        ivOpen.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llLookDetail.setOnClickListener(this);
        //获取Dialog布局的参数
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        // 设置位置
        window.setGravity(Gravity.CENTER);
        //获取可见区域矩形框
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        //设置大小
        p.height = window.getWindowManager().getDefaultDisplay().getHeight();
        p.width = window.getWindowManager().getDefaultDisplay().getWidth();
        //设置动画
        window.setWindowAnimations(R.style.MyDialog);
        //设置透明
        window.setBackgroundDrawableResource(R.color.translate);
        // The attributes are applied last so that the size written into p takes effect.
        window.setAttributes(p);
    }

    /**
     * Returns without change when bean or any looked-up view is null. "1" shows the packet's own
     * message and the open button and hides the detail link. "2" shows the grabbed-out text and
     * the detail link. "3" shows the expired text and removes the open button from the layout. Any
     * other value leaves the controls as they are.
     */
    public void setData(ClubNewUserHongBaoListBean bean, String messageType) {
        if (bean == null || tvMsg == null || tvName==null|| ivAvatar==null||ivFansVip==null) {
            return;
        }
        tvName.setText(bean.getNickName());
        GlideImageLoader.loadImageToHeader(bean.getHeadPic(), ivAvatar);
        String isVip = bean.getIdentifyFlag();
        // Only identifyFlag "2" shows the VIP badge; null or any other value hides it, because
        // equals is called on the literal.
        ivFansVip.setVisibility("2".equals(isVip) ? View.VISIBLE : View.GONE);
        switch (messageType) {
            case "1":
                tvMsg.setText(bean.getHongBaoMsg());
                ivOpen.setVisibility(View.VISIBLE);
                llLookDetail.setVisibility(View.INVISIBLE);
                break;
            case "2":
                tvMsg.setText("你来晚了,红包已抢完");
                ingoreOpenPocketView();
                break;
            case "3":
                tvMsg.setText("来晚了，红包已经过期");
                ivOpen.setVisibility(View.GONE);
                llLookDetail.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * Runs the same "2" and "3" branches as setData without touching the sender fields, so an
     * already shown dialog can be updated. "1" and any other value do nothing.
     */
    public void updataTextView(String messageType) {
        switch (messageType) {
            case "2":
                tvMsg.setText("你来晚了,红包已抢完");
                ingoreOpenPocketView();
                break;
            case "3":
                tvMsg.setText("来晚了，红包已经过期");
                ivOpen.setVisibility(View.GONE);
                llLookDetail.setVisibility(View.INVISIBLE);
                break;

        }

    }


    /**
     * 不展示开包动画
     */
    public void ingoreOpenPocketView() {
        if (llLookDetail == null || ivOpen == null) {
            return;
        }
        // INVISIBLE keeps the open button's space, so the layout does not shift when the detail
        // link appears.
        ivOpen.setVisibility(View.INVISIBLE);
        llLookDetail.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            stopAnim();
            if (listener != null) {
                listener.onCloseClick();
            }

        } else if (i == R.id.iv_open) {
            // Only the first tap starts the animation and calls onOpenClick. Further taps do
            // nothing until stopAnim clears mFrameAnimation.
            if (mFrameAnimation == null) {
                startAnim();
                if (listener != null) {
                    listener.onOpenClick();
                }
            }
        } else if (i == R.id.ll_look_detail) {
            if (listener != null) {
                listener.lookPocketDetail();
            }

        }
    }

    public void startAnim() {
        // Assigning the field here is what blocks repeated starts in onClick. The animation runs
        // on ivOpen with frameDrawables, and 125 and true are its remaining arguments.
        mFrameAnimation = new FrameAnimation(ivOpen, frameDrawables, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                Log.i("", "start");
            }

            @Override
            public void onAnimationEnd() {
                Log.i("", "end");
            }

            @Override
            public void onAnimationRepeat() {
                Log.i("", "repeat");
            }

            @Override
            public void onAnimationPause() {
                // On pause the button goes back to the first frame image.
                ivOpen.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }


    public void stopAnim() {
        // Does nothing when no animation exists, so the close tap and onDismiss can both call it.
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }


    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener onRedPacketDialogClickListener) {
        listener = onRedPacketDialogClickListener;
    }

    @Override
    public void show() {
        // rlRoot is made visible and animated to full scale and opacity over 500 ms. After a
        // dismissal it starts from the zero scale and alpha that onDismiss left.
        rlRoot.setVisibility(View.VISIBLE);
        rlRoot.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .alpha(1)
                .setInterpolator(new OvershootInterpolator(1))
                .start();
        super.show();    //显示
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stopping here lets a tap on the open button after reopening start a fresh animation.
        stopAnim();
        rlRoot.setVisibility(View.INVISIBLE);
        rlRoot.animate()
                .scaleX(0)
                .scaleY(0)
                .alpha(0)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }
}
