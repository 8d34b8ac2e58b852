/*
 * Displays a paged, pull-to-refresh list of followed people and lets the user follow or unfollow
 * each one or open their profile. The presenter is attached in loadFocusPeople and answers through
 * setFocusPeopleList, whose loadType code decides whether rows are replaced, cleared or appended.
 * Follow and unfollow clicks store the row position before calling the presenter, and the success
 * callbacks use that stored position to patch the row. The same row patch is applied when a
 * DeleteMemberEvent with the focus tag arrives on EventBus; registration happens in initUI and is
 * undone in onDestroyView. Whether userFocusStatus or eachFlag is edited depends on hasUserId.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.DeleteMemberEvent;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.FocusPeopleAdapter;
import com.telvavex.mkyd.ui.mine.presenter.FocusPresenter;
import com.telvavex.mkyd.ui.mine.view.FocusView;
import com.telvavex.mkyd.ui.mine.viewholder.FocusPeopleViewHolder;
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

/**
 * Description: 关注人
 */
public class FocusPeopleFragment extends BaseFragment<FocusPresenter> implements RecyclerArrayAdapter.OnLoadMoreListener,FocusView,FocusPeopleViewHolder.FocusPeopleClickListener {
    private RefreshLayout refreshLayout;
    private EasyRecyclerView recyclerView;
    private FocusPeopleAdapter adapter;
    /**
     * Passed unchanged to every presenter request; it may be null, and initRecyclerView derives
     * hasUserId from it.
     */
    private String userId;
    /**
     * Chooses the status field that every row update writes: userFocusStatus when true, eachFlag
     * when false. It also goes to the adapter at construction.
     */
    private boolean hasUserId;
    /**
     * There is one slot for each action, so a second click before the first response arrives
     * overwrites the position that the response will update.
     */
    private int cancelPosition = 0;
    private int focusPosition = 0;

    /**
     * The userId is set directly on the instance rather than placed in the arguments Bundle.
     */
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
    protected void initUI(Bundle savedInstanceState, View parentView) {
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        // The adapter must exist before loading starts, because setFocusPeopleList and the click
        // callbacks write into it.
        initRecyclerView(parentView);
        loadFocusPeople();
        // setFocusPeopleList calls finishRefresh on this layout, so refreshLayout must be assigned
        // before the presenter's first callback arrives.
        initRefreshLayout(parentView);
    }

