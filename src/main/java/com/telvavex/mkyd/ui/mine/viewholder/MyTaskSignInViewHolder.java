/*
 * Binds the daily sign-in card of the task list: the sign button, a rule dialog, a seven-day grid
 * and the prize pool total. setData styles the button from the task status and may sign in at
 * once. requestSignIn calls ApiUtils.daysignin; on success it refills the day grid, shows the pool
 * amount, turns the button into a disabled 已签到 state and tells the SignTodayListener. Day taps are
 * not handled here but handed to each new MyTaskSignInDayAdapter through the stored SignInClick.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyGridView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.MyTaskSignInDayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskSignInResponse;

public class MyTaskSignInViewHolder extends BaseViewHolder<MyTaskResponse.TaskListEntity> {
	
	MyGridView dayGrid;//每天签到
	private MyTaskSignInDayAdapter dayAdapter;
	private MyTaskSignInDayAdapter.SignInClick dayClickListener;
	public  TextView t_desc;
	public  TextView t_total_money;
	private SignTodayListener signTodayListener;
	TextView button;
	ImageView tipsImage;
	ShadowLayout shadowLayout;
	public ViewFlipper flipper;
	
	public MyTaskSignInViewHolder(ViewGroup parent,MyTaskSignInDayAdapter.SignInClick dayClickListener,SignTodayListener listener){
		super(parent, R.layout.item_my_task_signin);
		dayGrid=$(R.id.grid_day);
		t_desc=$(com.dravitro.imsdk.R.id.t_desc);
		t_total_money=$(R.id.t_total_money);
		button=$(R.id.t_sign_button);
		shadowLayout=$(R.id.shadow);
		tipsImage=$(R.id.img_tips);
		flipper=$(R.id.flipper);
		this.dayClickListener=dayClickListener;
		this.signTodayListener=listener;
	}
	@Override
	public void setData(final MyTaskResponse.TaskListEntity taskEntity) {
		button.setText(taskEntity.buttonName);
		// The info icon opens the pool rules dialog; both dialog callbacks are empty, so closing
		// it has no other effect.
		tipsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PromptCenterDialog(getContext(),"签到奖金池说明",getContext().getString(R.string.text_my_task_rule),true,"type_rule",false,"我知道了",new Complete() {
					@Override
					public void confirm() {
					
					}
					@Override
					public void cancel() {
					
					}
				}).show();
			}
		});
		switch (taskEntity.status){
			case "1":
			case "2":
				// Auto sign-in runs once each time the shared flag is set: it is cleared before
				// the request so later binds of this or any holder skip it, and users whose
				// userType is "5" are never auto-signed.
				if(AppConstants.isMyFragmentAutoSignToday && !"5".equals(SPConfig.getUserInfo(getContext(),"userType"))) {
					AppConstants.isMyFragmentAutoSignToday=false;
					requestSignIn();
				}
				// For userType "5" the server's button name is replaced with 登录签到.
				if("5".equals(SPConfig.getUserInfo(getContext(),"userType"))){
					button.setText("登录签到");
				}
				button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
				button.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_true_5dcaad_50);
				shadowLayout.reDraw(getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_main_tone_66));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tasks needing login must first pass Utils.validateUserPermission; in
						// both paths DoubleUtils drops rapid repeat taps before requestSignIn is
						// called.
						if(taskEntity.needLogin) {
							if(Utils.validateUserPermission(getContext())) {
								if (DoubleUtils.isFastDoubleClick()) {
									return;
								}else{
									requestSignIn();
								}
							}
						} else{
							if (DoubleUtils.isFastDoubleClick()) {
								return;
							}else{
								requestSignIn();
							}
						}
					}
				});
				break;
			// Status "3" is the already-signed look: grey text, plain border, shadow redrawn with
			// R.color.translate and no click handler.
			case "3":
				button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
				button.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_white_border_divide);
				shadowLayout.reDraw(getContext().getResources().getColor(R.color.translate));
				button.setOnClickListener(null);
				break;
		}
		
		// A new adapter is made on every bind, so requestSignIn's callback updates whichever
		// adapter the field holds when it runs.
		dayAdapter=new MyTaskSignInDayAdapter(getContext(),dayClickListener);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The left margin splits the width left after 20dp padding on each side and seven 34dp
		// cells into half a gap per cell; e.g. at 3 px per dp on a 1080 px screen: (1080 - 120 -
		// 714) / 7 / 2 = 246 / 7 / 2 = 35 / 2 = 17 px, with integer division.
		params.setMargins((ScreenUtils.getScreenWidth()- SizeUtils.dp2px(20*2)- SizeUtils.dp2px(34)*7)/7/2, SizeUtils.dp2px(20),0,SizeUtils.dp2px(20));
		dayGrid.setLayoutParams(params);
		dayGrid.setAdapter(dayAdapter);
		dayAdapter.getList().clear();
		dayAdapter.getList().addAll(taskEntity.signinStatusList);
		SpannableStringBuilder builder=new SpannableStringBuilder();
		builder.append("需连续签到7天");
		// Colours the last two characters, 7天, in the main tone.
		builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_main_tone)),builder.length()-2,builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		t_desc.setText(builder);
		
	
	}
	
	
	private void requestSignIn(){
		ApiUtils.daysignin(new DefaultObserver(getContext()) {
				@Override
				public void onSuccess(BaseResponse baseResponse) {
					MyTaskSignInResponse response= (MyTaskSignInResponse) baseResponse;
					// An empty or missing day list leaves the grid, pool amount and button as they
					// were, yet the listener below is still called.
					if(response.signinStatusList!=null&&response.signinStatusList.size()!=0){
						dayAdapter.getList().clear();
						dayAdapter.getList().addAll(response.signinStatusList);
						dayAdapter.notifyDataSetChanged();
						
						t_total_money.setText(String.format("%s",response.currPoolRmb/100));
						// 改变view样式
						button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
						button.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_white_border_divide);
						button.setOnClickListener(null);
						shadowLayout.reDraw(getContext().getResources().getColor(R.color.translate));
						button.setText("已签到");
					}
					if(signTodayListener!=null) {
						signTodayListener.signTodaySuccess(response);
					}
				}
		});
	
	}
	
	public interface SignTodayListener{
		void signTodaySuccess(MyTaskSignInResponse response);
	}
	
	
}
