/*
 * Binds one subscribed-book entry to a reusable list row. Each bind tags the row, hands it to the
 * optional visibility tracker, starts the cover load and sets title, author and a type line. Every
 * text field is written on every path, so nothing from an earlier entry survives recycling. The
 * constructor looks up the four views once and keeps the tracker for later binds.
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

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class OtherUserDeskViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {
    ImageView coverImage;
    TextView titleText;
    TextView authorText;
    TextView typeText;

    private BaseRealVisibleUtil realVisibleUtil;

    public OtherUserDeskViewHolder(ViewGroup parent, BaseRealVisibleUtil realVisibleUtil) {
        super(parent, R.layout.item_other_user_desk);
        this.realVisibleUtil = realVisibleUtil;
        coverImage = $(R.id.img_book);
        titleText = $(com.dravitro.imsdk.R.id.t_title);
        authorText = $(R.id.t_author);
        typeText = $(R.id.t_type);
    }

    @Override
    public void setData(BookSubscribeListResponse.ListEntity model) {
        // The tag holds the source, book id, list position and subscribe type: book 12 at position
        // 3 with type 1 gives "homePageDesk,b_12-3-1". It is set before the row is registered.
        itemView.setTag("homePageDesk,b_" + model.getBookid() + "-" + getDataPosition() + "-" + model.getSubscribeType());
        if (realVisibleUtil != null) {
            realVisibleUtil.registerView(itemView);
        }
        GlideImageLoader.loadBookIcon(model.getCoverimg(), coverImage);
        // Empty title or author clears the text, so the recycled view keeps nothing old.
        if (!TextUtils.isEmpty(model.getBookname()))
            titleText.setText(model.getBookname());
        else titleText.setText("");
        if (!TextUtils.isEmpty(model.getAuthor()))
            authorText.setText(model.getAuthor());
        else authorText.setText("");
        String createStaus = "";
        // Only "1" (finished) and "2" (ongoing) produce a status label; any other value leaves the
        // label empty.
        switch (model.getCreateStatus()) {
            case "1":
                createStaus = "已完结";
                break;
            case "2":
                createStaus = "连载中";
                break;
        }
         // With no type name the type line is cleared.
         if (!TextUtils.isEmpty(model.getTypeName())){
             // Type "Fantasy" with status "2" shows "Fantasy·连载中"; with no label it shows just
             // "Fantasy".
             if (!TextUtils.isEmpty(createStaus))
                typeText.setText(model.getTypeName() + "·" + createStaus);
             else typeText.setText(model.getTypeName());
         } else typeText.setText("");
    }
}
