/*
 * Shows the books another user has on their desk as a single unpaged list, and reports which rows
 * the viewer really sees. The list is fetched once when the view is created; pull-to-refresh is
 * disabled, and the load-more footer stops on its first request. A BaseRealVisibleUtil shared with
 * the adapter measures the visible rows after a visibility hint, on resume, when scrolling settles
 * and after data arrives. It hands the result to onRealVisible, which turns it into exposure
 * reports. Pausing or hiding clears its tags, and destroying the view releases it.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.adapter.OtherUserDeskAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.HashMap;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 他人个人中心-课桌
 */
public class OtherUserDeskFragment extends LazyFragment implements RealVisibleInterface.OnRealVisibleListener,RecyclerArrayAdapter.OnLoadMoreListener{
    private String otherUserId;
    private BaseActivity activity;
    private EasyRecyclerView recyclerView;
    private OtherUserDeskAdapter adapter;
    /**
     * Created in onCreateViewLazy, shared with the adapter, and set to null in onDestroyViewLazy;
     * each use checks for null, so calls before creation or after release do nothing.
     */
    private BaseRealVisibleUtil realVisibleUtil;
    public static OtherUserDeskFragment newInstance(String otherUserId){
        OtherUserDeskFragment fragment = new OtherUserDeskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otheruserid",otherUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, which is also the context given to the network
        // observer.
        activity = (BaseActivity) context;
    }
    /**
     * 用户可见性变化时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Becoming visible triggers a measurement 200 ms later on a new Handler, while hiding
        // clears the tags at once.
        if (isVisible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRealVisible();
                }
            },200);
        } else {
            clearVisibleTag();
        }
    }

    private void clearVisibleTag() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    private void checkRealVisible() {
        if (realVisibleUtil != null) {
            // The offset adds 114 dp to the status bar height; at density 3 with a 72 px status
            // bar, that is 342 + 72 = 414 px.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(114) + TitleBarLayout.getStatusBarHeight());
        }
    }
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pause and resume mirror the hide and show handling of setUserVisibleHint, without the
        // delay.
        clearVisibleTag();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        checkRealVisible();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_focus_book);
        // The util must exist before initRecyclerView, which hands it to the adapter.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);

        Bundle bundle = getArguments();
        // Without arguments, no request is made and otherUserId stays null.
        if (bundle!=null){
            otherUserId =  bundle.getString("otheruserid");
            loadBookSubscribeList();
        }
        initRefreshLayout(contentView);
        initRecyclerView(contentView);
    }

    private void loadBookSubscribeList() {
        ApiUtils.bookSubscribeList(activity, otherUserId, new DefaultObserver<BookSubscribeListResponse>(activity) {

            @Override
            public void onFail(BookSubscribeListResponse result) {
                handleFail(result);
            }

            @Override
            public void onSuccess(BookSubscribeListResponse result) {
                handleSuccess(result);
            }

            public void handleSuccess(BookSubscribeListResponse result) {
                // An empty or null list clears the adapter so the empty view is shown.
                if (result.getList() == null || result.getList().size() == 0) {
                    adapter.clear();
                } else {
                    adapter.clear();
                    adapter.addAll(result.getList());
                }
                // After the rows change, visibility is measured again 200 ms later so the new rows
                // can be reported.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkRealVisible();
                    }
                },200);
            }
            public void handleFail(BookSubscribeListResponse result) {
                // Failures get only DefaultObserver's own handling; the list keeps its current
                // rows.
                super.onFail(result);

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });


    }

    private void initRefreshLayout(View view) {
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh is turned off; the listener only ends a refresh should one start.
        refreshLayout.setEnableRefresh(false);//不启用下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setHeaderHeight(60);

    }
    private void initRecyclerView(View view) {
        adapter = new OtherUserDeskAdapter(activity,realVisibleUtil);
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen only from connectivity at creation time.
        if (!NetworkUtils.isConnected()){
            recyclerView.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Measuring only once scrolling stops counts rows that settle on screen; rows that
                // pass by while scrolling without a pause are not measured.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkRealVisible();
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
                // Tapping a footer resumes paging, which onLoadMore stops again at once.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click report carries the row position as text and the book id prefixed with
                // "b_", so position 0 with book id 42 gives "0" and "b_42". The detail screen then
                // opens.
                ReportShareEventUtils.reportcclick(activity,"homePageDesk",position+"","b_" + adapter.getAllData().get(position).getBookid(),null,null);
                DeskBookDetailsActivity.startActivity(activity,adapter.getAllData().get(position).getBookid());
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void onLoadMore() {
        // All rows arrive in the single request, so paging stops on the first ask.
        if (adapter!=null){
            adapter.stopMore();
        }
    }

    @Override
    public void onRealVisible(int firstVisible, String tag) {
        LogUtils.e("cpv","OtherUserDesk_Tag="+tag);
        // The tag holds groups separated by '|' (the regex "[|]" matches that character
        // literally), and each group is a comma list merged into paramsMap by
        // Utils.bookAddReportParam; "a,b|c,d" gives two groups. Each resulting value must hold at
        // least three comma parts, since parts 0 to 2 are trimmed by Utils.bookParamSubstring and
        // sent with the key as the first report field.
        if (!TextUtils.isEmpty(tag)) {
            Map<String, String> paramsMap = new HashMap<>();
            String[] itemDatas = tag.split("[|]");
            LogUtils.e("cpv","上报的组数"+itemDatas.length);
            for (int j = 0; j < itemDatas.length; j++) {
                Utils.bookAddReportParam(paramsMap, itemDatas[j].split(","));
            }

            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                    LogUtils.e("cpv","key="+e.getKey()+",value="+e.getValue());
                    String [] values = e.getValue().split(",");
                    LogUtils.e("cpv","开始上报OtherUserDesk==ext0="+e.getKey()+",ext1="+Utils.bookParamSubstring(values[0])
                            +",ext2="+Utils.bookParamSubstring(values[1])+",ext3="+Utils.bookParamSubstring(values[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), e.getKey(),Utils.bookParamSubstring(values[0]), Utils.bookParamSubstring(values[1]), Utils.bookParamSubstring(values[2]),null);
                }
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (realVisibleUtil != null) {
            // Releasing and nulling the util turns later checkRealVisible and clearVisibleTag
            // calls into no-ops.
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

}
