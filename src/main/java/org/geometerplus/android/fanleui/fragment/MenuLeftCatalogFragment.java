/*
 * Builds and shows a reading-menu table of contents for a book, grouping chapters under part and
 * volume headings, with ascending or descending order. The catalog is always shown from the local
 * database: a disk-IO worker reads parts, volumes and chapters and flattens them into one list,
 * then hands it to CatalogHandler on the handler's thread, which fills displayList, creates or
 * refreshes the adapter and broadcasts BookCatalogEven. A server fetch at creation saves the new
 * catalog to the database and then triggers the same reload. EventBus chapter events reload the
 * list, switch the book or move the highlighted chapter, and the sort button reverses displayList
 * in place and then highlights the current chapter again.
 */
package org.geometerplus.android.fanleui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.container.IBaseState;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.Part;
import com.dravitro.baselibrary.roomdatabase.entity.Volume;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.widget.FastScrollBarListView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geometerplus.android.fanleui.adapter.BookCatalogAdapter;
import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.even.BookCatalogEven;
import org.geometerplus.android.fanleui.even.ReaderChapterEven;
import org.geometerplus.android.fanleui.utils.AlgorithmUtil;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

public class MenuLeftCatalogFragment extends RxFragment implements View.OnClickListener, IBaseState {
    // 标题类型
    private static final String TITLE_TYPE_PART = "0";
    private static final String TITLE_TYPE_VOLUME = "1";
    private static final String TITLE_TYPE_CHAPTER = "2";

    /**
     * Bundle key shared by the worker that packs the loaded rows and CatalogHandler that reads
     * them back.
     */
    private static final String BOOK_CATALOGS_KEY = "BookCatalogsData";
    private String bookId = "";
    private String clubId;

    private List<BookCatalogInfo> catalogData;
    /**
     * The list given to the adapter and posted in BookCatalogEven; it is cleared and refilled in
     * place on each load, so its order follows the ascending flag.
     */
    private List<BookCatalogInfo> displayList = new ArrayList<>();

    private FastScrollBarListView listView;
    private BookCatalogAdapter adapter;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and that is where catalog messages are handled.
     */
    private CatalogHandler handler = new CatalogHandler();

    /**
     * Row in displayList currently marked as reading; it is reset to 0 whenever a new list is
     * loaded.
     */
    private int readingIndex = 0; // 当前正在阅读的目录索引
    /**
     * Remembered even when the list is not ready, so the sort button can highlight the same
     * chapter again after reversing.
     */
    private String currentChapterId = ""; // 当前阅读章节ID
    private boolean ascending = true; // 排序标志：true正序，false倒排，默认正序
    private static final int MESSAGE_CATALOG_LOADED = 0x001;
    LinearLayout sortLayout;
    TextView sortText;
    ImageView sortIcon;

    // 创建新实例
    public static MenuLeftCatalogFragment newInstance(String bookId,String clubId) {
        MenuLeftCatalogFragment fragment = new MenuLeftCatalogFragment();
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        args.putString("clubId",clubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus would reject, if onCreate runs
        // again on the same instance; onDestroy removes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The wrapper applies the fast-scroll thumb style to everything inflated here, which is
        // why a cloned inflater is used instead of the one passed in.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                getActivity(), R.style.ListViewFastScrollThumb);
        LayoutInflater menuInflater = inflater.cloneInContext(contextThemeWrapper);
        View rootView = menuInflater.inflate(R.layout.fragment_menu_left_catalog, null);
        // 初始化视图
        listView = rootView.findViewById(R.id.menu_left_list_view);
        sortLayout = rootView.findViewById(R.id.ll_sort);
        sortText = rootView.findViewById(R.id.tv_sort);
        sortIcon = rootView.findViewById(R.id.iv_sort);
        sortLayout.setOnClickListener(this);
        // 获取传递的数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            bookId = arguments.getString("bookid");
            clubId = arguments.getString("clubId");
        }
        // 首先从数据库加载目录
        loadCatalogFromDb();

        // 然后从服务器获取最新目录
        fetchCatalogFromServer();
        // Runs before any rows exist, so it sets the scroller, sort icon and text colour now;
        // adapter is still null at this point on a first creation.
        updateStyle();
        return rootView;
    }

