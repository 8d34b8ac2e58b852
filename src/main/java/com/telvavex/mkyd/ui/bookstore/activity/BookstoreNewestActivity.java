/*
 * Shows one bookstore section as a paged, refreshable book list, picked by the "schemeName" intent
 * extra, which also sets the title bar text and the tag used for click reports. The presenter is
 * asked for the first page in initUI and again on pull-to-refresh; onLoadMore asks for further
 * pages only while the isMore field is true. Results come back through setResult or
 * setOriginBookList, which clear, fill or stop the adapter by loadType and update isMore. After
 * each result, and whenever scrolling stops, realVisibleUtil recomputes which rows are really on
 * screen and hands their tags to onRealVisible, which reports them.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.BookstoreNewestAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.BookstoreNewestPrensenterImpl;
import com.telvavex.mkyd.ui.bookstore.view.BookstoreNewestView;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * Registered with ARouter under this path so it can be opened by path; the opener supplies the
 * "schemeName" extra that initUI reads.
 */
@Route(path = "/app/activity/BookstoreNewest")
public class BookstoreNewestActivity extends BaseActivity<BookstoreNewestPrensenterImpl> implements RealVisibleInterface.OnRealVisibleListener, RecyclerArrayAdapter.OnLoadMoreListener, BookstoreNewestView, ScreenAutoTracker {

    @BindView(R.id.erv_newest)
    EasyRecyclerView mErvNewest;

    private BookstoreNewestAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Shown in the title bar and sent as the screen tracking property; stays null for an unknown
     * or missing scheme.
     */
    private String title;
    TitleBarLayout titleBar;

    private String schemeName;
    private String libraryName;
    /**
     * Click reports are sent only when this is non-empty, so schemes that never set it, such as
     * "matehot", report no clicks.
     */
    private String reportTag;
    /**
     * Shared with the adapter; onDestroy releases and nulls it, so every later use checks for null
     * first.
     */
    private BaseRealVisibleUtil realVisibleUtil;



    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bookstore_newst;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        // May be null when the extra is absent; the literal-first equals calls below then all fail
        // without a NullPointerException, and every field stays unset.
        schemeName = getIntent().getStringExtra("schemeName");

        if ("end".equals(schemeName)) {
            libraryName = "libraryFinish";
            title = "完结";
            reportTag = "blEnd";
        } else if ("new".equals(schemeName)) {
            libraryName = "libraryNew";
            reportTag = "blNew";
            title = "发现新书";
        } else if ("commend".equals(schemeName)) {
            libraryName = "libraryRecommend";
            reportTag = "blRec";
            title = "小编推荐";
        } else if ("matehot".equals(schemeName)) {
            libraryName = "libraryDeskHot";
            title = "同桌热门";
        } else if ("boy-book".equals(schemeName)) {
            title = "男生完结";
            reportTag = "blBoyEnd";
        } else if ("girl-book".equals(schemeName)) {
            title = "女生完结";
            reportTag = "blGirlEnd";
        } else if ("pub-book".equals(schemeName)) {
            title = "出版物完结";
            reportTag = "blPubEnd";
        }else if ("origin_end".equals(schemeName)) {
            title = "原创完结";
            reportTag = "blOriginEnd";
        }  else if ("origin_free".equals(schemeName)) {
            title = "原创免费";
            reportTag = "blOriginFree";
        }  else if ("free_end".equals(schemeName)) {
            title = "免费完结";
            reportTag = "blFreeEnd";
        }


