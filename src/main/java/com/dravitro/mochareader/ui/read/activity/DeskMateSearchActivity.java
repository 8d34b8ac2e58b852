/*
 * Book search screen: the user types a title, and a search goes to PublishSearchPresenter either
 * from the keyboard's search action or from the text button beside the field. The presenter
 * answers through setSearchBook, which fills the searchResults list and the adapter together.
 * onLoadMore asks it for further pages while isMore holds. Tapping a result is routed by the
 * "fromType" intent extra: most callers get the book's fields back as an activity result and the
 * screen closes, one opens OriginateDeskMateActivity, and one posts an EditBookSearchEvent on
 * EventBus. initUI attaches the view to the presenter before any search can be sent.
 */
package com.dravitro.mochareader.ui.read.activity;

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
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.read.DeskmateSearchAdapter;
import com.dravitro.mochareader.event.EditBookSearchEvent;
import com.dravitro.mochareader.ui.dynamic.presenter.PublishSearchPresenter;
import com.dravitro.mochareader.ui.dynamic.view.PublishSearchView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class DeskMateSearchActivity extends BaseActivity<PublishSearchPresenter> implements TextWatcher, PublishSearchView, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Values expected in the "fromType" extra, compared with equals in the item click handler; any
     * other non-null value makes a tap on a result do nothing.
     */
    public static final String VALUE_FROM_ORIGINATE_DESK_MATE = "1";
    public static final String VALUE_FROM_INITIATE_FIND_READER = "2";
    public static final String VALUE_FROM_READ_FRIEND = "3";
    public static final String VALUE_FROM_EDIT_BOOKSTORE = "4";
    public static final String VALUE_FROM_ADD_POST = "value_from_add_post";


    public static final String VALUE_FROM_RECOMMEND_BOOK = "value_from_recommend_book";

    public static final String VALUE_FROM_CIRCLE_DETAIL = "value_from_circle_detail";
    @BindView(R.id.tv_search_cancel)
    TextView mTvSearchCancel;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.erv_search)
    EasyRecyclerView mErvSearch;
    @BindView(R.id.rl_search_root)
    RelativeLayout mRlSearchRoot;
    @BindView(R.id.img_delete)
    ImageView imgDelete;

    /**
     * The same instance createPresenter returns, kept so listeners and callbacks can call it
     * directly.
     */
    private PublishSearchPresenter presenter;
    private DeskmateSearchAdapter adapter;

    //搜索结果
    private List<SearchBookResponse.ListEntity> searchResults = new ArrayList<>();

    @Override
    protected int getLayout() {

        return R.layout.activity_desk_mate_search;
    }

    @Override
    protected Activity getActivity() {

        return this;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Offsets the search bar by the status bar height; the cast holds only if the bar's parent
        // is a LinearLayout.
        LinearLayout.LayoutParams subTitleLLParams =
                (LinearLayout.LayoutParams) mRlSearchRoot.getLayoutParams();
        subTitleLLParams.setMargins(0, getStatusBarHeight(), 0, 0);
        // Attaching here, before any listener is installed, means presenter callbacks such as
        // setSearchBook always have a view to reach.
        mvpPresenter.attachView(this);
        setupResultList();
        mEtSearch.addTextChangedListener(this);
        setupEditorAction();
    }

    private void setupEditorAction() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; other actions return false so the
                // editor's default handling still runs. Empty text shows a toast instead of
                // searching, but the action is still reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        KeyboardUtils.hideSoftInput(thisActivity);
                        presenter.requestSearchBook(mEtSearch.getText().toString());
                        //搜索结果统计
                        MKYDEventUtilsBySensor.tractUserSearchEvent(mEtSearch.getText().toString(),
                                SPConfig.getUserInfo(thisActivity, "userid"));
                        // The search has been sent, so the button returns to its cancel role;
                        // onTvCancelClick reads this label as state.
                        mTvSearchCancel.setText("取消");
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }

                    handled = true;
                }
                return handled;
            }
        });
    }

    private void setupResultList() {
        adapter = new DeskmateSearchAdapter(context, mEtSearch, null);
        mErvSearch.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvSearch.setAdapterWithProgress(adapter);
        // Reaching the "more" footer calls this activity's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer calls resumeMore, so a later scroll can try to
        // load more again.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // After a load error, tapping the error footer restarts loading the same way the no-more
        // footer does.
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
                // Read on every tap. Result codes differ by caller: 1 for find reader, 2 for both
                // desk mate and recommend book, 3 for add post and 5 for circle detail, so a
                // caller can tell results apart by code as well as by request.
                String fromType = getIntent().getStringExtra("fromType");
                if (fromType.equals(VALUE_FROM_INITIATE_FIND_READER)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", searchResults.get(position).bookName);
                    intent.putExtra("author", searchResults.get(position).author);
                    intent.putExtra("coverImg", searchResults.get(position).coverImg);
                    intent.putExtra("bookid", searchResults.get(position).bookid);
                    setResult(1, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_ORIGINATE_DESK_MATE)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", searchResults.get(position).bookName);
                    intent.putExtra("author", searchResults.get(position).author);
                    intent.putExtra("coverImg", searchResults.get(position).coverImg);
                    intent.putExtra("bookid", searchResults.get(position).bookid);
                    setResult(2, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_READ_FRIEND)) {
                    // Unlike the other branches, this one opens a new screen and leaves this one
                    // open, so the user can return to the results.
                    Intent intent = new Intent(context, OriginateDeskMateActivity.class);
                    intent.putExtra("bookName", searchResults.get(position).bookName);
                    intent.putExtra("author", searchResults.get(position).author);
                    intent.putExtra("coverImg", searchResults.get(position).coverImg);
                    intent.putExtra("bookid", searchResults.get(position).bookid);
                    startActivity(intent);
                } else if (fromType.equals(VALUE_FROM_RECOMMEND_BOOK)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", searchResults.get(position).bookName);
                    intent.putExtra("author", searchResults.get(position).author);
                    intent.putExtra("coverImg", searchResults.get(position).coverImg);
                    intent.putExtra("bookid", searchResults.get(position).bookid);
                    setResult(2, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_EDIT_BOOKSTORE)) {
                    // Edit-bookstore callers receive the pick through EventBus instead of an
                    // activity result, and the event carries no author.
                    EventBus.getDefault().post(new EditBookSearchEvent(searchResults.get(position).bookName, searchResults.get(position).coverImg, searchResults.get(position).bookid));
                    finish();
                } else if (fromType.equals(VALUE_FROM_ADD_POST)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", searchResults.get(position).bookName);
                    intent.putExtra("author", searchResults.get(position).author);
                    intent.putExtra("coverImg", searchResults.get(position).coverImg);
                    intent.putExtra("bookid", searchResults.get(position).bookid);
                    // Add-post and circle-detail results carry extra fields: the type name, plus
                    // the description for add post or createStatus for circle detail.
                    intent.putExtra("key_type_name", searchResults.get(position).typeName);
                    intent.putExtra("book_desc", searchResults.get(position).desc);
                    setResult(3, intent);
                    finish();
                } else if (fromType.equals(VALUE_FROM_CIRCLE_DETAIL)) {
                    Intent intent = new Intent();
                    intent.putExtra("bookName", searchResults.get(position).bookName);
                    intent.putExtra("author", searchResults.get(position).author);
                    intent.putExtra("coverImg", searchResults.get(position).coverImg);
                    intent.putExtra("bookid", searchResults.get(position).bookid);
                    intent.putExtra("key_type_name", searchResults.get(position).typeName);
                    intent.putExtra("createStatus", searchResults.get(position).createStatus);
                    setResult(5, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        presenter = new PublishSearchPresenter(thisActivity);
        return presenter;
    }

    /**
     * These list callbacks belong to PublishSearchView, but this screen shows only search results,
     * so both ignore their data.
     */
    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list, int loadType, boolean isMore) {
    }

    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> list, int loadType, boolean isMore) {

    }

    /**
     * Called by the adapter when the more footer is reached. With the trimmed text empty the
     * screen closes. Otherwise the next page is requested only while the last response reported
     * more; if not, the footer is switched to its no-more state.
     */
    @Override
    public void onLoadMore() {
        String contentText = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(contentText)) {
            finish();
        } else {
            if (isMore) {
                presenter.loadMoreSearchBook(contentText);
            } else {
                adapter.stopMore();
            }
        }

    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> list, int loadType, boolean isMore) {
        // Stored so onLoadMore can decide whether to request another page.
        this.isMore = isMore;
        switch (loadType) {
            // Type 1 replaces everything: the adapter and searchResults are both cleared and
            // refilled, so click positions index the same books. Example: 3 old rows and a new
            // list of 5 leave exactly 5 in each.
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                adapter.clear();
                searchResults.clear();
                searchResults.addAll(list);
                adapter.addAll(searchResults);
                break;
            // Types 2 and 4 only stop the more footer and leave the rows as they are.
            case 2:
                adapter.stopMore();
                break;
            // Type 3 appends a page to both lists. An empty page ends paging by clearing isMore,
            // so later scrolls stop asking the presenter.
            case 3:
                if (list.size() != 0) {
                    searchResults.addAll(list);
                    adapter.addAll(list);
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon shows for any text, spaces included, while the trimmed check below
        // treats spaces alone as empty.
        imgDelete.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (TextUtils.isEmpty(s.toString().trim())) {
            // Clearing the rows on empty input also resets the button to cancel, so the next tap
            // closes the screen.
            adapter.clear();
            //输入框变为空
            adapter.notifyDataSetChanged();
            mTvSearchCancel.setText("取消");
        } else {
            // Non-empty text turns the button into a search trigger.
            mTvSearchCancel.setText("搜索");
        }
    }

    @OnClick(R.id.tv_search_cancel)
    public void onTvCancelClick() {
        // The button's label is its state. Example: typing "abc" sets it to 搜索 through
        // afterTextChanged; a tap searches and sets 取消; a second tap empties the field, which runs
        // afterTextChanged again; a third tap, with the field now empty, finishes the activity.
        String contentText = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(contentText)) {
            finish();
        } else {
            if ("搜索".equals(mTvSearchCancel.getText().toString())) {
                presenter.requestSearchBook(contentText);
                mTvSearchCancel.setText("取消");
            } else {
                // Emptying the field fires afterTextChanged, which also clears the list and resets
                // the label.
                mEtSearch.setText("");
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.img_delete)
    public void onSearchDelete() {
        // Goes through the same text watcher, so the list is cleared and the button reset just as
        // when the user deletes the text by hand.
        mEtSearch.setText("");
    }
}
