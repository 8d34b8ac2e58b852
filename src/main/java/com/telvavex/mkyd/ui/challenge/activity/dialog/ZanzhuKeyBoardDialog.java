/*
 * A bottom-sheet dialog where the user types a sponsorship amount and picks between two
 * currencies, C2 (decimal input, the default) and C1 (whole numbers). The radio group switches
 * moneyType and the keyboard type and reformats what was typed, and the text watcher strips
 * leading zeros as the user types. The confirm button passes the trimmed text and the current
 * moneyType to the OnSureClickListener set through setSureClickListener. The host must be a
 * ClubChallengeDetailActivity, because onAttach casts to it.
 */
package com.telvavex.mkyd.ui.challenge.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.BaseDialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.challenge.activity.ClubChallengeDetailActivity;
import com.telvavex.mkyd.util.MoneyValueFilter;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ZanzhuKeyBoardDialog extends BaseDialogFragment implements TextWatcher,View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private ClubChallengeDetailActivity activity;
    private TextView sureButton;
    private EditText amountInput;
    private RadioGroup rgroup;
    private Dialog dialog;
    private OnSureClickListener sureClickListener;
    /**
     * Holds C2 or C1; it stays C2 until the radio group reports a change, and both
     * afterTextChanged and onClick read it.
     */
    private String moneyType="C2";
    public static ZanzhuKeyBoardDialog newInstance() {
        return new ZanzhuKeyBoardDialog();
    }

    public void setSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException for any other host activity.
        activity = (ClubChallengeDetailActivity) context;
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getActivity(), R.layout.include_challenge_zanzhu, null);
        dialog.setContentView(layout);
        //Dialog可以取消默认为true
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置dialog的位置在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        //设置窗口宽度
        lp.alpha = 1.0f;  //透明度
        lp.dimAmount = 0.5f;//黑暗度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // dimAmount only takes effect with FLAG_DIM_BEHIND set, so this flag is what darkens the
        // screen behind the sheet.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        amountInput = layout.findViewById(R.id.etReward);
        amountInput.requestFocus();
        amountInput.addTextChangedListener(this);
        // Input passes MoneyValueFilter and then a 7-character cap, so 1234.56 fits exactly and an
        // eighth character is rejected.
        amountInput.setFilters(new InputFilter[]{new MoneyValueFilter(),new InputFilter.LengthFilter(7)});
        sureButton = layout.findViewById(R.id.tvSure);
        rgroup = layout.findViewById(R.id.Rgroup);
        rgroup.setOnCheckedChangeListener(this);
        sureButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn1) {
            moneyType = "C2";
            amountInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
            // Switching currency rewrites any existing text through formatInterger and moves the
            // cursor to the end; both branches of formatAmountInput do the same conversion.
            formatAmountInput(true);
        }else if (checkedId == R.id.rbtn2) {
            moneyType = "C1";
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            formatAmountInput(false);
        }
    }

    private void formatAmountInput(boolean isKuaibi) {
        String totalMoney = amountInput.getText().toString().trim();
        if (!TextUtil.isEmpty(totalMoney)) {
            if (isKuaibi) {
                String format = StringUtils.formatInterger(Double.parseDouble(totalMoney));
                amountInput.setText(format);
                amountInput.setSelection(format.length());
            }else {
                String format = StringUtils.formatInterger(Double.parseDouble(totalMoney));
                amountInput.setText(format);
                amountInput.setSelection(format.length());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the base class handles the dismissal.
        hideSoftKeyboard();
        super.onDismiss(dialog);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        if (amountInput != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that come too close together are ignored. An empty amount shows a toast asking
        // for the amount; otherwise the trimmed text goes out unparsed, and nothing happens if no
        // listener is set.
        if (!DoubleUtils.isFastDoubleClick()) {
            String money = amountInput.getText().toString().trim();
            if (TextUtil.isEmpty(money)) {
                ToastUtils.showShort("请输入赞助金额");
            }else {
                if (sureClickListener!=null) sureClickListener.sureZanZhu(money,moneyType);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Calling setText here re-enters afterTextChanged, so each pass removes one leading zero:
        // in C1, 007 becomes 07 and then 7, while a lone 0 is kept.
        if (s.length() > 0) {
            if (moneyType.equals("C1")) {
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    amountInput.setText(s.toString().substring(1));
                    // The nested pass may have shortened the text further, so the cursor goes to
                    // the end of the current text.
                    amountInput.setSelection(amountInput.getText().length());
                }
            }else if (moneyType.equals("C2")) {
                // In C2, a zero followed by a decimal point is kept, so 0.5 stays while 05 becomes
                // 5.
                if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().substring(1).startsWith(".")) {
                    amountInput.setText(s.toString().substring(1));
                    amountInput.setSelection(amountInput.getText().length());
                }
            }
        }
    }

    public interface OnSureClickListener{
        /**
         * total is the trimmed input text as typed, and moneyType is C1 or C2.
         */
        void sureZanZhu(String total,String moneyType);
    }
}
