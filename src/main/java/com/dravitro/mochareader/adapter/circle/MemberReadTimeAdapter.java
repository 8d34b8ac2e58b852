/*
 * Binds each club member's reading record into an item_read_time row, showing the avatar, the
 * nickname and the read time in minutes in the main-tone colour.
 */
package com.dravitro.mochareader.adapter.circle;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubMemberReadTimeDataResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class MemberReadTimeAdapter extends BaseQuickAdapter<ClubMemberReadTimeDataResponse.ClubUserReadListBean,BaseViewHolder>{
    public MemberReadTimeAdapter() {
        super(R.layout.item_read_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberReadTimeDataResponse.ClubUserReadListBean item) {
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (CircleImageView) helper.getView(R.id.ivCover));
        helper.setText(R.id.tv_nick_Name,item.getNickName());
        helper.setTextColor(R.id.tvRightText, ContextCompat.getColor(mContext, R.color.color_main_tone));
        // The read time is divided by 60.0 and labelled as minutes, so it is treated as seconds.
        // For example, 150 becomes 2.5 before formatting, and the floating divisor keeps the
        // fraction that integer division would lose.
        helper.setText(R.id.tvRightText, StringUtils.formatNumEachThreeWithPoint(item.getReadTime() / 60.0) + "分钟");
    }
}
