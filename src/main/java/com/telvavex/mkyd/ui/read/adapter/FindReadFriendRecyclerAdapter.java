/*
 * Lets the RecyclerArrayAdapter base class hold and bind the ReaderInfo items, while this subclass
 * only builds holders. Every view type gets a FindReadFriendRecyclerViewHolder carrying the item
 * click listener, type string and media player supplied at construction. As a result, all rows
 * share one player and one listener.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendRecyclerViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 发现阅友适配器
 *
 */

public class FindReadFriendRecyclerAdapter extends RecyclerArrayAdapter<ReaderInfo> {
    private FindReadFriendRecyclerViewHolder.OnListItemClickListener mListener;
    private String mType;
    private MediaPlayerUtil mMediaPlayerUtil;

    public FindReadFriendRecyclerAdapter(Context context, FindReadFriendRecyclerViewHolder.OnListItemClickListener listener,String type,MediaPlayerUtil mediaPlayerUtil) {
        super(context);
        mListener = listener;
        mType = type;
        mMediaPlayerUtil = mediaPlayerUtil;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so there is a single row style.
        return new FindReadFriendRecyclerViewHolder(parent,mMediaPlayerUtil, mListener,mType);
    }

}