    /**
     * 从数据库加载目录数据
     */
    private void loadCatalogFromDb() {
        // catalogData is cleared here; the worker thread builds its own list, so after an empty
        // query nothing is sent to the UI.
        if (catalogData == null) {
            catalogData = new ArrayList<>();
        } else {
            catalogData.clear();
        }

        // 在后台线程中执行数据库操作
        CommonApplication.getAppExecutors().diskIO().execute(() -> {
            // Runs off the main thread, so all Room queries are made here; the book id is read at
            // run time, which lets UPDATE_CATALOG events switch books before reloading.
            AppDatabase db = AppDatabase.getInstance(getActivity());
            List<Part> partList = db.partDao().getPartListByBookId(bookId);
            if (partList == null || partList.size() <= 0) return;

            // Rows are collected in a list owned by this run only.
            List<BookCatalogInfo> catalogData = new ArrayList<>();
            // Flattens the tree depth first: each part's heading, then for every volume its
            // heading followed by all its chapters. Headings are only added when their show flag
            // is set, while chapters are always added; e.g. one shown part with two shown volumes
            // of 3 chapters each gives 1 + 2 + 6 = 9 rows.
            for (Part part : partList) {
                // 添加部
                if (part.isShowPartOwn()) {
                    BookCatalogInfo partItem = new BookCatalogInfo();
                    partItem.setTitleType(TITLE_TYPE_PART);
                    partItem.setChapterName(part.getPartName());
                    partItem.setShowTitle(part.isShowPartOwn());
                    catalogData.add(partItem);
                }
                // 添加卷
                List<Volume> volumeList = db.volumeDao().queryBookVolumeListByPartId(bookId, part.getPartId());
                if (volumeList != null) {
                    for (Volume volume : volumeList) {
                        if (volume.isShowVolumeOwn()) {
                            BookCatalogInfo volumeItem = new BookCatalogInfo();
                            volumeItem.setTitleType(TITLE_TYPE_VOLUME);
                            volumeItem.setChapterName(volume.getVolumeName());
                            volumeItem.setShowTitle(volume.isShowVolumeOwn());
                            catalogData.add(volumeItem);
                        }
                        // 添加章节
                        List<BookCatalog> catalogList = db.bookCatalogDao().queryBookCatalogListByVolumeId(bookId, volume.getVolumeId());
                        if (catalogList != null) {
                            for (BookCatalog catalog : catalogList) {
                                BookCatalogInfo chapter = new BookCatalogInfo();
                                chapter.setTitleType(TITLE_TYPE_CHAPTER);
                                chapter.setChapterName(catalog.getChapterName());
                                // Chapters never carry a title flag, unlike part and volume rows,
                                // and only chapters get the book, chapter, fee and download
                                // fields.
                                chapter.setShowTitle(false);
                                chapter.setBookId(bookId);
                                chapter.setChapterId(catalog.getChapterId());
                                chapter.setChapterFee(catalog.getChapterFee());
                                chapter.setDownloadUrl(catalog.getDownloadUrl());
                                chapter.setFeeStatus(catalog.getFeeStatus());
                                chapter.setOrichapterFee(catalog.getOrichapterFee());
                                catalogData.add(chapter);
                            }
                        }
                    }
                }
            }
            // 发送消息到主线程
            android.os.Message message = new android.os.Message();
            Bundle data = new Bundle();
            data.putParcelableArrayList(BOOK_CATALOGS_KEY, (ArrayList<BookCatalogInfo>) catalogData);
            message.setData(data);
            message.what = MESSAGE_CATALOG_LOADED;
            handler.sendMessage(message);

        });
    }

