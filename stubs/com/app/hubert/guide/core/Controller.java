// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's callers.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows a guide's pages one after the other over the activity: the page's shade with its
 * highlighted views left clear, and its layout on top. A tap (anywhere, or on the page's
 * "next" views) goes on; after the last page the guide is removed. A label already shown once is
 * not shown again.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final Activity activity;
    private ViewGroup root;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
    }

    public void show() {
        if (builder.pages.isEmpty() || current != null) return;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.label != null) {
            if (prefs.getInt(builder.label, 0) > 0) return;
            prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
        }
        root = (ViewGroup) activity.getWindow().getDecorView();
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    /** Goes to the next page, or removes the guide after the last one. */
    private void showNextPage() {
        if (index + 1 < builder.pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (current == null) return;
        dismiss(current);
        current = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    private void showPage(int pageIndex) {
        if (current != null) dismiss(current);
        index = pageIndex;
        GuidePage page = builder.pages.get(pageIndex);
        current = new GuideLayout(activity, page);
        root.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getLayoutRes() != 0) {
            View content = LayoutInflater.from(activity).inflate(page.getLayoutRes(), current, false);
            current.addView(content);
            for (int id : page.getClickToNextIds()) {
                View next = content.findViewById(id);
                if (next != null) {
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNextPage();
                        }
                    });
                }
            }
            OnLayoutInflatedListener inflated = page.getOnLayoutInflatedListener();
            if (inflated != null) inflated.onLayoutInflated(content, this);
        }
        if (page.isEverywhereCancelable()) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextPage();
                }
            });
        }
        if (page.getEnterAnimation() != null) current.startAnimation(page.getEnterAnimation());
    }

    private void dismiss(final GuideLayout layout) {
        Animation exit = layout.page.getExitAnimation();
        if (exit == null) {
            root.removeView(layout);
            return;
        }
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(layout);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(exit);
    }

    /** The shade of one page, with holes for its highlights; swallows touches meant for below. */
    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {
        final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.getBackgroundColor());
            for (HighLight h : page.getHighLights()) {
                RectF r = h.rectIn(this);
                switch (h.getShape()) {
                    case CIRCLE_PLUG:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                        break;
                    case USER_LIKE:
                        canvas.drawRoundRect(r, r.height() / 2, r.height() / 2, clear);
                        break;
                    default:
                        canvas.drawRoundRect(r, h.getRound(), h.getRound(), clear);
                        break;
                }
            }
        }
    }
}
