/*
 * Shows a reading club's book tab: a header holding a horizontal hot-read strip and an empty-state
 * view, above a paged list of books. On lazy view creation it reads the club info from its
 * arguments, builds the header and list, registers with EventBus and asks
 * ReadingPartyDetailPresenter for the recommend list, and the presenter answers through the
 * ReadingPartyDetailView callbacks. One adapter is filled from two sources in turn: recommend
 * pages first, then the club's book store pages once recommendations run out. The isMore and
 * hasMoreBookStore flags tell onLoadMore which source to page next. Book taps either join the club
 * first or open the book detail page, and the read button fetches book details before opening the
 * reader.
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
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.FreshEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.desk.model.impl.DeskBookDetailsModel;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyHotReadAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyRecommendAdapter2;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyDetailPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyDetailView;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyRecommendViewHolder2;
import com.telvavex.mkyd.util.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shizhefei.fragment.LazyFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @des 读书会-书城fragment
 */

public class ReadingPartyDetailBookStoreFragment extends LazyFragment implements RecyclerArrayAdapter.OnLoadMoreListener, ReadingPartyDetailView, ReadingPartyRecommendViewHolder2.ItemClickListener {
    private EasyRecyclerView recyclerView;
    private ReadingPartyRecommendAdapter2 recommendAdapter;
    private ReadingPartyDetailPresenter presenter;
    private ReadingPartyDetailActivity activity;
    /**
     * Club id copied from clubInfo in onCreateViewLazy and passed to every presenter paging call
     * and detail launch.
     */
    private String clubId;
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private View headerView;
    private TextView nullText;
    private RelativeLayout emptyLayout;
    /**
     * Whether the book store source has further pages; set on each book store callback and read by
     * onLoadMore only once isMore is false.
     */
    private boolean hasMoreBookStore;

    //最热看
    private LinearLayout hotReadLayout;
    private ReadingPartyHotReadAdapter hotReadAdapter;
    private RecyclerView hotReadRecycler;