    private void initRefreshLayout(View parentView) {
        refreshLayout = (RefreshLayout)parentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh repeats the first request with the same "1" argument and userId. Which
                // loadType comes back is decided by the presenter.
                if (mvpPresenter!=null)
                ((FocusPresenter)mvpPresenter).requestFocusPeopleList("1",userId);
            }
        });
        refreshLayout.setHeaderHeight(60);
     }

    /**
     * attachView has to run before the request so the presenter can deliver its result to this
     * view.
     */
    private void loadFocusPeople() {
        ((FocusPresenter)mvpPresenter).attachView(this);
        mvpPresenter.requestFocusPeopleList("1",userId);
    }

    private void initRecyclerView(View parentView) {
        // A null userId gives false here. The flag stays fixed for the fragment's life.
        hasUserId = userId != null;
        adapter = new FocusPeopleAdapter(getActivity(),hasUserId,this);
        recyclerView = (EasyRecyclerView) parentView.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network layout is only installed when the device is offline at setup time; later
        // connectivity changes do not replace it.
        if (!NetworkUtils.isConnected())
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer re-enables loading, so the footer can trigger
                // onLoadMore again, which then stops it while isMore is false.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Resuming after an error lets the footer call onLoadMore again, which rechecks
                // the network.
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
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
    public void setFocusBookList(List<FocusBookResponse.FocusListEntity> list,int loadType,boolean isMore) {

    }

    @Override
    public void setFocusPeopleList(List<FocusPeopleResponse.FocusListEntity> list, int loadType, boolean isMore) {
        // isMore is stored first so that onLoadMore can tell whether another page exists; a later
        // empty page can still force it to false.
        this.isMore=isMore;
        refreshLayout.finishRefresh();
        // Case 1 replaces all rows with the list. Case 2 only clears and ignores the list. Case 3
        // appends, or treats an empty page as the end. Case 4 just stops the footer. Any other
        // code only finishes the refresh and stores isMore.
        switch (loadType){
            case 1://首次加载
                adapter.clear();
                adapter.addAll(list);
                break;
            case 2://刷新
                adapter.clear();
                break;
            case 3://加载更多
                if (list.size()!=0)
                    adapter.addAll(list);
                else{
                    // For example, an empty third page sets isMore to false even if the presenter
                    // passed true, so the next onLoadMore stops instead of requesting again.
                    this.isMore=false;
                    adapter.stopMore();
                }
                break;
            case 4://加载更多失败
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The network is checked first, so offline loading is paused rather than stopped, leaving
        // room for a retry. Without more pages, loading is stopped. Only then is the next page
        // requested.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        }else if (!isMore){
            adapter.stopMore();
        }else if (mvpPresenter!=null){
            mvpPresenter.loadMoreFocusPeopleList("1",userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMemberEventBus(DeleteMemberEvent event) {
        // Events carrying other tags are ignored.
        if (event.getTag().equals(DeleteMemberEvent.TAG_FOCUS)) {
            updateFocusStatus(event.getMemberId(),event.getFocusStatus());
        }
    }

    private void updateFocusStatus(String memberId,String focusStatus) {
        // Scans the adapter data for the first row whose focusUserid equals memberId, writes the
        // new status and redraws only that row. If nothing matches, nothing changes.
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData().get(i).focusUserid.equals(memberId)){
                if (hasUserId){
                    adapter.getAllData().get(i).userFocusStatus = focusStatus;
                }else {
                    adapter.getAllData().get(i).eachFlag = focusStatus;
                }
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void setOperaFocusState(BaseResponse response,boolean isDelete) {
        // Only the delete result is handled. Unfollowing writes "0" into the row saved by
        // cancelFocusClick.
        if (isDelete){
            ToastUtils.showShort("取消关注成功");
            if (hasUserId){
                adapter.getItem(cancelPosition).userFocusStatus = "0";
                adapter.update(adapter.getItem(cancelPosition),cancelPosition);
            }else {
                adapter.getItem(cancelPosition).eachFlag = "0";
                adapter.update(adapter.getItem(cancelPosition),cancelPosition);
            }
        }
    }

    @Override
    public void addOperaFocusSuccess(OperateFocusResponse response) {
        ToastUtils.showShort("关注成功");
        if (hasUserId){
            // The new status is taken from the server response rather than a fixed value and
            // written to the row saved by focusClick.
            adapter.getItem(focusPosition).userFocusStatus = response.userFocusStatus;
            adapter.update(adapter.getItem(focusPosition),focusPosition);
        }else {
            adapter.getItem(focusPosition).eachFlag = response.userFocusStatus;
            adapter.update(adapter.getItem(focusPosition),focusPosition);
        }
    }

    @Override
    public void cancelFocusClick(int pos) {
        // The position is saved before the request so that setOperaFocusState can find the row
        // when the response comes back.
        cancelPosition = pos;
        mvpPresenter.operateFocus("1",adapter.getAllData().get(pos).focusUserid,"remove",null);
    }

    @Override
    public void focusClick(int pos) {
        focusPosition = pos;
        mvpPresenter.addOperateFocus("1",adapter.getAllData().get(pos).focusUserid,"add",null);
    }

    @Override
    public void headClick(int pos, FocusPeopleResponse.FocusListEntity focusEntity) {
        // Tapping the entry whose focusUserid equals the stored "userid" does nothing. Any other
        // entry opens that user's profile.
        if (thisActivity!=null&&!SPConfig.getUserInfo(thisActivity, "userid").equals(focusEntity.focusUserid)){
            OtherUserInfoActivity.startActivity(thisActivity,focusEntity.focusUserid);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here to match the registration in initUI.
        EventBus.getDefault().unregister(this);
    }
}
