package com.renrarex;

import java.io.File;
import java.nio.file.Files;

/**
 * Gives a test JVM its own home folder and preference stores, and a config.ini whose Upload URL
 * points at this machine. It also moves the pointer, so the X server's idle time starts over and
 * the recorder doesn't count the test's run as away time.
 */
public final class TestHome {
	public static File create(String uploadUrl) throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("java.util.prefs.userRoot", home.getPath());
		System.setProperty("java.util.prefs.systemRoot", home.getPath());
		new File(home, ".systemPrefs").mkdirs();
		new File(home, "RenrarexV2").mkdirs();
		Files.write(new File(home, "RenrarexV2/config.ini").toPath(), ("uploadURL\t" + uploadUrl + "\n").getBytes("UTF-8"));
		new ProcessBuilder("xdotool", "mousemove", "10", "10", "mousemove", "20", "20").start().waitFor();
		return home;
	}
}
