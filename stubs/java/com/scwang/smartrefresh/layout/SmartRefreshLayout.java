package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls;
 * written from the app's calls.
 *
 * A FrameLayout around the content (usually a RecyclerView), with no header, footer or animation.
 * A finger that pulls the content down while it is at its top, by at least 48dp, asks the refresh
 * listener to refresh; one that pulls it up while it is at its end asks the load-more listener
 * for more. Only one of the two runs at a time, until finishRefresh() or finishLoadMore().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int TRIGGER_DP = 48;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownX;
    private float mDownY;
    // 1 while the finger pulls down at the top, -1 while it pulls up at the end, 0 otherwise.
    private int mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoadingMore = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) mPull = pullDirection(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        // Once a pull has started the content gets a cancel and the rest comes to onTouchEvent.
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (an empty list, say): keep the gesture only
                // if a listener can react to it.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPull = 0;
                return mRefreshListener != null || mLoadMoreListener != null;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) mPull = pullDirection(ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPull > 0 && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mPull < 0 && -dy >= mTriggerDistance) {
                    startLoadMore();
                }
                mPull = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                return true;
            default:
                return true;
        }
    }

    private int pullDirection(float dy) {
        if (mRefreshing || mLoadingMore) return 0;
        if (dy > mTouchSlop && mRefreshListener != null && !canScrollAt(this, mDownX, mDownY, -1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mLoadMoreListener != null && !canScrollAt(this, mDownX, mDownY, 1)) {
            return -1;
        }
        return 0;
    }

    private void startRefresh() {
        if (mRefreshing || mLoadingMore || mRefreshListener == null) return;
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (mRefreshing || mLoadingMore || mLoadMoreListener == null) return;
        mLoadingMore = true;
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Whether the view under (x, y), or any view inside it under that point, can still scroll in
     * the direction (-1 towards the top, 1 towards the end). x and y are in view's own coordinates.
     */
    private static boolean canScrollAt(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && canScrollAt(child, cx, cy, direction)) {
                return true;
            }
        }
        return false;
    }
}
