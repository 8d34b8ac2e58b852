/*
 * Stand-in for the FBReader engine's
 * org.geometerplus.zlibrary.ui.android.view.animation.SimpleAnimationProvider (outside renderer):
 * a turn where the pages move in a straight line, sped up a little on every step until the new
 * page fills the view.
 */
package org.geometerplus.zlibrary.ui.android.view.animation;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public abstract class SimpleAnimationProvider extends AnimationProvider {
    private float mySpeedFactor = 1;

    protected SimpleAnimationProvider(BitmapManager bitmapManager) {
        super(bitmapManager);
    }

    @Override
    public ZLViewEnums.PageIndex getPageToScrollTo(int x, int y) {
        if (myDirection == null) {
            return ZLViewEnums.PageIndex.current;
        }
        switch (myDirection) {
            case rightToLeft:
                return myStartX < x ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next;
            case leftToRight:
                return myStartX < x ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
            case up:
                return myStartY < y ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next;
            case down:
                return myStartY < y ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
            default:
                return ZLViewEnums.PageIndex.current;
        }
    }

    @Override
    protected void setupAnimatedScrollingStart(Integer x, Integer y) {
        if (x == null || y == null) {
            if (myDirection.IsHorizontal) {
                x = mySpeed < 0 ? myWidth : 0;
                y = 0;
            } else {
                x = 0;
                y = mySpeed < 0 ? myHeight : 0;
            }
        }
        myStartX = myEndX = x;
        myStartY = myEndY = y;
    }

    @Override
    protected void startAnimatedScrollingInternal(int speed) {
        mySpeedFactor = (float) Math.pow(1.5, 0.25 * speed);
        doStep();
    }

    @Override
    public final void doStep() {
        if (!getMode().Auto) {
            return;
        }
        // Adds the speed to the end point in every direction and ends at a full-page shift;
        // FBReader subtracts it for leftToRight and down, and ends a turn back to the current page
        // at zero shift.
        if (myDirection.IsHorizontal) {
            myEndX += (int) mySpeed;
        } else {
            myEndY += (int) mySpeed;
        }
        int bound = myDirection.IsHorizontal ? myWidth : myHeight;
        if (Math.abs(getScrollingShift()) >= bound) {
            terminate();
            return;
        }
        mySpeed *= mySpeedFactor;
    }
}
