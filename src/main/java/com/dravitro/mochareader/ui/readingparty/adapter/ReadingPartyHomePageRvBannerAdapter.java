/*
 * Shows banner images in a list, sizing every banner from the current screen width rather than
 * from the layout file. Clicks on the banner root are registered for child-click handling by the
 * host.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;

public class ReadingPartyHomePageRvBannerAdapter extends BaseQuickAdapter<QueryBookClubListResponse.ClubMapBean.BannerBean, BaseViewHolder> {

    public ReadingPartyHomePageRvBannerAdapter() {
        super(R.layout.item_reading_party_home_page_rv_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBookClubListResponse.ClubMapBean.BannerBean item) {
        // The width leaves 75dp of horizontal space, and the height keeps a 300:127 ratio with
        // integer division. For example, on a 1080px-wide screen at density 3: 1080 - 225 = 855,
        // and 855 * 127 / 300 = 361.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75);
        int height = width * 127 / 300;

        LogUtils.i("zjz", "width=" + width + ",height=" + height);
        // New params are built on every bind, so they override any size set in the item layout and
        // add a fixed 10dp top margin.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
        relativeParams.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        RelativeLayout bannerLayout = helper.getView(R.id.rl_root);
        bannerLayout.setLayoutParams(relativeParams);
        GlideImageLoader.loadRoundDefaultCornorImage(item.getImg(), (ImageView) helper.getView(R.id.img_banner));
        helper.addOnClickListener(R.id.rl_root);

    }
}
