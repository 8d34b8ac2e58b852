/*
 * Binds each club entry to a recommendation row with its name, description, member count and
 * rounded logo. The row's root view is registered for child clicks, so taps reach whichever
 * child-click listener the host sets on the adapter.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;

public class ReadingPartyHomePageRecommendAdapter extends BaseQuickAdapter<ClubInfoBean, BaseViewHolder> {

    public ReadingPartyHomePageRecommendAdapter() {
        super(R.layout.item_reading_party_home_page_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubInfoBean item) {
        helper.setText(R.id.recommend_reading_party_tv_name, item.getClubName());
        helper.setText(R.id.recommend_reading_party_tv_desc, item.getClubDesc());
        // The member count is turned into a String before formatting, so the resource's
        // placeholder must accept a string; a %d placeholder would make String.format throw.
        helper.setText(R.id.recommend_reading_party_tv_reader, String.format(mContext.getString(R.string.reading_party_home_page_tv_reader), String.valueOf(item.getMemberNum())));

        GlideImageLoader.loadRoundDefaultCornorImage(item.getClubLogo(), (ImageView) helper.getView(R.id.recommend_reading_party_iv_photo));
        helper.addOnClickListener(R.id.rl_root);

    }
}
