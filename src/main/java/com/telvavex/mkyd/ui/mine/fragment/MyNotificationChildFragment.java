/*
 * Shows one notification list (my, focus or like notifications) inside a lazily created fragment,
 * with pull-to-refresh, paging, item links and follow/unfollow buttons per row. onCreateViewLazy
 * reads the type and filter from the arguments, builds both presenters, views and the first
 * request. The type then chooses which presenter call serves the first load, each refresh and each
 * load-more. Results come back through setMyNotificationList, whose page code decides whether the
 * adapter is replaced, cleared, appended to or marked finished. Follow taps remember the row and
 * call the fans presenter, whose callbacks update that row. A DeleteMemberEvent on EventBus syncs
 * follow state changed elsewhere, between registration at view creation and unregistration at view
 * destruction.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.DeleteMemberEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.MyNotificationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.presenter.MyNotificationPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.mine.view.MyNotificationView;
import com.telvavex.mkyd.ui.mine.viewholder.MyNotificationViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 我的通知子页面
 */
public class MyNotificationChildFragment extends LazyFragment implements RecyclerArrayAdapter.OnLoadMoreListener, FansView, MyNotificationView, MyNotificationViewHolder.NotificationItemClick {

    /**
     * Set in onAttach; the presenters, navigation and item links all use it as their context.
     */
    private BaseActivity activity;
    private EasyRecyclerView recyclerView;
    private MyNotificationAdapter adapter;
    private RefreshLayout refreshLayout;

    private FansPresenter fansPresenter;//关注presenter
    private MyNotificationPresenter notificationPresenter;//通知presenter
    private String type;
    /**
     * Row last tapped for follow or unfollow; setAddFocus and setRemoveFocus update the row at
     * this index when the reply arrives.
     */
    private int clickPosition;
    String filterAttrs="";

