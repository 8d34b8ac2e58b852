/*
 * Runs the daily sign-in screen: a scrolling list whose header holds a month calendar, two serial
 * sign-in red packets for 7 and 15 days, their progress bars and a VIP entry, and whose rows are
 * tasks fetched from the task API. The presenter's sign-in status reply lands in
 * showSignInStatusResponse, which stores it in signInStatus, marks signed days on the calendar and
 * redraws the header through updateSignInUi. Claiming a packet goes through handleSignInClick to
 * the presenter, and showRewardResponse clears the claimed flag locally and redraws. Sharing goes
 * from a share dialog to queryShareContent, then showShareResponse renders an off-screen card into
 * a bitmap and hands it to the share SDK. initHeadView must run before the calendar and label
 * setup in onCreate, because those views exist only in the header it inflates.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.event.UpdateSignInStatusEven;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.TransparentBarUtil;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.CustomFontTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.calendarview.Calendar;
import com.dravitro.calendarview.CalendarLayout;
import com.dravitro.calendarview.CalendarView;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.adapter.TaskCenterAdapter;
import com.telvavex.mkyd.ui.mine.contract.EveryDaySignInContract;
import com.telvavex.mkyd.ui.mine.presenter.EveryDaySignInPresenter;
import com.telvavex.mkyd.ui.mine.viewholder.TaskCenterViewHolder;
import com.telvavex.mkyd.widget.dialog.EveryDaySignInDialog;
import com.telvavex.mkyd.widget.dialog.SignInGetGiftBagDialog;
import com.telvavex.mkyd.widget.dialog.SignShareDiaog;
import com.telvavex.mkyd.widget.dialog.mine.ReceiveRewardSuccessDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LuckHongBaoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInDateStatusBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInShareInfoBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInStatusResponse;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * @describe： 每日签到
 */
