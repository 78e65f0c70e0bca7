package com.belvitro.wyk.widget.wheelview;

/**
 * Callback taking a selected item's index and the item object.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index, Object item);
}
