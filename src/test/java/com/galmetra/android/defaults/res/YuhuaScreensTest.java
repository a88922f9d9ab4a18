/*
 * Robolectric tests of the two school-area screens. YuhuaSchoolAreaActivity shows four sections in
 * RecyclerViews inside a SmartRefreshLayout: study plans, road maps, latest subjects and exams.
 * YuhuaSchoolAreaMoreActivity pages the one section chosen by its type extra. schoolArea() waits
 * until every section has loaded, more() only settles the looper, and tap() first idles the clock
 * past TbcFastClickUtil's shared 500 ms window. Some tests replace endpoint data with
 * Backend.useDataWith before launching, and the tap tests check which screen or CC component each
 * row reaches.
 */
package com.galmetra.android.defaults.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.galmetra.android.defaults.Backend;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.map.ui.MapDetailActivity;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.res.ui.YuhuaSchoolAreaActivity;
import com.galmetra.android.defaults.res.ui.YuhuaSchoolAreaMoreActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YuhuaScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStub must be running before any activity here is built.
        Backend.start();
    }

    /**
     * Loading counts as done once the no-more footer is shown and the refresh layout is idle
     * again.
     */
    private static YuhuaSchoolAreaActivity schoolArea() throws Exception {
        YuhuaSchoolAreaActivity activity = Robolectric.buildActivity(YuhuaSchoolAreaActivity.class).setup().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.res_yuhua_area_refresh);
        View noMore = activity.findViewById(R.id.res_yuhua_area_no_more);
        Backend.waitUntil(() -> noMore.isShown() && refresh.getState() == RefreshState.None);
        return activity;
    }

    /**
     * The type extra picks the section (course, subject or exam), and settle gives the first page
     * time to arrive.
     */
    private static YuhuaSchoolAreaMoreActivity more(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuhuaSchoolAreaMoreActivity.class)
                .putExtra("type", type);
        YuhuaSchoolAreaMoreActivity activity = Robolectric.buildActivity(YuhuaSchoolAreaMoreActivity.class, intent)
                .setup().get();
        Backend.settle();
        return activity;
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, so
        // only rows the list has bound can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int listId) {
        // Counts the adapter's items, which can exceed the rows shown.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Taps and returns the screen it opens, the fast-click window past. */
    private static Intent tap(Activity activity, View view) {
        // Advancing the main looper by 1 s also advances SystemClock.elapsedRealtime, putting the
        // tap 500 ms or more after the last accepted one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void schoolAreaLoadsFourSectionsOfAtMostThreeRows() throws Exception {
        YuhuaSchoolAreaActivity activity = schoolArea();
        // Each section shows 3 rows, and every section header and the no-more footer are visible.
        assertEquals(3, count(activity, R.id.res_index_unstudied_course_rl));
        assertEquals(3, count(activity, R.id.res_index_road_map_rl));
        assertEquals(3, count(activity, R.id.res_index_latest_subject_rl));
        assertEquals(3, count(activity, R.id.res_index_exam_rl));
        for (int id : new int[]{R.id.res_index_unstudied_course, R.id.res_index_road_map, R.id.res_index_latest_subject,
                R.id.res_index_exam, R.id.res_yuhua_area_no_more}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // the last row hides its divider, unless more rows were loaded than shown (4 road maps)
        assertEquals(View.VISIBLE, row(activity, R.id.res_index_road_map_rl, 2).findViewById(R.id.res_item_divider).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, R.id.res_index_exam_rl, 2).findViewById(R.id.res_item_divider).getVisibility());
    }

    @Test
    public void emptySectionIsHiddenAndAnErrorShowsItsMessage() throws Exception {
        // An empty exam list hides the whole exam section, header included, while the other
        // sections still show.
        Backend.useDataWith("exam/getMyExamListNew.do", new JsonArray());
        YuhuaSchoolAreaActivity activity = schoolArea();
        assertFalse(activity.findViewById(R.id.res_index_exam).isShown());
        assertTrue(activity.findViewById(R.id.res_index_road_map).isShown());

        // Removing the subject endpoint makes the refreshed subject load fail, and the failure is
        // shown as a toast naming the endpoint.
        Backend.useDataWith("subject/listLatestSubjectNew.do", null);
        SmartRefreshLayout refresh = activity.findViewById(R.id.res_yuhua_area_refresh);
        // autoRefresh runs pull-to-refresh, which reloads every section against the new data.
        refresh.autoRefresh();
        Backend.waitUntil(() -> "接口不存在：subject/listLatestSubjectNew.do".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh layout must return to None even though one load failed.
        Backend.waitUntil(() -> refresh.getState() == RefreshState.None);
        // the refresh reloads: exams are back, subjects loaded before stay
        assertTrue(activity.findViewById(R.id.res_index_exam).isShown());
        assertTrue(activity.findViewById(R.id.res_index_latest_subject).isShown());
    }

    @Test
    public void rowsRenderByTheAdapterRules() throws Exception {
        YuhuaSchoolAreaActivity activity = schoolArea();
        // Plan row: required and elective counts, each with its unfinished count, a status, and a
        // date range.
        View plan = row(activity, R.id.res_index_unstudied_course_rl, 0);
        assertEquals("2027年学习计划1", text(plan, R.id.tvStudyPlansTitle));
        assertEquals("必修6门", text(plan, R.id.tvTaskStudyPlansSelectedCourses));
        assertEquals("未完成1门", text(plan, R.id.tvTaskStudyPlansUnFinishedCourses1));
        assertEquals("选修3门", text(plan, R.id.tvTaskStudyPlansChoiceCourses));
        assertEquals("未完成1门", text(plan, R.id.tvTaskStudyPlansUnFinishedCourses2));
        assertEquals("未完成", text(plan, R.id.tvTaskStudyPlansRestrict));
        // The pattern accepts either of two adjacent days, because the formatted day depends on
        // the machine's time zone.
        assertTrue(text(plan, R.id.tvStudyPlansDate).matches("2027/01/0[12] - 2027/04/0[12]"));

        // Subject row: course count, person count and a cover image, which only needs to be
        // non-null.
        View subject = row(activity, R.id.res_index_latest_subject_rl, 1);
        assertEquals("学习专题2", text(subject, R.id.res_latest_subject_list_item_title));
        assertEquals("共4门课程", text(subject, R.id.res_latest_courses_list_item_count));
        assertEquals("74", text(subject, R.id.res_latest_courses_list_item_person_count));
        assertNotNull(((ImageView) subject.findViewById(R.id.res_latest_subject_list_item_cover)).getDrawable());

        // Road-map rows: a finished map's state text is gray_9, while a started map's state is
        // red_remind and its name gray_3.
        View done = row(activity, R.id.res_index_road_map_rl, 0);
        View started = row(activity, R.id.res_index_road_map_rl, 1);
        // \W+ matches whatever non-word separators sit between the three fields.
        assertTrue(text(done, R.id.tvTaskItemType1Desc).matches("学习阶段: 3\\W+总课时: 6.0\\W+总学分: 3.0"));
        assertEquals("100%", text(done, R.id.tvTaskItemType1State));
        assertEquals(activity.getColor(R.color.gray_9), ((TextView) done.findViewById(R.id.tvTaskItemType1State)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.red_remind), ((TextView) started.findViewById(R.id.tvTaskItemType1State)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.gray_3), ((TextView) started.findViewById(R.id.tvTaskItemType1Name)).getCurrentTextColor());
    }

    @Test
    public void examRowsShowStatusScoreCertificateAndFaceBadge() throws Exception {
        // The exam data cycles through five statuses every five rows. In-progress, passed and
        // grading statuses are green; failed and not-started are red. Only passed and failed rows
        // show a score, and a 0 score still shows.
        YuhuaSchoolAreaMoreActivity activity = more("exam");
        String[] states = {"进行中", "已通过", "未通过", "阅卷中", "未开始", "进行中", "已通过", "未通过", "阅卷中", "未开始"};
        String[] scores = {null, "92分", "0分", null, null, null, "88分", "45分", null, null};
        int green = activity.getColor(R.color.exam_green_color);
        int red = activity.getColor(R.color.exam_red_color);
        int[] colours = {green, green, red, green, red, green, green, red, green, red};
        for (int i = 0; i < 10; i++) {
            View exam = row(activity, R.id.res_index_exam_rl, i);
            TextView status = exam.findViewById(R.id.exam_index_list_item_progress_tv);
            assertEquals(states[i], status.getText().toString());
            assertEquals(colours[i], status.getCurrentTextColor());
            TextView score = exam.findViewById(R.id.exam_index_list_points_tv);
            // INVISIBLE, not GONE, keeps the score's space on rows without one.
            assertEquals(scores[i] != null ? View.VISIBLE : View.INVISIBLE, score.getVisibility());
            if (scores[i] != null) {
                assertEquals(scores[i], score.getText().toString());
                assertEquals(colours[i], score.getCurrentTextColor());
            }
            // The face badge shows on rows 1, 5 and 9 (i % 4 == 1). A certificate shows on rows 0,
            // 3, 6 and 9 (i % 3 == 0), numbered i + 1, so row 3 shows certificate 4; other rows
            // show the none text.
            assertEquals(i % 4 == 1, exam.findViewById(R.id.exam_index_list_item_face_tv).isShown());
            assertEquals(i % 3 == 0 ? "获得证书：岗位合格证书" + (i + 1) : "获得证书：暂无",
                    text(exam, R.id.exam_index_list_item_certificate_tv));
        }
        // The exam time accepts two days and any hour, again because of the time zone.
        assertTrue(text(row(activity, R.id.res_index_exam_rl, 0), R.id.exam_index_list_item_duration_time_tv)
                .matches("考试时间：2027-01-0[12] \\d\\d:00 至 2027-01-0[12] \\d\\d:00"));
    }

    @Test
    public void moreHeadersOpenTheMoreScreenOnceAndRoadMapsTheMapList() throws Exception {
        YuhuaSchoolAreaActivity activity = schoolArea();
        String[] types = {"course", "subject", "exam"};
        int[] ids = {R.id.res_index_unstudied_course_more, R.id.res_index_latest_subject_more, R.id.res_index_exam_more};
        // Each 'more' header opens YuhuaSchoolAreaMoreActivity with its own type. tap() idles
        // first, so every tap falls outside the previous tap's window.
        for (int i = 0; i < ids.length; i++) {
            Intent more = tap(activity, activity.findViewById(ids[i]));
            assertEquals(YuhuaSchoolAreaMoreActivity.class.getName(), more.getComponent().getClassName());
            assertEquals(types[i], more.getStringExtra("type"));
        }
        // a second tap inside the fast-click window opens nothing
        activity.findViewById(R.id.res_index_exam_more).performClick();
        // There was no idle before this click, so the clock is still within 500 ms of the last
        // accepted tap and nothing started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The road-map header goes to MapIndexActivity with YUHUA_AREA_MORE true instead of the
        // more screen.
        Intent maps = tap(activity, activity.findViewById(R.id.res_index_road_map_more));
        assertEquals(MapIndexActivity.class.getName(), maps.getComponent().getClassName());
        assertTrue(maps.getBooleanExtra(MapIndexActivity.YUHUA_AREA_MORE, false));
    }

    @Test
    public void rowTapsOpenTheirScreensOrCallTheirComponents() throws Exception {
        YuhuaSchoolAreaActivity activity = schoolArea();
        // A subject tap opens the web view with the subject-study title and a detail URL built on
        // the backend address, which the web screen then loads.
        Intent web = tap(activity, row(activity, R.id.res_index_latest_subject_rl, 0)
                .findViewById(R.id.res_latest_subject_list_item_layout));
        assertEquals(AppWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("专题学习", web.getStringExtra("title"));
        // The port differs from run to run, hence \d+.
        assertTrue(web.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/els/subject/detail\\.html\\?subjectId=s01&type=STUDY"));
        AppWebViewActivity page = Robolectric.buildActivity(AppWebViewActivity.class, web).setup().get();
        assertEquals("专题学习", text(page.getWindow().getDecorView(), R.id.app_webview_title));
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.app_webview)).getLastLoadedUrl());

        // Exam row 1 passes its examId to ExamDetailActivity, which displays it.
        Intent exam = tap(activity, row(activity, R.id.res_index_exam_rl, 1).findViewById(R.id.exam_index_list_item_layout));
        assertEquals(ExamDetailActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("e02", exam.getStringExtra("examId"));
        ExamDetailActivity examScreen = Robolectric.buildActivity(ExamDetailActivity.class, exam).setup().get();
        assertEquals("考试编号：e02", text(examScreen.getWindow().getDecorView(), R.id.exam_detail_id));

        // A road-map row passes its project id and name to MapDetailActivity.
        Intent map = tap(activity, row(activity, R.id.res_index_road_map_rl, 1).findViewById(R.id.clTaskItemLayout));
        assertEquals(MapDetailActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("y02", map.getStringExtra(MapDetailActivity.PROJECT_ID));
        assertEquals("雨花台校区新教师地图", map.getStringExtra(MapDetailActivity.PROJECT_NAME));

        List<String> plans = new ArrayList<>();
        // Study plans open through the CC component named biz_task. The component registered here
        // checks the action and records the unkeyed parameter, which is the plan as JSON.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "biz_task";
            }

            @Override
            public CCResult onCall(CC cc) {
                assertEquals("action_task_intent_task_study_plans_detail", cc.getActionName());
                plans.add((String) cc.getParamWithNoKey());
                return CCResult.success();
            }
        });
        // Tapping the third plan row calls the component once with that plan's JSON.
        tap(activity, row(activity, R.id.res_index_unstudied_course_rl, 2));
        assertEquals(1, plans.size());
        assertTrue(plans.get(0).contains("\"planName\":\"2027年学习计划3\""));
    }

    @Test
    public void moreScreenPagesExamsAndPlansAndListsAllSubjects() throws Exception {
        // Exams and plans page by 10. The first page holds 10, load-more adds 3 for 13, and
        // because 3 is less than 10 further load-more is refused. Refresh returns the list to 10.
        for (String type : new String[]{"exam", "course"}) {
            YuhuaSchoolAreaMoreActivity activity = more(type);
            int list = type.equals("exam") ? R.id.res_index_exam_rl : R.id.res_index_unstudied_course_rl;
            assertEquals(type.equals("exam") ? "考试" : "安排课程",
                    text(activity.getWindow().getDecorView(), R.id.res_yuhua_area_more_title));
            assertEquals(10, count(activity, list));
            SmartRefreshLayout refresh = activity.findViewById(R.id.res_yuhua_area_more_refresh);
            assertTrue(refresh.autoLoadMore());
            Backend.waitUntil(() -> count(activity, list) == 13 && refresh.getState() == RefreshState.None);
            assertFalse("fewer than 10 rows end load-more", refresh.autoLoadMore());

            assertTrue(refresh.autoRefresh());
            Backend.waitUntil(() -> count(activity, list) == 10 && refresh.getState() == RefreshState.None);
        }

        // Subjects arrive in one load: all 6, with load-more refused.
        YuhuaSchoolAreaMoreActivity subjects = more("subject");
        assertEquals("学习专题", text(subjects.getWindow().getDecorView(), R.id.res_yuhua_area_more_title));
        assertEquals(6, count(subjects, R.id.res_index_latest_subject_rl));
        assertFalse(((SmartRefreshLayout) subjects.findViewById(R.id.res_yuhua_area_more_refresh)).autoLoadMore());
    }

    @Test
    public void moreScreenTakesAPageWithoutRowsAndNoExams() throws Exception {
        // A plan answer that is an object without rows, and a null exam answer, each give an empty
        // list with load-more refused.
        for (String type : new String[]{"course", "exam"}) {
            if (type.equals("course")) {
                Backend.useDataWith("course/listUnexpiredStudyPlansNew.do", new JsonObject());
            } else {
                Backend.useDataWith("exam/getMyExamListNew.do", JsonNull.INSTANCE);
            }
            YuhuaSchoolAreaMoreActivity activity = more(type);
            assertEquals(0, count(activity, type.equals("exam") ? R.id.res_index_exam_rl : R.id.res_index_unstudied_course_rl));
            assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.res_yuhua_area_more_refresh)).autoLoadMore());
        }
        // No toast at all, so neither empty answer was treated as an error.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
