/*
 * A bottom-anchored date picker that reports the chosen year, month and day to a listener. The
 * constructor stores the year range and default date before initDialog reads them to bound and
 * preselect the wheel. defaultDate must hold at least three numeric strings for year, month and
 * day. Otherwise construction fails with an ArrayIndexOutOfBoundsException or a
 * NumberFormatException. Tapping outside, pressing back or tapping cancel dismisses the dialog,
 * while OK only calls the listener.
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
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;

/**
 * @Description: 选择日期弹窗
 */

public class TimeSelectDialog extends Dialog implements View.OnClickListener{

    private Activity activity;
    private WheelDatePicker datePicker;
    private String[] defaultDate;
    private TextView okView;
    private TextView cancelView;

    //往后推的年数 0表示不推
    private int yearRange = 0;
    View rootView;

    SelectTimeCallBackListener callBackListener;

    /**
     * The fields must be assigned before initDialog, because it reads yearRange and defaultDate.
     */
    public TimeSelectDialog(@NonNull Activity activity, int yearRange, String[] data) {
        super(activity);
        this.activity = activity;
        this.yearRange = yearRange;
        this.defaultDate = data;
        initDialog(activity);
    }

    public TimeSelectDialog(@NonNull Activity activity){
        // This assumes the current time formatted with format5 splits on "-" into year, month and
        // day as its first three parts.
        this(activity,0, TimeUtils.getNowString(TimeUtils.format5).split("-"));
    }




    public void initDialog(Activity activity){
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_setting_time,null);
        this.setContentView(rootView);

        okView = (TextView)rootView.findViewById(R.id.t_time_ok);
        cancelView = (TextView)rootView.findViewById(R.id.t_time_cancel);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // This lookup through the dialog works only because setContentView ran above.
        datePicker = (WheelDatePicker)findViewById(R.id.wheel_date);
        datePicker.setVisibleItemCount(5);
        if(yearRange != 0){
        }
        // The last selectable year is the default year plus yearRange. A default year Y with a
        // range of 5 ends at Y+5, and a range of 0 allows no year after the default.
        datePicker.setYearEnd(Integer.parseInt(defaultDate[0])+yearRange);
        datePicker.setSelectedYear(Integer.parseInt(defaultDate[0]));
        datePicker.setSelectedMonth(Integer.parseInt(defaultDate[1]));
        datePicker.setSelectedDay(Integer.parseInt(defaultDate[2]));
        datePicker.setSelectedItemTextColor(activity.getResources().getColor(R.color.color_text1));
        datePicker.setItemTextColor(activity.getResources().getColor(R.color.color_text3));


        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity together with full width makes the picker span the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);

        Rect rect = new Rect();
        View view1 = window.getDecorView();
        view1.getWindowVisibleDisplayFrame(rect);

        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);


    }

    public void showDialog(){
        this.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
           case R.id.t_time_cancel:
               dismiss();
               break;
           // OK does not dismiss the dialog, so the listener must call dismiss if it wants the
           // dialog closed. The picker's month is passed through unchanged.
           case R.id.t_time_ok:
               if(callBackListener != null){
                   callBackListener.selectTime(datePicker.getCurrentYear(),datePicker.getCurrentMonth(),datePicker.getCurrentDay());
               }
               break;
       }
    }

    public interface SelectTimeCallBackListener{
        void selectTime(int year,int month,int day);
    }

    /**
     * Until this is called, OK does nothing.
     */
    public void setSelectTimeCallBackListener(SelectTimeCallBackListener callBackListener){
        this.callBackListener = callBackListener;
    }



}
