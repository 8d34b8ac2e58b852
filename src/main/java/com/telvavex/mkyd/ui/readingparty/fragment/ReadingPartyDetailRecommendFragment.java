/*
 * Shows a club's recommended books in a paged EasyRecyclerView whose single header holds a
 * horizontal hot-read list and an empty-state view. initPresenter asks ReadingPartyDetailPresenter
 * for the first page, and the presenter answers through setReadingPartyRecommendList, where type
 * codes 1 to 4 mean refresh, refresh failure, next page and next-page failure, and through
 * setReadingPartyHotReadList. Paging runs through onLoadMore and is gated by the isMore flag that
 * each result sets. EventBus events from other screens remove rows or update a recommendation
 * reason by position. Tapping a book either joins the club first or opens the book details,
 * depending on the host activity's isJoin and isClubHeader flags.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHotReadAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyRecommendAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyDetailPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyDetailView;
import com.telvavex.mkyd.util.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 读书会详情推荐
 */
public class ReadingPartyDetailRecommendFragment extends LazyFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener, ReadingPartyDetailView {
    //控件
    private ReadingPartyRecommendAdapter adapter;
    private EasyRecyclerView recyclerView;
    private ReadingPartyDetailPresenter presenter;
    /**
     * Set by a cast in onAttach; it supplies the presenter context, stopRefresh and the join
     * flags.
     */
    private ReadingPartyDetailActivity activity;
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private String clubId;
    /**
     * Inflated once and returned by the adapter's header ItemView, so the empty view and hot-read
     * list scroll with the recommendations.
     */
    private View headerView;
    private RelativeLayout emptyView;
    public static ReadingPartyDetailRecommendFragment newInstance(ReadingPartyDetailResponse.ClubInfoEntity clubInfo){
        ReadingPartyDetailRecommendFragment fragment = new ReadingPartyDetailRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",clubInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    //热读
    private LinearLayout hotReadLayout;
    private RecyclerView hotReadRecycler;
    private TextView nullView;
    //热读适配器
    private ReadingPartyHotReadAdapter hotReadAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes this cast throw ClassCastException.
        activity = (ReadingPartyDetailActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_reading_party_detail_recommend);
        // Unregistered in onDestroyViewLazy, so removal and edit events only reach a live view.
        EventBus.getDefault().register(this);


        Bundle bundle = getArguments();
        if(bundle != null){
            clubInfo = bundle.getParcelable("data");
        }

        // The header has to exist before initRecyclerView adds it, and both adapters have to exist
        // before initPresenter can deliver results into them.
        initHeaderAndHotRead();
        initRecyclerView(contentView);
        initPresenter();
    }

    /**
     * A refresh re-requests the first page of recommendations along with the hot-read list.
     */
    public void refreshData(){
        initPresenter();
    }

    /**
     * Creates the presenter once, copies clubId and asks for the first page of recommendations
     * with the hot-read list; data arrives through the view callbacks.
     */
    private void initPresenter(){
        if(presenter == null){
            presenter = new ReadingPartyDetailPresenter(activity,this);
        }
        if(clubInfo!=null){
            clubId = clubInfo.clubid;
            presenter.requestReadingPartyRecommendListNew(clubId);
        }
    }

