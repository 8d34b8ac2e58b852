/*
 * Wraps a PopupWindow that is built in steps. setContentView inflates the layout and takes its
 * width and height, the setters store options, and apply copies them into the window, sets a
 * transparent background and hands the content view to the view listener. When dimming is enabled,
 * showing the popup dims the host activity's window. onDismiss, which this object registers for
 * itself, restores full opacity and then calls the caller's dismiss listener. Positions next to an
 * anchor come from horizontalOffset and verticalOffset, added to the caller's x and y.
 */
package com.dravitro.baselibrary.widget.popup.lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup built from a layout and shown next to an anchor view:
 * <pre>EasyPopup.create().setContentView(context, layout).setOnViewListener(l)...apply();
 * popup.showAtAnchorView(anchor, VerticalGravity, HorizontalGravity, x, y);</pre>
 * Vertical positions: 0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned,
 * 4 bottom edges aligned. Horizontal: 0 centred, 1 left of it, 2 right of it, 3 left edges
 * aligned, 4 right edges aligned. The background of the activity can be dimmed while it shows.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    public interface OnViewListener {
        void initViews(View view);
    }

    /**
     * One window per instance, reused for every show.
     */
    private final PopupWindow popupWindow = new PopupWindow();
    private Context context;
    private View contentView;
    private int animationStyle;
    private OnViewListener onViewListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private boolean backgroundDim;
    private float dimValue = 0.7f;
    private boolean focusAndOutside = true;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, @LayoutRes int layoutId) {
        this.context = context;
        // Inflating against a throwaway FrameLayout without attaching gives the root view its
        // layout params, so the XML width and height can be read below; they become the popup's
        // defaults.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        this.width = contentView.getLayoutParams().width;
        this.height = contentView.getLayoutParams().height;
        return this;
    }

    public EasyPopup setAnimationStyle(@StyleRes int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDim = enable;
        return this;
    }

    /** How dark the background gets, 0 (not at all) to 1 (black). */
    public EasyPopup setDimValue(float value) {
        // Not checked here; dimBackground clamps it to the range 0 to 1 when the popup is shown.
        this.dimValue = value;
        return this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /** Builds the popup from the settings; the view listener gets the inflated content. */
    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // A single flag drives both focus and outside touch, so the popup either takes focus and
        // closes on outside taps, or does neither.
        popupWindow.setFocusable(focusAndOutside);
        popupWindow.setOutsideTouchable(focusAndOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup listens to its own window, so dimming is undone on every dismissal, whatever
        // caused it.
        popupWindow.setOnDismissListener(this);
        if (onViewListener != null && contentView != null) {
            onViewListener.initViews(contentView);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /** Measured height of the content. */
    public int getHeight() {
        if (contentView == null) {
            return 0;
        }
        // When the content has not been measured, it is measured once with no limits, so its size
        // is known before showing; later calls reuse that size.
        if (contentView.getMeasuredHeight() == 0) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return contentView.getMeasuredHeight();
    }

    public int getWidth() {
        if (contentView == null) {
            return 0;
        }
        if (contentView.getMeasuredWidth() == 0) {
            // The width comes from the same unbounded measure pass that getHeight runs.
            getHeight();
        }
        return contentView.getMeasuredWidth();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        // A fixed width is used as given, match_parent takes the width of the anchor's root view,
        // and wrap_content falls back to the measured content width.
        int popupWidth = width > 0 ? width : (width == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getRootView().getWidth() : getWidth());
        // The height is always the measured content height, even when the layout declared a fixed
        // height.
        int popupHeight = getHeight();
        int offsetX = horizontalOffset(anchor.getWidth(), popupWidth, horizontalGravity) + x;
        int offsetY = verticalOffset(anchor.getHeight(), popupHeight, verticalGravity) + y;
        dimBackground();
        // showAsDropDown places the popup's top-left at the anchor's bottom-left plus the offsets.
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * Returns an offset from the anchor's left edge. 1 puts the popup's right edge on the anchor's
     * left, 2 puts its left edge on the anchor's right, and 3 and 4 align the left or right edges.
     * Any other value centres it; for example, anchor 100 and popup 60 give (100-60)/2 = 20.
     */
    static int horizontalOffset(int anchorWidth, int popupWidth, int gravity) {
        switch (gravity) {
            case 1:
                return -popupWidth;
            case 2:
                return anchorWidth;
            case 3:
                return 0;
            case 4:
                return anchorWidth - popupWidth;
            case 0:
            default:
                return (anchorWidth - popupWidth) / 2;
        }
    }

    /**
     * Returns an offset from the anchor's bottom edge, where showAsDropDown starts. 1 lifts the
     * popup above the anchor, 2 leaves it below, 3 aligns the top edges and 4 the bottom edges.
     * Any other value centres it; for example, anchor 40 and popup 100 give -20 - 50 = -70.
     */
    static int verticalOffset(int anchorHeight, int popupHeight, int gravity) {
        switch (gravity) {
            case 1:
                return -anchorHeight - popupHeight;
            case 2:
                return 0;
            case 3:
                return -anchorHeight;
            case 4:
                return -popupHeight;
            case 0:
            default:
                return -anchorHeight / 2 - popupHeight / 2;
        }
    }

    private void dimBackground() {
        Activity activity = findActivity(context);
        if (backgroundDim && activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The window alpha is one minus the clamped dim value. For example, the default 0.7
            // leaves the activity at 0.3, and a value of 1.5 is treated as 1.
            params.alpha = 1f - Math.max(0f, Math.min(1f, dimValue));
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDismiss() {
        Activity activity = findActivity(context);
        if (backgroundDim && activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Resets to fully opaque rather than to any earlier alpha.
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private static Activity findActivity(Context context) {
        // Follows base contexts down until an Activity appears; a context that is not a
        // ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
