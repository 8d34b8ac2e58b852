/*
 * Shows a full-width, non-cancelable overlay that plays a Lottie lottery animation in two phases.
 * showDialog loads choujiang.json, shows the waiting text and loops frames 0 to 27 without end.
 * The caller later calls showResultAnimation, which hides the text and plays frames 28 to 73 once.
 * When that pass ends, the listener attached in initDialog dismisses the dialog and then calls
 * resultAnimFinish. showDialog must run first, since only it sets the animation file.
 */
package com.telvavex.mkyd.widget.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.mokafree.mkxs.R;

public class TenLotteryLoadingDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private TextView lotteryingText;
    private LottieAnimationView lotteryAnimView;


    public TenLotteryLoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }


    public void initDialog() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_ten_lottery_loading_dialog, null);
        setContentView(view);
        lotteryingText=view.findViewById(R.id.t_lotterying);
        RelativeLayout.LayoutParams lotteryLp=(RelativeLayout.LayoutParams)lotteryingText.getLayoutParams();
        // Bottom padding scales with screen height using int arithmetic, multiplying before
        // dividing: a 1334 px screen gives 1334*253/667 = 506 px.
        int h= ScreenUtils.getScreenHeight()*253/667;
        LogUtils.e("dev","marginBottom="+h);
        lotteryingText.setPadding(0,0,0,h);
        lotteryAnimView = view.findViewById(R.id.lottery_view);
        lotteryAnimView.useHardwareAcceleration(true);
        lotteryAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The looping phase never ends by itself, so in the normal flow only the one-shot
                // result phase gets here. Dismiss runs before the callback, so the listener sees
                // the dialog already closed.
                dismiss();
                if(resultListener!=null){
                    resultListener.resultAnimFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        lp.width  = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        lotteryingText.setVisibility(View.VISIBLE);
        lotteryAnimView.setAnimation("choujiang.json");
        lotteryAnimView.setMinAndMaxFrame(0, 27);
        // -1 is Lottie's infinite repeat, which keeps the waiting loop running until
        // showResultAnimation changes it.
        lotteryAnimView.setRepeatCount(-1);
        lotteryAnimView.playAnimation();
        show();
    }

    public void showResultAnimation(){
        lotteryingText.setVisibility(View.GONE);
        // Repeat count 0 plays the result range once, which lets onAnimationEnd fire and close the
        // dialog.
        lotteryAnimView.setRepeatCount(0);
        lotteryAnimView.setMinAndMaxFrame(28, 73);
        lotteryAnimView.playAnimation();
    }

    /**
     * Optional; when it is null, the dialog still dismisses at the end of the result animation.
     */
    private LotteryResultListener resultListener;
    public void setLotteryResultListener(LotteryResultListener resultListener){
        this.resultListener=resultListener;
    }

    public interface LotteryResultListener{
        void resultAnimFinish();
    }

}
