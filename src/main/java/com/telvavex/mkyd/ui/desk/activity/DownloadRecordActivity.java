/*
 * Lists books that have downloaded chapters, lets the user select some and delete their local
 * content, and keeps rows current when chapters are deleted elsewhere. On setup, a background
 * thread reads download records from the Room database, checks each book's external files
 * directory, computes chapter counts and byte sizes, and posts to a main-thread handler that shows
 * the result. The title bar's edit action switches into a selection mode in which check flags, the
 * bottom bar and the count/size summary are kept in step through updateBottomBar. Deletion is
 * confirmed in a dialog and run by an AsyncTask, while chapter-deletion events recompute a single
 * book on an IO scheduler.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.DownloadedAdapter2;
import com.telvavex.mkyd.event.desk.DelectChapterEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's child-click listener, so the chapter-list button inside each row is routed
 * to onItemChildClick.
 */
public class DownloadRecordActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.rvdownloaded)
    RecyclerView rvdownloaded;
    @BindView(com.dravitro.imsdk.R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(com.dravitro.imsdk.R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(com.dravitro.imsdk.R.id.layoutChoose)
    RelativeLayout layoutChoose;
    @BindView(com.dravitro.imsdk.R.id.tvDelete)
    TextView tvDelete;
    @BindView(com.dravitro.imsdk.R.id.checkAll)
    TextView checkAll;
    @BindView(com.dravitro.imsdk.R.id.tvBookNum)
    TextView tvBookNum;
    @BindView(com.dravitro.imsdk.R.id.tvBookSize)
    TextView tvBookSize;
    /**
     * Its data positions are the row positions used by every selection, removal and refresh below.
     */
    private DownloadedAdapter2 adapter;
    /**
     * Every book the DAO reports as downloaded, filled on the loader thread and only read while
     * scanning.
     */
    private List<Book> allBooks;
    /**
     * Books with at least one downloaded chapter; the handler shows this list, and
     * chapter-deletion events take an index in it as the adapter position.
     */
    private List<Book> downloadedBooks;
    /**
     * Holds the subscriptions made by chapter-deletion refreshes so that onDestroy can dispose of
     * them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper so the loader thread's message 1 touches the RecyclerView only on
     * the UI thread; when no books were found it shows the empty view and swaps the edit action
     * for the blank placeholder.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.setNewData(downloadedBooks);
                if (downloadedBooks.size() == 0) {
                    adapter.setEmptyView(R.layout.view_empty_no_scrollview, rvdownloaded);
                    updateActionBar(true, false);
                }
            }
        }
    };
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_download_record;
    }

    /**
     * EventBus registration comes after the adapter exists, because onMainEventBus reads
     * downloadedBooks and changes the adapter.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its state: "全选" means not every row is selected,
                // so a tap selects all rows and reports the full count; any other label clears
                // every row and reports zero.
                if (checkAll.getText().equals("全选")) {
                    setAllChecked(true);
                    updateBottomBar(adapter.getData().size());
                } else {
                    setAllChecked(false);
                    updateBottomBar(0);
                }
            }
        });
        setItemClickListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Loading starts only after the adapter is attached, so the handler always has an adapter to
     * fill.
     */
    private void initRecyclerView() {
        adapter = new DownloadedAdapter2();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvdownloaded.setLayoutManager(layoutManager);
        rvdownloaded.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        loadDownloadedBooks();
    }

    /**
     * Fresh lists on each call; the thread fills them off the main thread and signals the handler
     * only once it has finished writing downloadedBooks.
     */
    private void loadDownloadedBooks() {
        allBooks = new ArrayList<>();
        downloadedBooks = new ArrayList<>();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AppDatabase database = AppDatabase.getInstance(getActivity());
                allBooks.addAll(database.bookDao().loadAllBookDownload());
                // Walks from the last record to the first, so downloadedBooks ends up in the
                // reverse of the DAO's order.
                for (int i = allBooks.size() - 1; i >= 0; i--) {
                    // Each book's chapter files live in an external files directory named after
                    // its book id.
                    File externalFilesDir = getExternalFilesDir(allBooks.get(i).getBookid());
                    if (externalFilesDir == null) {
                        continue;
                    }
                    File[] books = externalFilesDir.listFiles();
                    // Books with no files on disk or a stored count of zero are skipped and never
                    // recounted.
                    if (!externalFilesDir.exists() || books.length == 0 || allBooks.get(i).getNumberChapterDownloaded() == 0) {
                        continue;
                    }
                    long totalSize = 0;
                    // The count is rebuilt from the catalog rather than taken from the record:
                    // with three catalog chapters, two of them marked downloaded and stored as
                    // "A.epub" (100 bytes) and "B.epub" (200 bytes), the count becomes 2 and the
                    // size 300. A downloaded chapter with no matching file still counts but adds
                    // nothing to the size.
                    List<BookCatalog> bookCatalogList = database.bookCatalogDao().queryBookCatalogList(allBooks.get(i).getBookid());
                    int numberChapterDownloaded = 0;
                    for (int j = 0; j < bookCatalogList.size(); j++) {
                        if (bookCatalogList.get(j).isDownloaded()) {
                            ++numberChapterDownloaded;
                            for (int k = 0; k < books.length; k++) {
                                if (books[k].getName().equals(bookCatalogList.get(j).getChapterId() + ".epub")) {
                                    totalSize = totalSize + books[k].length();
                                    break;
                                }
                            }
                        }
                    }
                    // Results are written onto the Book objects themselves, where sumCheckedSize
                    // later reads downLoadSize.
                    allBooks.get(i).setNumberChapterDownloaded(numberChapterDownloaded);
                    allBooks.get(i).setDownLoadSize(totalSize);
                    if (numberChapterDownloaded > 0) {
                        downloadedBooks.add(allBooks.get(i));
                    }
                }
                // onDestroy nulls the handler, and this check stops the loader from sending once
                // that has happened.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * No presenter is used; the activity reads and writes the database directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The screen starts in normal mode with the edit action shown; layoutBottom's visibility is
     * what later tells normal mode apart from selection mode.
     */
    private void initTitleBar() {
        title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("已下载");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadRecordActivity.this.finish();
            }
        });
        updateActionBar(true, true);
    }

    /**
     * Three title-bar states: showAction with showEdit gives an "编辑" action that enters selection
     * mode, showAction alone gives "完成" that leaves it, and no showAction gives a blank
     * transparent action used when the list is empty. Every branch removes the existing actions
     * first, so only one action is ever shown.
     */
    private void updateActionBar(boolean showEdit, boolean showAction) {
        if (showAction) {
            if (showEdit) {
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("编辑") {
                    @Override
                    public void performAction(View view) {
                        // Entering selection mode shows the checkboxes and the bottom bar, then
                        // resets the summary to zero selected.
                        setCheckboxesVisible(true);
                        layoutBottom.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        updateActionBar(false, true);
                        updateBottomBar(0);
                    }
                });
            } else {
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("完成") {
                    @Override
                    public void performAction(View view) {
                        // Leaving selection mode also clears every check, so the next edit starts
                        // with nothing selected.
                        setCheckboxesVisible(false);
                        setAllChecked(false);
                        layoutBottom.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        updateActionBar(true, true);
                        updateBottomBar(0);
                    }
                });
            }
        } else {
            title_bar.removeAllActions();
            title_bar.setActionTextColor(getResources().getColor(com.dravitro.imsdk.R.color.transparent));
            title_bar.addAction(new TitleBarLayout.TextAction("") {
                @Override
                public void performAction(View view) {
                }
            });
        }
    }

    /**
     * A tap depends on the mode: with the bottom bar hidden it opens the book in the reader and
     * reports a read event, and with it visible it toggles the book's check and refreshes the
     * count and size. A book missing its book, chapter or authorization id does nothing in either
     * mode.
     */
    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Book b = (Book) adapter.getData().get(position);
                if (b != null && b.getBookid() != null && b.getChapterid() != null && b.getAuthorizeid() != null && layoutBottom.getVisibility() == View.GONE) {
                    BookReadingUtils.openBook(DownloadRecordActivity.this, b.getBookid());
                    //阅读
                    ReportShareEventUtils.reportDownloadedBookListToReader(thisActivity,b.getBookid());
                } else if ((b != null) && (b.getBookid() != null) && (b.getChapterid() != null) && (b.getAuthorizeid() != null) && layoutBottom.getVisibility() == View.VISIBLE) {
                    if (b == null)
                        return;
                    if (b.isCheck()) {
                        b.setCheck(false);
                    } else {
                        b.setCheck(true);
                    }
                    DownloadRecordActivity.this.adapter.notifyItemChanged(position);
                    // Recounts every row instead of adding or subtracting one, so the summary
                    // stays right whatever the earlier state was.
                    updateBottomBar(countChecked());
                }
            }
        });
    }

    /**
     * Snapshot of the selected books for the next DeleteBooksTask, replaced on every confirm.
     */
    private List<Book> checkedBooks = new ArrayList<>();

    /**
     * Bound to the delete button, which updateBottomBar disables while nothing is selected;
     * cancelling the dialog leaves all state unchanged.
     */
    @OnClick(com.dravitro.imsdk.R.id.ll_delete)
    public void onViewClicked() {
        new PromptCenterDialog(thisActivity, "确认删除所选书籍？", "删除后将清除对应的本地下载内容，下次阅读需要重新缓存下载", "type_rule", new Complete() {
            @Override
            public void confirm() {
                // The selection is copied at confirm time into a new list, because the background
                // task reads checkedBooks and must see a fixed list.
                checkedBooks = new ArrayList<>();
                for (int i = 0; i < DownloadRecordActivity.this.adapter.getData().size(); i++) {
                    if (DownloadRecordActivity.this.adapter.getItem(i).isCheck()) {
                        checkedBooks.add(DownloadRecordActivity.this.adapter.getItem(i));
                    }
                }
                new DeleteBooksTask().execute();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Only the chapter-list button is handled: it routes to the downloaded-chapter screen with the
     * row's book id and name, then reports the click.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.llLookChapter:
                ARouter.getInstance().build("/app/activity/downloadChapterActivity")
                        .withString("bookid", DownloadRecordActivity.this.adapter.getItem(position).getBookid())
                        .withString("bookName", DownloadRecordActivity.this.adapter.getItem(position).getBookName())
                        .navigation();

                //目录
                ReportShareEventUtils.reportDownloadedBookListChapterButtonClick(thisActivity,DownloadRecordActivity.this.adapter.getItem(position).getBookid());
            break;
        }
    }

    /**
     * Deletes the stored data of the selected books off the main thread, then on the main thread
     * removes their rows and leaves selection mode.
     */
    class DeleteBooksTask extends AsyncTask<Void, Void, Void> {

        /**
         * Read when the task is constructed, so the task keeps the list built just before execute
         * even if the activity's field is later reassigned.
         */
        private final List<Book> checkedBooks = DownloadRecordActivity.this.checkedBooks;

        private DeleteBooksTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // For each book, catalog, part and volume rows are deleted by book id before its
            // external files directory is removed.
            AppDatabase database = AppDatabase.getInstance(context);
            String bookId;
            for (int i = 0; i < checkedBooks.size(); i++) {
                bookId = checkedBooks.get(i).getBookid();
                database.bookCatalogDao().deleteBookCatalogByBookId(bookId);
                database.partDao().deletePartByBookId(bookId);
                database.volumeDao().deleteVolumeByBookId(bookId);

                File file = new File(getExternalFilesDir(checkedBooks.get(i).getBookid()).getAbsolutePath());
                DataCleanManager.deleteDir(file);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each deleted book is found with indexOf instead of a saved position, because every
            // removal shifts the rows after it; books no longer in the list are skipped.
            int index = 0;
            for (int i = 0; i < checkedBooks.size(); i++) {
                index = adapter.getData().indexOf(checkedBooks.get(i));
                if (index >= 0) {
                    adapter.remove(index);
                }
            }
            // The edit action returns only if rows remain; with none left the title bar gets the
            // blank placeholder.
            updateActionBar(true, adapter.getData().size() != 0);
            setCheckboxesVisible(false);
            setAllChecked(false);
            layoutBottom.setVisibility(View.GONE);
            updateActionBar(true, adapter.getData().size() != 0);
            updateBottomBar(0);
            ToastUtils.showShort("已删除成功");
        }
    }

    /**
     * Sets or clears the check flag on every row, then redraws all rows.
     */
    private void setAllChecked(boolean checked) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getItem(i).setCheck(checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the checkbox on every row through its flag, then redraws all rows.
     */
    private void setCheckboxesVisible(boolean showCheck) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getItem(i).setShowCheck(showCheck);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts checked rows across the whole adapter, the number shown on the delete button.
     */
    private int countChecked() {
        int count = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds up downLoadSize of the checked rows, the byte totals set while loading or by an event
     * refresh.
     */
    private long sumCheckedSize() {
        long size = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isCheck()) {
                size = size + adapter.getData().get(i).getDownLoadSize();
            }
        }
        return size;
    }

    /**
     * The delete label always shows the count, and the select-all label switches to "取消全选" when
     * the count equals the item count. With zero selected, delete is disabled and the count/size
     * summary hidden; otherwise the summary shows the count and the formatted total size.
     */
    private void updateBottomBar(int count) {
        tvDelete.setText("删除（" + count + "）");
        checkAll.setText(count == adapter.getItemCount() ? "取消全选" : "全选");
        if (count == 0) {
            ll_delete.setEnabled(false);
            layoutChoose.setVisibility(View.GONE);
        } else {
            ll_delete.setEnabled(true);
            tvBookNum.setText(String.valueOf(count));
            tvBookSize.setText(DataCleanManager.getFormatSize2(sumCheckedSize()));
            layoutChoose.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 删除章节刷新订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DelectChapterEvent event) {
        // Recounts only the book named in the event, on an IO thread and by the same rule as
        // loading. It emits the book's position when chapters remain and an "emptySize" error
        // carrying the position when none do; if the book is not in the list, nothing is emitted.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                for (int i = 0; i < downloadedBooks.size(); i++) {
                    if (downloadedBooks.get(i).getBookid().equals(event.getBookId())) {
                        AppDatabase database = AppDatabase.getInstance(getActivity());
                        File externalFilesDir = getExternalFilesDir(event.getBookId());
                        if (externalFilesDir == null) {
                            continue;
                        }
                        File[] books = externalFilesDir.listFiles();
                        // No files or a stored count of zero means the book has nothing left, so
                        // it is reported for removal.
                        if (!externalFilesDir.exists() || books.length == 0 || downloadedBooks.get(i).getNumberChapterDownloaded() == 0) {
                            emitter.onError(new Throwable("emptySize" + i));
                            emitter.onComplete();
                            break;
                        }
                        long totalSize = 0;
                        List<BookCatalog> bookCatalogList = database.bookCatalogDao().queryBookCatalogList(downloadedBooks.get(i).getBookid());
                        int numberChapterDownloaded = 0;
                        for (int j = 0; j < bookCatalogList.size(); j++) {
                            if (bookCatalogList.get(j).isDownloaded()) {
                                ++numberChapterDownloaded;
                                for (int k = 0; k < books.length; k++) {
                                    if (books[k].getName().equals(bookCatalogList.get(j).getChapterId() + ".epub")) {
                                        totalSize = totalSize + books[k].length();
                                        break;
                                    }
                                }
                            }
                        }
                        downloadedBooks.get(i).setNumberChapterDownloaded(numberChapterDownloaded);
                        downloadedBooks.get(i).setDownLoadSize(totalSize);
                        if (numberChapterDownloaded > 0) {
                            emitter.onNext(i);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("emptySize" + i));
                            emitter.onComplete();
                        }
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so that onDestroy can dispose of a refresh that is still
                        // running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        refreshItem(integer);
                    }

                    public void refreshItem(Integer integer) {
                        // Redraws only that row, which now shows the recomputed count and size.
                        if (integer >= 0) {
                            adapter.notifyItemChanged(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The position follows the nine-character prefix "emptySize": for
                        // "emptySize3", substring(9) gives "3" and row 3 is removed. Errors
                        // without that prefix are ignored.
                        if (e.getMessage().contains("emptySize")) {
                            String substring = e.getMessage().substring(9);
                            int index = Integer.parseInt(substring);
                            adapter.remove(index);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Drops any queued load message and nulls the handler so the loader cannot post again,
     * disposes pending refreshes and unregisters from EventBus before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
