/*
 * Shows a centered confirmation after a reward succeeds. getInstance stores the avatar value and
 * the author name on the new fragment, and createView inflates the layout and looks up its views.
 * onActivityCreated then writes the author name into the heading, so the name must be set before
 * the dialog is shown. The close button routes to onClick, which dismisses the dialog.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.BaseCircleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.geometerplus.zlibrary.ui.android.R;

public class RewardSuccessDialog extends BaseCircleDialog implements View.OnClickListener {

    public static RewardSuccessDialog getInstance(String headPic,String name) {

        RewardSuccessDialog dialog = new RewardSuccessDialog();

        dialog.setCanceledBack(true);       // 点击返回键取消
        dialog.setCanceledOnTouchOutside(true);         // 点击dialog外部消失
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);

        dialog.headPic = headPic;
        dialog.authorName = name;

        return dialog;
    }

    private TextView writeText;
    private String authorName;
    private String headPic;
    private CircleImageView headImage;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_reader_reward_success_dialog, container, false);

        writeText = view.findViewById(R.id.tv_write);
        headImage = view.findViewById(R.id.civ_vote_head);

        ((TextView) view.findViewById(R.id.close)).setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateTitle();

    }

    private void updateTitle() {
        // Example: an author name of "Author" gives the heading "Author 说:", and a null name would
        // print as "null 说:".
        writeText.setText(authorName + " 说:");


    }



    /**
     * Registered only on the close button in createView.
     */
    @Override
    public void onClick(View v) {
        dismiss();

    }

}
