/*
 * Shows the details of one hongbao: a header with the sender's avatar, message and name, a count
 * line, and a list of claim entries. There are two launchers. One passes a club id, type and id,
 * and the detail is then fetched through ApiUtils. The other passes an already loaded
 * QueryHongbaoDetailResponse together with viewer flags. initUI binds the views, builds the
 * adapter and then calls loadData. loadData takes one of three paths: a fixed status view for an
 * exclusive hongbao, a network request when no detail was passed, or direct display of the passed
 * detail.
 */
package com.dravitro.imsdk.pocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.pocket.adapter.PocketDetailAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

/**
 * 红包详情
 */

public class PocketDetailActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private TextView pocketNum;
    private CenterOverStrikingTextView nameView;
    private TextView msgView;
    private CommonHeaderView headerView;
    private PocketDetailAdapter adapter;

    private boolean isOwner;//是否有权限查看
    private boolean isSender;//该红包是否自己发放
    /**
     * Holds the parcelable "hongbao" extra; it is null after the first launcher, and that null is
     * what sends loadData down the request path.
     */
    private QueryHongbaoDetailResponse hongBaoDetail;
    /**
     * Only the second launcher puts this flag, so the first launcher always leaves it false.
     */
    private boolean isExclusive;


    /**
     * Puts no "hongbao" extra, so loadData fetches the detail. The "hongBaoid" key must keep this
     * exact spelling, because loadData reads the same key.
     */
    public static void startActivity(Context context, String clubId, String hongBaoType, String hongBaoId, ClubNewUserHongBaoListBean entry, boolean isOwner) {
        Intent intent = new Intent(context, PocketDetailActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("hongBaoType", hongBaoType);
        intent.putExtra("hongBaoid", hongBaoId);
        intent.putExtra("userentry", entry);
        intent.putExtra("isOwner", isOwner);
        context.startActivity(intent);
    }

    /**
     * Puts no club, type or id extras, so this launch can only display the given response or the
     * exclusive status view, never request one.
     */
    public static void startActivity(Context context, QueryHongbaoDetailResponse response, ClubNewUserHongBaoListBean entry, boolean isOwner, boolean isExclusive, boolean isSender) {
        Intent intent = new Intent(context, PocketDetailActivity.class);
        intent.putExtra("hongbao", response);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("isExclusive", isExclusive);
        intent.putExtra("isSender", isSender);
        intent.putExtra("userentry", entry);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through ApiUtils.
        return null;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pocket_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Order matters: loadData writes into the views found by initViews and into the adapter
        // created by initRecyclerView.
        initViews();
        initRecyclerView();
        loadData();
    }

    private void initViews() {
        pocketNum = findViewById(R.id.tv_pocket_num);
        recyclerView = findViewById(R.id.recyclerView);
        msgView = findViewById(R.id.tv_pocket_msg);
        nameView = findViewById(R.id.tv_pocket_name);
        headerView = findViewById(R.id.common_head);
        RelativeLayout backLayout = findViewById(R.id.rl_back);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backLayout.getLayoutParams();
        // Moves the back row down by a top margin equal to the status bar height, so it sits below
        // the status bar.
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(thisActivity));
        adapter = new PocketDetailAdapter();
        adapter.openLoadAnimation(3);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        String clubId = getIntent().getStringExtra("clubId");
        String hongBaoType = getIntent().getStringExtra("hongBaoType");
        String hongBaoId = getIntent().getStringExtra("hongBaoid");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        ClubNewUserHongBaoListBean mClubUserHongbaoListRsp = (ClubNewUserHongBaoListBean) getIntent().getSerializableExtra("userentry");
        // The header is filled only when a "userentry" extra was passed; otherwise its views keep
        // their layout defaults.
        if (mClubUserHongbaoListRsp != null) {
            GlideImageLoader.loadImageToHeader(mClubUserHongbaoListRsp.getHeadPic(), headerView.getImgHead());
            msgView.setText(mClubUserHongbaoListRsp.getHongBaoMsg());
            nameView.setText(mClubUserHongbaoListRsp.getNickName() + "的红包");
            // The boolean is mapped to the 1/0 form that setIsVip takes.
            headerView.setIsVip(mClubUserHongbaoListRsp.vipUser?1:0);
            // Only the exact string "1" marks the sender as identified; null or any other value
            // gives 0. Calling equals on the literal keeps a null flag from throwing.
            if ("1".equals(mClubUserHongbaoListRsp.getIdentifyFlag())) {
                headerView.setIsIdentify(1);
            } else {
                headerView.setIsIdentify(0);
            }
        }
        hongBaoDetail = getIntent().getParcelableExtra("hongbao");
        isExclusive = getIntent().getBooleanExtra("isExclusive", false);
        // The fallback is the field's own value, which is still false here because nothing assigns
        // it earlier.
        isSender = getIntent().getBooleanExtra("isSender", isSender);
        if (isExclusive) {
            // An exclusive hongbao always reads as a single hongbao holding the whole amount; a
            // money value of 50 gives "1个红包共50书豆".
            pocketNum.setText("1个红包共" + hongBaoDetail.getMoney() + "书豆");
            // Inflated without a parent and set as the adapter's empty view, so the status text
            // fills the list area; the list itself stays empty on this path.
            View mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_pocket_not_get_empty, null, false);
            TextView mTextView = mHeaderView.findViewById(R.id.t_own_msg);
            //红包状态 1 还未领取 2 已领完 3 已经过期 4 已经领取
            if (hongBaoDetail != null) {
                switch (hongBaoDetail.getOwnStatus()) {
                    case "1":
                        mTextView.setText("对方还未领取喔~");
                        break;
                    case "2":
                        mTextView.setText("已领完~");
                        break;
                    case "3":
                        //发送者
                        if(isSender) {
                            mTextView.setText("该红包已过期\n对方未领取");
                        }else {
                            mTextView.setText("该红包已过期\n请及时联系对方");
                        }
                        break;
                    case "4":
                        mTextView.setText("对方已领取~");
                        break;
                }
            }
            adapter.setEmptyView(mHeaderView);
        } else if (hongBaoDetail == null) {
            // Uses the three identifiers from the first launcher; the list fills in asynchronously
            // once the response arrives.
            requestDetail(clubId, hongBaoType, hongBaoId);
        } else {
            showDetail(hongBaoDetail);
        }
    }

    private void requestDetail(String clubId, String hongBaoType, String hongBaoId) {
        ApiUtils.queryhongbaodetail(thisActivity, clubId, hongBaoType, hongBaoId, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The observer delivers a BaseResponse, which is cast to the detail type this
                // endpoint returns.
                showDetailResult((QueryHongbaoDetailResponse) response);
            }
        });
    }

    private void showDetailResult(QueryHongbaoDetailResponse response) {
        showDetail(response);
    }

    private void showDetail(QueryHongbaoDetailResponse response) {
        List<QueryHongbaoDetailResponse.LingQuListEntity> mLingQuList = response.getLingQuList();
        int leftNums = response.getLeftNums();
        int nums = response.getNums();
        StringBuffer stringBuffer = new StringBuffer();
        // Owners see the total count and the money; everyone else sees claimed over total. For
        // example, nums 10 and leftNums 3 give "领取7/10个".
        if (isOwner)
            stringBuffer.append(nums).append("个红包共").append(response.getMoney()).append("书豆");
        else
            stringBuffer.append("领取").append(nums - leftNums).append("/").append(nums).append("个");
        pocketNum.setText(stringBuffer.toString());
        // Clears the current rows before the claim list replaces them.
        adapter.getData().clear();
        adapter.setNewData(mLingQuList);
        // The whole claim list comes in one response, so load-more paging is turned off.
        adapter.setEnableLoadMore(false);
    }
}
