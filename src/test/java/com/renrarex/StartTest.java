package com.renrarex;

import static com.renrarex.TestHome.menuLabels;
import static org.junit.Assert.*;

import java.awt.SystemTray;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 2: the start opens the window, the tray menu and the data folder. */
public class StartTest {

	static File home;

	@BeforeClass
	public static void start() throws Exception {
		home = TestHome.create("http://localhost:1/");
		Tracking.main(new String[0]);
	}

	@Test
	public void startOpensWindowTrayAndDataFolder() {
		assertTrue(Tracking.renrarex.isVisible());
		assertSame(Tracking.renrarex.summary, Tracking.renrarex.getContentPane().getComponent(0));
		assertEquals(Renrarex.trayIcon, SystemTray.getSystemTray().getTrayIcons()[0]);
		List<String> labels = menuLabels(Renrarex.trayIcon.getPopupMenu());
		assertEquals(Arrays.asList("Open Renrarex", "Reset Settings", "Upload Now", "Sync with Tabs3", "Options",
				"About Renrarex", "Resume Renrarex", "Pause Renrarex", "Stop Tracking"), labels);
		for (String ini : new String[] { "config.ini", "accounts.ini", "mappings.ini", "alias.ini", "timemappings.ini" })
			assertTrue(ini, new File(home, "RenrarexV2/" + ini).isFile());
	}

	/** Both editions start and record on a display without a system tray (xvfb-run, no trayer). */
	@Test
	public void bothEditionsStartWithoutASystemTray() throws Exception {
		for (String os : new String[] { "Linux", "Mac OS X" }) {
			File other = Files.createTempDirectory("home").toFile();
			new File(other, "RenrarexV2").mkdirs();
			Files.write(new File(other, "RenrarexV2/config.ini").toPath(), "uploadURL\thttp://localhost:1/\n".getBytes());
			Process p = new ProcessBuilder("xvfb-run", "-a", System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), "-Duser.home=" + other, "-Djava.util.prefs.userRoot=" + other,
					"-Djava.util.prefs.systemRoot=" + other, "-Drenrarex.os=" + os, "com.renrarex.Tracking")
					.redirectErrorStream(true).redirectOutput(new File(other, "out")).start();
			File stats = new File(other, "RenrarexV2/stats.ttb");
			try {
				for (int i = 0; i < 200 && !(stats.isFile() && Files.readString(stats.toPath()).contains("\tstart\tstart")); i++)
					Thread.sleep(100);
				assertTrue(os + ": " + Files.readString(new File(other, "out").toPath()),
						stats.isFile() && Files.readString(stats.toPath()).contains("\tstart\tstart"));
			} finally {
				p.descendants().forEach(ProcessHandle::destroy);
				p.destroy();
			}
		}
	}

}
