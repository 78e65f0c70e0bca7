/*
 * Generic one-method callback that hands a single result object back.
 */
package com.belvitro.wyk.listener;

public interface CallbackListener <T>{
    void callback(T obj);
}
