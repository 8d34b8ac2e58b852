/*
 * Shows one club's discussion posts as a paged list, filtered by one of three tabs and sorted by
 * one of two orders, and keeps the list in step with post events from EventBus. Every request goes
 * through requestPosts to the presenter with the current pageNo, clubId, orderType and sortType.
 * The presenter answers through the ReadPartyPostView callbacks. setPageData advances pageNo after
 * each page, so the next load-more asks for the following page. A tab change, a sort change or
 * refreshData resets pageNo to 0 first, and the host ReadingPartyDetailActivity receives totals,
 * post counts and the stop-refresh signal.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.behavior.HidingScrollListener;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadPartyDiscussAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadPartyPostPresent;
import com.telvavex.mkyd.ui.readingparty.view.ReadPartyPostView;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

/**
 * 读书汇讨论Fragment
 */


public class ReadingPartyDiscussFragment extends LazyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,ReadPartyPostView {
    private RadioGroup rgOrder;
    private RelativeLayout rlOrderHeader;
    private TextView tvOrderType,refreshtips;
    private ImageView ivArrow;
    private LinearLayout llOrder;
    private ReadingPartyDetailActivity activity;
    /**
     * Stays "" when the fragment is created without an arguments bundle.
     */
    private String clubId = "";
    private Animation animUp,animDown;
    private RecyclerView recyclerView;
    private ReadPartyDiscussAdapter adapter;
    /**
     * Page to ask for next: reset to 0 for a fresh list and incremented in addPageNo after every
     * page result, including empty ones.
     */
    private int pageNo;
    private ReadPartyPostPresent present;
    /**
     * Pixel distance the order header slides up when hidden, set from 42dp in initViews.
     */
    private int headerHeight;
    /**
     * Tab filter sent with each request: "1", "2" or "3" for tab1, tab2 and tab3 in
     * onCheckedChanged.
     */
    private String orderType = "1";
    /**
     * Sort order sent with each request; showOrderDialog pairs "1" with the label 回复时间 and "2"
     * with 发帖时间.
     */
    private String sortType = "1";

    //命令刷新
    private boolean isCommandRefresh;
    //当前标签新帖数量
    private int newPostNum;

