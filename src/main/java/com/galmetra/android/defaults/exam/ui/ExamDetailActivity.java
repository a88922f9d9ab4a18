/*
 * Shows the exam id from the launching Intent in a formatted string, under a title bar with a back
 * button.
 */
package com.galmetra.android.defaults.exam.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 考试详情的入口。考试模块不在本程序中：这个页面只打开并显示 examId 对应的考试编号。
 */
public class ExamDetailActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initFinishBtn and the text lookup, which both find views
        // by id. A missing examId extra shows as "null" in the formatted text.
        setContentView(R.layout.exam_detail_activity);
        initFinishBtn(R.id.return_btn);
        ((TextView) findViewById(R.id.exam_detail_id))
                .setText(getString(R.string.exam_detail_id, getIntent().getStringExtra("examId")));
    }
}
