/*
 * Lets a club member set up, or view, a ranking season for one club. initUI reads the club id and
 * add flag from the intent, then either asks the presenter for season info directly or first loads
 * club details and shows an invite prompt when the club has fewer than 50 members. queryInfoResult
 * either locks the form to show a running season, or opens the fee section and requests balances;
 * myBalance and the radio and text listeners keep reward, pay mode and shown balance in step. The
 * bottom button validates these fields and checks balances before confirming and calling the
 * presenter, whose addOrQuitSeason callback posts a refresh event and closes the screen.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.ClubRankLevelAdapter;
import com.telvavex.mkyd.event.circle.FreshClubRankEvent;
import com.telvavex.mkyd.ui.circle.present.ClubRankSettingPresent;
import com.telvavex.mkyd.ui.circle.view.ClubRankSettingView;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;
import com.telvavex.mkyd.ui.mine.view.IExchangeCoffee;
import com.telvavex.mkyd.ui.read.activity.DeskMateInviteActivity;
import com.telvavex.mkyd.util.DialogCommonUtils;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * @ClassName ClubRankSettingActiivty
 * @Description 排行榜设置
 */
@Route(path = "/app/activity/clubRankSet")
public class ClubRankSettingActiivty extends BaseActivity<ClubRankSettingPresent> implements TextWatcher, RadioGroup.OnCheckedChangeListener, ClubRankSettingView {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etReward)
    EditText etReward;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.Rgroup)
    RadioGroup Rgroup;
    @BindView(R.id.rvReward)
    RecyclerView rvReward;
    @BindView(R.id.tv_send_num)
    CenterOverStrikingTextView tvSendNum;
    @BindView(R.id.tv_send_unit)
    TextView tvSendUnit;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.RgroupPay)
    RadioGroup RgroupPay;
    @BindView(R.id.llFeeLayout)
    LinearLayout llFeeLayout;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.rbtn1)
    RadioButton rbtn1;
    @BindView(R.id.rbtn2)
    RadioButton rbtn2;
    @BindView(R.id.rbtn3)
    RadioButton rbtn3;


    /**
     * Club id from the "clubId" intent extra; passed to the season info, add, quit and club detail
     * requests.
     */
    private String clubId;
    private ClubRankLevelAdapter levelAdapter;

    /**
     * Season length in days as a string ("7", "30" or "90"), set only by the duration radio
     * buttons; it stays null until one is checked, which the start check reports as missing.
     */
    private String cycle;
    //余额
    private long kaDouBalance;//书豆
    /**
     * Held in hundredths: refreshBalanceDisplay divides it by 100 before showing yuan, so 1234 is
     * shown from 12.34.
     */
    private long rmbBalance;//人民币
    private long mokaBalance;//mo卡
    private long totalBalance;//书豆 + mo卡 兑换率为1：100

    /**
     * Typed reward times 100, set by afterTextChanged, compared against the balances and sent as
     * is to addSeason; typing 5 gives 500.
     */
    private long reward;
    /**
     * True while the RMB pay button is checked; selects which balance is checked and shown, the
     * units, the confirm message and the pay type code sent.
     */
    private boolean isRmbPay;

    /**
     * From the "isAdd" extra; when true the club detail request and its 50-member check are
     * skipped.
     */
    private boolean isAdding;
    /**
     * Filled from the club detail response and read by the invite dialog to build the invite
     * intent.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    /**
     * Amount picked in the exchange dialog; sent when its left button is pressed and reset to 0
     * when the exchange request completes.
     */
    private long exchangeAmount;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_rank_setting_actiivty;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Attached before any presenter request, since results come back through this class's
        // ClubRankSettingView methods.
        mvpPresenter.attachView(this);

        clubId = getIntent().getStringExtra("clubId");
        isAdding = getIntent().getBooleanExtra("isAdd", false);
        setupTitleBar();
        setupRewardList();
        // Both radio groups share onCheckedChanged, which tells them apart only by the checked
        // button id.
        RgroupPay.setOnCheckedChangeListener(this);
        Rgroup.setOnCheckedChangeListener(this);
        if (isAdding) {
            mvpPresenter.querySeasonInfo(thisActivity, clubId);
        } else {
            loadClubDetails();
        }
        // From here on, every edit of the reward field recomputes reward in afterTextChanged.
        etReward.addTextChangedListener(this);
    }

    @Override
    protected ClubRankSettingPresent createPresenter() {
        return new ClubRankSettingPresent();
    }

    private void setupRewardList() {
        rvReward.setLayoutManager(new LinearLayoutManager((thisActivity)));
        levelAdapter = new ClubRankLevelAdapter();
        rvReward.setAdapter(levelAdapter);
        // Disabling nested scrolling lets the level list scroll with the enclosing layout instead
        // of on its own.
        rvReward.setNestedScrollingEnabled(false);
    }

    private void setupTitleBar() {
        title_bar = (TitleBarLayout) findViewById(R.id.title_bar);
        title_bar.setTitle("排行榜设置");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(this.getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(this.getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClubRankSettingActiivty.this.finish();
            }
        });
    }

    /**
     * A season counts as running when getSeasonEnd() is 1: the form is then filled read-only and
     * only its creator keeps the bottom button, relabelled to end the season early. Otherwise the
     * fee section shows, balances are fetched and the button starts a season. A null response
     * hides both the button and the fee section.
     */
    @Override
    public void queryInfoResult(ClubRankHelpResponse response) {
        if (response != null) {
            ClubRankListResponse.SeasonBean season = response.getSeason();
            //判断当前是否存在进行中的赛季
            if (season != null && season.getSeasonEnd() == 1) {
                llFeeLayout.setVisibility(View.GONE);
                etName.setFocusable(false);
                etName.setText(season.getName());//名字
                //赛季时长 7 30 90
                if (season.getCycle() == 7) {
                    // Checking a button also fires onCheckedChanged, so cycle is set to match; any
                    // cycle other than 7 or 30 checks the 90-day button.
                    rbtn1.setChecked(true);
                } else if (season.getCycle() == 30) {
                    rbtn2.setChecked(true);
                } else {
                    rbtn3.setChecked(true);
                }
                rbtn1.setEnabled(false);
                rbtn2.setEnabled(false);
                rbtn3.setEnabled(false);
                //赛季奖励
                etReward.setFocusable(false);
                // Integer division drops the hundredths, so a reward of 1050 shows as 10; setting
                // this text fires afterTextChanged, which sets reward back to 1000.
                etReward.setText("" + season.getReward() / 100);

                //        判断是不是赛季创建者，创建者可以提前结束赛季，其他人不显示按钮
                if (season.getCreateBy().equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                    tvBottom.setText("提前结束赛季");
                } else {
                    tvBottom.setVisibility(View.GONE);
                }
            } else {
                llFeeLayout.setVisibility(View.VISIBLE);
                mvpPresenter.queryMineBalance(thisActivity);
                tvBottom.setText("开启赛季");
            }
            //            设置等级列表
            levelAdapter.setNewData(response.getLevel());
        } else {
            tvBottom.setVisibility(View.GONE);
            llFeeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom button's mode is read back from its label: the start-season label runs the field
     * and balance checks, any other label opens the early-end dialog.
     */
    @OnClick({R.id.tvExchange, R.id.tvBottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvExchange://兑换
                showExchangeDialog();
                break;
            case R.id.tvBottom://开启或提前结束赛季
                if (tvBottom.getText().equals("开启赛季")) {
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtils.showShort("请输入赛季名称");
                        return;
                    }
                    if (TextUtils.isEmpty(cycle)) {
                        ToastUtils.showShort("请选择赛季时长");
                        return;
                    }
                    if (TextUtils.isEmpty(etReward.getText().toString().trim())) {
                        ToastUtils.showShort("请输入赛季总奖励");
                        return;
                    }
                    // RMB pay with reward above rmbBalance opens recharge with 0.0. Otherwise the
                    // combined balance is checked first and recharge opens with the shortfall; if
                    // only kaDouBalance is short, the user is told to exchange. With 300 kaDou and
                    // 5 moka (total 800), reward 500 asks for an exchange and reward 1000 opens
                    // recharge for 200.
                    if (isRmbPay) {//用人民币支付
                        if (reward > rmbBalance) {
                            //如果赛季奖励大于余额，则直接充值
                            MyRechargeActivity.startActivity(thisActivity, 0.0d);
                            return;
                        }
                    } else {//用书豆或者mo卡支付 赛季奖励大于总余额  直接充值
                        if (reward > totalBalance) {
                            MyRechargeActivity.startActivity(thisActivity, false, (double) (reward - totalBalance));
                            return;
                        } else if (reward > kaDouBalance) {
                            //赛季奖励大于书豆值的时候需要将MO币转为书豆
                            ToastUtils.showShort("书豆余额不足，请兑换书豆");
                            return;
                        }
                    }
                    // The RMB message shows reward / 100 as yuan; the other shows reward
                    // unchanged.
                    showStartSeasonDialog(isRmbPay ? String.format("您将支付%s元开启新赛季，赛季结束后未发放金额将原路退还。", reward / 100)
                            : String.format("您将支付%s书豆开启新赛季，赛季结束后未发放金额将原路退还。", reward));
                } else {
                    showQuitSeasonDialog();
                }
                break;
        }

    }

    /**
     * Confirming asks the presenter to end this club's season early; cancel does nothing.
     */
    private void showQuitSeasonDialog() {
        PromptCenterDialog confirmDialog = new PromptCenterDialog(thisActivity, "确认提前结束赛季？", "提前结束赛季，将按当前排行榜进行结算，结算后未发放金额将原路退还。"
                , true, "1", true, "确认", new Complete() {
            @Override
            public void confirm() {
                mvpPresenter.quitSeasonAdvance(thisActivity, clubId);
            }

            @Override
            public void cancel() {

            }
        });
        confirmDialog.show();
    }


    /**
     * Confirm runs addSeason; cancel leaves the form unchanged.
     */
    private void showStartSeasonDialog(String content) {
        PromptCenterDialog confirmDialog = new PromptCenterDialog(thisActivity, "确认开启赛季？", content
                , true, "1", true, "确认", new Complete() {
            @Override
            public void confirm() {
                addSeason();
            }

            @Override
            public void cancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * 添加赛季
     */
    private void addSeason() {
        // Sends reward in its stored unit, the trimmed name, cycle, and pay type "C2" for RMB or
        // "C1" otherwise.
        mvpPresenter.addSeason(thisActivity, clubId, reward, etName.getText().toString().trim(), cycle, isRmbPay ? "C2" : "C1");
    }

    /**
     * Duration ids set cycle; pay ids flip isRmbPay, relabel the unit and redisplay the current
     * reward and balance without recomputing reward. With reward 500, switching to RMB shows 5,
     * and switching back shows 500.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn1:
                cycle = "7";
                break;
            case R.id.rbtn2:
                cycle = "30";
                break;
            case R.id.rbtn3:
                cycle = "90";
                break;
            case R.id.rbtnPay1:
                isRmbPay = false;
                tvSendUnit.setText("书豆");
                tvSendNum.setText(String.valueOf(reward));
                refreshBalanceDisplay();
                break;
            case R.id.rbtnPay2:
                isRmbPay = true;
                tvSendUnit.setText("元");
                tvSendNum.setText(String.valueOf(reward / 100));
                refreshBalanceDisplay();
                break;
        }
    }

    /**
     * Only a success posts FreshClubRankEvent with the add flag and closes the screen; on failure
     * the form stays open.
     */
    @Override
    public void addOrQuitSeason(boolean isOk, boolean isAdd) {
        if (isOk) {
            EventBus.getDefault().post(new FreshClubRankEvent(isAdd));
            finish();
        }
    }

    /**
     * A null map keeps the earlier balances. totalBalance counts each moka as 100 kaDou, so 300
     * kaDou and 5 moka give 800.
     */
    @Override
    public void myBalance(QueryMineBalanceResponse.BalanceMap balanceMap) {
        if (balanceMap != null) {
            kaDouBalance = balanceMap.getKaDou();//书豆
            rmbBalance = balanceMap.getRMB();//人民币
            mokaBalance = balanceMap.getMoKa();//mo卡
            totalBalance = kaDouBalance + 100 * mokaBalance;

            refreshBalanceDisplay();
        }
    }

    /**
     * Shows the balance for the current pay mode, RMB divided by 100 and kaDou unchanged, with
     * matching unit text.
     */
    private void refreshBalanceDisplay() {
        if (isRmbPay) {
            tvBalance.setText(StringUtils.formatDouble(rmbBalance / 100d));//人民币
            tvUnit.setText("元) ");
        } else {
            tvBalance.setText(String.valueOf(kaDouBalance));//书豆
            tvUnit.setText("书豆) ");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty input resets reward and the shown amount to 0. Otherwise reward is the input times 100
     * in both pay modes; RMB mode shows the typed number and the other mode shows reward, so
     * typing 5 shows 5 yuan or 500 kaDou.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            tvSendNum.setText("0");
            reward = 0;
        } else {
            if (isRmbPay) {
                reward = Long.parseLong(s.toString().trim()) * 100;
                tvSendNum.setText(String.valueOf(Long.parseLong(s.toString().trim())));
            } else {
                reward = Long.parseLong(s.toString().trim()) * 100;
                tvSendNum.setText(String.valueOf(reward));
            }
        }
    }

    private void showExchangeDialog() {
        // With no moka to convert, a toast is shown instead of the dialog.
        if (mokaBalance == 0) {
            ToastUtils.showShort("书币不够 请先充值");
        } else {//弹出兑换dialog
            // The dialog reports the chosen amount through exchangeNum(long) into exchangeAmount,
            // and its left button then exchanges that amount; the String overload is ignored.
            new DialogCommonUtils.Builder(getActivity())
                    .setWidth(10)
                    .setLeftClickistener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exchangeMoka(exchangeAmount);
                        }
                    })
                    .setExchangeCoffee(new IExchangeCoffee() {
                        @Override
                        public void exchangeNum(long num) {
                            exchangeAmount = num;
                        }

                        @Override
                        public void exchangeNum(String num) {

                        }
                    })
                    .createExchangeCoffee(mokaBalance);
        }
    }

    /**
     * Sends the amount as a string with type "MoKa"; a success refreshes balances through the
     * presenter, and completion clears exchangeAmount.
     */
    private void exchangeMoka(long moka) {
        ApiUtils.exchangemktokfd(thisActivity, moka + "", "MoKa", new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("兑换成功");
                mvpPresenter.queryMineBalance(thisActivity);//兑换成功后刷新一下余额
            }

            @Override
            public void onCompleteRequest() {
                exchangeAmount = 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {//如果mvpPresenter被创建
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 加载书会的详情
     */
    private void loadClubDetails() {
        // A success with fewer than 50 members shows the invite dialog instead of loading the
        // season; 50 or more members, or a failed request, go on to querySeasonInfo.
        ApiUtils.queryclubdetails(thisActivity, clubId, new DefaultObserver<ReadingPartyDetailResponse>(thisActivity) {
            @Override
            public void onSuccess(ReadingPartyDetailResponse response) {
                handleClubInfo(response);
            }

            @Override
            public void onFail(ReadingPartyDetailResponse response) {
                handleFailure(response);
            }

            public void handleClubInfo(ReadingPartyDetailResponse response) {
                // Kept in a field so the invite dialog can fill its intent extras.
                clubInfo = response.clubInfo;
                if (clubInfo.memberNum < 50) {
                    showInviteClubDialog();
                } else {
                    mvpPresenter.querySeasonInfo(thisActivity, clubId);
                }
            }

            public void handleFailure(ReadingPartyDetailResponse response) {
                mvpPresenter.querySeasonInfo(thisActivity, clubId);
            }
        });
    }

    /**
     * Confirm reports the click and, if clubInfo is set, opens the invite screen with the club id
     * (sent as both bookid and deskmateid), name, description and logo, then closes; cancel only
     * closes.
     */
    private void showInviteClubDialog() {

        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "",
                "书会成员至少50人时才可开启赛季玩法"
                , true, "1"
                , true, "前往邀请", new Complete() {
            @Override
            public void confirm() {
                ReportShareEventUtils.reportInviteBookClubClick(thisActivity);
                if (clubInfo != null) {
                    Intent intent = new Intent(context, DeskMateInviteActivity.class);
                    intent.putExtra("fromType", "party");
                    intent.putExtra("bookid", clubInfo.clubid);
                    intent.putExtra("bookName", clubInfo.clubName);
                    intent.putExtra("description", clubInfo.clubDesc);
                    intent.putExtra("deskmateid", clubInfo.clubid);
                    intent.putExtra("clubLogo", clubInfo.clubLogo);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        promptCenterDialog.show();
    }


}
