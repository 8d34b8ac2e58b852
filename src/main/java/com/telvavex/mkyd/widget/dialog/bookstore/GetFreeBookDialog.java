/*
 * Shows a centered, full-width free-book dialog with a title and content set by a static factory,
 * and reports the confirm button to an OnDialogCallBack. getInstance stores the strings.
 * onActivityCreated then writes them into the inflated layout and puts touch listeners on both
 * buttons. onTouch acts only on ACTION_UP: cancel dismisses, while confirm only notifies the
 * callback and leaves the dialog open.
 */
package com.telvavex.mkyd.widget.dialog.bookstore;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

/**
 * 描述:免费领书dialog
 */
public class GetFreeBookDialog extends BaseCircleDialog implements View.OnTouchListener{
    private OnDialogCallBack callback;
    private String title;
    private String content;
    public void setDialogCallBack(OnDialogCallBack callback){
        this.callback=callback;
    }
    /**
     * The single-argument form leaves title null, so the layout's own title text stays in place.
     */
    public static GetFreeBookDialog getInstance(String content) {
        GetFreeBookDialog dialog= new GetFreeBookDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        dialog.content=content;
        return dialog;
    }
    public static GetFreeBookDialog getInstance(String title,String content){
        GetFreeBookDialog dialog= new GetFreeBookDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        dialog.content=content;
        dialog.title=title;
        return dialog;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_get_free_book,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view=getView();
        view.findViewById(R.id.cancel).setOnTouchListener(this);
        view.findViewById(R.id.sure).setOnTouchListener(this);
        TextView tvContent=(TextView)view.findViewById(andes.android.net.R.id.tv_content);
        TextView tvTitle=(TextView)view.findViewById(R.id.dialog_title);
        // Null checks keep the layout's default text for any string the factory did not receive.
        if(content!=null){
            tvContent.setText(content);
        }
        if(title!=null){
            tvTitle.setText(title);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN and ACTION_MOVE consumes them, so the view keeps getting
        // the gesture up to release, and the buttons act only on the finger lifting.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                if(callback!=null){
                    callback.onSure();
                }
                break;
        }
        // Returning false on ACTION_UP lets the view's own onTouchEvent still see the release.
        return false;
    }
}
