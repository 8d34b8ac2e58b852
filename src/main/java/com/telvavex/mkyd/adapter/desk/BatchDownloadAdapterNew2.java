/*
 * Backs an expandable list for picking chapters to download in a batch, with each
 * BatchDownloadBeam group matched by index to a chapter list in chapterLists. Check state is kept
 * in the models: the group checkbox and changeSelectByFiltrate change chapterCheck and the group
 * flag, then notifyDataSetChanged makes the views redraw from them. Chapters have three display
 * states, downloaded, downloading and idle, and both downloaded and downloading chapters are
 * skipped when a group is toggled. Child row taps are not handled here but passed to an
 * onChildItemClickListener, which must update the models itself. fileType decides whether chapter
 * files are looked up as .txt or .epub.
 */
package com.telvavex.mkyd.adapter.desk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.model.beam.BatchDownloadBeam;

import java.io.File;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.utils.FileUtils;

public class BatchDownloadAdapterNew2 extends BaseExpandableListAdapter {

    private Context context;
    private List<BatchDownloadBeam> beams;
    /**
     * Parallel to beams: chapterLists.get(i) holds the chapters of group i, and every
     * group-indexed lookup depends on that alignment.
     */
    private List<List<BookChaptersInfo>> chapterLists;
    private String downloadDir;
    /**
     * "9" makes the download checks look for .txt files; any other value, null included, means
     * .epub.
     */
    private String fileType;
    private BatchDownloadAdapterNew2.OnItemCheckListener itemCheckListener;
    /**
     * Receives child row and checkbox taps; with none set, tapping a child does nothing.
     */
    private onChildItemClickListener childItemClickListener;



    public BatchDownloadAdapterNew2(Context context, List<BatchDownloadBeam> beams, List<List<BookChaptersInfo>> chapterList, String downloadDir,String fileType) {
        this.context = context;
        this.beams = beams;
        this.chapterLists = chapterList;
        this.downloadDir = downloadDir;
        this.fileType = fileType;
    }

