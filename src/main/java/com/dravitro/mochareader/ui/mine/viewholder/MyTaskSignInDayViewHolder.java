/*
 * Renders one day cell of the seven-day sign-in grid and styles its label by the entry's status.
 * Only cells in status "1" get a click handler, which passes the data position and entry to the
 * SignInClick given at construction. Statuses "2", "3" and "4" remove any handler left from an
 * earlier bind.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SigninStatusResponse;

public class MyTaskSignInDayViewHolder extends BaseViewHolder<SigninStatusResponse> {
    RelativeLayout rootLayout;
    ImageView finishImage;
    TextView buttonText;
    private SignInClick signClickListener;

    public MyTaskSignInDayViewHolder(ViewGroup parent, SignInClick signClickListener) {
        super(parent, R.layout.item_my_task_sign_in_day);
        rootLayout = $(R.id.rl_root);
        finishImage = $(R.id.img_finish);
        buttonText = $(R.id.t_button);
        this.signClickListener = signClickListener;
    }

    @Override
    public void setData(SigninStatusResponse data) {
        // the seventh day is shown as signable unless it is already signed
        if (getDataPosition() == 6 && !"2".equals(data.status)) {
            // The status is overwritten on the entry object itself, so the change stays in the
            // adapter's list. Example: the cell at data position 6 with status "3" becomes "1",
            // shows "补签" and becomes clickable.
            data.status = "1";
        }
        switch (data.status) {
            case "1":
                buttonText.setText("补签");
                buttonText.setTextColor(getContext().getResources().getColor(R.color.white));
                buttonText.setBackgroundResource(R.drawable.border_task_signin_not_sign);
                finishImage.setVisibility(View.GONE);
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time.
                        signClickListener.signClick(getDataPosition(), data);
                    }
                });
                break;
            case "2":
                finishImage.setVisibility(View.VISIBLE);
                // The reward label prefers coins over rmb. Coins 5 gives "5\n书豆"; coins 0 with rmb
                // 2 gives "2\n元钱"; both zero gives an empty label.
                String content = "";
                if (data.coins!=0){
                    content = data.coins + "\n" + "书豆";
                }
                else if (data.rmb!=0){
                    content = data.rmb + "\n" + "元钱";
                }
                buttonText.setText(content);
                buttonText.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
                buttonText.setBackgroundResource(R.drawable.border_task_signin_finish);
                rootLayout.setOnClickListener(null);
                break;
            case "3":
                finishImage.setVisibility(View.GONE);
                buttonText.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
                // The label is the one-based day number; for example, data position 2 shows "3天".
                buttonText.setText(String.format("%d天", getDataPosition() + 1));
                buttonText.setBackgroundResource(R.drawable.border_task_signin_not_finish);
                rootLayout.setOnClickListener(null);
                break;
            // Status "4" is drawn exactly like "3".
            case "4":
                finishImage.setVisibility(View.GONE);
                buttonText.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
                buttonText.setText(String.format("%d天", getDataPosition() + 1));
                buttonText.setBackgroundResource(R.drawable.border_task_signin_not_finish);
                rootLayout.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the grid's owner. It receives the data position and the entry, whose status
     * is "1" whenever it is called.
     */
    public interface SignInClick {
        void signClick(int position, SigninStatusResponse data);
    }
}
