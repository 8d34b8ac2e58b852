/*
 * Shows a two-column grid of rewards that can be bought with chips, with the user's chip balance
 * above it. onCreateView binds the views, adds the help action, sets up the grid and then loads
 * the list, and handleChipList fills both the balance text and the adapter from each response.
 * Tapping an item's reward button asks for confirmation, then exchangeChip calls the server and,
 * on success, reloads the whole list and shows one of two success dialogs chosen by the item's
 * type. Tapping elsewhere on an item whose type is not "4" opens its book details.
 */
package com.telvavex.mkyd.ui.mine.activity;

import andes.android.net.R;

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
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.adapter.DebrisMallAdapter;
import com.telvavex.mkyd.widget.dialog.mine.DebrisMallBookSuccessDialog;
import com.telvavex.mkyd.widget.dialog.mine.DebrisMallSuccessDialog;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;

/**
 * Package com.telvavex.mkyd.ui.mine.activity
 * Descriptions: 碎片商城
 */
public class DebrisMallActivity extends BaseContainerActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.mokafree.mkxs.R.id.tv_debris_num)
    TextView tv_debris_num;
    /**
     * Created in initRecyclerView, which runs before the first load, so it is never null when
     * handleChipList writes into it.
     */
    private DebrisMallAdapter mAdapter;
    private DebrisMallBookSuccessDialog bookSuccessDialog;
    /**
     * chipName and chipNum are set only when a response's own list is non-empty; otherwise they
     * keep their earlier values.
     */
    private String chipName;
    private int chipNum;
    private DebrisMallSuccessDialog successDialog;
    private PromptCenterDialog helpDialog;
    /**
     * Becomes true once the no-more footer is added, so later reloads after an exchange don't add
     * a second footer.
     */
    private boolean footerAdded;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup group) {
        // The layout is inflated and attached to the container before ButterKnife.bind, so the
        // bound ids exist when bind looks them up.
        inflater.inflate(com.mokafree.mkxs.R.layout.activity_debris_mall, group, true);
        ButterKnife.bind(this);
        setTitleText("碎片商城", false);
        addTitleAction(new TitleBarLayout.TextAction("帮助") {
            @Override
            public void performAction(View view) {
                // The dialog is built on the first tap and reused afterwards, so each later tap
                // shows the same instance again.
                if (helpDialog == null) {
                    helpDialog = new PromptCenterDialog(DebrisMallActivity.this, "帮助", "1）兑换书籍成功后会自动为您添加至书桌，前往书桌即可阅读 \n2）兑换实物等奖品时，需要联系客服填写收货地址等\n客服微信kefu_example \n客服QQ10000 \n\n如有其它疑问，请及时联系客服", true, "1", false, "确定", "", new Complete() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });

                    helpDialog.setContentGravity(0);
                }
                helpDialog.show();
            }
        });

        // Adapter setup has to come before the first load, because handleChipList writes into
        // mAdapter.
        initRecyclerView();
        loadChipShopList();
    }

    private void initRecyclerView() {
        mAdapter = new DebrisMallAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Among an item's child views, only the reward button starts an exchange; clicks
                // on any other child view are ignored.
                if (view.getId() == com.mokafree.mkxs.R.id.tv_toReward) {
                    //兑换奖励
                    PromptCenterDialog dialog = new PromptCenterDialog(DebrisMallActivity.this, "\n确定兑换此奖励？\n", "", "1", new Complete() {
                        @Override
                        public void confirm() {
                            // The clicked position is passed on, and exchangeChip looks the item
                            // up again only when the user confirms.
                            exchangeChip(adapter, position);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();

                }
            }
        });

        mAdapter.setOnItemClickListener(this);
    }

    //用碎片兑换奖励
    private void exchangeChip(final BaseQuickAdapter adapter, int position) {
        // The item is read from the adapter by position; when it is null, no request is sent and
        // nothing is shown.
        final QueryChipShopListResponse.ListEntity item = (QueryChipShopListResponse.ListEntity) adapter.getItem(position);
        if (null != item) {
            ApiUtils.chipToReward(DebrisMallActivity.this, item.getRewardId(),
                    new DefaultObserver<BaseResponse>(DebrisMallActivity.this) {
                        @Override
                        public void onSuccess(BaseResponse model) {
                            // After each successful exchange the list and balance are fetched
                            // again from the server, while the dialog uses the item captured
                            // before that reload.
                            loadChipShopList();
                            // Type "4" gets the physical-item dialog; every other type, including
                            // null, gets the book dialog.
                            if ("4".equals(item.getType())) {
                                //实物兑换
                                showSuccessDialog(item);
                            } else {
                                //书籍
                                showBookSuccessDialog(item);
                            }

                        }
                    });
        }
    }

    private void showBookSuccessDialog(QueryChipShopListResponse.ListEntity item) {
        // Both success dialogs are created lazily on first use and reused for later exchanges.
        if (bookSuccessDialog == null) {
            bookSuccessDialog = new DebrisMallBookSuccessDialog(this);
        }
        bookSuccessDialog.showDialog(item);
    }

    private void showSuccessDialog(QueryChipShopListResponse.ListEntity item) {
        if (successDialog == null) {
            successDialog = new DebrisMallSuccessDialog(this);
        }
        successDialog.showDialog(item);
    }

    private void loadChipShopList() {
        ApiUtils.queryChipShopList(this, new DefaultObserver<QueryChipShopListResponse>(this) {
            @Override
            public void onSuccess(QueryChipShopListResponse model) {
                handleChipList(model);
            }
        });
    }

    /**
     * Worked example: a first own entry named "A" with count 5 gives the text "A：5个", with "5"
     * coloured in the main tone. Any exception while building that span is printed and leaves the
     * text as it was. The item list then replaces the adapter's data completely.
     */
    public void handleChipList(QueryChipShopListResponse model) {
        List<QueryChipShopListResponse.ListEntity> list = model.getList();
        List<QueryChipShopListResponse.OwnListEntity> ownList = model.getOwnList();
        if (ownList != null && ownList.size() > 0) {
            chipName = ownList.get(0).getChipName();
            chipNum = ownList.get(0).getChipNum();
            try {
                tv_debris_num.setText(SpanUtils.getKeyWordSpan(getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone), chipName + "：" + chipNum + "个", String.valueOf(chipNum)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter's backing list is cleared and refilled in place, and one notify call covers
        // the whole change.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
        // The full list comes in one response, so load-more is ended right away instead of asking
        // for another page.
        mAdapter.loadMoreEnd();
        if (!footerAdded) {
            mAdapter.addFooterView(View.inflate(this, com.dravitro.imsdk.R.layout.view_nomore, null));
            footerAdded = true;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QueryChipShopListResponse.ListEntity item = mAdapter.getItem(position);
        // Items of type "4" do nothing on tap; all others open book details using their objectId.
        if (item != null && !"4".equals(item.getType())) {
            DeskBookDetailsActivity.startActivity(this, item.getObjectId());
        }
    }
}
