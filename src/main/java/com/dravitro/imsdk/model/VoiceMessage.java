/*
 * Renders a chat message that holds a sound element as a voice bubble, and plays the sound when
 * the bubble is tapped. A message is either wrapped from the IM SDK or built from a local file
 * path and a duration. showMessage inflates the voice layout and shows the right-hand half when
 * isSelf() is true, otherwise the left-hand half. It labels that half with the duration and
 * attaches it to the view holder's bubble. A tap calls playAudio, which has the SDK write the
 * sound to a temp file, then plays it through MediaUtil while that half's frame animation runs
 * until playback stops.
 */
package com.dravitro.imsdk.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.style.Theme;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.dravitro.imsdk.util.FileUtil;
import com.dravitro.imsdk.util.MediaUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 类别：语音会话消息
 */
public class VoiceMessage extends Message {
    private static final String TAG = "VoiceMessage";

    /**
     * @param message 消息
     */
    public VoiceMessage(TIMMessage message) {
        // Wraps a message that came from the SDK. The other methods read its first element as a
        // TIMSoundElem, so a message whose element 0 is another type fails with a
        // ClassCastException when it is shown or played.
        this.message = message;
    }

    /**
     * Builds an outgoing voice message from a recorded file. dataSize is stored as the sound
     * element's duration, which showMessage later prints with an "s" suffix, so a value of 7 shows
     * as "7s".
     */
    public VoiceMessage(long dataSize,String path) {//语音
        this.message = new TIMMessage();
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setPath(path);
        soundElem.setDuration(dataSize);
        message.addElement(soundElem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context, boolean ifMy) {
        if (checkRevoke(viewHolder)) { //如果消息被撤回了,就返回啊
            return;
        }
        // 加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_message, null);
        //以下是声音布局的控件(左右)
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.voice_message_ll_left);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.voice_message_ll_right);
        TextView leftTimeText = (TextView) view.findViewById(R.id.voice_message_iv_left_time);
        TextView rightTimeText = (TextView) view.findViewById(R.id.voice_message_iv_right_time);
        ImageView ivLeft = (ImageView) view.findViewById(R.id.voice_message_iv_left_voice);
        ImageView ivRight = (ImageView) view.findViewById(R.id.voice_message_iv_right_voice);
        // The duration label is light on the BLACK theme and uses the regular text color on every
        // other theme. Both sides are colored because the branch below decides which one is
        // visible.
        leftTimeText.setTextColor(viewHolder.getTheme() == Theme.BLACK ? context.getResources().getColor(R.color.white_60) : context.getResources().getColor(R.color.color_text1));
        rightTimeText.setTextColor(viewHolder.getTheme() == Theme.BLACK ? context.getResources().getColor(R.color.white_60) : context.getResources().getColor(R.color.color_text1));


        // Each half has its own duration text, animated icon and click target, so the two branches
        // differ only in which set of views they use and which they hide.
        if (isSelf()) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            // The icon's background in the layout must be an AnimationDrawable for this cast to
            // succeed. The same instance is captured by the click listener, so playback animates
            // the icon that is on screen.
            final AnimationDrawable frameAnimation = (AnimationDrawable) ivRight.getBackground();

            TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
            rightTimeText.setText(String.valueOf(elem.getDuration()) + "s");
            rightLayout.setOnClickListener(new View.OnClickListener() { //播放动画
                @Override
                public void onClick(View view) {
                    playAudio(frameAnimation);
                }
            });
        } else {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            final AnimationDrawable frameAnimation = (AnimationDrawable) ivLeft.getBackground();

            TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
            leftTimeText.setText(String.valueOf(elem.getDuration()) + "s");

            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAudio(frameAnimation); // 点击后播放声音动画
                }
            });
        }
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(view);
        showStatus(viewHolder);
        // The VIP icons on both sides are hidden and changeThemeStyle is passed false, so a voice
        // bubble gets the non-VIP theme backgrounds whoever sent it.
        viewHolder.ivVipCatRight.setVisibility(View.GONE);
        viewHolder.ivVipCatLeft.setVisibility(View.GONE);
        changeThemeStyle(viewHolder, false);
    }

    @Override
    public String getSummary() {
        // A non-null revoke summary wins. Otherwise the fixed voice summary string is read through
        // the app-wide context from Utils, since this method receives no Context.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        } else {
            return Utils.getContext().getString(R.string.summary_voice);
        }
    }

    @Override
    public void save() {

    }

    /**
     * Each tap fetches the audio again: the SDK writes the sound element to a fresh temp file
     * asynchronously, and playback starts only in onSuccess, so the icon stays still until the
     * file has been written.
     */
    private void playAudio(final AnimationDrawable frameAnimation) {
        TIMSoundElem elem = (TIMSoundElem) this.message.getElement(0);
        final File tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        elem.getSoundToFile(tempAudio.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess() {
                try {
                    FileInputStream fis = new FileInputStream(tempAudio);
                    // Playback goes through one shared MediaUtil instance. The stop listener is
                    // registered on that same instance right after play is called and the
                    // animation is started.
                    MediaUtil.getInstance().play(fis);

                    frameAnimation.start();
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            // Stopping alone would leave the icon on whatever frame it reached;
                            // selectDrawable(0) puts it back on the first frame, as it was before
                            // playback.
                            frameAnimation.stop();
                            frameAnimation.selectDrawable(0);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Sets the bubble and triangle backgrounds on both sides of the holder. With vip true, all six
     * listed themes get the same VIP drawables; otherwise each theme has its own bubble color and
     * matching triangles. A theme not listed falls to the empty default and keeps whatever
     * backgrounds the holder already had.
     */
    private void changeThemeStyle(ChatAdapter.ViewHolder viewHolder, boolean vip) {
        switch (viewHolder.getTheme()) {
            case WHITE:
                if(vip){
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                }else{
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_one);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_one);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_gray_white);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_rihgt_gray_white);}
                break;
            case KHAKI:
                if(vip){
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                }else{
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_two);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_two);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_khaki);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_khaki);}
                break;
            case PINK:
                if(vip){
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                }else{
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_three);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_three);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_pink);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_pink);}
                break;
            case GREEN:
                if(vip){
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                }else{
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_four);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_four);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_green);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_green);}
                break;
            case BLACK:
                if(vip){
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                }else{
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_five);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_five);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_black);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_black);}
                break;
            case DEFAULT:
                if(vip){
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                }else{
                    viewHolder.leftMessage.setBackgroundResource(R.drawable.bg_message_white);
                    viewHolder.rightMessage.setBackgroundResource(R.drawable.bg_message_white);
                    viewHolder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_white);
                    viewHolder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_rihgt_white);
                }
                break;
                default:
                    break;
        }
    }
}
