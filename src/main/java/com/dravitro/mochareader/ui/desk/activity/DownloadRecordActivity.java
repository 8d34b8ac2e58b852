/*
 * Shows the books recorded as downloaded and lets the user delete them. A worker thread reads the
 * download records from the Room database and keeps each book whose own external files directory
 * has files and whose recorded chapter count is nonzero. It then posts message 1 to the
 * main-thread handler, which fills the adapter. The title bar action switches an edit mode that
 * shows the checkboxes and the bottom bar, and taps then toggle check state and the count on the
 * delete label. Confirming the delete dialog copies the checked books into selectedBooks, and
 * DeleteBooksTask removes their rows and files in the background before updating the list on the
 * main thread.
 */
package com.dravitro.mochareader.ui.desk.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.desk.DownloadedAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;

/**
 * @Description 已下载activity
 */
public class DownloadRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.rvdownloaded)
    RecyclerView rvdownloaded;
    private DownloadedAdapter2 adapter;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    /**
     * Filled by the loader thread and handed to the adapter only after message 1 arrives, so the
     * UI thread does not read it while it is still being built.
     */
    private List<Book> downloadedBooks;
    @BindView(R.id.checkAll)
    TextView checkAll;
    private List<Book> allBooks;

    /**
     * Bound to the main looper, so the loader thread's message runs on the UI thread where the
     * adapter and title bar may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    adapter.setNewData(downloadedBooks);
                    // With no downloaded books, the empty view replaces the list and the title
                    // action is hidden, because there is nothing to edit.
                    if (downloadedBooks.size() == 0) {
                        adapter.setEmptyView(R.layout.view_empty_no_scrollview, rvdownloaded);
                        updateTitleAction(true,false);
                    }
                    break;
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


    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all marks every item and sets the delete label to the full list size, for
                // example "删除（5）" for five books.
                setAllChecked(true);
                updateDeleteButton(adapter.getData().size());
            }
        });

        initItemClickListener();
    }

    private void initRecyclerView() {
        adapter = new DownloadedAdapter2();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        rvdownloaded.setLayoutManager(manager);
        rvdownloaded.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        loadDownloadedBooks();
    }

    /**
     * Both lists are recreated on every call, so a reload starts from an empty list instead of
     * appending duplicates.
     */
    private void loadDownloadedBooks() {
        allBooks = new ArrayList<>();
        downloadedBooks = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabase.getInstance(getActivity());
                allBooks.addAll(appDatabase.bookDao().loadAllBookDownload());
                // Walking backwards puts the kept books in reverse of the DAO's order: records A,
                // B, C that all qualify give downloadedBooks C, B, A.
                for (int i = allBooks.size() - 1; i >= 0; i--) {
                    File dir = getExternalFilesDir(allBooks.get(i).getBookid());
                    assert dir != null;
                    File[] files = dir.listFiles();
                    // A book is kept only if its directory exists, holds at least one file and its
                    // record reports downloaded chapters.
                    if (dir.exists() && files.length != 0 && allBooks.get(i).getNumberChapterDownloaded() != 0) {
                        // The stored chapter count is replaced by the number of files actually in
                        // the book's directory.
                        allBooks.get(i).setNumberChapterDownloaded(files.length);
                        downloadedBooks.add(allBooks.get(i));
                    }
                }
                // onDestroy sets handler to null, so a load that finishes after the screen is gone
                // posts nothing.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 初始化title_bar
     */
    private void initTitleBar() {
        title_bar = (TitleBarLayout) findViewById(R.id.title_bar);
        title_bar.setTitle("已下载");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The screen opens in browse mode with the Edit action showing.
        updateTitleAction(true,true);
    }

    /**
     * mode picks between the Edit action (true) and the Done action (false), and isshow false
     * installs a blank action with transparent text that does nothing. Each branch first removes
     * the existing actions, so the bar holds one action at a time.
     */
    private void updateTitleAction(boolean mode,boolean isshow){
        if (isshow){
            if (mode){
                /**编辑*/
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("编辑") {
                    @Override
                    public void performAction(View view) {
                        setCheckboxesVisible(true);
                        layoutBottom.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // Entering edit mode swaps the title action to Done.
                        updateTitleAction(false,true);
                    }
                });
            }else {
                /**完成*/
                title_bar.removeAllActions();
                title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
                title_bar.addAction(new TitleBarLayout.TextAction("完成") {
                    @Override
                    public void performAction(View view) {
                        // Leaving edit mode hides the checkboxes, clears every check, hides the
                        // bottom bar, restores the Edit action and resets the delete label.
                        setCheckboxesVisible(false);
                        setAllChecked(false);
                        layoutBottom.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        updateTitleAction(true,true);
                        updateDeleteButton(0);
                    }
                });
            }
        }else {
            title_bar.removeAllActions();
            title_bar.setActionTextColor(getResources().getColor(R.color.transparent));
            title_bar.addAction(new TitleBarLayout.TextAction("") {
                @Override
                public void performAction(View view) {

                }
            });

        }
    }


    private void initItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Book book = (Book) adapter.getData().get(position);
                // A tap opens the reader only when the book has a bookid, chapterid and
                // authorizeid, and only outside edit mode, which is detected by the bottom bar
                // being GONE.
                if (book != null && book.getBookid() != null && book.getChapterid() != null && book.getAuthorizeid() != null) {
                    if (layoutBottom.getVisibility()==View.GONE){
                        BookReadingUtils.openBook(DownloadRecordActivity.this, book.getBookid());
                    }
                }
            }
        });
    }


    @OnClick(R.id.ll_delete)
    public void onViewClicked() {
         //是否删除已下载书籍章节？
        new PromptCenterDialog(thisActivity,"是否删除已下载书籍章节？","删除后将清除该书的本地内容，下次阅读需要重新缓存下载。","3", new Complete() {

            @Override
            public void confirm() {

                // A new list is built on each confirm, and the task takes this reference when it
                // is created, so a later confirm cannot change the list of a task that is already
                // running.
                selectedBooks = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getItem(i).isCheck()) {
                        selectedBooks.add(adapter.getItem(i));
                    }
                }
                new DeleteBooksTask().execute();

            }

            @Override
            public void cancel() {

            }
        }).show();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the activity's adapter field rather than the listener parameter, then flips the
        // item's check flag and redraws only that row.
        Book book = this.adapter.getItem(position);
        if (book != null) {
            if (book.isCheck()) {
                book.setCheck(false);
            } else {
                book.setCheck(true);
            }
            this.adapter.notifyItemChanged(position);
            // The delete label is recounted across all items after each toggle, not adjusted by
            // one.
            int checkedCount = getCheckedCount();
            updateDeleteButton(checkedCount);
        }

    }

    /**
     * Sets every item to the same check state and redraws the whole list.
     */
    private void setAllChecked(boolean allChecked) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getItem(i).setCheck(allChecked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the books checked when the delete dialog is confirmed. DeleteBooksTask reads it
     * through the reference it captures.
     */
    private List<Book> selectedBooks = new ArrayList<>();

    /**
     * Toggles each item's checkbox visibility and then redraws the whole list.
     */
    private void setCheckboxesVisible(boolean visible) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getItem(i).setShowCheck(visible);
        }
        adapter.notifyDataSetChanged();
    }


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
     * A zero count shows the plain label, and any other count is appended, for example 3 gives
     * "删除（3）".
     */
    private void updateDeleteButton(int count) {
        if (count == 0) {
            tvDelete.setText("删除");
        } else {
            tvDelete.setText("删除（" + count + "）");
        }
    }

    @Override
    protected void onDestroy() {
        if (handler!=null){
            // A pending load message is dropped, and nulling the handler stops the loader thread
            // from posting later.
            handler.removeMessages(1);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Deletes the selected books off the main thread, then brings the list and edit mode back to
     * browse state in onPostExecute.
     */
    class DeleteBooksTask extends AsyncTask<Void,Void,Void> {

        private final List<Book> selectedBooks = DownloadRecordActivity.this.selectedBooks;

        private DeleteBooksTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AppDatabase appDatabase = AppDatabase.getInstance(context);
            // For each selected book, removes its book row, then its catalog, part and volume rows
            // keyed by bookid, then its external files directory.
            for (int i = 0; i < selectedBooks.size(); i++) {
                appDatabase.bookDao().delete(selectedBooks.get(i));
                final String bookid = selectedBooks.get(i).getBookid();
                appDatabase.bookCatalogDao().deleteBookCatalogByBookId(bookid);
                appDatabase.partDao().deletePartByBookId(bookid);
                appDatabase.volumeDao().deleteVolumeByBookId(bookid);
                DataCleanManager.deleteDir(new File(getExternalFilesDir(selectedBooks.get(i).getBookid()).getAbsolutePath()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            refreshAfterDelete(aVoid);
        }

        protected void refreshAfterDelete(Void aVoid) {
            super.onPostExecute(aVoid);
            for (int i = 0; i < selectedBooks.size(); i++) {
                // indexOf matches books by equals, and books no longer in the adapter (index -1)
                // are skipped.
                int index = adapter.getData().indexOf(selectedBooks.get(i));
                if (index >= 0) {
                    adapter.remove(index);
                }
            }
            // The Edit action stays only while books remain. Once the list is empty, the title
            // action is hidden.
            updateTitleAction(true,adapter.getData().size() != 0);
            setCheckboxesVisible(false);
            setAllChecked(false);
            layoutBottom.setVisibility(View.GONE);
            updateTitleAction(true,adapter.getData().size() != 0);
            updateDeleteButton(0);
        }
    }
}