        // Asks for the first page of this scheme; the refresh listener repeats the same call.
        mvpPresenter.requestQuerybooklist(schemeName);
        initRecyclerView();
        initRefreshLayout();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        // White comes from another library's resources; the title text uses the app's color_text1.
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookstoreNewestActivity.this.finish();
            }
        });
    }

    @Override
    protected BookstoreNewestPrensenterImpl createPresenter() {
        // The activity is passed both as the context holder and as the view object that the
        // presenter gets.
        return new BookstoreNewestPrensenterImpl(thisActivity, this);
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (mvpPresenter != null) {
                    mvpPresenter.requestQuerybooklist(schemeName);
                }
            }
        });
        // Sets the height of the pull-down header that drives the refresh gesture.
        refreshLayout.setHeaderHeight(70);
    }

    private void initRecyclerView() {
        // The adapter gets the same realVisibleUtil instance and schemeName as this screen.
        adapter = new BookstoreNewestAdapter(context,realVisibleUtil,schemeName);
        mErvNewest.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // EasyRecyclerView shows its progress view until the adapter first receives data or an
        // empty state is shown.
        mErvNewest.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, so reaching the more footer calls
        // onLoadMore.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the no-more footer is tapped lets a later scroll ask
                // for more again; onLoadMore then decides from isMore whether to request or stop.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes loading, which lets the failed page be
                // requested again.
                adapter.resumeMore();
            }
        });
        mErvNewest.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is measured only once scrolling settles, not on every scrolled frame.
                if(newState==RecyclerView.SCROLL_STATE_IDLE) {
                    if(realVisibleUtil!=null){
                        // The top offset is 44 dp plus the status bar; on a 3x screen with a 72 px
                        // status bar that is 132 + 72 = 204 px.
                        realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44)+BookstoreNewestActivity.this.getStatusBarHeight());
                    }
               }
            }
        });

        mErvNewest.setLayoutManager(new FullyLinearLayoutManager(context));

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sends the position as text and the book id with a "b_" prefix, e.g. position 3
                // and id 1024 give "3" and "b_1024".
                if (!TextUtils.isEmpty(reportTag)) {
                    ReportShareEventUtils.reportcclick(thisActivity, reportTag, String.valueOf(position), "b_"+adapter.getAllData().get(position).getBookid(),adapter.getAllData().get(position).getSubscribeType(), null);
                }
                // Opens the details screen with the book id and subscribeType of the tapped entry;
                // position indexes getAllData() directly.
                Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
                intent.putExtra("bookid", adapter.getAllData().get(position).getBookid());
                intent.putExtra("subscribeType",adapter.getAllData().get(position).getSubscribeType());
                thisActivity.startActivity(intent);

            }
        });
    }

    /**
     * loadType 1 replaces the list or shows the empty view, 3 appends a page or ends paging when
     * it is empty, and 2 and 4 only stop the more footer; any other value changes no list content.
     */
    @Override
    public void setResult(BookInfoResponse res, int loadType, boolean isMore) {
        // For loadType 10 the refresh header is left running; every other type closes it.
        if (loadType != 10) {
            refreshLayout.finishRefresh();
        }
        // Stored before the switch so onLoadMore sees the new value; case 3 can still force it to
        // false.
        this.isMore = isMore;
        switch (loadType) {
            case 1:
                if (isMore) {
                    adapter.clear();
                    adapter.addAll(res.getList());
                } else {
                    // On a first load, isMore false shows the empty view and ignores whatever res
                    // holds.
                    mErvNewest.showEmpty();
                }
                break;
            case 2:
                adapter.stopMore();
                break;
            case 3:
                if (res.getList().size() != 0) {
                    adapter.addAll(res.getList());
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }

        // Runs 200 ms later through a Handler on the calling thread's looper, after the adapter
        // change, and skips the work if onDestroy has already nulled realVisibleUtil.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(realVisibleUtil!=null){
                    realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44)+ BookstoreNewestActivity.this.getStatusBarHeight());
                }

            }
        },200);

    }

    /**
     * These view callbacks do nothing on this screen.
     */
    @Override
    public void setAddfreebookResult(boolean isSuccess, String respMsg) {

    }

    @Override
    public void setAddAllfreebookResult(boolean infoFromJson) {

    }

    @Override
    public void changeBtnAddState() {

    }

    /**
     * Same handling as setResult for an entity list, except the refresh header is always closed,
     * whatever loadType is.
     */
    @Override
    public void setOriginBookList(List<BookListEntity> entities, int loadType, boolean isMore) {
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        switch (loadType) {
            case 1:
                if (isMore) {
                    adapter.clear();
                    adapter.addAll(entities);
                } else {
                    mErvNewest.showEmpty();
                }
                break;
            case 2:
                adapter.stopMore();
                break;
            case 3:
                if (entities.size() != 0) {
                    adapter.addAll(entities);
                } else {
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(realVisibleUtil!=null){
                    realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44)+ BookstoreNewestActivity.this.getStatusBarHeight());
                }

            }
        },200);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Requests the next page only with a presenter and isMore true; otherwise the footer
        // switches to the no-more state.
        if (mvpPresenter != null && isMore)
            mvpPresenter.loadMoreQuerybooklist(schemeName);
        else
            adapter.stopMore();
    }

    @Override
    public String getScreenUrl() {
        // The simple class name serves as the screen id, so every scheme shares one id and only
        // the title property tells them apart.
        return this.getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title",title);//把标题设为区分属性
        return jsonObject;
    }

    @Override
    protected void onDestroy() {
        // Nulling after release makes the scroll listener and any pending delayed visibility check
        // skip their work.
        super.onDestroy();
        if(realVisibleUtil!=null){
            realVisibleUtil.release();
            realVisibleUtil=null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(realVisibleUtil!=null){
            // Clears the tags realVisibleUtil has gathered whenever the screen stops.
            realVisibleUtil.clearRealVisibleTag();
        }
    }


    /**
     * tag holds groups split by '|', each group a comma list; Utils.bookAddReportParam merges the
     * groups into paramsMap, and each entry then produces one report with the key as ext0, e.g.
     * "a,b|c,d" gives the cells [a,b] and [c,d].
     */
    @Override
    public void onRealVisible(int action, String tag) {
        LogUtils.e("cpv",schemeName+",tag="+tag);

        if(!TextUtils.isEmpty(tag)){
            Map<String, String> paramsMap = new HashMap<>();
            // The brackets make '|' a literal; a bare "|" is regex alternation of two empty
            // patterns and would split between every character.
            String[] split = tag.split("[|]");//表示由|分隔，不用转义，直接写成字符串
            LogUtils.e("cpv","上报的组数"+split.length);
            for (int i=0; i < split.length; i++){
                String[] cell = split[i].split(",");
                Utils.bookAddReportParam(paramsMap,cell);

            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            // An empty map sends no report at all.
            if(paramsMap.size()!=0){
                Set<Map.Entry<String, String>> entrys = paramsMap.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                    // Each map value must have at least three comma-separated parts, or vvv[2]
                    // throws ArrayIndexOutOfBoundsException.
                    String[] vvv = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报BookStore==ext0="+entry.getKey()+",ext1="+ Utils.bookParamSubstring(vvv[0])+",ext2="+Utils.bookParamSubstring(vvv[1])+",ext3="+Utils.bookParamSubstring(vvv[2]));
                    ReportShareEventUtils.reportcpv(getActivity(),entry.getKey(),Utils.bookParamSubstring(vvv[0]),Utils.bookParamSubstring(vvv[1]),Utils.bookParamSubstring(vvv[2]),null);

                }
            }
        }
    }


}
