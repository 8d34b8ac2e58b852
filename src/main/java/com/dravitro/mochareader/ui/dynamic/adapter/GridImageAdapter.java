/*
 * Shows picked LocalMedia items from the picture selector library as square tiles, each a third of
 * the screen width less margins. While fewer than maxSelectNum items are held, a trailing add tile
 * follows them. Each media tile shows the cropped, compressed or original file, a duration badge
 * for video or audio, and a delete button. The add tile and the delete button both report to
 * onAddPicClickListener, with type 0 for add and 1 for delete plus the adapter position. The
 * caller owns the list: setList keeps the given reference and issues no notify, so the caller must
 * refresh the adapter after changing it.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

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
import com.dravitro.mochareader.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE a media tile, as returned by
     * getItemViewType.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on held items; once the list reaches it, the add tile is no longer counted.
     */
    private int maxSelectNum = 9;
    private Context context;
    /**
     * When true, the add tile also shows its text label; only setSelectItemStyle sets it, and
     * nothing clears it.
     */
    private boolean selectItemStyle = false;
    /**
     * Required, because the add and delete taps call it without a null check.
     */
    private onAddPicClickListener addPicClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectItemStyle() {
        this.selectItemStyle = true;
    }

    public void setSelectMax(int selectMax) {
        this.maxSelectNum = selectMax;
    }

    /**
     * Stores the caller's list by reference, so later changes made by either side are shared. It
     * must not be null, since getItemCount reads its size.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 9, three items give 4 positions (0-2 media, 3 the add tile), nine
        // items give 9 with no add tile, and an empty list gives 1, the add tile alone.
        return this.list.size() < maxSelectNum ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The add tile is the position just past the last media item, and that position only exists
     * while the list is below the maximum.
     */
    private boolean isAddPosition(int position) {
        return position == list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout deleteLayout;
        TextView durationView;
        RelativeLayout imageLayout;
        LinearLayout addTextLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_image);
            addTextLayout = (LinearLayout) itemView.findViewById(R.id.ll_add_text);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //设置图片的高宽
        int widthPixels = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 3;
        RelativeLayout.LayoutParams params_img = new RelativeLayout.LayoutParams(widthPixels,
                widthPixels);
        holder.imageLayout.setLayoutParams(params_img);

        if (getItemViewType(position) == TYPE_CAMERA) {

            if (selectItemStyle) {
                holder.addTextLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addTextLayout.setVisibility(View.GONE);
            }

            holder.image.setImageResource(R.drawable.icon_publish_add);
            // getAdapterPosition is read at tap time, so the reported position follows the current
            // data rather than the position at bind time.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });

            holder.addTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });

            // INVISIBLE hides the delete area on the add tile but keeps its space in the layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // 位置可能为-1，此时忽略点击
                    if (index != RecyclerView.NO_POSITION) {
                        addPicClickListener.onAddPicClick(1, index);
                    }
                }
            });

            // position is below list.size() here, because the only position equal to the size is
            // the add tile.
            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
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
                // Logs the compressed file size in KB using integer division; for example, 2500
                // bytes logs as 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }
            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The badge is first shown only for video. The audio branch then forces it visible,
            // and both branches set its icon before the duration text from DateUtils.timeParse is
            // applied.
            holder.durationView.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            }
            holder.durationView.setText(DateUtils.timeParse(duration));
            // Audio has no thumbnail, so a fixed placeholder is shown; other media are loaded from
            // the path chosen above.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.read_f8f9f9)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideImageLoader.display(path, holder.image);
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * type 0 means the add tile was tapped and 1 means a delete tap; position is the adapter
     * position.
     */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

}
