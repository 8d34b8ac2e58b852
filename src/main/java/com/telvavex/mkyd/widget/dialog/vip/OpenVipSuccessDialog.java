/*
 * Shows a centered dialog with a content message, a validity line and a confirm button that closes
 * it. getInstance builds the dialog and stores both strings. createView later inflates the layout
 * and copies the strings into their text views, so they must be set through getInstance before the
 * dialog is shown.
 */
package com.telvavex.mkyd.widget.dialog.vip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;

public class OpenVipSuccessDialog extends BaseCircleDialog implements View.OnClickListener {

    private String content;
    private String validity;
    private TextView validityView;
    private TextView contentView;

    /**
     * Both strings are kept as plain fields and reach the views only once createView runs; a null
     * string shows as empty text.
     */
    public static OpenVipSuccessDialog getInstance(String content, String validity) {
        OpenVipSuccessDialog openVipSuccessDialog = new OpenVipSuccessDialog();
        openVipSuccessDialog.setCanceledBack(true); //是否支持返回键取消
        openVipSuccessDialog.setCanceledOnTouchOutside(true);//是否点击外部取消
        openVipSuccessDialog.setGravity(Gravity.CENTER); //对话框位置
        openVipSuccessDialog.setWidth(1.f);
        openVipSuccessDialog.validity = validity;
        openVipSuccessDialog.content = content;
        return openVipSuccessDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_open_vip_success, container, false);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        validityView = (TextView) view.findViewById(R.id.tv_validity);
        contentView = (TextView) view.findViewById(andes.android.net.R.id.tv_content);
        contentView.setText(content);
        validityView.setText(validity);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so any other id falls through
        // and nothing happens.
        switch (v.getId()) {
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }
}
