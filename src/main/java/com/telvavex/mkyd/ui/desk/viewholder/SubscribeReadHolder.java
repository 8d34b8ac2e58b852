/*
 * Binds one shelf entry to a grid cell and routes its taps to OnSubscribeReadListener by entry
 * type and by management mode (isShowCheck). Types "1" and "3" display the book cover and name;
 * any other type displays the club logo and name. All three listeners are set again on each bind
 * and read the position with getDataPosition at the moment of the tap, so they report the item's
 * current place in the data. SubscribeReadHolder2 reuses this binding through the protected
 * constructor and the protected listener.
 */
package com.telvavex.mkyd.ui.desk.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.OnSubscribeReadListener;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

/**
 * One desk item: a book (type "1"), a club (type "2") or a desk mate read (type "3"), with its
 * cover, name, unread badge and top mark. In management mode a tap ticks the item; otherwise it
 * opens it, and a long press offers the item's actions. Clubs and desk mates have a "continue
 * reading" button.
 */
public class SubscribeReadHolder extends BaseViewHolder<QueryBookShelvesResponse.BookShelveslist> {

    /**
     * Protected so the subclass can send its add-book tap to the same listener.
     */
    protected final OnSubscribeReadListener listener;
    private final ImageView cover;
    private final TextView name;
    private final TextView unread;
    private final ImageView check;
    private final View top;
    private final TextView continueRead;

    public SubscribeReadHolder(ViewGroup parent, OnSubscribeReadListener listener) {
        this(parent, R.layout.adapter_subscribe_read_item, listener);
    }

    /**
     * The layout can be swapped by a subclass, but it must contain every id looked up here.
     */
    protected SubscribeReadHolder(ViewGroup parent, int layout, OnSubscribeReadListener listener) {
        super(parent, layout);
        this.listener = listener;
        cover = $(R.id.iv_covering);
        name = $(R.id.tv_book_name);
        unread = $(R.id.tv_unread);
        check = $(R.id.iv_check);
        top = $(R.id.iv_top);
        continueRead = $(R.id.tv_continue_read);
    }

    @Override
    public void setData(final QueryBookShelvesResponse.BookShelveslist data) {
        final String type = data.getType();
        // For display, anything other than "1" and "3" is shown as a club. The click routing below
        // sends anything other than "1" and "2" to the desk-mate callbacks.
        final boolean isBook = "1".equals(type);
        if (isBook || "3".equals(type)) {
            GlideImageLoader.loadBookIcon(data.getCoverImg(), cover);
            name.setText(data.getBookName());
        } else {
            GlideImageLoader.loadBookIcon(data.getClubLogo(), cover);
            name.setText(data.getClubName());
        }
        int unreadNum = data.getUnReadNum();
        // The badge is hidden for zero or below; counts over 99 are capped, e.g. 150 shows "99+"
        // and 99 shows "99".
        unread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        unread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        // Only an isTop value of "2" shows the pinned mark.
        top.setVisibility("2".equals(data.getIsTop()) ? View.VISIBLE : View.GONE);
        check.setVisibility(data.isShowCheck() ? View.VISIBLE : View.GONE);
        check.setSelected(data.isCheck());
        // Continue reading appears only for clubs and desk mates, and never in management mode.
        continueRead.setVisibility(!isBook && !data.isShowCheck() ? View.VISIBLE : View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getDataPosition();
                // In management mode every type just toggles its tick, whatever its kind.
                if (data.isShowCheck()) {
                    listener.onItemCheckListener(position);
                } else if (isBook) {
                    listener.onBookItemClickListener(cover, position, data.getObjectid());
                } else if ("2".equals(type)) {
                    listener.onClubItemClickListener(position, data.getObjectid());
                } else {
                    listener.onDeskMateItemClickListener(position, data.getObjectid());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false in management mode leaves the long press unconsumed and calls no
                // listener.
                if (data.isShowCheck()) {
                    return false;
                }
                int position = getDataPosition();
                if (isBook) {
                    listener.onBookItemLongClickListener(position);
                } else if ("2".equals(type)) {
                    listener.onClubItemLongClickListener(position);
                } else {
                    listener.onDeskMateItemLongClickListener(position);
                }
                return true;
            }
        });
        continueRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getDataPosition();
                if ("2".equals(type)) {
                    // For clubs the listener is also told whether anyone is reading together
                    // (readTogetherNum above zero).
                    listener.onClubContinueReadClick(position, data.getReadTogetherNum() > 0, data.getObjectid());
                } else {
                    listener.onDeskMateContinueReadClick(position, data.getObjectid());
                }
            }
        });
    }
}
