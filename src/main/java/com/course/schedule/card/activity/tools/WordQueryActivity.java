/*
 * Looks up a typed word on dict.cn and shows the text it scrapes from the page. Pressing Enter in
 * the input starts queryWord, which shows a tip dialog and then fetches and parses the page with
 * Jsoup on a new thread. The word and the built text are passed back to the UI thread, stored in
 * queriedWord and resultText, and shown by showResult. Either that path or the failure toast
 * dismisses the dialog, so each query closes the dialog it opened. An empty query hides the word
 * view and clears the result without a network call.
 */
package com.course.schedule.card.activity.tools;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.course.schedule.card.ad.AdActivity;

import java.util.HashMap;
import java.util.Iterator;

import app.schedule.card.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class WordQueryActivity extends AdActivity {

    private HashMap viewCache;

    /**
     * Word of the latest shown result; written only on the UI thread just before showResult reads
     * it.
     */
    private String queriedWord = "";

    /**
     * Text last built from a page; like queriedWord, it is set on the UI thread, so showResult
     * never reads a half-built string.
     */
    private String resultText = "";

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_word_query;
    }

    @Override protected void initData() {
        findCachedViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });
        findCachedViewById(R.id.et_word_query).setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public final boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Only the Enter key's down event starts a query, so each press runs
                        // one lookup and not two.
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                EditText queryInput = (EditText) findCachedViewById(R.id.et_word_query);
                                String query = queryInput.getText().toString();
                                // An empty input clears the previous result instead of querying.
                                if (query.length() == 0) {
                                    TextView textView = (TextView) findCachedViewById(
                                            R.id.tv_word_query);
                                    textView.setVisibility(View.INVISIBLE);
                                    textView = (TextView) findCachedViewById(
                                            R.id.tv_word_query1);
                                    textView.setText("");
                                } else {
                                    queryWord(query);
                                }
                            }
                        }
                        // Returning false leaves the key event unconsumed, so the input still gets
                        // its default Enter handling.
                        return false;
                    }
                });
    }

    /**
     * Touches views, so it must run on the UI thread. It closes the dialog opened by queryWord and
     * shows the word above its result text.
     */
    private final void showResult() {
        dismissTipDialog();
        TextView textView = (TextView) findCachedViewById(R.id.tv_word_query);
        textView.setVisibility(View.VISIBLE);
        textView.setText(queriedWord);
        textView = (TextView) findCachedViewById(R.id.tv_word_query1);
        textView.setText(resultText);
    }

    /**
     * Shows a tip dialog and starts a new thread for each query; each lookup builds its own text and
     * hands it to the fields on the UI thread, so lookups running at once do not mix.
     */
    private void queryWord(final String word) {
        showTipDialog("");
        (new Thread((new Runnable() {
            public final void run() {
                String dictUrl = "http://dict.cn/";
                // The page address is the site root followed by the word as typed.
                String httpUrl = dictUrl + word;

                try {
                    // Built locally so a new lookup does not append to another one's result.
                    String resultText = "";
                    // The request blocks until the page arrives, which is why it runs off the UI
                    // thread. Network or HTTP errors throw and land in the catch below.
                    Document document = Jsoup.connect(httpUrl).get();
                    String bodyText = document.body().text();
                    System.out.println(bodyText);
                    // Each li of the basic list adds one line: its span text, three spaces, then
                    // its strong text.
                    Elements basicElements = document.select("ul.dict-basic-ul").select("li");
                    Iterator basicIterator = basicElements.iterator();

                    while (basicIterator.hasNext()) {
                        Element element = (Element) basicIterator.next();
                        resultText = resultText + element.select("span").text();
                        resultText = resultText + "   ";
                        resultText = resultText + element.select("strong").text();
                        resultText = resultText + "\n";
                    }

                    Elements shapeElements = document.select("div.shape");
                    Iterator shapeIterator = shapeElements.iterator();

                    while (shapeIterator.hasNext()) {
                        Element shapeElement = (Element) shapeIterator.next();
                        // Taking the smaller count keeps get(i) in range: a shape block with three
                        // labels and two links yields two lines.
                        int size = Math.min(shapeElement.select("label").size(), shapeElement.select("a").size());

                        // Labels and links are paired by index, as far as both go.
                        for (int i = 0; i < size; ++i) {
                            resultText = resultText + shapeElement.select("label").get(i).text();
                            resultText = resultText + "   ";
                            resultText = resultText + shapeElement.select("a").get(i).text();
                            resultText = resultText + "\n";
                        }
                    }

                    // A final copy lets the UI-thread runnable capture the finished text.
                    final String text = resultText;
                    WordQueryActivity.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            queriedWord = word;
                            WordQueryActivity.this.resultText = text;
                            showResult();
                        }
                    });
                } catch (Exception e) {
                    // Any exception, from the network or from parsing, ends here. The dialog is
                    // closed and a short toast asks the user to retry, and the previous result
                    // stays on screen.
                    e.printStackTrace();
                    WordQueryActivity.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            dismissTipDialog();
                            Toast.makeText(context, "查询失败，请重试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }))).start();
    }

    /**
     * Same lazy view cache as the other screens: a miss calls findViewById and stores the result
     * for later lookups of that id.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
