/*
 * Shows reading-club search results for a keyword in a paged list, and lets the user join or leave
 * a club from each row. searchData stores the keyword, clears the list and shows the loading
 * layout, and loadData then asks the presenter for the first page. The presenter answers through
 * setSearchReadClubList, which replaces, clears or appends rows according to loadType, and
 * onLoadMore asks for further pages while isMore is true. Join and exit go straight to ApiUtils;
 * on success each rewrites the row's postType and posts a ReadingPartyEvent. onMainEventBus
 * applies events tagged with this fragment's search type back onto rows, which is why it registers
 * with EventBus in initUI and unregisters in onDestroy.
 */
package com.telvavex.mkyd.ui.search.fragment;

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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.search.adapter.SearchReadClubAdapter;
import com.telvavex.mkyd.ui.search.view.SearchReadClubView;
import com.telvavex.mkyd.ui.search.viewholder.SearchReadClubViewHolder;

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
 * 搜索书友会fragment
 */
public class SearchReadClubFragment extends BaseFragment<PublishSearchPresenter> implements RecyclerArrayAdapter.OnLoadMoreListener, SearchReadClubView, SearchReadClubViewHolder.onJoinExitClubClickListener {

    private EasyRecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private SearchReadClubAdapter adapter;
    /**
     * Current search term, kept for paging requests and for the exact-match check in
     * reportMatchedClub.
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
    protected void initUI(Bundle savedInstanceState, View v) {
        // Needed before any event can reach onMainEventBus; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        loadingLayout = (LinearLayout) v.findViewById(com.dravitro.imsdk.R.id.layout_loading);
        // Hidden until searchData makes it visible; setSearchReadClubList hides it again when any
        // reply arrives.
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
        initRecyclerView(v);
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
        // adapter and loadingLayout stay null until initUI runs, so a call made earlier only
        // records the keyword.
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



    private void initRecyclerView(View view) {
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        // Passing this makes the fragment the listener for each row's join/exit button, which
        // calls joinExitClick.
        adapter = new SearchReadClubAdapter(getActivity(), this);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setEmptyView(R.layout.view_empty);
        // Registers onLoadMore to run when the list reaches the "more" footer.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // Tapping the "no more" footer calls resumeMore, so the footer allows
        // another load attempt instead of locking the list.
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Clicking the error footer resumes loading, so a failed page can be retried.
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
        // Opens club detail with the club id, the tag "reading_party_search" and the row position;
        // onMainEventBus accepts only events with that same tag and uses the returned position to
        // find the row.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ARouter.getInstance().build("/app/activity/CircleDetail")
                        .withString("clubId", adapter.getAllData().get(position).clubid)
                        .withString("type", "reading_party_search")
                        .withInt("position", position).navigation();

            }
        });

    }



    /**
     * Runs on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
            // A "join_or_exit_success" event with a non-negative position sets postType to "20"
            // for a join or empty for an exit, the same values joinClub and exitClub write, so the
            // button state matches. A "remove_reading_club" event deletes the row at the given
            // position.
            if (  "reading_party_search".equals(event.getType())){
                if("join_or_exit_success".equals(event.getMsg())){
                    int position = event.getNotifyPosition();
                    if(position>=0){
                        adapter.getAllData().get(position).postType = event.isJoin()?"20":"";
                        adapter.notifyItemChanged(position);
                    }
                }else if("remove_reading_club".equals(event.getMsg())){
                    int position = event.getNotifyPosition();
                    adapter.remove(position);
                }

            }

    }


    @Override
    protected PublishSearchPresenter createPresenter() {
        // Passing this as the view routes search results into setSearchReadClubList.
        return new PublishSearchPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz", "searchReadClub");
        // The adapter receives the same keyword as the request, so rows are always bound against
        // the current search.
        if (adapter != null)
            adapter.setKeyWords(keyWords);
        // No request is sent for a null or empty keyword, yet isLoadDataCompleted is still set to
        // true below.
        if (mvpPresenter != null && !TextUtils.isEmpty(keyWords))
            mvpPresenter.requestSearchReadClub(keyWords);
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
        // When offline, a toast is shown and pauseMore halts paging so that it can be resumed
        // later through resumeMore.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
            return;
        }
        // isMore holds the value from the last setSearchReadClubList call; once it is false the
        // footer is stopped with no request.
        if (!isMore) {
            adapter.stopMore();
            return;
        }
        if (mvpPresenter != null)
            mvpPresenter.loadMoreSearchReadClub(keyWords);
    }


    /**
     * 設置書友會列表
     *
     * @param listEntities
     * @param loadType
     * @param isMore
     */
    @Override
    public void setSearchReadClubList(List<SearchReadClubResponse.ListEntity> listEntities, int loadType, boolean isMore) {
        loadingLayout.setVisibility(View.GONE);
        // The server's isMore is stored first; case 3 overrides it with false when a page comes
        // back empty.
        this.isMore = isMore;
        // Case 1 hides the keyboard, replaces the list with the first page and reports an exact
        // match. Case 2 only clears. Case 3 appends a page, and an empty page ends paging. Case 4
        // stops the footer and falls through to default. Other values change only isMore and the
        // loading layout.
        switch (loadType) {
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                adapter.clear();
                adapter.addAll(listEntities);
                reportMatchedClub(listEntities);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if (listEntities.size() != 0) {
                    adapter.addAll(listEntities);
                    adapter.notifyDataSetChanged();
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


    /**
     * Scans rows in order and reports only the first one whose name or id equals the keyword
     * exactly, then breaks, so there is at most one report per result list. For example, with
     * keyword "abc" and names "abcd", "abc", "abc", only the second row's clubid is sent.
     */
    private void reportMatchedClub(List<SearchReadClubResponse.ListEntity> listEntities) {
        for (int i = 0; i < listEntities.size(); i++) {
            if (keyWords.equals(listEntities.get(i).clubName) ||
                    keyWords.equals(listEntities.get(i).clubid)) {
                /**
                 * 关键词与书友会名称或ID完全一致时上报第一个匹配的书友会
                 */
                DefaultObserver<BaseResponse> observer = new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }
                };
                ApiUtils.extendrelationreport(thisActivity, listEntities.get(i).clubid, observer);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Negative positions are ignored. An empty postType means the user is not a member, so join is
     * sent at once. Any non-empty postType first shows a confirm dialog, and only confirm calls
     * exitClub.
     */
    @Override
    public void joinExitClick(SearchReadClubResponse.ListEntity entity, int position) {
        if (position >= 0){
            if (TextUtils.isEmpty(entity.postType))
                joinClub(entity.clubid, position);
            else {
                PromptCenterDialog centerDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                    @Override
                    public void confirm() {
                        exitClub(entity.clubid, position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                centerDialog.show();
            }
        }

    }

    /**
     * position is captured at tap time and used for all later row updates. Both callbacks cast the
     * reply to JoinClubResponse.
     */
    private void joinClub(String clubId, final int position) {
        DefaultObserver observer = new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                handleJoinFailure((JoinClubResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinSuccess((JoinClubResponse) response);
            }

            // Marks the row "20" (the value joinExitClick treats as joined), then posts a join
            // event with the club id and a NotifyDeskEven.
            public void handleJoinSuccess(JoinClubResponse response){
                adapter.getAllData().get(position).postType = "20";
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).clubid, true));
                EventBus.getDefault().post(new NotifyDeskEven());
            }
            // A null reply does nothing. The member status code is handled exactly like a success.
            // The verify status code opens the apply dialog. Any other code goes to the observer's
            // default failure handling.
            public void handleJoinFailure(JoinClubResponse response){
                if(response!=null){
                    if (response.getCode() ==StatusCode.CLUBMEMBER.getCode()) {
                        adapter.getAllData().get(position).postType = "20";
                        adapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).clubid, true));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    }else if (response.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()){
                        showJoinVerifyDialog(clubId);
                    }else {
                        super.onFail(response);
                    }
                }
            }
        };
        ApiUtils.joinclub(thisActivity,clubId, observer);
    }
    /**
     * The text entered in the dialog is sent, with the club id, as an "add" verify message through
     * operateclubverifymsg.
     */
    private void showJoinVerifyDialog(final String clubId){
        DialogCommonUtils.Builder builder = new DialogCommonUtils.Builder(thisActivity);
        builder.setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        operateclubverifymsg(str,clubId);
                    }
                }).createJoinClubConfirmDialog();

    }
    public void operateclubverifymsg(String msg,String clubId){
        // Only the success path shows a toast; failures use the observer's default handling.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", msg, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
            }
        });
    }


    /**
     * On success the row's postType is cleared, so the next tap on that row sends a join again,
     * and an exit event plus a NotifyDeskEven are posted.
     */
    private void exitClub(String clubId, final int position) {
        DefaultObserver<BaseResponse> observer = new DefaultObserver<BaseResponse>(thisActivity) {

            @Override
            public void onSuccess(BaseResponse response) {
                adapter.getAllData().get(position).postType = "";
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", adapter.getAllData().get(position).clubid, false));
                EventBus.getDefault().post(new NotifyDeskEven());
            }
            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
            }
        };
        ApiUtils.exitClub(thisActivity, clubId, observer);
    }

}
