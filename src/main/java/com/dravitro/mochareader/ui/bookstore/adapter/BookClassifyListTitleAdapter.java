/*
 * Renders each item, itself a list of tags, as a horizontal strip of selectable tags that keeps
 * one selected tag per strip. Every bind builds a fresh LinearLayoutManager and
 * BookClassifyTagAdapter over that item's tags. A tap marks only the tapped tag selected, redraws
 * the strip, and then notifies the optional OnTagItemClick listener. That listener gets no
 * arguments, so it must read the selection back from the tags.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;

public class BookClassifyListTitleAdapter extends BaseQuickAdapter<List<BookClassifyTag>, BaseViewHolder> {

    private OnTagItemClick tagItemClickListener;

    public BookClassifyListTitleAdapter(@Nullable List<List<BookClassifyTag>> data) {
        super(R.layout.item_book_classify_list_title, data);

    }

    public BookClassifyListTitleAdapter() {
        super(R.layout.item_book_classify_list_title);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void convert(final BaseViewHolder helper, List<BookClassifyTag> item) {
        RecyclerView recyclerView = helper.getView(R.id.item_book_classify_list_title_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final BookClassifyTagAdapter tagAdapter = new BookClassifyTagAdapter(item);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < tagAdapter.getData().size(); i++) {
                    // Clearing every other tag in the same loop keeps a single selected tag within
                    // one strip; tags in other strips are not touched.
                    tagAdapter.getData().get(i).setSelected(i == position ? true : false);
                }
                tagAdapter.notifyDataSetChanged();
                if (tagItemClickListener != null) {
                    tagItemClickListener.onTagItemClick();
                }
            }
        });
        recyclerView.setAdapter(tagAdapter);
    }

    /**
     * Passing null removes the listener; the click handler checks for null before calling it.
     */
    public void setOnTagClickListner(OnTagItemClick listner) {
        this.tagItemClickListener = listner;
    }

    public interface OnTagItemClick {
        void onTagItemClick();
    }
}
