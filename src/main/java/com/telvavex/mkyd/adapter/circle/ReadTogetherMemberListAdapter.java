/*
 * Loads member avatar URLs into round images and sets each cell's root margins so that every
 * avatar except the last overlaps the next one.
 */
package com.telvavex.mkyd.adapter.circle;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 成员头像列表 adapter
 */
public class ReadTogetherMemberListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mode;
    public ReadTogetherMemberListAdapter(int layoutResId,int mode) {
        super(layoutResId);
        this.mode=mode;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_member_head);
        GlideImageLoader.loadImageToHeader(item, circleImageView);
        FrameLayout root = helper.getView(R.id.root);
        // New layout params are built on every bind, so a recycled cell that moves to or from the
        // last position always gets the right margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The last cell keeps zero margins so the end of the strip is not pulled in; every other
        // cell gets -8dp on the right, about -24px at 3x density.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            //负的 margin-right，让头像重叠
            lp.setMargins(0, 0, DensityUtil.dp2px(-8), 0);
        }
        root.setLayoutParams(lp);

    }
}
