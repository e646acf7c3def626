/*
 * Drives the tool screens through their views and compares the exact text they show, Chinese
 * labels and punctuation included. The query tools read et_tool_input and answer in tv_tool_result
 * when their button is clicked. The unit converters rewrite et2 whenever et1 changes, and their
 * units are chosen by clicking a label and then an entry in the dialog it opens. The word query
 * starts on an Enter key and answers asynchronously, so that test waits with idleUntil.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.course.schedule.card.activity.tools.AntonymActivity;
import com.course.schedule.card.activity.tools.DictionaryActivity;
import com.course.schedule.card.activity.tools.PinyinNotesActivity;
import com.course.schedule.card.activity.tools.UnitConversionActivity;
import com.course.schedule.card.activity.tools.WordQueryActivity;
import com.course.schedule.card.activity.tools.conversion.ShijianActivity;
import com.course.schedule.card.activity.tools.conversion.WenduActivity;
import com.course.schedule.card.activity.tools.conversion.YaliActivity;
import com.course.schedule.card.activity.tools.conversion.ZhiliangActivity;

import org.junit.Test;

import jzfd.dfnvjfji.kbdwry.R;

public class ToolsTest extends AppTestBase {

    /**
     * The result is read straight after the click with no idling, so each tool tested this way
     * must set its answer during the click itself.
     */
    private String query(Activity tool, String input) {
        ((EditText) tool.findViewById(R.id.et_tool_input)).setText(input);
        tool.findViewById(R.id.btn_tool_query).performClick();
        return ((TextView) tool.findViewById(R.id.tv_tool_result)).getText().toString();
    }

    @Test
    public void dictionaryAnswersFromTheBundledFile() {
        DictionaryActivity tool = start(DictionaryActivity.class);
        String answer = query(tool, "学");
        assertTrue(answer, answer.contains("拼音：xué") && answer.contains("部首：子") && answer.contains("笔画：8")
                && answer.contains("繁体：學") && answer.contains("解释：学习"));
        // The surrounding spaces must be ignored, so the tool trims its input before the lookup.
        assertTrue(query(tool, " 国 ").contains("繁体：國"));
        assertEquals("没有找到“龘”的结果", query(tool, "龘"));
    }

    @Test
    public void antonymsAnswerFromTheBundledFileAndRefuseEmptyInput() {
        AntonymActivity tool = start(AntonymActivity.class);
        assertEquals("快 的反义词：慢、缓", query(tool, "快"));
        assertEquals("美丽 的反义词：丑陋", query(tool, "美丽"));
        // A real answer is shown first, so comparing with it proves that blank input leaves the
        // old result in place and only shows a toast.
        String before = query(tool, "天");
        assertEquals(before, query(tool, "  "));
        assertEquals("请输入要查询的内容", toast());
    }

    @Test
    public void pinyinNotesMarkKnownCharactersAndKeepTheRest() {
        PinyinNotesActivity tool = start(PinyinNotesActivity.class);
        // Each known character gets its pinyin in brackets, while the comma and the exclamation
        // mark pass through unchanged.
        assertEquals("你(nǐ)好(hǎo)，老(lǎo)师(shī)!", query(tool, "你好，老师!"));
        // When no character is known, the whole result is the not-found message rather than the
        // unchanged input.
        assertEquals("没有找到“abc”的结果", query(tool, "abc"));
    }

    /**
     * et2 is read right after et1 is set, with no click, so the converter must recompute
     * synchronously on each text change.
     */
    private String convert(Activity converter, String input) {
        ((EditText) converter.findViewById(R.id.et1)).setText(input);
        return ((EditText) converter.findViewById(R.id.et2)).getText().toString();
    }

    private void pickUnit(Activity converter, int labelId, String unit) {
        converter.findViewById(labelId).performClick();
        // Run between the label click and the choice so that the dialog opened by the click can be
        // found by its unit text.
        idle();
        clickDialogText(unit);
    }

    @Test
    public void unitMenuOpensTheFourConverters() {
        UnitConversionActivity menu = start(UnitConversionActivity.class);
        RecyclerView list = menu.findViewById(R.id.recycler_unit_conversion);
        Class<?>[] converters = {WenduActivity.class, ZhiliangActivity.class, ShijianActivity.class, YaliActivity.class};
        for (int i = 0; i < converters.length; i++) {
            // Relies on the RecyclerView having laid out all four rows, in the same order as the
            // converters array.
            list.getChildAt(i).performClick();
            assertEquals(converters[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void temperatureConvertsEachPair() {
        WenduActivity converter = start(WenduActivity.class);
        // The default pair is Celsius to Fahrenheit: 100 × 9 / 5 + 32 = 212.0. A lone "-" or empty
        // input then clears the output.
        assertEquals("212.0", convert(converter, "100"));
        assertEquals("", convert(converter, "-"));
        assertEquals("", convert(converter, ""));
        pickUnit(converter, R.id.tv2, "开氏度");
        // Celsius to Kelvin adds 273.15. It is compared as a double with a tolerance because the
        // sum need not print exactly.
        assertEquals(373.15, Double.parseDouble(convert(converter, "100")), 1e-9);
        pickUnit(converter, R.id.tv1, "华氏度");
        // Fahrenheit to Kelvin: (32 − 32) × 5 / 9 + 273.15 = 273.15.
        assertEquals(273.15, Double.parseDouble(convert(converter, "32")), 1e-9);
        pickUnit(converter, R.id.tv2, "摄氏度");
        assertEquals(100.0, Double.parseDouble(convert(converter, "212")), 1e-9);
        pickUnit(converter, R.id.tv1, "开氏度");
        // Kelvin to Celsius: 273.15 − 273.15 = 0.
        assertEquals(0.0, Double.parseDouble(convert(converter, "273.15")), 1e-9);
        pickUnit(converter, R.id.tv2, "华氏度");
        assertEquals(32.0, Double.parseDouble(convert(converter, "273.15")), 1e-9);
        pickUnit(converter, R.id.tv2, "开氏度");
        // Kelvin on both sides returns the input text itself, so "1.50" keeps its trailing zero
        // instead of becoming "1.5".
        assertEquals("1.50", convert(converter, "1.50"));
    }

    @Test
    public void massConvertsByPowersOfAThousand() {
        ZhiliangActivity converter = start(ZhiliangActivity.class);
        // The default pair is kilogram to gram: 2.5 × 1000 = 2500.0.
        assertEquals("2500.0", convert(converter, "2.5"));
        pickUnit(converter, R.id.tv2, "毫克");
        // Kilogram to milligram: 5 × 10^6, which Double.toString still writes without an exponent.
        assertEquals("5000000.0", convert(converter, "5"));
        pickUnit(converter, R.id.tv1, "微克");
        pickUnit(converter, R.id.tv2, "克");
        // Microgram to gram: 2500 / 10^6 = 0.0025.
        assertEquals("0.0025", convert(converter, "2500"));
        assertEquals("", convert(converter, "."));
    }

    @Test
    public void timeConvertsHoursMinutesAndSeconds() {
        ShijianActivity converter = start(ShijianActivity.class);
        // The default pair is hour to minute: 2 × 60 = 120.0. The steps below cover all six
        // ordered pairs, for example 1.5 h × 3600 = 5400 s and 90 min / 60 = 1.5 h.
        assertEquals("120.0", convert(converter, "2"));
        pickUnit(converter, R.id.tv2, "秒");
        assertEquals("5400.0", convert(converter, "1.5"));
        pickUnit(converter, R.id.tv1, "分钟");
        assertEquals("120.0", convert(converter, "2"));
        pickUnit(converter, R.id.tv1, "秒");
        pickUnit(converter, R.id.tv2, "小时");
        assertEquals("2.0", convert(converter, "7200"));
        pickUnit(converter, R.id.tv2, "分钟");
        assertEquals("2.0", convert(converter, "120"));
        pickUnit(converter, R.id.tv1, "分钟");
        pickUnit(converter, R.id.tv2, "小时");
        assertEquals("1.5", convert(converter, "90"));
        assertEquals("", convert(converter, "-"));
    }

    @Test
    public void pressureConvertsAlongMegaKiloHectoPascal() {
        YaliActivity converter = start(YaliActivity.class);
        String[] units = {"兆帕", "千帕", "百帕", "帕斯卡"};
        double[] inPascal = {1e6, 1e3, 1e2, 1};
        // All 16 ordered pairs, same-unit pairs included, are checked against 3 × source / target
        // in pascals. For example, megapascal to hectopascal gives 3 × 10^6 / 10^2 = 30000.
        for (int from = 0; from < 4; from++) {
            pickUnit(converter, R.id.tv1, units[from]);
            for (int to = 0; to < 4; to++) {
                pickUnit(converter, R.id.tv2, units[to]);
                String result = convert(converter, "3");
                assertEquals(units[from] + "->" + units[to], 3 * inPascal[from] / inPascal[to], Double.parseDouble(result), 1e-6);
            }
        }
        assertEquals("", convert(converter, "-"));
    }

    private void enter(Activity activity, String word) {
        EditText input = activity.findViewById(R.id.et_word_query);
        input.setText(word);
        // A full press, down and then up, is sent because this screen starts its query on the
        // Enter key rather than on a button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void wordQueryShowsTheMeaningsAndFormsFromTheServer() throws Exception {
        WordQueryActivity activity = start(WordQueryActivity.class);
        TextView word = activity.findViewById(R.id.tv_word_query);
        TextView result = activity.findViewById(R.id.tv_word_query1);
        enter(activity, "run");
        idleUntil(() -> word.getVisibility() == View.VISIBLE);
        assertEquals("run", word.getText().toString());
        // Each part of speech is followed by three spaces and its meanings, and each word form
        // gets a line of its own ending in a newline.
        assertEquals("v.   跑，奔跑；经营\nn.   跑步；一段时间\n过去式   ran\n过去分词   run\n现在分词   running\n第三人称单数   runs\n",
                result.getText().toString());

        enter(activity, "zzzz");
        idleUntil(() -> "查询失败，请重试！".equals(toast()));

        enter(activity, "");
        // Checked at once without idleUntil, so an empty word hides the title (INVISIBLE, not
        // GONE) and clears the result while the key is handled.
        assertEquals(View.INVISIBLE, word.getVisibility());
        assertEquals("", result.getText().toString());
    }
}