public class EveryDaySignInActivity extends BaseContainerActivity<EveryDaySignInPresenter>
        implements View.OnClickListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.SharePlatformClickListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarLongClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener, CalendarView.OnYearChangeListener, CalendarView.OnYearViewChangeListener, EveryDaySignInContract.View, TaskCenterViewHolder.TaskItemCallBackListener, ReceiveRewardSuccessDialog.ShareClickListener {

    /**
     * ButterKnife binds only these fields, because they live in the activity layout; the header
     * views further down are looked up by hand in initHeadView.
     */
    @BindView(R.id.img_head_bg)
    ImageView imgHeadBg;
    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_sign_in)
    RecyclerView rvSignIn;

    /**
     * These views sit inside the header inflated by initHeadView, outside the activity's content
     * view, so ButterKnife.bind(this) cannot reach them; they stay null until initHeadView runs.
     */
    CalendarView calendarView;
    TextView yearAndMonth;
    ImageView redPacketOne;
    ImageView redPacketTwo;
    ShadowLayout shadowLayoutReceive;
    TextView hintOne;
    TextView hintTwo;
    TextView hintThree;
    ProgressBar progressOne;
    ProgressBar progressTwo;
    ImageView ivExpand;
    LinearLayout llOpenVip;
    CalendarLayout calendarLayout;
    TextView signPointOne;
    TextView tvEven;
    TextView tvLook;
    TextView tvReceive;
    TextView redPacketOneText;
    TextView redPacketTwoText;
    private View headView;
    private TaskCenterAdapter taskAdapter;
    /**
     * Request code for the VIP purchase screen; onActivityResult matches it to re-check VIP status
     * on return.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 1;
    /**
     * Set only when a task with a share id opens the share dialog, recording which task started
     * the share.
     */
    private String currentTaskId;
    private MyShareDialog shareDialog;
    /**
     * Latest sign-in status from the server, replaced by showSignInStatusResponse and
     * showSupplementaryResponse and edited locally by showRewardResponse. It is null until the
     * first reply, so every click handler that reads it checks for null first and does nothing
     * while it is missing.
     */
    private SignInStatusResponse signInStatus;
    /**
     * Kept as fields so that updateSignInUi can cancel the endless shake once the matching packet
     * has been claimed.
     */
    private ObjectAnimator redPacketOneAnimator;
    private ObjectAnimator redPacketTwoAnimator;

    /**
     * Closes the share dialog when the screen leaves the foreground, so it is not left over the
     * page when the user returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (shareDialog != null && shareDialog.isShowing())
            shareDialog.dismiss();
    }

    /**
     * Order matters: the header must be inflated and its views found before the calendar listeners
     * and the year-month label use them, and the share dialog is created last because only task
     * clicks and pauses need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_sign_in);
        ButterKnife.bind(this);
        initHeadView();
        setupCalendarListeners();
        setupTitleBar();
        showCurrentYearMonth();
        loadTaskList();
        initShareDialog();
    }

    /**
     * Left empty because onCreate sets the layout directly with setContentView.
     */
    @Override
    protected void onCreateView(LayoutInflater layoutInflater, ViewGroup container) {

    }
    private void initShareDialog() {
        shareDialog = new MyShareDialog(this);
        shareDialog.setUmShareResultCallBack(this);
    }
    /**
     * The title bar draws under a transparent status bar, so its height is 44dp plus the status
     * bar height and its top padding is the status bar height. For example, with 44dp equal to
     * 132px and a 72px status bar, the bar is 204px tall and its content starts 72px down.
     */
    private void setupTitleBar(){
        int heights = SizeUtils.dp2px(44) + TransparentBarUtil.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights);
        llTitle.setLayoutParams(layoutParams);
        llTitle.setPadding(0, TransparentBarUtil.getStatusBarHeight(), 0, 0);
        llTitle.setGravity(Gravity.CENTER);
        ivBlack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // Once the list has scrolled more than 10px, the bar switches to white with dark title and
        // icons; below 10px it returns to transparent with white title and icons over the header
        // image.
        rvSignIn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getScollYDistance() > 10) {
                    llTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    tvTitle.setTextColor(getResources().getColor(R.color.back));
                    ivBlack.setImageResource(R.drawable.icon_black_back);
                    ivShare.setImageResource(R.drawable.icon_share_big_black);
                } else if (getScollYDistance() < 10) {
                    llTitle.setBackgroundColor(getResources().getColor(R.color.translate));
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    ivBlack.setImageResource(R.drawable.icon_white_back);
                    ivShare.setImageResource(R.drawable.icon_share_big_white);
                }
            }
        });
    }
    /**
     * Estimates how far the list has scrolled. It multiplies the first visible adapter position by
     * that child's height and subtracts the child's top. While the header (position 0) is still
     * visible this is exactly the pixels scrolled: a top of -30 gives 0 * h + 30 = 30. Later rows
     * use the first visible child's height for every earlier row, so the value is then an
     * estimate. It needs the LinearLayoutManager set in initHeadView.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvSignIn.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
    /**
     * The header is inflated only once, guarded by headView being null, and every view in it is
     * fetched and given this activity as click listener. The recycler setup, adapter, header
     * registration and status query below run on every call.
     */
    private void initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.layout_evety_day_sign_in_head_view, null);
            calendarView = (CalendarView) headView.findViewById(R.id.calendarView);
            calendarLayout = (CalendarLayout) headView.findViewById(R.id.calendarLayout);
            redPacketOne = (ImageView) headView.findViewById(R.id.iv_red_packet_one);
            redPacketTwo = (ImageView) headView.findViewById(R.id.iv_red_packet_two);
            redPacketTwo = (ImageView) headView.findViewById(R.id.iv_red_packet_two);
            signPointOne = (TextView) headView.findViewById(R.id.tv_sign_point_one);
            progressOne = (ProgressBar) headView.findViewById(R.id.progress_one);
            progressTwo = (ProgressBar) headView.findViewById(R.id.progress_two);
            hintOne = (TextView) headView.findViewById(R.id.tv_hint_one);
            hintTwo = (TextView) headView.findViewById(R.id.tv_hint_two);
            hintThree = (TextView) headView.findViewById(R.id.tv_hint_three);
            tvEven = (TextView) headView.findViewById(R.id.tv_even);
            tvLook = (TextView) headView.findViewById(R.id.tv_look);
            ivExpand = (ImageView) headView.findViewById(R.id.iv_expand);
            yearAndMonth = (TextView) headView.findViewById(R.id.tv_year_and_month);
            tvReceive = (TextView) headView.findViewById(R.id.tv_receive);
            shadowLayoutReceive = (ShadowLayout) headView.findViewById(R.id.shadow_layout_receive);
            llOpenVip = (LinearLayout) headView.findViewById(R.id.ll_open_vip);
            redPacketOneText = (TextView) headView.findViewById(R.id.tv_red_packet_one);
            redPacketTwoText = (TextView) headView.findViewById(R.id.tv_red_packet_two);
            ivExpand.setOnClickListener(this);
            redPacketOne.setOnClickListener(this);
            hintTwo.setOnClickListener(this);
            hintThree.setOnClickListener(this);
            redPacketTwo.setOnClickListener(this);
            tvEven.setOnClickListener(this);
            tvLook.setOnClickListener(this);
            tvReceive.setOnClickListener(this);
            llOpenVip.setOnClickListener(this);
        }
        // A new TaskCenterAdapter receives this activity as its task callback (taskGoToFinish,
        // taskCountDownFinish). The header item returns the same inflated headView instead of
        // inflating a new one, so the fields found above stay the ones on screen.
        rvSignIn.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        taskAdapter = new TaskCenterAdapter(this, this);
        rvSignIn.setAdapter(taskAdapter);
        taskAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // Starts the sign-in status request; the reply arrives asynchronously in
        // showSignInStatusResponse or showSupplementaryResponse.
        if (mPresenter != null) {
            mPresenter.querySignInStatus();
        }
        // Moves the calendar to today so the current month is shown before any status arrives.
        calendarView.scrollToCurrent();

    }
    @Override
    protected EveryDaySignInPresenter providePresenter(Context context) {
        return new EveryDaySignInPresenter(context, this);
    }

    /**
     * Shows the calendar and registers this activity for every calendar callback. Only
     * onMonthChange does any work; the rest are empty, and onCalendarIntercept returns false.
     */
    private void setupCalendarListeners() {
        calendarLayout.showCalendarView();
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarLongClickListener(this, true);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnYearViewChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
    }
    /**
     * Fetches the task list and fills the adapter below the header. If the reply has no tasks, the
     * method returns before clearing, so rows already shown stay in place. Otherwise clear and
     * addAll replace the rows wholesale. The reply is cast to QueryTaskSystem2Response, so the
     * observer assumes that type for this call.
     */
    private void loadTaskList() {
        ApiUtils.querytasksystem2(this, "1", "0", null, "2", new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleTaskList((QueryTaskSystem2Response) response);
            }

            public void handleTaskList(QueryTaskSystem2Response response) {
                if (response.taskList == null || response.taskList.size() == 0) {
                    return;
                }
                taskAdapter.clear();
                taskAdapter.addAll(response.taskList);
            }
        });
    }
    /**
     * Labels the header with the calendar's current year and month.
     */
    private void showCurrentYearMonth() {
        showYearMonth(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    /**
     * Builds the label as the year, the character 年 (year), the month and 月 (month), with the
     * month number as given by the calendar library.
     */
    private void showYearMonth(int curYear, int curMonth) {
        yearAndMonth.setText(curYear + "年" + curMonth + "月");
    }
    /**
     * Empty; it exists only because setupCalendarListeners registers this activity for year
     * changes.
     */
    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
    }

    /**
     * Keeps the header label in step when the user pages the calendar to another month.
     */
    @Override
    public void onMonthChange(int year, int month) {
        showYearMonth(year, month);
    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarLongClick(Calendar calendar) {

    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }

    @Override
    public void onYearViewChange(boolean isClose) {

    }

    /**
     * Returning false lets every date through, so onCalendarInterceptClick is never needed for
     * blocked dates.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    /**
     * Routes clicks from the title bar and header. The first red packet and its hint claim the
     * 7-day reward, and the second packet and its hint claim the 15-day reward, each passing that
     * reward's coins, draw count and VIP days from signInStatus.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_black:
                finish();
                break;
            case R.id.iv_share:
                // Ignores rapid repeat taps so only one share dialog is created per tap burst.
                if (!DoubleUtils.isFastDoubleClick()) {
                    new SignShareDiaog(this);
                }
                break;
            case R.id.ll_open_vip:
                // Opened with a request code so that onActivityResult can hide the VIP entry if
                // the purchase set vipFlag to 1.
                ARouter.getInstance().build("/app/activity/OpenVipActivity")
                        .navigation(this, REQUEST_CODE_OPEN_VIP);
                break;
            case R.id.iv_red_packet_one:
                if (signInStatus != null) {
                    // Type 2 is passed while this reward is still unclaimed and type 1 once it has
                    // been claimed. The value only changes how SignInGetGiftBagDialog presents
                    // itself.
                    if (signInStatus.isHasNotRecPrize1()) {
                        handleSignInClick(2, "7", signInStatus.getSerialCoins1(), signInStatus.getSerialDrawTimes1(), signInStatus.getSerialVip1());
                    } else {
                        handleSignInClick(1, "7", signInStatus.getSerialCoins1(), signInStatus.getSerialDrawTimes1(), signInStatus.getSerialVip1());
                    }
                }
                break;
            case R.id.iv_red_packet_two:
                if (signInStatus != null) {
                    if (signInStatus.isHasNotRecPrize2()) {
                        handleSignInClick(2, "15", signInStatus.getSerialCoins2(), signInStatus.getSerialDrawTimes2(), signInStatus.getSerialVip2());
                    } else {
                        handleSignInClick(1, "15", signInStatus.getSerialCoins2(), signInStatus.getSerialDrawTimes2(), signInStatus.getSerialVip2());
                    }
                }
                break;
            case R.id.tv_hint_two:
                if (signInStatus != null) {
                    if (signInStatus.isHasNotRecPrize1()) {
                        handleSignInClick(2, "7", signInStatus.getSerialCoins1(), signInStatus.getSerialDrawTimes1(), signInStatus.getSerialVip1());
                    } else {
                        handleSignInClick(1, "7", signInStatus.getSerialCoins1(), signInStatus.getSerialDrawTimes1(), signInStatus.getSerialVip1());
                    }
                }
                break;
            case R.id.tv_hint_three:
                if (signInStatus != null) {
                    if (signInStatus.isHasNotRecPrize2()) {
                        handleSignInClick(2, "15", signInStatus.getSerialCoins2(), signInStatus.getSerialDrawTimes2(), signInStatus.getSerialVip2());
                    } else {
                        handleSignInClick(1, "15", signInStatus.getSerialCoins2(), signInStatus.getSerialDrawTimes2(), signInStatus.getSerialVip2());
                    }
                }
                break;
            // Claims the 7-day reward first, then the 15-day reward, and does nothing when neither
            // is pending. This is the same order in which showRewardResponse clears the flags.
            case R.id.tv_receive:
                if (signInStatus != null) {
                    if (signInStatus.isHasNotRecPrize1())
                        handleSignInClick(2, "7", signInStatus.getSerialCoins1(), signInStatus.getSerialDrawTimes1(), signInStatus.getSerialVip1());
                    else if (signInStatus.isHasNotRecPrize2())
                        handleSignInClick(2, "15", signInStatus.getSerialCoins2(), signInStatus.getSerialDrawTimes2(), signInStatus.getSerialVip2());
                }
                break;
            case R.id.tv_even:
                // Sends the user to MainActivity with index 0.
                MainActivity.go(this, 0);
                break;
            case R.id.tv_look:
                // With no re-sign date from the server, the link opens the task center. Otherwise
                // it opens the make-up sign-in dialog, whose non-null result is treated like any
                // other supplementary sign-in reply, including the event post. updateSignInUi sets
                // the link's label by the same check.
                if (signInStatus == null || TextUtil.isEmpty(signInStatus.getReSignDate())) {
                    ARouter.getInstance().build("/app/activity/TaskCenter")
                            .navigation();
                } else {
                    final EveryDaySignInDialog dialog = new EveryDaySignInDialog(this);
                    dialog.showReSignIn(signInStatus);
                    dialog.setSignInDateCallBackListener(new EveryDaySignInDialog.SignInDateCallBackListener() {
                        @Override
                        public void callback(SignInStatusResponse signInStatusResponse) {
                            if (signInStatusResponse != null) {
                                showSupplementaryResponse(signInStatusResponse);
                            }
                        }
                    });
                }
                break;
            case R.id.iv_expand:
                // Toggles between month view and the collapsed view and flips the arrow icon.
                // After collapsing, the calendar scrolls back to today so the visible week is the
                // current one.
                if (calendarLayout.isExpand()) {
                    calendarLayout.shrinkCalendar();
                    ivExpand.setImageResource(R.drawable.iv_down_black);
                    calendarView.scrollToCurrent();
                } else {
                    calendarLayout.expandCalendar();
                    ivExpand.setImageResource(R.drawable.iv_up_black);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when a task's countdown ends. If the main-screen lucky red packet had been hidden, its
     * preference is set back to visible and MainEvent(0, "show_main_red_packet") is posted so the
     * main screen can show it again. The task list is then always reloaded.
     */
    @Override
    public void taskCountDownFinish() {
        boolean showRedPacket = SPUtils.getInstance(Utils.getContext()).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
        if (!showRedPacket) {
            SPUtils.getInstance(Utils.getContext()).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
            EventBus.getDefault().post(new MainEvent(0, "show_main_red_packet"));
        }
        loadTaskList();
    }

    @Override
    public void taskGetReward(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskInfoEntity, LuckHongBaoResponse response) {

    }

    /**
     * Tasks with id luckhongbao2 are ignored here, and daydraw does nothing. readtime posts
     * select_fragment with index 2 when AppConstants.DESK_ISEMPTY is set and 0 otherwise, then
     * closes this screen. The login-read tasks always post index 0 and close.
     */
    @Override
    public void taskGoToFinish(QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity taskListEntity) {
        if (!taskListEntity.taskid.equals("luckhongbao2")) {
            switch (taskListEntity.taskid) {
                case "daydraw":
                    break;
                case "readtime":
                    if (AppConstants.DESK_ISEMPTY)
                        EventBus.getDefault().post(new MainEvent(2, "select_fragment"));
                    else
                        EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    finish();
                    break;
                case "new-share-phone":
                    Intent intent = new Intent(EveryDaySignInActivity.this, BindPhoneActivity.class);
                    intent.putExtra("fromType", "bindPhone");
                    startActivity(intent);
                    break;
                case "login-read-one":
                case "login-read-two":
                case "login-read-three":
                    EventBus.getDefault().post(new MainEvent(0, "select_fragment"));
                    finish();
                    break;
                default:
                    // Any other task uses its appScheme JSON, parsed into GetUiBean, to navigate
                    // when present. Failing that, a share id opens the share dialog, after storing
                    // the task id and setting the static UMShareUtils.shareCompareId to that share
                    // id.
                    if (!TextUtils.isEmpty(taskListEntity.appScheme)) {
                        GetUiBean getUiBean = new Gson().fromJson(taskListEntity.appScheme, GetUiBean.class);
                        IntentUtil.dispatchGTIntent(EveryDaySignInActivity.this, getUiBean);
                    } else if (!TextUtils.isEmpty(taskListEntity.shareid)) {
                        currentTaskId = taskListEntity.taskid;
                        UMShareUtils.shareCompareId = taskListEntity.shareid;
                        if (shareDialog != null)
                            shareDialog.showDialog(taskListEntity.shareid, taskListEntity.ext1);
                    }
                    break;
            }
        }
    }


    /**
     * VIP users, with vipFlag equal to 1 in SPConfig, claim at once. Others see a gift-bag dialog
     * whose hint is filled with the day count ("7" or "15"), and the claim happens only after that
     * dialog reports its video closed. receiveReward takes no arguments, so type, day and the
     * amounts only shape what the dialog shows.
     */
    private void handleSignInClick(int type, String day, int coins, int luckDrawTimes, int vipDays) {
        String vipFlag = SPConfig.getUserInfo("vipFlag");
        if ("1".equals(vipFlag)) {
            //已经是vip，直接领取
            mPresenter.receiveReward();
        } else {
            String hint = getResources().getString(R.string.my_everty_day_sign_in_remind_title, day);
            final SignInGetGiftBagDialog giftBagDialog = new SignInGetGiftBagDialog(this);
            giftBagDialog.showSignInDialog(type, hint, coins, luckDrawTimes, vipDays);
            giftBagDialog.setOnAdShowLisener(new SignInGetGiftBagDialog.OnAdShowLisener() {
                @Override
                public void onVideoClose() {
                    mPresenter.receiveReward();
                    giftBagDialog.dismiss();
                }
            });
        }
    }

    /**
     * Entry point for the status reply: stores it first, because markSignInDates and
     * updateSignInUi both read it, then redraws.
     */
    @Override
    public void showSignInStatusResponse(SignInStatusResponse response) {
        this.signInStatus = response;
        markSignInDates(response);
        updateSignInUi();
    }

    /**
     * Rebuilds the whole header from signInStatus on every call. Hint texts are reset to VIP-day
     * counts before the branches overwrite a claimed one with 已领取 (claimed), and the packet sizes
     * are recomputed from scratch. The branches split on serial days: under 1, 1 to 6, 7 to 14,
     * and 15 or more.
     */
    private void updateSignInUi() {
        if (signInStatus == null)
            return;
        String vipFlag = SPConfig.getUserInfo("vipFlag");

        if ("1".equals(vipFlag)) {//已经是vip
            llOpenVip.setVisibility(View.GONE);
        } else {//还不是vip
            llOpenVip.setVisibility(View.VISIBLE);
        }
        hintTwo.setText(String.format(getString(R.string.my_everty_day_sign_vip_days), signInStatus.getSerialVip1()));
        hintThree.setText(String.format(getString(R.string.my_everty_day_sign_vip_days), signInStatus.getSerialVip2()));
        int day = signInStatus.getSerialDays();//当前签到到第几天
        FrameLayout.LayoutParams hb1offLayout = (FrameLayout.LayoutParams) redPacketOne.getLayoutParams();
        FrameLayout.LayoutParams hb2offLayout = (FrameLayout.LayoutParams) redPacketTwo.getLayoutParams();
        // Unclaimed packet images keep a 63:81 width-to-height ratio with integer division. At
        // 48px wide (16dp at 3x), the height is 48 * 81 / 63 = 61. The second packet at 63px (21dp
        // at 3x) gets 63 * 81 / 63 = 81.
        int hbOnWidth = SizeUtils.dp2px(16);
        int hbOnHeight = hbOnWidth * 81 / 63;
        int hb2OnWidth = SizeUtils.dp2px(21);
        int hb2OnHeight = hb2OnWidth * 81 / 63;
        if (day < 1) {//签到0天，第一天没签到
            signPointOne.setBackgroundResource(R.drawable.shape_18_color_black_6);
            //红包样式不变
        } else if (day < 7) {//第一天已经签到了，但是7天的没签到完
            // From day 1 to day 6, only the first bar advances, by the day count; the second stays
            // empty.
            progressOne.setProgress(day);
            progressTwo.setProgress(0);
        } else if (day < 15) {//7天已经签到了，15天的没签到完
            redPacketOneText.setVisibility(View.GONE);
            // Between 7 and 14 days the first reward is earned. While unclaimed it shows the
            // closed packet shaking without end; once claimed it shows the success icon as an 18dp
            // square and stops the shake.
            if (signInStatus.isHasNotRecPrize1()) {
                redPacketOne.setImageResource(R.drawable.icon_sign_in_red_packet);
                redPacketOneAnimator = tada(redPacketOne);
                redPacketOneAnimator.setRepeatCount(-1);
                redPacketOneAnimator.start();
            } else {
                redPacketOne.setImageResource(R.drawable.ic_sign_in_success_small);
                hbOnHeight = SizeUtils.dp2px(18);
                hbOnWidth = hbOnHeight;

                hintTwo.setText("已领取");
                if (redPacketOneAnimator != null)
                    redPacketOneAnimator.cancel();
            }
            progressOne.setProgress(7);
            // The second bar counts days past 7; for example, 10 serial days give a first bar of 7
            // and a second bar of 3.
            progressTwo.setProgress(signInStatus.getSerialDays() - 7);//签到了8天，则显示1
        } else {//两次都已经签到完了
            redPacketOneText.setVisibility(View.GONE);
            redPacketTwoText.setVisibility(View.GONE);
            if (signInStatus.isHasNotRecPrize1()) {
                redPacketOne.setImageResource(R.drawable.icon_sign_in_red_packet);
                redPacketOneAnimator = tada(redPacketOne);
                redPacketOneAnimator.setRepeatCount(-1);
                redPacketOneAnimator.start();
            } else {
                redPacketOne.setImageResource(R.drawable.ic_sign_in_success_small);
                hbOnHeight = SizeUtils.dp2px(18);
                hbOnWidth = hbOnHeight;

                hintTwo.setText("已领取");
                if (redPacketOneAnimator != null)
                    redPacketOneAnimator.cancel();
            }

            // From 15 days both rewards are earned, and each packet follows the same
            // pending-or-claimed rule independently; the bars are set to 7 and 8, the two segment
            // lengths.
            if (signInStatus.isHasNotRecPrize2()) {
                redPacketTwo.setImageResource(R.drawable.icon_sign_in_red_packet);
                if (redPacketTwoAnimator == null) {
                    redPacketTwoAnimator = tada(redPacketTwo);
                    redPacketTwoAnimator.setRepeatCount(-1);
                    redPacketTwoAnimator.start();
                }
            } else {
                redPacketTwo.setImageResource(R.drawable.ic_sign_in_success_small);
                hb2OnHeight = SizeUtils.dp2px(18);
                hb2OnWidth = hb2OnHeight;

                hintThree.setText("已领取");
                if (redPacketTwoAnimator != null)
                    redPacketTwoAnimator.cancel();
            }
            progressOne.setProgress(7);
            progressTwo.setProgress(8);
        }
        // The dot shows the raw serial day count even when it is 0, and the first hint repeats it
        // through a format string.
        signPointOne.setText(String.valueOf(signInStatus.getSerialDays()));
        hintOne.setText(String.format(getString(R.string.my_everty_day_sign_aready_signed_days), day));
        // The LayoutParams objects are edited in place, then set back on the views, which requests
        // a new layout with the new sizes.
        hb1offLayout.width = hbOnWidth;
        hb1offLayout.height = hbOnHeight;
        hb2offLayout.width = hb2OnWidth;
        hb2offLayout.height = hb2OnHeight;
        redPacketOne.setLayoutParams(hb1offLayout);
        redPacketTwo.setLayoutParams(hb2offLayout);

        // The link text follows the same test as the tv_look click: 前往福利中心 (go to the welfare
        // center) without a re-sign date, 我要补签 (make up a sign-in) with one.
        if (TextUtil.isEmpty(signInStatus.getReSignDate())) {
            tvLook.setText("前往福利中心");
        } else {
            tvLook.setText("我要补签");
        }
        // The receive button looks active while one of the two serial rewards it claims is
        // pending, and greyed out otherwise.
        if (signInStatus.isHasNotRecPrize1() || signInStatus.isHasNotRecPrize2()) {
            tvReceive.setBackgroundResource(R.drawable.shape_24_color_32c342);
            tvReceive.setTextColor(getResources().getColor(R.color.white));
            shadowLayoutReceive.reDraw(getResources().getColor(R.color.color_green20));
        } else {
            tvReceive.setBackgroundResource(R.drawable.shape_24_storke_black35);
            tvReceive.setTextColor(getResources().getColor(R.color.black_35));
            shadowLayoutReceive.reDraw(getResources().getColor(R.color.translate));
        }
    }

    /**
     * When the reward includes VIP days, the VIP entry is hidden and vipFlag, plus the expiry time
     * when present, are saved in SPConfig. Later calls to handleSignInClick and updateSignInUi
     * read them from there and treat the user as VIP.
     */
    @Override
    public void showRewardResponse(RewardResponse response) {
        if (response.getVipDay() > 0) {
            llOpenVip.setVisibility(View.GONE);
            SPConfig.editUserInfo(this, "vipFlag", String.valueOf(response.getVipFlag()));
            if (!TextUtil.isEmpty(response.getVipExpireTime())) {
                SPConfig.editUserInfo(this, "vipExpireTime", response.getVipExpireTime());
            }
        }

        final ReceiveRewardSuccessDialog receiveRewardSuccessDialog = new ReceiveRewardSuccessDialog(this);
        String gold = String.valueOf(response.getCoins());
        String number = "+" + String.valueOf(response.getLuckDraw());
        String content = getResources().getString(R.string.my_everty_day_receive_reward, gold, number);
        int indexOfGold = content.indexOf(gold);
        int indexOfNumber = content.indexOf(number);
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), indexOfGold,
                indexOfGold + gold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(24, true), indexOfGold,
                indexOfGold + gold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), indexOfNumber,
                indexOfNumber + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(24, true), indexOfNumber,
                indexOfNumber + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        receiveRewardSuccessDialog.showDialog("恭喜获得", response);
        // Marks the reward as claimed locally instead of fetching status again: it clears the
        // 7-day flag if set, otherwise the 15-day flag, in the order tv_receive claims them, then
        // redraws the header.
        if (signInStatus != null) {
            if (signInStatus.isHasNotRecPrize1()) {
                signInStatus.setHasNotRecPrize1(false);
            } else if (signInStatus.isHasNotRecPrize2()) {
                signInStatus.setHasNotRecPrize2(false);
            }
            updateSignInUi();
        }
        // The success dialog's share button calls back into clickCallback, which asks the
        // presenter for share content.
        receiveRewardSuccessDialog.setShareClickListener(this);
    }

    /**
     * Posts the new status on EventBus before applying it, so other subscribers see the make-up
     * sign-in too; the rest matches showSignInStatusResponse.
     */
    @Override
    public void showSupplementaryResponse(SignInStatusResponse response) {
        EventBus.getDefault().post(new UpdateSignInStatusEven(response));
        this.signInStatus = response;
        markSignInDates(response);
        updateSignInUi();
    }

    /**
     * 标记已签到的
     */
    private void markSignInDates(SignInStatusResponse response) {
        // Each entry is keyed by the toString of a calendar cell and stores the date's status bean
        // as Gson JSON in the scheme. Two cells with the same date therefore collapse into one,
        // and the last one wins.
        Map<String, Calendar> map = new HashMap<>();
        List<SignInDateStatusBean> signinStatusList = response.getSigninStatusList();
        for (SignInDateStatusBean dateStatusBean : signinStatusList) {
            int year = TimeUtils.getYear(dateStatusBean.getDate());
            int moth = TimeUtils.getMoth(dateStatusBean.getDate());
            int day = TimeUtils.getDay(dateStatusBean.getDate());
            map.put(getSchemeCalendar(year, moth, day, new Gson().toJson(dateStatusBean)).toString(), getSchemeCalendar(year, moth, day, new Gson().toJson(dateStatusBean)));
        }
        // Limits the calendar to the current month, passing days 1 to 31 as the bounds, before the
        // marked dates are applied.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), 1, calendarView.getCurYear(), calendarView.getCurMonth(), 31);
        calendarView.setSchemeDate(map);
    }

    /**
     * Builds a calendar cell for one date, carrying the JSON text as its scheme so the calendar
     * can tell signed days apart.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String extInfo) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(extInfo);
        return calendar;
    }

    private void playTada(View target) {
        ObjectAnimator objectAnimator = tada(target);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
    }

    /**
     * Builds the shake used on pending red packets. It rotates the view between -9 and +9 degrees
     * (3 times shakeFactor 3) over 1500 ms, starting and ending at 0, so repeated cycles join
     * without a jump. Callers pass -1 (INFINITE) to setRepeatCount and cancel the animator to stop
     * it.
     */
    public static ObjectAnimator tada(View view) {
        float shakeFactor = 3;

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(1500);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {
    }

    /**
     * Only success gives feedback; start, error and cancel are left silent.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
    }


    /**
     * umeng分享回台
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The share SDK's result is forwarded first, whatever the request code, so that
        // third-party share flows started from this screen can finish.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_VIP:
                // Reads vipFlag again instead of trusting the result code, hiding the VIP entry
                // only when it is now 1.
                String vipFlag = SPConfig.getUserInfo("vipFlag");
                if ("1".equals(vipFlag)) {
                    llOpenVip.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Share from the reward dialog; "35" is passed to the presenter unchanged, and the reply
     * arrives in showShareResponse.
     */
    @Override
    public void clickCallback(SHARE_MEDIA share_media, String shareId) {
        //分享
        mPresenter.queryShareContent(shareId, share_media, "35");
    }

    @Override
    public void showShareResponse(ShareResponse shareResponse, SHARE_MEDIA shareMedia) {
        // Without calendar info there is nothing to draw on the share card, so nothing is shared.
        if (shareResponse.getResult() == null || shareResponse.getResult().getCalendarInfo() == null) {
            return;
        }
        shareSignInImage(shareResponse, shareMedia);

    }

    /**
     * 分享签到图片
     */
    private void shareSignInImage(ShareResponse shareResponse, SHARE_MEDIA shareMedia) {
        // Builds the share card off-screen. Its root is 375dp wide, and the book image keeps a
        // 375:240 ratio, so a 1125px width (375dp at 3x) gives 1125 * 240 / 375 = 720px. The card
        // is turned into a bitmap only after both the book image and the QR code have loaded.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(EveryDaySignInActivity.this).inflate(R.layout.share_sign_in_layout, null);
        ImageView ivQrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        RelativeLayout rlQrcode = (RelativeLayout) view.findViewById(R.id.rl_qrcode);
        ScrollView sourceReliveContent = (ScrollView) view.findViewById(R.id.sv_share_content);
        LinearLayout llVideo = (LinearLayout) view.findViewById(R.id.ll_root);
        ImageView ivGreetings = (ImageView) view.findViewById(R.id.iv_greetings);
        CustomFontTextView tvCurrentDate = (CustomFontTextView) view.findViewById(R.id.tv_current_date);
        CustomFontTextView tvWeek = (CustomFontTextView) view.findViewById(R.id.tv_week);
        CustomFontTextView tvReadDays = (CustomFontTextView) view.findViewById(R.id.tv_read_days);
        CustomFontTextView tvReadBookNum = (CustomFontTextView) view.findViewById(R.id.tv_read_book_num);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
        TextView tvDigest = (TextView) view.findViewById(R.id.tv_digest);
        TextView tvBookName = (TextView) view.findViewById(R.id.tv_book_name);

        rlQrcode.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = llVideo.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(375);
        FrameLayout.LayoutParams videoImgParams = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
        videoImgParams.width = layoutParams.width;
        videoImgParams.height = videoImgParams.width * 240 / 375;
        if (shareResponse != null && shareResponse.getResult() != null && shareResponse.getResult().getCalendarInfo() != null) {
            SignInShareInfoBean signInShareInfoBean = shareResponse.getResult().getCalendarInfo();
            //配置颜色，问候语，当前日期，英文星期，阅读天数和书籍数，书籍图片，书名，摘要
            llVideo.setBackgroundColor(Color.parseColor(signInShareInfoBean.getColour().replaceAll(" ", "")));
            // Picks the greeting picture for 早安 (good morning), 午安 (good afternoon) or 晚安 (good
            // night); any other value leaves the layout's default image.
            if (signInShareInfoBean.getWenhou().equals("早安")) {
                ivGreetings.setImageResource(R.drawable.ic_share_sign_in_moning);
            } else if (signInShareInfoBean.getWenhou().equals("午安")) {
                ivGreetings.setImageResource(R.drawable.ic_share_sign_in_afternoon);
            } else if (signInShareInfoBean.getWenhou().equals("晚安")) {
                ivGreetings.setImageResource(R.drawable.ic_share_sign_in_goodnight);
            }
            // Date text uses TimeUtils.format5 with dashes replaced by dots. The week lookup
            // subtracts 1 from getWeekIndex so that its 1-based day becomes an index into the
            // English weekday array.
            tvCurrentDate.setText(TimeUtils.getNowString(TimeUtils.format5).replace("-", "."));
            tvWeek.setText(getResources().getStringArray(R.array.share_day_of_english_week)[TimeUtils.getWeekIndex(System.currentTimeMillis()) - 1]);
            tvReadDays.setText(String.valueOf(signInShareInfoBean.getDays()));
            tvReadBookNum.setText(String.valueOf(signInShareInfoBean.getReadBookNum()));
            tvBookName.setText(signInShareInfoBean.getBookName());
            tvDigest.setText(signInShareInfoBean.getDigest());

            // The steps are chained on purpose: Glide loads the book image, then the QR code is
            // fetched, then the card is measured, laid out and captured. Capturing earlier would
            // produce a bitmap without the image or the code.
            Glide.with(this)
                    .load(signInShareInfoBean.getImg())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ivImg.setImageDrawable(resource);
                            ShareUtils.getQrcode(EveryDaySignInActivity.this, shareResponse.getResult().getShareUrl(), shareResponse.getResult().getShareRecodeId(), false, new ShareDataCallBack() {
                                @Override
                                public void onSuccess(Object data, String shareRecodeId) {
                                    if (data != null) {
                                        // The QR callback returns a file path, which is decoded
                                        // into the QR view before the card is measured at its
                                        // natural size with UNSPECIFIED specs and laid out at 0,0.
                                        ivQrcode.setImageBitmap(BitmapFactory.decodeFile(((String) data)));
                                        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                                        view.setLayoutParams(lp);
                                        // The bitmap is taken from the scroll view so the full
                                        // content is captured, not only the visible part. It is
                                        // shared with the share record id that the QR step
                                        // returned.
                                        Bitmap bitmap = ShareUtils.getBitmapByScrollView(sourceReliveContent);
                                        if (bitmap != null) {//图片转换成功
                                            UMShareUtils.shareImageBitmap(EveryDaySignInActivity.this, bitmap, shareMedia, shareRecodeId, EveryDaySignInActivity.this);
                                        }
                                    }
                                }
                            });
                        }
                    });
        }

    }

    /**
     * 设置签到成功分享文本颜色
     */
    private SpannableString buildHighlightText(int id, String num) {
        String gold = getResources().getString(id, num);
        int indexOfGold = gold.indexOf(num);
        SpannableString ss = new SpannableString(gold);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#10A8AB")), indexOfGold,
                indexOfGold + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(24, true), indexOfGold,
                indexOfGold + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Share-dialog platform clicks take the same path as clickCallback, so both end in
     * showShareResponse.
     */
    @Override
    public void platformClickListener(String shareId, SHARE_MEDIA share_media) {
        mPresenter.queryShareContent(shareId, share_media, "35");
    }
}
