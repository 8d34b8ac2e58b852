/*
 * Runs a queue of barrage items from a BarrageAdapter through animated child views. Data arriving
 * (setAdapter, onDataAdded, a size change or attach) posts the single launch runnable on the main
 * looper after the interval. Each run of launchNext polls one item, builds and measures its view,
 * asks chooseLine for a line, adds the view there and animates it right to left, then posts again
 * while items remain. When an animation ends, the view is removed and its line freed; the item
 * goes back to the front of the queue if cancelled, or to repeat otherwise. Detaching cancels
 * every running animation and the pending launch.
 */
package org.geometerplus.android.fanleui.view.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BarrageDataSource;

/**
 * Shows barrages moving from right to left across the view, one started every interval, each on
 * a line of its own. Lines are the item height apart; the gravity bits choose which thirds of the
 * view hold lines (GRAVITY_TOP 1, GRAVITY_MIDDLE 2, GRAVITY_BOTTOM 4). The model bits choose the
 * line: MODEL_RANDOM picks any free line at random, else the first free one; with
 * MODEL_COLLISION_DETECTION a line is free only when its last barrage has fully come in. Repeat
 * -1 shows the barrages again and again, n shows each n more times, 0 once.
 */
public class BarrageView extends FrameLayout {
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    public static final int MODEL_RANDOM = 1;
    public static final int MODEL_COLLISION_DETECTION = 2;

    /**
     * Defaults: top third only, one launch per 500 ms, 200 px per second, collision detection
     * without random lines, no repeats, clickable items.
     */
    public static class Options {
        int gravity = GRAVITY_TOP;
        long interval = 500;
        /**
         * Pixels per second: launchNext divides the travel distance by it.
         */
        int speed = 200;
        int model = MODEL_COLLISION_DETECTION;
        int repeat = 0;
        boolean click = true;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Indexed by line number, holding the last view launched on each line, or null for an empty
     * line; chooseLine reads it for collision checks.
     */
    private final List<View> lineTails = new ArrayList<>();
    /**
     * Holds one entry per re-queue made by repeat, compared by identity, so an item's count here
     * is how many extra showings it has had.
     */
    private final List<Object> shownOnce = new ArrayList<>();
    /**
     * Animators started and not yet ended, kept so that detaching can cancel them.
     */
    private final List<Animator> running = new ArrayList<>();
    private Options options = new Options();
    private BarrageAdapter adapter;
    /**
     * True while launch is posted and has not yet run; it keeps onDataAdded from posting it twice.
     */
    private boolean scheduled;

