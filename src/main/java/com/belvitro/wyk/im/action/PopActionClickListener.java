/*
 * Callback receiving the position and payload of a tapped popup action.
 */
package com.belvitro.wyk.im.action;

/**
 * 点击事件回调
 */

public interface PopActionClickListener {
    void onActionClick(int position, Object data);

}
