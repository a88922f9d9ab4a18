/*
 * Turns an exam status into a localized label, accepting both the camelCase and the upper-case
 * spelling of each state.
 */
package com.galmetra.android.defaults.exam.util;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

public class ExamUtil {

    /**
     * 考试状态的名称，两种写法都认
     */
    public static String getStateName(String status) {
        // Switching on a String throws NullPointerException for null, so callers must pass a
        // non-null status; unknown values fall through to the generic label.
        switch (status) {
            // Each pair of case labels maps both spellings to one label; for example, "notPass"
            // and "NO_PASS" both give the not-passed text.
            case "enterExam":
            case "ONGOING":
                return ResourcesUtils.getString(R.string.exam_state_ongoing);
            case "judging":
            case "JUDGING":
                return ResourcesUtils.getString(R.string.exam_state_judging);
            case "pass":
            case "PASS":
                return ResourcesUtils.getString(R.string.exam_state_pass);
            case "notPass":
            case "NO_PASS":
                return ResourcesUtils.getString(R.string.exam_state_not_pass);
            case "notStart":
            case "NOT_START":
                return ResourcesUtils.getString(R.string.exam_state_not_start);
            default:
                return ResourcesUtils.getString(R.string.exam_state_other);
        }
    }
}
