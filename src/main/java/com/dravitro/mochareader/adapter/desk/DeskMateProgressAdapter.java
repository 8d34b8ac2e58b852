/*
 * Feeds an expandable list in which each group row is one entry of the desk progress response: a
 * rank image chosen by position, an avatar, a sleep icon, and a read percentage. When the entry's
 * progress string is not "0", the group also shows a relative "read" time and an expand indicator,
 * and it gets exactly one child row. That child row shows the same entry's average time, dynamic
 * count, praise count and read time. getGroupView stores each shown indicator ImageView in a
 * SparseArray keyed by group position. setIndicatorState later looks the indicator up there, so it
 * works only for groups that have been bound with nonzero progress.
 */
package com.dravitro.mochareader.adapter.desk;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public class DeskMateProgressAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<QueryDeskProgressResponse.ListEntity> items;
    /**
     * Group position to the expand indicator last bound for it. Entries are only added or
     * overwritten in getGroupView, never removed, and setIndicatorState depends on them.
     */
    private SparseArray<ImageView> indicators;
    private LayoutInflater inflater;
    /**
     * 监听
     */
    private OnItemCheckListener checkListener;

    public DeskMateProgressAdapter(Context context, List<QueryDeskProgressResponse.ListEntity> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        indicators = new SparseArray<>();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups. The other methods call items.get directly, so they
        // rely on the list being non-null whenever the count is above zero.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Progress is compared as a string. Only exactly "0" means no child; a null, "0.0" or any
        // other value yields one child.
        if ("0".equals(items.get(groupPosition).getProgress())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child row shows the group's own entry, so the group entry is returned here
        // too.
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A group has at most one child, so this is always 0 in practice.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View itemView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A recycled row already carries its holder in the tag, which avoids repeating the
        // findViewById lookups.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.adapter_deskmate_progress_parent_item, parent, false);
            groupViewHolder = new GroupViewHolder(itemView);
            itemView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) itemView.getTag();
        }

        QueryDeskProgressResponse.ListEntity listEntity = items.get(groupPosition);
        //是否显示睡觉图标
        if (listEntity.isIsSleep()){
            groupViewHolder.sleepIcon.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.sleepIcon.setVisibility(View.GONE);
        }
        //显示头像
        GlideImageLoader.loadImageToCircleHeader(listEntity.getHeadPic(), groupViewHolder.headImage);
        String progress = listEntity.getProgress();
        // For example, progress "35" is shown as "已读35%".
        groupViewHolder.readedProgressText.setText("已读" + progress + "%");
        if (!"0".equals(progress)) {
            //显示阅读时间
            groupViewHolder.readTimeText.setVisibility(View.VISIBLE);
            //显示展开指示图标
            groupViewHolder.pullDownIcon.setVisibility(View.VISIBLE);
            groupViewHolder.readTimeText.setText(TimeUtils.getFriendlyTimeSpanByNow(listEntity.getReporTime()) + "读过");
            // The indicator must be registered before setIndicatorState runs, because that method
            // fetches it from the SparseArray; in the other order the first bind of a group would
            // read null.
            indicators.put(groupPosition, groupViewHolder.pullDownIcon);
            setIndicatorState(groupPosition, isExpanded);
        } else {
            //隐藏阅读时间
            groupViewHolder.readTimeText.setVisibility(View.GONE);
            //隐藏展开指示图标
            groupViewHolder.pullDownIcon.setVisibility(View.GONE);
        }
        //显示排名图片
        setRankImage(groupViewHolder, groupPosition);
        return itemView;
    }

    /**
     * 设置排名图片
     * @param groupViewHolder
     * @param groupPosition
     */
    private void setRankImage(final GroupViewHolder groupViewHolder, int groupPosition){
        // Only positions 0 to 3 get a rank image. For position 4 and later, the rank image is
        // cleared.
        switch(groupPosition){
            case 0:
                groupViewHolder.rankIcon.setImageResource(R.drawable.rank1);
                break;
            case 1:
                groupViewHolder.rankIcon.setImageResource(R.drawable.rank2);
                break;
            case 2:
                groupViewHolder.rankIcon.setImageResource(R.drawable.rank3);
                break;
            case 3:
                groupViewHolder.rankIcon.setImageResource(R.drawable.rank4);
                break;
            default:
                // A recycled row may still hold a rank image from an earlier position, so
                // positions past 3 must clear it explicitly.
                groupViewHolder.rankIcon.setImageDrawable(null);
                break;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View itemView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.adapter_deskmate_progress_child_item, parent, false);
            childViewHolder = new ChildViewHolder(itemView);
            itemView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) itemView.getTag();
        }

        QueryDeskProgressResponse.ListEntity listEntity = items.get(groupPosition);
        // String.valueOf turns each value into text, so a numeric value never reaches the setText
        // overload that treats an int as a string resource id.
        childViewHolder.fastText.setText(String.valueOf(listEntity.getAvgTime()));
        childViewHolder.dynamicText.setText(String.valueOf(listEntity.getDynamicNum()));
        childViewHolder.praiseText.setText(String.valueOf(listEntity.getPraiseNum()));
        childViewHolder.costTimeText.setText(String.valueOf(listEntity.getReadTime()));

        return itemView;
    }

    /**
     * Switches the drawable between the expanded and collapsed images. Precondition: the group was
     * bound with nonzero progress. For a group whose progress is "0" no indicator was stored, get
     * returns null, and the call throws NullPointerException.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            indicators.get(groupPosition).setImageResource(R.drawable.iv_overlap);
        } else {
            indicators.get(groupPosition).setImageResource(R.drawable.iv_unfold);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on the child row be delivered as child clicks by the list.
        return true;
    }

    /**
     * 子选项点击事件监听接口...
     *
     * @param checkListener
     */
    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Callback carrying the adapter, the expanded state, and the group index.
     */
    public interface OnItemCheckListener {
        void onItemClick(BaseExpandableListAdapter adapter, boolean isExpanded, int group);
    }

    /**
     * Holds one group row's view lookups, made once per inflated row and kept in the row's tag.
     */
    static class GroupViewHolder {
        private ImageView rankIcon;
        private RelativeLayout headLayout;
        private CircleImageView headImage;
        private ImageView sleepIcon;
        private TextView readedProgressText;
        private ImageView pullDownIcon;
        private TextView readTimeText;

        private GroupViewHolder(View itemView) {
            rankIcon = (ImageView) itemView.findViewById(R.id.iv_rank);
            headLayout = (RelativeLayout) itemView.findViewById(R.id.rl_head);
            headImage = (CircleImageView) itemView.findViewById(R.id.civ_head);
            sleepIcon = (ImageView) itemView.findViewById(R.id.iv_mate_sleep);
            readedProgressText = (TextView) itemView.findViewById(R.id.tv_readed_progress);
            pullDownIcon = (ImageView) itemView.findViewById(R.id.iv_pull_down);
            readTimeText = (TextView) itemView.findViewById(R.id.tv_read_time);
        }
    }

    /**
     * Holds the child row's four text views, looked up once per inflated row.
     */
    static class ChildViewHolder {
        private TextView costTimeText;
        private TextView fastText;
        private TextView dynamicText;
        private TextView praiseText;

        private ChildViewHolder(View itemView) {
            costTimeText = (TextView) itemView.findViewById(R.id.tv_cost_time);
            fastText = (TextView) itemView.findViewById(R.id.tv_fast);
            dynamicText = (TextView) itemView.findViewById(R.id.tv_dynamic);
            praiseText = (TextView) itemView.findViewById(R.id.tv_praise);
        }
    }
}
