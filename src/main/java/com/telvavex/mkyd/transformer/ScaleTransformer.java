/*
 * Shrinks ViewPager pages as they move away from the center. The centered page is full size, pages
 * up to one width away scale linearly down to 0.7, and pages further out stay at 0.7.
 */
package com.telvavex.mkyd.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float pivotScale = 0.5f;
    private static final float minScale = 0.7f;
    @Override
    public void transformPage(View page, float position) {
        if(position < -1){
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }else if(position > 1){
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }else if(position <= 1){
            float scaleFactor = Math.max(minScale, 1-Math.abs(position));
            if(position < 0){
                // On the left side, rate = 0.3*position + 1, so position -0.5 gives 0.85 and -1
                // gives 0.7. The right-side formula mirrors it.
                float rate = (1-minScale) * position + 1;
                page.setScaleX(rate);
                page.setScaleY(rate);
            }else{
                float rate = (minScale - 1) * position + 1;
                page.setScaleX(rate);
                page.setScaleY(rate);
            }
        }
    }
}
