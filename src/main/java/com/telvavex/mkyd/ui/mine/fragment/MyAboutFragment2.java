/*
 * Shows the user's account summary screen, and routes taps on its rows to other screens. The
 * screen has notification badges, a system-message dot, balance and income text, and a task-award
 * hint. Views are bound in onCreateView and released in onDestroyView through the stored unbinder.
 * initUI first renders an all-zero entity through setMenu. setMenu draws the counts from a
 * MineInfoEntity and then requests task info, which showTaskAward displays; a GetWardEvent on the
 * main thread triggers the same request. Most row taps first pass Utils.validateUserPermission and
 * stop silently when it fails.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.mine.GetWardEvent;
import com.telvavex.mkyd.ui.bookstore.activity.MissionCenterActivity;
import com.telvavex.mkyd.ui.mine.activity.MyBalanceActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCollectionActivity;
import com.telvavex.mkyd.ui.mine.activity.MyIncomeRecordActivity;
import com.telvavex.mkyd.ui.mine.activity.MyInvitationActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.NotificationActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Has no presenter. Its view fields are null until ButterKnife binds them, and null again after
 * unbind, so setMenu and showTaskAward test a field before touching any view.
 */
public class MyAboutFragment2 extends BaseFragment {

    @BindView(R.id.img_new_like)
    ImageView imgNewLike;
    @BindView(R.id.t_new_like)
    TextView tNewLike;
    @BindView(R.id.img_new_comment)
    ImageView imgNewComment;
    @BindView(R.id.t_new_comment)
    TextView tNewComment;
    @BindView(R.id.img_new_fans)
    ImageView imgNewFans;
    @BindView(R.id.t_new_fans)
    TextView tNewFans;
    @BindView(R.id.img_new_pay_coffee)
    ImageView imgNewPayCoffee;
    @BindView(R.id.t_new_pay_coffee)
    TextView tNewPayCoffee;
    @BindView(R.id.img_new_vote)
    ImageView imgNewVote;
    @BindView(R.id.t_new_vote)
    TextView tNewVote;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.ll_notification_temp)
    LinearLayout llNotificationTemp;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;


    @BindView(R.id.t_point)
    TextView tPoint;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.t_my_balance)
    TextView tMyBalance;
    @BindView(R.id.t_my_income)
    TextView tMyIncome;
    @BindView(R.id.tv_get_award)
    TextView tv_get_award;
    @BindView(R.id.v_notification)
    View v_notification;
    @BindView(R.id.v_notification_temp)
    View v_notification_temp;
    /**
     * Returned by ButterKnife.bind in onCreateView and kept so onDestroyView can clear the bound
     * fields and click listeners.
     */
    Unbinder unbinder;

    /**
     * Takes no arguments; the screen gets its data later through setMenu.
     */
    public static MyAboutFragment2 newInstance() {
        return new MyAboutFragment2();
    }


    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_about2;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View root) {
        // Gives the screen a defined zero state before real data arrives; if the views are not yet
        // bound, setMenu returns without effect.
        setEmptyMenu();

    }

    @Override
    protected void loadData() {

    }

    /**
     * The success response is cast to TaskInfoResponse, so the endpoint must answer with that
     * type. This runs after every setMenu and on each GetWardEvent, so each screen update issues
     * one request.
     */
    private void loadTaskInfo() {
        ApiUtils.querymytaskinfo(thisActivity,null,new DefaultObserver(thisActivity){
            @Override
            public void onSuccess(BaseResponse response) {
                showTaskAward((TaskInfoResponse) response);
            }
        });
    }
    private void showTaskAward(TaskInfoResponse data) {
        // The response can arrive after onDestroyView, when unbind has already set this field to
        // null; returning here avoids touching a released view.
        if (tv_get_award == null) {
            return;
        }
        int number = data.allNotRecCoins;
        // Zero unclaimed coins clears the hint instead of showing a zero amount. For example, 30
        // is substituted into the format, while 0 leaves an empty label.
        if(number == 0) {
            tv_get_award.setText("");
            return;
        }
        tv_get_award.setText(String.format("可领%1$d书豆", number));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void setEmptyMenu() {
        // Only the counts listed here are set to zero; newRewardNum and newVoteNum keep whatever
        // value the entity starts with, and setMenu reads those too.
        MineInfoResponse.MineInfoEntity entity = new MineInfoResponse.MineInfoEntity();
        entity.withdrawCoins = 0;
        entity.balanceCoins = 0;
        entity.totalCollections = 0;
        entity.sysMsgNum = 0;
        entity.newComments = 0;
        entity.newPraises = 0;
        entity.newFansNum = 0;
        setMenu(entity);
    }


    /**
     * 进入点击的菜单
     */
    private void startMenuActivity(int menuIndex) {
        // Maps index 0 to income records, 1 to balance, 2 to collections and 3 to notifications,
        // each behind the permission check; any other index does nothing.
        switch (menuIndex) {
            case 0:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                MyIncomeRecordActivity.startActivity(thisActivity);
                break;
            case 1:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                MyBalanceActivity.startActivity(thisActivity);
                break;
            case 2:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                MyCollectionActivity.startActivity(thisActivity);
                break;
            case 3:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                NotificationActivity.startActivity(thisActivity);
                break;
            default:
                break;
        }
    }


    /**
     * Both notification rows share one case because setMenu shows only one of them at a time. The
     * message row opens NotificationActivity, while the notification rows open
     * MyNotificationActivity with two zero arguments.
     */
    @OnClick({R.id.ll_task_center,R.id.ll_balance, R.id.ll_income, R.id.ll_invite, R.id.ll_message, R.id.ll_collection, R.id.ll_notification, R.id.ll_notification_temp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_balance://书币
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                MyBalanceActivity.startActivity(thisActivity);
                break;
            case R.id.ll_income://我的收益
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                // Income opens through an ARouter path rather than a direct activity start, so the
                // path must match a registered route.
                ARouter.getInstance().build("/app/activity/my_income").navigation();
                break;
            case R.id.ll_invite://邀请好友
                String singleWording = "1";
                // Both click reports run before the permission check, so the invite tap is counted
                // even when the user is then stopped.
                ReportShareEventUtils.reportInviteFriendsClick(thisActivity);
                UMEventUtils.shareInvitationInvitingFriends();
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                // The page address carries the common invite parameters from
                // Utils.getInviteCommonParam as its json query value, and singleWording is the
                // fixed string 1.
                MyInvitationActivity.startActivity(thisActivity, "邀请好友"
                        , "http://h5.bookapp.example/app/inviteFriend/?json=" + Utils.getInviteCommonParam(thisActivity, null)
                        , singleWording, "", true);
                break;
            case R.id.ll_task_center://任务中心
                // The task center is the only row opened without a permission check; 0 is passed
                // as its second argument.
                MissionCenterActivity.startActivity(thisActivity,0);
                break;
            case R.id.ll_message://通知
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                NotificationActivity.startActivity(thisActivity);
                break;
            case R.id.ll_collection://收藏
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                MyCollectionActivity.startActivity(thisActivity);
                break;
            case R.id.ll_notification://消息
            case R.id.ll_notification_temp:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                MyNotificationActivity.startActivity(thisActivity, 0, 0);
                break;
            default:
                break;
        }
    }

    public void setMenu(MineInfoResponse.MineInfoEntity entity) {
        // A null entity leaves the screen unchanged and skips the task-info request.
        if (entity == null) {
            return;
        }
        // isViewCreated comes from BaseFragment. Checking imgNewFans covers every bound field,
        // because binding sets all of them together and unbind clears all of them together.
        if (!isViewCreated || imgNewFans == null) {
            return;
        }
        // When all five new-activity counts are zero, the compact row is shown and every badge is
        // hidden. Otherwise the detailed row is shown and each icon-and-count pair appears only
        // for a nonzero count. For example, 3 new fans and 0 comments shows the fans icon with 3
        // but no comment badge.
        if (entity.newFansNum == 0 && entity.newPraises == 0 && entity.newComments == 0 &&
                entity.newRewardNum == 0 && entity.newVoteNum == 0) {
            llNotificationTemp.setVisibility(View.VISIBLE);
            llNotification.setVisibility(View.GONE);
            v_notification.setVisibility(View.GONE);
            v_notification_temp.setVisibility(View.VISIBLE);
            imgNewFans.setVisibility(View.GONE);
            tNewFans.setVisibility(View.GONE);
            imgNewComment.setVisibility(View.GONE);
            tNewComment.setVisibility(View.GONE);
            imgNewLike.setVisibility(View.GONE);
            tNewLike.setVisibility(View.GONE);
            imgNewPayCoffee.setVisibility(View.GONE);
            tNewPayCoffee.setVisibility(View.GONE);
            imgNewVote.setVisibility(View.GONE);
            tNewVote.setVisibility(View.GONE);
        } else {
            llNotificationTemp.setVisibility(View.GONE);
            llNotification.setVisibility(View.VISIBLE);
            v_notification.setVisibility(View.VISIBLE);
            v_notification_temp.setVisibility(View.GONE);
            imgNewFans.setVisibility(entity.newFansNum == 0 ? View.GONE : View.VISIBLE);
            tNewFans.setVisibility(entity.newFansNum == 0 ? View.GONE : View.VISIBLE);
            tNewFans.setText(String.valueOf(entity.newFansNum));
            imgNewComment.setVisibility(entity.newComments == 0 ? View.GONE : View.VISIBLE);
            tNewComment.setVisibility(entity.newComments == 0 ? View.GONE : View.VISIBLE);
            tNewComment.setText(String.valueOf(entity.newComments));
            imgNewLike.setVisibility(entity.newPraises == 0 ? View.GONE : View.VISIBLE);
            tNewLike.setVisibility(entity.newPraises == 0 ? View.GONE : View.VISIBLE);
            tNewLike.setText(String.valueOf(entity.newPraises));
            imgNewPayCoffee.setVisibility(entity.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            tNewPayCoffee.setVisibility(entity.newRewardNum == 0 ? View.GONE : View.VISIBLE);
            tNewPayCoffee.setText(String.valueOf(entity.newRewardNum));
            imgNewVote.setVisibility(entity.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            tNewVote.setVisibility(entity.newVoteNum == 0 ? View.GONE : View.VISIBLE);
            tNewVote.setText(String.valueOf(entity.newVoteNum));
        }
        // The dot hides at zero and caps its label: 7 shows 7, and 150 shows 99+.
        tPoint.setVisibility(entity.sysMsgNum == 0 ? View.GONE : View.VISIBLE);
        tPoint.setText(entity.sysMsgNum > 99 ? "99+" : String.valueOf(entity.sysMsgNum));
        //书币
        tMyBalance.setText(String.format("%s书币    %s书豆", entity.balanceCoinsMoKa, entity.balanceCoins));
        // withdrawCoins is held in hundredths, so 1234 becomes 12.34 before formatting. The cast
        // to double keeps the fraction that integer division would drop.
        tMyIncome.setText(StringUtils.formatDouble((double)entity.withdrawCoins / 100) + "元");
        // Refreshes the award hint every time the menu is rendered, including the initial zero
        // render when views are bound.
        loadTaskInfo();
    }

    /**
     * Returns display text for the same indices used by startMenuActivity. Index 0 divides
     * withdrawCoins by 100 as setMenu does, so 250 gives 2.5 before formatPrice; any other index
     * yields an empty string.
     */
    private String getMenuValue(int menuIndex, MineInfoResponse.MineInfoEntity entity) {
        String value = "";
        switch (menuIndex) {
            case 0:
                value = Utils.formatPrice((double)entity.withdrawCoins / 100);
                break;
            case 1:
                value = String.valueOf(entity.balanceCoins);
                break;
            case 2:
                value = String.valueOf(entity.totalCollections);
                break;
            case 3:
                value = String.valueOf(entity.sysMsgNum );
                break;
        }
        return value;
    }

    /**
     * Runs on the main thread, so the request and the later view update start from the UI thread.
     * It receives events only while this fragment is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWardEventBus(GetWardEvent event) {
        loadTaskInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and binding must follow so that the fields point into
        // that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }
}
