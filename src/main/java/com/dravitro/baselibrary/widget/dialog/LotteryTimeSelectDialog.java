/*
 * Shows a full-width wheel-picker dialog pinned to the bottom of the screen and turns the current
 * selection into one text value when OK is tapped. The constructor builds the whole dialog through
 * initDialog, so showDialog only has to display it. The built value goes to the listener
 * registered with setTimeSelectCallBackListener.
 */
package com.dravitro.baselibrary.widget.dialog;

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

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.widget.WheelLotteryTimePicker;

/**
 * 描述：时分选择
 */

public class LotteryTimeSelectDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private TextView okButton;
    private TextView cancelButton;
    private WheelLotteryTimePicker timePicker;
    private TimeSelectCallBackListener timeSelectListener;
    private Activity activity;

    public LotteryTimeSelectDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        initDialog(context);
    }

    /**
     * Runs from the constructor before anything is shown. requestFeature must come before
     * setContentView, because the platform rejects window features once content is set. Both
     * buttons use this class as their click listener, and onClick tells them apart by view id.
     */
    public void initDialog(Activity context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_lottery_time_select, null);
        setContentView(contentView);
        okButton = contentView.findViewById(R.id.t_time_ok);
        cancelButton = contentView.findViewById(R.id.t_time_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        timePicker = contentView.findViewById(R.id.wheel_time);
        // The wheel shows five rows, and the selected row gets a different colour from the rest.
        timePicker.setVisibleItemCount(5);
        timePicker.setSelectedItemTextColor(context.getResources().getColor(R.color.color_text1));
        timePicker.setItemTextColor(context.getResources().getColor(R.color.color_text3));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect r = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        // The full display width only takes effect because the edited attributes are written back
        // by setAttributes at the end.
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t_time_cancel) {
            dismiss();
        } else if (v.getId() == R.id.t_time_ok){
            // The result is the picker's time text, a space, then hour and minute joined by a
            // colon. For example, parts "X", 9 and 30 give "X 9:30"; no zero padding is added
            // here. Unlike cancel, OK does not dismiss the dialog, and with no listener set the
            // tap does nothing.
            String time = timePicker.getCurrentTime() + " " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
            if (timeSelectListener != null) {
                timeSelectListener.selectTime(time);
            }
        }
    }



    public void setTimeSelectCallBackListener(TimeSelectCallBackListener listener) {
        this.timeSelectListener = listener;
    }

    public interface TimeSelectCallBackListener {
        void selectTime(String time);
    }
}
