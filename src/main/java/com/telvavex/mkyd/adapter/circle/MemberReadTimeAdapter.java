/*
 * Lists club members with their avatar, badges and nickname, and shows each member's read time in
 * minutes in the main tone color.
 */
package com.telvavex.mkyd.adapter.circle;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class MemberReadTimeAdapter extends BaseQuickAdapter<ClubMemberReadTimeDataResponse.ClubUserReadListBean, BaseViewHolder> {


    public MemberReadTimeAdapter() {
        super(R.layout.item_read_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberReadTimeDataResponse.ClubUserReadListBean item) {
        CommonHeaderView commonhead = helper.getView(R.id.common_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), commonhead.getImgHead());
        // Each badge is set in both branches, so a recycled header never keeps the previous
        // member's VIP or identify state.
        if (item.getVipFlag() == 1) {
            commonhead.setIsVip(1);
        } else {
            commonhead.setIsVip(0);
        }
        if ("2".equals(item.getIdentifyFlag())) {
            commonhead.setIsIdentify(1);
        } else {
            commonhead.setIsIdentify(0);
        }
        helper.setText(R.id.tv_nick_Name, item.getNickName());
        helper.setTextColor(R.id.tvRightText, ContextCompat.getColor(mContext, R.color.color_main_tone));
        // Integer division by 60 drops the remainder before formatting, so a read time of 125
        // becomes 2 minutes and anything under 60 rounds down to 0.
        helper.setText(R.id.tvRightText, StringUtils.formatNumToString(item.getReadTime() / 60L) + "分钟");
    }
}
