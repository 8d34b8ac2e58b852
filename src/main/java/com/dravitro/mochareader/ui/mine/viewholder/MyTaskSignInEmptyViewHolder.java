/*
 * A placeholder row for the task list that inflates the empty sign-in layout and binds nothing
 * from its entry.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.ViewGroup;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;

public class MyTaskSignInEmptyViewHolder extends BaseViewHolder<MyTaskResponse.TaskListEntity> {

    public MyTaskSignInEmptyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_task_signin_empty);
    }

    @Override
    public void setData(MyTaskResponse.TaskListEntity data) {
    }
}
