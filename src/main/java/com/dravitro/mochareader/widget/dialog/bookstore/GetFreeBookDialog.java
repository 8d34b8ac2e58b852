/*
 * A confirmation dialog shows a body text and an optional title in an inflated layout, with two
 * buttons handled through a touch listener. The factory methods set display options and store the
 * strings. onActivityCreated copies them into the views once the view exists. onTouch then either
 * calls the callback or dismisses the dialog.
 */
package com.dravitro.mochareader.widget.dialog.bookstore;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.callback.OnDialogCallBack;
import com.mylhyl.circledialog.BaseCircleDialog;

/**
 * Confirm dialog whose buttons react through touch events instead of clicks.
 */
public class GetFreeBookDialog extends BaseCircleDialog implements View.OnTouchListener {

    /**
     * May be null; a confirm touch then does nothing.
     */
    private OnDialogCallBack callback;
    private String content;
    private String title;


    public void setDialogCallBack(OnDialogCallBack callback) {
        this.callback = callback;
    }

    /**
     * Full-width, centered, and cancelable by back or outside touch; title stays the layout's
     * default.
     */
    public static GetFreeBookDialog getInstance(String content) {
        GetFreeBookDialog dialog = new GetFreeBookDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);
        dialog.content = content;
        return dialog;
    }

    /**
     * Same setup as the single-argument factory, but it also stores a title to replace the
     * layout's default.
     */
    public static GetFreeBookDialog getInstance(String title,String content) {
        GetFreeBookDialog dialog = new GetFreeBookDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);
        dialog.content = content;
        dialog.title = title;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_get_free_book, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view returned by createView exists by now, so the lookups below can find the buttons
        // and text views.
        View view = getView();
        view.findViewById(R.id.cancel).setOnTouchListener(this);
        view.findViewById(R.id.sure).setOnTouchListener(this);
        TextView tvContent = ((TextView)view.findViewById(R.id.tv_content));
        TextView tvTitle = ((TextView)view.findViewById(R.id.dialog_title));
        // Null keeps the layout's text; an empty string clears it.
        if(content != null){
            tvContent.setText(content);
        }

        if(title != null){
            tvTitle.setText(title);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every non-UP action, DOWN included, consumes the gesture, so the
        // final UP still reaches this listener.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        switch (v.getId()) {

            // Confirm leaves the dialog open; closing it is left to the callback.
            case R.id.sure:
                if (callback != null) {
                    callback.onSure();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
        // After an UP, returning false lets the view's own touch handling run as well.
        return false;
    }

}
