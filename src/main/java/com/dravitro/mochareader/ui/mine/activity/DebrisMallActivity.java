/*
 * Shows a two-column grid of rewards bought with chips, with the user's chip name and count above
 * it. loadChipShopList fills both from one queryChipShopList response. Tapping a row's tv_toReward
 * opens a confirm dialog whose confirm calls exchangeReward; on success that lowers the shown
 * count locally and marks the item exchanged. debrisNum and chipName are shared by the load and
 * exchange paths.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.adapter.DebrisMallAdapter;
import com.dravitro.mochareader.util.ToastUtil;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;

/**
 * 碎片商城界面
 */
public class DebrisMallActivity extends BaseContainerActivity {
    /**
     * Both view fields are set by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.tv_debris_num)
    TextView tv_debris_num;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DebrisMallAdapter adapter;
    /**
     * Count and name taken from the first ownList entry; if the response has no owned entries,
     * debrisNum stays 0 and chipName null.
     */
    private int debrisNum;
    private String chipName;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_debris_mall, container, true);
        ButterKnife.bind(this);
        setTitleText("碎片商城",false);
        initAdapter();

        loadChipShopList();

    }

    private void initAdapter() {
        adapter = new DebrisMallAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                switch (viewId){
                    case R.id.tv_toReward:
                        // Only the reward button opens the dialog, and the listener's own adapter
                        // and position go to exchangeReward.
                        new PromptCenterDialog(DebrisMallActivity.this,"\n确定兑换此奖励？\n","","1",new Complete(){
                            @Override
                            public void confirm() {
                                exchangeReward(adapter,position);
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show();
                        break;
                }
            }
        });
    }

    // 兑换奖励
    private void exchangeReward(final BaseQuickAdapter adapter,final int position) {

        final QueryChipShopListResponse.ListEntity item = (QueryChipShopListResponse.ListEntity)adapter.getItem(position);

        // A null item sends no request.
        if(item !=null){
            ApiUtils.chipToReward(this, item.getRewardId(), new DefaultObserver<BaseResponse>(this){

                @Override
                public void onSuccess(BaseResponse baseResponse) {

                    ToastUtil.showToast(DebrisMallActivity.this,"兑换成功");

                    try {
                        // The count is reduced locally by the item's cost instead of reloading.
                        // With 50 owned and a cost of 20 it becomes 30, shown as chipName：30个 with
                        // "30" passed to SpanUtils.getKeyWordSpan as the keyword.
                        int num = debrisNum - item.getChipNum();
                        tv_debris_num.setText(SpanUtils.getKeyWordSpan(getResources().getColor(R.color.color_main_tone),chipName+"："+num+"个",String.valueOf(num)));
                        debrisNum = num;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Marks the item as exchanged and redraws only that row.
                    item.setExchangeFlag(true);
                    adapter.notifyItemChanged(position);
                }

            });
        }


    }

    private void loadChipShopList() {
        ApiUtils.queryChipShopList(this, new DefaultObserver(this){

            @Override
            public void onSuccess(BaseResponse baseResponse) {//QueryChipShopListResponse
                // The untyped observer hands over a BaseResponse, which is cast to the list
                // response here.
                applyResponse((QueryChipShopListResponse) baseResponse);
            }

            public void applyResponse(QueryChipShopListResponse response) {
                List<QueryChipShopListResponse.ListEntity> list = response.getList();
                List<QueryChipShopListResponse.OwnListEntity> ownList = response.getOwnList();
                // Only the first owned entry is read; a null or empty ownList leaves the count
                // text as laid out.
                if(ownList!=null && ownList.size()>0){

                    chipName = ownList.get(0).getChipName();
                    debrisNum = ownList.get(0).getChipNum();

                    try {
                        tv_debris_num.setText(SpanUtils.getKeyWordSpan(getResources().getColor(R.color.color_main_tone),chipName+"："+debrisNum+"个",String.valueOf(debrisNum)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The whole list arrives in one response, so load-more ends at once and a no-more
                // footer is added; each call of this method adds another footer.
                adapter.addData(list);
                adapter.loadMoreEnd();
                adapter.addFooterView(View.inflate(DebrisMallActivity.this,R.layout.view_nomore,null));
            }
        });

    }



}
