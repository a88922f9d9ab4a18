/*
 * Read-only holder for one course subject, with getters only.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 课程专题。
 */
public class CourseSubjectInfo {
    private String subjectId;
    private String subjectName;
    private int courseCount;
    /**
     * Boxed, so it is null when the value is absent, unlike courseCount, which defaults to 0.
     */
    private Double viewCount;
    private String coverImgSmallUrl;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public Double getViewCount() {
        return viewCount;
    }

    public String getCoverImgSmallUrl() {
        return coverImgSmallUrl;
    }
}
