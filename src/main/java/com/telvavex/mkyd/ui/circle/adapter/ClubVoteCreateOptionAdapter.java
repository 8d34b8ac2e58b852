/*
 * Backs the option list on the club vote creation screen. Each entry in the options list is one
 * editable row. While the list holds fewer than selectMax options, one extra add row follows them.
 * The adapter does not change the list itself. Taps go out through OptionClickListener, and each
 * text change goes out through OptionTextChangeListener, together with the row's adapter position
 * at that moment. The caller shares the list through setList and getList and must notify the
 * adapter after changing it.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.ClubVoteCreateActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubVoteCreateOptionAdapter extends RecyclerView.Adapter<ClubVoteCreateOptionAdapter.ViewHolder> {

    /**
     * Holds the image, edit field and add label of item_vote_create_add. Add rows and option rows
     * differ only in which of these are visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView optionImage;
        EditText optionEdit;
        TextView addText;

        public ViewHolder(View itemView) {
            super(itemView);
            optionImage = (ImageView) itemView.findViewById(R.id.img_option);
            optionEdit = (EditText) itemView.findViewById(R.id.et_option);
            addText = (TextView) itemView.findViewById(R.id.t_add);
        }
    }

    public static final int TYPE_ADD_OPTION = 1;
    public static final int TYPE_DELETE_OPTION = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<ClubVoteCreateActivity.Options> options = new ArrayList<>();
    /**
     * When the option count reaches this value, the add row is dropped. The default is 20.
     */
    private int selectMax = 20;
    private boolean selectItemStyle = false;
    private OptionClickListener clickListener;
    private OptionTextChangeListener textChangeListener;

    public ClubVoteCreateOptionAdapter(Context context, OptionClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void setSelectItemStyle() {
        selectItemStyle = true;
    }

    public void setOptionTextChangeListener(OptionTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setSelectMax(int max) {
        this.selectMax = max;
    }

    /**
     * Keeps the caller's list object rather than a copy and does not notify the adapter.
     */
    public void setList(List<ClubVoteCreateActivity.Options> list) {
        this.options = list;
    }

    public List<ClubVoteCreateActivity.Options> getList() {
        return options;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 20: five options give 6 rows, with the add row at position 5.
        // Twenty options give exactly 20 rows and no add row.
        return options.size() < selectMax ? options.size() + 1 : options.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItem(position) ? TYPE_ADD_OPTION : TYPE_DELETE_OPTION;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_vote_create_add, parent, false));
    }

    private boolean isAddItem(int position) {
        // True only for the position one past the last option, which exists only while
        // getItemCount adds the extra row.
        return position == options.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ADD_OPTION) {
            holder.optionImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_vote_add);
            holder.addText.setVisibility(View.VISIBLE);
            holder.optionEdit.setVisibility(View.GONE);
            // The whole add row is clickable and reports type 0. The position is read at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onOptionClick(0, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.optionImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_vote_del);
            holder.addText.setVisibility(View.GONE);
            holder.optionEdit.setVisibility(View.VISIBLE);
            // An empty content value is written as "" so a recycled row does not keep the text of
            // the option it showed before.
            if (!TextUtils.isEmpty(options.get(position).getContent())) {
                holder.optionEdit.setText(options.get(position).getContent());
            } else {
                holder.optionEdit.setText("");
            }
            // The delete icon reports type 1 with the position read at tap time.
            holder.optionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onOptionClick(1, holder.getAdapterPosition());
                    }
                }
            });
            // afterTextChanged passes the whole Editable, so the listener sees the full current
            // text of the field. The position comes from getAdapterPosition when the change fires.
            holder.optionEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (textChangeListener != null) {
                        textChangeListener.optionTextChange(s, holder.getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * type is 0 for the add row and 1 for a delete icon. pos is the adapter position at tap time.
     */
    public interface OptionClickListener {
        void onOptionClick(int type, int pos);
    }

    public interface OptionTextChangeListener {
        void optionTextChange(Editable s, int pos);
    }
}
