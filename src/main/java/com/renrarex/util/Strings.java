package com.renrarex.util;

import com.renrarex.Utils;

/**
 * String helpers shared by the timestamp classes.
 */
public class Strings {

	/**
	 * Cuts the text to Utils.MAX_LENGTH_URL characters.
	 */
	public static String chopString(String s) {
		return s.length() > Utils.MAX_LENGTH_URL ? s.substring(0, Utils.MAX_LENGTH_URL) : s;
	}

	/**
	 * False only for a manual pause, whose title and program are both "pause".
	 */
	public static boolean isActive(String activity, String exe) {
		return !(Utils.APPLICATION_PAUSED.equals(activity) && Utils.APPLICATION_PAUSED.equals(exe));
	}
}
