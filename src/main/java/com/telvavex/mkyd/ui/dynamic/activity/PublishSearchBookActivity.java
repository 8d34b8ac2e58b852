/*
 * Lets the user pick a book to attach to a post, or pick none, and returns the choice to the
 * caller through the activity result. On start it shows the book passed in by startActivity and
 * asks the presenter for the user's desk list. The presenter answers through the PublishSearchView
 * callbacks, which fill the desk, hot or search adapters and can switch from the desk section to
 * the hot section. Typing relabels the cancel button as a search button, and clearing the box
 * restores whichever section myBookMode names. Every pick calls setResult(1, ...) with the same
 * five extras and then finishes.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.adapter.PublishHotBookAdapter;
import com.telvavex.mkyd.ui.dynamic.adapter.PublishSearchBookAdapter;
import com.telvavex.mkyd.ui.dynamic.adapter.PublishSearchMyBookAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class PublishSearchBookActivity extends BaseActivity<PublishSearchPresenter> implements TextWatcher, View.OnClickListener, PublishSearchView {

    private RelativeLayout titleLayout;
    private RelativeLayout noBookLayout;//不挂书
    private RelativeLayout selectBookLayout;//已选中的书
    private TextView noBookText;
    private TextView selectBookText;//已选中的书名
    private TextView selectBookWriter;
    private TextView selectBookDesc;
    private ImageView selectBookImage;
    private ImageView noBookImage;
    private EasyRecyclerView myBookList;//我的书桌
    private EasyRecyclerView hotBookList;//热门书籍
    private EasyRecyclerView searchBookList;//搜索书籍
    private PublishSearchMyBookAdapter myBookAdapter;
    private PublishSearchBookAdapter searchBookAdapter;
    private PublishHotBookAdapter hotBookAdapter;

    private LinearLayout searchResultLayout;//搜索结果
    private LinearLayout myDeskLayout;//我的书桌
    private LinearLayout hotDeskLayout;//热门书籍

    private EditText searchInput;
    private TextView cancelText;
    private ImageView deleteImage;

    /**
     * The passed book is shown as the current selection. The screen opens with request code 1, and
     * each pick comes back with result code 1 and the extras bookName, bookId, coverImg, author
     * and desc.
     */
    public static void startActivity(Activity activity, String bookName, String bookAuthor, String bookImg, String bookDesc) {
        Intent intent = new Intent(activity, PublishSearchBookActivity.class);
        intent.putExtra("bookName", bookName);
        intent.putExtra("bookAuthor", bookAuthor);
        intent.putExtra("bookImg", bookImg);
        intent.putExtra("bookDesc", bookDesc);
        activity.startActivityForResult(intent,1);
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_search_book;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        titleLayout = (RelativeLayout) findViewById(com.dravitro.imsdk.R.id.rl_title);
        // The title bar's height is the status bar height plus a 44dp bar. For example, a 48px
        // status bar at density 2 gives 48 + 88 = 136px.
        int margins = getStatusBarHeight() + SizeUtils.dp2px(44);
        RelativeLayout.LayoutParams viewParmars = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, margins);
        titleLayout.setLayoutParams(viewParmars);

        noBookLayout = (RelativeLayout) findViewById(R.id.rl_no_book);
        selectBookLayout = (RelativeLayout) findViewById(R.id.rl_select_book);
        noBookLayout.setOnClickListener(this);

        noBookText = (TextView) findViewById(R.id.t_no_book);
        selectBookText = (TextView) findViewById(R.id.t_select_book);
        selectBookWriter = (TextView) findViewById(R.id.t_select_book_writer);
        selectBookDesc = (TextView) findViewById(R.id.t_select_book_desc);
        selectBookImage = (ImageView) findViewById(R.id.img_select_book);
        noBookImage = (ImageView) findViewById(R.id.img_no_book);
        searchInput = (EditText) findViewById(R.id.et_search);
        myBookList = (EasyRecyclerView) findViewById(R.id.easyRecyclerview_my);
        hotBookList = (EasyRecyclerView) findViewById(R.id.easyRecyclerview_hot);
        searchBookList = (EasyRecyclerView) findViewById(R.id.easyRecyclerview_search);
        searchResultLayout = (LinearLayout) findViewById(R.id.ll_search_result);
        myDeskLayout = (LinearLayout) findViewById(R.id.ll_my_desk);
        hotDeskLayout = (LinearLayout) findViewById(R.id.ll_hot_desk);
        cancelText = (TextView) findViewById(com.dravitro.imsdk.R.id.t_cancel);
        deleteImage = (ImageView) findViewById(R.id.img_delete);

        cancelText.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        searchInput.addTextChangedListener(this);

        // The view is attached before any request is made, so the presenter's callbacks below have
        // a view to update.
        mvpPresenter.attachView(this);

        // This needs the views found above and only reads the intent extras; it sends no request.
        bindSelectedBook();

        initMyBookList();
        initHotBookList();
        initSearchBookList();

        //我的书桌
        requestMyBookList();

    }


    /***
     *绑定选中的书
     */
    private void bindSelectedBook() {
        String bookName = getIntent().getStringExtra("bookName");
        String bookAuthor = getIntent().getStringExtra("bookAuthor");
        String bookImg = getIntent().getStringExtra("bookImg");
        String bookDesc = getIntent().getStringExtra("bookDesc");
        // A non-empty bookName means a book is already attached, so its card is filled in. The
        // no-book row then turns normal-coloured and clickable so the user can detach the book.
        // Otherwise the no-book row is the current choice: it is highlighted, shows its image and
        // cannot be clicked.
        if (!TextUtils.isEmpty(bookName)) {
            selectBookLayout.setVisibility(View.VISIBLE);
            selectBookText.setText(bookName);
            selectBookDesc.setText(bookDesc);
            selectBookWriter.setText(bookAuthor);
            Glide.with(thisActivity).load(bookImg).into(selectBookImage);
            noBookText.setTextColor(getResources().getColor(R.color.color_text1));
            noBookLayout.setClickable(true);
            noBookImage.setVisibility(View.GONE);
        } else {
            selectBookLayout.setVisibility(View.GONE);
            noBookText.setTextColor(getResources().getColor(R.color.color_main_tone));
            noBookLayout.setClickable(false);
            noBookImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The answer arrives in setBookSubscribeList. That callback either fills the desk grid or,
     * with type 2, switches to the hot list.
     */
    private void requestMyBookList() {
        mvpPresenter.requestBookSubscribeList("1");
    }

    private void initMyBookList() {
        myBookAdapter = new PublishSearchMyBookAdapter(getActivity());
        myBookList.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        myBookList.setAdapterWithProgress(myBookAdapter);
        // The desk list is a three-column grid of covers.
        myBookList.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        // Tapping a desk book returns its name, id, cover, author and description to the caller
        // and closes the screen.
        myBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("bookName", myBookAdapter.getAllData().get(position).getBookname());
                intent.putExtra("bookId", myBookAdapter.getAllData().get(position).getBookid());
                intent.putExtra("coverImg", myBookAdapter.getAllData().get(position).getCoverimg());
                intent.putExtra("author", myBookAdapter.getAllData().get(position).getAuthor());
                intent.putExtra("desc", myBookAdapter.getAllData().get(position).getDesc());
                setResult(1, intent);
                finish();
            }
        });

    }

    /**
     * This stays false until a type 1 desk result arrives. Until then, clearing the search box
     * shows the hot section, not the desk.
     */
    private boolean myBookMode;//当前是否是我的书桌模式,false=热门模式
    //搜索结果是否还有更多
    private boolean searchHasMore = false;



    private void initHotBookList() {
        hotBookAdapter = new PublishHotBookAdapter(getActivity());
        hotBookList.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        hotBookList.setAdapterWithProgress(hotBookAdapter);
        // The hot list uses the same three-column grid as the desk, so both sections look alike.
        hotBookList.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        // Picks from the hot list return the same five extras as desk picks, so the caller cannot
        // tell which section a book came from.
        hotBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("bookName", hotBookAdapter.getAllData().get(position).getBookname());
                intent.putExtra("bookId", hotBookAdapter.getAllData().get(position).getBookid());
                intent.putExtra("coverImg", hotBookAdapter.getAllData().get(position).getCoverimg());
                intent.putExtra("author", hotBookAdapter.getAllData().get(position).getAuthor());
                intent.putExtra("desc", hotBookAdapter.getAllData().get(position).getDesc());
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initSearchBookList() {
        searchBookAdapter = new PublishSearchBookAdapter(getActivity());
        searchBookList.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        searchBookList.setAdapterWithProgress(searchBookAdapter);
        // Search results are shown as a single-column list, unlike the grids above.
        searchBookList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // Search entries expose public fields instead of getters, but the result extras keep the
        // same five keys as the grids.
        searchBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("bookName", searchBookAdapter.getAllData().get(position).bookName);
                intent.putExtra("bookId", searchBookAdapter.getAllData().get(position).bookid);
                intent.putExtra("coverImg", searchBookAdapter.getAllData().get(position).coverImg);
                intent.putExtra("author", searchBookAdapter.getAllData().get(position).author);
                intent.putExtra("desc", searchBookAdapter.getAllData().get(position).desc);
                setResult(1, intent);
                finish();
            }
        });
    }


    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button reads 取消 when the box is empty and 搜索 otherwise (see afterTextChanged).
            // searchBooks decides which action applies.
            case com.dravitro.imsdk.R.id.t_cancel:
                searchBooks();
                break;
            case R.id.img_delete:
                searchInput.setText("");
                break;
            // Choosing no book returns all five extras as empty strings. The caller receives these
            // in place of a book.
            case R.id.rl_no_book:
                Intent intent = new Intent();
                intent.putExtra("bookName", "");
                intent.putExtra("bookId", "");
                intent.putExtra("coverImg", "");
                intent.putExtra("author", "");
                intent.putExtra("desc", "");
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void searchBooks() {
        // With text in the box, the desk and hot sections are hidden, the results panel is shown,
        // and a search is requested; the results arrive in setSearchBook. With an empty box the
        // screen simply finishes without setting a result.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            searchResultLayout.setVisibility(View.VISIBLE);
            myDeskLayout.setVisibility(View.GONE);
            hotDeskLayout.setVisibility(View.GONE);
            mvpPresenter.requestSearchBook("1", searchInput.getText().toString(), "1", "");
        } else {
            finish();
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
        // INVISIBLE rather than GONE keeps the delete icon's space, so the input field does not
        // shift while typing.
        deleteImage.setVisibility(s.length() != 0 ? View.VISIBLE : View.INVISIBLE);
        if (s.length() != 0) {
            cancelText.setText("搜索");
        } else {
            // Clearing the box hides the search results and brings back the desk or hot section,
            // chosen by myBookMode.
            cancelText.setText("取消");
            searchResultLayout.setVisibility(View.GONE);
            myDeskLayout.setVisibility(myBookMode ? View.VISIBLE : View.GONE);
            hotDeskLayout.setVisibility(!myBookMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list, int type, boolean isMore) {
        this.isMore = isMore;
        // type 1 replaces the desk contents and marks desk mode. Type 2 ignores the list, switches
        // to the hot section and requests hot books. Type 3 appends a further page.
        switch (type) {
            case 1: //我的书桌
                myBookMode = true;
                myBookAdapter.clear();
                myBookAdapter.addAll(list);
                myBookAdapter.notifyDataSetChanged();
                break;
            case 2: //请求热门书籍
                myBookMode = false;
                hotDeskLayout.setVisibility(View.VISIBLE);
                myDeskLayout.setVisibility(View.GONE);
                // The hot books arrive later through setHotBookList with its own type.
                mvpPresenter.requestHotBookList();
                break;
            case 3:
                // An empty page ends paging. For example, after pages of 12 and 12 books, a third
                // page of 0 books clears isMore and stops the adapter's load-more footer.
                if (list.size() != 0) {
                    myBookAdapter.addAll(list);
                    myBookAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    myBookAdapter.stopMore();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> list, int type, boolean hasMore) {
        // Type 1 replaces the hot grid and type 3 appends a page, matching the desk handling. An
        // empty appended page clears isMore and stops loading more.
        switch (type) {
            case 1:
                hotBookAdapter.clear();
                hotBookAdapter.addAll(list);
                hotBookAdapter.notifyDataSetChanged();
                break;
            case 3:
                if (list.size() != 0) {
                    hotBookAdapter.addAll(list);
                    hotBookAdapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    hotBookAdapter.stopMore();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> list, int type, boolean isMore) {
        // searchHasMore records whether more search results are available, separately from the
        // desk and hot lists. It is set from the callback before an empty page can override it.
        searchHasMore = isMore;
        switch (type) {
            case 1:
                // A fresh result set closes the soft keyboard and replaces earlier results, so a
                // second search does not add to the first.
                KeyboardUtils.hideSoftInput(thisActivity);
                searchBookAdapter.clear();
                searchBookAdapter.addAll(list);
                searchBookAdapter.notifyDataSetChanged();
                break;
            case 3:
                // As with the desk list, an empty further page sets searchHasMore to false and
                // stops the adapter from loading more.
                if (list.size() != 0) {
                    searchBookAdapter.addAll(list);
                    searchBookAdapter.notifyDataSetChanged();
                } else {
                    searchHasMore = false;
                    searchBookAdapter.stopMore();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Required by PublishSearchView. This screen leaves the result unused.
     */
    @Override
    public void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> list, int type, boolean isMore) {

    }
}