    private final Runnable launch = new Runnable() {
        @Override
        public void run() {
            // Cleared before launchNext so that launchNext's own call to onDataAdded can post the
            // next run.
            scheduled = false;
            launchNext();
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOptions(Options options) {
        // A null argument resets to the defaults.
        this.options = options != null ? options : new Options();
    }

    public void setAdapter(BarrageAdapter adapter) {
        // The old adapter is told to drop this view so it no longer reports data here.
        if (this.adapter != null) {
            this.adapter.setBarrageView(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setBarrageView(this);
            onDataAdded();
        }
    }

    void onDataAdded() {
        // Several data events within one interval collapse into one pending launch.
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(launch, options.interval);
        }
    }

    @SuppressWarnings("unchecked")
    private void launchNext() {
        // Without a size nothing can move yet; onSizeChanged starts the barrages once laid out.
        if (adapter == null || getWidth() == 0 || getHeight() == 0 || adapter.getPendingCount() == 0) {
            return;
        }
        // poll takes the item off the queue; every path below either shows it or puts it back.
        BarrageDataSource item = (BarrageDataSource) adapter.poll();
        final View view = adapter.createView(this, item, options.click);
        // Measured without limits so the item keeps its natural size; its height sets the line
        // spacing and its width adds to the travel.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int line = chooseLine(view.getMeasuredHeight());
        if (line < 0) {
            // No free line: the item returns to the front of the queue and the launch is retried
            // one interval later.
            adapter.addFirst(item);
            onDataAdded();
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = line * view.getMeasuredHeight();
        addView(view, params);
        // Pads with nulls so that set(line) is in range the first time a line is used.
        while (lineTails.size() <= line) {
            lineTails.add(null);
        }
        lineTails.set(line, view);
        int distance = getWidth() + view.getMeasuredWidth();
        // Placed off the right edge before the animator's first frame, so the view never shows at
        // the left.
        view.setTranslationX(getWidth());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", getWidth(), -view.getMeasuredWidth());
        animator.setInterpolator(new LinearInterpolator());
        // Duration in ms of the whole travel, at least 1: a 1080 px view and a 200 px item travel
        // 1280 px, which at 200 px/s is 6400 ms; a zero speed counts as 1.
        animator.setDuration(Math.max(1, distance * 1000L / Math.max(1, options.speed)));
        final BarrageDataSource shown = item;
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel as well, so this is the one
                // place a view is cleaned up; the cancelled flag decides between re-queueing and
                // repeat.
                running.remove(animation);
                removeView(view);
                // The line is freed only while this view is still its tail; a later barrage on the
                // same line keeps it busy.
                int index = lineTails.indexOf(view);
                if (index >= 0) {
                    lineTails.set(index, null);
                }
                if (cancelled) {
                    // A cancelled item goes to the front so it is shown first when barrages start
                    // again.
                    adapter.addFirst(shown);
                } else {
                    repeat(shown);
                }
            }
        });
        running.add(animator);
        animator.start();
        // Another launch is posted only while items wait; new data later restarts through
        // onDataAdded.
        if (adapter.getPendingCount() > 0) {
            onDataAdded();
        }
    }

    @SuppressWarnings("unchecked")
    private void repeat(BarrageDataSource item) {
        // A negative repeat re-queues the item at the end after every showing, without limit.
        if (options.repeat < 0) {
            adapter.add(item);
        } else if (options.repeat > 0) {
            int times = 0;
            for (Object o : shownOnce) {
                if (o == item) {
                    times++;
                }
            }
            // With repeat 2 the first end counts 0 and re-queues, the second counts 1 and
            // re-queues, the third counts 2 and stops, so the item shows three times.
            if (times < options.repeat) {
                shownOnce.add(item);
                adapter.add(item);
            }
        }
    }

    /** A free line for an item of the given height, or -1 when every allowed line is busy. */
    private int chooseLine(int itemHeight) {
        // At least one line, even when the item is taller than the view.
        int lines = Math.max(1, getHeight() / Math.max(1, itemHeight));
        List<Integer> free = new ArrayList<>();
        for (int line = 0; line < lines; line++) {
            int third = line * 3 / lines;
            int bit = third == 0 ? GRAVITY_TOP : third == 1 ? GRAVITY_MIDDLE : GRAVITY_BOTTOM;
            // A gravity of 0 allows every line.
            if ((options.gravity & bit) == 0 && options.gravity != 0) {
                continue;
            }
            View tail = line < lineTails.size() ? lineTails.get(line) : null;
            // Busy while the tail's right edge is still past the view's right edge, that is, it
            // has not fully come in; without the collision bit no line is busy.
            boolean busy = (options.model & MODEL_COLLISION_DETECTION) != 0 && tail != null
                    && tail.getTranslationX() + tail.getMeasuredWidth() > getWidth();
            if (!busy) {
                free.add(line);
            }
        }
        if (free.isEmpty()) {
            return -1;
        }
        // Picks at random among the free lines or takes the lowest one.
        return (options.model & MODEL_RANDOM) != 0 ? free.get(random.nextInt(free.size())) : free.get(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A launch that found no size stopped early; now that there is a size, the waiting items
        // start.
        if (adapter != null && adapter.getPendingCount() > 0) {
            onDataAdded();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && adapter.getPendingCount() > 0) {
            onDataAdded();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Iterates over a copy because each cancel runs onAnimationEnd, which removes that
        // animator from running.
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        handler.removeCallbacks(launch);
        // Cleared so that a later onDataAdded can post the launch again.
        scheduled = false;
        super.onDetachedFromWindow();
    }
}
