/*
 * Draws one day cell of the sign-in calendar and reports taps on days that can still be made up.
 * setData picks the cell's look from the entity's status string. Only status "1" gets a click
 * handler, which passes the current position and the entity to the SignInClick given at
 * construction.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SigninStatusResponse;

public class MyTaskSignInDayViewHolder extends BaseViewHolder<SigninStatusResponse> {
	
	RelativeLayout rootLayout;
	ImageView finishImage;
	TextView button;
	
	private SignInClick listener;
	
	public MyTaskSignInDayViewHolder(ViewGroup parent,SignInClick listener){
		super(parent, R.layout.item_my_task_sign_in_day);
		rootLayout=$(R.id.rl_root);
		finishImage=$(R.id.img_finish);
		button=$(com.dravitro.imsdk.R.id.t_button);
		this.listener=listener;
	}
	
	@Override
	public void setData(final SigninStatusResponse taskEntity) {

		// Data position 6 is the seventh cell; the entity's own status field is overwritten, so
		// the change stays in the adapter's data and not just in this view.
		if(getDataPosition()==6){
			// the last day is always shown with status "1"
			taskEntity.status="1";
		}
		// Each case sets visibility, colours and the click listener again because recycled holders
		// keep what the previous bind set; a status outside 1 to 4 leaves the old look in place.
		switch (taskEntity.status){
			case "1":
				String text = "补签";
				button.setText(text);
				button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
				button.setBackgroundResource(R.drawable.border_task_signin_not_sign);
				finishImage.setVisibility(View.GONE);
				rootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the tap happens, not when the listener was
						// set.
						listener.signClick(getDataPosition(),taskEntity);
					}
				});
				break;
			case "2":
				//已完成
				String rewardText = "";
				// Coins win over rmb: coins 20 and rmb 5 shows 20, a line break, then 书豆; with
				// both zero the text stays empty.
				if(taskEntity.coins!=0){
					rewardText=taskEntity.coins+"\n"+"书豆";
				} else if(taskEntity.rmb!=0){
					rewardText=taskEntity.rmb+"\n"+"元钱";
				}
				finishImage.setVisibility(View.VISIBLE);
				button.setText(rewardText);
				button.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
				button.setBackgroundResource(R.drawable.border_task_signin_finish);
				rootLayout.setOnClickListener(null);
				break;
			case "3":
				finishImage.setVisibility(View.GONE);
				button.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
				// Labels the cell by its day number, so data position 2 shows 3天.
				button.setText(String.format("%d天", getDataPosition()+1));
				button.setBackgroundResource(R.drawable.border_task_signin_not_finish);
				rootLayout.setOnClickListener(null);
				break;
			case "4":
				finishImage.setVisibility(View.GONE);
				button.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
				button.setText(String.format("%d天", getDataPosition()+1));
				button.setBackgroundResource(R.drawable.border_task_signin_not_finish);
				rootLayout.setOnClickListener(null);
				break;
		}
	}
	
	public interface SignInClick{
		void signClick(int pos,SigninStatusResponse signinStatusList);
	}
	
}
