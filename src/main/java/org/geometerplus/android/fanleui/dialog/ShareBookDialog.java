/*
 * Share sheet for one book, built on MyShareDialog, that shows the book's cover, name and author
 * from the local Room database and handles three kinds of action. Picking a share option opens the
 * share-card screen for the book through ARouter. Picking one of the user's clubs sends the book
 * to that club as a JSON custom message. Third-party share results show toasts and, on success,
 * report the platform before closing. The constructor registers this object for all three listener
 * types and then fills the card from the database.
 */
package org.geometerplus.android.fanleui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

public class ShareBookDialog extends MyShareDialog implements MyShareDialog.ShareDialogClickClubListener, MyShareDialog.ShareDialogClickListener, ShareResultCallBack {

    private ImageView coverView;
    private TextView nameView;
    private TextView authorView;
    private String bookId;

    public ShareBookDialog(@NonNull Activity activity, String source) {
        // The second argument becomes the book id, and the dialog variant passed to the parent is
        // fixed to type_with_card.
        this(activity, "type_with_card", source);
    }

    public ShareBookDialog(@NonNull Activity activity, String from, String bookId) {
        super(activity, from);
        this.bookId = bookId;
        // Views are bound before loadBookInfo writes into them.
        initViews();
        loadBookInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_share_book_dialog;
    }

    private void initViews() {
        coverView = (ImageView) findViewById(R.id.iv_book_image);
        nameView = (TextView) findViewById(R.id.tv_book_name);
        authorView = (TextView) findViewById(R.id.tv_book_author);

        setUmShareResultCallBack(this);
        setShareDialogClickListener(this);
        setShareDialogClickClubListener(this);
    }

    private void loadBookInfo() {
        AppDatabase appDatabase = AppDatabase.getInstance(getContext());
        // Synchronous lookup on the thread that builds the dialog; when the book is not stored
        // locally the views keep their layout defaults.
        Book book = appDatabase.bookDao().queryBookInfoById(bookId);
        if (book != null) {
            GlideImageLoader.display(book.getBookCover(), coverView);
            nameView.setText(book.getBookName());
            authorView.setText(book.getBookAuthor());
        }
    }

    @Override
    public void shareDialogClick(int position) {
        // The position is not used: every share option leads to the same share-card route carrying
        // the book id.
        ARouter.getInstance()
                .build("/fbreader/activity/ShareBookCard")
                .withString("bookid", bookId)
                .navigation();
        dismiss();
    }

    @Override
    public void shareDialogClickClub(int position, final QueryminejoinclublistResponse.JoinClubListEntity club) {
        AppDatabase appDatabase = AppDatabase.getInstance(getContext());
        // As in loadBookInfo, the book may be missing from the local database, in which case
        // nothing is sent.
        Book book = appDatabase.bookDao().queryBookInfoById(bookId);
        if (book == null) {
            return;
        }

        CustomBookInfo customBookInfo = new CustomBookInfo();
        customBookInfo.setAuthor(book.getBookAuthor());
        customBookInfo.setBookName(book.getBookName());
        customBookInfo.setCoverImg(book.getBookCover());
        customBookInfo.setBookid(book.getBookid());
        customBookInfo.setTypeName(book.getTypeName());
        // The sender's user id is read from saved preferences; the remaining fields copy the
        // stored book, with the numeric create status turned into a string.
        customBookInfo.setUserid(SPConfig.getUserInfo(getContext(), "userid"));
        customBookInfo.setIsTogetherRead("1");
        customBookInfo.setCreateStatus(book.getCreateStatus() + "");
        customBookInfo.setExt("1");
        customBookInfo.setVersion(AppVersionUtils.getVerName(getContext()));
        // The book info is serialized with Gson and sent to the chosen club's id.
        SendCustomMessageUtils.sendCustomMessage(club.getClubid(), new Gson().toJson(customBookInfo).toString(), "1", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int code) {
                // The club send is reported with the club id whatever result code arrives.
                ReportShareEventUtils.reportSendMessageInBookClub(ShareBookDialog.this.getContext(), club.getClubid(),"5");
            }
        });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media, String platform) {
        ToastUtils.showShort("分享成功");
        // Maps the share target to the label sent with the success report: QQ, weChat, moments,
        // QQZone or weiBo; other targets get the toast but no report.
        switch (share_media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(),bookId,"QQ","bookReader");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(),bookId,"weChat","bookReader");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(),bookId,"moments","bookReader");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(),bookId,"QQZone","bookReader");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(),bookId,"weiBo","bookReader");
                break;
        }
        // The dialog closes after any successful share, reported or not.
        dismiss();
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        // Errors and cancels only show a toast and leave the dialog open.
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort("取消分享");
    }

    @Override
    public void onUMShareReport(String sceneNo) {

    }
}
