/*
 * Binds sponsor avatars and their sponsored totals into item_chanllenge_sponsor cells. A null
 * entry in the list is drawn as a "more" cell with a fixed icon and the text 更多. For a real item,
 * the two totals in getMoneyTypes() decide which of the two amount lines are visible and what each
 * one says.
 */
package com.dravitro.mochareader.ui.challenge.activity.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class SponsorAdapter extends BaseQuickAdapter<ZanzhuListResponse.PaiHangListBean, BaseViewHolder> {
    public SponsorAdapter() {
        super(R.layout.item_chanllenge_sponsor);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanzhuListResponse.PaiHangListBean item) {
        if (item != null) {
            ImageView ivCover = helper.getView(R.id.ivHeader);
            GlideImageLoader.loadImageToHeader(item.getHeadPic(),ivCover);
            // A null getMoneyTypes() is handled the same as both totals being zero: both amount
            // lines are hidden.
            if(item.getMoneyTypes()!=null){
                // Each non-zero total gets its own line: C2 is divided by 100 and labelled 元 in
                // tvSponsorNum (150 gives 1.5 before formatNumTo10Wan), and C1 is labelled 书豆 in
                // tvSponsorNum2. Passing false to setGone hides the line whose total is zero.
                if(item.getMoneyTypes().getC1()!=0&&item.getMoneyTypes().getC2()!=0){
                    helper.setGone(R.id.tvSponsorNum,true);
                    helper.setGone(R.id.tvSponsorNum2,true);
                    helper.setText(R.id.tvSponsorNum,String.format("%s元", StringUtils.formatNumTo10Wan((double)item.getMoneyTypes().getC2()/100)));
                    helper.setText(R.id.tvSponsorNum2,String.format("%s书豆", StringUtils.formatNumTo10Wan(item.getMoneyTypes().getC1())));
                }else if(item.getMoneyTypes().getC1()==0&&item.getMoneyTypes().getC2()!=0){
                    helper.setGone(R.id.tvSponsorNum,true);
                    helper.setGone(R.id.tvSponsorNum2,false);
                    helper.setText(R.id.tvSponsorNum,String.format("%s元", StringUtils.formatNumTo10Wan((double)item.getMoneyTypes().getC2()/100)));
                }else if(item.getMoneyTypes().getC1()!=0&&item.getMoneyTypes().getC2()==0){
                    helper.setGone(R.id.tvSponsorNum,false);
                    helper.setGone(R.id.tvSponsorNum2,true);
                    helper.setText(R.id.tvSponsorNum2,String.format("%s书豆", StringUtils.formatNumTo10Wan(item.getMoneyTypes().getC1())));
                }else{
                    helper.setGone(R.id.tvSponsorNum,false);
                    helper.setGone(R.id.tvSponsorNum2,false);
                }
            }else{
                helper.setGone(R.id.tvSponsorNum,false);
                helper.setGone(R.id.tvSponsorNum2,false);
            }
        }else{
            // A recycled cell may still carry a real sponsor's visibility, so tvSponsorNum is
            // shown and tvSponsorNum2 hidden explicitly before 更多 is written.
            helper.setGone(R.id.tvSponsorNum,true);
            helper.setGone(R.id.tvSponsorNum2,false);
            helper.setImageResource(R.id.ivHeader,R.drawable.icon_more_header);
            helper.setText(R.id.tvSponsorNum,"更多");
        }
    }

}
