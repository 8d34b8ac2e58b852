/*
 * Binds a reader post into a small card showing the cover, the halved voice time and the book
 * name, and toggles between a static name label and a scrolling copy as playback starts, stops or
 * completes. It has no action icons, keeps no ReaderInfo and takes no icon listener.
 * initSmallViewHolder must set the inherited playback fields first, and it may then start playback
 * itself when the item is flagged isPlay.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.widget.MarqueeTextView;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 读友小图ViewHolder
 */
public class FindReadFriendListViewSmallHolder extends BaseFindFriendListViewHolder {
    public TextView mTvTime;
    public TextView t_book_name;
    public MarqueeTextView t_book_desc;

    private ImageView ivPlay;
    /**
     * Here R is the imsdk class, so iv_play is found through it and the other three views need the
     * full app R path.
     */
    public FindReadFriendListViewSmallHolder(@NonNull View itemView) {
        super(itemView);
        ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        mTvTime = (TextView) itemView.findViewById(com.mokafree.mkxs.R.id.item_find_readfriend_small_tv_time);
        t_book_desc = (MarqueeTextView) itemView.findViewById(com.mokafree.mkxs.R.id.t_book_desc);
        t_book_name = (TextView) itemView.findViewById(com.mokafree.mkxs.R.id.t_book_name);
    }

    /**
     * 初始化小图布局
     */
    public void initSmallViewHolder(final ReaderInfo readerInfo, final int position, MediaPlayerUtil mMediaPlayer,
                               final FindReadFriendAdapter.OnPlayVideoListener mPlayListener) {
        this.mMediaPlayer = mMediaPlayer;
        GlideImageLoader.display(readerInfo.getCoverImg().split("[|]")[0], mIvCover);
        //语音
        stoppedState = remainingTime = Integer.valueOf(readerInfo.getVoiceTime()) * 2;
        playUrl = readerInfo.getAudioLink();
        // A voice time of "12" is stored as 24 in remainingTime and stoppedState and shown as 12;
        // non-numeric text makes Integer.valueOf throw.
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time,
                String.valueOf(remainingTime / 2)));
        t_book_name.setText(readerInfo.getBookName());
        t_book_desc.setText(readerInfo.getBookName());
        // These are set before the isPlay check below, so they already hold this item's values if
        // play() starts.
        playPosition = position;
        this.mPlayListener = mPlayListener;

        //自播
        if (readerInfo.isPlay()) {
            play();
        }

    }


    @Override
    public void updateVoiceLevel(int i) {
        // Name-based lookup: level 1 gives icon_speech1, and an unknown name yields id 0.
        int id = mContext.getResources().getIdentifier("icon_speech" + i,
                "drawable", mContext.getPackageName());
        ivPlay.setImageResource(id);
    }


    @Override
    public void updateTime() {
        // Shows remainingTime halved, so 5 displays 2.
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time,
                String.valueOf(remainingTime / 2)));
    }


    @Override
    public void onCompletion() {
        // Idle reset: the play icon and halved time, the name shown, and the marquee hidden and
        // stopped.
        ivPlay.setImageResource(R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time,
                String.valueOf(remainingTime / 2)));
        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }


    @Override
    public void onStartPlay() {
        // The scrolling copy replaces the name label during playback.
        t_book_name.setVisibility(View.GONE);
        t_book_desc.setVisibility(View.VISIBLE);
        t_book_desc.startScroll();
    }


    @Override
    public void onStopPlay() {
        // Identical to onCompletion, so a stopped clip and a finished one look the same.
        ivPlay.setImageResource(R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time,
                String.valueOf(remainingTime / 2)));
        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }


}
