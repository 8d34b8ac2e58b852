/*
 * Placeholder row for the task list: it only inflates item_my_task_signin_empty, and setData
 * ignores its entity, so what shows comes from the layout alone.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;

public class MyTaskSignInEmptyViewHolder extends BaseViewHolder<MyTaskResponse.TaskListEntity> {
	
	public MyTaskSignInEmptyViewHolder(ViewGroup parent){
		super(parent, R.layout.item_my_task_signin_empty);
	}


	@Override
	public void setData(MyTaskResponse.TaskListEntity o) {

	}
}
