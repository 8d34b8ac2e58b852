/*
 * Binds each row of a challenge list: title, start date, sign-up and sponsor counts, and a prize
 * pool split into a money block and a bean block. totalRmb is shown divided by 100 and totalCoin
 * as it is; which blocks appear depends on which totals are positive, and moneyType picks the unit
 * when both are zero. Every row ends with the same not-signed-up status.
 */
package com.telvavex.mkyd.ui.challenge.activity.adapter;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.DateUtil;
import com.mokafree.mkxs.R;

import java.text.ParseException;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class OtherChallengeAdapter extends BaseQuickAdapter<ChallengeListResponse.ListBean, BaseViewHolder> {
    public OtherChallengeAdapter() {
        super(R.layout.item_challenge_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChallengeListResponse.ListBean item) {
        helper.setText(R.id.tvContent, item.title);
        try {
            // If the start time can't be parsed, the stack trace is printed and tvTimes is not set
            // for this bind.
            helper.setText(R.id.tvTimes, String.format("开始时间:%s", DateUtil.toString(item.startTime, "MM月dd日")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tvNums, String.format("%s人报名·%s人赞助", item.baoMingNum, item.zanZhuNum));
        // Both amounts are formatted here only to measure them: if each string is at most 8
        // characters both fee fields use size 30, otherwise 24. For example, totalRmb 1234567800
        // reaches the formatter as 12345678.0.
        if (StringUtils.formatLongOrDouble(item.totalRmb / 100.0).length()<= 8&& StringUtils.formatLongOrDouble(item.totalCoin / 1.0).length()<= 8){
            helper.setTextSize(R.id.tvFee, 30);
            helper.setTextSize(R.id.tvFeeDou, 30);
        }else {
            helper.setTextSize(R.id.tvFee, 24);
            helper.setTextSize(R.id.tvFeeDou, 24);
        }
        // Four cases by sign: both positive shows both blocks under 总奖金池; only money shows the 元
        // block; only beans shows the bean block; neither shows a zero in the money block.
        if (item.totalRmb > 0 && item.totalCoin > 0) {
            helper.setGone(R.id.llMoney, true);
            helper.setText(R.id.tvUnit, "元");
            helper.setGone(R.id.tvSymbol, true);
            helper.setText(R.id.tvFee, StringUtils.formatLongOrDouble(item.totalRmb / 100.0));
            helper.setGone(R.id.tvDouTips, true);
            helper.setGone(R.id.llDou, true);
            helper.setText(R.id.tvFeeDou, StringUtils.formatLongOrDouble(item.totalCoin / 1.0));
            helper.setText(R.id.tvTips, "总奖金池");
        } else if (item.totalRmb > 0 && item.totalCoin <= 0) {
            helper.setGone(R.id.llMoney, true);
            helper.setText(R.id.tvUnit, "元");
            helper.setGone(R.id.tvSymbol, true);
            helper.setText(R.id.tvFee, StringUtils.formatLongOrDouble(item.totalRmb / 100.0));
            helper.setGone(R.id.llDou, false);
            helper.setText(R.id.tvTips, "总奖金池(元)");
        } else if (item.totalRmb <= 0 && item.totalCoin > 0) {
            helper.setGone(R.id.llMoney, false);
            helper.setGone(R.id.llDou, true);
            helper.setText(R.id.tvFeeDou, StringUtils.formatLongOrDouble(item.totalCoin / 1.0));
            helper.setGone(R.id.tvDouTips, false);
            helper.setText(R.id.tvTips, "总奖金池(书豆)");
        } else {
            helper.setGone(R.id.llDou, false);
            helper.setGone(R.id.llMoney, true);
            // With no pool at all, moneyType C1 shows a bare 0 labelled as beans, and any other
            // value shows 0 元.
            if ("C1".equals(item.moneyType)) {
                helper.setText(R.id.tvFee, "0");
                helper.setText(R.id.tvUnit, "");
                helper.setGone(R.id.tvSymbol, false);
                helper.setText(R.id.tvTips, "总奖金池(书豆)");
            } else {
                helper.setText(R.id.tvFee, "0");
                helper.setText(R.id.tvUnit, "元");
                helper.setGone(R.id.tvSymbol, true);
                helper.setText(R.id.tvTips, "总奖金池(元)");
            }
        }
        // These three calls are the same for every row, so the status never varies with the item.
        helper.setGone(R.id.vRedDot, false);
        helper.setText(R.id.tvStatus, "未报名");
        helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_FF3737));
    }
}
