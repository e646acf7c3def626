/*
 * Plain stand-in for the Pangle ad SDK: one dislike reason, possibly with second-level options.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class FilterWord {
    private final String name;
    private List<FilterWord> options;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return options != null && !options.isEmpty();
    }
}
