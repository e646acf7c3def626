/*
 * Stand-in for the data-binding runtime (not served): the adapter library's mapper, which has no
 * layouts of its own either.
 */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
