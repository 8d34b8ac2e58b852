/*
 * Drives a sectioned list of club audio items that share one MediaPlayerUtil supplied by the
 * caller, so only one track plays at a time. Tapping a row's background stores that row's play
 * icon and URL in adapter fields and calls play. Play either starts the URL, interrupting the
 * player's previous position, or pauses when the row that is playing is tapped again. Player
 * callbacks then update only the icon held in playIcon: prepare starts playback and shows the
 * pause icon, while completion, pause and conflict reset it. The paused flag covers a pause that
 * arrives between play and prepare.
 */
package com.telvavex.mkyd.adapter.circle;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseSectionQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.module.MyAudioSection;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

public class MyAduioAdapter extends BaseSectionQuickAdapter<MyAudioSection, BaseViewHolder> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener {

    ImageView playIcon;//当前点击 播放按钮
    private String audioUrl;
    private MediaPlayerUtil audioPlayer;
    private boolean paused;//兼容快速 播放 暂停

    public MyAduioAdapter(MediaPlayerUtil audioPlayer) {
        // Headers use item_textview and rows use item_my_audio; the data stays null until the
        // caller supplies sections.
        super(R.layout.item_my_audio, R.layout.item_textview, null);
        this.audioPlayer = audioPlayer;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MyAudioSection item) {
        helper.setText(R.id.tvText, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyAudioSection item) {
        final ClubRadioResponse.ClubRadioListBean audio = item.t;
        if (audio.isShowTips()) {
            helper.setGone(R.id.tvTips, true);
            helper.setGone(R.id.llAudio, false);
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.tvTips, false);
            helper.setGone(R.id.llAudio, true);
            if (helper.getAdapterPosition() == 1) {
                helper.setGone(R.id.line, true);
            } else {
                helper.setGone(R.id.line, false);
            }
            helper.setText(R.id.tvAudioTitle, audio.getRadioTitle());
            helper.setText(R.id.tvAudioTimes, audio.getPlayNum() + "播放");
            helper.setText(R.id.tvAudioDuration, TimeUtils.secondToMinute(audio.getRadioLen()) + "时长");
        }
        ImageView imgPlay = helper.getView(R.id.img_play);
        // A row shows the pause icon only when the player's recorded position matches this row and
        // the last clicked URL equals the row's URL. A recycled view that was held as playIcon is
        // released, so later resets do not touch a row that now shows other audio.
        if (audioPlayer.getPosition() == helper.getAdapterPosition() && audioUrl != null && audioUrl.equals(audio.getRadioUrl())) {
            playIcon = imgPlay;
            imgPlay.setImageResource(audioPlayer.isPlaying() ? R.drawable.icon_audio_list_pause : R.drawable.icon_audio_list_play);
        } else {
            if (playIcon == imgPlay) {
                playIcon = null;
            }
            imgPlay.setImageResource(R.drawable.icon_audio_list_play);
        }
        helper.getView(R.id.ivBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previously clicked icon is reset before the new one is stored, because
                // playIcon tracks only one row.
                if (playIcon != null) {
                    playIcon.setImageResource(R.drawable.icon_audio_list_play);
                }
                playIcon = helper.getView(R.id.img_play);
                audioUrl = audio.getRadioUrl();
                play(helper);
            }
        });
    }


    /**
     * Clearing paused first lets the coming onPrepared start playback. When nothing is playing, or
     * another position is playing, the old position is signalled through onConflict, the URL is
     * played with this adapter as its callbacks, and the new position is recorded. Tapping the row
     * that is playing only pauses it.
     */
    public void play(BaseViewHolder helper) {
        paused = false;
        if (!audioPlayer.isPlaying()) {//没有正在播放，直接播放
            audioPlayer.onConflict(audioPlayer.getPosition());
            audioPlayer.play(audioUrl, this, this);
            audioPlayer.setOnConflictErrorListener(this);
            audioPlayer.setPosition(helper.getAdapterPosition());
        } else if (audioPlayer.isPlaying() && audioPlayer.getPosition() != helper.getAdapterPosition()) {//正在播放，点击其他按钮播放播放其他
            audioPlayer.onConflict(audioPlayer.getPosition());//状态抢占  中断上一个
            audioPlayer.play(audioUrl, this, this);
            audioPlayer.setOnConflictErrorListener(this);
            audioPlayer.setPosition(helper.getAdapterPosition());
        } else if (audioPlayer.isPlaying() && audioPlayer.getPosition() == helper.getAdapterPosition()) {//正在播放，点击自己按钮 暂停即可
            audioPlayer.pause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the shared player is paused and the held icon is reset to play.
        audioPlayer.pause();
        resetPlayIcon();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //prepare 会回调 快速抢占情况后回调
        if (mp != null && !paused) {
            // A pause that arrives after play but before preparation sets paused, so the prepared
            // player is not started.
            mp.start();
            if (playIcon != null) {
                playIcon.setImageResource(R.drawable.icon_audio_list_pause);
            }
        }
    }

    /**
     * 状态冲突后回调 的方法 快速调用时回调
     */
    @Override
    public void onConflictError(int position) {
        resetPlayIcon();
        audioPlayer.pause();
    }

    /**
     * pause 回调方法
     */
    @Override
    public void onPauseListener() {
        resetPlayIcon();
        paused = true;//兼容快速播放情况
    }

    private void resetPlayIcon() {
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.icon_audio_list_play);
        }
    }

    /**
     * This does the same icon reset as resetPlayIcon, for callers outside the adapter; it leaves
     * the player itself untouched.
     */
    public void setImgPlayGone() {
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.icon_audio_list_play);
        }
    }

}
