/*
 * Stand-in for the FBReader engine's org.geometerplus.fbreader.fbreader.FBReaderApp (outside
 * renderer): the reader application with its options, the open chapter (getCurrentBook) and the
 * text view that pages it.
 */
package org.geometerplus.fbreader.fbreader;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.fbreader.fbreader.options.ViewOptions;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public final class FBReaderApp extends ZLApplication {
    public final ViewOptions ViewOptions = new ViewOptions();
    public final PageTurningOptions PageTurningOptions = new PageTurningOptions();

    private final ZLTextView textView;
    private volatile Book currentBook;

    public FBReaderApp(Context context) {
        super(context);
        textView = new ZLTextView(this);
    }

    public Book getCurrentBook() {
        return currentBook;
    }

    public ZLTextView getTextView() {
        return textView;
    }

    public ZLTextView getCurrentView() {
        return textView;
    }

    @Override
    public String getBooksId() {
        Book book = currentBook;
        return book == null ? null : book.getBookId();
    }

    /** Shows a chapter read from its stored file, at the given position. */
    public void openBook(Book book, ZLTextModel model, ZLTextPosition position) {
        currentBook = book;
        textView.setModel(model, position);
        repaint();
    }

    public void clearTextCaches() {
        textView.clearCaches();
    }

    private void repaint() {
        ZLAndroidWidget widget = getViewWidget();
        if (widget != null) {
            widget.repaint();
        }
    }
}
