/*
 * Shows the detail page of one club prize draw and handles the user's actions on it. The
 * presenter's detail query lands in queryclubdrawsdetailResult, which fills the views and caches
 * state in fields: open and joined flags, counts, and the first prize option. The click handlers,
 * dialogs and share message read those fields later. The two bottom buttons are routed by their
 * current label text, so the labels written in the result callback decide what a click does.
 * Joining goes through the presenter's luckDraw, and the dialog, share-result and club-picker
 * callbacks lead on to sharing, the code list, the winner lists or a custom message sent into a
 * chosen club.
 */
package com.dravitro.mochareader.ui.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.DrawAwardDetailActivity;
import com.dravitro.mochareader.ui.circle.DrawPartListActivity;
import com.dravitro.mochareader.ui.circle.MyDrawCodeActivity;
import com.dravitro.mochareader.ui.circle.WinnersListActivity;
import com.dravitro.mochareader.ui.circle.WinnersListFailActivity;
import com.dravitro.mochareader.ui.circle.adapter.DrawsDetailMapAdapter;
import com.dravitro.mochareader.ui.circle.adapter.WinnersAdapter;
import com.dravitro.mochareader.ui.circle.contract.DrawAwardDetailContract;
import com.dravitro.mochareader.ui.circle.present.DrawAwardDetailPresent;
import com.dravitro.mochareader.util.SendCustomMessageUtils;
import com.dravitro.mochareader.widget.dialog.circle.DrawsAwardCommonDialog;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * One instance acts as the presenter's view, the share-result callback, the club picker listener
 * and the draw dialog callback, so every event for this page arrives here and works on the same
 * fields.
 */
