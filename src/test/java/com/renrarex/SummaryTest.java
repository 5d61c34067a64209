package com.renrarex;

import static com.renrarex.TestHome.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrarex.treetable.ChMouseListener;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The summary screen and the timestamps window (issue 4) on two hand-written days, Monday and
 * Tuesday of one week, opened with the objects Tracking.main builds.
 */
public class SummaryTest {

	static final long D1 = new GregorianCalendar(2024, 0, 8).getTimeInMillis();
	static final long D2 = new GregorianCalendar(2024, 0, 9).getTimeInMillis();
	static File dir;
	static RenrarexSummary summary;

	static long at(long day, int h, int m, int s) {
		return day + ((h * 60 + m) * 60 + s) * 1000L;
	}

	@BeforeClass
	public static void start() throws Exception {
		File home = TestHome.create("http://localhost:1/");
		Tracking.initFileNames(home.getPath());
		dir = new File(Tracking.FILES_LOCATION);
		write("stats.ttb", at(D1, 9, 0, 0) + "\tstart\tstart", at(D1, 9, 0, 0) + "\tReport.docx - Word\tWINWORD.EXE",
				at(D1, 10, 0, 0) + "\tInbox - Mail\tOUTLOOK.EXE", at(D1, 10, 0, 30) + "\tpause\tAway Time",
				at(D1, 10, 20, 30) + "\tresume\tresume", at(D1, 10, 20, 30) + "\tstop\tstop",
				at(D2, 9, 0, 0) + "\tstart\tstart", at(D2, 9, 0, 0) + "\tReport.docx - Word\tWINWORD.EXE",
				at(D2, 9, 30, 0) + "\tpause\tAway Time", at(D2, 9, 45, 0) + "\tresume\tresume",
				at(D2, 9, 45, 0) + "\tBudget.xlsx - Excel\tEXCEL.EXE", at(D2, 10, 15, 0) + "\tstop\tstop");
		write("times.ttb", D1 + "\tReport.docx - Word\tWINWORD.EXE\t3600\tInbox - Mail\tOUTLOOK.EXE\t30",
				D2 + "\tReport.docx - Word\tWINWORD.EXE\t1800\tBudget.xlsx - Excel\tEXCEL.EXE\t1800");
		write("accounts.ini", "Work", "Personal");
		write("mappings.ini", "WINWORD.EXE\tWork");
		write("timemappings.ini", at(D1, 10, 0, 30) + "\t" + at(D1, 10, 20, 30) + "\tLunch");
		Tracking.loadTimesFile();
		SwingUtilities.invokeAndWait(() -> {
			Tracking.renrarex = new Renrarex(true);
			Tracking.renrarex.setVisible(true);
		});
		summary = Tracking.renrarex.summary;
	}

	static void write(String name, String... lines) throws Exception {
		Files.write(new File(dir, name).toPath(), List.of(lines), StandardCharsets.UTF_8);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}


	interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the event thread, then lets the refreshes it queued run. */
	static void edt(Step step) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** Picks the day on the calendar, as a click does. */
	static void pickDay(long day) throws Exception {
		RenrarexSummary.thresh = 0;
		edt(() -> {
			RenrarexSummary.mainCalendar.setSelectionDate(new Date(day));
			RenrarexSummary.mainCalendar.commitSelection();
		});
	}

	/** The rows (column 0) of the table, all expanded. */
	static List<String> rows(JXTreeTable table) throws Exception {
		List<String> rows = new ArrayList<String>();
		edt(() -> {
			table.expandAll();
			for (int i = 0; i < table.getRowCount(); i++)
				rows.add(table.getValueAt(i, 0) + "");
		});
		return rows;
	}

