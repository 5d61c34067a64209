/*
 * Starts the whole program once with Mac OS X as its platform, against a WebService on this
 * machine and a private home made by TestHome, then drives the tray menu, the main window's date
 * range, the settings panel, the setup wizard and the Firefox title lookup. start seeds stats.ttb
 * and times.ttb with a day three days back before Tracking.main reads them. All tests share that
 * one running program and its static state, so each test undoes what would disturb the others,
 * such as the proxy setting.
 */
package com.renrarex;

import static com.renrarex.TestHome.*;

import static org.junit.Assert.*;

import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.renrarex.stub.WebService;
import com.renrarex.upload.SetupWizardPanel;
import com.renrarex.upload.UploadSetupUI;
import com.renrarex.upload.User;

/** Issue 7: the Mac edition started through Tracking.main with renrarex.os = "Mac OS X". */
public class MacEditionTest {

	/**
	 * The private home; the program's data folder is its RenrarexV2 subfolder.
	 */
	static File home;
	/**
	 * service.port() gives the port it listens on, which becomes the upload address in config.
	 */
	static WebService service;
	/** Start of the day written by hand into stats.ttb (three days ago). */
	static long handDay;

	@BeforeClass
	public static void start() throws Exception {
		// Set before Tracking.main, so the program takes its Mac path; the first test checks that
		// Tracking.renrarex stays null and Tracking.tracker shows.
		System.setProperty("renrarex.os", "Mac OS X");
		service = new WebService(0);
		service.start();
		home = TestHome.create("http://localhost:" + service.port() + "/");
		File data = new File(home, "RenrarexV2");
		// 10:00 local time three days ago; handDay is the midnight that starts that day.
		Calendar day = new GregorianCalendar();
		day.add(Calendar.DATE, -3);
		day.set(Calendar.HOUR_OF_DAY, 10);
		day.set(Calendar.MINUTE, 0);
		long ten = day.getTimeInMillis();
		handDay = Utils.convertToBeginningOfDay(ten);
		// Three records: the editor from 10:00, a pause with Utils.IDLE_EXE 1,800,000 ms later at
		// 10:30, and a resume 2,400,000 ms after 10:00 at 10:40.
		Files.write(new File(data, "stats.ttb").toPath(), (ten + "\tQuarterly report - Editor\teditor\n"
				+ (ten + 1800000) + "\tpause\t" + Utils.IDLE_EXE + "\n" + (ten + 2400000) + "\tresume\tresume\n").getBytes("UTF8"));
		// The day's totals give the editor 1800 seconds, the half hour before the pause.
		Files.write(new File(data, "times.ttb").toPath(), (handDay + "\tQuarterly report - Editor\teditor\t1800\n").getBytes("UTF8"));
		// Called last so the program starts with the seeded files already in place.
		Tracking.main(new String[0]);
	}

	@AfterClass
	public static void stop() {
		service.stop();
	}

	@Test
	public void startOpensMainFrameAndTrayMenu() {
		assertNull(Tracking.renrarex);
		assertTrue(Tracking.tracker.isVisible());
		assertSame(Tracking.tracker.contentPanel, Tracking.tracker.getContentPane().getComponent(0));
		assertEquals(MainFrame.trayIcon, SystemTray.getSystemTray().getTrayIcons()[0]);
		// The labels are compared in menu order, so inserting or reordering a tray item breaks
		// this check.
		List<String> labels = menuLabels(MainFrame.trayIcon.getPopupMenu());
		assertEquals(Arrays.asList("Open Renrarex", "Upload Now", "Preferences", "Resume Renrarex", "Pause Renrarex",
				"Report Issue", "Quit"), labels);
		// Starting writes config.ini into the data folder.
		assertTrue(new File(home, "RenrarexV2/config.ini").isFile());
	}

