/*
 * Shows a centered, full-width sheet for one bookshelf entry with its name, author and cover, plus
 * a set of action items and close areas. getInstance stores the entry. createView inflates the
 * layout, and initViews binds every item, routes all clicks to this dialog and fills in the book
 * fields. onClick hands the tapped view to OnDialogItemClickListener, which tells actions apart by
 * view id, and then always closes the dialog.
 */
package com.telvavex.mkyd.widget.dialog.desk;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogItemClickListener;
import com.telvavex.mkyd.widget.dialog.DialogGroupView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

/**
 * 描述:图书详情对话框
 */
public class BookDetailsDialog extends BaseCircleDialog implements View.OnClickListener {

    /**
     * One field per action item. Each must exist in the layout, because setListeners uses each
     * without a null check.
     */
    private DialogGroupView borrowFriendGroup, shareWechatGroup, shareWechatCircleGroup, shareQqGroup,
            shareQqSpaceGroup, deskmateGroup, bookDetailGroup, downloadNativeGroup, cancelDeskGroup,
            findReadGroup, shareWeiboGroup;
    private View outsideView;
    private TextView closeView;
    private TextView bookNameView;
    //作者
    private TextView authorView;
    private ImageView coverView;

    /**
     * Read in initViews, which runs from createView, so it must be set through getInstance before
     * showing; a dialog recreated by the system without it is dismissed.
     */
    private QueryBookShelvesResponse.BookShelveslist bookShelf;


    private OnDialogItemClickListener itemClickListener;

    public void setItemClickListener(OnDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BookDetailsDialog() {
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_book_detalis, container, false);
        initViews(view);
        return view;
    }

    public static BookDetailsDialog getInstance(QueryBookShelvesResponse.BookShelveslist bookShelf) {
        BookDetailsDialog dialog = new BookDetailsDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        dialog.bookShelf = bookShelf;
        return dialog;
    }

    private void initViews(View view) {
        borrowFriendGroup = view.findViewById(R.id.dgv_borrow_friend);
        shareWechatGroup = view.findViewById(R.id.dgv_share_wechat);
        shareWechatCircleGroup = view.findViewById(R.id.dgv_share_wechat_circle);
        shareQqGroup = view.findViewById(R.id.dgv_share_qq);
        shareQqSpaceGroup = view.findViewById(R.id.dgv_share_qq_space);
        deskmateGroup = view.findViewById(R.id.dgv_deskmate);
        bookDetailGroup = view.findViewById(R.id.dgv_book_detail);
        downloadNativeGroup = view.findViewById(R.id.dgv_download_native);
        cancelDeskGroup = view.findViewById(R.id.dgv_cancel_desk);
        outsideView = view.findViewById(R.id.v_outside);
        closeView = view.findViewById(R.id.tv_close);
        authorView = view.findViewById(R.id.tv_author);
        coverView = view.findViewById(R.id.iv_covering);
        bookNameView = view.findViewById(R.id.tv_book_name);
        findReadGroup = view.findViewById(R.id.dgv_find_read);
        shareWeiboGroup = view.findViewById(R.id.dgv_share_weibo);
        // Listeners are attached before the data check, so they are in place even on the path that
        // dismisses.
        setListeners();
        // Missing entry data closes the dialog instead of showing empty name, author and cover.
        if (bookShelf == null) {
            dismiss();
            return;
        }
        bookNameView.setText(bookShelf.getBookName());
        // The cover address is handed to GlideImageLoader, which puts the image into coverView.
        GlideImageLoader.loadBookIcon(bookShelf.getCoverImg(), coverView);
        authorView.setText(bookShelf.getAuthor());
    }

    private void setListeners() {
        borrowFriendGroup.setOnClickListener(this);
        shareWechatGroup.setOnClickListener(this);
        shareWechatCircleGroup.setOnClickListener(this);
        shareQqGroup.setOnClickListener(this);
        shareQqSpaceGroup.setOnClickListener(this);
        bookDetailGroup.setOnClickListener(this);
        deskmateGroup.setOnClickListener(this);
        downloadNativeGroup.setOnClickListener(this);
        cancelDeskGroup.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        findReadGroup.setOnClickListener(this);
        shareWeiboGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is cleared after its first use, so a second tap before dismissal takes
        // effect cannot start another action.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
            itemClickListener = null;
        }
        // The outside area and close text also reach the listener first, so the listener sees
        // those ids too.
        switch (v.getId()) {
            case R.id.v_outside:
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
        // Every click ends here, so the dialog closes whichever item was tapped.
        dismiss();
    }

}
