/*
 * Builds the end-of-chapter layout off screen at display width, with height capped at display
 * height. It then renders the view into its drawing cache, so the content can be taken as a Bitmap
 * without attaching the view to a window.
 */
package org.geometerplus.android.fbreader;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.R;

public class ShowEndOfChapterInfoAction extends FBAndroidAction {

    ShowEndOfChapterInfoAction(FBReader baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    protected void run(Object... params) {
        DisplayMetrics dm = new DisplayMetrics();
        BaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // With a null root, the layout_ attributes of the XML root are not applied. The size comes
        // entirely from layoutAndMeasure.
        View contentView = (View) LayoutInflater.from(BaseActivity).inflate(R.layout.end_of_chapter_layout,null,false);
        layoutAndMeasure(contentView, screenWidth, screenHeight);

        contentView.buildDrawingCache();
        Bitmap contentBitmap = contentView.getDrawingCache();
    }

    /**
     * Lays the view out at full size, measures it with exact width and at-most height, then lays
     * it out again at the measured size. For example, on a 1080x1920 screen with content 600 px
     * tall, the final bounds are 1080x600.
     */
    private void layoutAndMeasure(View view, int width, int height) {
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(height, View.MeasureSpec.AT_MOST));

        view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
    }
}
