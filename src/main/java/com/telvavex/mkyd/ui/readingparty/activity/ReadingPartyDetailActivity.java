/*
 * Shows a reading club's detail screen. A collapsing header holds the banner, logo, name,
 * description, member count and up to four member avatars, above a pager with a discussion tab and
 * a book store tab. initUI reads the intent extras, then sends the club detail request and the
 * member list request one after the other. The detail response fills the shared clubInfo field,
 * builds the tabs and sets up the role-dependent more menu, so most click handlers first check
 * clubInfo for null. Join, exit and dissolve go through ApiUtils and broadcast EventBus events;
 * the screen also listens for edit and member-count events to patch clubInfo and the header in
 * place.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyExpandTextView;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.tab.XTabLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChangeMemberNumEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.telvavex.mkyd.ui.read.activity.DeskMateInviteActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ClubMemberListAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.TabPageAdapter;
import com.telvavex.mkyd.ui.readingparty.fragment.ReadingPartyDetailBookStoreFragment;
import com.telvavex.mkyd.ui.readingparty.fragment.ReadingPartyDiscussFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.shizhefei.lbanners.LMBanners;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Acts as click listener for the header buttons and as item listener for the avatar strip. It also
 * implements ScreenAutoTracker, so the analytics SDK reads the screen name from getScreenUrl and
 * the club id and name from getTrackProperties.
 */
