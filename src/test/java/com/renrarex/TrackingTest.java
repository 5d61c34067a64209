package com.renrarex;

import static com.renrarex.TestHome.*;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Issue 3: recording the window in front, day totals, pause, away time and stop (last). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrackingTest {

	@BeforeClass
	public static void start() throws Exception {
		TestHome.create("http://localhost:1/");
		Tracking.main(new String[0]);
	}

	static void x(String... command) throws Exception {
		new ProcessBuilder(command).inheritIO().start().waitFor();
	}

	static void focus(String title) throws Exception {
		x("sh", "-c", "xdotool search --name '^" + title + "$' | head -1 | xargs xdotool windowfocus --sync; xdotool mousemove 10 10 mousemove 20 20");
	}

	static JFrame window(String title, int x) {
		JFrame f = new JFrame(title);
		f.setBounds(x, 600, 200, 100);
		f.setVisible(true);
		return f;
	}

	static List<String> stats() throws Exception {
		return Files.readAllLines(new File(Tracking.statsFileName).toPath());
	}

	@Test(timeout = 60000)
	public void a_recordsEachWindowChangeAndItsDuration() throws Exception {
		window("Alpha Window", 0);
		window("Beta Window", 300);
		Thread.sleep(1000);
		focus("Alpha Window");
		Tracking.poll();
		Thread.sleep(1100);
		focus("Beta Window");
		Tracking.poll();
		Tracking.poll();
		Thread.sleep(1100);
		focus("Alpha Window");
		Tracking.poll();
		List<String> lines = stats();
		int n = lines.size();
		assertTrue(lines.get(n - 3).endsWith("\tAlpha Window\tjava"));
		assertTrue(lines.get(n - 2).endsWith("\tBeta Window\tjava"));
		assertTrue(lines.get(n - 1).endsWith("\tAlpha Window\tjava"));
		assertTrue(Renrarex.currentDayHashTimes.get("Alpha Window\tjava") >= 1);
		assertTrue(Renrarex.currentDayHashTimes.get("Beta Window\tjava") >= 1);
		String times = new String(Files.readAllBytes(new File(Tracking.timesFileName).toPath()), "UTF-8");
		assertTrue(times.contains("Beta Window\tjava\t"));
		// a window that no program owns, a tab in its title: recorded, and its day survives a restart
		Process message = new ProcessBuilder("xmessage", "-title", "Budget\t2026.xlsx", "hi").start();
		Thread.sleep(1000);
		focus("Budget.2026.xlsx");
		Tracking.poll();
		Thread.sleep(1100);
		focus("Alpha Window");
		Tracking.poll();
		message.destroy();
		assertTrue(stats().get(stats().size() - 2).endsWith("\tBudget 2026.xlsx\txmessage"));
		List<Object> rows = new java.util.ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			RenrarexSummary.activeTable.expandAll();
			for (int row = 0; row < RenrarexSummary.activeTable.getRowCount(); row++)
				rows.add(RenrarexSummary.activeTable.getValueAt(row, 0));
		});
		assertTrue(rows.toString(), rows.contains("Alpha Window") && rows.contains("Beta Window") && rows.contains("Budget 2026.xlsx"));
		Renrarex.dayHash.remove(Renrarex.today());
		Tracking.loadTimesFile();
		java.util.Map<?, ?> day = Renrarex.dayHash.get(Renrarex.today());
		assertTrue((Integer) day.get("Budget 2026.xlsx\txmessage") >= 1 && (Integer) day.get("Beta Window\tjava") >= 1);
	}

	@Test
	public void b_spanAcrossMidnightIsSplitIntoBothDays() throws Exception {
		Long today = Renrarex.today();
		Long yesterday = Utils.convertToBeginningOfDay(today - 1000);
		synchronized (Tracking.class) {
			Tracking.record = new Record(today - 30000, "Night work", "editor", today - 30000);
			Tracking.updateStatsFile(null);
			Tracking.record = new Record(today + 45000, "Morning work", "editor", today + 45000);
			Tracking.updateStatsFile(null);
		}
		assertEquals(Integer.valueOf(30), Renrarex.dayHash.get(yesterday).get("Night work\teditor"));
		assertEquals(Integer.valueOf(45), Renrarex.dayHash.get(today).get("Night work\teditor"));
		assertTrue(Tracking.trackedDays.contains(yesterday));
		String times = new String(Files.readAllBytes(new File(Tracking.timesFileName).toPath()), "UTF-8");
		assertTrue(times.contains(yesterday + "\tNight work\teditor\t30"));
		// today's times file holds every tracked day, not just the first
		List<String> todayTimes = Files.readAllLines(new File(Tracking.todayTimesFileName).toPath());
		assertTrue(todayTimes.toString(), todayTimes.contains(yesterday + "\tNight work\teditor\t30"));
		assertTrue(todayTimes.stream().anyMatch(line -> line.startsWith(today + "\t")));
	}

	@Test
	public void c_nothingIsRecordedWhilePaused() throws Exception {
		window("Paused Window", 600);
		Thread.sleep(1000);
		Renrarex.pauseRenrarex();
		int n = stats().size();
		focus("Paused Window");
		Tracking.poll();
		assertEquals(n, stats().size());
		Renrarex.resumeRenrarex();
		Tracking.poll();
		assertTrue(stats().get(stats().size() - 1).endsWith("\tPaused Window\tjava"));
	}

	@Test
	public void d2_awayTimeWithoutTheReminderIsStoredUnlogged() throws Exception {
		Renrarex.configMap.put("remindlogidle", "false");
		long now;
		synchronized (Tracking.class) {
			now = System.currentTimeMillis();
			Tracking.checkAway(now - 1000, 10 * 60000);
			Renrarex.pauseRenrarex();
			Tracking.checkAway(now, 0);
		}
		Renrarex.configMap.put("remindlogidle", "true");
		String start = stats().get(stats().size() - 2).split("\t")[0];
		assertTrue(Files.readAllLines(Renrarex.TIME_MAPPING_FILE.toPath()).contains(start + "\t" + now));
		assertFalse(Tracking.idlePopup.isVisible());
		// a pause chosen during the away span stays: no resume follows and tracking stays paused
		assertTrue(stats().get(stats().size() - 1).endsWith("\tpause\tpause"));
		assertFalse(Tracking.not_manually_paused);
		Renrarex.resumeRenrarex();
	}

	@Test
	public void d_awayTimeIsLoggedThroughThePopup() throws Exception {
		long now;
		String pause;
		synchronized (Tracking.class) {
			now = System.currentTimeMillis();
			Tracking.checkAway(now, 6 * 60000);
			pause = stats().get(stats().size() - 1);
			Tracking.checkAway(now + 2000, 0);
			assertEquals((now + 2000) + "\tresume\tresume", stats().get(stats().size() - 1));
		}
		// away time starts at the last input, or at the record then running if that is later
		assertTrue(pause.endsWith("\tpause\t" + Utils.IDLE_EXE));
		long start = Long.parseLong(pause.split("\t")[0]);
		assertTrue(start >= now - 6 * 60000 && start <= now);
		for (int i = 0; i < 50 && !Tracking.idlePopup.isVisible(); i++)
			Thread.sleep(100);
		assertTrue(Tracking.idlePopup.isVisible());
		IdlePopup popup = (IdlePopup) Tracking.idlePopup.getContentPane();
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) field(popup, "note")).setText("Coffee with client");
			((AbstractButton) field(popup, "logIt")).doClick();
		});
		String mappings = new String(Files.readAllBytes(Renrarex.TIME_MAPPING_FILE.toPath()), "UTF-8");
		assertTrue(mappings.contains(start + "\t" + (now + 2000) + "\tCoffee with client"));
		assertFalse(Tracking.idlePopup.isVisible());
	}

	@Test
	public void e_stopTrackingAsksAndWritesTheStopRecord() throws Exception {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		answer(JOptionPane.NO_OPTION);
		Renrarex.exitRenrarex();
		assertTrue(Tracking.not_manually_paused);
		answer(JOptionPane.YES_OPTION);
		try {
			Renrarex.exitRenrarex();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(stats().get(stats().size() - 1).endsWith("\tstop\tstop"));
		assertFalse(Tracking.not_manually_paused);
	}


	/** Presses the button of the next confirmation dialog. */
	static void answer(int option) {
		new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(200);
					for (java.awt.Window w : java.awt.Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null) {
							JOptionPane pane = find(w, JOptionPane.class);
							SwingUtilities.invokeLater(() -> {
								pane.setValue(option);
								w.dispose();
							});
							return;
						}
				}
			} catch (InterruptedException e) {
			}
		}).start();
	}

}
