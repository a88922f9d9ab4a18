/*
 * Filters search history as the user types.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchUtil {

    /**
     * 含有输入文字的历史记录，顺序不变；输入为空时为全部历史
     */
    public static List<String> filterHistoryData(String text, List<String> historyList) {
        List<String> filterList = new ArrayList<>();
        for (String history : historyList) {
            // The input is trimmed before matching, so " ab " matches "cab"; matching is
            // case-sensitive, as String.contains is.
            if (StringUtils.isBlank(text) || history.contains(text.trim())) {
                filterList.add(history);
            }
        }
        return filterList;
    }
}
