/*
 * ImageSpan that centers its image vertically in the text line: getSize sets the line's font
 * metrics around the image height, and draw shifts the canvas so the image sits midway between the
 * line's top and bottom.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * @描述 ImageSpan在TextView中处于居中位置
 */

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The drawable's bounds must already be set, since both the height and the returned width,
        // rect.right, are read from them.
        Drawable d = getDrawable();

        //获取之前指定的图片尺寸
        Rect rect = d.getBounds();

        //计算指定尺寸的时候是否需要考虑字体样式

        if (fontMetricsInt != null) {

            //获取文字尺寸参数
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            //文字高度与图片高度
            int fontHeight = fmPaint.bottom - fmPaint.top;

            int drHeight = rect.bottom - rect.top;

            // E.g. image 40 high, font 20 high: ascent and top become -25, descent and bottom 15,
            // so the line spans exactly the 40-pixel image, raised by a quarter of the font
            // height.
            int centerY = drHeight / 2 - fontHeight / 4;

            int value = drHeight / 2 + fontHeight / 4;

            //测量出来到底部和顶部的距离
            fontMetricsInt.ascent = -value;
            fontMetricsInt.top = -value;
            fontMetricsInt.bottom = centerY;
            fontMetricsInt.descent = centerY;

        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        Drawable d = getDrawable();

        //保存画布

        canvas.save();

        //重新设置位置，上下居中

        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;

        // E.g. top 0, bottom 50, image 40 high: (50 - 0 - 40) / 2 + 0 = 5; save and restore keep
        // this shift from affecting later drawing.
        canvas.translate(x, transY);

        //重绘图片

        d.draw(canvas);

        //图像居中以后复原

        canvas.restore();

    }
}
