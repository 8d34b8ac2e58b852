/*
 * Runs the club square screen. initUI builds the views and the adapter, attaches itself to the
 * presenter and asks it for the recommended club and the first page. Results come back through the
 * CircleSquareView callbacks, which fill the category row, the recommendation and create entries,
 * and the list pages. pageNo is shared by pull-to-refresh, which resets it to 0, by load-more,
 * which requests it, and by setPageData, which advances it only when a page brings rows. Joining
 * or leaving a club calls ApiUtils directly, updates the shared entity, redraws its row and posts
 * events to other screens.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.present.CircleSquarePresent;
import com.telvavex.mkyd.ui.circle.view.CircleSquareView;
import com.telvavex.mkyd.ui.read.adapter.BookShortageAdapter;
import com.telvavex.mkyd.ui.read.viewholder.BookShortageHolder;
import com.telvavex.mkyd.ui.readingparty.activity.BookShortageActivity;
import com.telvavex.mkyd.ui.readingparty.activity.CreateReadingPartyActivity;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

/**
 * 部落广场
 * The clubs' square: the club categories (each opens its clubs), the club the system recommends,
 * the entry that creates a club (when the user may) and the recommended clubs a page at a time,
 * which one can open, join or leave.
 */
@Route(path = "/app/activity/CircleSquare")
public class CircleSquareActivity extends BaseActivity<CircleSquarePresent> implements CircleSquareView,
        RecyclerArrayAdapter.OnLoadMoreListener, BookShortageHolder.OnBookShortageListener {

    private EasyRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LinearLayout categoryLayout;
    private BookShortageAdapter adapter;
    /**
     * The next page to request, starting at 0. It is advanced only when a page arrives with rows,
     * so an empty or failed load leaves it pointing at the same page.
     */
    private int pageNo;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_square;
    }

    @Override
    protected CircleSquarePresent createPresenter() {
        return new CircleSquarePresent(thisActivity);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("部落广场");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        categoryLayout = findViewById(R.id.ll_categories);
        recyclerView = findViewById(R.id.erv_circle);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new BookShortageAdapter(this, this);
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, so onLoadMore runs when the more
        // footer is reached.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh starts over from page 0, the same page initUI first requests.
                pageNo = 0;
                mvpPresenter.getRecommendData(pageNo, null);
            }
        });
        // The view is attached before the two requests are sent, so the presenter has somewhere to
        // deliver the results.
        mvpPresenter.attachView(this);
        mvpPresenter.querysysrecommendclub();
        mvpPresenter.getRecommendData(pageNo, null);
    }

    @Override
    public void setClassfyList(List<ReadingPartyTypeResponse.ClubTypeListEntity> data) {
        // Old tags are removed first, so repeated calls do not stack duplicates; a null list
        // leaves the row empty.
        categoryLayout.removeAllViews();
        if (data == null) {
            return;
        }
        // 8 dp is converted to pixels for the current screen; at density 2.0, for example, it
        // gives 16 px on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (final ReadingPartyTypeResponse.ClubTypeListEntity type : data) {
            TextView tag = new TextView(this);
            tag.setText(type.clubTypeName);
            tag.setPadding(pad, pad, pad, pad);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is final, so each tag's listener opens the category it was
                    // built for.
                    BookShortageActivity.startActivity(thisActivity, type.clubtypeid, type.clubTypeName);
                }
            });
            categoryLayout.addView(tag);
        }
    }

    @Override
    public void queryRecomResult(final QueryClubClassfyListResponse.ClassfyListEntity item, boolean canCreate) {
        TextView recommend = findViewById(R.id.tv_recommend_club);
        // The recommendation line is hidden when no club comes back, and its click listener is set
        // only when there is a club.
        recommend.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            recommend.setText("推荐书会：" + item.getClubName());
            recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", item.getClubid()).navigation();
                }
            });
        }
        View create = findViewById(R.id.tv_create_club);
        // canCreate only controls visibility. A click still checks the user's permission first and
        // then the phone binding; without a bound phone it shows the bind dialog instead of
        // opening the create screen.
        create.setVisibility(canCreate ? View.VISIBLE : View.GONE);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)) {
                        CreateReadingPartyActivity.startActivity(thisActivity);
                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
            }
        });
    }

    @Override
    public void setPageData(boolean isRefresh, List<QueryClubClassfyListResponse.ClassfyListEntity> dataList) {
        // A refresh clears the rows before anything is added, even when the new page turns out to
        // be empty.
        if (isRefresh) {
            adapter.clear();
        }
        // Three outcomes, with null treated like an empty list. Rows are appended and the page
        // advances, so page 0 with rows moves pageNo to 1. An empty refresh shows the empty view.
        // An empty later page stops load-more.
        if (dataList != null && !dataList.isEmpty()) {
            adapter.addAll(dataList);
            addPageNo();
        } else if (isRefresh) {
            setNoData();
        } else {
            setLoadNoMore(true);
        }
    }

    @Override
    public void onLoadMore() {
        mvpPresenter.getRecommendData(pageNo, null);
    }

    @Override
    public void loadMoreComplete() {
    }

    @Override
    public void setLoadNoMore(boolean enable) {
        // The flag is not read; load-more is stopped in every case.
        adapter.stopMore();
    }

    @Override
    public void setNoData() {
        recyclerView.showEmpty();
    }

    @Override
    public void setLoadMoreFail() {
        // pageNo is unchanged here, so the next load-more asks for the same page again.
        adapter.pauseMore();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void onItemClick(int position) {
        // The row position goes along with the club id to the detail screen.
        ARouter.getInstance().build("/app/activity/CircleDetail")
                .withString("clubId", adapter.getItem(position).getClubid())
                .withInt("position", position)
                .navigation();
    }

    @Override
    public void onFollowClick(View view, final int position) {
        // The entity belongs to the adapter, so changing it below changes what the row shows once
        // it is rebound.
        final QueryClubClassfyListResponse.ClassfyListEntity club = adapter.getItem(position);
        // The current joined state picks the call: a joined club is left, any other is joined.
        if (club.isJoinClub()) {
            ApiUtils.exitClub(thisActivity, club.getClubid(), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    // After leaving, postType is set to an empty string on the shared entity, and
                    // notifyItemChanged rebinds the row through the holder's setData.
                    club.setPostType("");
                    adapter.notifyItemChanged(position);
                    // Listeners get the club id with false for leaving, followed by a separate
                    // NotifyDeskEven.
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", club.getClubid(), false));
                    EventBus.getDefault().post(new NotifyDeskEven());
                }
            });
        } else {
            ApiUtils.joinclub(thisActivity, club.getClubid(), new DefaultObserver<JoinClubResponse>(thisActivity) {
                @Override
                public void onSuccess(JoinClubResponse response) {
                    // After joining, postType is set to "20" on the same entity before the row is
                    // rebound.
                    club.setPostType("20");
                    adapter.notifyItemChanged(position);
                    // The event is the same as for leaving, but with true for joining.
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", club.getClubid(), true));
                    EventBus.getDefault().post(new NotifyDeskEven());
                }
            });
        }
    }
}
