package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls;
 * written from the app's calls.
 *
 * Told when the user pulls the content up past its end; the work ends with
 * {@link RefreshLayout#finishLoadMore()}.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
