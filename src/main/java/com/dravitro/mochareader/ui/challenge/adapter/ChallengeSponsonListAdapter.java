/*
 * Renders one sponsor ranking row. It uses the same rank colouring, avatar and gender logic as the
 * participant ranking, but instead of reading stats it shows the sponsor's two totals: 书豆 from C1
 * and 元 from C2, each only when positive.
 */
package com.dravitro.mochareader.ui.challenge.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeSponsonListAdapter extends BaseQuickAdapter<ZanzhuListResponse.PaiHangListBean, BaseViewHolder> {

    public ChallengeSponsonListAdapter() {
        super(R.layout.item_challege_sponson_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanzhuListResponse.PaiHangListBean item) {
        // Places 1 to 3 get red, purple and blue; all others get color_text3.
        switch (item.getRankNumber()) {
            case 1:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_red));
                break;
            case 2:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_purple));
                break;
            case 3:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_blue));
                break;
            default:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_text3));
                break;
        }

        helper.setText(R.id.tvRank, String.valueOf(item.getRankNumber()));

        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.ivCover));

        helper.setText(R.id.tvName,item.getNickName());

        helper.setText(R.id.tvDou, item.getMoneyTypes().getC1()+ "书豆");
        // getC2() is divided by 100 before formatTenThousand, so 250000 becomes 2500, which is
        // then wrapped in ¥ and 元.
        helper.setText(R.id.tvYuan, "¥" + TextUtil.formatTenThousand(item.getMoneyTypes().getC2()/100) + "元");

        // Text is set first and visibility after. A total of 0 or below hides its view, so a
        // sponsor who gave only C1 shows just tvDou.
        helper.setGone(R.id.tvDou,item.getMoneyTypes().getC1() > 0);
        helper.setGone(R.id.tvYuan,item.getMoneyTypes().getC2() > 0);
        // "2" selects the girl icon. Any other value, null included, shows the boy icon.
        if ("2".equals(item.getSex())) {
            helper.setImageResource(R.id.ivGender, R.drawable.girl);
        } else {
            helper.setImageResource(R.id.ivGender, R.drawable.boy);
        }
    }
}