public class ReadingPartyDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ScreenAutoTracker {
    @BindView(andes.android.net.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_invite)
    ImageView imgInvite;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_state_header)
    LinearLayout llStateHeader;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.t_state)
    TextView tState;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.t_title_name)
    TextView tTitleName;
    @BindView(R.id.t_state_header)
    TextView tStateHeader;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.indicator)
    XTabLayout indicator;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.fab)
    ImageView fab;
    /**
     * Both fragments are created together in setupViewPager once the detail response arrives. They
     * stay null until then, which is why the refresh and event handlers check them before use.
     */
    private ReadingPartyDiscussFragment discussFragment;
    private ReadingPartyDetailBookStoreFragment bookStoreFragment;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.glGuideNormal)
    FrameLayout glGuideNormal;
    @BindView(R.id.glGuideNormal2)
    FrameLayout glGuideNormal2;
    @BindView(R.id.ivGuideHeader)
    CircleImageView ivGuideHeader;
    @BindView(R.id.glGuideMaster1)
    FrameLayout glGuideMaster1;
    @BindView(R.id.tvSkip1)
    TextView tvSkip1;
    @BindView(R.id.glGuideMaster2)
    FrameLayout glGuideMaster2;
    @BindView(R.id.tvSkip3)
    TextView tvSkip3;
    @BindView(R.id.glGuideMaster3)
    FrameLayout glGuideMaster3;
    @BindView(R.id.glGuideMaster4)
    FrameLayout glGuideMaster4;
    /**
     * Read from the intent in initUI and used for the detail and member queries before clubInfo
     * exists; once the response is in, most calls use clubInfo.clubid instead.
     */
    private String clubId;
    /**
     * True when the club owner's userid equals the signed-in user's stored id. It picks the owner
     * menu, settings icon and owner guide, and hides the join buttons.
     */
    public boolean isClubHeader;
    /**
     * True when clubInfo.postType is "2". It is switched back to false locally when this user
     * exits, so the more menu and icon fall back to the ordinary-user versions.
     */
    public boolean isClubManager;
    private TabPageAdapter tabAdapter;
    private CommonDialog moreDialog;
    /**
     * Mirrors the label on the join buttons; onClick reads it to decide between joining and
     * showing the exit confirmation.
     */
    public boolean isJoin;
    @BindView(R.id.t_name)
    TextView tName;
    @BindView(R.id.t_people_num)
    TextView tPeopleNum;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(com.dravitro.imsdk.R.id.t_desc)
    MyExpandTextView t_desc;
    @BindView(R.id.rv_head_img)
    RecyclerView rv_head_img;
    @BindView(com.dravitro.imsdk.R.id.content)
    LinearLayout content;
    private ClubMemberListAdapter memberListAdapter;
    /**
     * Tracks the visible tab so that a pull-to-refresh reloads only that fragment. It starts as
     * the discussion tab in setupViewPager and is updated in onPageSelected.
     */
    private Fragment currentFragment;
    /**
     * Passed through unchanged, together with clickPosition, in the ReadingPartyEvent posts made
     * on join, exit and removal.
     */
    private String type;
    private DynamicImageAdapter imageAdapter;
    // Banner 数据源
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Null until loadClubDetail succeeds. Edits, join, exit and member-count changes all mutate
     * this one object, so later navigation extras carry the current values.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    public int clickPosition;
    private String clubName = "";
    /**
     * When autoFresh is true and newPostNum is above zero, setupViewPager starts a refresh at
     * once; both values are also handed to the discussion fragment.
     */
    private boolean autoFresh;
    private int newPostNum;
    /**
     * Count shown in the first tab's badge. setPostNum adds to it, while setTotalPostNum replaces
     * it.
     */
    private int postNum;
    private PromptCenterDialog promptDialog;

    @BindView(R.id.ll_club_member)
    LinearLayout ll_club_member;
    /**
     * Banner whose image timer is stopped in onPause and restarted in onResume, so it does not
     * page while the screen is hidden.
     */
    @BindView(R.id.img_icon_bg)
    LMBanners lmBanners;

    /**
     * Opens the screen without auto refresh; because these extras are absent, initUI falls back to
     * autoFresh false and newPostNum 0.
     */
    public static void startActivity(Activity activity, String type, String clubId, int clickPosition, String clubName) {
        Intent intent = new Intent(activity, ReadingPartyDetailActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("type", type);
        intent.putExtra("position", clickPosition);
        intent.putExtra("clubName", clubName);
        activity.startActivity(intent);
    }

    /**
     * Variant that can also refresh the discussion tab on open. The refresh fires only when
     * autoFresh is true and newPostNum is positive: (true, 3) refreshes, while (true, 0) or
     * (false, 5) does not.
     */
    public static void startActivity(Activity activity, String type, String clubId, int clickPosition, String clubName, boolean autoFresh, int newPostNum) {
        Intent intent = new Intent(activity, ReadingPartyDetailActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("type", type);
        intent.putExtra("position", clickPosition);
        intent.putExtra("clubName", clubName);
        intent.putExtra("autoFresh", autoFresh);
        intent.putExtra("newPostNum", newPostNum);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every network call here goes straight through ApiUtils.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reading_party_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered before any request is sent and unregistered in onDestroy; both @Subscribe
        // handlers run on the main thread.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        autoFresh = getIntent().getBooleanExtra("autoFresh", false);
        newPostNum = getIntent().getIntExtra("newPostNum", 0);
        clubName = getIntent().getStringExtra("clubName");
        clickPosition = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        // Height in pixels is 44dp converted to pixels plus the status bar height. The -1 width in
        // the layout params below is MATCH_PARENT, so the toolbar and the title row both span the
        // full width at this same height.
        int mTitleHeight = SizeUtils.dp2px(44) + getStatusBarHeight();
        //设置title的高度为状态栏的高度+44dp
        CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(-1, mTitleHeight);
        toolbar.setLayoutParams(toolbarParams);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-1, mTitleHeight);
        //设置titlelayout 为状态栏的高度+44dp
        rlTitle.setLayoutParams(rlParams);
        // Must run before loadClubMembers, because the member response writes straight into
        // memberListAdapter.
        setupMemberList();
        // 初始化 banner adapter
        imageAdapter = new DynamicImageAdapter(thisActivity, "1", null);
        // Set up before the detail request, since setupViewPager may call
        // refreshLayout.autoRefresh from the response callback.
        initRefreshLayout();
        loadClubDetail();
        loadClubMembers();
        bindListeners();
    }

    /**
     * Builds a horizontal strip of member avatars. Tapping any avatar opens member management
     * through onItemClick, whatever its position.
     */
    private void setupMemberList() {
        memberListAdapter = new ClubMemberListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false);
        rv_head_img.setLayoutManager(linearLayoutManager);
        rv_head_img.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemClickListener(this);
    }

    //获取主页详情
    private void loadClubDetail() {
        // The observer is untyped, so each callback casts the BaseResponse to
        // ReadingPartyDetailResponse before handling it.
        ApiUtils.queryclubdetails(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                handleClubError((ReadingPartyDetailResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleClubInfo((ReadingPartyDetailResponse) response);
            }

            public void handleClubInfo(ReadingPartyDetailResponse baseResponse) {
                // A response without clubInfo leaves the screen bare: no tabs, no more menu, no
                // join handling, and clubInfo stays null.
                if (baseResponse.clubInfo != null) {
                    clubInfo = baseResponse.clubInfo;
                    //设置tab
                    setupViewPager();
                    // Owner check: the club's userid is compared with the user id stored in
                    // SPConfig. The comparison calls equals on clubInfo.userid, so that value must
                    // be non-null.
                    isClubHeader = clubInfo.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"));
                    //是否是管理员
                    isClubManager = clubInfo.postType.equals("2");
                    if (!isClubHeader) {
                        isJoin = clubInfo.isJoin;
                        // Non-owners get both join buttons. INVISIBLE rather than GONE for the
                        // owner keeps the header layout unchanged.
                        llState.setVisibility(View.VISIBLE);
                        llStateHeader.setVisibility(View.VISIBLE);
                    } else {
                        llState.setVisibility(View.INVISIBLE);
                        llStateHeader.setVisibility(View.INVISIBLE);
                    }

                    if (isClubHeader || isClubManager) {
                        imgMore.setImageResource(R.drawable.icon_setting_black);
                    } else {
                        imgMore.setImageResource(R.drawable.icon_more_big_black);
                    }

                    bindClubInfo(clubInfo);
                    // Must come after isClubHeader and isClubManager are set, because the menu
                    // items are chosen from those flags.
                    setupMoreDialog();
                    // Each first-time guide shows at most once per role. The preference flag is
                    // written false right after the guide is shown, so later visits skip it.
                    if (isClubHeader && SPUtils.getInstance(context).getBoolean(AppConstants.SP_ISFIRST_MASTER, true)) {
                        String text = "想进一步了解读书会如何运营可联系客服人员微信：wx00000000";
                        // Colours the final ten characters of the text in the main tone colour,
                        // using the span from length minus 10 to length.
                        tvChat.setText(StringUtils.getColorSpanString(text, text.length() - 10, text.length(), getResources().getColor(R.color.color_main_tone)));
                        setMasterGuideVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        SPUtils.getInstance(context).putBoolean(AppConstants.SP_ISFIRST_MASTER, false);
                    } else if (!isClubHeader && SPUtils.getInstance(context).getBoolean(AppConstants.SP_ISFIRST_NORMAL, true)) {
                        setNormalGuideVisibility(View.VISIBLE, View.GONE);
                        SPUtils.getInstance(context).putBoolean(AppConstants.SP_ISFIRST_NORMAL, false);
                    }
                }
            }

            // Codes 204 and 221 show a one-button dialog with the URL-decoded server message;
            // either button posts remove_reading_club for clickPosition and closes the screen. Any
            // other code closes the screen at once. A null response leaves the screen open.
            public void handleClubError(ReadingPartyDetailResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 204 || baseResponse.getCode() == 221) {
                        try {
                            // If decoding throws, the exception is only printed and no dialog
                            // appears, so the screen stays open with no content.
                            String errorMsg = URLDecoder.decode(baseResponse.getErrorMsg(), "UTF-8");
                            PromptCenterDialog dialog = new PromptCenterDialog(thisActivity, errorMsg, "", true, "1", false, "确认", new Complete() {
                                @Override
                                public void confirm() {
                                    EventBus.getDefault().post(new ReadingPartyEvent(type, "remove_reading_club", clickPosition, false));
                                    finish();
                                }

                                @Override
                                public void cancel() {
                                    EventBus.getDefault().post(new ReadingPartyEvent(type, "remove_reading_club", clickPosition, false));
                                    finish();
                                }
                            });
                            dialog.show();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Rebuilt whenever the role changes. The item list is taken from the owner array, else the
     * manager array, else the ordinary-user array. The callback re-checks the role at click time,
     * so the index meanings must match the array loaded here.
     */
    private void setupMoreDialog() {
        List<String> listString;
        if (isClubHeader) {
            listString = Arrays.asList(getResources().getStringArray(R.array.reading_party_master_more));
        } else if (isClubManager) {
            listString = Arrays.asList(getResources().getStringArray(R.array.reading_party_manager_more));
        } else {
            listString = Arrays.asList(getResources().getStringArray(R.array.reading_party_noJoin_more));
        }
        moreDialog = new CommonDialog(thisActivity, listString, true);
        moreDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int index, String description) {
                if (isClubHeader || isClubManager) {
                    handleManagerSelection(index, description);
                } else {
                    handleMoreSelection(index, description);
                }

            }

            @Override
            public void selectReportPosition(int position, String reportDesc) {
                // Sends the chosen reason, encoded by Utils.encodeString, with the club id and
                // owner id. The dialog is dismissed right away without waiting for the result;
                // only success shows a toast.
                ApiUtils.report(thisActivity, clubInfo.clubid, clubInfo.userid, "8", "3", Utils.encodeString(reportDesc), new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("举报成功");
                    }
                });
                dismissMoreDialog();
            }
        });
    }

    /**
     * For ordinary users, index 0 switches the same dialog to the report reasons, so it is
     * deliberately left open. Index 1 opens the help page and closes the menu; other indices do
     * nothing.
     */
    private void handleMoreSelection(int index, String description) {
        switch (index) {
            case 0:
                moreDialog.showReport();
                break;

            case 1:
                WebViewActivity.startActivity(thisActivity, "读书会帮助", "http://h5.reading.example/app/helpCenter/clubHelp/");
                dismissMoreDialog();
                break;
        }
    }

    /**
     * On success it posts a desk refresh and two join_or_exit_success events, one keyed by list
     * position and one by club id. It then lowers the local count and sets postType to "20" so the
     * manager check in onClick no longer matches. Both success and failure re-enable the join
     * buttons that onClick disabled.
     */
    private void exitClub() {
        if (clubInfo != null) {
            ApiUtils.exitClub(thisActivity, clubInfo.clubid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clickPosition, false));
                    // This activity is itself registered, so onMainEventBus also receives these
                    // events and runs its join-state handling for this club.
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubInfo.clubid, false));
                    clubInfo.memberNum = clubInfo.memberNum - 1;
                    clubInfo.postType = "20";
                    // Passing true re-queries the member list, and that query then replaces the
                    // displayed count with the server's value.
                    setMemberNum(clubInfo.memberNum, true);
                    setJoinState(false);
                    if (isClubManager) {
                        isClubManager = false;
                        imgMore.setImageResource(R.drawable.icon_more_big_black);
                        setupMoreDialog();
                    }
                    llState.setClickable(true);
                    llStateHeader.setClickable(true);
                }

                @Override
                public void onFail(BaseResponse baseResponse) {
                    super.onFail(baseResponse);
                    llState.setClickable(true);
                    llStateHeader.setClickable(true);
                }
            });
        }
    }

    /**
     * Shared by owners and managers, with indices 0 edit club, 1 recommend books, 2 banner, 3 book
     * store, 4 manage posts, 5 help and 6 dissolve. Both string arrays are therefore read through
     * this one switch.
     */
    private void handleManagerSelection(int index, String description) {
        switch (index) {
            case 0://编辑读书会
                Intent intent = new Intent(getActivity(), CreateReadingPartyActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("data", clubInfo);
                intent.putExtra("position", clickPosition);
                startActivity(intent);
                dismissMoreDialog();
                break;
            case 1://编辑荐书
                if (clubInfo != null) {
                    EditRecommendBookActivity.startActivity(thisActivity, clubInfo.clubid);
                }
                dismissMoreDialog();
                break;
            case 2: //编辑书会banner
                if (clubInfo != null) {
                    EditReadingPartyBannerActivity.startActivity(thisActivity, clubInfo, clickPosition);
                }
                dismissMoreDialog();
                break;
            case 3://编辑书店
                Intent bookStoreIntent = new Intent(this, EditBookStoreActivity.class);
                bookStoreIntent.putExtra("clubId", clubInfo.clubid);
                startActivity(bookStoreIntent);
                dismissMoreDialog();
                break;
            case 4://管理帖子
                // Goes through the ARouter path rather than a class reference; the raw clubId from
                // the intent is passed here.
                ARouter.getInstance().build("/app/activity/manage_post").withString("clubId", clubId).navigation();
                dismissMoreDialog();
                break;
            case 5: //读书会帮助
                WebViewActivity.startActivity(thisActivity, "读书会帮助", "http://h5.reading.example/app/helpCenter/clubHelp/");
                dismissMoreDialog();
                break;
            case 6: //解散读书会
                // The menu is closed first so the dissolve confirmation does not stack on top of
                // it. Cancelling the confirmation does nothing.
                dismissMoreDialog();
                new PromptCenterDialog(thisActivity, "是否解散读书会？", "解散读书会将移除所有读书会成员，并清除所有书会相关内容", "2", new Complete() {
                    @Override
                    public void confirm() {
                        dissolveClub();
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
        }
    }

    /**
     * On success it shows a toast, posts dissolveclub_success with the club id and closes the
     * screen. On failure only the observer's default handling runs and the screen stays.
     */
    private void dissolveClub() {
        if (clubInfo != null) {
            ApiUtils.dissolveClub(thisActivity, clubInfo.clubid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("成功解散");
                    EventBus.getDefault().post(new ReadingPartyEvent("dissolveclub_success", clubInfo.clubid));
                    finish();
                }
            });
        }
    }


    /**
     * Guards against both a menu that was never built and one that is already closed, so any menu
     * branch can call this safely.
     */
    private void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Applies changes made on other screens. recommend_book_success reloads the store tab, and
     * edit_club_success copies each non-empty field into clubInfo and redraws the header.
     * edit_banner_success replaces the image string and the banner. A join or exit event for this
     * club updates the buttons and, on exit, drops manager rights.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("recommend_book_success".equals(event.getMsg())) {
            if (bookStoreFragment != null) {
                bookStoreFragment.refreshData();
            }
        } else if ("edit_club_success".equals(event.getMsg())) {
            //修改信息成功
            String clubName = event.getClubName();
            String clubLogo = event.getClubLogo();
            if (!TextUtils.isEmpty(event.getClubTypeId())) {
                clubInfo.clubtypeid = event.getClubTypeId();
            }
            if (!TextUtils.isEmpty(event.getClubTypeName())) {
                clubInfo.clubTypeName = event.getClubTypeName();
            }
            if (!TextUtils.isEmpty(clubName)) {
                clubInfo.clubName = clubName;
            }
            if (!TextUtils.isEmpty(clubLogo)) {
                clubInfo.clubLogo = clubLogo;
            }
            if (!TextUtils.isEmpty(event.getClubDesc())) {
                clubInfo.clubDesc = event.getClubDesc();
            }
            // Receives the raw event values; updateHeader itself skips an empty name or logo, so
            // only the fields present in the event change on screen.
            updateHeader(clubName, clubLogo, event.getClubDesc());
        } else if ("edit_banner_success".equals(event.getMsg())) {
            //修改banner成功
            if (lmBanners != null) {
                clubInfo.imgs = event.getImgs();
                showBanners(event.getImgs());
            }
        } else if ("join_or_exit_success".endsWith(event.getMsg())) {
            //加入或者退出成功
            if (event.getClubId().equals(clubId)) {
                setJoinState(event.isJoin());
                if (!event.isJoin() && isClubManager) {
                    isClubManager = false;
                    imgMore.setImageResource(R.drawable.icon_more_big_black);
                    setupMoreDialog();
                }
            }
        }
    }

    /**
     * Member management reports a new count. It is stored in clubInfo, shown, used to re-query the
     * avatar strip, and relayed as edit_membernum_success with clickPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberEventBus(ChangeMemberNumEvent event) {
        clubInfo.memberNum = event.getMemberNum();
        setMemberNum(event.getMemberNum(), true);
        EventBus.getDefault().post(new ReadingPartyEvent("edit_membernum_success", clickPosition, event.getMemberNum()));
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Waits one second before reloading the visible tab. Only when no tab exists yet
                // does this handler finish the refresh itself; otherwise the header keeps spinning
                // until stopRefresh is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentFragment != null) {
                            if (currentFragment == bookStoreFragment) {
                                bookStoreFragment.refreshData();
                            } else if (currentFragment == discussFragment) {
                                discussFragment.refreshData();
                            }
                        } else {
                            refreshlayout.finishRefresh();
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    /**
     * Public entry point that ends the pull-to-refresh animation started by the listener above.
     */
    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Draws the whole header from one detail response. The member count is set with false because
     * initUI has already sent its own member query.
     */
    private void bindClubInfo(ReadingPartyDetailResponse.ClubInfoEntity clubInfo) {
        //名字、描述
        updateHeader(clubInfo.clubName, clubInfo.clubLogo, clubInfo.clubDesc);
        //成员数量
        setMemberNum(clubInfo.memberNum, false);
        //帖子数量
        setPostNum(clubInfo.clubPostNum);
        //我是否已经加入
        setJoinState(clubInfo.isJoin);
        // Click listeners for the join buttons are attached only here, after clubInfo is known, so
        // taps cannot arrive while clubInfo is still null.
        llState.setOnClickListener(this);
        llStateHeader.setOnClickListener(this);
        showBanners(clubInfo.imgs);
    }

    /**
     * 增加帖子数量
     */
    public void setPostNum(int clubPostNum) {
        // Adds to the running total rather than replacing it. Example: postNum 0, then
        // setPostNum(12) shows 12, and a later setPostNum(1) shows 13. Before the tabs exist, only
        // the field changes.
        postNum += clubPostNum;
        if (tabAdapter != null) {
            // The badge lives in tab 0's custom view, which is the discussion tab because
            // setupViewPager adds that fragment first.
            tabAdapter.setCustomTabNum(postNum, indicator.getTabAt(0).getCustomView());
        }
    }

    /**
     * 设置帖子总数
     */
    public void setTotalPostNum(int clubPostNum) {
        // Overwrites the total, e.g. a postNum of 13 followed by setTotalPostNum(20) shows 20.
        postNum = clubPostNum;
        if (tabAdapter != null) {
            tabAdapter.setCustomTabNum(postNum, indicator.getTabAt(0).getCustomView());
        }
    }

    private void showBanners(String url) {
        // An empty value or the literal text "null" leaves the banner exactly as it was, including
        // its visibility.
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            lmBanners.setVisibility(View.VISIBLE);
            // The image field holds several URLs joined by pipes. The character class makes the
            // pipe literal, since a bare "|" in a regex is alternation. For example, "a|b|c" gives
            // three pages with the indicator shown, while a single URL hides the indicator.
            String[] items = url.split("[|]");
            bannerUrls.clear();
            bannerUrls.addAll(Arrays.asList(items));
            lmBanners.setAdapter(imageAdapter, bannerUrls);
            if (bannerUrls.size() > 1) {
                lmBanners.showIndicatorLayout();
            } else {
                lmBanners.hideIndicatorLayout();
            }
        }
    }

    /**
     * Name and logo are applied only when non-empty. The name goes to both the large header and
     * the collapsed title bar, while the description is always rewritten with its prefix.
     */
    private void updateHeader(String clubName, String clubLogo, String clubDesc) {
        if (!TextUtils.isEmpty(clubLogo)) {
            GlideImageLoader.loadRoundImage(clubLogo, imgIcon);
        }
        if (!TextUtils.isEmpty(clubName)) {
            tName.setText(clubName);
            tTitleName.setText(clubName);
        }
        t_desc.setText("简介：" + clubDesc, Boolean.valueOf(false), new MyExpandTextView.Callback() {
            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {

            }

            @Override
            public void onLoss() {

            }

            // The expand and collapse clicks only record the state on the view through setChanged;
            // the other callbacks are left empty.
            @Override
            public void onExpandClick(boolean isExpand) {
                t_desc.setChanged(true);
            }

            @Override
            public void onCollapseClick() {
                t_desc.setChanged(false);
            }

            @Override
            public void onTextClick() {

            }

            @Override
            public void onTopicClick(String url) {

            }
        });
    }

    /**
     * Keeps both join buttons, the large one and the collapsed-bar one, in the same state, along
     * with the isJoin field. It does not change clickability; callers re-enable the buttons
     * themselves.
     */
    public void setJoinState(boolean isJoin) {
        this.isJoin = isJoin;
        if (isJoin) {
            tState.setText("已加入");
            imgAdd.setVisibility(View.GONE);
            llState.setBackgroundResource(R.drawable.border_fans_false_white_50);
            tStateHeader.setText("已加入");
            tStateHeader.setTextColor(getResources().getColor(R.color.color_text3));
            llStateHeader.setBackgroundResource(R.drawable.shape_14_storke_999999);
        } else {
            tState.setText("加入");
            imgAdd.setVisibility(View.VISIBLE);
            llState.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
            tStateHeader.setText("加入");
            tStateHeader.setTextColor(getResources().getColor(R.color.color_text1));
            llStateHeader.setBackgroundResource(R.drawable.shape_14_storke_333333);
        }
    }


    /**
     * Wires the header buttons and drives the collapse effects from the app bar offset.
     */
    private void bindListeners() {
        rlBack.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        rlMore.setOnClickListener(this);
        ll_club_member.setOnClickListener(this);
        fab.setOnClickListener(this);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percent is the share of the full scroll range, while alpha uses the shorter
                // collapse threshold and is capped at 1. Example: with a threshold of 300px, an
                // offset of -150 gives alpha 0.5, so the background alpha is 127 and the logo
                // block sits at half opacity and half scale. An offset of -400 caps alpha at 1.
                float percent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                float alpha = Math.min((float) Math.abs(verticalOffset) / getCollapseThreshold(), 1);
                rlTitle.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                llContainer.setAlpha(1 - alpha);
                llContainer.setScaleX(1 - alpha);
                llContainer.setScaleY(1 - alpha);

                // Past 90% the collapsed title appears. Its join button appears only for
                // non-owners, so the owner never sees it even when collapsed.
                if (alpha > 0.9) {
                    tTitleName.setVisibility(View.VISIBLE);
                    if (!isClubHeader) {
                        llStateHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    tTitleName.setVisibility(View.INVISIBLE);
                    llStateHeader.setVisibility(View.INVISIBLE);
                }
                // Pull-to-refresh is enabled only when the header is fully expanded (percent 0).
                // Any partial or full collapse turns it off, so pulling down refreshes only from
                // the top.
                if (percent == 0) {
                    setRefreshEnabledByOffset(1, 1);
                } else if (percent == 1) {
                    setRefreshEnabledByOffset(1, 2);
                } else {
                    setRefreshEnabledByOffset(percent, 0);
                }
                if (alpha > 0.9f) {
                    imgBack.setImageResource(R.drawable.icon_black_back);
                    imgInvite.setImageResource(R.drawable.icon_invite_big_black);
                    if (isClubHeader || isClubManager) {
                        imgMore.setImageResource(R.drawable.icon_setting_black);
                    } else {
                        imgMore.setImageResource(R.drawable.icon_more_big_black);
                    }
                    rlTitle.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
                } else {
                    imgBack.setImageResource(R.drawable.icon_white_back);
                    rlTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                    imgInvite.setImageResource(R.drawable.icon_invite_big_white);
                    if (isClubHeader || isClubManager) {
                        imgMore.setImageResource(R.drawable.icon_setting_white);
                    } else {
                        imgMore.setImageResource(R.drawable.icon_more_big_white);
                    }
                }

            }
        });
    }

    /**
     * Distance over which the header fades: the banner height minus 68dp, or the app bar's minimum
     * overlap height if that is larger. Example: a 600px banner on a 3x screen gives 600 - 204 =
     * 396px.
     */
    private int getCollapseThreshold() {
        return Math.max(appbarLayout.getMinimumHeightForVisibleOverlappingContent(), lmBanners.getHeight() - DensityUtil.dp2px(68/*44+24*/));
    }

    /**
     * State 1 enables refresh, while states 0 and 2 disable it.
     */
    private void setRefreshEnabledByOffset(float percent, int state) {
        switch (state) {
            case 0:
                refreshLayout.setEnableRefresh(false);
                break;
            case 1:
                refreshLayout.setEnableRefresh(true);
                break;
            case 2:
                refreshLayout.setEnableRefresh(false);
                break;
        }
    }

    /**
     * The discussion tab is added first, so it is index 0 and holds the post badge. Custom tab
     * views are set after setupWithViewPager, because that call rebuilds the tabs from the
     * adapter. An offscreen limit of 2 keeps both fragments alive while switching.
     */
    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        bookStoreFragment = ReadingPartyDetailBookStoreFragment.newInstance(clubInfo);
        discussFragment = ReadingPartyDiscussFragment.newInstance(clubInfo.clubid, autoFresh, newPostNum);
        fragmentList.add(discussFragment);
        fragmentList.add(bookStoreFragment);
        String tabNames[] = {"论坛", "书店"};
        tabAdapter = new TabPageAdapter(getSupportFragmentManager(), tabNames, fragmentList);
        viewpager.setAdapter(tabAdapter);
        indicator.setupWithViewPager(viewpager);
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            indicator.getTabAt(i).setCustomView(tabAdapter.getTabView(thisActivity, i));
        }
        //设置可见内容页面数
        viewpager.setOffscreenPageLimit(2);
        //初始化为论坛
        currentFragment = discussFragment;
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("mid", clubId);
                properties.put("mName", clubName);
                String mInfo;
                if (clubInfo != null) {
                    // Report string format is id|name|ownerId, e.g. "12|Poetry|99". Without
                    // clubInfo the owner part is left empty after the trailing pipe.
                    mInfo = clubId + "|" + clubName + "|" + clubInfo.userid;
                } else {
                    mInfo = clubId + "|" + clubName + "|";
                }
                // Every tab change is also tracked as a screen view named after the tab title,
                // carrying the club id and name.
                MKYDEventUtilsBySensor.trackViewScreen(tabAdapter.getPageTitle(position).toString(), getActivity().getClass().getSimpleName(), properties);
                switch (position) {
                    case 0:
                        ReportShareEventUtils.reportClickForumClub(thisActivity, mInfo);
                        currentFragment = discussFragment;
                        // The floating new-post button appears only on the discussion tab.
                        fab.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ReportShareEventUtils.reportClickStoreClub(thisActivity, mInfo);
                        currentFragment = bookStoreFragment;
                        fab.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set here because onPageSelected does not fire for the initial page, and the first page
        // is the discussion tab.
        fab.setVisibility(View.VISIBLE);
        if (autoFresh && newPostNum > 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows started from this screen receive
        // them; it is paired with release in onDestroy.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_state:
            case R.id.ll_state_header:
                // Both join buttons are disabled on tap to block repeated requests. They are
                // re-enabled by the request callbacks or by the confirmation dialog's dismiss
                // listener.
                llState.setClickable(false);
                llStateHeader.setClickable(false);
                if (!isJoin) {
                    joinClub(false);
                } else {
                    // Managers (postType "2") see an extra line warning that they will lose the
                    // manager role. Both dialogs re-enable the buttons on any dismiss, cancel
                    // included.
                    if (clubInfo.postType.equals("2")) {
                        promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "您是本读书会管理员\n退出读书会将失去管理员身份", "4", new Complete() {
                            @Override
                            public void confirm() {
                                exitClub();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                llState.setClickable(true);
                                llStateHeader.setClickable(true);
                            }
                        });
                        promptDialog.show();
                    } else {
                        promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                            @Override
                            public void confirm() {
                                exitClub();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                llState.setClickable(true);
                                llStateHeader.setClickable(true);
                            }
                        });
                        promptDialog.show();
                    }
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.fab:
                // Posting requires the permission check first and a bound phone second; without a
                // bound phone the bind dialog is shown instead.
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)) {
                        if (clubInfo != null) {
                            ReadingPartyAddPostActivity.startActivity(thisActivity, clubId, clubName, clubInfo.clubLogo);
                        }
                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
            case R.id.rl_invite:  //发起邀请
                ReportShareEventUtils.reportInviteBookClubClick(thisActivity);
                if (clubInfo != null) {
                    Intent intent = new Intent(context, DeskMateInviteActivity.class);
                    intent.putExtra("fromType", "party");
                    // The invite screen takes book-style extras, so the club id is sent as both
                    // bookid and deskmateid, marked with fromType "party".
                    intent.putExtra("bookid", clubInfo.clubid);
                    intent.putExtra("bookName", clubInfo.clubName);
                    intent.putExtra("description", clubInfo.clubDesc);
                    intent.putExtra("deskmateid", clubInfo.clubid);
                    intent.putExtra("clubLogo", clubInfo.clubLogo);
                    startActivity(intent);
                }
                break;
            case R.id.rl_more: //面板
                // The menu opens only once the detail has loaded, since moreDialog is built inside
                // the detail callback.
                if (clubInfo != null && moreDialog != null) {
                    moreDialog.showDialog();
                }
                break;
            case R.id.ll_club_member: //进入成员管理
                if (clubInfo != null) {
                    // Route parameters tell the member screen whether this user owns the club and
                    // what role postType gives them.
                    ARouter.getInstance()
                            .build("/app/activity/manage_member")
                            .withBoolean("isMaster", isClubHeader)
                            .withInt("memberNum", clubInfo.memberNum)
                            .withString("clubId", clubInfo.clubid)
                            .withString("posttype", clubInfo.postType)
                            .navigation();
                }
                break;
        }
    }

    /**
     * Joins, then mirrors exitClub's updates in the other direction: desk refresh, two join
     * events, count plus one, a member re-query and the joined state. With toRecommend true it
     * also opens the book recommendation screen; the header buttons pass false.
     */
    public void joinClub(final boolean toRecommend) {
        if (clubInfo != null) {
            ApiUtils.joinclub(thisActivity, clubInfo.clubid, new DefaultObserver(thisActivity) {
                @Override
                public void onFail(BaseResponse response) {
                    handleJoinFail((JoinClubResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleJoinSuccess((JoinClubResponse) response);
                }

                public void handleJoinSuccess(JoinClubResponse baseResponse) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent(type,
                            "join_or_exit_success",
                            clickPosition, true));
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubInfo.clubid, true));
                    clubInfo.memberNum = clubInfo.memberNum + 1;
                    setMemberNum(clubInfo.memberNum, true);
                    setJoinState(true);
                    llState.setClickable(true);
                    llStateHeader.setClickable(true);
                    if (toRecommend && clubInfo != null) {
                        RecommendBookActivity.startActivity(thisActivity, clubInfo.clubid);
                    }
                }

                public void handleJoinFail(JoinClubResponse baseResponse) {
                    // onFail is overridden above, so the default failure handling is called
                    // explicitly before the buttons are re-enabled.
                    super.onFail(baseResponse);
                    llState.setClickable(true);
                    llStateHeader.setClickable(true);
                }
            });
        }
    }

    /**
     * 加入书会 并且跳转到书籍详情页面
     */
    public void joinClubAndToBookDetail(final String bookId, final String bookName) {
        // Same join updates as joinClub, but with no failure override and no change to button
        // clickability. The book detail screen is opened from onComplete.
        if (clubInfo != null) {
            ApiUtils.joinclub(thisActivity, clubInfo.clubid, new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleJoinSuccess((JoinClubResponse) response);
                }

                public void handleJoinSuccess(JoinClubResponse baseResponse) {
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new ReadingPartyEvent(type,
                            "join_or_exit_success",
                            clickPosition, true));
                    EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubInfo.clubid, true));
                    clubInfo.memberNum = clubInfo.memberNum + 1;
                    setMemberNum(clubInfo.memberNum, true);
                    setJoinState(true);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    DeskBookDetailsActivity.startActivity(thisActivity, bookId, bookName, true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the registration in initUI, so events stop reaching a
        // finished activity.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Override
    public String getScreenUrl() {
        // Screen name reported to analytics is just this class's simple name.
        return getActivity().getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mid", clubId);
        jsonObject.put("mName", clubName);
        return jsonObject;
    }

    //查询成员列表
    private void loadClubMembers() {
        // Requests page "0" of members. The count in the response is copied into clubInfo only
        // when the detail has already arrived. If the detail arrives later, its own memberNum
        // overwrites this value in clubInfo.
        ApiUtils.queryClubMember(thisActivity,
                clubId, String.valueOf(0), new DefaultObserver(thisActivity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        handleMembersFail((ReadingClubMemberResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleMembers((ReadingClubMemberResponse) response);
                    }

                    public void handleMembers(ReadingClubMemberResponse baseResponse) {
                        if (clubInfo != null) {
                            clubInfo.memberNum = baseResponse.memberNum;
                        }
                        setQueryClubMemberResult(baseResponse.clubMemberList, baseResponse.memberNum);
                    }

                    public void handleMembersFail(ReadingClubMemberResponse baseResponse) {
                        super.onFail(baseResponse);
                    }
                });
    }

    /**
     * Shows at most four avatars. A list of 3 is set directly, while a list of 7 clears the
     * adapter and adds the first four one by one. The count label is updated in either case.
     */
    public void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> clubMemberList, int memberNum) {
        setMemberNum(memberNum, false);
        if (clubMemberList.size() <= 4) {
            memberListAdapter.setNewData(clubMemberList);
        } else {
            memberListAdapter.setNewData(null);
            for (int i = 0; i < 4; i++) {
                memberListAdapter.addData(clubMemberList.get(i));
            }
        }
    }

    private void setMemberNum(int memberNum, boolean isReloadMember) {
        // Shown as the number inside parentheses, e.g. 25 gives "(25读友)".
        tPeopleNum.setText("(" + memberNum + "读友)");
        //成员数量改变后重新查询成员列表
        if (isReloadMember) {
            // The member query's result calls this method with false, so a reload cannot trigger
            // another reload.
            loadClubMembers();
        }
    }

    /**
     * Any avatar opens the same member management screen with the same extras; the tapped position
     * is not used.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (clubInfo == null) {
            return;
        }
        ARouter.getInstance()
                .build("/app/activity/manage_member")
                .withBoolean("isMaster", isClubHeader)
                .withInt("memberNum", clubInfo.memberNum)
                .withString("clubId", clubInfo.clubid)
                .withString("posttype", clubInfo.postType)
                .navigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lmBanners != null) {
            lmBanners.stopImageTimerTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lmBanners != null) {
            lmBanners.startImageTimerTask();
        }
    }

    /**
     * The owner guide has four steps: tapping a step shows the next, and tapping the fourth or any
     * skip hides them all. tvChat copies the contact handle to the clipboard. The normal guide has
     * two steps.
     */
    @OnClick({R.id.glGuideMaster1, R.id.tvSkip1, R.id.glGuideMaster2, R.id.tvSkip2, R.id.glGuideMaster3, R.id.tvSkip3, R.id.glGuideMaster4, R.id.tvChat, R.id.glGuideNormal, R.id.glGuideNormal2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.glGuideMaster1:
                setMasterGuideVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case R.id.tvSkip1:
                setMasterGuideVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case R.id.glGuideMaster2:
                setMasterGuideVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                break;
            case R.id.tvSkip2:
                setMasterGuideVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case R.id.glGuideMaster3:
                setMasterGuideVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
            case R.id.tvSkip3:
                setMasterGuideVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case R.id.glGuideMaster4:
                setMasterGuideVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case R.id.tvChat:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText("wx00000000");
                ToastUtils.showShort("复制成功");
                break;
            case R.id.glGuideNormal:
                setNormalGuideVisibility(View.GONE, View.VISIBLE);
                break;
            case R.id.glGuideNormal2:
                setNormalGuideVisibility(View.GONE, View.GONE);
                break;
        }
    }

    /**
     * Arguments map in order to the first and second normal-guide overlays.
     */
    private void setNormalGuideVisibility(int visibility1, int visibility2) {
        glGuideNormal.setVisibility(visibility1);
        glGuideNormal2.setVisibility(visibility2);
    }

    /**
     * Arguments map in order to master guide steps one to four; the owner flow always makes at
     * most one of them visible.
     */
    private void setMasterGuideVisibility(int visibility1, int visibility2, int visibility3, int visibility4) {
        glGuideMaster1.setVisibility(visibility1);
        glGuideMaster2.setVisibility(visibility2);
        glGuideMaster3.setVisibility(visibility3);
        glGuideMaster4.setVisibility(visibility4);
    }
}
