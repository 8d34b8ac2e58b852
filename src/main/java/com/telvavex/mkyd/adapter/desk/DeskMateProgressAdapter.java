/*
 * Feeds an ExpandableListView with one group row per deskmate entry and at most one child row that
 * repeats that entry's reading statistics. Group rows show a sleep badge, an avatar, the read
 * percentage and a rank image for the first four positions. When progress is not "0", a group row
 * also shows a relative read time and an expand arrow. getGroupView records each such arrow in
 * indicatorViews and setIndicatorState later swaps its image, so a group must be bound before its
 * arrow state changes. Rows are recycled through view holders kept in each view's tag.
 */
package com.telvavex.mkyd.adapter.desk;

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
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public class DeskMateProgressAdapter extends BaseExpandableListAdapter{
    private List<QueryDeskProgressResponse.ListEntity> dataList;
    private LayoutInflater inflater;
    /**
     * Maps a group position to the arrow ImageView last bound there; only getGroupView writes it
     * and only setIndicatorState reads it, and put replaces any earlier view stored at the same
     * position.
     */
    private SparseArray<ImageView> indicatorViews;
    private Context context;
    private OnItemCheckListener checkListener;

    public DeskMateProgressAdapter(Context context, List<QueryDeskProgressResponse.ListEntity> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dataList = dataList;
        indicatorViews = new SparseArray<ImageView>();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so no rows are shown.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the exact string "0" hides the detail row; any other text, such as "35", gives one
        // child, so childPosition is always 0.
        return "0".equals(dataList.get(groupPosition).getProgress()) ? 0:1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int parentPosition, int childPosition) {
        // The single child is backed by its group's own ListEntity, so childPosition is ignored.
        return dataList.get(parentPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int parentPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // A row is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the recycled row's holder is reused and every view it touches is set
        // again below.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_deskmate_progress_parent_item, parent, false);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // Each check below sets visibility in both branches because a recycled row may still show
        // the previous entry's badge, time or arrow.
        QueryDeskProgressResponse.ListEntity item = dataList.get(groupPosition);
        //是否休眠
        if(item.isIsSleep())
            groupHolder.sleepImage.setVisibility(View.VISIBLE);
        else
            groupHolder.sleepImage.setVisibility(View.GONE);
        //加载头像
        GlideImageLoader.loadImageToCircleHeader(item.getHeadPic(),groupHolder.headImage);
        //已读进度
        String readedProgress = item.getProgress();
        // The progress string is shown unchanged between the prefix and a percent sign, so "60"
        // becomes 已读60%.
        groupHolder.readedProgressText.setText("已读"+readedProgress+"%");
        //读过的时间
        if(!"0".equals(readedProgress)){
            groupHolder.readTimeText.setVisibility(View.VISIBLE);
            //展开收缩标识
            groupHolder.pullDownImage.setVisibility(View.VISIBLE);

            groupHolder.readTimeText.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getReporTime())+"读过");

            // The arrow must be registered before setIndicatorState runs, because that method
            // looks it up by position; isExpanded comes from the list, so a recycled row shows its
            // new group's arrow state.
            indicatorViews.put(groupPosition, groupHolder.pullDownImage);
            setIndicatorState(groupPosition, isExpanded);
        }else{
            // With "0" progress there is no child to expand, so the time and arrow are hidden and
            // no arrow is registered for this position.
            groupHolder.readTimeText.setVisibility(View.GONE);
            groupHolder.pullDownImage.setVisibility(View.GONE);
        }

        // Runs on every bind so a recycled row never keeps the rank image of its previous
        // position.
        bindRankImage(groupHolder, groupPosition);
        return convertView;
    }

    /**
     * Only the first four positions set a rank image; later rows have their rank image cleared.
     */
    private void bindRankImage(GroupViewHolder groupHolder, int groupPosition) {
        switch (groupPosition){
            case 0:
                groupHolder.rankImage.setImageResource(R.drawable.rank1);
                break;
            case 1:
                groupHolder.rankImage.setImageResource(R.drawable.rank2);
                break;
            case 2:
                groupHolder.rankImage.setImageResource(R.drawable.rank3);
                break;
            case 3:
                groupHolder.rankImage.setImageResource(R.drawable.rank4);
                break;
            default:
                groupHolder.rankImage.setImageDrawable(null);
                break;
        }
    }

    @Override
    public View getChildView(int parentPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_deskmate_progress_child_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the parent's entry, matching getChild; String.valueOf turns each value into text,
        // because a bare int passed to setText would select the resource-id overload.
        QueryDeskProgressResponse.ListEntity item = dataList.get(parentPosition);
        //快慢
        childHolder.fastText.setText(String.valueOf(item.getAvgTime()));
        //动态
        childHolder.dynamicText.setText(String.valueOf(item.getDynamicNum()));
        //赞
        childHolder.praiseText.setText(String.valueOf(item.getPraiseNum()));
        //用时
        childHolder.costTimeText.setText(String.valueOf(item.getReadTime()));
        return convertView;
    }

    /**
     * 改变箭头方向
     * @param groupPosition
     * @param isExpanded
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded){
        // Only positions registered by getGroupView with progress other than "0" have an arrow, so
        // call this only for those groups; true selects iv_overlap and false selects iv_unfold.
        if(isExpanded)
            indicatorViews.get(groupPosition).setImageResource(R.drawable.iv_overlap);
        else
            indicatorViews.get(groupPosition).setImageResource(R.drawable.iv_unfold);
    }

    @Override
    public boolean isChildSelectable(int parentPosition, int childPosition) {
        return true;
    }

    /**
     * Finds the group row's views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    static class GroupViewHolder {
        private ImageView rankImage;
        private RelativeLayout headLayout;
        private CircleImageView headImage;
        private ImageView sleepImage;
        private TextView readedProgressText;
        private ImageView pullDownImage;
        private TextView readTimeText;

        private GroupViewHolder(View view) {
            this.rankImage = (ImageView) view.findViewById(R.id.iv_rank);
            this.headLayout = (RelativeLayout) view.findViewById(R.id.rl_head);
            this.headImage = (CircleImageView) view.findViewById(R.id.civ_head);
            this.sleepImage = (ImageView) view.findViewById(R.id.iv_mate_sleep);
            this.readedProgressText = (TextView) view.findViewById(R.id.tv_readed_progress);
            this.pullDownImage = (ImageView) view.findViewById(R.id.iv_pull_down);
            this.readTimeText = (TextView) view.findViewById(R.id.tv_read_time);
        }
    }

    static class ChildViewHolder{
        private TextView costTimeText;
        private TextView fastText;
        private TextView dynamicText;
        private TextView praiseText;

        private ChildViewHolder(View view) {
            this.costTimeText = (TextView) view.findViewById(R.id.tv_cost_time);
            this.fastText = (TextView) view.findViewById(R.id.tv_fast);
            this.dynamicText = (TextView) view.findViewById(R.id.tv_dynamic);
            this.praiseText = (TextView) view.findViewById(R.id.tv_praise);
        }
    }

    public void setCheckListener(OnItemCheckListener checkListener){
        this.checkListener = checkListener;
    }

    public interface OnItemCheckListener{
        void onItemClick(BaseExpandableListAdapter adapter, boolean isExpanded, int groupPosition);
    }
}
