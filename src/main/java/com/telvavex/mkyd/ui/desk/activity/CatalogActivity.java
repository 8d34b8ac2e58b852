/*
 * Shows a book's table of contents. initUI sets up the title bar and the list, then bookCatalog2
 * fetches the catalog. showCatalog flattens parts, volumes and chapters into the single chapters
 * list, which CatalogAdapter2 shares. Taps are caught by an item-touch listener with a
 * GestureDetector rather than per-row click listeners. openChapter opens the reader at the tapped
 * row, but only for rows that carry a chapter id.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.adapter.CatalogAdapter2;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

/**
 * 目录
 * The table of contents of a book ("bookId", "bookName", "clubId"): its parts and volumes as
 * headings (when there is more than one) and their chapters; a chapter opens the book there.
 */
public class CatalogActivity extends BaseActivity {

    private String bookId;
    private String clubId;
    /**
     * Shared with the adapter by reference and final, so showCatalog rebuilds it in place; rows
     * are headings and chapters mixed, in display order.
     */
    private final List<BookCatalogInfo> chapters = new ArrayList<>();
    private CatalogAdapter2 adapter;

    public static void startActivity(Activity activity, String bookId, String bookName, String clubId) {
        Intent intent = new Intent(activity, CatalogActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_catalog;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bookId");
        clubId = getIntent().getStringExtra("clubId");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra("bookName"));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView recyclerView = findViewById(R.id.rv_catalog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CatalogAdapter2(this, bookId, chapters);
        recyclerView.setAdapter(adapter);
        // Only onSingleTapUp returns true, so onTouchEvent reports true just on the up event of a
        // tap. The down event and scroll movements return false, and the list keeps scrolling
        // normally.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The detector only sees events that land on a row; events over empty space never
                // reach it.
                if (child != null && tapDetector.onTouchEvent(e)) {
                    openChapter(rv.getChildAdapterPosition(child));
                    // Returning true intercepts the tap so the row view does not also handle it.
                    return true;
                }
                return false;
            }
        });
        // clubId goes along unchanged, and is null when the caller set no "clubId" extra.
        ApiUtils.bookCatalog2(thisActivity, bookId, clubId, new DefaultObserver<BookCatalogNewResponse>(thisActivity) {
            @Override
            public void onSuccess(BookCatalogNewResponse response) {
                showCatalog(response);
            }
        });
    }

    /**
     * With one part holding two volumes of 3 and 2 chapters, no part heading is added (one part).
     * Each volume gets a heading, giving heading, 3 chapters, heading, 2 chapters: 7 rows. A null
     * part list leaves the screen empty.
     */
    private void showCatalog(BookCatalogNewResponse response) {
        chapters.clear();
        List<BookCatalogNewResponse.PartListBean> parts = response.getPartList();
        if (parts != null) {
            // Headings appear only at a level with more than one entry; a lone part or lone volume
            // adds no heading row.
            boolean showParts = parts.size() > 1;
            for (BookCatalogNewResponse.PartListBean part : parts) {
                if (showParts) {
                    chapters.add(heading(part.getPartName()));
                }
                List<BookCatalogNewResponse.PartListBean.JuanListBean> volumes = part.getJuanList();
                // A part without volumes still keeps its heading when headings are shown.
                if (volumes == null) {
                    continue;
                }
                boolean showVolumes = volumes.size() > 1;
                for (BookCatalogNewResponse.PartListBean.JuanListBean volume : volumes) {
                    if (showVolumes) {
                        chapters.add(heading(volume.getVolumeName()));
                    }
                    if (volume.getChapters() == null) {
                        continue;
                    }
                    for (BookChaptersInfo info : volume.getChapters()) {
                        BookCatalogInfo chapter = new BookCatalogInfo();
                        // Each chapter row takes this screen's bookId plus the server's id, name
                        // and fee fields; openChapter later reads only the id.
                        chapter.setBookId(bookId);
                        chapter.setChapterId(info.getChapterid());
                        chapter.setChapterName(info.getChaptername());
                        chapter.setFeeStatus(info.getFeeStatus());
                        chapter.setChapterFee(info.getChapterFee());
                        chapters.add(chapter);
                    }
                }
            }
        }
        // One notify after the whole rebuild, since rows shift when headings are inserted.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets only the name and the title flag and no chapter id, so openChapter's empty-id check
     * passes over heading rows.
     */
    private BookCatalogInfo heading(String name) {
        BookCatalogInfo heading = new BookCatalogInfo();
        heading.setChapterName(name);
        heading.setShowTitle(true);
        return heading;
    }

    private void openChapter(int position) {
        // getChildAdapterPosition returns -1 for a row with no adapter position, and the list may
        // have been rebuilt since the row was drawn; both cases are dropped here.
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        BookCatalogInfo chapter = chapters.get(position);
        if (!TextUtils.isEmpty(chapter.getChapterId())) {
            BookReadingUtils.openBookByChapterId(this, bookId, chapter.getChapterId(), clubId);
        }
    }
}
