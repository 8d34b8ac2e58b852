/*
 * Draws a prize wheel on its own transparent surface and turns it frame by frame on the view's
 * animation callbacks. startLottery sets it turning at a fixed speed. setResult must come after
 * it, because startLottery clears the result; stopLottery then plans an eased slowdown that ends
 * with the chosen sector under the top pointer. step advances the shared angle each frame and
 * redraws through render, which draws only while the surface exists. Taps inside the central
 * button go to the listener, which decides when to start.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize wheel of the task centre, drawn on its surface: one sector per prize, a pointer at
 * the top and a "抽奖" button in the middle (a tap on it asks the listener to start). The wheel
 * spins after {@link #startLottery()}; after {@link #setResult(int)} and {@link #stopLottery()} it
 * slows down until the chosen prize is under the pointer and then tells the listener which prize
 * it stopped on. States: 0 at rest, 1 turning, 2 stopped on a prize.
 */
public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {

    public interface LotteryClickListener {
        /** The button in the middle was tapped. */
        void startLottery();

        /** The wheel starts slowing down onto the result. */
        void startResultAnim();

        /** The wheel came to rest on this prize. */
        void stopLottery(LotteryData data);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_STOPPED = 2;

    /**
     * A fixed step per frame, so at 60 frames a second the wheel turns three times a second.
     */
    private static final float SPEED_DEGREES_PER_FRAME = 18f;
    private static final long STOP_MILLIS = 1500;
    private static final int[] SECTOR_COLORS = {Color.parseColor("#FFF4D6"), Color.parseColor("#FFE3A3")};

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<LotteryData> awardList = new ArrayList<>();
    private LotteryClickListener listener;
    private int state = STATE_IDLE;
    /**
     * Index into awardList of the prize to land on; -1 means none is set yet.
     */
    private int result = -1;
    /**
     * Wheel rotation in degrees, added to every sector's start angle when drawing.
     */
    private float angle;
    /**
     * While this is set, step interpolates from stopFrom to stopTo over STOP_MILLIS, counted from
     * stopStart, instead of adding the fixed speed.
     */
    private boolean stopping;
    private long stopStart;
    private float stopFrom;
    private float stopTo;
    /**
     * True between surfaceCreated and surfaceDestroyed; render does nothing outside that window.
     */
    private boolean surfaceReady;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
        // The translucent format and the on-top Z order let the area around the wheel show what
        // lies behind it, since render clears each frame to transparent.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#8A4B00"));
    }

    public void setLotteryClickListener(LotteryClickListener listener) {
        this.listener = listener;
    }

    public void setAwardList(List<LotteryData> awards) {
        // A null list becomes an empty one, so the other methods can call size() and isEmpty()
        // without checks.
        awardList = awards == null ? new ArrayList<LotteryData>() : awards;
        render();
    }

    public List<LotteryData> getAwardList() {
        return awardList;
    }

    public int getLotteryState() {
        return state;
    }

    /** The index of the prize the wheel is to stop on. */
    public void setResult(int position) {
        result = position;
    }

    public void startLottery() {
        if (awardList.isEmpty()) {
            return;
        }
        state = STATE_RUNNING;
        stopping = false;
        result = -1;
        // Dropping any queued frame first keeps a single frame chain running, so a second start
        // doesn't double the speed.
        removeCallbacks(frame);
        postOnAnimation(frame);
    }

    /** Slows the wheel down onto the result set before. */
    public void stopLottery() {
        // Only a running wheel with a result inside the list can stop; otherwise the call is
        // ignored and the wheel keeps turning.
        if (state != STATE_RUNNING || result < 0 || result >= awardList.size()) {
            return;
        }
        float sector = 360f / awardList.size();
        // The pointer is at the top; sector i spans [i*sector, (i+1)*sector) clockwise from it
        // when the wheel is turned by 0.
        float target = 360f - (result * sector + sector / 2);
        // Example with 8 prizes and result 2: sector is 45 and target is 247.5; if angle is 100,
        // to becomes 247.5 + 720 = 967.5. The wheel turns 867.5 more degrees, at least two full
        // turns, and sector 2's middle ends at -90 + 247.5 + 112.5 = 270 on the canvas, the top.
        float from = angle % 360f;
        float to = target;
        while (to < from + 720f) {
            to += 360f;
        }
        stopFrom = angle;
        // stopTo keeps the unwrapped angle, so the interpolation runs forward from the present
        // position without a jump.
        stopTo = angle + (to - from);
        stopStart = System.currentTimeMillis();
        stopping = true;
        if (listener != null) {
            listener.startResultAnim();
        }
    }

    /** Back to rest at the start position. */
    public void resetLottery() {
        // Stops the frame chain before rewinding, so a pending step can't move the wheel again.
        removeCallbacks(frame);
        state = STATE_IDLE;
        stopping = false;
        result = -1;
        angle = 0;
        render();
    }

    private void step() {
        if (state != STATE_RUNNING) {
            return;
        }
        if (stopping) {
            // Progress of the slowdown from 0 to 1 by wall-clock time, so its length doesn't
            // depend on the frame rate.
            float t = Math.min(1f, (System.currentTimeMillis() - stopStart) / (float) STOP_MILLIS);
            // Cubic ease-out, fast at first and slowing to zero; t = 0.5 already covers 0.875 of
            // the way.
            float eased = 1f - (1f - t) * (1f - t) * (1f - t);
            angle = stopFrom + (stopTo - stopFrom) * eased;
            if (t >= 1f) {
                // Wrapped back into 0..360 so a later start continues from a small angle.
                angle = stopTo % 360f;
                state = STATE_STOPPED;
                stopping = false;
                render();
                if (listener != null) {
                    // Reached once per stop: the state is no longer running, and the return below
                    // ends the frame chain.
                    listener.stopLottery(awardList.get(result));
                }
                return;
            }
        } else {
            angle = (angle + SPEED_DEGREES_PER_FRAME) % 360f;
        }
        render();
        postOnAnimation(frame);
    }

    private void render() {
        if (!surfaceReady) {
            return;
        }
        // lockCanvas returns null when the surface can't be drawn; that frame is then skipped.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // Clears the previous frame to transparent, since the surface keeps old pixels.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawWheel(canvas);
        } finally {
            // Inside finally, so the canvas is handed back even if drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    private void drawWheel(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The wheel fills 92% of the smaller side and is centred in the view.
        float radius = size / 2f * 0.92f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // With an empty list the count is 1, so one full-circle sector is drawn with no text.
        int count = Math.max(1, awardList.size());
        float sector = 360f / count;
        textPaint.setTextSize(radius / 9f);
        for (int i = 0; i < count; i++) {
            sectorPaint.setColor(SECTOR_COLORS[i % 2]);
            // -90 puts sector 0 right of the top pointer.
            float start = -90f + angle + i * sector;
            canvas.drawArc(oval, start, sector, true, sectorPaint);
            if (i < awardList.size()) {
                LotteryData award = awardList.get(i);
                double middle = Math.toRadians(start + sector / 2);
                // Text sits at 65% of the radius along the sector's middle line and is centred by
                // the paint's alignment.
                float tx = (float) (cx + Math.cos(middle) * radius * 0.65f);
                float ty = (float) (cy + Math.sin(middle) * radius * 0.65f);
                if (award.getTitle() != null) {
                    canvas.drawText(award.getTitle(), tx, ty, textPaint);
                }
                if (award.getSubTitle() != null) {
                    canvas.drawText(award.getSubTitle(), tx, ty + textPaint.getTextSize() * 1.2f, textPaint);
                }
            }
        }
        sectorPaint.setColor(Color.parseColor("#FF5A3C"));
        // The button is 22% of the wheel radius; onTouchEvent hit-tests the same circle.
        canvas.drawCircle(cx, cy, radius * 0.22f, sectorPaint);
        pointer.reset();
        // A triangle from the button's top edge up to 38% of the radius, pointing at the top of
        // the wheel.
        pointer.moveTo(cx - radius * 0.08f, cy - radius * 0.2f);
        pointer.lineTo(cx + radius * 0.08f, cy - radius * 0.2f);
        pointer.lineTo(cx, cy - radius * 0.38f);
        pointer.close();
        canvas.drawPath(pointer, sectorPaint);
        Paint buttonText = new Paint(textPaint);
        buttonText.setColor(Color.WHITE);
        buttonText.setTextSize(radius / 7f);
        canvas.drawText("抽奖", cx, cy + buttonText.getTextSize() / 3, buttonText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The same radius as the drawn button: half the smaller side, times 0.92, times 0.22.
            float radius = Math.min(getWidth(), getHeight()) / 2f * 0.92f * 0.22f;
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            if (dx * dx + dy * dy <= radius * radius && listener != null) {
                listener.startLottery();
            }
        }
        // Returning true for every event keeps the gesture here, so the ACTION_UP arrives.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Draws the current wheel as soon as the surface exists, even at rest.
        render();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change needs a redraw at the new centre and radius.
        render();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
