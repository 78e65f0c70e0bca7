/*
 * Pages through a replaceable list of fragments and resumes only the visible one. setFragmentList
 * removes the old fragments from the manager at once, swaps in the new list and calls
 * notifyDataSetChanged. That call records the page count, and getItemPosition then returns
 * POSITION_NONE for that many lookups. This makes the pager rebuild every page instead of keeping
 * the fragments it already holds.
 */
package com.belvitro.wyk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.belvitro.wyk.base.BaseFragment;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;

    private List<BaseFragment> mFragmentList;
    /**
     * Countdown of lookups that must still report POSITION_NONE after the last refresh.
     */
    private int mChildCount = 0;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragmentManager = fm;
        this.mFragmentList = list;
    }

    public void setFragmentList(List<BaseFragment> list) {
        if (mFragmentList != null) {
            // The old fragments are removed in one transaction that runs immediately, so the
            // manager no longer holds them when the pager asks for the new items.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentList) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
            // Empties the previous list object itself, not just this adapter's reference to it.
            mFragmentList.clear();
        }
        this.mFragmentList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or a position past the end yields null instead of throwing.
        if (mFragmentList != null && mFragmentList.size() > position) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mFragmentList != null) {
            return mFragmentList.size();
        }
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: with 3 pages, the first 3 calls after a refresh return POSITION_NONE and later
        // calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE; //强制刷新fragment
        }
        return super.getItemPosition(object);
    }
}
