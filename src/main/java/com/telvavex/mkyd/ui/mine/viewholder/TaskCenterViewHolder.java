/*
 * Renders one task group as a titled row holding its own nested list of tasks. Each bind builds a
 * fresh inner adapter, wires its countdown callback and fills it with the group's tasks. Taps in
 * the inner list come back through the TaskClickListener methods, which forward to the outer
 * listener. Claiming the lucky bag first calls the server and, unless an ad is shown, marks the
 * tapped task as claimed before forwarding.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.MyTaskAdapter2;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public class TaskCenterViewHolder extends BaseViewHolder<QueryTaskSystem2Response.TaskListEntity> implements MyTaskViewHolder2.TaskClickListener {
    TextView titleText;
    RecyclerView itemRecycler;
    RelativeLayout titleLayout;
    private MyTaskAdapter2 taskAdapter;
    /**
     * May be null; every call through it is guarded.
     */
    TaskCenterViewHolder.TaskItemCallBackListener callBackListener;

    public interface TaskItemCallBackListener {
        void taskGoToFinish(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task);

        void taskCountDownFinish();

        void taskGetReward(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task, LuckHongBaoResponse luckHongBaoResponse);
    }

    public TaskCenterViewHolder(ViewGroup parent, TaskCenterViewHolder.TaskItemCallBackListener callBackListener) {
        super(parent, R.layout.item_taskcenter_list);
        this.callBackListener = callBackListener;
        titleText = $(com.dravitro.imsdk.R.id.t_title);
        titleLayout = $(com.dravitro.imsdk.R.id.rl_title);
        itemRecycler = $(R.id.recycler_item);
        // The inner list neither scrolls nor takes focus on its own, leaving scrolling to the
        // outer list.
        itemRecycler.setNestedScrollingEnabled(false);
        itemRecycler.setFocusableInTouchMode(false);
        itemRecycler.setFocusable(false);
    }

    @Override
    public void setData(QueryTaskSystem2Response.TaskListEntity model) {
        if (!TextUtils.isEmpty(model.taskTitle)) {
            titleText.setText(model.taskTitle);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty title hides the whole title bar, not just the text.
            titleLayout.setVisibility(View.GONE);
        }
        itemRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter on each bind, with this holder as its click listener, so tasks from an
        // earlier group are never mixed in.
        final MyTaskAdapter2 boundAdapter = new MyTaskAdapter2(getContext(), this, "2");
        taskAdapter = boundAdapter;
        // The callback stops the countdown of the adapter it was created with, not whichever
        // adapter the field holds by then, and then notifies the outer listener.
        taskAdapter.setCountDownCallBack(new MyTaskAdapter2.CountDownCallBack() {
            @Override
            public void onCountDownFinish() {
                boundAdapter.stopCountDowner();
                if (callBackListener != null) {
                    callBackListener.taskCountDownFinish();
                }
            }
        });
        taskAdapter.addAll(model.taskInfoList);
        itemRecycler.setAdapter(taskAdapter);
    }


    @Override
    public void goFinishTask(int position, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task) {
        if (callBackListener != null) {
            callBackListener.taskGoToFinish(task);
        }
    }

    @Override
    public void getTaskReward(final int position, final QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfo) {
        // Only the "luckhongbao2" task claims through the server; any other task is forwarded at
        // once with a null response. taskid must be non-null.
        if (taskInfo.taskid.equals("luckhongbao2")) {
            // Captured at tap time, so a late response updates the list that was tapped even if
            // the row has since been rebound.
            final MyTaskAdapter2 tappedAdapter = taskAdapter;
            // The row's context must be an RxAppCompatActivity, or this cast throws.
            ApiUtils.recLuckBag((RxAppCompatActivity) getContext(), new DefaultObserver(getContext()) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    showLuckBagResult((LuckHongBaoResponse) baseResponse);
                }

                public void showLuckBagResult(LuckHongBaoResponse response) {
                    // Unless showAd is 1, the task is set to status "1" with the returned wait
                    // seconds and only its row is redrawn. The size check skips this if the list
                    // has shrunk.
                    if (response.showAd != 1) {//不是广告
                        if (tappedAdapter.getAllData().size() > position) {
                            tappedAdapter.getAllData().get(position).status = "1";
                            tappedAdapter.getAllData().get(position).waitHongBaoSeconds = response.waitHongBaoSeconds;
                            tappedAdapter.notifyItemChanged(position);
                        }
                    }
                    // The outer listener receives the response whether or not an ad is shown.
                    if (callBackListener != null) {
                        callBackListener.taskGetReward(taskInfo, response);
                    }
                }
            });
        } else {
            if (callBackListener != null) {
                callBackListener.taskGetReward(taskInfo, null);
            }
        }
    }


}
