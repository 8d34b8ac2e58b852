/*
 * RecyclerView adapter for the asymmetric grid that shows reader entries in the same 18-position
 * pattern. Position 0 and position 10 of each block are large and all others small.
 * onCreateViewHolder inflates the small or large layout by view type, and onBindViewHolder fills
 * it from the adapter's own list. Binding also sets a cover click that opens the reader's detail
 * screen. The data list is private and copied from the caller in setData and addMore, and each
 * change triggers a full notifyDataSetChanged.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.felipecsl.asymmetricgridview.AGVRecyclerViewAdapter;
import com.felipecsl.asymmetricgridview.AsymmetricItem;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendDetailActivity;
import com.telvavex.mkyd.ui.read.viewholder.BaseFindFriendHolder;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendLargeHolder;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendSmallHolder;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class FindReadFriendAGVRecyclerAdapter extends AGVRecyclerViewAdapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SMALL = 1;     //横向(或 纵向)一行显示3个的小样式
    public static final int TYPE_LARGE_LEFT = 2;//横向显示一个大的
    public static final int TYPE_LARGE_RIGHT = 3;//横向显示一个大的
    private LayoutInflater inflater;
    /**
     * The adapter's own list. setData and addMore copy into it rather than keeping the caller's
     * list.
     */
    private ArrayList<ReaderInfo> data;
    private static final String TAG = "FindReadFriendAGVRecyclerAdapter";
    private FindReadFriendAdapter.OnPlayVideoListener playVideoListener;
    private MediaPlayerUtil mediaPlayerUtil;
    private Context context;
    FindReadFriendAdapter.OnIconClickListener iconClickListener;

    public FindReadFriendAGVRecyclerAdapter(@NonNull Context context, FindReadFriendAdapter.OnPlayVideoListener playVideoListener, MediaPlayerUtil mediaPlayerUtil, FindReadFriendAdapter.OnIconClickListener iconClickListener) {
        this.context = context;
        this.playVideoListener = playVideoListener;
        this.mediaPlayerUtil = mediaPlayerUtil;
        this.iconClickListener = iconClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents with a copy of the given list. A later change to the caller's list
     * does not reach the adapter.
     */
    public void setData(List<ReaderInfo> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws everything, not just the new range.
     */
    public void addMore(List<ReaderInfo> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Gives out the internal list itself, or null before the first setData or addMore.
     */
    public ArrayList<ReaderInfo> getAllData() {
        return data == null ? null : data;
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. The cover click handlers use this
        // field to start the detail screen.
        context = parent.getContext();
        BaseFindFriendHolder holder = null;
        switch (viewType) {
            case TYPE_SMALL:
                View view = LayoutInflater.from(context).inflate(R.layout.item_find_readfriend_small, parent, false);
                holder = new FindReadFriendSmallHolder(view);
                break;
            case TYPE_LARGE_LEFT:
            case TYPE_LARGE_RIGHT:
                view = LayoutInflater.from(context).inflate(R.layout.item_find_readfriend_large, parent, false);
                holder = new FindReadFriendLargeHolder(view);
                break;
            // An unknown view type falls back to the small layout, so creation always returns a
            // holder.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_find_readfriend_small, parent, false);
                holder = new FindReadFriendSmallHolder(view);
                break;
        }
        return holder;
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click listener below opens the item bound at this time.
        // Rebinding a recycled holder installs a new listener for its new item.
        final ReaderInfo readerInfo = data.get(position);
        if (holder instanceof FindReadFriendSmallHolder) {
            FindReadFriendSmallHolder findReadFriendSmallHolder = (FindReadFriendSmallHolder) holder;
            findReadFriendSmallHolder.initSmallViewHolder(readerInfo, position, mediaPlayerUtil, playVideoListener);
            // The cover click passes the reader id, the item's own position value and a fixed "9"
            // to FindReadFriendDetailActivity.startActivity.
            findReadFriendSmallHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindReadFriendDetailActivity.startActivity(context, readerInfo.getReadersid(), readerInfo.getPosition(), "9");
                }

            });
        } else {
            // Any holder that is not small is treated as large. onCreateViewHolder creates only
            // these two kinds, so the cast holds.
            FindReadFriendLargeHolder findReadFriendLargeHolder = (FindReadFriendLargeHolder) holder;
            findReadFriendLargeHolder.initViewHolder(readerInfo, position, mediaPlayerUtil, playVideoListener, iconClickListener);
            findReadFriendLargeHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindReadFriendDetailActivity.startActivity(context, readerInfo.getReadersid(), readerInfo.getPosition(), "9");
                }

            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same pattern as the ListView adapter: for example, 0 and 18 are large-left, 10 and 28
        // large-right, anything else small.
        if (position % 18 == 0) {
            return TYPE_LARGE_LEFT; //左边大图
        } else if (position % 18 == 10) {
            return TYPE_LARGE_RIGHT;    //右边大图
        } else {
            return TYPE_SMALL;  //小图
        }
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getItemCount() {
        // Reports zero rows before any data is set, so onBindViewHolder is not reached with a null
        // list.
        return data == null ? 0 : data.size();
    }

    @Override
    public AsymmetricItem getItem(int position) {
        // ReaderInfo serves directly as the AsymmetricItem that the grid reads for each cell.
        return data.get(position);
    }

    /**
     * Frees the shared MediaPlayerUtil and drops the play listener. Holders bound after this
     * receive a null playVideoListener.
     */
    public void release() {
        mediaPlayerUtil.release();
        playVideoListener = null;
    }
}
