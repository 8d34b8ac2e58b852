/*
 * Draws a small battery outline, with a fill proportional to the charge, followed by a clock
 * string near the bottom of the view. init converts fixed dp sizes to pixels once. onDraw rebuilds
 * the body, cap and level rectangles from batteryPower. The setters store new values and call
 * invalidate so the view redraws.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.dravitro.baselibrary.util.SizeUtils;

/**
 * 电池Widget.<br/>
 *
 * <hr/>
 */
public class BatteryView extends AppCompatImageView {

    private Paint borderPaint, fillPaint, textPaint; // 画笔

    private RectF bodyRect, capRect, levelRect; // 电池的容器、头部和电量区域

    private float strokeWidth = 0.0f; // 画笔宽度

    private float bodyHeight = 0.0f, bodyWidth = 0.0f; // 电池身体的高度和宽度

    private float capHeight = 0.0f, capWidth = 0.0f; // 电池头部的高度和宽度

    private float innerPadding = 0.0f; // 电池内芯与外框的距离

    private float innerHeight = 0.0f, innerWidth = 0.0f; // 电池内芯的高度和宽度

    private float density = 0.0f,scaledDensity = 0.0f; // 屏幕像素密度

    private int screenHeight = 0; // 屏幕高度

    private float batteryPower = 0.0f;  // 当前电池电量 0-100% 之间

    private String currentTime = "10:30"; // 当前时间

    private int leftPadding;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        screenHeight = dm.heightPixels;
        density = dm == null ? 0 : dm.density;
        scaledDensity =  dm == null? 0 : dm.scaledDensity;

        bodyHeight = 9 * density;
        bodyWidth = 20 * density;
        capHeight = 5 * density;
        capWidth = 2 * density;
        // The stroke width is 2 raw pixels and is not scaled by density.
        strokeWidth = 2;
        innerPadding = (float)(0.6 * density);
        innerHeight = bodyHeight - strokeWidth - innerPadding * 2;
        // The core spans the body minus the cap, the stroke and the padding on both sides. At
        // density 2 that is 40 - 4 - 2 - 2.4 = 31.6 px wide and 18 - 2 - 2.4 = 13.6 px high.
        innerWidth = bodyWidth - capWidth - strokeWidth - innerPadding * 2;

        // 电池边框画笔
        borderPaint = new Paint();
        borderPaint.setColor(0xFF848484);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        // 电池电量填充画笔
        fillPaint = new Paint();
        fillPaint.setColor(0xFF888888);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setTextSize(11 * scaledDensity);
        textPaint.setLinearText(false);
        textPaint.setAntiAlias(true); // 设置抗锯齿
        textPaint.setDither(true);//抖动
        textPaint.setSubpixelText(true);//亚像素

        leftPadding = SizeUtils.dp2px(20);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算电池容器的范围
        bodyRect = new RectF(
                capWidth, 0,
                bodyWidth, bodyHeight);

        // 计算电池头部的范围
        capRect = new RectF(
                0, (bodyHeight - capHeight) / 2,
                capWidth, (bodyHeight - capHeight) / 2 + capHeight);

        // 计算电池电量内芯的范围
        levelRect = new RectF(
                capWidth + strokeWidth / 2 + innerPadding + innerWidth * ((100 - batteryPower) / 100),
                innerPadding + strokeWidth / 2,
                bodyWidth - strokeWidth / 2 - innerPadding,
                strokeWidth / 2 + innerPadding + innerHeight);

        // 绘制电池
        canvas.save();
        // The battery is drawn 20 dp from the left with its top 16 dp above the bottom edge. The
        // clock below is drawn outside this translation, at x 47 dp with its baseline 8 dp above
        // the bottom.
        canvas.translate(leftPadding,getHeight() - 16 * density);

        canvas.drawRoundRect(bodyRect, 2, 2, borderPaint);
        canvas.drawRoundRect(capRect, 2, 2, borderPaint);
        // The fill keeps its right edge fixed, and its left edge moves toward the cap as power
        // falls. At density 2 and power 75 it runs from 4 + 1 + 1.2 + 31.6 × 0.25 = 14.1 to 37.8,
        // which is 23.7 px or 75% of the core. At power 0 its width is zero.
        canvas.drawRect(levelRect, fillPaint);
        canvas.restore();

        // 绘制数字时钟
        textPaint.setARGB(255,132,132,132);
        canvas.drawText(currentTime, 47 * density, getHeight() - 8 * density, textPaint);
    }

    /**
     * 设置电量和时钟
     *
     * @param percent 0-100%
     */
    public void setBatteryPower(float percent,String currentTime) {
        // percent is read on a 0 to 100 scale and is stored without clamping.
        batteryPower = percent;
        this.currentTime = currentTime;
        invalidate();
    }

    public void setBatteryPower(float percent) {
        batteryPower = percent;
        invalidate();
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

}
