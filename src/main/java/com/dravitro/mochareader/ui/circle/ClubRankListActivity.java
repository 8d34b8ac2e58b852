/*
 * Shows a club's contribution ranking. The first three entries fill a podium header, later entries
 * fill a paged list, and, while more pages remain, the current user's own row is taken off the end
 * of a page and shown in a fixed bottom bar. The activity asks ClubRankPresent for pages by club
 * id, page number and season id, and the presenter calls back through the ClubRankView methods
 * here to deliver seasons, pages and paging state. pageNo and seasonId are the shared state: a
 * pull-to-refresh, a season pick or a FreshClubRankEvent resets pageNo to 0, and each delivered
 * page raises it by one. Title-bar buttons lead to the shop, a help page, the season picker and
 * rank settings, and a user with no posttype is offered to join the club first.
 */
package com.dravitro.mochareader.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.SpinnerPopWindow;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.ClubRankAdapter;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.event.circle.FreshClubRankEvent;
import com.dravitro.mochareader.ui.circle.present.ClubRankPresent;
import com.dravitro.mochareader.ui.circle.view.ClubRankView;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;

/**
 * 贡献排行榜
 */
@Route(path = "/app/activity/clubRank")
public class ClubRankListActivity extends BaseActivity<ClubRankPresent> implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ClubRankView, OnRefreshListener {

