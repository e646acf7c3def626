/*
 * Stand-in for the media picker library (not served): the picked media, if any.
 */
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {
    private final ArrayList<MediaModel> resultData;

    PickerMediaResult(ArrayList<MediaModel> resultData) {
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
