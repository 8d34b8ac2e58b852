/*
 * Backs a RecyclerArrayAdapter list of post comments, with every row built as a
 * PostDetailCommentViewHolder. The item-click callback given to the constructor is handed to each
 * new holder, so all rows report through that one object.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.PostDetailCommentViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;

public class PostDetailCommentAdapter extends RecyclerArrayAdapter<PostCommentResponse.CommentListEntity> {
    /**
     * Set only in the constructor; the same instance is handed to every holder created afterwards.
     */
    PostDetailCommentViewHolder.PostCommentItemClick itemClick;

    public PostDetailCommentAdapter(Context context, PostDetailCommentViewHolder.PostCommentItemClick itemClick) {
        super(context);
        this.itemClick = itemClick;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so the list uses a single row type.
        return new PostDetailCommentViewHolder(parent,itemClick);
    }
}
