/*
 * Shows the mission center's tasks in two lists, daily and new, inside a MissionCenterActivity
 * that also displays completed and uncompleted counts and total coins. Every lazy resume and every
 * pull-to-refresh fetches task info in one request. That data is split by the taskid prefix before
 * the first hyphen into the two adapters, and the totals are pushed to the activity. Tapping a row
 * whose status is "2" claims its prize; the click handlers record the tapped row in newPosition or
 * dayPosition so the claim callback knows which row to mark "3". Tapping a row whose status is "1"
 * opens the screen for that task.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.mine.GetWardEvent;
import com.telvavex.mkyd.ui.bookstore.activity.MissionCenterActivity;
import com.telvavex.mkyd.ui.bookstore.adapter.MissionAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.MissionViewHolder;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.activity.BindPhoneActivity;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;
import com.telvavex.mkyd.widget.group.ReadingPartyHomePageGroupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse.TaskInfoListEntity;

/**
 * @desc : 任务中心
 */
public class MissionFragment extends LazyFragment {

    private RecyclerView newRecyclerView;
    private MissionAdapter newAdapter;
    private RecyclerView dayRecyclerView;
    private MissionAdapter dayAdapter;
    private SmartRefreshLayout refreshLayout;
    private MissionCenterActivity activity;
    private ReadingPartyHomePageGroupView newGroupView, dayGroupView, ruleGroupView;
    /**
     * Scratch lists refilled by classifyTasks; both are cleared first, so they only ever hold the
     * latest response's tasks.
     */
    private ArrayList<TaskInfoListEntity> dayTasks = new ArrayList<>();
    private ArrayList<TaskInfoListEntity> newTasks = new ArrayList<>();
    /**
     * Totals mirrored to the activity: loadAllTasks overwrites them from one response, while
     * loadDayTasks and loadNewTasks build them by zeroing and then summing two responses.
     */
    private int completeNum;
    private int unCompleteNum;
    private int allCoins;
    /**
     * Set only by the daily click handler, so only a daily claim adds coins to allCoins in
     * receivePrize.
     */
    private int pendingCoins;//待领取奖励,如果领取成功，需要从该字段取值
    //最新任务领取奖励时，所点击的位置
    private int newPosition = -1;
    //每日任务领取奖励时，所点击的位置
    private int dayPosition = -1;

    public static MissionFragment newInstance() {
        return new MissionFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. The field serves
        // as the Context for adapters, requests and navigation, so it must be set before
        // onCreateViewLazy builds the lists.
        activity = (MissionCenterActivity) context;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before the init methods run, because each one looks up its views
        // in contentView. The click listeners handed to the adapters are field initializers, so
        // they already exist at this point.
        setContentView(R.layout.fragment_mission);
        initRefreshLayout(contentView);
        initDayRecyclerView();
        initNewRecyclerView();
        initGroupViews();
    }

    /**
     * Only makes the three group headers bold; the rows under them are filled by classifyTasks.
     */
    private void initGroupViews() {
        dayGroupView = contentView.findViewById(R.id.group_day);
        newGroupView = contentView.findViewById(R.id.group_new);
        ruleGroupView = contentView.findViewById(R.id.group_rule);
        dayGroupView.setGroupNameBold();
        newGroupView.setGroupNameBold();
        ruleGroupView.setGroupNameBold();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        LogUtils.i("zjz", "onResumeLazy");
        // Runs on every lazy resume, not just the first, so task statuses changed on another
        // screen, for example after returning from BindPhoneActivity or MyRechargeActivity, are
        // fetched again.
        loadAllTasks();
    }

