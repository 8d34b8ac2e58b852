/*
 * Shows an emoticon's picture with a row of text actions in a focusable popup placed above a
 * long-pressed view. The caller sets the emoticon and the listener, chooses whether report is
 * offered, then calls show. Any action tap first closes the popup and then tells the listener
 * which action was chosen; only share carries data, the emoticon's image url.
 */
package com.dravitro.imsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.model.CustomEmoticon;

/**
 * The menu of a long-pressed emoticon in a chat: the picture and share, save, delete and (for
 * another user's emoticon) report.
 */
public class EmoticonLongPressPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface EmoticonLongPressListener {
        void share(String url);

        void save();

        void delete();

        void report();
    }

    /**
     * All views are built once in the constructor and reused on each show.
     */
    private final ImageView preview;
    private final TextView shareView;
    private final TextView saveView;
    private final TextView deleteView;
    private final TextView reportView;
    private CustomEmoticon emoticon;
    private EmoticonLongPressListener listener;

    public EmoticonLongPressPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = SizeUtils.dp2px(10);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(SizeUtils.dp2px(8));
        root.setBackground(background);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(100)));
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        shareView = action(context, actions, "分享");
        saveView = action(context, actions, "收藏");
        deleteView = action(context, actions, "删除");
        reportView = action(context, actions, "举报");
        root.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The window gets its own background drawable, which PopupWindow uses to let outside
        // touches and the back key close it; the rounded dark look comes from the root's
        // background.
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * Each action is a white 14sp label padded on three sides and added in call order, so the row
     * reads share, save, delete, report.
     */
    private TextView action(Context context, LinearLayout parent, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        int padding = SizeUtils.dp2px(10);
        view.setPadding(padding, padding, padding, 0);
        view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }

    public void setOnEmoticonLongPressListener(EmoticonLongPressListener listener) {
        this.listener = listener;
    }

    /**
     * Null clears the preview, and share then reports a null url.
     */
    public void setEmoticon(CustomEmoticon emoticon) {
        this.emoticon = emoticon;
        if (emoticon != null) {
            Glide.with(preview).load(emoticon.getImgUrl()).into(preview);
        } else {
            preview.setImageDrawable(null);
        }
    }

    /**
     * Whether "report" is offered (not for the user's own emoticon).
     */
    public void setVisibilityReport(boolean visible) {
        // GONE rather than INVISIBLE, so the row and the popup shrink when report is hidden.
        reportView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the menu above the long-pressed view.
     */
    public void show(View anchor) {
        View content = getContentView();
        // The content has not been laid out before its first show, so it is measured here to learn
        // its size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the popup over the anchor: a 200px anchor and 300px content give x = -50.
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        // showAsDropDown starts just below the anchor, so moving up by the anchor's height plus
        // the content's height puts the popup's bottom at the anchor's top; heights 120 and 180
        // give -300.
        int y = -anchor.getHeight() - content.getMeasuredHeight();
        showAsDropDown(anchor, x, y);
    }

    @Override
    public void onClick(View v) {
        // Closed on any tap, even with no listener set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == shareView) {
            listener.share(emoticon == null ? null : emoticon.getImgUrl());
        } else if (v == saveView) {
            // save, delete and report carry nothing, so the caller must remember which emoticon
            // the popup was shown for.
            listener.save();
        } else if (v == deleteView) {
            listener.delete();
        } else if (v == reportView) {
            listener.report();
        }
    }
}
