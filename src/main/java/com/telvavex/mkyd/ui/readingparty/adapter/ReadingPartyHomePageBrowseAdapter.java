/*
 * Binds the clubs a user has browsed into small avatar tiles. Each bind sizes the tile root and
 * the avatar to 53 dp, sets the club name and rounded logo, and registers rl_root as a child-click
 * target on the adapter.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;

public class ReadingPartyHomePageBrowseAdapter extends BaseQuickAdapter<ClubInfoBean, BaseViewHolder> {

    public ReadingPartyHomePageBrowseAdapter() {
        super(R.layout.item_reading_party_home_page_browse);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubInfoBean item) {
        // The avatar is a 53 dp square; the root takes the same width so tiles sit edge to edge.
        int circleSize = SizeUtils.dp2px(53);
        int padding = circleSize - SizeUtils.dp2px(SizeUtils.px2dp(38));

        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(circleSize, circleSize);
        // Height is WRAP_CONTENT so the root grows to fit the name below the avatar.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(circleSize , ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout rootView = helper.getView(R.id.rl_root);
        ImageView imageView = helper.getView(R.id.browse_reading_party_iv_photo);
        rootView.setLayoutParams(rootLayoutParams);
        imageView.setLayoutParams(avatarLayoutParams);

        helper.setText(R.id.browse_reading_party_tv_name, item.getClubName());
        GlideImageLoader.loadRoundDefaultCornorImage(item.getClubLogo(), (ImageView) helper.getView(R.id.browse_reading_party_iv_photo));
        // The click is delivered through the adapter's child-click listener, not handled in this
        // class.
        helper.addOnClickListener(R.id.rl_root);
    }
}
