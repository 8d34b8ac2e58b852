package com.telvavex.mkyd.callback;

import android.view.View;

/**
 * Taps on the desk's items: books, clubs and desk mates (read together), their long presses, the
 * "continue reading" buttons, the check box in management mode, and the add-book tile.
 */
public interface OnSubscribeReadListener {
    /**
     * The only item callback also given the tapped view.
     */
    void onBookItemClickListener(View view, int position, String objectId);

    void onClubItemClickListener(int position, String objectId);

    void onDeskMateItemClickListener(int position, String objectId);

    void onBookItemLongClickListener(int position);

    void onClubItemLongClickListener(int position);

    void onDeskMateItemLongClickListener(int position);

    /**
     * The add-book tile takes no position or id.
     */
    void addBook();

    void onClubContinueReadClick(int position, boolean isContinue, String objectId);

    void onDeskMateContinueReadClick(int position, String objectId);

    /**
     * itemPosition is the item whose check box was toggled.
     */
    void onItemCheckListener(int itemPosition);
}
