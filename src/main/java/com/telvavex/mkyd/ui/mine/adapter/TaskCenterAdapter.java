/*
 * Lists task-center tasks in a RecyclerArrayAdapter and passes the listener given at construction
 * to each TaskCenterViewHolder, so callbacks from every row reach one receiver.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.TaskCenterViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public class TaskCenterAdapter extends RecyclerArrayAdapter<QueryTaskSystem2Response.TaskListEntity> {

    /**
     * Set only in the constructor and shared by every holder; it is passed on unchanged even when
     * null.
     */
    TaskCenterViewHolder.TaskItemCallBackListener listener;

    public TaskCenterAdapter(Context context, TaskCenterViewHolder.TaskItemCallBackListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskCenterViewHolder(parent, listener);
    }
}
