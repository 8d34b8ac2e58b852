/*
 * Lets a member choose one book and write a reason to recommend it to the reading club named by
 * clubId, or edit the reason of a recommendation they already made. In create mode, initUI builds
 * three pickers and asks ReadingPartyDetailPresenter for the club's book store list. If that list
 * comes back empty, the store pane is hidden and the user's subscribed books are requested; if
 * those are empty as well, the hot book list is requested instead. Every pick, from a list or from
 * the search screen's result, goes through showSelectedBook, which records selectedBookId and
 * swaps the pickers for the reason editor. submitRecommend sends the create or edit request
 * through ApiUtils and posts a ReadingPartyEvent on success.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.HotBookAdapter;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.PublishSearchMyBookAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;
import com.telvavex.mkyd.ui.read.activity.DeskMateSearchActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.BookClubStoreAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyDetailPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyDetailView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * Serves as the view for both presenters. The callbacks for the recommend list, the hot-read list,
 * the party store list and the search results are empty, because this screen only shows the book
 * store, subscribed and hot lists.
 */
public class RecommendBookActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, PublishSearchView, ReadingPartyDetailView {
    @BindView(com.dravitro.imsdk.R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.easyRecyclerview_my)
    EasyRecyclerView easyRecyclerviewMy;
    @BindView(R.id.ll_my_desk)
    LinearLayout llMyDesk;
    @BindView(R.id.img_book)
    ImageView imgBook;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(com.dravitro.imsdk.R.id.t_num)
    TextView tNum;
    @BindView(R.id.t_recommend)
    TextView tRecommend;
    private PublishSearchMyBookAdapter myBookAdapter;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(com.dravitro.imsdk.R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.t_book_name)
    TextView tBookName;
    @BindView(R.id.t_book_author)
    TextView tBookAuthor;
    @BindView(R.id.ll_hot_book)
    LinearLayout mLlHotBook;
    @BindView(R.id.rv_hot_book)
    RecyclerView mRvHotBook;
    @BindView(R.id.ll_book_store)
    LinearLayout ll_book_store;
    @BindView(R.id.easyRecyclerview_book)
    EasyRecyclerView easyRecyclerview_book;
    /**
     * This list is handed to hotBookAdapter, and setHotBookList refills it in place. Reassigning
     * it after setupHotBookList would leave the adapter showing a stale list.
     */
    private List<BookSubscribeListResponse.ListEntity> hotBooks;
    private HotBookAdapter hotBookAdapter;
    private String clubId;
    /**
     * Set only by showSelectedBook and sent unchanged by the create request. It stays null until a
     * book has been picked.
     */
    private String selectedBookId;
    private boolean isEdit;
    private ReadingPartyRecommendBookResponse.ListEntity editEntry;
    /**
     * Read from the intent in edit mode and echoed back in the edit-success event, so the receiver
     * can tell which row changed.
     */
    private int editPosition;
    /**
     * Create-mode launcher. Without an isEdit extra, initUI reads isEdit as false.
     */
    public static void startActivity(Activity ac, String clubId) {
        Intent intent = new Intent(ac, RecommendBookActivity.class);
        intent.putExtra("clubId", clubId);
        ac.startActivity(intent);
    }

