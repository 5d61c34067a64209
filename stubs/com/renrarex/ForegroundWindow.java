package com.renrarex;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Stand-in for the Windows desktop API: reads the window in front and the idle time from the X
 * server (DISPLAY) with Debian's xdotool and xprintidle. Any failure reads as no window and no
 * idle time.
 */
public class ForegroundWindow {

	/** The focused window's title, or "" when no window has the focus. */
	public static String title() {
		return run("xdotool", "getwindowfocus", "getwindowname");
	}

	/** The path of the focused window's program, or "" when it can't be read. */
	public static String exePath() {
		String pid = run("xdotool", "getwindowfocus", "getwindowpid");
		if (pid.isEmpty())
			return "";
		try {
			return new File("/proc/" + pid + "/exe").getCanonicalPath();
		} catch (Exception e) {
			return "";
		}
	}

	/** Milliseconds since the last keyboard or mouse input. */
	public static long idleMillis() {
		try {
			return Long.parseLong(run("xprintidle"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String run(String... command) {
		try {
			Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
			String line = in.readLine();
			in.close();
			return (p.waitFor() == 0 && line != null) ? line.trim() : "";
		} catch (Exception e) {
			return "";
		}
	}
}
