/*
 * Binds a book entry to a simple row showing its name, its author and a cover image loaded through
 * GlideImageLoader; it sets no click handling of its own.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class CommonBookstoreAdapter extends BaseQuickAdapter<BookListEntity, BaseViewHolder> {

    public CommonBookstoreAdapter() {
        super(R.layout.adapter_store_common_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListEntity item) {
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setText(R.id.tv_book_author, item.getAuthor());
        // The view is cast to ImageView, so iv_covering in adapter_store_common_item must be an
        // ImageView or a subclass of it.
        GlideImageLoader.loadBookIcon(item.getCoverImg(), (ImageView) helper.getView(R.id.iv_covering));
    }
}
