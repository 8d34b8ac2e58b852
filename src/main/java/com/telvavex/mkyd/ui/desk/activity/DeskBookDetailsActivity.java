/*
 * Shows one book's detail screen and lets the user read it, add it to or remove it from their
 * desk, add it to a joined club, invite friends, report it or download it. The static
 * startActivity overloads put extras that initIntentData reads in initUI, which then asks the
 * presenter for the book detail. The presenter answers through queryBookDetail, which fills the
 * header, builds the single-fragment pager and the more dialog, sets the counters and the desk
 * state, then queries joined clubs to lay out the bottom bar. Clicks do nothing until that detail
 * has arrived. EventBus handlers keep the desk state and the post count in step with other
 * screens, and the registration made in initUI is undone in onDestroy.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.event.RecommBookEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HookClickUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.VipPopupView;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.tooltips.SimpleTooltip;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.bookstore.DynamicDeleteEvent;
import com.telvavex.mkyd.ui.desk.fragment.BookDetailFragment;
import com.telvavex.mkyd.ui.desk.presenter.impl.DeskBookDetailsPresenter;
import com.telvavex.mkyd.ui.desk.view.DeskBookDetailsView;
import com.telvavex.mkyd.ui.read.activity.SpellDeskMateActivity;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.dialog.desk.VoteBookDialog;
import com.telvavex.mkyd.widget.dialog.desk.VoteFailDialog;
import com.telvavex.mkyd.widget.dialog.desk.VoteSuccessDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.dialog.RecommBookDialog;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

/**
 * 书籍详情
 */
@Route(path = "/app/activity/desk_book_details")
public class DeskBookDetailsActivity extends BaseActivity<DeskBookDetailsPresenter> implements UMShareUtils.UMShareResultCallBack, DeskBookDetailsView, ScreenAutoTracker {

    public static final int Book_Detail_POSITION = 0;
    public static final String FOCUSED_TYPE = "2";
    /**
     * Built in setupViewPager. It holds a single BookDetailFragment, and its title list feeds the
     * tab navigator.
     */
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;

