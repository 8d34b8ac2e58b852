/*
 * Drives an expandable list for batch chapter download. Each group is a BatchDownloadBeam covering
 * a range of the full chapter list, and its child chapters are copied out of that list lazily, the
 * first time the group is drawn or filtered. The check flag lives on each BookChaptersInfo, while
 * fillChapters and updateGroupSelection cache per-group totals of checked count, price and
 * original price on the beam. isSelectedEmpty sums those cached totals into the adapter's fields,
 * so it must run before getTotalCount, getTotalPrice or getTotalOriPrice. Checkbox clicks change
 * chapter flags, recompute the group's totals, refresh the list and then call the check listener.
 */
package com.telvavex.mkyd.adapter.desk;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.model.beam.BatchDownloadBeam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;

/**
 * 组数据为按章节区间分组好的数据
 * 子节点数据为某一分组下的所有章节的数据
 */
@Deprecated
public class BatchDownloadAdapter extends BaseExpandableListAdapter {
    /**
     * When isGroup is true, position is the group position; when false, it is the child's position
     * inside its group, without the group index.
     */
    public interface OnItemCheckListener {
        void onItemClick(BaseExpandableListAdapter adapter, boolean isGroup, int position);
    }


    private Context context;
    private LayoutInflater inflater;
    private List<BatchDownloadBeam> data;//组数据
    /**
     * Group start and end indices are 1-based positions into this list.
     */
    private List<BookChaptersInfo> chapters;//所有原始的章节列表
    /**
     * Arrow views keyed by group position, stored by getGroupView and read by setIndicatorState.
     */
    private SparseArray<ImageView> indicatorViews;

    private String bookId, bookDir;

    private OnItemCheckListener checkListener;
    private boolean selectAll;

    /**
     * These totals hold only what the last isSelectedEmpty call summed; no other method updates
     * them.
     */
    private int totalPrice = 0;
    private int totalOriPrice = 0;

    private int totalCount = 0;

