/*
 * Shows the reader's place in the book's chapter catalog at the bottom of the screen, and offers
 * previous-chapter, next-chapter and catalog actions. The place appears as a seek bar, the chapter
 * name and an "n / total" line with a percentage. onCreate binds the views and caches the catalog
 * from the FBReader; showDialog then themes the views and moves the bar to the current chapter.
 * The bar is one-based: its max is the catalog size and progress p stands for catalog index p - 1.
 * Dragging updates the text live, and releasing passes the raw progress to the reader.
 */
package org.geometerplus.android.fanleui.dialog;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.LogUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.geometerplus.android.fanleui.utils.AlgorithmUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

public class ReaderProgressDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Host reader activity; the catalog, chapter navigation, event reporting and resources all
     * come through it.
     */
    private volatile FBReader reader;
    private TextView chapterNameView;
    private TextView progressTextView;
    private SeekBar progressBar;
    private TextView prevPageView;
    private TextView nextPageView;
    private ImageView catalogButton;
    private ConstraintLayout layoutContainer;
    /**
     * Catalog cached once in onCreate; it bounds the indexes used by updateProgressText and
     * seekToChapter and supplies the chapter names shown.
     */
    private List<BookCatalogInfo> catalogList;

    public ReaderProgressDialog(FBReader reader) {
        super(reader, R.style.style_transparent_slide_dialog);
        this.reader = reader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reader_progress);
        setGravity(Gravity.BOTTOM);
        hideTitle();
        loadCatalog();
    }

    /**
     * Looks up the dialog's views and registers this dialog as their click and seek listener; the
     * other methods rely on these fields being set.
     */
    private void hideTitle() {
        layoutContainer = (ConstraintLayout) findViewById(R.id.chapter_progress_layout_container);
        chapterNameView = (TextView) findViewById(R.id.chapter_progress_tv_curent_name);
        progressTextView = (TextView) findViewById(R.id.chapter_progress_tv_reder_progress);
        progressBar = (SeekBar) findViewById(R.id.chapter_progress_sb_progree);
        catalogButton = (ImageView) findViewById(R.id.chapter_progress_iv_catalog);
        prevPageView = (TextView) findViewById(R.id.chapter_progress_tv_pre_page);
        nextPageView = (TextView) findViewById(R.id.chapter_progress_tv_next_page);

        nextPageView.setOnClickListener(this);
        prevPageView.setOnClickListener(this);
        catalogButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    private void loadCatalog() {
        catalogList = reader.getBookCatalogList();
        ViewGroup viewById = (ViewGroup) findViewById(R.id.layout_ad);
        viewById.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == prevPageView) {
            // Fast repeated taps are ignored. After asking the reader for the previous chapter,
            // the bar moves to one below the current index; seekToChapter drops an index of -1, so
            // on the first chapter the bar stays put.
            if (!DoubleUtils.isFastDoubleClick()) {
                reader.updatePrevousChapter(true, 2);
                seekToChapter(currentChapterIndex() - 1);
            }
        } else if (view == nextPageView) {
            // Same pattern as the previous branch; past the last chapter the index equals the
            // catalog size, which seekToChapter ignores.
            if (!DoubleUtils.isFastDoubleClick()) {
                reader.updateNextChapter(true, 0);
                seekToChapter(currentChapterIndex() + 1);
            }
        } else if (view == catalogButton) {
            ReportShareEventUtils.reportReaderProgressOpenCatalogButtonClick(reader,reader.getBooksId());
            reader.openLeftDrawLayout(0);
            dismiss();
        }
    }

    public void showDialog() {
        // Showing first lets Dialog run onCreate on the first show, so the views and the cached
        // catalog exist before the theme and bar position are applied.
        super.show();
        applyTheme();
        seekToChapter(currentChapterIndex());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the one-based progress to an index; a progress of 0 becomes -1, which
        // updateProgressText leaves untouched.
        updateProgressText(progress - 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.i("onStopTrackingTouch : " + seekBar.getProgress());
        // The reader receives the one-based progress, not the catalog index.
        reader.onStopTrackingTouch(seekBar.getProgress());
    }

    private int currentChapterIndex() {
        // Searches the catalog fetched afresh from the reader, not the cached list, for the
        // reader's current chapter id.
        return AlgorithmUtil.searchFast(reader.getBookCatalogList(), reader.getChapterid());
    }

    private void updateProgressText(int current) {
        // An index past the end is clamped to the last chapter; negative ones fall through and
        // change nothing.
        if (catalogList != null && current >= catalogList.size()) {
            current = catalogList.size() - 1;
        }

        if (catalogList != null && current >= 0 && current < catalogList.size()) {
            // Example: index 57 of 200 chapters gives 58 / 200 = 0.29, formatted by ##0.00 as
            // 29.00, so the line reads 58 / 200章 (29.00%).
            float progressValue = (float) (current + 1) / catalogList.size();
            String percentValue = new DecimalFormat("##0.00").format(progressValue * 100);
            chapterNameView.setText(catalogList.get(current).getChapterName());
            progressTextView.setText((current + 1) + " / " + catalogList.size() + "章 (" + percentValue + "%)");
        }
    }

    private void seekToChapter(int current) {
        if (catalogList != null && current >= 0 && current < catalogList.size()) {
            // The max is set before the progress because SeekBar clamps progress to its current
            // max; index 0 of 10 chapters becomes progress 1 of 10.
            progressBar.setMax(catalogList.size());
            progressBar.setProgress(current + 1);
            updateProgressText(current);
        }
    }

    private void applyTheme() {
        boolean isBlackStyle = ThemeStyle.getStyle() == Style.DARK;
        int textColor = isBlackStyle ? reader.getResources().getColor(R.color.white_60) : reader.getResources().getColor(R.color.black);
        Drawable progressDrawable = reader.getResources().getDrawable(isBlackStyle ? R.drawable.reader_setting_light_seekbar_progress_black : R.drawable.reader_setting_light_seekbar_progress_white);
        // A drawable loaded from resources starts with empty bounds, so the old drawable's bounds
        // are copied onto the replacement to keep it drawn in place.
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.getProgressDrawable().setBounds(bounds);

        catalogButton.setImageResource(isBlackStyle ? R.drawable.reader_progress_catalog_night : R.drawable.reader_progress_catalog);
        progressTextView.setTextColor(reader.getResources().getColor(isBlackStyle ? R.color.color_99ffffff : R.color.color_99000000));

        nextPageView.setTextColor(textColor);
        prevPageView.setTextColor(textColor);
        chapterNameView.setTextColor(textColor);

        layoutContainer.setBackgroundColor(ThemeStyle.getThemeColor());
    }

}
