/*
 * Binds one filter tag per chip. BookClassifyListTitleAdapter uses it as the nested list inside
 * each row.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;

public class BookClassifyTagAdapter extends BaseQuickAdapter<BookClassifyTag, BaseViewHolder> {

    public BookClassifyTagAdapter(@Nullable List<BookClassifyTag> data) {
        super(R.layout.item_book_classify_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookClassifyTag item) {
        TextView textView= (TextView) helper.getView(R.id.item_book_classify_tv_tag);
        // The selected state and the background are both set from isSelected on every bind, so a
        // recycled chip never keeps an old highlight. Selected chips get shape_classify_flag, and
        // all others get plain white.
        textView.setSelected(item.isSelected());
        textView.setBackgroundResource(item.isSelected()?R.drawable.shape_classify_flag:R.color.white);
        textView.setText(item.getTagName());
    }

}