    /**
     * @param bookId 暂时未用到
     */
    public BatchDownloadAdapter(Context context, List<BatchDownloadBeam> data,
                                String bookId, List<BookChaptersInfo> chapters, String bookDir) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.data = data;
        this.bookDir = bookDir;
        this.bookId = bookId;
        this.chapters = chapters;
        this.indicatorViews = new SparseArray<>();
    }

    //当没有选中任何章节时
    public boolean isSelectedEmpty() {
        // Resets and re-sums the totals cached on each group. With groups holding 3 and 0 checked
        // chapters, totalCount becomes 3 and the method returns false. Groups never filled add
        // whatever values their beam already holds.
        totalCount = 0;
        totalPrice = 0;
        totalOriPrice = 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                totalPrice += data.get(i).getSelectPrice();
                totalOriPrice += data.get(i).getSelectOriPrice();
                totalCount += data.get(i).getSelectCount();
            }
        }
        return totalCount > 0 ? false : true;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getTotalOriPrice() {
        return totalOriPrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    //返回批量下载需要的章节数据
    public List<BookChaptersInfo> getBatchDownloadDataList() {
        // Only filled groups have children, so chapters of a group that was never drawn or
        // filtered are not returned even if the group itself is checked.
        List<BookChaptersInfo> results = new ArrayList<>();
        if (data != null) {
            for (BatchDownloadBeam group : data) {
                if (group != null) {
                    for (BookChaptersInfo chapter : group.getChildCatalogListList()) {
                        if (chapter.isChapterCheck()) {
                            results.add(chapter);
                        }
                    }
                }
            }
        }

        return results;
    }

    /** 清除所有章节的选中标志位*/
    public void clearSelectDataList() {
        // Clears chapter flags only; group totals and each group's own check flag keep their old
        // values until the groups are recomputed.
        if (data != null) {
            for (BatchDownloadBeam group : data) {
                if (group != null) {
                    for (BookChaptersInfo chapter : group.getChildCatalogListList()) {
                        chapter.setChapterCheck(false);
                    }
                }
            }
        }
    }

    public List<BatchDownloadBeam> getData() {
        return this.data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts only chapters already filled into the group, so it is 0 until fillChapters has
        // run for it.
        return data == null ? 0 : data.get(groupPosition).getChildCatalogListList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChildCatalogListList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only the child position is used.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_batch_download_parent_item, parent, false);

            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final BatchDownloadBeam group = data.get(groupPosition);
        String range = group.getTitleName();

        holder.rangeText.setText(range);
        // The arrow is re-registered on every draw because recycled views change which arrow
        // belongs to a position.
        indicatorViews.put(groupPosition, holder.arrow);
        setIndicatorState(groupPosition, isExpanded);

        //懒加载，断点下载时，对已经下载过的章节进行标记
        fillChapters(group);//填充未下载或者未分组的章节

        boolean isCheck = group.isCheck();
        holder.checkBox.setChecked(isCheck);

        // A checked group forces all its chapters checked on every draw, while an unchecked group
        // clears none of them.
        if (isCheck) {
            for (BookChaptersInfo chapter : group.getChildCatalogListList()) {
                chapter.setChapterCheck(true);
            }
        }

        if (checkListener != null) {
            final GroupViewHolder holder2 = holder;
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled before onClick runs, so this reads the new
                    // state.
                    boolean check = holder2.checkBox.isChecked();

                    fillChapters(group);//懒加载，填充未下载或者未分组的章节

                    //选中某一分组时要同时选中其下的章节
                    for (BookChaptersInfo chapter : group.getChildCatalogListList()) {
                        chapter.setChapterCheck(check);
                    }

                    // No filter is passed, so only totals and download flags are recomputed;
                    // downloaded chapters are unchecked again here even though the loop above
                    // checked them.
                    updateGroupSelection(groupPosition, group.getChildCatalogListList());
                    notifyDataSetChanged();

                    checkListener.onItemClick(BatchDownloadAdapter.this, true, groupPosition);
                }
            });
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_batch_download_child_item, parent, false);

            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final BookChaptersInfo chapter = (BookChaptersInfo) data.get(groupPosition).getChildCatalogListList().get(childPosition);
        holder.chapterName.setText(chapter.getChaptername());

        // A zero fee wins over any fee status, so a free chapter reads "免费" whatever its status.
        if (chapter.getChapterFee() == 0) {
            holder.priceText.setText("免费");
        } else if (chapter.getFeeStatus().equals("1")) {
            holder.priceText.setText("免费");
        } else if (chapter.getFeeStatus().equals("3")) {
            holder.priceText.setText("已购买");
        } else if (chapter.getFeeStatus().equals("4")) {
            holder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2), chapter.getChapterFee(), "免费借阅中"));
        } else if (chapter.getFeeStatus().equals("5")) {
            holder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2), chapter.getChapterFee(), "限时免费阅读"));
        } else if (chapter.getFeeStatus().equals("6")) {
            holder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2), chapter.getChapterFee(), "活动赠送"));
        } else  {
            holder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer), chapter.getChapterFee()));
        }


        //设置下载相关的文本
        if (chapter.isDownloaded()) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.priceText.setText("已下载");
            holder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text3));
        } else {
            holder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text1));
            holder.checkBox.setEnabled(true);
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        // Set on every bind because recycled rows carry the previous chapter's checkbox state.
        holder.checkBox.setChecked(chapter.isChapterCheck());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        final ChildViewHolder holder2 = holder;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = holder2.checkBox.isChecked();
                chapter.setChapterCheck(isCheck);

                notifyDataSetChanged();
                // Recomputes the group's totals after the change; this also refreshes the list
                // again.
                updateGroupSelection(groupPosition, data.get(groupPosition).getChildCatalogListList());

                if (checkListener != null) {
                    // Reports the child position alone, without its group.
                    checkListener.onItemClick(BatchDownloadAdapter.this, false, childPosition);
                }
            }
        });

        return convertView;
    }

    /**
     * The group view for this position must have been drawn first, since the arrow comes from
     * indicatorViews.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            indicatorViews.get(groupPosition).setImageResource(com.dravitro.imsdk.R.drawable.iv_down_black);
        } else {
            indicatorViews.get(groupPosition).setImageResource(com.dravitro.imsdk.R.drawable.iv_next);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //将筛选的标志位传入过滤各类视图中的选中标志位
    public void changeSelectByFiltrate(int select){
        // data must be non-null here. select 0 clears every chapter, 1 checks every chapter, 2
        // keeps only fee status 1 checked and 3 keeps only fee status 3 checked; other values
        // change no flags and only recompute totals.
        for (int i = 0; i < data.size(); i++) {
            // Groups not yet filled are filled with the filter applied; filled groups are
            // re-filtered in place.
            if (data.get(i).getChildCatalogListList().size() < 1) {
                //懒加载，填充未下载或者未分组的章节
                fillChapters(data.get(i), String.valueOf(select));
            } else {
                updateGroupSelection(i, data.get(i).getChildCatalogListList(),
                        String.valueOf(select));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * An empty select leaves the chapters' existing check flags untouched.
     */
    private void fillChapters(BatchDownloadBeam group, String... select) {
        if (group.getChildCatalogListList().size() < 1) {
            int selectCount = 0;
            int selectPrice = 0;
            int selectOriPrice = 0;
            //从原始章节列表中取出该分组区间内的章节
            for (int i = group.getStartIndex() - 1; i < group.getEndIndex(); i++) {
                if (i >= 0) {
                    // endIndex must not exceed the size of chapters.
                    BookChaptersInfo chapter = chapters.get(i);
                    applyFilter(chapter, select);
                    updateDownloadState(chapter);

                    if (chapter.isChapterCheck()) {
                        selectCount += 1;
                        // Only statuses 2, 4, 5, 6 and 7 add to the price. A checked status 2
                        // chapter with fee 10 and a checked status 3 chapter give count 2 and
                        // price 10.
                        if ("2".equals(chapter.getFeeStatus()) || "4".equals(chapter.getFeeStatus()) || "5".equals(chapter.getFeeStatus()) || "6".equals(chapter.getFeeStatus())|| "7".equals(chapter.getFeeStatus())) {
                            selectPrice += chapter.getChapterFee();
                            selectOriPrice += chapter.getOrichapterFee();
                        }
                    }
                    // The same chapter object sits in the full list, so its flags change in both.
                    group.getChildCatalogListList().add(chapter);//填充具体的展示给用户查看的子条目数据(具体的某一章的数据)
                }
            }

            group.setSelectPrice(selectPrice);
            group.setSelectCount(selectCount);
            group.setSelectOriPrice(selectOriPrice);
        }
    }

    private void updateDownloadState(BookChaptersInfo chapter) {
        // Downloaded chapters are looked for as <chapterid>.epub in the app's external files
        // directory for bookDir.
        String path = context.getExternalFilesDir(bookDir).getAbsolutePath() + File.separator + chapter.getChapterid() + ".epub";

        // Only statuses 1 and 3 with an existing file count as downloaded, and a downloaded
        // chapter is always unchecked, so it never adds to any total.
        if ((chapter.getFeeStatus().equals("1") || chapter.getFeeStatus().equals("3")) &&
                FileUtils.isExist(path)) {
            chapter.setDownloaded(true);
            chapter.setChapterCheck(false);
        } else {
            chapter.setDownloaded(false);
        }
    }

    private void updateGroupSelection(int groupPosition, List<BookChaptersInfo> chapters, String... select) {
        int selcount = 0;
        int selectPrice = 0;
        int selectOriPrice = 0;
        for (int i = 0; i < chapters.size(); i++) {
            BookChaptersInfo chapter = chapters.get(i);

            // The filter runs before the download check, so a downloaded chapter stays unchecked
            // even under select-all.
            applyFilter(chapter, select);//根据筛选条件更新选中状态
            updateDownloadState(chapter);//判断下载状态

            if (chapters.get(i).isChapterCheck()) {
                selcount++;
                if ("2".equals(chapter.getFeeStatus()) || "4".equals(chapter.getFeeStatus()) || "5".equals(chapter.getFeeStatus()) || "6".equals(chapter.getFeeStatus())|| "7".equals(chapter.getFeeStatus())) {
                    selectPrice += chapters.get(i).getChapterFee();
                    selectOriPrice += chapters.get(i).getOrichapterFee();
                }
            }
        }
        // The chapters passed in must be those of the group at groupPosition, since the totals are
        // written there.
        data.get(groupPosition).setSelectPrice(selectPrice);
        data.get(groupPosition).setSelectCount(selcount);
        data.get(groupPosition).setSelectOriPrice(selectOriPrice);

        notifyDataSetChanged();
    }

    private void applyFilter(BookChaptersInfo chapter, String... select) {
        //开始根据筛选条件选中各式各样的数据
        if (select != null && select.length > 0) {
            // Only the first argument is read; callers pass String.valueOf of an int, which this
            // parses back.
            int selectParam = Integer.valueOf(select[0]);

            if (selectParam == 0) {
                //0:全不选
                chapter.setChapterCheck(false);
            } else if (selectParam == 1) {
                //1:全选
                chapter.setChapterCheck(true);
            } else if (selectParam == 2) {
                //2:只选中费用状态为1的章节
                if("1".equals(chapter.getFeeStatus()) ){
                    chapter.setChapterCheck(true);
                }else {
                    chapter.setChapterCheck(false);
                }
            } else if (selectParam == 3) {
                //3:只选中费用状态为3的章节
                if("3".equals(chapter.getFeeStatus())){
                    chapter.setChapterCheck(true);
                }else {
                    chapter.setChapterCheck(false);
                }
            }
        }
    }

    public void setCheckListener(OnItemCheckListener listener) {
        checkListener = listener;
    }

    /**
     * Kept in the convertView tag so recycled group rows skip the view lookups.
     */
    static class GroupViewHolder {
        private RelativeLayout itemLayout;
        private CheckBox checkBox;
        private TextView rangeText;
        private ImageView arrow;

        private GroupViewHolder(View view) {
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item_parent);
            checkBox = (CheckBox) view.findViewById(R.id.iv_check);
            rangeText = (TextView) view.findViewById(R.id.tv_chapter_range);
            arrow = (ImageView) view.findViewById(R.id.iv_arrows);
        }
    }

    /**
     * Kept in the convertView tag so recycled chapter rows skip the view lookups.
     */
    static class ChildViewHolder {
        private RelativeLayout itemLayout;
        private CheckBox checkBox;
        private TextView chapterName;
        private TextView priceText;

        private ChildViewHolder(View view) {
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item_child);
            checkBox = (CheckBox) view.findViewById(R.id.iv_check);
            chapterName = (TextView) view.findViewById(R.id.tv_chapter_name);
            priceText = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
