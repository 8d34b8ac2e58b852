/*
 * Lets the user recommend one book, named by the "bookid" intent extra, to friends through social
 * share targets or to reading clubs they have joined. initUI starts two network loads. The book
 * details, when they arrive, fill the header and the editable message. The joined-club list fills
 * the horizontal club row. A tap in the share row reads the trimmed message, picks a platform and
 * share type from the tapped position, and hands them to UMShareUtils, which reports back through
 * the UMShareResultCallBack methods; a tap in the club row sends the book to that club as a custom
 * message. Club sends and platform shares are skipped until bookInfo has arrived, while the card
 * option at position 0 only needs bookId.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.share.MyShareClubRecyclerAdapter;
import com.dravitro.baselibrary.adapter.share.MyShareRecyclerAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.net.SignUtil;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.presenter.impl.BorrowFriendPresenterImpl;
import com.telvavex.mkyd.ui.desk.view.BorrowFriendView;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBoughtBookChaptersResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.YqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Registered with ARouter under this path, so other screens can open it by path and pass "bookid"
 * and "fromType" as string extras.
 */
@Route(path = "/app/activity/borrow_friend")
public class BorrowFriendActivity extends BaseActivity<BorrowFriendPresenterImpl> implements UMShareUtils.UMShareResultCallBack, RecyclerArrayAdapter.OnItemClickListener, TextWatcher, BorrowFriendView {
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
    EditText mEtBorrowMsg;
    @BindView(R.id.iv_update)
    ImageView iv_update;

