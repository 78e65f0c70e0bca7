package com.belvitro.wyk.widget.wheelview;

/**
 * Supplies the text a picker wheel shows for one item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
