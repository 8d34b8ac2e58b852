/*
 * Shows one book's underline marks as a list grouped by chapter, with a heading row before each
 * chapter's marks and a total count. loadUnderlines reads the book's rows from the local Room
 * database on an IO executor, turns them into DrawLineInfo rows and posts them to
 * UnderLineHandler, which puts them into the adapter on the main thread. When the first local read
 * finds no rows, fetchUnderlines asks the server instead, builds the same kind of rows in the
 * observer's onSuccess, and saveUnderlines writes the server records into the database on the disk
 * executor. An UpdateUnderLineEven from EventBus reloads from the database; the fragment is
 * registered from onCreate to onDestroy. The book id travels in the "bookid" argument set by
 * newInstance.
 */
package org.geometerplus.android.fanleui.fragment;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.container.IBaseState;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.UnderlineMark;
import com.dravitro.baselibrary.util.ListSortUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.adapter.UnderLineAdapter;
import org.geometerplus.android.fanleui.bean.DrawLineInfo;
import org.geometerplus.android.fanleui.even.UpdateUnderLineEven;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.LineDrawingStatementResponse;

public class MenuLeftUnderLineFragment extends RxFragment  implements IBaseState {

    /**
     * The message code for posting a freshly built row list from the IO thread to
     * UnderLineHandler.
     */
    private static final int REFRESH_MESSAGE = 0x01;

    private TextView totalCountView;
    private RecyclerView recyclerView;
    private UnderLineAdapter adapter;
    /**
     * Number of marks, not counting chapter headings. It is set during the local load and shown by
     * the handler once the list arrives.
     */
    private int totalCount = 0;
    /**
     * Rows the adapter currently shows. The handler replaces this field with a new list, while the
     * server path clears and refills it in place.
     */
    private List<DrawLineInfo> lineInfos = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * REFRESH_MESSAGE is handled on that thread.
     */
    private UnderLineHandler handler = new UnderLineHandler();

