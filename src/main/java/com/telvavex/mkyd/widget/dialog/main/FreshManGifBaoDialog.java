/*
 * Shows a centred gift dialog with a close icon, a don't-show-again checkbox and a claim button.
 * Claiming opens the next guide dialog with the same callback and marks this dialog as claimed.
 * Every dismissal tells the callback only when nothing was claimed, and sends the don't-show-again
 * choice to the server when it is checked.
 */
package com.telvavex.mkyd.widget.dialog.main;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.FreshmanDialogCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class FreshManGifBaoDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private ImageView checkView;
    private FreshmanDialogCallback callback;
    /**
     * Set when the claim button is pressed, so the following dismiss does not report a plain close
     * to the callback.
     */
    private boolean clicked;

    public void setCallback(FreshmanDialogCallback callback) {
        this.callback = callback;
    }

    public FreshManGifBaoDialog(@NonNull Context context) {
        super(context);
        this.context =context;
        // The layout must be set before hideTitle, which finds views inside it.
        setContentView(R.layout.dialog_fresh_man_gif);
        hideTitle();
    }

    private void hideTitle() {
        LinearLayout noShowView= findViewById(R.id.ll_no_show);
        checkView = findViewById(R.id.ivCheck);
        ImageView closeView = findViewById(com.dravitro.imsdk.R.id.img_close);
        Button btn = findViewById(R.id.btn_get);
        closeView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        noShowView.setOnClickListener(this);
        btn.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setDialogGravity();
    }

    /**
     * Keeps the window at its content size and centred, with a transparent background so only the
     * layout's own shape shows.
     */
    protected void setDialogGravity() {
        Window w = getWindow();
        w.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );

        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WRAP_CONTENT; // 宽度
        lp.height = WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        w.setBackgroundDrawableResource(android.R.color.transparent);
        w.setAttributes(lp);
    }

    /**
     * Toggled by both the checkbox and its row, and read when the dialog is dismissed.
     */
    private boolean noShowChecked;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.img_close:
                dismiss();
                break;
            case R.id.ll_no_show:
            case R.id.ivCheck:
                noShowChecked = !noShowChecked;
                checkView.setImageResource(noShowChecked ? com.dravitro.imsdk.R.drawable.iv_check_pre : com.dravitro.imsdk.R.drawable.iv_check_nor);
                break;
            case R.id.btn_get:
                clicked = true;
                // The next dialog is shown before this one closes. clicked is set first, so
                // dismiss skips dismissDialog.
                new FreshManGuideShareDialog(context, callback).show();
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(!clicked) {
            if (callback != null) {
                callback.dismissDialog();
            }
        }
        // The context is cast to RxAppCompatActivity for the request, so the dialog must be
        // created with such an activity. The response body is ignored.
        if(noShowChecked) {
            ApiUtils.freshmanPop((RxAppCompatActivity) context, new DefaultObserver<BaseResponse>(context) {
                @Override
                public void onSuccess(BaseResponse response) {

                }
            });
        }
    }
}
