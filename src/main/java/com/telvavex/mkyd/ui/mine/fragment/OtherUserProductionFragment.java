/*
 * Shows another user's works as a scrolling list, loading them in pages through a presenter and
 * reporting item clicks and on-screen items. newInstance stores the user id in the arguments, and
 * onCreateViewLazy reads it back, creates the presenter and asks for the first page. The presenter
 * answers through setOtherUserProductionList, whose type code decides whether the adapter is
 * replaced, cleared, appended to or stopped; it also records whether more pages exist, which
 * onLoadMore then checks. Visibility is computed when the fragment becomes visible, resumes or
 * stops scrolling; realVisibleUtil reports visible tags back through onRealVisible until
 * onDestroyViewLazy releases it.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.adapter.OtherUserProductionAdapter;
import com.telvavex.mkyd.ui.mine.presenter.OtherUserProductionPresenter;
import com.telvavex.mkyd.ui.mine.view.OtherUserProductionView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 他的作品
 */
public class OtherUserProductionFragment extends LazyFragment implements RealVisibleInterface.OnRealVisibleListener, RecyclerArrayAdapter.OnLoadMoreListener, OtherUserProductionView {


    /**
     * Created in onCreateViewLazy, shared with the adapter and set to null in onDestroyViewLazy,
     * so each helper that uses it checks for null first.
     */
    private BaseRealVisibleUtil realVisibleUtil;
    private EasyRecyclerView recyclerView;
    private OtherUserProductionAdapter adapter;
    private BaseActivity activity;
    private OtherUserProductionPresenter presenter;
    /**
     * Read from the "otheruserid" argument; it stays null when the fragment has no arguments.
     */
    private String userId;
    private View emptyView;


    /**
     * The key written here must match the one onCreateViewLazy reads, or no user id reaches the
     * presenter.
     */
    public static OtherUserProductionFragment newInstance(String userId) {
        OtherUserProductionFragment fragment = new OtherUserProductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otheruserid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException when the fragment is attached.
        activity = (BaseActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, the visibility pass is posted 200 ms later on this thread's looper rather
        // than run at once; when hidden, the visible tags are cleared instead.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateVisible();
                }
            }, 200);
        } else {
            clearVisibleTag();
        }
    }

    private void clearVisibleTag() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    private void calculateVisible() {
        if (realVisibleUtil != null) {
            // The offset is 114 dp plus the status bar height, e.g. 342 + 72 = 414 px at density 3
            // with a 72 px status bar.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(114)+TitleBarLayout.getStatusBarHeight());
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        clearVisibleTag();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        calculateVisible();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_focus_book);
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        Bundle bundle=getArguments();
        // The presenter is created before the arguments are read so that it exists when the first
        // request is sent below.
        presenter=new OtherUserProductionPresenter(activity,this);
        // Without arguments no first page is requested, and later loadMore calls would pass a null
        // user id.
        if (bundle != null) {
            userId = bundle.getString("otheruserid");
            requestProductionList();
        }
        initEmptyView();
        initRefreshLayout(contentView);
        initRecyclerView(contentView);
    }

    /**
     * 初始化空白布局
     */
    private void initEmptyView() {
        // Inflated with no parent and kept, so it can be handed to setEmptyView once the list is
        // set up.
        emptyView = LayoutInflater.from(activity).inflate(com.dravitro.imsdk.R.layout.view_empty_works, null);
    }
    private void requestProductionList() {
        presenter.requestProductionList(userId);
    }

    private void initRefreshLayout(View view) {
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off; the listener only finishes the refresh, so it never
        // reloads data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView(View view) {
        adapter = new OtherUserProductionAdapter(activity,realVisibleUtil);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The empty view is chosen once, from connectivity at setup time, and is not switched when
        // the network changes later.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }else{
            recyclerView.setEmptyView(emptyView);
        }
        //监听列表的滑动，统计上报可见Item
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is recalculated and reported only when scrolling comes to rest, not
                // on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //需要上报
                    calculateVisible();

                }
            }
        });
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Resuming when "no more" is tapped lets a later scroll to the end call
                // onLoadMore again, where the isMore check decides.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes load-more, so the next scroll to the end calls
                // onLoadMore again as a retry.
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Reports the row position and the book id with a "b_" prefix, e.g. position 2
                // with bookid 57 sends "2" and "b_57", then opens the details of that same book.
                ReportShareEventUtils.reportcclick(activity,"homePageWorks",String.valueOf(position),"b_"+adapter.getAllData().get(position).bookid,null,null);

                DeskBookDetailsActivity.startActivity(activity,adapter.getAllData().get(position).bookid);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * With no network the footer is paused with a toast, so it can be resumed later; when the last
     * response said no more pages it is stopped; otherwise the next page is requested.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else if (!isMore) {
            adapter.stopMore();
        } else {
            if (presenter != null) {
                presenter.loadMoreProductionList(userId);
            }
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void setOtherUserProductionList(List<AuthorWorksListResponse.AuthorWorksListEntity> list, int type, boolean isMore) {
        // isMore is stored before the switch so that case 3 can still override it to false when an
        // empty page arrives.
        this.isMore = isMore;
        // Type 1 replaces the list, 2 clears it, 3 appends a page (an empty page ends paging) and
        // 4 stops load-more; any other value changes nothing.
        switch (type){
            case 1:
                adapter.clear();
                adapter.addAll(list);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                if (list.size() != 0) {
                    adapter.addAll(list);
                }else {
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
    public void onRealVisible(int position, String tag) {
        LogUtils.e("cpv","OtherUserProduct_Tag="+tag);
        // A null or empty tag reports nothing.
        if (!TextUtils.isEmpty(tag)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            // The tag holds groups split on a literal '|', each group being comma-separated fields
            // that Utils.bookAddReportParam merges into paramsMap; e.g. "a,b|c,d" gives the groups
            // "a,b" and "c,d".
            String[] array = tag.split("[|]");
            LogUtils.e("cpv","上报的组数"+array.length);
            for (int i = 0; i < array.length; i++) {
                Utils.bookAddReportParam(paramsMap, array[i].split(","));
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            if (paramsMap.size() != 0) {
                Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
                Iterator<Map.Entry<String, String>> entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<String, String> entry = entryIterator.next();
                    LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                    // Each map value must have at least three comma-separated parts, since
                    // params[0] to params[2] are read; fewer throws
                    // ArrayIndexOutOfBoundsException.
                    String[] params = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报OtherUserProduct==ext0=" + entry.getKey()+",ext1=" + Utils.bookParamSubstring(params[0])+",ext2=" + Utils.bookParamSubstring(params[1])+",ext3=" + Utils.bookParamSubstring(params[2]));
                    // The map key is sent as the first report field and the three trimmed value
                    // parts as the next three, one report per map entry.
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(params[0]), Utils.bookParamSubstring(params[1]), Utils.bookParamSubstring(params[2]),null);
                }
            }

        }

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (realVisibleUtil != null) {
            // Releasing and nulling the helper turns a 200 ms visibility pass that is still
            // pending after the view is destroyed into a no-op.
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }
}
