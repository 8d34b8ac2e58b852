/*
 * Builds a tabbed notification screen whose tabs depend on the "type" argument, with one
 * MyNotificationChildFragment per tab in a ViewPager kept in sync with a MagicIndicator tab strip.
 * It also acts as the view for two presenters: MyNotificationPresenter feeds a paged notification
 * list, and FansPresenter handles follow and unfollow actions started from list rows. Calls must
 * run in order: newInstance stores the arguments, onAttach keeps the host activity, and
 * onCreateViewLazy reads the arguments before setupTabs uses them. focusPosition is shared between
 * the row click that starts a follow request and the callback that applies its result.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.MyNotificationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.presenter.MyNotificationPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.mine.view.MyNotificationView;
import com.telvavex.mkyd.ui.mine.viewholder.MyNotificationViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 功能描述：我的通知
 */

public class MyNotificationFragment extends LazyFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        FansView,MyNotificationView, MyNotificationViewHolder.NotificationItemClick{

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RefreshLayout refreshLayout;
    private EasyRecyclerView recyclerView;

    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    /**
     * Holds one of the three type constants below. setupTabs switches on it, so a null value
     * throws NullPointerException there, and a value matching no constant leaves the pager with no
     * tabs.
     */
    private String notificationType;
    /**
     * Set only by the cast in onAttach, so the host must be a MyNotificationActivity or attaching
     * throws ClassCastException.
     */
    private MyNotificationActivity activity;
    private MyNotificationAdapter adapter;
    private MyNotificationPresenter presenter;
    private FansPresenter fansPresenter;
    /**
     * Remembers which row the last follow or unfollow click came from, so setAddFocus and
     * setRemoveFocus can update that row. A second click before the first reply arrives overwrites
     * it.
     */
    private int focusPosition;
    /**
     * Page to open first. It defaults to 0 when the "tab" argument is absent.
     */
    private int tabIndex;
    String lastId = "";

    public static final String MY_NOTIFI = "my_notification";
    public static final String LIKE_NOTIFI = "like_notification";
    public static final String FOCUS_NOTIFI = "focus_notification";

