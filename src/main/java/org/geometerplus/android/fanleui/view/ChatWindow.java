/*
 * A LinearLayout that claims every touch reaching it. show and hide post their visibility change
 * to the view's message queue, so the change runs on the UI thread in call order.
 */
package org.geometerplus.android.fanleui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ChatWindow extends LinearLayout {
    private Animator animator;

    public ChatWindow(Context context) {
        super(context);
    }

    public ChatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true consumes every touch event delivered here, so touches inside the window never
     * reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void show(){
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        });
    }
    public void hide(){
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }
}
