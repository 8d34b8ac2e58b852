/*
 * Shows reading-time coin reward entries, each with a name, a description and one action button.
 * The button's text, colour, enabled and selected state all come from the entry's status string.
 * The host passes the list in at construction and registers an OnGetAwardListener. Button clicks
 * reach that listener with the row's current adapter position, and the host looks up the entry
 * itself.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryReadTimeCoinsResponse;

/**
 * 书豆奖励列表适配器
 */
public class BookBeanAdapter extends SuperAdapter {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so rows follow the caller's list once the adapter is
     * notified; null counts as an empty list.
     */
    private List<QueryReadTimeCoinsResponse.ReadTimeCoinsListEntry> entries;
    /**
     * Read when a click happens rather than captured at bind time, so a listener set after binding
     * still receives clicks; while it is null, clicks do nothing.
     */
    private OnGetAwardListener awardListener;

    public BookBeanAdapter(Context context, List<QueryReadTimeCoinsResponse.ReadTimeCoinsListEntry> entries) {
        this.context = context;
        this.entries = entries;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, layout parameters on the item's root element in the XML are not
        // applied.
        View canvasView = inflater.inflate(R.layout.adapter_book_bean_item, null);
        return new ViewHolder(canvasView);
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        QueryReadTimeCoinsResponse.ReadTimeCoinsListEntry entry = this.entries.get(position);
        viewHolder.nameText.setText(entry.getName());
        viewHolder.descText.setText(entry.getDesc());
        // Status "1" offers reading, "2" offers collecting the reward and "3" marks it as
        // collected; any other value changes nothing on the button.
        switch (entry.getStatus()) {
            case "1":
                viewHolder.actionButton.setText("去看书");
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.white));
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setSelected(false);
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so it matches the row's current place
                        // even if items moved after binding.
                        if (awardListener != null)
                            awardListener.onLookBook(viewHolder.getAdapterPosition());
                    }
                });
                break;
            case "2":
                viewHolder.actionButton.setText("领取奖励");
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.white));
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setSelected(true);
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (awardListener != null)
                            awardListener.onGetAward(viewHolder.getAdapterPosition());
                    }
                });
                break;
            case "3":
                viewHolder.actionButton.setText("已领取");
                viewHolder.actionButton.setTextColor(this.context.getResources().getColor(R.color.color_9b9b9b));
                // Disabling stops clicks, which matters because a recycled holder can still carry
                // a listener from an earlier status "1" or "2" bind.
                viewHolder.actionButton.setEnabled(false);
                viewHolder.actionButton.setSelected(false);
                break;
        }
    }

    public void setAwardListener(OnGetAwardListener listener) {
        this.awardListener = listener;
    }

    public static class ViewHolder extends SuperViewHolder {
        private RelativeLayout rootLayout;
        private TextView nameText;
        private TextView descText;
        private Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            nameText = (TextView) itemView.findViewById(R.id.over_text);
            descText = (TextView) itemView.findViewById(R.id.tv_num);
            actionButton = (Button) itemView.findViewById(R.id.btn);
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnGetAwardListener {
        /**
         * Called with the adapter position when the button of a status "2" row is clicked.
         */
        void onGetAward(int position);

        /**
         * Called with the adapter position when the button of a status "1" row is clicked.
         */
        void onLookBook(int position);
    }
}
