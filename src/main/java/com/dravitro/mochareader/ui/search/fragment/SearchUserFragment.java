/*
 * Shows user search results in a paged list and lets the user follow or unfollow each one.
 * Searching takes the same path as the reading-club results: searchData stores the keyword and
 * clears the list, loadData and onLoadMore ask PublishSearchPresenter, and setSearchUser applies
 * each result according to operateType. Follow changes go through a separate FansPresenter,
 * attached in initUI and detached in onDestroyView. focusClick records the tapped user in
 * focusInfos, and the callbacks setAddFocus and setRemoveFocus find that user's row again to
 * update eachFlag.
 */
package com.dravitro.mochareader.ui.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.dynamic.presenter.PublishSearchPresenter;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.presenter.FansPresenter;
import com.dravitro.mochareader.ui.mine.view.FansView;
import com.dravitro.mochareader.ui.search.adapter.SearchUserAdapter;
import com.dravitro.mochareader.ui.search.view.SearchUserView;
import com.dravitro.mochareader.ui.search.viewholder.SearchUserViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class SearchUserFragment extends BaseFragment<PublishSearchPresenter> implements FansView,SearchUserView, SearchUserViewHolder.SearchUserClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private SearchUserAdapter adapter;
    private LinearLayout loadingLayout;
    private String keyWords;

    /**
     * Second presenter, used only for follow actions. Its focusTargetId picks the focusInfos entry
     * whose row each follow callback updates.
     */
    private FansPresenter fansPresenter;
    /**
     * Holds the row whose follow button was tapped last. Each follow callback updates the row of
     * the user its reply is for, kept in focusInfos by user id from the tap.
     */
    private int focusPosition;
    /**
     * Tapped users keyed by user id; a repeat tap on the same user replaces that entry. Entries
     * are only ever added here.
     */
    private Map<String, SearchUserResponse.ListEntity> focusInfos = new HashMap<>();

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View contentView) {
        initRecyclerView(contentView);
        loadingLayout = contentView.findViewById(R.id.layout_loading);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Paired with detachView in onDestroyView.
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);
    }

    /**
     * 执行搜索
     * @param keywords
     */
    public void searchData(String keywords, boolean isLoadDataNow){
        this.keyWords = keywords;
        // Cleared for the new keyword; loadData sets it back to true.
        isLoadDataCompleted = false;
        if(adapter != null){
            adapter.clear();
        }
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // When false, only the reset and the loading layout happen now, and the request waits for
        // a later loadData call.
        if(isLoadDataNow){
            loadData();
        }
    }

    private void initRecyclerView(View view){
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        adapter = new SearchUserAdapter(thisActivity, this);
        // Tints the pull-to-refresh indicator with the main tone colour.
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        //带进度视图设置适配器
        recyclerView.setAdapterWithProgress(adapter);
        //set empty view
        recyclerView.setEmptyView(R.layout.view_empty);
        //set more view
        adapter.setMore(R.layout.view_more, this);

        //如果有没有更多的情况处理加上以下代码
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes loading, which calls onLoadMore again;
                // onLoadMore stops the footer again while isMore is false.
                adapter.resumeMore();
            }
        });


        //如果有视图加载错误的情况处理加上以下代码
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens a profile only for other users: a row whose userid equals the stored
                // current user id does nothing, as in headClick.
                if(thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(adapter.getAllData().get(position).userid)){
                    OtherUserInfoActivity2.startActivity(thisActivity, adapter.getAllData().get(position).userid);
                }
            }
        });
    }


    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz", "searchUser");
        if(adapter != null){
            adapter.setKeyWords(keyWords);
        }
        // An empty keyword sends no request, but the completed flag is still set.
        if (mvpPresenter != null && !TextUtils.isEmpty(keyWords)){
            mvpPresenter.requestSearchUser(keyWords);
        }
        isLoadDataCompleted = true;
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
    public void onLoadMore() {
        // With no network the footer pauses; with a network but isMore false it shows no-more and
        // sends no request.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        }
        else {
            if(!isMore){
                adapter.stopMore();
                return;
            }
            if (mvpPresenter != null){
                mvpPresenter.loadMoreSearchUser(keyWords);
            }
        }
    }

    @Override
    public void setSearchUser(List<SearchUserResponse.ListEntity> list, int operateType,boolean isMore) {
        loadingLayout.setVisibility(View.GONE);
        // Stored before the switch so case 3 can override it for onLoadMore.
        this.isMore = isMore;
        // Case 1 hides the keyboard and replaces the rows. Case 2 empties them. Case 3 appends a
        // page, or, when the page is empty, clears isMore and stops the footer. Case 4 only stops
        // the footer.
        switch (operateType){
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if(list.size() == 0){
                    this.isMore = false;
                    adapter.stopMore();
                }
                else {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void headClick(SearchUserResponse.ListEntity info) {
        if(thisActivity != null && !SPConfig.getUserInfo(thisActivity, "userid").equals(info.userid)){
            OtherUserInfoActivity2.startActivity(thisActivity, info.userid);
        }
    }

    @Override
    public void focusClick(SearchUserResponse.ListEntity info,int position) {
        focusPosition = position;
        focusInfos.put(info.userid, info);
        updateFocus(info);
    }

    private void updateFocus(SearchUserResponse.ListEntity info){
        // eachFlag "0" sends add, while "1" and "2" both send remove; any other value sends no
        // request. The first argument is "1" in every case.
        if (info.eachFlag.equals("0")){
            fansPresenter.operateFocus("1", info.userid, "add");
        }else if (info.eachFlag.equals("1")){
            fansPresenter.operateFocus("1", info.userid, "remove");
        }else if (info.eachFlag.equals("2")){//互相关注
            fansPresenter.operateFocus("1", info.userid, "remove");
        }
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> list,int operateType,boolean ispull) {
        //不需要实现
    }

    @Override
    public void setAddFocus(OperateFocusResponse info,boolean isSuccess) {
        if (isSuccess){
            ToastUtils.showShort("关注成功");
            // Looks the row up again rather than using the stored focusPosition. For example, with
            // focusTargetId "42", the entry saved for user 42 is found with indexOf. If that entry
            // is no longer in the list, or none was saved, indexOf gives -1 and nothing is
            // updated.
            focusPosition = adapter.getAllData().indexOf(focusInfos.get(fansPresenter.focusTargetId));
            if (focusPosition >= 0) {
                // eachFlag takes userFocusStatus from the reply rather than a fixed value, unlike
                // the unfollow path, which sets "0".
                adapter.getAllData().get(focusPosition).eachFlag = info.userFocusStatus;
                adapter.notifyItemChanged(focusPosition);
            }
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse info,boolean isSuccess) {
        if (isSuccess){
            ToastUtils.showShort("取消关注成功");
            focusPosition = adapter.getAllData().indexOf(focusInfos.get(fansPresenter.focusTargetId));
            if (focusPosition >= 0) {
                // "0" is the flag that updateFocus maps to add, so the next tap on this row
                // follows again.
                adapter.getAllData().get(focusPosition).eachFlag = "0";
                adapter.notifyItemChanged(focusPosition);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the follow presenter set up in initUI, as the view is torn down.
        fansPresenter.detachView();
    }
}
