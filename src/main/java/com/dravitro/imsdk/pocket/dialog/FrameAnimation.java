package com.dravitro.imsdk.pocket.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * A frame-by-frame animation of a view's background: each frame shows for duration ms, from the
 * first to the last, over again while repeat is set. It starts as soon as it is made.
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        /**
         * The animation was stopped before its end.
         */
        void onAnimationPause();
    }

    private final ImageView view;
    private final int[] frames;
    private final int duration;
    private final boolean repeat;
    /**
     * Frames are posted to the main looper, so the view is only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener listener;
    private int index;
    /**
     * Set at construction and cleared at a one-shot end or by release, never set again. An
     * instance therefore plays only once.
     */
    private boolean running = true;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Past the last frame, a one-shot animation ends here. A repeating one goes back to
            // frame 0 and reports a repeat.
            if (index == frames.length) {
                if (!repeat) {
                    running = false;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    return;
                }
                index = 0;
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
            // The start is reported once, on a frame 0 shown while a listener is set. With no
            // listener yet, it waits for a later cycle.
            if (index == 0 && listener != null && !started) {
                started = true;
                listener.onAnimationStart();
            }
            view.setBackgroundResource(frames[index]);
            index++;
            // Each frame is due duration ms after the previous one, e.g. 8 frames at 100 ms make
            // an 800 ms cycle.
            handler.postDelayed(this, duration);
        }
    };
    private boolean started;

    public FrameAnimation(ImageView view, int[] frames, int duration, boolean repeat) {
        this.view = view;
        this.frames = frames;
        this.duration = duration;
        this.repeat = repeat;
        // Posted, so the listener set right after construction hears the start.
        handler.post(nextFrame);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the animation; a running one reports a pause.
     */
    public void release() {
        // The pending frame is removed first, so nothing shows after release. Dropping the
        // listener means no later callback fires.
        handler.removeCallbacks(nextFrame);
        if (running) {
            running = false;
            if (listener != null) {
                listener.onAnimationPause();
            }
        }
        listener = null;
    }
}
