// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), written from the app's callers.
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/** Colours a tab's text between the unselected and the selected colour. */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = findText(view);
        if (text != null) text.setTextColor((Integer) evaluator.evaluate(selectPercent, unSelectColor, selectColor));
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
