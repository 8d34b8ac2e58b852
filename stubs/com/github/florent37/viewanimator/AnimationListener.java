// Stand-in for ViewAnimator (com.github.florent37.viewanimator), written from the app's callers.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    /** Called when the animation has ended. */
    interface Stop {
        void onStop();
    }
}
