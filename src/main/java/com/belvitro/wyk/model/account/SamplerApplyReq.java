package com.belvitro.wyk.model.account;

/**
 * Body of POST apply/proofworker. No screen fills it in yet.
 */
public class SamplerApplyReq {
}
