/*
 * Click callback carrying the clicked item's list position and its object.
 */
package com.belvitro.wyk.listener;

public interface MyOnClickListener<T> {

    void onClick(int position, T obj);
}
