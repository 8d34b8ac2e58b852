/*
 * Shows a club's points ranking for one season: a header for the top three, a paged list for the
 * rest, and a pinned bar for the current user's own rank. User actions (opening the screen,
 * pull-to-refresh, scrolling to the end, picking a season, a FreshClubRankEvent) all call the
 * presenter's queryIntegralRankList with clubId, pageNo and seasonId. The presenter answers
 * through the ClubRankView callbacks, chiefly setPageData, setSeasonData, setSeasonList and
 * setNextGoData. pageNo and seasonId are the state shared between requests and responses. A shop
 * tap from a non-member opens a join-club flow that may end in a verification message.
 */
package com.telvavex.mkyd.ui.circle;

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
import com.dravitro.baselibrary.util.LevelImageUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.SpinnerPopWindow;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.ClubRankAdapter;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.event.circle.ChallengeFinishEvent;
import com.telvavex.mkyd.event.circle.FreshClubRankEvent;
import com.telvavex.mkyd.ui.circle.present.ClubRankPresent;
import com.telvavex.mkyd.ui.circle.view.ClubRankView;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;

/**
 * Opened through ARouter at this path; initUI reads the extras clubId, posttype and isPresident
 * from the launching intent.
 */
@Route(path = "/app/activity/clubRank")
public class ClubRankListActivity extends BaseActivity<ClubRankPresent> implements View.OnClickListener,AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ClubRankView, OnRefreshListener {
    /**
     * Holds only the ranks below the top three; the top-three header is attached to it as a header
     * view and the empty view is set on it.
     */
    private ClubRankAdapter adapter;
    /**
     * headerView is inflated once and reused across reloads, because addHeaderIfNeeded attaches it
     * only when the adapter has no header yet; emptyView is handed to the adapter by setNoData.
     */
    private View headerView,emptyView;
    /**
     * Index of the next page to request. reloadRankList sets it to 0 and each setPageData call
     * adds one, so after a reload and its first response a load-more asks for page 1, and the next
     * for page 2.
     */
    private int pageNo = 0;
    private String clubId;
    /**
     * "1" or "2" shows the season settings entry in setupTitleBar; an empty value makes a shop tap
     * offer to join the club; a successful join sets it to "20".
     */
    private String posttype;
    /**
     * Header link built from nextGo; its taps go to onClick(View).
     */
    private TextView nextGoText;
    @BindView(R.id.ivGenderOut)
    ImageView ivGenderOut;
    @BindView(R.id.rvTitle)
    RelativeLayout rvTitle;
    @BindView(R.id.tvRank)
    BoldTypeFaceNumberTextView tvRank;
    @BindView(R.id.tvRightText)
    TextView tvRightText;
    @BindView(R.id.rlSet)
    RelativeLayout rlSet;
    @BindView(R.id.llGender)
    LinearLayout llGender;
    @BindView(R.id.llLevel)
    LinearLayout llLevel;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvReadTime)
    TextView tvReadTime;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.ivLevel2)
    ImageView ivLevel2;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tv_nick_Name)
    TextView tvNickName;
    @BindView(R.id.common_head)
    CommonHeaderView common_head;
    /**
     * Pinned bar with the current user's own rank; it stays hidden until bindMyRank fills it and
     * is hidden again whenever a response carries no own entry.
     */
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.tvSelectName)
    TextView tvSelectName;
    /**
     * Season selector; hidden when setSeasonList receives null.
     */
    @BindView(R.id.rlSelect)
    RelativeLayout rlSelect;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TextView countDownText;
    private FrameLayout rank1Layout;
    private CommonHeaderView rank1Header;
    private ImageView rank1Gender;
    private TextView rank1Name;
    private TextView rank1ReadTime;
    private TextView rank1Score;
    private FrameLayout rank2Layout;
    private CommonHeaderView rank2Header;
    private ImageView rank2Gender;
    private TextView rank2Name;
    private TextView rank2ReadTime;
    private TextView rank2Score;
    private FrameLayout rank3Layout;
    private CommonHeaderView rank3Header;
    private ImageView rank3Gender;
    private TextView rank3Name;
    private TextView rank3ReadTime;
    private TextView rank3Score;
    /**
     * Built in setSeasonList; it stays null until then, so taps on rlSelect do nothing before the
     * first season list arrives.
     */
    private SpinnerPopWindow<ClubRankListResponse.Season> seasonPopWindow;
    /**
     * Same list the dropdown shows; onItemClick indexes it by the dropdown position, so both must
     * keep the same order.
     */
    private List<ClubRankListResponse.Season> seasonList;
    /**
     * Sent with every query, load-more included, so paging stays inside the season the user
     * picked.
     */
    private String seasonId = "";//当前选中ID
    /**
     * Passed as "isAdd" to the season settings screen; changed only when setSeasonData is called
     * with isActive true.
     */
    private boolean seasonActive;//赛季是否正在开启中
    private LinearLayout levelLeftLayout, levelMidLayout, levelRightLayout;
    private ImageView levelLeftImage1, levelLeftImage2, levelMidImage1, levelMidImage2, levelRightImage1, levelRightImage2;
    /**
     * Kept so onClick(View) can read the target type when the header link is tapped.
     */
    private SignListResponse.NextGo nextGo;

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
        // Registered here and unregistered in onDestroy; this is what delivers FreshClubRankEvent
        // to onMainEventBus.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        posttype = getIntent().getStringExtra("posttype");
        // The pinned bar stays hidden until a response holds the user's own entry.
        rlRoot.setVisibility(View.GONE);
        // The view must be attached before initRefreshAndLoad, because that call already sends the
        // first query.
        mvpPresenter.attachView(this);
        setupTitleBar();
        // initRecyclerView must run before initRefreshAndLoad: it creates the adapter that gets
        // the load-more listener.
        initRecyclerView();
        initRefreshAndLoad();
        // Only when the caller marks the user as president does the presenter show its guide.
        if(getIntent().getBooleanExtra("isPresident",false)){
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
        adapter = new ClubRankAdapter();
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_conribute_rank, null);
        // INVISIBLE rather than GONE; bindRankList switches it to VISIBLE once a first page has at
        // least one entry.
        headerView.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        initEmptyView();
        bindHeaderViews();
        // A row tap lands in onItemClick(BaseQuickAdapter, ...), which opens that user's profile.
        adapter.setOnItemClickListener(this);
    }


    /**
     * Caches every header child view once; it needs headerView already inflated, so
     * initRecyclerView calls it after the inflate.
     */
    private void bindHeaderViews(){
        //倒计时
        countDownText = headerView.findViewById(R.id.tvCountDown);
        //第1名
        rank1Layout = headerView.findViewById(R.id.flRank1);
        rank1Header = headerView.findViewById(R.id.common_head1);
        rank1Gender = headerView.findViewById(R.id.ivGender1);
        rank1Name = headerView.findViewById(R.id.tvName1);
        rank1ReadTime = headerView.findViewById(R.id.tvReadTime1);
        rank1Score = headerView.findViewById(R.id.tvScrole1);
        //第2名
        rank2Layout = headerView.findViewById(R.id.flRank2);
        rank2Header = headerView.findViewById(R.id.common_head2);
        rank2Gender = headerView.findViewById(R.id.ivGender2);
        rank2Name = headerView.findViewById(R.id.tvName2);
        rank2ReadTime = headerView.findViewById(R.id.tvReadTime2);
        rank2Score = headerView.findViewById(R.id.tvScrole2);
        //第3名
        rank3Layout = headerView.findViewById(R.id.flRank3);
        rank3Header = headerView.findViewById(R.id.common_head3);
        rank3Gender = headerView.findViewById(R.id.ivGender3);
        rank3Name = headerView.findViewById(R.id.tvName3);
        rank3ReadTime = headerView.findViewById(R.id.tvReadTime3);
        rank3Score = headerView.findViewById(R.id.tvScrole3);
        levelLeftLayout = headerView.findViewById(R.id.llLevelLeft);
        levelMidLayout = headerView.findViewById(R.id.llLevelMid);
        levelRightLayout = headerView.findViewById(R.id.llLevelRight);
        levelLeftImage1 = headerView.findViewById(R.id.ivLeveLeft1);
        levelLeftImage2 = headerView.findViewById(R.id.ivLevelLeft2);
        levelMidImage1 = headerView.findViewById(R.id.ivLeveMid1);
        levelMidImage2 = headerView.findViewById(R.id.ivLevelMid2);
        levelRightImage1 = headerView.findViewById(R.id.ivLeveRight1);
        levelRightImage2 = headerView.findViewById(R.id.ivLevelRight2);
        bgImage = headerView.findViewById(R.id.img_bg);
        GlideImageLoader.loadLocalImage(R.drawable.icon_contribute_bg,bgImage);
        nextGoText = headerView.findViewById(R.id.tvSchema);
        // nextGoText is the only view given this activity as its click listener, so onClick(View)
        // handles only next-step taps.
        nextGoText.setOnClickListener(this);
    }
    private ImageView bgImage;

    private void initRefreshAndLoad() {
        refreshLayout.setOnRefreshListener(this);
        // Load-more fires from the RecyclerView scroll and calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Sends the first query for page 0 when the screen opens.
        reloadRankList();
    }


    private void setupTitleBar() {
        //自适应顶部，设置固定高度和自适应状态栏高度
        int height = SizeUtils.dp2px(44) + getStatusBarHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        rvTitle.setLayoutParams(params);
        // Only posttype "1" or "2" shows the settings entry; any other value, null included, hides
        // it.
        if ("1".equals(posttype) || "2".equals(posttype)) {
            rlSet.setVisibility(View.VISIBLE);
        } else {
            rlSet.setVisibility(View.GONE);
        }
        rvTitle.setVisibility(View.VISIBLE);
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // No reset here: pageNo already holds the next index, advanced by the last setPageData.
        mvpPresenter.queryIntegralRankList(thisActivity, clubId, pageNo, seasonId);
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is off while a refresh runs, so a scroll cannot request a later page
        // mid-reload; finishRefresh turns it back on.
        adapter.setEnableLoadMore(false);
        reloadRankList();
    }

    private void reloadRankList() {
        // Every full reload starts again from the first page, with the current seasonId.
        pageNo = 0;
        mvpPresenter.queryIntegralRankList(thisActivity, clubId, pageNo, seasonId);
    }

    @Override
    public void setSeasonData(ClubRankListResponse.SeasonBean seasonBean, boolean isActive) {
        // With isActive true, the season state is also stored in seasonActive. A season counts as
        // running only when it is non-null, has a non-empty id and getSeasonEnd() is 1; otherwise
        // the text waits for a new season.
        if (isActive) {
            if (seasonBean != null && !TextUtils.isEmpty(seasonBean.getSeasonId())&&seasonBean.getSeasonEnd()==1) {
                //赛季正在进行中
                countDownText.setText(String.format("%s剩余时间：%s", seasonBean.getName(), seasonBean.getRemainTime()));
                seasonActive = true;
            } else {
                //等待开启
                countDownText.setText("等待新赛季开启");
                seasonActive = false;
            }
        } else {
            // With isActive false, only the countdown text changes: the same check picks the name
            // and time, or an empty string, and seasonActive keeps its old value.
            if (seasonBean != null && !TextUtils.isEmpty(seasonBean.getSeasonId())&&seasonBean.getSeasonEnd()==1) {
                //有赛季的话
                countDownText.setText(String.format("%s剩余时间：%s", seasonBean.getName(), seasonBean.getRemainTime()));
            }else{
                countDownText.setText("");
            }
        }
    }


    @Override
    public void setSeasonList(List<ClubRankListResponse.Season> seasons) {
        // On null, only the selector is hidden; the earlier popup and list stay in their fields.
        if (seasons == null) {
            rlSelect.setVisibility(View.GONE);
        } else {
            rlSelect.setVisibility(View.VISIBLE);
            for (ClubRankListResponse.Season season : seasons) {
                // The label takes the name of the last checked season; if none is checked, it
                // keeps its previous text.
                if (season.isCheck()) {
                    tvSelectName.setText(season.getSeasonName());
                }
            }
            // This activity is the popup's item listener, so a pick lands in
            // onItemClick(AdapterView, ...).
            seasonPopWindow = new SpinnerPopWindow<>(thisActivity, seasons, this, 1);
            seasonList = seasons;
        }
    }

    @Override
    public void setNextGoData(SignListResponse.NextGo nextGo) {
        this.nextGo = nextGo;
        // The link shows only when nextGo exists and has a title; nextGo is stored even when null
        // so that onClick can bail out.
        if (nextGo!=null&&!TextUtil.isEmpty(nextGo.getNextTitle())) {
            nextGoText.setVisibility(View.VISIBLE);
            nextGoText.setText(nextGo.getNextTitle());
        } else {
            nextGoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A pick closes the popup, shows the chosen name, stores its id, and reloads from page 0
        // for that season.
        seasonPopWindow.dismiss();
        tvSelectName.setText(seasonList.get(position).getSeasonName());
        seasonId = seasonList.get(position).getSeasonId();
        reloadRankList();
    }

    @Override
    public void setPageData(boolean isFirst, List<ClubRankListResponse.RankList> list, boolean hasHeader) {
        // The page counter moves up before the list is looked at, so even an empty page advances
        // it.
        addPageNo();
        int listSize = list.size();
        if (isFirst) {
            bindRankList(list, hasHeader);
        } else {
            // On later pages without the header flag, a last entry marked as the user's own is cut
            // off the rows and shown in the pinned bar; otherwise the bar is hidden and every
            // entry becomes a row.
            if (!hasHeader && listSize > 0 && list.get(listSize - 1).isIsMe()) {
                adapter.addData(list.subList(0, listSize - 1));
                bindMyRank(list.get(listSize - 1));
            } else {
                rlRoot.setVisibility(View.GONE);
                adapter.addData(list);
            }
        }

        // Fewer than 20 entries is taken as the last page: 7 entries end loading with isFirst
        // passed on, while exactly 20 only completes this load and allows another.
        if (listSize == 0 || listSize < 20) {
            setLoadNoMore(isFirst);
        } else {
            loadMoreComplete();
        }
    }

    /**
     * 绑定第一页的排行榜数据
     *
     * @param list
     * @param hasHeader
     */
    private void bindRankList(List<ClubRankListResponse.RankList> list, boolean hasHeader) {
        // An empty first page removes the header, clears the rows, hides the pinned bar and shows
        // the empty view.
        if (list.size() == 0) {
            adapter.removeAllHeaderView();
            adapter.setNewData(null);
            rlRoot.setVisibility(View.GONE);
            setNoData();
        } else if (list.size() == 1) {        //等于1
            addHeaderIfNeeded();
            headerView.setVisibility(View.VISIBLE);
            bindRank1(list.get(0));
            bindRank2(null);
            bindRank3(null);
            adapter.setNewData(null);
        } else if (list.size() == 2) {       //等于2
            addHeaderIfNeeded();
            headerView.setVisibility(View.VISIBLE);
            bindRank1(list.get(0));
            bindRank2(list.get(1));
            bindRank3(null);
            adapter.setNewData(null);
        } else if (list.size() >= 3) {//大于等于3
            addHeaderIfNeeded();
            headerView.setVisibility(View.VISIBLE);
            bindRank1(list.get(0));
            bindRank2(list.get(1));
            bindRank3(list.get(2));
            // With the header flag, the list holds no own entry: the pinned bar is hidden and
            // everything after the third entry becomes a row.
            if (hasHeader) {
                rlRoot.setVisibility(View.GONE);
                if (list.size() > 3) {//是否有数据加载
                    adapter.setNewData(list.subList(3, list.size()));
                } else {
                    adapter.setNewData(null);
                }
            } else {
                // Without the header flag, three entries go on the podium, the following ones
                // become list rows, and the last is the current user's own rank for the pinned
                // bar.
                adapter.setNewData(list.subList(3, Math.max(3, list.size() - 1)));
                // The last entry always goes to the pinned bar. With 5 entries, the rows are
                // subList(3,4), one row, and entry 4 is pinned. With exactly 3, max(3,2) gives an
                // empty subList(3,3), and the third place is also shown in the pinned bar.
                bindMyRank(list.get(list.size() - 1));
            }
        }
    }

    /**
     * 添加头
     */
    private void addHeaderIfNeeded() {
        // Attaching only while the header count is 0 keeps reloads from stacking a second copy of
        // the same header.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Fills the pinned bar from one entry and then shows it with its background color; callers
     * pass the entry marked as the user's own or the last entry of a first page.
     */
    private void bindMyRank(ClubRankListResponse.RankList rankBean) {
        //头像
        GlideImageLoader.loadImageToHeader(rankBean.getHeadPic(), common_head.getImgHead());
        //加v标记
        if ("1".equals(rankBean.getIdentifyFlag())) {//个人认证
            common_head.setIsIdentify(0);
        } else if ("2".equals(rankBean.getIdentifyFlag())) {//机构认证
            common_head.setIsIdentify(1);
        }
        //vip皇冠
        if (rankBean.getVipFlag() == 1) {
            common_head.setIsVip(1);
        } else {
            common_head.setIsVip(0);
        }

        //名字
        tvNickName.setText(rankBean.getNickName());
        //排名和积分
        tvRank.setText(String.valueOf(rankBean.getRank()));
        tvRightText.setText(String.format("%s分", rankBean.getTotal_integral()));
        //阅读时长
        tvReadTime.setText(rankBean.getReadTime());
        //性别
        if (TextUtil.isEmpty(rankBean.getAge())) {
            llGender.setVisibility(View.GONE);
            ivGenderOut.setVisibility(View.VISIBLE);
            if ("1".equals(rankBean.getSex())) {//男
                ivGenderOut.setImageResource(R.drawable.boy);
            } else {
                ivGenderOut.setImageResource(R.drawable.girl);
            }
        } else {
            llGender.setVisibility(View.VISIBLE);
            ivGenderOut.setVisibility(View.GONE);
            if ("1".equals(rankBean.getSex())) {//男
                ivGender.setImageResource(R.drawable.icon_boy_16);
                llGender.setBackgroundResource(R.drawable.shape_boy_bg);
            } else {
                ivGender.setImageResource(R.drawable.icon_gril_16);
                llGender.setBackgroundResource(R.drawable.shape_girl_bg);
            }
            //年龄
            tvAge.setText(rankBean.getAge());
        }

        //等级
        if (!TextUtil.isEmpty(rankBean.getClubUserLevel()) && rankBean.getClubUserLevel().contains("-")) {
            llLevel.setVisibility(View.VISIBLE);
            String[] levels = rankBean.getClubUserLevel().split("-");
            llLevel.setBackgroundResource(LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levels[0])]);
            ivLevel.setImageResource(LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levels[0])]);
            ivLevel2.setImageResource(LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levels[1])]);
        } else {
            llLevel.setVisibility(View.GONE);
        }
        rlRoot.setVisibility(View.VISIBLE);
        rlRoot.setBackgroundColor(ContextCompat.getColor(thisActivity, R.color.color_fff9f1));
    }

    /**
     * 绑定第一名
     *
     * @param rank
     */
    private void bindRank1(ClubRankListResponse.RankList rank) {
        //头像
        GlideImageLoader.loadImageToHeader(rank.getHeadPic(), rank1Header.getImgHead());
        // Header entries always clear the identity badge, whatever the entry's flag.
        rank1Header.setIsIdentify(0);
        //是否vip显示
        if (rank.getVipFlag() == 1) {
            rank1Header.setIsVip(1);
        } else {
            rank1Header.setIsVip(0);
        }
        // First place uses the middle level slot; second and third use the left and right slots,
        // with the same "a-b" indexing as bindMyRank.
        if (!TextUtil.isEmpty(rank.getClubUserLevel()) && rank.getClubUserLevel().contains("-")) {
            levelMidLayout.setVisibility(View.VISIBLE);
            String[] levels = rank.getClubUserLevel().split("-");
            levelMidLayout.setBackgroundResource(LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levels[0])]);
            levelMidImage1.setImageResource(LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levels[0])]);
            levelMidImage2.setImageResource(LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levels[1])]);
        } else {
            levelMidLayout.setVisibility(View.GONE);
        }
        //性别
        if ("2".equals(rank.getSex())) {//女
            rank1Gender.setImageResource(R.drawable.girl);
        } else {
            rank1Gender.setImageResource(R.drawable.boy);
        }
        //名字
        rank1Name.setText(rank.getNickName());
        //分数
        rank1Score.setText(String.format("%s分", rank.getTotal_integral()));
        //阅读时长
        rank1ReadTime.setText(rank.getReadTime());
        //头像点击事件
        rank1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A header tap opens that user's profile and reports the tap with the club id and
                // user id.
                OtherUserInfoActivity.startActivity(ClubRankListActivity.this.getActivity(), rank.getUserid());
                ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rank.getUserid());
            }
        });
    }

    /**
     * 绑定第二名
     *
     * @param rank
     */
    private void bindRank2(ClubRankListResponse.RankList rank) {
        // A null entry means the list has no second place, as bindRankList passes for one-entry
        // lists.
        if (rank != null) {
            //头像
            GlideImageLoader.loadImageToHeader(rank.getHeadPic(), rank2Header.getImgHead());
            rank2Header.setIsIdentify(0);
            //是否vip显示
            if (rank.getVipFlag() == 1) {
                rank2Header.setIsVip(1);
            } else {
                rank2Header.setIsVip(0);
            }
            if (!TextUtil.isEmpty(rank.getClubUserLevel()) && rank.getClubUserLevel().contains("-")) {
                levelLeftLayout.setVisibility(View.VISIBLE);
                String[] levels = rank.getClubUserLevel().split("-");
                levelLeftLayout.setBackgroundResource(LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levels[0])]);
                levelLeftImage1.setImageResource(LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levels[0])]);
                levelLeftImage2.setImageResource(LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levels[1])]);

            } else {
                levelLeftLayout.setVisibility(View.GONE);
            }
            //性别
            if ("2".equals(rank.getSex())) {//女
                rank2Gender.setImageResource(R.drawable.girl);
            } else {
                rank2Gender.setImageResource(R.drawable.boy);
            }
            //名字
            rank2Name.setText(rank.getNickName());
            //分数
            rank2Score.setText(String.format("%s分", rank.getTotal_integral()));
            //阅读时长
            rank2ReadTime.setText(rank.getReadTime());
            //头像点击事件
            rank2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherUserInfoActivity.startActivity(ClubRankListActivity.this.getActivity(), rank.getUserid());
                    ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rank.getUserid());
                }
            });
            rank2Gender.setVisibility(View.VISIBLE);
        } else {//为空显示默认头像，不显示性别，他人名字，and他人积分
            // Every field is reset, and the click is removed, so a smaller list after a reload
            // does not keep the previous second place.
            rank2Header.getImgHead().setImageResource(R.drawable.icon_rank_empty_header);
            rank2Header.setIsVip(0);
            rank2Header.setIsIdentify(0);
            levelLeftLayout.setVisibility(View.GONE);
            rank2Gender.setVisibility(View.GONE);
            rank2Name.setText("");
            rank2Score.setText("");
            rank2ReadTime.setText("");
            rank2Layout.setOnClickListener(null);
        }
    }

    /**
     * Binds third place into the right slot; a null entry resets it the same way bindRank2 resets
     * second place.
     */
    private void bindRank3(ClubRankListResponse.RankList rank) {
        if (rank != null) {
            //头像
            GlideImageLoader.loadImageToHeader(rank.getHeadPic(), rank3Header.getImgHead());
            rank3Header.setIsIdentify(0);
            //是否vip显示
            if (rank.getVipFlag() == 1) {
                rank3Header.setIsVip(1);
            } else {
                rank3Header.setIsVip(0);
            }
            if (!TextUtil.isEmpty(rank.getClubUserLevel()) && rank.getClubUserLevel().contains("-")) {
                levelRightLayout.setVisibility(View.VISIBLE);
                String[] levels = rank.getClubUserLevel().split("-");
                levelRightLayout.setBackgroundResource(LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levels[0])]);
                levelRightImage1.setImageResource(LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levels[0])]);
                levelRightImage2.setImageResource(LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levels[1])]);
            } else {
                levelRightLayout.setVisibility(View.GONE);
            }
            //性别
            if ("2".equals(rank.getSex())) {//女
                rank3Gender.setImageResource(R.drawable.girl);
            } else {
                rank3Gender.setImageResource(R.drawable.boy);
            }
            //名字
            rank3Name.setText(rank.getNickName());
            //分数
            rank3Score.setText(String.format("%s分", rank.getTotal_integral()));
            //阅读时长
            rank3ReadTime.setText(rank.getReadTime());
            //头像点击事件
            rank3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherUserInfoActivity.startActivity(ClubRankListActivity.this.getActivity(), rank.getUserid());
                    ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, rank.getUserid());
                }
            });
            rank3Gender.setVisibility(View.VISIBLE);
        } else {//为空显示默认头像，不显示性别，他人名字，and他人积分
            rank3Header.getImgHead().setImageResource(R.drawable.icon_rank_empty_header);
            rank3Header.setIsVip(0);
            rank3Header.setIsIdentify(0);
            levelRightLayout.setVisibility(View.GONE);
            rank3Gender.setVisibility(View.GONE);
            rank3Name.setText("");
            rank3Score.setText("");
            rank3ReadTime.setText("");
            rank3Layout.setOnClickListener(null);
        }
    }


    private void initEmptyView() {
        emptyView = LayoutInflater.from(thisActivity).inflate(R.layout.view_empty_no_rank, null);
    }

    @Override
    public void setNoData() {
        // The empty view appears only when the adapter holds no data; bindRankList clears the data
        // before calling this.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void setLoadNoMore(boolean isShow) {
        // Passes the flag straight to the adapter; setPageData sends true only for a first page.
        adapter.loadMoreEnd(isShow);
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
        refreshLayout.finishRefresh();
        // Undoes the load-more block set in onRefresh once the refresh spinner stops.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void finish() {
        super.finish();
        // Leaves with no enter animation and the window_exit_bottom exit animation.
        overridePendingTransition(0, R.anim.window_exit_bottom);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initUI; the presenter is detached so late responses do not
        // reach this view.
        EventBus.getDefault().unregister(this);
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FreshClubRankEvent event) {
        // Another screen asked for fresh data: reload from page 0 with the season currently
        // chosen.
        reloadRankList();
    }

    /**
     * The annotation lists raw resource ids, while the switch matches R.id names, so a click
     * reaches a case only when one of these values equals that case's id.
     */
    @OnClick({2131823397, 2131823398, 2131821015, 2131823399, 2131821056})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHelp:
                // The club id is packed into the common parameters appended to the help page
                // address.
                Map<String, String> map = new HashMap<>();
                map.put("clubId", clubId);
                WebViewActivity.startActivity(thisActivity, "贡献榜说明",
                        "http://h5.reader.example/app/rankingList/?json=" + Utils.getInviteCommonParam(thisActivity, map));
                break;
            case R.id.rlSet://赛季设置
                ARouter.getInstance().build("/app/activity/clubRankSet")
                        .withString("clubId", clubId).withBoolean("isAdd",seasonActive).navigation();
                break;
            case R.id.rlSelect://弹出下拉框选择赛季
                if (seasonPopWindow != null) {
                    // The dropdown is as wide as the selector; with five or more seasons its
                    // height is held to five rows of d_88, and shorter lists keep the default
                    // height.
                    seasonPopWindow.setWidth(rlSelect.getWidth());
                    if (seasonList != null && seasonList.size() >= 5)
                        seasonPopWindow.setListViewHeight(getResources().getDimensionPixelSize(R.dimen.d_88) * 5);
                    seasonPopWindow.showAsDropDown(rlSelect);
                }

                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShop://书会商店
                // An empty posttype means the user is not a club member, so the join dialog
                // appears instead of the shop.
                if (TextUtil.isEmpty(posttype)) {//不是书会成员点击
                    showJoinClubDialog();
                } else {
                    ARouter.getInstance().build("/app/activity/integralShopActivity").withString("clubId", clubId).navigation();
                    ReportShareEventUtils.reportIntegralRankListShopClick(thisActivity, clubId);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, so getItem returns the ranks below the top three,
        // matching what is shown.
        OtherUserInfoActivity.startActivity(getActivity(), this.adapter.getItem(position).getUserid());
        ReportShareEventUtils.reportIntegralRankListUserHeadClick(thisActivity, clubId, this.adapter.getItem(position).getUserid());
    }

    /**
     * 书会弹框
     */
    private void showJoinClubDialog() {
        // Only confirm does something: it starts joinClub; cancel just closes the dialog.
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

    /**
     * 加入书会
     */
    private void joinClub() {
        // Both outcomes cast the response to JoinClubResponse before they handle it.
        ApiUtils.joinclub(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                handleJoinFailure((JoinClubResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinSuccess((JoinClubResponse) response);
            }

            public void handleJoinSuccess(JoinClubResponse response) {
                ToastUtils.showShort("加入成功");
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubId, true));
                // Setting posttype to "20" makes the next shop tap open the shop instead of the
                // dialog; rlSet visibility is not recomputed.
                posttype = "20";
            }

            public void handleJoinFailure(JoinClubResponse response) {
                // A missing response closes the screen.
                if (response == null) {
                    finish();
                    return;
                }
                // An "already a member" code is handled like success; a code asking for
                // verification opens the message dialog; any other code closes the screen.
                if (response.getCode() == StatusCode.CLUBMEMBER.getCode()) {//已经是该书会成员
                    ToastUtils.showShort("加入成功");
                    posttype = "20";
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubId, true));
                } else if (response.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {//需要验证
                    showVerifyDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 验证对话框
     */
    private void showVerifyDialog() {
        // The text the user types comes back through callStr and is sent as the verification
        // message.
        new DialogCommonUtils.Builder(this).setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String des) {
                operateclubverifymsg(des);
            }
        }).createJoinClubConfirmDialog();
    }

    /**
     * 验证留言
     */
    public void operateclubverifymsg(String message) {
        // Sends the message with action "add" and an empty fourth argument; only success shows a
        // toast, and failure gets no handling here.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", message, "", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without nextGo or a target type the tap is ignored and the screen stays open.
        if(nextGo==null)
            return;
        if(nextGo==null||TextUtil.isEmpty(nextGo.getNextType()))
            return;
        // Each known type posts a ChallengeFinishEvent with the matching constant; an unknown type
        // posts nothing.
        if("dynamic".equals(nextGo.getNextType())){
            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.dynamic));
        }else if("bbwall".equals(nextGo.getNextType())){
            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.bbwall));
        }else if("store".equals(nextGo.getNextType())){
            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.store));
        }else if("activity".equals(nextGo.getNextType())){
            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.activity));
        }
        // Past the guards, the screen always closes, whether or not an event was posted.
        finish();
    }
}
