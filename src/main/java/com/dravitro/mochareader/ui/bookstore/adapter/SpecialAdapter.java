/*
 * Inflates adapter_store_special_item for each BookListEntity row; convert sets no view content
 * from the item.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class SpecialAdapter extends BaseQuickAdapter<BookListEntity, BaseViewHolder> {

    public SpecialAdapter() {
        super(R.layout.adapter_store_special_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListEntity item) {

    }
}
