/*
 * Checks AMapUtil's duration and distance texts at each point where the unit changes, so any
 * change to either formatter's thresholds or decimals fails here.
 */
package com.privero.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AMapUtilTest {
    @Test
    public void timeTextAcrossItsUnitBoundaries() {
        assertEquals("59秒", AMapUtil.getFriendlyTime(59));
        assertEquals("1分钟", AMapUtil.getFriendlyTime(60));
        assertEquals("59分钟", AMapUtil.getFriendlyTime(3599));
        assertEquals("1小时0分钟", AMapUtil.getFriendlyTime(3600));
        // 7519 s is 2 h 5 min 19 s, and the expected text drops the 19 seconds.
        assertEquals("2小时5分钟", AMapUtil.getFriendlyTime(7519));
    }

    @Test
    public void lengthTextAcrossItsUnitBoundaries() {
        assertEquals("999米", AMapUtil.getFriendlyLength(999));
        assertEquals("1.0公里", AMapUtil.getFriendlyLength(1000));
        // 9999 m is 9.999 km; expecting 9.9 rather than 10.0 means the value is cut to one
        // decimal, not rounded.
        assertEquals("9.9公里", AMapUtil.getFriendlyLength(9999));
        assertEquals("10公里", AMapUtil.getFriendlyLength(10000));
    }
}
