/*
 * Lists recommended books with a check flag kept on each ListEntity itself, so the state survives
 * rebinding and scrolling. convert shows the mark from that flag, and onItemClick flips it and
 * tells the listener. The dialog then reads isSelected and getBookIds from the same flags.
 */
package com.dravitro.baselibrary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.util.GlideImageLoader;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 * The recommended books of the exit-reader dialog: cover, name and a check mark; a tap checks or
 * unchecks a book and tells the OnCheckStatusListener.
 */
public class RecommBookDialogAdapter extends BaseQuickAdapter<QueryLikeBooksResponse.ListEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Optional; when it is null, a tap still toggles the book.
     */
    private OnCheckStatusListener onCheckStatusListener;

    public RecommBookDialogAdapter(Context context) {
        super(R.layout.item_recomm_book_dialog);
        this.mContext = context;
        setOnItemClickListener(this);
    }

    public void setOnCheckStatusListener(OnCheckStatusListener listener) {
        this.onCheckStatusListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryLikeBooksResponse.ListEntity item) {
        GlideImageLoader.display(item.getCoverImg(), (ImageView) helper.getView(R.id.iv_book_cover));
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setVisible(R.id.iv_check, item.isCheck());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QueryLikeBooksResponse.ListEntity item = getItem(position);
        // A position with no item is ignored, with no toggle and no callback.
        if (item == null) {
            return;
        }
        item.setCheck(!item.isCheck());
        refreshNotifyItemChanged(position);
        // Called after every toggle, checked or unchecked, so the listener must read isSelected
        // again rather than assume a direction.
        if (onCheckStatusListener != null) {
            onCheckStatusListener.onCheckStatus();
        }
    }

    /**
     * Whether any book is checked.
     */
    public boolean isSelected() {
        // Stops at the first checked book; an empty list gives false.
        for (QueryLikeBooksResponse.ListEntity item : mData) {
            if (item.isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids of the checked books joined by "|", "" when none is checked.
     */
    public String getBookIds() {
        StringBuilder ids = new StringBuilder();
        for (QueryLikeBooksResponse.ListEntity item : mData) {
            if (item.isCheck()) {
                // The separator goes only between ids: with books 12 and 34 checked, in list
                // order, the result is "12|34".
                if (ids.length() > 0) {
                    ids.append('|');
                }
                ids.append(item.getBookid());
            }
        }
        return ids.toString();
    }

    public interface OnCheckStatusListener {
        void onCheckStatus();
    }
}
