/*
 * A ListView adapter for a list of spoken posts. Position 0 is always drawn as a header row
 * holding a "create" area, and every later position is drawn as a post row. Both row types read
 * data.get(position), so the element at index 0 takes the header's slot and none of its fields are
 * shown. The list is created lazily by getData or addData and is null until then. Each click on a
 * row goes through the one clickListener, together with the entry and position captured when the
 * row was bound; a null listener means clicks do nothing.
 */
package com.telvavex.mkyd.ui.mine.adapter;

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
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.MyMessageCommentListView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

/**
 * 我的发言adapter
 */

public class MyConversationAdapter extends BaseAdapter {

    /**
     * Callbacks for taps on the rows. In itemCommentClick the boolean is true when the comment
     * icon or the comment count was tapped, and false when the row body was tapped.
     */
    public interface ConversationClickListener {
        void itemMoreClick(ConversationListResponse.ListEntity data, int pos);

        void itemCommentClick(boolean commentType, ConversationListResponse.ListEntity data, int pos);

        void itemHeadClick(ConversationListResponse.ListEntity data);

        void createNewTalk();
    }

    private Activity activity;
    /**
     * Stays null until getData or addData creates it; while it is null getCount returns 0, so
     * getView is never reached with no list.
     */
    private List<ConversationListResponse.ListEntity> data;
    /**
     * Read at click time, not at bind time, so setting it after rows are bound still takes effect;
     * null turns every click into a no-op.
     */
    ConversationClickListener clickListener;


    public MyConversationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, creating an empty one if needed. Changes made through it are not
     * announced, so the caller must call notifyDataSetChanged itself.
     */
    public List<ConversationListResponse.ListEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Appends to the existing list and refreshes the view. A null argument throws from
     * ArrayList.addAll before anything is notified.
     */
    public void addData(List<ConversationListResponse.ListEntity> listDatas) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(listDatas);
        notifyDataSetChanged();
    }

    /**
     * The header type depends only on the position, not on the data, so position 0 is a header
     * even though getCount counts it as an entry.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getCount() {
        if (data == null) return 0;
        return data.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types returned by getItemViewType; both TYPE_ITEM (0)
        // and TYPE_HEADER (1) fall inside the range 0 to 1 that ListView expects.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so ListView.getItemAtPosition yields null here; read entries through
        // getData instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted before them.
        return position;
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ItemViewHolder itemViewHolder = null;
        HeaderViewHolder headerViewHolder = null;
        // Fetched for the header as well, which requires the list to hold an element at index 0
        // even though the header never reads it.
        final ConversationListResponse.ListEntity entry = data.get(position);

        // A new view gets its holder stored as the tag. A recycled view reuses its tag, which
        // matches the type because ListView recycles only within the same view type.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    convertView = View.inflate(activity, R.layout.item_my_conversation, null);
                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.headerView = (CommonHeaderView) convertView.findViewById(R.id.common_head);
                    itemViewHolder.commentImage = (ImageView) convertView.findViewById(R.id.img_comment);
                    itemViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
                    itemViewHolder.nameText = (TextView) convertView.findViewById(R.id.t_name);
                    itemViewHolder.moreImage = (ImageView) convertView.findViewById(com.dravitro.imsdk.R.id.img_more);

                    itemViewHolder.contentText = (TextView) convertView.findViewById(com.dravitro.imsdk.R.id.t_content);
                    itemViewHolder.timeText = (TextView) convertView.findViewById(R.id.t_time);
                    itemViewHolder.commentList = (MyMessageCommentListView) convertView.findViewById(R.id.comments);
                    itemViewHolder.commentSizeText = (TextView) convertView.findViewById(R.id.t_comment_size);
                    convertView.setTag(itemViewHolder);
                    break;
                case TYPE_HEADER:
                    convertView = View.inflate(activity, R.layout.listview_header_placeholder, null);
                    headerViewHolder = new HeaderViewHolder();
                    headerViewHolder.createLayout = (RelativeLayout) convertView.findViewById(R.id.rl_create);
                    convertView.setTag(headerViewHolder);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_ITEM:
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                    break;
                case TYPE_HEADER:
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                    break;
            }

        }

        switch (type) {

            case TYPE_ITEM:
                // An empty text or image resets the view, so a recycled row does not keep the
                // previous entry's value.
                if (!TextUtils.isEmpty(entry.headPic))
                    Glide.with(activity).load(entry.headPic).apply(new RequestOptions().error(com.dravitro.imsdk.R.drawable.personal_center_boy)).into(itemViewHolder.headerView.getImgHead());
                else
                    Glide.with(activity).load(com.dravitro.imsdk.R.drawable.personal_center_boy).into(itemViewHolder.headerView.getImgHead());
                if (!TextUtils.isEmpty(entry.talkContent))
                    itemViewHolder.contentText.setText(entry.talkContent);
                else
                    itemViewHolder.contentText.setText("");
                if (!TextUtils.isEmpty(entry.nickName))
                    itemViewHolder.nameText.setText(entry.nickName);
                else
                    itemViewHolder.nameText.setText("");

                // entry.comment must be non-null, since size() is called on it. Each comment is
                // copied into a MyMessageCommentResponse for the comment widget, and the widget is
                // hidden when there are none.
                if (entry.comment.size() != 0) {
                    List<MyMessageCommentResponse> beans = new ArrayList<MyMessageCommentResponse>();
                    for (int i = 0; i < entry.comment.size(); i++) {
                        MyMessageCommentResponse comment = new MyMessageCommentResponse();
                        comment.setContent(entry.comment.get(i).content);
                        comment.setCreatdate(entry.comment.get(i).creatdate);
                        comment.setTalkHeadPic(entry.comment.get(i).headPic);
                        comment.setUserid(entry.comment.get(i).userid);
                        comment.setTalkNickname(entry.comment.get(i).nickName);
                        beans.add(comment);
                    }
                    // commenttimes is passed as the count alongside the copied list and may differ
                    // from the list's size.
                    itemViewHolder.commentList.setDatas(beans, entry.commenttimes);
                    itemViewHolder.commentList.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.commentList.setVisibility(View.GONE);
                }
                // String.valueOf is needed because setText(int) would treat the number as a
                // resource id.
                itemViewHolder.commentSizeText.setText(String.valueOf(entry.commenttimes));
                itemViewHolder.timeText.setText(entry.talkDate);

                // Listeners are set again on every bind so that they capture this entry and
                // position, replacing those left from the row's earlier use.
                itemViewHolder.moreImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemMoreClick(entry, position);
                        }
                    }
                });
                // A tap on the row body reports false; the comment icon and the count below report
                // true.
                itemViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemCommentClick(false, entry, position);
                        }
                    }
                });
                itemViewHolder.headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemHeadClick(entry);
                        }
                    }
                });
                itemViewHolder.commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemCommentClick(true, entry, position);
                        }
                    }
                });

                itemViewHolder.commentSizeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.itemCommentClick(true, entry, position);
                        }
                    }
                });
                break;
            case TYPE_HEADER:
                // The header has only the create area, which calls createNewTalk.
                headerViewHolder.createLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.createNewTalk();
                        }
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * May be called before or after binding, because every click handler reads the field when it
     * fires.
     */
    public void setConversationClickListener(ConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ItemViewHolder {
        CommonHeaderView headerView;
        RelativeLayout rootLayout;
        TextView nameText;
        ImageView moreImage;
        TextView contentText;
        TextView timeText;
        MyMessageCommentListView commentList;
        TextView commentSizeText;
        ImageView commentImage;
    }

    class HeaderViewHolder {
        RelativeLayout createLayout;
    }

}
