/*
 * Lists the user's lottery codes for one draw, page by page, and opens a draw detail screen when a
 * code is tapped. The draw id and an "open" flag arrive as intent extras. Each query result is
 * routed through showCodes as either a first page or a load-more page. The hasMore, pageNo and
 * isFirstPage fields carry paging state between the load-more callback and the response.
 */
package com.telvavex.mkyd.ui.circle;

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
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.MyDrawCodeAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryMyLotteryCodeResponse;

public class MyDrawCodeActivity extends BaseContainerActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private MyDrawCodeAdapter adapter;
    private int pageNo;
    private String luckDrawerId;
    private boolean hasMore;
    private boolean isFirstPage=true;
    boolean isOpen;

    /**
     * The extra key "luckDrawerid" must match the one read in onCreateView, or the draw id arrives
     * as null.
     */
    public static void startActivity(Context context, String luckDrawerId,boolean isOpen) {
        Intent intent = new Intent(context, MyDrawCodeActivity.class);
        intent.putExtra("luckDrawerid", luckDrawerId);
        intent.putExtra("isOpen", isOpen);
        context.startActivity(intent);
    }
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_my_draw_code, container, true);
        setTitleText("我的抽奖码", false);

        RecyclerView rv=(RecyclerView) findViewById(R.id.rv_draw_code);
        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new MyDrawCodeAdapter();
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,rv);
        adapter.setOnItemClickListener(this);
        luckDrawerId = getIntent().getStringExtra("luckDrawerid");
        isOpen = getIntent().getBooleanExtra("isOpen",false);
        // The first query runs with pageNo 0 and isFirstPage true, so its result is handled as
        // type 1.
        queryLotteryCodes();
    }

    private void queryLotteryCodes() {
        ApiUtils.queryMyLotteryCode(this,luckDrawerId,String.valueOf(pageNo), new DefaultObserver(this){
            @Override
            public void onSuccess(BaseResponse response) {
               handleResponse((QueryMyLotteryCodeResponse) response);
            }
            public void handleResponse(QueryMyLotteryCodeResponse response){
                List<QueryMyLotteryCodeResponse.MyLotteryCodeListEntity> codes = response.getMyLotteryCodeList();
                // Any non-empty page counts as having more, so paging only stops after a request
                // returns no codes.
                boolean hasMore = codes.size()>0;
                int type;

                // 1: first page, 3: load more
                if(!isFirstPage){
                    type = 3;
                }else {
                    type = 1;
                }
                
                showCodes(codes,type,hasMore);
            }
        });
    }

    private void showCodes(List<QueryMyLotteryCodeResponse.MyLotteryCodeListEntity> codes, int type, boolean hasMore) {
        this.hasMore = hasMore;

        // When the draw is open, every code on the page is marked open before it is added.
        if(isOpen){//开奖 ，全部展开
            for(int i=0;i<codes.size();i++){
                codes.get(i).setOpen(true);
            }
        }

        switch (type){
            case 1://初始加载 第一页
                if(hasMore){
                    // Clearing the adapter's own list and then adding keeps one list instance
                    // while replacing the first page. An empty first page shows the empty view
                    // instead.
                    adapter.getData().clear();
                    adapter.addData(codes);
                }else{
                    adapter.setEmptyView(R.layout.view_draw_code_empty);
                }
                break;
            case 2:
                adapter.loadMoreEnd();
                break;
            case 3:
                if(codes.size() != 0) {
                    adapter.addData(codes);
                    adapter.loadMoreComplete();
                } else {
                    // An empty load-more page clears hasMore, so later load-more requests end
                    // without querying.
                    this.hasMore = false;
                    adapter.loadMoreEnd();
                }
                break;
            case 4:
                adapter.loadMoreEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QueryMyLotteryCodeResponse.MyLotteryCodeListEntity item = (QueryMyLotteryCodeResponse.MyLotteryCodeListEntity) adapter.getItem(position);
        if(item != null){
            // The detail screen gets this activity's draw id together with the tapped code's club
            // id.
            ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity").withString("luckDrawerid",luckDrawerId).withString("clubId",item.getClubid()).navigation();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number and the first-page flag change before the query, so the response is
        // handled as type 3 for the new page.
        pageNo++;
        isFirstPage=false;
        if(hasMore){
            queryLotteryCodes();
        }else {
            adapter.loadMoreEnd();
        }
    }
}
