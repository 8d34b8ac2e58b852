/*
 * Shows a reading club's recommended-book list so it can be edited. The list loads page by page
 * through ReadingPartyDetailPresenter, which answers in setReadingPartyRecommendList. Tapping a
 * row opens an options dialog that edits the entry, moves it to the top or deletes it. A separate
 * delete button first opens DeleteRecommendAndMemberActivity to collect a reason, and the result
 * comes back through onActivityResult. EventBus messages from other screens trigger a full reload
 * or patch a single row in place.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyRecommendAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyDetailPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyDetailView;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyRecommendViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @Description: 编辑推荐Activity
 */
public class EditRecommendBookActivity extends BaseActivity<ReadingPartyDetailPresenter>
        implements RecyclerArrayAdapter.OnLoadMoreListener, ReadingPartyDetailView, ReadingPartyRecommendViewHolder.ItemClickListener {

    /**
     * The club id comes from the launching intent and is sent with every presenter and API call.
     */
    private String clubId;
    private EasyRecyclerView easyRecyclerView;
    private ReadingPartyRecommendAdapter adapter;
    private RefreshLayout refreshLayout;
    private CommonDialog optionsDialog;
    /**
     * The row that the dialog, top or delete action works on. It is set on each row tap or delete
     * tap, so the later actions use whichever row was chosen most recently.
     */
    private ReadingPartyRecommendBookResponse.ListEntity selectedBook;
    private int selectedPosition;
    /**
     * Kept as a field so that topRecommendBook can scroll it back to the first item.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Callers must pass the club id, because initUI reads it back from the "clubId" extra.
     */
    public static void startActivity(Activity activity, String clubId) {
        Intent intent = new Intent(activity, EditRecommendBookActivity.class);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_recommend_book;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registration here is matched by the unregister in onDestroy, so events are received only
        // while the activity exists.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        // The refresh layout must be set up before refreshData runs, because refreshData calls
        // autoRefresh on it.
        initTitleBar();
        initRecyclerView();
        initRefreshLayout();
        initOptionsDialog();
        refreshData();

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("编辑书会推荐");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarLayout.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_add_green) {
            @Override
            public void performAction(View view) {
                // Called with only the club id, so RecommendBookActivity opens for a new
                // recommendation rather than an edit.
                RecommendBookActivity.startActivity(thisActivity, clubId);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if (event.getMsg().equals("recommend_book_success")) {
            //推荐书籍成功后刷新界面
            LogUtils.i("zjz", "推荐书籍成功");
            refreshData();
        }
        if (event.getMsg().equals("RECOMMEND_BOOK_EDIT_SUCCESS")) {
            int position = event.getNotifyPosition();
            adapter.getAllData().get(position).reason = event.getImgs();
            adapter.notifyItemChanged(position);
        }
    }

    private void initOptionsDialog() {
        // The order of the strings in this array must match the indexes that onOptionSelected
        // handles: 0 is edit, 1 is top and 2 is delete.
        String[] array = getResources().getStringArray(R.array.reading_party_edit_book);
        List<String> dialogArray = Arrays.asList(array);
        optionsDialog = new CommonDialog(thisActivity, dialogArray, true);
        optionsDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {
                onOptionSelected(position, content);
            }

            @Override
            public void selectReportPosition(int position, String content) {

            }
        });
    }

    /**
     * Only edit dismisses the dialog here, because topRecommendBook dismisses it itself and delete
     * dismisses it once the server confirms.
     */
    private void onOptionSelected(int position, String content) {
        switch (position) {
            case 0:
                RecommendBookActivity.startActivity(thisActivity, clubId, selectedBook, selectedPosition);
                optionsDialog.dismiss();
                break;
            case 1:
                topRecommendBook();
                break;
            case 2:
                // A delete chosen from the dialog sends empty reason and content strings. The
                // delete button path supplies real ones through onActivityResult.
                deleteRecommendBook("", "");
                break;
            default:
                break;
        }
    }

    /**
     * autoRefresh shows the header and fires the OnRefreshListener below, so every reload goes
     * through the same presenter call.
     */
    private void refreshData() {
        //开始刷新
        refreshLayout.autoRefresh();
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置SmartRefreshLayout的监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The presenter request is delayed by 200 ms after the refresh starts. Its answer
                // arrives in setReadingPartyRecommendList with a load status.
                Handler refreshHandler = new Handler();
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.requestReadingPartyRecommendList(clubId);
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(thisActivity);
        adapter = new ReadingPartyRecommendAdapter(getActivity(), "1", this);
        easyRecyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        easyRecyclerView.setAdapterWithProgress(adapter);
        // When the list nears its end, the "more" footer calls onLoadMore on this activity.
        adapter.setMore(R.layout.view_more, this);
        // When the no-more footer is tapped, load-more is resumed, so scrolling to the
        // bottom asks again and onLoadMore decides whether to stop.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Once the error footer appears, loading resumes automatically only if the network is up.
        // Otherwise it waits for a tap.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                if (NetworkUtils.isConnected()) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        //条目点击
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (optionsDialog != null) {
                    selectedBook = adapter.getItem(position);
                    selectedPosition = position;
                    optionsDialog.showDialog();
                }
            }
        });
        easyRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected ReadingPartyDetailPresenter createPresenter() {
        return new ReadingPartyDetailPresenter(thisActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setReadingPartyRecommendList(final List<ReadingPartyRecommendBookResponse.ListEntity> list, int loadStatus,
                                             boolean moreData) {
        // isMore is not declared in this class, so it is an inherited field. onLoadMore reads it
        // later to decide whether to ask for another page.
        isMore = moreData;
        refreshLayout.finishRefresh();
        switch (loadStatus) {
            case 1: //下拉刷新
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                break;
            case 3: //添加更多
                // An empty page arriving as a load-more result also clears isMore, so the next
                // onLoadMore stops paging without sending a request.
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void setReadingPartyHotReadList(List<ReadingPartyRecommendBookResponse.HotRead> list) {
    }

    @Override
    public void setReadingPartyBookStoreList(List<QueryLikeBooksResponse.ListEntity> list,
                                             int loadType, boolean isMore,
                                             boolean isPause, double anchor) {

    }

    @Override
    public void setReadingPartyBookStoreListParty(List<ReadingPartyRecommendBookResponse.ListEntity> list,
                                                  int loadType, boolean isMore, boolean isPause, double anchor) {

    }

    @Override
    public void onLoadMore() {
        // Checked one second after the footer asks. Without a network, paging pauses and a toast
        // is shown. With no more data, paging stops. Otherwise the next page is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                    return;
                } else if (!isMore) {
                    adapter.stopMore();
                } else if (mvpPresenter != null) {
                    mvpPresenter.loadMoreReadingPartyRecommendList(clubId);
                }
            }
        }, 1000);

    }

    @Override
    public void onClickDelete(int position, ReadingPartyRecommendBookResponse.ListEntity data) {
        selectedBook = data;
        selectedPosition = position;
        Intent intent = new Intent(this, DeleteRecommendAndMemberActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("member_id", data.userid);
        intent.putExtra("fromType", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onItemTextClick(int position, ReadingPartyRecommendBookResponse.ListEntity data) {
        //点击
        if (optionsDialog != null) {
            selectedBook = adapter.getItem(position);
            selectedPosition = position;
            optionsDialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 2) {
            // The reason type and text come back in the "unUseType" and "unUseReason" extras and
            // are passed on to deleteRecommendBook.
            String reason = data.getStringExtra("unUseType");
            String content = data.getStringExtra("unUseReason");
            deleteRecommendBook(reason, content);
        }
    }

    /**
     * 置顶推荐书籍
     */
    private void topRecommendBook() {
        // The dialog is dismissed before the null check, so it closes even when no row is
        // selected.
        optionsDialog.dismiss();
        if (selectedBook == null) {
            return;
        }
        // This sends "3" as the action, while delete sends "2". The success callback is empty.
        ApiUtils.editRecommendBook(thisActivity, clubId, "", "", selectedBook.recommenid, "", "3",
                new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }
                });
        // The row is moved locally right after the request is sent. For example, with
        // selectedPosition 4, the book is removed there and inserted at index 0, and the former
        // rows 0 to 3 shift down to 1 to 4.
        adapter.remove(selectedPosition);
        adapter.insert(selectedBook, 0);
        //延迟50ms 滚动顶部
        easyRecyclerView.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }, 50);
    }

    private void deleteRecommendBook(String reason, String content) {
        if (selectedBook == null) {
            return;
        }
        // The reason and content are encoded before sending, and "2" is passed as the action.
        ApiUtils.editRecommendBook(thisActivity, clubId, Utils.encodeString(reason), Utils.encodeString(content), selectedBook.recommenid, "", "2",
                new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("删除成功");
                        // Other screens are notified with the old position before the row is
                        // removed here. The row and dialog change only when the server reports
                        // success.
                        EventBus.getDefault().post(new ReadingPartyEvent("remove_recommend_book_success", selectedPosition));
                        adapter.remove(selectedPosition);
                        optionsDialog.dismiss();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unregistering before the superclass teardown means no EventBus handler can run on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
