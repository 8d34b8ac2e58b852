/*
 * Backs an expandable list for picking chapters to download in a batch. Each group is a
 * BatchDownloadBeam, and its children are the BookChaptersInfo entries at the same index in
 * chapterLists, so the two lists must stay index-aligned. Check state lives in the model objects
 * rather than in the views: group clicks and changeSelectByFiltrate write chapterCheck and the
 * group flag, call notifyDataSetChanged, and the view methods redraw from the models.
 * getBatchDownloadDataList then collects the checked chapters that are not yet downloaded for the
 * caller.
 */
package com.telvavex.mkyd.adapter.desk;

import android.content.Context;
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

public class BatchDownloadAdapterNew extends BaseExpandableListAdapter {

    private Context context;
    private List<BatchDownloadBeam> beams;
    /**
     * Parallel to beams: chapterLists.get(i) holds the chapters of group i, and every
     * group-indexed lookup here relies on that alignment.
     */
    private List<List<BookChaptersInfo>> chapterLists;
    /**
     * Directory name handed to Context.getExternalFilesDir by IsDownloaded to locate chapter
     * files.
     */
    private String downloadDir;
    private BatchDownloadAdapterNew.OnItemCheckListener itemCheckListener;

    public BatchDownloadAdapterNew(Context context, List<BatchDownloadBeam> beams, List<List<BookChaptersInfo>> chapterList, String downloadDir) {
        this.context = context;
        this.beams = beams;
        this.chapterLists = chapterList;
        this.downloadDir = downloadDir;
    }

