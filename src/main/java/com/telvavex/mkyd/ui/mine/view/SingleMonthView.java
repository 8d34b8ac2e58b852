/*
 * Draws each day cell of a sign-in calendar month. It parses the day's scheme string into a
 * SignInDateStatusBean with Gson, then paints a label and a status icon. onPreviewHook decodes
 * three local icon bitmaps and caches their sizes, and onDrawText uses those sizes to centre icons
 * in the cell, so the hook must run before any day is drawn. onDrawSelected and onDrawScheme paint
 * nothing, which leaves onDrawText as the only place this class paints a day. A special icon URL
 * is resolved through specialIcons, with the local gift bitmap as fallback. getNetWorkImage is a
 * separate Glide path that paints a downloaded bitmap onto a given canvas once it arrives.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.calendarview.Calendar;
import com.dravitro.calendarview.MonthView;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInDateStatusBean;

/**
 * 单个月控件
 *
 */

public class SingleMonthView extends MonthView {
    /**
     * 待签到
     */
    public static final String STATUS_UNSIGNED = "4";
    /**
     * 已签到
     */
    public static final String STATUS_SIGNED_IN = "2";
    /**
     * 可签到
     */
    public static final String STATUS_SIGNABLE = "3";
    /**
     * 可补签
     */
    public static final String STATUS_SUPPLEMENTARY_SIGNATURE = "1";
    /**
     * 当天未签到
     */
    public static final String STATUS_PAST_DATE_NOT_SIGNED_IN = "5";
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
    private int douImgHeight, signedImgHeight,giftImgHeight;
    /**
     * 金币、已签到、礼盒图标的宽
     */
    private int douImgWidth, signedImgWidth,giftImgWidth;
    /**
     * 签到图icon
     */
    private Bitmap douBitmap, signedBitmap, giftBitmap;
    /**
     * 图标间距
     */
    private int iconPadding;
    /**
     * Paint for the "+coins" amount: white, anti-aliased, 12dp, centred on the x passed to
     * drawText. Its shadow is set at draw time in onDrawText.
     */
    private Paint coinTextPaint = new Paint();
    /**
     * Special sign-in icons, loaded off the drawing thread.
     */
    private SpecialIcons specialIcons = new SpecialIcons(this);

    /**
     * Sets up the blur filters on the base class's selected and scheme paints, and the text paint
     * for coin amounts.
     */
    public SingleMonthView(Context context) {
        super(context);
        //兼容硬件加速无效的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // A SOLID blur keeps the shape opaque and adds a 30px blurred halo outside it.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));
        // A view holds a single layer paint, so after this second call mSchemePaint is the one
        // attached to the software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        coinTextPaint.setAntiAlias(true);
        coinTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is converted from dp once, in the constructor; at density 2.0, 12dp becomes
        // 24px.
        coinTextPaint.setTextSize(dpToPx(getContext(), 12));
        coinTextPaint.setColor(Color.WHITE);

        // 18dp at density 1.5 is 27px (27 + 0.5 truncates to 27).
        iconPadding = dpToPx(context, 18);
    }

