/*
 * Lets the user pick a book, shows its passages one at a time, and hands a voice recording of the
 * shown passage to ReleaseInitiateFindReaderActivity. The int extra fromType chooses the start: 1
 * loads the user's subscribed books, or hot books when that list is null, and waits for a tap,
 * while any other value takes a book id from the intent and requests its detail and passages. A
 * tap, a search result or the intent ends in mvpPresenter.getReaderBook, and the
 * showReaderParagraph callback stores the passages, resets the index and reveals the detail panel
 * through refreshBookInfo. A long press on the record button starts recording only while a passage
 * is shown, and onFinished forwards the book fields, audio file and duration.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.ToastManage;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.MineDeskAdapter;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.ui.dynamic.adapter.PublishHotBookAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.InitiateFindReaderPresenter;
import com.telvavex.mkyd.ui.read.view.InitiateFindReaderView;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.AudioRecordButton;
import com.telvavex.mkyd.widget.TitleView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

/**
 * 发起找读友
 */
@Deprecated
@Route(path = "/app/activity/initiate_find_reader")
public class InitiateFindReaderActivity extends BaseActivity<InitiateFindReaderPresenter> implements InitiateFindReaderView, AudioRecordButton.AudioFinishRecorderListener {
    @BindView(R.id.initiate_find_reader_title_bar)
    TitleView mTitleBar;
    @BindView(R.id.initiate_find_reader_ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.initiate_find_reader_iv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.initiate_find_reader_tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.initiate_find_reader_tv_book_author)
    TextView mTvBookAuthor;
    @BindView(R.id.initiate_find_reader_content)
    TextView mContent;
    @BindView(R.id.initiate_find_reader_ll_refresh)
    LinearLayout mLlRefresh;
    @BindView(R.id.initiate_find_reader_tv_talk)
    AudioRecordButton mBtnRecord;//录音
    /**
     * Despite its name this grid shows the user's subscribed books through MineDeskAdapter; the
     * hot-book grid is recyclerviewHot.
     */
    @BindView(R.id.initiate_find_reader_rv_hot_book)
    RecyclerView mRvHotBook;
    @BindView(R.id.initiate_find_reader_ll_hot_book)
    LinearLayout mLlHotBook;
    @BindView(R.id.initiate_find_reader_ctr_detail)
    ConstraintLayout mCtrDetail;
    @BindView(R.id.recyclerview_hot)
    RecyclerView recyclerviewHot;
    @BindView(R.id.ll_hot_book)
    LinearLayout llHotBook;
    /**
     * The current book's fields come from the intent, a grid tap, a search result or getBookInfo,
     * and are read by refreshBookInfo and onFinished.
     */
    private String bookName;
    private String author;
    private String coverUrl;
    private String desc;
    private String bookId;
    /**
     * The passage list and the index of the shown passage are replaced together in
     * showReaderParagraph and cycled by refreshContent.
     */
    private List<String> paragraphs = new ArrayList<>();
    private int paragraphIndex = 0;
    /**
     * These extra keys carry the recording's length and file path to the publish screen.
     */
    public static final String KEY_AUDIO_SECOND = "keyAudioSeconds";
    public static final String KEY_AUDIO_FILEPATH = "keyAudioFilePath";
    private boolean audioPermissionGranted = false;
    private PublishHotBookAdapter hotBookAdapter;
    /**
     * This is 0 by default; 1 starts from the book grids, and FROM_TYPE_PARAGRAPH means a passage
     * text came in the intent as paragraphInfo.
     */
    private int fromType = 0;
    private static final int FROM_TYPE_PARAGRAPH = 2;
    /**
     * Each selection holds the entity last tapped in its grid; its fields are copied into the
     * current-book fields on tap.
     */
    private BookSubscribeListResponse.ListEntity selectedHotBook,selectedDeskBook;
    private List<BookSubscribeListResponse.ListEntity> deskBookList;
    private MineDeskAdapter deskAdapter;
    /**
     * In paragraph mode this text wins over fetched passages, because refreshBookInfo writes it
     * after showReaderParagraph has set the first passage.
     */
    private String paragraphInfo;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_initiate_find_reader;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The activity joins the application-wide activity set here and is removed again in
        // onDestroy.
        BaseApplication.activitySet.add(this);
        ((LinearLayout.LayoutParams)mTitleBar.getLayoutParams()).setMargins(0,getStatusBarHeight(),0,0);
        // Recording results arrive in onFinished.
        mBtnRecord.setAudioFinishRecorderListener(this);
        fromType = getIntent().getIntExtra("fromType", 0);
        // With fromType 1 no book is chosen yet, so the subscription list is requested and both
        // grids are set up so that a tap picks a book.
        if (fromType == 1) {
            loadBookSubscribeList();
            initDeskBookList();
            initHotBookList();
        } else if (fromType == FROM_TYPE_PARAGRAPH) {
            bookId = getIntent().getStringExtra("bookid");
            paragraphInfo = getIntent().getStringExtra("paragraphInfo");
            mvpPresenter.getBookDetail(bookId);
            mvpPresenter.getReaderBook(bookId);
        } else {
            bookId = getIntent().getStringExtra("bookid");
            mvpPresenter.getBookDetail(bookId);
            mvpPresenter.getReaderBook(bookId);
        }
    }

    /**
     * 配置其他为false，配置当前书为true
     */
    private void refreshBookInfo() {
        // Hides both choice grids and shows the detail panel with the refresh control, so after
        // this call the book grids stay hidden.
        mCtrDetail.setVisibility(View.VISIBLE);
        mLlHotBook.setVisibility(View.GONE);
        llHotBook.setVisibility(View.GONE);
        mLlRefresh.setVisibility(View.VISIBLE);
        //初始化数据

        mTvBookName.setText(bookName);
        mTvBookAuthor.setText(author);
        GlideImageLoader.display(coverUrl, mIvBookCover);
        // The override is shown only in paragraph mode; otherwise the text set by
        // showReaderParagraph remains.
        if(fromType == FROM_TYPE_PARAGRAPH){
            mContent.setText(paragraphInfo);
        }
    }

    private void initHotBookList() {
        hotBookAdapter = new PublishHotBookAdapter(getActivity());
        recyclerviewHot.setAdapter(hotBookAdapter);
        // The hot-book grid has three columns.
        GridLayoutManager hotBookLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
        recyclerviewHot.setLayoutManager(hotBookLayoutManager);
        hotBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap copies the entity into the current-book fields, but the panel only changes
                // once the passages come back through showReaderParagraph.
                selectedHotBook = hotBookAdapter.getItem(position);
                coverUrl = selectedHotBook.getCoverimg();
                bookId = selectedHotBook.getBookid();
                bookName = selectedHotBook.getBookname();
                author = selectedHotBook.getAuthor();
                mvpPresenter.getReaderBook(bookId);
            }

        });
    }

    private void initDeskBookList() {
        // The adapter keeps this same list instance, so showBookSubscribeList refills it in place
        // rather than replacing it.
        deskBookList = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRvHotBook.setLayoutManager(manager);

        deskAdapter = new MineDeskAdapter(getActivity(), deskBookList);
        mRvHotBook.setAdapter(deskAdapter);
        deskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes deskBookList directly, which matches the adapter because
                // both share the list.
                selectedDeskBook = deskBookList.get(position);
                coverUrl = selectedDeskBook.getCoverimg();
                bookId = selectedDeskBook.getBookid();
                bookName = selectedDeskBook.getBookname();
                author = selectedDeskBook.getAuthor();
                mvpPresenter.getReaderBook(bookId);
            }
        });
    }

    private void loadBookSubscribeList() {
        mvpPresenter.getBookSubscribeList();
    }

    @Override
    protected InitiateFindReaderPresenter createPresenter() {
        // The presenter gets both the activity and this view, whose callbacks are the show and
        // getBookInfo methods below.
        return new InitiateFindReaderPresenter(thisActivity, this);
    }

    @OnClick(R.id.img_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.iv_info)
    public void onHelpClick() {
        // Opens the help page in a web view with a fixed title.
        WebViewActivity.startActivity(thisActivity,"找读友帮助", "http://h5.bookclub.example/app/helpCenter/readerFriendHelp/");
    }

