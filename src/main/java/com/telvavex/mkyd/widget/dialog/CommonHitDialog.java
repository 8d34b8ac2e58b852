/*
 * Centered, full-width notice dialog with a title, a message and one button that closes it.
 * getInstance stores the three texts and the cancel rules. createView inflates the layout, and
 * onActivityCreated copies the texts into it; an empty or null text leaves the layout's own text
 * in place. The setters below write straight to the views, so they only take effect after
 * onActivityCreated has run. setContentTextView also keeps its value, so the value is still
 * applied if the view is created later.
 */
package com.telvavex.mkyd.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;

/**
 * 通用弹框
 */
public class CommonHitDialog extends BaseCircleDialog implements View.OnClickListener {
    private TextView sureView;
    private TextView titleView;
    private TextView contentView;

    private String title;
    private String content;
    private String sureText;

    /**
     * Back cancels the dialog but an outside tap does not; a width of 1f spans the full width, as
     * the inline note says.
     */
    public static CommonHitDialog getInstance(String title, String content, String sureText) {
        CommonHitDialog commonHitDialog = new CommonHitDialog();
        commonHitDialog.setCanceledBack(true); // 按返回键取消
        commonHitDialog.setCanceledOnTouchOutside(false);  // 点击外部不取消
        commonHitDialog.setGravity(Gravity.CENTER); // 居中
        commonHitDialog.setWidth(1f); //0-1 代表宽度 1：全屏，0.5全屏一半
        commonHitDialog.title = title;
        commonHitDialog.content = content;
        commonHitDialog.sureText = sureText;
        return commonHitDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.dialog_desk_write, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        sureView = (TextView) view.findViewById(R.id.tv);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        // The bold title is set in code, so any typeface the layout gives the title is overridden.
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sureView.setOnClickListener(this);
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(content))
            contentView.setText(content);
        if (!TextUtils.isEmpty(sureText))
            sureView.setText(sureText);
    }

    /**
     * The title is not stored here, so a call made before the view exists is lost, and
     * onActivityCreated shows the getInstance title instead.
     */
    public void setTitleTextView(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setContentTextView(String content) {
        this.content = content;
        if (contentView != null)
            contentView.setText(content);
    }

    public void setSureText(String sure) {
        if (sureView != null)
            sureView.setText(sure);
    }

    public void setContentViewGravity(int gravity) {
        if (contentView != null)
            contentView.setGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        // Only the tv button reacts, and it just dismisses; no result is reported to the caller.
        switch (v.getId()) {
            case R.id.tv:
                dismiss();
                break;

            default:
                break;
        }

    }
}
