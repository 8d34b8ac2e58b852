/*
 * Lays out a title bar by hand: a left text view that can also hold a picture, a centred title,
 * and a row of action buttons at the right. addAction makes an image or text view for each Action,
 * stores the action as the view's tag, and routes every click through onClick to performAction.
 * onMeasure gives all three children the bar's content height and sizes the title so it leaves
 * equal room on both sides. onLayout then places the children with the title centred on the full
 * width. In immersive mode every child starts below the status bar height read at construction.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the screens: a back button (picture and/or text) on the left, the title in
 * the middle and action buttons on the right. In immersive mode the bar reaches under the status
 * bar and keeps its content below it.
 */
public class TitleBarLayout extends ViewGroup implements View.OnClickListener {

    private static final int BAR_HEIGHT_DP = 48;
    private static final int ACTION_PADDING_DP = 10;

    /** A button of the right-hand side. */
    public interface Action {
        /**
         * The label used when getDrawable returns 0.
         */
        String getText();

        /**
         * A non-zero value makes addAction show a picture and ignore the text.
         */
        int getDrawable();

        void performAction(View view);
    }

    /** A text button. */
    public abstract static class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getDrawable() {
            // 0 makes addAction build a text button.
            return 0;
        }
    }

    /** A picture button, optionally drawn translucent (alpha 0-1). */
    public abstract static class ImageAction implements Action {
        private final int drawable;
        /**
         * Applied to the image view when the action is added; 1 means opaque.
         */
        private final float alpha;

        public ImageAction(@DrawableRes int drawable) {
            this(drawable, 1f);
        }

        public ImageAction(@DrawableRes int drawable, float alpha) {
            this.drawable = drawable;
            this.alpha = alpha;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }

        public float getAlpha() {
            return alpha;
        }
    }

    private final TextView leftText;
    private final TextView centerText;
    private final LinearLayout rightLayout;
    private final int barHeight;
    private final int actionPadding;
    /**
     * Only the constructor sets this, from the system resource.
     */
    private int statusBarHeight;
    private boolean immersive;
    private int actionTextColor = Color.WHITE;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        barHeight = (int) (BAR_HEIGHT_DP * density + 0.5f);
        actionPadding = (int) (ACTION_PADDING_DP * density + 0.5f);
        statusBarHeight = getStatusBarHeight();

        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setSingleLine();
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(actionPadding, 0, actionPadding, 0);

        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setSingleLine();
        centerText.setEllipsize(TextUtils.TruncateAt.END);
        centerText.setGravity(Gravity.CENTER);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        // These three children are added once and never removed; only the actions inside
        // rightLayout change.
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(centerText);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Height of the system status bar in pixels. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource id yields 0, which makes immersive mode add no height.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** In immersive mode the bar adds the status bar's height and keeps its content below it. */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        // Immersive mode changes both the measured height and the children's top, so a new layout
        // pass is needed.
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        centerText.setText(title);
    }

    public void setTitleColor(int color) {
        centerText.setTextColor(color);
    }

    /** Title size in sp. */
    public void setTitleSize(float size) {
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        // The picture sits to the left of the text inside the same view, so one click listener
        // covers both.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /** Colour of the text actions, those shown already and those added later. */
    public void setActionTextColor(int color) {
        actionTextColor = color;
        // Only text children are recoloured; image actions are left as they are.
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            View child = rightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /** Adds a button at the right end and returns its view. */
    public View addAction(Action action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (action instanceof ImageAction) {
                image.setAlpha(((ImageAction) action).getAlpha());
            }
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(actionTextColor);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setPadding(actionPadding, 0, actionPadding, 0);
        // The tag links the view back to its action for onClick and getViewByAction.
        view.setTag(action);
        view.setOnClickListener(this);
        rightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        rightLayout.removeAllViews();
    }

    /** The view of an added action, or null. */
    public View getViewByAction(Action action) {
        // findViewWithTag compares tags with equals and returns null when no action view matches.
        return rightLayout.findViewWithTag(action);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Action) {
            ((Action) tag).performAction(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int top = immersive ? statusBarHeight : 0;
        int height;
        // An exact height from the parent is kept. Otherwise the bar is 48dp plus, in immersive
        // mode, the status bar, e.g. 144 + 72 = 216px at density 3.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = barHeight + top;
        }
        // The zero floor keeps the children's spec valid when an exact height is smaller than the
        // status bar.
        int contentHeight = Math.max(0, height - top);
        int childHeight = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        leftText.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeight);
        rightLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeight);
        // The title stays centred: it gets the width left between the wider of the two sides.
        int side = Math.max(leftText.getMeasuredWidth(), rightLayout.getMeasuredWidth());
        // With width 1080 and sides of 150 and 300, side is 300, so the title gets 480 and sits
        // from 300 to 780, clear of either side.
        centerText.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.EXACTLY), childHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = immersive ? statusBarHeight : 0;
        int bottom = b - t;
        leftText.layout(0, top, leftText.getMeasuredWidth(), bottom);
        rightLayout.layout(width - rightLayout.getMeasuredWidth(), top, width, bottom);
        // Centred on the whole bar, not between the two sides; the equal margins left in onMeasure
        // allow this.
        int titleLeft = (width - centerText.getMeasuredWidth()) / 2;
        centerText.layout(titleLeft, top, titleLeft + centerText.getMeasuredWidth(), bottom);
    }
}
