/*
 * A Dialog that reports taps landing outside its window to an OutsideClickListener. It still hands
 * every event to the default handling, so cancel-on-outside-touch behaves as usual.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class CustomOutsideClickDialog extends Dialog {

    private WeakReference<OutsideClickListener> listenerRef;
    private OutsideClickListener listener;

    public CustomOutsideClickDialog(@NonNull Context context) {
        super(context);
    }

    public CustomOutsideClickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomOutsideClickDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOutsideClickListener(OutsideClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        // Only ACTION_DOWN is tested, so a single tap triggers at most one outsideClick. The
        // window counts as inside with a 10px margin on the left, top and right and 20px below.
        // For example, with a 300px-wide decor view, x=305 counts as inside and x=311 counts as
        // outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View decorview = getWindow().getDecorView();
            if (event.getX() >= -10 && event.getY() >= -10
                    && event.getX() < decorview.getWidth() + 10
                    && event.getY() < decorview.getHeight() + 20) {
                //在dialog区域内
            } else {
                //点击了dialog以外的地方
                if (this.listener != null) {
                    this.listener.outsideClick();
                }
            }
        }

        // Runs whether or not the listener fired, so the base Dialog can still cancel on an
        // outside touch when configured to.
        return super.onTouchEvent(event);
    }

    /**
     * Uses the system's scaled window touch slop as the margin on every side, instead of fixed
     * pixel values.
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public interface OutsideClickListener {
        void outsideClick();
    }
}
