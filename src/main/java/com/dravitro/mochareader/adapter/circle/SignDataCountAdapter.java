/*
 * Ranks club members by sign-in days or by reading time in item_read_time rows, with the mode
 * fixed by countType at construction. convert builds the right-hand text for the mode, colours it,
 * and then sets the nickname and avatar.
 */
package com.dravitro.mochareader.adapter.circle;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class SignDataCountAdapter extends BaseQuickAdapter<SignListResponse.ClubMember,BaseViewHolder> {
    private int countType; // 1签到，其他阅读

    public SignDataCountAdapter(int countType) {
        super(R.layout.item_read_time);
        this.countType = countType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListResponse.ClubMember item) {
        String contentText = "";
        if (countType == 1) {//签到
            // For example, 12 days gives 本月签到12天. Index 4 is right after the four-character
            // prefix, so the span below colours 12天.
            contentText = String.format("本月签到%s天", item.getSignNum());
        } else {
            // The read time is divided by 60.0 and shown as minutes; for example, 90 gives 1.5
            // before formatting.
            contentText = String.format("%s分钟", StringUtils.formatNumEachThreeWithPoint(item.getReadTime() / 60.0));
        }

        if (countType == 1) {
            helper.setText(R.id.tvRightText, StringUtils.getColorSpanString(contentText,
                    4, contentText.length(),
                    ContextCompat.getColor(mContext, R.color.color_main_tone)));
        } else {
            // In reading mode the whole text takes the main-tone colour instead of a partial span.
            helper.setTextColor(R.id.tvRightText, ContextCompat.getColor(mContext, R.color.color_main_tone));
            helper.setText(R.id.tvRightText, contentText);
        }

        helper.setText(R.id.tv_nick_Name,item.getNickName());
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (CircleImageView) helper.getView(R.id.ivCover));
    }
}
