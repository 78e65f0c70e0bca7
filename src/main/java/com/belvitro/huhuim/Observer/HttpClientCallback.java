/*
 * Untyped callback reporting an Object result on success, or an error code and tip.
 */
package com.belvitro.huhuim.Observer;

public interface HttpClientCallback {
    void succ(Object result);
    void error(String errorCode, String tip);
}
