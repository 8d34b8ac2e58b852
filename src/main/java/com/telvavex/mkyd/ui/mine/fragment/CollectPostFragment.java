/*
 * Shows the user's collected posts page by page and lets each row be opened or have its collection
 * toggled. initUI registers with EventBus, sets up the adapter and the pull header, and loads page
 * 0. loadCollectList sends the page index to ApiUtils, and its observer either replaces or appends
 * rows, or steps the page back on failure. onLoadMore advances page before loading, and a pull
 * refresh resets it to 0. When a FreshPostEvent tagged as coming from the collection arrives with
 * operate type 0, the row at its position is removed.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.CollectionPostAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.CollectPostHolder;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 收藏的帖子
 */
public class CollectPostFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.erv_post)
    EasyRecyclerView mErvPost;
    private CollectionPostAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page index; onLoadMore moves it forward and a pull refresh resets it.
     */
    private int page;

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collect_post;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View v) {
        EventBus.getDefault().register(this);
        initAdapter();
        initRefreshLayout(v);
        loadCollectList();
    }

    //处理收藏列表收藏刷新操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshPostEvent freshPostEvent) {
        // itemClick hands the row position and the POST_FROM_COLLECT tag to the detail screen, and
        // this handler receives them back; the event's position is applied to the adapter as it
        // stands now.
        if (freshPostEvent.getTag().equals(FreshPostEvent.POST_FROM_COLLECT) && freshPostEvent.getOperateType() == 0) {
            //移除当前收藏
            adapter.remove(freshPostEvent.getPosition());
        }

    }


    private void loadCollectList() {
        // The page index is sent as text, for example page 2 as "2".
        ApiUtils.queryCollectList(thisActivity, String.valueOf(page), "5", new DefaultObserver<CollectListResponse>(thisActivity) {
            @Override
            public void onSuccess(CollectListResponse collectListResponse) {
                handleResponse(collectListResponse);
            }

            @Override
            public void onFail(CollectListResponse collectListResponse) {
                super.onFail(collectListResponse);
                handleFailure(collectListResponse);
            }

            public void handleFailure(CollectListResponse collectListResponse) {
                refreshLayout.finishRefresh();
                // Stepping the page back lets the next onLoadMore ask for the failed page again: a
                // failure on page 2 leaves page 1, and the next scroll requests page 2 again. Page
                // 0 is never decremented.
                if (page > 0) {
                    page--;
                }
            }

            public void handleResponse(CollectListResponse collectListResponse) {
                refreshLayout.finishRefresh();
                if (collectListResponse != null) {
                    List<CollectListResponse.ListEntity> list = collectListResponse.getList();
                    // isMore is set again on each non-null response and cleared only when a later
                    // page comes back with no list; a null response leaves both isMore and the
                    // rows as they were.
                    isMore = true;
                    if (list != null) {
                        // Page 0 replaces the rows and later pages append. A pull refresh resets
                        // page, so a refresh replaces the rows.
                        if (page == 0) {
                            adapter.clear();
                            adapter.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A missing list on the first page means nothing is collected, so the
                        // empty view shows; on a later page it ends paging.
                        if (page == 0) {
                            mErvPost.showEmpty();
                        } else {
                            isMore = false;
                            adapter.stopMore();
                        }
                    }
                }
            }

        });

    }

    private void initRefreshLayout(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 0 before loading makes handleResponse replace the rows
                        // instead of appending them.
                        page = 0;
                        loadCollectList();
                    }
                }, 0);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initAdapter() {
        adapter = new CollectionPostAdapter(getActivity(), new CollectPostHolder.OnCollectPostListener() {
            @Override
            public void itemClick(int pos) {
                // The post id, the collection tag and the row position go to the detail screen, so
                // its FreshPostEvent can name the row for onMainEventBus to remove.
                ReadingPartyPostDetailActivity.startActivity(thisActivity, adapter.getAllData().get(pos).getClubpostid(), FreshPostEvent.POST_FROM_COLLECT, pos);

            }

            @Override
            public void onPraiseClick(final int pos) {
                // The entry is captured once, so the toggle updates that object even if rows move
                // before the request returns; the redraw still uses the original pos.
                final CollectListResponse.ListEntity entry = adapter.getAllData().get(pos);
                // The current flag chooses the request: a collected post is removed from the
                // collection, otherwise it is added. The flag flips only after the server reports
                // success.
                if (entry.isCollection()) {

                    ApiUtils.deleteCollect(thisActivity, "5", entry.getClubpostid(), new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            ToastUtils.showShort("取消收藏");
                            entry.setCollection(false);
                            adapter.notifyItemChanged(pos);
                        }
                    });
                } else {
                    ApiUtils.addCollect(thisActivity, "5", entry.getClubpostid(), new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            ToastUtils.showShort("收藏成功");
                            entry.setCollection(true);
                            adapter.notifyItemChanged(pos);
                        }
                    });
                }

            }
        });

        mErvPost.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvPost.setAdapterWithProgress(adapter);
        if (!NetworkUtils.isConnected()) {
            mErvPost.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {

            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        mErvPost.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this fragment calls ApiUtils directly.
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        // The recycler's own swipe callback only closes the pull header; reloading is done by the
        // header's listener in initRefreshLayout.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and handleFailure moves it back if the
        // request fails.
        page++;
        loadCollectList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initUI, so events stop reaching this fragment once its view
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
