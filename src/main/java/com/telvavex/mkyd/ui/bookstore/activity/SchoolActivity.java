/*
 * Shows a topic's book list under a banner, in one of two modes picked by the fromType extra. Mode
 * 2 shows a countdown and hides sharing and the add-topic button; mode 1 shows sharing and the
 * add-topic button. initUI reads the extras, sizes the banner, picks the mode, asks the presenter
 * for the list, and wires the list footers and pull-to-refresh. The presenter answers through
 * setResult, whose from code decides whether items replace the list, are appended, or paging
 * stops. bookList mirrors the adapter's items so clicks and sharing can index by position.
 * BaseRealVisibleUtil tracks which rows are visible, and onRealVisible reports them as
 * impressions.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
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
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.OnDialogCallBack;
import com.telvavex.mkyd.ui.bookstore.adapter.BookstoreNewestAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.BookstoreNewestPrensenterImpl;
import com.telvavex.mkyd.ui.bookstore.view.BookstoreNewestView;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.widget.dialog.bookstore.GetFreeBookDialog;
import com.telvavex.mkyd.widget.group.CountDownView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * 免费专栏详情、特权书库详情
 */
@Route(path = "/app/activity/School")
public class SchoolActivity extends BaseActivity<BookstoreNewestPrensenterImpl> implements RealVisibleInterface.OnRealVisibleListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickListener,RecyclerArrayAdapter.OnLoadMoreListener,BookstoreNewestView{
    /**
     * Value of getAddSpecial() that marks the topic as already added; any other value, empty or
     * null, leaves the add button in its not-added style.
     */
    private final static String ADDSUCCESS = "2";

