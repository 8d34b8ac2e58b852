/*
 * Shows the detail screen for one book. It reads the book id and entry flags from the launching
 * Intent, asks the presenter to load the book, and then, in the presenter's queryBookDetail
 * callback, fills the header, the counters and the bottom action bar and builds a three-tab pager
 * of detail, dynamic and club fragments. Taps on the bottom bar go through bottomClick to
 * presenter requests (desk subscribe, follow, purchase query, report), whose results come back
 * through the view callbacks and flip the next-action state held in subscribeStatus and
 * focusAction. EventBus handlers, registered in initUI and unregistered in onDestroy, keep the
 * desk label and the dynamic count in step with events posted elsewhere.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.EasyBlur;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.tooltips.SimpleTooltip;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.bookstore.DynamicDeleteEvent;
import com.dravitro.mochareader.ui.desk.fragment.BookClubFragment;
import com.dravitro.mochareader.ui.desk.fragment.BookDetailFragment;
import com.dravitro.mochareader.ui.desk.fragment.BookDynamicFragment;
import com.dravitro.mochareader.ui.desk.presenter.impl.DeskBookDetailsPresenter;
import com.dravitro.mochareader.ui.desk.view.DeskBookDetailsView;
import com.dravitro.mochareader.ui.read.activity.SpellDeskMateActivity;
import com.dravitro.mochareader.util.ToastUtil;
import com.dravitro.mochareader.widget.dialog.desk.VoteBookDialog;
import com.dravitro.mochareader.widget.dialog.desk.VoteFailDialog;
import com.dravitro.mochareader.widget.dialog.desk.VoteSuccessDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.even.UserSubscribeEvent;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * Reached through the router path or the static startActivity helpers. Every helper sets the
 * "bookid" extra, and any extra a helper leaves out falls back to a default in initIntentParams.
 */
@Route(path = "/app/activity/desk_book_details")
public class DeskBookDetailsActivity extends BaseActivity<DeskBookDetailsPresenter> implements UMShareUtils.UMShareResultCallBack, DeskBookDetailsView, ScreenAutoTracker {

