/*
 * Binds new-user red packets into item_new_pocket rows whose button text and time text depend on
 * the status. Status "2" marks a packet in progress and shows its remaining time; any other status
 * offers a recall button.
 */
package com.dravitro.mochareader.adapter.circle;

import android.widget.Button;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

public class PocketListAdapter extends BaseQuickAdapter<ClubNewUserHongBaoListBean,BaseViewHolder>{

    public PocketListAdapter(){
        super(R.layout.item_new_pocket);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubNewUserHongBaoListBean item) {
        boolean isSuccess =false;
        helper.setText(R.id.tv_bag_content,item.getHongBaoMsg());
        Button btnReca = helper.getView(R.id.btn_send_bag);
        isSuccess = "2".equals(item.getStatus());
        // The selected state follows the status, so the button's look changes along with its text.
        btnReca.setSelected(isSuccess);
        if(isSuccess){
            helper.setText(R.id.btn_send_bag,"发放中…");
            helper.setText(R.id.tvLastTime, TimeUtil.banlanceData(item.getValidTime()));
        }else{
            helper.setText(R.id.btn_send_bag,"撤回");
            // The button's click is registered with the adapter's child-click handling only in
            // this branch.
            helper.addOnClickListener(R.id.btn_send_bag);
            // Clearing the time text keeps a recycled row from showing another packet's remaining
            // time.
            helper.setText(R.id.tvLastTime,"");
        }
    }
}
