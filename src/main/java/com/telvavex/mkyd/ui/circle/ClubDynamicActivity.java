/*
 * Shows a club's posts in two swipeable tabs, with a floating create button that leads to the
 * publishing flows. Intent extras read in initUI fill the club fields, and the tab fragments, the
 * publish screens and the join request all reuse them. Scroll events from the bus slide the button
 * in or out, and a jump event switches to the second tab. A button click opens the publish dialog
 * for members who pass the permission, phone-binding and 30-second throttle checks, and offers
 * non-members a join prompt. A successful join sets isJoin and posts the change on the bus.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.event.ScrollEvent;
import com.telvavex.mkyd.ui.circle.fragment.ClubDynamicFragment;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.read.activity.VoiceReleaseActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyAddPostActivity;
import com.telvavex.mkyd.widget.dialog.DynamicPublishDialog;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;

/**
 * Reachable through the router path as well as through startActivity below; either way initUI
 * reads the same extras, and a missing one comes back as null, false or 0.
 */
@Route(path = "/app/activity/clubDynamic")
public class ClubDynamicActivity extends BaseActivity implements View.OnClickListener {
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Created on first use in showPublishDialog and then reused, so its listener always reads the
     * current club fields.
     */
    private DynamicPublishDialog publishDialog;

    private String clubId;
    private String clubName;
    private String clubLogo;
    /**
     * Comes from the launching screen and decides in onClick between publishing and the join
     * prompt; it becomes true once a join succeeds or the server reports the user is already a
     * member.
     */
    private boolean isJoin;
    /**
     * Index passed in by the launching screen and only echoed back in ReadingPartyEvent; the page
     * listeners below use their own parameter of the same name, not this field.
     */
    private int position;
    /**
     * Passed through to ReadingPartyEvent; requestPublishPermission has a parameter with the same
     * name that hides this field.
     */
    private String type;

    private ImageView createButton;
    /**
     * Tracks whether the create button was last animated into view; it starts false, so a
     * down-scroll event that arrives before any up-scroll does nothing.
     */
    private boolean titleShown;
    /**
     * Pixel distance the button slides down when hidden, set from 73 dp in initUI so it scales
     * with screen density.
     */
    private int hideOffset;

