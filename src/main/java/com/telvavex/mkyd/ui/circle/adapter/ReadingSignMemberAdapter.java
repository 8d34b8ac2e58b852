/*
 * Shows a row of member avatars loaded from head-picture URLs, drawn overlapping so that each
 * avatar is partly covered by the next one.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ReadingSignMemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int maxDisplayCount;

    public ReadingSignMemberAdapter(int layoutResId, int maxDisplayCount) {
        super(layoutResId);
        this.maxDisplayCount = maxDisplayCount;

    }

    @Override
    protected void convert(BaseViewHolder helper, String headPic) {
        ImageView head = helper.getView(R.id.iv_member_head);
        GlideImageLoader.loadImageToHeader(headPic, head);

        FrameLayout frameLayout = helper.getView(R.id.root);
        // -2 is WRAP_CONTENT for both sides. A new params object is set on every bind, so a
        // recycled cell does not keep its old margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        // Every cell except the last gets a -8dp right margin so the next avatar overlaps it. The
        // last cell has nothing after it and gets none.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, 0, DensityUtil.dp2px(-8), 0);
        }
        frameLayout.setLayoutParams(lp);

    }
}
