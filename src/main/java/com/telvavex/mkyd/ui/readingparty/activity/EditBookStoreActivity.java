/*
 * Manages a reading club's bookstore list in a three-column grid paged through
 * EditBookStorePresenter. Each page result arrives in setPageData, which advances pageNo, fills or
 * appends to the adapter, decides whether more pages exist and shows count/limit in the title. A
 * long press switches the adapter, tip and title bar into edit mode; the confirm action switches
 * them all back. Books are added through a search screen, by activity result or
 * EditBookSearchEvent, and removed through the adapter's delete callback; a successful add or
 * remove reloads from page 0. The activity registers with EventBus in initUI and unregisters in
 * onDestroy.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditBookSearchEvent;
import com.telvavex.mkyd.event.FreshEvent;
import com.telvavex.mkyd.ui.readingparty.adapter.EditBookStoreNewAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.EditBookStorePresenter;
import com.telvavex.mkyd.ui.readingparty.view.EditBookStoreView;
import com.telvavex.mkyd.ui.readingparty.viewholder.EditBookStoreHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class EditBookStoreActivity extends BaseActivity<EditBookStorePresenter> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, EditBookStoreView, EditBookStoreHolder.ItemClickListener {

    private RecyclerView recyclerView;
    private EditBookStoreNewAdapter adapter;
    private TitleBarLayout titleBar;
    private TitleBarLayout.ImageAction addAction;
    /**
     * Next page to request: starts at 0, rises once per setPageData call and goes back to 0 after
     * a successful add or remove.
     */
    private int pageNo;
    private String clubId;
    /**
     * Both come from the latest page response and stay 0 until it arrives, so until then 0 < 0
     * fails and the add action shows the limit toast.
     */
    private int currentCount;
    private int bookLimit;
    /**
     * Read by the long-press listener so that a long press while already editing does nothing
     * more.
     */
    private boolean editMode = false;
    private TextView tipsView;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_book_store;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered before any request is sent, so add events from the search screen are received
        // from the start.
        EventBus.getDefault().register(this);
        initTitleBar();
        initRecyclerView();
        initTipsView();
        clubId = getIntent().getStringExtra("clubId");
        //获取数据
        mvpPresenter.getReadingPartyBookStoreList(clubId, pageNo);
        boolean isPresident = getIntent().getBooleanExtra("isPresident", false);
        if (isPresident) {
            // The guide is shown only when the caller passes isPresident as true.
            mvpPresenter.showGuideView();
        }
    }

    private void initTipsView() {
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected EditBookStorePresenter createPresenter() {
        return new EditBookStorePresenter(thisActivity, this);
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("书店管理");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleActions(true);
    }

    /**
     * True installs the add icon; false installs the confirm text action that leaves edit mode.
     * Each branch clears existing actions first so they don't pile up.
     */
    private void setTitleActions(boolean addEdit) {
        if (addEdit) {
            titleBar.removeAllActions();
            addAction = new TitleBarLayout.ImageAction(R.drawable.icon_add_black) {
                @Override
                public void performAction(View view) {
                    //添加推荐书目
                    if (currentCount < bookLimit) {
                        Intent intent = new Intent(EditBookStoreActivity.this, EditBookStoreSearchActivity.class);
                        // Request code 4 pairs with onActivityResult, which also needs result code
                        // 4 before it adds the book.
                        startActivityForResult(intent, 4);
                    } else {
                        ToastUtils.showShort("书店管理书籍达到上限");
                    }
                }
            };
            titleBar.addAction(addAction);
        } else {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_main_tone));
            titleBar.addAction(new TitleBarLayout.TextAction("确认") {
                @Override
                public void performAction(View view) {
                    // Leaving edit mode resets the adapter, the flag and tip, then the title
                    // actions, mirroring the long-press order.
                    setAdapterEditMode(false);
                    updateEditMode(false);
                    setTitleActions(true);
                }
            });

        }
    }

    private void setAdapterEditMode(boolean isEdit) {
        adapter.setShowEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Starts with no data; passing this makes the activity the item delete listener through
        // onClickDelete.
        adapter = new EditBookStoreNewAdapter(null, this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!editMode) {
                    setAdapterEditMode(true);
                    updateEditMode(true);
                    setTitleActions(false);
                }
                // Returning true consumes the long press whether or not the mode changed.
                return true;
            }
        });
    }


    @Override
    public void setEditBookResult(boolean success, String bookId, String type, int position) {
        if (success) {
            // Type 1 is an add and type 2 a removal; both restart paging from page 0, while type 3
            // and failures change nothing here.
            if (type.equals("1")) {
                //添加推荐书籍成功
                pageNo = 0;
                mvpPresenter.getReadingPartyBookStoreList(clubId, pageNo);
            } else if (type.equals("2")) {
                pageNo = 0;
                //移除推荐书籍成功
                mvpPresenter.getReadingPartyBookStoreList(clubId, pageNo);

            } else if (type.equals("3")) {
            }
        }
    }

    @Override
    public void onClickDelete(int position, QueryLikeBooksResponse.ListEntity listEntity) {
        //移除书店
        mvpPresenter.editBookStore(clubId, listEntity.getBookid(), "2", position, pageNo + "");

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == 4) {
            // Expects a bookid extra whenever the search screen returns result code 4.
            String bookid = data.getStringExtra("bookid");
            //添加推荐
            mvpPresenter.editBookStore(clubId, bookid, "1", -1, pageNo + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditBookSearchEvent event) {
        String bookid = event.getBookId();
        //添加推荐
        mvpPresenter.editBookStore(clubId, bookid, "1", -1, pageNo + "");
    }


    @Override
    protected void onDestroy() {
        // FreshEvent is posted before unregistering so other screens can refresh after edits made
        // here.
        EventBus.getDefault().post(new FreshEvent(true));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests whichever page pageNo currently points to, which setPageData advanced after the
        // previous page.
        mvpPresenter.getReadingPartyBookStoreList(clubId, pageNo);
    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(R.layout.emptyview_no_book, recyclerView);
        // Resetting to the add action also removes a confirm button left over from edit mode when
        // the list becomes empty.
        setTitleActions(true);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        adapter.loadMoreEnd(isRefresh);

    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<QueryLikeBooksResponse.ListEntity> list, int count, int bookLimit) {
        // pageNo advances even for an empty page, so it counts responses rather than non-empty
        // pages.
        addPageNo();
        int size = list.size();
        if (isRefresh) {
            adapter.setNewData(list);
            if (size == 0) {
                setNoData();
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
            }
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }
        // Only a full page of 10 keeps loading open: 10 items calls loadMoreComplete, while 7 or 0
        // ends it. A total of exactly 20 costs one extra request that returns 0.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }

        currentCount = count;
        this.bookLimit = bookLimit;
        // Example: count 5 and limit 30 give the label followed by (5/30); the first four
        // characters are shown at 18sp, and the rest at 12sp in color_text3.
        String text = "书店管理(" + count + "/" + bookLimit + ")";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(thisActivity, R.color.color_text3)), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleBar.setTitle(spannableString);
    }

    private void updateEditMode(boolean isEitMode) {
        // Stores the flag checked by the long-press listener; the tip text is set in both states.
        this.editMode = isEitMode;
        if (isEitMode) {
            tipsView.setText("长按封面进入编辑模式");
        } else {
            tipsView.setText("长按封面进入编辑模式");
        }
    }
}
