/*
 * Stand-in for the FBReader engine's reader activity org.geometerplus.android.fbreader.FBReader
 * (outside renderer). It opens the chapter file that BookReadingUtils stored and passed as the
 * intent data (with the book, chapter, status and position extras), shows it a page at a time in a
 * plain view (ZLAndroidWidget), turns pages and chapters, saves the reading position through the
 * app's ReaderServerUtil and reports it to the server when the reader is left, and hosts the app's own reader parts: its actions (registered with
 * FBReaderApp under the ids below), the menu panel TopAndBottomPopupPanel, the chat panel, the
 * left drawer (catalog, underlines, barrage), the settings dialog with the app's setting rows
 * (ReaderSettingAdapter), the progress dialog, the payment and end-of-chapter panels and the
 * end-of-book recommendations. Started without a file (through the "/fbreader/activity/FBReader"
 * route) it asks BookReadingUtils to open the book; the loading dialog that BookReadingUtils
 * shows is closed once a chapter is open.
 */
package org.geometerplus.android.fbreader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.RecommBookEvent;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.payment.Payment;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.widget.share.ShareContent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.geometerplus.android.fanleui.adapter.MainMenuLeftAdapter;
import org.geometerplus.android.fanleui.adapter.ReaderSettingAdapter;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.callback.ISettingCallBack;
import org.geometerplus.android.fanleui.dialog.ReaderProgressDialog;
import org.geometerplus.android.fanleui.dialog.ReaderSettingDialog;
import org.geometerplus.android.fanleui.dialog.ShareBookDialog;
import org.geometerplus.android.fanleui.even.BookCatalogEven;
import org.geometerplus.android.fanleui.even.DrawUnderLineEven;
import org.geometerplus.android.fanleui.even.HideMenuEven;
import org.geometerplus.android.fanleui.even.ReaderChapterEven;
import org.geometerplus.android.fanleui.even.UpdateUnderLineEven;
import org.geometerplus.android.fanleui.fragment.MenuLeftCatalogFragment;
import org.geometerplus.android.fanleui.fragment.MenuLeftUnderLineFragment;
import org.geometerplus.android.fanleui.fragment.MenuleftBarrageFragment;
import org.geometerplus.android.fanleui.fragment.ReaderEndRecommFragment;
import org.geometerplus.android.fanleui.payment.IPaymentCallback;
import org.geometerplus.android.fanleui.payment.PaymentManager;
import org.geometerplus.android.fanleui.tailextension.ITailExtensionClickCallback;
import org.geometerplus.android.fanleui.tailextension.TailExtensionManager;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.BrightnessUtil;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fanleui.view.CorrectionReportPopupWindow;
import org.geometerplus.android.fanleui.view.OneClickPurchaseDialog;
import org.geometerplus.android.fanleui.view.RewardDialog;
import org.geometerplus.android.fanleui.view.ScribingSharePopupWindow;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.Status;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLKeyBindings;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.AddReadProgressResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SendBarrageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.SubscribeStatusResponse;

