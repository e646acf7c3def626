package com.course.schedule.card.activity.tools;

import com.course.schedule.card.entity.database.DictionaryModel;
import com.course.schedule.card.util.DictionaryDatabase;

import java.util.List;

/**
 * Pinyin notes: each character of the input followed by its pinyin in brackets; a character the
 * dictionary lacks stays as it is.
 */
public final class PinyinNotesActivity extends QueryToolActivity {

    @Override
    protected String getTitleText() {
        return "拼音注释";
    }

    @Override
    protected String lookUp(String input) {
        StringBuilder text = new StringBuilder();
        boolean found = false;
        for (int i = 0; i < input.length(); i = input.offsetByCodePoints(i, 1)) {
            String character = new String(Character.toChars(input.codePointAt(i)));
            List<DictionaryModel> models = DictionaryDatabase.queryDictionaryByWord(character);
            text.append(character);
            if (!models.isEmpty()) {
                text.append('(').append(models.get(0).getPinyin()).append(')');
                found = true;
            }
        }
        return found ? text.toString() : null;
    }
}