    @Override
    protected void onPreviewHook() {
        Log.e("time onPreviewHook", "mItemWidth:" + mItemWidth + " mItemHeight:" + mItemHeight);
        // Text for the selected day is sized at 17dp each time this hook runs.
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));

        // All three icons are decoded from resources on every call of this hook. onDrawText reads
        // these fields directly, so drawing a day before the hook has run would find them null.
        douBitmap = BitmapFactory.decodeResource(getResources(), com.dravitro.imsdk.R.mipmap.ic_sign_in_dou);
        signedBitmap = BitmapFactory.decodeResource(getResources(), com.dravitro.imsdk.R.mipmap.ic_signed_in);
        giftBitmap = BitmapFactory.decodeResource(getResources(), com.dravitro.imsdk.R.mipmap.ic_sign_in_gift);

        // The cached sizes feed the centring offsets in onDrawText. For example, a 60px-wide icon
        // in a cell centred at x 75 starts at x 45.
        douImgHeight = douBitmap.getHeight();
        douImgWidth = douBitmap.getWidth();

        signedImgHeight = signedBitmap.getHeight();
        signedImgWidth = signedBitmap.getWidth();

        giftImgHeight = giftBitmap.getHeight();
        giftImgWidth = giftBitmap.getWidth();



        Log.e("time onDrawText", "mDouImgHeight：" + douImgHeight + " mSignedImgHeight：" + signedImgHeight);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        Log.e("time onDrawSelected", "x:" + x + " y:" + y + "  hasScheme:" + hasScheme);
        // Paints nothing and returns true for every selected day; onDrawText only logs isSelected
        // and does not change its drawing for it.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Only logs; no scheme background is painted for any day.
        Log.e("time onDrawScheme", "x:" + x + " y:" + y);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The label baseline sits 69dp below the row's top y. At density 2.0 with y = 300, that is
        // 138 + 300 = 438.
        float baselineY = dpToPx(getContext(), 69) + y;
        Log.e("time onDrawText", "baselineY：" + baselineY + " x:" + x + " y:" + y + " mTextBaseLine:" + mTextBaseLine + "  isSelected:" + isSelected + " hasScheme:" + hasScheme + " day:" + calendar.getDay() + " dp:" + dpToPx(getContext(), 56));

        // Integer division: a 151px cell starting at x 0 centres at 75.
        int centerX = x + mItemWidth / 2;
        String day = String.valueOf(calendar.getDay());
        if (hasScheme) {
            // The scheme string must be the JSON form of SignInDateStatusBean. Malformed JSON
            // makes Gson throw out of onDrawText, and a null result means nothing is drawn for the
            // day.
            SignInDateStatusBean signInDateStatusBean = new Gson().fromJson(calendar.getScheme().toString(), SignInDateStatusBean.class);
            if (signInDateStatusBean != null) {

                // These shared paints are reset on every scheme day: fake bold is turned off and
                // scheme text is set to 12sp.
                mCurDayTextPaint.setFakeBoldText(false);
                mSchemeTextPaint.setFakeBoldText(false);
                mSchemeTextPaint.setTextSize(SizeUtils.sp2px(12));

                // A non-empty special name replaces the day number. Otherwise the current day
                // shows "今日" and other days show their number. The current day always uses
                // mCurDayTextPaint, whichever label it shows.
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



                // A day with an empty status gets only its label. Status "2" gets the check icon.
                // Every other non-empty value, including the other four status constants, goes to
                // the default branch.
                if (!TextUtil.isEmpty(signInDateStatusBean.getStatus())) {
                    switch (signInDateStatusBean.getStatus()) {
                        case STATUS_SIGNED_IN:
                            // Icons sit 23dp below the row top, centred horizontally using the
                            // cached width.
                            canvas.drawBitmap(signedBitmap, centerX - signedImgWidth / 2, dpToPx(getContext(), 23) + y, signedPaint);
                            break;
                        default:
                            // The shadow has a 3dp radius, is shifted 1dp downward and uses a
                            // fixed ARGB colour. It is set on coinTextPaint before either
                            // sub-branch runs.
                            coinTextPaint.setShadowLayer(dpToPx(getContext(), 3), 0, dpToPx(getContext(), 1), 0xFFD86D19);


                            // A non-empty special icon URL fills the icon slot, and no coin amount
                            // is drawn. Without one, the coin icon and its "+coins" amount are
                            // drawn instead.
                            if (!TextUtil.isEmpty(signInDateStatusBean.getSpecialIcon())) {
                                try {
                                    // The local gift icon is drawn until the remote one has
                                    // loaded and redrawn the days; it is placed using the local
                                    // gift icon's width, not the loaded size.
                                    canvas.drawBitmap(specialIcons.get(signInDateStatusBean.getSpecialIcon(), giftBitmap), centerX - giftImgWidth / 2, dpToPx(getContext(), 23) + y, giftPaint);
                                } catch (InterruptedException e) {
                                    // Each catch draws the local gift bitmap at the same spot, so
                                    // a failed lookup still leaves an icon in the cell.
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, centerX - giftImgWidth / 2, dpToPx(getContext(), 23) + y, giftPaint);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    canvas.drawBitmap(giftBitmap, centerX - giftImgWidth / 2, dpToPx(getContext(), 23) + y, giftPaint);
                                } catch (Exception e) {
                                    // Catches any other exception the lookup throws, logs it and
                                    // falls back to the local gift bitmap in the same way.
                                    e.printStackTrace();
                                    LogUtils.e("ddd 异常加载：" + e.toString());
                                    canvas.drawBitmap(giftBitmap, centerX - giftImgWidth / 2, dpToPx(getContext(), 23) + y, giftPaint);
                                }
                            }else{
                                canvas.drawBitmap(douBitmap, centerX - douImgWidth / 2, dpToPx(getContext(), 23) + y, douPaint);
                                coinTextPaint.setShadowLayer(dpToPx(getContext(), 3), 0, dpToPx(getContext(), 1), 0xFFD86D19);
                                // The amount text sits 45dp below the row top, centred; a bean
                                // with coins 10 reads "+10".
                                canvas.drawText("+" + signInDateStatusBean.getCoins(), centerX, dpToPx(getContext(), 45) + y, coinTextPaint);

                            }

                            break;
                    }
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 69dp at density 1.5 is 103.5,
     * plus 0.5 gives 104.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Starts an asynchronous Glide load using the application context and returns immediately. The
     * bitmap is drawn onto the captured canvas at (x, y) only when onResourceReady fires, and load
     * failures are only logged.
     */
    public void getNetWorkImage(String url, final Canvas canvas, final float x, final float y) {
        try {
            // The image is centre-cropped and then given 5px rounded corners, with a placeholder
            // drawable shown while it loads.
            Glide.with(Utils.getApp())
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5)).placeholder(com.mokafree.mkxs.R.drawable.drawable_default_placeholder))
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            // The raw SimpleTarget hands over an Object, and asBitmap() makes that
                            // object a Bitmap, so the cast holds.
                            drawLoadedBitmap((Bitmap) resource, transition);
                        }

                        public void drawLoadedBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            LogUtils.e("ddd onResourceReady");
                            // Draws the bitmap at its full loaded size with giftPaint, placing its
                            // top-left corner at the caller's coordinates.
                            canvas.drawBitmap(resource, x, y, giftPaint);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Calls the base implementation first so Glide's default failure
                            // handling runs, then logs.
                            super.onLoadFailed(errorDrawable);
                            LogUtils.e("ddd onLoadFailed");
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
                            // Calls the base implementation so the placeholder handling runs, then
                            // logs the start of the load.
                            super.onLoadStarted(placeholderDrawable);
                            LogUtils.e("ddd 开始加载图片");
                        }


                    });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are logged and swallowed,
            // and nothing is drawn.
            e.printStackTrace();
            LogUtils.e("ddd 异常：" + e.toString());
        }

    }

}
