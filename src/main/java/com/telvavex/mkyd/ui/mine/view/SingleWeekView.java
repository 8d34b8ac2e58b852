/*
 * Draws each day of a one-row sign-in week the same way SingleMonthView draws a month. It parses
 * the scheme string into a SignInDateStatusBean with Gson and paints a label plus a check, coin or
 * gift icon. Because the row is the whole view, every vertical position is measured from the
 * view's top rather than from a row y. onPreviewHook must decode the three local icons and cache
 * their sizes before onDrawText uses them, and the status constants are read from SingleMonthView.
 * Special icon URLs go through specialIcons with the local gift bitmap as fallback, and
 * getNetWorkImage separately draws a Glide download onto a given canvas.
 */
package com.telvavex.mkyd.ui.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.calendarview.Calendar;
import com.dravitro.calendarview.WeekView;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInDateStatusBean;

/**
 * 单个周控件
 *
 */

public class SingleWeekView extends WeekView {
    /**
     * 豆荚（金币）
     */
    private Paint douPaint = new Paint();

    /**
     * Paint for the check-mark bitmap of a signed-in day; it keeps default settings.
     */
    private Paint signedPaint = new Paint();
    /**
     * 礼盒
     */
    private Paint giftPaint = new Paint();
    /**
     * 金币、已签到、礼盒图标的高
     */
    private int douImgHeight, signedImgHeight, giftImgHeight;
    /**
     * 金币、已签到、礼盒图标的宽
     */
    private int douImgWidth, signedImgWidth, giftImgWidth;
    /**
     * Local icons decoded in onPreviewHook; onDrawText draws them directly and falls back to
     * giftBitmap when a special icon fails.
     */
    private Bitmap douBitmap, signedBitmap, giftBitmap;
    /**
     * Paint for the "+coins" amount: white, anti-aliased, 12dp, centred on the x given to
     * drawText. Its shadow is set per draw.
     */
    private Paint coinTextPaint = new Paint();
    /**
     * Special sign-in icons, loaded off the drawing thread.
     */
    private SpecialIcons specialIcons = new SpecialIcons(this);

    /**
     * Sets up blurred selected and scheme paints and the coin text paint. Unlike the month view,
     * it computes no icon padding.
     */
    public SingleWeekView(Context context) {
        super(context);
        //兼容硬件加速无效的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // A SOLID blur with a 30px radius keeps the shape opaque and adds a halo outside it.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        // The second layer call leaves mSchemePaint as the paint attached to the software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        coinTextPaint.setAntiAlias(true);
        coinTextPaint.setTextAlign(Paint.Align.CENTER);
        // At density 2.0, 12dp becomes 24px.
        coinTextPaint.setTextSize(dpToPx(getContext(), 12));
        coinTextPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onPreviewHook() {

        // Text for the selected day is sized at 17dp each time this hook runs.
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));

        // The icons are decoded again on every call of this hook. onDrawText needs them to be
        // non-null before any day is drawn.
        douBitmap = BitmapFactory.decodeResource(getResources(), com.dravitro.imsdk.R.mipmap.ic_sign_in_dou);
        signedBitmap = BitmapFactory.decodeResource(getResources(), com.dravitro.imsdk.R.mipmap.ic_signed_in);
        giftBitmap = BitmapFactory.decodeResource(getResources(), com.dravitro.imsdk.R.mipmap.ic_sign_in_gift);

        // The cached widths centre icons in onDrawText; a 60px icon in a cell centred at 75 starts
        // at x 45.
        douImgHeight = douBitmap.getHeight();
        douImgWidth = douBitmap.getWidth();

        signedImgHeight = signedBitmap.getHeight();
        signedImgWidth = signedBitmap.getWidth();