    /**
     * Bottom bar for the current user's own rank. It stays hidden until showMyRank fills it, and
     * is hidden again when a page has no separate own row.
     */
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.ivCover)
    CircleImageView ivCover;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tv_nick_Name)
    TextView tvNickName;
    @BindView(R.id.tvReadTime)
    TextView tvReadTime;
    @BindView(R.id.llLevel)
    LinearLayout llLevel;
    /**
     * The podium fields from here on live in the inflated header, not in the activity layout, so
     * ButterKnife does not bind them and initHeaderViews looks them up by hand.
     */
    private FrameLayout rank1Layout;
    @BindView(R.id.tvRank)
    BoldTypeFaceNumberTextView tvRank;
    @BindView(R.id.tvRightText)
    TextView tvRightText;
    @BindView(R.id.rvTitle)
    RelativeLayout rvTitle;
    @BindView(R.id.tvSelectName)
    TextView tvSelectName;
    @BindView(R.id.rlSelect)
    RelativeLayout rlSelect;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlSet)
    RelativeLayout rlSet;
    private ImageView rank1Head;
    private ImageView rank1Level;
    private ImageView rank1Gender;
    private TextView rank1Name;
    private TextView rank1Score;
    private TextView rank1ReadTime;
    private FrameLayout rank2Layout;
    private ImageView rank2Head;
    private ImageView rank2Level;
    private ImageView rank2Gender;
    private TextView rank2Name;
    private TextView rank2Score;
    private TextView rank2ReadTime;
    private FrameLayout rank3Layout;
    private ImageView rank3Head;
    private ImageView rank3Level;
    private ImageView rank3Gender;
    private TextView rank3Name;
    private TextView rank3Score;
    private TextView rank3ReadTime;
    private ClubRankAdapter rankAdapter;
    /**
     * Podium header; it is attached to the adapter only after a non-empty refresh, and removed
     * again when a refresh comes back empty.
     */
    private View headerView;
    /**
     * Inflated once and reused by every setNoData call.
     */
    private View emptyView;
    private String clubId;
    /**
     * Empty means the shop button asks the user to join first, "1" or "2" shows the settings
     * button, and a successful join sets it to "20".
     */
    private String postType;
    private TextView countDownText;
    /**
     * Index of the next page to request: reset to 0 by refreshData and raised by addPageNo after
     * each delivered page.
     */
    private int pageNo = 0;
    /**
     * Starts empty and is set only from the season picker; refreshes keep using it.
     */
    private String seasonId = "";
    private boolean isAdd;//当前是否是添加模式
    /**
     * Stays null until setSeasonList receives a non-null list, which is why the picker click
     * checks it first.
     */
    private SpinnerPopWindow<ClubRankListResponse.Season> seasonPopWindow;
    private List<ClubRankListResponse.Season> seasonList;


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_rank_list;

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so a FreshClubRankEvent reloads the list only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Both come from the launching intent and may be null if the caller leaves them out.
        clubId = getIntent().getStringExtra("clubId");
        postType = getIntent().getStringExtra("posttype");
        // The own-rank bar stays hidden until a page that ends with the user's row arrives.
        rlRoot.setVisibility(View.GONE);
        mvpPresenter.attachView(this);
        initTitleBar();
        initRecyclerView();
        // initRefresh sends the first request, so the presenter must be attached and the recycler
        // and header views must be ready before this call.
        initRefresh();
        // The guide is shown only when the caller passes isPresident as true.
        if (getIntent().getBooleanExtra("isPresident", false)) {
            mvpPresenter.showGuideView(thisActivity);
        }
    }

    @Override
    protected ClubRankPresent createPresenter() {
        return new ClubRankPresent();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        rankAdapter = new ClubRankAdapter();
        // Inflated with no parent and kept invisible; addHeaderIfNeeded attaches it once there is
        // ranking data to show.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_conribute_rank, null);
        headerView.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(rankAdapter);
        initEmptyView();
        initHeaderViews();
        rankAdapter.setOnItemClickListener(this);
    }

    private void initHeaderViews() {
        countDownText = headerView.findViewById(R.id.tvCountDown);
        rank1Layout = headerView.findViewById(R.id.flRank1);
        rank1Head = headerView.findViewById(R.id.ivHeadRank1);
        rank1Level = headerView.findViewById(R.id.ivLevel1);
        rank1Gender = headerView.findViewById(R.id.ivGender1);
        rank1Name = headerView.findViewById(R.id.tvName1);
        rank1ReadTime = headerView.findViewById(R.id.tvReadTime1);
        rank1Score = headerView.findViewById(R.id.tvScrole1);

        rank2Layout = headerView.findViewById(R.id.flRank2);
        rank2Head = headerView.findViewById(R.id.ivHeadRank2);
        rank2Level = headerView.findViewById(R.id.ivLevel2);
        rank2Gender = headerView.findViewById(R.id.ivGender2);
        rank2Name = headerView.findViewById(R.id.tvName2);
        rank2ReadTime = headerView.findViewById(R.id.tvReadTime2);
        rank2Score = headerView.findViewById(R.id.tvScrole2);

        rank3Layout = headerView.findViewById(R.id.flRank3);
        rank3Head = headerView.findViewById(R.id.ivHeadRank3);
        rank3Level = headerView.findViewById(R.id.ivLevel3);
        rank3Gender = headerView.findViewById(R.id.ivGender3);
        rank3Name = headerView.findViewById(R.id.tvName3);
        rank3ReadTime = headerView.findViewById(R.id.tvReadTime3);
        rank3Score = headerView.findViewById(R.id.tvScrole3);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        rankAdapter.setOnLoadMoreListener(this, recyclerView);
        // Sends the first request for page 0 of the current season as soon as the listeners are in
        // place.
        refreshData();
    }

    private void initTitleBar() {
        int statusBarHeight = getStatusBarHeight();
        // Title bar height is 44dp plus the status bar; for example, if dp2px(44) gives 132 px and
        // the status bar is 72 px, the bar is 204 px tall.
        final int height = SizeUtils.dp2px(44) + statusBarHeight;
        // -1 is MATCH_PARENT, so the bar spans the full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);
        rvTitle.setLayoutParams(layoutParams);
        // The settings button is shown only for posttype "1" or "2"; any other value, including
        // null, hides it.
        if ("1".equals(postType) || "2".equals(postType)) {
            rlSet.setVisibility(View.VISIBLE);
        } else {
            rlSet.setVisibility(View.GONE);
        }
        rvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo was already raised by the last setPageData, so this asks for the page after the
        // ones shown, in the same season.
        mvpPresenter.queryIntegralRankList(thisActivity, clubId, pageNo, seasonId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is switched off while a refresh runs; finishRefresh switches it back on.
        rankAdapter.setEnableLoadMore(false);
        refreshData();
    }

    private void refreshData() {
        // Only the page is reset; seasonId is kept, so a refresh stays in the season picked last.
        pageNo = 0;
        mvpPresenter.queryIntegralRankList(thisActivity, clubId, pageNo, seasonId);
    }


    @Override
    public void setSeasonData(ClubRankListResponse.SeasonBean seasonBean, boolean isFirstRequest) {
        // isAdd is decided only by the first response; later responses change only the countdown
        // text.
        if (isFirstRequest) {
            // A season counts as running only when it has a non-empty id and seasonEnd equals 1.
            if (seasonBean != null && !TextUtils.isEmpty(seasonBean.getSeasonId()) && seasonBean.getSeasonEnd() == 1) {
                countDownText.setText(String.format("%s剩余时间：%s", seasonBean.getName(), seasonBean.getRemainTime()));
                isAdd = true;
            } else {
                countDownText.setText("等待新赛季开启");
                isAdd = false;
            }
        } else {
            if (seasonBean != null && !TextUtils.isEmpty(seasonBean.getSeasonId()) && seasonBean.getSeasonEnd() == 1) {
                countDownText.setText(String.format("%s剩余时间：%s", seasonBean.getName(), seasonBean.getRemainTime()));
            } else {
                // On later requests a season that is not running leaves the countdown blank
                // instead of showing the waiting text.
                countDownText.setText("");
            }
        }
    }


    @Override
    public void setSeasonList(List<ClubRankListResponse.Season> list) {
        // Only a null list hides the picker; an empty list still shows it, with no checked name.
        if (list == null) {
            rlSelect.setVisibility(View.GONE);
        } else {
            rlSelect.setVisibility(View.VISIBLE);
            // The label takes the checked season's name; if several are checked the last one wins,
            // and if none is checked the label keeps its old text.
            for (ClubRankListResponse.Season season : list) {
                if (season.isCheck()) {
                    tvSelectName.setText(season.getSeasonName());
                }
            }
            // The popup gets this activity as its listener, and a pick lands in
            // onItemClick(AdapterView...), which indexes seasonList by position, so the popup and
            // seasonList are replaced together.
            seasonPopWindow = new SpinnerPopWindow<>(thisActivity, list, this, 1);
            this.seasonList = list;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the popup was built from.
        seasonPopWindow.dismiss();
        tvSelectName.setText(seasonList.get(position).getSeasonName());
        seasonId = seasonList.get(position).getSeasonId();
        // A new season reloads from page 0 under the new seasonId.
        refreshData();
    }


    @Override
    public void setPageData(boolean refresh, List<ClubRankListResponse.RankList> list, boolean isEnd) {
        //如果加载数据成功 就增加页数
        addPageNo();
        // list must be non-null. size is taken before any row is split off, so it counts the
        // user's own row too.
        int size = list.size();
        if (refresh) {
            showRefreshData(list, isEnd);
        } else {
            // Load-more path: rows are appended to the list, and the podium is left unchanged.
            if (!isEnd) {
                //没有加载完成，并且最后一位 isMe=true 时单独显示在底部栏
                if (size > 0 && list.get(size - 1).isIsMe()) {
                    // For example, a page of 20 rows whose last row has isMe set adds 19 rows to
                    // the list and sends row 20 to the bottom bar.
                    rankAdapter.addData(list.subList(0, size - 1));
                    showMyRank(list.get(size - 1));
                } else {
                    rlRoot.setVisibility(View.GONE);
                    rankAdapter.addData(list);
                }
            } else {
                //如果加载完成 全部添加到列表里
                rlRoot.setVisibility(View.GONE);
                rankAdapter.addData(list);
            }
        }
        //通过后台返回的数量来判断加载是否完全
        if (size == 0 || size < 20) {
            // A page with fewer than 20 rows, own row included, ends paging; for example, 12 rows
            // call setLoadNoMore, while 20 rows call loadMoreComplete and allow another load-more.
            setLoadNoMore(refresh);
        } else {
            loadMoreComplete();
        }
    }

    /**
     * 处理刷新数据
     *
     * @param isEnd false的时候最后一位的数据需要放在底部
     */
    private void showRefreshData(List<ClubRankListResponse.RankList> list, boolean isEnd) {
        // An empty first page clears everything: header, list rows and bottom bar, and then the
        // empty view is shown.
        if (list.size() == 0) {
            //刷新为空时移除头布局并显示空视图
            rankAdapter.removeAllHeaderView();
            // null clears the list rows.
            rankAdapter.setNewData(null);
            rlRoot.setVisibility(View.GONE);
            setNoData();
        } else if (list.size() == 1) {
            // One or two entries fit on the podium alone, so the list below stays empty.
            addHeaderIfNeeded();
            headerView.setVisibility(View.VISIBLE);
            showRank1(list.get(0));
            // null puts the placeholder look into the second and third places.
            showRank2(null);
            showRank3(null);
            rankAdapter.setNewData(null);
        } else if (list.size() == 2) {
            addHeaderIfNeeded();
            headerView.setVisibility(View.VISIBLE);
            showRank1(list.get(0));
            showRank2(list.get(1));
            showRank3(null);
            rankAdapter.setNewData(null);
        } else if (list.size() >= 3) {
            addHeaderIfNeeded();
            headerView.setVisibility(View.VISIBLE);
            showRank1(list.get(0));
            showRank2(list.get(1));
            showRank3(list.get(2));
            // With isEnd true, every row after the podium goes into the list and no row is split
            // off for the bottom bar.
            if (isEnd) {
                rlRoot.setVisibility(View.GONE);
                if (list.size() > 3) {
                    rankAdapter.setNewData(list.subList(3, list.size()));
                } else {
                    rankAdapter.setNewData(null);
                }
            } else {
                // When the result is not final, the 1st to 3rd entries go into the header, the
                // following ones into the list, and the last is the current user's own row for
                // the bottom bar.
                rankAdapter.setNewData(list.subList(3, Math.max(3, list.size() - 1)));
                // Math.max above keeps the subList bounds valid: with exactly 3 rows, subList(3,
                // 3) is empty, while size - 1 = 2 would fall below the start and throw. With 10
                // rows, indices 3 to 8 go into the list and index 9 goes here.
                showMyRank(list.get(list.size() - 1));
            }
        }
    }

    private void addHeaderIfNeeded() {
        // The count check stops the same header view from being added twice across refreshes; an
        // empty refresh removes it, so the next data adds it again.
        if (rankAdapter.getHeaderLayoutCount() == 0) {
            rankAdapter.addHeaderView(headerView);
        }
    }

    /**
     * 在底部栏显示当前用户的排名
     */
    private void showMyRank(ClubRankListResponse.RankList rank) {
        // rank must be non-null; its fields fill the fixed bottom bar.
        GlideImageLoader.loadImageToHeader(rank.getHeadPic(), ivCover);
        GlideImageLoader.display(rank.getIconUrl(), ivLevel);
        // INVISIBLE rather than GONE keeps the level row's space, so the layout of the bar does
        // not shift.
        if (TextUtil.isEmpty(rank.getIconUrl())) {
            llLevel.setVisibility(View.INVISIBLE);

        } else {
            llLevel.setVisibility(View.VISIBLE);
        }
        tvNickName.setText(rank.getNickName());
        tvRank.setText(String.valueOf(rank.getRank()));
        tvRightText.setText(String.format("%s分", rank.getTotal_integral()));
        // Sex "2" shows the girl icon; any other value, null included, shows the boy icon.
        if ("2".equals(rank.getSex())) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }
        tvAge.setText(rank.getAge());
        // The age label is hidden when the age is empty, so no blank badge is left.
        if (TextUtil.isEmpty(rank.getAge())) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
        }
        tvLevel.setText(rank.getLevelName());
        tvReadTime.setText(rank.getReadTime());
        rlRoot.setVisibility(View.VISIBLE);
        // The bar is made visible and given its own background color each time a row is shown.
        rlRoot.setBackgroundColor(ContextCompat.getColor(thisActivity, R.color.color_fff9f1));
    }

    /**
     * 显示第一名
     */
    private void showRank1(final ClubRankListResponse.RankList rank) {
        // First place is always called with a real entry, so unlike second and third place it has
        // no null branch.
        GlideImageLoader.loadImageToHeader(rank.getHeadPic(), rank1Head);
        if (!TextUtil.isEmpty(rank.getIconUrl())) {
            GlideImageLoader.display(rank.getIconUrl(), rank1Level);
            rank1Level.setVisibility(View.VISIBLE);
        } else {
            rank1Level.setVisibility(View.GONE);
        }
        if ("2".equals(rank.getSex())) {
            rank1Gender.setImageResource(R.drawable.girl);
        } else {
            rank1Gender.setImageResource(R.drawable.boy);
        }
        rank1Name.setText(rank.getNickName());
        rank1Score.setText(String.format("%s分", rank.getTotal_integral()));
        rank1ReadTime.setText(rank.getReadTime());
        // The listener captures this refresh's entry and replaces the one set by any earlier
        // refresh.
        rank1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity2.startActivity(getActivity(), rank.getUserid());
                ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rank.getUserid());
            }
        });
    }

    private void showRank2(final ClubRankListResponse.RankList rank) {
        // A null entry means the list had fewer than two rows.
        if (rank != null) {
            GlideImageLoader.loadImageToHeader(rank.getHeadPic(), rank2Head);
            if (!TextUtil.isEmpty(rank.getIconUrl())) {
                GlideImageLoader.display(rank.getIconUrl(), rank2Level);
                rank2Level.setVisibility(View.VISIBLE);
            } else {
                rank2Level.setVisibility(View.GONE);
            }
            if ("2".equals(rank.getSex())) {
                rank2Gender.setImageResource(R.drawable.girl);
            } else {
                rank2Gender.setImageResource(R.drawable.boy);
            }
            rank2Name.setText(rank.getNickName());
            rank2Score.setText(String.format("%s分", rank.getTotal_integral()));
            rank2ReadTime.setText(rank.getReadTime());
            rank2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoActivity2.startActivity(getActivity(), rank.getUserid());
                    ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rank.getUserid());
                }
            });
            rank2Gender.setVisibility(View.VISIBLE);
        } else {
            // Resets the slot to placeholders, so data from an earlier refresh does not linger;
            // removing the listener stops a tap from opening that earlier user.
            rank2Head.setImageResource(R.drawable.icon_rank_empty_header);
            rank2Level.setVisibility(View.GONE);
            rank2Gender.setVisibility(View.GONE);
            rank2Name.setText("");
            rank2Score.setText("");
            rank2ReadTime.setText("");
            rank2Layout.setOnClickListener(null);
        }
    }

    /**
     * Same as showRank2, for third place.
     */
    private void showRank3(final ClubRankListResponse.RankList rank) {
        if (rank != null) {
            GlideImageLoader.loadImageToHeader(rank.getHeadPic(), rank3Head);
            if (!TextUtil.isEmpty(rank.getIconUrl())) {
                GlideImageLoader.display(rank.getIconUrl(), rank3Level);
                rank3Level.setVisibility(View.VISIBLE);
            } else {
                rank3Level.setVisibility(View.GONE);
            }
            if ("2".equals(rank.getSex())) {
                rank3Gender.setImageResource(R.drawable.girl);
            } else {
                rank3Gender.setImageResource(R.drawable.boy);
            }
            rank3Name.setText(rank.getNickName());
            rank3Score.setText(String.format("%s分", rank.getTotal_integral()));
            rank3ReadTime.setText(rank.getReadTime());
            rank3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoActivity2.startActivity(getActivity(), rank.getUserid());
                    ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rank.getUserid());
                }
            });
            rank3Gender.setVisibility(View.VISIBLE);
        } else {
            rank3Head.setImageResource(R.drawable.icon_rank_empty_header);
            rank3Level.setVisibility(View.GONE);
            rank3Gender.setVisibility(View.GONE);
            rank3Name.setText("");
            rank3Score.setText("");
            rank3ReadTime.setText("");
            rank3Layout.setOnClickListener(null);
        }
    }

    private void initEmptyView() {
        // Inflated with no parent and kept for reuse as the adapter's empty view.
        emptyView = LayoutInflater.from(thisActivity).inflate(R.layout.view_empty_no_rank, null);
    }

    @Override
    public void setNoData() {
        rankAdapter.setEmptyView(emptyView);

    }

    @Override
    public void setLoadNoMore(boolean refresh) {
        // Passes the refresh flag on to the adapter's loadMoreEnd.
        rankAdapter.loadMoreEnd(refresh);

    }

    @Override
    public void setLoadMoreFail() {
        rankAdapter.loadMoreFail();

    }

    @Override
    public void loadMoreComplete() {
        rankAdapter.loadMoreComplete();

    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Turns load-more back on after onRefresh switched it off.
        rankAdapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        // Called by setPageData before the page is shown, so a page that arrived moves the next
        // request forward.
        pageNo++;
    }

    @Override
    public void finish() {
        super.finish();
        // 0 gives no enter animation to the screen underneath; only the exit animation runs.
        overridePendingTransition(0, R.anim.window_exit_bottom);
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initUI; the presenter is detached only if it was created.
        EventBus.getDefault().unregister(this);
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshClubRankEvent event) {
        // Reloads from page 0 on the main thread, in the current season.
        refreshData();
    }

    @OnClick({R.id.rlBack, R.id.rlShop, R.id.rlHelp, R.id.rlSelect, R.id.rlSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShop:
                // An empty or null posttype is treated as not yet a member, so the join dialog is
                // offered instead of the shop.
                if (TextUtil.isEmpty(postType)) {
                    showJoinClubDialog();
                } else {
                    ARouter.getInstance().build("/app/activity/integralShopActivity").withString("clubId", clubId).navigation();
                    ReportShareEventUtils.reportIntegralRankListShopClick(thisActivity, clubId);
                }
                break;
            case R.id.rlHelp:
                // clubId goes through Utils.getInviteCommonParam and is appended as the json query
                // value of the help page address.
                Map params = new HashMap<>();
                params.put("clubId", clubId);
                WebViewActivity.startActivity(thisActivity, "贡献榜说明", "http://h5.reader.example/app/rankingList/?json=" + Utils.getInviteCommonParam(thisActivity, params));
                break;
            case R.id.rlSelect:
                // Does nothing until a season list has arrived.
                if (seasonPopWindow != null) {
                    seasonPopWindow.setWidth(rlSelect.getWidth());
                    // With five or more seasons the list is capped at five rows of d_88; for
                    // example, 8 seasons still show a 5-row-high list. Shorter lists keep their
                    // default height.
                    if (seasonList != null && seasonList.size() >= 5) {
                        seasonPopWindow.setListViewHeight(getResources().getDimensionPixelSize(R.dimen.d_88) * 5);
                    }
                    seasonPopWindow.showAsDropDown(rlSelect);
                }
                break;
            case R.id.rlSet:
                // isAdd comes from the first setSeasonData call and tells the settings screen
                // which mode to open in.
                ARouter.getInstance().build("/app/activity/clubRankSet").withString("clubId", clubId).withBoolean("isAdd", isAdd).navigation();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's user profile opens, and the same click is reported as a head click for
        // this club.
        OtherUserInfoActivity2.startActivity(getActivity(), rankAdapter.getItem(position).getUserid());
        ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rankAdapter.getItem(position).getUserid());
    }

    private void showJoinClubDialog() {
        // Confirm starts the join request; cancel only closes the dialog.
        new PromptCenterDialog(thisActivity, "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                joinClub();
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    private void joinClub() {
        // Both callbacks cast the response to JoinClubResponse before handling it.
        ApiUtils.joinclub(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                onJoinFailure((JoinClubResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onJoinSuccess((JoinClubResponse) baseResponse);
            }

            public void onJoinSuccess(JoinClubResponse response) {
                ToastUtils.showShort("加入成功");
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubId, true));
                // A non-empty postType lets the next shop tap go straight to the shop.
                postType = "20";
            }

            public void onJoinFailure(JoinClubResponse response) {
                // With no response to inspect, the screen closes.
                if (response == null) {
                    ClubRankListActivity.this.finish();
                } else if (response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                    // An "already a member" code is handled just like a successful join.
                    ToastUtils.showShort("加入成功");
                    postType = "20";
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubId, true));
                } else if (response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                    // When the club needs approval, the user is asked for a message to send with
                    // the request.
                    showVerifyDialog();
                } else {
                    // Any other failure code closes the screen.
                    ClubRankListActivity.this.finish();
                }
            }
        });
    }

    private void showVerifyDialog() {
        // The text the user enters is sent on as the description of the join request.
        new DialogCommonUtils.Builder(this).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String issuccess) {
                operateclubverifymsg(issuccess);
            }
        }).createJoinClubConfirmDialog();
    }

    public void operateclubverifymsg(String description) {
        // Sends an "add" request with the user's message; only success is handled here, and other
        // results go to DefaultObserver's own handling.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", description, "", new DefaultObserver<BaseResponse>(thisActivity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("申请成功");
            }
        });
    }
}
