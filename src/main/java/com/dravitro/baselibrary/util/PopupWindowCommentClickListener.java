package com.dravitro.baselibrary.util;

/**
 * A tap on an action of {@link PopupWindowUtils#showCommentPopupWindow}: "comment_reply",
 * "comment_copy", "comment_detail", "comment_report" or "comment_delete".
 */
public interface PopupWindowCommentClickListener {
    /**
     * type is always one of the five action codes, never the button text.
     */
    void commentPopupWindowClick(String type);
}