	@Test
	public void pauseAndResumeSwitchTheStatusLabel() throws Exception {
		// Pausing from the tray updates the main window's status label and radio buttons, and
		// resuming from the window's radio does the same the other way.
		click(trayItem("Pause Renrarex"));
		assertEquals("Tracking off", MainWindow.trackingStatusLabel.getText());
		assertFalse(Tracking.not_manually_paused);
		assertTrue(MainWindow.pauseRadio.isSelected());
		EventQueue.invokeAndWait(() -> MainWindow.recordRadio.doClick());
		assertEquals("Tracking on", MainWindow.trackingStatusLabel.getText());
		assertTrue(Tracking.not_manually_paused);
		// Each switch appends a stats line, so the last two lines are the pause and then the
		// resume.
		List<String> lines = Files.readAllLines(new File(Tracking.statsFileName).toPath());
		assertTrue(lines.get(lines.size() - 2).endsWith("\tpause\tpause"));
		assertTrue(lines.get(lines.size() - 1).endsWith("\tresume\tresume"));
	}

	@Test
	public void typedRangeReachesSetDateRange() throws Exception {
		MainWindow window = Tracking.tracker.contentPanel;
		// From handDay to two days later, so today's records, including those other tests write,
		// fall outside the range.
		String from = Utils.dateFormat2.format(handDay), to = Utils.dateFormat2.format(handDay + 2 * Utils.ONE_DAY_MILLISEC);
		// Both fields are typed and then the end date button is clicked, all on the event thread;
		// the click applies the range.
		EventQueue.invokeAndWait(() -> {
			((JTextField) field(window, "startDateField")).setText(from);
			((JTextField) field(window, "endDateField")).setText(to);
			((AbstractButton) field(window, "endDateButton")).doClick();
		});
		// Compared with the same text parsed back, so the check holds whatever time of day
		// dateFormat2 keeps.
		assertEquals(Utils.dateFormat2.parse(from).getTime(), MainWindow.startTime.longValue());
		assertEquals(Utils.dateFormat2.parse(to).getTime(), MainWindow.endTime.longValue());
		assertFalse(((AbstractButton) field(window, "timestampsButton")).isVisible());
		// Only the seeded day's 1800 seconds lie in the range, so the active total is that
		// formatted.
		assertEquals(Utils.formatElapsedTime(1800), ((JLabel) field(window, "activeTimeTotalLabel")).getText());
		// the away table's third column shows the share of away time, as in the Windows edition
		JXTreeTable away = RenrarexSummary.idleTable;
		String[] percent = new String[1];
		// The cell at row 1, column 2 is read through prepareRenderer on the event thread, which
		// gives the text the table actually draws.
		EventQueue.invokeAndWait(() -> percent[0] = ((JLabel) away.prepareRenderer(away.getCellRenderer(1, 2), 1, 2)).getText());
		assertEquals("100%", percent[0]);
	}

	@Test
	public void settingsAreSavedAndReloaded() throws Exception {
		// The launch agent file the settings panel writes; its folder is created first so the test
		// sees the file appear on OK and vanish when launch at startup is turned off.
		File plist = new File(home, "Library/LaunchAgents/com.renrarex.renrarex.plist");
		plist.getParentFile().mkdirs();
		SettingsPanel panel = new SettingsPanel();
		panel.autoPauseMinutesField.setText("7");
		panel.launchAtStartupCheckBox.setSelected(true);
		panel.useProxyCheckBox.setSelected(true);
		// The proxy fields are static on SettingsPanel, so they are set and read through the
		// class.
		SettingsPanel.proxyUrlField.setText("proxy.local");
		SettingsPanel.proxyPortField.setText("3128");
		EventQueue.invokeAndWait(() -> ((AbstractButton) field(panel, "okButton")).doClick());
		// The config is loaded again before the check, so the saved value is read back through
		// that loading.
		new UsageTracker().loadConfig();
		assertEquals("7", Renrarex.configMap.get("autopausetrackingtime"));
		SettingsPanel reloaded = new SettingsPanel();
		assertEquals("7", reloaded.autoPauseMinutesField.getText());
		assertTrue(reloaded.useProxyCheckBox.isSelected());
		assertEquals("3128", SettingsPanel.proxyPortField.getText());
		assertTrue(plist.isFile());
		reloaded.launchAtStartupCheckBox.setSelected(false);
		EventQueue.invokeAndWait(() -> ((AbstractButton) field(reloaded, "okButton")).doClick());
		assertFalse(plist.exists());
		// Turns the proxy off again so later tests in the same running program do not use
		// proxy.local.
		Renrarex.configMap.put("useProxy", "false");
	}