    /**
     * 从服务器获取最新目录数据
     */
    private void fetchCatalogFromServer() {
        // Bound to the host activity, which must be an RxAppCompatActivity; the response is not
        // shown directly, but saved first and then reloaded from the database.
        ApiUtils.bookCatalog2((RxAppCompatActivity) getActivity(), bookId,clubId, new DefaultObserver(getActivity()) {
            @Override
            public void onSuccess(BaseResponse response) {
                BookCatalogNewResponse catalogResponse = (BookCatalogNewResponse) response;
                handleCatalogResponse(catalogResponse);
            }

            public void handleCatalogResponse(BookCatalogNewResponse catalogResponse) {
                // 将目录数据保存到数据库
                ReaderServerUtil.saveBookCatalogNewToDb(getActivity(), bookId, catalogResponse, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The saved data is cast to String but not otherwise used; the callback
                        // only triggers a reload.
                        handleSaved((String) data);
                    }

                    public void handleSaved(String msg) {
                        // 重新从数据库加载目录
                        loadCatalogFromDb();
                    }
                });
            }
        });
    }

    /**
     * 事件处理：阅读章节变化时更新目录
     */
    @Subscribe
    public void onEventMainThread(ReaderChapterEven even) {
        if (even == null || even.getType() == null) return;
        // A general update only reloads once the list and adapter exist; a catalog update changes
        // the book and club ids and always reloads.
        if (even.getType().equals((ReaderChapterEven.EVEN_TYPE_UPDATE))){
            if (listView != null && adapter != null) {
                loadCatalogFromDb();
            }
        }else if (even.getType().equals(ReaderChapterEven.EVEN_TYPE_UPDATE_CHAPTER)) {
            // The chapter id is stored before the adapter check, so a chapter reported before the
            // catalog loads is not lost.
            currentChapterId = even.getMsg();
            if (listView != null && adapter != null) {
                highlightChapter(even.getMsg());
            }
        } else if (even.getType().equals(ReaderChapterEven.EVEN_TYPE_UPDATE_CATALOG)) {
            bookId = even.getBookId();
            clubId = even.getClubId();
            loadCatalogFromDb();
        }
    }

    /**
     * 高亮显示当前阅读的章节
     */
    private void highlightChapter(String chapterId) {
        // 查找当前阅读章节的索引
        int chapterIndex = AlgorithmUtil.searchFast(adapter.getData(), chapterId);

        // 设置新的阅读状态
        BookCatalogInfo currentChapter = (BookCatalogInfo) adapter.getData().get(chapterIndex);
        currentChapter.setReading(true);

        // 清除之前的阅读状态
        if (chapterIndex != readingIndex) {
            // readingIndex refers to the previous order, so after a reverse it can point at a
            // different row than the one that was actually marked.
            BookCatalogInfo previousChapter = (BookCatalogInfo) adapter.getData().get(readingIndex);
            previousChapter.setReading(false);
            readingIndex = chapterIndex;
        }

        // 刷新列表并滚动到当前章节
        adapter.notifyDataSetChanged();
        scrollToPosition(chapterIndex);
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(final int position) {
        // Posted to the list's queue so the selection is applied after the data change above; one
        // row above the chapter is selected to leave the previous entry visible, e.g. chapter at
        // 10 selects 9, while index 0 stays at 0.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(position - 1 >= 0 ? position - 1 : position);
            }
        });
    }

    // 处理目录加载完成消息
    class CatalogHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_CATALOG_LOADED:
                    Bundle data = msg.getData();
                    ArrayList<BookCatalogInfo> catalogs = data.getParcelableArrayList(BOOK_CATALOGS_KEY);

                    // A null list leaves the current display untouched; otherwise the new rows
                    // replace displayList in place, and descending order is applied by reversing
                    // the fresh database order.
                    if (catalogs != null) {
                        // 更新显示数据
                        displayList.clear();
                        displayList.addAll(catalogs);
                        if (!ascending) {
                            Collections.reverse(displayList);
                        }
                        readingIndex = 0;

                        // 初始化或更新Adapter
                        if (adapter == null) {
                            // The adapter is created only on the first load, with displayList
                            // itself; later loads just notify it and update its club id, which an
                            // UPDATE_CATALOG event may have changed.
                            adapter = new BookCatalogAdapter(getActivity(), bookId,clubId, displayList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                            adapter.setClubid(clubId);
                        }
                        // 通知其他组件目录已加载完成
                        EventBus.getDefault().post(new BookCatalogEven(displayList));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view){
        if(view.getId()==R.id.ll_sort){
            // The current order is read from the label: if it shows the descending label the list
            // becomes ascending, and otherwise it becomes descending, and the label switches to
            // match.
            if(sortText.getText().toString().equals(getString(R.string.reader_catalog_flashback))){
                ascending=true;
                sortText.setText(getString(R.string.reader_catalog_positive_sequence));
            }else{
                ascending=false;
                sortText.setText(getString(R.string.reader_catalog_flashback));
            }
            updateStyle();
            // Reversing in place changes every index, so the current chapter is searched for again
            // and highlighted and scrolled to at its new position; nothing happens before the
            // first load.
            if (adapter!=null&&displayList.size()>0){
                Collections.reverse(displayList);
                highlightChapter(currentChapterId);
            }
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void update() {
        updateStyle();
    }

    /**
     * The light style uses the white scrollbar and the black sort icons; every other style uses
     * the black scrollbar and the white icons. The icon also follows the ascending flag, so this
     * is called after every sort change.
     */
    private void updateStyle(){
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            if (listView != null) {
                // The fast-scroll thumb is sized 41 by 55 dp, converted to pixels for the current
                // screen density.
                listView.setFastScroller(getResources().getDrawable(R.drawable.icon_scrollbar_white), DensityUtil.dp2px(41), DensityUtil.dp2px(55));
            }
            if (sortIcon != null) {
                sortIcon.setBackgroundResource(ascending?R.drawable.icon_catalog_black_asc:R.drawable.icon_catalog_black_des);
            }
        } else {
            if (listView != null) {
                listView.setFastScroller(getResources().getDrawable(R.drawable.icon_scrollbar_black), DensityUtil.dp2px(41), DensityUtil.dp2px(55));
            }
            if (sortIcon != null) {
                sortIcon.setBackgroundResource(ascending?R.drawable.icon_catalog_white_asc:R.drawable.icon_catalog_white_des);
            }
        }
        if(sortText!=null){
            // The sort label uses the secondary text colour in the light style and 60% white
            // otherwise; the adapter is then notified so the rows restyle too.
            sortText.setTextColor(ThemeStyle.getStyle()==Style.LIGHT?getResources().getColor(R.color.color_text2):getResources().getColor(R.color.white_60));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
