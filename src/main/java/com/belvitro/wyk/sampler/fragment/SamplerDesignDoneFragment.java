/*
 * Provides the final design step's screen by inflating its own layout. It inherits the base step's
 * setProgramme, loadData and getData hooks unchanged.
 */
package com.belvitro.wyk.sampler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitro.wyk.R;

public class SamplerDesignDoneFragment extends SamplerDesignFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampler_fragment_design_done, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

    }
}
