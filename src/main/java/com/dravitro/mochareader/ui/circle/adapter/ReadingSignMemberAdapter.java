/*
 * Shows a horizontal row of member avatars from a list of image URLs, using whichever item layout
 * the caller supplies; that layout must contain root and iv_member_head views.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ReadingSignMemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int overlap;

    public ReadingSignMemberAdapter(int layoutResId, int overlap) {
        super(layoutResId);
        this.overlap = overlap;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        GlideImageLoader.loadImageToHeader(item, (ImageView) helper.getView(R.id.iv_member_head));
        FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.root);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Every avatar but the last gets a negative 8 dp right margin so that neighbours overlap,
        // and the last gets zero. The params are set on every bind because a recycled view may
        // still carry a margin from its previous position.
        if (helper.getAdapterPosition() != getItemCount() - 1) {
            layoutParams.setMargins(0, 0, DensityUtil.dp2px(-8.0F), 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        frameLayout.setLayoutParams(layoutParams);
    }
}