public class FBReader extends RxAppCompatActivity implements ISettingCallBack, ZLAndroidWidget.Host,
        IPaymentCallback, ITailExtensionClickCallback {
    private static final String TAG = "FBReader";

    /** Ids of the actions registered with FBReaderApp. */
    public static final String ACTION_SHOW_CHAT = "showChat";
    public static final String ACTION_PRAISE_AND_STAR = "praiseAndStar";
    public static final String ACTION_READER_SHARE = "readerShare";
    public static final String ACTION_SHOW_END_OF_CHAPTER_INFO = "showEndOfChapterInfo";
    public static final String ACTION_OPEN_DOWNLOAD = "openDownload";
    public static final String ACTION_SHOW_GIVE_HINT_TOAST = "showGiveHintToast";
    public static final String ACTION_NEXT_PAGE = "nextPage";
    public static final String ACTION_PREVIOUS_PAGE = "previousPage";
    public static final String ACTION_VOLUME_KEY_SCROLL_FORWARD = "volumeKeyScrollForward";
    public static final String ACTION_VOLUME_KEY_SCROLL_BACKWARD = "volumeKeyScrollBackward";

    /** updatePrevousChapter mode that opens the previous chapter at its last page. */
    public static final int OPEN_AT_END = 1;

    private static final String[] DRAWER_TITLES = {"目录", "划线", "弹幕"};

    private FBReaderApp myFBReaderApp;
    private DrawerLayout drawerLayout;
    private RelativeLayout rootView;
    private FrameLayout drawerView;
    private ViewPager drawerPager;
    private FrameLayout endOfBookView;
    private ZLAndroidWidget widget;
    private TopAndBottomPopupPanel menuPanel;
    private ChatPopup chatPopup;
    private TailExtensionManager tailExtension;
    private final ZLKeyBindings keyBindings = new ZLKeyBindings();

    private String bookId;
    private String chapterId;
    private String chapterName;
    private String clubId = "";
    private String deskmateId = "";
    private String subscribeType = "";
    private String categoryId = "";
    private String categoryName = "";
    private String drawerBookId;
    private String openAtEndChapterId;
    private volatile List<BookCatalogInfo> catalogList;
    private int unReadMsgNum;
    private long readingSince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FBReaderApp.Instance() == null) {
            ZLApplication.inject(getApplicationContext());
        }
        myFBReaderApp = (FBReaderApp) FBReaderApp.Instance();

        drawerLayout = new DrawerLayout(this);
        rootView = new RelativeLayout(this);
        widget = new ZLAndroidWidget(this);
        widget.setHost(this);
        tailExtension = new TailExtensionManager();
        tailExtension.setTailExtenSionClickCallback(this);
        widget.setTailExtension(tailExtension);
        rootView.addView(widget, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerLayout.addView(rootView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerView = new FrameLayout(this);
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 85 / 100, ViewGroup.LayoutParams.MATCH_PARENT);
        drawerParams.gravity = Gravity.START;
        drawerLayout.addView(drawerView, drawerParams);
        setContentView(drawerLayout);

        myFBReaderApp.setWindow(this, widget);
        registerActions();
        menuPanel = (TopAndBottomPopupPanel) myFBReaderApp.getPopupById("TopAndBottomPopupPanel");
        if (menuPanel == null) {
            menuPanel = new TopAndBottomPopupPanel(myFBReaderApp);
        }
        menuPanel.setPanelInfo(this, rootView);
        menuPanel.setSettingCallback(this);
        chatPopup = (ChatPopup) myFBReaderApp.getPopupById("ChatPopup");
        if (chatPopup == null) {
            chatPopup = new ChatPopup(myFBReaderApp);
        }
        chatPopup.setPanelInfo(this, rootView);
        EventBus.getDefault().register(this);
        openFromIntent(getIntent());
    }

    private void registerActions() {
        myFBReaderApp.addAction(ACTION_SHOW_CHAT, new ShowChatAction(this, myFBReaderApp));
        myFBReaderApp.addAction(ACTION_PRAISE_AND_STAR, new PraiseAndStartAction(this, myFBReaderApp, widget));
        myFBReaderApp.addAction(ACTION_SHOW_END_OF_CHAPTER_INFO, new ShowEndOfChapterInfoAction(this, myFBReaderApp));
        myFBReaderApp.addAction(ACTION_SHOW_GIVE_HINT_TOAST, new ShowGiveHintToastAction(this, myFBReaderApp));
        myFBReaderApp.addAction(ACTION_NEXT_PAGE, new TurnPageAction(true));
        myFBReaderApp.addAction(ACTION_PREVIOUS_PAGE, new TurnPageAction(false));
        myFBReaderApp.addAction(ACTION_VOLUME_KEY_SCROLL_FORWARD, new TurnPageAction(true));
        myFBReaderApp.addAction(ACTION_VOLUME_KEY_SCROLL_BACKWARD, new TurnPageAction(false));
    }

    /** The engine's own page-turn action. */
    private class TurnPageAction extends ZLApplication.ZLAction {
        private final boolean forward;

        TurnPageAction(boolean forward) {
            this.forward = forward;
        }

        @Override
        protected void run(Object... params) {
            // This version ignores params and turns the page directly; FBReader's TurnPageAction
            // takes two Integer params as the tap point and starts an animated scroll.
            widget.turnPage(forward);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromIntent(intent);
    }

    private static String extra(Bundle extras, String key, String current) {
        return extras.containsKey(key) && extras.getString(key) != null ? extras.getString(key) : current;
    }

    private void openFromIntent(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String newBookId = extra(extras, "bookid", bookId);
        boolean otherBook = newBookId != null && !newBookId.equals(bookId);
        bookId = newBookId;
        clubId = extra(extras, "clubId", otherBook ? "" : clubId);
        deskmateId = extra(extras, "deskmateid", otherBook ? "" : deskmateId);
        subscribeType = extra(extras, "subscribeType", otherBook ? "" : subscribeType);
        categoryId = extra(extras, "categoryid", otherBook ? "" : categoryId);
        categoryName = extra(extras, "categoryname", otherBook ? "" : categoryName);
        Uri data = intent.getData();
        if (data == null || data.getPath() == null) {
            if (bookId != null) {
                Map<String, String> params = new HashMap<>();
                params.put("clubId", clubId);
                params.put("deskmateid", deskmateId);
                params.put("subscribeType", subscribeType);
                params.put("categoryid", categoryId);
                params.put("categoryname", categoryName);
                BookReadingUtils.openBook(this, bookId, params);
            }
            return;
        }
        chapterId = extras.getString("chapterId");
        chapterName = extras.getString("chapterName");
        Status status = Status.getStatus(extras.getInt("status", Status.NORMAL.value));
        BookFootInfo footInfo = extras.getParcelable("BookFootInfo");

        ZLTextModel model = ZLTextModel.read(data.getPath(), chapterName);
        PaymentManager paymentManager = new PaymentManager();
        paymentManager.setStatus(status);
        paymentManager.setErrorMsg(extras.getString("ErrorMsg"));
        paymentManager.setErrorCode(extras.getInt("ErrorCode"));
        paymentManager.setIPaymentCallback(this);
        model.setIPaymentManager(paymentManager);
        widget.setPayment(null);
        ZLTextPosition position = new ZLTextFixedPosition(extras.getInt("ParagraphIndex"), extras.getInt("ElementIndex"), extras.getInt("CharIndex"));
        myFBReaderApp.openBook(new org.geometerplus.fbreader.book.Book(bookId, chapterId, chapterName, data.getPath(), status), model, position);
        ProgressUtils.dismissProgress();
        // The menu panel takes the book and chapter (whose barrages it shows) when it is built.
        menuPanel.removeFromActivity(this);
        if (chapterId != null && chapterId.equals(openAtEndChapterId)) {
            myFBReaderApp.getTextView().gotoPage(Integer.MAX_VALUE);
        }
        openAtEndChapterId = null;
        if (footInfo != null && status == Status.NORMAL) {
            tailExtension.setBookFootInfoData(footInfo);
            myFBReaderApp.getTextView().setBookFootInfo(footInfo);
        }
        if (status == Status.PAYMENT) {
            ReaderServerUtil.queryMineBalanceAndSave(this, new DataCallback<Void>() {
                @Override
                public void onSuccess(Void saved) {
                    showPayment();
                }
            });
        }
        hideEndOfBook();
        if (otherBook || drawerBookId == null) {
            catalogList = null;
            setupDrawer();
            myFBReaderApp.addAction(ACTION_OPEN_DOWNLOAD, new OpenDownloadAction(this, myFBReaderApp, clubId));
            myFBReaderApp.addAction(ACTION_READER_SHARE, new ReaderShareAction(this, myFBReaderApp, bookId));
            EventBus.getDefault().post(new ReaderChapterEven(ReaderChapterEven.EVEN_TYPE_UPDATE_CATALOG, chapterId, bookId, clubId));
            myFBReaderApp.runAction(ACTION_READER_SHARE, ReaderShareAction.ACTION_MENU);
        }
        loadCatalog(null);
        EventBus.getDefault().post(new ReaderChapterEven(ReaderChapterEven.EVEN_TYPE_UPDATE_CHAPTER, chapterId));
        myFBReaderApp.runAction(ACTION_SHOW_GIVE_HINT_TOAST, bookId, chapterId, status);
        if (status == Status.NORMAL) {
            ReaderServerUtil.updateLocalBookInfo(this, bookId, chapterId, chapterName);
        }
        widget.repaint();
    }

    /** The payment panel of the chapter, with the balance that queryMineBalanceAndSave stored. */
    private void showPayment() {
        BookReadingUtils.queryPaymentChapterInfo(this, bookId, chapterId, new DataCallback<Payment>() {
            @Override
            public void onSuccess(final Payment payment) {
                payment.balance = SPConfig.getUserSettingInfoByLong(FBReader.this, "balance");
                payment.moka = SPConfig.getUserSettingInfoByLong(FBReader.this, "moka");
                payment.rmb = SPConfig.getUserSettingInfoByLong(FBReader.this, "rmb");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        widget.setPayment(payment);
                    }
                });
            }
        });
    }

    private void setupDrawer() {
        drawerBookId = bookId;
        drawerView.removeAllViews();
        drawerPager = new ViewPager(this);
        drawerPager.setId(View.generateViewId());
        PagerTitleStrip tabStrip = new PagerTitleStrip(this);
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        stripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stripParams.gravity = Gravity.TOP;
        drawerPager.addView(tabStrip, stripParams);
        drawerView.setBackgroundColor(ThemeStyle.getThemeColor());
        drawerView.addView(drawerPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MenuLeftCatalogFragment.newInstance(bookId, clubId));
        fragments.add(MenuLeftUnderLineFragment.newInstance(bookId));
        MenuleftBarrageFragment barrageFragment = new MenuleftBarrageFragment();
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        barrageFragment.setArguments(args);
        fragments.add(barrageFragment);
        MainMenuLeftAdapter adapter = new MainMenuLeftAdapter(getSupportFragmentManager(), fragments);
        adapter.setPageTitle(DRAWER_TITLES);
        drawerPager.setAdapter(adapter);
    }

    /** Reads the book's catalog from the database, then runs next (on the UI thread). */
    private void loadCatalog(final Runnable next) {
        final String id = bookId;
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<BookCatalog> rows = AppDatabase.getInstance(FBReader.this).bookCatalogDao().queryBookCatalogList(id);
                final List<BookCatalogInfo> list = new ArrayList<>();
                if (rows != null) {
                    for (BookCatalog row : rows) {
                        BookCatalogInfo info = new BookCatalogInfo();
                        info.setBookId(row.getBookId());
                        info.setChapterId(row.getChapterId());
                        info.setChapterName(row.getChapterName());
                        info.setDownloadUrl(row.getDownloadUrl());
                        info.setChapterFee(row.getChapterFee());
                        info.setOrichapterFee(row.getOrichapterFee());
                        info.setFeeStatus(row.getFeeStatus());
                        info.setTotalwords(row.getTotalwords());
                        info.setReading(row.getChapterId() != null && row.getChapterId().equals(chapterId));
                        list.add(info);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id != null && id.equals(bookId)) {
                            catalogList = list;
                            if (next != null) {
                                next.run();
                            }
                        }
                    }
                });
            }
        });
    }

    private int currentChapterIndex() {
        List<BookCatalogInfo> list = catalogList;
        if (list != null && chapterId != null) {
            for (int i = 0; i < list.size(); i++) {
                if (chapterId.equals(list.get(i).getChapterId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Opens the chapter at index in the catalog; past the last chapter the book's end is shown. */
    private void openChapterAt(final int index, final boolean atEnd) {
        if (catalogList == null) {
            loadCatalog(new Runnable() {
                @Override
                public void run() {
                    openChapterAt(index, atEnd);
                }
            });
            return;
        }
        if (index >= catalogList.size()) {
            showEndOfBook();
            return;
        }
        if (index < 0) {
            return;
        }
        String target = catalogList.get(index).getChapterId();
        openAtEndChapterId = atEnd ? target : null;
        BookReadingUtils.openBookByChapterId(this, bookId, target, clubId);
    }

    /**
     * Stores the chapter and the start of the page being read. It is queued on the database
     * executor, behind the chapter-name update of updateLocalBookInfo, so that update (which
     * writes the whole book row) cannot put back an older position.
     */
    private void saveProgress() {
        if (bookId == null || chapterId == null || myFBReaderApp.getCurrentBook() == null
                || myFBReaderApp.getCurrentBook().getStatus() != Status.NORMAL) {
            return;
        }
        ZLTextView view = myFBReaderApp.getTextView();
        final ZLTextWordCursor cursor = view.getStartCursor();
        final int percent = view.getPagesNumber() <= 1 ? 0 : view.getPageIndex() * 100 / (view.getPagesNumber() - 1);
        final String book = bookId;
        final String chapter = chapterId;
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ReaderServerUtil.updateLocalPorogress(FBReader.this, book, chapter, percent,
                        cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
            }
        });
    }

    /**
     * Reports the reading since the reader came to the front to the server (ReaderServerUtil
     * addReadProgressToNet): the chapter, the page's start and end as percents of the chapter,
     * the characters read up to the page's end and the seconds read.
     */
    private void reportProgress() {
        if (bookId == null || chapterId == null || myFBReaderApp.getCurrentBook() == null
                || myFBReaderApp.getCurrentBook().getStatus() != Status.NORMAL) {
            return;
        }
        ZLTextView view = myFBReaderApp.getTextView();
        int pages = view.getPagesNumber();
        int start = pages <= 1 ? 0 : view.getPageIndex() * 100 / pages;
        int end = pages <= 1 ? 100 : (view.getPageIndex() + 1) * 100 / pages;
        ZLTextWordCursor endCursor = view.getEndCursor();
        int words = endCursor.getElementIndex();
        for (int i = 0; i < endCursor.getParagraphIndex() && i < view.getModel().getParagraphsNumber(); i++) {
            words += view.getModel().getParagraph(i).length();
        }
        long seconds = (SystemClock.elapsedRealtime() - readingSince) / 1000;
        readingSince = SystemClock.elapsedRealtime();
        ReaderServerUtil.addReadProgressToNet(this, bookId, chapterId, String.valueOf(start), String.valueOf(end),
                String.valueOf(view.getStartCursor().getParagraphIndex()), words, String.valueOf(seconds),
                clubId, "", deskmateId, new DefaultObserver<AddReadProgressResponse>(this) {
                    @Override
                    public void onSuccess(AddReadProgressResponse response) {
                    }
                });
    }

    private void showEndOfBook() {
        if (endOfBookView == null) {
            endOfBookView = new FrameLayout(this);
            endOfBookView.setId(View.generateViewId());
            endOfBookView.setBackgroundColor(ThemeStyle.getThemeColor());
            endOfBookView.setClickable(true);
            rootView.addView(endOfBookView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ReaderEndRecommFragment fragment = new ReaderEndRecommFragment();
            Bundle args = new Bundle();
            args.putString("bookid", bookId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(endOfBookView.getId(), fragment).commitAllowingStateLoss();
        }
    }

    private void hideEndOfBook() {
        if (endOfBookView != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(endOfBookView.getId());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            rootView.removeView(endOfBookView);
            endOfBookView = null;
        }
    }

    // ---- what the app's reader code asks of the reader activity ----

    public String getBooksId() {
        return bookId;
    }

    public String getChapterid() {
        return chapterId;
    }

    public String getDeskid() {
        return deskmateId;
    }

    public String getClubId() {
        return clubId;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public List<BookCatalogInfo> getBookCatalogList() {
        return catalogList;
    }

    /** Opens the left drawer, or closes it when it is open. */
    public void openLeftDrawLayout() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        } else {
            openLeftDrawLayout(0);
        }
    }

    /**
     * Opens the left drawer at a tab: 0 catalog, 1 underlines, 2 barrage. It opens (and closes)
     * at once, without the slide, so the drawer is shown as soon as it is laid out.
     */
    public void openLeftDrawLayout(int tab) {
        myFBReaderApp.hideActivePopup();
        if (drawerPager != null && drawerPager.getAdapter() != null && tab >= 0 && tab < drawerPager.getAdapter().getCount()) {
            drawerPager.setCurrentItem(tab);
        }
        drawerLayout.openDrawer(GravityCompat.START, false);
    }

    /** The underline marks changed; this plain view draws no marks, so it only redraws the page. */
    public void initUnderLine() {
        widget.repaint();
    }

    public void updatePrevousChapter(boolean fromMenu, int openMode) {
        openNearbyChapter(-1, openMode == OPEN_AT_END);
    }

    public void updateNextChapter(boolean fromMenu, int openMode) {
        openNearbyChapter(1, false);
    }

    /** Opens the chapter delta places from the one being read, once the catalog is known. */
    private void openNearbyChapter(final int delta, final boolean atEnd) {
        if (catalogList == null) {
            loadCatalog(new Runnable() {
                @Override
                public void run() {
                    openNearbyChapter(delta, atEnd);
                }
            });
            return;
        }
        int index = currentChapterIndex();
        if (index >= 0) {
            openChapterAt(index + delta, atEnd);
        }
    }

    /** The progress bar was let go at a chapter (its progress counts chapters from 1). */
    public void onStopTrackingTouch(int progress) {
        openChapterAt(progress - 1, false);
    }

    public void showProgressView() {
        myFBReaderApp.hideActivePopup();
        new ReaderProgressDialog(this).showDialog();
    }

    public void showVisionView() {
        myFBReaderApp.hideActivePopup();
        final ReaderSettingDialog dialog = new ReaderSettingDialog(this);
        dialog.setSettingCallback(this);
        dialog.showDialog();
        ReaderSettingAdapter adapter = new ReaderSettingAdapter(this, bookId,
                (SystemClock.elapsedRealtime() - readingSince) / 1000, "", 0, clubId);
        adapter.setICallback(new ReaderSettingAdapter.ICallback() {
            @Override
            public void closeWindow() {
                dialog.dismiss();
            }
        });
        RecyclerView rows = new RecyclerView(this);
        rows.setLayoutManager(new GridLayoutManager(this, adapter.getData().size()));
        rows.setAdapter(adapter);
        // The rows go above the dialog's own panel.
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        View panel = content.getChildAt(0);
        content.removeView(panel);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(ThemeStyle.getThemeColor());
        column.addView(rows);
        column.addView(panel);
        content.addView(column);
    }

    public void showVote() {
        ReaderServerUtil.votebook(this, "1", new DefaultObserver<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(FBReader.this, "投票成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showReward() {
        ReaderServerUtil.getLocalBookInfo(this, bookId, new DataCallback<Book>() {
            @Override
            public void onSuccess(final Book book) {
                if (book != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new RewardDialog(FBReader.this).showDialog(book);
                        }
                    });
                }
            }
        });
    }

    public void showDown() {
        myFBReaderApp.runAction(ACTION_OPEN_DOWNLOAD);
    }

    public void requestReaderShare() {
        myFBReaderApp.runAction(ACTION_READER_SHARE, ReaderShareAction.ACTION_SHARE,
                ShareContent.build().bookId(bookId).chapterId(chapterId).clubId(clubId));
    }

    public void showMenuShareButton(final String name, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuPanel.showMenuShareButton(name, type);
            }
        });
    }

    public void showShareView() {
        // Share "2" is a book, with the book id; the clubs the user joined take the book's card.
        new ShareBookDialog(this, "type_with_card", bookId).showDialogWithClub("2", bookId);
    }

    public void showChat() {
        chatPopup.showPanel();
    }

    /**
     * Leaving the reader: a book not yet on the desk (status "1") is offered for it first; after
     * a book on the desk the screen below offers books like it (RecommBookEvent).
     */
    public void querySubscribeStatus() {
        ReaderServerUtil.querySubscribeStatus(this, new DefaultObserver<SubscribeStatusResponse>(this) {
            @Override
            public void onSuccess(SubscribeStatusResponse response) {
                if (response != null && "1".equals(response.getResult())) {
                    final org.geometerplus.android.fanleui.view.JoinDeskDialog dialog = org.geometerplus.android.fanleui.view.JoinDeskDialog.getInstance();
                    dialog.setDialogCallBack(new org.geometerplus.android.fanleui.view.JoinDeskDialog.OnDialogCallBack() {
                        @Override
                        public void cacel() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void join() {
                            dialog.dismiss();
                            menuPanel.onClickReaderCollect();
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "joinDesk");
                } else {
                    finish();
                    EventBus.getDefault().post(new RecommBookEvent(bookId));
                }
            }

            @Override
            public void onError(Throwable e) {
                finish();
            }
        });
    }

    // ---- ISettingCallBack: the settings dialog and menu changed the page's look ----

    @Override
    public void onSettingBGStyle(int position) {
        myFBReaderApp.ViewOptions.getColorProfile().BackgroundPositionOption.setValue(position);
        drawerView.setBackgroundColor(ThemeStyle.getThemeColor());
        widget.repaint();
    }

    @Override
    public void onSettingOpenPage(int mode, ZLTextPosition... position) {
        if (position != null && position.length > 0 && position[0] != null) {
            myFBReaderApp.getTextView().gotoPosition(position[0]);
        }
        widget.repaint();
    }

    @Override
    public void onSettingTBStyle() {
        widget.repaint();
    }

    // ---- ZLAndroidWidget.Host ----

    @Override
    public void onMenuTap() {
        if (chatPopup.isShowing()) {
            myFBReaderApp.hideActivePopup();
        } else {
            menuPanel.runNavigation();
        }
    }

    @Override
    public boolean turnChapter(boolean forward) {
        if (forward) {
            updateNextChapter(false, 0);
        } else {
            updatePrevousChapter(false, OPEN_AT_END);
        }
        return true;
    }

    /**
     * A long press selected a line: the selection menu offers to underline it (sent to the server
     * as an underline through ReaderServerUtil.drawLine, positions being character offsets in the
     * chapter, then kept as an UnderlineMark for the drawer's underline list), to share it (ScribingSharePopupWindow) or to report an error in it
     * (CorrectionReportPopupWindow).
     */
    @Override
    public void onTextSelected(final int paragraph, final int start, final int end) {
        ZLTextModel model = myFBReaderApp.getTextView().getModel();
        final String text = model.getParagraph(paragraph).substring(start, end);
        int offset = 0;
        for (int i = 0; i < paragraph; i++) {
            offset += model.getParagraph(i).length();
        }
        final String from = String.valueOf(offset + start);
        final String to = String.valueOf(offset + end);
        LinearLayout menu = new LinearLayout(this);
        menu.setBackgroundColor(ThemeStyle.getThemeColor());
        final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addSelectionItem(menu, "划线", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                ReaderServerUtil.drawLine(FBReader.this, text, from, to, new DefaultObserver<SendBarrageResponse>(FBReader.this) {
                    @Override
                    public void onSuccess(SendBarrageResponse response) {
                        final UnderlineMark mark = new UnderlineMark();
                        mark.setUnderlineId(response.getBarrageid());
                        mark.setBookId(bookId);
                        mark.setChapterId(chapterId);
                        mark.setChapterName(chapterName);
                        mark.setUnderLineText(text);
                        mark.setInitialPosition(Integer.parseInt(from));
                        mark.setPosition(Integer.parseInt(to));
                        mark.setStartParagraphIndex(paragraph);
                        mark.setStartElementIndex(start);
                        mark.setEndParagraphIndex(paragraph);
                        mark.setEndElementIndex(end);
                        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDatabase.getInstance(FBReader.this).underlineMarkDao().insert(mark);
                                EventBus.getDefault().post(new UpdateUnderLineEven());
                            }
                        });
                    }
                });
            }
        });
        addSelectionItem(menu, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                new ScribingSharePopupWindow(FBReader.this, myFBReaderApp, text, ScribingSharePopupWindow.KEY_FROM_TYPE_SHARE).show(rootView);
            }
        });
        addSelectionItem(menu, "纠错", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                new CorrectionReportPopupWindow(FBReader.this, text).show(rootView);
            }
        });
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void addSelectionItem(LinearLayout menu, String label, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setText(label);
        item.setTextColor(ThemeStyle.getFontColor());
        int padding = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 4;
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    // ---- IPaymentCallback: taps on the payment panel drawn in the page ----

    @Override
    public void onPaymentSingleBuy() {
        BookReadingUtils.queryPaymentChapterInfo(this, bookId, chapterId, new DataCallback<Payment>() {
            @Override
            public void onSuccess(Payment payment) {
                ReaderServerUtil.bugChapter(FBReader.this, bookId, chapterId, String.valueOf(payment.chapterPrice),
                        clubId, deskmateId, new DataCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer coins) {
                                onPaymentRefresh();
                            }
                        }, null);
            }
        });
    }

    @Override
    public void onPaymentWholeBuy() {
        ReaderServerUtil.getLocalBookInfo(this, bookId, new DataCallback<Book>() {
            @Override
            public void onSuccess(final Book book) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new OneClickPurchaseDialog(FBReader.this, clubId, deskmateId).showDialog(book);
                    }
                });
            }
        });
    }

    @Override
    public void onPaymentShare(String rewardShareId, String payext) {
        requestReaderShare();
    }

    @Override
    public void onPaymentReport() {
    }

    @Override
    public void onPaymentRepaint() {
        widget.repaint();
    }

    @Override
    public void onPaymentRefresh() {
        BookReadingUtils.openBookByChapterId(this, bookId, chapterId, clubId);
    }

    @Override
    public void oPaymentRecharge() {
        ARouter.getInstance().build("/app/activity/my_recharge").navigation();
    }

    @Override
    public void onPaymentUnlockAll() {
        onPaymentWholeBuy();
    }

    // ---- ITailExtensionClickCallback: taps on the end-of-chapter panel ----

    @Override
    public void tailExtensionClick(int viewType, BookFootInfo bookFootInfo, Map<String, Object>... paramsMap) {
        switch (viewType) {
            case TailExtensionManager.TYPE_CLICK_SKIP_LIKED:
                myFBReaderApp.runAction(ACTION_PRAISE_AND_STAR, bookFootInfo, PraiseAndStartAction.TYPE_PRAISE, paramsMap);
                break;
            case TailExtensionManager.TYPE_CLICK_SKIP_STAR:
                myFBReaderApp.runAction(ACTION_PRAISE_AND_STAR, bookFootInfo, PraiseAndStartAction.TYPE_CHOOSE_STAR, paramsMap);
                break;
            case TailExtensionManager.TYPE_CLICK_SKIP_AD:
                widget.turnPage(true);
                break;
            default:
                Log.i(TAG, "tail panel tap " + viewType);
                break;
        }
    }

    // ---- events of the app's reader screens ----

    /**
     * The drawer has loaded (and stored) the catalog; it is read again from the database, whose
     * order is the book's (the drawer's list may be shown newest first).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCatalog(BookCatalogEven even) {
        loadCatalog(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMenu(HideMenuEven even) {
        if (even.isHide()) {
            myFBReaderApp.hideActivePopup();
        } else {
            chatPopup.showPanel();
        }
    }

    /** Goes to an underlined passage (its character index is this view's element index). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawUnderLine(DrawUnderLineEven even) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        }
        if (even.getChapterId() != null && even.getChapterId().equals(chapterId)) {
            myFBReaderApp.getTextView().gotoPosition(new ZLTextFixedPosition(even.getParagraphIndex(), even.getCharIndex(), 0));
            saveProgress();
            widget.repaint();
        } else if (even.getChapterId() != null) {
            BookReadingUtils.openBookByChapterId(this, bookId, even.getChapterId(), clubId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderChapter(ReaderChapterEven even) {
        if (ReaderChapterEven.EVEN_TYPE_UPDATE.equals(even.getType())) {
            loadCatalog(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START, false);
            } else if (myFBReaderApp.getActivePopup() != null) {
                myFBReaderApp.hideActivePopup();
            } else if (endOfBookView != null) {
                hideEndOfBook();
            } else {
                querySubscribeStatus();
            }
            return true;
        }
        String actionId = keyBindings.getBinding(keyCode, false);
        if (!"none".equals(actionId) && myFBReaderApp.runAction(actionId)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myFBReaderApp.setWindow(this, widget);
        readingSince = SystemClock.elapsedRealtime();
        ZLAndroidLibrary library = ((ZLAndroidApplication) getApplication()).library();
        if (!library.ScreenBrightnessAutoOption.getValue()) {
            BrightnessUtil.setScreenBrightness(this, library.ScreenBrightnessLevelOption.getValue());
        }
        widget.repaint();
    }

    /**
     * Back from the download chooser (request code 7), which the one-click purchase of the whole
     * book opens: the chapter that showed its payment panel, now bought, opens again (back from
     * the menu's download the page being read stays).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && myFBReaderApp.getCurrentBook().getStatus() == Status.PAYMENT) {
            onPaymentRefresh();
        }
    }

    @Override
    protected void onPause() {
        saveProgress();
        reportProgress();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        menuPanel.removeFromActivity(this);
        myFBReaderApp.releaseWindow(this);
        super.onDestroy();
    }
}
