/*
 * Sampler "mine" screen, with all behaviour inherited from BaseMineFragment.
 */
package com.belvitro.wyk.sampler.fragment;

import com.belvitro.wyk.base.BaseMineFragment;

public class SamplerMineFragment extends BaseMineFragment {
}
