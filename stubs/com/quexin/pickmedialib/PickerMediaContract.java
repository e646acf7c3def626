/*
 * Stand-in for the media picker library (not served): asks the system's content picker for the
 * parameter's kind of media and returns what was picked.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Asks ACTION_GET_CONTENT for the parameter's MIME type, allowing several items when max exceeds
 * 1. Picked URIs become MediaModel paths, and a cancel gives an empty result.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, @Nullable Intent intent) {
        ArrayList<MediaModel> picked = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                    picked.add(new MediaModel(intent.getClipData().getItemAt(i).getUri().toString()));
                }
            } else if (intent.getData() != null) {
                picked.add(new MediaModel(intent.getData().toString()));
            }
        }
        return new PickerMediaResult(picked);
    }
}
