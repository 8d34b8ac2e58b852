/*
 * Drives a picture grid with two modes that share one data list. Outside edit mode, index 0 holds
 * an empty Pictures placeholder drawn as a header: tapping it opens a multi-image picker, and
 * tapping any other cell previews that picture. setEditMode removes or reinserts the placeholder,
 * so in edit mode every row is a real picture and a tap toggles its selection, which is mirrored
 * in selectedPictures and reported through OnCallback. getPictureCount leaves out the placeholder,
 * so the 200-picture cap counts only real pictures.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.util.FileUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.mochareader.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureCollationAdapter extends BaseContainerRecyclerAdapter<Pictures, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private static final int ITEM_TYPE_HEADER = 37944;
    private static final int ITEM_TYPE_NORMAL = -1808231368;

    /**
     * Receives the selected count after each toggle in edit mode. It is called without a null
     * check, so it must be non-null.
     */
    private OnCallback callback;
    private boolean editMode;
    /**
     * Holds the items whose isSelected() is true, in the order they were tapped. onItemClick keeps
     * it in sync and clearSelected empties it.
     */
    private List<Pictures> selectedPictures = new ArrayList<>();

    public PictureCollationAdapter(Context context, OnCallback callback) {
        super(context);
        this.callback = callback;

        addItemType(ITEM_TYPE_HEADER, R.layout.item_picture_collation_header);
        addItemType(ITEM_TYPE_NORMAL, R.layout.item_picture_collation_normal);
        setOnItemClickListener(this);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Only position 0 outside edit mode is the header; once edit mode removes the placeholder,
        // position 0 is an ordinary picture.
        if (editMode || position != 0) {
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_HEADER;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Pictures item) {
        // Header rows bind nothing here; all of their content comes from the header layout.
        if (helper.getItemViewType() == ITEM_TYPE_NORMAL) {
            ImageView ivPictures = helper.getView(R.id.iv_pictures);
            // A local file at the stored path is used in preference to the remote URL, so pictures
            // still on the device load without a download.
            if (FileUtils.isFileExists(item.getPath())) {
                GlideImageLoader.loadImageFile(ivPictures, item.getPath());
            } else {
                GlideImageLoader.display(item.getUrl(), ivPictures);
            }

            if (editMode) {
                helper.setGone(R.id.iv_selected, true);
                if (item.isSelected()) {
                    helper.setImageResource(R.id.iv_selected, R.drawable.icon_picture_collation_selected);
                } else {
                    helper.setImageResource(R.id.iv_selected, R.drawable.icon_picture_collation_unselected);
                }
            } else {
                helper.setGone(R.id.iv_selected, false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            // In edit mode there is no placeholder, so the adapter position indexes the picture
            // directly.
            Pictures item = getData().get(position);
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                selectedPictures.add(item);
            } else {
                selectedPictures.remove(item);
            }
            callback.onPictureSelectedCount(selectedPictures == null ? 0 : selectedPictures.size());
            // Only the tapped row is rebound, to swap its selected or unselected icon.
            notifyItemChanged(position);
        } else {
            // Outside edit mode, position 0 is the placeholder header, so it opens the picker
            // instead of a preview.
            if (position == 0) {
                openPictureGallery();
            } else {
                previewPicture(position);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        // Each call adds or removes the placeholder, so calls must alternate, starting outside
        // edit mode. Positions shift by one either way, which is why the whole list is refreshed.
        if (editMode) {
            getData().remove(0);
        } else {
            getData().add(0, new Pictures());
        }
        this.editMode = editMode;
        // Switching modes in either direction drops any selection and empties selectedPictures.
        clearSelected();
        notifyDataSetChanged();
    }

    public boolean isSelected() {
        for (Pictures pictures : getData()) {
            if (pictures.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelected() {
        for (Pictures pictures : getData()) {
            pictures.setSelected(false);
        }
        selectedPictures.clear();
    }

    public int getPictureCount() {
        // Subtracts the placeholder outside edit mode; for example, 11 rows outside edit mode mean
        // 10 real pictures.
        return editMode ? getData().size() : getData().size() - 1;
    }

    public List<Pictures> getPictureSelected() {
        return selectedPictures;
    }

    private void openPictureGallery() {
        // Caps the total at 200 real pictures. The picker limit is the smaller of the room left
        // and 9, so 195 pictures allow 5 more and 50 pictures allow 9.
        if (getPictureCount() >= 200) {
            ToastUtils.showShort(R.string.picture_collation_add_max);
            return;
        }
        final int MAX = 200;
        int maxSelectionNum = 9; //图片选择最大张数
        int remainNum = MAX - getPictureCount();

        // mContext must be an Activity, or this cast throws ClassCastException; the chosen images
        // come back to that Activity's result handling under request code 188.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .isGif(true)
                .maxSelectNum(Math.min(remainNum, maxSelectionNum))// 最大图片选择数量 int
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .gifLimitSize(2)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(true)// 是否可以拉伸剪切区域 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);// 结果回调
    }

    /**
     * Only the tapped picture's URL is passed, so the preview is opened at index 0 of that
     * one-element list.
     */
    private void previewPicture(int position) {
        List<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(getData().get(position).getUrl());
        media.setWidth(0);
        media.setHeight(0);
        medias.add(media);
        PictureSelector.create((Activity) mContext).themeStyle(R.style.picture_moka_style).openExternalPreview(0, medias);
    }

    /**
     * The host implements this to learn how many pictures are currently selected in edit mode.
     */
    public interface OnCallback {
        void onPictureSelectedCount(int count);
    }
}
