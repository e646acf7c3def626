/*
 * Builds the antonym result by querying the bundled dictionary for rows whose left word equals the
 * input and joining their right words. No rows gives null, which QueryToolActivity turns into its
 * not-found message.
 */
package com.course.schedule.card.activity.tools;

import com.course.schedule.card.entity.database.DictionaryModel;
import com.course.schedule.card.util.DictionaryDatabase;

import java.util.List;

/**
 * Antonyms: a word in, its antonyms out.
 */
public final class AntonymActivity extends QueryToolActivity {

    @Override
    protected String getTitleText() {
        return "反义词";
    }

    @Override
    protected String lookUp(String input) {
        List<DictionaryModel> models = DictionaryDatabase.queryFanyiByLeftWord(input);
        if (models.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder(input).append(" 的反义词：");
        for (int i = 0; i < models.size(); i++) {
            // The separator goes only between words: rows "A" and "B" for input "x" give "x
            // 的反义词：A、B".
            text.append(i == 0 ? "" : "、").append(models.get(i).getRightword());
        }
        return text.toString();
    }
}