    private void initRefreshLayout(View inflate) {
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Same full load as on resume; the onComplete in loadAllTasks is what ends the
                // refresh animation.
                loadAllTasks();
            }
        });
        refreshLayout.setHeaderHeight(60);//下拉刷新的高度
    }

    private void initNewRecyclerView() {
        newRecyclerView = contentView.findViewById(R.id.easyRecyclerview_new);
        newRecyclerView.setNestedScrollingEnabled(false);//禁止整个屏幕滚动功能
        newRecyclerView.setFocusable(false);//禁止自动获取焦点
        newRecyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        // This adapter's taps go to newItemClick, which records newPosition for receivePrize.
        newAdapter = new MissionAdapter(activity, newItemClick);
        newRecyclerView.setAdapter(newAdapter);
    }

    private void initDayRecyclerView() {
        dayRecyclerView = contentView.findViewById(R.id.easyRecyclerview_day);
        dayRecyclerView.setNestedScrollingEnabled(false);//禁止整个屏幕滚动功能
        dayRecyclerView.setFocusable(false);//禁止自动获取焦点
        dayRecyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        // This adapter's taps go to dayItemClick, which records dayPosition and pendingCoins for
        // receivePrize.
        dayAdapter = new MissionAdapter(activity, dayItemClick);
        dayRecyclerView.setAdapter(dayAdapter);
    }

    /**
     * 上报时，任务状态修改
     *
     * @param taskID 任务ID
     */
    private void markTaskCompleted(String taskID) {
        // Sets status "3" by a fixed row index per taskid, so it relies on the lists holding tasks
        // in exactly this order: daily readtime at 0 through barrage at 6, new bindphone at 0
        // through desk at 4. An id not listed here changes nothing, and a list shorter than the
        // index throws IndexOutOfBoundsException.
        switch (taskID) {
            case "day-readtime":
                dayAdapter.getAllData().get(0).status = "3";
                dayAdapter.notifyItemChanged(0);
                break;
            case "day-signin":
                dayAdapter.getAllData().get(1).status = "3";
                dayAdapter.notifyItemChanged(1);
                break;
            case "day-dynamic":
                dayAdapter.getAllData().get(2).status = "3";
                dayAdapter.notifyItemChanged(2);
                break;
            case "day-share":
                dayAdapter.getAllData().get(3).status = "3";
                dayAdapter.notifyItemChanged(3);
                break;
            case "day-post":
                dayAdapter.getAllData().get(4).status = "3";
                dayAdapter.notifyItemChanged(4);
                break;
            case "day-deskmsg":
                dayAdapter.getAllData().get(5).status = "3";
                dayAdapter.notifyItemChanged(5);
                break;
            case "day-barrage":
                dayAdapter.getAllData().get(6).status = "3";
                dayAdapter.notifyItemChanged(6);
                break;
            case "new-bindphone":
                newAdapter.getAllData().get(0).status = "3";
                newAdapter.notifyItemChanged(0);
                break;
            case "new-pay":
                newAdapter.getAllData().get(1).status = "3";
                newAdapter.notifyItemChanged(1);
                break;
            case "new-reward":
                newAdapter.getAllData().get(2).status = "3";
                newAdapter.notifyItemChanged(2);
                break;
            case "new-club":
                newAdapter.getAllData().get(3).status = "3";
                newAdapter.notifyItemChanged(3);
                break;
            case "new-desk":
                newAdapter.getAllData().get(4).status = "3";
                newAdapter.notifyItemChanged(4);
                break;
        }
    }

    /**
     * On code 1, marks the recorded row "3"; each click handler sets one position and resets the
     * other to -1 before calling this. Only a daily claim changes coins, e.g. allCoins 30 plus
     * pendingCoins 10 gives 40, which is shown on the activity.
     */
    private void receivePrize(String taskId) {
        ApiUtils.rectasksystemprize(activity, taskId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 1) {//领取任务成功
                    if (newPosition != -1) {
                        newAdapter.getAllData().get(newPosition).status = "3";//将当前状态改为已领取
                        newAdapter.notifyItemChanged(newPosition);
                    }
                    if (dayPosition != -1) {
                        allCoins = allCoins + pendingCoins;
                        if (activity != null) {
                            activity.setAllCoins(allCoins);
                        }
                        dayAdapter.getAllData().get(dayPosition).status = "3";//将当前状态改为已领取
                        dayAdapter.notifyItemChanged(dayPosition);
                    }

                    // GetWardEvent tells other subscribers a prize was claimed. Both positions
                    // return to -1 only on success; on any other code they keep the last tapped
                    // row until the next tap overwrites them.
                    EventBus.getDefault().post(new GetWardEvent());
                    dayPosition = -1;
                    newPosition = -1;

                }
            }
        });
    }

    /**
     * Handles taps on daily rows. Status "2" claims the prize once Utils.validateUserPermission
     * passes. Status "1" opens the task, except day-share and new-reward, which get no navigation.
     * Any other status does nothing.
     */
    private MissionViewHolder.MissionItemClick dayItemClick = new MissionViewHolder.MissionItemClick() {
        @Override
        public void itemStateClick(int position, TaskInfoListEntity taskInfoListEntity) {

            if (taskInfoListEntity.status.equals("2")) {//已完成，去领取
                if (Utils.validateUserPermission(activity)) {
                    // pendingCoins and the positions are recorded before the fast-double-click
                    // check, so they hold the latest tapped row even when the request is skipped.
                    pendingCoins = taskInfoListEntity.prizeNum;
                    newPosition = -1;
                    dayPosition = position;
                    LogUtils.i("zjz", "clickDayPosition=" + dayPosition);
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    receivePrize(taskInfoListEntity.taskid);
                }
            } else if (taskInfoListEntity.status.equals("1")) {
                if (!taskInfoListEntity.taskid.equals("day-share") && !taskInfoListEntity.taskid.equals("new-reward")) {//未完成，去完成
                    goToTask(taskInfoListEntity.taskid);
                }
            }
        }
    };
    /**
     * Handles taps on new-task rows the same way as dayItemClick, but leaves pendingCoins
     * untouched, so a successful claim here does not change allCoins.
     */
    private MissionViewHolder.MissionItemClick newItemClick = new MissionViewHolder.MissionItemClick() {
        @Override
        public void itemStateClick(int position, TaskInfoListEntity taskInfoListEntity) {
            if (taskInfoListEntity.status.equals("2")) {
                if (Utils.validateUserPermission(activity)) {
                    dayPosition = -1;
                    newPosition = position;
                    //跳转到领取奖励
                    LogUtils.i("zjz", "clickNewPosition=" + newPosition);
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    receivePrize(taskInfoListEntity.taskid);

                }
            } else if (taskInfoListEntity.status.equals("1")) {
                if (!taskInfoListEntity.taskid.equals("day-share") && !taskInfoListEntity.taskid.equals("new-reward")) {//未完成，去完成
                    goToTask(taskInfoListEntity.taskid);
                }
            }
        }
    };

    //跳转到相应的任务
    private void goToTask(String taskID) {
        // Maps a taskid to a destination. MainActivity.go receives the index 0 or 1 as written.
        // Club and deskmate tasks instead post a MainEvent with select_fragment and then finish
        // this activity, leaving the switch to whoever receives the event. day-share, new-reward
        // and unknown ids match no case and do nothing.
        switch (taskID) {
            case "day-readtime":
                MainActivity.go(activity, 0);
                break;
            case "day-signin":
                MainActivity.go(activity, 0);
                break;
            case "day-dynamic":
                MainActivity.go(activity, 1);
                break;
            case "day-post":
                EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_club"));
                activity.finish();

                break;
            case "day-deskmsg":
                EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_deskmate"));
                activity.finish();
                break;
            case "day-barrage":
                MainActivity.go(activity, 0);
                break;
            case "new-bindphone":
                BindPhoneActivity.startActivity(activity);
                break;
            case "new-pay":
                MyRechargeActivity.startActivity(activity);
                break;
            case "new-club":
                EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_club"));
                activity.finish();
                break;
            case "new-desk":
                EventBus.getDefault().post(new MainEvent(-1, "select_fragment", "value_read_friend_deskmate"));
                activity.finish();
                break;
        }
    }


    /**
     * 加载所有任务
     */
    private void loadAllTasks() {
        // Passes null instead of an id list, unlike loadDayTasks and loadNewTasks, so the response
        // can hold both kinds, which classifyTasks separates. The raw DefaultObserver is why the
        // response is cast to TaskInfoResponse.
        ApiUtils.querymytaskinfo(activity, null, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleAllTaskInfo((TaskInfoResponse) baseResponse);
            }

            public void handleAllTaskInfo(TaskInfoResponse taskInfoResponse) {
                // A null or empty response leaves the lists, the counters and the activity display
                // as they were.
                if (taskInfoResponse != null && taskInfoResponse.taskInfoList.size() != 0) {
                    classifyTasks(taskInfoResponse.taskInfoList);
                    unCompleteNum = taskInfoResponse.notCompletDailyNums;
                    completeNum = taskInfoResponse.completDailyNums;
                    // All three totals come straight from this one response, so they replace
                    // earlier values rather than add to them.
                    allCoins = taskInfoResponse.allCompletDailyCoins;
                    if (activity != null) {
                        activity.setCompleteNum(completeNum);
                        activity.setUnCompleteNum(unCompleteNum);
                        activity.setAllCoins(allCoins);
                    }

                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the pull-to-refresh animation once the request completes, whether or not
                // the response had tasks.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 对所有任务进行分类
     */
    private void classifyTasks(List<TaskInfoListEntity> taskInfoList) {
        // Groups each task by the text before the first hyphen: "day-signin" splits into
        // ["day","signin"] and goes to dayTasks, and "new-pay" goes to newTasks. An empty taskid,
        // one with no hyphen, or "day-" (which splits to just ["day"]) is dropped, as is any other
        // prefix.
        dayTasks.clear();
        newTasks.clear();
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (TextUtils.isEmpty(taskInfoList.get(i).taskid)) {
                continue;
            }
            String[] splits = taskInfoList.get(i).taskid.split("-");
            if (splits.length > 1) {
                if (splits[0].equals("day")) {//每日任务
                    dayTasks.add(taskInfoList.get(i));
                } else if (splits[0].equals("new")) {//最新任务
                    newTasks.add(taskInfoList.get(i));
                }
            }
        }

        // Each adapter is replaced only when its group is non-empty, so a response with no daily
        // tasks, or no new tasks, leaves that list showing its previous rows.
        if (dayTasks.size() != 0) {
            dayAdapter.clear();
            dayAdapter.addAll(dayTasks);
            dayAdapter.notifyDataSetChanged();
        }
        if (newTasks.size() != 0) {
            newAdapter.clear();
            newAdapter.addAll(newTasks);
            newAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载每日任务
     */
    private void loadDayTasks() {
        // Requests only the seven daily ids, then chains loadNewTasks from its success path, so
        // the two requests run one after the other and the new-task totals are added on top of
        // these.
        String taskids = "day-readtime,day-signin,day-dynamic,day-share,day-post,day-deskmsg,day-barrage";
        ApiUtils.querymytaskinfo(activity, taskids, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleDayTaskInfo((TaskInfoResponse) baseResponse);
            }

            public void handleDayTaskInfo(TaskInfoResponse taskInfoResponse) {
                if (taskInfoResponse != null && taskInfoResponse.taskInfoList.size() != 0) {
                    LogUtils.i("zjz", "加载每日成功");
                    // Totals are zeroed, then filled from this response; loadNewTasks adds its
                    // own. For example, daily 3 uncompleted, 4 completed and 20 coins plus new 2,
                    // 1 and 5 gives 5, 5 and 25.
                    completeNum = 0;
                    unCompleteNum = 0;
                    allCoins = 0;
                    dayAdapter.clear();
                    dayAdapter.addAll(taskInfoResponse.taskInfoList);
                    dayAdapter.notifyDataSetChanged();
                    unCompleteNum += taskInfoResponse.notCompletDailyNums;
                    completeNum += taskInfoResponse.completDailyNums;
                    allCoins += taskInfoResponse.allCompletDailyCoins;
                    // If the daily response is null or empty, loadNewTasks never runs and nothing
                    // reaches the activity.
                    loadNewTasks();
                }
            }
        });
    }

    /**
     * 加载最新任务
     */
    private void loadNewTasks() {
        // Requests the five new-task ids. The summed totals reach the activity only here, after
        // both responses have been added.
        String taskids = "new-bindphone,new-pay,new-reward,new-club,new-desk";
        ApiUtils.querymytaskinfo(activity, taskids, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleNewTaskInfo((TaskInfoResponse) baseResponse);
            }

            public void handleNewTaskInfo(TaskInfoResponse taskInfoResponse) {
                if (taskInfoResponse != null && taskInfoResponse.taskInfoList.size() != 0) {
                    LogUtils.i("zjz", "加载最新成功");
                    newAdapter.clear();
                    newAdapter.addAll(taskInfoResponse.taskInfoList);
                    newAdapter.notifyDataSetChanged();
                    // In this chain the refresh animation ends only here, so it stays open if
                    // either response is empty.
                    refreshLayout.finishRefresh();
                    unCompleteNum += taskInfoResponse.notCompletDailyNums;
                    completeNum += taskInfoResponse.completDailyNums;
                    allCoins += taskInfoResponse.allCompletDailyCoins;
                    if (activity != null) {
                        activity.setCompleteNum(completeNum);
                        activity.setUnCompleteNum(unCompleteNum);
                        activity.setAllCoins(allCoins);
                    }
                }
            }
        });
    }


}
