/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.core.view.ZLViewEnums (outside
 * renderer): the page, direction, animation and page-turn enums the app's reader code names.
 */
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next
    }

    enum Direction {
        leftToRight(true), rightToLeft(true), up(false), down(false);

        public final boolean IsHorizontal;

        Direction(boolean isHorizontal) {
            IsHorizontal = isHorizontal;
        }
    }

    enum Animation {
        none, curl, slide, slideOldStyle, shift, simulation, scroll
    }

    enum PageTurnOption {
        scroll, slide
    }

    enum TriggerGesture {
        NONE, PRE, NEXT
    }
}
