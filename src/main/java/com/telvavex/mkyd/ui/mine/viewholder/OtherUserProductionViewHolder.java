/*
 * Binds one of an author's works to a list row, using the same layout and view ids as the desk
 * row. Each bind tags the row for the optional visibility tracker, loads the cover, then fills
 * title, author and a type line. Every text field is written on each path, so recycled rows keep
 * nothing stale. Fields are read directly from the entity rather than through getters.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

public class OtherUserProductionViewHolder extends BaseViewHolder<AuthorWorksListResponse.AuthorWorksListEntity> {
    ImageView coverImage;
    TextView titleText;
    TextView authorText;
    TextView typeText;
    private BaseRealVisibleUtil realVisibleUtil;
    public OtherUserProductionViewHolder(ViewGroup parent, BaseRealVisibleUtil realVisibleUtil) {
        super(parent, R.layout.item_other_user_desk);
        this.realVisibleUtil=realVisibleUtil;
        coverImage = $(R.id.img_book);
        titleText = $(com.dravitro.imsdk.R.id.t_title);
        authorText = $(R.id.t_author);
        typeText=$(R.id.t_type);
    }

    @Override
    public void setData(AuthorWorksListResponse.AuthorWorksListEntity model) {
        // The tag has the same shape as the desk row's but uses the "homePageWorks" prefix: book 7
        // at position 0 with type 2 gives "homePageWorks,b_7-0-2".
        itemView.setTag("homePageWorks,b_" + model.bookid + "-" + getDataPosition()+"-"+model.subscribeType);
        // Without a tracker the row is only tagged, not registered.
        if (realVisibleUtil != null) {
            realVisibleUtil.registerView(itemView);
        }
        GlideImageLoader.loadBookIcon(model.coverimg, coverImage);
        if (!TextUtils.isEmpty(model.bookName))
            titleText.setText(model.bookName);
        else titleText.setText("");
        if (!TextUtils.isEmpty(model.author))
            authorText.setText(model.author);
        else authorText.setText("");
        String createStaus = "";
        // A null createStatus is treated as an unknown status, since switching on a String dereferences it.
        switch (model.createStatus == null ? "" : model.createStatus) {
            // Only "1" and "2" map to the finished and ongoing labels; other values leave the
            // label empty.
            case "1":
                createStaus = "已完结";
                break;
            case "2":
                createStaus = "连载中";
                break;
        }
        // Empty type name clears the type line; an unknown status drops the "·" suffix.
        if (!TextUtils.isEmpty(model.typeName)){
            if (!TextUtils.isEmpty(createStaus))
                typeText.setText(model.typeName + "·" + createStaus);
            else typeText.setText(model.typeName);
        } else typeText.setText("");
    }
}
