/*
 * Builds a bottom sheet entirely in code. newInstance stores the three balances as arguments.
 * onCreateDialog reads them, builds the two radio groups and calls showBalances to write the
 * balances into the way labels. Each onResume asks the server for fresh balances and rewrites the
 * labels. Confirm hands the checked labels and the balances to the listener set through
 * setWayListener and closes the dialog. The listener is not kept in the arguments, so it must be
 * set again on any new instance.
 */
package com.dravitro.imsdk.pocket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Choosing how a red packet is paid ("书豆" or the "收入" earnings) and how long it may be taken
 * ("1天", "7天", "30天"), with the balance of each way. "去充值" opens the top-up screen; the
 * balances are read again when the dialog comes back.
 */
public class PayWayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the plain labels from WAYS and PERIODS, for example "书豆" and "7天". The moKa balance
     * is shown in the dialog but not passed here.
     */
    public interface OnPayWayListener {
        /**
         * The way and period chosen (their labels) and the balances the dialog knows.
         */
        void onChangePayWayResult(String payWay, String period, long kaDouBalance, long rmbBalance);
    }

    private static final String ARG_KADOU = "kaDou";
    private static final String ARG_RMB = "rmb";
    private static final String ARG_MOKA = "moKa";
    /**
     * The order matters: showBalances writes the kaDou and moKa balances into child 0 and the rmb
     * balance into child 1.
     */
    private static final String[] WAYS = {"书豆", "收入"};
    private static final String[] PERIODS = {"1天", "7天", "30天"};

    private OnPayWayListener wayListener;
    /**
     * These start from the arguments and are replaced by the server's values whenever a balance
     * reply arrives.
     */
    private long kaDouBalance;
    private long rmbBalance;
    private long moKaBalance;
    private RadioGroup wayGroup;
    private RadioGroup periodGroup;
    private TextView rechargeView;
    private TextView confirmView;

    public static PayWayDialog newInstance(long kaDouBalance, long rmbBalance, long moKaBalance) {
        PayWayDialog dialog = new PayWayDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_KADOU, kaDouBalance);
        args.putLong(ARG_RMB, rmbBalance);
        args.putLong(ARG_MOKA, moKaBalance);
        dialog.setArguments(args);
        return dialog;
    }

    public void setWayListener(OnPayWayListener wayListener) {
        this.wayListener = wayListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments every balance reads as 0, because getLong returns 0 for a missing key.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        kaDouBalance = args.getLong(ARG_KADOU);
        rmbBalance = args.getLong(ARG_RMB);
        moKaBalance = args.getLong(ARG_MOKA);
        Context context = getActivity();
        Dialog dialog = new Dialog(context, R.style.BottomPicDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view must be built before showBalances, which needs wayGroup to exist.
        dialog.setContentView(buildView(context));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Places the sheet at the bottom of the screen at full width.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        showBalances();
        return dialog;
    }

    private View buildView(Context context) {
        int padding = SizeUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        root.setPadding(padding, padding, padding, padding);
        root.addView(label(context, "支付方式", 16));
        // group adds itself to root, so the order of these calls fixes the vertical order of
        // labels and groups.
        wayGroup = group(context, root, WAYS);
        root.addView(label(context, "有效期", 16));
        periodGroup = group(context, root, PERIODS);
        rechargeView = label(context, "余额不足？去充值", 14);
        rechargeView.setTextColor(ContextCompat.getColor(context, R.color.color_main_tone));
        rechargeView.setOnClickListener(this);
        root.addView(rechargeView);
        confirmView = label(context, "确定", 16);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextColor(ContextCompat.getColor(context, R.color.white));
        confirmView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_main_tone));
        confirmView.setOnClickListener(this);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        confirmParams.topMargin = padding;
        root.addView(confirmView, confirmParams);
        return root;
    }

    private TextView label(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_text1));
        view.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
        return view;
    }

    private RadioGroup group(Context context, LinearLayout parent, String[] labels) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids run from 1 to n in label order, so check(1) below selects the first entry, "书豆"
            // and "1天", by default. The tag keeps the plain label, so the balance text
            // showBalances adds never reaches the listener.
            button.setId(i + 1);
            button.setTag(labels[i]);
            button.setText(labels[i]);
            group.addView(button);
        }
        group.check(1);
        parent.addView(group);
        return group;
    }

    private void showBalances() {
        // Guards any call made before buildView has created the groups. The rmb balance is divided
        // by 100 before formatting, so 12345 becomes 123.45 and is shown with 元.
        if (wayGroup == null) {
            return;
        }
        ((RadioButton) wayGroup.getChildAt(0)).setText(WAYS[0] + "（余额" + kaDouBalance + "，魔卡" + moKaBalance + "）");
        ((RadioButton) wayGroup.getChildAt(1)).setText(WAYS[1] + "（余额" + StringUtils.formatNumEachThreeWithPoint(rmbBalance / 100.0) + "元）");
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The balance query needs an RxAppCompatActivity. In any other host the balances from the
        // arguments stay. The query runs on every resume, including the return from the top-up
        // screen.
        if (activity instanceof RxAppCompatActivity) {
            ApiUtils.queryMineBalance((RxAppCompatActivity) activity, new DefaultObserver<QueryMineBalanceResponse>(activity) {
                @Override
                public void onSuccess(QueryMineBalanceResponse response) {
                    // A reply without a balance map, or a failure, keeps the balances already
                    // shown.
                    if (response.getBalanceMap() != null) {
                        kaDouBalance = response.getBalanceMap().getKaDou();
                        rmbBalance = response.getBalanceMap().getRMB();
                        moKaBalance = response.getBalanceMap().getMoKa();
                        showBalances();
                    }
                }

                @Override
                public void onFail(QueryMineBalanceResponse response) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rechargeView) {
            // The dialog stays open, so the balances are read again when the user comes back from
            // topping up.
            ARouter.getInstance().build("/app/activity/my_recharge").navigation(getActivity());
        } else if (v == confirmView) {
            // A button in each group is checked from the start, so both lookups find a button and
            // return its label tag.
            String way = (String) wayGroup.findViewById(wayGroup.getCheckedRadioButtonId()).getTag();
            String period = (String) periodGroup.findViewById(periodGroup.getCheckedRadioButtonId()).getTag();
            if (wayListener != null) {
                wayListener.onChangePayWayResult(way, period, kaDouBalance, rmbBalance);
            }
            // Allowing state loss lets a confirm that arrives after the host saved its state close
            // the dialog without a FragmentManager exception.
            dismissAllowingStateLoss();
        }
    }
}