	@Test
	public void wizardSignsUpAndRegistersTheComputer() throws Exception {
		UploadSetupUI frame = new UploadSetupUI();
		SetupWizardPanel wizard = new SetupWizardPanel(frame, new User());
		// All steps run in one event-thread task: leave the first page, fill and accept the
		// sign-up page, then name the computer and go on.
		EventQueue.invokeAndWait(() -> {
			((AbstractButton) field(wizard, "nextButton")).doClick();
			((JTextField) field(wizard, "registerEmailField")).setText("mac@example.com");
			((JTextField) field(wizard, "passwordField")).setText("secret1");
			((JTextField) field(wizard, "verifyPasswordField")).setText("secret1");
			((JTextField) field(wizard, "firstNameField")).setText("Mac");
			((JTextField) field(wizard, "lastNameField")).setText("User");
			((AbstractButton) field(wizard, "agreeCheckBox")).doClick();
			((AbstractButton) field(wizard, "nextButton")).doClick();
			((JTextField) field(wizard, "computerNameField")).setText("Test Mac");
			((AbstractButton) field(wizard, "nextButton")).doClick();
		});
		// the page title shows on every page
		assertTrue(((JLabel) field(wizard, "titleLabel")).isVisible());
		// A finished wizard leaves the upload user and a positive device id in configMap, and the
		// service lists the computer under that account.
		assertEquals("mac@example.com", Renrarex.configMap.get("uploaduser"));
		assertTrue(Integer.parseInt(Renrarex.configMap.get("deviceid").toString()) > 0);
		assertTrue(service.show("mac@example.com").contains("Test Mac"));
	}

	@Test
	public void firefoxTitleResolvesThroughPlacesSqlite() throws Exception {
		// The Firefox profile folder under the private home; its places.sqlite gets one moz_places
		// row that maps a URL to the title "Release plan".
		File profile = new File(home, "Library/Application Support/Firefox/Profiles/test.default");
		profile.mkdirs();
		try (java.sql.Connection c = java.sql.DriverManager
				.getConnection("jdbc:sqlite:" + new File(profile, "places.sqlite").getPath())) {
			c.createStatement().execute("create table moz_places (url text, title text)");
			java.sql.PreparedStatement insert = c.prepareStatement("insert into moz_places values (?, ?)");
			insert.setString(1, "https://example.com/plan");
			insert.setString(2, "Release plan");
			insert.execute();
		}
		long now = System.currentTimeMillis();
		// Under the Tracking lock, a Firefox record from five seconds ago is written and then
		// closed by a later record at now, so it lasts 5 seconds.
		synchronized (Tracking.class) {
			Tracking.record = new Record(now - 5000, "Release plan - Mozilla Firefox", "firefox", now - 5000);
			Tracking.updateStatsFile(null);
			Tracking.record = new Record(now, "Other", "other", now);
			Tracking.updateStatsFile(null);
		}
		// Those 5 seconds are counted under the URL found by the title, joined to the program name
		// by a tab.
		assertEquals(Integer.valueOf(5), Renrarex.currentDayHashTimes.get("https://example.com/plan\tfirefox"));
		// the refresh these records queued rewrites alias.ini; read it once that is done
		EventQueue.invokeAndWait(() -> {
		});
		assertTrue(new String(Files.readAllBytes(Renrarex.ALIAS_FILE.toPath()), "UTF8").contains("Release plan"));
	}

	/**
	 * Finds a tray item by label and returns it as a check box item; a missing label fails the
	 * test with that label.
	 */
	static CheckboxMenuItem trayItem(String label) {
		PopupMenu menu = MainFrame.trayIcon.getPopupMenu();
		for (int i = 0; i < menu.getItemCount(); i++) {
			MenuItem item = menu.getItem(i);
			if (label.equals(item.getLabel()))
				return (CheckboxMenuItem) item;
		}
		throw new AssertionError(label);
	}


}
