/*
 * Binds one reader post into a large card for the list view, showing the cover, the voice-clip
 * length, the book name and the praise state, and forwards taps on five action icons to an adapter
 * listener. initViewHolder sets readerInfo, listenerRef and the inherited playback fields, and may
 * start playback at once when the item is flagged isPlay. The start, stop and completion callbacks
 * swap the static book-name label for a scrolling marquee copy and back, and restore the play icon
 * and time text.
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
public class FindReadFriendListViewLargeHolder extends BaseFindFriendListViewHolder implements View.OnClickListener {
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
     * Set only by initViewHolder; click branches read it, so they act on whichever item was bound
     * last.
     */
    private ReaderInfo readerInfo;
    /**
     * Weak reference, so get() yields null once the listener is no longer strongly held elsewhere.
     */
    private WeakReference<FindReadFriendAdapter.OnIconClickListener> listenerRef;


    /**
     * Views come from two R classes: iv_play from imsdk and the rest from the app package.
     */
    public FindReadFriendListViewLargeHolder(@NonNull View itemView) {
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


    public void initViewHolder(final ReaderInfo readerInfo, final int position, MediaPlayerUtil mMediaPlayer,
                               final FindReadFriendAdapter.OnPlayVideoListener mPlayListener,
                               FindReadFriendAdapter.OnIconClickListener listener) {
        this.mMediaPlayer = mMediaPlayer;
        this.readerInfo = readerInfo;
        // Only the text before the first '|' in the cover string is loaded, and a null cover
        // string throws at split.
        GlideImageLoader.display(readerInfo.getCoverImg().split("[|]")[0], mIvCover);
        //语音
        stoppedState = remainingTime = Integer.valueOf(readerInfo.getVoiceTime()) * 2;
        playUrl = readerInfo.getAudioLink();
        playPosition = position;
        // The stored time is double the voice time and is halved for display: "20" stores 40 and
        // shows 20.
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
        this.mPlayListener = mPlayListener;
        // Replaced on every bind, so a reused holder reports clicks to the newest listener.
        listenerRef = new WeakReference<>(listener);
        // The icon mirrors isAgree as bound; a tap does not change it here.
        mIvPrise.setImageResource(readerInfo.isAgree() ? com.dravitro.imsdk.R.drawable.icon_good_main_true
                : com.dravitro.imsdk.R.drawable.icon_good_black);
        t_book_name.setText(readerInfo.getBookName());
        t_book_desc.setText(readerInfo.getBookName());

        //自播
        if (readerInfo.isPlay()) {
            // This runs last, after playUrl, remainingTime, playPosition and mPlayListener have
            // all been assigned for this item.
            play();
        }

    }

    /**
     * The five action icons share this holder as their listener, and onClick routes each one by
     * view id.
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
        // Level i maps by name to drawable icon_speechi, e.g. 2 gives icon_speech2; an unknown
        // name yields id 0.
        int id = mContext.getResources().getIdentifier("icon_speech" + i,
                "drawable", mContext.getPackageName());
        mIvPlay.setImageResource(id);
    }


    @Override
    public void updateTime() {
        // The same halving as at bind time: a remaining count of 9 shows 4.
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
    }


    @Override
    public void onCompletion() {
        // Idle reset: the play icon, the halved time, the name label back, and the marquee hidden
        // with its scroll stopped.
        mIvPlay.setImageResource(com.dravitro.imsdk.R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }


    @Override
    public void onStartPlay() {
        // While audio plays, the scrolling copy replaces the static name.
        t_book_name.setVisibility(View.GONE);
        t_book_desc.setVisibility(View.VISIBLE);
        t_book_desc.startScroll();
    }


    @Override
    public void onStopPlay() {
        // Mirrors onCompletion, so a stop and a natural end leave identical views.
        mIvPlay.setImageResource(com.dravitro.imsdk.R.drawable.icon_play_white);
        mTvTime.setText(mContext.getString(R.string.read_friend_up_play_time, String.valueOf(remainingTime / 2)));
        t_book_name.setVisibility(View.VISIBLE);
        t_book_desc.setVisibility(View.GONE);
        t_book_desc.stopScroll();
    }

    @Override
    public void onClick(View view) {
        // Comment and praise also receive the bound position; share, book details and home page
        // get just the item.
        switch (view.getId()) {
            case R.id.iv_share:
                listenerRef.get().onShareClick(readerInfo);
                break;
            case R.id.iv_prise:
                //动画
                stopPlayback();

                // The bounce is started first, so it plays regardless of what the listener then
                // does.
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
        // Bounce centred on the icon: it grows from 0.7 to 1.2 in 250 ms, then settles from 0.8 to
        // 1.0 in 200 ms.
        ScaleAnimation scaleiAnim = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleiAnim.setDuration(250);
        scaleiAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Built inside onAnimationEnd, so the settle step starts only after the grow step
                // ends.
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
