// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), written from the app's callers: a
// layout that holds a header, the content and a footer; pulling the content down past the header
// refreshes, pulling it up past the footer loads more.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Children from XML: a RefreshHeader view, the content, a RefreshFooter view (header and footer
 * optional; the static default creators supply missing ones when the layout is attached).
 * Flags that only tune animations (auto load, over-scroll drag and bounce, scrolling content after
 * a refresh) are kept but do not change the behaviour.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public static void setDefaultRefreshInitializer(@NonNull DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private RefreshState state = RefreshState.None;
    /** Current pull in pixels: positive pulls the content down (header), negative up (footer). */
    private int offset;
    private int headerHeight = DensityUtil.dp2px(100);
    private int footerHeight = DensityUtil.dp2px(60);
    private int[] primaryColors;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore;
    private boolean enableOverScrollDrag;
    private boolean enableOverScrollBounce;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableScrollContentWhenRefreshed;
    private boolean disableContentWhenRefresh;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sInitializer != null) sInitializer.initialize(context, this);
    }

    // ---- parts ----

    /** Sorts the children into header, content and footer; makes missing header/footer. */
    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (header == null) header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (footer == null) footer = (RefreshFooter) child;
            } else if (content == null && (header == null || child != header.getView())
                    && (footer == null || child != footer.getView())) {
                content = child;
            }
        }
        // With no creator set, the header or footer simply stays absent in this stub, unlike the
        // library, which falls back to its own built-in header and footer views.
        if (header == null && sHeaderCreator != null) setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        if (footer == null && sFooterCreator != null) setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyPrimaryColor(newHeader.getView());
        return this;
    }

    private void setRefreshFooter(@NonNull RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyPrimaryColor(newFooter.getView());
    }

    @Override
    public RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId) {
        // This stub only turns the first colour into the header and footer backgrounds, unlike the
        // library, which hands the whole array to the header and footer so they can colour their
        // own text and icons.
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (header != null) applyPrimaryColor(header.getView());
        if (footer != null) applyPrimaryColor(footer.getView());
        return this;
    }

    /** The first primary colour is the background of the header and footer. */
    private void applyPrimaryColor(View view) {
        if (primaryColors != null && primaryColors.length > 0) view.setBackgroundColor(primaryColors[0]);
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            for (int i = 0; i < getChildCount() && content == null; i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) content = child;
            }
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            int hSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(lp.height >= 0 ? lp.height : innerHeight, MeasureSpec.EXACTLY);
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), hSpec);
            contentHeight = content.getMeasuredHeight();
        }
        if (header != null) {
            header.getView().measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.getView().measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top - headerHeight, left + v.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View v = footer.getView();
            int bottom = getHeight() - getPaddingBottom();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + footerHeight);
        }
        applyOffset();
    }

    /** Moves content, header and footer to the current pull. */
    private void applyOffset() {
        if (content != null) content.setTranslationY(offset);
        if (header != null) place(header.getView(), header.getSpinnerStyle(), Math.max(offset, 0), headerHeight, true);
        if (footer != null) place(footer.getView(), footer.getSpinnerStyle(), Math.max(-offset, 0), footerHeight, false);
    }

    private static void place(View v, SpinnerStyle style, int pull, int size, boolean top) {
        if (style == SpinnerStyle.Scale) {
            // Moved inside the edge and stretched from it up to its full size.
            v.setPivotY(top ? 0 : size);
            v.setScaleY(size == 0 ? 0 : Math.min(1f, pull / (float) size));
            v.setTranslationY(top ? size : -size);
        } else {
            v.setScaleY(1f);
            v.setTranslationY(top ? pull : -pull);
        }
        v.setVisibility(pull > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disableContentWhenRefresh && (state == RefreshState.Refreshing || state == RefreshState.Loading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None || content == null) break;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) break;
                if (dy > 0 && enableRefresh && !canScroll(content, -1, ev.getX(), ev.getY())) {
                    startDrag(ev.getY());
                } else if (dy < 0 && canLoadMore() && !canScroll(content, 1, ev.getX(), ev.getY())
                        && (enableLoadMoreWhenContentNotFull || canScroll(content, -1, ev.getX(), ev.getY()))) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(float y) {
        dragging = true;
        dragStartY = y;
        if (animator != null) animator.cancel();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // The pull grows linearly with no upper limit in this stub, unlike the library,
                // which damps the drag more and more as it nears a maximum drag height.
                int pull = (int) ((ev.getY() - dragStartY) * DRAG_RATE);
                if (!enableRefresh) pull = Math.min(pull, 0);
                if (!canLoadMore()) pull = Math.max(pull, 0);
                setOffset(pull, true);
                if (offset > 0) {
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0) {
                    setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    if (multiPurposeListener != null && header != null) {
                        multiPurposeListener.onHeaderReleased(header, headerHeight, headerHeight * 2);
                    }
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    if (multiPurposeListener != null && footer != null) {
                        multiPurposeListener.onFooterReleased(footer, footerHeight, footerHeight * 2);
                    }
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    animateOffset(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData;
    }

    /** Whether the view under (x, y), or the view itself, can still scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() - view.getTranslationX() + view.getScrollX();
            float localY = y - view.getTop() - view.getTranslationY() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                float cx = localX - child.getLeft() - child.getTranslationX();
                float cy = localY - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    if (canScroll(child, direction, localX, localY)) return true;
                }
            }
        }
        return false;
    }

    // ---- state ----

    private void setOffset(int newOffset, boolean isDragging) {
        offset = newOffset;
        applyOffset();
        if (multiPurposeListener != null) {
            if (header != null && offset >= 0) {
                multiPurposeListener.onHeaderMoving(header, isDragging, offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
            }
            if (footer != null && offset <= 0) {
                multiPurposeListener.onFooterMoving(footer, isDragging, -offset / (float) footerHeight, -offset, footerHeight, footerHeight * 2);
            }
        }
    }

    private void setState(RefreshState newState) {
        if (newState == state) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
        if (multiPurposeListener != null) multiPurposeListener.onStateChanged(this, old, newState);
    }

    private void animateOffset(int target) {
        if (animator != null) animator.cancel();
        if (offset == target) return;
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        });
        animator.start();
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateOffset(headerHeight);
        if (multiPurposeListener != null && header != null) {
            multiPurposeListener.onHeaderStartAnimator(header, headerHeight, headerHeight * 2);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateOffset(-footerHeight);
        if (multiPurposeListener != null && footer != null) {
            multiPurposeListener.onFooterStartAnimator(footer, footerHeight, footerHeight * 2);
        }
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** After the delay, shows the header and calls the refresh listener, if nothing is going on. */
    @Override
    public boolean autoRefresh(int delayed) {
        // This stub jumps straight to Refreshing, unlike the library, which first animates the
        // header open through the pull states before the listener fires.
        if (state != RefreshState.None) return false;
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) startRefresh();
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) return;
                // RefreshFinish is left at once in this stub, and the header is never told about
                // the finish or whether it succeeded, unlike the library, which keeps that state
                // while the header plays its finish animation and only then retracts.
                setState(RefreshState.RefreshFinish);
                if (multiPurposeListener != null && header != null) multiPurposeListener.onHeaderFinish(header, success);
                setState(RefreshState.None);
                animateOffset(0);
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            // LoadFinish is left at once in this stub, unlike the library, which waits for the
            // footer's own finish animation.
            setState(RefreshState.LoadFinish);
            if (multiPurposeListener != null && footer != null) multiPurposeListener.onFooterFinish(footer, true);
            setState(RefreshState.None);
            animateOffset(0);
        }
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    // ---- settings ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless the app set it explicitly. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Passing a null listener here also turns load-more off, unlike the library, where setting
        // a listener can only turn it on.
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = DensityUtil.dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        enableScrollContentWhenRefreshed = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** With no more data, pulling up no longer loads. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        // This stub only stops pulling up from loading, unlike the library, which also passes the
        // flag to the footer so that, for example, its classic footer shows a no-more-data text.
        this.noMoreData = noMoreData;
        return this;
    }
}
