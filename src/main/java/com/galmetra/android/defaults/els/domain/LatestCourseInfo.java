package com.galmetra.android.defaults.els.domain;

/**
 * 最新课程。
 */
public class LatestCourseInfo {
}
