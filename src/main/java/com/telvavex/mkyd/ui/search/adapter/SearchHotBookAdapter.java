/*
 * Binds trending book cards from SearchHotBookResponse entries into item_search_hot_book rows.
 * Each row is tagged and handed to the caller's BaseRealVisibleUtil before its cover and name are
 * filled.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotBookResponse;

public class SearchHotBookAdapter extends BaseQuickAdapter<SearchHotBookResponse.ListEntity, BaseViewHolder> {
    private BaseRealVisibleUtil realVisibleUtil;

    public SearchHotBookAdapter(BaseRealVisibleUtil realVisibleUtil) {
        super(R.layout.item_search_hot_book);
        this.realVisibleUtil = realVisibleUtil;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotBookResponse.ListEntity item) {
        // The tag is "searchHotBook,b_" plus bookId, adapter position and subscribeType joined by
        // dashes, so bookId 12 at position 3 with subscribeType 1 gives "searchHotBook,b_12-3-1".
        // It is set before registration so the helper receives the row already carrying its
        // current tag.
        helper.itemView.setTag("searchHotBook," + "b_" + item.bookId + "-" + helper.getAdapterPosition()+"-" + item.subscribeType);
        realVisibleUtil.registerView(helper.itemView);

        BookImageView iconIV = helper.getView(R.id.img_book);

        // With an empty cover URL no image load is started.
        if (!TextUtils.isEmpty(item.coverImg)) {
            GlideImageLoader.loadBookIcon(item.coverImg, iconIV);
        }
        TextView bookNameTV = helper.getView(R.id.t_book_name);

        bookNameTV.setText(item.bookName);
    }
}
