/*
 * Shows one recharge record as a list row: the constructor finds the title, time and coin views in
 * item_my_recharge_record, and setData fills them from one PayRecordsListEntity each time the row
 * is bound.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class MyRechargeRecordViewHolder extends BaseViewHolder<PayRecordResponse.PayRecordsListEntity> {
	
	public  TextView t_title,t_time,t_coffee_bean ;
	public MyRechargeRecordViewHolder(ViewGroup parent){
		super(parent, com.mokafree.mkxs.R.layout.item_my_recharge_record);
		t_title=$(R.id.t_title);
		t_time=$(com.mokafree.mkxs.R.id.t_time);
		t_coffee_bean=$(com.mokafree.mkxs.R.id.t_coffee_bean);
	}
	
	@Override
	public void setData(PayRecordResponse.PayRecordsListEntity listEntity) {
		t_time.setText(TimeUtils.getFriendlyTimeSpanByNow(listEntity.orderTime));
		t_coffee_bean.setText(listEntity.coins+"书币");
		// money is divided by 100.0 as a double, so 1250 becomes 12.5 before
		// StringUtils.formatDouble turns it into the text placed in 充值%s元.
		t_title.setText(String.format("充值%s元",StringUtils.formatDouble(listEntity.money/100.0)));
	}
	
	
	


}