    /**
     * Edit-mode launcher. The entry is stored as a Parcelable extra under "data", and initUI reads
     * it back with getParcelableExtra.
     */
    public static void startActivity(Activity ac, String clubId, ReadingPartyRecommendBookResponse.ListEntity entry,int position) {
        Intent intent = new Intent(ac, RecommendBookActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("isEdit", true);
        intent.putExtra("position",position);
        intent.putExtra("data", entry);
        ac.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No base presenter is used. The two presenters are built in initPresenters, and only in
     * create mode.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend_book;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The extras are read first because the rest of initUI branches on isEdit.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            editEntry = getIntent().getParcelableExtra("data");
            editPosition = getIntent().getIntExtra("position",0);
        }
        clubId = getIntent().getStringExtra("clubId");
        tRecommend.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 2500; for example, 12 typed characters display
                // as "12/2500". The watcher is added before the edit-mode setText below, so it
                // also counts the prefilled reason.
                tNum.setText(editable.length() + "/2500");
            }
        });
        initTitleBar();
        if (!isEdit) {
            setupHotBookList();
            setupMyBookList();
            setupBookStoreList();
            // The three list adapters are built before this call, so the store-list callback it
            // leads to finds bookStoreAdapter and myBookAdapter already set.
            initPresenters();
        } else {
            if (editEntry != null) {
                showSelectedBook(editEntry.bookid, editEntry.bookName, editEntry.coverImg, editEntry.author);
                // This setText fires the watcher above, so the counter starts at the existing
                // reason's length.
                etReason.setText(editEntry.reason);
            }
        }

    }

    /**
     * Builds a three-column staggered grid for the club's store. Passing this as the more listener
     * routes load-more requests to onLoadMore.
     */
    private void setupBookStoreList() {
        bookStoreAdapter = new BookClubStoreAdapter(thisActivity);
        easyRecyclerview_book.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerview_book.setAdapterWithProgress(bookStoreAdapter);
        easyRecyclerview_book.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        bookStoreAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        bookStoreAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer re-enables loading, so onLoadMore can fire again.
                bookStoreAdapter.resumeMore();
            }
        });

        bookStoreAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer, shown for example after pauseMore when offline, lets
                // loading resume.
                bookStoreAdapter.resumeMore();
            }
        });
        bookStoreAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                QueryLikeBooksResponse.ListEntity listEntity = bookStoreAdapter.getItem(position);
                showSelectedBook(listEntity.getBookid(),listEntity.getBookName(),listEntity.getCoverImg(),listEntity.getAuthor());
            }
        });
    }

    /**
     * Uses a plain RecyclerView. A click reads hotBooks directly, because the adapter was built on
     * that same list.
     */
    private void setupHotBookList() {

        hotBooks = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRvHotBook.setLayoutManager(gridLayoutManager);
        hotBookAdapter = new HotBookAdapter(getActivity(), hotBooks);
        hotBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookSubscribeListResponse.ListEntity listEntity=  hotBooks.get(position);
                showSelectedBook(listEntity.getBookid(),listEntity.getBookname(),listEntity.getCoverimg(),listEntity.getAuthor());
            }
        });
        mRvHotBook.setAdapter(hotBookAdapter);
    }

    private PublishSearchPresenter publishSearchPresenter;
    private ReadingPartyDetailPresenter readingPartyDetailPresenter;

    private BookClubStoreAdapter bookStoreAdapter;

    /**
     * attachView wires this screen to publishSearchPresenter, while the detail presenter receives
     * the view through its constructor. Only the store request starts here; the subscribed and hot
     * lists are requested later from the callbacks.
     */
    private void initPresenters() {
        publishSearchPresenter = new PublishSearchPresenter(thisActivity);
        publishSearchPresenter.attachView(this);
        readingPartyDetailPresenter = new ReadingPartyDetailPresenter(thisActivity, this);
        readingPartyDetailPresenter.requestReadingPartyBookStoreList(clubId);
    }

    /**
     * Builds a three-column grid of the user's subscribed books. No load-more listener is set on
     * this adapter.
     */
    private void setupMyBookList() {
        myBookAdapter = new PublishSearchMyBookAdapter(getActivity());
        easyRecyclerviewMy.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        easyRecyclerviewMy.setAdapterWithProgress(myBookAdapter);
        easyRecyclerviewMy.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        myBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookSubscribeListResponse.ListEntity listEntity = myBookAdapter.getItem(position);
                showSelectedBook(listEntity.getBookid(), listEntity.getBookname(), listEntity.getCoverimg(), listEntity.getAuthor());
            }
        });
    }

    /**
     * Shared by every pick path. It hides the search bar and all three picker panes and shows the
     * editor, so once a book is chosen, this screen offers no way to choose another.
     */
    private void showSelectedBook(String bookid, String bookName, String coverImg, String author) {
        llContent.setVisibility(View.VISIBLE);
        llMyDesk.setVisibility(View.GONE);
        mLlHotBook.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        ll_book_store.setVisibility(View.GONE);
        this.selectedBookId = bookid;
        Glide.with(thisActivity).load(coverImg).into(imgBook);
        tBookName.setText(bookName);
        tBookAuthor.setText(author);
    }


    /**
     * Sets up the title bar. The back icon closes the screen, and the text action calls the same
     * submitRecommend as the tRecommend button.
     */
    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("我要推荐");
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
        titleBarLayout.setActionTextColor(getResources().getColor(R.color.color_main_tone));
        titleBarLayout.addAction(new TitleBarLayout.TextAction("发布") {
            @Override
            public void performAction(View view) {
                submitRecommend();
            }
        });
    }


    @Override
    public void setReadingPartyRecommendList(List<ReadingPartyRecommendBookResponse.ListEntity> datas, int totalPage, boolean isAdd) {

    }

    @Override
    public void setReadingPartyHotReadList(List<ReadingPartyRecommendBookResponse.HotRead> datas) {

    }

    /**
     * The totalPage argument acts as a result code. Case 1 is a first page and replaces the
     * adapter contents; a null list, like case 2, means the store is empty. Case 3 appends a
     * further page, and case 4 ends loading. isAdd is stored in isMore, which onLoadMore reads.
     */
    @Override
    public void setReadingPartyBookStoreList(List<QueryLikeBooksResponse.ListEntity> list, int totalPage, boolean isAdd, boolean isBookMy, double serverTime) {
        isMore = isAdd;
        switch (totalPage) {
            case 1:
                if (list == null) {
                    ll_book_store.setVisibility(View.GONE);
                    llMyDesk.setVisibility(View.VISIBLE);
                    // Falls back to the user's subscribed books, starting at page "1"; its result
                    // arrives in setBookSubscribeList.
                    publishSearchPresenter.requestBookSubscribeList("1");
                } else {
                    bookStoreAdapter.clear();
                    bookStoreAdapter.addAll(list);
                    bookStoreAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                ll_book_store.setVisibility(View.GONE);
                llMyDesk.setVisibility(View.VISIBLE);
                publishSearchPresenter.requestBookSubscribeList("1");
                break;
            case 3://更多
                if (list.size() != 0)
                {
                    bookStoreAdapter.addAll(list);
                    bookStoreAdapter.notifyDataSetChanged();
                }
                else
                {
                    // An empty further page ends paging even if the presenter reported more.
                    isMore=false;
                    bookStoreAdapter.stopMore();
                }
                break;
            case 4://没有更多列表
                bookStoreAdapter.stopMore();
                break;
        }
    }

    @Override
    public void setReadingPartyBookStoreListParty(List<ReadingPartyRecommendBookResponse.ListEntity> data, int p, boolean isBookMy, boolean isLoadMore, double serverTime) {

    }

    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> data, int p, boolean isAdd) {
        // isMore is shared with the store callback, so whichever of the two runs last decides
        // whether onLoadMore keeps paging the store.
        isMore = isAdd;
        switch (p) {
            case 1:
                if (data == null) {
                    mLlHotBook.setVisibility(View.VISIBLE);
                    llMyDesk.setVisibility(View.GONE);
                    // No subscribed books, so the hot list is shown instead and requested; its
                    // result arrives in setHotBookList.
                    publishSearchPresenter.requestHotBookList();
                } else {
                    myBookAdapter.clear();
                    // Sorted before addAll copies the list, so the adapter shows the newest first.
                    sortSubscribeList(data);
                    myBookAdapter.addAll(data);
                }
                break;
            case 2:
                mLlHotBook.setVisibility(View.VISIBLE);
                llMyDesk.setVisibility(View.GONE);
                publishSearchPresenter.requestHotBookList();
                break;
            case 3://更多
                if (data.size() != 0)
                {
                    myBookAdapter.addAll(data);
                    myBookAdapter.notifyDataSetChanged();
                }
                else
                {
                    isMore=false;
                    myBookAdapter.stopMore();
                }
                break;
        }
    }

    /**
     * Sorts the given list in place. Swapping the operands reverses natural order: if c1's report
     * time is earlier than c2's, c2.compareTo(c1) is positive, so c1 lands after c2.
     */
    private void sortSubscribeList(List<BookSubscribeListResponse.ListEntity> subscribeList) {
        Collections.sort(subscribeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {

                return compareByReportTime((BookSubscribeListResponse.ListEntity) o1, (BookSubscribeListResponse.ListEntity) o2);
            }

            private int compareByReportTime(BookSubscribeListResponse.ListEntity c1, BookSubscribeListResponse.ListEntity c2) {
                return c2.getReporTime().compareTo(c1.getReporTime());
            }
        });
        myBookAdapter.notifyDataSetChanged();
    }

    /**
     * Only page 1 is handled: it replaces the shared hotBooks contents in place. Other page codes
     * are ignored.
     */
    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> list, int p, boolean isAdd) {
        switch (p) {
            case 1:
                hotBooks.clear();
                hotBooks.addAll(list);
                hotBookAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> data, int p, boolean isAdd) {

    }

    @Override
    public void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> data, int p, boolean isAdd) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the search launch in onClick, and result code 2 carries the
        // chosen book's extras. Any other result, such as leaving the search screen without a
        // result, leaves this screen unchanged.
        if (requestCode==1 && resultCode==2 && data!=null) {
            String bookName = data.getStringExtra("bookName");
            String author = data.getStringExtra("author");
            String coverImg = data.getStringExtra("coverImg");
            String bookId = data.getStringExtra("bookid");
            showSelectedBook(bookId,bookName,coverImg,author);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.ll_search:
                // Opens the book search screen, tagged with fromType, and waits for its pick in
                // onActivityResult.
                Intent intent = new Intent(this,DeskMateSearchActivity.class);
                intent.putExtra("fromType","value_from_recommend_book");
                startActivityForResult(intent,1);
                break;
            case R.id.t_recommend:
                submitRecommend();
                break;

        }
    }

    /**
     * The trim check rejects a reason made only of whitespace and shows a toast. A valid reason is
     * passed through formatContent, then encoded, before sending.
     */
    private void submitRecommend() {
        if (etReason.getText().toString().trim().length() == 0) {
            ToastUtils.showShort("请输入推荐理由");
        } else {
            String reason = Utils.formatContent(etReason.getText().toString());
            if (!isEdit) {
                ApiUtils.createrecommendbook(thisActivity, clubId, selectedBookId, Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("成功推荐");
                        EventBus.getDefault().post(new ReadingPartyEvent("recommend_book_success"));
                        finish();
                    }

                    @Override
                    public void onFail(BaseResponse responseNotice) {
                        // Code 222 opens a dialog about a full store. Confirm opens
                        // EditBookStoreActivity for this club and keeps this screen open, while
                        // cancel closes it.
                        if (responseNotice.getCode() == 222) {
                            //弹出窗提示该用户
                            new PromptCenterDialog(thisActivity, "无法推荐新书", "书店空间已达上限，请前往‘编辑书店’清理不再需要的书籍", true, "2", true, "前往", new Complete() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(RecommendBookActivity.this, EditBookStoreActivity.class);
                                    intent.putExtra("clubId", clubId);
                                    startActivity(intent);
                                }

                                @Override
                                public void cancel() {
                                    finish();
                                }
                            }).show();
                        } else {
                            // Any other failure runs the default failure handling and then a retry
                            // toast.
                            super.onFail(responseNotice);
                            ToastUtils.showShort("推荐失败~请重试~");
                        }
                    }
                });
            } else {
                // Edit mode sends the entry's recommenid with two empty strings and "1". The
                // success event carries the formatted reason before encoding, along with
                // editPosition.
                ApiUtils.editRecommendBook(thisActivity, clubId, "", "", editEntry.recommenid, Utils.encodeString(reason), "1", new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("编辑成功");
                        EventBus.getDefault().post(new ReadingPartyEvent("RECOMMEND_BOOK_EDIT_SUCCESS",reason,editPosition));
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Called by the store adapter's load-more footer. Offline, loading pauses; when isMore is
     * false, it stops. The presenter null check covers the case where initPresenters never ran.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            bookStoreAdapter.pauseMore();
        } else {
            if (!isMore) {
                bookStoreAdapter.stopMore();
            } else {
                if (readingPartyDetailPresenter != null) {
                    readingPartyDetailPresenter.loadMoreReadingPartyBookStoreList(clubId);
                }
            }
        }
    }
}