    /**
     * Puts the type and starting tab into the argument Bundle rather than fields, so the framework
     * can restore them when it recreates the fragment. The keys "type" and "tab" must match those
     * read in onCreateViewLazy.
     */
    public static MyNotificationFragment newInstance(String type, int tab){
        MyNotificationFragment fragment = new MyNotificationFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        args.putInt("tab",tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast once here so later code can call host-specific methods such as setViewHook without
        // casting again.
        activity = (MyNotificationActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before setupTabs, which finds its views through contentView.
        setContentView(R.layout.fragment_my_notification);

        presenter = new MyNotificationPresenter(activity);
        presenter.attachView(this);

        Bundle bundle = getArguments();
        if(bundle != null){
            notificationType = bundle.getString("type");
            // Arguments are read before setupTabs because its switch and initial page depend on
            // them. With no Bundle, notificationType stays null.
            tabIndex = bundle.getInt("tab",0);
        }

        fansPresenter = new FansPresenter(activity);
        fansPresenter.attachView(this);
        setupTabs();
    }

    /**
     * 设置指示器和ViewPager的联动
     */
    private void setupTabs() {
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) contentView.findViewById(R.id.indicator_type);

        // Uses the child fragment manager, so the tab fragments are nested in and owned by this
        // fragment rather than the activity.
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());
        String idStr = "";
        switch (notificationType){
            case MY_NOTIFI:
                idStr = "id_mynotification";
                // Titles and fragments are inserted at matching indexes. The navigator shows
                // titles by index and the page listener looks up fragments by the same index, so
                // the two lists must stay aligned.
                pagerAdapter.getTitleList().add(0,"全部");
                pagerAdapter.getTitleList().add(1,"点赞");
                pagerAdapter.getTitleList().add(2,"回复");
                pagerAdapter.getTitleList().add(3,"关注");
                pagerAdapter.getTitleList().add(4,"打赏");
                // Each child gets the same type plus a filter string. The first tab always gets an
                // empty filter.
                pagerAdapter.getFragmentList().add(0, MyNotificationChildFragment.newInstance(notificationType,""));
                pagerAdapter.getFragmentList().add(1, MyNotificationChildFragment.newInstance(notificationType,"2"));
                pagerAdapter.getFragmentList().add(2, MyNotificationChildFragment.newInstance(notificationType,"3"));
                pagerAdapter.getFragmentList().add(3, MyNotificationChildFragment.newInstance(notificationType,"1"));
                pagerAdapter.getFragmentList().add(4, MyNotificationChildFragment.newInstance(notificationType,"7"));
                // The extra tab appears only when the stored authorFlag equals "2". The offscreen
                // limit is then raised to the tab count (6 rather than 5), so no tab page is
                // destroyed while swiping.
                if("2".equals(SPConfig.getUserInfo(activity,"authorFlag"))) {
                    pagerAdapter.getTitleList().add(5, "投票");
                    pagerAdapter.getFragmentList().add(5, MyNotificationChildFragment.newInstance(notificationType,"6"));
                    viewPager.setOffscreenPageLimit(6);
                }else {
                    viewPager.setOffscreenPageLimit(5);
                }

                break;
            case LIKE_NOTIFI:
                idStr = "id_likenotification";
                pagerAdapter.getTitleList().add(0,"全部");
                pagerAdapter.getTitleList().add(1,"点赞");
                pagerAdapter.getTitleList().add(2,"回复");
                pagerAdapter.getFragmentList().add(0, MyNotificationChildFragment.newInstance(notificationType,""));
                pagerAdapter.getFragmentList().add(1, MyNotificationChildFragment.newInstance(notificationType,"2"));
                pagerAdapter.getFragmentList().add(2, MyNotificationChildFragment.newInstance(notificationType,"1"));
                // Three tabs here, so the limit is 3. Every branch sets the limit to at least its
                // number of tabs.
                viewPager.setOffscreenPageLimit(3);
                break;
            case FOCUS_NOTIFI:
                idStr = "id_focusnotification";
                pagerAdapter.getTitleList().add(0,"全部");
                pagerAdapter.getTitleList().add(1,"阅读");
                pagerAdapter.getTitleList().add(2,"书会");
                pagerAdapter.getTitleList().add(3,"关注");
                pagerAdapter.getFragmentList().add(0, MyNotificationChildFragment.newInstance(notificationType,""));
                pagerAdapter.getFragmentList().add(1, MyNotificationChildFragment.newInstance(notificationType,"5"));
                pagerAdapter.getFragmentList().add(2, MyNotificationChildFragment.newInstance(notificationType,"8"));
                pagerAdapter.getFragmentList().add(3, MyNotificationChildFragment.newInstance(notificationType,"1"));
                viewPager.setOffscreenPageLimit(4);
                break;
        }

        viewPager.setAdapter(pagerAdapter);

        // Tapping a title only moves the ViewPager. The indicator follows through the
        // ViewPagerHelper binding below rather than being updated here.
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter( pagerAdapter.getTitleList(), idStr,new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(activity );
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Links indicator and pager scrolling both ways. onPageSelected also reports the view
        // stack: for position 2, the selected child's simple class name is passed through
        // subFragmentName, "2" is appended, and the result goes to reportFragmentName with
        // "MyNotification".
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

                /**上报信息**/
                List<String> fromFragmentNames = ActivitySubStringHelper.reportFragmentName("MyNotification",ActivitySubStringHelper.subFragmentName(pagerAdapter.getFragmentList().get(position).getClass().getSimpleName())+position);
                ReportShareEventUtils.reportViewStack(activity,fromFragmentNames);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager fires no page-change event when the requested item is already current (for
        // example tabIndex 0), so the navigator is told the selection directly on the next line.
        viewPager.setCurrentItem(tabIndex);
        commonNavigator.onPageSelected(tabIndex);

        // setViewHook is deferred 500 ms on the indicator's message queue, so it runs after this
        // method returns and the views have had a chance to lay out.
        magicIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.setViewHook();
            }
        }, 500);

    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is posted 200 ms later on a Handler bound to the calling thread's
                // looper, not run inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void refreshList(){
        if (presenter != null){
            // Any type other than "my_notification", LIKE_NOTIFI included, goes to the focus
            // request. A null type throws here.
            if(notificationType.equals("my_notification")){
                presenter.requestMyNotificationList(lastId);
            }else{
                presenter.requestFocusNotificationList(lastId);
            }
        }
    }


    private void initRecyclerView(View view) {
        // Passes this fragment as the row callback target, so bookClick, headClick and the focus
        // clicks below are driven by the adapter's view holders.
        adapter = new MyNotificationAdapter(getActivity(),notificationType,this);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // When the no-more footer is tapped, resumeMore re-arms loading so a later scroll can try
        // again.
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });

        // Tapping the error footer re-arms loading, so the user can retry.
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
                // Rows with an empty or null appScheme do nothing. Otherwise the JSON is parsed
                // into a GetUiBean and dispatched; malformed JSON makes Gson throw.
                if(!TextUtils.isEmpty(adapter.getItem(position).appScheme)){
                    GetUiBean bean = new Gson().fromJson(adapter.getItem(position).appScheme,GetUiBean.class);
                    IntentUtil.dispatchGTIntent(activity,bean);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The four loading and result callbacks are left empty, so those presenter signals have no
     * effect on this screen.
     */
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
    public void onLoadMore() {
        // The check runs 200 ms after the footer appears. With no network, pauseMore shows the
        // error footer, whose click handler re-arms loading. When isMore is false, stopMore shows
        // the no-more footer. Otherwise the next page is requested with lastId, by type as in
        // refreshList.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!NetworkUtils.isConnected()){
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                    return;
                }
                else if (!isMore) {
                    adapter.stopMore();
                    return;
                }else{
                    if(presenter != null){
                        if(notificationType.equals("my_notification")){
                            presenter.loadMoreMyNotificationList(lastId);
                        }else{
                            presenter.loadMoreFocusNotificationList(lastId);
                        }
                    }
                }
            }
        }, 200);
    }

    @Override
    public void setMyNotificationList(List<MyNotificationResponse.ListEntity> list, int type, boolean isSuccess) {
        // isMore takes the request's success flag, so a failed request also stops later onLoadMore
        // calls from fetching. finishRefresh runs for every type, including codes no case handles.
        isMore = isSuccess;
        refreshLayout.finishRefresh();
        // Type 1 replaces the whole list, type 3 appends a page, and type 4 only stops paging. Any
        // other code changes no rows.
        switch (type) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                // An empty appended page also clears isMore, so a later onLoadMore stops
                // immediately instead of asking again.
                if (list.size() == 0) {
                    isMore = false;
                    adapter.stopMore();
                } else {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void bookClick(int position, MyNotificationResponse.ListEntity itemData) {
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        // The book id is read from the adapter's data at the clicked position rather than from
        // itemData.
        intent.putExtra("bookid", adapter.getAllData().get(position).bookid);
        activity.startActivity(intent);
    }

    @Override
    public void headClick(int position, MyNotificationResponse.ListEntity itemData) {
        // Opens another user's profile only when the row's enduserid differs from the stored
        // userid, so tapping your own avatar does nothing.
        if(!SPConfig.getUserInfo(activity,"userid").equals(itemData.enduserid)) {
            OtherUserInfoActivity.startActivity(activity, itemData.enduserid);
        }
    }

    @Override
    public void focusAddClick(int position, MyNotificationResponse.ListEntity itemData) {
        // The position is stored before the request because the result callback receives only the
        // response and not the row.
        focusPosition = position;
        // Starts a follow request for the row's user. Its result comes back through setAddFocus.
        fansPresenter.operateFocus("1",itemData.enduserid,"add");
    }

    @Override
    public void focusRemoveClick(int position, MyNotificationResponse.ListEntity itemData) {
        focusPosition = position;
        // Same flow as focusAddClick, but the result arrives in setRemoveFocus.
        fansPresenter.operateFocus("1",itemData.enduserid,"remove");
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> list, int type, boolean isSuccess) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse response, boolean isSuccess) {
        if(isSuccess){
            // Copies the server's userFocusStatus into the row and redraws only that item. This
            // relies on focusPosition still pointing at the same row when the reply arrives.
            adapter.getAllData().get(focusPosition).userFocusStatus = response.userFocusStatus;
            adapter.notifyItemChanged(focusPosition);
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse response, boolean isSuccess) {
        if(isSuccess){
            // The unfollow reply carries no status, so the row's status is set locally to "0" and
            // only that item is redrawn.
            adapter.getAllData().get(focusPosition).userFocusStatus = "0";
            adapter.notifyItemChanged(focusPosition);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The null check covers a view destroyed before onCreateViewLazy built the focus
        // presenter. Detaching here ties that presenter's view link to this fragment's view
        // lifetime.
        if(fansPresenter != null){
            fansPresenter.detachView();
        }
    }
}
