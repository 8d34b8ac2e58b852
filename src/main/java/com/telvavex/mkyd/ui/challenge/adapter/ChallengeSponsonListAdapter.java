/*
 * Binds one sponsor-ranking row per item. The rank coloring, avatar badges, nickname and gender
 * icon work the same way as in ChallengeRankingListAdapter, but finish days and reading time are
 * replaced by the two sponsored amounts from getMoneyTypes(). The C1 amount is shown with a 书豆
 * suffix. The C2 amount is divided by 100, formatted by formatTenThousand and shown as ¥…元.
 */
package com.telvavex.mkyd.ui.challenge.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeSponsonListAdapter extends BaseQuickAdapter<ZanzhuListResponse.PaiHangListBean, BaseViewHolder> {



    public ChallengeSponsonListAdapter() {
        super(R.layout.item_challege_sponson_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanzhuListResponse.PaiHangListBean item) {
        // Ranks 1–3 get distinct colors, and any other rank falls back to the default text color.
        switch (item.getRankNumber()) {
            case 1:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(com.dravitro.imsdk.R.color.color_red));
                break;
            case 2:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(com.dravitro.imsdk.R.color.color_purple));
                break;
            case 3:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(com.dravitro.imsdk.R.color.color_blue));
                break;
            default:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(R.color.color_text3));
                break;
        }
        helper.setText(R.id.tvRank, String.valueOf(item.getRankNumber()));
        CommonHeaderView iv = helper.getView(R.id.ivCover);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), iv.getImgHead());

        if (item.getVipFlag() == 1) {
            iv.setIsVip(1);
        } else {
            iv.setIsVip(0);
        }

        if ("2".equals(item.getIdentifyFlag())) {
            iv.setIsIdentify(1);
        } else {
            iv.setIsIdentify(0);
        }

        helper.setText(R.id.tvName, item.getNickName());
        // getMoneyTypes() must be non-null, since both amounts and both visibility checks read
        // from it.
        helper.setText(com.dravitro.imsdk.R.id.tvDou,String.valueOf(item.getMoneyTypes().getC1())+"书豆");
        // C2 is divided by 100 before formatTenThousand, so 150000 is passed on as 1500.
        helper.setText(R.id.tvYuan,"¥"+ TextUtil.formatTenThousand(item.getMoneyTypes().getC2()/100)+"元");
        // Each amount view is visible only when its value is positive, so a sponsor who gave only
        // C1 shows just the 书豆 line.
        helper.setGone(com.dravitro.imsdk.R.id.tvDou,item.getMoneyTypes().getC1()>0);
        helper.setGone(R.id.tvYuan,item.getMoneyTypes().getC2()>0);


        // Only sex "2" shows the girl icon. Anything else, null included, shows the boy icon.
        if ("2".equals(item.getSex())) {
            helper.setImageResource(R.id.ivGender, com.dravitro.imsdk.R.drawable.girl);
        } else {
            helper.setImageResource(R.id.ivGender, com.dravitro.imsdk.R.drawable.boy);
        }
    }
}
