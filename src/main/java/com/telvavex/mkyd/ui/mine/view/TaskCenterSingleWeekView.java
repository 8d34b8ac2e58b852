/*
 * Draws each day of a one-week calendar row as a sign-in status icon rather than a day number.
 * onPreviewHook decodes the four icon bitmaps and stores the gray icon's size, and onDrawText
 * relies on both to place every icon. The selected and scheme callbacks draw nothing, so a cell's
 * whole look comes from onDrawText. That method parses the day's scheme string as a JSON
 * SignInDateStatusBean and picks the icon from its status. Special icons come from the
 * specialIcons helper, with the gift bitmap as the fallback.
 */
package com.telvavex.mkyd.ui.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.Log;
import android.view.View;

import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.calendarview.Calendar;
import com.dravitro.calendarview.WeekView;
import com.dravitro.imsdk.R;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInDateStatusBean;

public class TaskCenterSingleWeekView extends WeekView {

    private Paint basePaint = new Paint();
    private Paint signedInPaint = new Paint();
    private Paint specialIconPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint buqianPaint = new Paint();
    private Paint grayPaint = new Paint();

    private Bitmap buqianBitmap;
    private Bitmap grayBitmap;
    private Bitmap signedInBitmap;
    private Bitmap giftBitmap;
    /**
     * Special sign-in icons, loaded off the drawing thread.
     */
    private SpecialIcons specialIcons = new SpecialIcons(this);
    /**
     * Pixel size of the gray icon, set in onPreviewHook; every icon is placed using this width.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    public TaskCenterSingleWeekView(Context context) {
        super(context);
        // BlurMaskFilter is not drawn on hardware-accelerated canvases, so the view is moved to a
        // software layer before the selected and scheme paints get a solid 30px blur.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID));

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.CENTER);
        // 12dp converted to whole pixels by dpToPx.
        textPaint.setTextSize(dpToPx(getContext(), 12));
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onPreviewHook() {
        // Selected-day text is enlarged to 17dp here; the decoded bitmaps below must exist before
        // onDrawText runs.
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));

        buqianBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_signed_in_buqian);
        grayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_signed_in_gray);
        signedInBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_signed_in);
        giftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sign_in_gift);
        // All four icons are centred with the gray icon's width, so an icon of a different width
        // sits off centre.
        bitmapHeight = grayBitmap.getHeight();
        bitmapWidth = grayBitmap.getWidth();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        String baselineY = String.valueOf(calendar.getDay());
        // dpToPx(0) is (int)(0 + 0.5) = 0, so icons are drawn flush with the top of the cell.
        float baselineY1 = dpToPx(getContext(), 0);

        // Horizontal centre of the cell; with x = 0, mItemWidth = 100 and bitmapWidth = 60, cx =
        // 50 and each icon's left edge is 50 - 30 = 20.
        int cx = x + mItemWidth / 2;
        Log.e("time onDrawText", "baselineY：" + baselineY1 + " x:" + x + "mImgWith:" + bitmapWidth
                + "-dp-" + SizeUtils.px2dp(bitmapHeight) + "  isSelected:" + isSelected + " hasScheme:" + hasScheme
                + " calendar:" + calendar.toString()

        );
        if (hasScheme) {

            // The scheme is expected to hold the bean as JSON; malformed JSON makes Gson throw,
            // and this call is outside the try block below.
            SignInDateStatusBean signInDateStatusBean = new Gson().fromJson(calendar.getScheme().toString(), SignInDateStatusBean.class);
            if (signInDateStatusBean != null) {
                if (TextUtil.isEmpty(signInDateStatusBean.getSpecialShowName())) {
                } else {
                    signInDateStatusBean.getSpecialShowName();
                }

                // A null bean or an empty status leaves the cell blank.
                if (!TextUtil.isEmpty(signInDateStatusBean.getStatus())) {
                    switch (signInDateStatusBean.getStatus()) {
                        // Status "2" draws the signed-in icon, "1" the buqian icon, and any other
                        // status goes to the default branch.
                        case "2":
                            canvas.drawBitmap(signedInBitmap, cx - bitmapWidth / 2, baselineY1, signedInPaint);
                            break;
                        case "1":
                            canvas.drawBitmap(buqianBitmap, cx - bitmapWidth / 2, baselineY1, buqianPaint);
                            break;
                        default:
                            // In the default branch, a non-empty special icon is drawn when
                            // present; otherwise the gray icon is drawn.
                            if (!TextUtil.isEmpty(signInDateStatusBean.getSpecialIcon())) {
                                try {
                                    // The gift icon is drawn until Glide has loaded the 28dp
                                    // image and redrawn the week.
                                    Bitmap myBitmap = specialIcons.get(signInDateStatusBean.getSpecialIcon(), giftBitmap);
                                    canvas.drawBitmap(myBitmap, cx - bitmapWidth / 2,
                                            baselineY1, specialIconPaint);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, cx - bitmapWidth / 2, baselineY1, specialIconPaint);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, cx - bitmapWidth / 2, baselineY1, specialIconPaint);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, cx - bitmapWidth / 2, baselineY1, specialIconPaint);
                                }
                            } else {
                                canvas.drawBitmap(grayBitmap, cx - bitmapWidth / 2, baselineY1, grayPaint);
                            }
                            break;
                    }
                }
            }
        } else {

            // Days with no scheme always get the gray icon.
            canvas.drawBitmap(grayBitmap, cx - bitmapWidth / 2, baselineY1, grayPaint);
        }


    }

    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating; 17dp at density 1.5 gives
     * 25.5 + 0.5 = 26.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
