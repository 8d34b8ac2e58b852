// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a title and shows a badge view at the edges of the title's text; with auto-cancel the
 * badge goes away once the title is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;
    private View badgeView;
    private BadgeRule xRule;
    private BadgeRule yRule;
    private boolean autoCancelBadge;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (inner != null) removeView((View) inner);
        inner = innerPagerTitleView;
        if (inner instanceof View) {
            addView((View) inner, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return inner;
    }

    public void setBadgeView(View badge) {
        if (badgeView != null) removeView(badgeView);
        badgeView = badge;
        if (badge != null) addView(badge, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setXBadgeRule(BadgeRule rule) {
        // This stub accepts any anchor. The library throws IllegalArgumentException when an x
        // rule's anchor is not a horizontal one, and setYBadgeRule does the same for an anchor
        // that is not vertical.
        xRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yRule = rule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This stub places the badge only when the inner title is a TextView. The library also
        // places it for other titles, taking the title view's own edges as the content edges.
        if (badgeView == null || !(inner instanceof TextView)) return;
        TextView text = (TextView) inner;
        Paint.FontMetrics fm = text.getPaint().getFontMetrics();
        float textWidth = text.getPaint().measureText(text.getText().toString());
        float textHeight = fm.descent - fm.ascent;
        int contentRight = text.getLeft() + (int) ((text.getWidth() + textWidth) / 2);
        int contentTop = text.getTop() + (int) ((text.getHeight() - textHeight) / 2);
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        if (xRule != null) x = (xRule.getAnchor() == BadgeAnchor.CONTENT_TOP ? contentTop : contentRight) + xRule.getOffset();
        if (yRule != null) y = (yRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT ? contentRight : contentTop) + yRule.getOffset();
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) inner.onSelected(index, totalCount);
        if (autoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) inner.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (inner != null) inner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (inner != null) inner.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