	/** Selects the row whose column (0, or 3 in the timestamps) starts with text and clicks the menu item at path. */
	static void menu(JXTreeTable table, String text, String... path) throws Exception {
		rows(table);
		int column = table.getColumnCount() == 5 ? 3 : 0;
		int row = 0;
		while (!String.valueOf(table.getValueAt(row, column)).startsWith(text))
			row++;
		int selected = row;
		edt(() -> {
			table.setRowSelectionInterval(selected, selected);
			ChMouseListener listener = null;
			for (Object l : table.getMouseListeners())
				if (l instanceof ChMouseListener)
					listener = (ChMouseListener) l;
			Component menu = listener.createMenu();
			for (String item : path) {
				Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents()
						: ((JPopupMenu) menu).getComponents();
				for (Component c : items)
					if (item.equals(((AbstractButton) c).getText()))
						menu = c;
			}
			((AbstractButton) menu).doClick();
		});
	}

	static TreeTableNode child(TreeTableNode parent, String name) {
		for (int i = 0; i < parent.getChildCount(); i++)
			if (name.equals(parent.getChildAt(i).getValueAt(0)))
				return parent.getChildAt(i);
		return null;
	}

	@Test
	public void dayShowsItsTotalsAndWeekTheirSum() throws Exception {
		pickDay(D1);
		assertEquals(Utils.formatElapsedTime(3630), RenrarexSummary.total_active_time_label.getText());
		assertEquals(Utils.formatElapsedTime(1200), RenrarexSummary.total_idle_time_label.getText());
		TreeTableNode work = child((TreeTableNode) RenrarexSummary.activeTable.getTreeTableModel().getRoot(), "Work");
		assertEquals(Utils.formatElapsedTime(3600).trim(), work.getValueAt(1));
		assertEquals("99%", work.getValueAt(2));
		pickDay(D2);
		assertEquals(Utils.formatElapsedTime(3600), RenrarexSummary.total_active_time_label.getText());
		edt(() -> ((AbstractButton) field(summary, "week")).doClick());
		assertEquals(Utils.formatElapsedTime(7230), RenrarexSummary.total_active_time_label.getText());
		assertEquals(D1 - 86400000L, (long) RenrarexSummary.rangeFrom);
	}

	@Test
	public void oneMinuteThresholdHidesTheThirtySecondEntry() throws Exception {
		pickDay(D1);
		assertTrue(rows(RenrarexSummary.activeTable).contains("Inbox - Mail"));
		JComboBox combo = (JComboBox) field(summary, "threshold");
		edt(() -> combo.setSelectedItem("1 minute"));
		assertFalse(rows(RenrarexSummary.activeTable).contains("Inbox - Mail"));
		assertEquals(Utils.formatElapsedTime(3600), RenrarexSummary.total_active_time_label.getText());
		assertEquals(60, Preferences.systemNodeForPackage(RenrarexSummary.class).getInt("summarythreshold", 0));
		edt(() -> combo.setSelectedItem("None"));
	}

	@Test
	public void categorizingMovesTheTitleUnderItsCategory() throws Exception {
		pickDay(D1);
		menu(RenrarexSummary.activeTable, "Inbox - Mail", Utils.MOVE, "Personal");
		assertTrue(read("mappings.ini").contains("Inbox - Mail\tPersonal"));
		TreeTableNode root = (TreeTableNode) RenrarexSummary.activeTable.getTreeTableModel().getRoot();
		assertNotNull(child(child(child(root, "Personal"), "OUTLOOK.EXE"), "Inbox - Mail"));
		assertNull(child(root, "Uncategorized"));
	}

	@Test
	public void loggingAndRemovingAnAwayEntry() throws Exception {
		pickDay(D2);
		long start = at(D2, 9, 30, 0);
		assertTrue(rows(RenrarexSummary.idleTable).get(1).startsWith("Away Time ("));
		menu(RenrarexSummary.idleTable, "Away Time", Utils.LOG_IDLE_TIME);
		IdlePopup popup = (IdlePopup) Tracking.idlePopup.getContentPane();
		edt(() -> {
			((JTextField) field(popup, "note")).setText("Meeting");
			((AbstractButton) field(popup, "logIt")).doClick();
		});
		edt(() -> {
		});
		assertTrue(read("timemappings.ini").contains(start + "\t" + at(D2, 9, 45, 0) + "\tMeeting"));
		assertTrue(rows(RenrarexSummary.idleTable).get(1).startsWith("Meeting ("));
		menu(RenrarexSummary.idleTable, "Meeting", Utils.REMOVE_IDLE_TIME);
		assertFalse(read("timemappings.ini").contains(start + "\t"));
		assertEquals(0, rows(RenrarexSummary.idleTable).size());
	}

