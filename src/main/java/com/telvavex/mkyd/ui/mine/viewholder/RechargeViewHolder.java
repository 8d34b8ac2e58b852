/*
 * Shows one recharge option as a row. The bean's check flag drives the tick icon, the root's
 * selected state and the amount colour together.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.beans.MyRechargeBean;

public class RechargeViewHolder extends BaseViewHolder<MyRechargeBean> {


    public RelativeLayout rl_root;
    public ImageView img_check;
    public TextView t_num;
    public TextView t_price;

    public RechargeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recharge);
        rl_root=$(R.id.rl_root);
        img_check=$(R.id.img_check);
        t_num=$(com.dravitro.imsdk.R.id.t_num);
        t_price=$(R.id.t_price);
    }

    @Override
    public void setData(MyRechargeBean model) {
        // GONE rather than INVISIBLE, so an unchecked row reserves no space for the tick.
        img_check.setVisibility(model.isCheck()?View.VISIBLE:View.GONE);
        rl_root.setSelected(model.isCheck());
        // Unit suffixes are appended to the raw numbers, so an amount of 100 shows as "100书币".
        t_num.setText(model.getNum()+"书币");
        t_price.setText(model.getPrice()+"元");
        // Both branches set a colour, so a recycled row never keeps a previous highlight.
        if (model.isCheck()){
            t_num.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
        }else{
            t_num.setTextColor(getContext().getResources().getColor(R.color.color_text1));
        }
    }


}
