/*
 * Base activity for lists loaded page by page through a SmartRefreshLayout, with mPage counting
 * zero-based pages of mPageSize (20) items. Pull-to-refresh and load-more each wait 1000 ms on
 * getHandler, set the page and call loadData, which subclasses override and end with loadComplete
 * or onLoadError. loadComplete steps the page back when a load-more added no items and toggles
 * between the bound RecyclerView and the no-data view. initRefreshLayout must run before
 * bindNoDataView, since it looks up the no-data views that bindNoDataView needs.
 */
package com.belvitro.wyk.base;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.utils.Logs;

import java.util.List;

public class BaseRefreshActivity extends BaseActivity {
    public int mPage = 0;
    public final int mPageSize = 20;
    public SmartRefreshLayout mRefreshLayout;
    public LinearLayout mNoDataLl;
    private ImageView mNoDataIv;
    protected TextView mNoDataTv;
    private RecyclerView mRecyclerView;
    private Handler mHandler;
    /**
     * Adapter item count taken just before a load-more; loadComplete compares it with the count
     * afterwards to tell whether the page brought any items.
     */
    private int mLastListSize;

    public void initRefreshLayout(boolean enableLoadMore, boolean enableRefresh) {
        initRefreshLayout(R.id.refresh_layout, enableLoadMore, enableRefresh);
    }

    /**
     * If the layout has no view with srlId, no listener is set, the no-data views are not looked
     * up, and loadComplete later returns at once.
     */
    public void initRefreshLayout(int srlId, boolean enableLoadMore, boolean enableRefresh) {
        mRefreshLayout = (SmartRefreshLayout) findViewById(srlId);
        if (mRefreshLayout == null) return;

        if (enableRefresh) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPage = 0;
                            loadData(false);
                        }
                    }, 1000);
                }
            });
        } else {
            View view = findViewById(R.id.rl_header_refresh);
            if (view != null) view.setVisibility(View.GONE);
        }

        if (enableLoadMore) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page is raised before loadData(true) runs, so loadData sees the
                            // page being asked for; the size is recorded only when a list with an
                            // adapter is bound.
                            mPage++;
                            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                                mLastListSize = mRecyclerView.getAdapter().getItemCount();
                            }
                            loadData(true);
                        }
                    }, 1000);
                }
            });
        } else {
            View view = findViewById(R.id.rl_footer_refresh);
            if (view != null) view.setVisibility(View.GONE);
        }

        initNoDataView();
    }

    public void loadData(boolean isLoadMore) {
    }

    public void loadComplete() {
        if (mRefreshLayout == null) return;
        if (mPage > 0) {
            mRefreshLayout.finishLoadMore();
            // Example: 40 items before the load-more of page 2 and still 40 after, so mPage drops
            // back to 1 and the next load-more asks for page 2 again. The mLastListSize > 0 test
            // also skips the adapter lookup when no size was recorded.
            if (mLastListSize > 0 && mLastListSize == mRecyclerView.getAdapter().getItemCount()) {
                mPage--;
            }
        } else {
            mRefreshLayout.finishRefresh();
        }
        judgeWhetherShowList();
        dismissLoading();
    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Created on first use with the no-argument constructor, so it posts to the looper of
            // the thread that first calls this.
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Ends the refresh animation and steps the page back once so the failed page is retried:
     * loadComplete already does so when the item count is unchanged, otherwise it is done here.
     */
    public void onLoadError(Throwable ex) {
        int page = mPage;
        loadComplete();
        // Example: a failed refresh stays at page 0; a failed page 3 ends at 2 whether
        // loadComplete lowered it or this line did.
        if (mPage == page && mPage > 0) mPage--;
        toast(ex.getMessage());
        Logs.e(ex);
    }

    public boolean isMore() {
        return mPage > 0;
    }

    /**
     * 分页加载ID
     */
    public List<Long> getPageIdList(BaseRecyclerAdapter adapter, List<Long> ids) {
        // Slices a full id list into the current page, e.g. 45 ids on page 2 give indices 40 to
        // 44; a null or empty list is passed to the adapter as null, the load is completed and
        // null returned.
        if (ids == null || ids.isEmpty()) {
            if (adapter != null) adapter.setData(null, false);
            loadComplete();
            return null;
        }
        final int count = ids.size();
        int from = (mPage + 1) * mPageSize;
        final int fromTemp = from - mPageSize;
        if (from > count) {
            from = count;
        }
        List<Long> idList = null;
        if (fromTemp < count) idList = ids.subList(fromTemp, from);
        // Past the end, e.g. 45 ids on page 3 gives fromTemp 60 and no slice: the load is
        // completed, the page goes back to 2 and the no_data toast shows. With at most 20 ids the
        // page returns to 0 and null comes back without a toast; every null return has already
        // completed the load.
        if ((idList == null || idList.isEmpty()) && isMore()) {
            int page = mPage;
            loadComplete();
            if (mPage == page) mPage--;
            if (mPage == 0 && ids.size() <= mPageSize) {
                return null;
            }
            toast(R.string.no_data);
        }
        return idList;
    }

    private void initNoDataView() {
        mNoDataLl = (LinearLayout) findViewById(R.id.no_data_ll);
        mNoDataIv = (ImageView) findViewById(R.id.no_data_iv);
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
    }

    public void bindNoDataView(RecyclerView rv, int resId, int strId, boolean isShowIv) {
        // Does nothing if no_data_ll was not found or rv is null; binding rv is also what lets
        // loadComplete and judgeWhetherShowList measure the list.
        if (mNoDataLl == null || rv == null) return;
        mRecyclerView = rv;
        if (isShowIv) {
            mNoDataIv.setImageResource(resId);
            mNoDataIv.setVisibility(View.VISIBLE);
        } else {
            mNoDataIv.setVisibility(View.GONE);
        }
        mNoDataTv.setText(strId);
    }

    private void judgeWhetherShowList() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || mNoDataLl == null) return;
        if (mRecyclerView.getAdapter().getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLl.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }
}
