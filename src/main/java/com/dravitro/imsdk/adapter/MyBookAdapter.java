package com.dravitro.imsdk.adapter;

import android.view.ViewGroup;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * "我的书房" row of the chat input: the user's subscribed books to send as book cards. The null
 * item the callers put first is the entry to book search.
 */
public class MyBookAdapter extends BaseQuickAdapter<BookSubscribeListResponse.ListEntity, BaseViewHolder> {
    private boolean night;

    public MyBookAdapter() {
        // The card is built in code (BookCardViews), so no layout is given.
        super(0);
    }

    public void changeTheme(boolean night) {
        this.night = night;
        // Every row is rebound so cards pick up the new text color.
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Every row, including the first action card, uses the same code-built card.
        return createBaseViewHolder(BookCardViews.create(parent.getContext()));
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSubscribeListResponse.ListEntity item) {
        // A null item is the book-search entry, not a book.
        if (item == null) {
            BookCardViews.bindAction(helper, R.drawable.icon_search_book, "搜索书籍", night);
        } else {
            BookCardViews.bindBook(helper, item.getCoverimg(), item.getBookname(), night);
        }
    }
}
