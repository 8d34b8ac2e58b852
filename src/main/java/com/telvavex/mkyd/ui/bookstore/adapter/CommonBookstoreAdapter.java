/*
 * Quick adapter that fills adapter_store_common_item with a book's name, author and cover image.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * 通用书库
 */

public class CommonBookstoreAdapter extends BaseQuickAdapter<BookListEntity, BaseViewHolder> {
    public CommonBookstoreAdapter() {
        super(R.layout.adapter_store_common_item);
    }

    /**
     * The cover URL comes from getCoverImg and is loaded by GlideImageLoader into iv_covering, and
     * the two text fields are set directly.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookListEntity item) {
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setText(R.id.tv_book_author, item.getAuthor());
        GlideImageLoader.loadBookIcon(item.getCoverImg(), helper.getView(R.id.iv_covering));
    }
}
