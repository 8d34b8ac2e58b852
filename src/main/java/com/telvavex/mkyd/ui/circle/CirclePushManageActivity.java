/*
 * Lets a club manager control new-member push settings: the push on/off toggle, the welcome
 * message, the new-member red packet and a recommended activity. It also previews pushed messages
 * in a dialog. Club data arrives as intent extras, and onResume re-queries the packet count and
 * activity status each time the screen returns. The presenter reports results back through the
 * CirclePushManageView callbacks. The screen is registered on EventBus to pick up welcome-message
 * edits, and on destroy it posts the final push state.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.MessageFactory;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.present.CirclePushManagePresent;
import com.telvavex.mkyd.ui.circle.view.CirclePushManageView;
import com.telvavex.mkyd.util.DialogCommonUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/activity/pushManage")
public class CirclePushManageActivity extends BaseActivity<CirclePushManagePresent>
        implements CirclePushManageView {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.toggleBtn)
    ImageButton toggleBtn;
    @BindView(R.id.tvActiveStatus)
    TextView tvActiveStatus;
    @BindView(R.id.tv_pocket_num)
    TextView tv_pocket_num;
    private String clubId;
    private String welcomeMsg;
    private String clubName;
    /**
     * "1" shows the off image and "2" shows the on image. Other values leave the toggle unchanged.
     */
    private String pushStatus;
    private ChatAdapter chatAdapter;
    private List<Message> messages = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_push_manage;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        welcomeMsg = getIntent().getStringExtra("clubWelcomeMsg");
        clubName = getIntent().getStringExtra("clubName");
        pushStatus = getIntent().getStringExtra("ispush");
        setupTitleBar();

        mvpPresenter.attachView(this);
        updateToggleState(pushStatus);

        // The adapter shares the messages list, so showMessage refills that list in place instead
        // of creating a new adapter.
        chatAdapter = new ChatAdapter(thisActivity, "", messages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counts changed in the packet and activity screens show up when
        // the user comes back.
        mvpPresenter.querynewuserhongbaonum(clubId);
        mvpPresenter.queryclubrecommendactive(clubId);
    }

    private void updateToggleState(String pushState) {
        if (pushState.equals("1")) {
            toggleBtn.setImageResource(R.drawable.toggleoff);
        } else if (pushState.equals("2")) {
            toggleBtn.setImageResource(R.drawable.toggleon);
        }
    }

    @Override
    protected CirclePushManagePresent createPresenter() {
        return new CirclePushManagePresent(thisActivity);
    }

    private void setupTitleBar() {
        title_bar.setTitle("新人推送");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
        title_bar.addAction(new TitleBarLayout.TextAction("预览") {
            @Override
            public void performAction(View view) {
                requestRecommendList();
            }
        });
    }

    @OnClick({R.id.toggleBtn, R.id.rlWelcome, R.id.rlPocket, R.id.rlRecommendActive })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toggleBtn:
                // Requests the opposite state. pushStatus itself only changes once
                // reportPushResult reports success.
                if (pushStatus.equals("1")) {
                    //上报isPush 打开
                    mvpPresenter.reportclubpush(clubId,"2");
                } else if (pushStatus.equals("2")) {
                    //上报 isPush 关闭
                   mvpPresenter.reportclubpush(clubId,"1");
                }
                break;
            case R.id.rlWelcome:    // 欢迎语
                ARouter.getInstance().build("/app/activity/editwelcome")
                        .withString("clubId",clubId)
                        .withString("clubWelcomeMsg", welcomeMsg)
                        .withString("clubName",clubName)
                        .navigation();
                break;
            case R.id.rlPocket:    // 新人红包
                ARouter.getInstance().build("/app/activity/addPocket")
                        .withString("clubId",clubId)
                        .navigation();
                break;
            case R.id.rlRecommendActive:    // 推荐活动
                ARouter.getInstance().build("/app/activity/RecommendActive")
                        .withString("clubId",clubId)
                        .navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void reportPushResult(boolean success, String pushState) {
        if (success) {
            this.pushStatus = pushState;
            updateToggleState(this.pushStatus);
        }
    }

    @Override
    public void querynewuserhongbaonum(int number) {
        // For example, 3 renders as "剩余3个".
        tv_pocket_num.setText(String.format("剩余%1$s个", String.valueOf(number)));
    }

    @Override
    public void queryclubrecommendactive(String active) {
        // Only "2" counts as selected. Null or any other value shows "未选".
        updateActiveStatus("2".equals(active));
    }

    private void updateActiveStatus(boolean isActive) {
        if (!isActive) {
            tvActiveStatus.setText("未选");
            tvActiveStatus.setTextColor(getResources().getColor(R.color.color_text2));
        } else {
            tvActiveStatus.setText("已选");
            tvActiveStatus.setTextColor(getResources().getColor(R.color.color_green));
        }
    }

    @Override
    protected void onDestroy() {
        // Posted before unregistering, carrying whatever pushStatus was last confirmed.
        EventBus.getDefault().post(new ReadingPartyEvent("push_set", pushStatus));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("welcome_msg".equals(event.getMsg())) {
            // This event type carries the edited welcome text in its clubId field.
            welcomeMsg = event.getClubId();
        }
    }

    private void requestRecommendList() {
        mvpPresenter.querybbrecommendlist(clubId);
    }

    @Override
    public void showMessage(List<TIMMessage> timMessages) {
        messages.clear();
        for (int i = 0; i < timMessages.size(); ++i) {
            Message msg = MessageFactory.getMessage(timMessages.get(i));
            if (msg == null) continue;
            TIMMessageStatus status = timMessages.get(i).status();
            if (status == TIMMessageStatus.HasDeleted) {
                continue;
            }
            // Each message's time flag is set against the following raw message, and the last one
            // gets null. Insertion at index 0 reverses the order. For example, input [a, b, c]
            // becomes [c, b, a], with a compared to b and c compared to null. Skipped entries are
            // still used as the comparison neighbor.
            if (i != timMessages.size() - 1) {
                msg.setHasTime(timMessages.get(i + 1));
                messages.add(0, msg);
            } else {
                msg.setHasTime(null);
                messages.add(0, msg);
            }
        }

        // The preview dialog is offset by the status bar height plus the d_88 dimension.
        new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setBottomGravty(true)
                .createPreviewDialog(chatAdapter, getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.d_88));
        chatAdapter.notifyDataSetChanged();
    }
}
