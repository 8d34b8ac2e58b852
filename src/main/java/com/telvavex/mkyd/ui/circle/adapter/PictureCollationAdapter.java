/*
 * Shows a picture collection in two modes. In browse mode an extra header cell sits at adapter
 * position 0 and every picture is shifted down by one: tapping the header opens a multi-select
 * gallery and tapping a picture opens a full-screen preview. In edit mode the header is gone and
 * adapter positions map straight onto the data. There, a tap toggles a picture's selected flag,
 * which is mirrored in selectedList, and the new count is reported through OnCallback. setEditMode
 * moves between the modes, clearing any selection and rebinding every cell.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.util.FileUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mokafree.mkxs.R;

import java.util.ArrayList;
import java.util.List;

public class PictureCollationAdapter extends BaseContainerRecyclerAdapter<Pictures, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Decides both the layout (with or without the header) and what a tap does. It is changed only
     * through setEditMode, which resets the selection at the same time.
     */
    private boolean editMode;
    private OnCallback callback;
    /**
     * Kept in step with each picture's selected flag by onItemClick and clearSelected. getSelected
     * returns this same list.
     */
    private List<Pictures> selectedList = new ArrayList<>();

    public PictureCollationAdapter(Context context, OnCallback callback) {
        super(context);
        this.callback = callback;

        // View type ITEM_HEAD is the header and ITEM_VIEW is a normal picture cell;
        // getDefItemViewType and convert compare against these same constants.
        addItemType(ITEM_HEAD, R.layout.item_picture_collation_header);
        addItemType(ITEM_VIEW, R.layout.item_picture_collation_normal);

        setOnItemClickListener(this);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Only browse mode has a header, and it is always the first cell.
        if (!editMode && position == 0) {
            return ITEM_HEAD;
        }
        return ITEM_VIEW;
    }

    @Override
    protected int getDefItemViewCount() {
        if (!editMode) {
            // One extra cell for the header, so an empty collection still yields 1 cell.
            return super.getDefItemViewCount() + 1;
        }
        return super.getDefItemViewCount();
    }

    @Override
    protected int getDefItemPosition(int position) {
        if (!editMode) {
            // Skips the header to turn an adapter position into a data index; for example,
            // position 3 becomes picture index 2.
            return position - 1;
        }
        return position;
    }

    @NonNull
    @Override
    public List<Pictures> getData() {
        // Creates the backing list on first use, so callers that size or iterate it never get
        // null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, Pictures item) {
        if (helper.getItemViewType() == ITEM_VIEW) {
            // Logs and returns rather than binding a cell that has no picture.
            if(item ==null){
                Log.e("PictureCollationAdapter","PictureCollationAdapter_null");
                return;
            }
            ImageView pictures = helper.getView(R.id.iv_pictures);
            // A local copy is used when its path is set and the file still exists; otherwise the
            // image loads from its URL.
            if(!TextUtil.isEmpty(item.getPath())&& FileUtils.isFileExists(item.getPath()))   GlideImageLoader.loadImageFile(pictures, item.getPath());
            else  GlideImageLoader.display(item.getUrl(), pictures);
            // Edit mode shows the selection mark and hides the sync badge. Browse mode does the
            // reverse, and shows the badge only for VIP users and pictures whose syncstatus is 1.
            if (editMode) {
                if (item.isSelected()) {
                    helper.setImageResource(R.id.iv_selected, R.drawable.icon_picture_collation_selected);
                } else {
                    helper.setImageResource(R.id.iv_selected, R.drawable.icon_picture_collation_unselected);
                }
                helper.setGone(R.id.iv_selected, true);
                helper.setGone(R.id.iv_syncstatus, false);
            } else {
                helper.setGone(R.id.iv_selected, false);
                helper.setGone(R.id.iv_syncstatus, SPConfig.isVip() && item.getSyncstatus() == 1);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            // Edit mode has no header, so the adapter position indexes the data directly.
            Pictures pictures = getData().get(position);
            pictures.setSelected(!pictures.isSelected());
            if (pictures.isSelected()) {
                // A picture is added on select and removed on deselect, so each selected picture
                // appears once in selectedList while flags change only here and in clearSelected.
                selectedList.add(pictures);
            }
            else {
                selectedList.remove(pictures);
            }
            callback.onPictureSelectedCount(selectedList != null ? selectedList.size() : 0);
            // Only this cell is rebound, to redraw its selection mark.
            notifyItemChanged(position);
        } else {
            // In browse mode position 0 is the header; any other position is shifted back by one
            // to find its picture.
            if (position == 0) {
                getItemLayouts();
            } else {
                getItemLayout(getDefItemPosition(position));
            }
        }
    }

    public void setEditMode(boolean editMode) {
        // The flag is set before clearSelected and the full refresh, so every cell is rebound with
        // the new layout and no leftover selection.
        this.editMode = editMode;
        clearSelected();
        notifyDataSetChanged();
    }

    /**
     * Scans the per-picture flags, not selectedList, and stops at the first selected picture.
     */
    public boolean isSelected() {
        for (Pictures pictures : getData()) {
            if (pictures.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets both the flags and selectedList so they agree. It does not refresh the view itself;
     * setEditMode follows it with a full refresh.
     */
    public void clearSelected() {
        for (Pictures pictures : getData()) {
            pictures.setSelected(false);
        }
        selectedList.clear();
    }

    public List<Pictures> getSelected() {
        return selectedList;
    }

    /**
     * The collection is capped at 200 pictures, and one pass through the gallery picks at most 9.
     * For example, with 195 stored, canSelected is 5 and the picker allows 5.
     */
    private void getItemLayouts() {
        if (getData().size() >= 200) {
            ToastUtils.showShort(R.string.picture_collation_add_max);
        } else {
            int canSelected = 200 - getData().size();
            // The context must be an Activity because the result is delivered to onActivityResult
            // with request code PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_moka_style)
                    .isGif(true)
                    .maxSelectNum(Math.min(canSelected, 9))
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .gifLimitSize(2)  //GIF图片,限制大小
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(null)// 是否传入已选图片
                    .cropCompressQuality(90)// 裁剪压缩质量 默认90
                    .minimumCompressSize(100)//小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }

    private void getItemLayout(int position) {

        // Builds a one-item media list from the picture's URL, not its local path, and previews it
        // from index 0. Width and height are left at 0.
        List<LocalMedia> songs = new ArrayList<>();
        LocalMedia pic = new LocalMedia();
        pic.setPath(getData().get(position).getUrl());
        pic.setWidth(0);
        pic.setHeight(0);
        songs.add(pic);
        PictureSelector.create((Activity) mContext).themeStyle(R.style.picture_moka_style).openExternalPreview(0, songs);
    }

    public interface OnCallback {

        /**
         * Receives the current selection size after every toggle in edit mode.
         */
        void onPictureSelectedCount(int count);
    }
}
