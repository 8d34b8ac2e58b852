/*
 * Builds popup menus in code instead of layouts. Each show method first closes any popup still
 * open, lays out TextView items in a rounded LinearLayout, wraps it with create() and keeps it in
 * sPopupWindow, so the next show or dismiss() can close it. The list menu reports taps by index
 * and item data, and the comment bar reports them by action code. Both show methods do nothing
 * when the activity is null or finishing.
 */
package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The small menus of the lists: the "more" menu under a tapped view, and the action bar over a
 * long-pressed comment. One popup is open at a time; {@link #dismiss()} closes it.
 */
public class PopupWindowUtils {

    /**
     * The popup on screen, or null; it is shared by both kinds of popup, so opening one closes the
     * other.
     */
    private static PopupWindow sPopupWindow;

    public static void showPopWindow(Activity activity, View anchor, List<PopupWindowListData> data,
                                     PopupWindowClickListener listener) {
        // Items without an extra then report "popup_common" as their fromType.
        showPopWindow(activity, anchor, data, "popup_common", listener);
    }

    /**
     * A vertical menu of the items under the anchor, right-aligned with it. "popup_dynamic" makes
     * it wider, for the longer texts of the dynamic lists.
     */
    public static void showPopWindow(Activity activity, View anchor, final List<PopupWindowListData> data,
                                     final String fromType, final PopupWindowClickListener listener) {
        // A null list shows nothing, but an empty list still shows a popup with no items.
        if (activity == null || activity.isFinishing() || anchor == null || data == null) {
            return;
        }
        dismiss();
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackground(rounded(Color.WHITE));
        // Every item gets this fixed width, which the x offset below also uses.
        int width = SizeUtils.dp2px("popup_dynamic".equals(fromType) ? 160 : 110);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final PopupWindowListData item = data.get(i);
            TextView text = itemView(activity, item.valueName, Color.parseColor("#333333"));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The menu stays open after an item tap, unlike the comment bar, so the
                        // listener decides whether to call dismiss().
                        listener.itemClick(position, item.valueName, item.actionCode,
                                item.extra != null ? item.extra : fromType);
                    }
                }
            });
            menu.addView(text, new LinearLayout.LayoutParams(width, SizeUtils.dp2px(44)));
        }
        PopupWindow popup = create(menu);
        // An x offset of anchor width minus menu width lines up the right edges: with a 48 px
        // anchor and a 330 px menu (110 dp at 3x), the menu starts 282 px left of the anchor's
        // left edge.
        popup.showAsDropDown(anchor, anchor.getWidth() - width, 0);
        sPopupWindow = popup;
    }

    /**
     * A dark bar of comment actions at the touch point: reply, copy, detail, then report or delete
     * as {@code type} ("comment_report" / "comment_delete") says.
     */
    public static void showCommentPopupWindow(Activity activity, View parent, MotionEvent event, String type,
                                              final PopupWindowCommentClickListener listener) {
        if (activity == null || activity.isFinishing() || parent == null) {
            return;
        }
        dismiss();
        // Only "comment_delete" yields the delete action; any other type, null included, gives
        // report.
        String[][] actions = {
                {"回复", "comment_reply"},
                {"复制", "comment_copy"},
                {"详情", "comment_detail"},
                {"comment_delete".equals(type) ? "删除" : "举报", "comment_delete".equals(type) ? "comment_delete" : "comment_report"}
        };
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackground(rounded(Color.parseColor("#E6333333")));
        for (final String[] action : actions) {
            TextView text = itemView(activity, action[0], Color.WHITE);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first means a popup the listener opens in its callback is not closed
                    // right after.
                    dismiss();
                    if (listener != null) {
                        listener.commentPopupWindowClick(action[1]);
                    }
                }
            });
            bar.addView(text, new LinearLayout.LayoutParams(SizeUtils.dp2px(56), SizeUtils.dp2px(40)));
        }
        PopupWindow popup = create(bar);
        int barWidth = SizeUtils.dp2px(56) * actions.length;
        // Centres the bar on the touch point and places it 56 dp above it; without an event, it
        // goes in the middle of the screen. At 3x density the bar is 672 px wide, so a touch at
        // rawX 100 gives x = -236.
        int x = event == null ? (ScreenUtils.getScreenWidth() - barWidth) / 2 : (int) event.getRawX() - barWidth / 2;
        int y = event == null ? ScreenUtils.getScreenHeight() / 2 : (int) event.getRawY() - SizeUtils.dp2px(56);
        // Keeps the bar on screen horizontally, so the -236 above becomes 0.
        x = Math.max(0, Math.min(x, ScreenUtils.getScreenWidth() - barWidth));
        // y is floored at 0 so a touch near the top does not push the bar above the screen.
        popup.showAtLocation(parent, Gravity.TOP | Gravity.START, x, Math.max(0, y));
        sPopupWindow = popup;
    }

    public static void dismiss() {
        if (sPopupWindow != null) {
            if (sPopupWindow.isShowing()) {
                sPopupWindow.dismiss();
            }
            sPopupWindow = null;
        }
    }

    private static PopupWindow create(View content) {
        // Focusable and outside-touchable, so a tap outside or the back key closes it. The
        // transparent background leaves only the rounded content visible.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }

    private static TextView itemView(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(SizeUtils.dp2px(6));
        return drawable;
    }
}
