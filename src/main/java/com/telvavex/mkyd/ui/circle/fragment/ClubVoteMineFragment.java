/*
 * Shows a club's vote list, with a refresh header and expandable rows, and forwards row actions to
 * ClubVotePresenter. Results return through the ClubVoteView callbacks. initUI registers with
 * EventBus, reads clubId, builds the refresh header, empty view and list, then requests the first
 * page. setVoteList fills the adapter by load type, and row clicks arrive through VoteItemClick.
 * The expandedPosition and deletePosition fields carry state between a click and its later
 * callback. EventBus registration in initUI is paired with unregistration in onDestroyView.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.event.VoteEvent;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.ClubVoteMineAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubVotePresenter;
import com.telvavex.mkyd.ui.circle.view.ClubVoteView;
import com.telvavex.mkyd.ui.circle.viewholder.ClubVoteMineViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 已参加的投票
 */

public class ClubVoteMineFragment extends BaseFragment<ClubVotePresenter> implements RecyclerArrayAdapter.OnLoadMoreListener,ClubVoteView,ClubVoteMineViewHolder.VoteItemClick {
    private EasyRecyclerView recyclerView;
    private ClubVoteMineAdapter adapter;
    /**
     * Index of the single expanded row, or -1 when none is expanded; it is reset to -1 whenever
     * the list is reloaded or a row is removed, because positions shift.
     */
    private int expandedPosition=-1;
    private RefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;
    private String clubId;
    /**
     * Position from the most recent delete click, kept until operateVoteStatus reports the
     * outcome, since that callback does not carry a position.
     */
    private int deletePosition;

