/*
 * Backs a RecyclerArrayAdapter list of comment-detail entries, with every row built as a
 * PostCommentDetailViewHolder. The listener given to the constructor is passed to each holder the
 * adapter creates, so one callback object serves every row.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.PostCommentDetailViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;

public class PostCommentDetailAdapter extends RecyclerArrayAdapter<PostCommentDetailResponse.CommentListEntity> {
    /**
     * Set once in the constructor and shared by every row; if it is null, each holder gets null.
     */
    PostCommentDetailViewHolder.PostCommentDetailListener listener;

    public PostCommentDetailAdapter(Context context, PostCommentDetailViewHolder.PostCommentDetailListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item, whatever its type, gets the same holder class.
        return new PostCommentDetailViewHolder(parent, listener);
    }
}
