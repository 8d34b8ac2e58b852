/*
 * Shows an editable list of books with cover, name and author. Edit mode reveals a check icon that
 * reports delete requests, and rows can be reordered. The caller sets showEdit and then refreshes.
 * It calls itemMove from its drag handling to reorder the backing data, and onItemDragStart to
 * pass the start of a drag on to the drag listener.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.drag.OnItemDragListener;
import com.telvavex.mkyd.ui.readingparty.viewholder.EditBookStoreHolder;

import java.util.Collections;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class EditBookStoreNewAdapter extends BaseQuickAdapter<QueryLikeBooksResponse.ListEntity, BaseViewHolder> {
    private EditBookStoreHolder.ItemClickListener itemClickListener;
    private OnItemDragListener dragListener;

    /**
     * Read on each bind. Changing it through setShowEdit does not redraw rows already on screen
     * until a notify call follows.
     */
    private boolean showEdit = false;


    public EditBookStoreNewAdapter(List<QueryLikeBooksResponse.ListEntity> data, EditBookStoreHolder.ItemClickListener itemClickListener) {
        super(R.layout.item_edit_book_store, data);
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QueryLikeBooksResponse.ListEntity item) {
        helper.setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_book_author, item.getAuthor());
        GlideImageLoader.display(item.getCoverImg(),(ImageView) helper.getView(com.dravitro.imsdk.R.id.iv_book_image));
        ImageView ivCheck = helper.getView(R.id.iv_check);
        if (showEdit){
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space, so rows do not shift when edit mode toggles.
            ivCheck.setVisibility(View.INVISIBLE);
        }
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Passes the holder's position at tap time and the bound item. The adapter
                    // itself removes nothing.
                    itemClickListener.onClickDelete(helper.getAdapterPosition(), item);
                }
            }
        });
    }


    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * Moves one item by swapping it with each neighbour in turn, so the items in between shift by
     * one. For example, moving from 1 to 3 in [A,B,C,D] gives [A,C,D,B]. An out-of-range position
     * does nothing and sends no notify.
     */
    public void itemMove(int from, int to) {
        if (isValidPosition(from) && isValidPosition(to)) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(getData(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(getData(), i, i - 1);
                }
            }
            notifyItemMoved(from, to);
        }
    }


    public void onItemDragStart() {
        if (dragListener != null) {
            dragListener.onItemDragStart();
        }
    }

    private boolean isValidPosition(int position) {
        // The bound comes from mData, the inherited data list.
        return position >= 0 && position < mData.size();
    }
}
