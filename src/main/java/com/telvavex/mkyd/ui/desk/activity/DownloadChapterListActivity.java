/*
 * Shows the chapters of one book that are both marked downloaded in the database and present as a
 * .epub file in the app's external files folder named by the book id. The user can enter an edit
 * mode, tick chapters and delete them, which clears the downloaded flag in the database and
 * removes the file. Loading and deleting run on an IO thread and hand results to the main thread,
 * and their subscriptions sit in one CompositeDisposable that onDestroy disposes. Tick and
 * checkbox-visibility state is stored on the BookCatalog items. Whether the bottom bar is visible
 * decides if a tap opens the reader or toggles a tick.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.event.desk.DelectChapterEvent;
import com.telvavex.mkyd.ui.desk.adapter.ChapterListAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 已下载章节界面展示
 */
@Route(path = "/app/activity/downloadChapterActivity")
public class DownloadChapterListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by the generated binding class; initTitleBar looks the title bar up again by id
     * before configuring it.
     */
    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(com.mokafree.mkxs.R.id.rvdownloaded)
    RecyclerView rvdownloaded;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    private ChapterListAdapter adapter;
    /**
     * bookId is both the database key for the catalog query and the name of the external files
     * subfolder holding the chapter files.
     */
    private String bookId, bookName;
    /**
     * Replaced with a new list on each load, filled on the IO thread, then handed to the adapter
     * as its data list.
     */
    private List<BookCatalog> downloadedCatalogs;
    /**
     * Holds the load and delete subscriptions so onDestroy can cancel work still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set as soon as a deletion starts, so onDestroy posts the delete event even if the background
     * work has not finished.
     */
    private boolean hasDeleted;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layoutChoose)
    RelativeLayout layoutChoose;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.checkAll)
    TextView checkAll;
    @BindView(R.id.tvBookNum)
    TextView tvBookNum;
    @BindView(R.id.tvBookUnit)
    TextView tvBookUnit;
    @BindView(R.id.tvBookSize)
    TextView tvBookSize;
    /**
     * Snapshot of the ticked items taken on confirm; read on the IO thread to delete and again on
     * the main thread to remove rows.
     */
    private List<BookCatalog> selectedChapters = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_download_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bookid");
        bookName = getIntent().getStringExtra("bookName");
        // Called after bookName is read, because the title is set from it.
        this.initTitleBar();

        initRecyclerView();

        // The current label decides the action: updateBottomBar sets it to the cancel text only
        // when every row is ticked, so the two branches alternate.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 状态互斥
                if (checkAll.getText().equals("全选")) {
                    setAllChecked(true);
                    // Passing the full data size makes the count equal getItemCount, which flips
                    // the label to the cancel text.
                    updateBottomBar(adapter.getData().size());
                } else {
                    setAllChecked(false);
                    updateBottomBar(0);
                }
            }
        });
        tvBookUnit.setText("章");
    }

    private void initTitleBar() {
        title_bar = (TitleBarLayout) findViewById(com.mokafree.mkxs.R.id.title_bar);
        title_bar.setTitle(bookName);
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        title_bar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts out of edit mode with the "编辑" action visible.
        updateTitleAction(true, true);
    }

    /**
     * 更新titlebar
     *
     * @param isEdit     是否处于编辑状态
     * @param showAction 是否需要"编辑"、"完成"按钮，如果不需要，显示一个透明文字占位
     */
    private void updateTitleAction(final boolean isEdit, boolean showAction) {
        // Three title states: "编辑" enters edit mode, "完成" leaves it, and with no action a
        // transparent empty entry is shown; updateList uses the last one when the list is empty.
        if (showAction) {
            if (isEdit) {
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("编辑") {
                    @Override
                    public void performAction(View view) {
                        // Entering edit mode shows checkboxes and the bottom bar, then replaces
                        // this action with "完成" and resets the counters to zero.
                        setCheckMode(true);
                        layoutBottom.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // Calling itself removes the current action and installs the opposite one.
                        updateTitleAction(false, true);
                        updateBottomBar(0);

                    }
                });
            } else {
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("完成") {
                    @Override
                    public void performAction(View view) {
                        // Clearing the ticks and hiding the bottom bar matters because onItemClick
                        // treats a gone bottom bar as normal mode.
                        setCheckMode(false);
                        setAllChecked(false);
                        layoutBottom.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        updateTitleAction(true, true);
                        updateBottomBar(0);
                    }
                });
            }
        } else {
            title_bar.removeAllActions();
            title_bar.setActionTextColor(getResources().getColor(R.color.transparent));
            title_bar.addAction(new TitleBarLayout.TextAction("") {
                @Override
                public void performAction(View view) {
                }
            });
        }
    }

    private void initRecyclerView() {
        // This activity handles both row and child clicks; child clicks do nothing.
        adapter = new ChapterListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvdownloaded.setLayoutManager(layoutManager);
        rvdownloaded.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // 先在IO线程中加载数据库和已下载的章节，再把更新UI放在主线程
        loadDownloadedChapters();
    }

    private void loadDownloadedChapters() {
        // Each call starts from an empty list; observeOn ensures the main thread reads it only
        // after onNext.
        downloadedCatalogs = new ArrayList<>();
        final List<BookCatalog> allCatalogs = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<List<BookCatalog>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BookCatalog>> emitter) throws Exception {
                // 首先去数据库查询bookCatalog
                AppDatabase appDatabase = AppDatabase.getInstance(getActivity());
                // Loads every catalog row of this book, downloaded or not.
                allCatalogs.addAll(appDatabase.bookCatalogDao().queryBookCatalogList(bookId));

                // 枚举在bookid文件夹下的文件
                File file = getExternalFilesDir(bookId);
                // With no folder nothing can be downloaded, so an empty list is emitted and
                // updateList shows the empty view.
                if (file == null || !file.exists()) {
                    emitter.onNext(downloadedCatalogs);
                    emitter.onComplete();
                    return;
                }

                // Directory listing, compared by file name against each catalog entry below.
                File[] files = file.listFiles();
                // A chapter is kept only if its downloaded flag is set and a file named chapterId
                // + ".epub" exists; for chapter id 1203 that is "1203.epub". Its length in bytes
                // is stored for the size total. Output follows database order, and the work grows
                // with catalogs times files.
                for (int i = 0; i < allCatalogs.size(); i++) {
                    BookCatalog catalog = allCatalogs.get(i);
                    if (catalog.isDownloaded()) {
                        for (int j = 0; j < files.length; j++) {
                            if (files[j].getName().equals(catalog.getChapterId() + ".epub")) {
                                catalog.setFileSize(files[j].length());
                                downloadedCatalogs.add(catalog);
                                break;
                            }
                        }
                    }
                }

                emitter.onNext(downloadedCatalogs);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BookCatalog>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel a load still in progress.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<BookCatalog> catalogs) {
                        updateList(catalogs);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateList(List<BookCatalog> catalogs) {
        // Uses the field, which is the same list object that was emitted.
        adapter.setNewData(downloadedCatalogs);

        // With no rows the empty view is shown and the edit action is swapped for the transparent
        // placeholder.
        if (downloadedCatalogs.size() == 0) {
            adapter.setEmptyView(com.mokafree.mkxs.R.layout.view_empty_no_scrollview, rvdownloaded);
            updateTitleAction(true, false);
        }
    }

    /**
     * Sets the flag on every item and redraws the whole list; the caller updates the bottom bar
     * separately.
     */
    private void setAllChecked(boolean checked) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getItem(i).setCheck(checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 进入或者退出checkbox模式
     *
     * @param isEdit 是否显示checkbox
     */
    private void setCheckMode(boolean isEdit) {
        // Only toggles checkbox visibility; existing ticks stay until setAllChecked clears them.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getItem(i).setShowCheck(isEdit);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts ticked items by scanning the adapter data; used after each single toggle.
     */
    private int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums stored byte sizes of ticked rows; for 2048 and 1024 it returns 3072, then formatted by
     * getFormatSize2.
     */
    private long getCheckedFileSize() {
        long size = 0L;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isCheck()) {
                size += adapter.getData().get(i).getFileSize();
            }
        }
        return size;
    }

    /**
     * Example: 3 of 10 ticked gives the text "删除（3）", keeps the select-all label, enables delete,
     * and shows 3 with the summed size; 10 of 10 switches the label to the cancel text. Zero
     * disables delete and hides the summary.
     */
    private void updateBottomBar(int checkedCount) {
        tvDelete.setText("删除（" + checkedCount + "）");
        checkAll.setText(checkedCount == adapter.getItemCount() ? "取消全选" : "全选");
        if (checkedCount == 0) {
            ll_delete.setEnabled(false);
            layoutChoose.setVisibility(View.GONE);
        } else {
            ll_delete.setEnabled(true);
            tvBookNum.setText(String.valueOf(checkedCount));
            tvBookSize.setText(DataCleanManager.getFormatSize2(getCheckedFileSize()));
            layoutChoose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Confirming in the dialog collects the ticked rows and starts deletion; cancelling leaves
     * everything unchanged.
     */
    @OnClick(R.id.ll_delete)
    public void onViewClicked() {

        new PromptCenterDialog(thisActivity, "确认删除所选书籍章节？", "删除后将清除对应的本地下载内容，下次阅读需要重新缓存下载", "type_rule", new Complete() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Cleared first so rows from an earlier deletion are not processed again.
                selectedChapters.clear();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getItem(i).isCheck()) {
                        selectedChapters.add(adapter.getItem(i));
                    }
                }
                deleteCheckedChapters();
            }
        }).show();
    }


    private void deleteCheckedChapters() {
        hasDeleted = true;
        // subscribeWith returns the observer, which is also a Disposable, so it can be added to
        // the container directly.
        disposables.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Each chapter is queried again by book and chapter id; when no row comes back,
                // both the update and the file deletion are skipped.
                for (int i = 0; i < selectedChapters.size(); i++) {
                    final AppDatabase appDatabase = AppDatabase.getInstance(context);
                    final BookCatalog bookCatalog = appDatabase.bookCatalogDao().queryBookCatalogById(bookId, selectedChapters.get(i).getChapterId());
                    if (bookCatalog != null) {
                        bookCatalog.setBookId(bookId);
                        // Clearing the flag means later loads skip this chapter even if a file
                        // with its name still exists.
                        bookCatalog.setDownloaded(false);
                        appDatabase.bookCatalogDao().update(bookCatalog);
                        // 清除对应磁盘缓存
                        DataCleanManager.deleteDir(new File(getExternalFilesDir(bookId), selectedChapters.get(i).getChapterId() + ".epub"));
                    }
                }
                // The emitted value only signals completion; onDeleted does not use it.
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        onDeleted(integer);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Removes rows one at a time, finding each index again because earlier removals shift
     * positions.
     */
    private void onDeleted(Integer res) {
        for (int i = 0; i < selectedChapters.size(); i++) {
            adapter.remove(adapter.getData().indexOf(selectedChapters.get(i)));
        }
        // After removal it leaves edit mode and shows the edit action only if rows remain.
        updateTitleAction(true, adapter.getData().size() != 0);
        setCheckMode(false);
        setAllChecked(false);
        layoutBottom.setVisibility(View.GONE);
        updateTitleAction(true, adapter.getData().size() != 0);
        updateBottomBar(0);
        ToastUtils.showShort("已删除成功");
    }

    @Override
    protected void onDestroy() {
        // Lets other screens holding this book's chapter state refresh.
        if (hasDeleted) {
            EventBus.getDefault().post(new DelectChapterEvent(bookId));
        }
        // Cancels pending load or delete work so its callbacks do not touch views after destroy.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A gone bottom bar means normal mode, so a tap opens the reader at that chapter and
        // reports the event.
        if (layoutBottom.getVisibility() == View.GONE) {
            BookReadingUtils.openBookByChapterId(thisActivity, bookId, this.adapter.getItem(position).getChapterId(), "");
            ReportShareEventUtils.reportDownloadedChapterListToReader(thisActivity, bookId);
        } else {
            // In edit mode a tap flips the tick, redraws only that row and recounts all ticks for
            // the bottom bar.
            BookCatalog b = this.adapter.getItem(position);

            if (b != null) {
                if (b.isCheck()) {
                    b.setCheck(false);
                } else {
                    b.setCheck(true);
                }
                this.adapter.notifyItemChanged(position);
                updateBottomBar(getCheckedCount());
            }
        }
    }
}
