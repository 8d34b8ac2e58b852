/*
 * Lists a user's audio items in sections and plays them through a shared MediaPlayerUtil, keeping
 * one play/pause icon in step with the player. A tap on a row's background stores that row's URL
 * and icon in fields and then calls play. play starts, switches or pauses playback by comparing
 * the player's stored position with the row's position. Player callbacks for prepared, completion,
 * conflict and pause then repaint the remembered icon. userPaused keeps a late onPrepared from
 * starting audio after a pause.
 */
package com.dravitro.mochareader.adapter.circle;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseSectionQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.module.MyAudioSection;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

public class MyAduioAdapter extends BaseSectionQuickAdapter<MyAudioSection,BaseViewHolder> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener {

    private MediaPlayerUtil playerUtil;
    /**
     * This is the URL of the row last tapped; convert shows a pause icon only on a row whose URL
     * matches it and whose position matches the player's.
     */
    private String audioUrl;
    /**
     * onPauseListener sets this flag and every play call clears it; onPrepared checks it so that
     * audio prepared after a pause does not start.
     */
    private boolean userPaused;
    /**
     * This is the icon of the row treated as current. convert clears it when its view is rebound
     * to a different row, so that callbacks don't repaint a view now showing another item.
     */
    ImageView playIcon;

    public MyAduioAdapter(MediaPlayerUtil playerUtil){
        // The null data starts the adapter with no sections, and item_textview is the header
        // layout that convertHead fills.
        super(R.layout.item_my_audio,R.layout.item_textview,null);
        this.playerUtil =playerUtil;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MyAudioSection item) {
        helper.setText(R.id.tvText,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAudioSection item) {
        ClubRadioResponse.ClubRadioListBean data = item.t;
        if(data.isShowTips()){
            helper.setGone(R.id.tvTips,true);
            helper.setGone(R.id.llAudio,false);
            helper.setGone(R.id.line,true);
        }else{
            helper.setGone(R.id.tvTips,false);
            helper.setGone(R.id.llAudio,true);
            // Only the audio row at adapter position 1 shows the separator line; other audio rows
            // hide it.
            if(helper.getAdapterPosition()==1){
                helper.setGone(R.id.line,true);
            }else{
                helper.setGone(R.id.line,false);
            }
            helper.setText(R.id.tvAudioTitle,data.getRadioTitle());
            helper.setText(R.id.tvAudioTimes,data.getPlayNum()+"播放");
            helper.setText(R.id.tvAudioDuration, TimeUtils.secondToMinute(data.getRadioLen())+"时长");
        }
        ImageView imgPlay = (ImageView)helper.getView(R.id.img_play);
        // The pause icon is drawn only when the position and the URL both match and the player is
        // playing; otherwise the row shows the play icon.
        if(playerUtil.getPosition()==helper.getAdapterPosition()&&audioUrl!=null&&audioUrl.equals(data.getRadioUrl())){
            playIcon = imgPlay;
            imgPlay.setImageResource(playerUtil.isPlaying()?R.drawable.icon_audio_list_pause:R.drawable.icon_audio_list_play);
        }else{
            if(playIcon==imgPlay){
                playIcon = null;
            }
            imgPlay.setImageResource(R.drawable.icon_audio_list_play);
        }
        helper.getView(R.id.ivBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the previous icon first keeps at most one row showing a pause icon.
                if(playIcon!=null){
                    playIcon.setImageResource(R.drawable.icon_audio_list_play);
                }
                playIcon = (ImageView)helper.getView(R.id.img_play);
                audioUrl =data.getRadioUrl();
                play(helper);
            }
        });
    }

    public void play(BaseViewHolder helper){

        userPaused =false;
        // When nothing is playing, onConflict is given the old position, the new URL starts with
        // this adapter as its listeners, and then the tapped row's position is recorded for later
        // comparisons.
        if(!playerUtil.isPlaying()){
            playerUtil.onConflict(playerUtil.getPosition());
            playerUtil.play(audioUrl,this,this);
            playerUtil.setOnConflictErrorListener(this);
            playerUtil.setPosition(helper.getAdapterPosition());
        }else if(playerUtil.isPlaying()&&playerUtil.getPosition()!=helper.getAdapterPosition()){ //播放位置不同
            playerUtil.onConflict(playerUtil.getPosition());
            playerUtil.play(audioUrl,this,this);
            playerUtil.setOnConflictErrorListener(this);
            playerUtil.setPosition(helper.getAdapterPosition());

        }else if(playerUtil.isPlaying()&&playerUtil.getPosition()==helper.getAdapterPosition()){//播放器同一播放对象
            // A second tap on the row that is playing pauses it. A tap while nothing plays falls
            // into the first branch, so playback restarts.
            playerUtil.pause();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the util is paused and the row's icon goes back to play.
        playerUtil.pause();
        resetPlayIcon();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // If mp is null or userPaused is set, start is skipped, so a pause that lands during
        // preparation wins over the pending start.
        if(mp!=null&&!userPaused){
            mp.start();
            if(playIcon!=null){
                playIcon.setImageResource(R.drawable.icon_audio_list_pause);
            }
        }
    }

    @Override
    public void onConflictError(int oldPosition) {
        resetPlayIcon();
        playerUtil.pause();
    }

    /**
     * 暂停时回调
     */
    @Override
    public void onPauseListener() {
        resetPlayIcon();
        userPaused =true;
    }

    private void resetPlayIcon(){
        if(playIcon!=null){
            playIcon.setImageResource(R.drawable.icon_audio_list_play);
        }
    }

    /**
     * 重置播放图标
     */
    public void setImgPlayGone(){
        // This has the same effect as resetPlayIcon but is callable from outside. playIcon is
        // kept, so later callbacks can still repaint that view.
        if(playIcon!=null){
            playIcon.setImageResource(R.drawable.icon_audio_list_play);
        }
    }
}
