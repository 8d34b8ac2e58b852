/*
 * Binds club category entries into tiles sized from the screen width so that three fit across a
 * row. Each tile shows the category name and either its icon URL or a local placeholder, and the
 * tile root is registered as a child-click target on the adapter.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClubListResponse;

public class ReadingPartyHomePageClassifyAdapter extends BaseQuickAdapter<QueryBookClubListResponse.ClubMapBean.ClubTypeListBean, BaseViewHolder> {

    public ReadingPartyHomePageClassifyAdapter() {
        super(R.layout.item_reading_party_home_page_classify);
    }


    @Override
    protected void convert(BaseViewHolder helper, QueryBookClubListResponse.ClubMapBean.ClubTypeListBean item) {
        // Example: a 1080 px screen at density 3 loses 225 px to the 75 dp of margins, leaving 855
        // / 3 = 285 px per tile.
        int rootWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75)) / 3;//除去边距一共能显示多大控件
        // Height is 65% of width, multiplied before dividing so integer math keeps precision; 285
        // gives 185.
        int rootHeight = rootWidth * 65 / 100;
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(rootWidth, rootHeight);
        // Only top and bottom margins of 10 dp are set; horizontal spacing is left to the 75 dp
        // subtracted above.
        rootLayoutParams.setMargins(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));

        RelativeLayout rootView = helper.getView(R.id.rl_root);
        rootView.setLayoutParams(rootLayoutParams);
        helper.addOnClickListener(R.id.rl_root);
        helper.setText(R.id.classify_tv_name, item.getClubTypeName());
        // An empty or null icon URL loads the local placeholder, so a reused tile never keeps the
        // previous category's icon.
        if(!TextUtils.isEmpty(item.getNewTypeIcon())){
            GlideImageLoader.loadRoundDefaultCornorImage(item.getNewTypeIcon(), (ImageView) helper.getView(R.id.classify_iv_icon));
        }else{
            GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.drawable_cornor_placeholder_default, (ImageView) helper.getView(R.id.classify_iv_icon));
        }
    }
}
