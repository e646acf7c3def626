/*
 * Custom dislike dialog for template ads. It flattens the ad's tree of reasons into one list,
 * shows each reason as a text row in the SDK list view, and reports the tapped reason to a
 * FilterWordListener. getLayoutId and getTTDislikeListViewIds name the layout and list view for
 * the SDK base class, and onCreate then wires up the adapter and click handling. AdController uses
 * the listener to empty the ad container.
 */
package com.course.schedule.card.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import jzfd.dfnvjfji.kbdwry.R;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final DislikeInfo dislikeInfo;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    private FilterWordListener filterWordListener;

    /**
     * dislikeInfo must be non-null. The reason list is flattened once here, so the adapter always
     * reads a fixed, non-null list.
     */
    public DislikeDialog(@NonNull Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Recursively replaces each reason that has second-level options with those options, keeping
     * leaf reasons in order. For example, [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A null list
     * yields an empty one.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWordList) {
        List<FilterWord> filterWords = new ArrayList<>();
        if (filterWordList != null) {
            for (FilterWord filterWord : filterWordList) {
                if (filterWord.hasSecondOptions()) {
                    List<FilterWord> secondFilterWordList = flattenFilterWords(filterWord.getOptions());
                    filterWords.addAll(secondFilterWordList);
                } else {
                    filterWords.add(filterWord);
                }
            }
        }
        return filterWords;
    }

    public void setFilterWordListener(FilterWordListener filterWordListener) {
        this.filterWordListener = filterWordListener;
    }

    public void setPersonalizationListener(PersonalizationListener personalizationListener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener is notified. If the item can't be
                // read as a FilterWord, the error is swallowed and the listener receives null.
                dismiss();
                if (filterWordListener != null) {
                    FilterWord item = null;
                    try {
                        item = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    filterWordListener.onFilterWordSelected(item);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The constructor always assigns a list to filterWords, so these null checks never
            // trigger and the count is simply its size.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new centred TextView for every row and ignores convertView. Each row has 40
            // px padding on every side and shows the reason's name in opaque black text.
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            int padding = 40;
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    public interface FilterWordListener {
        /**
         * 点击选项
         */
        void onFilterWordSelected(FilterWord filterWord);
    }

    public interface PersonalizationListener {
    }
}
