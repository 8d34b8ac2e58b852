package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

/**
 * Club activities as picture cards; type 1 (the withdrawal result page) leaves out the share
 * button. A tap on the share button goes to the item-child listener.
 */
public class ClubActiCenterAdapter extends BaseQuickAdapter<ClubActivitysResponse.ClubActivity, BaseViewHolder> {

    /**
     * Only 1 hides the share button; 0 (the no-argument default) and any other value show it.
     */
    private final int type;

    public ClubActiCenterAdapter() {
        this(0);
    }

    public ClubActiCenterAdapter(int type) {
        super(R.layout.item_club_acti_center);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubActivitysResponse.ClubActivity item) {
        GlideImageLoader.loadRoundDefaultCornorImage(item.getImageUrl(), (ImageView) helper.getView(R.id.ivCover));
        // Share is shown for every type but 1.
        helper.setGone(R.id.ivShare, type != 1);
        // The recommend badge shows only for exactly "1"; null or any other value hides it.
        helper.setGone(R.id.ivRecommend, "1".equals(item.getIsRecommend()));
        // Registered on every bind, so the share tap reaches the item-child listener from recycled
        // rows too.
        helper.addOnClickListener(R.id.ivShare);
    }
}
