// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** States a SmartRefreshLayout goes through while pulling, refreshing and loading. */
public enum RefreshState {
    /**
     * SmartRefreshLayout also has released, canceled and two-level states, absent here.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
