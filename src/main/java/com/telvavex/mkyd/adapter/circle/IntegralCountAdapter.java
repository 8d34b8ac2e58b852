/*
 * Renders club integral statistics rows in one of two modes fixed at construction: a per-activity
 * score count, or a completion marker. Both modes set the score text, its gone flag and the source
 * label color together on every bind, so a recycled row carries nothing over from its previous
 * item.
 */
package com.telvavex.mkyd.adapter.circle;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralCountResponse;

public class IntegralCountAdapter extends BaseQuickAdapter<IntegralCountResponse.ClubIntegralStatsMapBean.IntegralStatsListBean, BaseViewHolder> {
    private boolean showIntegral; //显示积分 或完成情况

    public IntegralCountAdapter(boolean showIntegral) {
        super(R.layout.item_integral_count);
        this.showIntegral = showIntegral;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralCountResponse.ClubIntegralStatsMapBean.IntegralStatsListBean item) {
        helper.setText(R.id.tvSource, item.getAcName());
        if (showIntegral) {
            // In score mode a zero count gets a false gone flag and the dimmed color_text3 label.
            // Any other count, such as 5, shows "5分" with a true flag and color_text1.
            if (item.getIntegralNum() == 0) {
                helper.setGone(R.id.tvIntegral, false);
                helper.setText(R.id.tvIntegral, String.format("%s分", item.getIntegralNum()));
                helper.setTextColor(R.id.tvSource, ContextCompat.getColor(mContext, R.color.color_text3));
            } else {
                helper.setGone(R.id.tvIntegral, true);
                helper.setText(R.id.tvIntegral, String.format("%s分", item.getIntegralNum()));
                helper.setTextColor(R.id.tvSource, ContextCompat.getColor(mContext, R.color.color_text1));
            }
        } else {
            // In completion mode only the exact string "2" counts as finished; null or any other
            // value clears the text and dims the label.
            if ("2".equals(item.getIsfinsh())) {
                helper.setGone(R.id.tvIntegral, true);
                helper.setText(R.id.tvIntegral, "完成");
                helper.setTextColor(R.id.tvSource, ContextCompat.getColor(mContext, R.color.color_text1));

            } else {
                helper.setGone(R.id.tvIntegral, false);
                helper.setText(R.id.tvIntegral, "");
                helper.setTextColor(R.id.tvSource, ContextCompat.getColor(mContext, R.color.color_text3));
            }
        }

    }
}
