/*
 * Stand-in for the media picker library (not served): what to pick and how many.
 */
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    String mimeType = "*/*";
    int max = 1;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }
}
