/*
 * Read-only holder for one unexpired study plan: course totals and remaining counts for required
 * and elective courses, its date range and a completion flag.
 */
package com.galmetra.android.defaults.res.domain;

/**
 * 未过期的学习计划。
 */
public class UnexpiredStudyBean {
    private String planName;
    private int totalMustCourses;
    /**
     * Unfinished counts sit beside the totals, so finished = total − unfinished; for example, 10
     * and 3 give 7.
     */
    private int unfinishedMustCourses;
    private int totalSelectiveCourses;
    private int unfinishedSelectiveCourses;
    /**
     * The boxed Long and Boolean fields are null when absent, and unboxing them into primitives
     * throws.
     */
    private Long startDate;
    private Long endDate;
    private Boolean completed;

    public String getPlanName() {
        return planName;
    }

    public int getTotalMustCourses() {
        return totalMustCourses;
    }

    public int getUnfinishedMustCourses() {
        return unfinishedMustCourses;
    }

    public int getTotalSelectiveCourses() {
        return totalSelectiveCourses;
    }

    public int getUnfinishedSelectiveCourses() {
        return unfinishedSelectiveCourses;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Boolean getCompleted() {
        return completed;
    }
}