    @Override
    public int getGroupCount() {
        return beams == null ? 0 : beams.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the outer list is null-checked, so each group position needs a non-null inner list.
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
        // Ids are positions; with hasStableIds false the list does not expect them to persist, and
        // child ids are unique only within a group.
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
        BatchDownloadAdapterNew2.GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_batch_download_parent_item, null);
            viewHolder = new BatchDownloadAdapterNew2.GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BatchDownloadAdapterNew2.GroupViewHolder) convertView.getTag();
        }
       // Final copy so the anonymous click listener can read this row's checkbox.
       final BatchDownloadAdapterNew2.GroupViewHolder clickHolder = viewHolder;
        BatchDownloadBeam group = beams.get(groupPosition);
        viewHolder.rangeText.setText(group.getTitleName());
        // A download-all group shows groupTitle instead of a checkbox and cannot be toggled from
        // its row.
        if (group.isDownLoadAll()) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.groupTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.groupTitle.setVisibility(View.GONE);
        }
        boolean isChecked = group.isCheckNew();
        viewHolder.checkBox.setChecked(isChecked);
        // Re-attached on every bind so a recycled row acts on its current group.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled before onClick, so this is the new state.
                boolean isChecked = clickHolder.checkBox.isChecked();
                beams.get(groupPosition).setCheck(isChecked);
                List<BookChaptersInfo> zhangjielist =chapterLists.get(groupPosition);

                for(BookChaptersInfo bookChaptersInfo :zhangjielist){
                    // Chapters that are downloaded or downloading keep their check; in
                    // [downloaded, downloading, idle] only the idle one follows the group.
                    if(!bookChaptersInfo.isDownloaded()&&!bookChaptersInfo.isDownLoading()){
                        bookChaptersInfo.setChapterCheck(isChecked);
                    }
                }
                // Redraws the children first, then notifies the listener, passing true as
                // isChildItem with the group position.
                notifyDataSetChanged();
                if (itemCheckListener != null) {

                    itemCheckListener.onItemClick(BatchDownloadAdapterNew2.this, true, groupPosition);

                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BatchDownloadAdapterNew2.ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_batch_download_child_item_new, null);
            viewHolder = new BatchDownloadAdapterNew2.ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BatchDownloadAdapterNew2.ChildViewHolder) convertView.getTag();
        }
        final BookChaptersInfo bean = chapterLists.get(groupPosition).get(childPosition);
        viewHolder.chapterName.setText(bean.getChaptername());
        // The label depends only on fee status: "1" free, "3" purchased, "4" to "6" and "8" the
        // fee plus a tag through tv_fee_coffer2, and "7" and anything else the fee alone.
        // Switching on a String throws NullPointerException when the status is null.
        switch (bean.getFeeStatus()){
            case "1":
                viewHolder.priceText.setText("免费");
                break;
            case "3":
                viewHolder.priceText.setText("已购买");
                break;
            case "4":
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "免费借阅中"));
                break;
            case "5":
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "限时免费阅读"));
                break;
            case "6":
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "活动赠送"));
                break;
            case "7":
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer),bean.getChapterFee()));
                break;
            case "8":
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer2),bean.getChapterFee(), "已购买"));
                break;
            default:
                viewHolder.priceText.setText(String.format(context.getString(R.string.tv_fee_coffer),bean.getChapterFee()));
                break;
        }

        // Downloaded wins over downloading, and both override the price text. Alpha and colors are
        // reset in every branch because a recycled row keeps what its previous chapter set; a
        // downloading row leaves its checkbox visible at 0.35 alpha, while a downloaded row hides
        // it.
        if (bean.isDownloaded()) {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setAlpha(1.0f);
            viewHolder.priceText.setText("已下载");
            viewHolder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text3));
            viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_text3));
        }else if(bean.isDownLoading()){
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setAlpha(0.35f);
            viewHolder.priceText.setText("下载中");
            viewHolder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text3));
            viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_main_tone));
        } else {
            viewHolder.chapterName.setTextColor(context.getResources().getColor(R.color.color_text1));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setAlpha(1.0f);
            viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.color_text3));
        }
        // Set in every state so a recycled checkbox never shows a stale check.
        viewHolder.checkBox.setChecked(bean.isChapterCheck());
        // The adapter changes nothing on a row tap; the listener must update the model and refresh
        // the list for the change to show.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(childItemClickListener!=null){
                    childItemClickListener.onLayoutClick(groupPosition,childPosition);
                }
            }
        });

        // Passes the row's checkbox so the listener can read or set it alongside the model.
        viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(childItemClickListener!=null){
                    childItemClickListener.onCheckClick(viewHolder.checkBox,groupPosition,childPosition);
                }
            }
        });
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
        private LinearLayout checkLayout;

        private ChildViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.rl_item_child);
            checkBox = (CheckBox) convertView.findViewById(R.id.iv_check);
            chapterName = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            priceText = (TextView) convertView.findViewById(R.id.tv_price);
            checkLayout = (LinearLayout) convertView.findViewById(R.id.llCheck);
        }
    }


    public void setOnChildItemClickListener(onChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    public void setCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * 判断章节是否已下载且文件存在
     */
    public boolean IsDownloaded(BookChaptersInfo info) {
        // Builds <external files dir>/<chapter id> plus an extension from fileType; chapter id 42
        // with fileType "9" gives .../42.txt, and otherwise .../42.epub.
        String m_strEpubPath = "9".equals(fileType)?context.getExternalFilesDir(downloadDir).getAbsolutePath() + File.separator + info.getChapterid() + ".txt":context.getExternalFilesDir(downloadDir).getAbsolutePath() + File.separator + info.getChapterid() + ".epub";
        // True only when the model is marked downloaded, the fee status is "1" or "3" and the file
        // exists.
        if (info.isDownloaded() &&(info.getFeeStatus().equals("1") || info.getFeeStatus().equals("3"))  && FileUtils.isExist(m_strEpubPath)) {
            return true;
        }
        return false;
    }

    /**
     * Same path as IsDownloaded but ignores the model's downloaded flag, so a file on disk with
     * status "1" or "3" counts even when the chapter is not marked downloaded.
     */
    public boolean IsDownloaded2(BookChaptersInfo info) {
        String m_strEpubPath = "9".equals(fileType)?context.getExternalFilesDir(downloadDir).getAbsolutePath() + File.separator + info.getChapterid() + ".txt":context.getExternalFilesDir(downloadDir).getAbsolutePath() + File.separator + info.getChapterid() + ".epub";
        if ((info.getFeeStatus().equals("1") || info.getFeeStatus().equals("3"))  && FileUtils.isExist(m_strEpubPath)) {
            return true;
        }
        return false;
    }


    /**
     * @param flag 0 全不选；1全选；2选中免费的；3选中已购的
     */
    public void changeSelectByFiltrate(int flag) {
        // Flags 0 and 1 set the group check only on groups that are not download-all and force
        // every chapter, downloaded or downloading included, to the same check. Other flags let
        // applyCheckMode decide per chapter and then recompute the group; for flag 4 nothing
        // changes per chapter, so the group is recomputed from the current checks.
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
                // Also applied to download-all groups, which flags 0 and 1 leave alone.
                beams.get(i).setCheck(allDownloadedOrChecked);
            }
        }
        // A single redraw after every group is updated.
        notifyDataSetChanged();
    }

    /**
     * The flag is parsed back from its string form; no argument, or a value outside 0 to 3, leaves
     * the chapter unchanged. The "1".equals and "3".equals checks treat a null fee status as not
     * matching, so such a chapter is unchecked.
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
     * Notified after a group checkbox click, once the models are updated and a redraw has been
     * requested.
     */
    public interface OnItemCheckListener {

        void onItemClick(BaseExpandableListAdapter adapter, boolean isChildItem, int groupPosition);
    }


    /**
     * Child taps arrive here with group and child positions; onCheckClick also gets the row's
     * CheckBox.
     */
    public interface onChildItemClickListener {

        void onLayoutClick(int groupPosition, int childPosition);

        void onCheckClick(CheckBox checkBox, int groupPosition, int childPosition);
    }
}
