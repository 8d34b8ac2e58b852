/*
 * Stacks a CircleImageView that fills the frame and, after the children are drawn, paints up to
 * two round badges over its right-hand corners according to two flags. The int setters turn a
 * value of 1 into a shown badge and redraw; callers load the picture through getImgHead.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A user's round head picture with the marks of a VIP (a gold "V" at the top right) and of an
 * identified user (a blue tick at the bottom right).
 */
public class CommonHeaderView extends FrameLayout {

    private final CircleImageView imgHead;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean vip;
    private boolean identify;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imgHead = new CircleImageView(context);
        addView(imgHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markPaint.setColor(Color.WHITE);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setFakeBoldText(true);
        setWillNotDraw(false);
    }

    public CircleImageView getImgHead() {
        return imgHead;
    }

    /** 1 shows the VIP mark, anything else hides it. */
    public void setIsVip(int isVip) {
        vip = isVip == 1;
        invalidate();
    }

    /** 1 shows the identified-user mark, anything else hides it. */
    public void setIsIdentify(int isIdentify) {
        identify = isIdentify == 1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the badges sit on top of the picture.
        super.dispatchDraw(canvas);
        // The badge radius is a seventh of the smaller side: a 140x140 view gives radius 20,
        // badges centred 20 px from the right edge and from the top or bottom edge, and a mark
        // text size of 28.
        float radius = Math.min(getWidth(), getHeight()) / 7f;
        // Before layout the size is zero, so nothing is drawn.
        if (radius <= 0) {
            return;
        }
        markPaint.setTextSize(radius * 1.4f);
        if (vip) {
            drawBadge(canvas, getWidth() - radius, radius, radius, Color.parseColor("#FFB400"), "V");
        }
        if (identify) {
            drawBadge(canvas, getWidth() - radius, getHeight() - radius, radius, Color.parseColor("#3D8BFF"), "\u2713");
        }
    }

    private void drawBadge(Canvas canvas, float cx, float cy, float radius, int color, String mark) {
        // A white disc of full radius with a coloured disc of 85% on top leaves a white rim, 3 px
        // wide at radius 20.
        badgePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        badgePaint.setColor(color);
        canvas.drawCircle(cx, cy, radius * 0.85f, badgePaint);
        Paint.FontMetrics metrics = markPaint.getFontMetrics();
        canvas.drawText(mark, cx, cy - (metrics.ascent + metrics.descent) / 2, markPaint);
    }
}
