package com.dravitro.baselibrary.container;

/**
 * Passed to canLoadMore after each page; each value decides whether the adapter may ask for
 * another.
 */
public enum LoadMore {
    //刷新完成
    COMPLETE,
    //没有更多数据了
    NOMORE,
    //列表不支持加载更多
    DISABLE,
    //失败
    FAILED
}
