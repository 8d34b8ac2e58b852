/*
 * Fills a list view with one sign-in day cell per item in signInList. getView reuses rows through
 * a ViewHolder kept in the view's tag. It then sets the label, finish icon, divider and click
 * handler from the item's status string, "1" to "4". Only status "1" cells are clickable, and a
 * click reports the row's position and item to the SignInClick given at construction.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SigninStatusResponse;

public class MyTaskSignInDayAdapter extends BaseAdapter {
    Context context;
    /**
     * Created empty in the constructor and filled by callers through getList.
     */
    List<SigninStatusResponse> signInList;
    private SignInClick signInClick;

    /**
     * Returns the adapter's own list rather than a copy, so callers change what is shown; the view
     * redraws after notifyDataSetChanged.
     */
    public List<SigninStatusResponse> getList() {
        return signInList;
    }

    public interface SignInClick {
        void signClick(int position,SigninStatusResponse signinStatusResponse);
    }

    public MyTaskSignInDayAdapter(Context context,SignInClick signInClick) {
        super();
        this.context = context;
        this.signInClick = signInClick;
        signInList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return signInList != null ? signInList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Assumes position is within signInList, which getCount guarantees for calls made by the
        // list view.
        final SigninStatusResponse signInItem = signInList.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once; a recycled row takes its holder back
        // from the tag.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_task_sign_in_day,null);
            viewHolder = new ViewHolder();
            viewHolder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            viewHolder.img_finish = (ImageView) convertView.findViewById(R.id.img_finish);
            viewHolder.t_button = (TextView) convertView.findViewById(com.dravitro.imsdk.R.id.t_button);
            viewHolder.v_line = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        styleDivider(viewHolder.v_line,position,signInItem.status);
        // A status outside "1" to "4" leaves a recycled row showing whatever its last item set.
        switch (signInItem.status) {
            case "1":
                viewHolder.t_button.setText("补签");
                viewHolder.t_button.setTextColor(context.getResources().getColor(R.color.color_main_tone));
                viewHolder.t_button.setBackgroundResource(R.drawable.border_task_signin_not_sign);
                viewHolder.img_finish.setVisibility(View.GONE);
                viewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position and signInItem are final, so the listener reports the row as it
                        // was at this bind.
                        signInClick.signClick(position,signInItem);
                    }
                });
                break;
            case "2":
                String finishTxt = "";
                // Coins win over rmb, e.g. coins 30 gives "30", a line break and the coin unit; if
                // both are 0 the label is empty.
                if(signInItem.coins!=0) {
                    finishTxt = signInItem.coins+"\n书豆";
                }
                else if(signInItem.rmb!=0)
                {
                    finishTxt = signInItem.rmb+"\n元钱";
                }
                viewHolder.img_finish.setVisibility(View.VISIBLE);
                viewHolder.t_button.setText(finishTxt);
                viewHolder.t_button.setTextColor(context.getResources().getColor(andes.android.net.R.color.white));
                viewHolder.t_button.setBackgroundResource(R.drawable.border_task_signin_finish);
                // Cleared because rows are recycled, and a reused row could still hold a status
                // "1" handler.
                viewHolder.rl_root.setOnClickListener(null);
                break;
            case "3":
                viewHolder.img_finish.setVisibility(View.GONE);
                viewHolder.t_button.setTextColor(context.getResources().getColor(andes.android.net.R.color.white));
                // The day number is the position plus one, e.g. position 0 shows "1天".
                viewHolder.t_button.setText(String.format("%d天", (position+1)));
                viewHolder.t_button.setBackgroundResource(R.drawable.border_task_signin_finish);
                viewHolder.rl_root.setOnClickListener(null);
                break;
            case "4":
                viewHolder.img_finish.setVisibility(View.GONE);
                viewHolder.t_button.setTextColor(context.getResources().getColor(R.color.color_text3));
                viewHolder.t_button.setText(String.format("%d天", (position+1)));
                viewHolder.t_button.setBackgroundResource(R.drawable.border_task_signin_not_finish);
                viewHolder.rl_root.setOnClickListener(null);
                break;
        }
        return convertView;
    }
    /**
     * Hides the divider on the last row, e.g. at position 6 of 7 items. Otherwise it shows the
     * divider in the main tone for statuses "1" to "3" and in the secondary colour for "4". Any
     * other status leaves the divider as it was.
     */
    private void styleDivider(View setDivider, int position,String status) {
        switch (status) {
            case "1":
            case "2":
            case "3":
                if(position == signInList.size() - 1) {
                    setDivider.setVisibility(View.GONE);
                } else {
                    setDivider.setVisibility(View.VISIBLE);
                    setDivider.setBackgroundColor(context.getResources().getColor(R.color.color_main_tone));
                }
                break;
            case "4":
                if(position == signInList.size() - 1) {
                    setDivider.setVisibility(View.GONE);
                } else {
                    setDivider.setVisibility(View.VISIBLE);
                    setDivider.setBackgroundColor(context.getResources().getColor(com.dravitro.imsdk.R.color.color_secondary));
                }
                break;
        }
    }

    /**
     * Holds a row's looked-up views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public RelativeLayout rl_root;
        public ImageView img_finish;
        public TextView t_button;
        public View v_line;
    }

}
