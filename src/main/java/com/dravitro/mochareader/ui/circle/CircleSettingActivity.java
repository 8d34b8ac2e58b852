/*
 * Shows and edits one reading club's settings, starting from the club entity passed in the launch
 * intent. The presenter runs the network calls and reports back through the view callbacks. Each
 * callback updates the local copy of the club and its widgets, and the join, exit and dissolve
 * results also post ReadingPartyEvent so other screens can update their club lists. EventBus
 * events from other screens flow the other way, keeping that copy current while this screen stays
 * open. Subscription starts in initUI and ends in onDestroy, after a final event carries the two
 * toggle states back.
 */
package com.dravitro.mochareader.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.MemberAdapter;
import com.dravitro.mochareader.event.ChangeMemberNumEvent;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.event.circle.HandOverEvent;
import com.dravitro.mochareader.ui.circle.present.CircleSettingPresent;
import com.dravitro.mochareader.ui.circle.view.CircleSettingView;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.read.activity.DeskMateInviteActivity;
import com.dravitro.mochareader.ui.readingparty.activity.CreateReadingPartyActivity;
import com.dravitro.mochareader.ui.readingparty.activity.EditBookStoreActivity;
import com.dravitro.mochareader.ui.readingparty.activity.EditReadingPartyBannerActivity;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;

/**
 * Tapping a member cell, including the trailing invite cell, is handled by onItemClick; the
 * presenter's results arrive through the CircleSettingView methods.
 */
@Route(path = "/app/activity/CircleSetting")
public class CircleSettingActivity extends BaseActivity<CircleSettingPresent> implements BaseQuickAdapter.OnItemClickListener, CircleSettingView {

    @BindView(R.id.rvmember)
    RecyclerView rvmember;

    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;

    @BindView(R.id.rlreport)
    RelativeLayout rlreport;
    @BindView(R.id.toggleBtn)
    ImageButton toggleBtn;
    @BindView(R.id.toggleBtnConfirm)
    ImageButton toggleBtnConfirm;
    @BindView(R.id.tvExitClub)
    TextView tvExitClub;
    @BindView(R.id.tvCircleName)
    TextView tvCircleName;
    @BindView(R.id.tvMembernum)
    TextView tvMembernum;
    @BindView(R.id.llMasterShow)
    LinearLayout llMasterShow;
    @BindView(R.id.llMasterShow2)
    LinearLayout llMasterShow2;
    @BindView(R.id.rlBBNoTalk)
    LinearLayout rlBBNoTalk;

