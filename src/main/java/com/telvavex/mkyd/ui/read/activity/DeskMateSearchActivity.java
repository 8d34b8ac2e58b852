/*
 * Runs a book search for several calling screens and hands the tapped book back in a way chosen by
 * the "fromType" extra. initUI reads that extra, sizes the header, attaches the presenter, wires
 * the adapter and the editor, then themes the bar: VIP mode uses searchType "7" and a dark style,
 * and every other mode uses "1" and a light one. A query goes out from the keyboard search key or
 * the 搜索 label, and the presenter answers through setSearchBook, which fills the books list and
 * the adapter in parallel. The cancel label switches between 搜索 and 取消 as afterTextChanged sees
 * text appear or vanish, and a tap on it then either searches or clears.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.DeskmateSearchAdapter;
import com.telvavex.mkyd.event.EditBookSearchEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;

import java.util.ArrayList;
import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 *  寻找同道搜索Activity
 */
public class DeskMateSearchActivity extends BaseActivity<PublishSearchPresenter> implements TextWatcher, RecyclerArrayAdapter.OnLoadMoreListener, PublishSearchView {


    @BindView(R.id.tv_search_cancel)
    TextView mTvSearchCancel;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.erv_search)
    EasyRecyclerView mErvSearch;
    @BindView(R.id.rl_search_root)
    RelativeLayout mRlSearchRoot;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    /**
     * Built in setupAdapter with the search EditText; its rows are meant to be the same books as
     * the books list.
     */
    private DeskmateSearchAdapter adapter;
    /**
     * Mirrors the adapter's rows so a click position can be looked up here; setSearchBook replaces
     * it on a first load and appends to it on load-more.
     */
    private List<SearchBookResponse.ListEntity> books = new ArrayList<>();
    /**
     * The same instance createPresenter returns; every search and load-more request goes through
     * it.
     */
    private PublishSearchPresenter presenter;

    //来自发起找同道
    public static final String VALUE_FROM_ORIGINATE_DESK_MATE = "1";
    //来自发起找读者
    public static final String VALUE_FROM_INITIATE_FIND_READER = "2";
    //来自读友
    public static final String VALUE_FROM_READ_FRIEND = "3";
    //来自修改书柜
    public static final String VALUE_FROM_EDIT_BOOKSTORE = "4";
    //来自添加帖子
    public static final String VALUE_FROM_ADD_POST = "value_from_add_post";
    //来自圈子详情
    public static final String VALUE_FROM_CIRCLE_DETAIL = "value_from_circle_detail";
    /**
     * Shows VIP-only books, switches the bar to the dark theme and sends searchType "7"; a tapped
     * row opens that book's details page.
     */
    public static final String VALUE_FROM_VIP_BOOK = "value_from_vip_book";
    /**
     * Returns the tapped book with result code 2, the same code as VALUE_FROM_ORIGINATE_DESK_MATE.
     */
    public static final String VALUE_FROM_RECOMMEND_BOOK = "value_from_recommend_book";

    /**
     * "7" in VIP mode and "1" otherwise, set once in initUI and passed to every search request.
     */
    private String searchType;
    /**
     * Read once from the intent; it picks both the theme and what an item click does.
     */
    private String fromType;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_desk_mate_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The caller must put a "fromType" extra, because fromType.equals is called below and in
        // the item click handler with no null check.
        fromType = getIntent().getStringExtra("fromType");
        // The root bar is made tall enough for the 44dp search row plus the status bar; for
        // example, at density 3 that row is 132px, and with a 72px status bar the height becomes
        // 204px.
        int searchHeight = SizeUtils.dp2px(44);
        int statusBarHeight = getStatusBarHeight();
        int totalHeight = searchHeight + statusBarHeight;
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mRlSearchRoot.getLayoutParams();
        // Changes the existing params object in place rather than installing a new one.
        linearLayoutParams.height = totalHeight;

        // The view is attached before any listener can fire a request, so presenter callbacks have
        // a target.
        mvpPresenter.attachView(this);
        setupAdapter();
        //设置搜索内容改变监听接口
        mEtSearch.addTextChangedListener(this);
        setupSearchEditor();
        if (fromType.equals(VALUE_FROM_VIP_BOOK)) {
            mRlSearchRoot.setBackgroundColor(getResources().getColor(R.color.color_3e3937));
            searchType = "7";
            iv_search.setImageResource(R.drawable.icon_find_white);
            iv_search.setAlpha((float) 0.6);
            rl_search.setBackground(getResources().getDrawable(R.drawable.shape_50_white_12));
            mEtSearch.setTextColor(getResources().getColor(R.color.white_80));
            mEtSearch.setHintTextColor(getResources().getColor(R.color.white_35));
            mTvSearchCancel.setTextColor(getResources().getColor(R.color.white_80));
            imgDelete.setImageResource(R.drawable.icon_search_delete_white);

            // Without a "bookNum" extra the count defaults to 0, so the hint shows 0 books.
            int bookNum = getIntent().getIntExtra("bookNum", 0);
            String bookNumStr = bookNum + "本VIP专享书籍";
            mEtSearch.setHint(bookNumStr);

        } else {
            mRlSearchRoot.setBackgroundColor(getResources().getColor(R.color.white));
            searchType = "1";
            iv_search.setImageResource(R.drawable.icon_find_black);
            iv_search.setAlpha((float) 0.35);
            rl_search.setBackground(getResources().getDrawable(R.drawable.shape_search_bg));
            mEtSearch.setTextColor(getResources().getColor(R.color.color_text1));
            mEtSearch.setHintTextColor(getResources().getColor(R.color.color_text3));
            mTvSearchCancel.setTextColor(getResources().getColor(R.color.color_text1));
            imgDelete.setImageResource(R.drawable.icon_search_delete);
        }
    }

    /**
     * 设置搜索
     */
    private void setupSearchEditor() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This check does not trim, so a query of only spaces is still sent, while the
                    // cancel and load-more paths trim first.
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        KeyboardUtils.hideSoftInput(thisActivity);
                        presenter.requestSearchBook(searchType, mEtSearch.getText().toString(), "1", "");
                        MKYDEventUtilsBySensor.tractUserSearchEvent(mEtSearch.getText().toString(), SPConfig.getUserInfo(thisActivity, "userid"));
                        // With the label at 取消, a later tap on it clears the query instead of
                        // searching again.
                        mTvSearchCancel.setText("取消");

                    } else {
                        // Empty input sends nothing, and the key press is still consumed.
                        ToastUtils.showShort("请输入搜索内容");


                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setupAdapter() {
        adapter = new DeskmateSearchAdapter(context, mEtSearch, null);
        mErvSearch.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvSearch.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // When the "no more" footer is tapped it calls resumeMore, which re-arms load-more;
        // onLoadMore then uses isMore to decide whether to stop.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Tapping the error footer calls resumeMore, so a failed page can be retried.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        mErvSearch.setLayoutManager(new FullyLinearLayoutManager(context));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each source gets the picked book its own way. Find-reader returns code 1,
                // desk-mate and recommend-book return 2, add-post returns 3 with type name and
                // description, and circle-detail returns 5 with type name and createStatus.
                // Edit-bookstore posts an EditBookSearchEvent instead of a result, read-friend
                // opens OriginateDeskMateActivity and stays open, and VIP opens the detail page.
                // Any other fromType does nothing.
                if (fromType.equals(VALUE_FROM_INITIATE_FIND_READER)) {
                    Intent intent = new Intent();
                    // The position indexes books, which relies on books holding the same rows in
                    // the same order as the adapter.
                    intent.putExtra("bookName", books.get(position).bookName);
                    intent.putExtra("author", books.get(position).author);
                    intent.putExtra("coverImg", books.get(position).coverImg);
                    intent.putExtra("bookid", books.get(position).bookid);
                    setResult(1, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_ORIGINATE_DESK_MATE)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", books.get(position).bookName);
                    intent.putExtra("author", books.get(position).author);
                    intent.putExtra("coverImg", books.get(position).coverImg);
                    intent.putExtra("bookid", books.get(position).bookid);
                    setResult(2, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_READ_FRIEND)) {

                    // This branch does not finish, so pressing back returns to the search results.
                    Intent intent = new Intent(context, OriginateDeskMateActivity.class);
                    intent.putExtra("bookName", books.get(position).bookName);
                    intent.putExtra("author", books.get(position).author);
                    intent.putExtra("coverImg", books.get(position).coverImg);
                    intent.putExtra("bookid", books.get(position).bookid);
                    startActivity(intent);
                } else if (fromType.equals(VALUE_FROM_RECOMMEND_BOOK)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", books.get(position).bookName);
                    intent.putExtra("author", books.get(position).author);
                    intent.putExtra("coverImg", books.get(position).coverImg);
                    intent.putExtra("bookid", books.get(position).bookid);
                    setResult(2, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_EDIT_BOOKSTORE)) {
                    //编辑搜索完 将结果发给书柜编辑界面
                    EventBus.getDefault().post(new EditBookSearchEvent(books.get(position).bookName
                            , books.get(position).coverImg,
                            books.get(position).bookid));
                    finish();
                } else if (fromType.equals(VALUE_FROM_ADD_POST)) {
                    //来自添加帖子
                    Intent intent = new Intent();
                    intent.putExtra("bookName", books.get(position).bookName);
                    intent.putExtra("author", books.get(position).author);
                    intent.putExtra("coverImg", books.get(position).coverImg);
                    intent.putExtra("bookid", books.get(position).bookid);
                    intent.putExtra("key_type_name", books.get(position).typeName);
                    intent.putExtra("book_desc", books.get(position).desc);
                    setResult(3, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_CIRCLE_DETAIL)) {
                    //来自圈子详情
                    Intent intent = new Intent();
                    intent.putExtra("bookName", books.get(position).bookName);
                    intent.putExtra("author", books.get(position).author);
                    intent.putExtra("coverImg", books.get(position).coverImg);
                    intent.putExtra("bookid", books.get(position).bookid);
                    intent.putExtra("key_type_name", books.get(position).typeName);
                    intent.putExtra("createStatus", books.get(position).createStatus);
                    setResult(5, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_VIP_BOOK)) {

                    // Unlike the other branches, this reads the row from the adapter's own data,
                    // together with its subscribeType.
                    DeskBookDetailsActivity.startActivity(thisActivity, adapter.getAllData().get(position).bookid, false, adapter.getAllData().get(position).subscribeType, null);
                }
            }
        });

    }


    @Override
    protected PublishSearchPresenter createPresenter() {
        // The instance is also kept in the presenter field, which the search calls use.
        presenter = new PublishSearchPresenter(thisActivity);
        return presenter;
    }

    @Override
    public void onLoadMore() {
        // The keyword is trimmed, so a query of only whitespace counts as empty here.
        String keyWord = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            // With no query there is nothing to page, so the screen closes.
            finish();
        } else if (!isMore) {
            // isMore holds the hasMore flag from the last setSearchBook, or false after an empty
            // load-more page.
            adapter.stopMore();
        } else {
            presenter.loadMoreSearchBook(searchType, keyWord, "1", "");
        }
    }

    @OnClick(R.id.tv_search_cancel)
    public void onTvCancelClick() {
        // An empty query makes the button close the screen; otherwise the 搜索 or 取消 label set by
        // afterTextChanged decides between searching and clearing.
        String keyWord = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            finish();
        } else {
            if ("搜索".equals(mTvSearchCancel.getText().toString())) {
                presenter.requestSearchBook(searchType, keyWord, "1", "");
                mTvSearchCancel.setText("取消");
            } else {
                //点击取消 清空搜索内容和结果
                mEtSearch.setText("");
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.img_delete)
    public void onSearchDelete() {
        // This goes through afterTextChanged, which hides this icon, empties the results and sets
        // the label to 取消.
        mEtSearch.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon follows the raw length while the results follow the trimmed text; for
        // example, a single space shows the icon yet clears the list and sets the label to 取消.
        if (0 == s.length()) {
            imgDelete.setVisibility(View.INVISIBLE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(s.toString().trim())) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            mTvSearchCancel.setText("取消");
        } else {
            // Any non-blank edit turns the label into 搜索, so a tap on it runs the new query.
            mTvSearchCancel.setText("搜索");
        }
    }

    /**
     * Part of PublishSearchView; this screen ignores subscribe lists, hot lists and like-book
     * lists.
     */
    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> data, int refreshType, boolean more) {

    }

    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> data, int refreshType, boolean more) {

    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> data, int refreshType, boolean hasMore) {
        // Set before the switch so the next onLoadMore sees it; the load-more branch may then
        // force it to false.
        isMore = hasMore;
        // Any other refreshType changes nothing but isMore.
        switch (refreshType) {
            // 首次加载
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                // A first load replaces both books and the adapter rows, so earlier results are
                // not mixed with new ones.
                adapter.clear();
                books.clear();
                books.addAll(data);
                adapter.addAll(books);
                break;
            // 加载更多
            case 3:
                // An empty page ends paging even when hasMore was true.
                if (data.size() != 0) {
                    books.addAll(data);
                    adapter.addAll(data);
                } else {
                    isMore = false;
                    adapter.stopMore();
                }
                break;
            // 加载失败
            case 4:
                adapter.stopMore();
                break;
            // 无结果
            case 2:
                // Only the adapter is cleared here; books keeps its earlier entries until the next
                // first load.
                adapter.clear();
                break;
        }
    }

    @Override
    public void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> data, int refreshType, boolean hasMore) {

    }
}
