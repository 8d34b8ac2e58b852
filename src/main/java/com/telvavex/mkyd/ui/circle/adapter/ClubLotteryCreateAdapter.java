/*
 * Backs the editable list on the club lottery creation screen. Each entry in the lottery list gets
 * one row with title, name and quantity fields and an image area sized from the screen width.
 * While the list holds fewer than selectMax entries, one extra add row follows them. The adapter
 * never changes the list itself. Taps and edits are forwarded, with the row's adapter position at
 * that moment, through LotteryClickListener and LotteryTextChangeListener. The caller shares the
 * list through setList and getList and must notify the adapter after changing it.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeFilterWithTextAndLetter;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.ClubLotteryCreateActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubLotteryCreateAdapter extends RecyclerView.Adapter<ClubLotteryCreateAdapter.ViewHolder> {

    /**
     * Caches the child views of item_club_lottery_create. The same view set serves both the add
     * row and entry rows, which onBindViewHolder tells apart only by visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView optionImage;
        EditText titleEdit;
        TextView addText;
        RelativeLayout imageRoot;
        ImageView addImage;
        ImageView lotteryImage;
        TextView addLabel;
        LinearLayout nameRoot;
        EditText nameEdit;
        LinearLayout numRoot;
        EditText numEdit;
        View dividerLine;
        /**
         * These hold the watcher attached at the last bind so the next bind can detach it before
         * attaching a fresh one. They are null until the first entry-row bind.
         */
        TextWatcher titleWatcher;
        TextWatcher nameWatcher;
        TextWatcher numWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            optionImage = (ImageView) itemView.findViewById(R.id.img_option);
            titleEdit = (EditText) itemView.findViewById(R.id.et_lottery_title);
            addText = (TextView) itemView.findViewById(R.id.t_add);
            imageRoot = (RelativeLayout) itemView.findViewById(R.id.rl_img_root);
            addImage = (ImageView) itemView.findViewById(R.id.img_add);
            lotteryImage = (ImageView) itemView.findViewById(R.id.img_lottery);
            addLabel = (TextView) itemView.findViewById(R.id.t_add_text);
            nameRoot = (LinearLayout) itemView.findViewById(R.id.ll_lottery_name_root);
            nameEdit = (EditText) itemView.findViewById(R.id.et_lottery_name);
            numRoot = (LinearLayout) itemView.findViewById(R.id.ll_lottery_num_root);
            numEdit = (EditText) itemView.findViewById(R.id.et_lottery_num);
            dividerLine = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * These values come from getItemViewType, but onCreateViewHolder inflates the same layout for
     * both.
     */
    public static final int TYPE_ADD_OPTION = 1;
    public static final int TYPE_DELETE_OPTION = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<ClubLotteryCreateActivity.Lottery> lotteries = new ArrayList<>();
    /**
     * This is the entry count at which the add row disappears. With the default of 10, ten entries
     * give ten rows and no add row.
     */
    private int selectMax = 10;
    private boolean selectItemStyle = false;
    private LotteryClickListener clickListener;
    private LotteryTextChangeListener textChangeListener;

    public ClubLotteryCreateAdapter(Context context, LotteryClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void setSelectItemStyle() {
        selectItemStyle = true;
    }

    public void setLotteryTextChangeListener(LotteryTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setSelectMax(int max) {
        this.selectMax = max;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes show up in
     * getItemCount and binding. It does not notify the adapter.
     */
    public void setList(List<ClubLotteryCreateActivity.Lottery> list) {
        this.lotteries = list;
    }

    public List<ClubLotteryCreateActivity.Lottery> getList() {
        return lotteries;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 10: three entries give 4 rows, where positions 0 to 2 are entries
        // and position 3 is the add row. Ten entries give 10 rows.
        return lotteries.size() < selectMax ? lotteries.size() + 1 : lotteries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItem(position) ? TYPE_ADD_OPTION : TYPE_DELETE_OPTION;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_club_lottery_create, parent, false));
    }

    private boolean isAddItem(int position) {
        // Only the position just past the last entry is the add row. That position exists only
        // when getItemCount added the extra row.
        return position == lotteries.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ADD_OPTION) {
            holder.optionImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_vote_add);
            holder.addText.setVisibility(View.VISIBLE);
            holder.titleEdit.setVisibility(View.GONE);
            holder.imageRoot.setVisibility(View.GONE);
            holder.nameRoot.setVisibility(View.GONE);
            holder.numRoot.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
            // In the add row the whole item is clickable and reports type 0. The position is read
            // at tap time rather than captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onLotteryClick(0, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // With a single entry the delete icon is hidden, so the last remaining entry offers no
            // delete control.
            if (lotteries.size() == 1) {
                holder.optionImage.setVisibility(View.GONE);
            } else {
                holder.optionImage.setVisibility(View.VISIBLE);
            }
            holder.optionImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_vote_del);
            holder.addText.setVisibility(View.GONE);
            holder.titleEdit.setVisibility(View.VISIBLE);
            holder.imageRoot.setVisibility(View.VISIBLE);
            holder.nameRoot.setVisibility(View.VISIBLE);
            holder.numRoot.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);

            // image area keeps a 335:128 aspect ratio across the screen width minus the side margins
            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40.0F);
            int height = width * 128 / 335;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
            linearParams.setMargins(SizeUtils.dp2px(20.0F),0,SizeUtils.dp2px(20.0F),0);

            holder.imageRoot.setLayoutParams(linearParams);
            // The button and label tops scale with the computed height. Example: width 1000 px
            // gives height 128000/335 = 382, then addImage top 34*382/128 = 101 and addLabel top
            // 33*382/128 = 98. Both params objects are changed in place.
            RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams)holder.addImage.getLayoutParams();
            rl1.setMargins(0,34*height/128,0,0);

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)holder.addLabel.getLayoutParams();
            rl.setMargins(0,33*height/128,0,0);

            // Hiding the image when there is no URL keeps a recycled holder from showing the
            // previous entry's picture.
            if (!TextUtils.isEmpty(lotteries.get(position).getImgUrl())) {
                holder.lotteryImage.setVisibility(View.VISIBLE);
                GlideImageLoader.display(lotteries.get(position).getImgUrl(), holder.lotteryImage);
            } else {
                holder.lotteryImage.setVisibility(View.GONE);
            }

            // Empty values are set explicitly to "" so text from a recycled holder's earlier entry
            // does not remain.
            if (!TextUtils.isEmpty(lotteries.get(position).getTitle())) {
                holder.titleEdit.setText(lotteries.get(position).getTitle());
            } else {
                holder.titleEdit.setText("");
            }

            if (!TextUtils.isEmpty(lotteries.get(position).getName())) {
                holder.nameEdit.setText(lotteries.get(position).getName());
            } else {
                holder.nameEdit.setText("");
            }

            if (!TextUtils.isEmpty(lotteries.get(position).getNum())) {
                holder.numEdit.setText(lotteries.get(position).getNum());
            } else {
                holder.numEdit.setText("");
            }

            // The delete icon reports type 1. getAdapterPosition is read at tap time, so it
            // follows inserts and removals made since binding.
            holder.optionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onLotteryClick(1, holder.getAdapterPosition());
                    }
                }
            });
            // A tap anywhere in the image area asks the listener to pick an image for this row's
            // entry.
            holder.imageRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onLotteryImageAdd(holder.getAdapterPosition());
                    }
                }
            });
            InputFilter sourceFilter = new SizeFilterWithTextAndLetter(20,20);
            holder.titleEdit.setFilters(new InputFilter[]{sourceFilter});
            // The watcher from the previous bind is removed before a new one is added. The setText
            // calls above therefore also fire watchers attached to this holder.
            holder.titleEdit.removeTextChangedListener(holder.titleWatcher);
            holder.titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The listener gets the live Editable with the full current text, not just the
                    // changed part. It is looked up at fire time, so it may be set after binding.
                    LogUtils.e("zjz", "title_s=" + s.toString());
                    if (textChangeListener != null) {
                        textChangeListener.lotteryTitleChange(s, holder.getAdapterPosition());
                    }
                }
            };
            holder.titleEdit.addTextChangedListener(holder.titleWatcher);
            holder.nameEdit.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(20,20)});

            holder.nameEdit.removeTextChangedListener(holder.nameWatcher);
            holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.e("zjz", "name_s=" + s.toString());
                    if (textChangeListener != null) {
                        textChangeListener.lotteryNameChange(s, holder.getAdapterPosition());
                    }
                }
            };
            holder.nameEdit.addTextChangedListener(holder.nameWatcher);
            holder.numEdit.removeTextChangedListener(holder.numWatcher);
            holder.numWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Clamps the quantity to 1 through 2000. Typing "0" reports "1" and rewrites the
                // field to "1". Typing "2500" reports "2000" and rewrites to "2000". The rewrite
                // fires this watcher again, which reports the clamped value once more through the
                // else branch. An empty field reports nothing.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.toString().length()>0){
                        if(s.toString().startsWith("0")){
                            if (textChangeListener != null) {
                                textChangeListener.lotteryNumChange("1", holder.getAdapterPosition());
                            }
                            holder.numEdit.setText("1");
                            holder.numEdit.setSelection(1);
                            return;
                        }else if(s.toString().length()>4 || Integer.valueOf(s.toString())>2000){
                            if (textChangeListener != null) {
                                textChangeListener.lotteryNumChange("2000", holder.getAdapterPosition());
                            }
                            holder.numEdit.setText("2000");
                            holder.numEdit.setSelection(4);
                        }else{
                            if (textChangeListener != null) {
                                textChangeListener.lotteryNumChange(s.toString(), holder.getAdapterPosition());
                            }
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.numEdit.addTextChangedListener(holder.numWatcher);


        }
    }

    /**
     * type is 0 for a tap on the add row and 1 for a tap on a row's delete icon. pos is the
     * adapter position at tap time.
     */
    public interface LotteryClickListener {
        void onLotteryClick(int type, int pos);

        void onLotteryImageAdd(int pos);
    }

    /**
     * Title and name changes pass the live Editable. The quantity passes a String, which may be
     * the clamped "1" or "2000" rather than what was typed.
     */
    public interface LotteryTextChangeListener {
        void lotteryTitleChange(Editable s, int pos);

        void lotteryNameChange(Editable s, int pos);

        void lotteryNumChange(String s, int pos);
    }


}
