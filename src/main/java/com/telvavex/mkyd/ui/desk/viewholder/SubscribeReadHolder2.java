/*
 * Adds an add-book tile to the shared item binding, using the "last" layout. The tile hides in
 * management mode and otherwise calls the listener's addBook.
 */
package com.telvavex.mkyd.ui.desk.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.OnSubscribeReadListener;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

/**
 * The last desk item, followed by the tile that adds a book (hidden in management mode).
 */
public class SubscribeReadHolder2 extends SubscribeReadHolder {

    private final View addBook;

    public SubscribeReadHolder2(ViewGroup parent, OnSubscribeReadListener listener) {
        super(parent, R.layout.adapter_subscribe_read_last, listener);
        addBook = $(R.id.ll_add_book);
    }

    @Override
    public void setData(QueryBookShelvesResponse.BookShelveslist data) {
        // The base binding runs first; the tile then follows the same isShowCheck flag that hides
        // continue reading.
        super.setData(data);
        addBook.setVisibility(data.isShowCheck() ? View.GONE : View.VISIBLE);
        addBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addBook();
            }
        });
    }
}
