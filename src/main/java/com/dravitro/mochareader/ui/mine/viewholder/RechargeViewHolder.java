/*
 * Binds one recharge option. The option's check flag controls the tick icon's visibility, the root
 * view's selected state and the colour of the coin amount. The coin amount and the price are shown
 * with their unit suffixes.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.beans.MyRechargeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * @desc 余额充值列表Item
 */
public class RechargeViewHolder extends BaseViewHolder<MyRechargeBean> {

    /**
     * Public so outside code can reach the row's views directly.
     */
    public RelativeLayout rl_root;
    public ImageView img_check;
    public TextView t_num;
    public TextView t_price;

    public RechargeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recharge);
        rl_root=$(R.id.rl_root);
        img_check=$(R.id.img_check);
        t_num=$(R.id.t_num);
        t_price=$(R.id.t_price);
    }

    @Override
    public void setData(MyRechargeBean data) {
        img_check.setVisibility(data.isCheck()?View.VISIBLE:View.GONE);
        // The selected state follows the check flag, so any state-based background on rl_root
        // changes together with the tick icon.
        rl_root.setSelected(data.isCheck());
        // e.g. num 100 and price 10 show as "100书币" and "10元".
        t_num.setText(String.valueOf(data.getNum())+"书币");
        t_price.setText(data.getPrice()+"元");
        // The colour is set in both branches, so a recycled row that was checked goes back to the
        // normal text colour.
        if(data.isCheck()){
            t_num.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
        }else{
            t_num.setTextColor(getContext().getResources().getColor(R.color.color_text1));
        }
    }
}
