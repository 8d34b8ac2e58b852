/*
 * Lets a user compose and publish a post made of text, an optional topic prefix, up to nine
 * images, an optional book, a reading club and a visibility choice. The static startActivity
 * overloads pack intent extras. initUI and initFromIntent read those extras into fields, build the
 * image grid and the two book strips, and ask presenters for joined clubs and subscribed books,
 * whose answers come back through the view callbacks. Pressing 发布 runs publish, which uploads the
 * images one at a time through fileUploadPresenter. Each successful setUpLoadResult starts the
 * next upload, and after the last one submitDynamic joins the server paths and sizes with "|" and
 * hands everything to the presenter. setPublishResult then posts events and closes the screen,
 * while onActivityResult folds picker, book, club and visibility choices back into the shared
 * fields that submitDynamic reads.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.event.fbread.UpdateScribingEven;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.adapter.GridImageAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicPublishPresenter;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.dynamic.view.DynamicPublishView;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;
import com.telvavex.mkyd.ui.read.activity.DeskMateSearchActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ChooseReadingPartyActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyAddPostAdapter;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyAddPostHotBookAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyJoinedPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyJoinedView;
import com.yalantis.ucrop.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PublishLocationResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

/**
 * The route path lets other modules open this screen by path through ARouter as well as through
 * the static helpers. The class is its own text watcher and click listener, and it is the view for
 * the base-class presenter, the file uploader, the book search presenter and the joined-club
 * presenter.
 */
