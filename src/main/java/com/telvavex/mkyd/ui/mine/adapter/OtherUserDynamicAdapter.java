/*
 * Feeds a ListView with another user's posts, one row per entity in the data list, each built from
 * a single row layout. getView reuses recycled rows through a holder kept in the view tag and
 * hands them to bindData. bindData shows or hides the text, location, book, image banner,
 * quoted-chapter and hot-comment sections for each entity, and routes every tap to the
 * DynamicItemClickListener. addData appends pages and redraws the whole list. After a caller
 * changes an entity in getData(), updateSingleRow repaints only the like and comment counters of
 * that row, if it is on screen.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.shizhefei.lbanners.LMBanners;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class OtherUserDynamicAdapter extends BaseAdapter {

    /**
     * Starts null; getData and addData create it on first use, and getCount reports 0 until then.
     */
    private List<DynamicListResponse.ListEntity> data;

    public static int TYPE_HEADER = 1;
    public static int TYPE_ITEM = 2;
    private Activity activity;
    /**
     * Optional receiver of row taps. Every click handler checks it for null, so taps before
     * setDynamicItemClickListener do nothing.
     */
    DynamicItemClickListener itemClickListener;

    public OtherUserDynamicAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, not a copy, so callers can edit entities in place and then call
     * updateSingleRow or notifyDataSetChanged.
     */
    public List<DynamicListResponse.ListEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Appends the page to the end instead of replacing the list, then redraws every row. A null
     * argument makes addAll throw.
     */
    public void addData(List<DynamicListResponse.ListEntity> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only one row layout exists, which matches BaseAdapter's default getItemViewType of 0 for
     * every position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // data is non-null here because getCount returns 0 while it is null, so the list requests
        // no rows.
        DynamicListResponse.ListEntity entity = data.get(position);
        ItemViewHolder itemViewHolder;
        // Child views are looked up only for newly inflated rows. A recycled row brings its holder
        // in the tag but may still show another entity's content, which bindData has to overwrite.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_dynamic, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
            itemViewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            itemViewHolder.banner = (LMBanners) convertView.findViewById(R.id.lmbanner);
            itemViewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.img_head);
            itemViewHolder.moreImage = (ImageView) convertView.findViewById(R.id.img_more);
            itemViewHolder.likeImage = (ImageView) convertView.findViewById(R.id.img_like);
            itemViewHolder.shareImage = (ImageView) convertView.findViewById(R.id.img_share);
            itemViewHolder.bookImage = (ImageView) convertView.findViewById(R.id.img_book);
            itemViewHolder.commentImage = (ImageView) convertView.findViewById(R.id.img_comment);
            itemViewHolder.bookIcon = (ImageView) convertView.findViewById(R.id.img_book_icon);
            itemViewHolder.authorText = (TextView) convertView.findViewById(R.id.t_book_author);
            itemViewHolder.bookNameText = (TextView) convertView.findViewById(R.id.t_book_name);
            itemViewHolder.bookLayout = (LinearLayout) convertView.findViewById(R.id.ll_book_root);
            itemViewHolder.hotCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_hot_comment_root);
            itemViewHolder.chapterText = (TextView) convertView.findViewById(R.id.t_book_chapter);
            itemViewHolder.hotCommentText = (TextView) convertView.findViewById(R.id.t_hot_comment);
            itemViewHolder.hotCommentNumText = (TextView) convertView.findViewById(R.id.t_hot_comment_num);
            itemViewHolder.nameText = (TextView) convertView.findViewById(R.id.t_name);
            itemViewHolder.contentText = (TextView) convertView.findViewById(R.id.t_content);
            itemViewHolder.timeText = (TextView) convertView.findViewById(R.id.t_time);
            itemViewHolder.likeText = (TextView) convertView.findViewById(R.id.t_like);
            itemViewHolder.commentText = (TextView) convertView.findViewById(R.id.t_comment);
            itemViewHolder.bookText = (TextView) convertView.findViewById(R.id.t_book);
            itemViewHolder.locationText = (TextView) convertView.findViewById(R.id.t_location);
            itemViewHolder.positionImage = (ImageView) convertView.findViewById(R.id.img_position);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        bindData(itemViewHolder, entity, position);
        return convertView;
    }

    /**
     * Binds one entity into a possibly recycled row. Sections that can be hidden are set in both
     * branches, so content left over from a previous entity is cleared. Handlers are rebuilt on
     * each bind so they capture this entity and position.
     */
    private void bindData(ItemViewHolder holder, DynamicListResponse.ListEntity entity, int position) {
        if (!TextUtils.isEmpty(entity.content)) {
            holder.contentText.setText(entity.content);
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.nickName)) {
            holder.nameText.setText(entity.nickName);
        }

        // The bottom bar stays visible when either a location or a book name exists; it hides only
        // when both are empty.
        if (TextUtils.isEmpty(entity.position) && TextUtils.isEmpty(entity.bookname)) {
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(entity.position)) {
            holder.locationText.setText(Utils.replaceStringEnd(8, entity.position));
            holder.positionImage.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setText("");
            holder.positionImage.setVisibility(View.GONE);
        }

        // The literal text "null" counts as no book, the same as an empty name.
        if (!TextUtils.isEmpty(entity.bookname) && !entity.bookname.equals("null")) {
            holder.bookText.setText(entity.bookname);
            holder.bookText.setVisibility(View.VISIBLE);
            holder.bookIcon.setVisibility(View.VISIBLE);
            holder.bookText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.bookClick(entity);
                    }
                }
            });
            holder.bookIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.bookClick(entity);
                    }
                }
            });
        } else {
            // Removing the listeners keeps a recycled row from reporting the previous entity's
            // book when tapped.
            holder.bookText.setOnClickListener(null);
            holder.bookIcon.setOnClickListener(null);
            holder.bookText.setText("");
            holder.bookIcon.setVisibility(View.GONE);
        }

        // A praiseStatus of 1 picks the highlighted like icon and text color; any other value
        // picks the plain ones. updateSingleRow repeats this rule, so the two must change
        // together.
        holder.likeImage.setImageResource(entity.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        holder.likeText.setTextColor(entity.praiseStatus == 1 ? activity.getResources().getColor(R.color.color_df4c4c) : activity.getResources().getColor(R.color.color_text2));
        holder.commentText.setText(String.valueOf(entity.commenttimes));
        holder.likeText.setText(String.valueOf(entity.praisetimes));
        if (!TextUtils.isEmpty(entity.creatdate)) {
            holder.timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
        }

        if (!TextUtils.isEmpty(entity.headPic)) {
            RequestOptions options = new RequestOptions().error(R.drawable.personal_center_boy);
            Glide.with(activity).load(entity.headPic).apply(options).into(holder.headImage);
        }

        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.headClick(entity);
                }
            }
        });

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.shareClick(entity);
                }
            }
        });

        holder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.moreClick(entity);
                }
            }
        });

        // The like icon and its count both report likeClick with the bound position. The caller
        // can then update that entry in getData() and pass the same index to updateSingleRow.
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.likeClick(entity, position);
                }
            }
        });

        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.likeClick(entity, position);
                }
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(entity, position);
                }
            }
        });
        // The comment icon and the comment count both open the detail with isComment set to true.
        holder.commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.detailClick(entity, position, true);
                }
            }
        });
        holder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.detailClick(entity, position, true);
                }
            }
        });

        // The banner's height is set to the screen width, giving a square image area, and it is
        // resized on every bind.
        final int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        holder.banner.setLayoutParams(layoutParams);

        // entity.img holds image URLs joined by '|'. The character class in the regex is needed
        // because a bare "|" is alternation and would split between every character. For
        // "a.jpg|b.jpg" the banner gets two pages. The literal "null" counts as no images.
        if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
            holder.banner.setVisibility(View.VISIBLE);
            final ArrayList<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(entity.img.split("[|]")));
            // The callback passes the full URL list and the tapped URL, so the receiver gets the
            // whole set along with the selected image.
            holder.banner.setAdapter(new DynamicImageAdapter(activity, new DynamicImageAdapter.BannerItemOnClickListener() {
                @Override
                public void onBannerItemClick(LMBanners lbanner, Context holder, int poi, String data) {
                    if (itemClickListener != null) {
                        itemClickListener.imgClick(list, data);
                    }
                }
            }), list);
        } else {
            holder.banner.setVisibility(View.GONE);
        }
        // The quoted-book card depends only on a non-empty chapterid, not on bookname. The chapter
        // name is shown after a fixed label.
        if (!TextUtils.isEmpty(entity.chapterid)) {
            holder.bookLayout.setVisibility(View.VISIBLE);
            holder.chapterText.setText("来自  " + entity.chaptername);
            Glide.with(activity).load(entity.coverimg).into(holder.bookImage);
            holder.bookNameText.setText(entity.bookname);
            holder.authorText.setText(entity.author);
        } else {
            holder.bookLayout.setVisibility(View.GONE);
        }

        // A hot comment is shown only when the object exists and its content is neither empty nor
        // the literal "null". Its like count is shown with a fixed suffix.
        if (entity.hotComment != null && !TextUtils.isEmpty(entity.hotComment.content) && !entity.hotComment.content.equals("null")) {
            holder.hotCommentText.setText(entity.hotComment.content);
            holder.hotCommentNumText.setText(entity.hotComment.praisetimes + "赞");
            holder.hotCommentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hotCommentText.setText("");
            holder.hotCommentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 更新单条数据 并不是刷新
     */
    public void updateSingleRow(ListView listView, int position) {
        if (listView != null) {
            LogUtils.i("dynamic", "posi=" + position);
            // Maps the data index to a child of the ListView, whose getChildAt counts from the
            // first visible row. The +1 assumes one row sits ahead of the adapter's first entity
            // in the ListView's own numbering. Example: position 3 with first visible position 2
            // gives child 2.
            int visiblePosition = position + 1 - listView.getFirstVisiblePosition();

            int count = listView.getChildCount();
            // Rows off screen are left alone; bindData gives them the new values when they are
            // next shown. For example, position 0 with first visible position 4 gives -3 and
            // returns.
            if (visiblePosition < 0 || visiblePosition >= count) {
                return;
            }
            LogUtils.i("dynamic", "开始修改界面" + visiblePosition);
            View view = listView.getChildAt(visiblePosition);
            ItemViewHolder tag = (ItemViewHolder) view.getTag();
            // Only the like icon, the like color and the two counters are rewritten. Changes to
            // any other field of the entity need notifyDataSetChanged.
            DynamicListResponse.ListEntity entity = data.get(position);
            tag.likeImage.setImageResource(entity.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
            tag.likeText.setTextColor(entity.praiseStatus == 1 ? activity.getResources().getColor(R.color.color_df4c4c) : activity.getResources().getColor(R.color.color_text2));
            tag.commentText.setText(String.valueOf(entity.commenttimes));
            tag.likeText.setText(String.valueOf(entity.praisetimes));
        }
    }

    public void setDynamicItemClickListener(DynamicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches a row's child views once per inflated row; getView stores it as the row's tag.
     */
    class ItemViewHolder {
        LinearLayout rootLayout;
        LinearLayout bottomLayout;
        LMBanners banner;
        CircleImageView headImage;
        ImageView moreImage;
        ImageView shareImage;
        ImageView likeImage;
        ImageView commentImage;
        ImageView bookImage;
        TextView chapterText;
        TextView hotCommentText;
        TextView hotCommentNumText;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        TextView bookText;
        TextView locationText;
        TextView likeText;
        TextView commentText;
        TextView bookNameText;
        TextView authorText;

        LinearLayout hotCommentLayout;
        LinearLayout bookLayout;

        ImageView bookIcon;
        ImageView positionImage;

    }

    /**
     * Row tap callbacks. Those taking a position receive the index into getData() as of the last
     * bind.
     */
    public interface DynamicItemClickListener {
        void headClick(DynamicListResponse.ListEntity entity);

        void moreClick(DynamicListResponse.ListEntity entity);

        void shareClick(DynamicListResponse.ListEntity entity);

        void likeClick(DynamicListResponse.ListEntity entity, int position);

        void itemClick(DynamicListResponse.ListEntity entity, int position);

        void detailClick(DynamicListResponse.ListEntity entity, int position, boolean isComment);

        void imgClick(ArrayList<String> imgList, String url);

        void bookClick(DynamicListResponse.ListEntity entity);
    }


}
