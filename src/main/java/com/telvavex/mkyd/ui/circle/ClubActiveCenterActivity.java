/*
 * Shows a club's activities in a paged, pull-to-refresh list, and lets the user open an activity
 * or share it into the chat of another club. initUI reads the club id from the intent, attaches
 * this view to the presenter and starts the first load. The presenter replies through the
 * ClubCenterView methods, mainly setPageData, which fills the adapter and advances pageNo. Sharing
 * takes two steps: tapping a row's share icon records clickedPosition and opens the club share
 * dialog. Picking a club in that dialog then builds a custom message from the recorded row and
 * sends it to the picked club.
 */
package com.telvavex.mkyd.ui.circle;

import andes.android.net.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.model.CustomClubActiveInfo;
import com.google.gson.Gson;
import com.telvavex.mkyd.adapter.circle.ClubActiCenterAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubCenterPresent;
import com.telvavex.mkyd.ui.circle.view.ClubCenterView;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Registered under a router path so other screens can open it by path; the club to list comes from
 * the "clubId" string extra.
 */
@Route(path = "/app/activity/clubActiveCenter")
public class ClubActiveCenterActivity extends BaseActivity<ClubCenterPresent> implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, MyShareDialog.ShareDialogClickListener, ClubCenterView, OnRefreshListener {
    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClubActiCenterAdapter adapter;
    private String clubId;
    /**
     * Page to request next. refreshData resets it to 0 and each page passed to setPageData raises
     * it by one, so once page 0 arrives the next load-more asks for page 1.
     */
    private int pageNo;
    private View footerView;
    private MyShareDialog shareDialog;
    /**
     * Adapter position of the row whose share icon was tapped. It stays -1 until storage
     * permission has been granted for a tap, and sendActivityToClub reads it later.
     */
    private int clickedPosition=-1;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_circle_book_data;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Read before initRefresh, because the first request sends this id.
        clubId=getIntent().getStringExtra("clubId");
        // Attached before refreshData runs, so the presenter has a view to deliver the first page
        // to.
        mvpPresenter.attachView(this);
        initTitleBar();
        initRecyclerView();
        initRefresh();
        initShareDialog();
    }

    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity, "type_only_with_club");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(this);
        shareDialog.setShareDialogClickClubListener(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ClubActiCenterAdapter();
        recyclerView.setAdapter(adapter);
        // The footer is added once here and stays below the rows, whether they are replaced or
        // appended.
        adapter.addFooterView(createFooterView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // Load-more is tied to this RecyclerView; when it triggers, onLoadMoreRequested asks for
        // the current pageNo.
        adapter.setOnLoadMoreListener(this,recyclerView);
        refreshData();
    }

    private void initTitleBar() {
        title_bar.setTitle("活动中心");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(com.dravitro.imsdk.R.color.color_333));
        title_bar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected ClubCenterPresent createPresenter() {
        return new ClubCenterPresent();
    }

    @Override
    public void operateResult(boolean isAgree,String id) {

    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(com.mokafree.mkxs.R.layout.view_empty_no_scrollview,recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        adapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        // onRefresh switched load-more off; turning it back on here lets paging resume after page
        // 0 has reloaded.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    protected void onDestroy() {
        if(mvpPresenter!=null){
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Switched off so a load-more cannot ask for a later page while page 0 is being reloaded.
        adapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        mvpPresenter.queryclubuserreadstats(thisActivity,clubId,pageNo);
    }

    public void refreshData(){
        pageNo=0;
        mvpPresenter.queryclubuserreadstats(thisActivity,clubId,pageNo);
    }
    private View createFooterView(){
        footerView=getLayoutInflater().inflate(com.mokafree.mkxs.R.layout.footer_center_active, (ViewGroup) recyclerView.getParent(),false);
        return footerView;
    }
    @Override
    public void setPageData(boolean isLoadMore, List<ClubActivitysResponse.ClubActivity> list) {
        // pageNo advances for every page delivered, even an empty one.
        addPageNo();
        int num=list.size();
        // When isLoadMore is true the list replaces the adapter's rows, and an empty result shows
        // the empty view. Otherwise a non-empty list is appended after the existing rows.
        if(isLoadMore){
            adapter.setNewData(list);
            if(num==0){
                setNoData();
            }
        }else{
            if(num>0){
                adapter.addData(list);
            }
        }
        // Only a count that is a non-zero multiple of 10 keeps load-more open: 10 or 20 items call
        // loadMoreComplete, while 0 or 7 items end paging through loadMoreEnd with isLoadMore.
        if(num!=0 && num%10==0){
            loadMoreComplete();
        }else{
            setLoadNoMore(isLoadMore);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapterl, View view, int position) {
        // The item's url field holds JSON. It is parsed into a GetUiBean, tagged with this club's
        // id and handed to IntentUtil, which navigates.
        String url=adapter.getItem(position).getUrl();
        GetUiBean getUiBean=new Gson().fromJson(url, GetUiBean.class);
        getUiBean.setClubid(clubId);
        IntentUtil.dispatchGTIntent(thisActivity,getUiBean);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case com.mokafree.mkxs.R.id.ivShare:
                showShareDialog(position);
                break;
        }
    }

    private void showShareDialog(final int position) {
        // Storage permission is requested first. The position is recorded and the dialog shown
        // only once permission is granted and the dialog exists.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                if (shareDialog != null){
                    clickedPosition=position;
                    shareDialog.showDialogWithClub("","",clubId);
                }
            }
        });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }

    @Override
    public void shareDialogClick(int type) {

    }

    @Override
    public void shareDialogClickClub(int type, QueryminejoinclublistResponse.JoinClubListEntity bean) {
        // The club picked in the dialog is where the message goes, not the club whose activities
        // are listed here.
        sendActivityToClub(bean.getClubid());
    }
    /**
     * The clubId parameter shadows the field, so both the send and the report below use the picked
     * club.
     */
    private void sendActivityToClub(final String clubId){
        // Reads the row recorded by showShareDialog, so the dialog must have been opened from a
        // row's share icon first.
        ClubActivitysResponse.ClubActivity clubActivity=adapter.getData().get(clickedPosition);
        if(clubActivity!=null){
            CustomClubActiveInfo customClubActiveInfo=new CustomClubActiveInfo();
            customClubActiveInfo.setImageUrl(clubActivity.getImageUrl());
            customClubActiveInfo.setUrl(clubActivity.getUrl());
            List<ClubActivitysResponse.ClubActivity.PersonNum> personNums=clubActivity.getPeopleNumList();
            // The people-count list is stored as a JSON string inside an object that is itself
            // serialized to JSON below.
            customClubActiveInfo.setPeopleNumList(new Gson().toJson(personNums));
            customClubActiveInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
            customClubActiveInfo.setExt(String.valueOf("24"));
            // The info object is serialized as the message payload. Whatever result code the send
            // reports, a share event is then reported for the destination club.
            SendCustomMessageUtils.sendCustomMessage(clubId, new Gson().toJson(customClubActiveInfo), "24",new SendCustomMessageUtils.SendMessageListener() {
                @Override
                public void sendMessageResult(int result) {
                    ReportShareEventUtils.reportSendMessageInBookClub(thisActivity,clubId, "13");
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to the Umeng share SDK so it receives activity results and can fire the share
        // callbacks above.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The share dialog is dismissed whenever the activity pauses.
        if (shareDialog != null){
            shareDialog.dismiss();
        }
    }
}
