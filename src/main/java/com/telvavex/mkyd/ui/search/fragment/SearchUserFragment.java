/*
 * Shows user search results for a keyword in a paged list and lets the user follow or unfollow
 * each one. Searching goes through PublishSearchPresenter: searchData clears the list and calls
 * loadData, results come back in setSearchUser by loadType, and onLoadMore fetches further pages
 * while isMore is true. Follow changes go through a separate FansPresenter that is attached in
 * initUI and detached in onDestroyView. focusClick stores the tapped entity under its userid, and
 * the focus callbacks look it up by the presenter's focusTargetId to update the right row. Tapping
 * a row or an avatar opens that user's profile, except for the signed-in user's own.
 */
package com.telvavex.mkyd.ui.search.fragment;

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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.search.adapter.SearchUserAdapter;
import com.telvavex.mkyd.ui.search.view.SearchUserView;
import com.telvavex.mkyd.ui.search.viewholder.SearchUserViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 搜索用户fragment
 */
public class SearchUserFragment extends BaseFragment<PublishSearchPresenter> implements RecyclerArrayAdapter.OnLoadMoreListener, FansView, SearchUserView, SearchUserViewHolder.SearchUserClickListener {

    private EasyRecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private SearchUserAdapter adapter;
    private String keyWords;
    /**
     * Built by hand in initUI rather than by createPresenter; its replies arrive in setAddFocus
     * and setRemoveFocus.
     */
    private FansPresenter fansPresenter;
    /**
     * Row index of the last follow tap; each focus callback updates the row of the user its reply
     * is for, kept in focusEntities by user id from the tap.
     */
    private int position;
    /**
     * Maps each tapped user id to its entity; a repeat tap on the same user replaces the entry.
     */
    private Map<String, SearchUserResponse.ListEntity> focusEntities = new HashMap<>();

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        initRecyclerView(view);
        loadingLayout = (LinearLayout) view.findViewById(com.dravitro.imsdk.R.id.layout_loading);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
        // Must be attached before any focusClick, because toggleFocus calls it without a null
        // check.
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);
    }

    /**
     * 搜索
     *
     * @param keyWords
     */
    public void searchData(String keyWords,boolean loadNow) {
        this.keyWords = keyWords;
        // Marks the new keyword as not yet requested; loadData sets the flag back to true.
        isLoadDataCompleted = false;
        // Before initUI has run, adapter and loadingLayout are null, so only the keyword is
        // recorded.
        if (adapter != null) {
            adapter.clear();
        }
        if(loadingLayout!=null)
            loadingLayout.setVisibility(View.VISIBLE);

        //loadNow为false时暂不加载
        if(loadNow){
            loadData();
        }
    }


    private void initRecyclerView(View v) {
        recyclerView = (EasyRecyclerView) v.findViewById(R.id.easyRecyclerview);
        adapter = new SearchUserAdapter(thisActivity, this);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setEmptyView(R.layout.view_empty);

        // Registers onLoadMore to run when the list reaches the "more" footer.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // Clicking the "no more" or error footer resumes loading so paging can be retried.
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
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
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tap is ignored when the row's userid equals the signed-in userid stored in
                // SPConfig, so no one opens their own profile from here.
                if(thisActivity!=null && !SPConfig.getUserInfo(thisActivity,"userid").equals(adapter.getAllData().get(position).userid)) {
                    OtherUserInfoActivity.startActivity(thisActivity, adapter.getAllData().get(position).userid);
                }
            }
        });
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        // Passing this as the view routes search results into setSearchUser.
        return new PublishSearchPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz", "searchUser");
        if (adapter != null)
            adapter.setKeyWords(keyWords);
        // No request is sent for a null or empty keyword, but the load is still marked completed.
        if (mvpPresenter != null && !TextUtils.isEmpty(keyWords))
            mvpPresenter.requestSearchUser(keyWords);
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
        // When offline, a toast is shown and paging is paused so that resumeMore can restart it;
        // when isMore is false, the footer is stopped instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
            return;
        }
        if (!isMore) {
            adapter.stopMore();
            return;
        }
        if (mvpPresenter != null)
            mvpPresenter.loadMoreSearchUser(keyWords);
    }


    /**
     * 設置用戶列表
     *
     * @param listEntities
     * @param loadType
     * @param isMore
     */
    @Override
    public void setSearchUser(List<SearchUserResponse.ListEntity> listEntities, int loadType, boolean isMore) {
        loadingLayout.setVisibility(View.GONE);
        // Case 1 hides the keyboard and replaces the list. Case 2 clears it. Case 3 appends a
        // page, and an empty page sets isMore to false and stops the footer. Case 4 stops the
        // footer and falls through to default.
        this.isMore = isMore;
        switch (loadType) {
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                adapter.clear();
                adapter.addAll(listEntities);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if (listEntities.size() != 0) {
                    adapter.addAll(listEntities);
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
            default:
                break;
        }
    }

    @Override
    public void headClick(SearchUserResponse.ListEntity entity) {
        // Uses the same self check as a row click.
        if(thisActivity!=null &&
                !SPConfig.getUserInfo(thisActivity,"userid").equals(entity.userid)){
            OtherUserInfoActivity.startActivity(thisActivity,entity.userid);
        }
    }

    @Override
    public void focusClick(SearchUserResponse.ListEntity entity, int position) {
        // Both the position and the entity are stored before the request, so the reply can find
        // the row again.
        this.position = position;
        focusEntities.put(entity.userid, entity);
        toggleFocus(entity);
    }

    private void toggleFocus(SearchUserResponse.ListEntity entity) {
        // eachFlag "0" sends "add"; "1" and "2" both send "remove"; any other value sends nothing.
        // The first argument is always "1".
        if(entity.eachFlag.equals("0")){
            fansPresenter.operateFocus("1",entity.userid,"add");
        }else if(entity.eachFlag.equals("1")){
            fansPresenter.operateFocus("1",entity.userid,"remove");
        }else if(entity.eachFlag.equals("2")){
            fansPresenter.operateFocus("1",entity.userid,"remove");
        }
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> entities, int loadType, boolean hasMore) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse response, boolean isFromDatabase) {
        // Only replies flagged isFromDatabase change the list. The row is found again by looking
        // up the entity for focusTargetId and taking its current index. For example, if user "u7"
        // was tapped at row 3 and the list is unchanged, indexOf returns 3 and row 3 gets the
        // returned userFocusStatus. If the entity is gone, indexOf gives -1 and nothing is
        // updated.
        if(isFromDatabase){
            ToastUtils.showShort("关注成功");
            position = adapter.getAllData().indexOf(focusEntities.get(fansPresenter.focusTargetId));
            if(position >= 0){
                adapter.getAllData().get(position).eachFlag = response.userFocusStatus;
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse response, boolean isFromDatabase) {
        if(isFromDatabase){
            ToastUtils.showShort("取消关注成功");
            // Resets eachFlag to "0", which makes the next tap on that row send an "add".
            position = adapter.getAllData().indexOf(focusEntities.get(fansPresenter.focusTargetId));
            if(position >= 0){
                adapter.getAllData().get(position).eachFlag = "0";
                adapter.notifyItemChanged(position);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops FansPresenter replies from reaching this view once its views are
        // destroyed.
        fansPresenter.detachView();
    }
}
