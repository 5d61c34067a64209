package com.renrarex;

import com.renrarex.timestamps.TimestampNode;
import com.renrarex.treetable.ChMouseListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * The timestamps table: the entries of the stats file for one day, grouped by the hour they start
 * in, with start, end, duration, title and program, and category.
 */
public class Timestamp {

	public static Calendar calendar = new GregorianCalendar();

	/** The day shown (its start). */
	public Long range;
	/** Entries shorter than this many seconds are hidden. */
	public int threshold;
	public JXTreeTable table = new JXTreeTable();

	public Timestamp() {
		table.setTableHeader(null);
		// the Activity column holds "title\tprogram"
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			protected void setValue(Object value) {
				super.setValue(value == null ? null : value.toString().replaceFirst("\t(.*)$", "  ($1)"));
			}
		});
		table.addMouseListener(new ChMouseListener(this));
	}

	public static boolean startResumeStop(String path) {
		return Utils.APPLICATION_STARTED.equals(path) || Utils.APPLICATION_RESUMED.equals(path)
				|| Utils.APPLICATION_STOPPED.equals(path);
	}

	/**
	 * The category of a browser page: that of its URL (from alias.ini when given its title) or of
	 * the nearest parent URL, else "Uncategorized".
	 */
	public static String getFirefoxActivityCategory(String urlOrTitle) {
		String url = ActiveTable.replaceFoundUrl(IExplore.simplifyIEUrl(urlOrTitle));
		SummaryKey key = new SummaryKey(url, "");
		if (key.isUncategorized())
			key.getFileCategory(url, false);
		return key.getCategory();
	}

	/**
	 * The records of the stats file (none before it is first written), each ending where the next
	 * one starts. The last record is still running and is left out.
	 */
	static Vector<Record> readStats() {
		Vector<Record> records = new Vector<Record>();
		Record previous = null;
		if (!new File(Tracking.statsFileName).exists())
			return records;
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(new FileInputStream(Tracking.statsFileName), Utils.ENCODING))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.indexOf("\t") <= 0)
					continue;
				HistoryLineParser hlp = new HistoryLineParser(line, false);
				if (previous != null) {
					previous.end = hlp.id;
					records.add(previous);
				}
				previous = new Record(hlp.id, hlp.windowTitle, hlp.application, hlp.id);
			}
		} catch (Exception e) {
			Tracking.updateLogFile("readStats", e);
		}
		return records;
	}

	/**
	 * Fills the table with the day's entries, in the order they were recorded.
	 */
	public void initTimestamp() {
		TimestampNode root = new TimestampNode(new Object[] { "", null, null, null, null });
		TimestampNode slice = null;
		for (Record r : readStats()) {
			for (com.renrarex.pojo.Timestamp t : new com.renrarex.pojo.Timestamp(r.start, r.end, r.title, r.exe)
					.splitIntoTimestamps()) {
				long seconds = t.getDuration() / 1000;
				// a start, resume or stop shows once, at its own time; other entries by their length
				if (!range.equals(t.getDay()) || (startResumeStop(r.title) ? !t.getStart().equals(r.start)
						: !t.validEntry() || seconds < threshold))
					continue;
				TimestampNode node = new TimestampNode(new Object[] { "", t.getStart(), t.getEnd(),
						startResumeStop(r.title) ? 0 : seconds,
						t.getActivity(), t.getExe(), t.getSource(), r.end });
				if (slice == null || !slice.getRange().equals(node.getNodeRange())) {
					slice = new TimestampNode(new Object[] { node.getNodeRange(), null, null, null, null });
					slice.setDuration(0L);
					root.add(slice);
				}
				slice.setDuration(slice.getDuration() + node.getDuration());
				slice.add(node);
			}
		}
		table.setTreeTableModel(new DefaultTreeTableModel(root,
				Arrays.asList("Start Time", "End Time", "Duration", "Activity", "Category")));
		int[] widths = { 150, 100, 100, 400, 100 };
		for (int i = 0; i < widths.length; i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		table.expandAll();
	}
}
