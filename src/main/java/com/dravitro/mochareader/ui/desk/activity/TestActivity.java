/*
 * Activity on the activity_test layout with no presenter, plus helpers that render a view into a
 * Bitmap. Two helpers inflate a layout by id, measure it with no size limit, lay it out and return
 * the view's drawing cache. The static helper instead draws an existing view onto a fresh
 * ARGB_8888 bitmap at its measured size.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.mochareader.R;

public class TestActivity extends BaseActivity {
    private static final String TAG = "TestActivity";

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is built for this screen.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        final ImageView image = (ImageView) findViewById(R.id.image);
    }

    /**
     * Inflates with no parent, so the layout's root gets no parent layout params. It throws if
     * ll_root is missing or is not a LinearLayout.
     */
    public Bitmap getViewBitmap(int layoutId) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(layoutId, null);
        // A spec of size 0 in UNSPECIFIED mode lets the view take the size its content asks for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        // This width is set after measure has already run, so the measured size used by layout
        // below comes from the unconstrained pass.
        llRoot.getLayoutParams().width = ScreenUtils.getScreenWidth();
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The drawing cache is built from the current layout. getDrawingCache returns the view's
        // own cached bitmap rather than a separate copy.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;

    }

    /**
     * measure(0, 0) passes the raw spec 0, which equals makeMeasureSpec(0, UNSPECIFIED).
     * createBitmap throws if either measured side is 0.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays out at the measured size, since getWidth and getHeight are still 0 on a view never
        // laid out.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Log.d(TAG, "combineImages: width: " + view.getWidth());
        Log.d(TAG, "combineImages: height: " + view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Unlike getViewBitmap, the layout here uses the full screen size and ignores the measured
     * size, which is only logged. For example, content measuring 300x120 on a 1080x1920 screen is
     * laid out at 1080x1920.
     */
    public Bitmap getViewBitmap2(int layoutId) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(layoutId, null);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        Log.e(TAG, "view.getMeasuredWidth(): " + view.getMeasuredWidth() + "-----" +
                "view.getMeasuredHeight():" + view.getMeasuredHeight());
        view.layout(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


}
