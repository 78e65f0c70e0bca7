package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls;
 * written from the app's calls.
 *
 * What the refresh and load-more listeners receive: the layout that started the work, which they
 * tell when the work is over.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
