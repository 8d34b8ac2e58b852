/*
 * Binds club activity items into item_recom_active rows, each with a banner image sized from the
 * screen width and a check icon chosen by the item's recommend flag.
 */
package com.dravitro.mochareader.adapter.circle;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

public class ClubRecommendActiveAdapter extends BaseQuickAdapter<ClubActivitysResponse.ClubActivity,BaseViewHolder>{

    public ClubRecommendActiveAdapter(){
        super(R.layout.item_recom_active);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubActivitysResponse.ClubActivity item) {
        ImageView imgActive = helper.getView(R.id.image);
        int width = ScreenUtils.getScreenWidth()- SizeUtils.dp2px(50);
        // The height keeps a 300:115 ratio to the width. For example, a 1080 px screen minus 50 dp
        // (150 px at density 3) gives a width of 930 and a height of 930*115/300 = 356, with the
        // fraction dropped by integer division.
        int heigth = width*115/300;
        imgActive.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,heigth));
        GlideImageLoader.loadRoundDefaultCornorImage(item.getImageUrl(),imgActive);

        // Only "2" shows the selected check; any other value, null included, shows the normal one.
        if(("2").equals(item.getIsRecommend())){
            helper.setImageResource(R.id.ivCheck,R.drawable.iv_check_pre);
        }else{
            helper.setImageResource(R.id.ivCheck,R.drawable.iv_check_nor);
        }
    }
}
