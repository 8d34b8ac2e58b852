/*
 * Shows reading-club search results in a paged list and lets the user join or leave a club from
 * each row. searchData stores the keyword, clears the list and shows the loading layout. loadData
 * passes the keyword to PublishSearchPresenter, whose results come back through
 * setSearchReadClubList, and onLoadMore asks it for further pages while isMore holds. Join and
 * exit go straight to ApiUtils, set the row's postType ("20" after joining, empty after leaving)
 * and broadcast a ReadingPartyEvent and a NotifyDeskEven on EventBus. The fragment also listens
 * for ReadingPartyEvent, from initUI until onDestroy, to update rows for events tagged
 * reading_party_search.
 */
package com.dravitro.mochareader.ui.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.ui.dynamic.presenter.PublishSearchPresenter;
import com.dravitro.mochareader.ui.search.adapter.SearchReadClubAdapter;
import com.dravitro.mochareader.ui.search.view.SearchReadClubView;
import com.dravitro.mochareader.ui.search.viewholder.SearchReadClubViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * isMore, isLoadDataCompleted, mvpPresenter and thisActivity are used below without being declared
 * here, so they come from BaseFragment.
 */
public class SearchReadClubFragment extends BaseFragment<PublishSearchPresenter> implements SearchReadClubView, SearchReadClubViewHolder.onJoinExitClubClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private SearchReadClubAdapter adapter;
    private LinearLayout loadingLayout;
    /**
     * Last keyword given to searchData; loadData passes it to the adapter through setKeyWords and
     * to the presenter, and onLoadMore reuses it for later pages.
     */
    private String keyWords;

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
        // Paired with the unregister call in onDestroy, so onMainEventBus can receive events from
        // initUI until the fragment is destroyed.
        EventBus.getDefault().register(this);
        loadingLayout = contentView.findViewById(R.id.layout_loading);
        // Hidden at start; searchData shows it, and setSearchReadClubList hides it whenever
        // results arrive.
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        initRecyclerView(contentView);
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
        // When false, only the list reset and the loading layout happen now, and the request waits
        // for a later loadData call.
        if(isLoadDataNow){
            loadData();
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        // Passing this makes row buttons call joinExitClick with the row's entry and position.
        adapter = new SearchReadClubAdapter(getActivity(), this);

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
                // Resuming when "no more" is shown re-arms the footer only while more pages
                // remain.
                if (isMore) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onNoMoreClick() {
            }
        });


        //如果有视图加载错误的情况处理加上以下代码
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // When the error view appears while the network is connected, loading the next
                // page is retried at once; otherwise the view stays until tapped.
                if (NetworkUtils.isConnected()) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                // A tap resumes loading whatever the network state; onLoadMore then checks the
                // connection again.
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The type tag and row position sent to the detail screen are the same values
                // onMainEventBus checks on incoming ReadingPartyEvents, so that position must
                // still name the same row when such an event arrives.
                ARouter
                        .getInstance()
                        .build("/app/activity/CircleDetail")
                        .withString("clubId", adapter.getAllData().get(position).clubid)
                        .withString("type","reading_party_search")
                        .withInt("position",position)
                        .navigation();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent readingPartyEvent){
        if("reading_party_search".equals(readingPartyEvent.getType())){
            if("join_or_exit_success".equals(readingPartyEvent.getMsg())){
                int position = readingPartyEvent.getNotifyPosition();
                // A negative position means there is no row to update. For example, position 2
                // with isJoin true sets row 2's postType to "20" and redraws only that row.
                if(position >= 0){
                    adapter.getAllData().get(position).postType = readingPartyEvent.isJoin() ? "20" : "";
                    adapter.notifyItemChanged(position);
                }
            }
            else if("remove_reading_club".equals(readingPartyEvent.getMsg())){//删除读书会
                int position = readingPartyEvent.getNotifyPosition();
                // Removes the row at the event's position, shifting later rows up by one.
                adapter.remove(position);
            }
        }
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        // Passes this as the view that receives setSearchReadClubList.
        return new PublishSearchPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz", "searchReadClub");
        if(adapter != null){
            adapter.setKeyWords(keyWords);
        }
        // An empty keyword sends no request, yet the completed flag is still set and the loading
        // layout stays as searchData left it.
        if (mvpPresenter != null && !TextUtils.isEmpty(keyWords)){
            mvpPresenter.requestSearchReadClub(keyWords);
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
        // With no network the footer is paused so it can be resumed later; with a network but
        // isMore false, it switches to the no-more view instead of sending a request.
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
                mvpPresenter.loadMoreSearchReadClub(keyWords);
            }
        }
    }

    @Override
    public void setSearchReadClubList(List<SearchReadClubResponse.ListEntity> list, int operateType,boolean isMore) {
        loadingLayout.setVisibility(View.GONE);
        // Stored before the switch so case 3 can override it and so onLoadMore and onNoMoreShow
        // read the latest value.
        this.isMore = isMore;
        // operateType selects how the list changes. Case 1 hides the keyboard and replaces the
        // rows. Case 2 empties them. Case 3 appends a page, or, when the page is empty, clears
        // isMore and stops the footer. Case 4 only stops the footer. Any other value changes only
        // isMore and the loading layout.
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void joinExitClick(final SearchReadClubResponse.ListEntity info, final int position) {
        // An empty postType means the row is not joined, so a tap joins at once; any other value
        // asks for confirmation before leaving.
        if (TextUtils.isEmpty(info.postType)){
            joinClub(info.clubid,position);
        }else {
            new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                @Override
                public void confirm() {
                    exitClub(info.clubid,position);
                }

                @Override
                public void cancel() {

                }
            }).show();
        }

    }


    private void joinClub(String clubId, final int position){
        // Both callbacks cast the response to JoinClubResponse, so the join request is expected to
        // yield that type.
        ApiUtils.joinclub(thisActivity, clubId, new DefaultObserver(thisActivity){

            @Override
            public void onFail(BaseResponse baseResponse) {
                JoinClubResponse joinClubResponse = (JoinClubResponse) baseResponse;
                handleJoinFailure(joinClubResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                JoinClubResponse joinClubResponse = (JoinClubResponse) baseResponse;
                handleJoinSuccess(joinClubResponse);
            }

            public void handleJoinSuccess(JoinClubResponse info) {
                // Marks the row joined with "20", the same value onMainEventBus sets, then
                // broadcasts a ReadingPartyEvent carrying the club id and true, followed by a
                // NotifyDeskEven.
                adapter.getAllData().get(position).postType = "20";
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success",adapter.getAllData().get(position).clubid,true));
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            public void handleJoinFailure(JoinClubResponse info) {

                // A null failure response is ignored. The CLUBMEMBER code is handled exactly like
                // a successful join. JOIN_CLUB_NEED_VERIFY opens a dialog that asks for a request
                // message. Any other code falls back to DefaultObserver's own failure handling.
                if (info != null) {
                    if (info.getCode() == StatusCode.CLUBMEMBER.getCode()){
                        adapter.getAllData().get(position).postType = "20";
                        adapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success",adapter.getAllData().get(position).clubid,true));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    }else if (info.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()){
                            showJoinClubConfirmDialog(clubId);
                    } else {
                        super.onFail(info);
                    }
                }
            }
        });
    }

    /**
     * 加入读书会验证
     */
    private void showJoinClubConfirmDialog(final String clubId) {
        // The text entered in the dialog is passed with clubId to operateclubverifymsg.
        new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String content) {
                        operateclubverifymsg(content,clubId);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    public void operateclubverifymsg(String message,String clubId){
        // Sends the message with action "add". Only success is handled here, with a toast; failure
        // uses DefaultObserver's default handling.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", message, "", new DefaultObserver<BaseResponse>(thisActivity){
            @Override
            public void onSuccess(BaseResponse o) {
                ToastUtils.showShort("申请成功");
            }
        });
    }

    private void exitClub(String clubId, final int position){
        ApiUtils.exitClub(thisActivity, clubId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse o) {
                // Clearing postType makes the row show as not joined, so a later tap joins again;
                // the broadcast carries false for leaving.
                adapter.getAllData().get(position).postType = "";
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success",adapter.getAllData().get(position).clubid,false));
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
            }
        });
    }
}
