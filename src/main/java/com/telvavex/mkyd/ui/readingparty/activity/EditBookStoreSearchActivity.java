/*
 * Shows a picker for one book to attach to an edit: on start it registers for EventBus events,
 * builds the title bar, a three-column hot-book grid and a three-column "my desk" list, then asks
 * PublishSearchPresenter for the user's subscribed books. The presenter answers through
 * setBookSubscribeList; when there are no subscriptions (a null first page, or refresh code 2) the
 * desk section is hidden and hot books are requested, which arrive in setHotBookList. Tapping a
 * book in either grid returns its name, cover, id and fromType "4" with result code 4 and
 * finishes. The search bar opens DeskMateSearchActivity, and an EditBookSearchEvent closes this
 * screen.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.HotBookAdapter;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.event.EditBookSearchEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.PublishSearchMyBookAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;
import com.telvavex.mkyd.ui.read.activity.DeskMateSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class EditBookStoreSearchActivity extends BaseActivity implements View.OnClickListener, PublishSearchView {

    @BindView(com.dravitro.imsdk.R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Built in loadBookSubscribeList rather than createPresenter, which returns null, so it stays
     * null until initUI has run; setBookSubscribeList calls it to request hot books.
     */
    private PublishSearchPresenter presenter;

    @BindView(R.id.easyRecyclerview_my)
    EasyRecyclerView easyRecyclerviewMy;
    private PublishSearchMyBookAdapter myBookAdapter;

    @BindView(R.id.ll_my_desk)
    LinearLayout llMyDesk;

    @BindView(R.id.rv_hot_book)
    RecyclerView mRvHotBook;
    private HotBookAdapter hotBookAdapter;
    /**
     * setHotBookList refills this list in place and then notifies hotBookAdapter, and the hot-book
     * click listener indexes into it by the clicked position.
     */
    private List<BookSubscribeListResponse.ListEntity> hotBookList;
    @BindView(R.id.ll_hot_book)
    LinearLayout mLlHotBook;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_book_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The registration lets onMainEventBus receive EditBookSearchEvent; onDestroy removes it
        // again.
        EventBus.getDefault().register(this);
        llSearch.setOnClickListener(this);
        initTitleBar();
        initHotBookList();
        initMyBookList();
        // Runs after both adapters are built, because the presenter's callbacks write into
        // myBookAdapter and hotBookList.
        loadBookSubscribeList();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void loadBookSubscribeList() {
        presenter = new PublishSearchPresenter(thisActivity);
        presenter.attachView(this);
        presenter.requestBookSubscribeList("1");
    }

    /**
     * 我的书桌列表
     */
    private void initMyBookList() {
        myBookAdapter = new PublishSearchMyBookAdapter(getActivity());
        easyRecyclerviewMy.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerviewMy.setAdapterWithProgress(myBookAdapter);
        // Three columns, matching the hot-book grid.
        easyRecyclerviewMy.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        myBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookSubscribeListResponse.ListEntity entity = myBookAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("bookName", entity.getBookname());
                intent.putExtra("coverImg", entity.getCoverimg());
                intent.putExtra("bookid", entity.getBookid());
                // fromType is the string "4", built by concatenation; the hot-book path and the
                // search launch use the same value.
                intent.putExtra("fromType",4+"");
                // The result is set before finish so the calling screen receives this intent with
                // result code 4.
                setResult(4, intent);
                finish();
            }
        });
    }
    /**
     * 初始化  热门书籍
     */
    private void initHotBookList() {
        hotBookList=new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        mRvHotBook.setLayoutManager(gridLayoutManager);
        hotBookAdapter = new HotBookAdapter(getActivity(), hotBookList);
        hotBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in hotBookList, the list the adapter was given.
                BookSubscribeListResponse.ListEntity entity = hotBookList.get(position);
                Intent intent = new Intent();
                intent.putExtra("bookName", entity.getBookname());
                intent.putExtra("coverImg", entity.getCoverimg());
                intent.putExtra("bookid", entity.getBookid());
                intent.putExtra("fromType",4+"");
                setResult(4, intent);
                finish();
            }
        });
        mRvHotBook.setAdapter(hotBookAdapter);
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("添加书籍");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only llSearch has this activity as its click listener, so one case is enough.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The id comes from com.dravitro.imsdk.R, the same class used for the binding, so the
            // case matches the bound view.
            case com.dravitro.imsdk.R.id.ll_search: //跳转搜索书籍页面
                Intent intent=new Intent(EditBookStoreSearchActivity.this, DeskMateSearchActivity.class);
                // The search screen receives the same fromType value this screen returns in its
                // own results.
                intent.putExtra("fromType",4+"");
                startActivity(intent);
                break;
        }
    }

    /**
     * refresh chooses the case: 1 is the first page, 2 hides the desk and falls back to hot books,
     * 3 appends a further page; any other value changes nothing but isMore.
     */
    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list, int refresh, boolean hasMore) {
        // isMore is stored from hasMore and is forced to false below when a further page comes
        // back empty.
        isMore = hasMore;
        switch (refresh) {
            case 1: //第一次请求的时候
                // A null first page means the user has no desk books, so the hot-book section
                // replaces the desk section.
                if (list == null) {//隐藏我的书架
                    mLlHotBook.setVisibility(View.VISIBLE);
                    llMyDesk.setVisibility(View.GONE);
                    presenter.requestHotBookList();
                } else {
                    // Clearing first makes a repeated first-page load replace the shown books
                    // instead of appending to them.
                    myBookAdapter.clear();
                    // Sorted before addAll copies the list, so the adapter shows the newest first.
                    sortByReportTime(list);
                    myBookAdapter.addAll(list);
                }
                break;
            case 2:
                mLlHotBook.setVisibility(View.VISIBLE);
                llMyDesk.setVisibility(View.GONE);
                presenter.requestHotBookList();
                break;
            case 3:
                // An empty further page ends paging: isMore becomes false and stopMore stops the
                // adapter's load-more.
                if (list.size() != 0) {
                    myBookAdapter.addAll(list);
                    myBookAdapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    myBookAdapter.stopMore();
                }
                break;
        }
    }

    /**
     * 按时间从新到老排序
     *
     * @param entities 要排序的书籍列表
     */
    private void sortByReportTime(List<BookSubscribeListResponse.ListEntity> entities) {
        // Comparing b to a reverses the natural order, so entries whose report times compare as 9
        // and 5 end up ordered 9 then 5; the list is sorted in place.
        Collections.sort(entities, new Comparator() {
            public int compare(Object a, Object b) {
                return compareByReportTime((BookSubscribeListResponse.ListEntity) a, (BookSubscribeListResponse.ListEntity) b);
            }

            public int compareByReportTime(BookSubscribeListResponse.ListEntity a, BookSubscribeListResponse.ListEntity b) {
                return b.getReporTime().compareTo(a.getReporTime());
            }
        });
        // The desk adapter is notified here; the caller adds the sorted entries to it right after.
        myBookAdapter.notifyDataSetChanged();
    }

    /**
     * Required by PublishSearchView; this screen shows no search results, so the body is empty.
     */
    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> list, int refresh, boolean hasMore) {

    }

    /**
     * Required by PublishSearchView and left empty, as with setSearchBook.
     */
    @Override
    public void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> listEntities, int refresh, boolean hasMore) {

    }

    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> list, int refresh, boolean hasMore) {
        // Only the first page (refresh 1) is handled; it replaces the whole hot-book list, and
        // other refresh values are ignored.
        switch (refresh) {
            case 1:
                hotBookList.clear();
                hotBookList.addAll(list);
                hotBookAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * MAIN thread mode makes finish run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditBookSearchEvent event) {
       finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from holding this activity after it
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
