/*
 * Binds one reader post into a large card, showing the cover, the voice-clip length, the book name
 * and the praise state, and routes taps on five action icons to an adapter listener.
 * initViewHolder must run before any click, because it sets readerInfo, listenerRef and the
 * inherited playback fields. The playback callbacks switch between a static book-name label and a
 * scrolling marquee copy, and reset the play icon and time text. Unlike the list-view variant,
 * binding here never starts playback on its own.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.widget.MarqueeTextView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAdapter;

import java.lang.ref.WeakReference;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 读友大图ViewHolder
 */
public class FindReadFriendLargeHolder extends BaseFindFriendHolder implements View.OnClickListener {
    private static final String TAG = "FindReadFriendLargeHold";
    public TextView mTvTime;
    public ImageView mIvPlay;
    public TextView t_book_name;
    public MarqueeTextView t_book_desc;

    public ImageView mIvPrise;
    public ImageView mIvBookDetails;
    public ImageView mIvCommnent;
    public ImageView mIvPersonalHomePage;
    public ImageView mIvShare;
    /**
     * Item from the latest initViewHolder call; every click branch passes it on, so a tap before
     * the first bind passes null.
     */
    private ReaderInfo readerInfo;
    /**
     * Weakly held, so this holder does not keep the listener reachable; get() returns null once
     * the listener has been collected.
     */
    private WeakReference<FindReadFriendAdapter.OnIconClickListener> listenerRef;


    /**
     * Each child view is looked up once here; iv_play is resolved through the imsdk R class and
     * the other views through the app R class.
     */
    public FindReadFriendLargeHolder(@NonNull View itemView) {
        super(itemView);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mIvPlay = (ImageView) itemView.findViewById(com.dravitro.imsdk.R.id.iv_play);
        mIvPrise = (ImageView) itemView.findViewById(R.id.iv_prise);
        mIvBookDetails = (ImageView) itemView.findViewById(R.id.iv_bookdetails);
        mIvCommnent = (ImageView) itemView.findViewById(R.id.iv_commnent);
        mIvPersonalHomePage = (ImageView) itemView.findViewById(R.id.iv_personalhomepage);
        mIvShare = (ImageView) itemView.findViewById(R.id.iv_share);
        t_book_name = (TextView) itemView.findViewById(R.id.t_book_name);
        t_book_desc = (MarqueeTextView) itemView.findViewById(R.id.t_book_desc);
        setupClickListener();
    }


    /**
     * Rebinding a recycled holder overwrites every per-item field, including the inherited
     * playback ones, so nothing from the previous item stays behind.
     */
    public void initViewHolder(final ReaderInfo readerInfo, final int position, MediaPlayerUtil mMediaPlayer,
                               final FindReadFriendAdapter.OnPlayVideoListener mPlayListener,
                               FindReadFriendAdapter.OnIconClickListener listener) {
        this.mMediaPlayer = mMediaPlayer;
        this.readerInfo = readerInfo;
        // Cover images come as a '|'-separated list and only the first entry is shown; a null
        // cover string throws.
        GlideImageLoader.display(readerInfo.getCoverImg().split("[|]")[0], mIvCover);
        //语音
        stoppedState = remainingTime = Integer.valueOf(readerInfo.getVoiceTime()) * 2;
        playUrl = readerInfo.getAudioLink();
        playPosition = position;
        // Both stoppedState and remainingTime hold twice the voice time, and the display halves
        // it: a voice time of "15" stores 30 and shows 15, while a non-numeric value makes
        // Integer.valueOf throw.
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
        this.mPlayListener = mPlayListener;
        // A new weak reference is made on each bind, so clicks go to the listener from the latest
        // bind.
        listenerRef = new WeakReference<>(listener);
        // The praise icon follows isAgree at bind time only; nothing in this holder changes it
        // after a tap, so a new state shows up only through a rebind.
        mIvPrise.setImageResource(readerInfo.isAgree() ? com.dravitro.imsdk.R.drawable.icon_good_main_true
                : com.dravitro.imsdk.R.drawable.icon_good_black);
        t_book_name.setText(readerInfo.getBookName());
        t_book_desc.setText(readerInfo.getBookName());
    }

    /**
     * Only the five action icons get this holder as their listener, and onClick tells them apart
     * by view id.
     */
    private void setupClickListener() {
        mIvPrise.setOnClickListener(this);
        mIvBookDetails.setOnClickListener(this);
        mIvCommnent.setOnClickListener(this);
        mIvPersonalHomePage.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }


    @Override
    public void updateVoiceLevel(int i) {
        // The drawable is found by name at runtime, so level 3 gives icon_speech3; getIdentifier
        // returns 0 when no drawable has that name.
        int id = mContext.getResources().getIdentifier("icon_speech" + i,
                "drawable", mContext.getPackageName());
        mIvPlay.setImageResource(id);
    }


    @Override
    public void updateTime() {
        // remainingTime is halved here the same way as at bind time, so a count of 7 shows 3.
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
    }


    /**
     * Puts the card back in its idle look: the play icon, the halved time, the static name shown,
     * and the marquee hidden and stopped.
     */
    @Override
    public void onCompletion() {
        mIvPlay.setImageResource(com.dravitro.imsdk.R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }


    @Override
    public void onStartPlay() {
        // The scrolling copy takes the place of the static name while audio plays; the play icon
        // is left to updateVoiceLevel.
        t_book_name.setVisibility(View.GONE);
        t_book_desc.setVisibility(View.VISIBLE);
        t_book_desc.startScroll();
    }


    @Override
    public void onStopPlay() {
        // Same reset as onCompletion, so a stopped clip and a finished one end in the same view
        // state.
        mIvPlay.setImageResource(com.dravitro.imsdk.R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }

    @Override
    public void onClick(View view) {
        // Praise and comment also pass the adapter position stored at bind time; the other
        // branches pass only the item.
        switch (view.getId()) {
            case R.id.iv_share:
                listenerRef.get().onShareClick(readerInfo);
                break;
            case R.id.iv_prise:
                //动画
                stopPlayback();

                // The animation starts before the listener call, so it runs whatever the listener
                // then does with the item.
                listenerRef.get().onPraiseClick(readerInfo, playPosition);

                break;

            case R.id.iv_bookdetails:
                listenerRef.get().onBookdetailsClick(readerInfo);
                break;
            case R.id.iv_commnent:
                listenerRef.get().onCommentClick(readerInfo, playPosition);
                break;
            case R.id.iv_personalhomepage:
                listenerRef.get().onPersonalHomePageClick(readerInfo);
                break;

        }
    }

    private void stopPlayback() {
        // Two-step bounce around the icon centre: 0.7 to 1.2 over 250 ms, then 0.8 to 1.0 over 200
        // ms, about 450 ms in all, ending at normal size.
        ScaleAnimation scaleiAnim = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleiAnim.setDuration(250);
        scaleiAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second step is started from the end callback, so it begins only after the
                // first step has finished.
                ScaleAnimation scaleiAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleiAnim.setDuration(200);
                mIvPrise.startAnimation(scaleiAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvPrise.startAnimation(scaleiAnim);

    }


}
