/*
 * Binds each book category to a row showing its name, its book count followed by a unit string
 * resource, and a cover image loaded through GlideImageLoader.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;

/**
 * @Description: 书库类别适配
 */

public class BookClassifyAdapter extends BaseQuickAdapter<QueryBookClassifyResponse.ListEntity, BaseViewHolder> {

    public BookClassifyAdapter() {
        super(R.layout.item_book_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBookClassifyResponse.ListEntity item) {
        helper.setText(R.id.item_book_classify_tv_name, item.getTypeName());
        // getBookNum() is concatenated directly before the unit string, so a count of 12 renders
        // as 12 followed by the unit with no space between.
        helper.setText(R.id.item_book_classify_tv_num, item.getBookNum() + mContext.getResources().getString(R.string.bookstore_classify_book_unit));
        BookImageView bookImageView = helper.getView(R.id.item_book_classify_iv_book_cover);
        GlideImageLoader.loadBookIcon(item.getCoverimg(), bookImageView);
    }
}
