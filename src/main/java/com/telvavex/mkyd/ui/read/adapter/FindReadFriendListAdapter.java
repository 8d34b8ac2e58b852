/*
 * Binds a flat list of ReaderInfo entries into VideoViewHolder rows, giving each the shared media
 * player, the click listener and a type string fixed at construction. The three-argument
 * constructor sets that type to "1". The type chooses between two branches that inflate the same
 * layout and is passed on to the holder. addAll and setNewData change the data without notifying
 * the RecyclerView, so callers must trigger the redraw themselves.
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
import com.telvavex.mkyd.ui.read.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class FindReadFriendListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private Context mAppContext;
    private List<ReaderInfo> mData = new ArrayList<>();
    private OnIconClickListener mOnIconClickListener;
    private MediaPlayerUtil mMediaPlayerUtil;
    private String mType;


    /**
     * Appends to the current list. After setNewData, the appended items go into the list the
     * caller handed over, not a copy.
     */
    public void addAll(List<ReaderInfo> data){
        mData.addAll(data);
    }

    /**
     * Replaces the list reference; a null list makes getItemCount return 0.
     */
    public void setNewData(List<ReaderInfo> data){
        this.mData = data;
    }

    public List<ReaderInfo> getAllData(){
        return mData;
    }

    public FindReadFriendListAdapter(Context context, MediaPlayerUtil mediaPlayerUtil, OnIconClickListener onIconClickListener){
        this.mAppContext = context;
        this.mMediaPlayerUtil = mediaPlayerUtil;
        this.mOnIconClickListener = onIconClickListener;
        this.mType ="1";
    }
    public FindReadFriendListAdapter(Context context, MediaPlayerUtil mediaPlayerUtil, OnIconClickListener onIconClickListener,String type){
        this.mAppContext = context;
        this.mType = type;
        this.mMediaPlayerUtil = mediaPlayerUtil;
        this.mOnIconClickListener = onIconClickListener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // mType must be non-null here, which the three-argument constructor guarantees by setting
        // "1".
        if(mType.equals("2")){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_read_friend_list_white, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_read_friend_list_white, parent, false);
        }
        // Holders get the context given to the constructor, not the parent's context.
        return new VideoViewHolder(mAppContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.bindHolder(mData.get(position), mMediaPlayerUtil, mOnIconClickListener,mType);
    }

    @Override
    public int getItemCount() {
        return mData ==null ? 0 : mData.size();
    }

    /**
     * Only the listener is cleared; the media player stays with whoever passed it in.
     */
    public void release(){
        mOnIconClickListener = null;
    }

    /**
     * Row callbacks; the praise, comment and more actions also carry the adapter position so the
     * caller can update that row.
     */
    public interface OnIconClickListener {
        void onListHeadClick(ReaderInfo readerInfo);
        void onListMoreClick(ReaderInfo readerInfo,int pos);
        void onListBookDetailClick(ReaderInfo readerInfo);
        void onListPraiseClick(ReaderInfo readerInfo, int position);
        void onListCommentClick(ReaderInfo readerInfo, int position);
        void onListShareClick(ReaderInfo readerInfo);
        void onListPlayComplete();
    }
}