@Route(path = "/app/activity/dynamic_publish")
public class DynamicPublishActivity extends BaseActivity<DynamicPublishPresenter> implements TextWatcher, View.OnClickListener, FileUploadView, DynamicPublishView
        , PublishSearchView, ReadingPartyJoinedView {
    private EditText contentEdit;
    private LinearLayout rootLayout;
    private LinearLayout bottomLayout;
    private LinearLayout bookLayout;
    private LinearLayout locationLayout;
    private LinearLayout bookPublishLayout;
    private CardView bookCard;
    private LinearLayout visibilityLayout;
    private ImageView bookCover;
    private TextView bookNameText;
    private TextView bookTypeText;
    private TextView bookTitleText;
    private TextView bookAuthorText;
    private ShowNumTextView wordCountView;
    /**
     * Keyboard height in pixels, measured by the global layout listener. A value above 300 counts
     * as the keyboard being open, both there and in the scroll listener.
     */
    private int keyboardHeight;
    private TextView locationText;
    private FileUploadPresenter fileUploadPresenter;
    private GridImageAdapter imageAdapter;
    /**
     * Upper bound on images per post. It is passed to the grid adapter and used to derive
     * remainingCount.
     */
    private int maxSelect = 9;
    private int remainingCount; //当前数量所剩下的可选数
    private MainScrollView scrollView;
    private TextView selectedBookText;
    private RecyclerView recyclerView;
    /**
     * Value of the "type" extra, sent as the post type. Chapter extras are kept and the sensor
     * event is sent only when it equals "1".
     */
    private String publishType;
    /**
     * Set when the screen was opened to go straight to the camera or gallery. If that first picker
     * is cancelled the screen closes, and any successful result clears both flags.
     */
    private boolean fromCamera;
    private boolean fromAlbum;
    /**
     * Row index of the current visibility choice. It is passed to PublishSearchStateActivity when
     * that screen opens and is replaced by the "position" it returns.
     */
    private int visibilityPosition = 0;
    /**
     * Mirrors the state of the 发布 action. The back key and the back arrow ask for confirmation
     * only while it is true.
     */
    private boolean publishEnabled;
    /**
     * Topic text from the "dynamicTopic" extra. When present, the edit box starts with it as a
     * colored span, and afterTextChanged restores it if the text becomes shorter than it.
     */
    private String dynamicTopic;
    private SpannableString topicSpan;
    private String fromType;
    private PublishSearchPresenter searchPresenter;
    private ReadingPartyJoinedPresenter joinedPartyPresenter;
    /**
     * Index into selectedMedia of the image currently being uploaded. publish resets it to 0 and
     * each successful upload callback advances it.
     */
    private int uploadIndex;
    /**
     * Images chosen for the post, in display and upload order. Its size drives remainingCount and
     * whether publishing is allowed.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Server paths returned by the uploads, in the same order as selectedMedia. Once it is as long
     * as selectedMedia, the post is submitted.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    /**
     * "widthxheight" strings, one per image, added just before that image's upload starts, so at
     * the end they line up with uploadedPaths.
     */
    private List<String> imageSizes = new ArrayList<>();
    /**
     * Visibility code sent with the post. It starts as "1" and is replaced by the "visibility"
     * string returned from the visibility screen.
     */
    private String visibility = "1";
    private EasyRecyclerView bookListView;
    private ReadingPartyAddPostAdapter bookListAdapter;
    /**
     * Book picked in the strips or in the search screen. bookId and bookName, which are what gets
     * submitted, copy these only when the picked name is non-empty.
     */
    private String selectedBookName = "";
    private String selectedBookId = "";
    private TitleBarLayout titleBar;
    private PublishLocationResponse location = null;
    /**
     * Sent with the post through String.valueOf, so these defaults go out as "0.0".
     */
    private double longitude = 0.0d;
    private double latitude = 0.0d;
    private String locationAddress = "";
    private String typeId = "";
    private String bookId = "";
    private String bookName = "";
    private String author = "";
    private String bookDesc = "";
    private String chapterId = "";
    private String chapterName = "";
    private String coverImgUrl = "";
    private String textToImgPath = "";
    /**
     * Reading club attached to the post. A club passed in the intent takes priority. Otherwise
     * setJoinClubList fills it with the first joined club, and the club screen's result can
     * replace it or clear it.
     */
    private String clubId = "";
    private String clubName = "";
    private EasyRecyclerView hotBookListView;
    private ReadingPartyAddPostHotBookAdapter hotBookAdapter;
    private TextView visibilityText;
    private View bottomLine;
    private String clubLogo = "";
    private View line1;
    private View line2;
    /**
     * Height in dp of the bottom bar. initFromIntent sets it to 87, and the keyboard listener uses
     * it every time it rebuilds the bar's layout params.
     */
    private int bottomHeight;

    /**
     * Opens the editor with preset text and a club. The dynamicTopic argument is stored under the
     * "content" extra, which initUI writes into the edit box as plain text with the cursor at the
     * end.
     */
    public static void startActivity(Activity activity, String type, String typeId, String fromType, String dynamicTopic, String clubId, String clubName, String clubLogo) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("typeId", typeId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("content", dynamicTopic);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubLogo", clubLogo);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor and immediately launches the camera (isCamera) or the gallery (isAlbum).
     * The camera wins when both are true, and cancelling that first picker finishes the screen.
     */
    public static void startActivity(Activity activity, String type, String typeId, boolean isCamera,boolean isAlbum,
                                     String fromType,String clubId,String clubName,String clubLogo) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("typeId", typeId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isCamera", isCamera);
        intent.putExtra("isAlbum", isAlbum);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubLogo", clubLogo);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor with a book preset. No "content" extra is set, so the text box starts
     * empty, and "book_desc" becomes bookDesc.
     */
    public static void startActivity(Activity activity, String type, String typeId, String bookId, String bookName,
                                     String author, String desc, String coverImg, String fromType, boolean tag) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("typeId", typeId);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("coverImg", coverImg);
        intent.putExtra("author", author);
        intent.putExtra("book_desc", desc);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }



    /**
     * Opens the editor from a reading position. In this overload fromType comes before typeId,
     * unlike in the others. The chapter extras are taken over only when type is "1", and initUI
     * places the "content" text in the edit box.
     */
    public static void startActivity(Activity activity, String type, String fromType, String typeId, String bookId, String bookName,
                                     String author, String chapterId, String chapterName, String coverImgUrl, String content) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("fromType", fromType);
        intent.putExtra("typeId", typeId);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("author", author);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("coverImg", coverImgUrl);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Starts at 9 while nothing is selected. It is recomputed after every add or remove so the
        // picker offers only the free slots.
        remainingCount = maxSelect - selectedMedia.size();
        contentEdit = (EditText) findViewById(R.id.et_content);
        bookPublishLayout = (LinearLayout) findViewById(R.id.ll_book_publish);
        bookCard = (CardView) findViewById(R.id.cv_book_publish);
        bookCover = (ImageView) findViewById(R.id.img_book_cover);
        bookNameText = (TextView) findViewById(R.id.t_book_name);
        bookTypeText = (TextView) findViewById(R.id.t_book_type);
        bookAuthorText = (TextView) findViewById(R.id.t_book_author);
        bookTitleText = (TextView) findViewById(R.id.t_book_title);
        locationText = (TextView) findViewById(R.id.t_input_location);
        selectedBookText = (TextView) findViewById(R.id.t_input_book);
        visibilityText = (TextView) findViewById(R.id.t_input_visibility);
        wordCountView = (ShowNumTextView) findViewById(R.id.t_num);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        bookLayout = (LinearLayout) findViewById(R.id.ll_book);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        visibilityLayout = (LinearLayout) findViewById(R.id.ll_visibility);
        bottomLine = findViewById(R.id.view_bottom_line);
        scrollView = (MainScrollView) findViewById(R.id.scroll);
        line1 = findViewById(R.id.v_line1);
        line2 = findViewById(R.id.v_line2);
        // Both flags are read before any picker can open, because onActivityResult checks them to
        // decide whether a cancelled picker closes the screen.
        fromCamera = getIntent().getBooleanExtra("isCamera", false);
        fromAlbum = getIntent().getBooleanExtra("isAlbum", false);
        fromType = getIntent().getStringExtra("fromType");
        initTitleBar();
        // Listeners are bound before the preset text is set. As a result, the setText below
        // already runs afterTextChanged, which enables 发布 for non-blank text and fills the word
        // counter.
        bindListeners();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            contentEdit.setText(getIntent().getStringExtra("content"));
            contentEdit.setSelection(getIntent().getStringExtra("content").length());
        }
        // Must run before initFromIntent, which shows recyclerView and may push a preset image
        // into imageAdapter; both are null until here.
        initImageList();
        initFromIntent();
        // The picker is opened directly through openPicker rather than through
        // requestPermissionAndPick, which the add tile uses. Argument "2" takes the camera branch
        // and "1" the gallery branch.
        if (fromCamera) {
            openPicker("2");
        } else  if(fromAlbum){
            openPicker("1");
        }
        clubId = getIntent().getStringExtra("clubId");

        // With a club preset here, setJoinClubList leaves it alone, because that callback fills
        // clubId only while it is empty.
        if(!TextUtils.isEmpty(clubId)){
            clubName = getIntent().getStringExtra("clubName");
            clubLogo = getIntent().getStringExtra("clubLogo");
            locationText.setText(Utils.replaceStringEnd(5,clubName));
        }
        joinedPartyPresenter = new ReadingPartyJoinedPresenter(thisActivity,this);
        // The answer comes back through setJoinClubList, with field 1 carrying a list and field 2
        // meaning no club is available.
        joinedPartyPresenter.requestJoinReadingParty();
        initBookListView();
        initHotBookListView();
        searchPresenter = new PublishSearchPresenter(thisActivity);
        searchPresenter.attachView(this);
        // Results arrive in setBookSubscribeList, which inserts the "添加书籍" placeholder at the
        // front of each first page.
        searchPresenter.requestBookSubscribeList("1");
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    private void initBookListView() {
        // Horizontal strip of subscribed books with 20dp gaps and no padding on the outer edges.
        // Item 0 is always the placeholder that setBookSubscribeList inserts.
        bookListView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        bookListAdapter = new ReadingPartyAddPostAdapter(getActivity());
        bookListView.setAdapterWithProgress(bookListAdapter);
        bookListView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        bookListView.addItemDecoration(itemDecoration);
        bookListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the placeholder, so tapping it opens the book search with request
                // code 1, and onActivityResult reads the choice back for result codes 1 and 3. Any
                // other position copies the tapped book through setSelectedBook.
                if(position == 0){
                    Intent intent = new Intent(thisActivity, DeskMateSearchActivity.class);
                    intent.putExtra("fromType", "value_from_add_post");
                    startActivityForResult(intent, 1);
                }else{
                    setSelectedBook(bookListAdapter.getAllData().get(position).getBookid(),bookListAdapter.getAllData().get(position).getBookname(),
                            bookListAdapter.getAllData().get(position).getAuthor(), bookListAdapter.getAllData().get(position).getCoverimg(),
                            bookListAdapter.getAllData().get(position).getDesc());
                }
                // The strip is visible when it is tapped, so toggling here hides it again after
                // either branch.
                toggleListVisibility();
            }
        });
    }

    private void initHotBookListView() {
        // Built the same way as the subscribed strip but filled by setHotBookList. Once the first
        // hot page arrives, toggleListVisibility shows this strip instead of the other one.
        hotBookListView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview_hot);
        hotBookAdapter = new ReadingPartyAddPostHotBookAdapter(getActivity());
        hotBookListView.setAdapterWithProgress(hotBookAdapter);
        hotBookListView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        hotBookListView.addItemDecoration(itemDecoration);
        hotBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position == 0){
                    Intent intent = new Intent(thisActivity, DeskMateSearchActivity.class);
                    intent.putExtra("fromType", "value_from_add_post");
                    startActivityForResult(intent, 1);
                }else{
                    setSelectedBook(hotBookAdapter.getAllData().get(position).getBookid(),hotBookAdapter.getAllData().get(position).getBookname(),
                            hotBookAdapter.getAllData().get(position).getAuthor(), hotBookAdapter.getAllData().get(position).getCoverimg(),
                            hotBookAdapter.getAllData().get(position).getDesc());
                }
                toggleListVisibility();
            }
        });
    }

    /**
     * Set only by setHotBookList's first-page branch and never cleared, so from then on toggling
     * controls only the hot strip.
     */
    private boolean showHotBookList = false;
    /**
     * Shown or hidden state shared by both strips; only the strip currently chosen by
     * showHotBookList follows it.
     */
    private boolean showList = false;
    /**
     * Every call flips showList, so the lists show and hide in turn. showHotBookList is set when
     * the first page of hot books arrives. After that, the hot list is toggled and the subscribed
     * list stays hidden; before it, the subscribed list is the one toggled.
     */
    private void toggleListVisibility() {
        //切换书籍列表的显示：已加载热门书籍时显示热门列表，否则显示订阅列表
        showList = !showList;
        if(showHotBookList){
            bookListView.setVisibility(View.GONE);
        } else {
            bookListView.setVisibility(showList? View.VISIBLE:View.GONE);
        }
        if(showHotBookList){
            hotBookListView.setVisibility(showList? View.VISIBLE:View.GONE);
        } else {
            hotBookListView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置选择的书籍
     */
    private void setSelectedBook(String bookid, String bookname, String author, String coverimg, String desc) {
        // Author, cover and description are overwritten even when the name is empty. bookId and
        // bookName, which submitDynamic sends, change only for a non-empty name.
        selectedBookName = bookname;
        this.author = author;
        this.coverImgUrl = coverimg;
        selectedBookId = bookid;
        this.bookDesc = desc;
        if (!TextUtils.isEmpty(selectedBookName)) {
            selectedBookText.setText(selectedBookName);
            bookId = selectedBookId;
            bookName = selectedBookName;
        }
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        // The activity handles text changes and clicks itself, and onClick tells the three rows
        // apart by view id.
        contentEdit.addTextChangedListener(this);
        bookLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        visibilityLayout.setOnClickListener(this);
    }

    /**
     * 滑动监听
     */
    private void setScrollListener() {
        // Any scroll while keyboardHeight is above 300 px hides the keyboard. keyboardHeight is
        // updated only by the listener in setKeyboardListener.
        scrollView.setOnScroll(new MainScrollView.OnScroll() {
            @Override
            public void onScrollListener(int x, int y, int oldx, int oldy) {
                if (keyboardHeight > 300)
                    KeyboardUtils.hideSoftInput(DynamicPublishActivity.this);
            }
        });
    }

    /**
     * 处理跳转时传过来的数据
     */
    private void initFromIntent() {
        publishType = getIntent().getStringExtra("type");
        typeId = getIntent().getStringExtra("typeId");
        dynamicTopic = getIntent().getStringExtra("dynamicTopic");
        if (!TextUtils.isEmpty(dynamicTopic)) {
            topicSpan = new SpannableString(dynamicTopic);
            // Colors the whole topic with the main tone and removes the underline. The click
            // handler does nothing, so the span only styles the text. SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps text typed directly before or after the topic from taking on the color.
            topicSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_main_tone));        //设置文字颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }

                @Override
                public void onClick(View view) {
                }
            }, 0, topicSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentEdit.setText(topicSpan);
            // Puts the cursor after the topic so typing continues behind it.
            contentEdit.setSelection(dynamicTopic.length());
        }
        // These visibility settings and the title apply to every publish type: the image grid and
        // the book row are shown, and the book card and bottom line are hidden.
        recyclerView.setVisibility(View.VISIBLE);
        bookPublishLayout.setVisibility(View.GONE);
        bookCard.setVisibility(View.GONE);
        bookLayout.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.GONE);
        titleBar.setTitle("发布新动态");
        bottomHeight = 87;
        // A "textToImgPath" extra preselects one image. Its size is read from the file, and it is
        // marked uncompressed so publish uploads getPath(). With this image in place
        // remainingCount drops to 9 - 1 = 8, and 发布 is enabled even with empty text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("textToImgPath"))) {
            textToImgPath = getIntent().getStringExtra("textToImgPath");

            int[] widthHeight = Utils.getImageWidthHeight(textToImgPath);
            LogUtils.i("zjz", "width=" + widthHeight[0] + ",height=" + widthHeight[1]);
            //实例化LocalMedia，封装localMedia对象
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressed(false);
            localMedia.setWidth(widthHeight[0]);
            localMedia.setHeight(widthHeight[1]);
            localMedia.setPath(textToImgPath);
            selectedMedia.add(localMedia);
            remainingCount = maxSelect - selectedMedia.size();
            imageAdapter.setList(selectedMedia);
            imageAdapter.notifyDataSetChanged();
            if(selectedMedia.size() != 0){
                updatePublishAction(true);
            }
        }
        // Each extra below either fills its field and label or leaves the field as "". So after
        // this method bookId, bookName, author, chapterId, chapterName and coverImgUrl are never
        // null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bookid"))) {
            bookId = getIntent().getStringExtra("bookid");
            selectedBookId = bookId;
        } else {
            bookId = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bookName"))) {
            bookName = getIntent().getStringExtra("bookName");
            selectedBookName = bookName;
            bookNameText.setText(bookName);
            selectedBookText.setText(selectedBookName);
        } else {
            bookName = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("author"))) {
            author = getIntent().getStringExtra("author");
            bookAuthorText.setText(author);
        } else {
            author = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("chapterId"))) {
            // Chapter data is kept only for type "1"; for other types these fields keep their
            // initial "".
            if (publishType.equals("1")) {
                chapterId = getIntent().getStringExtra("chapterId");
            }
        } else {
            chapterId = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("chapterName"))) {
            if (publishType.equals("1")) {
                chapterName = getIntent().getStringExtra("chapterName");
                bookTitleText.setText("来自 " + chapterName);
            }
        } else {
            chapterName = "";
        }
        // Glide loads the cover into the book card's image view and shows personal_center_boy if
        // the load fails.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("coverImg"))) {
            coverImgUrl = getIntent().getStringExtra("coverImg");
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.personal_center_boy);
            Glide.with(thisActivity).load(coverImgUrl).apply(options).into(bookCover);
        } else {
            coverImgUrl = "";
        }
        // typeName only sets the label; it is not stored and not submitted.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("typeName"))) {
            bookTypeText.setText(getIntent().getStringExtra("typeName"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("book_desc"))) {
            bookDesc = getIntent().getStringExtra("book_desc");
        }
        // Attaches this view to the base presenter and creates the upload presenter; publish and
        // submitDynamic depend on both.
        mvpPresenter.attachView(this);
        fileUploadPresenter = new FileUploadPresenter(this, thisActivity);
    }

    /**
     * 设置键盘监听，以便控制底部布局
     */
    private void setKeyboardListener() {
        // On each global layout pass, measures how much of the screen the keyboard covers and
        // moves the bottom bar above it.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view
                        // that area still visible.
                        rootLayout.getWindowVisibleDisplayFrame(r);
                        // 状态栏高度
                        int statusBarHeight = getStatusBarHeight();
                        int screenHeight = rootLayout.getRootView().getHeight();
                        if (r.top != statusBarHeight) {
                            //r.top与状态栏高度不一致时，以getStatusBarHeight获取的状态栏高度为准
                            r.top = statusBarHeight;
                        }
                        // 减去虚拟按键高度
                        int softkeyheight = Utils.getVirtualKeyboardHeight();
                        // Worked example: with a 2340 px root view, a status bar of 80 and
                        // r.bottom of 1400, the visible height is 1320 and softHeight is 2340 -
                        // 1320 - 0 = 1020. That is above 300, so the bar gets a bottom margin of
                        // 1020 - 80 = 940. With the keyboard closed, r.bottom is 2340 and
                        // softHeight is 80, so the margin is reset.
                        int softHeight = screenHeight - (r.bottom - r.top) - softkeyheight;
                        // Layout params are rebuilt only when the height changes. Setting them
                        // triggers another layout pass, so without this check each pass would redo
                        // the same work.
                        if (softHeight != keyboardHeight) {
                            keyboardHeight = softHeight;
                            // 隐藏
                            if (softHeight < 300) {
                                // Below 300 px the keyboard counts as closed, and the bar sits at
                                // the bottom with no margin.
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        SizeUtils.dp2px(bottomHeight));
                                p.setMargins(0, 0, 0, 0);
                                bottomLayout.setLayoutParams(p);
                            } else {
                                // 显示
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        SizeUtils.dp2px(bottomHeight));
                                // Lifts the bar by the keyboard height minus the status bar, which
                                // is the same amount that was removed from r.top above.
                                p.setMargins(0, 0, 0, softHeight
                                        - statusBarHeight);
                                bottomLayout.setLayoutParams(p);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("发布新动态");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 发布 enabled (text or images present), leaving goes through confirmDiscard;
                // otherwise the screen closes at once. The back key in onKeyDown follows the same
                // rule.
                if (publishEnabled) {
                    confirmDiscard();
                } else {
                    finish();
                }
            }
        });
        /**
         * 初始化发布按钮状态不可用
         */
        updatePublishAction(false);
    }

    /**
     * 初始化图片列表
     */
    private void initImageList() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three-column grid of selected images with 10dp spacing.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, FullyGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(10));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter receives addPicListener for the add tile and the delete buttons.
        // setSelectMax caps the grid at maxSelect items.
        imageAdapter = new GridImageAdapter(this, addPicListener);
        imageAdapter.setSelectMax(maxSelect);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectedMedia directly, so the grid must show items in that
                // list's order. The preview then opens by media type: image, video or audio.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(DynamicPublishActivity.this)
                                    .themeStyle(R.style.picture_moka_style)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(DynamicPublishActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(DynamicPublishActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * 获取权限
     */
    private void requestPermissionAndPick(final String p) {
        // Asks for storage permission first. Once it is granted, the picker is started and then
        // the picture library's cache directory is cleared.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openPicker(p);
                PictureFileUtils.deleteCacheDirFile(DynamicPublishActivity.this);//主动删除相册压缩后的缓存
            }
        });
    }

    /**
     * 显示图片选择器
     */
    private void openPicker(String p) {
        // "1" opens the gallery and any other value opens the camera. maxSelectNum uses
        // remainingCount: for example, with 3 images already chosen the picker allows 6 more, so
        // the total stays at 9. Results arrive in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        if (p.equals("1")) {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_moka_style)//主题样式设置
                    .maxSelectNum(remainingCount) // 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(null)// 是否传入已选图片
                    .cropCompressQuality(70)// 裁剪压缩质量
                    .minimumCompressSize(500)// 小于500kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // Uses the same settings as the gallery branch, so the camera result is handled by the
            // same CHOOSE_REQUEST case.
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_moka_style)//主题样式设置
                    .maxSelectNum(remainingCount) // 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(null)// 是否传入已选图片
                    .cropCompressQuality(70)// 裁剪压缩质量
                    .minimumCompressSize(500)// 小于500kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 添加图片的监听
     */
    private GridImageAdapter.onAddPicClickListener addPicListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 is the add tile, which goes through the permission request to the gallery;
            // type 1 deletes the image at position.
            switch (type) {
                case 0://添加
                    requestPermissionAndPick("1");
                    break;
                case 1://删除
                    imageAdapter.getList().remove(position);
                    imageAdapter.notifyItemRemoved(position);
                    // Rebinds the items after the removed one so the positions they pass to delete
                    // and preview stay correct.
                    imageAdapter.notifyItemRangeChanged(position, imageAdapter.getList().size());
                    LogUtils.i("zjz", " selectList.size()=" + selectedMedia.size());
                    // Publishing is turned off here only when no images remain and the text is
                    // empty. Text made only of spaces keeps it on in this path.
                    if (selectedMedia.size() == 0) {
                        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                            updatePublishAction(false);
                        }
                    }
                    // Frees a slot for the next picker launch; for example, deleting one of 9
                    // images gives 9 - 8 = 1.
                    remainingCount = maxSelect - selectedMedia.size();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 配置mvp
     */
    @Override
    protected DynamicPublishPresenter createPresenter() {
        return new DynamicPublishPresenter(thisActivity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the topic prefix in place. Example: with topic "#abc#" (5 chars), deleting to
        // "#abc" (4 chars) resets the text to the span and moves the cursor to 5. That setText
        // runs this method again, but the length is then no longer shorter, so it does not repeat.
        if (!TextUtils.isEmpty(dynamicTopic)) {
            if (contentEdit.getText().length() < dynamicTopic.length()) {
                contentEdit.setText(topicSpan);
                contentEdit.setSelection(dynamicTopic.length());
            }
        }
        // Text made only of whitespace does not enable publishing on its own, and clearing the
        // text keeps it enabled while images are selected.
        if (s.toString().trim().length() != 0 || selectedMedia.size() != 0) {
            updatePublishAction(true);
        } else {
            updatePublishAction(false);
        }
        // Refreshes the counter against a limit of 20000 characters.
        wordCountView.setContent(contentEdit.getText().toString(), 20000);
    }

    /**
     * 更新发布按钮状态
     */
    private void updatePublishAction(boolean enabled) {
        // Each call clears the actions and adds exactly one "发布" text action, so repeated calls
        // never stack buttons. Enabled means dark text with a working handler; disabled means grey
        // text with an empty handler.
        publishEnabled = enabled;
        if (enabled) {
            if (titleBar != null) {
                titleBar.removeAllActions();
                titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
                titleBar.addAction(new TitleBarLayout.TextAction("发布") {
                    @Override
                    public void performAction(View view) {
                        // Fast repeat taps are ignored so one post is not submitted twice. The
                        // progress dialog shown here is dismissed by setPublishResult or by an
                        // upload failure.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            ProgressUtils.showProgress(thisActivity, "发布中...");
                            UMEventUtils.newsReleaseConfirm();
                            publish();
                        }
                    }
                });
            }
        } else {
            if (titleBar != null) {
                titleBar.removeAllActions();
                titleBar.setActionTextColor(getResources().getColor(R.color.color_text3));
                titleBar.addAction(new TitleBarLayout.TextAction("发布") {
                    @Override
                    public void performAction(View view) {

                    }
                });
            }
        }
    }

    /**
     * 发布
     */
    private void publish() {
        // A text-only post skips uploading. Otherwise only the first image is uploaded here, and
        // setUpLoadResult chains the rest. The lists are cleared so that a new tap after a failed
        // upload starts again from the first image.
        if (selectedMedia.size() == 0) {
            submitDynamic("","");
        } else {
            uploadedPaths.clear();
            imageSizes.clear();
            uploadIndex = 0;
            String filePath;
            // A compressed item uploads its compressed file; otherwise the original path is used.
            if (selectedMedia.get(uploadIndex).isCompressed()) {
                filePath = selectedMedia.get(uploadIndex).getCompressPath();
                LogUtils.i("zjz", "压缩过" + uploadIndex + "：path=" + filePath);
            } else {
                filePath = selectedMedia.get(uploadIndex).getPath();
                LogUtils.i("zjz", "未压缩过" + uploadIndex + "：path=" + filePath);
            }
            // For example, 1080 by 1920 gives "1080x1920". It is recorded before the upload
            // starts, so the sizes line up with the paths returned later.
            String size = selectedMedia.get(uploadIndex).getWidth() + "x" + selectedMedia.get(uploadIndex).getHeight();
            imageSizes.add(size);
            // GIF files keep ".gif"; every other file is uploaded with ".jpg".
            String suffix = FileUtils.isGif(filePath) ? ".gif" : ".jpg";
            fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, suffix, filePath, "", "");
        }
    }

    private void submitDynamic(String images, String imgSize) {
        if (thisActivity != null) {
            String content = Utils.formatContent(contentEdit.getText().toString());
            String wordentry = "";
            if ( !TextUtils.isEmpty(content)) {
                //匹配#
                Pattern p = Pattern.compile("#([^\\\\#|.]+)#", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(content);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // Keeps topics of at most 52 characters, both '#' included. For example,
                    // "今天#读书#和#好书#" builds "#读书#|#好书#|".
                    if (m.group().length() <= 52) {
                        sb.append(m.group()+"|");
                    }
                }
                if(sb.toString().length() > 2 ){
                     // Drops the trailing '|', so the example above becomes "#读书#|#好书#".
                     wordentry = sb.toString().substring(0,sb.toString().length() - 1);
                    LogUtils.i("zjz", "wordentry=" + wordentry);
                }
            }
            if (mvpPresenter != null) {
                // Arguments are positional: the fixed "1" and the four empty strings sit between
                // the coordinates and visibility, and reordering anything here changes what the
                // presenter sends.
                mvpPresenter.addDynamicNew(content, images, imgSize,
                        String.valueOf(longitude),
                        String.valueOf(latitude),
                        "1",
                        "", "", "", "",visibility, locationAddress, publishType,
                        typeId, bookId, bookName, coverImgUrl, author, chapterId
                        , chapterName,clubId,clubName,wordentry);
            }
        }
    }

    /**
     * 文件上传的回调
     */
    @Override
    public void setUpLoadResult(boolean isSuccess, String path) {
        // Trace for three images: publish uploads index 0, so sizes has 1 entry. The first success
        // sets index 1 and paths to 1 entry, then uploads image 1. The second success sets index 2
        // and uploads image 2. The third success sets index 3; no further upload starts, paths now
        // has 3 entries and the post is submitted.
        if (isSuccess) {
            uploadIndex++;
            uploadedPaths.add(path);
            if (uploadIndex < selectedMedia.size()) {
                String filePath;
                if (selectedMedia.get(uploadIndex).isCompressed()) {
                    filePath = selectedMedia.get(uploadIndex).getCompressPath();
                    LogUtils.i("zjz", "压缩过" + uploadIndex + "：path=" + filePath);
                } else {
                    filePath = selectedMedia.get(uploadIndex).getPath();
                    LogUtils.i("zjz", "未压缩过" + uploadIndex + "：path=" + filePath);
                }
                //宽高
                String size = selectedMedia.get(uploadIndex).getWidth() + "x" + selectedMedia.get(uploadIndex).getHeight();
                imageSizes.add(size);
                //后缀名
                String suffix = FileUtils.isGif(filePath) ? ".gif" : ".jpg";
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, suffix, filePath, "", "");
            }
            //最后一个地址
            if (uploadedPaths.size() == selectedMedia.size()) {
                StringBuilder pathBuilder = new StringBuilder();
                StringBuilder imgSizeBuilder = new StringBuilder();
                for (int i = 0; i < uploadedPaths.size(); i++) {
                    pathBuilder.append(uploadedPaths.get(i));
                    if (i != uploadedPaths.size() - 1) {
                        pathBuilder.append("|");
                    }
                }
                for (int i = 0; i < imageSizes.size(); i++) {
                    imgSizeBuilder.append(imageSizes.get(i));
                    if (i != imageSizes.size() - 1) {
                        imgSizeBuilder.append("|");
                    }
                }
                submitDynamic(pathBuilder.toString(), imgSizeBuilder.toString());
            }
        } else {
            // A failure stops the chain without retrying; the user can tap 发布 again. The toast and
            // the progress dismissal are posted to the UI thread, whichever thread delivers this
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }

    /**
     * 获取书会的回调
     */
    @Override
    public void setJoinClubList(List<QueryminejoinclublistResponse.JoinClubListEntity> list, int field, boolean b) {
        switch (field) {
            case 1:
                if (TextUtils.isEmpty(clubId)) {
                    // Field 1 fills the club from the first joined club only when no club has been
                    // chosen yet; the label shows the name shortened by Utils.replaceStringEnd(5,
                    // ...).
                    QueryminejoinclublistResponse.JoinClubListEntity response = list.get(0);
                    clubId = response.getClubid();
                    clubName = response.getClubName();
                    clubLogo = response.getClubLogo();
                    locationText.setText(Utils.replaceStringEnd(5,clubName));
                }
                break;
            case 2:
                // Field 2 resets the label to "书会" and clears the club, again only while no club
                // has been chosen.
                if (TextUtils.isEmpty(clubId)) {
                    locationText.setText("书会");
                    clubId = "";
                    clubLogo = "";
                    clubName = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件的处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_book:
                //点击切换书籍列表的显示和隐藏
                toggleListVisibility();

                break;

            case R.id.ll_location:
                // Opens club selection with the current clubId. onActivityResult reads a club
                // choice under request code 2 with result code 2.
                ChooseReadingPartyActivity.startActivity(thisActivity,clubId,true);
                break;
            case R.id.ll_visibility:
                // onActivityResult reads the visibility choice under request code 3 with result
                // code 3.
                PublishSearchStateActivity.startActivity(thisActivity, visibilityPosition);
                break;
            default:
                break;
        }
    }

    /**
     * 发布的回调
     */
    @Override
    public void setPublishResult(boolean success) {
        // The progress dialog is always dismissed. A failure leaves the text and images in place
        // for another try.
        ProgressUtils.dismissProgress();
        if (success) {
            ToastUtils.showShort("发布成功");
            // On success, posts UpdateScribingEven, reports club points when a club is attached,
            // and stores the publish time in AppConstants.MAIN_PUBLISH_DYNAMIC_TIME.
            EventBus.getDefault().post(new UpdateScribingEven());
            if (!TextUtils.isEmpty(clubId)) {
                ReportAddIntegeral.addIntegeral(thisActivity, clubId, "2", SPConfig.getUserInfo(thisActivity, "userid"));
            }
            AppConstants.MAIN_PUBLISH_DYNAMIC_TIME = System.currentTimeMillis();
            if (!TextUtils.isEmpty(fromType)) {
                // Tells listeners which entry point published. Only "dynamic_from_main" also
                // triggers the rain effect.
                EventBus.getDefault().post(new DynamicEvent(fromType));
                if (fromType.equals("dynamic_from_main")) {
                    showRainEffect();
                }
            }
            // Type "1" posts also send the book comment tracking event with the book and the user
            // id.
            if (publishType.equals("1")) {
                MKYDEventUtilsBySensor.tractBookCommentEvent(bookId, SPConfig.getUserInfo(this,"userid"), bookName);
            }
            finish();
        }
    }

    /**
     * 显示红包雨
     */
    private void showRainEffect() {
        // Joins the formatted post text and the book name and passes them to
        // Utils.validateDynamicShowRainView.
        String topic = Utils.formatContent(contentEdit.getText().toString()) + bookName;
        Utils.validateDynamicShowRainView(topic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so the custom result codes 1, 2 and 3 used
        // below skip both branches and are handled by request code afterwards.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // Each picked item's width and height are re-read from the file and replace
                    // what the picker reported, because those values feed imageSizes.
                    for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                        LogUtils.i("zjz", "media=" + localMedia.getPath() + ",width=" + localMedia.getWidth() + ",height=" + localMedia.getHeight());
                        int[] width_height = Utils.getImageWidthHeight(localMedia.getPath());
                        LogUtils.i("zjz","zjzwidth="+width_height[0]+",zjzheight="+width_height[1]);
                        localMedia.setWidth(width_height[0]);
                        localMedia.setHeight(width_height[1]);
                        selectedMedia.add(localMedia);
                    }
                    if (selectedMedia.size() != 0) {
                        updatePublishAction(true);
                    }
                    LogUtils.i("zjz", "selectList.size=" + selectedMedia.size());
                    // Recomputed after appending, so the next picker launch offers only the
                    // remaining slots.
                    remainingCount = maxSelect - selectedMedia.size();
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
            // After any successful result the flags are cleared, so cancelling a later picker no
            // longer closes the screen.
            fromAlbum = false;
            fromCamera = false;
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the picker that opened automatically finishes the screen; for example,
            // opening from the camera entry and backing out leaves nothing to edit.
            if (fromAlbum||fromCamera) {
                finish();
            }
        }
        // Book search reply with result code 1, using the keys "bookId" and "desc". An empty name
        // resets the label to "添加书籍" and clears bookId and bookName, while the cover and author
        // keep the returned values.
        if (requestCode == 1) {
            if (resultCode == 1) {
                selectedBookName = data.getStringExtra("bookName");
                selectedBookId = data.getStringExtra("bookId");
                coverImgUrl = data.getStringExtra("coverImg");
                author = data.getStringExtra("author");
                bookDesc = data.getStringExtra("desc");
                if (!TextUtils.isEmpty(selectedBookName)) {
                    selectedBookText.setText(selectedBookName);
                    bookId = selectedBookId;
                    bookName = selectedBookName;
                } else {
                    selectedBookText.setText("添加书籍");
                    bookId = "";
                    bookName = "";
                }
            }
        }
        // Club reply: an empty clubId clears the club and shows "书会"; otherwise the logo, the name
        // and the shortened label are taken over.
        if (requestCode == 2) {
            if (resultCode == 2) {
                if (data != null) {
                    clubId = data.getStringExtra("clubId");
                    if (TextUtils.isEmpty(clubId)) {
                        clubLogo = "";
                        clubName = "";
                        locationText.setText("书会");
                    } else {
                        clubLogo = data.getStringExtra("clubLogo");
                        clubName = data.getStringExtra("clubName");
                        locationText.setText(Utils.replaceStringEnd(5, clubName));
                    }
                }
            }
        }
        //谁可以看的数据解析
        if (requestCode == 3) {
            if (resultCode == 3) {
                // The position is kept for the next opening of the visibility screen; the
                // "visibility" string is what gets submitted.
                visibilityPosition = data.getIntExtra("position", 0);
                visibility = data.getStringExtra("visibility");
                LogUtils.i("zjz", "visibility=" + visibility);
                visibilityText.setText(Utils.replaceStringEnd(5, data.getStringExtra("name")));
            }
        }
        // Second book reply shape, with result code 3 and the keys "bookid" and "book_desc"; empty
        // names are handled the same way as for result code 1.
        if (requestCode == 1) {
            if (resultCode == 3) {
                if (data != null) {
                    selectedBookName = data.getStringExtra("bookName");
                    author = data.getStringExtra("author");
                    coverImgUrl = data.getStringExtra("coverImg");
                    selectedBookId = data.getStringExtra("bookid");
                    bookDesc = data.getStringExtra("book_desc");
                    if (!TextUtils.isEmpty(selectedBookName)) {
                        selectedBookText.setText(selectedBookName);
                        bookId = selectedBookId;
                        bookName = selectedBookName;
                    } else {
                        selectedBookText.setText("添加书籍");
                        bookId = "";
                        bookName = "";
                    }
                }
            }
        }
    }



    /**
     * 确认放弃对话框
     */
    private void confirmDiscard() {
        // Confirming closes the screen and loses the draft; cancelling leaves everything as it
        // was.
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "提示",
                "是否放弃本次编辑？", "2", new Complete() {
            @Override
            public void confirm() {

                finish();
            }

            @Override
            public void cancel() {

            }
        });
        promptCenterDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. With 发布 enabled it opens the discard dialog; otherwise
        // the screen closes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (publishEnabled) {
                confirmDiscard();
                return true;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置书籍
     */
    @Override
    public void setBookSubscribeList(List<BookSubscribeListResponse.ListEntity> list, int field, boolean hasMore) {
        // isMore takes the presenter's hasMore flag; the case 3 branch clears it when an empty
        // page arrives.
        isMore = hasMore;
        switch (field) {
            //首次加载
            case 1:
                // First page: the "添加书籍" placeholder goes in at index 0, which the click handler
                // treats as "open search". The adapter is cleared first so reloads do not
                // duplicate items.
                BookSubscribeListResponse.ListEntity readingPartyBookEntity = new BookSubscribeListResponse.ListEntity();
                readingPartyBookEntity.setBookname("添加书籍");
                list.add(0, readingPartyBookEntity);
                bookListAdapter.clear();
                bookListAdapter.addAll(list);
                break;
            // A null list is replaced by an empty one, so the strip still shows the placeholder.
            case 2:
                if (list == null) {
                    list = new ArrayList<>();
                }
                BookSubscribeListResponse.ListEntity bookEntity = new BookSubscribeListResponse.ListEntity();
                bookEntity.setBookname("添加书籍");
                list.add(0, bookEntity);
                bookListAdapter.addAll(list);
                imageAdapter.notifyDataSetChanged();
                // After this load the subscribed list is hidden and the hot list is requested.
                // When the hot list arrives it sets showHotBookList, so toggling shows the hot list
                // from then on.
                bookListView.setVisibility(   View.GONE);
                //再获取一次热门书籍的数据
                searchPresenter.requestHotBookList();
                break;
            // Later pages are appended; an empty page stops load-more on the adapter.
            case 3:
                if (list.size() != 0) {
                    bookListAdapter.addAll(list);
                    bookListAdapter.notifyDataSetChanged();
                } else {
                    isMore = false;
                    bookListAdapter.stopMore();
                }
                break;
        }
    }

    /**
     * 获取热门书籍的回调
     */
    @Override
    public void setHotBookList(List<BookSubscribeListResponse.ListEntity> list, int type, boolean isMore) {
        switch (type) {
            //首次加载
            case 1:
                // First hot page: this flag switches toggleListVisibility over to the hot strip
                // for the rest of the screen's life, and the placeholder is inserted at index 0 as
                // in the subscribed strip.
                showHotBookList = true;
                BookSubscribeListResponse.ListEntity readingPartyBookEntity = new BookSubscribeListResponse.ListEntity();
                readingPartyBookEntity.setBookname("添加书籍");
                list.add(0, readingPartyBookEntity);
                hotBookAdapter.clear();
                hotBookAdapter.addAll(list);
                hotBookAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (list == null) {
                    list = new ArrayList<>();
                }
                BookSubscribeListResponse.ListEntity bookEntity = new BookSubscribeListResponse.ListEntity();
                bookEntity.setBookname("添加书籍");
                list.add(0, bookEntity);
                break;
            // Later hot pages are appended; an empty page clears isMore and stops load-more.
            case 3:
                if (list.size() != 0) {
                    hotBookAdapter.addAll(list);
                    hotBookAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    hotBookAdapter.stopMore();
                }
                break;
        }
    }

    @Override
    public void setSearchBook(List<SearchBookResponse.ListEntity> list, int type, boolean isMore) {

    }

    @Override
    public void setSearchLikeBook(List<QueryLikeBooksResponse.ListEntity> list, int type, boolean isMore) {

    }


    @Override
    protected void onDestroy() {
        // Detaches the search presenter so its pending replies no longer reach this finished
        // activity.
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.detachView();
        }
    }
}