//////// 录音  ////////

    @OnLongClick(R.id.initiate_find_reader_tv_talk)
    public boolean talkLongClick() {
        // An empty text means no passage is shown (a hint does not count), so a toast is shown and
        // false leaves the long press unconsumed; true consumes it once recording has started.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            ToastUtil.showToast(context, "该书暂未收录经典桥段，请先尝试其他书籍");
        } else {
            mBtnRecord.startRecording(true);
            return true;
        }
        return false;
    }

    /**
     * Asks for RECORD_AUDIO and stores the answer in audioPermissionGranted, with a toast when it
     * is refused.
     */
    private void requestRecordPermission() {
        RxPermissions mRxPermission = new RxPermissions(this);
        mRxPermission.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                handlePermissionResult(granted);
            }

            public void handlePermissionResult(Boolean granted) {
                if (granted) {
                    audioPermissionGranted = true;
                } else {
                    audioPermissionGranted = false;
                    ToastManage.s(InitiateFindReaderActivity.this, getString(com.dravitro.imsdk.R.string.picture_audio));
                }
            }

            @Override
            public void onError(Throwable e) {
                //请求录音权限失败
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @OnClick(R.id.initiate_find_reader_ll_search)
    public void goSearch() {
        // Opens the search screen with request code 1; fromType is passed as the string "2", not
        // as an int.
        Intent intent = new Intent(this, DeskMateSearchActivity.class);
        intent.putExtra("fromType", "2");
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.initiate_find_reader_ll_refresh)
    public void refreshContent() {
        // The index moves before the empty check. With 3 passages and index 2 it becomes 3, which
        // is not below the size, so it wraps to 0 and the first passage shows again.
        paragraphIndex++;
        if (paragraphs == null || paragraphs.size() == 0) {
            return;
        }
        if (paragraphIndex < paragraphs.size()) {
            mContent.setText(paragraphs.get(paragraphIndex));
        } else {
            paragraphIndex = 0;
            mContent.setText(paragraphs.get(paragraphIndex));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 carries a chosen book; its extras replace the
        // current-book fields and fromType before the passages are requested.
        if (requestCode == 1 && resultCode == 1) {
            bookName = data.getStringExtra("bookName");
            author = data.getStringExtra("author");
            coverUrl = data.getStringExtra("coverImg");
            bookId = data.getStringExtra("bookid");
            fromType = data.getIntExtra("fromType", 0);
            mvpPresenter.getReaderBook(bookId);
        }
    }

    @Override
    public void showHotBook(List<BookSubscribeListResponse.ListEntity> hotBookList) {
        // The adapter contents are replaced with the new list, not appended to.
        hotBookAdapter.clear();
        hotBookAdapter.addAll(hotBookList);
        hotBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void showReaderParagraph(List<String> strings) {
        LData.i("showReaderParagraph");
        // The list given by the caller is kept as it is, and the display restarts from its first
        // passage.
        paragraphs = strings;
        paragraphIndex = 0;
        // With no passages a fallback sentence is shown as a hint; the text stays empty, so a long
        // press does not start recording.
        if (strings != null && !strings.isEmpty()) {
            mContent.setText(strings.get(paragraphIndex));
        } else {
            mContent.setText("");
            mContent.setHint("该书没有经典可读段落.");
        }
        // The panel is refreshed even with no passages, so the user still sees the chosen book.
        refreshBookInfo();

    }

    @Override
    public void showBookSubscribeList(List<BookSubscribeListResponse.ListEntity> bookSubscribeList) {
        // A null list hides the desk area, shows the hot-book area and requests hot books instead.
        if (bookSubscribeList == null) {
            mLlHotBook.setVisibility(View.GONE);
            llHotBook.setVisibility(View.VISIBLE);
            mvpPresenter.getHotBook(thisActivity);
        } else {
            // The shared list is refilled in place, then sorted, and sortDeskBooks notifies the
            // adapter.
            deskBookList.clear();
            deskBookList.addAll(bookSubscribeList);
            sortDeskBooks();
        }
    }

    @Override
    public void getBookInfo(QueryBookDetailResponse.BookInfoEntity bookInfoEntity) {
        // The fetched detail fields replace the current book's fields, and the panel is redrawn.
        bookName = bookInfoEntity.getBookName();
        coverUrl = bookInfoEntity.getCoverImg();
        desc = bookInfoEntity.getDesc();
        author = bookInfoEntity.getAuthor();
        refreshBookInfo();
    }

    /**
     * 排序
     */
    private void sortDeskBooks() {
        // The comparator's arguments are reversed, so books sort by getReporTime in descending
        // order and the greatest value comes first.
        Collections.sort(deskBookList, new Comparator<BookSubscribeListResponse.ListEntity>() {
            @Override
            public int compare(BookSubscribeListResponse.ListEntity u1, BookSubscribeListResponse.ListEntity u2) {
                return compareByReportTime(u1, u2);
            }

            public int compareByReportTime(BookSubscribeListResponse.ListEntity u1, BookSubscribeListResponse.ListEntity u2) {
                return u2.getReporTime().compareTo(u1.getReporTime());
            }
        });
        deskAdapter.notifyDataSetChanged();
    }


    @Override
    public void onFinished(float seconds, String filePath) {
        // The passage is read back from the view, so it is whatever is shown, including a
        // passed-in paragraphInfo.
        String paragraph = mContent.getText().toString().trim();
        Intent intent = new Intent(context, ReleaseInitiateFindReaderActivity.class);
        // The name and author come from the views as CharSequence extras, while the cover and id
        // come from fields.
        intent.putExtra("bookName", mTvBookName.getText());
        intent.putExtra("author", mTvBookAuthor.getText());
        intent.putExtra("coverImg", coverUrl);
        intent.putExtra("bookid", bookId);
        intent.putExtra(KEY_AUDIO_FILEPATH, filePath);
        intent.putExtra(KEY_AUDIO_SECOND, seconds);
        intent.putExtra("paragraphInfo", paragraph);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder is released when the activity is destroyed.
        if (mBtnRecord != null) {
            mBtnRecord.release();
            BaseApplication.activitySet.remove(this);
        }
    }
}