    @Override
    public int getGroupCount() {
        return beams == null ? 0 : beams.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the outer list is null-checked, so chapterLists needs a non-null inner list for
        // every position below getGroupCount().
        return chapterLists == null ? 0 : chapterLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beams.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false the list does not rely on them
        // surviving a data change, and child ids are unique only within their group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BatchDownloadAdapterNew.GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_batch_download_parent_item, null);
            viewHolder = new BatchDownloadAdapterNew.GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BatchDownloadAdapterNew.GroupViewHolder) convertView.getTag();
        }
       // Final copy so the anonymous click listener can read this row's checkbox.
       final BatchDownloadAdapterNew.GroupViewHolder clickHolder = viewHolder;
        BatchDownloadBeam group = beams.get(groupPosition);
        viewHolder.rangeText.setText(group.getTitleName());
        // A group whose isDownLoadAll is true shows groupTitle instead of a checkbox, so it cannot
        // be toggled from its row.
        if (group.isDownLoadAll()) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.groupTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.groupTitle.setVisibility(View.GONE);
        }
        boolean isChecked = group.isCheckNew();
        viewHolder.checkBox.setChecked(isChecked);
        // The listener is re-attached on every bind so that a recycled row acts on the group it
        // currently shows.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked() already holds the
                // new state.
                boolean isChecked = clickHolder.checkBox.isChecked();
                beams.get(groupPosition).setCheck(isChecked);
                List<BookChaptersInfo> zhangjielist =chapterLists.get(groupPosition);

                // Downloaded chapters keep their check state; for [downloaded, not downloaded],
                // checking the group changes only the second.
                for(BookChaptersInfo bookChaptersInfo :zhangjielist){
                    if(!bookChaptersInfo.isDownloaded()){
                        bookChaptersInfo.setChapterCheck(isChecked);
                    }
                }
                // Redraws all rows so the children reflect the new checks, then reports the group
                // position to the listener with isChildItem passed as true.
                notifyDataSetChanged();
                if (itemCheckListener != null) {

                    itemCheckListener.onItemClick(BatchDownloadAdapterNew.this, true, groupPosition);

                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BatchDownloadAdapterNew.ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_batch_download_child_item_new, null);
            viewHolder = new BatchDownloadAdapterNew.ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BatchDownloadAdapterNew.ChildViewHolder) convertView.getTag();
        }
        final BookChaptersInfo bean = chapterLists.get(groupPosition).get(childPosition);
        viewHolder.chapterName.setText(bean.getChaptername());
        // A zero fee always shows the free label. Otherwise the fee status picks the text: "1"
        // free, "3" purchased, "4" to "6" the fee plus a tag through tv_fee_coffer2, and anything
        // else the fee alone through tv_fee_coffer. A non-zero fee needs a non-null fee status
        // here.
        if (bean.getChapterFee() == 0) {
            viewHolder.priceText.setText("免费");
        } else {
            if(bean.getFeeStatus().equals("1")){
                viewHolder.priceText.setText("免费");
            }else if(bean.getFeeStatus().equals("3")) {
                viewHolder.priceText.setText("已购买");
            }else if(bean.getFeeStatus().equals("4")) {
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "免费借阅中"));
            }else if(bean.getFeeStatus().equals("5")) {
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "限时免费阅读"));
            }else if(bean.getFeeStatus().equals("6")) {
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "活动赠送"));
            }else
              viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer),bean.getChapterFee()));
        }

        // A downloaded chapter replaces the price text; INVISIBLE rather than GONE keeps the
        // checkbox's space so rows stay aligned.
        if (bean.isDownloaded()) {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.priceText.setText("已下载");
            viewHolder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text3));
        } else {
            // Both branches set the text color, because a recycled view keeps whatever color its
            // previous chapter gave it.
            viewHolder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text1));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // Set even when the checkbox is hidden, so a recycled row never shows a stale check.
        viewHolder.checkBox.setChecked(bean.isChapterCheck());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {

        private RelativeLayout layout;
        private CheckBox checkBox;
        private TextView rangeText;
        private TextView groupTitle;
        private ImageView arrowIcon;

        private GroupViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.rl_item_parent);
            checkBox = (CheckBox) convertView.findViewById(R.id.iv_check);
            rangeText = (TextView) convertView.findViewById(R.id.tv_chapter_range);
            groupTitle = (TextView) convertView.findViewById(R.id.Tvgroup);
            arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrows);
        }
    }

    static class ChildViewHolder {

        private RelativeLayout layout;
        private CheckBox checkBox;
        private TextView chapterName;
        private TextView priceText;

        private ChildViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.rl_item_child);
            checkBox = (CheckBox) convertView.findViewById(R.id.iv_check);
            chapterName = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            priceText = (TextView) convertView.findViewById(R.id.tv_price);
        }
    }


    public void setCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * True only when the fee status is "1" or "3", the model is marked downloaded and the file
     * exists; a chapter id of 42 maps to <external files dir>/42.epub.
     */
    public boolean IsDownloaded(BookChaptersInfo info) {
        String m_strEpubPath = context.getExternalFilesDir(downloadDir).getAbsolutePath() + File.separator + info.getChapterid() + ".epub";
        if ((info.getFeeStatus().equals("1") || info.getFeeStatus().equals("3")) && info.isDownloaded() && FileUtils.isExist(m_strEpubPath)) {
            return true;
        }
        return false;
    }

    /**
     * @param flag 0 全不选；1全选；2选中免费的；3选中已购的
     */
    public void changeSelectByFiltrate(int flag) {
        // Flags 0 and 1 set the group check only for groups that are not download-all and then
        // force every chapter, downloaded or not, to the same check. Any other flag lets
        // applyCheckMode act per chapter and recomputes the group from the results; for flag 4
        // applyCheckMode changes nothing, so the group is recomputed from the existing checks.
        for(int i=0;i<beams.size();i++){
            if (flag == 0) {
                if(!beams.get(i).isDownLoadAll()){
                    beams.get(i).setCheck(false);
                }
                List<BookChaptersInfo> zhangjielist = chapterLists.get(i);
                for(BookChaptersInfo bookChaptersInfo :zhangjielist){
                    applyCheckMode(bookChaptersInfo, String.valueOf(flag));
                }

            }else if(flag==1){
                if(!beams.get(i).isDownLoadAll()){
                    beams.get(i).setCheck(true);
                }
                List<BookChaptersInfo> zhangjielist = chapterLists.get(i);
                for(BookChaptersInfo bookChaptersInfo :zhangjielist){
                    applyCheckMode(bookChaptersInfo, String.valueOf(flag));
                }
            }else{
                //按章节的下载或选中状态更新分组的选中状态
                List<BookChaptersInfo> zhangjielist =chapterLists.get(i);
                boolean allDownloadedOrChecked = true;
                for(BookChaptersInfo bookChaptersInfo :zhangjielist){
                    applyCheckMode(bookChaptersInfo, String.valueOf(flag));
                    // The group is checked only when every chapter is downloaded or checked. For
                    // example, [unchecked, checked] leaves the group unchecked. An empty chapter
                    // list checks it.
                    boolean downloadedOrChecked = bookChaptersInfo.isDownloaded() || bookChaptersInfo.isChapterCheck();
                    if(!downloadedOrChecked){
                        allDownloadedOrChecked = false;
                    }
                }
                // Unlike flags 0 and 1, this branch also sets the check on download-all groups.
                beams.get(i).setCheck(allDownloadedOrChecked);
            }
        }
        // One redraw after all groups are updated.
        notifyDataSetChanged();
    }

    /**
     * The flag arrives as a string and is parsed back to an int; with no argument, or a flag
     * outside 0 to 3, the chapter is left as it was. "1".equals and "3".equals make a null fee
     * status simply uncheck the chapter.
     */
    private void applyCheckMode(BookChaptersInfo bookChaptersInfo, String... para) {
        if (para != null && para.length > 0) {
            int flag = Integer.valueOf(para[0]);
            if(flag==0){
                bookChaptersInfo.setChapterCheck(false);
            }else if(flag==1){
                bookChaptersInfo.setChapterCheck(true);
            }else if(flag==2){
                //选中免费
                if("1".equals(bookChaptersInfo.getFeeStatus())){
                    bookChaptersInfo.setChapterCheck(true);
                }else{
                    bookChaptersInfo.setChapterCheck(false);
                }
            }else if(flag==3){
                //选中已购
                if("3".equals(bookChaptersInfo.getFeeStatus())){
                    bookChaptersInfo.setChapterCheck(true);
                }else{
                    bookChaptersInfo.setChapterCheck(false);
                }
            }
        }
    }

    /**
     * 获取选中而且没下载的
     */
    public List<BookChaptersInfo> getBatchDownloadDataList() {
        // Walks groups in order and chapters within each group in order, so the result follows
        // list order. Checked chapters that are already downloaded, which flag 1 also checks, are
        // left out.
        List<BookChaptersInfo> selectChapterList = new ArrayList<>();
        //遍历所有集合，获取选中的

        for (List<BookChaptersInfo> item : chapterLists){
            for(BookChaptersInfo bookChaptersInfo :item){
                if (bookChaptersInfo.isChapterCheck()&& !bookChaptersInfo.isDownloaded()) {
                    selectChapterList.add(bookChaptersInfo);
                }
            }
        }
        return selectChapterList;
    }


    /**
     * Notified after a group checkbox click, once the models are updated and the redraw is
     * requested.
     */
    public interface OnItemCheckListener {

        void onItemClick(BaseExpandableListAdapter adapter, boolean isChildItem, int groupPosition);
    }
}
