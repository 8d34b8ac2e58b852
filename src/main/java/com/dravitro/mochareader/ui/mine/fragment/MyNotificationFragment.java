/*
 * Hosts a tabbed notifications screen whose set of tabs depends on a type string passed through
 * newInstance, and also carries a notification list with refresh, paging, row navigation and
 * follow toggling. onAttach keeps the host activity, and onCreateViewLazy creates both presenters,
 * reads the type and calls setupTabs, which fills the pager adapter with one child fragment per
 * title and binds the MagicIndicator to the ViewPager. List replies come back through
 * setMyNotificationList, and follow replies through setAddFocus and setRemoveFocus. Between a
 * follow request and its reply, the tapped row index is held in position. The type argument must
 * be set before the lazy view is created, because the tab switch and the request branches read it.
 */
package com.dravitro.mochareader.ui.mine.fragment;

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
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.adapter.MyNotificationAdapter;
import com.dravitro.mochareader.ui.mine.presenter.FansPresenter;
import com.dravitro.mochareader.ui.mine.presenter.MyNotificationPresenter;
import com.dravitro.mochareader.ui.mine.view.FansView;
import com.dravitro.mochareader.ui.mine.view.MyNotificationView;
import com.dravitro.mochareader.ui.mine.viewholder.MyNotificationViewHolder;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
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
 * Implements both presenter view interfaces plus the row-click and load-more callbacks, so
 * presenter replies and adapter events all arrive on this one instance.
 */
