/*
 * Binds each ClubInfoBean to one recommended-club row, filling name, description, member count and
 * a rounded logo. The row root is registered as a child click target, so taps reach the host's
 * child-click listener rather than being handled here.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;

public class ReadingPartyHomePageRecommendAdapter extends BaseQuickAdapter<ClubInfoBean, BaseViewHolder> {

    public ReadingPartyHomePageRecommendAdapter() {
        super(R.layout.item_reading_party_home_page_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubInfoBean bean) {
        helper.setText(R.id.recommend_reading_party_tv_name,bean.getClubName());
        helper.setText(R.id.recommend_reading_party_tv_desc,bean.getClubDesc());
        // The member count is converted to text before formatting, so the string resource receives
        // a String argument; for example, 12 becomes "12".
        helper.setText(R.id.recommend_reading_party_tv_reader,String.format(mContext.getString(R.string.reading_party_home_page_tv_reader),String.valueOf(bean.getMemberNum())));
        GlideImageLoader.loadRoundDefaultCornorImage(bean.getClubLogo(), (ImageView) helper.getView(R.id.recommend_reading_party_iv_photo));
        helper.addOnClickListener(R.id.rl_root);
    }
}
