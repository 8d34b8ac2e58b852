/*
 * Lists the user's lottery codes for one lucky draw, fetched page by page through
 * ApiUtils.queryMyLotteryCode, and opens the award detail when a code is tapped. startActivity
 * passes the draw id and an isOpen flag as extras, and onCreateView reads them and fetches page 0.
 * Each response goes to applyCodeList with type 1 for the first page or 3 for later pages.
 * onLoadMoreRequested advances pageNo and clears isFirstPage before fetching again.
 */
package com.dravitro.mochareader.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.adapter.MyDrawCodeAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryMyLotteryCodeResponse;

public class MyDrawCodeActivity extends BaseContainerActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    private MyDrawCodeAdapter adapter;
    /**
     * After the first page it means that page was non-empty; a later empty page sets it false, and
     * from then on load-more sends no request.
     */
    private boolean hasMore;
    private String luckDrawerId;
    private int pageNo;
    private boolean isFirstPage = true;
    /**
     * When true, every fetched code is marked open before it is shown.
     */
    boolean isOpen;

   public static void startActivity(Context mContext, String luckDrawerId, boolean isOpen) {
        Intent intent = new Intent(mContext, MyDrawCodeActivity.class);
        intent.putExtra("luckDrawerid", luckDrawerId);
        intent.putExtra("isOpen", isOpen);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_my_draw_code, container, true);
        setTitleText("我的抽奖码",false);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.rv_draw_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyDrawCodeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        luckDrawerId = getIntent().getStringExtra("luckDrawerid");
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        queryLotteryCodes();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QueryMyLotteryCodeResponse.MyLotteryCodeListEntity item = (QueryMyLotteryCodeResponse.MyLotteryCodeListEntity)adapter.getItem(position);
        assert item != null;
        // Navigates with the draw id from the intent and the club id of the tapped code.
        ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                .withString("luckDrawerid", luckDrawerId).withString("clubId", item.getClubid())
                .navigation();
    }

    private void queryLotteryCodes() {
        ApiUtils.queryMyLotteryCode(this, luckDrawerId, String.valueOf(this.pageNo), new DefaultObserver(this){

            @Override
            public void onSuccess(BaseResponse response1) {
                handleResponse((QueryMyLotteryCodeResponse)response1);
            }

            public void handleResponse(QueryMyLotteryCodeResponse response) {
                List<QueryMyLotteryCodeResponse.MyLotteryCodeListEntity> list = response.getMyLotteryCodeList();
                // Non-emptiness is passed as hasMore, so each non-empty page keeps load-more going
                // until an empty page arrives.
                boolean hasData = list.size() > 0;
                int type = !isFirstPage ? 3 : 1;
                applyCodeList(list, type, hasData);
            }
        });
    }

    private void applyCodeList(List<QueryMyLotteryCodeResponse.MyLotteryCodeListEntity> list, int type, boolean hasMore) {
        this.hasMore = hasMore;
        if(isOpen){
            for (int i = 0;i<list.size();i++){
                list.get(i).setOpen(true);
            }
        }
        // Type 1 replaces the list with the first page, or shows the empty view when that page has
        // no codes. Type 3 appends a later page and completes load-more, or ends load-more if the
        // page is empty.
        switch (type) {
            case 1:
                if (hasMore) {
                    adapter.getData().clear();
                    adapter.addData(list);
                    break;
                } else {
                    adapter.setEmptyView(R.layout.view_draw_code_empty);
                    break;
                }
            case 2:
                adapter.loadMoreEnd();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                    break;
                } else {
                    this.hasMore = false;
                    adapter.loadMoreEnd();
                    break;
                }
            case 4:
                adapter.loadMoreEnd();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo and isFirstPage change before the hasMore check, so the next response is handled
        // as a later page of type 3.
        pageNo++;
        isFirstPage = false;
        if (hasMore) {
            queryLotteryCodes();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
