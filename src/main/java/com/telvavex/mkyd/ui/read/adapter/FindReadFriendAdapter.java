/*
 * Feeds a grid of ReaderInfo entries to a RecyclerView laid out by SpannableGridLayoutManager, and
 * every bind casts the item's layout params to that manager's type and resizes them. Within each
 * run of 18 positions, offsets 0 and 10 get large holders spanning two rows and two columns, and
 * all others get small one-cell holders. Data comes in through setData, which must run before
 * addMoreData because the list starts null, and both calls redraw the whole list. Cover clicks
 * open the detail screen using the context captured while holders were created. release frees the
 * shared media player and drops both listeners.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.activity.FindReadFriendDetailActivity;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendLargeHolder;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendSmallHolder;

import java.util.ArrayList;

import org.lucasr.twowayview.widget.SpannableGridLayoutManager;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class FindReadFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final static String logTag = "FindReadFriendAdapter";

    /**
     * VIEW_TYPE_NORMAL renders one cell with the small layout. LARGE and HIGHLIGHT both render the
     * large layout over a two by two span and differ only in their offset within the 18-item
     * cycle.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LARGE = 2;

    private static final int VIEW_TYPE_HIGHLIGHT = 3;

    private Context mContext;
    private ArrayList<ReaderInfo> mData;
    private MediaPlayerUtil mMediaPlayerUtil;
    private OnPlayVideoListener mOnPlayVideoListener;
    private OnIconClickListener mOnIconClickListener;

    public FindReadFriendAdapter(OnPlayVideoListener onPlayVideoListener, MediaPlayerUtil mediaPlayerUtil, OnIconClickListener onIconClickListener){
        this.mOnPlayVideoListener = onPlayVideoListener;
        this.mMediaPlayerUtil = mediaPlayerUtil;
        this.mOnIconClickListener = onIconClickListener;
    }

    public void setData(ArrayList<ReaderInfo> data){
        this.mData =data;
        this.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<ReaderInfo> data){
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    public ArrayList<ReaderInfo> getAllData(){
        return mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Stores the parent's context for the click handlers built in onBindViewHolder, so a
        // holder must be created before any of those clicks can open the detail screen.
        mContext = parent.getContext();
        switch(viewType) {
            // Covers VIEW_TYPE_NORMAL and any unknown type with the small layout and holder.
            default:
                View normalView = LayoutInflater.from(this.mContext).inflate(R.layout.item_find_readfriend_small, parent, false);
                holder = new FindReadFriendSmallHolder(normalView);
                break;
            case VIEW_TYPE_LARGE:
                View largeView = LayoutInflater.from(this.mContext).inflate(R.layout.item_find_readfriend_large, parent, false);
                holder = new FindReadFriendLargeHolder(largeView);
                break;
            // The highlight type reuses the large layout and holder, so onBindViewHolder's else
            // branch handles both large kinds.
            case VIEW_TYPE_HIGHLIGHT:
                View highlightView = LayoutInflater.from(this.mContext).inflate(R.layout.item_find_readfriend_large, parent, false);
                holder = new FindReadFriendLargeHolder(highlightView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // This cast requires the RecyclerView to use SpannableGridLayoutManager. Spans are written
        // on every bind because the params object arrives with whatever spans it last held.
        SpannableGridLayoutManager.LayoutParams sgmlp = (SpannableGridLayoutManager.LayoutParams) lp;

        switch(getItemViewType(position)) {
            case VIEW_TYPE_NORMAL:
                sgmlp.rowSpan = 1;
                sgmlp.colSpan = 1;
                holder.itemView.setLayoutParams(sgmlp);
                break;
            case VIEW_TYPE_LARGE:
                sgmlp.rowSpan = 2;
                sgmlp.colSpan = 2;
                holder.itemView.setLayoutParams(sgmlp);
                break;
            case VIEW_TYPE_HIGHLIGHT:
                sgmlp.rowSpan = 2;
                sgmlp.colSpan = 2;
                holder.itemView.setLayoutParams(sgmlp);
                break;
        }

        final ReaderInfo readerInfo = mData.get(position);
        if(holder instanceof FindReadFriendSmallHolder){
            FindReadFriendSmallHolder smallHolder = (FindReadFriendSmallHolder)holder;
            smallHolder.initSmallViewHolder(readerInfo, position, mMediaPlayerUtil, mOnPlayVideoListener);
            smallHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the reader id, the position captured at bind time and the fixed
                    // source value 9 to the detail screen.
                    FindReadFriendDetailActivity.startActivity(mContext, readerInfo.getReadersid(),position,"9");
                }
            });
        }
        else {
            FindReadFriendLargeHolder largeHolder = (FindReadFriendLargeHolder) holder;
            largeHolder.initViewHolder(readerInfo, position, mMediaPlayerUtil, mOnPlayVideoListener, mOnIconClickListener);
            largeHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindReadFriendDetailActivity.startActivity(mContext, readerInfo.getReadersid(),position,"9");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 28 gives 28 % 18 = 10 and is highlighted, position 36 gives 0 and is
        // large, and position 5 is normal.
        if(position%18 ==0){
            return VIEW_TYPE_LARGE;
        }
        if(position%18==10){
            return VIEW_TYPE_HIGHLIGHT;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, counts as empty.
        return mData==null ? 0 : mData.size();
    }

    /**
     * Row click callbacks, passed only to large holders; small holders receive just the play
     * listener and the media player.
     */
    public interface OnIconClickListener {
        void onBookdetailsClick(ReaderInfo readerInfo);
        void onCommentClick(ReaderInfo readerInfo, int position);
        void onShareClick(ReaderInfo readerInfo);
        void onPraiseClick(ReaderInfo readerInfo, int position);
        void onPersonalHomePageClick(ReaderInfo readerInfo);
    }

    public interface OnPlayVideoListener{
        void onPlayComplete(int position);
    }

    /**
     * Frees the media player given at construction, which bound holders also receive; holders
     * bound after this get null listeners.
     */
    public void release(){
        mMediaPlayerUtil.release();

        mOnPlayVideoListener = null;
        mOnIconClickListener = null;
    }

}
