/*
 * Binds one task category: an optional title header above a nested RecyclerView of tasks, which
 * MyTaskAdapter2 fills with this holder as its TaskClickListener. Finish taps pass straight to
 * TaskItemCallBackListener. For the luckhongbao2 task, a reward tap first calls
 * ApiUtils.recLuckBag; on success it resets that row to status "1" with the returned wait seconds,
 * then reports the response. Any other reward is reported at once with a null response. When the
 * adapter's countdown finishes, that adapter's countdowner is stopped and the listener is told.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.adapter.MyTaskAdapter2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

/**
 * @desc 任务中心 分类列表holder
 */
public class TaskCenterViewHolder extends BaseViewHolder<QueryTaskSystem2Response.TaskListEntity> implements MyTaskViewHolder2.TaskClickListener {
    TextView titleView;
    RecyclerView recyclerView;
    RelativeLayout titleLayout;
    /**
     * Replaced on every setData; it always points to the adapter of the category bound most
     * recently.
     */
    private MyTaskAdapter2 adapter;
    TaskItemCallBackListener listener;
    /**
     * 构造函数
     */
    public TaskCenterViewHolder(ViewGroup parent,TaskItemCallBackListener listener) {
        super(parent, R.layout.item_taskcenter_list);
        this.listener=listener;
        titleView=$(R.id.t_title);
        titleLayout=$(R.id.rl_title);
        recyclerView=$(R.id.recycler_item);
    }
    @Override
    public void setData(QueryTaskSystem2Response.TaskListEntity data) {
        // An empty title hides the whole header instead of clearing the text; the old text stays
        // in the hidden view.
        if(!TextUtils.isEmpty(data.taskTitle)){
            titleView.setText(data.taskTitle);
            titleLayout.setVisibility(View.VISIBLE);
        }else{
            titleLayout.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are created on each bind, so a recycled holder rebuilds
        // its nested list from scratch.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type "2" makes each task row use a 20dp left content margin.
        final MyTaskAdapter2 boundAdapter = new MyTaskAdapter2(getContext(),this,"2");
        adapter = boundAdapter;
        adapter.setCountDownCallBack(new MyTaskAdapter2.CountDownCallBack() {
            @Override
            public void onCountDownFinish() {
                // boundAdapter is captured so the callback stops the adapter it belongs to, even
                // after a later bind has replaced the field.
                boundAdapter.stopCountDowner();
                if(listener!=null){
                    listener.taskCountDownFinish();
                }
            }
        });
        // Items are added before the adapter is attached, so the nested list draws the full
        // category on its first layout.
        adapter.addAll(data.taskInfoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void goFinishTask(int pos, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task) {
        if(listener!=null){
            listener.taskGoToFinish(task);
        }
    }

    @Override
    public void getTaskReward(final int pos, final QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task) {
        if(task.taskid.equals("luckhongbao2")){//领取红包
            // The adapter is captured at tap time, so a response that arrives after a rebind still
            // updates the list the user tapped.
            final MyTaskAdapter2 tappedAdapter = adapter;
            // The cast requires the host context to be an RxAppCompatActivity, or it throws
            // ClassCastException.
            ApiUtils.recLuckBag((RxAppCompatActivity) getContext(),new DefaultObserver(getContext()) {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The cast assumes recLuckBag delivers a LuckHongBaoResponse on success.
                    onLuckBagReceived((LuckHongBaoResponse)response);
                }

                public void onLuckBagReceived(LuckHongBaoResponse response){
                    // Status "1" gives the row the go-finish style again in MyTaskViewHolder2, and
                    // only that row is rebound with the new waitHongBaoSeconds.
                    tappedAdapter.getAllData().get(pos).status="1";
                    tappedAdapter.getAllData().get(pos).waitHongBaoSeconds=response.waitHongBaoSeconds;
                    tappedAdapter.notifyItemChanged(pos);
                    if(listener!=null){
                        listener.taskGetReward(task,response);
                    }
                }
            });
        }else{
            if(listener!=null){
                // No request is made for other reward tasks; the listener gets a null bagResponse
                // and handles the reward itself.
                listener.taskGetReward(task,null);
            }
        }
    }

    /**
     * Implemented by the screen that hosts the category list; taskGetReward's bagResponse is
     * non-null only for the luckhongbao2 task.
     */
    public interface TaskItemCallBackListener{
        void taskGoToFinish(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task);
        void taskGetReward(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task, LuckHongBaoResponse bagResponse);
        void taskCountDownFinish();
    }
}
