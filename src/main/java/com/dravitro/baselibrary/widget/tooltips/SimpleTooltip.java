/*
 * Builds a popup bubble from a content layout and an optional triangle arrow, then places it
 * beside an anchor view. The Builder gathers the settings, and the private constructor inflates
 * the layout, stacks arrow and content in a vertical LinearLayout and wraps that in a PopupWindow
 * once. show() measures the root, computes the screen position and the arrow's horizontal offset,
 * and reposts itself while the anchor has no window. Gravity is read in both the constructor and
 * show(), so the arrow order fixed at build time matches the side chosen at show time.
 */
package com.dravitro.baselibrary.widget.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;

/**
 * A hint bubble next to a view, with an arrow pointing at it:
 * <pre>new SimpleTooltip.Builder(ctx).anchorView(v).contentView(layout).gravity(Gravity.TOP)...build().show();</pre>
 * Gravity.TOP puts the bubble above the anchor, anything else below it.
 */
public class SimpleTooltip {

    private final Builder builder;
    private final PopupWindow popupWindow;
    private final View contentView;
    private final View arrowView;
    private final LinearLayout root;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        // Inflated with no parent, so the layout's own root params are dropped; the LinearLayout
        // params added below decide its size.
        contentView = LayoutInflater.from(context).inflate(builder.contentLayout, null);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dimen(builder.paddingLeft), dimen(builder.paddingTop), dimen(builder.paddingRight), dimen(builder.paddingBottom));
        // Only Gravity.TOP counts as above; any other value, including the default BOTTOM, puts
        // the bubble below the anchor.
        boolean above = builder.gravity == Gravity.TOP;
        arrowView = new View(context);
        // The triangle points toward the anchor: above the anchor the arrow sits under the content
        // and points down, below it sits on top and points up.
        arrowView.setBackground(new TriangleDrawable(above ? TriangleDrawable.BOTTOM : TriangleDrawable.TOP, builder.arrowColor));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int) builder.arrowWidth, (int) builder.arrowHeight);
        // Adding the arrow before or after the content is what puts it on the anchor's side;
        // addArrow does nothing when the arrow is turned off.
        if (!above) {
            addArrow(arrowParams);
        }
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (above) {
            addArrow(arrowParams);
        }
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        // Outside-touch dismissal and focus share one flag, so turning it on also makes the popup
        // focusable.
        popupWindow.setFocusable(builder.dismissOnOutsideTouch);
        if (builder.dismissOnInsideTouch) {
            // The listener returns true for every event, so touches on the bubble go no further,
            // and the ACTION_UP that ends a touch closes it.
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
            });
        }
    }

    private void addArrow(LinearLayout.LayoutParams params) {
        if (builder.showArrow) {
            root.addView(arrowView, params);
        }
    }

    /**
     * A resource id of 0 means the setting was never given, so it yields 0 px instead of a
     * resource lookup.
     */
    private int dimen(@DimenRes int res) {
        return res == 0 ? 0 : builder.context.getResources().getDimensionPixelSize(res);
    }

    /**
     * Searches only the inflated content, not the arrow or wrapper; the cast is unchecked, so
     * asking for the wrong view type fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /** Shows the bubble beside the anchor, centred on it as far as the screen allows. */
    public void show() {
        View anchor = builder.anchorView;
        if (anchor == null) {
            return;
        }
        if (anchor.getWindowToken() == null) {
            // A view's posts wait until it is attached to its window.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        // Measuring with AT_MOST the screen width and an unspecified height gives the bubble's
        // natural size, capped to the screen, before the window exists.
        root.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorCenter = location[0] + anchor.getWidth() / 2;
        // Centres on the anchor, then clamps into the screen: with screen 1080, bubble 300 and
        // anchor centre 100, 100 - 150 = -50, min(-50, 780) = -50, max(0, -50) = 0.
        int x = Math.max(0, Math.min(anchorCenter - width / 2, ScreenUtils.getScreenWidth() - width));
        int margin = dimen(builder.margin);
        // Above: anchor top minus bubble height minus margin; below: anchor bottom plus margin.
        int y = builder.gravity == Gravity.TOP ? location[1] - height - margin : location[1] + anchor.getHeight() + margin;
        if (builder.showArrow) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            // Keeps the arrow under the anchor's centre after clamping: centre 100, x 0, no
            // padding, arrow 36 px gives 100 - 0 - 0 - 18 = 82. The cast binds before the
            // division, so the half width is an integer.
            params.leftMargin = Math.max(0, anchorCenter - x - root.getPaddingLeft() - (int) builder.arrowWidth / 2);
            arrowView.setLayoutParams(params);
        }
        // START|TOP makes x and y offsets from the screen's top-left, matching
        // getLocationOnScreen.
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
    }

    /**
     * Margin and padding take dimension resource ids, while arrow width and height take pixels.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private int contentLayout;
        private int gravity = Gravity.BOTTOM;
        private int margin;
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        private boolean showArrow = true;
        private float arrowWidth;
        private float arrowHeight;
        private int arrowColor = Color.BLACK;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;

        public Builder(Context context) {
            this.context = context;
            float density = context.getResources().getDisplayMetrics().density;
            // Defaults are 12 dp by 6 dp in pixels; at density 3 that is 36 by 18.
            arrowWidth = 12 * density;
            arrowHeight = 6 * density;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder contentView(@LayoutRes int layout) {
            this.contentLayout = layout;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Gap between the anchor and the bubble, a dimension resource. */
        public Builder margin(@DimenRes int margin) {
            this.margin = margin;
            return this;
        }

        /** Padding of the bubble, dimension resources. */
        public Builder padding(@DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
            this.paddingLeft = left;
            this.paddingTop = top;
            this.paddingRight = right;
            this.paddingBottom = bottom;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        /**
         * The content layout is inflated here, so context and contentView must be set before
         * build().
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
