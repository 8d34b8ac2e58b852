/*
 * Binds bookshelf entries to list rows, choosing a holder per row: getViewType marks the final
 * data position as ITEM_LAST, and OnCreateViewHolder builds SubscribeReadHolder2 for it and
 * SubscribeReadHolder for all other rows. Both holder kinds receive the listener given at
 * construction.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvavex.mkyd.callback.OnSubscribeReadListener;
import com.telvavex.mkyd.ui.desk.viewholder.SubscribeReadHolder;
import com.telvavex.mkyd.ui.desk.viewholder.SubscribeReadHolder2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

public class SubscribeRead2Adapter extends RecyclerArrayAdapter<QueryBookShelvesResponse.BookShelveslist> {

    /**
     * The last row gets a different holder, SubscribeReadHolder2.
     */
    private static final int ITEM_NORMAL = 0x01;
    private static final int ITEM_LAST = 0x02;

    /**
     * The same listener instance is handed to every holder this adapter creates, so all rows
     * report to one callback.
     */
    private OnSubscribeReadListener listener;


    public SubscribeRead2Adapter(Context context, OnSubscribeReadListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getViewType; with three items, positions 0 and 1 get
        // SubscribeReadHolder and position 2 gets SubscribeReadHolder2.
        if (viewType == ITEM_LAST) {
            return new SubscribeReadHolder2(parent, listener);
        }
        return new SubscribeReadHolder(parent, listener);
    }

    @Override
    public int getViewType(int position) {
        // Only the final data row is ITEM_LAST; with one item that row is the last one.
        if (position == getAllData().size() - 1) {
            return ITEM_LAST;
        }
        return ITEM_NORMAL;
    }
}
