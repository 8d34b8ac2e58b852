/*
 * Drives the picture grid of a post editor. Each chosen LocalMedia shows as a square thumbnail
 * with a delete button, and while fewer than maxSelect items are chosen, one add tile sits at the
 * end. Add and delete taps both go to onAddPicClickListener, told apart by the type argument: 0
 * for add, 1 for delete. Thumbnail taps go to the optional OnItemClickListener. setList keeps the
 * caller's list reference, so the caller changes that list and notifies the adapter.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.mokafree.mkxs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA is the trailing add tile. TYPE_PICTURE is a chosen media item.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater inflater;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Cap on chosen items, 9 by default. Once mediaList reaches this size, the add tile drops out
     * of the count.
     */
    private int maxSelect = 9;
    private Context context;
    private boolean selectItemStyle = false; //为true时在添加项上显示文字
    private onAddPicClickListener addPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    /**
     * There is no way to switch this back off. It only affects the add tile's text layout.
     */
    public void setSelectItemStyle() {
        this.selectItemStyle =true;
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Read in getItemCount, so a new value shows only after the adapter is notified.
     */
    public void setSelectMax(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * The list is not copied. Later changes the caller makes to it show up in this adapter once it
     * is notified.
     */
    public void setList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }
    public List<LocalMedia> getList() {
        return mediaList;
    }
    @Override
    public int getItemCount() {
        // With 3 of 9 chosen, the grid has 4 cells and the last is the add tile. With 9 of 9, it
        // has exactly 9 cells and no add tile.
        return mediaList.size() < maxSelect ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The add tile is the cell one past the last media index. At the cap, no cell has that
     * position, so no add tile is produced.
     */
    private boolean isAddPosition(int position) {
        return position == mediaList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each cell is a square one third of the screen width after 60 dp of spacing. On a 1080 px
        // screen at 3x density, that is (1080 - 180) / 3 = 300 px.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        holder.imageLayout.setLayoutParams(params);
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (selectItemStyle) {
                holder.addTextLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addTextLayout.setVisibility(View.GONE);
            }

            holder.imageView.setImageResource(R.drawable.icon_publish_add);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the add icon and its text layout report type 0 with the tile's current
                    // adapter position.
                    addPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            holder.addTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick(0, holder.getAdapterPosition());

                }
            });

            // INVISIBLE hides the delete button on the add tile but keeps its space in the layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // getAdapterPosition()有时会返回-1，造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        // Type 1 asks the listener to delete the item at index. This adapter does
                        // not remove it from mediaList itself.
                        addPicClickListener.onAddPicClick(1, index);
                    }
                }
            });

            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            // The chosen path is used only for non-audio items, which load it through
            // GlideImageLoader.
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed size in whole kilobytes. For example, a 250,000-byte file
                // logs 244k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            // Converts the media's picture type to a PictureConfig constant so it can be compared
            // with TYPE_VIDEO.
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // Duration text shows only for video; audio forces it visible below.
            holder.durationText.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            // Audio gets the audio icon on its duration label. Every other type gets the video
            // icon, even where the label stays hidden.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            }
            // The duration text is set for every item, whether or not the label is visible.
            holder.durationText.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio has no image to load, so a fixed drawable is shown instead.
                holder.imageView.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.read_f8f9f9)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideImageLoader.display(path,holder.imageView);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Holds the views of gv_filter_image that both cell types share: the thumbnail, duration
     * label, delete button, sizing container and add-text layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView durationText;
        LinearLayout deleteLayout;
        RelativeLayout imageLayout;
        LinearLayout addTextLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_image);
            addTextLayout = (LinearLayout) itemView.findViewById(R.id.ll_add_text);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
