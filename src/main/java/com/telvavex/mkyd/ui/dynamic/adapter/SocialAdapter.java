/*
 * Shows dynamic-list entries in a recycler list of SocialViewHolder rows. The constructors fix the
 * click listener, media player helper, visibility helper, type and source tag, and every created
 * holder receives all of them. setKeyWords can change the keyword at any time, and it is applied
 * on each bind after the base class binds the item.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class SocialAdapter extends RecyclerArrayAdapter<DynamicListResponse.ListEntity> {
    SocialViewHolder.DynamicItemClickListener itemClickListener;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Default used by the first constructor; the other two overwrite it with the caller's type
     * unchanged.
     */
    private String type = "1";
    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    /**
     * The two constructors without a tag set this to an empty string, so holders never get null
     * from them; the third passes the caller's tag as given.
     */
    private String sourceTag;

    private BaseRealVisibleUtil realVisibleUtil;

    public SocialAdapter(Context context, SocialViewHolder.DynamicItemClickListener itemClickListener, MediaPlayerUtil mediaPlayerUtil, BaseRealVisibleUtil realVisibleUtil) {
        super(context);
        this.mediaPlayerUtil = mediaPlayerUtil;
        this.itemClickListener = itemClickListener;
        this.realVisibleUtil = realVisibleUtil;
        sourceTag = "";
    }

    public SocialAdapter(Context context, SocialViewHolder.DynamicItemClickListener itemClickListener, String type,MediaPlayerUtil mediaPlayerUtil,BaseRealVisibleUtil realVisibleUtil) {
        super(context);
        this.type = type;
        this.mediaPlayerUtil = mediaPlayerUtil;
        this.itemClickListener = itemClickListener;
        this.realVisibleUtil = realVisibleUtil;
        sourceTag = "";
    }

    public SocialAdapter(Context context, SocialViewHolder.DynamicItemClickListener itemClickListener, String type,MediaPlayerUtil mediaPlayerUtil ,String tag,BaseRealVisibleUtil realVisibleUtil) {
        super(context);
        this.type = type;
        this.mediaPlayerUtil = mediaPlayerUtil;
        this.itemClickListener = itemClickListener;
        this.realVisibleUtil = realVisibleUtil;
        this.sourceTag = tag;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs once per new holder; viewType is ignored, so every row shares one holder class and
        // the same listener and helper instances.
        return new SocialViewHolder(parent, itemClickListener, type,mediaPlayerUtil,sourceTag,realVisibleUtil);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs first, so the keyword settings below act on a holder already bound to
        // this position's entry.
        super.OnBindViewHolder(holder, position);
        // Only a non-empty keyword is passed to the content view, along with a null link click
        // listener; while keyWords is null or empty, holders are left as the base bind made them.
        if(holder instanceof SocialViewHolder && !TextUtils.isEmpty(keyWords)){
            ((SocialViewHolder)holder).t_content.setmKeywords(keyWords);
            ((SocialViewHolder)holder).t_content.setLinkClickListener(null);
        }
    }
}
