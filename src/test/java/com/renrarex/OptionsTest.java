/*
 * Starts the program once through Tracking.main with an upload address on port 1 of this machine,
 * then opens Options as the tray menu does and checks what its buttons save. The options dialog,
 * the error popup and the file chooser are modal, so clicks that may open or close them are posted
 * with invokeLater and the test polls with waitFor instead of blocking. Each test closes the
 * dialog it opened, because the next test's open waits for a new Options object in
 * RenrarexSummary.op. The tests share one running program, config.ini and the data folder.
 */
package com.renrarex;

import static com.renrarex.TestHome.*;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 6: the Options dialog, its checks, launch at startup, the data folder and About. */
public class OptionsTest {

	@BeforeClass
	public static void start() throws Exception {
		TestHome.create("http://localhost:1/");
		Tracking.main(new String[0]);
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, then asserts once more so a timeout
	 * fails with the condition still false.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Runs r on the event thread and waits for it; used only for steps that open no modal window.
	 */
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Opens Options as the tray menu does; the modal dialog runs on the event thread. */
	static Options open() throws Exception {
		// The dialog showing before, so the wait below accepts only a newly made Options and not
		// one left from an earlier test.
		Options old = RenrarexSummary.op;
		// invokeLater because the modal dialog would block invokeAndWait until it closed.
		SwingUtilities.invokeLater(RenrarexSummary::initOptionsPopup);
		waitFor(() -> RenrarexSummary.op != old && RenrarexSummary.optionsPopup.isVisible());
		return RenrarexSummary.op;
	}


	static JTextField text(Options op, String name) {
		return field(op, name);
	}

	/** Clicks a button later on the event thread, as a click that may open a modal popup. */
	static void click(Object owner, String button) {
		AbstractButton b = field(owner, button);
		// Posted and not awaited, so a modal window the click opens does not block the test
		// thread.
		SwingUtilities.invokeLater(b::doClick);
	}


	/**
	 * Read from disk, so checks see what was saved rather than the in-memory map.
	 */
	static List<String> config() throws Exception {
		return Files.readAllLines(Renrarex.CONFIG_FILE.toPath());
	}

	@Test
	public void okSavesEverySettingAndReopeningShowsIt() throws Exception {
		Options op = open();
		edt(() -> {
			text(op, "autoPauseTrackingTime").setText("7");
			text(op, "syncEvery").setText("30");
			((AbstractButton) field(op, "remindLogIdle")).setSelected(false);
			text(op, "uploadURL").setText("http://127.0.0.1:9/");
			text(op, "user").setText("me@example.com");
			text(op, "tabs3_user").setText("tu");
			text(op, "tabs3_pwd").setText("tp");
			text(op, "tabs3_vendor").setText("/tmp/Tabs3");
			text(op, "tabs3_timekeeper").setText("2");
		});
		click(op, "ok");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
		List<String> config = config();
		// The saved keys differ from the field names, for example tabs3_timekeeper is stored as
		// tabs3Keeper and tabs3_pwd as tabs3Pwd.
		for (String line : new String[] { "autopausetrackingtime\t7", "syncevery\t30", "remindlogidle\tfalse",
				"uploadURL\thttp://127.0.0.1:9/", "tabs3User\ttu", "tabs3Pwd\ttp", "tabs3Vendor\t/tmp/Tabs3",
				"tabs3Keeper\t2" })
			assertTrue(line, config.contains(line));
		// OK also applies the new upload address at once.
		assertEquals("http://127.0.0.1:9/", com.renrarex.upload.Utils.UPLOAD_URL);

		Options again = open();
		assertEquals("7", text(again, "autoPauseTrackingTime").getText());
		assertEquals("30", text(again, "syncEvery").getText());
		assertFalse(((AbstractButton) field(again, "remindLogIdle")).isSelected());
		assertEquals("me@example.com", text(again, "user").getText());
		assertEquals("2", text(again, "tabs3_timekeeper").getText());
		// Closes the reopened dialog so the next test starts with none showing.
		click(again, "cancel");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
	}

	@Test
	public void cancelChangesNothing() throws Exception {
		// A first OK saves whatever values are current, so before is a saved state that Cancel
		// must leave as it is.
		Options op = open();
		click(op, "ok");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
		List<String> before = config();
		// Read from the closed dialog: the sync interval that was just saved.
		String sync = text(op, "syncEvery").getText();

		op = open();
		Options changed = op;
		edt(() -> {
			text(changed, "syncEvery").setText("45");
			text(changed, "tabs3_user").setText("someone else");
		});
		// Cancel drops both edits, so config.ini and a reopened dialog still show the earlier
		// values.
		click(op, "cancel");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
		assertEquals(before, config());
		assertEquals(sync, text(open(), "syncEvery").getText());
		click(RenrarexSummary.op, "cancel");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
	}

	@Test
	public void syncEveryNotANumberShowsErrorAndLeaves60() throws Exception {
		Options op = open();
		edt(() -> text(op, "syncEvery").setText("abc"));
		click(op, "ok");
		// "abc" is not a number, so OK shows the error popup; after its button, both popups close,
		// the field shows 60 and 60 is saved.
		waitFor(() -> Renrarex.errorPopup.isVisible());
		assertEquals("Please specify a number greater than 15.",
				find(Renrarex.errorPopup.getContentPane(), JTextComponent.class).getText());
		edt(() -> find(Renrarex.errorPopup.getContentPane(), JButton.class).doClick());
		waitFor(() -> !Renrarex.errorPopup.isVisible() && !RenrarexSummary.optionsPopup.isVisible());
		assertEquals("60", text(op, "syncEvery").getText());
		assertTrue(config().contains("syncevery\t60"));
	}

	@Test
	public void launchAtStartupIsSavedAndReadBack() throws Exception {
		// Each value is saved with OK and then read back by a new dialog, which is closed before
		// the next pass.
		for (boolean launch : new boolean[] { false, true }) {
			Options op = open();
			edt(() -> ((AbstractButton) field(op, "launchAtStartup")).setSelected(launch));
			click(op, "ok");
			waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
			assertTrue(config().contains("launchatstartup\t" + launch));
			assertEquals(launch, ((AbstractButton) field(open(), "launchAtStartup")).isSelected());
			click(RenrarexSummary.op, "cancel");
			waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
		}
	}

	@Test
	public void newDataFolderReceivesTheNextStatsRecords() throws Exception {
		File folder = Files.createTempDirectory("data").toFile();
		// A day three days before today with 120 seconds, appended to times.ttb so the test can
		// see it carried into the new folder.
		String earlierDay = Utils.convertToBeginningOfDay(Renrarex.today() - 3L * Utils.ONE_DAY_MILLISEC) + "\tOld day\teditor\t120";
		Files.write(new File(Tracking.timesFileName).toPath(), (earlierDay + "\n").getBytes("UTF-8"),
				java.nio.file.StandardOpenOption.APPEND);
		List<String> settings = config();
		// The chosen folder already has a RenrarexV2/config.ini for another user; the check below
		// expects the current settings to be there afterwards.
		new File(folder, "RenrarexV2").mkdirs();
		Files.write(new File(folder, "RenrarexV2/config.ini").toPath(),
				"uploaduser\tother@example.com\ndeviceid\t4242\n".getBytes("UTF-8"));
		Options op = open();
		// The change opens a file chooser inside a dialog; the wait searches the showing windows
		// for a dialog holding a JFileChooser and keeps it in a one-element array, since the
		// lambda cannot assign a local variable.
		click(op, "change_location");
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof javax.swing.JDialog
						&& (chooser[0] = find(((javax.swing.JDialog) w).getContentPane(), JFileChooser.class)) != null)
					return true;
			return false;
		});
		edt(() -> {
			chooser[0].setSelectedFile(folder);
			chooser[0].approveSelection();
		});
		// The chosen folder plus RenrarexV2, the text Options.location shows once the move is
		// done.
		String dataFolder = folder.getAbsolutePath() + File.separator + "RenrarexV2";
		waitFor(() -> dataFolder.equals(Options.location.getText()));
		// The move already took effect before Cancel; the preferences store the chosen folder, not
		// its RenrarexV2 subfolder.
		click(op, "cancel");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
		assertEquals(folder.getAbsolutePath(), Preferences.userNodeForPackage(Tracking.class).get(Utils.DEFAULT_DIR, null));

		// A record written under the Tracking lock now goes to stats.ttb in the new data folder.
		synchronized (Tracking.class) {
			long now = System.currentTimeMillis();
			Tracking.record = new Record(now, "Record in the new folder", "test.exe", now);
			Tracking.updateStatsFile(null);
		}
		assertTrue(Files.readAllLines(new File(dataFolder, "stats.ttb").toPath())
				.contains(Tracking.record.toLine()));
		// The settings and the earlier day's totals are carried into the new folder as well.
		assertEquals(settings, Files.readAllLines(new File(dataFolder, "config.ini").toPath()));
		assertTrue(Files.readAllLines(new File(dataFolder, "times.ttb").toPath()).contains(earlierDay));
		open();
		assertEquals(dataFolder, Options.location.getText());
		click(RenrarexSummary.op, "cancel");
		waitFor(() -> !RenrarexSummary.optionsPopup.isVisible());
	}

	@Test
	public void aboutShowsTrialVersionWithoutLicence() throws Exception {
		// Finds the About item, labelled Utils.WWW, and fires its first listener on the event
		// thread as the tray menu would.
		java.awt.PopupMenu menu = Renrarex.trayIcon.getPopupMenu();
		java.awt.MenuItem about = null;
		for (int i = 0; i < menu.getItemCount(); i++)
			if (Utils.WWW.equals(menu.getItem(i).getLabel()))
				about = menu.getItem(i);
		java.awt.event.ActionListener open = about.getActionListeners()[0];
		SwingUtilities.invokeLater(() -> open.actionPerformed(new java.awt.event.ActionEvent(menu, 0, Utils.WWW)));
		waitFor(() -> Renrarex.aboutPopup.isVisible());
		List<String> texts = new java.util.ArrayList<String>();
		for (JLabel label : labels(Renrarex.aboutPopup.getContentPane(), new java.util.ArrayList<JLabel>()))
			texts.add(label.getText());
		// With no licence the popup shows the trial label and the version number.
		assertTrue(texts.toString(), texts.contains("TRIAL VERSION") && texts.contains(com.renrarex.upload.Utils.VERSION));
		// chosen again while open: the same popup stays, and closes
		Container shown = Renrarex.aboutPopup.getContentPane();
		SwingUtilities.invokeLater(() -> open.actionPerformed(new java.awt.event.ActionEvent(menu, 0, Utils.WWW)));
		edt(() -> find(Renrarex.aboutPopup.getContentPane(), JButton.class).doClick());
		waitFor(() -> !Renrarex.aboutPopup.isVisible());
		assertSame(shown, Renrarex.aboutPopup.getContentPane());
		SwingUtilities.invokeLater(() -> open.actionPerformed(new java.awt.event.ActionEvent(menu, 0, Utils.WWW)));
		waitFor(() -> Renrarex.aboutPopup.isVisible());
		edt(() -> find(Renrarex.aboutPopup.getContentPane(), JButton.class).doClick());
		waitFor(() -> !Renrarex.aboutPopup.isVisible());
	}

	/**
	 * Depth first, it adds each JLabel and descends into every Container, JLabels included, so
	 * nested labels are found.
	 */
	static List<JLabel> labels(Container c, List<JLabel> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				found.add((JLabel) child);
			if (child instanceof Container)
				labels((Container) child, found);
		}
		return found;
	}
}
