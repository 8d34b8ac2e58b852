/*
 * Lets the user lend a book to a friend. The screen loads the book's details and a set of preset
 * borrow messages, and the user can edit the message or cycle through the presets. Tapping a share
 * target posts the message through the presenter; when the presenter reports back, UMShareUtils
 * opens the chosen platform. initUI starts two independent requests, book info through ApiUtils
 * and borrow info through the presenter, and each fills its own views. The target picked in
 * onItemClick waits in shareMedia and shareTypeCode until setAddBookBorrowMessage reads them. A
 * successful share that started from the book desk is reported with reportshelvestime.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.CommonShareAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.presenter.impl.BorrowFriendPresenterImpl;
import com.dravitro.mochareader.ui.desk.view.BorrowFriendView;
import com.dravitro.mochareader.util.ToastUtil;
import com.dravitro.mochareader.widget.LastInputEditText;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;

/**
 * Opened through this route path. Callers supply a "bookid" extra and may supply "fromType".
 */
@Route(path = "/app/activity/borrow_friend")
public class BorrowFriendActivity extends BaseActivity<BorrowFriendPresenterImpl> implements TextWatcher, BaseQuickAdapter.OnItemClickListener, UMShareUtils.UMShareResultCallBack, BorrowFriendView {


    @BindView(R.id.iv_covering)
    ImageView mIvCovering;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_book_desc)
    TextView mTvBookDesc;
    @BindView(R.id.tv_hint_words)
    TextView mTvHintWords;
    @BindView(R.id.et_borrow_msg)
    LastInputEditText mEtBorrowMsg;
    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.tv_buy_more)
    TextView mTvBuyMore;
    @BindView(R.id.ll_buy_msg)
    LinearLayout mLlBuyMsg;
    @BindView(R.id.recycler_share)
    RecyclerView recycler_share;

    /**
     * Preset messages from R.array.borrow_friend_text. Stays null until book info has loaded, and
     * onChangeClick checks for that.
     */
    private String[] borrowMessages;
    /**
     * Index into borrowMessages. Starts at 0 and is wrapped by onChangeClick.
     */
    private int messageIndex;
    /**
     * Set only when the book info request succeeds. buyMoreClick, setAddBookBorrowMessage,
     * onUMShareSuccess and onItemClick all read it, so they rely on that request having returned.
     */
    private QueryBaseBookResponse.BookBaeInfoEntity bookInfo;

    //分享平台
    private SHARE_MEDIA shareMedia;
    /**
     * The type code paired with shareMedia. onItemClick writes both fields and
     * setAddBookBorrowMessage reads them after the message is posted.
     */
    private String shareTypeCode;
    /**
     * The source screen from the intent. It is reported when the screen opens and compared with
     * "bookDeskShare" after a successful share.
     */
    private String fromType;

    /**
     * shareNames and shareIcons are parallel resource arrays: list item i uses name i and icon i.
     */
    String[] shareNames;
    TypedArray shareIcons;
    private CommonShareAdapter shareAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_borrow_friend;
    }

    @Override
    protected BorrowFriendPresenterImpl createPresenter() {
        return new BorrowFriendPresenterImpl(thisActivity, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The same bookid feeds both the book info request and the presenter's borrow info query,
        // which run independently. A missing extra is passed on as null.
        String bookid = getIntent().getStringExtra("bookid");
        loadBookInfo(bookid);
        initTitleBar();
        mvpPresenter.queryBookBorrowedInfo(bookid);

        fromType = getIntent().getStringExtra("fromType");
        ReportShareEventUtils.reportBorrowBookSourceUv(thisActivity,fromType);

        initShareList();


    }

    private void initShareList() {
        shareNames = context.getResources().getStringArray(R.array.share_dialog_name);
        shareIcons = context.getResources().obtainTypedArray(R.array.share_dialog_drawable);
        List<ShareEntity>  list = new ArrayList<>();

        // One entry is created per name, so the name array sets the list length. If the icon array
        // has no resource at index i, getResourceId falls back to icon_invite_wx.
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setName(shareNames[i]);
            shareEntity.setResources(shareIcons.getResourceId(i, R.drawable.icon_invite_wx));
            list.add(shareEntity);
        }

        shareAdapter  = new CommonShareAdapter();
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        // Puts 20dp gaps between items only, with none before the first item or after the last.
        itemDecoration.setPaddingEdgeSide(false);
        recycler_share.addItemDecoration(itemDecoration);
        recycler_share.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Items keep the order of the string array, and the position passed to onItemClick follows
        // that order.
        shareAdapter.addData(list);
        shareAdapter.setOnItemClickListener(this);
        recycler_share.setAdapter(shareAdapter);
    }

    private void loadBookInfo(String bookid) {
        ApiUtils.querybasebook(thisActivity, bookid, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The raw observer hands back a BaseResponse, which is cast to
                // QueryBaseBookResponse here. A response of any other type throws
                // ClassCastException.
                onBookInfoLoaded((QueryBaseBookResponse) response);
            }
        });
    }


    private void onBookInfoLoaded(QueryBaseBookResponse response) {
        bookInfo = response.getBookBaeInfo();
        showBookInfo();
    }

    private void showBookInfo() {
        borrowMessages = getResources().getStringArray(R.array.borrow_friend_text);
        // On first load messageIndex is still 0, because onChangeClick does nothing until
        // borrowMessages is set. The cursor is placed at the end of the message.
        mEtBorrowMsg.setText(borrowMessages[messageIndex]);
        mEtBorrowMsg.setSelection(borrowMessages[messageIndex].length());
        // The counter shows the character count; a 24-character message shows "24".
        mTvHintWords.setText(String.valueOf(borrowMessages[messageIndex].length()));
        GlideImageLoader.loadBookIcon(bookInfo.getCoverImg(), mIvCovering);
        mTvAuthor.setText(bookInfo.getAuthor());
        mTvBookName.setText(bookInfo.getBookName());
        mTvBookDesc.setText(bookInfo.getDesc());
        // The watcher is attached after the initial setText, so the count set just above stays as
        // shown. Later edits update it through afterTextChanged.
        mEtBorrowMsg.addTextChangedListener(this);
    }

    private void initTitleBar() {
        TitleBarLayout title_bar = (TitleBarLayout) findViewById(R.id.title_bar);
        title_bar.setTitle("借书给好友，免费7天读");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BorrowFriendActivity.this.finish();
            }
        });
        // The help action opens a web page in WebViewActivity with an empty title.
        title_bar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_help_big_black) {

            @Override
            public void performAction(View view) {
                WebViewActivity.startActivity(BorrowFriendActivity.this.context, "",
                        "http://h5.reader.example/app/helpCenter/borrowBookHelp/");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts every character, spaces included. onItemClick, by contrast, trims before its
        // emptiness check.
        mTvHintWords.setText(String.valueOf(s.length()));
    }

    @OnClick(R.id.ll_change)
    public void onChangeClick() {
        // Does nothing until book info has loaded. With three messages, index 2 becomes 3 and
        // wraps to 0.
        if (borrowMessages != null) {
            messageIndex++;
            if (messageIndex >= borrowMessages.length) {
                messageIndex = 0;
            }
            // The watcher is attached in the same showBookInfo call that fills borrowMessages, so
            // replacing the text here updates the counter through afterTextChanged.
            mEtBorrowMsg.setText(borrowMessages[messageIndex]);
            mEtBorrowMsg.setSelection(borrowMessages[messageIndex].length());
        }
    }

    @Override
    public void setQueryBookBorrowedInfo(QueryBoughtBookChaptersResponse response, boolean isSuccess) {
        // On failure, the hint and buy texts keep the values they already had.
        if (isSuccess) {
            mTvHint1.setText(response.getMessage());
            mTvBuyMore.setText(response.getBuyMessage());
        }

    }

    @Override
    public void setAddBookBorrowMessage(YqCodeResponse response, boolean isSuccess) {
        // Runs after the presenter posts the borrow message. It uses the shareMedia and
        // shareTypeCode set by the onItemClick that triggered the post, and passes this activity
        // as the callback so the onUMShare methods below get the outcome.
        UMEventUtils.borrowConfirm();
        UMShareUtils.getShareType(thisActivity,"8", bookInfo.getBookid(), shareTypeCode,
                shareMedia, null, this);

    }

    @OnClick(R.id.tv_buy_more)
    public void buyMoreClick() {
        // Checks run in order. authorizeid "9" blocks the action with a toast; otherwise
        // chargeType "1" opens DownloadChooseActivity and "2" calls the presenter's querybuybook.
        // Any other charge type does nothing.
        if (bookInfo.getAuthorizeid() != null && bookInfo.getAuthorizeid().equals("9")) {
            ToastUtils.showShort("该书籍暂不支持下载");
        } else if ("1".equals(bookInfo.getChargeType())) {
            DownloadChooseActivity.startActivity(thisActivity, bookInfo.getBookid(), bookInfo.getAuthorizeid(), null);
        } else if ("2".equals(bookInfo.getChargeType())) {
            mvpPresenter.querybuybook(bookInfo.getBookid(), bookInfo.getAuthorizeid(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can finish any flow that returns through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }



    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only shares started from the book desk, as marked by fromType, are reported, and they
        // are reported with classify "1".
        if (!TextUtils.isEmpty(fromType) && "bookDeskShare".equals(fromType)){
            reportshelvestime(bookInfo.getBookid(), "1");
        }
        ToastUtils.showShort("分享成功");

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    public void reportshelvestime(String bookid, String classify) {
        // The success body is not used; only the request itself matters.
        ApiUtils.reportshelvestime(thisActivity, bookid, classify,
                new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {


                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // isFastDoubleClick filters out rapid repeat taps before anything is reported or sent.
        if (!DoubleUtils.isFastDoubleClick())
        {
            //借书分享点击事件
            ReportShareEventUtils.reportLendClick(thisActivity);
            // The message is trimmed, so one made only of spaces counts as empty and stops here
            // with a toast.
            String bookMessage = mEtBorrowMsg.getText().toString().trim();
            if (TextUtils.isEmpty(bookMessage)) {
                ToastUtil.showToast(context,"请输入借书留言");
            }else {
                // Maps the list position to a share platform and type code. Positions 0 and 5 use
                // the same SHARE_MEDIA value with different codes, "1" and "7". Any other position
                // keeps whatever values an earlier click left, which start as null.
                switch (position) {
                    case 0:
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        shareTypeCode="1";
                        break;
                    case 1:
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        shareTypeCode="2";

                        break;
                    case 2:
                        shareMedia = SHARE_MEDIA.SINA;
                        shareTypeCode= "0";
                        break;
                    case 3:
                        shareMedia = SHARE_MEDIA.QQ;
                        shareTypeCode= "4";

                        break;
                    case 4:
                        shareMedia = SHARE_MEDIA.QZONE;
                        shareTypeCode="5";

                        break;
                    case 5:
                        shareTypeCode="7";
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        break;
                    default:
                        break;
                }
                // Posting the message leads to setAddBookBorrowMessage, which starts the share
                // with the values chosen above.
                if (!TextUtils.isEmpty(bookMessage)) {
                    mvpPresenter.addBookBorrowMessage(bookInfo.getBookid(), bookMessage);
                }
            }
        }


    }
}
