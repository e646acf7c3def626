package com.course.schedule.card.activity.tools;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.course.schedule.card.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

/**
 * A tool that looks its input up in the bundled dictionary: a top bar with title and back, an
 * input, a query button and the result. Empty input asks for input and queries nothing.
 */
public abstract class QueryToolActivity extends AdActivity {

    protected abstract String getTitleText();

    /**
     * The text to show for the trimmed, non-empty input, or null when nothing was found.
     */
    protected abstract String lookUp(String input);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_tool;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getTitleText());
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        EditText input = findViewById(R.id.et_tool_input);
        findViewById(R.id.btn_tool_query).setOnClickListener(view -> query(input.getText().toString().trim()));
    }

    private void query(String input) {
        TextView result = findViewById(R.id.tv_tool_result);
        if (input.isEmpty()) {
            Toast.makeText(this, "请输入要查询的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String answer = lookUp(input);
        result.setText(answer != null ? answer : "没有找到“" + input + "”的结果");
    }
}