	@Test
	public void awayEntryWithACategoryButNoNoteKeepsBoth() throws Exception {
		long start = at(D1, 10, 0, 30), end = at(D1, 10, 20, 30);
		String lunch = DemoData.timeMapping.get(start);
		DemoData.updateTimeMap(start, end + "\t\tPersonal");
		pickDay(D1);
		assertTrue(rows(RenrarexSummary.idleTable).get(1).startsWith("Away Time ("));
		edt(() -> ((AbstractButton) field(summary, "viewTimestamps")).doClick());
		menu(RenrarexTimestamp.timestamp.table, "pause", Utils.CATEGORIZE_T, "Work");
		assertTrue(read("timemappings.ini").contains(start + "\t" + end + "\t\tWork"));
		edt(() -> summary.timestampsFrame.dispose());
		DemoData.updateTimeMap(start, lunch);
	}

	@Test
	public void panelTogglesAreRemembered() throws Exception {
		Preferences pref = Preferences.systemNodeForPackage(RenrarexSummary.class);
		Component range = (Component) field(summary, "customDateRange");
		Component away = (Component) field(RenrarexSummary.class, "idle_time_table_pane");
		Component calendar = (Component) field(summary, "main_calendar_panel");
		edt(() -> {
			((AbstractButton) field(summary, "toggleCDR")).doClick();
			((AbstractButton) field(summary, "toggleIT")).doClick();
			((AbstractButton) field(summary, "toggleMC")).doClick();
		});
		assertFalse(range.isVisible() || away.isVisible() || calendar.isVisible());
		assertEquals("false|false|true", pref.get("showcdr", "") + "|" + pref.get("showit", "") + "|" + pref.get("expandCat", ""));
		edt(() -> {
			((AbstractButton) field(summary, "toggleMC")).doClick();
			((AbstractButton) field(summary, "toggleIT")).doClick();
			((AbstractButton) field(summary, "toggleCDR")).doClick();
		});
		assertTrue(range.isVisible() && away.isVisible() && calendar.isVisible());
	}

	@Test
	public void timestampsListTheDaysEntriesInOrder() throws Exception {
		pickDay(D2);
		edt(() -> ((AbstractButton) field(summary, "viewTimestamps")).doClick());
		JXTreeTable table = RenrarexTimestamp.timestamp.table;
		List<String> entries = new ArrayList<String>();
		edt(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				if (!"".equals(table.getValueAt(i, 3)))
					entries.add(table.getValueAt(i, 3).toString());
		});
		assertEquals(List.of("start\tstart", "Report.docx - Word\tWINWORD.EXE", "pause\tAway Time", "resume\tresume",
				"Budget.xlsx - Excel\tEXCEL.EXE"), entries);
		menu(table, "Budget.xlsx", Utils.CATEGORIZE_T, "Personal");
		assertTrue(read("timemappings.ini").contains(
				at(D2, 9, 45, 0) + "\t" + at(D2, 10, 15, 0) + "\tBudget.xlsx - Excel\tEXCEL.EXE\tPersonal"));
		menu(table, "Budget.xlsx", Utils.CATEGORIZE_T, "Work");
		assertTrue(read("timemappings.ini").contains(
				at(D2, 9, 45, 0) + "\t" + at(D2, 10, 15, 0) + "\tBudget.xlsx - Excel\tEXCEL.EXE\tWork"));
		edt(() -> summary.timestampsFrame.dispose());
	}

	@Test
	public void retroFixRebuildsTheTimesFile() throws Exception {
		write("times.ttb");
		new DataFix().retroFix();
		String times = read("times.ttb");
		assertTrue(times, times.contains(D1 + "\t") && times.contains("Report.docx - Word\tWINWORD.EXE\t3600"));
		assertTrue(times, times.contains("Budget.xlsx - Excel\tEXCEL.EXE\t1800"));
	}
}
