/*
 * Shows club members as a row of circular avatars loaded from each member's headPic. Every row
 * except the last gets a negative 8dp right margin so the next avatar overlaps it, and the last
 * row gets zero margin.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ClubMemberListAdapter extends BaseQuickAdapter<ReadingClubMemberResponse.ClubMember, BaseViewHolder> {
    public ClubMemberListAdapter() {
        super(R.layout.item_reading_club_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingClubMemberResponse.ClubMember item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_member_head);
        GlideImageLoader.loadImageToCircleHeader(item.headPic,circleImageView);
        FrameLayout frameLayout = helper.getView(com.dravitro.imsdk.R.id.root);
        // New layout params are made on every bind, so a recycled view that was last before, or
        // not last, always gets its margin reset.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (helper.getAdapterPosition() == (getItemCount() - 1)) {
            lps.setMargins(0, 0, 0, 0);//当前为最后一条不设置偏移
        } else {
            // DensityUtil converts -8dp to pixels. At a density of 2 this gives -16px of overlap.
            lps.setMargins(0, 0, DensityUtil.dp2px(-8f), 0);
        }
        frameLayout.setLayoutParams(lps);
    }

}
