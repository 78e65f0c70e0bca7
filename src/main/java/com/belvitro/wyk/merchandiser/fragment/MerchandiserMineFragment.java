package com.belvitro.wyk.merchandiser.fragment;

import com.belvitro.wyk.base.BaseMineFragment;

/**
 * 跟单-我的
 */
public class MerchandiserMineFragment extends BaseMineFragment {
}
