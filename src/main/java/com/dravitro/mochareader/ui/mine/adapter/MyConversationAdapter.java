/*
 * Feeds a ListView where position 0 is always drawn as a header with a create button and every
 * later position as a conversation post showing avatar, name, text, time, comment count and an
 * embedded comment list. Rows are appended through addData, which creates the backing list on
 * first use and refreshes the ListView. getView inflates or reuses a per-type holder stored in the
 * view tag and binds the entry at that position. It also re-attaches the click listeners on each
 * bind, so every tap reports the current entry and position to the one ConversationClickListener
 * set from outside. The header occupies data entry 0, so that entry counts toward getCount but its
 * fields are never drawn.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.MyMessageCommentListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

public class MyConversationAdapter extends BaseAdapter {


    /**
     * Used as the context for inflating rows and for Glide requests, so image loads are tied to
     * this activity's lifecycle.
     */
    private Activity activity;
    /**
     * Both type values must stay between 0 and getViewTypeCount() minus one, because ListView uses
     * them to index its recycle pools.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Stays null until getData or addData first runs, and getCount treats null as an empty list.
     */
    private List<ConversationListResponse.ListEntity> data;

    public MyConversationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live backing list and creates it if needed; edits made through it appear only
     * after notifyDataSetChanged.
     */
    public List<ConversationListResponse.ListEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Appends without removing duplicates, so adding the same page twice shows its rows twice, and
     * then refreshes the ListView.
     */
    public void addData(List<ConversationListResponse.ListEntity> list) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        //根据position返回相应的Type，第一项为头部

        int type = TYPE_ITEM;
        // Only index 0 is the header; index 1 onward are posts.
        if (position == 0) {
            type = TYPE_HEADER;
        }
        return type;
    }

    /**
     * Separate pools mean a header view is never handed back as convertView for a post row, and
     * the tag casts below depend on that.
     */
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The header is counted as one of the entries: with 5 entries the list shows the header
        // plus 4 posts, which are entries 1 to 4.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so a caller that needs the entry must read getData().get(position).
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only one of the two holders is filled below, chosen by the row type.
        ItemViewHolder itemHolder = null;
        HeaderViewHolder headerViewHolder = null;
        //根据索引获取Type，初始化item View
        int type = getItemViewType(position);
        //获取数据
        ConversationListResponse.ListEntity entity = data.get(position);

        if (convertView == null) {
            //根据ViewType，判断初始化哪个布局，以及所对应的控件
            switch (type) {
                case TYPE_ITEM: {
                    // Inflated with no parent, so the layout root's own layout parameters are
                    // dropped and ListView supplies its defaults.
                    convertView = View.inflate(activity, R.layout.item_my_conversation, null);
                    itemHolder = new ItemViewHolder();
                    itemHolder.headImage = convertView.findViewById(R.id.img_head);
                    itemHolder.commentImage = convertView.findViewById(R.id.img_comment);
                    itemHolder.rootLayout = convertView.findViewById(R.id.rl_root);
                    itemHolder.nameText = convertView.findViewById(R.id.t_name);
                    itemHolder.moreImage = convertView.findViewById(R.id.img_more);
                    itemHolder.contentText = convertView.findViewById(R.id.t_content);
                    itemHolder.timeText = convertView.findViewById(R.id.t_time);
                    itemHolder.commentsView = convertView.findViewById(R.id.comments);
                    itemHolder.commentSizeText = convertView.findViewById(R.id.t_comment_size);
                    //bindView tag
                    convertView.setTag(itemHolder);
                    break;
                }

                case TYPE_HEADER: {
                    convertView = View.inflate(activity, R.layout.listview_header_placeholder, null);
                    headerViewHolder = new HeaderViewHolder();
                    headerViewHolder.createLayout = convertView.findViewById(R.id.rl_create);
                    //bindView tag
                    convertView.setTag(headerViewHolder);
                    break;
                }
            }


        } else {
            //复用view，从tag中取出holder
            switch (type) {
                case TYPE_ITEM: {
                    // The cast holds because a recycled view always comes from the pool of the
                    // same type.
                    itemHolder = (ItemViewHolder) convertView.getTag();
                    break;
                }
                case TYPE_HEADER: {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                    break;
                }
            }


        }


        switch (type) {

            case TYPE_ITEM: {
                // Empty fields reset the view, so a recycled view does not keep the previous row's
                // avatar, name or text.
                if (!TextUtils.isEmpty(entity.headPic)) {
                    // The default avatar also appears when the load fails.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.personal_center_boy);

                    Glide.with(activity).load(entity.headPic).apply(options).into(itemHolder.headImage);
                } else {
                    // Clearing cancels any pending load for this reused ImageView, so a late
                    // response meant for an earlier row cannot replace the default avatar.
                    Glide.with(activity).clear(itemHolder.headImage);
                    itemHolder.headImage.setImageResource(R.drawable.personal_center_boy);
                }
                if (!TextUtils.isEmpty(entity.talkContent)) {
                    itemHolder.contentText.setText(entity.talkContent);
                } else {
                    itemHolder.contentText.setText("");
                }
                if (!TextUtils.isEmpty(entity.nickName)) {
                    itemHolder.nameText.setText(entity.nickName);
                } else {
                    itemHolder.nameText.setText("");
                }

                // Each comment is copied field by field into a MyMessageCommentResponse, and the
                // list view receives both these entries and the separate total commenttimes.
                if (entity.comment.size() != 0) {
                    List<MyMessageCommentResponse> commentResponse = new ArrayList<>();
                    for (int i = 0; i < entity.comment.size(); i++) {
                        MyMessageCommentResponse response = new MyMessageCommentResponse();
                        response.setContent(entity.comment.get(i).content);
                        response.setCreatdate(entity.comment.get(i).creatdate);
                        response.setTalkHeadPic(entity.comment.get(i).headPic);
                        response.setUserid(entity.comment.get(i).userid);
                        response.setTalkNickname(entity.comment.get(i).nickName);
                        commentResponse.add(response);
                    }

                    itemHolder.commentsView.setDatas(commentResponse, entity.commenttimes);

                    itemHolder.commentsView.setVisibility(View.VISIBLE);
                } else {
                    // Hidden rather than cleared, so the comments of an earlier row stay inside
                    // the view but are not shown.
                    itemHolder.commentsView.setVisibility(View.GONE);
                }

                // Shows commenttimes, not the size of the comment list: 2 attached comments with
                // commenttimes 7 display 7.
                itemHolder.commentSizeText.setText(String.valueOf(entity.commenttimes));
                itemHolder.timeText.setText(entity.talkDate);


                // New listeners are set on each bind, so the captured entry and position match the
                // row shown now and not the row this view held before.
                itemHolder.moreImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationClickListener != null) {
                            conversationClickListener.itemMoreClick(entity, position);
                        }
                    }
                });

                itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationClickListener != null) {
                            // A tap on the row body reports false; the comment icon and the count
                            // text below report true.
                            conversationClickListener.itemCommentClick(false, entity, position);
                        }
                    }
                });

                itemHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationClickListener != null) {
                            conversationClickListener.itemHeadClick(entity);
                        }
                    }
                });

                itemHolder.commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationClickListener != null) {
                            conversationClickListener.itemCommentClick(true, entity, position);
                        }
                    }
                });

                itemHolder.commentSizeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationClickListener != null) {
                            conversationClickListener.itemCommentClick(true, entity, position);
                        }
                    }
                });


                break;
            }

            case TYPE_HEADER: {

                // Reattached on each bind like the item listeners; it only triggers createNewTalk.
                headerViewHolder.createLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationClickListener != null) {
                            conversationClickListener.createNewTalk();
                        }
                    }
                });

                break;
            }
        }

        return convertView;
    }

    /**
     * Holds the create button of the header row.
     */
    class HeaderViewHolder {
        RelativeLayout createLayout;

    }

    /**
     * Caches every view an item row binds, so findViewById runs only when the row is first
     * inflated.
     */
    class ItemViewHolder {
        CircleImageView headImage;
        TextView nameText;
        ImageView moreImage;
        TextView contentText;
        TextView timeText;
        MyMessageCommentListView commentsView;
        TextView commentSizeText;
        ImageView commentImage;
        RelativeLayout rootLayout;
    }

    /**
     * May stay null, and every click handler checks it before calling.
     */
    ConversationClickListener conversationClickListener;

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public interface ConversationClickListener {

        void itemMoreClick(ConversationListResponse.ListEntity response, int position);

        /**
         * isImgComment is true for taps on the comment icon or the count and false for taps on the
         * row body.
         */
        void itemCommentClick(boolean isImgComment, ConversationListResponse.ListEntity response, int position);

        void itemHeadClick(ConversationListResponse.ListEntity response);

        void createNewTalk();


    }


}
