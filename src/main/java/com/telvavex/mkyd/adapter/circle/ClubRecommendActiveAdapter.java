/*
 * Lays out each club activity as a rounded banner image whose height follows the screen width,
 * with a check icon chosen from the activity's recommend flag. Each bind recomputes the size and
 * reloads the image, so a recycled row keeps neither the old dimensions nor the old artwork.
 */
package com.telvavex.mkyd.adapter.circle;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

public class ClubRecommendActiveAdapter extends BaseQuickAdapter<ClubActivitysResponse.ClubActivity, BaseViewHolder> {
    public ClubRecommendActiveAdapter() {
        super(R.layout.item_recom_active);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubActivitysResponse.ClubActivity item) {
        ImageView image = helper.getView(R.id.image);
        // The height keeps a 300:115 ratio to the width left after 50dp of margins, and
        // multiplying before dividing limits integer truncation; for example, 1080px wide at 3x
        // density gives (1080-150)*115/300 = 356px.
        int itemHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) * 115 / 300;
        image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        GlideImageLoader.loadRoundDefaultCornorImage(item.getImageUrl(), image);
        // Only the exact string "2" selects the pressed check icon; null or any other value gets
        // the normal icon.
        if ("2".equals(item.getIsRecommend())) {
            helper.setImageResource(R.id.ivCheck, R.drawable.iv_check_pre);
        } else {
            helper.setImageResource(R.id.ivCheck, R.drawable.iv_check_nor);
        }
    }
}
