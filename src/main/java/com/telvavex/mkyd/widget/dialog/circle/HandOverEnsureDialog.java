/*
 * Shows a handover confirmation dialog whose confirm button stays unclickable for ten seconds
 * while a main-looper Handler counts down in its label. onActivityCreated resets the counter,
 * draws the first label and posts the first tick. Each tick decrements and reposts until zero,
 * when the plain label returns and clicks are enabled. Confirm notifies OnHandOverEnsureListener
 * without closing, cancel dismisses, and onDestroy drops pending ticks.
 */
package com.telvavex.mkyd.widget.dialog.circle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;

public class HandOverEnsureDialog extends BaseCircleDialog implements View.OnClickListener {

    //确认移交
    private TextView ensureView;
    /**
     * Seconds left on the lock. Ten ticks of 1000 ms each take it from 10 to 0.
     */
    private int countdown = 10;
    private OnHandOverEnsureListener ensureListener;
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The 200 message is the tick. For example, the first tick turns 10 into 9 and the
                // label reads 确认移交(9s).
                case 200://倒计时
                    countdown--;
                    if (countdown == 0) {
                        ensureView.setText("确定移交");
                        ensureView.setClickable(true);
                        countdownHandler.removeMessages(200);
                    } else {
                        ensureView.setText(Html.fromHtml("<font color='#FC980C' ><medium>确认移交(" + countdown
                                + "</medium></font><font color='#FC980C' ><small>s</small></font><font color='#FC980C' ><medium>)</medium>"));
                        ensureView.setClickable(false);
                        // Each tick schedules only the next one, so at most one tick is queued at
                        // a time.
                        countdownHandler.sendEmptyMessageDelayed(200, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_hand_over_ensure, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            TextView cancelView = view.findViewById(com.dravitro.imsdk.R.id.tv_cancel);
            ensureView = view.findViewById(R.id.tv_ensure);
            cancelView.setOnClickListener(this);
            ensureView.setOnClickListener(this);
            // The reset makes a recreated view start again from 10.
            countdown = 10;
            ensureView.setText(Html.fromHtml("<font color='#FC980C' ><medium>确认移交(" + countdown
                    + "</medium></font><font color='#FC980C' ><small>s</small></font><font color='#FC980C' ><medium>)</medium>"));
            // This must follow setOnClickListener, because setting a click listener makes the view
            // clickable again.
            ensureView.setClickable(false);
            if (countdownHandler != null) {
                countdownHandler.sendEmptyMessageDelayed(200, 1000);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.tv_cancel:
                this.dismiss();
                break;
            // A tap registers only after the countdown reaches zero, because the view is not
            // clickable before then.
            case R.id.tv_ensure:
                if(ensureListener!=null){
                    ensureListener.onClickSure();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops handleMessage from updating ensureView after the dialog is
        // destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(200);
            countdownHandler = null;
        }
    }


    public void setEnsureListener(OnHandOverEnsureListener ensureListener) {
        this.ensureListener = ensureListener;
    }

    public interface OnHandOverEnsureListener {
        void onClickSure();
    }
}
