package com.renrarex;

import static com.renrarex.TestHome.menuLabels;
import static org.junit.Assert.*;

import java.awt.SystemTray;
import java.io.File;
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

}