        giftImgHeight = giftBitmap.getHeight();
        giftImgWidth = giftBitmap.getWidth();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Paints nothing and returns true for every selected day; this class's painting happens
        // only in onDrawText.
        return true;
    }

    /**
     * Empty: no scheme background is painted.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // With a single row there is no y, so the baseline is a fixed 69dp from the view's top; at
        // density 2.0 that is 138px.
        float baselineY = dpToPx(getContext(), 69);
        Log.e("time onDrawText", "baselineY：" + baselineY + " x:" + x + " mTextBaseLine:" + mTextBaseLine + "  isSelected:" + isSelected + " hasScheme:" + hasScheme + " day:" + calendar.getDay() + " dp:" + dpToPx(getContext(), 56));
        // Integer division: a 151px cell at x 302 centres at 377.
        int centerX = x + mItemWidth / 2;
        String day = String.valueOf(calendar.getDay());
        if (hasScheme) {
            // The scheme must hold SignInDateStatusBean JSON. Malformed text makes Gson throw out
            // of this method, and a null bean skips the day.
            SignInDateStatusBean signInDateStatusBean = new Gson().fromJson(calendar.getScheme().toString(), SignInDateStatusBean.class);
            if (signInDateStatusBean != null) {
                // The shared paints are reset for each scheme day: no fake bold, and scheme text
                // at 12sp.
                mCurDayTextPaint.setFakeBoldText(false);
                mSchemeTextPaint.setFakeBoldText(false);
                mSchemeTextPaint.setTextSize(SizeUtils.sp2px(12));
                // A non-empty special name replaces the day label. Otherwise the current day reads
                // "今日" and other days show their number, and the current day is always drawn with
                // mCurDayTextPaint.
                if (!TextUtil.isEmpty(signInDateStatusBean.getSpecialShowName())) {
                    canvas.drawText(
                            signInDateStatusBean.getSpecialShowName(),
                            centerX,
                            baselineY,
                            calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
                } else {
                    canvas.drawText(
                            calendar.isCurrentDay() ? "今日" : day,
                            centerX,
                            baselineY,
                            calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
                }


                // An empty status draws only the label. "2" draws the check icon, and any other
                // non-empty value takes the default branch.
                if (!TextUtil.isEmpty(signInDateStatusBean.getStatus())) {
                    switch (signInDateStatusBean.getStatus()) {
                        case SingleMonthView.STATUS_SIGNED_IN:
                            // Icons sit a fixed 23dp below the view's top, centred with the cached
                            // width.
                            canvas.drawBitmap(signedBitmap, centerX - signedImgWidth / 2, dpToPx(getContext(), 23), signedPaint);
                            break;
                        default:
                            // The shadow has a 3dp radius, sits 1dp lower and uses a fixed ARGB
                            // colour. It is applied before either sub-branch.
                            coinTextPaint.setShadowLayer(dpToPx(getContext(), 3), 0, dpToPx(getContext(), 1), 0xFFD86D19);

                            // With a special icon URL, only the icon is drawn and the coin amount
                            // is left out; without one, the coin icon and amount are drawn.
                            if (!TextUtil.isEmpty(signInDateStatusBean.getSpecialIcon())) {
                                try {
                                    // The local gift icon is drawn until the remote one has
                                    // loaded and redrawn the days; it is centred by the local
                                    // gift icon's width.
                                    canvas.drawBitmap(specialIcons.get(signInDateStatusBean.getSpecialIcon(), giftBitmap), centerX - giftImgWidth / 2, dpToPx(getContext(), 23), giftPaint);
                                } catch (InterruptedException e) {
                                    // On any caught failure, the local gift bitmap is drawn in the
                                    // same position so the cell keeps an icon.
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, centerX - giftImgWidth / 2, dpToPx(getContext(), 23), giftPaint);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, centerX - giftImgWidth / 2, dpToPx(getContext(), 23), giftPaint);
                                } catch (Exception e) {
                                    // Any other exception from the lookup gets the same fallback,
                                    // but here it is only printed, not logged through LogUtils.
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, centerX - giftImgWidth / 2, dpToPx(getContext(), 23), giftPaint);
                                }
                            }else{
                                canvas.drawBitmap(douBitmap, centerX - douImgWidth / 2, dpToPx(getContext(), 23), douPaint);
                                coinTextPaint.setShadowLayer(dpToPx(getContext(), 3), 0, dpToPx(getContext(), 1), 0xFFD86D19);
                                // The amount sits 45dp below the view's top; a bean with coins 5
                                // reads "+5".
                                canvas.drawText("+" + signInDateStatusBean.getCoins(), centerX, dpToPx(getContext(), 45), coinTextPaint);

                            }

                            break;
                    }
                }
            }
        }

    }

    /**
     * Rounds to the nearest pixel: 23dp at density 1.5 is 34.5, plus 0.5 gives 35.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Starts an asynchronous Glide load and returns at once. When the bitmap arrives, it is drawn
     * onto the captured canvas at (x, y), and failures are only logged.
     */
    public void getNetWorkImage(String url, final Canvas canvas, final float x, final float y) {
        try {
            // Unlike the month view's version, this request sets no crop, corner rounding or
            // placeholder.
            Glide.with(Utils.getApp())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            // asBitmap() makes the raw target's resource a Bitmap, so the cast
                            // holds.
                            drawLoadedBitmap((Bitmap) resource, transition);
                        }

                        public void drawLoadedBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            LogUtils.e("ddd onResourceReady");
                            // Draws the bitmap at its full loaded size with giftPaint at the
                            // caller's coordinates.
                            canvas.drawBitmap(resource, x, y, giftPaint);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Lets Glide's base handling run first, then logs the failure.
                            super.onLoadFailed(errorDrawable);
                            LogUtils.e("ddd onLoadFailed");
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
                            // Lets the base implementation handle the placeholder, then logs the
                            // start of the load.
                            super.onLoadStarted(placeholderDrawable);
                            LogUtils.e("ddd 开始加载图片");
                        }


                    });
        } catch (Exception e) {
            // Exceptions thrown while setting up the request are logged and swallowed, and nothing
            // is drawn.
            e.printStackTrace();
            LogUtils.e("ddd 异常：" + e.toString());
        }

    }

}
