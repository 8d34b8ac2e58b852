/*
 * Shows a reading club's posts for moderation as a tabbed, sortable, paged list that
 * ReadPartyPostPresent loads and hands back through the ReadPartyPostView callbacks. Tab changes,
 * sort choices and pull-to-refresh reset pageNo to 0 and query again. Load-more queries with the
 * current pageNo, which setPageData advances after every result. Tapping a post stores its id and
 * position in selectedPostId and selectedPosition, which the manage and report dialogs then use
 * for detail, pin or removal requests. FreshPostEvent messages on EventBus link this screen with
 * the post detail screen and, on destroy, announce how many posts were removed.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.event.FreshPostEvent;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.behavior.HidingScrollListener;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadPartyDiscussAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadPartyPostPresent;
import com.telvavex.mkyd.ui.readingparty.view.ReadPartyPostView;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

/**
 * 读书会管理帖子界面
 */
@Route(path = "/app/activity/manage_post")
public class ManagePostActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ReadPartyPostView, OnRefreshListener {
    /**
     * Both dialogs are built once in initDialogs and then reused; onItemClick replaces
     * manageDialog's option list for each tapped post.
     */
    private CommonDialog manageDialog;
    private CommonDialog reportDialog;
    /**
     * Set in onItemClick before the manage dialog shows and read by every action the two dialogs
     * trigger, so they always refer to the last tapped post.
     */
    private String selectedPostId;
    private int selectedPosition;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manage_post;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onMainEventBus receives events only
        // while the activity lives.
        EventBus.getDefault().register(this);
        // clubId comes from the launching intent and is passed unchanged to every list query.
        clubId = getIntent().getStringExtra("clubId");
        initAnimations();
        initTitleBar();
        initContent();
    }

    private void initContent() {
        initDialogs();
        // Pixel distance that hideQuickLayout slides the quick bar up; for example, 42dp becomes
        // 84px on a screen with density 2.
        hideDistance = DensityUtil.dp2px(42);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setHeaderHeight(150);
        radioGroup.setOnCheckedChangeListener(this);
        discussAdapter = new ReadPartyDiscussAdapter();
        discussAdapter.setOnItemClickListener(this);
        discussAdapter.setOnLoadMoreListener(this, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // This guard keeps the scroll header to a single instance on the adapter.
        if (0 == discussAdapter.getHeaderLayoutCount()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_scroll, null);
            discussAdapter.addHeaderView(view);
        }

        recyclerView.setAdapter(discussAdapter);
        // The presenter must exist before the first query below and before any scroll or load-more
        // callback reaches it.
        presenter = new ReadPartyPostPresent(this, this);
        // HidingScrollListener decides when to call onHide and onShow; these callbacks only slide
        // the quick bar.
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
        // First page load: pageNo is still its default 0, with tabType "1" and orderType "1".
        queryPostList(pageNo, clubId, tabType, orderType);
    }

    private int hideDistance;

    private void hideQuickLayout() {
        // Slides quickLayout up by hideDistance over 300 ms, speeding up as it goes;
        // showQuickLayout moves it back to 0 while slowing down.
        quickLayout.animate()
                .translationY(-hideDistance)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator(2));
    }

    private void showQuickLayout() {
        quickLayout.animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator(2));
    }

    private void initTitleBar() {
        TitleBarLayout titleBar = (TitleBarLayout) this.findViewById(R.id.title_bar);
        titleBar.setTitle("管理论坛");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Returns no presenter; this activity keeps its own ReadPartyPostPresent in the presenter
     * field, built in initContent.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private ReadPartyPostPresent presenter;
    private String clubId;
    @BindView(R.id.easyRecyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tvOrderType)
    TextView tvOrderType;
    @BindView(R.id.ivAnim)
    ImageView ivAnim;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.quickLayout)
    RelativeLayout quickLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    private void initAnimations() {
        rotateUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.roate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.roate_down);
    }

    /**
     * Clears any running arrow rotation, opens the sort dialog, then rotates the arrow down; the
     * dialog's dismiss listener rotates it back up.
     */
    @OnClick(R.id.ll_order)
    public void onViewClicked() {
        ivAnim.clearAnimation();
        showOrderDialog();
        ivAnim.startAnimation(rotateDownAnim);
    }

    private void showOrderDialog() {
        new DialogCommonUtils.Builder(getActivity())
                .setRightClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is re-queried only when the order actually changes, so picking
                        // the current order again does not reload. Order "1" is shown as reply
                        // time.
                        if (!orderType.equals("1")) {
                            orderType = "1";
                            tvOrderType.setText("回复时间");
                            refreshData();
                        }
                    }
                })
                .setLeftClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order "2" is shown as post time.
                        if (!orderType.equals("2")) {
                            orderType = "2";
                            tvOrderType.setText("发帖时间");
                            refreshData();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ivAnim.clearAnimation();
                        ivAnim.startAnimation(rotateUpAnim);
                    }
                })
                .setWidth(10)
                .setBottomGravty(true)
                .createDiscussOrder();
    }

    private ReadPartyDiscussAdapter discussAdapter;

    /**
     * tabType and orderType are sent to the presenter as strings; pageNo starts at 0 and is reset
     * by refreshData.
     */
    private String tabType = "1";
    private String orderType = "1";
    private int pageNo;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each tab maps to tabType "1", "2" or "3" and restarts from page 0; any other id changes
        // nothing.
        switch (i) {
            case R.id.tab1:
                tabType = "1";
                refreshData();
                break;
            case R.id.tab2:
                tabType = "2";
                refreshData();
                break;
            case R.id.tab3:
                tabType = "3";
                refreshData();
                break;
        }
    }

    @Override
    public void setPageData(boolean isRefresh, List<ReadingPartyPostResponse.PostList> data, int pageNo) {
        // pageNo advances on every result, whether refresh or load-more, so after a refresh with
        // pageNo 0 the next load-more asks for page 1.
        addPageNo();
        int item = data.size();
        if (isRefresh) {
            discussAdapter.setNewData(data);
            if (item == 0) {
                setNoData();
            }
        } else {
            if (item > 0) discussAdapter.addData(data);
        }
        // A page size of 10 is assumed. A full page, such as 10 or 20 items, keeps load-more
        // enabled, while 7 items or none marks the end. A last page of exactly 10 items therefore
        // triggers one more request that comes back empty and ends the list.
        if (item == 0 || item % 10 != 0) { //表示没有更多的了
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }

    @Override
    public void setTopResult(boolean isSuccess, int position) {
        // A pin or unpin reloads the whole list from page 0, with load-more disabled until
        // finishRefresh turns it back on.
        if (isSuccess) {
            pageNo = 0;
            discussAdapter.setEnableLoadMore(false);
            presenter.queryClubPostList(pageNo, clubId, tabType, orderType);
        }
    }

    @Override
    public void setDeleteResult(boolean isSuccess, int position) {
        if (isSuccess) {
            // The row is removed locally instead of reloading the list; changedCount drops by one
            // per removed post and is reported in onDestroy.
            discussAdapter.remove(position);
            changedCount--;
        }
    }

    @Override
    public void setNoData() {
        discussAdapter.setEmptyView(R.layout.view_empty_no_scrollview);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        discussAdapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        discussAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        discussAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh animation and re-enables load-more, which onRefresh and
        // setTopResult switched off.
        refreshLayout.finishRefresh();
        discussAdapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses pageNo as already advanced by the last setPageData call.
        queryPostList(pageNo, clubId, tabType, orderType);
    }

    private void queryPostList(int pageNo, String clubId, String tabType, String orderType) {
        presenter.queryClubPostList(pageNo, clubId, tabType, orderType);
    }

    /**
     * Public entry for a full reload; the null check builds the presenter if this runs before
     * initContent has created it.
     */
    public void refreshData() {
        if (presenter == null) {
            presenter = new ReadPartyPostPresent(this, this);
        }
        pageNo = 0;
        queryPostList(pageNo, clubId, tabType, orderType);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is disabled so it cannot fire while the first page is being fetched again.
        discussAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Taps are ignored until initDialogs has built manageDialog.
        if (manageDialog != null) {
            selectedPostId = discussAdapter.getItem(i).getClubpostid();
            selectedPosition = i;
            // The post's level selects which option list, manage_post or manage_post2, the dialog
            // shows; handleManageOption matches option 1 by its text.
            if (discussAdapter.getItem(i).getLevel().equals("0")) {
                manageDialog.setNewListData(Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.manage_post)));
            } else {
                manageDialog.setNewListData(Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.manage_post2)));
            }
            manageDialog.showDialog();
        }
    }

    private void initDialogs() {
        List<String> manageList = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.manage_post));
        manageDialog = new CommonDialog(this, manageList, true);
        manageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int postion, String text) {
                handleManageOption(postion, text);
            }

            @Override
            public void selectReportPosition(int level, String cause) {

            }
        });

        //举报原因
        List<String> reportList = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.report_string));
        // Only the report dialog's selectReportPosition callback acts: the chosen cause goes to
        // dissolveclubpost along with the stored post id and position.
        reportDialog = new CommonDialog(this, reportList);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int postion, String text) {
            }

            @Override
            public void selectReportPosition(int level, String cause) {
                dismissReportDialog();
                presenter.dissolveclubpost(selectedPostId, cause, selectedPosition);
            }
        });
    }

    private void handleManageOption(int postion, String text) {
        // The manage dialog closes before any action runs, including opening the report dialog.
        dismissManageDialog();
        switch (postion) {
            case 0:
                // Option 0 opens the detail screen tagged POST_FROM_MANAGE with the row position;
                // onMainEventBus acts only on events carrying that tag.
                ReadingPartyPostDetailActivity.startActivity(this, selectedPostId, FreshPostEvent.POST_FROM_MANAGE, selectedPosition);
                break;
            case 1:
                // Option 1 is chosen by its label: the pin label sends "top", the unpin label
                // sends "cancel", and any other text does nothing.
                if (text.equals("置顶")) {
                    presenter.topclubpost(selectedPostId, "top", selectedPosition);
                } else if (text.equals("取消置顶")) {
                    presenter.topclubpost(selectedPostId, "cancel", selectedPosition);
                }
                break;
            case 2:
                // Option 2 opens the report dialog in delete mode; the removal request is sent
                // only after a cause is picked there.
                if (reportDialog != null) {
                    reportDialog.showDelete();
                    reportDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void dismissManageDialog() {
        if (manageDialog != null && manageDialog.isShowing()) {
            manageDialog.dismiss();
        }
    }

    private void dismissReportDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    /**
     * Starts at 0 and drops by one for each post removed on this screen, so it is zero or
     * negative.
     */
    private int changedCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshPostEvent operatePost) {
        // Only events tagged POST_FROM_MANAGE are handled. Operate type 0 removes the row at the
        // event's position, and any other type reloads the list.
        if (operatePost.getTag().equals(FreshPostEvent.POST_FROM_MANAGE)) {
            if (operatePost.getOperateType() == 0) {
                discussAdapter.remove(operatePost.getPosition());
                changedCount--;
            } else {
                refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tells listeners to refresh: a plain OPERATE_POST when no post was removed, otherwise
        // OPERATE_POST_CHANGE_NUM carrying the negative count, for example -2 after two removals.
        if (changedCount == 0) {
            //通知刷新
            EventBus.getDefault().post(new FreshPostEvent(FreshPostEvent.OPERATE_POST));
        } else {
            EventBus.getDefault().post(new FreshPostEvent(FreshPostEvent.OPERATE_POST_CHANGE_NUM, changedCount));
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
