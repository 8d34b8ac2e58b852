/*
 * Builds the bottom sheet in code as a vertical root that holds an action list, a reason list and
 * a cancel row. Every row is a 50 dp centred text made by addItem. The two lists share one slot
 * and are switched by visibility: "举报" hides the actions and shows the reasons, and initState
 * reverses that. Rows forward to the CommentCallBackListener when one is set. The dialog dismisses
 * itself only through "取消" or a tap outside it.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.R;

/**
 * The sheet a tapped comment opens at the bottom: reply, copy, report, details and cancel.
 * "举报" turns the sheet into the list of report reasons; picking one reports it.
 * {@link #initState()} brings back the first list before the sheet is shown again.
 */
public class CommentDialog extends Dialog {

    /**
     * Called from the rows. The dialog does not dismiss after any of these calls, so the
     * implementer decides when to close it.
     */
    public interface CommentCallBackListener {
        void copyComment();

        void replyComment();

        void reportComment(String reason);

        void goToDetail();
    }

    /**
     * Used to create every row view and to check isFinishing before the dialog is shown.
     */
    private final Activity activity;
    private final LinearLayout actionList;
    private final LinearLayout reasonList;
    private CommentCallBackListener listener;

    public CommentDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        actionList = new LinearLayout(activity);
        actionList.setOrientation(LinearLayout.VERTICAL);
        reasonList = new LinearLayout(activity);
        reasonList.setOrientation(LinearLayout.VERTICAL);
        root.addView(actionList);
        root.addView(reasonList);

        addItem(actionList, "回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.replyComment();
                }
            }
        });
        addItem(actionList, "复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.copyComment();
                }
            }
        });
        addItem(actionList, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the lists inside the same dialog, which leaves the "取消" row and the window
                // unchanged.
                actionList.setVisibility(View.GONE);
                reasonList.setVisibility(View.VISIBLE);
            }
        });
        addItem(actionList, "查看详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goToDetail();
                }
            }
        });
        // The title row gets no click listener, so tapping it does nothing.
        TextView title = addItem(reasonList, "请选择举报原因", null);
        title.setTextColor(Color.parseColor("#999999"));
        // Adds one row per entry of the string array, in array order. The tapped row's own string
        // is what reportComment receives.
        for (final String reason : activity.getResources().getStringArray(R.array.report_string)) {
            addItem(reasonList, reason, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.reportComment(reason);
                    }
                }
            });
        }
        // The cancel row goes on the root rather than into either list, so it stays visible in
        // both states.
        addItem(root, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background removes the default dialog frame, leaving only the
            // white root.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretches the window to full width so the sheet spans the screen.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // Starts with the action list shown and the reason list hidden.
        initState();
    }

    private TextView addItem(LinearLayout parent, String text, View.OnClickListener onClick) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        // Converts 50 dp to pixels, for example 150 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
        if (onClick != null) {
            item.setOnClickListener(onClick);
        }
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return item;
    }

    public void setCommentCallBackListener(CommentCallBackListener listener) {
        this.listener = listener;
    }

    /** Back to the list of actions. */
    public void initState() {
        actionList.setVisibility(View.VISIBLE);
        reasonList.setVisibility(View.GONE);
    }

    public void showDialog() {
        // Showing a dialog over a finishing activity can throw, so in that case the call does
        // nothing.
        if (!activity.isFinishing()) {
            show();
        }
    }
}