public class DrawAwardDetailFragment extends BaseContainerFragment<DrawAwardDetailPresent> implements
        UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener,
        DrawAwardDetailContract.View,
        DrawsAwardCommonDialog.OnDrawCompleteCallback {
    @BindView(R.id.t_desc)
    ExpandableTextView mTDesc;
    @BindView(R.id.t_open_time)
    CenterOverStrikingTextView mTOpenTime;
    @BindView(R.id.t_open_type)
    TextView mTOpenType;
    @BindView(R.id.rl_winner)
    RelativeLayout rl_winner;
    @BindView(R.id.tv_join_num)
    TextView mTvJoinNum;
    @BindView(R.id.rv_winners)
    RecyclerView mRvWinners;
    @BindView(R.id.t_draw)
    TextView mTDraw;
    @BindView(R.id.t_draw_code)
    TextView mTDrawCode;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.join_text)
    TextView join_text;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.rv_draw_detail_map)
    RecyclerView rv_draw_detail_map;
    @BindView(R.id.help_divide)
    View help_divide;
    private String clubId;
    private String luckDrawerId;
    /**
     * Starts from the response's total join count and is raised by one locally after each
     * successful join, without a new query.
     */
    private int joinNum;
    private String lotteryTime;
    private String originatorName;
    private boolean isFinish;
    /**
     * True only when the response's open status is "2"; it chooses between the winners branch and
     * the participants branch and is passed on to the draw code list.
     */
    private boolean isOpened;
    /**
     * True only when the response's join flag is "2".
     */
    private boolean isJoinDraws;
    /**
     * Only set in the opened branch; it decides whether the count row can be clicked there.
     */
    private boolean hasLuckUsers;
    /**
     * True when the response's help flag is "1"; it hides the help text and divider and picks the
     * shorter share label.
     */
    private boolean isHelp;
    /**
     * Set only from the first prize option, so it stays null when the option list is empty.
     */
    private String prizesNumber;
    /**
     * Only filled when the luck-user map reports "2"; the win dialog shows it as its content.
     */
    private String winMessage;
    /**
     * Created on first use and kept for the fragment's life, so the extra JSON and listeners are
     * attached only once.
     */
    private MyShareDialog shareDialog;
    /**
     * One dialog instance is shared by the join-success and win-result flows, and each flow sets
     * its own data before showing it.
     */
    private DrawsAwardCommonDialog drawsAwardDialog;
    private boolean isMaster;
    /**
     * Stays false unless the luck-user map reports "2", and it picks between the winners list and
     * the fail list.
     */
    private boolean hasWon;
    private WinnersAdapter winnersAdapter;
    private int luckUserCount;
    /**
     * Held so goToClubLottery can close the host when the page was opened with isFinish.
     */
    private DrawAwardDetailActivity activity;
    private DrawsDetailMapAdapter drawsMapAdapter;
    private String participantsNumber;
    private String prizeName;
    private String awardName;
    private String prizeImg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        activity = (DrawAwardDetailActivity) context;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToRoot true, LayoutInflater returns the parent rather than the inflated
        // layout, and ButterKnife finds the child views under it.
        View mFragmentView = inflater.inflate(R.layout.fragment_draw_award_detail, parent, true);
        ButterKnife.bind(this, mFragmentView);
        readArguments();
        setupDrawMap();
        setupWinnersList();
        return mFragmentView;
    }

    /**
     * 中奖列表
     */
    private void setupWinnersList() {
        winnersAdapter = new WinnersAdapter();
        // Five columns, so avatars wrap every five entries; for example, 12 users take three rows.
        mRvWinners.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRvWinners.setAdapter(winnersAdapter);
        winnersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an avatar opens that user's profile through the router, passing the
                // item's user id as otherUserid.
                DrawsUserListEntity item = (DrawsUserListEntity) adapter.getItem(position);
                assert item != null;
                ARouter.getInstance().build("/app/activity/user_info_orther").withString("otherUserid", item.getUserid()).navigation();

            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, clubId and luckDrawerId stay null and isFinish stays false.
        if (arguments != null) {
            clubId = arguments.getString("clubId");
            luckDrawerId = arguments.getString("luckDrawerid");
            isFinish = arguments.getBoolean("isFinish", false);
        }
    }

    /**
     * 抽奖地图
     */
    private void setupDrawMap() {
        rv_draw_detail_map.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so this list does not handle nested scroll events itself.
        rv_draw_detail_map.setNestedScrollingEnabled(false);
        drawsMapAdapter = new DrawsDetailMapAdapter();
        rv_draw_detail_map.setAdapter(drawsMapAdapter);
    }

    @Override
    public void onRefreshComplete(Object data, LoadMore status) {

    }

    @Override
    public void onLoadMoreComplete(Object data, LoadMore status) {

    }

    @Override
    protected DrawAwardDetailPresent providePresenter(Context context) {
        DrawAwardDetailPresent drawAwardDetailPresent = new DrawAwardDetailPresent(context, this);
        // The detail query starts as soon as the presenter is built and uses whatever clubId and
        // luckDrawerId hold at that moment; its answer arrives in queryclubdrawsdetailResult.
        drawAwardDetailPresent.queryclubdrawsdetail(clubId, luckDrawerId);
        return drawAwardDetailPresent;
    }

    @OnClick({R.id.t_draw_code, R.id.t_draw, R.id.tv_join_num})
    public void bottomClick(View view) {
        switch (view.getId()) {
            case R.id.t_draw_code:
                String codeText = mTDrawCode.getText().toString();
                // The label is set by the result callbacks. "My draw code" opens the code list
                // with the current open state, and "other draws" goes to the club lottery or back.
                if (codeText.contains("我的抽奖码")) {
                    MyDrawCodeActivity.startActivity(mContext, luckDrawerId, isOpened);
                    ReportShareEventUtils.reportDrawDetailMyCodeClick(mContext, luckDrawerId);
                } else if (codeText.contains("其他抽奖活动")) {
                    goToClubLottery();
                }
                break;
            case R.id.tv_join_num:
                // Before opening, this shows the participant list. After opening, hasWon picks the
                // winners list or the fail list, and only the fail list gets the prize details and
                // the join flag.
                if (isOpened) {
                    if (hasWon) {
                        WinnersListActivity.startActivity(mContext, clubId, luckDrawerId, joinNum, prizesNumber, originatorName, lotteryTime, luckUserCount, false);
                    } else {
                        WinnersListFailActivity.startActivity(mContext, clubId, luckDrawerId, joinNum, prizesNumber, originatorName, lotteryTime, awardName, prizeName, prizeImg, luckUserCount, isJoinDraws);
                    }
                } else {
                    DrawPartListActivity.startActivity(mContext, clubId, luckDrawerId, joinNum);
                }
                break;
            case R.id.t_draw:
                String drawText = mTDraw.getText().toString();
                // The checks run in order and the first match wins. The longer share label also
                // contains the short share text, so it takes the second branch; both share
                // branches open the same share dialog.
                if (drawText.contains("参与抽奖")) {
                    mPresenter.luckDraw(luckDrawerId, "1", null);
                } else if (drawText.contains("分享")) {
                    showShareDialog("30");
                } else if (drawText.contains("分享增加抽奖码")) {
                    showShareDialog("30");
                } else if (drawText.contains("查看开奖结果")) {
                    showWinResult();
                }
                break;
            default:
                break;
        }
    }


    private void goToClubLottery() {
        // When the page was started with isFinish, it closes the host activity instead of opening
        // the club lottery page with the club id and master flag.
        if (isFinish) {
            activity.finish();
        } else {
            ARouter.getInstance().build("/app/activity/ClubLotteryMain")
                    .withString("clubId", clubId)
                    .withBoolean("isMaster", isMaster)
                    .navigation();
        }
    }

    /**
     * 抽奖详情查询结果
     */
    @Override
    public void queryclubdrawsdetailResult(@NonNull QueryclubdrawsdetailResponse.DrawsDetailMapEntity result) {
        // 填充活动介绍
        String drawerDesc = result.getDrawerDesc();
        // A missing or empty description is replaced by a fixed "no rules yet" text.
        if (TextUtils.isEmpty(drawerDesc)) {
            drawerDesc = "暂无活动规则说明！";
        }
        mTDesc.setText(drawerDesc);
        lotteryTime = result.getLotteryTime();
        luckUserCount = result.getTotalLuckUser();
        // The club id is replaced by the server's value, so later navigation, sharing and the
        // share dialog use it.
        clubId = result.getClubid();
        // 设置开奖时间
        String openTime = TimeUtil.getMdHm(TimeUtil.dateToMin2(lotteryTime));
        // lotteryTime is converted through TimeUtil and shown after the auto-open label.
        mTOpenTime.setText("自动开奖时间：" + openTime);
        //设置抽奖地图
        List<QueryclubdrawsdetailResponse.DrawsDetailMapEntity.DrawsOptionListEntity> optionListBeans = result.getDrawsOptionList();
        // addData appends, so a second result for the same page would add the options again.
        drawsMapAdapter.addData(optionListBeans);
        // Only the first option supplies the award name, prize name, prize count and image that
        // sharing and the fail list use. The participant count string is also set only here.
        if (optionListBeans.size() > 0) {
            awardName = optionListBeans.get(0).getDrawerGoodName();
            prizeName = optionListBeans.get(0).getDrawsOptionName();
            participantsNumber = "" + result.getTotalJoinNum();
            prizesNumber = "" + optionListBeans.get(0).getDrawsGoodNum();
            prizeImg = optionListBeans.get(0).getDrawsOptionImg();
        }
        originatorName = result.getNickName();
        isHelp = "1".equals(result.getIsHelp());
        // A help flag of "1" hides both the help text and its divider; any other value shows them.
        mTvHelp.setVisibility(isHelp ? View.GONE : View.VISIBLE);
        help_divide.setVisibility(isHelp ? View.GONE : View.VISIBLE);
        joinNum = result.getTotalJoinNum();
        mTDrawCode.setClickable(true);
        mTDesc.setClickable(true);
        isJoinDraws = "2".equals(result.getIsJoinDraws());
        // Post type "1" or "2" marks the user as master, and that flag is passed to the club
        // lottery page.
        isMaster = ("1".equals(result.getPostType()) || "2".equals(result.getPostType()));
        isOpened = "2".equals(result.getOpenDrawsStatus());
        if (isOpened) {
            hasLuckUsers = result.getTotalLuckUser() != 0;
            join_text.setText("中奖名单");
            // When the draw has no winners, the count row cannot be clicked, so the winner lists
            // never open empty from here.
            mTvJoinNum.setClickable(hasLuckUsers);
            // For example, three winners format as the total label, a tab and "3" followed by the
            // unit for people.
            mTvJoinNum.setText(String.format("共\t %1$d人", result.getTotalLuckUser()));
            mTOpenType.setText("已开奖");
            mTOpenType.setBackgroundResource(R.drawable.shape_lottery_finish);
            fillWinnersList(result.getLuckDrawsUserList());
            // A joined user gets the "view result" button and the draw-code label. A non-joined
            // user gets a disabled button, the "other draws" label and an immediate prompt dialog.
            if (isJoinDraws) {
                mTDraw.setText("查看开奖结果");
                mTDraw.setTextColor(0xFFFFFFFF);
                mTDraw.setBackgroundColor(getResources().getColor(R.color.color_main_tone));
                mTDrawCode.setText("我的抽奖码");
                QueryclubdrawsdetailResponse.DrawsDetailMapEntity.DrawsLuckUserMap drawsLuckUserMap =
                        result.getDrawsLuckUserMap();
                // If the map or its get-draws flag is missing, hasWon keeps its earlier value and
                // no dialog pops up.
                if (drawsLuckUserMap != null && drawsLuckUserMap.getIsGetDraws() != null) {
                    if ("2".equals(drawsLuckUserMap.getIsGetDraws())) {
                        hasWon = true;
                        winMessage = drawsLuckUserMap.getMsg();
                    } else {
                        hasWon = false;
                    }
                    // A read flag of "1" opens the result dialog by itself when the page loads.
                    if ("1".equals(drawsLuckUserMap.getIsRead())) {
                        showWinResult();
                    }
                }
            } else {
                mTDraw.setText("已开奖");
                mTDraw.setTextColor(getResources().getColor(R.color.color_text2));
                mTDraw.setBackgroundColor(getResources().getColor(R.color.color_background));
                mTDrawCode.setText("其他抽奖活动");
                mTDraw.setClickable(false);
                mTDraw.setBackgroundColor(mContext.getResources().getColor(R.color.black_12));
                showPromptDialog("该抽奖已开奖", "可以去看看其他抽奖活动！", "其他抽奖活动", "了解", true);
            }
        } else {
            // bindJoinList sets the heading to the participant title before fillWinnersList checks
            // that heading to choose an empty view.
            bindJoinList(result);
            // 设置参与人数
            mTvJoinNum.setText(String.format("共\t %1$d人", joinNum));
            String drawsText;
            if (isHelp) {
                drawsText = "分享";
            } else {
                drawsText = "分享增加抽奖码";
            }
            // For example, a joined user with isHelp false sees "share to add draw codes", while a
            // user who has not joined sees "join the draw" whatever isHelp is.
            drawsText = isJoinDraws ? drawsText : "参与抽奖";
            mTDraw.setText(drawsText);
            mTDraw.setTextColor(0xFFFFFFFF);
            mTDrawCode.setText("我的抽奖码");
        }
    }

    @Override
    public void luckDrawResult(LuckDrawResponse result, String messsage) {
        // The new code is shown in the success dialog. The bottom button switches to the share
        // label, so the next tap on it shares instead of joining again.
        String lotteryCode = result.getLotteryCode();
        String luckDrawCode = "获取抽奖码：" + lotteryCode;
        String btnText = "";
        if (isHelp) {
            btnText = "分享";
        } else {
            btnText = "分享增加抽奖码";
        }
        if (drawsAwardDialog == null) {
            drawsAwardDialog = new DrawsAwardCommonDialog(mContext);
            drawsAwardDialog.setComplete(this);
        }
        //显示抽奖码，带有分享、我的抽奖码
        drawsAwardDialog.setData("参与成功", luckDrawCode, "我的抽奖码", btnText);
        drawsAwardDialog.show();
        mTDraw.setText(btnText);
        // The count moves up locally; for example, ten joined becomes eleven without reloading the
        // detail.
        joinNum += 1;
        mTvJoinNum.setText(String.format("共\t %1$d人", joinNum));
        // The current user, read from the stored nickname and avatar, is appended to the avatar
        // grid, which shows participants while the draw is not open.
        DrawsUserListEntity drawsUserListEntity = new DrawsUserListEntity();
        drawsUserListEntity.setNickName(SPConfig.getUserInfo(mContext, "nickName"));
        drawsUserListEntity.setHeadPic(SPConfig.getUserInfo(mContext, "headPic"));
        winnersAdapter.addData(drawsUserListEntity);
    }

    private void showWinResult() {
        // A winner gets the shared dialog with the stored win message and a "show off" button.
        // Anyone else gets the prompt that points to other draws.
        if (hasWon) {
            String content = winMessage;
            if (drawsAwardDialog == null) {
                drawsAwardDialog = new DrawsAwardCommonDialog(mContext);
                drawsAwardDialog.setComplete(this);
            }
            drawsAwardDialog.setData("恭喜中奖！", content, "炫耀一下", false);
            drawsAwardDialog.show();
        } else {
            showPromptDialog("还差一点就中奖啦！", "可以去看看其他抽奖活动！", "其他抽奖活动", "了解", true);
        }
    }

    /**
     * @param title      标题
     * @param conent     提示文字
     * @param btn_cancel 取消文字
     * @param btn_ok     确定文字
     */
    private void showPromptDialog(String title, String conent, String btn_cancel, String btn_ok, boolean isSingle) {
        // Confirming goes through goToClubLottery and reports the click; cancel does nothing.
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(mContext, title, conent, true, "1", isSingle, btn_cancel, btn_ok, new Complete() {
            @Override
            public void confirm() {
                goToClubLottery();
                ReportShareEventUtils.reportDrawDetailResultDialogMoreDrawClick(mContext, luckDrawerId);
            }

            @Override
            public void cancel() {
            }
        });
        promptCenterDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The share dialog is dismissed when the fragment pauses so it does not stay open over
        // another screen.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public void showShareDialog(String shareType) {
        if (shareDialog == null) {
            shareDialog = new MyShareDialog((Activity) mContext);
            String shareInfo = buildShareExtra();
            shareDialog.setExtraInfo(shareInfo);
            shareDialog.setUmShareResultCallBack(this);
            shareDialog.setShareDialogClickClubListener(this);
        }
        // The share type, draw id and club id are passed on every show, even though the dialog
        // itself is reused.
        shareDialog.showDialogWithClub(shareType, luckDrawerId, clubId, true);
    }

    private String buildShareExtra() {
        JSONObject object = rebuildJsonObj();
        return object.toString();
    }

    @NonNull
    private JSONObject rebuildJsonObj() {
        JSONObject object = new JSONObject();
        try {
            // The extra info carries only clubDrawShareType "1". A JSONException is printed and
            // the object is still returned.
            object.put("clubDrawShareType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void bindJoinList(@NonNull QueryclubdrawsdetailResponse.DrawsDetailMapEntity result) {
        join_text.setText("参与名单");
        mTOpenType.setText("未开奖");
        mTOpenType.setBackgroundResource(R.drawable.shape_lottery_ing);
        fillWinnersList(result.getJoinDrawsUserList());
    }

    private void fillWinnersList(List<DrawsUserListEntity> list) {
        // The empty view depends on the heading set just before. The participant heading gives the
        // join empty layout, and the winners heading gives the luck empty layout.
        if (list.size() == 0) {
            if (join_text.getText().toString().contains("参与名单")) {
                winnersAdapter.setEmptyView(R.layout.layout_join_draw_empty_view, mRvWinners);
            } else {
                winnersAdapter.setEmptyView(R.layout.layout_luck_draw_empty_view, mRvWinners);
            }
        } else {
            // A non-empty list is appended to whatever the adapter already holds.
            winnersAdapter.addData(list);
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable throwable) {
        // The toast shows the throwable's message text as it is.
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {
        ToastUtils.showShort("取消分享");
    }

    @Override
    public void confirm(String message) {
        // The draw dialog returns its button text. Either share label opens the share dialog and
        // reports the click, and "show off" reports and opens the winners list with the final flag
        // true.
        if (message.contains("分享") || message.contains("分享增加抽奖码")) {
            showShareDialog("30");
            ReportShareEventUtils.reportDrawDetailJoinDialogShareClick(mContext, luckDrawerId);
        } else if (message.contains("炫耀一下")) {
            ReportShareEventUtils.reportDrawDetailResultDialogShareClick(mContext, luckDrawerId);
            WinnersListActivity.startActivity(mContext, clubId, luckDrawerId, joinNum, prizesNumber, originatorName, lotteryTime, luckUserCount, true);
        }
    }

    @Override
    public void cancel(String message) {
        // Only the "my draw code" button has an action; it opens the code list and reports the
        // click.
        if (message.contains("我的抽奖码")) {
            MyDrawCodeActivity.startActivity(mContext, luckDrawerId, isOpened);
            ReportShareEventUtils.reportDrawDetailJoinDialogMyCodeClick(mContext, luckDrawerId);
        }
    }

    @Override
    public void shareDialogClickClub(int position, final QueryminejoinclublistResponse.JoinClubListEntity entity) {
        // The message is built from fields cached by the detail result, so those fields stay null
        // if the detail has not loaded or had no prize options.
        CustomPrizeDrawInfo customPrizeDrawInfo = new CustomPrizeDrawInfo();
        customPrizeDrawInfo.setPrizeDrawId(luckDrawerId);
        customPrizeDrawInfo.setAwardName(awardName);
        customPrizeDrawInfo.setLotterTime(lotteryTime);
        customPrizeDrawInfo.setOriginatorName(originatorName);
        customPrizeDrawInfo.setPrizeName(prizeName);
        customPrizeDrawInfo.setImg(prizeImg);
        customPrizeDrawInfo.setPrizesNumber(prizesNumber);
        customPrizeDrawInfo.setParticipantsNumber(participantsNumber);
        customPrizeDrawInfo.setVersion(AppVersionUtils.getVerName(mContext));
        customPrizeDrawInfo.setExt(String.valueOf("17"));
        LogUtils.i("drawShare", "data=" + new Gson().toJson(customPrizeDrawInfo) + ",clubid=" + entity.getClubid());
        // The same object is serialized again for sending with type "17" to the picked club. The
        // report runs in the callback whatever result code comes back.
        SendCustomMessageUtils.sendCustomMessage(entity.getClubid(), new Gson().toJson(customPrizeDrawInfo), "17", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int code) {
                ReportShareEventUtils.reportSendMessageInBookClub(mContext, entity.getClubid(), "11");
            }
        });
    }
}
