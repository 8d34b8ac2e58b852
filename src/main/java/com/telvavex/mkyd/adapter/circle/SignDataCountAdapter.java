/*
 * Binds each club member to an item_read_time row. When type is 1 the right-hand text shows this
 * month's sign-in days, and otherwise it shows reading time in minutes. Every row also gets the
 * nickname, the avatar and the VIP and identify badges of a CommonHeaderView.
 */
package com.telvavex.mkyd.adapter.circle;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class SignDataCountAdapter extends BaseQuickAdapter<SignListResponse.ClubMember, BaseViewHolder> {
    /**
     * 1 selects the sign-in count and any other value selects the read-time text; it is set once
     * in the constructor.
     */
    private int type;

    public SignDataCountAdapter(int type) {
        super(R.layout.item_read_time);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListResponse.ClubMember item) {
        String contentText;
        if (type == 1) {
            contentText = String.format("本月签到%s天", item.getSignNum());
        } else {
            contentText = String.format("%s分钟", StringUtils.formatNumToString(item.getReadTime() / 60L));
        }
        if (type == 1) {
            // The colour span starts at index 4, just past the four-character prefix, so in
            // "本月签到12天" only "12天" takes the main tone.
            helper.setText(R.id.tvRightText, StringUtils.getColorSpanString(contentText, 4, contentText.length(), ContextCompat.getColor(mContext, R.color.color_main_tone)));
        } else {
            helper.setTextColor(R.id.tvRightText, ContextCompat.getColor(mContext, R.color.color_main_tone));
            helper.setText(R.id.tvRightText, contentText);
        }
        helper.setText(R.id.tv_nick_Name, item.getNickName());
        CommonHeaderView common_head = helper.getView(R.id.common_head);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), common_head.getImgHead());
        if (item.getVipFlag() == 1) {
            common_head.setIsVip(1);
        } else {
            common_head.setIsVip(0);
        }
        // Calling equals on the literal keeps a null flag from throwing; only "2" shows the
        // identify badge.
        if ("2".equals(item.getIdentifyFlag())) {
            common_head.setIsIdentify(1);
        } else {
            common_head.setIsIdentify(0);
        }

    }
}
