/*
 * Shows a date wheel with OK and cancel texts along the bottom edge of the screen at full width.
 * The constructors take a year span and the starting year, month and day as numeric strings.
 * initDialog parses those to preselect the wheel and to set its last year. OK hands the wheel's
 * current year, month and day to the registered listener and leaves the dialog open. Cancel only
 * dismisses it.
 */
package com.telvavex.mkyd.widget.dialog;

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

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.dravitro.baselibrary.util.TimeUtils;
import com.mokafree.mkxs.R;

/**
 * 选择时间dialog
 */

public class TimeSelectDialog extends Dialog implements View.OnClickListener {
    View contentView;
    private TextView okText,cancelText;
    private WheelDatePicker datePicker;
    private Activity activity;
    private int yearSpan=0;
    private String[] dateParts;


    public TimeSelectDialog(@NonNull Activity context) {
        // Defaults to a span of 0 and the current time formatted with TimeUtils.format5 and split
        // on "-". The parts are read as year, month and day, so that format must yield at least
        // three numeric fields.
        this(context,0, TimeUtils.getNowString(TimeUtils.format5).split("-"));
    }

    public TimeSelectDialog(@NonNull Activity context,int yearSpan,String[] dateParts) {
        super(context);
        this.activity = context;
        this.yearSpan=yearSpan;
        this.dateParts=dateParts;
        initDialog(context);
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric part, and fewer than three
     * parts throw ArrayIndexOutOfBoundsException.
     */
    public void initDialog(Activity context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_setting_time, null);
        setContentView(contentView);
        okText = contentView.findViewById(R.id.t_time_ok);
        cancelText = contentView.findViewById(R.id.t_time_cancel);
        okText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Dialog.findViewById can only find the wheel because setContentView has already run.
        datePicker=findViewById(R.id.wheel_date);
        datePicker.setVisibleItemCount(5);
        if(yearSpan!=0){
        }
        // The last selectable year is the given year plus yearSpan: a span of 0 ends the wheel at
        // the given year, and a span of 3 allows three years after it.
        datePicker.setYearEnd(Integer.parseInt(dateParts[0])+yearSpan);
        datePicker.setSelectedYear(Integer.parseInt(dateParts[0]));
        datePicker.setSelectedMonth(Integer.parseInt(dateParts[1]));
        datePicker.setSelectedDay(Integer.parseInt(dateParts[2]));
        datePicker.setSelectedItemTextColor(context.getResources().getColor(R.color.color_text1));
        datePicker.setItemTextColor(context.getResources().getColor(R.color.color_text3));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom and stretched to the display width, so the picker sits along the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lp.width  = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.t_time_ok:
                if(callBackListener!=null){
                    callBackListener.selectTime(datePicker.getCurrentYear(),datePicker.getCurrentMonth(),
                            datePicker.getCurrentDay());
                }
                break;
            case R.id.t_time_cancel:
                dismiss();
                break;
        }
    }

    public interface SelectTimeCallBackListener{
        void selectTime(int year,int month,int day);
    }
    SelectTimeCallBackListener callBackListener;
    /**
     * Replaces any earlier listener.
     */
    public void setSelectTimeCallBackListener(SelectTimeCallBackListener callBackListener){
        this.callBackListener=callBackListener;
    }
}
