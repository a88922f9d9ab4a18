/*
 * Robolectric tests of the learning-map screens, all fed by BackendStub: MapIndexActivity's list
 * and its rows, the detail screen it opens, and MapSearchActivity's search, paging and search
 * history. launch always sets YUHUA_AREA_MORE, which picks the endpoint the lists use. list()
 * waits for a filled adapter, and history() empties the search box to read the full history list.
 * A test that calls Backend.useDataWith points the app at a second BackendStub from then on.
 */
package com.galmetra.android.defaults.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.Backend;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.map.ui.MapDetailActivity;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.map.ui.MapSearchActivity;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Every test needs BackendStub running before its activity is launched.
        Backend.start();
    }

    /**
     * setup() takes the activity to resumed, which starts its first list load.
     */
    private static <T extends android.app.Activity> ActivityController<T> launch(Class<T> screen, boolean yuhuaArea) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(MapIndexActivity.YUHUA_AREA_MORE, yuhuaArea);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static TbcListView list(android.app.Activity activity, int id) throws InterruptedException {
        TbcListView list = activity.findViewById(id);
        // Waits for at least one row, so it cannot be used to wait for an empty list; the
        // empty-list test waits on getCount() == 0 directly.
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        // Reads a row's text from a bound view, whether or not that view is laid out in the list.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mapListRowsFollowTheAdapterRules() throws Exception {
        // Flag false: the list comes from the ordinary map endpoint.
        MapIndexActivity activity = launch(MapIndexActivity.class, false).get();
        TbcListView list = list(activity, R.id.map_index_listview);
        ListAdapter adapter = list.getAdapter();
        // The first load fills the list with 12 maps.
        assertEquals(12, adapter.getCount());

        // Row 0 is a finished map: 100% progress, a certificate name, and '--' for both the
        // current stage and its deadline.
        View completed = adapter.getView(0, null, list);
        assertEquals("100%", text(completed, R.id.map_index_list_item_progress_value));
        assertEquals("新员工入职学习地图", text(completed, R.id.map_index_list_item_title));
        assertEquals("阶段：4", text(completed, R.id.map_index_list_item_stage));
        assertEquals("证书：入职培训证书", text(completed, R.id.map_index_list_item_cert_name));
        assertEquals("当前阶段：--", text(completed, R.id.map_index_list_item_stage_name));
        assertEquals("截止时间：--", text(completed, R.id.map_index_list_item_stage_deadline));

        // Row 1 has a forced deadline. The marker is appended in parentheses, and a
        // ForegroundColorSpan in course_red_color covers only the marker.
        View forced = adapter.getView(1, null, list);
        assertEquals("67%", text(forced, R.id.map_index_list_item_progress_value));
        assertEquals("证书：暂无", text(forced, R.id.map_index_list_item_cert_name));
        assertEquals("当前阶段：安全规程", text(forced, R.id.map_index_list_item_stage_name));
        Spanned deadline = (Spanned)
                ((TextView) forced.findViewById(R.id.map_index_list_item_stage_deadline)).getText();
        assertEquals("截止时间：2027-03-31（强制性）", deadline.toString());
        // [0] takes the first colour span, and the next assertion checks that it covers exactly
        // the marker, not the date before it.
        ForegroundColorSpan red = deadline.getSpans(0, deadline.length(), ForegroundColorSpan.class)[0];
        assertEquals("强制性", deadline.subSequence(deadline.getSpanStart(red), deadline.getSpanEnd(red)).toString());
        assertEquals(activity.getColor(R.color.course_red_color), red.getForegroundColor());

        // Row 2 has no hours or credits set, shown as 0.0, and its deadline carries no marker.
        View unset = adapter.getView(2, null, list);
        assertEquals("学时：0.0", text(unset, R.id.map_index_list_item_time));
        assertEquals("学分：0.0", text(unset, R.id.map_index_list_item_score));
        assertEquals("截止时间：2027-06-30", text(unset, R.id.map_index_list_item_stage_deadline));

        // a recycled row: no stage, no deadline and no progress hide what the last row showed
        View noStage = adapter.getView(3, completed, list);
        // Row 3 is bound into row 0's view. Progress becomes 0%, and the stage and deadline views
        // go GONE rather than keeping row 0's '--' text.
        assertEquals("0%", text(noStage, R.id.map_index_list_item_progress_value));
        assertEquals(View.GONE, noStage.findViewById(R.id.map_index_list_item_stage_name).getVisibility());
        assertEquals(View.GONE, noStage.findViewById(R.id.map_index_list_item_stage_deadline).getVisibility());
    }

    @Test
    public void yuhuaFlagListsTheNewEndpointAndGoesOnToSearch() throws Exception {
        // Flag true: the list comes from the other endpoint, which returns 4 maps.
        ActivityController<MapIndexActivity> controller = launch(MapIndexActivity.class, true);
        MapIndexActivity activity = controller.get();
        ListAdapter adapter = list(activity, R.id.map_index_listview).getAdapter();
        assertEquals(4, adapter.getCount());
        // getView with a null parent still binds the row, and its title shows the flagged data
        // set.
        assertEquals("雨花台红色教育地图", text(adapter.getView(0, null, null), R.id.map_index_list_item_title));

        // Clicking the search box opens MapSearchActivity instead of taking input, and it passes
        // the same flag on.
        activity.findViewById(R.id.map_index_search_et).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra(MapIndexActivity.YUHUA_AREA_MORE, false));

        // The back button finishes the activity.
        activity.findViewById(R.id.return_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapListReloadsOnResumeAndShowsTheEmptyView() throws Exception {
        ActivityController<MapIndexActivity> controller = launch(MapIndexActivity.class, false);
        TbcListView list = list(controller.get(), R.id.map_index_listview);
        // The map list endpoint now returns an empty array. Pausing and resuming shows that
        // onResume reloads the list.
        Backend.useDataWith("map/listMyLeanRoadMapByCondition.do", new JsonArray());
        controller.pause().resume();
        // With an empty adapter, ListView hides itself and shows the empty view that
        // TbcListView.setEmptyView placed next to it.
        Backend.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        // The empty view is a TextView holding the no-data message.
        assertEquals("暂无数据", ((TextView) list.getEmptyView()).getText().toString());
    }

    @Test
    public void tappedMapOpensItsDetailWithItsStages() throws Exception {
        MapIndexActivity activity = launch(MapIndexActivity.class, false).get();
        TbcListView list = list(activity, R.id.map_index_listview);
        // Position 1 opens the second map; the handler accepts a null view.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The Intent from the tap is replayed into MapDetailActivity, which loads the stages and
        // lists them one per line, each numbered.
        MapDetailActivity screen = Robolectric.buildActivity(MapDetailActivity.class, detail).setup().get();
        TextView stages = screen.findViewById(R.id.map_detail_stages);
        Backend.waitUntil(() -> stages.getText().length() > 0);
        assertEquals("安全生产学习地图", ((TextView) screen.findViewById(R.id.map_detail_name)).getText().toString());
        assertEquals("第1阶段：安全生产·第1阶段\n第2阶段：安全生产·第2阶段\n第3阶段：安全生产·第3阶段",
                stages.getText().toString());
    }

    /**
     * setText fires the box's text listeners as typing would. The history tests rely on this to
     * filter the list and to bring back the full history on empty text.
     */
    private static void type(MapSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.map_search_et)).setText(keyword);
    }

    /** The history as shown once the search box is emptied. */
    private static List<String> history(MapSearchActivity activity) {
        // The box is left empty afterwards. Items are read from the adapter, so the rows need not
        // be laid out.
        type(activity, "");
        ListView history = activity.findViewById(R.id.search_map_main_history_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            shown.add((String) history.getAdapter().getItem(i));
        }
        return shown;
    }

    @Test
    public void searchByButtonAndByKeyboardPagesTheMatchingMaps() throws Exception {
        MapSearchActivity activity = launch(MapSearchActivity.class, false).get();
        // Searching by the button finds one match and hides the history list behind the results.
        type(activity, "安全");
        activity.findViewById(R.id.map_search_ll).performClick();
        TbcListView results = list(activity, R.id.search_map_list_view);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("安全生产学习地图", text(results.getAdapter().getView(0, null, null), R.id.map_index_list_item_title));
        assertEquals(View.GONE, activity.findViewById(R.id.search_map_main_history_listview).getVisibility());

        // The keyboard's search action runs the same search. The wider keyword matches 11 maps: 10
        // on the first page and the 11th after scrolling to index 9.
        type(activity, "学习地图");
        ((EditText) activity.findViewById(R.id.map_search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TbcListView next = list(activity, R.id.search_map_list_view);
        assertEquals(10, next.getAdapter().getCount());
        next.setSelection(9);
        Backend.waitUntil(() -> next.getAdapter().getCount() == 11);
        // Both keywords were recorded, the later one first.
        assertEquals("[学习地图, 安全]", history(activity).toString());
    }

    @Test
    public void yuhuaSearchUsesTheNewEndpointAndBlankKeywordToasts() throws Exception {
        // With the flag on, the search goes to the flagged endpoint, so the keyword finds a title
        // that only that endpoint returns.
        MapSearchActivity activity = launch(MapSearchActivity.class, true).get();
        type(activity, "班主任");
        activity.findViewById(R.id.map_search_ll).performClick();
        assertEquals("雨花台校区班主任地图", text(list(activity, R.id.search_map_list_view).getAdapter()
                .getView(0, null, null), R.id.map_index_list_item_title));

        // A keyword of only spaces is treated as blank: no search runs, a toast appears, and
        // history is unchanged.
        type(activity, "  ");
        activity.findViewById(R.id.map_search_ll).performClick();
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("[班主任]", history(activity).toString());
    }

    @Test
    public void historyIsKeptFilteredTappedDeletedAndCleared() throws Exception {
        // History rules are driven only through the search button.
        MapSearchActivity first = launch(MapSearchActivity.class, false).get();
        // Eleven distinct keywords exceed the cap of 10, so k1, the oldest, is dropped. The
        // repeated k5 leaves its old place between k6 and k4.
        for (String keyword : new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11", "k5"}) {
            type(first, keyword);
            first.findViewById(R.id.map_search_ll).performClick();
        }
        // newest first, a repeated keyword moves to the front, at most 10
        assertEquals("[k5, k11, k10, k9, k8, k7, k6, k4, k3, k2]", history(first).toString());
        // settle lets pending work finish before a second activity reads the history back, which
        // shows the history outlives the activity.
        Backend.settle();

        MapSearchActivity again = launch(MapSearchActivity.class, false).get();
        assertEquals("[k5, k11, k10, k9, k8, k7, k6, k4, k3, k2]", history(again).toString());
        // Filtering on k1 keeps only k11 and k10, in history order, so item 1 is k10.
        type(again, "k1");
        ListView historyList = again.findViewById(R.id.search_map_main_history_listview);
        assertEquals(2, historyList.getAdapter().getCount());
        assertEquals("k10", historyList.getAdapter().getItem(1));

        type(again, "");
        // Index 2 of the full list [k5, k11, k10, ...] is k10. Tapping its text fills the box,
        // hides the history and runs the search.
        View row = historyList.getAdapter().getView(2, null, historyList);
        row.findViewById(R.id.search_history_item_content).performClick();
        assertEquals("k10", ((EditText) again.findViewById(R.id.map_search_et)).getText().toString());
        assertEquals(View.GONE, historyList.getVisibility());
        // No map matches k10, so the results list shows its empty view with the not-found message.
        Backend.settle();
        TbcListView results = again.findViewById(R.id.search_map_list_view);
        assertEquals("没有找到相关的学习地图", ((TextView) results.getEmptyView()).getText().toString());
        assertTrue(results.getEmptyView().isShown());

        // Searching again from history moves k10 to the front.
        assertEquals("[k10, k5, k11, k9, k8, k7, k6, k4, k3, k2]", history(again).toString());
        type(again, "k1");
        // With k1 typed, the filtered list is [k10, k11]. Deleting row 1 removes k11 from the
        // stored history as well, as the full list then shows.
        historyList.getAdapter().getView(1, null, historyList).findViewById(R.id.search_history_item_delete).performClick();
        assertEquals("[k10, k5, k9, k8, k7, k6, k4, k3, k2]", history(again).toString());
        // Clearing empties the history, shows the empty-history view and hides the clear button.
        again.findViewById(R.id.search_map_main_history_clear).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_map_history_empty).getVisibility());
        assertFalse(again.findViewById(R.id.search_map_main_history_clear).isShown());
        assertEquals(0, history(again).size());

        // A fresh activity reads back an empty history, so clearing also reached storage.
        assertEquals(0, history(launch(MapSearchActivity.class, false).get()).size());
    }
}
