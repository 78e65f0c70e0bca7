/*
 * Inflates the fragment_merchandiser_me layout without attaching it to a parent, passes the root
 * to initView, whose body is empty, and returns that root.
 */
package com.belvitro.wyk.merchandiser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;

/**
 * 跟单-我的
 */
public class MerchandiserMeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_merchandiser_me,null);
        initView(v);
        return v;
    }

    private void initView(View v) {

    }
}