public class MyNotificationFragment extends LazyFragment implements FansView, MyNotificationView, MyNotificationViewHolder.NotificationItemClick,
        RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Type values accepted by newInstance; setupTabs and the request methods branch on them by
     * string equality.
     */
    public static final String FOCUS_NOTIFI = "focus_notification";
    public static final String LIKE_NOTIFI = "like_notification";
    private ViewPager viewPager;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    private MyNotificationAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Paging cursor handed to each list and load-more request, starting as an empty string.
     */
    String lastId = "";
    private EasyRecyclerView recyclerView;
    private MagicIndicator magicIndicator;
    public static final String MY_NOTIFI = "my_notification";
    private String type;
    private MyNotificationPresenter myNotificationPresenter;
    private BaseActivity activity;
    private FansPresenter fansPresenter;
    /**
     * Row index of the most recent follow or unfollow tap; both focus callbacks patch whichever
     * row was tapped last.
     */
    private int position;

    /**
     * Stores the type in the arguments bundle under the same "type" key that onCreateViewLazy
     * reads back, so the value comes back with the fragment's arguments.
     */
    public static MyNotificationFragment newInstance(String type) {
        MyNotificationFragment fragment = new MyNotificationFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException; the same
        // reference feeds the presenters, the SPConfig lookups and every navigation call.
        activity = (BaseActivity)context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my_notification);
        // Both presenters are created and attached before setupTabs runs; type stays null when no
        // arguments were set.
        myNotificationPresenter = new MyNotificationPresenter(activity);
        myNotificationPresenter.attachView(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        fansPresenter = new FansPresenter(activity);
        fansPresenter.attachView(this);
        setupTabs();
    }

    private void setupTabs() {
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) contentView.findViewById(R.id.indicator_type);
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());
        // Each branch adds titles and child fragments at matching indexes, so title i labels page
        // i, and the navigator later reads the same title list. Every child receives this type
        // plus a filter code string, with an empty code on the first tab. The offscreen limit
        // equals the tab count, which keeps every built page alive while swiping. An unknown type
        // leaves both lists empty, and a null type throws NullPointerException at this switch.
        switch (type) {
            case FOCUS_NOTIFI:
                pagerAdapter.getTitleList().add(0, "全部");
                pagerAdapter.getTitleList().add(1, "阅读");
                pagerAdapter.getTitleList().add(2, "书会");
                pagerAdapter.getTitleList().add(3, "关注");
                pagerAdapter.getFragmentList().add(0, MyNotificationChildFragment.newInstance(type, ""));
                pagerAdapter.getFragmentList().add(1, MyNotificationChildFragment.newInstance(type, "5"));
                pagerAdapter.getFragmentList().add(2, MyNotificationChildFragment.newInstance(type, "8"));
                pagerAdapter.getFragmentList().add(3, MyNotificationChildFragment.newInstance(type, "1"));
                viewPager.setOffscreenPageLimit(4);
                break;
            case LIKE_NOTIFI:
                pagerAdapter.getTitleList().add(0, "全部");
                pagerAdapter.getTitleList().add(1, "点赞");
                pagerAdapter.getTitleList().add(2, "回复");
                pagerAdapter.getFragmentList().add(0, MyNotificationChildFragment.newInstance(type, ""));
                pagerAdapter.getFragmentList().add(1, MyNotificationChildFragment.newInstance(type, "2"));
                pagerAdapter.getFragmentList().add(2, MyNotificationChildFragment.newInstance(type, "1"));
                viewPager.setOffscreenPageLimit(3);
                break;
            case MY_NOTIFI:
                pagerAdapter.getTitleList().add(0, "全部");
                pagerAdapter.getTitleList().add(1, "点赞");
                pagerAdapter.getTitleList().add(2, "回复");
                pagerAdapter.getTitleList().add(3, "关注");
                pagerAdapter.getTitleList().add(4, "打赏");
                pagerAdapter.getFragmentList().add(0, MyNotificationChildFragment.newInstance(type, ""));
                pagerAdapter.getFragmentList().add(1, MyNotificationChildFragment.newInstance(type, "2"));
                pagerAdapter.getFragmentList().add(2, MyNotificationChildFragment.newInstance(type, "3"));
                pagerAdapter.getFragmentList().add(3, MyNotificationChildFragment.newInstance(type, "1"));
                pagerAdapter.getFragmentList().add(4, MyNotificationChildFragment.newInstance(type, "7"));
                //说明是作者
                if("2".equals(SPConfig.getUserInfo(activity, "authorFlag"))){
                    // Only for this flag value is a sixth title and child appended, and the
                    // offscreen limit grows from 5 to 6 to match.
                    pagerAdapter.getTitleList().add(5, "投票");
                    pagerAdapter.getFragmentList().add(5, MyNotificationChildFragment.newInstance(type, "6"));
                    viewPager.setOffscreenPageLimit(6);
                }else{
                    viewPager.setOffscreenPageLimit(5);
                }
                break;
            default:
                break;
        }
        // The adapter is set only after both lists are filled, so the pager sees the final page
        // count.
        viewPager.setAdapter(pagerAdapter);
        // Tapping a title moves the pager to the same index, while ViewPagerHelper.bind below
        // carries swipes back into the indicator, keeping both directions in step.
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(baseNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Finds the pull-to-refresh layout in the given view; on each pull it waits 200 ms on a
     * Handler bound to the calling thread's Looper, then re-requests the list with the current
     * lastId.
     */
    private void initRefreshLayout(View view) {
        refreshLayout=(RefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestNotificationList();
                    }
                }, 200);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * MY_NOTIFI requests the personal list, while every other type, LIKE_NOTIFI included, uses the
     * focus list call; nothing is sent before the presenter exists.
     */
    private void requestNotificationList() {
        if (myNotificationPresenter != null) {
            if(type.equals(MY_NOTIFI)){
                myNotificationPresenter.requestMyNotificationList(lastId);
            } else {
                myNotificationPresenter.requestFocusNotificationList(lastId);
            }
        }
    }

    /**
     * Builds the adapter with this fragment as the row-button callback, registers the load-more,
     * no-more and error footers, and makes whole-row taps open the row's appScheme target.
     */
    private void initRecyclerView(View view) {
        adapter = new MyNotificationAdapter(getActivity(), type, this);
        recyclerView=(EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);

        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer calls resumeMore, so paging can be re-armed rather
        // than ending for good.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }
            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Tapping the error footer resumes paging, so a failed load-more is retried.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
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
                // Rows with a null or empty appScheme do nothing; otherwise the string is parsed
                // as JSON into a GetUiBean and handed to IntentUtil for dispatch, and malformed
                // JSON makes Gson throw here.
                if (!TextUtils.isEmpty(adapter.getItem(position).appScheme)) {
                    Gson gson = new Gson();
                    GetUiBean getUiBean = gson.fromJson(adapter.getItem(position).appScheme, GetUiBean.class);
                    IntentUtil.dispatchGTIntent(activity, getUiBean);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The loading and result callbacks of the view interfaces are left empty; the list and focus
     * callbacks below do the real work.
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

    /**
     * Runs 200 ms after the footer asks for more. With no network it shows a toast and pauses,
     * which brings up the error footer whose tap resumes paging. When the last reply said no more
     * pages remain, it stops paging. Otherwise it asks for the next page with lastId, split by
     * type in the same way as requestNotificationList.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (!isMore){
                        adapter.stopMore();
                        return;
                    }
                    if (myNotificationPresenter != null) {
                        if (type.equals(MY_NOTIFI)){
                            myNotificationPresenter.loadMoreMyNotificationList(lastId);
                        } else {
                            myNotificationPresenter.loadMoreFocusNotificationList(lastId);
                        }
                    }
                }
            }
        }, 200);
    }

    @Override
    public void setMyNotificationList(List<MyNotificationResponse.ListEntity> list, int loadRefresh, boolean hasMord) {
        this.isMore = hasMord;
        //刷新完成
        refreshLayout.finishRefresh();
        switch (loadRefresh) {
            case 1:
                //刷新
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                //加载更多
                if (list.size() != 0) {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                //加载更多失败

                adapter.stopMore();
                break;

            default:
                break;
        }
    }

    /**
     * 书籍跳转
     * @param position
     * @param bean
     */
    @Override
    public void bookClick(int position, MyNotificationResponse.ListEntity bean) {
        // The book id is read from the adapter row at position rather than from bean, so position
        // must index the adapter's current data.
        Intent intent = new Intent(activity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", adapter.getAllData().get(position).bookid);
        activity.startActivity(intent);
    }

    /**
     * 头像跳转
     * @param position
     * @param bean
     */
    @Override
    public void headClick(int position, MyNotificationResponse.ListEntity bean) {
        // The profile screen is opened only when the tapped user's id differs from the signed-in
        // user's stored id, so tapping your own avatar does nothing.
        if(!SPConfig.getUserInfo(activity,"userid").equals(bean.enduserid)){
            OtherUserInfoActivity2.startActivity(activity, bean.enduserid);
        }
    }

    /**
     * 加关注
     * @param position
     * @param bean
     */
    @Override
    public void focusAddClick(int position, MyNotificationResponse.ListEntity bean) {
        // Saves position so setAddFocus can patch this row when the reply comes back; the "add"
        // action string asks the presenter to follow the user.
        this.position = position;
        fansPresenter.operateFocus("1", bean.enduserid, "add") ;
    }

    /**
     * 去关注
     * @param position
     * @param bean
     */
    @Override
    public void focusRemoveClick(int position, MyNotificationResponse.ListEntity bean) {
        // Saves position so setRemoveFocus can patch this row on reply; the "remove" action string
        // asks the presenter to unfollow the user.
        this.position = position;
        fansPresenter.operateFocus("1", bean.enduserid, "remove") ;
    }

    /**
     * Fan lists are not shown on this screen, so this FansView callback ignores its data.
     */
    @Override
    public void setFansList(List<FansResponse.FansListEntity> list,int loadRefresh, boolean hasMord) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse response, boolean isOperate) {
        // Only a successful operation touches the list: the returned follow status is copied into
        // the row at the saved position, and only that item is redrawn.
        if(isOperate){
            adapter.getAllData().get(position).userFocusStatus = response.userFocusStatus;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse response, boolean isOperate) {
        // After a successful removal, the row's status is set locally to "0" rather than taken
        // from the response, and only that item is redrawn.
        if(isOperate){
            adapter.getAllData().get(position).userFocusStatus = "0";
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Detaches the fans presenter from this fragment once the lazy view is destroyed.
        if(fansPresenter != null){
            fansPresenter.detachView();
        }
    }
}
