/*
 * Activity with no presenter, plus helpers that render a view into a Bitmap. getViewBitmap and
 * getViewBitmap2 inflate a layout, measure it with no limits and read the view's drawing cache.
 * The first lays the view out at its measured size, the second at the full screen size. The static
 * getBitmapFromView draws an existing view onto a new ARGB_8888 bitmap of its measured size.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.mokafree.mkxs.R;

public class TestActivity extends BaseActivity {
    private static final String TAG = "TestActivity";

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ImageView imageView = (ImageView) findViewById(com.dravitro.imsdk.R.id.image);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, so the base class's presenter stays null for this screen.
        return null;
    }

    /**
     * The returned bitmap comes from the view's drawing cache, so it belongs to that view rather
     * than to a new allocation.
     */
    public Bitmap getViewBitmap(int layoutId) {

        View view = getLayoutInflater().inflate(layoutId, null);

        /* 强制测量view：MeasureSpec.UNSPECIFIED 未指定模式，父元素不对子元素做任何限制，子元素可以得到任意想要的大小 */
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // The view must be measured before layout, because the layout call below uses the measured
        // width and height.
        view.measure(widthSpec, heightSpec);

        LinearLayout ll_root = (LinearLayout) view.findViewById(com.dravitro.imsdk.R.id.ll_root);

        ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();


        layoutParams.width = ScreenUtils.getScreenWidth();

        // The view is laid out at its measured size, so the cached bitmap matches the content's
        // natural width and height.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache(); /*缓存*/
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    public static Bitmap getBitmapFromView(View view) {
        // A spec of 0 is UNSPECIFIED with size 0, so the view measures to its content size in both
        // directions.
        view.measure(0, 0);
        // Bitmap.createBitmap throws if either measured size is 0, so a view that measures empty
        // cannot be captured this way.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // layout uses the measured width and height, the same values that size the bitmap.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Log.d(TAG, "combineImages: width: " + view.getWidth());
        Log.d(TAG, "combineImages: height: " + view.getHeight());
        view.draw(c);
        return bitmap;
    }

    public Bitmap getViewBitmap2(int layoutId) {
        View view = getLayoutInflater().inflate(layoutId, null);

        /* 强制测量view：MeasureSpec.UNSPECIFIED 未指定模式，父元素不对子元素做任何限制，子元素可以得到任意想要的大小 */
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);

        Log.e(TAG, "view.getMeasuredWidth(): " + view.getMeasuredWidth() + "-----view.getMeasuredHeight():" + view.getMeasuredHeight());

        // Layout uses the screen size instead of the measured size, so the cache comes out
        // screen-sized whatever the content measured. For example, content measured at 300x200 on
        // a 1080x1920 screen gives a 1080x1920 bitmap.
        view.layout(0, 0,  ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        view.buildDrawingCache(); /*缓存*/
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }
}
