/*
 * ImageView that draws its image and then paints the shape_book_cover drawable over a strip along
 * its left edge, one tenth of the width wide and the full height. drawableToBitmap renders the
 * strip into a new bitmap on every draw, but only when showLine is set and the view is at least 10
 * pixels wide.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dravitro.baselibrary.R;

/**
 * @描述 书本样子的ImageView
 */
public class BookImageView extends AppCompatImageView {

    private Paint paint;

    /**
     * Set from book_image_show_line, default true, only when attributes are given; a view built in
     * code with no attributes starts with false.
     */
    private boolean showLine;//是否显示线条

    public BookImageView(Context context) {
        this(context, null);
    }

    public BookImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BookImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        paint = new Paint();
        if (attrs!=null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs,com.dravitro.baselibrary.R.styleable.BookImageView,defStyleAttr,0);
            showLine = ta.getBoolean(R.styleable.BookImageView_book_image_show_line,true);
            ta.recycle();
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // width / 10 must be at least 1, because createBitmap rejects a zero width, e.g. a 250 px
        // wide view gets a 25 px strip.
        if (showLine && getWidth() / 10 > 0){
            //绘制书本线条
            Bitmap bm = drawableToBitmap(getResources().getDrawable(R.drawable.shape_book_cover),getWidth(),getHeight());
            if (bm != null) {
                int x = 0;
                int y = 0;
                //在画布上绘制图形
                canvas.drawBitmap(bm, x, y, paint);
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable,int width,int height) {
        // Non-opaque drawables get a config with alpha; opaque ones get the smaller RGB_565.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width/10, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width/10, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 在代码中是否显示线条的时候使用此方法，初始值是显示的。通过此方法动态修改是否显示线条
     * @param showLine
     */
    public void setShowLine(boolean showLine) {
        // Does not call invalidate, so the change shows at the next redraw.
        this.showLine = showLine;
    }
}
