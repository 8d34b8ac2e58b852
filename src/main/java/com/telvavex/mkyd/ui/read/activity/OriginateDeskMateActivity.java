/*
 * Lets the user start a desk-mate post: pick a book, choose public or private, and edit a
 * declaration that can be cycled through the topic lines the presenter loads for the chosen book.
 * The book list is shared between this activity and MateBookAdapter. The checked book is kept at
 * index 0, and bookId mirrors that choice or is null when none is chosen. Presenter results come
 * back through the OriginateDeskMateView callbacks, which refill the list and the declaration
 * field. Submitting checks the text and bookId, sends them with the type, and on success posts
 * events and opens the detail screen.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.MateBookAdapter;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.event.read.DeskMateSuccessEvent;
import com.telvavex.mkyd.ui.desk.activity.MateDetailActivity;
import com.telvavex.mkyd.ui.read.presenter.impl.OriginateDeskMatePresenter;
import com.telvavex.mkyd.ui.read.view.OriginateDeskMateView;
import com.telvavex.mkyd.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;

/**
 * @content 发起| 搜索同桌首页
 */
@Route(path = "/app/activity/originate_deskmate")
public class OriginateDeskMateActivity extends BaseActivity<OriginateDeskMatePresenter> implements TextWatcher,
        View.OnClickListener,OriginateDeskMateView {

    /**
     * Type codes sent to the presenter on submit; publishType holds one of them, and the submit
     * click maps them to the labels "public" and "privacy" for event reporting.
     */
    private static final String TYPE_PUBLIC = "1";
    private static final String TYPE_PRIVATE = "2";

    @BindView(R.id.ll_title_root)
    LinearLayout ll_title_root;
    @BindView(R.id.cb_public)
    CheckBox mCbPublic;
    @BindView(R.id.cb_private)
    CheckBox mCbPrivate;
    @BindView(R.id.et_Information)
    EditText et_Information;//同桌宣言
    @BindView(R.id.ll_change)
    LinearLayout mLlChange;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.t_num)
    TextView mTNum;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_update)
    ImageView iv_update;

    private OriginateDeskMatePresenter presenter;

    private MateBookAdapter bookAdapter;
    private int selectedIndex;//选中的书籍位置

    private String publishType = TYPE_PUBLIC;//1公开,2隐私
    private String deskContent;//同桌宣言
    /**
     * Topic lines from the last querydesktopic result; this stays null until the first result
     * arrives, so the change button has nothing to switch to before then.
     */
    private List<String> pics;
    /**
     * Index into pics of the line now shown in the text field; a new book's topics reset it only
     * when it falls out of range.
     */
    private int picIndex;//当前宣言位置

    private String bookId;
    /**
     * The same list object is handed to MateBookAdapter, so every edit here must be followed by a
     * notify call before the RecyclerView shows it.
     */
    private List<BookSubscribeListResponse.ListEntity> books = new ArrayList<>();

    /**
     * Puts the book id under the "bookid" extra, which loadInitialBook reads; a null or empty id
     * makes the screen load the subscription list instead.
     */
    public static void startActivity(Activity activity, String bookid){
        Intent intent = new Intent(activity, OriginateDeskMateActivity.class);
        intent.putExtra("bookid", bookid);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_originate_desk_mate;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) ll_title_root.getLayoutParams()).setMargins(0,getStatusBarHeight(),0,0);
        // The presenter callbacks answering these requests use bookAdapter, so they must arrive
        // after setupBookList below has created it.
        loadInitialBook();
        bindClickListeners();
        setupBookList();

        //监听输入内容
        et_Information.addTextChangedListener(this);
        // Shows the starting count for whatever text the field holds before any edit;
        // afterTextChanged keeps it current from then on.
        final String deskContent = et_Information.getText().toString().trim();
        try {
            mTNum.setText(SpanUtils.getKeyWordSpan(
                    getResources().getColor(R.color.color_main_tone), "( 限字" + deskContent.length() + " /50 )",
                    String.valueOf(deskContent.length())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a "bookid" extra, fetches that book's details, which getBookInfo adds as a checked
     * item, and its topic lines; without one, asks for the subscription list, whose first entry
     * becomes the choice.
     */
    private void loadInitialBook() {
        bookId = getIntent().getStringExtra("bookid");
        if (!TextUtils.isEmpty(bookId)) {
            mvpPresenter.getBookDetail(bookId);
            mvpPresenter.querydesktopic(bookId);
        } else {
            presenter.getBookSubscribeList();
        }
    }

    private void setupBookList() {
        bookAdapter = new MateBookAdapter(thisActivity,books);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(thisActivity,LinearLayoutManager.HORIZONTAL,false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        bookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                bookId = books.get(selectedIndex).getBookid();
                BookSubscribeListResponse.ListEntity book = books.get(position);
                // Tapping the checked book clears the choice, so submit will then ask for a book.
                // Otherwise the head item is unchecked because the checked book is kept at index
                // 0, and the tapped book moves to the front checked. For example, [A*, B, C] with
                // C tapped becomes [C*, A, B], and then topics for C are requested.
                if(book.isCheck()) {
                    bookId=null;
                    book.setCheck(false);
                    bookAdapter.notifyItemChanged(position);
                }else{
                    books.get(0).setCheck(false);
                    book = books.remove(position);
                    book.setCheck(true);
                    books.add(0,book);
                    bookAdapter.notifyDataSetChanged();
                    mvpPresenter.querydesktopic(bookId);
                }
            }
        });
        mRecyclerView.setAdapter(bookAdapter);
    }

    private void bindClickListeners() {
        mCbPublic.setOnClickListener(this);
        mCbPrivate.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected OriginateDeskMatePresenter createPresenter() {
        presenter = new OriginateDeskMatePresenter(thisActivity,this);
        return presenter;
    }

    @OnClick(R.id.img_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onOriginateDeskMateClick() {
        UMEventUtils.searchDeskmateConfirm();
        // This local label is used only for the report; the presenter gets the field's code. Empty
        // text is checked before the book, so when both are missing only the text toast shows.
        String publishType = TYPE_PUBLIC.equals(this.publishType)?"public":"privacy";
        ReportShareEventUtils.reportClickDeskMatePublishButton(thisActivity,publishType);
        //内容校验
        deskContent = et_Information.getText().toString().trim();
        if (TextUtils.isEmpty(deskContent)) {
            ToastUtil.showToast(context,"同桌宣言不能为空");
        } else if(TextUtils.isEmpty(bookId)){
            ToastUtil.showToast(context,"请选择书籍");
        }else{
            presenter.spelldeskmate(this.publishType,deskContent,bookId);
        }
    }

    @Override
    public void getSpellDeskMateResult(SpellDeskMateResponse response, boolean isSuccess) {
        // Only success is handled here. DeskMateSuccessEvent carries the new id, then the detail
        // screen opens with the same id under "deskmateid" and this screen closes.
        if (isSuccess) {
            EventBus.getDefault().post(new DeskMateSuccessEvent(response.deskmateid));
            EventBus.getDefault().post(new NotifyDeskEven());
            Intent intent = new Intent(thisActivity,MateDetailActivity.class);
            intent.putExtra("deskmateid",response.deskmateid);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showBookSubscribeList(List<BookSubscribeListResponse.ListEntity> books) {
        // An empty result leaves the list, the choice and bookId as they were; otherwise the first
        // book is checked and chosen and its topics are requested.
        if (books.size() > 0) {
            selectedIndex = 0;
            // The list is refilled in place rather than replaced, because the adapter holds this
            // same object.
            this.books.clear();
            books.get(0).setCheck(true);
            bookId = books.get(0).getBookid();
            this.books.addAll(books);
            bookAdapter.notifyDataSetChanged();
            mvpPresenter.querydesktopic(books.get(0).getBookid());
        }
    }

    @Override
    public void querydesktopic(List<String> list) {
        pics = new ArrayList<>();
        pics.addAll(list);
        if (pics == null || pics.size() == 0) {
            return;
        }
        if (picIndex >= pics.size()) {
            picIndex = 0;
        }
        deskContent = pics.get(picIndex);
        et_Information.setText(deskContent);
    }

    @OnClick(R.id.ll_change)
    public void onChangeClick() {
        // Ignores a second tap that arrives too soon after the first.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The spin animation and the report happen even when there are no topic lines to switch
        // to.
        AnimationUtils.changeAnimation(iv_update);
        ReportShareEventUtils.reportClickDeskMateChangeButton(thisActivity);
        if (pics == null || pics.size() == 0) {
            return;
        }
        // Steps to the next line and wraps; with three lines, index 2 moves to 3, which equals the
        // size and becomes 0.
        picIndex++;
        if(picIndex== pics.size()){
            picIndex=0;
        }
        deskContent = pics.get(picIndex);
        et_Information.setText(deskContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search: {
                ReportShareEventUtils.reportPushDeskMateSelectBook(thisActivity);
                Intent intent = new Intent(this, DeskMateSearchActivity.class);
                intent.putExtra("fromType","1");
                // Request code 2 is matched in onActivityResult, and the search screen must also
                // return result code 2 for its pick to take effect.
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.cb_public: {
                // A CheckBox has already flipped its state when this runs, so an unchecked public
                // box means it was tapped while checked, and the pair switches to private. Each
                // tap on either box thus switches the type, and every branch leaves the two boxes
                // opposite each other.
                if (!mCbPublic.isChecked()) {
                    mCbPublic.setChecked(false);
                    mCbPrivate.setChecked(true);
                    publishType = TYPE_PRIVATE;
                    break;
                }
                mCbPrivate.setChecked(false);
                mCbPublic.setChecked(true);
                publishType = TYPE_PUBLIC;
            }
            break;
            case R.id.cb_private: {
                // Mirrors the public case: after the flip, a checked private box selects private,
                // and an unchecked one goes back to public.
                if (mCbPrivate.isChecked()) {
                    mCbPublic.setChecked(false);
                    mCbPrivate.setChecked(true);
                    publishType = TYPE_PRIVATE;
                    break;
                }
                mCbPrivate.setChecked(false);
                mCbPublic.setChecked(true);
                publishType = TYPE_PUBLIC;
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds a checked entry from the returned extras and unchecks the current head. The
        // Observable then drops the first entry with the same id, if any, and puts the new entry
        // at index 0; for example, [A*, B] with B returned becomes [B*, A].
        if (requestCode == 2 && resultCode == 2) {
            selectedIndex = 0;
            bookId = data.getStringExtra("bookid");
            final String bookName = data.getStringExtra("bookName");
            final String coverImg = data.getStringExtra("coverImg");
            final String author = data.getStringExtra("author");
            final BookSubscribeListResponse.ListEntity newEntity = new BookSubscribeListResponse.ListEntity();
            newEntity.setBookid(bookId);
            newEntity.setBookname(bookName);
            newEntity.setCoverimg(coverImg);
            newEntity.setAuthor(author);
            newEntity.setCheck(true);
            if(books.size() > 0) {
                books.get(0).setCheck(false);
            }
            // The list edits run on the main thread, where the adapter also reads the same list;
            // notifyDataSetChanged only follows in onComplete.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    for (int i = 0;i < books.size();i++) {
                        final BookSubscribeListResponse.ListEntity old = books.get(i);
                        if(old.getBookid().equals(bookId)) {
                            // Stops after the first match, so indexing never continues over a list
                            // that has just shrunk.
                            books.remove(old);
                            break;
                        }
                    }
                    books.add(0, newEntity);
                    e.onComplete();
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String result) {
                            handleResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // The refresh and the topic request run only after the list edits
                            // complete, using the bookId the search screen returned.
                            bookAdapter.notifyDataSetChanged();
                            mvpPresenter.querydesktopic(bookId);
                        }

                        public void handleResult(String result){

                        }
                    });
        }
    }

    @Override
    public void getBookInfo(QueryBaseBookResponse.BookBaeInfoEntity baeInfoEntity) {
        // The book is appended checked; on the intent path the list starts empty, so it lands at
        // index 0, and bookId was already set from the extra.
        BookSubscribeListResponse.ListEntity book = new BookSubscribeListResponse.ListEntity();
        book.setBookid(baeInfoEntity.getBookid());
        book.setBookname(baeInfoEntity.getBookName());
        book.setCoverimg(baeInfoEntity.getCoverImg());
        book.setAuthor(baeInfoEntity.getAuthor());
        book.setCheck(true);
        books.add(book);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputes the counter after each edit, including setText calls from the topic lines;
        // the 50 is part of the label text only.
        try {
            mTNum.setText(SpanUtils.getKeyWordSpan(
                    getResources().getColor(R.color.color_main_tone), "( 限字" + s.length() + " /50 )",
                    String.valueOf(s.length())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
