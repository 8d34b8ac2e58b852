/*
 * Draws each classify tag as a text label whose look follows the tag's selected flag.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;

/**
 * @Description: 书籍标签栏适配
 */

public class BookClassifyTagAdapter extends BaseQuickAdapter<BookClassifyTag, BaseViewHolder> {


    public BookClassifyTagAdapter(@Nullable List<BookClassifyTag> data) {
        super(R.layout.item_book_classify_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookClassifyTag item) {
        TextView tv = helper.getView(R.id.item_book_classify_tv_tag);
        // Both the view's selected state and its background are set from isSelected on every bind,
        // so a recycled label never keeps the look of its previous tag. Selected tags get
        // shape_classify_flag; the rest get plain white.
        tv.setSelected(item.isSelected());
        tv.setBackgroundResource(item.isSelected() ? R.drawable.shape_classify_flag : R.color.white);
        tv.setText(item.getTagName());
    }
}
