/*
 * Shows the avatars of members in a joint reading as a row in which each avatar's root gets a
 * right margin of -8dp, so the next avatar overlaps it; the last one gets no margin. Fresh layout
 * params are set on every bind because a recycled view may previously have held a different
 * position.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.widget.FrameLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.MemberListEntity;

/**
 * 联读--正在联读的人adapter
 */

public class SpellMemberListAdapter extends BaseQuickAdapter<MemberListEntity, BaseViewHolder> {

  public SpellMemberListAdapter() {
    super(R.layout.item_reading_club_member);
  }

  @Override protected void convert(BaseViewHolder helper, MemberListEntity item) {
    CircleImageView memberImg = helper.getView(R.id.iv_member_head);
    GlideImageLoader.loadImageToHeader(item.getHeadPic(), memberImg);

    FrameLayout root = helper.getView(com.dravitro.imsdk.R.id.root);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    // With five items, positions 0 to 3 overlap their neighbour and position 4 ends flush.
    if (helper.getAdapterPosition() == getItemCount() - 1) {
      params.setMargins(0, 0, 0, 0);
    } else {
      params.setMargins(0, 0, DensityUtil.dp2px(-8), 0);
    }

    root.setLayoutParams(params);
  }
}
