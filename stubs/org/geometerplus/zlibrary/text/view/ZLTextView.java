/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.text.view.ZLTextView (outside
 * renderer): lays the open chapter out in lines and pages for the view's size and the base
 * style's font size and line spacing, keeps the current page, turns pages within the chapter and
 * reports the page's start position. A chapter with end-of-chapter info (BookFootInfo) gets one
 * more page after its text, where the app's tail panel is shown.
 */
package org.geometerplus.zlibrary.text.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;

public class ZLTextView {
    /** One laid-out line: characters [start, end) of a paragraph. */
    public static final class Line {
        public final int paragraph;
        public final int start;
        public final int end;

        Line(int paragraph, int start, int end) {
            this.paragraph = paragraph;
            this.start = start;
            this.end = end;
        }
    }

    private final FBReaderApp app;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private ZLTextModel model;
    private int width;
    private int height;
    private int lineHeight;
    private List<List<Line>> pages;
    private int pageIndex;
    private ZLTextPosition pendingStart = new ZLTextFixedPosition(0, 0, 0);
    private BookFootInfo bookFootInfo;

    public ZLTextView(FBReaderApp app) {
        this.app = app;
    }

    public ZLTextModel getModel() {
        return model;
    }

    /** Opens a chapter at the page that holds the given position (the chapter start for null). */
    public synchronized void setModel(ZLTextModel model, ZLTextPosition start) {
        this.model = model;
        this.bookFootInfo = null;
        this.pages = null;
        this.pageIndex = 0;
        this.pendingStart = start != null ? start : new ZLTextFixedPosition(0, 0, 0);
    }

    public synchronized void setAreaSize(int width, int height) {
        if (width > 0 && height > 0 && (width != this.width || height != this.height)) {
            keepStartAndRelayout();
            this.width = width;
            this.height = height;
        }
    }

    /** Lays the chapter out again (after a style change), staying at the same start position. */
    public synchronized void clearCaches() {
        keepStartAndRelayout();
    }

    private void keepStartAndRelayout() {
        if (pages != null) {
            pendingStart = getStartCursor();
            pages = null;
        }
    }

    public synchronized void gotoPosition(ZLTextPosition position) {
        pendingStart = position != null ? position : new ZLTextFixedPosition(0, 0, 0);
        pages = null;
    }

    public synchronized void gotoPage(int index) {
        layout();
        pageIndex = Math.max(0, Math.min(index, getPagesNumber() - 1));
    }

    public synchronized void setBookFootInfo(BookFootInfo info) {
        bookFootInfo = info;
        if (pages != null) {
            pageIndex = Math.min(pageIndex, getPagesNumber() - 1);
        }
    }

    public BookFootInfo getBookFootInfo() {
        return bookFootInfo;
    }

    public synchronized ZLTextWordCursor getStartCursor() {
        layout();
        if (pageIndex >= pages.size()) {
            return getEndCursor();
        }
        List<Line> page = pages.get(pageIndex);
        return page.isEmpty() ? new ZLTextWordCursor(0, 0, 0) : new ZLTextWordCursor(page.get(0).paragraph, page.get(0).start, 0);
    }

    public synchronized ZLTextWordCursor getEndCursor() {
        layout();
        List<Line> page = pages.isEmpty() ? Collections.<Line>emptyList() : pages.get(Math.min(pageIndex, pages.size() - 1));
        if (page.isEmpty()) {
            return new ZLTextWordCursor(0, 0, 0);
        }
        Line last = page.get(page.size() - 1);
        return new ZLTextWordCursor(last.paragraph, last.end, 0);
    }

    /** Pages of this chapter, counting the end-of-chapter page. */
    public synchronized int getPagesNumber() {
        layout();
        return Math.max(1, pages.size()) + (isTailShown() ? 1 : 0);
    }

    /** The current page, counted from 0. */
    public synchronized int getPageIndex() {
        layout();
        return pageIndex;
    }

    public synchronized boolean isFirstPage() {
        return getPageIndex() == 0;
    }

    public synchronized boolean isLastPage() {
        return getPageIndex() >= getPagesNumber() - 1;
    }

    public synchronized boolean isTailPage() {
        layout();
        return isTailShown() && pageIndex == Math.max(1, pages.size());
    }

    private boolean isTailShown() {
        return bookFootInfo != null;
    }

    /** Turns one page inside the chapter; false when there is no page that way. */
    public synchronized boolean turnPage(boolean forward) {
        layout();
        int target = pageIndex + (forward ? 1 : -1);
        if (target < 0 || target >= getPagesNumber()) {
            return false;
        }
        pageIndex = target;
        return true;
    }

    public synchronized List<Line> getPageLines() {
        layout();
        return pageIndex < pages.size() ? pages.get(pageIndex) : Collections.<Line>emptyList();
    }

    public TextPaint getPaint() {
        return paint;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    private void layout() {
        if (pages != null) {
            return;
        }
        Context context = app.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ZLTextBaseStyle style = app.ViewOptions.getTextStyleCollection().getBaseStyle();
        int fontSize = style.FontSizeOption.getValue();
        if (fontSize <= 0) {
            fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics);
        }
        int lineSpace = style.LineSpaceOption.getValue();
        int spacing = lineSpace > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpace, metrics) : fontSize / 2;
        paint.setTextSize(fontSize);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        lineHeight = Math.max(1, Math.max(fm.descent - fm.ascent, fontSize) + spacing);
        int areaWidth = width > 0 ? width : metrics.widthPixels;
        int areaHeight = height > 0 ? height : metrics.heightPixels;
        int linesPerPage = Math.max(1, areaHeight / lineHeight);

        List<List<Line>> result = new ArrayList<>();
        List<Line> page = new ArrayList<>();
        int count = model == null ? 0 : model.getParagraphsNumber();
        for (int p = 0; p < count; p++) {
            String text = model.getParagraph(p);
            int offset = 0;
            do {
                // Each line ends wherever Paint.breakText stops, even inside a word, and every
                // line is drawn in the base style's single font size with one fixed line height,
                // whereas FBReader's text view breaks lines at word boundaries and applies each
                // element's own style.
                int n = text.length() == 0 ? 0 : paint.breakText(text, offset, text.length(), true, areaWidth, null);
                if (n <= 0 && offset < text.length()) {
                    n = 1;
                }
                page.add(new Line(p, offset, offset + n));
                offset += n;
                if (page.size() == linesPerPage) {
                    result.add(page);
                    page = new ArrayList<>();
                }
            } while (offset < text.length());
        }
        if (!page.isEmpty() || result.isEmpty()) {
            result.add(page);
        }
        pages = result;
        pageIndex = 0;
        for (int i = 0; i < pages.size(); i++) {
            List<Line> lines = pages.get(i);
            if (!lines.isEmpty() && new ZLTextFixedPosition(lines.get(0).paragraph, lines.get(0).start, 0).compareTo(pendingStart) <= 0) {
                pageIndex = i;
            }
        }
    }
}
