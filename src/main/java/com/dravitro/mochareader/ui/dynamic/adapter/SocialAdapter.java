/*
 * Feeds post lists shown on several screens. Each row is a SocialViewHolder that receives the
 * shared click listener and media player, plus the type and source strings fixed at construction.
 * After the base bind, a non-empty keyword string set through setKeyWords is pushed into the row's
 * content text view, and that view's link click listener is cleared.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.mochareader.ui.dynamic.viewholder.SocialViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class SocialAdapter extends RecyclerArrayAdapter<DynamicListResponse.ListEntity> {

    /**
     * type is "1" and source is the empty string when the shorter constructors are used.
     */
    private String type;
    private String keywords;

    /**
     * The keyword string is read during binding, so it affects only rows bound after this call.
     */
    public void setKeyWords(String content){
        this.keywords=content;
    }

    SocialViewHolder.DynamicItemClickListener itemClickListener;
    /**
     * The same player instance goes to every row holder, so all rows share it.
     */
    private MediaPlayerUtil mediaPlayer;
    private String source;

    public SocialAdapter(Context context,SocialViewHolder.DynamicItemClickListener itemClickListener,MediaPlayerUtil mediaPlayer) {
        super(context);
        this.type="1";
        this.mediaPlayer=mediaPlayer;
        this.itemClickListener=itemClickListener;
        this.source="";
    }

    public SocialAdapter(Context context, SocialViewHolder.DynamicItemClickListener itemClickListener,String class_type,MediaPlayerUtil mediaPlayer) {
        super(context);
        this.type=class_type;
        this.mediaPlayer=mediaPlayer;
        this.itemClickListener=itemClickListener;
        this.source="";
    }

    public SocialAdapter(Context context, SocialViewHolder.DynamicItemClickListener itemClickListener, String class_type, MediaPlayerUtil mediaPlayer, String source) {
        super(context);
        this.type=class_type;
        this.mediaPlayer=mediaPlayer;
        this.itemClickListener=itemClickListener;
        this.source=source;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SocialViewHolder(parent, itemClickListener,type,mediaPlayer,source);
    }

    /**
     * 绑定item
     */
    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs first, so the keyword settings below are applied on top of the row's
        // normal content.
        super.OnBindViewHolder(holder, position);
        if(holder instanceof SocialViewHolder){
            // Only a non-empty keyword string alters the row; otherwise the holder's own binding
            // stands unchanged.
            if(!TextUtils.isEmpty(keywords)){
                ((SocialViewHolder)holder).t_content.setmKeywords(keywords);
                ((SocialViewHolder)holder).t_content.setLinkClickListener(null);
            }

        }
    }
}
