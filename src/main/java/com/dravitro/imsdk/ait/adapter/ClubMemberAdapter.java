/*
 * Binds club members into item_ait_person rows for the @-mention picker, showing nickname, an
 * optional identity tag, avatar, and the VIP and verified badges. A null item is a valid entry. It
 * renders as the "全体成员" (everyone) row with a fixed icon and no tag, and the selecting screen
 * inserts it at the top of the list.
 */
package com.dravitro.imsdk.ait.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 社团成员的adapter
 */
public class ClubMemberAdapter extends BaseQuickAdapter<ReadingClubMemberResponse.ClubMember, BaseViewHolder> {

    public ClubMemberAdapter() {

        super(R.layout.item_ait_person);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReadingClubMemberResponse.ClubMember clubMember) {
        CommonHeaderView commonHeaderView = (CommonHeaderView) baseViewHolder.getView(R.id.common_head);
        // Null marks the mention-everyone row, and every other branch reads fields off the member,
        // so this check has to come first.
        if(clubMember==null){
            baseViewHolder.setText(R.id.tv_club_member_name,"全体成员");
            commonHeaderView.getImgHead().setImageResource(R.drawable.icon_ait_all);
            baseViewHolder.setGone(R.id.tv_club_member_tag, false);
        }else{
            baseViewHolder.setText(R.id.tv_club_member_name, clubMember.nickName);
            baseViewHolder.setText(R.id.tv_club_member_tag, clubMember.identifyName);
            if (StringUtils.isEmpty(clubMember.identifyName)) {
                baseViewHolder.setGone(R.id.tv_club_member_tag,false);
            } else {
                baseViewHolder.setGone(R.id.tv_club_member_tag,true);
            }
            GlideImageLoader.loadImageToHeader(clubMember.headPic, commonHeaderView.getImgHead());
            // Any vipFlag other than 1 shows as non-VIP. identifyFlag is compared with the string
            // "1", so null or any other value shows as unverified.
            commonHeaderView.setIsVip(clubMember.vipFlag==1?1:0);
            if ("1".equals(clubMember.identifyFlag)) {
                commonHeaderView.setIsIdentify(1);
            } else {
                commonHeaderView.setIsIdentify(0);
            }
        }
    }
}
