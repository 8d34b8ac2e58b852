package org.geometerplus.android.fbreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvavex.mkyd.testing.AppTestRule;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the reader tests do on the reader's page: turn pages, draw it, tap a panel drawn in it. */
final class ReaderPage {
    private ReaderPage() {
    }

    /** Pages turn without animation (a page-turn setting), so a page is drawn at once. */
    static FBReaderApp engineWithoutAnimation() {
        FBReaderApp engine = (FBReaderApp) FBReaderApp.Instance();
        // With no animation, a page turn is complete when runAction returns, so isLastPage already
        // reflects the new page.
        engine.PageTurningOptions.Animation.setValue(ZLViewEnums.Animation.none);
        return engine;
    }

    /** Turns pages as a reader does until the reader asks for the next chapter, and opens it. */
    static void readOnToNextChapter(ActivityController<FBReader> reader) throws Exception {
        FBReaderApp engine = (FBReaderApp) FBReaderApp.Instance();
        // Turns up to the chapter's last page. The one extra turn after the loop asks for the next
        // chapter.
        while (!engine.getTextView().isLastPage()) {
            engine.runAction(FBReader.ACTION_NEXT_PAGE);
        }
        engine.runAction(FBReader.ACTION_NEXT_PAGE);
        AppTestRule.nextChapter(reader);
    }

    /** The reader's page view, drawn once (which lays out the panel shown in it). */
    static ZLAndroidWidget drawn(FBReader reader) {
        // createBitmap throws on a zero width or height, so the page must already be laid out.
        ZLAndroidWidget page = find(reader.getWindow().getDecorView(), ZLAndroidWidget.class);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        return page;
    }

    /** Taps the page where the given view of the panel drawn in it is, as a user can (it has a size). */
    static void tap(View page, View inPanel) {
        // A view with no size cannot be hit, so this fails with its resource name and size rather
        // than tapping nothing.
        if (inPanel.getWidth() == 0 || inPanel.getHeight() == 0) {
            throw new AssertionError("no tap reaches " + inPanel.getResources().getResourceEntryName(inPanel.getId()) + ": "
                    + inPanel.getWidth() + "x" + inPanel.getHeight());
        }
        float x = inPanel.getWidth() / 2f;
        float y = inPanel.getHeight() / 2f;
        // Adds each ancestor's position, translation included, to get the centre in root
        // coordinates. For example, a 100x40 button at x=20 in a panel at x=30 is tapped at
        // x=30+20+50=100.
        for (View v = inPanel; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            x += v.getX();
            y += v.getY();
        }
        tapAt(page, x, y);
    }

    /** Opens the reader's menu as a user does, by a tap in the middle of the page. */
    static void openMenu(FBReader reader) {
        ZLAndroidWidget page = find(reader.getWindow().getDecorView(), ZLAndroidWidget.class);
        tapAt(page, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /** Taps the page at x, y and lets the main looper run what the tap posted (a panel it shows is laid out). */
    private static void tapAt(View page, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point, reads as a tap, well short of a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, taking the first match in child order. Returns root itself if it matches, and
     * null if nothing does.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
