/*
 * Binds search results into the same item_ait_person row as the club member list, showing
 * nickname, identity tag, avatar, and the VIP and verified badges. Unlike the member list adapter
 * it has no null row, and a null item would fail on the first getter call.
 */
package com.dravitro.imsdk.ait.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ClubSearchMemberAdapter extends BaseQuickAdapter<QueryClubUserResponse.ListBean, BaseViewHolder> {

    public ClubSearchMemberAdapter() {

        super(R.layout.item_ait_person);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QueryClubUserResponse.ListBean clubMember) {
        baseViewHolder.setText(R.id.tv_club_member_name, clubMember.getNickName());
        CommonHeaderView commonHeaderView = (CommonHeaderView) baseViewHolder.getView(R.id.common_head);
        baseViewHolder.setText(R.id.tv_club_member_tag, clubMember.getIdentifyName());
        // The tag's visibility flag is false for a null or empty identity name and true otherwise,
        // so rows without an identity carry no tag.
        if (StringUtils.isEmpty(clubMember.getIdentifyName())) {
            baseViewHolder.setGone(R.id.tv_club_member_tag,false);
        } else {
            baseViewHolder.setGone(R.id.tv_club_member_tag,true);
        }
        GlideImageLoader.loadImageToHeader(clubMember.getHeadPic(), commonHeaderView.getImgHead());
        // Only a vipFlag of exactly 1 turns the VIP badge on.
        commonHeaderView.setIsVip(clubMember.getVipFlag() == 1 ? 1 : 0);
        if ("1".equals(clubMember.getIdentifyFlag())) {
            commonHeaderView.setIsIdentify(1);
        } else {
            commonHeaderView.setIsIdentify(0);
        }
    }
}
