/*
 * Binds rows of four data types from one mixed List<Object> in a RecyclerView adapter: road-map
 * projects, exams, course subjects and unexpired study plans. convert checks the runtime type of
 * each item and passes it to that type's binder. Items of any other type are skipped. Taps open
 * screens in two ways: a direct Intent to an activity, or a CC component call that carries the
 * item serialized to JSON. Three of the binders hide a divider on the last row, found by searching
 * the full data list. setMaxItemCount can cap how many rows the list shows.
 */
package com.galmetra.android.defaults.res.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.exam.util.ExamUtil;
import com.galmetra.android.defaults.live.util.RoundImageView;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.res.domain.UnexpiredStudyBean;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.lib.base.utils.DateUtils;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.List;

public class YuhuaAreaItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public final static String ALL_LIMIT = "ALL_LIMIT";
    public final static String START_LIMIT = "START_LIMIT";
    public final static String END_LIMIT = "END_LIMIT";
    public final static String NOT_LIMIT = "NOT_LIMIT";

    /**
     * A cap on displayed rows; 0 or any negative value means no cap. With a cap of 3 and 5 items,
     * 3 rows show; with a cap of 3 and 2 items, 2 rows show.
     */
    private int maxItemCount;

    private Activity mActivity;

    public YuhuaAreaItemAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    public YuhuaAreaItemAdapter(int layoutResId, List<Object> data, Activity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    @Override
    public int getItemCount() {
        // Only the count is trimmed; getData() still holds every item, so positions past the cap
        // are simply never bound.
        int itemCount = super.getItemCount();
        if (maxItemCount > 0 && itemCount > maxItemCount) {
            return maxItemCount;
        } else {
            return itemCount;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Checked in this order; an item matching none of the types gets no binding, so a recycled
        // holder keeps the values it showed for its previous item.
        if (item instanceof RoadMapProjectInfo) {
            convertRoadMap(helper, (RoadMapProjectInfo) item);
        } else if (item instanceof ExamInfoNew) {
            convertExam(helper, (ExamInfoNew) item);
        } else if (item instanceof CourseSubjectInfo) {
            convertSubject(helper, (CourseSubjectInfo) item);
        } else if (item instanceof UnexpiredStudyBean) {
            convertCourse(helper, (UnexpiredStudyBean) item);
        }
    }

    private void convertCourse(BaseViewHolder helper, UnexpiredStudyBean item) {
        TextView tvStudyPlansTitle = helper.getView(R.id.tvStudyPlansTitle);
        TextView tvTaskStudyPlansSelectedCourses = helper.getView(R.id.tvTaskStudyPlansSelectedCourses);
        TextView tvTaskStudyPlansUnFinishedCourses1 = helper.getView(R.id.tvTaskStudyPlansUnFinishedCourses1);
        TextView tvTaskStudyPlansChoiceCourses = helper.getView(R.id.tvTaskStudyPlansChoiceCourses);
        TextView tvTaskStudyPlansUnFinishedCourses2 = helper.getView(R.id.tvTaskStudyPlansUnFinishedCourses2);
        TextView tvTaskStudyPlansRestrict = helper.getView(R.id.tvTaskStudyPlansRestrict);
        TextView tvStudyPlansDate = helper.getView(R.id.tvStudyPlansDate);
        tvStudyPlansTitle.setText(item.getPlanName());
        tvTaskStudyPlansSelectedCourses.setText(ResUtils.INSTANCE.getString(R.string.course_selected_courses, item.getTotalMustCourses()));
        tvTaskStudyPlansUnFinishedCourses1.setText(ResUtils.INSTANCE.getString(R.string.course_unfinish_courses, item.getUnfinishedMustCourses()));
        tvTaskStudyPlansChoiceCourses.setText(ResUtils.INSTANCE.getString(R.string.course_choice_courses, item.getTotalSelectiveCourses()));
        tvTaskStudyPlansUnFinishedCourses2.setText(ResUtils.INSTANCE.getString(R.string.course_unfinish_courses, item.getUnfinishedSelectiveCourses()));

        // Both epoch values are formatted as year/month/day and placed into one resource string as
        // the plan's date range.
        final String startDate = DateUtils.transferLongToDate("yyyy/MM/dd", item.getStartDate());
        final String endDate = DateUtils.transferLongToDate("yyyy/MM/dd", item.getEndDate());

        tvStudyPlansDate.setText(ResUtils.INSTANCE.getString(R.string.course_study_plans_date, startDate, endDate));
        // getCompleted() is a Boolean, and null counts as incomplete. The badge's background, text
        // colour and text are all set in both branches, so recycling leaves no stale state.
        if (item.getCompleted() != null && item.getCompleted()) {
            tvTaskStudyPlansRestrict.setBackground(ResUtils.INSTANCE.getDrawable(R.color.course_completed_background));
            tvTaskStudyPlansRestrict.setTextColor(ResUtils.INSTANCE.getColor(R.color.gray_9));
            tvTaskStudyPlansRestrict.setText(ResUtils.INSTANCE.getString(R.string.course_state_complete));
        } else {
            tvTaskStudyPlansRestrict.setBackground(ResUtils.INSTANCE.getDrawable(R.color.course_incompleted_background));
            tvTaskStudyPlansRestrict.setTextColor(ResUtils.INSTANCE.getColor(R.color.course_index_indicator_end_color));
            tvTaskStudyPlansRestrict.setText(ResUtils.INSTANCE.getString(R.string.course_state_incomplete));
        }
        // Each bind sets the listener again, so the plan serialized to JSON is the one the row
        // shows.
        helper.itemView.setOnClickListener(view -> CC.obtainBuilder("biz_task")
                .setActionName("action_task_intent_task_study_plans_detail")
                .setContext(getContext())
                .setParamWithNoKey(GsonUtils.toJson(item))
                .build()
                .call());
    }

    private void convertSubject(BaseViewHolder helper, CourseSubjectInfo courseInfo) {
        RoundImageView latestSubjectIcon = helper.getView(R.id.res_latest_subject_list_item_cover);
        TextView latestSubjectName = helper.getView(R.id.res_latest_subject_list_item_title);
        TextView latestSubjectPersonCount = helper.getView(R.id.res_latest_courses_list_item_person_count);
        TextView latestSubjectCount = helper.getView(R.id.res_latest_courses_list_item_count);
        ViewGroup latestSubjectLayout = helper.getView(R.id.res_latest_subject_list_item_layout);
        latestSubjectName.setText(courseInfo.getSubjectName());
        latestSubjectCount.setText(ResourcesUtils.getString(R.string.els_course_subject, courseInfo.getCourseCount()));
        // getViewCount() is dereferenced directly, so a null count throws here; the text is passed
        // through strDelPoint before it is shown.
        latestSubjectPersonCount.setText(StringUtils.strDelPoint(courseInfo.getViewCount().toString()));
        ImageLoader.setImageView(latestSubjectIcon, courseInfo.getCoverImgSmallUrl(), R.drawable.default_cover_s, latestSubjectIcon.getContext());

        // Logs the tap event first. It then opens the in-app web view, titled with the default
        // name for "els_subject_manage" and loading that module's detail link for this subject id,
        // formatted with "STUDY".
        latestSubjectLayout.setOnClickListener(view -> {
            CkEventCollectionUtil.ResNewSubjectLoading();
            Intent intent = new Intent(latestSubjectLayout.getContext(), AppWebViewActivity.class);
            intent.putExtra("title",
                    MobileAppUtil.getAppDefaultName("els_subject_manage", null));
            intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink(
                    "els_subject_manage", courseInfo.getSubjectId()), "STUDY"));
            latestSubjectLayout.getContext().startActivity(intent);
        });

        // The divider is hidden only for the item at the last index of the full data list. With 5
        // items and a cap of 3, the third visible row has index 2, not 4, so it keeps its divider.
        // indexOf uses equals, so for duplicate equal items it matches the first one.
        helper.setVisible(R.id.res_item_divider, getData().indexOf(courseInfo) != getData().size() - 1);
    }

    private void convertExam(BaseViewHolder helper, ExamInfoNew examInfoNew) {
        TextView tvTitle = helper.getView(R.id.exam_index_list_item_name_tv);
        TextView tvStatus = helper.getView(R.id.exam_index_list_item_progress_tv);
        TextView points = helper.getView(R.id.exam_index_list_points_tv);

        TextView tvTime = helper.getView(R.id.exam_index_list_item_duration_time_tv);
        TextView tvAwardCert = helper.getView(R.id.exam_index_list_item_certificate_tv);
        LinearLayout layout = helper.getView(R.id.exam_index_list_item_layout);
        TextView faceDetection = helper.getView(R.id.exam_index_list_item_face_tv);

        tvTitle.setText(examInfoNew.getExamName());

        // Start and end are both shown down to the minute and joined into one line after the "exam
        // time" label.
        String startTime = DateUtil.formatDate(examInfoNew.getStartTime(), "yyyy-MM-dd HH:mm");
        String endTime = DateUtil.formatDate(examInfoNew.getEndTime(), "yyyy-MM-dd HH:mm");
        tvTime.setText(ResourcesUtils.getString(R.string.exam_time) + ResourcesUtils.getString(R.string.exam_duration_time,
                startTime, endTime));

        String status = examInfoNew.getExamStatus();
        tvStatus.setText(ExamUtil.getStateName(status));
        // Each status appears in a camelCase and an upper-case spelling, and both spellings are
        // matched. Ongoing, judging and passed exams go green; failed and not-started exams go
        // red; any other status uses the hint colour.
        if ("enterExam".equals(status)
                || "ONGOING".equals(status)
                || "judging".equals(status)
                || "JUDGING".equals(status)
                || "pass".equals(status)
                || "PASS".equals(status)
        ) {
            tvStatus.setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
            // The score's colour is set only inside these branches. In every other case it keeps
            // whatever colour the recycled view last had.
            if (examInfoNew.getMark() > 0) {

                points.setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
            }
        } else if ("notPass".equals(status)
                || "NO_PASS".equals(status)
                || "notStart".equals(status)
                || "NOT_START".equals(status)
        ) {
            tvStatus.setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
            // A zero mark on "notPass" or "NO_PASS" is also coloured red. This matches the
            // visibility rule below, which shows that zero.
            if (examInfoNew.getMark() > 0 || (examInfoNew.getMark() == 0 && ("notPass".equals(status) || "NO_PASS".equals(status)))) {
                points.setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
            }

        } else {
            tvStatus.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        }

        // An empty or missing certificate name falls back to a placeholder string after the same
        // label.
        if (StringUtils.isNotEmpty(examInfoNew.getCertName())) {
            tvAwardCert.setText(ResourcesUtils.getString(R.string.exam_award_cert) + examInfoNew.getCertName());
        } else {
            tvAwardCert.setText(ResourcesUtils.getString(R.string.exam_award_cert) + ResourcesUtils.getString(R.string.els_teacher_null));
        }

        // The score shows when the mark is positive and the status is not "judging" (either
        // spelling), or when a zero mark goes with "notPass" (either spelling). For example, 0 with
        // "notPass" shows "0" plus the unit, while 0 with "pass" stays hidden.
        if ((examInfoNew.getMark() > 0 && !"judging".equals(status) && !"JUDGING".equals(status)) ||
                (examInfoNew.getMark() == 0 && ("notPass".equals(status) || "NO_PASS".equals(status)))) {
            // The mark is drawn at size 25 and the score unit at size 12, both inside one spanned
            // text.
            points.setVisibility(View.VISIBLE);
            points.setText(new SpanUtils()
                    .append(String.valueOf(examInfoNew.getMark()))
                    .setFontSize(25, true)
                    .append(ResUtils.INSTANCE.getString(R.string.exam_score_unit))
                    .setFontSize(12, true)
                    .create());

        } else {
            // INVISIBLE rather than GONE keeps the score's space, so the row layout does not shift
            // between exams that show a score and those that don't.
            points.setVisibility(View.INVISIBLE);
        }

        // A null flag counts as false. GONE removes the face-detection badge's space entirely.
        if (examInfoNew.getFaceDetectionExam() != null && examInfoNew.getFaceDetectionExam()) {
            faceDetection.setVisibility(View.VISIBLE);
        } else {
            faceDetection.setVisibility(View.GONE);
        }

        // The detail screen gets only the exam id as its "examId" extra.
        layout.setOnClickListener(v1 -> {
            Intent intent = new Intent(layout.getContext(), ExamDetailActivity.class);
            intent.putExtra("examId", examInfoNew.getExamId());
            layout.getContext().startActivity(intent);
        });
        helper.setVisible(R.id.res_item_divider, getData().indexOf(examInfoNew) != getData().size() - 1);
    }

    private void convertRoadMap(BaseViewHolder helper, RoadMapProjectInfo item) {
        helper.setText(R.id.tvTaskItemType1Name, item.getProjectName());
        helper.setText(R.id.tvTaskItemType1Desc, new SpanUtils()
                .append("学习阶段: ")
                .append("" + item.getTotalStage())
                .appendSpace(SizeUtils.dp2px(20))
                .append("总课时: ")
                .append("" + item.getTotalCoursePeriod())
                .appendSpace(SizeUtils.dp2px(20))
                .append("总学分: ")
                .append("" + item.getTotalCourseScore())
                .create());
        // A null or empty progress shows as "0%". Any other value is shown as is, so "45" becomes
        // "45%".
        String complete = item.getComplete();
        if (TextUtils.isEmpty(complete)){
            complete = "0";
        }
        helper.setText(R.id.tvTaskItemType1State, complete + "%");
        setStudyMapTextColor(complete, helper.getView(R.id.tvTaskItemType1Name),
                helper.getView(R.id.tvTaskItemType1State));
        // Tapping the row calls the task component with the whole project serialized to JSON as
        // its unnamed parameter.
        helper.getView(R.id.clTaskItemLayout).setOnClickListener(v ->
                CC.obtainBuilder("biz_task_provide")
                        .setActionName("task_click_study_map_detail_provide")
                        .setContext(getContext())
                        .setParamWithNoKey(GsonUtils.toJson(item))
                        .build()
                        .call());
        helper.setVisible(R.id.res_item_divider, getData().indexOf(item) != getData().size() - 1);
    }

    private void setStudyMapTextColor(String completeProgress, TextView tvName, TextView tvState) {
        // Exact string match: only "100" greys out the name and state. "100.0" or "99" keep the
        // dark name and the reminder colour on the state.
        if ("100".equals(completeProgress)) {
            tvName.setTextColor(ResourcesUtils.getColor(R.color.gray_9));
            tvState.setTextColor(ResourcesUtils.getColor(R.color.gray_9));
        } else {
            tvName.setTextColor(ResourcesUtils.getColor(R.color.gray_3));
            tvState.setTextColor(ResourcesUtils.getColor(R.color.red_remind));
        }
    }
}
