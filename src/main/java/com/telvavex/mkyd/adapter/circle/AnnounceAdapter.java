/*
 * Binds each announcement row: the publisher's nickname, the creation time, the text and the
 * publisher's head picture.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;

/**
 * Club announcements: publisher, time and text; a long-pressed announcement is marked until its
 * menu closes.
 */
public class AnnounceAdapter extends BaseQuickAdapter<ClubAnnounceListResponse.ClubAnnouncListBean, BaseViewHolder> {

    public AnnounceAdapter() {
        super(R.layout.item_club_announce);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubAnnounceListResponse.ClubAnnouncListBean item) {
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_content, item.getContent());
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_head));
        // The row's selected state follows the item's isLongClick flag at each bind, so the mark
        // appears or clears only when the row is bound again.
        helper.itemView.setSelected(item.isLongClick());
    }
}
