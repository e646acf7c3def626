/*
 * Formats every dictionary row matching the input as a block of labelled fields (pinyin, radical,
 * strokes, traditional form, explanation). No match returns null, so QueryToolActivity shows its
 * not-found text instead.
 */
package com.course.schedule.card.activity.tools;

import com.course.schedule.card.entity.database.DictionaryModel;
import com.course.schedule.card.util.DictionaryDatabase;

import java.util.List;

/**
 * Dictionary: a character or word in, its pinyin, radical, strokes, traditional form and
 * explanation out.
 */
public final class DictionaryActivity extends QueryToolActivity {

    @Override
    protected String getTitleText() {
        return "字典";
    }

    @Override
    protected String lookUp(String input) {
        List<DictionaryModel> models = DictionaryDatabase.queryDictionaryByWord(input);
        if (models.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // Each row becomes its own block and ends in a blank line, so several matches for one
        // input stay visually apart.
        for (DictionaryModel model : models) {
            text.append(model.getWord()).append('\n')
                    .append("拼音：").append(model.getPinyin()).append('\n')
                    .append("部首：").append(model.getRadicals()).append('\n')
                    .append("笔画：").append(model.getStrokes()).append('\n')
                    .append("繁体：").append(model.getOldword()).append('\n')
                    .append("解释：").append(model.getExplanation()).append("\n\n");
        }
        // trim drops the trailing "\n\n" of the last block; blocks in between keep their blank
        // line.
        return text.toString().trim();
    }
}