    /**
     * Share-row labels and icons come from two parallel resource arrays; index i of each describes
     * the list position i that onItemClick switches on.
     */
    private String[] cardNames;
    private TypedArray cardIcons;
    private MyShareRecyclerAdapter shareAdapter;
    private MyShareClubRecyclerAdapter clubAdapter;
    @BindView(com.dravitro.imsdk.R.id.recycler_share)
    RecyclerView recycler_share;
    @BindView(com.dravitro.imsdk.R.id.recycler_club)
    RecyclerView recycler_club;
    @BindView(com.dravitro.imsdk.R.id.rl_book)
    RelativeLayout rl_book;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BorrowFriendPresenterImpl createPresenter() {
        return new BorrowFriendPresenterImpl(thisActivity, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_borrow_friend;
    }

    /**
     * Book to recommend, taken from the intent; it is null if the extra is absent.
     */
    private String bookId;
    /**
     * Canned borrow messages. This stays null until the book info has loaded, which keeps
     * onChangeClick from swapping text before then.
     */
    private String[] borrowTexts;
    /**
     * Index into borrowTexts of the message last placed in the edit box; it starts at 0 and wraps
     * in onChangeClick.
     */
    private int textIndex;
    @Override
    protected void initUI(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bookid");
        // Asynchronous: showBookInfo runs only once the response arrives, so the message box stays
        // empty until then.
        loadBookInfo(bookId);
        setupTitleBar();
        // fromType decides later, in onUMShareSuccess, whether a successful share is reported;
        // getStringExtra gives null when the extra is missing.
        fromType=getIntent().getStringExtra("fromType");
        ReportShareEventUtils.reportBorrowBookSourceUv(thisActivity,fromType);
        setupShareRecycler();
        setupClubRecycler();
        // This fills clubAdapter, so setupClubRecycler must run before it or the callback would
        // find no adapter.
        loadJoinedClubs(this);
    }

    private void setupClubRecycler() {
        // Club row items are the JoinClubListEntity objects supplied by loadJoinedClubs; the row
        // starts empty.
        clubAdapter=new MyShareClubRecyclerAdapter(context);
        // Puts 20 dp gaps between items but none at the outer edges, the same spacing as the share
        // row.
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        recycler_club.addItemDecoration(itemDecoration);
        recycler_club.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recycler_club.setAdapter(clubAdapter);
        // Club taps share straight to the tapped club; fast repeat taps are dropped.
        clubAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!DoubleUtils.isFastDoubleClick()){
                    shareClub(clubAdapter.getItem(position));
                }
            }
        });
    }


    private void setupShareRecycler() {
        cardNames=context.getResources().getStringArray(com.dravitro.imsdk.R.array.share_dialog_with_card_name);
        cardIcons= context.getResources().obtainTypedArray(com.dravitro.imsdk.R.array.share_dialog_with_card_drawable);
        List shareEntityList=new ArrayList();
        for (int i=0;i<cardNames.length;i++){
            ShareEntity entity=new ShareEntity();
            entity.setName(cardNames[i]);
            // Falls back to a default drawable when the icon array has no resource at index i, for
            // example when it is shorter than the name array.
            entity.setResources(cardIcons.getResourceId(i,com.dravitro.imsdk.R.drawable.icon_invite_wx));
            shareEntityList.add(entity);
        }
        shareAdapter=new MyShareRecyclerAdapter(this);
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        recycler_share.addItemDecoration(itemDecoration);
        recycler_share.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Items are added in array order, so their positions are the ones onItemClick switches on.
        shareAdapter.addAll(shareEntityList);
        recycler_share.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(this);
    }

    /**
     * Book details from querybasebook; null until the response arrives, and shareClub and the
     * share branch of onItemClick skip their work while it is null.
     */
    private QueryBaseBookResponse.BookBaeInfoEntity bookInfo;

    /**
     * Fetches the book's base info; on success it stores it in bookInfo and fills the screen. On
     * failure, DefaultObserver's own handling runs and bookInfo stays null.
     */
    private void loadBookInfo(String bookId) {
        ApiUtils.querybasebook(thisActivity,bookId,new DefaultObserver(thisActivity){
            @Override
            public void onSuccess(BaseResponse response) {
                onBookLoaded((QueryBaseBookResponse) response);
            }
            public void onBookLoaded(QueryBaseBookResponse queryBaseBookResponse) {
                bookInfo = queryBaseBookResponse.getBookBaeInfo();
                showBookInfo();
            }
        });
    }
    /**
     * Puts borrowTexts[textIndex] in the message box (index 0 on the first load), moves the cursor
     * to its end and shows its length, then fills the cover, author, name and description.
     */
    private void showBookInfo() {
        borrowTexts=getResources().getStringArray(R.array.borrow_friend_text);
        mEtBorrowMsg.setText(borrowTexts[textIndex]);
        mEtBorrowMsg.setSelection(borrowTexts[textIndex].length());
        // Set by hand because the text watcher is only attached at the end of this method, so the
        // setText above does not reach afterTextChanged.
        mTvHintWords.setText(String.valueOf(borrowTexts[textIndex].length()));
        // Moves focus onto the book card so the message box does not start out focused.
        rl_book.setFocusableInTouchMode(true);
        rl_book.requestFocus();
        GlideImageLoader.loadBookIcon(bookInfo.getCoverImg(), mIvCovering);
        mTvAuthor.setText(bookInfo.getAuthor());
        mTvBookName.setText(bookInfo.getBookName());
        mTvBookDesc.setText(bookInfo.getDesc());
        // From here on, every edit, including the text swaps in onChangeClick, updates the
        // character count.
        mEtBorrowMsg.addTextChangedListener(this);
    }

    /**
     * Loads the clubs the user has joined into the club row. A non-empty list replaces the row's
     * contents, and a null or empty list leaves them unchanged. On failure, DefaultObserver's own
     * onFail runs first and then the row is emptied.
     */
    private void loadJoinedClubs(Context context) {
        queryminejoinclublist(new DefaultObserver(context) {
            @Override
            public void onFail(BaseResponse response) {
                onClubsFailed((QueryminejoinclublistResponse)response);
            }
            @Override
            public void onSuccess(BaseResponse response) {
                onClubsLoaded((QueryminejoinclublistResponse)response);
            }
            public void onClubsLoaded(QueryminejoinclublistResponse queryminejoinclublistResponse) {
                if(queryminejoinclublistResponse.getJoinClubList()!=null && queryminejoinclublistResponse.getJoinClubList().size()!=0){
                    clubAdapter.clear();
                    clubAdapter.addAll(queryminejoinclublistResponse.getJoinClubList());
                }
            }
            public void onClubsFailed(QueryminejoinclublistResponse queryminejoinclublistResponse) {
                super.onFail(queryminejoinclublistResponse);
                clubAdapter.clear();
            }
        });
    }

    /**
     * Builds a signed request with no parameters: the sign is computed over the still-empty map
     * for "queryminejoinclublist" and then added as its only entry before the values are encoded.
     * The call runs on the io scheduler and delivers to the observer on the Android main thread,
     * where adapter updates are allowed.
     */
    public void queryminejoinclublist(DefaultObserver<QueryminejoinclublistResponse> defaultObserver) {
        Map<String, String> maps = new HashMap<>();
        final String sign = SignUtil.getSign(maps, "queryminejoinclublist");
        maps.put("sign", sign);
        API.getApiService().queryminejoinclublist(Utils.encodeMapValue(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(defaultObserver);
    }
    /**
     * Sends the loaded book to one club by its club id as a custom message of type "5". The
     * message is Gson JSON of the book fields, the current user id from SPConfig, fixed "1" flags
     * and the app version name. Does nothing while bookInfo is null, and the send result code is
     * ignored.
     */
    public void shareClub(QueryminejoinclublistResponse.JoinClubListEntity clubInfo) {
        if(bookInfo != null){
            CustomBookInfo addBookInfo = new CustomBookInfo();
            addBookInfo.setAuthor(bookInfo.getAuthor());
            addBookInfo.setBookName(bookInfo.getBookName());
            addBookInfo.setCoverImg(bookInfo.getCoverImg());
            addBookInfo.setBookid(bookInfo.getBookid());
            addBookInfo.setTypeName(bookInfo.getTypeName());
            addBookInfo.setUserid(SPConfig.getUserInfo(BorrowFriendActivity.this,"userid"));
            addBookInfo.setIsTogetherRead("1");
            addBookInfo.setCreateStatus(bookInfo.getCreateStatus());
            addBookInfo.setExt("1");
            addBookInfo.setVersion(AppVersionUtils.getVerName(BorrowFriendActivity.this));
            SendCustomMessageUtils.sendCustomMessage(clubInfo.getClubid(), new Gson().toJson(addBookInfo), "5", new SendCustomMessageUtils.SendMessageListener() {
                @Override
                public void sendMessageResult(int code) {
                }
            });
        }
    }
    /**
     * Sets up a white, immersive title bar with a fixed title; the back arrow only finishes the
     * activity.
     */
    private void setupTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("推荐书籍给好友");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the live character count of the message, for example 12 after typing twelve
     * characters. The count covers the raw text, while sharing uses the trimmed text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mTvHintWords.setText(String.valueOf(s.length()));
    }

    /**
     * Source screen given by the caller; only "bookDeskShare" triggers the shelf-time report after
     * a successful share.
     */
    private String fromType;
    @Override
    public void setQueryBookBorrowedInfo(QueryBoughtBookChaptersResponse response,boolean isQueryList) {

    }

    /**
     * Cycles to the next canned message and wraps at the end: with three texts the index goes 0,
     * 1, 2, 0. Fast repeat taps are dropped. Before the book loads, borrowTexts is null, so only
     * the refresh icon animates.
     */
    @OnClick(R.id.ll_change)
    public void onChangeClick(){
        if (!DoubleUtils.isFastDoubleClick()) {
            AnimationUtils.changeAnimation(iv_update);
            if (borrowTexts != null) {
                textIndex++;
                if (textIndex >= borrowTexts.length) {
                    textIndex = 0;
                }
                // Replaces whatever the user typed; the attached watcher updates the count.
                mEtBorrowMsg.setText(borrowTexts[textIndex]);
                mEtBorrowMsg.setSelection(borrowTexts[textIndex].length());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that platform results reach the
        // UMShareResultCallBack methods.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK resources tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    /**
     * Reports shelf time with ext "1" only when the screen was opened from "bookDeskShare", then
     * shows a success toast.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        if(!TextUtils.isEmpty(fromType) && "bookDeskShare".equals(fromType)) {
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

    /**
     * Fire-and-forget report: the success handler is empty, and failures fall to DefaultObserver's
     * default handling.
     */
    public void reportshelvestime(String bookid, String ext) {
        ApiUtils.reportshelvestime(thisActivity, bookid, ext, new DefaultObserver<BaseResponse>(thisActivity){
            @Override
            public void onSuccess(BaseResponse response) {

            }
        });
    }

    /**
     * Handles taps on the share row. Every option needs a non-empty trimmed message. Position 0
     * opens the book-card screen with the book id and the message and stops there. Positions 1 to
     * 6 set a platform and share type; 1 and 6 both use WeChat, with types "1" and "7". A position
     * outside 0 to 6 matches no case and keeps the platform and type left by an earlier tap.
     */
    @Override
    public void onItemClick(int position) {
        String bookBorrowMessage=null;
        if (!DoubleUtils.isFastDoubleClick()) {
            // Counted for every tap that passes the fast-click filter, including taps then stopped
            // by an empty message.
            ReportShareEventUtils.reportLendClick(thisActivity);
            bookBorrowMessage = mEtBorrowMsg.getText().toString().trim();
            if(TextUtils.isEmpty(bookBorrowMessage)){
                ToastUtil.showToast(context,"请输入借书留言");
                return;
            }
            // For example, tapping the third item (position 2) selects WEIXIN_CIRCLE with share
            // type "2".
            switch (position){
                case 0:
                    ARouter.getInstance().build("/fbreader/activity/ShareBookCard").withString("bookid",bookId).withString("recommedReason",bookBorrowMessage).navigation();
                    return;
                case 1:
                    shareMedia=SHARE_MEDIA.WEIXIN;
                    shareType="1";
                    break;
                case 2:
                    shareMedia=SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareType="2";
                    break;
                case 3:
                    shareMedia=SHARE_MEDIA.QQ;
                    shareType="4";
                    break;
                case 4:
                    shareMedia=SHARE_MEDIA.QZONE;
                    shareType="5";
                    break;
                case 5:
                    shareMedia=SHARE_MEDIA.SINA;
                    shareType="0";
                    break;
                case 6:
                    shareType="7";
                    shareMedia=SHARE_MEDIA.WEIXIN;
                    break;
            }
            // The first two conditions already hold at this point, because of the early returns for
            // an empty message and for position 0. Sharing is ignored until the book has loaded.
            if(!TextUtils.isEmpty(bookBorrowMessage) && position != 0 && bookInfo != null) {
                String recommedReason = buildRecommendJson(bookBorrowMessage);
                UMEventUtils.borrowConfirm();
                // The trimmed message travels as JSON in the recommend-reason argument.
                UMShareUtils.getShareType(thisActivity, "2", bookInfo.getBookid(), shareType, shareMedia,null,"", recommedReason, this);
            }
        }
    }
    /**
     * Platform and share type code chosen by the last share-row tap, read when a share is started.
     */
    private SHARE_MEDIA shareMedia;
    private String shareType;
    /**
     * Wraps the message as {"bookRecommendContent": message}; for example, hi becomes
     * {"bookRecommendContent":"hi"}, and JSONObject escapes quotes and other special characters.
     * If put throws, the empty object {} is returned.
     */
    private String buildRecommendJson(String bookBorrowMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bookRecommendContent", bookBorrowMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Starts the same share as the share row but without the recommend-reason JSON, using the
     * platform and type from the last share-row tap.
     */
    @Override
    public void setAddBookBorrowMessage(YqCodeResponse yqCodeEntity, boolean isAdd) {
        UMEventUtils.borrowConfirm();
        UMShareUtils.getShareType(thisActivity,"2", bookInfo.getBookid(),shareType, shareMedia,null, this);
    }

}
