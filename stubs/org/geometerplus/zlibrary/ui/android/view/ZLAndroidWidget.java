/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget
 * (outside renderer): a plain view that draws the text view's current page in the reader's
 * colours (the app's ThemeStyle) with the chapter name above and the page number below, or the
 * app's payment/error panel when the chapter is not readable, or the app's end-of-chapter panel
 * (at the page's bottom).
 * A swipe or a tap at the side turns the page (with the app's ScrollAnimationProvider unless the
 * animation option is "none"), a tap in the middle asks the host for the menu, a long press on a
 * text line selects that line for the host.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import com.dravitro.baselibrary.payment.Payment;

import org.geometerplus.android.fanleui.payment.IPaymentWrapper;
import org.geometerplus.android.fanleui.tailextension.ITailExtensionWrapper;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.Status;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.view.animation.AnimationProvider;
import org.geometerplus.zlibrary.ui.android.view.animation.BitmapManager;
import org.geometerplus.zlibrary.ui.android.view.animation.ScrollAnimationProvider;

public class ZLAndroidWidget extends View implements BitmapManager {
    /** What the widget asks of the reader activity. */
    public interface Host {
        void onMenuTap();

        /** Called when a turn goes past the chapter's first or last page. */
        boolean turnChapter(boolean forward);

        /** A long press selected the text of one line: paragraph, first and end character. */
        void onTextSelected(int paragraph, int start, int end);
    }

    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int sideMargin;
    private final int topMargin;
    private final int bottomMargin;
    private final int touchSlop;
    private Host host;
    private ITailExtensionWrapper tailExtension;
    private Payment payment;
    private AnimationProvider animation;
    private Bitmap fromBitmap;
    private Bitmap toBitmap;
    private float downX;
    private float downY;
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            selectLineAt(downY);
        }
    };

    public ZLAndroidWidget(Context context) {
        super(context);
        sideMargin = dp(16);
        topMargin = dp(32);
        bottomMargin = dp(28);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        infoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setFocusable(true);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setTailExtension(ITailExtensionWrapper tailExtension) {
        this.tailExtension = tailExtension;
    }

    /** The price and offers shown on the payment panel of a chapter not yet bought. */
    public void setPayment(Payment payment) {
        this.payment = payment;
        repaint();
    }

    private FBReaderApp app() {
        return (FBReaderApp) ZLApplication.Instance();
    }

    public void repaint() {
        postInvalidate();
    }

    /** Drops the pictures of the pages kept for a running turn. */
    public void reset() {
        animation = null;
        fromBitmap = null;
        toBitmap = null;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        app().getTextView().setAreaSize(w - 2 * sideMargin, h - topMargin - bottomMargin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animation != null && animation.getMode().Auto) {
            animation.doStep();
            canvas.drawColor(ThemeStyle.getThemeColor());
            animation.draw(canvas);
            if (animation.inProgress()) {
                postInvalidateOnAnimation();
                return;
            }
            reset();
        }
        drawPage(canvas);
    }

    private IPaymentWrapper panel() {
        ZLTextModel model = app().getTextView().getModel();
        IPaymentWrapper payment = model == null ? null : model.getIPaymentManager();
        return payment != null && payment.getStatus() != null && payment.getStatus() != Status.NORMAL ? payment : null;
    }

    private void drawPage(Canvas canvas) {
        canvas.drawColor(ThemeStyle.getThemeColor());
        IPaymentWrapper payment = panel();
        ZLTextView textView = app().getTextView();
        if (payment != null) {
            View view = payment.getStatus() == Status.PAYMENT ? (this.payment == null ? null : payment.getPaymentView(this.payment))
                    : payment.getStatus() == Status.NETERROR ? payment.getNetErrorView() : payment.getChapterErrorView();
            drawPanel(canvas, view);
            return;
        }
        if (textView.isTailPage() && tailExtension != null) {
            drawTail(canvas, tailExtension.getTailExtansionView(false));
            return;
        }
        int fontColor = ThemeStyle.getFontColor();
        Paint paint = textView.getPaint();
        paint.setColor(fontColor);
        infoPaint.setColor(fontColor);
        ZLTextModel model = textView.getModel();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int y = topMargin - fm.ascent;
        List<ZLTextView.Line> lines = textView.getPageLines();
        for (ZLTextView.Line line : lines) {
            // One paint draws each line as plain text, where the engine's widget also draws styles
            // and images.
            canvas.drawText(model.getParagraph(line.paragraph), line.start, line.end, sideMargin, y, paint);
            y += textView.getLineHeight();
        }
        Book book = app().getCurrentBook();
        String title = book != null && book.getChapterName() != null && book.getChapterName().length() > 0
                ? book.getChapterName() : model == null ? "" : model.getTitle();
        canvas.drawText(title, sideMargin, topMargin / 2 + infoPaint.getTextSize() / 2, infoPaint);
        String progress = (textView.getPageIndex() + 1) + "/" + textView.getPagesNumber();
        canvas.drawText(progress, getWidth() - sideMargin - infoPaint.measureText(progress),
                getHeight() - bottomMargin / 2 + infoPaint.getTextSize() / 2, infoPaint);
    }

    private void drawPanel(Canvas canvas, View view) {
        if (view == null) {
            return;
        }
        if (view.getWidth() == 0 && getWidth() > 0) {
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), getHeight());
        }
        view.draw(canvas);
    }

    /**
     * The end-of-chapter panel sits at the bottom of the page, where TailExtensionManager's hit
     * test looks for it (the screen's height less the panel's); it is laid out there, so its
     * views' positions are where they are drawn.
     */
    private void drawTail(Canvas canvas, View view) {
        if (view == null) {
            return;
        }
        int top = getHeight() - view.getMeasuredHeight();
        view.layout(0, top, view.getMeasuredWidth(), getHeight());
        canvas.save();
        canvas.translate(0, top);
        view.draw(canvas);
        canvas.restore();
    }

    /** Turns one page; at the chapter's end the host opens the next (or previous) chapter. */
    public boolean turnPage(boolean forward) {
        Bitmap from = snapshot();
        if (!app().getTextView().turnPage(forward)) {
            return host != null && host.turnChapter(forward);
        }
        startAnimation(from, forward);
        repaint();
        return true;
    }

    private Bitmap snapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawPage(new Canvas(bitmap));
        return bitmap;
    }

    private void startAnimation(Bitmap from, boolean forward) {
        ZLViewEnums.Animation type = app().PageTurningOptions.Animation.getValue();
        if (from == null || type == ZLViewEnums.Animation.none) {
            animation = null;
            return;
        }
        fromBitmap = from;
        toBitmap = snapshot();
        // Every animation type except none uses this scroll provider, where the engine's widget
        // picks a curl, slide or shift provider by type.
        animation = new ScrollAnimationProvider(this);
        animation.setup(isHorizontal() ? ZLViewEnums.Direction.rightToLeft : ZLViewEnums.Direction.up, getWidth(), getHeight(), null);
        animation.startAnimatedScrolling(forward ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous, null, null, 3);
    }

    private boolean isHorizontal() {
        FBReaderApp app = app();
        return app.PageTurningOptions.PageTurnOption.getValue() == ZLViewEnums.PageTurnOption.slide
                && app.PageTurningOptions.Horizontal.getValue();
    }

    @Override
    public Bitmap getBitmap(ZLViewEnums.PageIndex index) {
        return index == ZLViewEnums.PageIndex.current ? fromBitmap : toBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (longPressed) {
                    return true;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float shift = isHorizontal() ? dx : dy;
                if (Math.abs(shift) > 3 * touchSlop) {
                    turnPage(shift < 0);
                } else {
                    onTap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the text line drawn at y (on a text page) and hands it to the host. */
    private void selectLineAt(float y) {
        ZLTextView textView = app().getTextView();
        if (host == null || panel() != null || textView.isTailPage() || animation != null) {
            return;
        }
        List<ZLTextView.Line> lines = textView.getPageLines();
        int index = (int) Math.floor((y - topMargin) / textView.getLineHeight());
        if (index >= 0 && index < lines.size()) {
            ZLTextView.Line line = lines.get(index);
            host.onTextSelected(line.paragraph, line.start, line.end);
        }
    }

    /** The end-of-chapter panel takes taps only while it is the page shown (not mid-turn). */
    private boolean tailTap(int x, int y) {
        tailExtension.setCanTouchEvent(animation == null);
        return tailExtension.onSingleTapEvent(x, y);
    }

    private void onTap(int x, int y) {
        IPaymentWrapper payment = panel();
        if (payment != null) {
            if (payment.onSingleTapEvent(x, y)) {
                repaint();
                return;
            }
        } else if (app().getTextView().isTailPage() && tailExtension != null && tailTap(x, y)) {
            repaint();
            return;
        }
        // Fixed thirds of the width stand in for the engine's configurable tap zones.
        int width = Math.max(1, getWidth());
        if (x > width / 3 && x < 2 * width / 3) {
            if (host != null) {
                host.onMenuTap();
            }
        } else if (x <= width / 3 && !app().PageTurningOptions.PageTurnScreen.getValue()) {
            turnPage(false);
        } else {
            turnPage(true);
        }
    }
}