    @BindView(R.id.iv_covering)
    ImageView mIvCovering;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.total_words)
    TextView mTotalWords;
    @BindView(R.id.t_free_tag)
    TextView t_free_tag;

    @BindView(R.id.t_focus_num)
    TextView tFocusNum;
    @BindView(R.id.t_dynamic_num)
    TextView tDynamicNum;
    @BindView(R.id.t_read_together)
    TextView t_read_together;
    /**
     * Shown with argument 2 half a second after a successful detail load.
     */
    @BindView(R.id.vip_popup)
    VipPopupView vip_popup;
    @BindView(R.id.tab_book)
    MagicIndicator mTabBook;
    @BindView(R.id.book_view_pager)
    ViewPager viewPager;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.img_shadow)
    ShadowLayout img_shadow;
    @BindView(R.id.t_title_name)
    TextView tTitleName;
    @BindView(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;

    @BindView(R.id.tv_add_club)
    TextView tv_add_club;
    @BindView(R.id.tv_add_desk)
    TextView tv_add_desk;
    @BindView(R.id.t_read)
    TextView tRead;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.img_invite)
    ImageView imgInvite;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    /**
     * Bound through an R class from another package. initUI replaces its layout params so the
     * toolbar's height includes the status bar.
     */
    @BindView(andes.android.net.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts at 1. Only setSelectedTab changes it.
     */
    private int selectedTab = 1;
    private CommonNavigator navigator;
    /**
     * Stays null until queryBookDetail succeeds. bottomClick returns at once while it or its book
     * info is null, so every button, back included, is inert until the detail loads.
     */
    private QueryBookDetailResponse bookDetailResponse;
    private boolean isScroll;//传给详情页，是否直接滚动定位
    /**
     * Set by queryJoinedClubs and read by the add-to-club click. It becomes true only when a
     * joined club with post type "1" or "2" is found.
     */
    private boolean hasJoinedClub;
    /**
     * Refilled by queryJoinedClubs with only the clubs whose post type is "1" or "2". These are
     * the choices clubShareDialog offers.
     */
    private List<QueryminejoinclublistResponse.JoinClubListEntity> joinedClubs = new ArrayList<>();

    /**
     * Comes from the "bookid" extra. It is the id sent in every request and report here, and it is
     * also the preference key that showGuideTooltip writes and queryBookDetail reads.
     */
    private String bookId;
    private String subscribeType;
    private DeskBookDetailsPresenter presenter;
    /**
     * Holds the value sent to presenter.userSubscribe. userSubscribe and onMainEventBus flip it
     * after a change, so it always names the action the next tap will ask for.
     */
    private String subscribeStatus = "1";//1当前未订阅，2当前已订阅
    private String subscribeAction = "add";//当前行为
    /**
     * Created in showVoteDialog. queryMineBalance only refreshes it when it is non-null.
     */
    private VoteBookDialog voteDialog;
    private BookDetailFragment bookDetailFragment;
    /**
     * Either empty or the "enterway" extra with "ToReader" appended. It picks the report sent when
     * reading starts.
     */
    private String enterWay = "";
    /**
     * Built in queryBookDetail after bookDetailResponse is set, so its report callback can read
     * the book's author id.
     */
    private CommonDialog moreDialog;
    /**
     * When true, starting to read or tapping add-to-desk first sends the club dividing report.
     */
    private boolean needDivideReport;
    /**
     * When non-empty, starting to read opens the book with a clubId parameter and sends the club
     * reports instead of the category parameters.
     */
    private String clubId;
    private MyShareDialog shareDialog;
    /**
     * Used only to pick one of the joined clubs. Its choice goes to ShareClubListener.
     */
    private MyShareDialog clubShareDialog;

    /**
     * Subscriber count from the book info, shown in ten-thousand units by refreshFocusNum.
     */
    private int totalFocus;
    /**
     * Post count from the book info. The DynamicEvent and DynamicDeleteEvent handlers move it up
     * or down by one.
     */
    private int totalDynamics;

    private boolean fromBookStore;
    private int shareType;//分享类型
    private String categoryId = "";
    private String categoryName = "";

    private SimpleTooltip tooltip;

    private boolean joinRead;//该书是否是参与共读

    /**
     * Puts only the book id. initIntentData then sees false for every boolean, null for the other
     * strings and an empty enterWay.
     */
    public static void startActivity(Context context, String bookid) {
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookid);
        context.startActivity(intent);
    }

    /**
     * @param bookid
     * @param fromBookStore 是否从书城跳到书桌  true：是
     * @param subscribeType
     */
    public static void startActivity(Context context, String bookid, boolean fromBookStore, String subscribeType, String enterWay) {
        // The extra keys must match the ones initIntentData reads, or the values fall back to
        // their defaults.
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("key_is_from_book_store", fromBookStore);
        intent.putExtra("subscribeType", subscribeType);
        intent.putExtra("enterway", enterWay);
        context.startActivity(intent);
    }

    /**
     * @param categoryId
     * @param categoryName
     * @param context
     * @param bookid
     * @param fromBookStore
     * @param subscribeType
     * @param enterWay
     */
    public static void startActivity(Context context, String bookid, boolean fromBookStore, String subscribeType, String enterWay, String categoryId, String categoryName) {
        // The category id and name are forwarded to the reader and to the enter-reader report, but
        // only when they are non-empty.
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("key_is_from_book_store", fromBookStore);
        intent.putExtra("subscribeType", subscribeType);
        intent.putExtra("enterway", enterWay);
        intent.putExtra("categoryid", categoryId);
        intent.putExtra("categoryname", categoryName);
        context.startActivity(intent);
    }

    /**
     * @param isNeedDivideReport 是否需要进行分用数据上报
     */
    public static void startActivity(Context context, String bookid, String clubId, boolean isNeedDivideReport) {
        // Used for entry from a club. With isNeedDivideReport true, reading or adding to the desk
        // first sends the club dividing report.
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("isNeedDivideReport", isNeedDivideReport);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String bookid, String clubId, boolean isNeedDivideReport, String enterWay, boolean isJoinRead) {
        // Also carries the entry way, which initIntentData suffixes with "ToReader", and the
        // joint-reading flag.
        Intent intent = new Intent(context, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("isNeedDivideReport", isNeedDivideReport);
        intent.putExtra("clubId", clubId);
        intent.putExtra("enterway", enterWay);
        intent.putExtra("isJoinRead", isJoinRead);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return DeskBookDetailsActivity.this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_desk_book_details;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registers this activity for the @Subscribe handlers below. onDestroy unregisters it, and
        // the two must stay paired.
        EventBus.getDefault().register(this);
        //初始化主布局的高度
        int toolbar_h = SizeUtils.dp2px(44) + getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbar_h);
        toolbar.setLayoutParams(layoutParams);
        //根据状态栏的高度，动态设置布局的高度
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbar_h);
        rlTitle.setLayoutParams(layoutParams1);
        // Edits the shadow's existing params in place. Its top margin is 54dp plus the status bar,
        // which is 10dp lower than the toolbar's bottom edge.
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) img_shadow.getLayoutParams();
        int targetRadius = SizeUtils.dp2px(54) + getStatusBarHeight();
        shadowParams.setMargins(SizeUtils.dp2px(15), targetRadius, SizeUtils.dp2px(7), 0);

        // Must run before querybookdetail, because bookId is only set here.
        initIntentData();
        //目前先只调用基本信息
        presenter.querybookdetail(bookId);
        // shareDialog reports share results back to the UMShare callbacks below. clubShareDialog
        // sends the chosen club to ShareClubListener.
        shareDialog = new MyShareDialog(thisActivity);
        shareDialog.setUmShareResultCallBack(this);
        clubShareDialog = new MyShareDialog(thisActivity);
        clubShareDialog.setShareDialogClickClubListener(new ShareClubListener());

        setupAppBarListener();
        //上报UV，subscribeType为空时传0
        if (!TextUtils.isEmpty(subscribeType)) {
            ReportShareEventUtils.reportBookDetailUv(thisActivity, bookId, subscribeType);
        } else {
            ReportShareEventUtils.reportBookDetailUv(thisActivity, bookId, "0");
        }
    }

    /**
     * 初始化Intent数据
     */
    private void initIntentData() {
        // Every value is read once here. Missing booleans default to false, share_type defaults to
        // 0, and missing strings stay null.
        bookId = getIntent().getStringExtra("bookid");
        subscribeType = getIntent().getStringExtra("subscribeType");
        needDivideReport = getIntent().getBooleanExtra("isNeedDivideReport", false);
        fromBookStore = getIntent().getBooleanExtra("key_is_from_book_store", false);
        clubId = getIntent().getStringExtra("clubId");
        joinRead = getIntent().getBooleanExtra("isJoinRead", false);
        // Appends a suffix, so "libraryRankListEnterBookDetail" becomes
        // "libraryRankListEnterBookDetailToReader", which is the form bottomClick compares
        // against.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("enterway"))) {
            enterWay = getIntent().getStringExtra("enterway") + "ToReader";
        } else {
            enterWay = "";
        }
        // None of the startActivity overloads here put share_type or isScroll, so those two keep
        // their defaults unless another caller sets them.
        shareType = getIntent().getIntExtra("share_type", 0);
        categoryId = getIntent().getStringExtra("categoryid");
        categoryName = getIntent().getStringExtra("categoryname");
        isScroll = getIntent().getBooleanExtra("isScroll", false);
    }

    @Override
    protected void onResume() {
        // Records this book on the view stack with the "b_" prefix before the base class resumes.
        ReportShareEventUtils.setViewStackExit0("b_", bookId);
        super.onResume();
    }

    /**
     * 引导教程
     *
     * @param bookid 以bookId为key保存的值
     */
    private void showGuideTooltip(String bookid) {
        // Places a tooltip above the read-together button, with an arrow in the main tone colour.
        // Touching either inside or outside it dismisses it.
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
        // Stores the given value under the book id key. queryBookDetail reads that same key and
        // compares it with the current user id.
        SPUtils.getInstance(thisActivity).putString(bookId, bookid);
    }

    /**
     * 更多弹窗
     */
    private void showMoreDialog(boolean isAuth) {
        // isAuth picks between two string arrays. The list position passed back to
        // handleMoreSelect indexes into that array.
        List<String> list = null;
        if (isAuth) {
            list = Arrays.asList(getResources().getStringArray(R.array.book_detail_more1));
        } else {
            list = Arrays.asList(getResources().getStringArray(R.array.book_detail_more));
        }
        moreDialog = new CommonDialog(this, list, true);
        moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String content) {
                handleMoreSelect(position, content);
            }

            @Override
            public void selectReportPosition(int position, String content) {
                // Reports the book against its author id, using the text of the chosen reason. The
                // dialog is only built after bookDetailResponse is set, so the response is present
                // here.
                mvpPresenter.report(bookId, content, bookDetailResponse.getBookInfo().getAuthorid());
                dismissMoreDialog();
            }
        });
    }

    private void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Position 0 switches the dialog to its report list, whose choice arrives in
     * selectReportPosition. Position 1 handles download.
     */
    private void handleMoreSelect(int position, String content) {
        switch (position) {
            case 0:
                //举报
                moreDialog.showReport();
                break;
            case 1:
                //下载
                QueryBookDetailResponse.BookInfoEntity bookInfo = bookDetailResponse.getBookInfo();
                if (bookInfo != null) {
                    // Authorize id "9" blocks download. Charge type "1" opens the chapter chooser,
                    // and charge type "2" first asks the presenter about purchases. Any other
                    // charge type only closes the dialog.
                    if (bookInfo.getAuthorizeid() != null && "9".equals(bookInfo.getAuthorizeid())) {
                        ToastUtils.showShort("该书籍暂不支持下载");
                    } else if ("1".equals(bookInfo.getChargetype()))
                        DownloadChooseActivity.startActivity(thisActivity, bookId, bookDetailResponse.getBookInfo().getAuthorizeid(), clubId);
                    else if ("2".equals(bookInfo.getChargetype()))
                        mvpPresenter.querybuybook(bookId, bookDetailResponse.getBookInfo().getAuthorizeid(), clubId);
                    dismissMoreDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置viewpager和TabLayout关联
     */
    private void setupViewPager(QueryBookDetailResponse bookDetailResponse) {
        // Builds a pager with only the detail fragment. The clubId and isScroll values from the
        // intent are passed to it.
        navigator = new CommonNavigator(thisActivity);

        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        bookDetailFragment = BookDetailFragment.newInstance(bookDetailResponse, clubId, isScroll);
        fragmentAdapter.getFragmentList().add(bookDetailFragment);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps one page on either side of the current page alive.
        viewPager.setOffscreenPageLimit(1);//预加载页数
        BaseNavigatorAdapter adapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        navigator.setAdapter(adapter);
        mTabBook.setNavigator(navigator);
        ViewPagerHelper.bind(mTabBook, viewPager);
    }

    /**
     * 设置tablayout的书会数量
     */
    public void setTabClubNum(int clubNum) {
        // For clubNum 12 the text is "书会(12)", six characters long. The spans run from index 2 to
        // 6, so only "(12)" is drawn at 14dp in the secondary text colour. The title view at
        // navigator index 2 is expected to be a BadgePagerTitleView.
        String numStr = String.format("书会(%s)", clubNum);
        SpannableString spannableString = new SpannableString(numStr);
        //设置所占比例
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(absoluteSizeSpan, 2, numStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text2));
        spannableString.setSpan(colorSpan, 2, numStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) navigator.getPagerTitleView(2);
        TextView textView = (TextView) badgePagerTitleView.getInnerPagerTitleView();
        textView.setText(spannableString);
    }

    /**
     * 获取View滑动的状态
     */
    private void setupAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 (fully expanded) down to -maxScroll (fully collapsed).
                // For example, verticalOffset = -150 with maxScroll = 300 gives alpha 0.5, so the
                // title fades in as the header collapses.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;//算出滑动的距离占总上滑距离的百分比，用来改变透明度
                tTitleName.setAlpha(percentage);
            }
        });
    }

    /**
     * 收起和展开 appbarlayout
     */
    public void setAppBarExpand(boolean isExpand) {
        // Expands or collapses the header on request.
        appBar.setExpanded(isExpand);
    }

    /**
     * 记录当前选中的tab
     */
    private void setSelectedTab(float alpha, int index) {
        // Stores the index. The switch has only a default branch, so nothing else happens.
        selectedTab = index;
        switch (index) {
            default:
                return;
        }
    }

    @Override
    protected DeskBookDetailsPresenter createPresenter() {
        // Keeps its own reference in presenter. Both presenter and the base class's mvpPresenter
        // are used to send requests in this class.
        presenter = new DeskBookDetailsPresenter(thisActivity, this);
        return presenter;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open share dialog when the screen leaves the foreground.
        if (shareDialog != null && shareDialog.isShowing())
            shareDialog.dismiss();
    }

    @OnClick({R.id.rl_back, R.id.rl_more, R.id.t_read, R.id.t_read_together, R.id.tv_add_desk, R.id.tv_add_club, R.id.rl_invite})
    public void bottomClick(View view) {
        // Ignores all taps until the detail has loaded, and also ignores rapid repeat taps.
        if (bookDetailResponse == null || bookDetailResponse.getBookInfo() == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_invite://邀请好友
                // Opens the invite-friends route for this book with fromType "bookReader".
                ARouter.getInstance()
                        .build("/app/activity/borrow_friend")
                        .withSerializable("bookid", bookId)
                        .withString("fromType", "bookReader")
                        .navigation();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_more:
                // moreDialog is null until the detail has loaded.
                if (moreDialog != null) {
                    moreDialog.showDialog();
                }
                break;
            case R.id.t_read_together://跳转到拼桌页面
                if (bookDetailResponse != null) {
                    SpellDeskMateActivity.startActivity(thisActivity, bookId, bookDetailResponse.getBookInfo().getBookName());
                }
                break;
            case R.id.t_read://开始阅读
                // The dividing report is sent first, and does not wait for its answer.
                if (needDivideReport) {
                    //如果有分用数据的需要上报
                    reportBookDividing();
                }
                //点击后直接打开阅读器
                if (!TextUtils.isEmpty(clubId)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("clubId", clubId);
                    BookReadingUtils.openBook(thisActivity, bookId, params);
                    /**时光书屋页面=="书籍进入阅读器"*/
                    ReportShareEventUtils.reportClubReadTogetherEnterReader(getActivity(), bookId);
                    //书业主请求上报书屋时长
                    mvpPresenter.reportshelvestime(clubId, "2");
                } else {
                    Map<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(subscribeType)) {
                        params.put("subscribeType", subscribeType);
                    }
                    if (!TextUtils.isEmpty(categoryId)) {
                        params.put("categoryid", categoryId);
                    }
                    if (!TextUtils.isEmpty(categoryName)) {
                        params.put("categoryname", categoryName);
                    }
                    BookReadingUtils.openBook(context, bookId, params);
                }
                // Rank-list and sort-list entries are reported without category. Other entries
                // include the category when both its id and name are present. With no entry way,
                // the "defaultBookDetailToReader" label is used.
                if (!TextUtils.isEmpty(enterWay)) {
                    LogUtils.i("zjz", "书籍详情进入阅读器上报：" + enterWay);
                    if (enterWay.equals("libraryRankListEnterBookDetailToReader") || enterWay.equals("librarySortListEnterBookDetailToReader")) {
                        //书城-排行榜（分类页）
                        ReportShareEventUtils.reportBookDetailEnterReaderWithSubscribeType(thisActivity, enterWay, bookId, subscribeType);
                    } else {
                        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                            ReportShareEventUtils.reportBookDetailEnterReaderWithSubscribeType(thisActivity, enterWay, bookId, subscribeType, categoryId, categoryName);
                        } else {
                            ReportShareEventUtils.reportBookDetailEnterReaderWithSubscribeType(thisActivity, enterWay, bookId, subscribeType);
                        }
                    }
                } else {
                    ReportShareEventUtils.reportBookDetailEnterReader(thisActivity, "defaultBookDetailToReader", bookId);
                }
                break;
            case R.id.tv_add_desk://加入书桌
                if (needDivideReport) {
                    reportBookDividing();
                }
                if (bookDetailResponse != null) {
                    // Sends the current local status ("1" means add, "2" means remove). The
                    // outcome arrives in userSubscribe.
                    presenter.userSubscribe(bookId, subscribeStatus, clubId, subscribeType);
                }
                break;
            case R.id.tv_add_club://加入书会
                // Acts only when queryJoinedClubs found eligible clubs. The dialog lists them, and
                // the chosen club is handled by ShareClubListener.
                if (hasJoinedClub && clubShareDialog != null) {
                    if (joinedClubs.size() != 0) {
                        clubShareDialog.showDialogOnlyClub(joinedClubs);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 上报分用事件
     */
    private void reportBookDividing() {
        // Sends the club dividing report. A successful answer is not acted on.
        ApiUtils.clubdividreport(thisActivity, clubId, bookId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse o) {

            }
        });
    }

    private void showVoteDialog() {
        //查询是否有投票权，确定显示红票还是白票
        mvpPresenter.queryMineBalance();
        if (bookDetailResponse != null) {
            voteDialog = VoteBookDialog.getInstance(bookDetailResponse.getBookInfo());
            voteDialog.setVoteItemCallback(new VoteBookDialog.OnVoteItemCallback() {
                @Override
                public void voteNumber(long number) {
                    // Votes the chosen number of votes, with type "1". The result comes back in
                    // voteBook.
                    mvpPresenter.voteBook(bookId, String.valueOf(number), "1");
                }

                @Override
                public void voteHelp() {
                    WebViewActivity.startActivity(context, "", "http://h5.app.example/app/helpCenter/voteHelp/");
                }
            });
            voteDialog.show(getSupportFragmentManager(), "vote");
        }
    }

    @Override
    public void queryBookDetail(QueryBookDetailResponse bookResponse, boolean isSuccess) {
        if (isSuccess) {
            if (rlHeadRoot != null) {
                rlHeadRoot.setVisibility(View.VISIBLE);
            }
            if (thisActivity != null) {


                //本地以bookid为key记录已看过引导的用户
                String bookids = SPUtils.getInstance(thisActivity).getString(bookId, null);
                String userId = SPConfig.getUserInfo(thisActivity, "userid");
                if (!userId.equals(bookids)) {
                }
                // Uses the incoming response, because bookDetailResponse is assigned on the next
                // line.
                setupViewPager(bookResponse);
                bookDetailResponse = bookResponse;
                QueryBookDetailResponse.BookInfoEntity bookInfo = bookResponse.getBookInfo();
                mTvBookName.setText(bookInfo.getBookName());
                tTitleName.setText(bookInfo.getBookName());
                mTvAuthor.setText(bookInfo.getAuthor());

                GlideImageLoader.loadBookIcon(bookInfo.getCoverImg(), mIvCovering);

                // The total words string must be a decimal integer. It is shown in ten-thousand
                // units.
                int totalWords = Integer.valueOf(bookInfo.getTotalWords());
                mTotalWords.setText(Utils.formatIntegerNum2TenThousand(totalWords));

                if (bookInfo.getCreateStatus() == 1) {
                }

                // Authorize id "9" gets the book_detail_more list, and every other id gets
                // book_detail_more1.
                if (bookDetailResponse.getBookInfo().getAuthorizeid() != null && bookDetailResponse.getBookInfo().getAuthorizeid().equals("9")) {
                    showMoreDialog(false);
                } else {
                    showMoreDialog(true);
                }
                //设置关注量和动态量
                totalFocus = bookInfo.getTotalSubscribes();
                refreshFocusNum();
                totalDynamics = bookInfo.getTotalNews();
                refreshDynamicNum();
                // The free tag shows only when the fee flag is "1".
                t_free_tag.setVisibility("1".equals(bookDetailResponse.getBookInfo().getFeeFlag()) ? View.VISIBLE : View.GONE);


                // Counts each non-free book the user opens in a preference. For example, a stored
                // 3 becomes 4. The fee flag must not be null here.
                if (!bookDetailResponse.getBookInfo().getFeeFlag().equals("1")) {
                    int is_over_book_num = SPUtils.getInstance(getActivity()).getInt(AppConstants.SP_VIP_POPUP_IS_OVER_BOOK_NUM, 0);
                    SPUtils.getInstance(getActivity()).putInt(AppConstants.SP_VIP_POPUP_IS_OVER_BOOK_NUM, ++is_over_book_num);
                }
                // The VIP popup appears 500 ms after the load.
                vip_popup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vip_popup.show(2);
                    }
                }, 500);

                // The detail's status is translated into the local meaning. A server "1" shows the
                // remove text and stores "2", so the next tap asks for removal. Any other value
                // shows the add text and stores "1".
                subscribeStatus = bookInfo.getSubscribeStatus();
                if ("1".equals(subscribeStatus)) {
                    tv_add_desk.setText(getString(R.string.tv_cancel_desk));
                    subscribeStatus = "2";
                } else {
                    tv_add_desk.setText(getString(R.string.tv_add_desk));
                    subscribeStatus = "1";
                }
                //查询已加入书会的
                queryJoinedClubs();
                //延时为页面设置点击代理
                tTitleName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setupHookClick();
                    }
                }, 500);
            }
        } else {
            finish();
        }
    }

    /**
     * 为页面内的点击设置代理
     */
    private void setupHookClick() {
        // Wraps clicks under the whole window's decor view, tagged with this class's simple name.
        HookClickUtils.setViewProxy(getWindow().getDecorView(), DeskBookDetailsActivity.class.getSimpleName());
    }

    /**
     * 查询我加入的书会
     */
    private void queryJoinedClubs() {
        // Asks for the user's clubs with type "2". Either outcome reaches updateBottomBar, so the
        // bottom bar always becomes visible.
        ApiUtils.queryminejoinclublist(thisActivity, null, "2", new DefaultObserver<QueryminejoinclublistResponse>(thisActivity) {
            @Override
            public void onSuccess(QueryminejoinclublistResponse object) {
                if (object.getJoinClubList() == null || object.getJoinClubList().size() == 0) {
                    hasJoinedClub = false;//没有加入任何书会
                    updateBottomBar(false);
                } else {
                    // Clears the list before refilling it. For example, clubs with post types "3"
                    // and "1" keep only the type-1 club. If no club qualifies, hasJoinedClub keeps
                    // its earlier value.
                    joinedClubs.clear();
                    for (int i = 0; i < object.getJoinClubList().size(); i++) {
                        if (object.getJoinClubList().get(i).getPostType().equals("1") || object.getJoinClubList().get(i).getPostType().equals("2")) {
                            joinedClubs.add(object.getJoinClubList().get(i));
                            hasJoinedClub = true;
                        }
                    }
                    updateBottomBar(hasJoinedClub);
                }
            }

            @Override
            public void onFail(QueryminejoinclublistResponse response) {
                super.onFail(response);
                hasJoinedClub = false;
                updateBottomBar(false);
            }
        });
    }

    /**
     * 刷新底部布局
     */
    private void updateBottomBar(boolean hasJoinedClub) {
        // With the club button shown, read takes weight 1. Without it, read takes weight 2 to fill
        // the freed space.
        ll_bottom.setVisibility(View.VISIBLE);
        if (hasJoinedClub) {
            tv_add_club.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tRead.getLayoutParams();
            layoutParams.weight = 1.0f;
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tRead.getLayoutParams();
            layoutParams.weight = 2.f;
            tv_add_club.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新关注量
     */
    private void refreshFocusNum() {
        // Counts are shown through the ten-thousand formatter, as the word count is.
        tFocusNum.setText(Utils.formatIntegerNum2TenThousand(totalFocus));
    }

    /**
     * 刷新动态量
     */
    private void refreshDynamicNum() {
        tDynamicNum.setText(Utils.formatIntegerNum2TenThousand(totalDynamics));
    }

    /**
     * 加入书桌
     */
    @Override
    public void userSubscribe(BaseResponse response, boolean isSuccess) {
        // A failed request changes nothing. On success, the text and local status are flipped, and
        // status "1" or "0" is sent to tracking.
        String status = "0";
        if (isSuccess) {
            if (subscribeStatus.equals("1")) {
                ToastUtil.showToast(thisActivity, "已加入书桌");
                tv_add_desk.setText(getString(R.string.tv_cancel_desk));
                subscribeStatus = "2";
                status = "1";
                // This event also reaches this activity's own onMainEventBus, which applies the
                // same text and status again. Other screens receive it as well.
                EventBus.getDefault().post(new UserSubscribeEvent(1));
            } else {
                ToastUtil.showToast(thisActivity, "已移除书桌");
                tv_add_desk.setText(getString(R.string.tv_add_desk));
                subscribeStatus = "1";
                status = "0";
                EventBus.getDefault().post(new UserSubscribeEvent(0));
            }
            MKYDEventUtilsBySensor.tractUserCareEvent(bookId, SPConfig.getUserInfo(thisActivity, "userid"), "0", status);
            // Tells desk screens to refresh.
            EventBus.getDefault().post(new NotifyDeskEven());
        }
    }

    @Override
    public void operateFocus(BaseResponse response, boolean isSuccess) {
    }

    @Override
    public void voteBook(BaseResponse response, boolean isSuccess) {
        if (isSuccess) {
            // A successful vote shows the author's image and name, and a failed one shows the fail
            // dialog.
            VoteSuccessDialog.getInstance(bookDetailResponse.getAuthorImg(), bookDetailResponse.getBookInfo().getAuthor())
                    .show(getSupportFragmentManager(), "success");
        } else {
            VoteFailDialog.getInstance()
                    .show(getSupportFragmentManager(), "fail");
        }
    }

    @Override
    public void queryMineBalance(long balance) {
        if (voteDialog != null) {
            voteDialog.refreshVote(balance);
        }

    }

    @Override
    public void queryMinePiaoFail(String errorStr) {
    }

    @Override
    public void reportResult(BaseResponse response, boolean isSuccess) {
        if (isSuccess) {
            // A failed report shows the server's error message.
            ToastUtil.showToast(context, "举报成功");
        } else {
            ToastUtil.showToast(context, response.getErrorMsg());
        }
    }

    /**
     * 接受EvenBus发送的信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommBookEvent(RecommBookEvent event) {
        // Shows the recommendation dialog only when Utils allows it for this screen's class name.
        if (Utils.isShowCommendBook(this, getClass().getSimpleName())) {
            new RecommBookDialog(this, event.bookid).show();
        }
    }

    @Override
    public void fail() {
        super.fail();
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Maps each share platform to the label sent in the report. Platforms not listed send no
        // report, but the success toast still shows.
        switch (share_media) {
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "QQZone", "bookDetailShare");
                break;
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "QQ", "bookDetailShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "weiBo", "bookDetailShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "weChat", "bookDetailShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, bookId, "moments", "bookDetailShare");
                break;
            default:
                break;
        }
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
    }

    /**
     * Adds this book to the store of the club chosen in clubShareDialog, with action "1". Rapid
     * repeat taps are ignored.
     */
    class ShareClubListener implements MyShareDialog.ShareDialogClickClubListener {
        private ShareClubListener() {
        }

        @Override
        public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity entity) {
            if (!DoubleUtils.isFastDoubleClick()) {
                if (bookDetailResponse != null) {
                    ApiUtils.editBookStore(thisActivity, entity.getClubid(), bookDetailResponse.getBookInfo().getBookid(), "1", null, new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse o) {
                            ToastUtils.showShort("添加成功");
                        }

                        @Override
                        public void onFail(BaseResponse o) {
                            super.onFail(o);
                        }
                    });
                }
            }
        }
    }


    @Override
    public String getScreenUrl() {
        // The screen's simple class name is used as its tracking URL.
        return getActivity().getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Tracking properties carry only the book id, under "bid".
        JSONObject properties = new JSONObject();
        properties.put("bid", bookId);
        return properties;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UserSubscribeEvent event) {
        if (event.getType() == 1) {
            //已加入书桌
            tv_add_desk.setText(getString(R.string.tv_cancel_desk));
            subscribeStatus = "2";
        } else if (event.getType() == 0) {
            //移除书桌
            tv_add_desk.setText(getString(R.string.tv_add_desk));
            subscribeStatus = "1";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent event) {
        // Only posts made from a book's page raise the count.
        if (event.getMsg().equals("dynamic_from_book")) {
            //在该书下发布动态
            totalDynamics++;
            refreshDynamicNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEventBus(DynamicDeleteEvent event) {
        //删除动态
        totalDynamics--;
        refreshDynamicNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the guide tooltip if it is still open, before the EventBus registration made in
        // initUI is removed.
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }
}
