/*
 * Shows a transparent, full-width, centered prize-receipt dialog with a title, content and a
 * cancel and a confirm button, and reports which button was pressed together with its label. The
 * constructor inflates the layout and, through hideTitle, binds the views, wires clicks and sizes
 * the window, so setData can be called right after construction. Each button passes its current
 * text to OnDrawCompleteCallback before the dialog dismisses itself.
 */
package com.telvavex.mkyd.widget.dialog.circle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseDialog;
import com.mokafree.mkxs.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 奖品签收弹框
 */
public class DrawsAwardCommonDialog extends BaseDialog implements View.OnClickListener{

    private OnDrawCompleteCallback completeCallback;
    private RxAppCompatActivity activity;

    private ImageView imageOk;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private RelativeLayout cancelLayout;


    public DrawsAwardCommonDialog(Context context) {
        super(context);
        // The cast requires the context to be an RxAppCompatActivity; any other context throws
        // ClassCastException here.
        activity = (RxAppCompatActivity) context;
        setContentView(R.layout.dialog_draws_common);
        hideTitle();
    }

    /**
     * Looks up every view, including the title, attaches this dialog as click listener to both
     * buttons, allows cancelling by back key and outside touch, and then configures the window.
     */
    private void hideTitle(){
        imageOk = (ImageView) findViewById(R.id.image_draw_ok);
        titleView = (TextView) findViewById(com.dravitro.imsdk.R.id.t_title);
        contentView = (TextView) findViewById(com.dravitro.imsdk.R.id.t_content);
        cancelButton = (TextView) findViewById(com.dravitro.imsdk.R.id.t_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_right);
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setupWindow();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        // getWindow can return null, in which case the default window layout is kept.
        if (null == dialogWindow) return;
        // FLAG_FULLSCREEN on the dialog window hides the status bar while the dialog is showing.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置dialog宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The transparent background replaces the default window background, so only the layout's
        // own drawing is visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Each method receives the pressed button's label as currently shown, as set by setData or by
     * the layout.
     */
    public interface OnDrawCompleteCallback{
        void confirm(String confirmButton);
        void cancel(String cancelButton);
    }

    /**
     * 设置弹窗数据
     * @param title
     * @param content
     * @param cancel
     * @param confirm
     */
    public void setData(String title,String content,String cancel,String confirm){
        // If a view lookup failed and returned null, setData changes nothing instead of throwing.
        if (contentView==null||cancelButton==null||confirmButton==null){
            return;
        }
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        contentView.setText(content);
        titleView.setText(title);
    }
    /**
     * 设置弹窗数据
     * @param title
     * @param content
     * @param confirm
     * @param isNeedCancel
     */
    public void setData(String title,String content,String confirm,boolean isNeedCancel){
        if (contentView==null||cancelButton==null||confirmButton==null){
            return;
        }
        confirmButton.setText(confirm);
        contentView.setText(content);
        titleView.setText(title);
        // Passing false hides the whole cancel row; passing true leaves its visibility unchanged,
        // so a row hidden by an earlier call stays hidden.
        if(!isNeedCancel){
            cancelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The callback runs before dismiss, so it is invoked while the dialog is still
            // showing.
            case com.dravitro.imsdk.R.id.t_cancel:
                if(completeCallback!=null){
                    completeCallback.cancel(cancelButton.getText().toString());
                }
                this.dismiss();
                break;
            case R.id.tv_right:
                if(completeCallback!=null){
                    completeCallback.confirm(confirmButton.getText().toString());
                }
                this.dismiss();
                break;
            default:
        }
    }

    public OnDrawCompleteCallback getComplete() {
        return completeCallback;
    }

    public void setComplete(OnDrawCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

}
