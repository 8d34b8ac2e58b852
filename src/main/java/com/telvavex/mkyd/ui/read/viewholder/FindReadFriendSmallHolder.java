/*
 * Binds a compact post row on top of BaseFindFriendHolder, which holds the player, the play state
 * and the callbacks this class overrides. initSmallViewHolder stores the player, audio link,
 * position and listener, shows the first cover image and a time label, and sets the book name on
 * two text views. During playback the static name is swapped for the scrolling marquee, and
 * stopping or completion swaps them back.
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

public class FindReadFriendSmallHolder extends BaseFindFriendHolder {

    private ImageView playIcon;

    public TextView mTvTime;
    public MarqueeTextView t_book_desc;
    public TextView t_book_name;

    public FindReadFriendSmallHolder(@NonNull View itemView) {
        super(itemView);

        playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
        mTvTime = (TextView) itemView.findViewById(com.mokafree.mkxs.R.id.item_find_readfriend_small_tv_time);
        t_book_desc = (MarqueeTextView) itemView.findViewById(com.mokafree.mkxs.R.id.t_book_desc);
        t_book_name = (TextView) itemView.findViewById(com.mokafree.mkxs.R.id.t_book_name);
    }

    public void initSmallViewHolder(ReaderInfo item, final int position, MediaPlayerUtil mediaPlayer,
                                    FindReadFriendAdapter.OnPlayVideoListener onPlayVideoListener) {
        mMediaPlayer = mediaPlayer;

        // Only the first pipe-separated cover image is shown: "a.jpg|b.jpg" loads a.jpg.
        GlideImageLoader.display(item.getCoverImg().split("[|]")[0], mIvCover);
        String voicetime = item.getVoiceTime();
        // The voice time is stored doubled in remainingTime and stoppedState, and every label
        // divides by 2 again. So 15 is stored as 30 and shown as 15, and an odd remaining value
        // such as 29 shows 14.
        int time = Integer.parseInt(voicetime) * 2;
        stoppedState = remainingTime = time;
        playUrl = item.getAudioLink();
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time, (String.valueOf(remainingTime / 2))));

        t_book_name.setText(item.getBookName());
        t_book_desc.setText(item.getBookName());

        this.playPosition = position;
        this.mPlayListener = onPlayVideoListener;
    }

    @Override
    public void updateVoiceLevel(int level) {
        // Picks the drawable named icon_speech plus the level, so level 3 gives icon_speech3.
        // getIdentifier returns 0 when no drawable has that name.
        int id = mContext.getResources()
            .getIdentifier(
                "icon_speech" + level, "drawable", mContext.getPackageName());
        playIcon.setImageResource(id);
    }

    @Override
    public void updateTime() {
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time, (String.valueOf(remainingTime / 2))));
    }

    /**
     * Completion and stop restore the same idle look: play icon, time label, static book name
     * visible, and the marquee hidden and stopped.
     */
    @Override
    public void onCompletion() {
        playIcon.setImageResource(R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time, (String.valueOf(remainingTime / 2))));

        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }

    @Override
    public void onStartPlay() {
        t_book_name.setVisibility(View.GONE);
        t_book_desc.setVisibility(View.VISIBLE);
        t_book_desc.startScroll();
    }

    @Override
    public void onStopPlay() {
        playIcon.setImageResource(R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(com.mokafree.mkxs.R.string.read_friend_up_play_time, (String.valueOf(remainingTime / 2))));

        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }
}
