package com.belvitro.wyk.im.interfaces;

/**
 * 异步操作的结果回调
 */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    /**
     * @param module  出错的模块
     * @param errCode 错误码（IM 接口的字符串错误码无法转成数字时为 -1）
     * @param errMsg  错误信息
     */
    void onError(String module, int errCode, String errMsg);
}