    /**
     * Packs the six extras under the keys initUI reads back; the keys must match on both sides, or
     * the values arrive as defaults.
     */
    public static void startActivity(Activity activity, String clubId, String clubName, String clubLogo, boolean isJoin, int position, String type) {
        Intent intent = new Intent(activity, ClubDynamicActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubLogo", clubLogo);
        intent.putExtra("isJoin", isJoin);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_dynamic;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; scroll events posted before this point are not
        // received.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        clubLogo = getIntent().getStringExtra("clubLogo");
        isJoin = getIntent().getBooleanExtra("isJoin", false);
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");

        viewPager = findViewById(R.id.viewpager);
        createButton = findViewById(R.id.img_create);
        createButton.setOnClickListener(this);
        hideOffset = SizeUtils.dp2px(73);
        initTitleBar();
        // Runs after the extras are read because the fragments are built with clubId.
        initMagicIndicator();
    }

    private void initTitleBar() {
        final TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("有料");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        // Both pages use the same fragment class with different type codes; onScrollEventBus
        // relies on the second tab being index 1.
        fragmentAdapter.getFragmentList().add(ClubDynamicFragment.newInstance(clubId, "25"));
        fragmentAdapter.getFragmentList().add(ClubDynamicFragment.newInstance(clubId, "24"));
        // Titles are inserted by index to line up with the fragment list order; the two lists have
        // to stay the same length for the navigator and the pager to agree.
        fragmentAdapter.getTitleList().add(0, "会长推荐");
        fragmentAdapter.getTitleList().add(1, "全部动态");
        viewPager.setAdapter(fragmentAdapter);

        // Tapping a tab title moves the pager, and the binding below keeps the indicator in step
        // when the user swipes instead.
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(),
                new BaseNavigatorAdapter.IndicatorTitleClickListener() {
                    @Override
                    public void onTitleClick(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });

        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        //绑定magicindicator和viewpager
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Builds a report name from the trimmed fragment class name plus the page index,
                // so page 1 gives that name followed by 1, and reports it under the fixed screen
                // name ClubDynamic.
                String className = fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName();
                className = ActivitySubStringHelper.subFragmentName(className) + position;
                List<String> fragmentList = ActivitySubStringHelper.reportFragmentName("ClubDynamic", className);
                ReportShareEventUtils.reportViewStack(ClubDynamicActivity.this, fragmentList);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEventBus(ScrollEvent event) {
        // Up-scroll shows the button and down-scroll hides it, each only when the state would
        // change, so repeated events in one direction do not restart the animation.
        if (event.getType().equals("scroll_club_up")) {
            if (!titleShown) showHideTitle(true);
        } else if (event.getType().equals("scroll_club_down")) {
            if (titleShown) showHideTitle(false);
        } else if ("scroll_to_all_club".equals(event.getType())) {
            if (viewPager != null) viewPager.setCurrentItem(1);
        }
    }

    /**
     * Both branches animate the same properties over 300 ms, so either one can take over
     * mid-animation. Showing decelerates into place at full opacity, and hiding accelerates down
     * by hideOffset to transparent. The flag is set at once, before the animation ends.
     */
    public void showHideTitle(boolean isShow) {
        if (isShow) {
            createButton.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(2));
            titleShown = true;
        } else {
            createButton.animate()
                    .translationY(hideOffset)
                    .alpha(0)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator(2));
            titleShown = false;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network calls go straight through ApiUtils.
        return null;
    }


    @Override
    public void onClick(View v) {
        // Checks run in order: membership, then user permission, then phone binding, then the
        // throttle. A failed permission check does nothing further here, and a failed binding
        // check opens the bind dialog.
        switch (v.getId()) {
            case R.id.img_create:
                if (isJoin) {
                    if (Utils.validateUserPermission(thisActivity)) {
                        if (Utils.validateBindPhone(thisActivity)) {
                            // The shared timestamp is 0 until something records a publish;
                            // otherwise more than 30000 ms must have passed. For example, a click
                            // 20 s after the last publish shows the toast, and one 31 s after
                            // opens the dialog.
                            if (AppConstants.MAIN_PUBLISH_DYNAMIC_TIME == 0l || (System.currentTimeMillis() - AppConstants.MAIN_PUBLISH_DYNAMIC_TIME) > 30000) {//30秒发表一次话题
                                showPublishDialog();
                            } else {
                                ToastUtils.showShort("您的操作过快，请稍后再试");
                            }
                        } else {
                            Utils.showBindPhoneDialog(thisActivity);
                        }
                    }
                } else {
                    showJoinClubDialog();
                }
                break;
        }
    }

    /**
     * The text and reading-party choices open their screens and close the dialog at once. The
     * camera, album and voice choices go through requestPublishPermission and close the dialog
     * only after the permission is granted, so without the grant it stays open.
     */
    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new DynamicPublishDialog(thisActivity);
            publishDialog.setDynamicPublishClickListener(new DynamicPublishDialog.DynamicPublishClickListener() {
                @Override
                public void dynamicPublishClick(int position) {
                    switch (position) {
                        case 0:
                            ReportShareEventUtils.reportClickDynamicReleaseTextButton(thisActivity);
                            DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), "dynamic_from_main", "", clubId, clubName,
                                    clubLogo);
                            publishDialog.dismiss();
                            break;
                        case 1:
                            ReportShareEventUtils.reportClickDynamicReleaseTakePhotoButton(thisActivity);
                            // Take-photo maps to code 2 and album to code 1, which
                            // requestPublishPermission turns into the two flag pairs for
                            // DynamicPublishActivity.
                            requestPublishPermission("2");
                            break;
                        case 2:
                            ReportShareEventUtils.reportClickDynamicReleaseAlbumButton(thisActivity);
                            requestPublishPermission("1");
                            break;
                        case 3:
                            ReportShareEventUtils.reportClickDynamicReleaseReadAloudButton(thisActivity);
                            requestPublishPermission("3");
                            break;
                        case 4:
                            ReadingPartyAddPostActivity.startActivity(thisActivity, clubId, clubName, clubLogo);
                            publishDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        publishDialog.showDialog();
    }

    /**
     * Code 3 needs the microphone and opens VoiceReleaseActivity with fromType 1 and the club. Any
     * other code needs the camera: 1 gives the album pair (false, true), and anything else gives
     * the take-photo pair (true, false). The type used here is the parameter, not the field.
     */
    private void requestPublishPermission(String type) {
        if (type.equals("3"))
            PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    UMEventUtils.readingFriendLaunchSearchReadingFriend();
                    Intent intent = new Intent(thisActivity, VoiceReleaseActivity.class);
                    intent.putExtra("fromType", 1);
                    intent.putExtra("clubId", clubId);
                    intent.putExtra("clubName", clubName);
                    startActivity(intent);
                    if (publishDialog != null)
                        publishDialog.dismiss();
                }
            });
        else {
            PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    if (type.equals("1")) {
                        DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), false, true, "dynamic_from_main", clubId, clubName, clubLogo);
                    } else {
                        DynamicPublishActivity.startActivity(getActivity(), "2", SPConfig.getUserInfo(thisActivity, "userid"), true, false, "dynamic_from_main", clubId, clubName, clubLogo);
                    }
                    if (publishDialog != null)
                        publishDialog.dismiss();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加入书会弹窗
     */
    private void showJoinClubDialog() {
        // Confirm starts joinClub and cancel does nothing, so the user stays a non-member and the
        // next click shows the prompt again.
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity,
                "加入书会才能参与互动",
                "",
                true,
                "1",
                true,
                "加入",
                new Complete() {
                    @Override
                    public void confirm() {
                        joinClub();
                    }

                    @Override
                    public void cancel() {

                    }
                });

        promptCenterDialog.show();
    }

    /**
     * 加入
     */
    private void joinClub() {
        // The observer casts both success and failure results to JoinClubResponse, so the join
        // call has to deliver that type.
        ApiUtils.joinclub(thisActivity,
                clubId,
                new DefaultObserver(thisActivity) {
                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        JoinClubResponse response = (JoinClubResponse) baseResponse;
                        onJoinClubFailure(response);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        JoinClubResponse response = (JoinClubResponse) baseResponse;
                        onJoinClubSuccess(response);
                    }



                    public void onJoinClubSuccess(JoinClubResponse response) {
                        isJoin = true;
                        // isJoin is set first so the next button click goes straight to
                        // publishing. The event carries the launch type and position back, with
                        // joined set to true and a flag for whether the first-join field equals
                        // "2"; NotifyDeskEven is posted alongside.
                        EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, position,
                                true, response.getIsFirstJoinClub().equals("2")));
                        EventBus.getDefault().post(new NotifyDeskEven());
                    }

                    public void onJoinClubFailure(JoinClubResponse response) {
                        // A null response is ignored. An already-member code is handled exactly
                        // like success, and a needs-verification code opens the verification
                        // dialog. Every other code falls back to the observer's default failure
                        // handling.
                        if (response != null) {
                            if (response.getCode()==(StatusCode.CLUBMEMBER.getCode())) {
                                isJoin = true;
                                EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, position,
                                        true, response.getIsFirstJoinClub().equals("2")));
                                EventBus.getDefault().post(new NotifyDeskEven());
                            } else if (response.getCode()==(StatusCode.JOIN_CLUB_NEED_VERIFY.getCode())) {
                                showVerifyDialog(clubId);
                            }else{
                                super.onFail(response);
                            }
                        }
                    }
                });
    }

    /**
     * 显示验证信息弹窗
     *
     * @param clubId
     */
    private void showVerifyDialog(final String clubId) {
        // The dialog hands back the text the user entered, which is sent as the application
        // message.
        new DialogCommonUtils.Builder(this)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        ClubDynamicActivity.this.operateclubverifymsg(str, clubId);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    /**
     * 申请加入圈子
     */
    public void operateclubverifymsg(String content, String clubId) {
        // Sends an add request with the user's text for the given club. Only success is handled
        // here, by showing the applied toast; failures take the observer's default path, and
        // isJoin is not changed.
        ApiUtils.operateclubverifymsg(thisActivity, clubId,
                "add", content,
                "",
                new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
                    }
                });
    }
}
