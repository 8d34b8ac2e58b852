/*
 * Lays out each banner row at a size derived from the screen width, then loads the banner image
 * with rounded corners. Every bind replaces the root's layout params, so recycled rows are always
 * resized to the current screen width.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;

public class ReadingPartyHomePageRvBannerAdapter extends BaseQuickAdapter<QueryBookClubListResponse.ClubMapBean.BannerBean, BaseViewHolder>{

    public ReadingPartyHomePageRvBannerAdapter() {
        super(R.layout.item_reading_party_home_page_rv_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBookClubListResponse.ClubMapBean.BannerBean item) {
        // The width leaves 75dp of the screen free. For example, a 1080px screen at density 3
        // gives 1080 - 225 = 855px.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75);
        // Multiplying before dividing keeps integer precision and holds a 300:127 aspect ratio.
        // For example, 855 * 127 / 300 = 108585 / 300, which truncates to 361px.
        int height = width * 127 / 300;
        LogUtils.i("zjz","width="+width+",height="+height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Only a 10dp top margin is set, which spaces the banners vertically.
        params.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        RelativeLayout llRoot = helper.getView(R.id.rl_root);
        llRoot.setLayoutParams(params);
        GlideImageLoader.loadRoundDefaultCornorImage(item.getImg(),(ImageView) helper.getView(R.id.img_banner));
        helper.addOnClickListener(R.id.rl_root);
    }
}
