/*
 * Abstract data source for a tag flow layout. It holds the caller's list, reports its size and
 * builds one view per item through getView. A single package-private listener is told whenever
 * setData or notifyDataChanged runs, and onChanged is its only signal that the data changed.
 */
package com.belvitro.wyk.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器：持有调用方传入的同一个列表（null 视为空），每项由 getView 生成一个标签视图
 */
public abstract class TagAdapter<T> {

    /**
     * This is the caller's list itself, not a copy, so edits to it are reported only after
     * notifyDataChanged. It is null when the constructor got null, and getCount treats that as 0.
     */
    private List<T> mData;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    T getItem(int position) {
        // There is no null or range check here, so callers must keep position within
        // 0..getCount()-1.
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换数据并重绘标签；null 视为空列表
     */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataChanged();
    }

    /**
     * 列表内容改变后调用，重新生成全部标签
     */
    public void notifyDataChanged() {
        // With no listener attached, the change is not reported anywhere.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