    /**
     * 推荐书籍移除或推荐理由修改成功
     * @param eventBus 读书会事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent eventBus) {
        //移除推荐书籍
        if ("remove_recommend_book_success".equals(eventBus.getMsg())) {
            int position = eventBus.getNotifyPosition();
            // The size check ignores positions past the end of the list, for example an event for
            // a row that has already been removed.
            if(adapter.getAllData().size()>position){
                adapter.remove(position);
                adapter.notifyDataSetChanged();
                // The empty view sits inside the header, so showing it keeps the header row while
                // the list has no items.
                if(adapter.getAllData().size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.clear();
                }else{
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        //修改推荐理由
        if ("RECOMMEND_BOOK_EDIT_SUCCESS".equals(eventBus.getMsg())) {
            // The event carries the new reason text in its imgs field.
            int position = eventBus.getNotifyPosition();
            String reason = eventBus.getImgs();
            adapter.getAllData().get(position).reason = reason;
            // The header occupies adapter row 0, so data index 2 is redrawn as adapter row 3.
            adapter.notifyItemChanged(position+1);
        }

    }

    private void initHeaderAndHotRead() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_readingparty_recommend_header, null, false);
        emptyView = headerView.findViewById(R.id.relative_empty);
        hotReadLayout = headerView.findViewById(R.id.ll_hot_read_layout);      //热读布局
        hotReadRecycler = headerView.findViewById(R.id.rv_hot_read);           //热读recycler
        nullView = headerView.findViewById(R.id.tv_null);
        hotReadRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotReadAdapter = new ReadingPartyHotReadAdapter();
        hotReadRecycler.setHasFixedSize(true);
        hotReadRecycler.setAdapter(hotReadAdapter);
        hotReadRecycler.setNestedScrollingEnabled(false);
        // The bottom margin is the screen height left after subtracting 68dp and the d_84, d_80,
        // d_50, d_289 and d_200 dimensions.
        int statusBarHeight = DensityUtil.dp2px(68);
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.d_84);
        int tablayoutHeight = getResources().getDimensionPixelSize(R.dimen.d_80);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.d_289) + getResources().getDimensionPixelSize(R.dimen.d_200);
        int totalHeight = getResources().getDimensionPixelSize(R.dimen.d_50) + titleHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nullView.getLayoutParams();
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.d_25), 0, ScreenUtil.screenHeight(getActivity()) - statusBarHeight - bottomHeight - tablayoutHeight - totalHeight);
        nullView.setLayoutParams(layoutParams);
        //热读间距设置
        hotReadRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 最后一项左右都留间距，其余只留左间距
                if (parent.getChildAdapterPosition(view) == hotReadAdapter.getItemCount() - 1) {
                    outRect.left = DensityUtil.dp2px(14);
                    outRect.right = DensityUtil.dp2px(14);
                } else {
                    outRect.left = DensityUtil.dp2px(14);
                }
            }
        });
        hotReadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who have not joined and are not the club header join through the activity
                // before the book opens; everyone else goes straight to the book details with the
                // club id.
                if (!activity.isJoin&&!activity.isClubHeader) {
                    activity.joinClubAndToBookDetail(hotReadAdapter.getItem(position).bookid,clubId);
                }else {
                    DeskBookDetailsActivity.startActivity(activity, hotReadAdapter.getItem(position).bookid,clubId,true);
                }
            }
        });
    }

    /**
     * 初始化推荐列表
     */
    private void initRecyclerView(View contentView) {
        // The "1" argument and null are passed to the recommendation adapter as they stand.
        adapter = new ReadingPartyRecommendAdapter(getActivity(), "1",null);
        recyclerView =(EasyRecyclerView) contentView.findViewById(R.id.easyRecyclerview);
        // setAdapterWithProgress shows the list's progress state until data arrives.
        recyclerView.setAdapterWithProgress(adapter);
        // The more footer calls back into onLoadMore when the list is scrolled to it.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }
            @Override
            public void onNoMoreClick() {
                // Tapping the "no more" footer resumes loading, so reaching the end
                // retries through onLoadMore.
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }
            @Override
            public void onErrorClick() {
                // After a failed page, tapping the error footer resumes loading, which triggers
                // onLoadMore again.
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is added as a fixed view, and its empty view and hot-read list are changed
        // directly rather than in onBindView.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }
            @Override
            public void onBindView(View headerView) {
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(!activity.isJoin&&!activity.isClubHeader){
                    activity.joinClubAndToBookDetail(adapter.getAllData().get(position).bookid,clubId);
                }else{
                    DeskBookDetailsActivity.startActivity(activity, adapter.getAllData().get(position).bookid,clubId,true);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // A zero delay runs the check on the handler's next message pass instead of inside the
        // adapter's callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    // Pausing shows the error footer, whose click resumes loading once the network
                    // is back.
                    adapter.pauseMore();
                } else {
                    // isMore comes from the last result; when it is false, stopMore shows the
                    // no-more footer and no request is sent.
                    if (isMore) {
                        //加载更多
                        if(presenter !=null){
                            presenter.loadMoreReadingPartyRecommendListNew(clubId);
                        }
                    } else {
                        //不能加载
                        adapter.stopMore();
                    }
                }
            }
        }, 0);
    }

    @Override
    public void setReadingPartyRecommendList(List<ReadingPartyRecommendBookResponse.ListEntity> recommendList, int type, boolean isMore) {
        // Stored for onLoadMore; a refresh and a later empty page both decide whether more pages
        // are requested.
        this.isMore = isMore;
        activity.stopRefresh();

        switch (type) {
            case 1://刷新
                    // On refresh, a true isMore replaces all rows with recommendList and hides the
                    // empty view; a false isMore clears the rows and shows the empty view.
                    if(isMore){
                        adapter.clear();
                        adapter.addAll(recommendList);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                    }else{
                        adapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                break;
            case 2://刷新失败
                    adapter.clear();
                break;
            case 3://加载更多
                // An empty next page ends paging by clearing isMore, so later onLoadMore calls
                // only stop.
                if (recommendList.size() != 0) {
                    adapter.addAll(recommendList);
                    adapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4://加载更多失败
                adapter.stopMore();
                break;
        }
    }

    /**
     * 设置热读列表
     * @param hotReadList 热读书籍
     */
    @Override
    public void setReadingPartyHotReadList(List<ReadingPartyRecommendBookResponse.HotRead> hotReadList) {
        // A null list leaves the hot-read section as it was, and an empty list hides it.
        if(hotReadList!=null){
            hotReadAdapter.setNewData(hotReadList);
            if(hotReadList.size()!=0){
                hotReadLayout.setVisibility(View.VISIBLE);
            }else{
                hotReadLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setReadingPartyBookStoreList(List<QueryLikeBooksResponse.ListEntity> bookList, int type, boolean isMore, boolean isNull, double size) {

    }

    @Override
    public void setReadingPartyBookStoreListParty(List<ReadingPartyRecommendBookResponse.ListEntity> recommendList, int type, boolean isMore, boolean isNull, double size) {

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }
}