    /**
     * The club info is stored under the "data" key, which onCreateViewLazy reads back to get
     * clubInfo and clubId.
     */
    public static ReadingPartyDetailBookStoreFragment newInstance(ReadingPartyDetailResponse.ClubInfoEntity clubInfo) {
        ReadingPartyDetailBookStoreFragment fragment = new ReadingPartyDetailBookStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", clubInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only attach to ReadingPartyDetailActivity; its isJoin,
        // isClubHeader, stopRefresh and joinClubAndToBookDetail members are used throughout.
        activity = (ReadingPartyDetailActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_reading_party_detail_recommend);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubInfo = bundle.getParcelable("data");
            clubId = clubInfo.clubid;
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(ReadingPartyDetailBookStoreFragment.this)) {
            EventBus.getDefault().register(ReadingPartyDetailBookStoreFragment.this);
        }
        // The header must exist before the list is built, because initEasyRecyclerView adds
        // headerView as the adapter's header.
        initHotReadHeader();
        initEasyRecyclerView(contentView);
        requestRecommendList();
    }

    /**
     * Reloads from the first recommend page; called by the EventBus handlers when a refresh or a
     * recommendation change is announced.
     */
    public void refreshData() {
        requestRecommendList();
    }

    private void requestRecommendList() {
        // The presenter is created lazily on the first request and then reused, so refreshes and
        // load-more calls share one instance.
        if (presenter == null) {
            presenter = new ReadingPartyDetailPresenter(activity, this);
        }
        // With no club info no request is made, so the list keeps its progress state.
        if (clubInfo != null) {
            presenter.requestReadingPartyRecommendListNew(clubInfo.clubid);
        }
    }

    /**
     * Builds the list header: the empty-state text, the hot-read section and its horizontal list,
     * all inside one inflated view that scrolls with the book list.
     */
    private void initHotReadHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_readingparty_bookstore_header, null, false);
        emptyLayout = headerView.findViewById(R.id.relative_empty);
        nullText = headerView.findViewById(com.dravitro.imsdk.R.id.tv_null);
        hotReadLayout = (LinearLayout) headerView.findViewById(R.id.ll_hot_read_layout);
        hotReadRecycler = (RecyclerView) headerView.findViewById(R.id.rv_hot_read);
        hotReadRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotReadAdapter = new ReadingPartyHotReadAdapter();
        hotReadRecycler.setHasFixedSize(true);
        hotReadRecycler.setAdapter(hotReadAdapter);
        hotReadRecycler.setNestedScrollingEnabled(false);
        hotReadRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets 14dp on its left and only the last also gets 14dp on its right,
                // so with three items the gaps read 14, 14, 14 and 14dp including the trailing
                // edge.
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
                // A reader who has neither joined nor heads the club is routed through
                // joinClubAndToBookDetail; members and the club head go straight to the detail
                // page.
                if (!activity.isJoin && !activity.isClubHeader) {
                    activity.joinClubAndToBookDetail(hotReadAdapter.getItem(position).bookid, clubId);
                } else
                    DeskBookDetailsActivity.startActivity(activity, hotReadAdapter.getItem(position).bookid, clubId, true);
            }
        });
        // These heights are subtracted from the screen height to size the empty text's bottom
        // margin, so the empty header fills the space left below the fixed parts; if their sum
        // exceeds the screen height the margin comes out negative.
        int customHeight = DensityUtil.dp2px(68);
        int emptyHeight = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_84);
        int bottomHeight = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_80);
        int titleHeight = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_289) + getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_200);
        int mWVHeight = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_60);
        // The header height counts the two title dimensions plus the d_60 dimension.
        int headerHeight = titleHeight + mWVHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nullText.getLayoutParams();
        params.setMargins(0, getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_25), 0, ScreenUtil.screenHeight(getActivity()) - customHeight - emptyHeight - bottomHeight - headerHeight);
        nullText.setLayoutParams(params);
    }

    private void initEasyRecyclerView(View view) {
        // Books from both the recommend source and the book store source land in this one adapter.
        recommendAdapter = new ReadingPartyRecommendAdapter2(getActivity(), "1", ReadingPartyDetailBookStoreFragment.this);
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        // The list shows a progress view until the adapter first gets data, and the view_empty
        // layout when it stays empty.
        recyclerView.setAdapterWithProgress(recommendAdapter);
        recyclerView.setEmptyView(R.layout.view_empty);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        recommendAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // Tapping the no-more or error footer calls resumeMore, so the footer is able
        // to trigger onLoadMore again.
        recommendAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                recommendAdapter.resumeMore();
            }
        });
        recommendAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                recommendAdapter.resumeMore();
            }
        });
        // The header hands back the same prebuilt headerView each time it is created, so the
        // hot-read adapter and empty layout set earlier stay the ones shown.
        recommendAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same join-or-open rule as the hot-read strip, using the club id from clubInfo.
                if (!activity.isJoin && !activity.isClubHeader) {
                    activity.joinClubAndToBookDetail(recommendAdapter.getAllData().get(position).bookid, clubInfo.clubid);
                } else
                    DeskBookDetailsActivity.startActivity(activity, recommendAdapter.getAllData().get(position).bookid, clubInfo.clubid, true);
            }
        });
    }

    @Override
    public void setReadingPartyRecommendList(List<ReadingPartyRecommendBookResponse.ListEntity> data, int isRefresh, boolean more) {
        // Stored before anything else because onLoadMore uses it to choose between recommend
        // paging and book store paging.
        isMore = more;
        // Any result ends the activity's pull-to-refresh indicator.
        activity.stopRefresh();
        switch (isRefresh) {
            // Case 1 is a first page: with more recommendations the list is replaced and the empty
            // view hidden; without them the list is cleared and the book store list is requested
            // to fill it instead.
            case 1:
                if (more) {
                    recommendAdapter.clear();
                    recommendAdapter.addAll(data);
                    recommendAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    //更换数据源
                    recommendAdapter.clear();
                    presenter.requestReadingPartyBookStoreListParty(clubId);
                }
                break;
            // Case 3 is a further page: an empty page clears isMore, so later load-more calls page
            // the book store, and the first book store page is requested now.
            case 3:
                if (data.size() != 0) {
                    recommendAdapter.addAll(data);
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    //没有推荐书籍更换数据源
                    presenter.requestReadingPartyBookStoreListParty(clubId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setReadingPartyHotReadList(List<ReadingPartyRecommendBookResponse.HotRead> lists) {
        // A null list leaves the strip's data and visibility as they were; an empty list hides the
        // whole hot-read section.
        if (lists != null
        ) {
            hotReadAdapter.setNewData(lists);
            if (lists.size() != 0) {
                hotReadLayout.setVisibility(View.VISIBLE);
            } else {
                hotReadLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing here; this fragment is filled only through setReadingPartyBookStoreListParty.
     */
    @Override
    public void setReadingPartyBookStoreList(List<QueryLikeBooksResponse.ListEntity> bookStore, int isRefresh, boolean hasMore, boolean isNotJoinClub, double readNum) {
    }

    @Override
    public void setReadingPartyBookStoreListParty(List<ReadingPartyRecommendBookResponse.ListEntity> bookStore, int isRefresh, boolean hasMore, boolean isNotJoinClub, double readNum) {
        // Cases 1 and 3 both append without clearing, so book store books follow whatever
        // recommend books are already listed; case 2 shows the empty view only when the adapter
        // holds no books at all, otherwise it ends paging; case 4 ends paging.
        hasMoreBookStore = hasMore;
        switch (isRefresh) {
            case 1:
                recommendAdapter.addAll(bookStore);
                recommendAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (recommendAdapter.getAllData().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recommendAdapter.stopMore();
                }
                break;
            case 3:
                recommendAdapter.addAll(bookStore);
                recommendAdapter.notifyDataSetChanged();
                break;
            case 4:
                recommendAdapter.stopMore();
                break;
            default:
                break;
        }
    }

    /**
     * True while the recommend source reports more pages; once false, paging switches to the book
     * store source for good until the next refresh.
     */
    private boolean isMore;

    @Override
    public void onLoadMore() {
        // The work is posted with zero delay on the shared LazyFragment handler, so it runs on a
        // later pass of the main loop rather than inside the adapter's load-more callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offline, a toast is shown and the footer paused; the error footer's click then
                // calls resumeMore to retry. Online, recommend pages load while isMore holds, then
                // book store pages while hasMoreBookStore holds, and paging stops after that.
                // Nothing happens before a presenter exists.
                if (NetworkUtils.isConnected()) {
                    if (presenter != null) {
                        if (!isMore) {
                            if (!hasMoreBookStore) {
                                recommendAdapter.stopMore();
                            } else {
                                presenter.loadMoreReadingPartyBookStoreListParty(clubId);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.loadMoreReadingPartyRecommendListNew(clubId);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort("没有网络！");
                    recommendAdapter.pauseMore();
                }
            }
        }, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshEvent event) {
        // Only events flagged fresh trigger a reload.
        if (event.isFresh()) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("remove_recommend_book_success".equals(event.getMsg())) {
            //删除推荐书籍成功
            refreshData();
        }
        // A successful recommendation edit reloads the list the same way a removal does.
        if ("RECOMMEND_BOOK_EDIT_SUCCESS".equals(event.getMsg())) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateViewLazy, so the fragment no longer receives
        // events after destruction.
        EventBus.getDefault().unregister(ReadingPartyDetailBookStoreFragment.this);
    }

    @Override
    public void onReadClick(int position, ReadingPartyRecommendBookResponse.ListEntity list) {
        // Read taps fetch book details first, rather than opening the reader directly.
        querybookdetail(list.bookid, activity);
    }

    /**
     * On success the book info is written with DeskBookDetailsModel and the reader is opened 100ms
     * later through the shared handler; on failure the reader is not opened and the user is sent
     * to the join-or-detail path instead.
     */
    public void querybookdetail(String bookId, RxAppCompatActivity activity) {

        ApiUtils.querybookdetail(activity, bookId, new DefaultObserver<QueryBookDetailResponse>(activity) {
            @Override
            public void onFail(@NonNull QueryBookDetailResponse response) {
                handleFail(response);
            }

            @Override
            public void onSuccess(@NonNull QueryBookDetailResponse response) {
                handleSuccess(response);
            }

            public void handleSuccess(final QueryBookDetailResponse response) {
                new DeskBookDetailsModel(activity).addBookInfoToDb(response.getBookInfo());
                LazyFragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BookReadingUtils.openBook(ReadingPartyDetailBookStoreFragment.this.activity, bookId);
                    }
                }, 100);
            }

            public void handleFail(final QueryBookDetailResponse response) {
                // Same join-or-open rule as the list taps, using the book id passed in.
                if (!ReadingPartyDetailBookStoreFragment.this.activity.isJoin && !ReadingPartyDetailBookStoreFragment.this.activity.isClubHeader) {
                    ReadingPartyDetailBookStoreFragment.this.activity.joinClubAndToBookDetail(bookId, clubInfo.clubid);
                } else
                    DeskBookDetailsActivity.startActivity(ReadingPartyDetailBookStoreFragment.this.activity, bookId, clubId, true);
            }
        });
    }
}