    /**
     * Holds "2", the same value that queryBookDetail treats as already followed and that
     * bottomClick passes as a literal first argument to operateFocus.
     */
    public static final String FOCUSED_TYPE = "2";
    @BindView(R.id.tab_book)
    MagicIndicator mTabBook;
    @BindView(R.id.book_view_pager)
    ViewPager viewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_invite)
    ImageView imgInvite;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.ll_attr)
    LinearLayout mLlAttr;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.total_words)
    TextView mTotalWords;
    @BindView(R.id.t_type_and_state)
    TextView tTypeAndState;
    @BindView(R.id.t_focus_num)
    BoldTypeFaceNumberTextView tFocusNum;
    @BindView(R.id.t_vote_num)
    BoldTypeFaceNumberTextView tVoteNum;
    @BindView(R.id.t_dynamic_num)
    BoldTypeFaceNumberTextView tDynamicNum;
    @BindView(R.id.iv_covering)
    ImageView mIvCovering;
    @BindView(R.id.t_title_name)
    TextView tTitleName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.t_download)
    TextView tDownload;
    @BindView(R.id.t_book_focus_state)
    TextView tBookFocusState;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.shadow_add)
    ShadowLayout shadow_add;
    @BindView(R.id.shadow_focus)
    ShadowLayout shadow_focus;
    @BindView(R.id.tv_add_desk)
    TextView tv_add_desk;
    @BindView(R.id.img_shadow)
    ShadowLayout img_shadow;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.t_read_together)
    TextView t_read_together;
    @BindView(R.id.iv_vote)
    ImageView iv_vote;
    @BindView(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;


    /**
     * Looked up again by id in initAppBarListener; it points at the same view id that appBar is
     * bound to.
     */
    private AppBarLayout appBarLayout;
    /**
     * The adapter and the three fragments stay null until a successful detail load reaches
     * initViewPager, which is why the code that touches dynamicFragment checks it for null first.
     */
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private BookDetailFragment detailFragment;
    private BookDynamicFragment dynamicFragment;
    private BookClubFragment clubFragment;

    /**
     * Kept from createPresenter; the class calls both this field and the inherited mvpPresenter.
     */
    private DeskBookDetailsPresenter presenter;
    /**
     * Holds the app bar collapse code last passed to updateTabState (0 partly collapsed, 1
     * expanded, 2 collapsed), not the selected pager tab.
     */
    private int tabPosition = 1;
    private String bookId;
    private String clubId;
    /**
     * totalSubscribes and totalNews are seeded from the detail response; totalNews is then
     * adjusted by the dynamic add and delete events before it is redrawn.
     */
    private int totalSubscribes;
    private int totalNews;
    /**
     * Holds the status to send with the next desk request, not the current state: "1" means the
     * next tap adds the book, "2" means it removes it. queryBookDetail, userSubscribe and the
     * subscribe event all keep it inverted this way.
     */
    private String subscribeStatus = "1";
    private SimpleTooltip tooltip;
    private MyShareDialog shareDialog;
    /**
     * Read from the "share_type" extra, default 0, and handed to the share dialog before it is
     * shown.
     */
    private int shareType;
    private QueryBookDetailResponse bookDetailResponse;
    /**
     * The follow action to send on the next tap, either "add" or "remove"; it is toggled only
     * after the server confirms in operateFocus.
     */
    private String focusAction = "add";
    private String subscribeType;
    /**
     * Either empty or the "enterway" extra with "ToReader" appended; bottomClick uses it as the
     * event name when reporting entry into the reader.
     */
    private String enterWay = "";
    private VoteBookDialog voteDialog;
    private CommonDialog moreDialog;
    private CommonNavigator commonNavigator;
    private boolean fromBookStore;
    private boolean needDivideReport;
    private boolean joinRead;

    /**
     * Tab to open first, taken from the "CurrentPosition" extra. Only values above 0 override the
     * default choice, which is based on the dynamic count.
     */
    private int startPosition = 0;

    /**
     * 书籍详情tab的position
     **/
    public static final int Book_Detail_POSITION = 0;

    /**
     * Passes only the book id, so the flags read in initIntentParams become false, the strings
     * become null, and enterWay becomes empty.
     */
    public static void startActivity(Context context, String bookId) {
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        context.startActivity(intent);
    }

    /**
     * Used by book store entry points. subscribeType is forwarded to the UV report, the desk
     * request and the reader's open parameters, and enterWay labels the reader-entry report.
     */
    public static void startActivity(Context context, String bookId, boolean fromBookStore, String subscribeType, String enterWay) {
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("key_is_from_book_store", fromBookStore);
        intent.putExtra("subscribeType", subscribeType);
        intent.putExtra("enterway", enterWay);
        context.startActivity(intent);
    }

    /**
     * A non-empty clubId makes the read button open the reader with a clubId parameter, and
     * isNeedDivideReport adds a club report before adding to the desk or reading.
     */
    public static void startActivity(Context context, String bookId, String clubId, boolean isNeedDivideReport) {
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("isNeedDivideReport", isNeedDivideReport);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    /**
     * Same as the club variant, plus an entry label and the "isJoinRead" flag that is stored in
     * joinRead.
     */
    public static void startActivity(Context context, String bookId, String clubId, boolean isNeedDivideReport, String enterWay, boolean isJoinRead) {
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("isNeedDivideReport", isNeedDivideReport);
        intent.putExtra("clubId", clubId);
        intent.putExtra("enterway", enterWay);
        intent.putExtra("isJoinRead", isJoinRead);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_desk_book_details;
    }

    /**
     * Sizes the header by hand so that it sits below a translucent status bar. Then it reads the
     * extras, starts the detail request, and prepares the share dialog, the app bar listener and
     * the more dialog.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Toolbar and title row height in pixels is 44dp converted to pixels plus the status bar
        // height. With a 24dp status bar, for example, both rows are 68dp tall.
        int toolbarHeight = SizeUtils.dp2px(44) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams toolBarParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbar.setLayoutParams(toolBarParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        rlTitle.setLayoutParams(titleParams);
        // The cover shadow's top margin is 54dp plus the status bar height, which places it 10dp
        // below the bottom of the toolbar computed above.
        RelativeLayout.LayoutParams fileParams = (RelativeLayout.LayoutParams) img_shadow.getLayoutParams();
        int shadowMargin = SizeUtils.dp2px(54) + getStatusBarHeight();
        fileParams.setMargins(SizeUtils.dp2px(15), shadowMargin, SizeUtils.dp2px(7), 0);
        // Must run before the detail request and the UV report, because both read bookId and
        // subscribeType from the fields it fills.
        initIntentParams();
        // Asynchronous; the header, tabs and buttons stay unfilled until the presenter calls
        // queryBookDetail.
        presenter.querybookdetail(bookId);
        shareDialog = new MyShareDialog(thisActivity);
        // Registers this activity as the share result receiver, so the onUMShare callbacks below
        // get each share outcome.
        shareDialog.setUmShareResultCallBack(this);
        rlHeadRoot.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlHeadRoot.getHeight());
            }
        });
        // Added before any fragment exists; offset callbacks that arrive early reach
        // updateTabState, which skips the null dynamicFragment.
        initAppBarListener();
        initMoreDialog();
        if ("2".equals(SPConfig.getUserInfo(thisActivity, "sex"))) {
        }
        // 上报详情页UV
        if (!TextUtils.isEmpty(subscribeType)) {
            // Reports a detail page view with the caller's subscribeType, or "0" when it is null
            // or empty.
            ReportShareEventUtils.reportBookDetailUv(thisActivity, bookId, subscribeType);
        } else {
            ReportShareEventUtils.reportBookDetailUv(thisActivity, bookId, "0");
        }
    }

    /**
     * String extras are null when absent and the boolean extras default to false.
     */
    private void initIntentParams() {
        bookId = getIntent().getStringExtra("bookid");
        subscribeType = getIntent().getStringExtra("subscribeType");
        needDivideReport = getIntent().getBooleanExtra("isNeedDivideReport", false);
        fromBookStore = getIntent().getBooleanExtra("key_is_from_book_store", false);
        clubId = getIntent().getStringExtra("clubId");
        joinRead = getIntent().getBooleanExtra("isJoinRead", false);
        startPosition = getIntent().getIntExtra("CurrentPosition",Book_Detail_POSITION);
        // For example, an "enterway" of "libraryRankListEnterBookDetail" becomes
        // "libraryRankListEnterBookDetailToReader", which is one of the names bottomClick checks.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("enterway"))) {
            enterWay = getIntent().getStringExtra("enterway") + "ToReader";
        } else {
            enterWay = "";
        }
        shareType = getIntent().getIntExtra("share_type", 0);
    }

    /**
     * Shows a tooltip with an arrow above the read-together button that closes on any touch. It
     * then stores the action in shared preferences using the book id itself as the key, the same
     * key queryBookDetail reads and compares with the user id.
     */
    private void showGuideTooltip(final String action) {
        tooltip = new SimpleTooltip.Builder(thisActivity)
                .anchorView(t_read_together)
                .margin(R.dimen.d_12)
                .padding(R.dimen.d_0, R.dimen.d_0, R.dimen.d_30, R.dimen.d_0)
                .showArrow(true)
                .arrowWidth(SizeUtils.dp2px(13))
                .arrowHeight(SizeUtils.dp2px(7))
                .arrowColor(context.getResources().getColor(R.color.color_main_tone))
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .contentView(R.layout.layout_book_detail_guide_pop)
                .build();
        tooltip.show();
        SPUtils.getInstance(thisActivity).putString(bookId, action);
    }

    /**
     * Builds the more menu from a string array resource. Picking entry 0 switches the dialog to
     * its report list, and picking a report reason sends the report.
     */
    private void initMoreDialog() {
        List<String> data = Arrays.asList(getResources().getStringArray(R.array.book_detail_more));
        moreDialog = new CommonDialog(this, data, true);
        moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {
                onMoreItemSelected(position, content);
            }

            @Override
            public void selectReportPosition(int position, String content) {
                // bookDetailResponse is not null here, because the more dialog only opens from
                // bottomClick, which returns early until a detail response exists.
                mvpPresenter.report(bookId, content, bookDetailResponse.getBookInfo().getAuthorid());
                dismissMoreDialog();
            }
        });
    }

    //隐藏更多弹窗
    private void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Only position 0 has an action; it swaps the dialog content to the report reasons, which are
     * answered through selectReportPosition.
     */
    private void onMoreItemSelected(int position, String content) {
        switch (position) {
            case 0://举报
                moreDialog.showReport();
                break;
            default:
                break;
        }
    }

    /**
     * The fragments and titles must be added in the same order, detail, dynamic and club at
     * indices 0, 1 and 2, because tab clicks, startPosition and setTabClubNum all address pages by
     * these indices.
     */
    private void initViewPager(QueryBookDetailResponse detailResponse) {
        commonNavigator = new CommonNavigator(thisActivity);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        detailFragment = BookDetailFragment.newInstance(detailResponse, clubId);
        dynamicFragment = BookDynamicFragment.newInstance(bookId, detailResponse.getBookInfo().getBookName(), detailResponse.getBookInfo().getAuthor(), detailResponse.getBookInfo().getCoverImg(), detailResponse.getBookInfo().getDesc());
        clubFragment = BookClubFragment.newInstance(bookId);
        fragmentAdapter.getFragmentList().add(detailFragment);
        fragmentAdapter.getFragmentList().add(dynamicFragment);
        fragmentAdapter.getFragmentList().add(clubFragment);
        fragmentAdapter.getTitleList().add(0, "详情");
        fragmentAdapter.getTitleList().add(1, "动态");
        fragmentAdapter.getTitleList().add(2, "书会");
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not rebuild
        // the fragments.
        viewPager.setOffscreenPageLimit(3);
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        commonNavigator.setAdapter(baseNavigatorAdapter);
        mTabBook.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabBook, viewPager);
        // For example, a startPosition of 2 opens the club tab. With 0, a book with 5 dynamics
        // opens on tab 1 and a book with none opens on the detail tab. The navigator is told
        // directly as well as through the ViewPager binding, so the highlighted title matches the
        // chosen page.
        if (startPosition > Book_Detail_POSITION){//指定了起始tab，直接跳转
            viewPager.setCurrentItem(startPosition);
            commonNavigator.onPageSelected(startPosition);
        }else {
            //动态条数不为空，跳转到动态tab，否则跳转到详情tab
            if (detailResponse.getBookInfo().getTotalNews() != 0){
                viewPager.setCurrentItem(1);
                commonNavigator.onPageSelected(1);
            }else {
                viewPager.setCurrentItem(Book_Detail_POSITION);
                commonNavigator.onPageSelected(Book_Detail_POSITION);
            }
        }

    }

    /**
     * Rewrites the club tab title with a count. For 3 it becomes "书会(3)", and the span from index
     * 2 puts "(3)" at 14sp in the secondary text colour. It needs initViewPager to have run, and
     * it needs the navigator adapter's title view at index 2 to be a BadgePagerTitleView that
     * wraps a TextView.
     */
    public void setTabClubNum(int unreadNum){
        String quests_title = String.format("书会(%s)", unreadNum);
        SpannableString spannableString = new SpannableString(quests_title);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 2, quests_title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text2)), 2,
                quests_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        BadgePagerTitleView customPagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(2);
        TextView innerPagerTitleView = (TextView) customPagerTitleView.getInnerPagerTitleView();
        innerPagerTitleView.setText(spannableString);
    }

    /**
     * app bar滑动切换
     **/
    private void initAppBarListener() {
        /**滑动偏移量切换标题透明度**/
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // progress is the share of the scroll range already collapsed. With a range of 300 and an
        // offset of -150, progress is 0.5, so the title is half visible and updateTabState gets
        // code 0. A range of 0 gives NaN, which matches neither check and takes the last branch.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float progress = Math.abs(verticalOffset) * 1f / appBarLayout.getTotalScrollRange();
                //gradient toolbar
                tTitleName.setAlpha(progress);
                // Only the fully expanded state passes code 1, which is the one state where
                // pull-to-refresh is enabled on the dynamic fragment.
                if (progress == 0) {
                    //完全展开
                    updateTabState(1, 1);
                } else if (progress == 1) {
                    //完全收起
                    updateTabState(1, 2);
                } else {
                    updateTabState(progress, 0);
                }
            }
        });
    }

    /**
     * Records the collapse code and enables refresh on the dynamic fragment only for code 1; codes
     * 0 and 2 disable it. The constant Book_Detail_POSITION serves as the value 0 here, not as a
     * tab index.
     */
    private void updateTabState(float progress, int position) {
        this.tabPosition = position;
        switch (position) {
            case Book_Detail_POSITION:
                if (dynamicFragment != null) {
                    dynamicFragment.setRefreshEnable(false);
                }
                break;
            case 1:
                if (dynamicFragment != null) {
                    dynamicFragment.setRefreshEnable(true);
                }
                break;
            case 2:
                if (dynamicFragment != null) {
                    dynamicFragment.setRefreshEnable(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected DeskBookDetailsPresenter createPresenter() {
        // Keeps its own reference to the presenter it builds, because initUI uses this field to
        // start the detail request.
        presenter = new DeskBookDetailsPresenter(thisActivity, this);
        return presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share dialog whenever the screen loses the foreground.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_invite, R.id.rl_more, R.id.tv_add_desk, R.id.t_read, R.id.t_download, R.id.t_book_focus_state, R.id.t_read_together, R.id.iv_vote})
    public void bottomClick(View view) {
        // Every button depends on the loaded book, so taps are ignored until a detail response
        // with book info exists. Rapid repeat taps are dropped as well.
        if (null == bookDetailResponse || null == bookDetailResponse.getBookInfo()) {
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_invite:
                // Reports the share source both before and after the dialog opens, and passes the
                // type read from the extras before it is shown.
                if (shareDialog != null) {
                    //分享来源上报
                    ReportShareEventUtils.reportShareBookSourceClick(thisActivity, bookId, "bookDetailShare");
                    String bookId = this.bookId;
                    shareDialog.setShareType(shareType);
                    shareDialog.showDialog("2", bookId);
                    //分享来源上报
                    ReportShareEventUtils.reportShareSourceActionbar(thisActivity, "bookDetailShare");
                }
                break;
            case R.id.rl_more:
                if (moreDialog != null){
                    moreDialog.showDialog();
                }
                break;
            case R.id.tv_add_desk:
                // When the launcher asked for it, a club report goes out first. It is sent without
                // waiting and before the desk request.
                if (needDivideReport) {
                    reportClubDivide();
                }
                if (bookDetailResponse != null){
                    // Sends the pending action held in subscribeStatus; the label and the status
                    // flip only when userSubscribe reports success.
                    presenter.userSubscribe(bookId, subscribeStatus, bookDetailResponse.getBookInfo().getBookName(), bookDetailResponse.getBookInfo().getCoverImg(), subscribeType);
                }
                break;
            case R.id.t_read:
                if (needDivideReport) {
                    reportClubDivide();
                }
                // With a club, the reader opens with a clubId parameter and club reading events
                // are reported. Without one, the map holds subscribeType only when it is
                // non-empty, so it may be empty.
                if (!TextUtils.isEmpty(clubId)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("clubId", clubId);
                    BookReadingUtils.openBook(thisActivity, bookId, map);
                    ReportShareEventUtils.reportClubReadTogetherEnterReader(getActivity(), bookId);
                    mvpPresenter.reportshelvestime(clubId, "2");
                } else {
                    Map<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(subscribeType)) {
                        map.put("subscribeType", subscribeType);
                    }
                    BookReadingUtils.openBook(context, bookId, map);
                }
                // Reports entry into the reader under enterWay when a caller supplied one, and
                // otherwise under a fixed default name.
                if (!TextUtils.isEmpty(enterWay)) {
                    LogUtils.i("zjz", "书籍详情进入阅读器上报：" + enterWay);
                    if (enterWay.equals("libraryRankListEnterBookDetailToReader") || enterWay.equals("librarySortListEnterBookDetailToReader")) {
                        ReportShareEventUtils.reportBookDetailEnterReaderWithSubscribeType(thisActivity, enterWay, bookId, subscribeType);
                    } else {
                        ReportShareEventUtils.reportBookDetailEnterReaderWithSubscribeType(thisActivity, enterWay, bookId, subscribeType);
                    }
                } else {
                    ReportShareEventUtils.reportBookDetailEnterReader(thisActivity, "defaultBookDetailToReader", bookId);
                }
                break;
            case R.id.t_download:
                QueryBookDetailResponse.BookInfoEntity bi = bookDetailResponse.getBookInfo();
                if (bi != null) {
                    //不支持下载的
                    if (bi.getAuthorizeid() != null && "9".equals(bi.getAuthorizeid())) {
                        ToastUtils.showShort("该书籍暂不支持下载");
                    } else {
                        if ("1".equals(bi.getChargetype())) {
                            DownloadChooseActivity.startActivity(thisActivity, bookId, bookDetailResponse.getBookInfo().getAuthorizeid(), clubId);
                        } else if ("2".equals(bi.getChargetype())) {
                            mvpPresenter.querybuybook(bookId, bookDetailResponse.getBookInfo().getAuthorizeid(), clubId);
                        }
                    }
                }
                break;
            case R.id.t_book_focus_state:
                if (bookDetailResponse != null){
                    // Sends the pending follow action; operateFocus toggles the button only after
                    // success.
                    presenter.operateFocus("2", bookId, focusAction, bookDetailResponse.getBookInfo().getBookName());
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            // The vote icon and the read-together button lead to the same screen.
            case R.id.t_read_together:
            case R.id.iv_vote:
                if (bookDetailResponse != null){
                    SpellDeskMateActivity.startActivity(thisActivity, bookId, bookDetailResponse.getBookInfo().getBookName());
                }
                break;
        }
    }

    /**
     * Sends a club report for this book; the response is ignored, and the caller carries on
     * without waiting for it.
     */
    private void reportClubDivide() {
        ApiUtils.clubdividreport(thisActivity, clubId, bookId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse datas) {
                //上报结果不处理任何事
            }
        });
    }

    //展示月票弹窗
    private void showVoteDialog() {
        mvpPresenter.queryMineBalance();
        if (bookDetailResponse != null) {
            voteDialog = VoteBookDialog.getInstance(bookDetailResponse.getBookInfo());
            voteDialog.setVoteItemCallback(new VoteBookDialog.OnVoteItemCallback() {
                @Override
                public void voteNumber(long number) {
                    // The chosen count is sent as text together with the book id.
                    mvpPresenter.voteBook(bookId, String.valueOf(number), "1");
                }


                @Override
                public void voteHelp() {
                    WebViewActivity.startActivity(context, "", "http://h5.reader.example/app/helpCenter/voteHelp/");
                }
            });
            voteDialog.show(getSupportFragmentManager(), "vote");
        }
    }

    @Override
    public void queryBookDetail(QueryBookDetailResponse response, boolean success) {
        if (success) {
            rlHeadRoot.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            String userRead = SPUtils.getInstance(thisActivity).getString(this.bookId, null);
            if (!SPConfig.getUserInfo(thisActivity, "userid").equals(userRead)) {
            }
            // Runs before bookDetailResponse is assigned, so it works only from its parameter.
            initViewPager(response);
            bookDetailResponse = response;
            QueryBookDetailResponse.BookInfoEntity bookInfoEntity = response.getBookInfo();
            mTvBookName.setText(bookInfoEntity.getBookName());
            tTitleName.setText(bookInfoEntity.getBookName());
            mTvAuthor.setText(bookInfoEntity.getAuthor());
            GlideImageLoader.loadBookIcon(bookInfoEntity.getCoverImg(), mIvCovering);
            Glide.with(thisActivity)
                    .asBitmap()
                    .load(bookInfoEntity.getCoverImg())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            blurCover(resource, transition);
                        }

                        private void blurCover(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            EasyBlur.with(Utils.getContext())
                                    .bitmap(resource)
                                    .radius(8)
                                    .scale(20)
                                    .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                                    .blur();
                        }
                    });
            // The total is parsed from text as a float. For 8500 it shows "8500.0字". For 123456 it
            // shows "12.35万字": the value is divided by 10000 and rounded to two decimals.
            float toalWorld = Float.valueOf(bookInfoEntity.getTotalWords());
            if (toalWorld < 10000) {
                mTotalWords.setText(toalWorld + "字");
            } else {
                String tw = new DecimalFormat("##0.00").format(toalWorld / 10000);
                mTotalWords.setText(tw + "万字");
            }
            String serializeStatusStr = "";
            int serializeStatus = bookInfoEntity.getCreateStatus();
            // A createStatus of 1 shows the finished label; any other value shows the serializing
            // label.
            if (serializeStatus == 1) {
                serializeStatusStr = "已完结";
            } else {
                serializeStatusStr = "连载中";
            }
            tTypeAndState.setText(bookInfoEntity.getTypeName() + "·" + serializeStatusStr);

            // For books that cannot be downloaded, the download button loses its clickable state
            // and the add-to-desk shadow is hidden. The follow shadow then gets a fixed width of
            // (screen width - 168dp) / 2; on a 1080px screen at 3x density that is (1080 - 504) /
            // 2 = 288px.
            if (bookDetailResponse.getBookInfo().getAuthorizeid() != null && bookDetailResponse.getBookInfo().getAuthorizeid().equals("9")) {
                tDownload.setBackgroundResource(R.drawable.shape_5_color_main_tone_1f);
                tDownload.setTextColor(getResources().getColor(R.color.white));
                tDownload.setClickable(false);
                shadow_add.reDraw(getResources().getColor(R.color.translate));
                shadow_add.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shadow_focus.getLayoutParams();
                layoutParams.weight = 0;
                layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(168)) / 2;
            } else {
                tDownload.setBackgroundResource(R.drawable.border_main_color_5);
                tDownload.setTextColor(getResources().getColor(R.color.white));
                tDownload.setClickable(true);
                shadow_add.reDraw(getResources().getColor(R.color.color_33F76F1F));
            }

            //关注数
            totalSubscribes = bookInfoEntity.getTotalSubscribes();
            // The formatting rule is shared with the dynamic count and is written out in full in
            // refreshFocusCount.
            refreshFocusCount();
            //月票数
            if (bookInfoEntity.getTotalVotes() > 10000) {
                String text = new DecimalFormat("##0.0").format((float) bookInfoEntity.getTotalVotes() / 10000) + "万";
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1,
                        spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tVoteNum.setText(spannableString);
            } else {
                tVoteNum.setText(String.valueOf(bookInfoEntity.getTotalVotes()));
            }

            //动态数

            totalNews = bookInfoEntity.getTotalNews();
            refreshDynamicCount();

            //书籍订阅状态
            subscribeStatus = bookInfoEntity.getSubscribeStatus();
            if ("1".equals(subscribeStatus)) {
                tv_add_desk.setText(getString(R.string.tv_cancel_desk));
                subscribeStatus = "2";
            } else {
                tv_add_desk.setText(getString(R.string.tv_add_desk));
                subscribeStatus = "1";
            }

            //关注状态
            if ("2".equals(bookInfoEntity.getFocusType())) {
                tBookFocusState.setText("已关注");
                tBookFocusState.setTextColor(getResources().getColor(R.color.color_text2));
                tBookFocusState.setBackgroundResource(R.drawable.border_message_comment);
                shadow_focus.reDraw(getResources().getColor(R.color.translate));
                focusAction = "remove";
            } else {
                tBookFocusState.setText("关注动态");
                tBookFocusState.setTextColor(getResources().getColor(R.color.white));
                tBookFocusState.setBackgroundResource(R.drawable.shape_5_color_blue);
                shadow_focus.reDraw(getResources().getColor(R.color.color_330032FF));
                focusAction = "add";
            }
            // The price is divided by 100. For example, 5 becomes "0.05元/千字".
            tv_price.setText(String.valueOf(bookInfoEntity.getPrice() / 100.00) + "元/千字");
        } else {
            finish();
        }
    }

    //刷新关注数量
    private void refreshFocusCount() {
        // For example, 25000 becomes "2.5万", with the number at 24sp and the last character at
        // 14sp. Counts up to and including 10000 are shown as plain integers.
        if (totalSubscribes > 10000) {
            String text = new DecimalFormat("##0.0").format((float) totalSubscribes / 10000) + "万";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tFocusNum.setText(spannableString);
        } else {
            tFocusNum.setText(String.valueOf(totalSubscribes));
        }
    }

    //刷新动态数量
    private void refreshDynamicCount() {
        // Same formatting as refreshFocusCount, applied to totalNews. It is called again after
        // each dynamic add or delete event.
        if (totalNews > 10000) {
            String text = new DecimalFormat("##0.0").format((float) totalNews / 10000) + "万";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tDynamicNum.setText(spannableString);
        } else {
            tDynamicNum.setText(String.valueOf(totalNews));
        }
    }

    @Override
    public void userSubscribe(BaseResponse response, boolean success) {
        // Flips according to the action that was just sent. A status of "1" means the add
        // succeeded, so the next action becomes remove; the reverse case is handled the same way.
        // On failure nothing changes, so the next tap retries the same action.
        if (success) {
            String reflectState = "";
            if (subscribeStatus.equals("1")) {
                ToastUtil.showToast(thisActivity, "已加入书桌");
                subscribeStatus = "2";
                tv_add_desk.setText(getString(R.string.tv_cancel_desk));
                reflectState = "1";
            } else {
                ToastUtil.showToast(thisActivity, "已移除书桌");
                subscribeStatus = "1";
                tv_add_desk.setText(getString(R.string.tv_add_desk));
                reflectState = "0";
            }
            //添加书桌反馈神策
            MKYDEventUtilsBySensor.tractUserCareEvent(bookId, SPConfig.getUserInfo(thisActivity, "userid"), "0", reflectState);
            EventBus.getDefault().post(new NotifyDeskEven());
        }
    }

    @Override
    public void operateFocus(BaseResponse response, boolean success) {
        // Toggles focusAction only after server success. The analytics state passed as the third
        // argument is "0" after an add and "1" after a remove.
        if (success) {
            String reflectState="";
            if ("add".equals(focusAction)) {
                tBookFocusState.setText("已关注");
                tBookFocusState.setTextColor(getResources().getColor(R.color.color_text2));
                tBookFocusState.setBackgroundResource(R.drawable.border_message_comment);
                shadow_focus.reDraw(getResources().getColor(R.color.translate));
                focusAction = "remove";
                reflectState = "0";
            } else {
                focusAction = "add";
                tBookFocusState.setText("关注动态");
                tBookFocusState.setTextColor(getResources().getColor(R.color.white));
                tBookFocusState.setBackgroundResource(R.drawable.shape_5_color_blue);
                shadow_focus.reDraw(getResources().getColor(R.color.color_330032FF));
                reflectState = "1";
            }
            //添加反馈神策
            MKYDEventUtilsBySensor.tractUserCareEvent(bookId, SPConfig.getUserInfo(thisActivity, "userid"), reflectState, "0");
        }
    }

    @Override
    public void voteBook(BaseResponse response, boolean success) {
        // Success shows the author's image and name from the stored response, and failure shows
        // the fail dialog. Both dialogs are shown through the fragment manager.
        if (success) {
            VoteSuccessDialog.getInstance(bookDetailResponse.getAuthorImg(), bookDetailResponse.getBookInfo().getAuthor())
                    .show(getSupportFragmentManager(), "success");
        } else {
            VoteFailDialog.getInstance().show(getSupportFragmentManager(), "fail");
        }
    }

    @Override
    public void queryMineBalance(long piaoBalance) {
        // Balance results that arrive before showVoteDialog has created the dialog are dropped.
        if (voteDialog != null) {
            voteDialog.refreshVote(piaoBalance);
        }
    }

    @Override
    public void queryMinePiaoFail(String message) {
    }

    @Override
    public void reportResult(BaseResponse response, boolean success) {
        // On failure the server's error message is shown as the toast text.
        if (success) {
            ToastUtil.showToast(context, "举报成功");
        } else {
            ToastUtil.showToast(context, response.getErrorMsg());
        }
    }

    @Override
    public void fail() {
        super.fail();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        // Maps each handled platform to the label used in the share-success report; other
        // platforms skip the report. The success toast is shown in every case.
        switch (platform) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "QQ", "bookDetailShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "weiBo", "bookDetailShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "QQZone", "bookDetailShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "weChat", "bookDetailShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "moments", "bookDetailShare");
                break;
        }
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public String getScreenUrl() {
        // Uses the activity's simple class name as the screen identifier for the analytics
        // tracker.
        return this.getActivity().getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Attaches the current book id as "bid" to tracked screen views.
        JSONObject properties = new JSONObject();
        properties.put("bid", bookId);
        return properties;
    }

    /**
     * Another screen signalled that the book was added to the desk, so the label offers removal
     * and subscribeStatus becomes "2", matching the state userSubscribe leaves after an add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UserSubscribeEvent userSubscribeEvent) {
        tv_add_desk.setText(getString(R.string.tv_cancel_desk));
        subscribeStatus = "2";
    }

    /**
     * 监听动态增加时事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent event) {
        // Only messages equal to "dynamic_from_book" raise the count; any other DynamicEvent is
        // ignored.
        String msg = event.getMsg();
        if (msg.equals("dynamic_from_book")) {
            totalNews += 1;
            refreshDynamicCount();
        }
    }

    /**
     * 监听动态删除时事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEventBus(DynamicDeleteEvent event) {
        // Every DynamicDeleteEvent lowers the count by one and redraws it with the same
        // formatting.
        totalNews -= 1;
        refreshDynamicCount();
    }

    @Override
    protected void onDestroy() {
        // Closes a tooltip that is still open and ends the EventBus registration made in initUI,
        // so that events no longer reach this activity after it is destroyed.
        super.onDestroy();
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

}
