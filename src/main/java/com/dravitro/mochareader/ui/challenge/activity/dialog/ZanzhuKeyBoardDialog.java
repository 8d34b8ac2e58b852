/*
 * Presents a dimmed input dialog at the bottom of the screen, where the user types a sponsorship
 * amount and picks one of two money types with a radio group. onCreateDialog builds the view and
 * wires the field's text watcher, the radio group and the confirm button back to this fragment.
 * The moneyType field is shared by the radio handler, the leading-zero cleanup in afterTextChanged
 * and the confirm handler. Confirming hands the trimmed text and moneyType to the registered
 * OnSureClickListener, and dismissing hides the soft keyboard.
 */
package com.dravitro.mochareader.ui.challenge.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.challenge.activity.ClubChallengeDetailActivity;
import com.dravitro.mochareader.util.MoneyValueFilter;
import com.luck.picture.lib.tools.DoubleUtils;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ZanzhuKeyBoardDialog extends DialogFragment implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Dialog dialog;
    private EditText rewardInput;
    private TextView sureView;
    private RadioGroup rewardTypeGroup;
    /**
     * Starts as "C2", the value that rbtn1 selects; only onCheckedChanged changes it.
     */
    private String moneyType="C2";
    private ClubChallengeDetailActivity activity;
    private OnSureClickListener sureClickListener;

    public static ZanzhuKeyBoardDialog newInstance() {
        ZanzhuKeyBoardDialog actDialog = new ZanzhuKeyBoardDialog();
        return actDialog;
    }

    public void setSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a ClubChallengeDetailActivity; attaching to any other
        // context throws ClassCastException.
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
        dialog.setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom at full width and dims what lies behind it to half.
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1f;
        params.dimAmount = 0.5f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rewardInput = layout.findViewById(R.id.etReward);
        rewardInput.requestFocus();
        rewardInput.addTextChangedListener(this);
        // Typed text passes MoneyValueFilter and is then capped at 7 characters by LengthFilter.
        rewardInput.setFilters(new InputFilter[]{new MoneyValueFilter(), new InputFilter.LengthFilter(7)});
        sureView = (TextView) layout.findViewById(R.id.tvSure);
        rewardTypeGroup = (RadioGroup) layout.findViewById(R.id.Rgroup);
        rewardTypeGroup.setOnCheckedChangeListener(this);
        sureView.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // moneyType is assigned before formatAmount runs, because the setText inside formatAmount
        // fires afterTextChanged, which must apply the leading-zero rule for the newly chosen
        // type. rbtn1 allows decimals, while rbtn2 allows digits only.
        if(checkedId==R.id.rbtn1){
            moneyType="C2";
            rewardInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            formatAmount(true);
        }else if(checkedId==R.id.rbtn2){
            moneyType="C1";
            rewardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            formatAmount(false);
        }
    }

    /**
     * Parses the current text as a double and rewrites it through StringUtils.formatInterger,
     * moving the caret to the end; both values of isThousand take the same path, and empty text is
     * left untouched.
     */
    private void formatAmount(boolean isThousand){
        String amount = rewardInput.getText().toString().trim();
        if(!TextUtil.isEmpty(amount)){
            if(isThousand){
                String text = StringUtils.formatInterger(Double.parseDouble(amount));
                rewardInput.setText(text);
                rewardInput.setSelection(text.length());
            }else{
                String text = StringUtils.formatInterger(Double.parseDouble(amount));
                rewardInput.setText(text);
                rewardInput.setSelection(text.length());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        hideSoftKeyboard();
        super.onDismiss(dialogInterface);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Returns early when the dialog view was never built or the fragment has no context, since
        // the window token and the system service both depend on them.
        if (rewardInput == null || getContext() == null) return;
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(rewardInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // DoubleUtils.isFastDoubleClick drops a tap that follows the previous one too closely, so
        // a double tap does not send two sponsorships. Empty input shows a toast and stops;
        // otherwise the trimmed text goes to the listener unparsed, and the dialog stays open.
        if(!DoubleUtils.isFastDoubleClick()) {
            String amount = rewardInput.getText().toString().trim();
            if (TextUtil.isEmpty(amount)) {
                ToastUtils.showShort("请输入赞助金额");
                return;
            }
            if (sureClickListener != null)
                sureClickListener.sureZanZhu(amount,moneyType);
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
        // Empty text is skipped. With C1, one leading zero is dropped whenever there is more than
        // one character; setText re-enters this method, so "005" becomes "05" and then "5".
        if (s.length() > 0) {
            if (moneyType.equals("C1")) {
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    rewardInput.setText(s.toString().substring(1));
                    // The field's current text may have been shortened again by the nested call,
                    // so its own length puts the caret at the end.
                    rewardInput.setSelection(rewardInput.getText().length());
                }
            } else if (moneyType.equals("C2")) {
                // With C2, a leading zero is kept when a decimal point follows it, so "0.5" stays
                // while "07" becomes "7".
                if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().substring(1).startsWith(".")) {
                        rewardInput.setText(s.toString().substring(1));
                        rewardInput.setSelection(rewardInput.getText().length());
                }
            }
        }
    }

    /**
     * Callback for the confirm button, receiving the amount exactly as typed (trimmed) and the
     * selected type, "C1" or "C2".
     */
    public interface OnSureClickListener {
        public void sureZanZhu( String data,String moneyType);
    }
}