    /**
     * type picks the list type: my_notification, focus_notification or like_notification. Any
     * other value loads nothing.
     */
    public static MyNotificationChildFragment newInstance(String type,String filterAttrs) {
        // Values go into the arguments Bundle rather than fields, so they are still readable when
        // the system recreates the fragment.
        MyNotificationChildFragment fragment = new MyNotificationChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("filterAttrs", filterAttrs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host fails here with a ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registered before the arguments are checked, so the subscription exists even when no
        // list is built below.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_notification_child);
        // Both presenters are attached before requestData, so the first response has a view to
        // report to.
        fansPresenter = new FansPresenter(activity);
        fansPresenter.attachView(this);
        notificationPresenter = new MyNotificationPresenter(activity);
        notificationPresenter.attachView(this);
        Bundle bundle = getArguments();
        // Without arguments no list, refresh header or request is set up, and the fragment stays
        // blank.
        if (bundle != null) {
            type = bundle.getString("type");
            filterAttrs = bundle.getString("filterAttrs");
            // The adapter and refresh layout must exist before requestData, because
            // setMyNotificationList uses both as soon as results arrive.
            initRecyclerView(contentView);
            initRefreshLayout(contentView);
            requestData();
        }
    }

    /**
     * 初始化下拉刷新layout
     */
    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is posted 200 ms later on the Looper of the thread that creates this
                // Handler, rather than run inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Starts a fresh first-page load for the current type; the reply arrives in
     * setMyNotificationList with page code 1 or 2.
     */
    private void requestData() {
        if (notificationPresenter != null) {
            if (type.equals("my_notification")) {// 我的通知
                notificationPresenter.requestMyNotificationList(filterAttrs);
            } else if (type.equals("focus_notification")) {// 关注通知
                notificationPresenter.requestFocusNotificationList(filterAttrs);
            } else if (type.equals("like_notification")) {// 点赞通知
                notificationPresenter.requestLikeNotificationList(filterAttrs);
            }
        }
    }

    private void initRecyclerView(View view) {
        adapter = new MyNotificationAdapter(getActivity(), type, this);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        // Tints the recycler's own swipe-refresh spinner with the app's main color.
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // The adapter is shown behind a progress view until setMyNotificationList calls
        // showRecycler.
        recyclerView.setAdapterWithProgress(adapter);
        // Registers the footer shown while paging, and this fragment as the listener called when
        // the list is scrolled to its end.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer or the error footer re-arms load-more, so scrolling
                // to the end asks again.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // Rows whose appScheme is null or empty do nothing on tap. Otherwise the scheme is parsed
        // as JSON into a GetUiBean, and Gson throws if it is malformed.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 简单页面跳转
                if (!TextUtils.isEmpty(adapter.getItem(position).appScheme)) {
                    GetUiBean getUiBean = new Gson().fromJson(adapter.getItem(position).appScheme, GetUiBean.class);
                    IntentUtil.dispatchGTIntent(activity, getUiBean);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The four view callbacks below are left empty, so loading and result states are handled only
     * through the list callbacks.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }


    /**
     * Called by the adapter when the list is scrolled to its end. It checks the network first,
     * then the isMore flag, and only then asks the presenter for the next page of the current
     * type.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            // Pausing rather than stopping keeps paging resumable: tapping the error footer calls
            // resumeMore.
            adapter.pauseMore();
            return;
        }
        // isMore is last set by setMyNotificationList, so after a page reporting no more data,
        // scrolling only shows the no-more footer.
        if (!isMore) {
            adapter.stopMore();
            return;
        }
        if (notificationPresenter != null ) {
            if (type.equals("my_notification")) {// 我的通知
                notificationPresenter.loadMoreMyNotificationList(filterAttrs);
            } else if (type.equals("focus_notification")) {// 关注通知
                notificationPresenter.loadMoreFocusNotificationList(filterAttrs);
            } else if (type.equals("like_notification")) {// 点赞通知
                notificationPresenter.loadMoreLikeNotificationList(filterAttrs);
            }
        }
    }

    /**
     * page is a result code, not a page number. 1 replaces the list, 2 clears it, 3 appends or
     * ends paging when empty, and 4 ends paging. For example, a refresh with 10 items and code 1
     * leaves exactly those 10 rows. A load-more with 0 items and code 3 sets isMore to false and
     * shows the no-more footer, even if hasMore was true. Any other code only closes the refresh
     * header.
     */
    @Override
    public void setMyNotificationList(List<MyNotificationResponse.ListEntity> list,
                                      int page, boolean hasMore) {
        this.isMore = hasMore;
        if (recyclerView != null) {
            recyclerView.showRecycler();
        }
        // Runs for every code, so the pull header closes whether the result came from a refresh or
        // from load-more.
        refreshLayout.finishRefresh();
        switch (page) {
            case 1://下拉刷新数据
                adapter.clear();
                adapter.addAll(list);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if (list.size()!=0) {
                    adapter.addAll(list);
                } else {
                    isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void bookClick(int position, MyNotificationResponse.ListEntity forumPostDataEntity) {
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        // The book id is read from the adapter row at position, not from the entity passed in.
        intent.putExtra("bookid", adapter.getAllData().get(position).bookid);
        activity.startActivity(intent);
    }

    @Override
    public void headClick(int position, MyNotificationResponse.ListEntity forumPostDataEntity) {
        // On the focus tab a status of "1" selects startuserid and any other status selects
        // enduserid; the other tabs always use enduserid. The follow and unfollow handlers below
        // choose the user the same way.
        if (type.equals("focus_notification")) {// 关注
            if (forumPostDataEntity.status.equals("1")) {//来源
                OtherUserInfoActivity.startActivity(activity, forumPostDataEntity.startuserid);
            } else {
                OtherUserInfoActivity.startActivity(activity, forumPostDataEntity.enduserid);
            }
        } else {
            OtherUserInfoActivity.startActivity(activity, forumPostDataEntity.enduserid);
        }
    }

    @Override
    public void focusAddClick(int position, MyNotificationResponse.ListEntity forumPostDataEntity) {
        // Saved before the request so the reply callback knows which row to update.
        clickPosition = position;
        if (type.equals("focus_notification")) {// 关注
            if (forumPostDataEntity.status.equals("1")) {//来源
                fansPresenter.operateFocus("1", forumPostDataEntity.startuserid, "add");
            } else {
                fansPresenter.operateFocus("1", forumPostDataEntity.enduserid, "add");
            }
        } else {
            fansPresenter.operateFocus("1", forumPostDataEntity.enduserid, "add");
        }
    }

    @Override
    public void focusRemoveClick(int position, MyNotificationResponse.ListEntity forumPostDataEntity) {
        clickPosition = position;
        if (type.equals("focus_notification")) {// 关注
            if (forumPostDataEntity.status.equals("1")) {//来源
                fansPresenter.operateFocus("1", forumPostDataEntity.startuserid, "remove");
            } else {
                fansPresenter.operateFocus("1", forumPostDataEntity.enduserid, "remove");
            }
        } else {
            fansPresenter.operateFocus("1", forumPostDataEntity.enduserid, "remove");
        }
    }

    /**
     * 返回关注列表回调
     *
     * @param dataList 关注列表
     * @param page     类型
     */
    @Override
    public void setFansList(List<FansResponse.FansListEntity> dataList, int page, boolean isShowMore) {
    }

    /**
     * 删除关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMemberEventBus(DeleteMemberEvent data) {
        // Only focus-tagged events are handled; any other tag leaves the list unchanged.
        if (data.getTag().equals(DeleteMemberEvent.TAG_FOCUS)) {//取消关注
            updateFocusStatus(data.getMemberId(), data.getFocusStatus());
        }
    }

    /**
     * 接收到关注删除关注同步删除
     */
    private void updateFocusStatus(String memberId, String userFocusStatus) {
        // Stops at the first matching row, so if the same user appears in several rows only the
        // first is updated. The focus tab matches on startuserid whatever the row's status; other
        // tabs match on enduserid.
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (type.equals("focus_notification")) {// 关注
                if (adapter.getAllData().get(i).startuserid.equals(memberId)) {
                    adapter.getAllData().get(i).userFocusStatus = userFocusStatus;
                    adapter.notifyItemChanged(i);
                    break;
                }
            } else {
                if (adapter.getAllData().get(i).enduserid.equals(memberId)) {
                    adapter.getAllData().get(i).userFocusStatus = userFocusStatus;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    /**
     * 返回添加关注回调
     *
     * @param baseResponse 添加关注实体
     * @param status       返回状态
     */
    @Override
    public void setAddFocus(OperateFocusResponse baseResponse, boolean status) {
        // On success the row takes the follow status returned by the server; on failure the row is
        // left as it was.
        if (status) {
            adapter.getAllData().get(clickPosition).userFocusStatus = baseResponse.userFocusStatus;
            adapter.notifyItemChanged(clickPosition);
        }
    }

    /**
     * 返回删除关注回调
     *
     * @param baseResponse 删除关注实体
     * @param status       返回状态
     */
    @Override
    public void setRemoveFocus(BaseResponse baseResponse, boolean status) {
        if (status) {
            // On success the status is set to "0" locally, since this reply carries no status
            // field.
            adapter.getAllData().get(clickPosition).userFocusStatus = "0";
            adapter.notifyItemChanged(clickPosition);
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Matches the registration in onCreateViewLazy, so no event reaches this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
    }
}
