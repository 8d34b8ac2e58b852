/*
 * Shows club members as avatar-and-name cells and reserves the last adapter position for an invite
 * cell, which ignores its item data and uses a fixed icon, label and orange color.
 */
package com.telvavex.mkyd.adapter.circle;

import android.graphics.Color;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class MemberAdapter extends BaseQuickAdapter<ReadingClubMemberResponse.ClubMember, BaseViewHolder> {
    public MemberAdapter() {
        super(R.layout.item_circle_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingClubMemberResponse.ClubMember item) {
        CommonHeaderView commonhead = helper.getView(R.id.common_head);
        // The last position is always drawn as the invite entry, so the final data item never
        // appears as a member. Its VIP and identify badges are cleared because the header view may
        // be recycled from a member cell.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            commonhead.getImgHead().setImageResource(R.drawable.icon_corcle_invite);
            commonhead.setIsVip(0);
            commonhead.setIsIdentify(0);
            helper.setText(R.id.tvname, "邀请");
            helper.setTextColor(R.id.tvname, Color.parseColor("#FC980C"));
        } else {
            GlideImageLoader.loadImageToHeader(item.headPic, commonhead.getImgHead());
            helper.setText(R.id.tvname, item.nickName);
            if (item.vipFlag == 1) {
                commonhead.setIsVip(1);
            } else {
                commonhead.setIsVip(0);
            }
            if (item.identifyFlag.equals("2")) {
                commonhead.setIsIdentify(1);
            } else {
                commonhead.setIsIdentify(0);
            }
        }

    }
}
