/*
 * Callback contract delivering a typed result on success, or an error code with a tip on failure.
 */
package com.belvitro.huhuim.Observer;

public interface HttpApiCallback<T>  {
    void succ(T result);
    void error(String errorCode, String tip);
}
