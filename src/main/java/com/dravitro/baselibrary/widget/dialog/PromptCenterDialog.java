/*
 * Builds a centred prompt dialog with an optional title, content and one or two buttons, and
 * styles it by a type string. Every constructor stores the context, type, listener and
 * auto-dismiss flag before calling initDialog, because initDialog reads those fields. Button taps,
 * back presses and outside touches all end up as confirm or cancel calls on the Complete listener.
 * showTimerDialog can also lock the OK button behind a countdown run by an inner timer that
 * updates the button's label.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravitro.baselibrary.R;

/**
 * 描述：居中提示弹框
 */

public class PromptCenterDialog  extends Dialog implements View.OnClickListener {
    //提示类型决定确定按钮颜色
    public static  final String TYPE_TASK_RESIGN = "type_task_resign";
    public static  final String TYPE_TASK_REDPACKET_NOTICE = "type_task_redpacket_notice";
    public static  final String TYPE_RULE = "type_rule";
    public static  final String TYPE_CONTENT_CENTER = "type_content_center";
    public static  final String TYPE_RED_PACKET_REMIND = "type_red_packet_remind";
    /**
     * May stay null, as with the type-only constructor; every call through it is null-checked.
     */
    private Complete completeListener;
    private TextView okButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView contentView;
    private View dividerLine;
    private ButtonCountdownTimer countdownTimer;
    //提示类型，决定按钮颜色和内容样式
    private String type;
    private Context context;
    private View spaceView;
    /**
     * When false, tapping OK still calls confirm but leaves the dialog open. The cancel button
     * always dismisses.
     */
    private boolean autoDismiss;
    /**
     * Passes empty title and content, so initDialog hides both views and the spacer, and shows the
     * default button texts.
     */
    public PromptCenterDialog(@NonNull Context context,String type) {
        super(context);
        this.context = context;
        this.autoDismiss = true;
        this.type = type;
        initDialog("", "",true, true, "", "");
    }

    public PromptCenterDialog(Context context, String title, String content,
                              String type, Complete completeListener)
    {
        super(context);
        this.completeListener = completeListener;
        this.context = context;
        this.autoDismiss = true;
        this.type = type;
        initDialog(title, content, true, true, "", "");
    }

    /**
     * Here cancelable sets two things: whether back or outside touch can cancel, and through
     * autoDismiss whether OK closes the dialog. For example, false gives a dialog that closes only
     * through the cancel button or the caller.
     */
    public PromptCenterDialog(Context context, String title, String content,
                              boolean cancelable,String type, Complete completeListener) {
        super(context);
        this.completeListener = completeListener;
        this.context = context;
        this.autoDismiss = cancelable;
        this.type = type;
        initDialog(title, content, cancelable, true, "", "");
    }

    /**
     * An empty okButtonText keeps the layout's own OK label. With showCancelButton false, only the
     * OK button is shown.
     */
    public PromptCenterDialog(Context context, String title, String content,
                              boolean cancelable, String type,boolean showCancelButton,
                              String okButtonText, Complete completeListener) {
        super(context);
        this.completeListener = completeListener;
        this.context = context;
        this.autoDismiss = cancelable;
        this.type = type;
        initDialog(title, content, cancelable, showCancelButton, okButtonText, "");
    }

    public PromptCenterDialog(Context context, String title, String content,
                              boolean cancelable, String type,boolean showCancelButton,
                              String okButtonText, String cancelButtonText,
                              Complete completeListener) {
        super(context);
        this.completeListener = completeListener;
        this.context = context;
        this.autoDismiss = cancelable;
        this.type = type;
        initDialog(title, content, cancelable, showCancelButton, okButtonText, cancelButtonText);
    }

    /**
     * Accepts CharSequence content, so styled text passes through unchanged to setText.
     */
    public PromptCenterDialog(Context context, String title, CharSequence content,
                              boolean cancelable, String type,boolean showCancelButton,
                              String okButtonText, String cancelButtonText,
                              Complete completeListener) {
        super(context);
        this.completeListener = completeListener;
        this.context = context;
        this.autoDismiss = cancelable;
        this.type = type;
        initDialog(title, content, cancelable, showCancelButton, okButtonText, cancelButtonText);
    }

