/*
 * Shows a topic's book list under a banner, loading pages through the presenter and reacting to
 * its callbacks. initUI reads the topic id and fromType from the launching Intent, sizes the
 * banner and asks for the first page. The presenter answers through setResult, whose type argument
 * decides whether the list is replaced, a page is appended or further loading stops. The field
 * bookList mirrors the adapter's rows and is what item clicks and sharing read, so both lists must
 * be changed together. The claim-all, add-to-desk and share controls pass their work to the
 * presenter or to a share dialog, and results come back through the other view callbacks.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.callback.OnDialogCallBack;
import com.dravitro.mochareader.ui.bookstore.adapter.BookstoreNewestAdapter;
import com.dravitro.mochareader.ui.bookstore.presenter.impl.BookstoreNewestPrensenterImpl;
import com.dravitro.mochareader.ui.bookstore.view.BookstoreNewestView;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.widget.dialog.bookstore.GetFreeBookDialog;
import com.dravitro.mochareader.widget.group.CountDownView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * Registered under a router path, so it can also be opened without the static helpers; initUI then
 * reads the same "topicid" and "fromType" extras.
 */
@Route(path = "/app/activity/School")
public class SchoolActivity extends BaseActivity<BookstoreNewestPrensenterImpl>
        implements UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickListener, BookstoreNewestView, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.erv_newest)
    EasyRecyclerView mErvNewest;
    @BindView(R.id.iv_school_image)
    ImageView mIvSchoolImage;

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.t_title_name)
    TextView mTTitleName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.rl_count_time)
    RelativeLayout rl_count_time;
    @BindView(R.id.count_time)
    CountDownView count_time;
    @BindView(R.id.ll_special_topic)
    LinearLayout llSpecialTopic;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_total_book_num)
    TextView tvBookTotalNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private BookstoreNewestAdapter adapter;
    /**
     * Kept in step with the adapter: replaced on a first page, appended on later pages, indexed by
     * position in openBookDetail and passed whole to the share screen.
     */
    private List<BookListEntity> bookList;
    private int page = 1;
    /**
     * Null when launched through the helper that takes no topic id; setResult then treats the list
     * as the limited-time list.
     */
    private String topicId;
    /**
     * The initializer is overwritten in initUI by the Intent extra, which falls back to 0 when
     * absent; 1 shows the share and topic rows and 2 shows the countdown.
     */
    private int fromType = 1;
    private RefreshLayout refreshLayout;
    private GetFreeBookDialog singleBookDialog;
    private GetFreeBookDialog allBooksDialog;
    private BookListEntity currentBook;
    private MyShareDialog shareDialog;
    /**
     * Replaced on every non-null result and forwarded to the share screen in shareDialogClick.
     */
    private String topicBanner = "";

    public static void startActivity(Context context, String topicId, int fromType) {
        Intent intent = new Intent(context, SchoolActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    /**
     * Without a topic id, topicId stays null, so a first page that reports more data sets the
     * limited-time title and starts the countdown.
     */
    public static void startActivity(Context context, int fromType) {
        Intent intent = new Intent(context, SchoolActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_school;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        bookList = new ArrayList<>();
        topicId = getIntent().getStringExtra("topicid");
        // The default here is 0, not the field's 1, so a launch without this extra matches neither
        // branch below.
        fromType = getIntent().getIntExtra("fromType", 0);
        int screenWidth = ScreenUtils.getScreenWidth();
        // The banner height follows the screen width at a 474:1125 ratio; for a 1080 px wide
        // screen, 1080 * 474 / 1125 = 455 after integer division.
        int bannerHeight = screenWidth * 474 / 1125;
        ViewGroup.LayoutParams params = mIvSchoolImage.getLayoutParams();
        params.width = screenWidth;
        params.height = bannerHeight;
        mIvSchoolImage.setLayoutParams(params);
        // Any other fromType, such as the default 0, leaves these three rows at the visibility set
        // in the layout.
        if (fromType == 2) {
            rl_count_time.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
            llSpecialTopic.setVisibility(View.GONE);
        } else if (fromType == 1) {
            rl_count_time.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
            llSpecialTopic.setVisibility(View.VISIBLE);
        }
        // Requests the first page; the answer comes back through setResult.
        mvpPresenter.requestQueryreCommendSchool(topicId);
        initAdapter();
        initRefreshLayout();
        // Tapping anywhere on the title bar closes the screen.
        mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // When the countdown ends, its row is hidden.
        count_time.setTimeListener(new CountDownView.OnCountTimeListener() {
            @Override
            public void finish() {
                rl_count_time.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected BookstoreNewestPrensenterImpl createPresenter() {
        return new BookstoreNewestPrensenterImpl(thisActivity, this);
    }

    private void initRefreshLayout() {
        // This is the same view that is bound into mRefreshLayout, used here through the
        // RefreshLayout interface.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh repeats the first-page request from initUI; setResult calls
                // finishRefresh only when the response is non-null.
                if (mvpPresenter != null) {
                    mvpPresenter.requestQueryreCommendSchool(topicId);
                }
            }
        });
        //设置 Header 的高度
        refreshLayout.setHeaderHeight(70);
    }

    private void initAdapter() {
        adapter = new BookstoreNewestAdapter(context);
        //设置刷新颜色
        mErvNewest.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvNewest.setAdapterWithProgress(adapter);
        // Reaching the end of the list calls onLoadMore on this activity.
        adapter.setMore(R.layout.view_more, this);
        // Tapping "no more" resumes loading, so scrolling to the end can trigger
        // onLoadMore again; onLoadMore then checks isMore.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Tapping the error footer resumes loading, so a failed page is retried.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        mErvNewest.setLayoutManager(new FullyLinearLayoutManager(context));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openBookDetail(position);
            }
        });
    }

    /**
     * The position indexes bookList, so it matches the tapped row only while setResult updates
     * bookList and the adapter together.
     */
    private void openBookDetail(int position) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        if (fromType == 2) {
            intent.putExtra("enterway", "libraryFreeWithTimeEnterBookDetail");
            ReportShareEventUtils.reportLibraryFreeWithTimeEnterBookDetail(thisActivity, bookList.get(position).getBookid());
        } else if (fromType == 1) {
            intent.putExtra("enterway", "librarySpecialListEnterBookDetail");
            ReportShareEventUtils.reportLibrarySpecialListEnterBookDetail(thisActivity, bookList.get(position).getBookid());
        } else {
            // Any other fromType adds no enterway extra and reports a generic click, passing the
            // row position as a string such as "3".
            ReportShareEventUtils.reportClickLibraryBookAction(thisActivity, bookList.get(position).getBookid(), bookList.get(position).getBookName(),
                    position + "", bookList.get(position).getTypeName(), "librarySpecial");
        }
        intent.putExtra("bookid", bookList.get(position).getBookid());
        intent.putExtra("subscribeType", bookList.get(position).getSubscribeType());
        thisActivity.startActivity(intent);
    }

    @Override
    public void setResult(BookInfoResponse datas, int type, boolean isMore) {
        // A null response is ignored entirely, including stopping the refresh spinner.
        if (datas != null) {
            topicBanner = datas.getTopicBanner();
            refreshLayout.finishRefresh();
            // The stored flag decides in onLoadMore whether another page is requested.
            this.isMore = isMore;
            switch (type) {
                // First page or refresh: if isMore is false, the empty state is shown and the
                // existing rows are left in place.
                case 1:
                    GlideImageLoader.loadBookIcon(datas.getTopicBanner(), mIvSchoolImage);
                    if (isMore) {
                        // A null or empty topicId selects the limited-time presentation, with an
                        // end time taken from the response.
                        if (TextUtils.isEmpty(topicId)) {
                            mTTitleName.setText(getString(R.string.limited_time_title));
                            rl_count_time.setVisibility(View.VISIBLE);
                            count_time.setEndTime(datas.getEndTime());
                        } else {
                            rl_count_time.setVisibility(View.GONE);
                            mTTitleName.setText(datas.getTopicName());
                            tvBookTotalNum.setText(datas.getSpecialBookNum());
                            // Only an addSpecial value of "2" marks the topic as already added;
                            // any other value, null included, keeps the add button styled as
                            // active.
                            if (!TextUtils.isEmpty(datas.getAddSpecial()) && datas.getAddSpecial().equals("2")) {
                                tvAdd.setBackgroundResource(R.drawable.border_white_stroke_color_text3_60);
                                tvAdd.setTextColor(getResources().getColor(R.color.color_text3));
                                tvAdd.setText(getString(R.string.special_topic_aready_add));
                                tvAdd.setClickable(false);
                            } else {
                                tvAdd.setBackgroundResource(R.drawable.border_circle_main_tone_60);
                                tvAdd.setTextColor(getResources().getColor(R.color.white));
                                tvAdd.setText(getString(R.string.special_topic_no_add));
                            }
                        }
                        // Both lists are cleared before refilling, so a refresh replaces the rows
                        // instead of duplicating them.
                        adapter.clear();
                        bookList.clear();
                        bookList.addAll(datas.getList());
                        adapter.addAll(bookList);
                    } else {
                        mErvNewest.showEmpty();
                    }
                    break;
                // Types 2 and 4 only stop the load-more footer.
                case 2:
                    adapter.stopMore();
                    break;
                case 3:
                    // A later page is appended to both lists; an empty page stops further loading
                    // instead.
                    if (datas.getList().size() != 0) {
                        bookList.addAll(datas.getList());
                        adapter.addAll(datas.getList());
                    } else {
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
    }

    @Override
    public void changeBtnAddState() {
        tvAdd.setBackgroundResource(R.drawable.border_white_stroke_color_text3_60);
        tvAdd.setTextColor(getResources().getColor(R.color.color_text3));
        tvAdd.setText(getString(R.string.special_topic_aready_add));
        tvAdd.setClickable(false);
    }

    @Override
    public void setOriginBookList(List<BookListEntity> datas, int type, boolean isMore) {

    }

    @Override
    public void setAddfreebookResult(boolean result, String bookId) {
        if (result) {
            currentBook.setGet(true);
            BookReadingUtils.openBook(getActivity(), bookId);
        }
        // The single-book dialog is closed 400 ms later whatever the result was, and the close is
        // posted through runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        singleBookDialog.dismiss();
                    }
                });
            }
        }, 400);
    }

    @Override
    public void setAddAllfreebookResult(boolean addAll) {
        // On success the screen closes and a MainEvent (0, "select_fragment") is posted on the
        // default EventBus; the dialog is dismissed in both cases.
        if (addAll) {
            finish();
            EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
        }

        allBooksDialog.dismiss();
    }

    @Override
    public void onLoadMore() {
        // isMore comes from the latest setResult, so once a page reports no more data, further
        // scrolling only stops the footer.
        if (mvpPresenter != null && isMore) {
            mvpPresenter.loadMoreQueryreCommendSchool(topicId);
        } else {
            adapter.stopMore();
        }
    }

    @OnClick(R.id.tv_get)
    public void getAllClick() {
        // Nothing happens while the list is empty.
        if (adapter.getAllData().size() != 0) {
            List<BookListEntity> allData = adapter.getAllData();

            final StringBuffer buffer = new StringBuffer();
            // 过滤掉以领取过的书籍
            for (BookListEntity bookListEntity : allData) {
                // Only unclaimed books are joined, each followed by "|"; with A claimed and B and
                // C unclaimed, the result is "B|C|", including the trailing separator.
                if (!bookListEntity.isGet()) {
                    buffer.append(bookListEntity.getBookid());
                    buffer.append("|");
                }
            }
            final String bookIds = buffer.toString();
            // If every row is already claimed, a toast is shown and no dialog opens.
            if (TextUtils.isEmpty(bookIds)) {
                ToastUtils.showLong("书籍已经全部领取过了");
                return;
            }

            // The number of days shown is read from the first row only.
            allBooksDialog = GetFreeBookDialog.getInstance("是否领取全部书籍？", String.format("领取后可免费阅读%1$s天", adapter.getAllData().get(0).getValidDay()));
            allBooksDialog.setDialogCallBack(new OnDialogCallBack() {
                @Override
                public void onSure() {
                    // The joined id string is sent to the presenter only when the user confirms.
                    mvpPresenter.addfreebook(bookIds, true);
                }
            });
            allBooksDialog.show(getSupportFragmentManager(), "getbook");
        }
    }

    @OnClick(R.id.tv_add)
    public void addBookToDeskClick() {
        mvpPresenter.addBookToDesk(topicId);
    }

    @OnClick({R.id.ll_share})
    public void showShareClick() {
        // The topic id, not the topic name, is passed as the dialog's title argument.
        String mTopTitle = topicId;

        shareDialog = new MyShareDialog(this, "type_with_card");
        shareDialog.setShareDialogClickListener(this);
        shareDialog.showDialog("22", mTopTitle);
        shareDialog.setUmShareResultCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped when the screen is destroyed; the null check skips this when
        // the view is not bound.
        if(count_time != null){
            count_time.stopCountDown();
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only a successful share gives feedback; the start, error and cancel callbacks do
        // nothing.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void shareDialogClick(int position) {
        // Every option position leads to the same share screen; the dialog is closed first if it
        // is still showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        if (adapter.getAllData() != null) {
            // The share screen receives the banner from the last result, the total shown in the
            // header and the current bookList.
            SpecialTopicDetailShareActivity.startActivity(thisActivity, topicId, topicBanner, tvBookTotalNum.getText().toString(), bookList);
        }
    }
}