    /**
     * Grid adapter whose data, after each member query, ends with one null entry that acts as the
     * invite cell.
     */
    private MemberAdapter memberAdapter;
    /**
     * Local copy of the club, changed in place by join/exit results and edit events, and handed on
     * to the edit, banner and invite screens.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    /**
     * Index of this club in the launching list; it is echoed back in every ReadingPartyEvent so
     * the list can update the right row.
     */
    private int position;
    /**
     * List type from the launching intent, passed through unchanged in join/exit events.
     */
    private String type;
    private String clubId;
    private CommonDialog reportDialog;
    private PromptCenterDialog promptDialog;
    /**
     * Whether the current user belongs to the club; this decides whether the bottom button joins
     * or leaves.
     */
    private boolean isJoin;
    /**
     * Holds "1" or "2" and mirrors the toggleBtn image; any other value leaves the image and the
     * click unchanged.
     */
    private String forbidMsg;
    /**
     * Holds "1" or "2" for the join-verification toggle; only "2" shows it as on.
     */
    private String verify;
    private boolean isPresident;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_setting;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered first so that events posted while this screen is open, such as an edit or a
        // hand-over, are not missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        // The adapter must exist before queryClubMember is issued a few lines later, because its
        // result fills that adapter.
        initMemberList();
        clubInfo = getIntent().getParcelableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        // The club id is read from the intent entity, so the entity has to be read before any
        // presenter call that uses clubId.
        clubId = clubInfo.clubid;
        // The view is attached before the first query so its result can reach
        // setQueryClubMemberResult.
        mvpPresenter.attachView(this);
        mvpPresenter.queryClubMember(clubId, 0);
        refreshClubInfo();
        // Read after the first refresh; it only controls the guide view and is forwarded to the
        // read-together screen.
        isPresident = getIntent().getBooleanExtra("isPresident", false);
        if (isPresident) {
            mvpPresenter.showGuideView();
        }
    }

    /**
     * Copies the join, mute and verify flags from clubInfo into the fields and widgets. postType
     * "1" (president) gets the hand-over label and "2" (admin) the leave label, both keeping the
     * admin panels. Any other joined member, or a non-member, goes through updateExitButton, which
     * hides them.
     */
    private void refreshClubInfo() {
        isJoin = clubInfo.isJoin;
        if (isJoin) {
            if (clubInfo.postType.equals("1")) {
                //会长
                tvExitClub.setText("移交会长");
            } else if (clubInfo.postType.equals("2")) {
                //管理员
                tvExitClub.setText("退出书会");
            } else {
                //普通成员
                updateExitButton(true);
            }
        } else {
            updateExitButton(false);
        }

        tvCircleName.setText(clubInfo.clubName);
        forbidMsg = clubInfo.isForbidMsg;
        verify = clubInfo.verify;
        updateForbidMsgToggle(forbidMsg);
        updateVerifyToggle(verify);
    }

    /**
     * Hides all three admin-only panels, then labels the button leave when isExit is true and join
     * otherwise; used for ordinary members, non-members and after a successful exit.
     */
    private void updateExitButton(boolean isExit) {
        llMasterShow.setVisibility(View.GONE);
        llMasterShow2.setVisibility(View.GONE);
        rlBBNoTalk.setVisibility(View.GONE);
        if (isExit) {
            tvExitClub.setText("退出书会");
        } else {
            tvExitClub.setText("加入书会");
        }
    }

    private void updateForbidMsgToggle(String isForbid) {
        // "1" means muting is off and "2" means it is on; any other value keeps whatever image the
        // button already shows.
        if (isForbid.equals("1")) {
            toggleBtn.setImageResource(R.drawable.toggleoff);
        } else if (isForbid.equals("2")) {
            toggleBtn.setImageResource(R.drawable.toggleon);
        }
    }

    private void updateVerifyToggle(String isVerify) {
        // Only "2" turns verification on; null or any other value shows it as off.
        if ("2".equals(isVerify)) {
            toggleBtnConfirm.setImageResource(R.drawable.toggleon);
        } else {
            toggleBtnConfirm.setImageResource(R.drawable.toggleoff);
        }
    }

    private void initMemberList() {
        // Five columns, so a full result of nine members plus the invite cell fills exactly two
        // rows.
        rvmember.setLayoutManager(new GridLayoutManager(CircleSettingActivity.this, 5));
        memberAdapter = new MemberAdapter();
        rvmember.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this);
        rvmember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each cell gets 7dp above and below, so neighbouring rows end up 14dp apart.
                outRect.top = DensityUtil.dp2px(7);
                outRect.bottom = DensityUtil.dp2px(7);
            }
        });
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("书会设置");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen; the toggle state is still sent out by
                // onDestroy.
                finish();
            }
        });
    }

    @Override
    protected CircleSettingPresent createPresenter() {
        return new CircleSettingPresent(thisActivity);
    }

    @OnClick({R.id.rlVoiceBroat, R.id.rlHelp, R.id.rlreport,  R.id.rlDateCountInfo, R.id.rlCircleInfo, R.id.rlEditBanner, R.id.rlPushManage, R.id.rlPlugManage, R.id.rlYouLiaoManage, R.id.rlReadTogetherManage, R.id.toggleBtn, R.id.tvMembernum, R.id.toggleBtnConfirm, R.id.tvExitClub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toggleBtn:
                // The request asks for the opposite state. The field and image change only when
                // reportForbidResult reports success, so a failed call leaves the toggle as it
                // was.
                if ("1".equals(forbidMsg)) {
                    mvpPresenter.modifyclubforbidmsg(clubId, "2");
                } else if ("2".equals(forbidMsg)) {
                    mvpPresenter.modifyclubforbidmsg(clubId, "1");
                }
                break;
            case R.id.tvMembernum:
                openManageMember();
                break;
            case R.id.rlDateCountInfo:
                openDateCount();
                break;
            case R.id.rlCircleInfo:
                openEditClubInfo();
                break;
            case R.id.rlEditBanner:
                openEditBanner();
                break;
            case R.id.rlVoiceBroat:
                ARouter.getInstance().build("/app/activity/audio").withString("clubId", clubId).navigation();
                break;
            case R.id.rlPushManage:
                // The welcome text, name and push flag are read from clubInfo as last updated by
                // onMainEventBus, so an edit made earlier in this session is carried over.
                ARouter.getInstance().build("/app/activity/pushManage").withString("clubId", clubId)
                        .withString("clubWelcomeMsg", clubInfo.welcomeMsg)
                        .withString("clubName", clubInfo.clubName)
                        .withString("ispush", clubInfo.isPush).navigation();
                break;
            case R.id.rlPlugManage:
                PlugManageActivity.startActivity(thisActivity, clubId);
                break;
            case R.id.rlYouLiaoManage:
                ClubDynamicManageActivity.startActivity(thisActivity, clubId);
                break;
            case R.id.rlReadTogetherManage:
                openReadTogetherManage();
                break;
            case R.id.toggleBtnConfirm:
                // Fast repeated taps are dropped so a second request cannot flip the setting back
                // before the first result arrives.
                if (!DoubleUtils.isFastDoubleClick()) {
                    // As with muting, "1" asks for "2" and "2" asks for "1"; the field changes
                    // only in modifyVerifyResult.
                    if ("1".equals(verify)) {
                        mvpPresenter.modifyClubInfo(clubId, "2");
                    } else if ("2".equals(verify)) {
                        mvpPresenter.modifyClubInfo(clubId, "1");
                    }
                }
                break;
            case R.id.rlHelp:
                WebViewActivity.startActivity(thisActivity, "读书会帮助", "http://h5.bookclub.example/app/helpCenter/clubHelp/");
                break;
            case R.id.rlreport:
                // The dialog is built once on first use and reused on later taps.
                if (reportDialog == null) {
                    createReportDialog();
                }
                reportDialog.showReport();
                reportDialog.show();
                break;
            case R.id.tvExitClub:
                onExitOrJoinClick();
                break;
        }

    }

    /**
     * 加入书会确认
     */
    private void showJoinClubConfirm() {
        // Reached through showJoinConfirmDialog when the presenter asks for join verification; the
        // text the user types is sent with the club id as the join request message.
        new DialogCommonUtils.Builder(this)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String send) {
                        mvpPresenter.operateclubverifymsg(send, clubId);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    private void openDateCount() {
        ARouter.getInstance().build("/app/activity/dateCount").withString("posttype", clubInfo.postType).withString("clubId", clubInfo.clubid).navigation();
    }

    /**
     * True only when verify is "2"; the click handlers compare verify directly rather than through
     * this helper.
     */
    private boolean isVerifyEnabled() {
        return "2".equals(verify);
    }

    /**
     * 退出或加入按钮
     */
    private void onExitOrJoinClick() {
        // A non-member just sends the join request; joinClubresult or showJoinConfirmDialog
        // handles what follows.
        if (!isJoin) {
            //加入书会
            mvpPresenter.joinClub(clubId);
            return;
        }

        // A president cannot simply leave and is sent to the hand-over screen; the final argument
        // is always true in this branch. onHandOverEvent closes this screen once a hand-over event
        // arrives.
        if ("1".equals(clubInfo.postType)) {
            //是会长
            HandOverCircleActivity.startActivity(thisActivity, clubId, clubInfo.postType, clubInfo.memberNum, "1".equals(clubInfo.postType));
        } else if (clubInfo.postType.equals("2")) {
            //管理员
            promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "您是本读书会管理员\n退出读书会将失去管理员身份", "4", new Complete() {
                @Override
                public void confirm() {
                    mvpPresenter.exitClub(clubId);
                }

                @Override
                public void cancel() {

                }
            });
            promptDialog.show();
        } else {
            //普通成员
            promptDialog = new PromptCenterDialog(thisActivity, "是否退出读书会？", "", "2", new Complete() {
                @Override
                public void confirm() {
                    mvpPresenter.exitClub(clubId);
                }

                @Override
                public void cancel() {

                }
            });
            promptDialog.show();
        }
    }


    /**
     * 打开合读管理
     */
    private void openReadTogetherManage() {
        Intent intent = new Intent(this, EditBookStoreActivity.class);
        intent.putExtra("clubId", clubInfo.clubid);
        intent.putExtra("isPresident", isPresident);
        startActivity(intent);
    }

    /**
     * 创建举报dialog
     */
    private void createReportDialog() {
        // Built with an empty item list; the true flag and showReport before each show put it in
        // report mode, where only selectReportPosition is used.
        reportDialog = new CommonDialog(thisActivity, new ArrayList(), true);
        reportDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String str) {

            }

            @Override
            public void selectReportPosition(int position, String str) {
                // Reports the club and its owner's user id with the chosen reason encoded. The
                // dialog closes right after the request is sent, without waiting for the reply,
                // and only success shows a toast.
                ApiUtils.report(thisActivity, clubInfo.clubid, clubInfo.userid, "8", "3", Utils.encodeString(str), new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("举报成功");
                    }
                });
                dismissReportDialog();
            }
        });
    }

    //隐藏dialog
    private void dismissReportDialog() {
        // Checking isShowing keeps a second dismiss from running when the dialog is already
        // closed.
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    /**
     * 打开编辑读书会横幅
     */
    private void openEditBanner() {
        // Passes the whole club entity and list index; the new images return through an
        // edit_banner_success event.
        EditReadingPartyBannerActivity.startActivity(thisActivity, clubInfo, position);
    }

    /**
     * 打开编辑读书会信息
     */
    private void openEditClubInfo() {
        // Reuses the create screen in edit mode; the changed fields return through an
        // edit_club_success event.
        Intent intent = new Intent(getActivity(), CreateReadingPartyActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("data", clubInfo);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 跳转会员管理
     */
    private void openManageMember() {
        // isMaster is true only for postType "1", so admins open member management without
        // president rights.
        ARouter.getInstance().build("/app/activity/manage_member").withBoolean("isMaster", "1".equals(clubInfo.postType)).withInt("memberNum", clubInfo.memberNum).withString("clubId", clubId).withString("posttype", clubInfo.postType).navigation();
    }

    /**
     * Member count changed elsewhere: re-query the grid, then pass the new count on to the list
     * screen. This screen also subscribes to ReadingPartyEvent, but onMainEventBus has no branch
     * for this message, so it ignores its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberEventBus(ChangeMemberNumEvent event) {
        //修改了会员人数通过EventBus回调回来
        updateMemberNum(event.getMemberNum(), true);
        ReadingPartyEvent readingPartyEvent = new ReadingPartyEvent("edit_membernum_success", position, event.getMemberNum());
        EventBus.getDefault().post(readingPartyEvent);
    }

    @Override
    public void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> data, int memberNum) {
        if (data != null) {
            // false here matters: with true, every result would start another query and loop
            // forever.
            updateMemberNum(memberNum, false);
            //最多显示10个Item，9个成员+一个多余的ItemView,并且需要通过adapter动态添加图标，不能数据类型也是相同的。
            //先判断是否超过9个，然后再去添加旁边的图标，
            if (data.size() <= 9) {
                memberAdapter.setNewData(data);
                memberAdapter.addData((ReadingClubMemberResponse.ClubMember) null);
            } else {
                // Clearing first keeps cells from an earlier result from staying in front of the
                // nine new ones.
                memberAdapter.setNewData(null);
                for (int i = 0; i < 9; i++) {
                    memberAdapter.addData(data.get(i));
                }
                memberAdapter.addData((ReadingClubMemberResponse.ClubMember) null);
            }
        }
    }

    @Override
    public void exitClubREsult(boolean success) {
        // On failure nothing changes, so the user stays shown as a member.
        if (success) {
            isJoin = false;
            //发布事件更新书会列表
            EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, position, false, false));
            tvExitClub.setText("加入书会");
            // The count is adjusted locally instead of re-read, and postType is cleared so a later
            // join starts as an ordinary member.
            clubInfo.memberNum = clubInfo.memberNum - 1;
            clubInfo.postType = "";
            updateMemberNum(clubInfo.memberNum, true);
            updateExitButton(false);
        }
    }

    @Override
    public void dissolveClub(boolean success) {
        if (success) {
            //解散成功
            ToastUtils.showShort("解散成功");
            // The list is told to drop the row at position before this screen closes.
            ReadingPartyEvent readingPartyEvent = new ReadingPartyEvent("dissolveclub_success", position, clubId);
            EventBus.getDefault().post(readingPartyEvent);
            finish();
        }
    }

    @Override
    public void joinClubresult(boolean success, boolean isJoinConfirm) {
        // The member panels are not re-shown here; refreshClubInfo runs only once in initUI.
        if (success) {
            isJoin = true;
            tvExitClub.setText("退出书会");
            //发布事件更新书会列表
            EventBus.getDefault().post(new ReadingPartyEvent(type, "join_or_exit_success", clubId, position, true, isJoinConfirm));
            clubInfo.memberNum = clubInfo.memberNum + 1;
            // Any value other than "1" or "2" makes onExitOrJoinClick treat the user as an
            // ordinary member.
            clubInfo.postType = "20";
            updateMemberNum(clubInfo.memberNum, true);

        }
    }

    @Override
    public void reportForbidResult(boolean success, String data) {
        if (success) {
            // The server's returned value, not the requested one, becomes the new state, so the
            // toggle follows what was actually stored.
            forbidMsg = data;
            updateForbidMsgToggle(forbidMsg);
        }
    }

    @Override
    public void modifyVerifyResult(String verify) {
        // Stored as given, so a value other than "1" or "2" shows the toggle off and makes later
        // clicks send nothing.
        this.verify = verify;
        updateVerifyToggle(verify);
    }

    @Override
    public void showJoinConfirmDialog() {
        //是否需要加入验证
        showJoinClubConfirm();
    }

    /**
     * Updates the label, and with needReQuery also re-fetches the first page of members, whose
     * result calls back here with false.
     */
    private void updateMemberNum(int memberNum, boolean needReQuery) {
        tvMembernum.setText("共" + memberNum + "人");
        if (needReQuery) {
            mvpPresenter.queryClubMember(clubId, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last adapter position is always the null invite cell added by
        // setQueryClubMemberResult, so it must be checked before getItem is read.
        if (position == adapter.getItemCount() - 1) {
            //点击了邀请按钮
            ReportShareEventUtils.reportInviteBookClubClick(thisActivity);

            if (clubInfo != null) {
                // The invite screen gets the club id under both the bookid and deskmateid keys.
                Intent intent = new Intent(context, DeskMateInviteActivity.class);
                intent.putExtra("fromType", "party");
                intent.putExtra("bookid", clubInfo.clubid);
                intent.putExtra("bookName", clubInfo.clubName);
                intent.putExtra("description", clubInfo.clubDesc);
                intent.putExtra("deskmateid", clubInfo.clubid);
                intent.putExtra("clubLogo", clubInfo.clubLogo);
                startActivity(intent);
            }
        } else {
            //点击了用户头像
            if (!SPConfig.getUserInfo(getActivity(), "userid").equals(memberAdapter.getItem(position).userid)) {
                OtherUserInfoActivity2.startActivity(getActivity(), memberAdapter.getItem(position).userid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("edit_club_success".equals(event.getMsg())) {
            //修改了编辑读书会名称
            String clubName = event.getClubName();
            String clubLogo = event.getClubLogo();
            // Each field is replaced only when the event carries a non-empty value, so a partial
            // edit keeps the other fields.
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

            // Uses the event's name directly, whether or not it was empty in the check above.
            tvCircleName.setText(clubName);
        } else if ("edit_banner_success".equals(event.getMsg())) {
            clubInfo.imgs = event.getImgs();
        } else if ("push_set".equals(event.getMsg())) {
            // For push_set and welcome_msg the new value travels in the event's clubId field and
            // is stored for the next push-management launch.
            clubInfo.isPush = event.getClubId();
        } else if ("welcome_msg".equals(event.getMsg())) {
            clubInfo.welcomeMsg = event.getClubId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandOverEvent(HandOverEvent event) {
        //修改了移交
        finish();
    }

    @Override
    protected void onDestroy() {
        // Posted before unregistering so the list gets the final mute and verify values; this
        // screen's own handler ignores the forbid_msg message.
        EventBus.getDefault().post(new ReadingPartyEvent("forbid_msg", forbidMsg, verify));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
