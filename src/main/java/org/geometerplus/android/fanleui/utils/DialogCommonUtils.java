package org.geometerplus.android.fanleui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Small dialogs of the reader and the club screens: the join-club request (the user writes a
 * message for the club's owner) and the "coming soon" tip.
 */
public class DialogCommonUtils {

    public static class Builder {
        /**
         * The filter stops typing at 30 characters, so the text sent is at most 30 characters
         * after trimming.
         */
        private static final int MAX_MESSAGE_LENGTH = 30;

        private final Context context;
        /**
         * 0 until setWidth, meaning the dialog keeps its own width.
         */
        private int width;
        private DialogCommonCallBack.callBackString callBackString;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Units are tenths of the screen width, so 10 means full width; 0 keeps the dialog's own
         * width.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setCallBackString(DialogCommonCallBack.callBackString callBackString) {
            this.callBackString = callBackString;
            return this;
        }

        /**
         * Asks for the message sent with a request to join a club. Sending passes the trimmed
         * text (possibly empty) to the callback.
         */
        public Dialog createJoinClubConfirmDialog() {
            final EditText input = new EditText(context);
            input.setHint("请输入验证信息");
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MESSAGE_LENGTH)});
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("申请加入书会")
                    .setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Without a callback, sending only closes the dialog.
                            if (callBackString != null) {
                                callBackString.callStr(input.getText().toString().trim());
                            }
                        }
                    })
                    .create();
            show(dialog);
            return dialog;
        }

        /**
         * Tells the user that a feature is not available yet.
         */
        public Dialog createComingSonhTipDialog() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage("该功能即将上线，敬请期待")
                    .setPositiveButton("知道了", null)
                    .create();
            show(dialog);
            return dialog;
        }

        private void show(Dialog dialog) {
            // A tap outside cancels the dialog without calling the callback.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The width is set after show(), once the dialog's window has been set up; a width set
            // earlier could be replaced when it is shown.
            Window window = dialog.getWindow();
            if (width > 0 && window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Multiplying before dividing keeps integer precision. For example, on a 1080 px
                // screen with width 8, the dialog gets 1080 * 8 / 10 = 864 px; values above 10
                // give full width.
                params.width = context.getResources().getDisplayMetrics().widthPixels * Math.min(width, 10) / 10;
                window.setAttributes(params);
            }
        }
    }
}