    /**
     * Stores the command-refresh flag under the key "autoFresh"; onCreateViewLazy reads it back
     * with default false and the post count with default 0.
     */
    public static ReadingPartyDiscussFragment newInstance(String clubId,boolean isCommandRefresh,int newPostNum) {
        ReadingPartyDiscussFragment fragment = new ReadingPartyDiscussFragment();
        Bundle args = new Bundle();
        args.putString("clubId", clubId);
        args.putBoolean("autoFresh", isCommandRefresh);
        args.putInt("newPostNum", newPostNum);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host activity, and the presenter and
        // all host callbacks rely on this reference.
        activity = (ReadingPartyDetailActivity) context;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_reading_party_discuss);
        // Registered on view creation and unregistered in onDestroyViewLazy, so events only reach
        // a fragment whose views exist.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getString("clubId");
            isCommandRefresh = bundle.getBoolean("autoFresh",false);
            newPostNum = bundle.getInt("newPostNum",0);
        }
        // Runs after the arguments are read because initViews decides from isCommandRefresh and
        // newPostNum whether to load page 0 at once.
        initViews(contentView);

        // Arrow rotations used by onClick (down) and by the order dialog's dismiss listener (up).
        animUp = AnimationUtils.loadAnimation(getActivity(), R.anim.roate_up);
        animDown = AnimationUtils.loadAnimation(getActivity(), R.anim.roate_down);

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);

    }

    private void initViews(View view) {
        ivArrow = view.findViewById(R.id.ivAnim);
        tvOrderType = view.findViewById(R.id.tvOrderType);
        refreshtips = view.findViewById(R.id.refreshtips);
        llOrder = view.findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        rgOrder = view.findViewById(R.id.radioGroup);
        rlOrderHeader = view.findViewById(R.id.quickLayout);

        rgOrder.setOnCheckedChangeListener(this);

        headerHeight = DensityUtil.dp2px(42);
        recyclerView = view.findViewById(andes.android.net.R.id.recyclerView);
        adapter = new ReadPartyDiscussAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if(adapter.getHeaderLayoutCount()==0){
            adapter.addHeaderView(LayoutInflater.
                    from(getActivity()).inflate(R.layout.header_view_scroll,null));
        }
        recyclerView.setAdapter(adapter);
        // Built after the adapter and list exist, since the presenter's callbacks write into the
        // adapter.
        present = new ReadPartyPostPresent(activity,this);

        // Slides the order header out while the list scrolls one way and back in the other way.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideQuickLayout();
            }

            @Override
            public void onShow() {
                showQuickLayout();
            }
        });
        // Skips the first request only when a command refresh came with new posts, leaving the
        // load to a later call such as refreshData; e.g. flag true and 5 posts means no request
        // here, flag true and 0 posts means page 0 loads now.
        if (!isCommandRefresh || newPostNum <= 0) {
            requestPosts(pageNo, clubId, orderType, sortType);
        }


    }

    private void hideQuickLayout() {

        // Moves the header up by its own height over 300 ms, accelerating; showQuickLayout brings
        // it back to 0 decelerating.
        rlOrderHeader.animate().translationY(-headerHeight).setDuration(300).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showQuickLayout() {

        rlOrderHeader.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator(2));
    }


    /**
     * Creates the presenter if none exists yet, then reloads page 0 with the current tab and sort.
     */
    public void refreshData() {
        if (present == null) {
            present = new ReadPartyPostPresent(activity,this);
        }
        pageNo = 0;
        requestPosts(pageNo, clubId, orderType, sortType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order:
                // Clearing first stops any running up rotation before the down rotation plays; the
                // dialog's dismiss listener plays the reverse.
                ivArrow.clearAnimation();
                showOrderDialog();
                ivArrow.startAnimation(animDown);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab changes only orderType and restarts at page 0, keeping the current sortType.
        switch (checkedId) {
            case R.id.tab1:
                orderType = "1";
                pageNo = 0;

                requestPosts(pageNo, clubId, orderType, sortType);
                break;
            case R.id.tab2:
                orderType = "2";
                pageNo = 0;

                requestPosts(pageNo, clubId, orderType, sortType);
                break;
            case R.id.tab3:
                orderType = "3";
                pageNo = 0;

                requestPosts(pageNo, clubId, orderType, sortType);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles every child of the tab group; rgOrder is set in initViews, so call this only after
     * the view is created.
     */
    public void enableRadioGroup(boolean enable) {
        for (int i = 0; i < rgOrder.getChildCount(); i++) {
            rgOrder.getChildAt(i).setEnabled(enable);
        }

    }

    private void showOrderDialog() {
        DialogCommonUtils.Builder builder = new DialogCommonUtils.Builder(getActivity());
        builder.setRightClickistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the sort already in use does nothing and sends no request.
                if (!sortType.equals("1")) {

                    sortType = "1";
                    tvOrderType.setText("回复时间");


                    pageNo = 0;

                    requestPosts(pageNo, clubId, orderType, sortType);
                }
            }
        })
                .setLeftClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!sortType.equals("2")) {

                            sortType = "2";
                            tvOrderType.setText("发帖时间");

                            pageNo = 0;

                            requestPosts(pageNo, clubId, orderType, sortType);
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Rotates the arrow back however the dialog closes.
                ivArrow.clearAnimation();
                ivArrow.startAnimation(animUp);
            }
        })
                .setWidth(10)
                .setBottomGravty(true)
                .createDiscussOrder();
    }

       /*************************************presenter回调**************************************/

    @Override
    public void setPageData(boolean isRefresh,List<ReadingPartyPostResponse.PostList> data,int totalPostNum) {
        // Runs before anything else, so even an empty page moves pageNo forward.
        addPageNo();
        int loadCount = data.size();
        //加载数据成功
        if(isRefresh){
            adapter.setNewData(data);
            if(loadCount == 0) {
                setNoData();
            }
        }else{
            if(loadCount>0){
                adapter.addData(data);
            }
        }
        // A page counts as full only when its size is a nonzero multiple of 10: 10 or 20 items
        // call loadMoreComplete so paging goes on, while 0 or 7 items end paging.
        if (loadCount == 0||loadCount%10!=0) {//为0或者不为10的倍数
            setLoadNoMore(false);
        } else {
            loadMoreComplete();
        }

        activity.setTotalPostNum(totalPostNum);
    }

    @Override
    public void setTopResult(boolean isTop, int position) {

    }

    @Override
    public void setDeleteResult(boolean success, int position) {

    }

    @Override
    public void setNoData() {
        adapter.setEmptyView(R.layout.view_empty_no_scrollview);
    }

    @Override
    public void setLoadNoMore(boolean isCenter) {
        // isCenter is passed straight to the adapter's loadMoreEnd.
        adapter.loadMoreEnd(isCenter);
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
    public void finishRefresh() {
        // Runs only while attached to the host: it stops the host refresh and shows the new-post
        // tip, where counts below 99 show as is and 99 or more show 99+; e.g. 5 shows 发现了5条新帖.
        if (activity != null) {
            activity.stopRefresh();

            if (newPostNum > 0) {
                if (newPostNum < 99) {
                    refreshtips.setText("发现了" + newPostNum + "条新帖");
                } else {
                    refreshtips.setText("发现了99+条新帖");
                }
                refreshtips.setVisibility(View.VISIBLE);
            } else {
                refreshtips.setVisibility(View.GONE);
            }

            // The tip hides itself 1500 ms later whether or not it was shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshtips.setVisibility(View.GONE);
                }
            }, 1500);

            // Cleared so that later refreshes do not show the same tip again.
            newPostNum = 0;
        }
        // Re-enables load-more even when no host activity is attached.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the field adapter by position and passes the position and source tag
        // on; onMainEventBus handles that same tag and uses the event's position to remove a row
        // after a delete.
        ReadingPartyPostDetailActivity.startActivity(activity, this.adapter.getData().get(position).getClubpostid(),
                FreshPostEvent.POST_FROM_READING_PARTY_DETAIL,position);
    }


    @Override
    public void onLoadMoreRequested() {
        // Uses pageNo as already advanced by the last setPageData.
        requestPosts(pageNo, clubId, orderType, sortType);
    }

    /**
     * Single route to the presenter for every list request; present must already exist.
     */
    private void requestPosts(int pageNo, String clubId, String orderType, String sortType) {

        present.queryClubPostList(pageNo, clubId, orderType, sortType);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshPostEvent readingPartyEvent) {
        // create posts refresh and also set the host count and joined state; operate posts
        // refresh; change-num events refresh and set the count; detail events with operate type 0
        // remove the row in place and pass -1 to setPostNum, and any other type refreshes.
        if (readingPartyEvent.getTag().equals(FreshPostEvent.CREATE_POST_SUCCESS)) {
            refreshData();
            activity.setPostNum(readingPartyEvent.getOperate_num());
            activity.setJoinState(true);
        } else if(readingPartyEvent.getTag().equals(FreshPostEvent.OPERATE_POST)){
            refreshData();
        } else if(readingPartyEvent.getTag().equals(FreshPostEvent.OPERATE_POST_CHANGE_NUM)){//置顶或删除
            refreshData();
            activity.setPostNum(readingPartyEvent.getOperate_num());
        }else if(readingPartyEvent.getTag().equals(FreshPostEvent.POST_FROM_READING_PARTY_DETAIL)){
            if(readingPartyEvent.getOperateType()==0){//删除
                adapter.remove(readingPartyEvent.getPosition());
                activity.setPostNum(-1);
            }else{
                refreshData();
            }
        }
    }
}
