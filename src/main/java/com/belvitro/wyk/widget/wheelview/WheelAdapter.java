package com.belvitro.wyk.widget.wheelview;

/**
 * Supplies a wheel's item count, items by index, and index lookup.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    T getItemObject(int index);

    int indexOf(T t);
}
