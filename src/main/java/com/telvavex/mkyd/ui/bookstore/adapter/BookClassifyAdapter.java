/*
 * Shows one row per book category with its name, its book count followed by a unit string
 * resource, and a cover loaded through GlideImageLoader; it sets no click handling of its own.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;

public class BookClassifyAdapter extends BaseQuickAdapter<QueryBookClassifyResponse.ListEntity, BaseViewHolder> {

    public BookClassifyAdapter() {
        super(R.layout.item_book_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBookClassifyResponse.ListEntity item) {
        helper.setText(R.id.item_book_classify_tv_name, item.getTypeName());
        // The count is concatenated straight onto the unit, so a count of 12 renders as 12
        // followed directly by the unit text with no separator.
        helper.setText(R.id.item_book_classify_tv_num, item.getBookNum() + mContext.getResources().getString(R.string.bookstore_classify_book_unit));
        BookImageView bookImageView = helper.getView(R.id.item_book_classify_iv_book_cover);
        GlideImageLoader.loadBookIcon(item.getCoverimg(), bookImageView);
    }
}
