/*
 * Binds the daily sign-in task card: it styles the sign button by task status, fills the seven-day
 * grid through a new MyTaskSignInDayAdapter, and colours part of the description. A button tap, or
 * the one-shot flag AppConstants.isMyFragmentAutoSignToday, calls signIn, which sends
 * ApiUtils.daysignin. On success, signIn replaces the grid's days, shows the pool total, locks the
 * button as signed and reports to SignTodayListener. The response handler works on dayAdapter,
 * which only setData creates. Day taps go straight to the dayClickListener handed to that adapter.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyGridView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.adapter.MyTaskSignInDayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskSignInResponse;

/**
 * desc 每日签到ViewHolder
 */
public class MyTaskSignInViewHolder extends BaseViewHolder<MyTaskResponse.TaskListEntity> {
    /**
     * Passed to each new MyTaskSignInDayAdapter; this holder never calls it directly.
     */
    private MyTaskSignInDayAdapter.SignInClick dayClickListener;
    private SignTodayListener signTodayListener;
    MyGridView dayGrid;
    /**
     * Replaced on every setData; the sign-in response handler refreshes whichever adapter is
     * current when it runs.
     */
    private MyTaskSignInDayAdapter dayAdapter;
    public TextView t_desc, t_total_money;
    TextView signButton;
    ShadowLayout shadowLayout;
    ImageView tipsImage;
    public ViewFlipper flipper;

    public MyTaskSignInViewHolder(ViewGroup parent, MyTaskSignInDayAdapter.SignInClick dayClickListener, SignTodayListener signTodayListener) {
        super(parent, R.layout.item_my_task_signin);
        this.dayGrid = $(R.id.grid_day);
        this.t_desc = $(R.id.t_desc);
        this.t_total_money = $(R.id.t_total_money);
        this.signButton = $(R.id.t_sign_button);
        this.shadowLayout = $(R.id.shadow);
        this.tipsImage = $(R.id.img_tips);
        this.flipper = $(R.id.flipper);

        this.dayClickListener = dayClickListener;
        this.signTodayListener = signTodayListener;
    }

    @Override
    public void setData(MyTaskResponse.TaskListEntity data) {
        signButton.setText(data.buttonName);
        // The tips icon only opens an explanatory dialog, and both Complete callbacks are empty.
        tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptCenterDialog dialog = new PromptCenterDialog(getContext(), "签到奖金池说明", getContext().getString(R.string.text_my_task_rule), true, "type_rule", false, "我知道了", new Complete() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show();
            }
        });
        switch (data.status) {
            case "1":
            case "2":
                // The static flag is cleared before signIn, so the automatic sign-in fires once
                // per setting of the flag even though setData can run many times. A userType of
                // "5" never auto-signs and sees the "登录签到" label instead.
                if (AppConstants.isMyFragmentAutoSignToday && !"5".equals(SPConfig.getUserInfo(getContext(), "userType"))) {
                    AppConstants.isMyFragmentAutoSignToday = false;
                    signIn();
                }
                if ("5".equals(SPConfig.getUserInfo(getContext(), "userType"))) {
                    signButton.setText("登录签到");
                }
                signButton.setTextColor(getContext().getResources().getColor(R.color.white));
                signButton.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
                shadowLayout.reDraw(getContext().getResources().getColor(R.color.color_main_tone_66));
                signButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When needLogin is set, the request goes out only if
                        // Utils.validateUserPermission returns true. In both branches,
                        // DoubleUtils.isFastDoubleClick drops rapid repeat taps.
                        if (data.needLogin) {
                            if (Utils.validateUserPermission(getContext())) {
                                if (!DoubleUtils.isFastDoubleClick()) {
                                    signIn();
                                }
                            }
                        } else {
                            if (!DoubleUtils.isFastDoubleClick()) {
                                signIn();
                            }
                        }
                    }
                });
                break;
            case "3":
                signButton.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                signButton.setBackgroundResource(R.drawable.shape_50_white_border_divide);
                shadowLayout.reDraw(getContext().getResources().getColor(R.color.translate));
                // With status "3" the button is greyed, its shadow is made transparent and it
                // accepts no taps.
                signButton.setOnClickListener(null);
                break;
            default:
                break;
        }
        dayAdapter = new MyTaskSignInDayAdapter(getContext(), dayClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin spreads seven 34dp cells across the screen width minus 40dp. On a 1080px
        // screen at density 3: (1080 - 120 - 714) / 7 / 2 = 246 / 7 / 2 = 35 / 2 = 17px, using
        // integer division.
        params.setMargins((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40) - SizeUtils.dp2px(34) * 7) / 7 / 2, SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20));
        dayGrid.setLayoutParams(params);
        dayGrid.setAdapter(dayAdapter);
        // The task entry's day list is copied into the freshly created adapter.
        dayAdapter.getList().clear();
        dayAdapter.getList().addAll(data.signinStatusList);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("需连续签到7天");
        // The span runs from length - 2 to length, colouring the last two characters, "7天".
        ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_main_tone)), ssb.length() - 2, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        t_desc.setText(ssb);
    }

    private void signIn() {
        // handleSignInResponse belongs to the anonymous observer and is called from its onSuccess.
        ApiUtils.daysignin(new DefaultObserver(getContext()) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast requires daysignin to deliver a MyTaskSignInResponse; any other
                // BaseResponse subtype throws ClassCastException here.
                handleSignInResponse((MyTaskSignInResponse) response);
            }

            public void handleSignInResponse(MyTaskSignInResponse response) {
                // A null or empty day list leaves the grid, total and button unchanged, but the
                // listener below is still notified.
                if (response.signinStatusList != null && response.signinStatusList.size() != 0) {
                    dayAdapter.getList().clear();
                    dayAdapter.getList().addAll(response.signinStatusList);
                    dayAdapter.notifyDataSetChanged();
                    // currPoolRmb is divided by 100 before display; for example, 5000 shows as 50.
                    t_total_money.setText(String.format("%s", response.currPoolRmb / 100));

                    signButton.setTextColor(MyTaskSignInViewHolder.this.getContext().getResources().getColor(R.color.color_text3));
                    signButton.setBackgroundResource(R.drawable.shape_50_white_border_divide);
                    signButton.setOnClickListener(null);
                    shadowLayout.reDraw(MyTaskSignInViewHolder.this.getContext().getResources().getColor(R.color.translate));
                    signButton.setText("已签到");
                }
                if (signTodayListener != null)
                    signTodayListener.signTodaySuccess(response);
            }
        });
    }

    /**
     * Lets the owning screen react after a successful daysignin, passing it the full response.
     */
    public interface SignTodayListener {
        /**
         * 签到成功回调
         */
        void signTodaySuccess(MyTaskSignInResponse response);
    }
}
