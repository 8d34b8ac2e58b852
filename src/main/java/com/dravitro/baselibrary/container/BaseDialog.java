/*
 * Dialog base that removes the title bar in its constructor. setGravity flags the window
 * fullscreen, sizes it to full width and content height, and places it by the given gravity.
 * getActivity returns the construction context cast to an RxAppCompatActivity.
 */
package com.dravitro.baselibrary.container;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * @Description: 基础DialogView
 */

public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        // Theme id 0 leaves the theme choice to the Dialog constructor.
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // requestWindowFeature must come before content is set, so it runs in the constructor,
        // ahead of any subclass setContentView.
        hideTitle();
    }

    private void hideTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setGravity(int gravity){
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity; // 设置重力
        window.setAttributes(lp);
    }

    protected RxAppCompatActivity getActivity() {
        // Throws ClassCastException when the dialog was built with any other kind of context.
        return (RxAppCompatActivity) mContext;
    }
}
