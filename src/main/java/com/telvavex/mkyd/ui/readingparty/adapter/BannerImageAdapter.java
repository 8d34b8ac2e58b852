/*
 * Shows picked media as thumbnail tiles plus a trailing add tile, holding at most selectMax items.
 * Positions below list.size() are media tiles with a delete area. The position equal to
 * list.size() is the add tile, which exists only while fewer than selectMax items are held. Add
 * taps send type 0 and delete taps send type 1 to the onAddPicClickListener, and the caller
 * changes the list and refreshes. Media tiles choose the cut, compressed or original path, show a
 * duration badge for video and audio, and load the image with Glide.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.mokafree.mkxs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题图片列表
 */
public class BannerImageAdapter extends RecyclerView.Adapter<BannerImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater inflater;
    private onAddPicClickListener addPicListener;
    private Context context;
    /**
     * Defaults to 9. Once the list reaches the cap, the add tile is no longer counted.
     */
    private int selectMax = 9;

    /**
     * 点击添加图片跳转
     */
    public interface onAddPicClickListener {
        // 0 add 1 del
        void onAddPicClick(int type, int postion);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public BannerImageAdapter(Context context, onAddPicClickListener addPicListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addPicListener = addPicListener;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so a notify call must
     * follow.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while under the cap, and that slot is position
        // list.size(). With 3 items and a cap of 9 the count is 4. With 9 items it is 9, so the
        // add position is never reached.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout. Binding must therefore reset the visibility of
        // every child, because a holder can be reused for the other type.
        View view = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddItem(int position) {
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            //addImage
            holder.image.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.image.setBackgroundColor(context.getResources().getColor(com.dravitro.imsdk.R.color.color_f2));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's adapter position at tap time rather than the bound
                    // position.
                    addPicListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            // INVISIBLE hides the delete area but keeps its space in the layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        addPicListener.onAddPicClick(1, index);
                    }
                }
            });
            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            // A cut-only item uses the cut path, any compressed item uses the compress path, and
            // everything else uses the original path. For example, cut and compressed together
            // give the compress path.
            String path = "";
            // 图片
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
                // Logs the compressed file size in whole kilobytes by integer division, so 2500
                // bytes logs 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // Visible for video by picture type. Audio makes it visible just below, whatever the
            // picture type.
            holder.durationText.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, com.dravitro.imsdk.R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            } else {
                // Non-audio items get the video icon. For still images the badge stays hidden
                // anyway.
                Drawable drawable = ContextCompat.getDrawable(context, com.dravitro.imsdk.R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            }
            holder.durationText.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio has no thumbnail, so a fixed placeholder is shown instead of a Glide load.
                holder.image.setImageResource(com.dravitro.imsdk.R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(com.dravitro.imsdk.R.color.color_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.image);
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageLayout;
        ImageView image, addImage;
        LinearLayout deleteLayout;
        TextView durationText;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.fiv);
            addImage = (ImageView) view.findViewById(R.id.img_add);
            deleteLayout = (LinearLayout) view.findViewById(R.id.ll_del);
            durationText = (TextView) view.findViewById(com.dravitro.imsdk.R.id.tv_duration);
            imageLayout = (RelativeLayout) view.findViewById(R.id.rl_image);
        }
    }

    /**
     * 设置item的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Fired for taps on a media tile's body, with the holder's adapter position at tap time.
     */
    public interface OnItemClickListener {
        /**
         * @param position 点击的item的位置
         * @param v        被点击的view
         */
        void onItemClick(int position, View v);
    }
}