    /**
     * clubId travels in the arguments Bundle so it survives fragment recreation; initUI reads it
     * back under the same "clubId" key.
     */
    public static ClubVoteMineFragment newInstance(String clubId){
        ClubVoteMineFragment mineFragment=new ClubVoteMineFragment();
        Bundle bundle=new Bundle();
        bundle.putString("clubId",clubId);
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vote_mine;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {

        // EventBus throws if the same subscriber registers twice, so this call must stay paired
        // with the unregister in onDestroyView, which runs before the view is rebuilt.
        EventBus.getDefault().register(this);

        Bundle bundle=getArguments();
        // Without arguments clubId stays null, and the detail and create routes then receive a
        // null clubId.
        if(bundle!=null) clubId=bundle.getString("clubId");

        initRefreshLayout(rootView);

        // The empty view must exist before initRecyclerView, which hands it to setEmptyView.
        initEmptyView();

        initRecyclerView(rootView);

        loadVoteList();
    }

    private void initEmptyView(){
        emptyView= LayoutInflater.from(thisActivity).inflate(com.dravitro.imsdk.R.layout.view_empty_club,null);
        emptyText= (TextView) emptyView.findViewById(com.dravitro.imsdk.R.id.tv_null);
        emptyText.setText("还没有投票哦，先去新建一份吧～");
    }

    /**
     * Left empty; the first list request is made at the end of initUI instead.
     */
    @Override
    protected void loadData() {
    }

    private void loadVoteList() {
        // Requests go out only once the presenter exists, and the answer comes back asynchronously
        // in setVoteList.
        if(mvpPresenter!=null){
            mvpPresenter.getVoteList();
        }
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadVoteList();
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    /**
     * Delivered on the main thread; only VOTE_CREATE events reload the list and every other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEventBus(VoteEvent voteEvent){
        if(VoteEvent.VOTE_CREATE.equals(voteEvent.getType())){
            loadVoteList();
        }
    }

    private void initRecyclerView(View rootView) {
        adapter=new ClubVoteMineAdapter(thisActivity,this);
        recyclerView=rootView.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapterWithProgress(adapter);
        // Connectivity is checked once, at setup, so the no-network empty view is not swapped back
        // when the network returns.
        if(!NetworkUtils.isConnected()){
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }else {
            recyclerView.setEmptyView(emptyView);
        }
        // Turning off change animations lets notifyItemChanged rebind an expanded or collapsed row
        // without a cross-fade, so the icon rotation is the visible transition.
        if (recyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Both showing and tapping the error footer call resumeMore to re-arm the load-more
        // footer.
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected ClubVotePresenter createPresenter() {
        return new ClubVotePresenter(thisActivity,this);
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
        adapter.stopMore();
    }

    @Override
    public void voteRootClick(VoteMineResponse.JoinClubVoteListEntity voteListEntity, int position) {
        // Three cases: nothing expanded, so expand the tapped row; the expanded row tapped again,
        // so collapse it and store -1; another row expanded, so collapse it and expand the tapped
        // one. Example: row 2 open and row 5 tapped closes 2, opens 5, and stores 5.
        if(expandedPosition==-1){
            if(!adapter.getAllData().get(position).isExpand){
                expandedPosition=position;
                adapter.getAllData().get(position).isExpand=true;
                adapter.notifyItemChanged(position);
                // findViewHolderForAdapterPosition returns null for rows not laid out, so
                // off-screen rows change state without any icon animation.
                RecyclerView.ViewHolder holder=recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);
                if(holder !=null && holder instanceof ClubVoteMineViewHolder){
                    rotateExpandIcon(((ClubVoteMineViewHolder)holder).img_expand,true);
                }
            }
        }else{
            if(expandedPosition==position){
                if(adapter.getAllData().get(position).isExpand){
                    expandedPosition=-1;
                    adapter.getAllData().get(position).isExpand=false;
                    adapter.notifyItemChanged(position);
                    RecyclerView.ViewHolder holder=recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);
                    if(holder !=null && holder instanceof ClubVoteMineViewHolder){
                        rotateExpandIcon(((ClubVoteMineViewHolder)holder).img_expand,false);
                    }
                }
            }else{
                // Guards against a stale expandedPosition past the end of the list before that row
                // is collapsed.
                if(adapter.getAllData().size()>expandedPosition){
                    adapter.getAllData().get(expandedPosition).isExpand=false;
                    adapter.notifyItemChanged(expandedPosition);
                    RecyclerView.ViewHolder holder=recyclerView.getRecyclerView().findViewHolderForAdapterPosition(expandedPosition);
                    if(holder !=null && holder instanceof ClubVoteMineViewHolder){
                        rotateExpandIcon(((ClubVoteMineViewHolder)holder).img_expand,false);
                    }
                }
                adapter.getAllData().get(position).isExpand=true;
                adapter.notifyItemChanged(position);
                RecyclerView.ViewHolder holder=recyclerView.getRecyclerView().findViewHolderForAdapterPosition(position);

                if(holder !=null && holder instanceof ClubVoteMineViewHolder){
                    rotateExpandIcon(((ClubVoteMineViewHolder)holder).img_expand,true);
                }
                expandedPosition=position;
            }
        }
    }

    /**
     * Expanding animates 0 to 180 degrees and collapsing 180 to 0, linearly over 500 ms; each run
     * starts from the fixed angle, not the current one.
     */
    private void rotateExpandIcon(View view, boolean isExpanded) {
        if(isExpanded){
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(view,"rotation",0,180).setDuration(500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
        }else{
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(view,"rotation",180,0).setDuration(500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
        }
    }

    @Override
    public void voteCreateStatus(String params, String status) {

    }

    @Override
    public void voteEditClick(VoteMineResponse.JoinClubVoteListEntity voteListEntity, int position) {
        if(mvpPresenter!=null){
            // Only the detail request is sent here; the edit screen opens later in setVoteDetail
            // when the detail arrives.
            mvpPresenter.getVoteDetail(voteListEntity.voteid);
        }
    }

    @Override
    public void voteDetailClick(VoteMineResponse.JoinClubVoteListEntity voteListEntity, int position) {
        // Opens the detail screen by route path, passing the vote id and the club id.
        ARouter.getInstance().build("/app/activity/ClubVoteDetail")
                .withString("voteid",voteListEntity.voteid)
                .withString("clubId",clubId)
                .navigation();
    }

    @Override
    public void voteDeleteClick(final VoteMineResponse.JoinClubVoteListEntity voteListEntity, int position) {
        // Stored before the dialog opens because confirmation and the delete response both arrive
        // later.
        deletePosition=position;
        PromptCenterDialog dialog=new PromptCenterDialog(thisActivity, "提示", "确认要删除该投票吗？", "2", new Complete() {
            @Override
            public void confirm() {
                // Only the confirm branch sends the delete; cancel does nothing.
                if(mvpPresenter!=null) mvpPresenter.deleteVote(voteListEntity.voteid);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void setVoteList(List<VoteMineResponse.JoinClubVoteListEntity> voteListEntities, int loadtype, boolean isSuc) {
        // The collapse state is dropped because the rows are about to be replaced or extended.
        expandedPosition=-1;
        // The refresh header is finished for every result type, so the spinner always stops.
        refreshLayout.finishRefresh();
        if(recyclerView!=null) recyclerView.showRecycler();

        // Type 1 replaces the data, 2 clears it, 3 appends a page or, when the page is empty, sets
        // the inherited isMore to false and stops load-more, and 4 only stops load-more; any other
        // type changes nothing.
        switch (loadtype){
            case 1:
                adapter.clear();
                adapter.addAll(voteListEntities);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if(voteListEntities.size()!=0){
                    adapter.addAll(voteListEntities);
                }else{
                    isMore=false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void operateVoteStatus(int loadtype, String params) {
        // Only load type 0 with "load_success" counts as a finished delete; the row at
        // deletePosition is removed, and the empty view is shown once no rows remain.
        if(loadtype==0 && params.equals("load_success")){
            ToastUtils.showShort("删除成功");
            adapter.remove(deletePosition);
            if(adapter.getAllData().size()==0 && recyclerView!=null){
                recyclerView.showEmpty();
            }
            expandedPosition=-1;
        }
    }

    @Override
    public void setVoteResult(String params, boolean isMulti) {

    }

    @Override
    public void setVoteUserList(List<VoteDetailUserListResponse.VoteUserInfoListEntity> userInfoListEntities, String params) {

    }

    @Override
    public void setVoteDetail(VoteDetailResponse.ClubVoteMapEntity clubVoteMapEntity, String params) {
        // Any other params value is ignored; no screen opens.
        if(params.equals("load_success")){
            String titltName="";
            // A radioStatus other than "1" or "2" leaves the title empty and isSingle false.
            boolean isSingleChoice=false;
            if(clubVoteMapEntity.radioStatus.equals("1")) //单选
            {
                titltName="新建单选投票";
                isSingleChoice=true;
            }else if(clubVoteMapEntity.radioStatus.equals("2")){ //多选
                titltName="新建多选投票";
            }
            // The full vote detail is passed as the "data" parcelable so the create screen can
            // prefill it from the current vote.
            ARouter.getInstance().build("/app/activity/ClubVoteCreate")
                    .withString("titleName",titltName)
                    .withBoolean("isSingle",isSingleChoice)
                    .withString("clubId",clubId)
                    .withParcelable("data",clubVoteMapEntity)
                    .navigation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, matches the view-lifecycle registration in initUI.
        EventBus.getDefault().unregister(this);
    }
}
