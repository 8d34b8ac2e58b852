/*
 * Binds each club member to a row of item_ait_person. The row shows nickname, identity tag and
 * avatar, and sets the VIP and identity marks on the shared header view.
 */
package com.dravitro.imsdk.pocket.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * The club members to pick the receiver of an exclusive red packet from.
 */
public class PocketSelectUserAdapter extends BaseQuickAdapter<ReadingClubMemberResponse.ClubMember, BaseViewHolder> {

    public PocketSelectUserAdapter() {
        super(R.layout.item_ait_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingClubMemberResponse.ClubMember member) {
        CommonHeaderView header = (CommonHeaderView) helper.getView(R.id.common_head);
        helper.setText(R.id.tv_club_member_name, member.nickName);
        helper.setText(R.id.tv_club_member_tag, member.identifyName);
        // The second argument is true exactly when identifyName is non-empty, so the tag's
        // visibility follows whether the member has an identity name.
        helper.setGone(R.id.tv_club_member_tag, !StringUtils.isEmpty(member.identifyName));
        GlideImageLoader.loadImageToHeader(member.headPic, header.getImgHead());
        // Only vipFlag 1 marks a VIP. Any other value, 0 or 2 alike, gives 0.
        header.setIsVip(member.vipFlag == 1 ? 1 : 0);
        // The flag is compared as the string "1", so a null flag gives 0 without an exception.
        header.setIsIdentify("1".equals(member.identifyFlag) ? 1 : 0);
    }
}
