package com.privero.util;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

/**
 * Readable texts for route results, in the app's language.
 */
public class AMapUtil {

	/**
	 * Seconds as hours and minutes, e.g. 3900 gives "1小时5分钟", 300 gives "5分钟" and 45 gives
	 * "45秒".
	 */
	public static String getFriendlyTime(int second) {
		if (second >= 3600) {
			// Leftover seconds are dropped once hours show, e.g. 3659 gives "1小时0分钟".
			return (second / 3600) + "小时" + (second % 3600 / 60) + "分钟";
		}
		if (second >= 60) {
			// Truncates, e.g. 119 gives "1分钟".
			return (second / 60) + "分钟";
		}
		return second + "秒";
	}

	/**
	 * Metres as kilometres from 1000 on, e.g. 12345 gives "12公里", 1500 gives "1.5公里" and 800
	 * gives "800米".
	 */
	public static String getFriendlyLength(int lenMeter) {
		if (lenMeter >= 10000) {
			// From 10000 on the decimal is dropped and truncated, e.g. 19999 gives "19公里".
			return (lenMeter / 1000) + "公里";
		}
		if (lenMeter >= 1000) {
			// One decimal, truncated, not rounded, e.g. 1999 gives "1.9公里".
			return (lenMeter / 1000) + "." + (lenMeter % 1000 / 100) + "公里";
		}
		return lenMeter + "米";
	}

	/**
	 * The plan's bus line names in riding order, e.g. "1路 > 52路". Only the first line of each step
	 * counts, as in the step list.
	 */
	public static String getBusPathTitle(BusPath busPath) {
		StringBuffer title = new StringBuffer();
		for (BusStep step : busPath.getSteps()) {
			if (step.getBusLines() != null && step.getBusLines().size() > 0) {
				if (title.length() > 0) {
					title.append(" > ");
				}
				title.append(step.getBusLines().get(0).getBusLineName());
			}
		}
		return title.toString();
	}

	/**
	 * The plan's time, distance and walking distance, e.g. "25分钟 | 6.2公里 | 步行800米".
	 */
	public static String getBusPathDes(BusPath busPath) {
		// Each value is cast to int before formatting, so any fraction is dropped.
		return getFriendlyTime((int) busPath.getDuration()) + " | "
				+ getFriendlyLength((int) busPath.getDistance()) + " | 步行"
				+ getFriendlyLength((int) busPath.getWalkDistance());
	}
}
