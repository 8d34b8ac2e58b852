/*
 * Shows lottery results as a list in a full-width dialog that back press, outside touch or the OK
 * text can close. initDialog builds a vertical RecyclerView with one LotteryAdapter that lives as
 * long as the dialog. showDialog adds the given LotteryData items to that adapter and shows the
 * window. For each row the adapter creates an ItemViewHolder, and the library passes the item to
 * setData. That fills the icon, title, amount and optional description.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.LotteryData;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;

import java.util.List;

public class TenLotterySuccessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView rewardRecycler;
    private TextView okText;
    private LotteryAdapter adapter;


    public TenLotterySuccessDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }


    public void initDialog() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_ten_lottery_success_dialog, null);
        setContentView(view);

        rewardRecycler=view.findViewById(R.id.recycler_reward);
        okText=view.findViewById(R.id.t_ok);
        okText.setOnClickListener(this);
        // A LinearLayoutManager built from only a context lays rows out vertically.
        rewardRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter=new LotteryAdapter(context);
        rewardRecycler.setAdapter(adapter);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        lp.width  = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * 显示dialog
     */
    public void showDialog(List<LotteryData> list) {
        // Items reach the adapter through addAll, and nothing clears the adapter before this call.
        adapter.addAll(list);
        show();
    }

    @Override
    public void onClick(View view) {
        // Only t_ok is registered with this listener, so every click that reaches here dismisses
        // the dialog.
        switch (view.getId()){
            case R.id.t_ok:
                this.dismiss();
                break;
        }
    }

    /**
     * There is a single row type: OnCreateViewHolder ignores viewType and always returns an
     * ItemViewHolder.
     */
    class LotteryAdapter extends RecyclerArrayAdapter<LotteryData> {

        public LotteryAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent);
        }
    }

    class ItemViewHolder extends BaseViewHolder<LotteryData> {
        ImageView iconImage;
        TextView titleText;
        BoldTypeFaceNumberTextView numText;
        TextView descText;

        /**
         * Inflates item_ten_lottery_layout for the parent and looks up its four views once through
         * the base holder, so binding only sets values.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_ten_lottery_layout);
            iconImage = $(R.id.img_icon);
            titleText = $(R.id.t_title);
            numText = $(R.id.t_num);
            descText = $(R.id.t_desc);
        }

        /**
         * Type strings "1" to "3" choose the row icon, and a null type throws NullPointerException
         * from the string switch. The description shows only when it is non-empty and is hidden
         * otherwise, so a recycled row never keeps an old description. The subtitle goes into the
         * bold number view.
         */
        public void bindData(LotteryData data) {
            switch (data.getType()){
                case "1":
                    iconImage.setImageResource(R.drawable.icon_ten_lottery_book);
                    break;
                case "2":
                    iconImage.setImageResource(R.drawable.icon_ten_lottery_bean);
                    break;
                case "3":
                    iconImage.setImageResource(R.drawable.icon_ten_lottery_money);
                    break;
                case "4":

                    break;
            }
            if(!TextUtils.isEmpty(data.getDesc())){
                descText.setVisibility(View.VISIBLE);
                descText.setText(data.getDesc());
            }else {
                descText.setVisibility(View.GONE);
            }
            titleText.setText(data.getTitle());
            numText.setText(data.getSubTitle());
        }

        @Override
        public void setData(LotteryData data) {
            // The adapter calls setData for each bound row, and it delegates to bindData.
            bindData(data);
        }
    }



}
