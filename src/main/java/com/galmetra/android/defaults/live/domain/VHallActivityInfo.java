package com.galmetra.android.defaults.live.domain;

/**
 * 直播活动。
 */
public class VHallActivityInfo {
}