    /**
     * The "bookid" argument stored here is read again by onCreateView, loadUnderlines and
     * fetchUnderlines, so fragments built any other way need the same argument.
     */
    public static MenuLeftUnderLineFragment newInstance(String bookId) {
        MenuLeftUnderLineFragment fragment = new MenuLeftUnderLineFragment();
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_left_under_line,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_left_rv_underline);
        totalCountView = (TextView) view.findViewById(R.id.menu_left_line_tv_total_count);

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),1,false));
        String bookId = getArguments().getString("bookid");
        // The cast requires the host activity to be an RxAppCompatActivity; any other host throws
        // ClassCastException here.
        adapter = new UnderLineAdapter((RxAppCompatActivity) getActivity(),bookId);
        recyclerView.setAdapter(adapter);
        // The first load passes true, so an empty local table falls back to the server.
        loadUnderlines(true);
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * isFetch decides what an empty local result means. With 0 rows and isFetch true,
     * fetchUnderlines is called. With 0 rows and isFetch false, an empty list is posted and the
     * count becomes 0.
     */
    private void loadUnderlines(final boolean isFetch) {
        CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
            @Override
            public void run() {
                // Rows are built into a fresh list here and handed to the main thread, so the
                // list the adapter shows is never changed on this thread.
                final List<DrawLineInfo> lineInfos = new ArrayList<>();
                // The query already orders by chapterId, and ListSortUtil sorts again by the
                // "chapterId" field below.
                String sql = "SELECT * FROM underline_mark WHERE bookId = ? ORDER BY chapterId";
                String bookId = getArguments().getString("bookid");
                AppDatabase db = AppDatabase.getInstance(getActivity());
                List<UnderlineMark> underlineMarks = db.underlineMarkDao().runtimeQuery(new SimpleSQLiteQuery(sql, new Object[]{bookId}));
                // A null result always goes to the server branch, whatever isFetch is.
                if (underlineMarks != null && (underlineMarks.size() >= 1 || !isFetch)) {
                    String lastChapterId = "";
                    int index = 0;
                    // Grouping relies on this order: a heading is emitted each time the chapter id
                    // differs from the previous mark's, so marks of one chapter must be adjacent
                    // or the chapter gets two headings.
                    List<UnderlineMark> lineMarks = ListSortUtil.sort(underlineMarks,"chapterId");
                    totalCount = underlineMarks.size();
                    for (UnderlineMark underlineMark : lineMarks) {
                        // lastChapterId starts as an empty string, so the first mark normally
                        // opens a heading. For example, marks in chapters A, A, B give heading A,
                        // mark 1, mark 2, heading B, mark 3.
                        if (!lastChapterId.equals(underlineMark.getChapterId())) {
                            DrawLineInfo drawLineInfo = new DrawLineInfo();
                            drawLineInfo.setContent(underlineMark.getChapterName());
                            drawLineInfo.setChapterid(underlineMark.getChapterId());
                            drawLineInfo.setTitle(true);
                            lineInfos.add(drawLineInfo);
                            lastChapterId = drawLineInfo.getChapterid();
                        }
                        DrawLineInfo drawLineInfo = new DrawLineInfo();
                        drawLineInfo.setContent(underlineMark.getUnderLineText());
                        drawLineInfo.setChapterid(underlineMark.getChapterId());
                        // Serial numbers are 1-based and run on across chapters, because index
                        // counts only mark rows and headings do not advance it.
                        drawLineInfo.setSerialNumber(String.valueOf(index + 1));
                        drawLineInfo.setDrawLineId(underlineMark.getUnderlineId());
                        drawLineInfo.setInitialPosition(underlineMark.getInitialPosition());
                        drawLineInfo.setPosition(underlineMark.getPosition());
                        drawLineInfo.setTitle(false);
                        lineInfos.add(drawLineInfo);
                        index++;
                    }
                    // The list is built on this IO thread and posted, so the adapter is only
                    // updated on the handler's thread.
                    handler.obtainMessage(REFRESH_MESSAGE, lineInfos).sendToTarget();
                    // initUnderLine runs here on the IO thread right after posting, not through
                    // the handler.
                    if(getActivity() instanceof FBReader){
                        ((FBReader)getActivity()).initUnderLine();
                    }
                } else {
                    fetchUnderlines();
                }
            }
        });
    }

    /**
     * The server request is only made when the host is FBReader; with any other host nothing is
     * fetched and the list stays as it was.
     */
    private void fetchUnderlines() {
        final String bookId = getArguments().getString("bookid");
        if(getActivity() instanceof  FBReader){
            ReaderServerUtil.getLineDrawStatement((RxAppCompatActivity) getActivity(), bookId, new DefaultObserver(getActivity()) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    showUnderlines((LineDrawingStatementResponse) baseResponse);
                }

                @Override
                public void onFail(BaseResponse baseResponse) {
                    handleFailure((LineDrawingStatementResponse) baseResponse);
                }

                // A failed response leaves the list and count unchanged.
                public void handleFailure(LineDrawingStatementResponse response) {

                }

                // Errors such as network failures are ignored in the same way.
                @Override
                public void onError(Throwable e) {

                }

                // Builds the rows directly from the response. The heading and numbering rules
                // match loadUnderlines, and numbering uses the loop index i + 1.
                public void showUnderlines(LineDrawingStatementResponse response) {

                    if (response.getCount() != null && !response.equals("")) {
                        // The total shown comes from the server's count field, not from the size
                        // of the returned list.
                        totalCountView.setText("共" + response.getCount() + "条");
                        // Saving runs asynchronously on the disk executor, so the rows below are
                        // built from the response and not read back from the database.
                        saveUnderlines(bookId, response.getList());
                    }
                    // The server bean's field is named "chapterid" in lower case, unlike the
                    // "chapterId" used for the local entity.
                    List<LineDrawingStatementResponse.UnderLineInfo> lineInfos = ListSortUtil.sort(response.getList(),"chapterid");
                    // The shared list is cleared and refilled in place, so it stays the same
                    // object the adapter may already hold.
                    MenuLeftUnderLineFragment.this.lineInfos.clear();
                    String lastChapterId = "";
                    for (int i = 0; i < lineInfos.size(); i++) {
                        if (!lastChapterId.equals(lineInfos.get(i).getChapterid())) {
                            DrawLineInfo drawLineInfo = new DrawLineInfo();
                            drawLineInfo.setContent(lineInfos.get(i).getChaptername());
                            drawLineInfo.setChapterid(lineInfos.get(i).getChapterid());
                            drawLineInfo.setTitle(true);
                            MenuLeftUnderLineFragment.this.lineInfos.add(drawLineInfo);
                            lastChapterId = drawLineInfo.getChapterid();
                        }
                        DrawLineInfo drawLineInfo = new DrawLineInfo();
                        drawLineInfo.setContent(lineInfos.get(i).getContent());
                        drawLineInfo.setChapterid(lineInfos.get(i).getChapterid());
                        drawLineInfo.setSerialNumber(String.valueOf(i + 1));
                        drawLineInfo.setDrawLineId(lineInfos.get(i).getBarrageid());
                        // Positions arrive as strings, and Integer.valueOf throws
                        // NumberFormatException on text that is not numeric.
                        drawLineInfo.setPosition(Integer.valueOf(lineInfos.get(i).getPosition()));
                        drawLineInfo.setInitialPosition(Integer.valueOf(lineInfos.get(i).getInitialPosition()));
                        drawLineInfo.setTitle(false);
                        MenuLeftUnderLineFragment.this.lineInfos.add(drawLineInfo);
                    }
                    adapter.setNewData(MenuLeftUnderLineFragment.this.lineInfos);
                    adapter.notifyDataSetChanged();
                    if(getActivity() instanceof  FBReader){
                        ((FBReader)getActivity()).initUnderLine();
                    }
                }
            });
        }
    }

    /**
     * Upserts server records keyed by book id, chapter id, position and initial position. A
     * matching row gets only a new underline id and chapter name, and any other record is inserted
     * in full. A null or empty list returns at once.
     */
    private void saveUnderlines(final String bookId, final List<LineDrawingStatementResponse.UnderLineInfo> underlines) {
        if (underlines == null || underlines.size() <= 0)
            return;
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < underlines.size(); i++) {
                    LineDrawingStatementResponse.UnderLineInfo underline = underlines.get(i);
                    // The database instance is fetched inside the loop, once per record.
                    AppDatabase db = AppDatabase.getInstance(getActivity());
                    UnderlineMark mark = db.underlineMarkDao().queryUnderlineInfo(bookId, underline.getChapterid(),
                            Integer.valueOf(underline.getPosition()), Integer.valueOf(underline.getInitialPosition()));
                    if (mark != null) {
                        mark.setUnderlineId(underline.getBarrageid());
                        mark.setChapterName(underline.getChaptername());
                        db.underlineMarkDao().update(mark);
                    } else {
                        mark = new UnderlineMark();
                        mark.setUnderlineId(underline.getBarrageid());
                        mark.setBookId(bookId);
                        mark.setChapterId(underline.getChapterid());
                        mark.setChapterName(underline.getChaptername());
                        mark.setInitialPosition(Integer.valueOf(underline.getInitialPosition()));
                        mark.setPosition(Integer.valueOf(underline.getPosition()));
                        mark.setUnderLineText(underline.getContent());
                        db.underlineMarkDao().insert(mark);
                    }
                }
            }
        });

    }

    /**
     * Delivered on the main thread, and reloads with isFetch false, so an empty local table leads
     * to an empty list instead of a server request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnderLineEven even) {
        LogUtils.e("更新划线信息");
        loadUnderlines(false);
    }

    @Override
    public void reset() {

    }

    @Override
    public void update() {
        // The adapter is null until onCreateView has run.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    class UnderLineHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only REFRESH_MESSAGE is handled, and other codes are ignored.
            switch (msg.what){
                case REFRESH_MESSAGE:
                    // The posted list replaces the field, and the list built by the server path is
                    // dropped.
                    lineInfos = (List<DrawLineInfo>) msg.obj;
                    if(adapter != null){
                        adapter.setNewData(lineInfos);
                        adapter.notifyDataSetChanged();
                        // totalCount was written on the IO thread before the message was sent.
                        totalCountView.setText("共" + totalCount + "条");
                    }
                    break;
            }
        }
    }

}
