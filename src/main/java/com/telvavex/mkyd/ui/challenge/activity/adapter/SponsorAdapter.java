/*
 * Binds each entry of a sponsor list: an avatar with VIP and identity badges, and up to two amount
 * labels. One label shows the money part (getC2, divided by 100, in 元) and the other the bean part
 * (getC1, in 书豆). A null item is a valid entry and is drawn as a "more" tile with a fixed icon and
 * the text 更多 instead of sponsor data.
 */
package com.telvavex.mkyd.ui.challenge.activity.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class SponsorAdapter extends BaseQuickAdapter<ZanzhuListResponse.PaiHangListBean, BaseViewHolder> {
    public SponsorAdapter() {
        super(R.layout.item_chanllenge_sponsor);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanzhuListResponse.PaiHangListBean item) {
        CommonHeaderView ivHeader = helper.getView(R.id.ivHeader);
        // This null check switches between a real sponsor row and the more tile; both branches set
        // both badges, so recycled views don't keep old badge state.
        if (item != null) {
            GlideImageLoader.loadImageToHeader(item.getHeadPic(), ivHeader.getImgHead());
            if (item.getVipFlag() == 1) {
                ivHeader.setIsVip(1);
            }else {
                ivHeader.setIsVip(0);
            }
            if ("2".equals(item.getIdentifyFlag())) {
                ivHeader.setIsIdentify(1);
            }else {
                ivHeader.setIsIdentify(0);
            }
            if (item.getMoneyTypes() != null) {
                // Each label is shown only when its amount is nonzero. For example, C1=0 and
                // C2=2550 shows only tvSponsorNum, with 25.5 passed to formatNumTo10Wan.
                if (item.getMoneyTypes().getC1() != 0 && item.getMoneyTypes().getC2() != 0) {
                    helper.setGone(R.id.tvSponsorNum, true);
                    helper.setGone(R.id.tvSponsorNum2, true);
                    helper.setText(R.id.tvSponsorNum,String.format("%s元", StringUtils.formatNumTo10Wan(item.getMoneyTypes().getC2()/100.0)));
                    helper.setText(R.id.tvSponsorNum2, String.format("%s书豆",StringUtils.formatNumTo10Wan(item.getMoneyTypes().getC1())));
                } else if (item.getMoneyTypes().getC1() == 0 && item.getMoneyTypes().getC2() != 0) {
                    helper.setGone(R.id.tvSponsorNum, true);
                    helper.setGone(R.id.tvSponsorNum2, false);
                    helper.setText(R.id.tvSponsorNum,String.format("%s元", StringUtils.formatNumTo10Wan(item.getMoneyTypes().getC2()/100.0)));
                } else if (item.getMoneyTypes().getC1() != 0 && item.getMoneyTypes().getC2() == 0) {
                    helper.setGone(R.id.tvSponsorNum, false);
                    helper.setGone(R.id.tvSponsorNum2, true);
                    helper.setText(R.id.tvSponsorNum2,String.format("%s书豆", StringUtils.formatNumTo10Wan(item.getMoneyTypes().getC1())));
                } else {
                    helper.setGone(R.id.tvSponsorNum, false);
                    helper.setGone(R.id.tvSponsorNum2, false);
                }
            } else {
                // Without moneyTypes, neither amount label is shown.
                helper.setGone(R.id.tvSponsorNum, false);
                helper.setGone(R.id.tvSponsorNum2, false);
            }
        } else {
            helper.setGone(R.id.tvSponsorNum, true);
            helper.setGone(R.id.tvSponsorNum2, false);
            // The placeholder icon is set directly on the image view rather than loaded through
            // GlideImageLoader.
            ivHeader.getImgHead().setImageResource(R.drawable.icon_more_header);
            helper.setText(R.id.tvSponsorNum, "更多");
            ivHeader.setIsVip(0);
            ivHeader.setIsIdentify(0);
        }
    }
}
