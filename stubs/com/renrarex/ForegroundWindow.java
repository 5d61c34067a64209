package com.renrarex;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Windows desktop API: reads the window in front and the idle time from the X
 * server (DISPLAY) with Debian's xdotool, xwininfo, xprop and xprintidle. The window in front is the
 * focused window, or the nearest parent of it that belongs to a program, or else its top-level
 * window. Any failure reads as no window and no idle time.
 */
public class ForegroundWindow {

	private static final Pattern CLASS = Pattern.compile("= \"([^\"]*)\"");

	private static final Pattern PARENT = Pattern.compile("Parent window id: (0x[0-9a-fA-F]+)( \\(the root window\\))?");

	/**
	 * The focused program window's id and its process id; a top-level window that no program owns
	 * stands for itself, with "" as process. "" and "" when no window has the focus. The climb
	 * stops below the root: xwininfo on window 0 would wait for a mouse click.
	 */
	private static String[] focused() {
		String id = run("xdotool", "getwindowfocus", "-f");
		for (int depth = 0; depth < 8 && !id.isEmpty() && Long.decode(id) != 0; depth++) {
			String pid = run("xdotool", "getwindowpid", id);
			if (!pid.isEmpty())
				return new String[] { id, pid };
			Matcher m = PARENT.matcher(run("xwininfo", "-tree", "-id", id));
			if (!m.find() || m.group(2) != null || Long.decode(m.group(1)) == 0)
				return new String[] { id, "" };
			id = "" + Long.decode(m.group(1));
		}
		return new String[] { "", "" };
	}

	/**
	 * The focused window's title and the path of its program, both read from one window; "" and
	 * "" when no window has the focus. A window without a process gives the first name of its
	 * WM_CLASS as its program, or "" without one.
	 */
	public static String[] read() {
		String[] window = focused();
		String id = window[0];
		String pid = window[1];
		if (id.isEmpty())
			return new String[] { "", "" };
		String exePath = "";
		try {
			if (!pid.isEmpty())
				exePath = new File("/proc/" + pid + "/exe").getCanonicalPath();
			else {
				Matcher m = CLASS.matcher(run("xprop", "-id", id, "WM_CLASS"));
				if (m.find())
					exePath = m.group(1);
			}
		} catch (Exception e) {
		}
		return new String[] { run("xdotool", "getwindowname", id), exePath };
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
			InputStream in = p.getInputStream();
			String out = new String(in.readAllBytes(), "UTF-8").trim();
			in.close();
			return p.waitFor() == 0 ? out : "";
		} catch (Exception e) {
			return "";
		}
	}
}
