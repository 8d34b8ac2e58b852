/*
 * Shows a prompt to turn on notifications, with a don't-show-again check and a confirm button. The
 * check image and its row both toggle the checked flag and swap the check drawable, while confirm
 * only notifies OnDialogCallBack. If the box is checked when the dialog is destroyed, a GuideBean
 * with neverHintOpenNotify set is passed to SPConfig.setIsFirstGuide.
 */
package com.telvavex.mkyd.widget.dialog.desk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.constants.SPConfig;
import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

import singapore.alpha.wzb.tlibrary.net.module.GuideBean;

/**
 * 描述:开启通知
 */
public class OpenNotifyDialog extends BaseCircleDialog implements View.OnClickListener{

    private OnDialogCallBack callback;

    /**
     * Starts false for each new instance and is held only in memory until onDestroy.
     */
    private boolean checked;
    private ImageView checkImage;
    public void setDialogCallBack(OnDialogCallBack callback){
        this.callback=callback;
    }
    public static OpenNotifyDialog getInstance() {
        OpenNotifyDialog dialog= new OpenNotifyDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        return dialog;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_open_notify,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view=getView();
        LinearLayout layout=(LinearLayout)view.findViewById(R.id.ll_no_show);
        checkImage=(ImageView)view.findViewById(R.id.ivCheck);
        checkImage.setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivCheck:
            case R.id.ll_no_show:
                // The first tap sets it to true, and a second tap sets it back to false.
                if(checked){
                    checked=false;
                }else{
                    checked=true;
                }
                // The drawable is chosen from the new state, so the image always matches the flag.
                checkImage.setImageResource(checked ? com.dravitro.imsdk.R.drawable.iv_check_pre : com.dravitro.imsdk.R.drawable.iv_check_nor);
                break;
            case R.id.sure:
                if(callback!=null){
                    callback.onSure();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving in onDestroy records the choice however the dialog closes: back key, outside
        // touch or code. Unchecking before closing writes nothing.
        if(checked){
            // A new GuideBean has only this flag set; its other fields keep their default values.
            GuideBean guideBean = new GuideBean();
            guideBean.neverHintOpenNotify = true;
            SPConfig.setIsFirstGuide(guideBean);
        }
    }
}
