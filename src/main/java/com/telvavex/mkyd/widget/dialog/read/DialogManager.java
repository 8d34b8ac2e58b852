/*
 * Drives a voice-recording popup through its states. showRecordingDialog builds and shows a fresh
 * Dialog and caches its four views; after that, recording, wantToCancel, tooShort and tooLong
 * switch which image, hint text and timer are visible. updateVoiceLevel swaps the microphone
 * image, and updateTime refreshes the timer text and also keeps it in elapsedTime so recording()
 * can show it again. dismissDialog closes the dialog, resets the timer text and drops the dialog,
 * so showRecordingDialog must run again before the state methods have any effect.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mokafree.mkxs.R;

public class DialogManager {
    private Context context;
    private Dialog dialog;
    private TextView dialogText;//手指上滑
    private ImageView voiceImage;
    private TextView timeText;
    private ImageView failImage;
    /**
     * Last formatted timer value; it is reset to "00:00" on dismiss and shown again whenever
     * recording() runs.
     */
    private String elapsedTime = "00:00";

    public DialogManager(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new Dialog and rebinds the view fields, replacing any earlier instance
     * held here.
     */
    public void showRecordingDialog() {
        dialog = new Dialog(context, R.style.AudioDialogTheme);
        // 用一个xml文件作为布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_audio, null);
        dialog.setContentView(view);
        //触摸屏幕不消失
        dialog.setCanceledOnTouchOutside(false);
        failImage = (ImageView) dialog.findViewById(R.id.img_voice_fail);
        voiceImage = (ImageView) dialog.findViewById(R.id.img_voice);
        timeText = (TextView) dialog.findViewById(R.id.tv_time);
        dialogText = (TextView) dialog.findViewById(R.id.dialog_text);


        dialog.show();
    }

    public void recording() {
        // Guarded so that state changes before showRecordingDialog or after dismissDialog do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            failImage.setVisibility(View.GONE);

            voiceImage.setVisibility(View.VISIBLE);
            dialogText.setVisibility(View.VISIBLE);

            dialogText.setText("手指上滑，取消发送");
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(elapsedTime);
        }
    }

    /**
     * Shows the fail image in place of the level image and hides the timer while keeping its space
     * (INVISIBLE, not GONE).
     */
    public void wantToCancel() {
        if (dialog != null && dialog.isShowing()) {
            failImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            dialogText.setVisibility(View.VISIBLE);
            dialogText.setText("松开手指，取消发送");
            timeText.setVisibility(View.INVISIBLE);
        }
    }

    public void tooShort() {
        if (dialog != null && dialog.isShowing()) {
            failImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            dialogText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.INVISIBLE);
            dialogText.setText("您读的太快啦，请重新录制");
        }
    }

    public void tooLong() {
        if (dialog != null && dialog.isShowing()) {
            failImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            dialogText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.INVISIBLE);
            dialogText.setText("已超过时限");
        }
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            // Reset only when a showing dialog is actually dismissed.
            elapsedTime = "00:00";
            dialog = null;
        }
    }

    public void updateVoiceLevel(int level) {
        // Clamps only from above; for example, level 9 becomes 6 and loads the drawable named
        // "icon_mc6" by name lookup.
        if (level > 6)
            level = 6;

        if (null != dialog && dialog.isShowing()) {
            //通过level更新图片
            int resId = context.getResources().getIdentifier("icon_mc" + level,
                    "drawable", context.getPackageName());
            voiceImage.setImageResource(resId);
        }
    }

    /**
     * Not guarded by the showing check, so the views from showRecordingDialog must already exist.
     */
    public void updateTime(int second) {
        elapsedTime = formatTime(second);
        timeText.setText(elapsedTime);
    }

    /**
     * Treats n as tenths of a second: 600 per minute and 10 per second, with any remaining
     * fraction dropped. For n = 725, minute = 1 and seconds = (725 - 600) / 10 = 12, giving
     * "01:12"; parts under 10 get a leading zero.
     */
    private static String formatTime(int n) {
        String retStr = "";
        int minute = n / 600;
        int seconds = (n - minute * 600) / 10;
        retStr = (minute < 10 ? retStr + "0" : retStr) + minute + ":";
        retStr = (seconds < 10 ? retStr + "0" : retStr) + seconds;
        return retStr;
    }
}