    /**
     * All later lookups go through the fields this method assigns, so it must run exactly once,
     * from a constructor, before show. requestFeature precedes setContentView because the platform
     * refuses window features after content is set.
     */
    public void initDialog(String title, CharSequence content, boolean cancelable,
                           boolean showCancelButton, String okButtonText, String cancelButtonText) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_prompt_center_dialog, null);
        setContentView(contentView);
        this.titleView = contentView.findViewById(R.id.t_title);
        this.contentView =  contentView.findViewById(R.id.t_content);
        this.okButton = contentView.findViewById(R.id.t_ok);
        this.cancelButton = contentView.findViewById(R.id.t_cancel);
        this.dividerLine = contentView.findViewById(R.id.v_line);
        this.spaceView = contentView.findViewById(R.id.v_space);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //按类型设置按钮颜色和内容样式
        switch (type){
            case TYPE_RED_PACKET_REMIND:
                this.contentView.setTextSize(16);
                this.contentView.setGravity(Gravity.CENTER);
                okButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case TYPE_CONTENT_CENTER:
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                this.contentView.setGravity(Gravity.CENTER);
                okButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                break;
            case TYPE_TASK_REDPACKET_NOTICE:
                this.contentView.setTextSize(15);
                this.contentView.setGravity(Gravity.START);
                okButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case TYPE_TASK_RESIGN:
                this.contentView.setTextSize(15);
                this.contentView.setGravity(Gravity.START);
                okButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                break;
            case TYPE_RULE:
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                this.contentView.setGravity(Gravity.START);
                okButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                break;

            case "1":
                okButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                this.contentView.setGravity(Gravity.CENTER);
                break;
            case "3":
                this.contentView.setGravity(Gravity.CENTER);
                okButton.setTextColor(context.getResources().getColor(R.color.dc5757));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                titleView.setTextColor(context.getResources().getColor(R.color.black));
                this.contentView.setTextColor(context.getResources().getColor(R.color.color_text1));
                break;
            case "4":
                this.contentView.setGravity(Gravity.CENTER);
                this.contentView.setTextColor(context.getResources().getColor(R.color.color_warning));
                okButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                break;
            default:
                this.contentView.setGravity(Gravity.CENTER);
                okButton.setTextColor(context.getResources().getColor(R.color.color_text1));
                cancelButton.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                break;
        }


        // Hiding the cancel button also hides the divider and gives OK the single-button
        // background, so one button fills the row.
        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        dividerLine.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        if (!showCancelButton) {
            okButton.setBackgroundResource(R.drawable.selector_dialog_single_text);
        }
        // Empty or null texts count as absent. A missing title or content hides its view, and
        // missing button texts keep the layout labels.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(okButtonText)) {
            okButton.setText(okButtonText);
        }
        if (!TextUtils.isEmpty(cancelButtonText)) {
            cancelButton.setText(cancelButtonText);
        }
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
            this.contentView.setVisibility(View.VISIBLE);
        } else {
            this.contentView.setVisibility(View.GONE);
        }

        // The spacer shows only when both title and content are present. For example, a title with
        // empty content hides it.
        spaceView.setVisibility(TextUtils.isEmpty(title) ||TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // Back presses and outside touches cancel the dialog, and this turns that into
        // completeListener.cancel(). A plain dismiss() does not fire this listener, so the
        // cancel-button path in onClick reports cancel itself, and only once.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                    if(completeListener != null){
                        completeListener.cancel();
                    }
            }
        });
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置dialog的位置居中
        window.setGravity(Gravity.CENTER);
        Rect r = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        // Only the width is changed. It is set to the full display width and is applied by
        // setAttributes below.
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Cancel always dismisses before notifying. OK dismisses only when autoDismiss is set,
        // then calls confirm either way.
        if (resId == R.id.t_cancel) {
            dismiss();
            if (completeListener != null) {
                completeListener.cancel();
            }
        } else if (resId == R.id.t_ok) {
            if(autoDismiss){
                dismiss();
            }
            if(completeListener != null){
                completeListener.confirm();
            }
        }
    }
    public void setContentGravity(int gravity){
        contentView.setGravity(gravity);
    }
    /**
     * 显示弹框，并在倒计时结束后才能点击确定按钮
     * @param countdownTime 弹出框弹出后需要等待的倒计时时间
     */
    public void showTimerDialog(long countdownTime) {
        show();
        // Called after show, so it overrides any non-cancelable setting from the constructor. The
        // timed dialog can always be closed by back press or outside touch.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        okButton.setEnabled(false);
        okButton.setTextColor(context.getResources().getColor(R.color.color_59000000));
        // The current OK text becomes the fixed label, and the remaining seconds are appended to
        // it on each one-second tick.
        countdownTimer = new ButtonCountdownTimer(countdownTime,1000,okButton.getText().toString());
        countdownTimer.start();
    }

    /**
     * Stopping the timer before it finishes skips onFinish, so the OK button stays disabled and
     * keeps its countdown text. Calling it when no timer is running does nothing.
     */
    public void cancelTimer(){
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
    /**
     * A non-static inner class, so it can reach the dialog's okButton, context and setCancelable
     * directly.
     */
    class ButtonCountdownTimer extends CountDownTimer{
         private String label;
        public ButtonCountdownTimer(long millisInFuture, long countDownInterval,String content) {
            super(millisInFuture, countDownInterval);
            label = content;
        }

        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds, and integer division truncates. For
            // example, with label "OK", 4999 ms remaining shows "OK(4)".
            okButton.setText(label +"(" +l/1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the enabled state, the original label and the normal colour that
            // showTimerDialog changed. cancelTimer then clears the field so a later
            // showTimerDialog starts a fresh timer.
            setCancelable(true);
            okButton.setEnabled(true);
            okButton.setText(label);
            okButton.setTextColor(context.getResources().getColor(R.color.color_text1));
            cancelTimer();
        }
    }
}
