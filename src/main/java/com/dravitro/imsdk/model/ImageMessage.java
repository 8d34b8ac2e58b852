/*
 * Wraps an IM image message for the chat list. getImageUrl finds a loadable source, preferring the
 * local file and falling back to the first remote url, and both showMessage and save start from
 * it. showMessage draws a thumbnail capped at 150dp that opens a full-screen viewer on tap. save
 * copies the picture into the public Pictures folder, which works only when the source is a local
 * file.
 */
package com.dravitro.imsdk.model;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片消息
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * An outgoing message of one image element made from the picture file at path. isOri asks
     * for the picture as it is (the service keeps the file itself either way).
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    /**
     * Where the picture can be loaded from: the file the user sent, else the url of its first size.
     */
    private String getImageUrl() {
        // Only the first element is checked; a message whose first element is anything else counts
        // as having no picture.
        TIMElem elem = message.getElement(0);
        if (!(elem instanceof TIMImageElem)) {
            return null;
        }
        TIMImageElem imageElem = (TIMImageElem) elem;
        // The path is used only while it names an existing file, as for a picture this device
        // sent.
        if (imageElem.getPath() != null && new File(imageElem.getPath()).isFile()) {
            return imageElem.getPath();
        }
        // Returns on the first pass, so this is the list's first entry; an empty list falls
        // through to null.
        for (TIMImage image : imageElem.getImageList()) {
            return image.getUrl();
        }
        return null;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context, boolean isVip) {
        if (checkRevoke(viewHolder)) {
            return;
        }
        // Empties the bubble first, so only this picture ends up in it.
        clearView(viewHolder);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_message, null);
        ImageView iv = itemView.findViewById(R.id.ivCustomImage);
        final String url = getImageUrl();
        if (url != null) {
            // fitCenter inside a max-by-max box keeps the aspect ratio. At density 3, max is
            // 450px, so a 1200x600 picture loads as 450x225.
            int max = SizeUtils.dp2px(150);
            Glide.with(context).load(url).apply(new RequestOptions().override(max, max).fitCenter()).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Diooto(context)
                            .indicatorVisibility(View.GONE)
                            .urls(new String[]{url}).type(DiootoConfig.PHOTO).immersive(true)
                            .position(0).start();
                }
            });
        }
        getBubbleView(viewHolder).addView(itemView);
        viewHolder.ivVipCatRight.setVisibility(View.GONE);
        viewHolder.ivVipCatLeft.setVisibility(View.GONE);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        return "[图片]";
    }

    /**
     * Copies the picture into the device's Pictures folder.
     */
    @Override
    public void save() {
        String url = getImageUrl();
        // A "file:" url is turned into its path. A remote url makes a File that is not a file, so
        // saving fails.
        File source = url == null ? null : (url.startsWith("file:") ? new File(Uri.parse(url).getPath()) : new File(url));
        if (source == null || !source.isFile()) {
            ToastUtils.showShort("保存失败");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // For example, unique id 42 and a.jpg give IM_42_a.jpg; saving again overwrites that file.
        File target = new File(dir, "IM_" + message.getMsgUniqueId() + "_" + source.getName());
        try {
            dir.mkdirs();
            // Both streams close even when the copy throws, which then ends in the failure toast.
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            ToastUtils.showShort("已保存到" + target.getAbsolutePath());
        } catch (IOException e) {
            ToastUtils.showShort("保存失败");
        }
    }
}
