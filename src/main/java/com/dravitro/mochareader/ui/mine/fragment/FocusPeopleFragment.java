/*
 * Lists the users a person follows, with pull-to-refresh, footer paging, follow and unfollow
 * buttons on each row and an avatar tap that opens that user's profile. hasUserId is fixed when
 * the list is built, from whether a userId was given, and it decides which entity field holds a
 * row's follow state: userFocusStatus when true, eachFlag when false. Follow and unfollow answers
 * and DeleteMemberEvent posts on the EventBus update that field in place and redraw the row rather
 * than removing it. Paging works through the page code in setFocusPeopleList and the stored isMore
 * flag that onLoadMore checks.
 */
package com.dravitro.mochareader.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.DeleteMemberEvent;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.adapter.FocusPeopleAdapter;
import com.dravitro.mochareader.ui.mine.presenter.FocusPresenter;
import com.dravitro.mochareader.ui.mine.view.FocusView;
import com.dravitro.mochareader.ui.mine.viewholder.FocusPeopleViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class FocusPeopleFragment extends BaseFragment<FocusPresenter> implements FocusView, FocusPeopleViewHolder.FocusPeopleClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView easyRecyclerView;
    private RefreshLayout refreshLayout;
    private FocusPeopleAdapter focusPeopleAdapter;
    private String userId;
    /**
     * True when newInstance got a non-null userId. It is set once in initRecyclerView and also
     * handed to the adapter.
     */
    private boolean hasUserId;
    /**
     * Row index of the pending unfollow. It holds only the latest click until setOperaFocusState
     * reads it.
     */
    private int cancelPosition = 0;
    /**
     * Row index of the pending follow. It holds only the latest click until addOperaFocusSuccess
     * reads it.
     */
    private int focusPosition = 0;

    public static FocusPeopleFragment newInstance(String userId) {
        FocusPeopleFragment fragment = new FocusPeopleFragment();
        fragment.userId = userId;
        return fragment;
    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_focus_people;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View contentView) {
        // This registration must pair with the unregister in onDestroyView. EventBus rejects a
        // second register of the same object, so initUI must not run twice without that unregister
        // in between.
        EventBus.getDefault().register(this);
        initRecyclerView(contentView);
        requestData();
        initRefreshLayout(contentView);
    }

    private void initRefreshLayout(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    // Reloads the list. The answer's setFocusPeopleList call closes the header.
                    mvpPresenter.requestFocusPeopleList("1", userId);
                }
            }
        });
        refreshLayout.setHeaderHeight(60.0f);
    }

    private void requestData() {
        mvpPresenter.attachView(this);
        mvpPresenter.requestFocusPeopleList("1", userId);
    }

    private void initRecyclerView(View contentView) {
        // A null userId makes hasUserId false, so status changes go to eachFlag instead of
        // userFocusStatus.
        hasUserId = userId != null;
        focusPeopleAdapter = new FocusPeopleAdapter(getActivity(), hasUserId, this);
        easyRecyclerView = contentView.findViewById(R.id.easyRecyclerview);
        easyRecyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerView.setAdapterWithProgress(focusPeopleAdapter);
        if (!NetworkUtils.isConnected()) {
            easyRecyclerView.setEmptyView(R.layout.view_no_net);
        }
        focusPeopleAdapter.setMore(R.layout.view_more, this);
        focusPeopleAdapter.setNoMore(R.layout.view_nomore,new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer restarts loading, so onLoadMore checks the network
                // and isMore again.
                focusPeopleAdapter.resumeMore();
            }
        });
        focusPeopleAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                focusPeopleAdapter.resumeMore();
            }
        });
        easyRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected FocusPresenter createPresenter() {
        return new FocusPresenter(thisActivity);
    }

    @Override
    protected void loadData() {
    }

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

    @Override
    public void setFocusBookList(List<FocusBookResponse.FocusListEntity> list, int page, boolean isMore) {
    }

    @Override
    public void setFocusPeopleList(List<FocusPeopleResponse.FocusListEntity> list, int page, boolean isMore) {
        this.isMore = isMore;
        refreshLayout.finishRefresh();
        switch (page) {
            case 1:
                focusPeopleAdapter.clear();
                focusPeopleAdapter.addAll(list);
                break;
            case 2:
                focusPeopleAdapter.clear();
                break;
            case 3:
                if (list.size() != 0) {
                    focusPeopleAdapter.addAll(list);
                } else {
                    this.isMore = false;
                    focusPeopleAdapter.stopMore();
                }
                break;
            case 4:
                focusPeopleAdapter.stopMore();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMemberEventBus(DeleteMemberEvent deleteMemberEvent) {
        // Only events tagged TAG_FOCUS apply. Because delivery is on the main thread, the adapter
        // can be changed directly.
        if (deleteMemberEvent.getTag().equals(DeleteMemberEvent.TAG_FOCUS)) {
            updateFocusStatus(deleteMemberEvent.getMemberId(), deleteMemberEvent.getFocusStatus());
        }
    }

    private void updateFocusStatus(String memberId, String userFocusStatus) {
        // Scans for the first row whose focusUserid matches memberId; if no row matches, nothing
        // changes. The new state goes into the field that hasUserId selects, and only that row is
        // rebound.
        for (int i = 0; i < focusPeopleAdapter.getAllData().size(); i++) {
            if (focusPeopleAdapter.getAllData().get(i).focusUserid.equals(memberId)) {
                if (hasUserId) {
                    focusPeopleAdapter.getAllData().get(i).userFocusStatus = userFocusStatus;
                } else {
                    focusPeopleAdapter.getAllData().get(i).eachFlag = userFocusStatus;
                }
                focusPeopleAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void setOperaFocusState(BaseResponse response, boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("取消关注成功");
            if (hasUserId) {
                // On success the row stays, and its state becomes "0" in the field that hasUserId
                // selects. A failure changes nothing.
                focusPeopleAdapter.getItem(cancelPosition).userFocusStatus = 0 + "";
                focusPeopleAdapter.update(focusPeopleAdapter.getItem(cancelPosition), cancelPosition);
            } else {
                focusPeopleAdapter.getItem(cancelPosition).eachFlag = 0 + "";
                focusPeopleAdapter.update(focusPeopleAdapter.getItem(cancelPosition), cancelPosition);
            }
        }
    }

    @Override
    public void addOperaFocusSuccess(OperateFocusResponse operateFocusResponse) {
        ToastUtils.showShort("关注成功");
        if (hasUserId) {
            // Unlike an unfollow, where the state is set locally, a follow takes its new state
            // from the server's userFocusStatus.
            focusPeopleAdapter.getItem(focusPosition).userFocusStatus = operateFocusResponse.userFocusStatus;
            focusPeopleAdapter.update(focusPeopleAdapter.getItem(focusPosition), focusPosition);
        } else {
            focusPeopleAdapter.getItem(focusPosition).eachFlag = operateFocusResponse.userFocusStatus;
            focusPeopleAdapter.update(focusPeopleAdapter.getItem(focusPosition), focusPosition);
        }
    }

    @Override
    public void cancelFocusClick(int position) {
        cancelPosition = position;
        // Sends the row's focusUserid with the "remove" action and no name.
        mvpPresenter.operateFocus("1", focusPeopleAdapter.getAllData().get(position).focusUserid, "remove", null);
    }

    @Override
    public void focusClick(int position) {
        focusPosition = position;
        // Sends the row's focusUserid with the "add" action. The answer arrives in
        // addOperaFocusSuccess.
        mvpPresenter.addOperateFocus("1", focusPeopleAdapter.getAllData().get(position).focusUserid, "add", null);
    }

    @Override
    public void headClick(int position, FocusPeopleResponse.FocusListEntity bookInfo) {
        // Skips the current user's own row, found by comparing with the userid stored in SPConfig,
        // and does nothing once thisActivity is null.
        if (thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(bookInfo.focusUserid)) {
            OtherUserInfoActivity2.startActivity(thisActivity, bookInfo.focusUserid);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            focusPeopleAdapter.pauseMore();
        } else if (!isMore) {
            focusPeopleAdapter.stopMore();
        } else if (mvpPresenter != null) {
            mvpPresenter.loadMoreFocusPeopleList("1", userId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the view is torn down, balancing the register call in initUI.
        EventBus.getDefault().unregister(this);
    }
}
