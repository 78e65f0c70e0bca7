/*
 * Base fragment for paged lists in a SmartRefreshLayout, looking its views up under the root view
 * passed to initRefreshLayout. mPage counts zero-based pages of mPageSize items; pull-to-refresh
 * resets it to 0 and load-more raises it, each after a 1000 ms delay on getHandler, before calling
 * loadData, which subclasses override and finish with loadComplete or onLoadError. loadComplete
 * steps the page back when a load-more brought no new items and switches between the bound
 * RecyclerView and the no-data view.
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
import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.Logs;

public class BaseRefreshFragment extends BaseFragment {
    public int mPage = 0;
    public final int mPageSize = 20;
    public SmartRefreshLayout mRefreshLayout;
    private LinearLayout mNoDataLl;
    private ImageView mNoDataIv;
    private TextView mNoDataTv;
    private RecyclerView mRecyclerView;
    private Handler mHandler;
    /**
     * Item count recorded just before a load-more, so loadComplete can tell whether the list grew.
     */
    private int mLastListSize;

    public void initRefreshLayout(View view, boolean enableLoadMore, boolean enableRefresh) {
        initRefreshLayout(view, R.id.refresh_layout, enableLoadMore, enableRefresh);
    }

    /**
     * All lookups use the given root view; if it holds no view with srlId nothing is wired and
     * loadComplete later does nothing.
     */
    public void initRefreshLayout(View view, int srlId, boolean enableLoadMore, boolean enableRefresh) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(srlId);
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
            // With refresh disabled the header view is hidden when the layout has one.
            View rlView = view.findViewById(R.id.rl_header_refresh);
            if (rlView != null) rlView.setVisibility(View.GONE);
        }

        if (enableLoadMore) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Raised before loadData(true), so an override reads the page being
                            // requested; the size is recorded only when a list with an adapter is
                            // bound.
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
            View rlView = view.findViewById(R.id.rl_footer_refresh);
            if (rlView != null) rlView.setVisibility(View.GONE);
        }

        initNoDataView(view);
    }

    public void loadData(boolean isLoadMore) {
    }

    public void loadComplete() {
        if (mRefreshLayout == null) return;
        if (mPage > 0) {
            mRefreshLayout.finishLoadMore();
            // Example: 20 items before loading page 1 and still 20 after, so mPage drops back to 0
            // and the next load-more asks for page 1 again.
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
        // Created once on first use; the no-argument constructor ties it to the calling thread's
        // looper.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * The page is lowered once, by loadComplete or else here, so a failed page is requested again
     * on the next load-more.
     */
    public void onLoadError(Throwable ex) {
        int page = mPage;
        loadComplete();
        // Example: a failed refresh stays at page 0, and a failed page 2 ends at 1 whether
        // loadComplete lowered it or this line did.
        if (mPage == page && mPage > 0) mPage--;
        toast(ex.getMessage());
        Logs.e(ex);
    }

    public boolean isMore() {
        return mPage > 0;
    }

    private void initNoDataView(View view) {
        mNoDataLl = (LinearLayout) view.findViewById(R.id.no_data_ll);
        mNoDataIv = (ImageView) view.findViewById(R.id.no_data_iv);
        mNoDataTv = (TextView) view.findViewById(R.id.no_data_tv);
    }

    public void bindNoDataView(RecyclerView rv, int resId, int strId, boolean isShowIv) {
        // Call after initRefreshLayout; it does nothing if no_data_ll was not found or rv is null,
        // and the bound rv is what loadComplete and judgeWhetherShowList measure.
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

    /**
     * Does nothing until a list with an adapter is bound; an empty adapter shows the no-data view
     * in place of the list.
     */
    public void judgeWhetherShowList() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || mNoDataLl == null)
            return;
        if (mRecyclerView.getAdapter().getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLl.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    public TextView getNoDataTv() {
        return mNoDataTv;
    }
}
