/*
 * Bottom sheet of desk mate actions: changeManifesto, changeMateStatus, help and cancelMate. The
 * text of the status entry is chosen once at construction from the mateStatus passed in, so a
 * changed status needs a new dialog. Each tap calls the matching OnItemSelectorListener method
 * when a listener is set, then always dismisses. This includes taps on the cancel entry, which has
 * no callback.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 课桌书友操作界面
 * 1、设为私密（当前页面私密状态）
 * 2、解除课桌
 * 3、修改个性签名
 */

public class DeskMateMoreDialog extends Dialog implements View.OnClickListener {
    private TextView cancelView;
    private TextView reportView;
    private TextView changeStatusView;
    private TextView changeManifestoView;
    private TextView helpView;
    private OnItemSelectorListener selectorListener;
    View contentView;
    /**
     * A mateStatus equal to this value means private. Any other value, including null, counts as
     * public.
     */
    private static final String PRIVATE_STATUS = "1";     //私密状态标志
    private Activity hostActivity;
    //私密状态
    private String mateStatus;

    public DeskMateMoreDialog(@NonNull Activity activity, String mateStatus) {
        super(activity);
        this.hostActivity = activity;
        this.mateStatus = mateStatus;
        initDialog(activity);
    }

    /**
     * Window features must be requested before setContentView. All five entries use this dialog as
     * their click listener, so onClick can dismiss after any of them.
     */
    public void initDialog(Activity activity) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_desk_mate_more, null);
        setContentView(contentView);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        reportView = (TextView) contentView.findViewById(R.id.tv_cancel_mate);
        changeStatusView = (TextView) contentView.findViewById(R.id.tv_change_private_mate);
        changeManifestoView = (TextView) contentView.findViewById(R.id.tv_change_mate);
        helpView = (TextView) contentView.findViewById(R.id.tv_help);

        cancelView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        changeStatusView.setOnClickListener(this);
        changeManifestoView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Runs after changeStatusView has been looked up, because it writes into that view.
        updateStatusText();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        Rect r = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        //设置弹窗动画
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);

    }

    private void updateStatusText() {
        // Calling equals on the constant keeps a null mateStatus from throwing. "1" shows the
        // tv_change_private_mate text, and anything else shows tv_change_public_mate.
        if (PRIVATE_STATUS.equals(mateStatus)) {      //私密状态
            changeStatusView.setText(hostActivity.getString(R.string.tv_change_private_mate));
        } else {
            changeStatusView.setText(hostActivity.getString(R.string.tv_change_public_mate));
        }
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_mate:
                if (selectorListener != null) {
                    selectorListener.changeManifesto();
                }
                break;
            case R.id.tv_change_private_mate:
                if (selectorListener != null) {
                    selectorListener.changeMateStatus();
                }
                break;

            case R.id.tv_help:
                if (selectorListener != null) {
                    selectorListener.help();
                }
                break;

            case R.id.tv_cancel_mate:
                if (selectorListener != null) {
                    selectorListener.cancelMate();
                }
                break;
            default:
                break;
        }
        // Reached on every click, so the sheet closes even when no listener is set or the tapped
        // view has no case above.
        dismiss();
    }

    /**
     * The listener is read at tap time, so it can be set any time after construction, as long as
     * it is before the user taps.
     */
    public void setSelectTimeCallBackListener(OnItemSelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }

    public interface OnItemSelectorListener {
        void changeManifesto();         //修改宣言

        void changeMateStatus();        //切换私密状态

        void help();            //帮助

        void cancelMate();             //解除课桌
    }


}
