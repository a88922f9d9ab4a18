/*
 * Read-only holder for one exam in the exam list, with no setters.
 */
package com.galmetra.android.defaults.exam.domain;

/**
 * 考试中心列表中的一场考试。
 */
public class ExamInfoNew {
    private String examId;
    private String examName;
    /**
     * Boxed times are null when absent, and unboxing a null into a long throws.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Raw status string; ExamUtil.getStateName turns it into display text and throws on null.
     */
    private String examStatus;
    /**
     * Primitive, so it is 0 when the response has no mark.
     */
    private int mark;
    private String certName;
    private Boolean faceDetectionExam;

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public int getMark() {
        return mark;
    }

    public String getCertName() {
        return certName;
    }

    public Boolean getFaceDetectionExam() {
        return faceDetectionExam;
    }
}
