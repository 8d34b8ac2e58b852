/*
 * Shows a paged list of users who joined a lucky draw. loadJoinUsers fetches the page held in
 * pageIndex, and its callback passes the rows to updateLoadState. updateLoadState either replaces
 * the list on the first load or appends to it on later loads, and records in hasMore whether
 * another page may be requested. onLoadMoreRequested advances the page and calls loadJoinUsers
 * again only while hasMore holds. Tapping a row's avatar opens that user's profile, and the title
 * bar's share icon opens a share dialog that is reused.
 */
package com.telvavex.mkyd.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.DrawPartListAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryJoinDrawsUserListResponse;

/**
 *  参与名单
 */
public class DrawPartListActivity extends BaseContainerActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter
        .RequestLoadMoreListener, UMShareUtils.UMShareResultCallBack {


    private DrawPartListAdapter adapter;
    private String luckDrawerId;
    private String clubId;
    /**
     * Zero-based page number. It starts at 0 for the first request and is raised by one before
     * each load-more request.
     */
    private int pageIndex;
    /**
     * True only until the first load-more request; it decides whether a response is treated as the
     * first page or as an appended page.
     */
    private boolean isRefresh = true;
    /**
     * Set from each response, and false once a page comes back empty, which stops further
     * requests.
     */
    private boolean hasMore;
    private int totalJoinNum;

    private MyShareDialog shareDialog;

    /**
     * The extra keys written here must match the keys read in onCreateView.
     */
    public static void startActivity(Context context, String clubId,String luckDrawerid,int totalJoinNum) {
        Intent starter = new Intent(context, DrawPartListActivity.class);
        starter.putExtra("clubId",clubId);
        starter.putExtra("luckDrawerid",luckDrawerid);
        starter.putExtra("totalJoinNum",totalJoinNum);
        context.startActivity(starter);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup mContenierView) {
        inflater.inflate(R.layout.activity_draw_part_list, mContenierView, true);
        RecyclerView rv_part_list = (RecyclerView) findViewById(R.id.rv_part_list);

        clubId = getIntent().getStringExtra("clubId");
        luckDrawerId = getIntent().getStringExtra("luckDrawerid");
        totalJoinNum=getIntent().getIntExtra("totalJoinNum",0);


        // A count of 0 shows the plain title, and 0 is also what an absent extra reads as. Any
        // other count is formatted in, so 12 gives "参与名单(共12人)".
        if(totalJoinNum == 0){
            setTitleText("参与名单",false);
        }else{
            setTitleText(String.format("参与名单(共%1$d人)",totalJoinNum),false);
        }


        mTitleBarLayout.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_share_big_black) {
            @Override
            public void performAction(View view) {
                showShareDialog("30", luckDrawerId);
            }
        });

        adapter = new DrawPartListAdapter();
        rv_part_list.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rv_part_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, rv_part_list);

        loadJoinUsers();
    }

    /**
     * 获取参与抽奖的用户列表
     */
    private void loadJoinUsers() {
        // The page number is sent as text, so page 2 goes out as "2".
        ApiUtils.queryjoindrawsuserlist(this, clubId, luckDrawerId, pageIndex + "", new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse data) {
                handleJoinDraws((QueryJoinDrawsUserListResponse)data);
            }

            public void handleJoinDraws(QueryJoinDrawsUserListResponse list) {
                List<DrawsUserListEntity> datas = list.getJoinDrawsList();
                boolean canContinue = true;
                // Only an empty page ends loading. A page with any rows, even fewer than a full
                // page, keeps it enabled, so the end is found only when a response comes back
                // empty.
                if (datas.size() <= 0) {
                    canContinue = false;
                }
                // 1: first load, 3: loading more
                int loadmostStatues = isRefresh ? 1 : 3;
                updateLoadState(datas, loadmostStatues, canContinue);
            }
        });
    }

    /**
     * Status 1 is the first page and 3 is an appended page; 2 and 4 only end the load-more footer.
     */
    private void updateLoadState(List<DrawsUserListEntity> data, int status, boolean canContinure) {
        hasMore = canContinure;
        switch (status) {
            case 1:
                if (canContinure) {
                    // On the first load the adapter's list is cleared and the new rows are added.
                    adapter.getData().clear();
                    adapter.addData(data);
                } else {
                    // A first load with no rows shows the empty view instead of the list.
                    adapter.setEmptyView(R.layout.view_empty);
                }
                break;
            case 2:
                adapter.loadMoreEnd();
                break;


            case 3:
                // An appended page with rows is added and the footer is reset for the next
                // request; an empty page ends paging.
                if (data.size() != 0) {
                    adapter.addData(data);
                    adapter.loadMoreComplete();
                } else {
                    hasMore = false;
                    adapter.loadMoreEnd();
                }
                break;
            case 4:
                adapter.loadMoreEnd();
                break;
        }
    }

    private void showShareDialog(String shareTitle, String shareContent) {

        // The dialog is created once with this activity as its result callback, then reused on
        // later taps.
        if (shareDialog == null) {
            shareDialog = new MyShareDialog(this);
            shareDialog.setUmShareResultCallBack(this);
        }
        shareDialog.showDialog(shareTitle, shareContent);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so that share flows started from the dialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced and isRefresh cleared even when no request follows, so every
        // response from now on is appended.
        pageIndex++;
        isRefresh = false;
        if (hasMore) {

            loadJoinUsers();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the avatar child view reacts; other child clicks are ignored.
        if (view.getId() == R.id.image_head) {
            // The adapter item is cast to the row type the adapter holds.
            DrawsUserListEntity data = (DrawsUserListEntity) adapter.getItem(position);
            if (null != data) {
                ARouter.getInstance().build("/app/activity/user_info_orther").withString("otherUserid",(data.getUserid())).navigation();
            }
        }

    }
}