    @BindView(R.id.erv_newest)
    EasyRecyclerView mErvNewest;
    @BindView(R.id.iv_school_image)
    ImageView mIvSchoolImage;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.t_title_name)
    TextView mTTitleName;
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.count_time)
    CountDownView count_time;
    @BindView(R.id.rl_count_time)
    RelativeLayout rl_count_time;

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_total_book_num)
    TextView tvBookTotalNum;
    @BindView(R.id.ll_special_topic)
    LinearLayout llSpecialTopic;

    /**
     * Topic id from the intent; it is null when the fromType-only overload starts the screen, and
     * that null then goes to the presenter and selects the limited-time title branch in setResult.
     */
    private String topicId;
    private BookstoreNewestAdapter newestAdapter;
    private RefreshLayout refreshLayout;

    private BaseRealVisibleUtil realVisibleUtil;
    /**
     * Mirror of the adapter's items in the same order; openBookDetail and the share screen index
     * it by adapter position, so every add or clear on the adapter is matched here.
     */
    private List<BookListEntity> bookList;

    private GetFreeBookDialog getAllDialog;
    private GetFreeBookDialog singleBookDialog;
    /**
     * Entry marked as claimed by setAddfreebookResult when a single claim succeeds.
     */
    private BookListEntity pendingBook;
    private MyShareDialog shareDialog;

    private int pageIndex = 1;

    private int fromType = 1;//1 表示特权书库 2 表示免费专栏
    /**
     * Handed to the adapter at construction in initRecyclerView, which runs after initUI sets it;
     * it stays null when fromType is neither 1 nor 2.
     */
    private String listType;
    /**
     * Overwritten by each non-null response and passed on to the share screen.
     */
    private String topicBanner = "";//专栏图
    /**
     * Opens the screen for one topic; fromType 1 or 2 selects the mode read back in initUI.
     */
    public static void startActivity(Context context, String topicid,int fromType) {
        Intent intent = new Intent(context, SchoolActivity.class);
        intent.putExtra("topicid", topicid);
        intent.putExtra("fromType",fromType);
        context.startActivity(intent);
    }
    /**
     * Opens the screen without a topic id, so the load runs with a null topic and setResult uses
     * the limited-time title and countdown.
     */
    public static void startActivity(Context context,  int fromType) {
        Intent intent = new Intent(context, SchoolActivity.class);
        intent.putExtra("fromType",fromType);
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
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        bookList = new ArrayList<>();
        topicId = getIntent().getStringExtra("topicid");

        // A missing extra gives 0, which matches neither branch below, so the three sections keep
        // their layout visibility and listType stays null.
        fromType = getIntent().getIntExtra("fromType",0);

        // The banner fills the screen width at a 750:316 ratio; for example, a 1080 px wide screen
        // gives 1080*316/750 = 455 px, because integer division drops the .04.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = screenWidth * 316/750;
        ViewGroup.LayoutParams  parmas = mIvSchoolImage.getLayoutParams();
        parmas.width = screenWidth;
        parmas.height = screenHeight;
        mIvSchoolImage.setLayoutParams(parmas);

        if (fromType == 2){//免费专栏
            rl_count_time.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
            llSpecialTopic.setVisibility(View.GONE);
            listType="free_list";
        }else if (fromType ==1){//特权书库
            rl_count_time.setVisibility(View.GONE);
            llShare.setVisibility(View.VISIBLE);
            llSpecialTopic.setVisibility(View.VISIBLE);
            listType="special_list";
        }

        // Starts loading this topic's books; the answer comes back through setResult.
        mvpPresenter.requestQueryreCommendSchool(topicId);

        initRecyclerView();
        initRefreshLayout();
        // Tapping anywhere on the title bar closes the screen, not only the back icon.
        mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // When the countdown reaches its end, the whole countdown row is hidden.
        count_time.setTimeListener(new CountDownView.OnCountTimeListener() {
            @Override
            public void finish() {
                rl_count_time.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected BookstoreNewestPrensenterImpl createPresenter() {
        // The presenter gets this activity both as its host and as the BookstoreNewestView that
        // receives setResult and the claim callbacks.
        return new BookstoreNewestPrensenterImpl(thisActivity, this);
    }

    private void initRefreshLayout() {
        // This is the same view as the bound mRefreshLayout, looked up again through the
        // RefreshLayout interface.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        //刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@io.reactivex.annotations.NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh repeats the first query; setResult calls finishRefresh to close
                // the header.
                if (mvpPresenter != null) {
                    mvpPresenter.requestQueryreCommendSchool(topicId);
                }
            }
        });
        refreshLayout.setHeaderHeight(70);
    }

    private void initRecyclerView() {
        // listType must already be set here, because the adapter takes it only at construction.
        newestAdapter = new BookstoreNewestAdapter(context, realVisibleUtil,listType);
        mErvNewest.getSwipeToRefresh().setColorSchemeColors(this.getResources().getColor(R.color.color_main_tone));
        mErvNewest.setAdapterWithProgress(newestAdapter);

        mErvNewest.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@android.support.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is recalculated only once scrolling stops, passing an offset of 44 dp
                // converted to pixels.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (realVisibleUtil != null) {
                        realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44));
                    }
                }
            }
        });

        // Reaching the end of the list calls onLoadMore on this activity.
        newestAdapter.setMore(R.layout.view_more, this);
        newestAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming when "no more" is tapped lets a later scroll request again;
                // onLoadMore still stops when isMore is false.
                newestAdapter.resumeMore();
            }
        });
        newestAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer retries loading the next page.
                newestAdapter.resumeMore();
            }
        });

        mErvNewest.setLayoutManager(new FullyLinearLayoutManager(context));
        newestAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openBookDetail(position);
            }
        });
    }

    /**
     * Reports a click under an event name that depends on fromType, then opens the book detail
     * with the book's id and subscribe type. position indexes bookList directly, which works
     * because bookList and the adapter are filled together. The enterway extra is set only for
     * fromType 1 or 2.
     */
    private void openBookDetail(int position) {
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        if (fromType == 2){
            intent.putExtra("enterway","libraryFreeWithTimeEnterBookDetail");
            ReportShareEventUtils.reportcclick(thisActivity,"blFreeList",String.valueOf(position),"b_"+bookList.get(position).getBookid(), bookList.get(position).getSubscribeType(),null);

        }else if (fromType == 1){
            intent.putExtra("enterway","librarySpecialListEnterBookDetail");
            ReportShareEventUtils.reportcclick(thisActivity,"blSpecialDetail",String.valueOf(position),"b_"+bookList.get(position).getBookid(), bookList.get(position).getSubscribeType(),null);

        }else{
            ReportShareEventUtils.reportClickLibraryBookAction(thisActivity,bookList.get(position).getBookid(), bookList.get(position).getBookName(),String.valueOf(position),bookList.get(position).getTypeName(),"librarySpecial");
        }
        intent.putExtra("bookid", bookList.get(position).getBookid());
        intent.putExtra("subscribeType",bookList.get(position).getSubscribeType());
        thisActivity.startActivity(intent);
    }

    @Override
    public void setResult(BookInfoResponse bookInfoResponse, int from, boolean isMore) {
        if (bookInfoResponse != null) {
            topicBanner = bookInfoResponse.getTopicBanner();
            refreshLayout.finishRefresh();
            // Stored in the inherited isMore field, which onLoadMore checks before asking for
            // another page.
            this.isMore = isMore;
            // from 1 replaces the list, 3 appends a page or stops paging if the page is empty, and
            // 2 and 4 only stop paging; any other code changes only the banner and refresh state.
            switch (from) {
                case 1:

                    GlideImageLoader.display(bookInfoResponse.getTopicBanner(), mIvSchoolImage);
                    // In case 1, isMore false shows the empty view and leaves the adapter's items
                    // as they were.
                    if (isMore) {


                        // With no topic id, the list is the limited-time one: a fixed title and a
                        // countdown to the response's end time. With a topic id, the name, book
                        // count and add-button state come from the response.
                        if (TextUtils.isEmpty(topicId)) {
                            mTTitleName.setText(getString(R.string.limited_time_title));
                            rl_count_time.setVisibility(View.VISIBLE);
                            count_time.setEndTime(bookInfoResponse.getEndTime());

                        } else {
                            rl_count_time.setVisibility(View.GONE);
                            mTTitleName.setText(bookInfoResponse.getTopicName());

                            tvBookTotalNum.setText(bookInfoResponse.getSpecialBookNum());
                            // A topic already added gets the disabled style; otherwise the button
                            // is styled and labelled as not yet added.
                            if (!TextUtils.isEmpty(bookInfoResponse.getAddSpecial()) && bookInfoResponse.getAddSpecial().equals(ADDSUCCESS)) {
                                changeBtnAddState();
                            } else {
                                tvAdd.setBackgroundResource(R.drawable.border_circle_main_tone_60);
                                tvAdd.setTextColor(getResources().getColor(R.color.white));
                                tvAdd.setText(getString(R.string.special_topic_no_add));
                            }

                        }

                        // The adapter and the mirror list are cleared and refilled together so
                        // their positions keep matching.
                        newestAdapter.clear();
                        bookList.clear();
                        bookList.addAll(bookInfoResponse.getList());
                        newestAdapter.addAll(bookList);

                    } else {
                        mErvNewest.showEmpty();
                    }

                    break;
                case 2:
                    newestAdapter.stopMore();
                    break;
                case 3:
                    // An empty page ends paging; a non-empty one is appended to both lists.
                    if (bookInfoResponse.getList().size() != 0) {
                        bookList.addAll(bookInfoResponse.getList());
                        newestAdapter.addAll(bookInfoResponse.getList());
                    } else {
                        newestAdapter.stopMore();
                    }
                    break;
                case 4:
                    newestAdapter.stopMore();
                    break;
            }

            // Visibility is recalculated 500 ms after the response is applied, so newly added rows
            // are counted; the null check skips this after onDestroy.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (realVisibleUtil != null) {
                        realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44));
                    }
                }
            }, 500);


        }
    }

    /**
     * 加入书架后，设置"加入书架"不可点
     */
    @Override
    public void changeBtnAddState() {
        // setResult also calls this when the response reports the topic as already added; nothing
        // in this class makes the button clickable again.
        tvAdd.setBackgroundResource(R.drawable.border_white_stroke_color_text3_60);
        tvAdd.setTextColor(getResources().getColor(R.color.color_text3));
        tvAdd.setText(getString(R.string.special_topic_aready_add));
        tvAdd.setClickable(false);
    }

    /**
     * Part of the view interface; this screen ignores origin book lists.
     */
    @Override
    public void setOriginBookList(List<BookListEntity> list, int type, boolean isMore) {

    }

    @Override
    public void setAddfreebookResult(boolean success, String bookId) {
        // On success, the entry is marked claimed so getAllClick skips it, and the book opens for
        // reading.
        if (success) {
            pendingBook.setGet(true);

            BookReadingUtils.openBook(getActivity(), bookId);

        }



        // The single-claim dialog is dismissed 400 ms later on the UI thread, whether the claim
        // succeeded or not.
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
    public void setAddAllfreebookResult(boolean success) {
        // A successful claim-all closes this screen and posts a MainEvent with code 0 and
        // "select_fragment"; the dialog is dismissed in both cases.
        if (success) {
            finish();
            EventBus.getDefault().post(new MainEvent(0, "select_fragment"));


        }
        getAllDialog.dismiss();

    }

    @Override
    public void onLoadMore() {
        // The next page is requested only while the last response said more exist; otherwise the
        // footer switches to no-more.
        if (mvpPresenter != null && isMore) {
            mvpPresenter.loadMoreQueryreCommendSchool(topicId);
        } else {
            newestAdapter.stopMore();
        }
    }

    @OnClick(R.id.tv_get)
    public void getAllClick() {
        // An empty list has nothing to claim.
        if (newestAdapter.getAllData().size() == 0) {
            return;
        }
        List<BookListEntity> allData = newestAdapter.getAllData();
        StringBuffer sb = new StringBuffer();

        // Builds the ids of unclaimed books, each followed by "|"; for example, ids 12, 34 and 56
        // with 56 already claimed give "12|34|".
        for (BookListEntity book : allData) {
            if (book.isGet()) {
                continue;
            }
            sb.append(book.getBookid()).append("|");
        }
        final String bookIds = sb.toString();

        // An empty string means every book is already claimed, so only a toast is shown.
        if (TextUtils.isEmpty(bookIds)) {
            ToastUtils.showLong("书籍已经全部领取过了");
        } else {
            // The number of free days in the message comes from the first item only.
            getAllDialog = GetFreeBookDialog.getInstance("是否领取全部书籍？",
                    String.format("领取后可免费阅读%1$s天", newestAdapter.getAllData().get(0).getValidDay()));
            getAllDialog.setDialogCallBack(new OnDialogCallBack() {
                @Override
                public void onSure() {
                    // bookIds is final so this callback can capture it; the outcome comes back
                    // through setAddAllfreebookResult.
                    mvpPresenter.addfreebook(bookIds, true);
                }
            });
            getAllDialog.show(getSupportFragmentManager(), "getbook");
        }
    }

    @OnClick(R.id.tv_add)
    public void addBookToDeskClick() {
        mvpPresenter.addBookToDesk(topicId);


    }


    @OnClick(R.id.ll_share)
    public void showShareClick() {

        // The share id is the topic id and is null when the screen was opened without one.
        String shareId = topicId;

        shareDialog = new MyShareDialog(this,"type_with_card");
        shareDialog.setShareDialogClickListener(this);
        shareDialog.showDialog("22",shareId);
        shareDialog.setUmShareResultCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and releases the tracker; nulling it makes the scroll listener and
        // the delayed runnables skip their work after destroy.
        if (count_time != null) {
            count_time.stopCountDown();
        }
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only success gives feedback; start, error and cancel do nothing.
        ToastUtils.showShort("分享成功");

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }


    @Override
    public void shareDialogClick(int type) {
        // Any share option closes the dialog and opens the card share screen with the topic,
        // banner, displayed book count and current list.
        if (shareDialog != null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }

            if (newestAdapter.getAllData() != null){
                SpecialTopicDetailShareActivity.startActivity(thisActivity,topicId,topicBanner,tvBookTotalNum.getText().toString(),bookList);
            }

    }

    @Override
    public void onRealVisible(int position, String tag) {
        LogUtils.e("cpv","tag="+tag);
        // tag holds groups separated by "|", each a comma-separated record.
        // Utils.bookAddReportParam folds each group into paramsMap, and each value is then split
        // on commas into three fields for one impression report per key.
        if (!TextUtils.isEmpty(tag)) {

            Map<String, String> paramsMap = new HashMap<>();
            // "[|]" matches a literal pipe; a bare "|" in a regex would mean alternation.
            String[] itemArr = tag.split("[|]");
            LogUtils.e("cpv","上报的组数"+itemArr.length);
            for (int j = 0; j < itemArr.length; j++) {
                String[] arr = itemArr[j].split(",");
                Utils.bookAddReportParam(paramsMap, arr);
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                    String[] params = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报School==ext0="+entry.getKey()+",ext1="+Utils.bookParamSubstring(params[0])+",ext2="+Utils.bookParamSubstring(params[1])+",ext3="+Utils.bookParamSubstring(params[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(params[0]), Utils.bookParamSubstring(params[1]), Utils.bookParamSubstring(params[2]),null);
                }

            }
        }
    }
}
