package com.belvitro.wyk.buyer.fragment;

import com.belvitro.wyk.base.BaseMineFragment;

/**
 * 我
 */
public class BuyerMineFragment extends BaseMineFragment {}
