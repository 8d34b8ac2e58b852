/*
 * Shows a bottom-anchored, full-width sheet for picking a sex code: 1 for the boy row and 2 for
 * the girl row, plus a cancel row that dismisses. Tapping a row only reports the code to
 * SelectSexCallBackListener, and the dialog neither marks the choice nor closes itself, so the
 * caller must call setSelectSex or dismiss. setSelectSex shows the check image that matches a
 * given code.
 */
package com.dravitro.mochareader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitro.mochareader.R;

/**
 * @description 性别选择弹窗
 */
public class SexSelectDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout boyLayout;
    private RelativeLayout girlLayout;
    private RelativeLayout cancelLayout;
    //选择性别后的标识图
    private ImageView boyImage;
    private ImageView girlImage;
    SelectSexCallBackListener sexListener;
    View contentView;
    private Activity activity;

    public SexSelectDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    public void initDialog(Activity activity) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_setting_sex, null);
        setContentView(contentView);
        boyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_boy);
        girlLayout = (RelativeLayout) contentView.findViewById(R.id.rl_girl);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        boyImage = (ImageView) contentView.findViewById(R.id.img_boy);
        girlImage = (ImageView) contentView.findViewById(R.id.img_girl);
        //初始化没有选中的状态
        boyImage.setVisibility(View.GONE);
        girlImage.setVisibility(View.GONE);
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The sheet is anchored to the bottom edge at full display width with a transparent
        // background, and back or outside taps close it.
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
    }

    /**
     * 显示当前选中的数据(刷新)
     *
     * @param sex 1男 2女
     */
    public void setSelectSex(int sex) {
        // Any code other than 1 or 2, such as 0, hides both marks.
        boyImage.setVisibility(sex == 1 ? View.VISIBLE : View.GONE);
        girlImage.setVisibility(sex == 2 ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_boy:
                // With no listener the row taps do nothing, and the dialog stays open either way.
                if (sexListener != null) {
                    sexListener.selectSex(1);
                }
                break;
            case R.id.rl_girl:
                if (sexListener != null) {
                    sexListener.selectSex(2);
                }
                break;
            case R.id.rl_cancel:
                this.dismiss();
                break;
        }
    }

    public void setSelectTimeCallBackListener(SelectSexCallBackListener listener) {
        this.sexListener = listener;
    }


    public interface SelectSexCallBackListener {
        void selectSex(int sex);
    }

}
