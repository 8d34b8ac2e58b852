package com.telvavex.mkyd.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

/**
 * Preview of the replies under a comment: the first replies as "name: text" (or "name 回复 to:
 * text"), then "共N条回复" when there are more than shown. A click anywhere goes to the view's own
 * click listener.
 */
public class MyMessageCommentListView extends LinearLayout {

    /**
     * At most this many replies are shown as lines.
     */
    private static final int MAX_SHOWN = 3;

    public MyMessageCommentListView(Context context) {
        this(context, null);
    }

    public MyMessageCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<MyMessageCommentResponse> comments, int totalCount) {
        // Old lines are always removed. A null list leaves the view empty, even when totalCount is
        // positive.
        removeAllViews();
        if (comments == null) {
            return;
        }
        int shown = Math.min(comments.size(), MAX_SHOWN);
        for (int i = 0; i < shown; i++) {
            MyMessageCommentResponse comment = comments.get(i);
            StringBuilder line = new StringBuilder();
            line.append(comment.getTalkNickname());
            // Without a reply target, the line reads "name: text".
            if (!TextUtils.isEmpty(comment.getTalktousername())) {
                line.append(" 回复 ").append(comment.getTalktousername());
            }
            line.append(": ").append(comment.getContent());
            addView(newLine(line.toString()));
        }
        // totalCount comes from the caller, not the list. Five replies with a total of 12 give
        // three lines plus "共12条回复"; a total of 3 gives no summary line.
        if (totalCount > shown) {
            addView(newLine("共" + totalCount + "条回复"));
        }
    }

    private TextView newLine(String text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(text);
        return textView;
    }
}
