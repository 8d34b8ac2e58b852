/*
 * Supplies rows of dynamic-list entries to an EasyRecyclerView list: the base RecyclerArrayAdapter
 * holds the data, and this subclass only builds view holders. The view type is ignored, so every
 * row gets a ClubDynamicViewHolder built from the same type string, click listener and media
 * player that were given to the constructor, and all rows of one adapter share those three
 * objects.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.circle.viewholder.ClubDynamicViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class ClubDynamicAdapter extends RecyclerArrayAdapter<DynamicListResponse.ListEntity> {

    //查看圈子所有动态（所有人）
    public static final String TYPE_CLUB_ALL = "type_club_all";
    //查看圈子所有推荐动态（所有人）
    public static final String TYPE_CLUB_RECOMMEND = "type_club_recommend";
    //查看圈子所有动态（管理员）
    public static final String TYPE_CLUB_MANAGE_ALL = "type_club_manage_all";
    //查看圈子所有推荐动态（管理员）
    public static final String TYPE_CLUB_MANAGE_RECOMMEND = "type_club_manage_recommend";
    //查看个人在圈子的所有动态（所有人）
    public static final String TYPE_CLUB_SEND = "type_club_send";

    /**
     * Holds one of the TYPE_ constants above, or any other string the caller passes; it is fixed
     * for the adapter's life and handed unchanged to each holder.
     */
    private String dynamicType;

    private ClubDynamicViewHolder.ClubDynamicItemClickListener itemClickListener;

    private MediaPlayerUtil mediaPlayerUtil;

    public ClubDynamicAdapter(Context context, String dynamicType, ClubDynamicViewHolder.ClubDynamicItemClickListener itemClickListener,MediaPlayerUtil mediaPlayerUtil) {
        super(context);
        this.dynamicType = dynamicType;
        this.itemClickListener = itemClickListener;
        this.mediaPlayerUtil = mediaPlayerUtil;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubDynamicViewHolder(parent,dynamicType, itemClickListener,mediaPlayerUtil);
    }
}
