package com.renrarex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.renrarex.keyboard.KeyActivityListener;

/**
 * The program's start and its recording loop. Every few seconds the window in front is read; when
 * its title or program changes, the running record is closed, its span is added to the day totals
 * and the new record is written to the stats file as "start\ttitle\texe". Keyword records (start,
 * pause, resume, stop) mark the tracking state; an away span starts with a "pause" record whose
 * program is Utils.IDLE_EXE.
 */
public class Tracking {

	/** The data folder, ending with a separator. */
	public static String FILES_LOCATION;
	public static String statsFileName;
	public static String timesFileName;
	public static String todayTimesFileName;

	/** The days whose totals this run writes back (the same vector as Renrarex.days). */
	public static Vector<Long> trackedDays = Renrarex.days;

	/** False while the user has paused tracking. */
	public static volatile boolean not_manually_paused = true;

	/** The record to write next; callers set it and then call updateStatsFile. */
	public static Record record;

	public static JDialog idlePopup = new JDialog((JFrame) null, false);
	public static IdlePopupThread idlePopupThread;

	public static Renrarex renrarex;
	public static MainFrame tracker;

	/** The record whose span is still running. */
	private static Record running;

	/** Start of the current away span, or null while the user is at the computer. */
	static Long awayStart;

	private static long lastSync = System.currentTimeMillis();

	public static void main(String[] args) {
		String home = Preferences.userNodeForPackage(Tracking.class).get(Utils.DEFAULT_DIR,
				com.renrarex.upload.Utils.userHome());
		initFileNames(home);
		loadTimesFile();
		if (System.getProperty("renrarex.os", System.getProperty("os.name")).startsWith("Mac OS")) {
			// The Mac edition: MainFrame loads the data files and adds its tray menu.
			tracker = new MainFrame(true);
		} else {
			renrarex = new Renrarex(true);
			renrarex.addTrayIcon();
		}
		com.renrarex.upload.Utils.UPLOAD_URL = com.renrarex.upload.Utils.getConfigMapStringValue("uploadURL",
				com.renrarex.upload.Utils.PREFIX_URL);
		if (tracker != null) {
			tracker.setVisible(true);
			tracker.startSyncThread();
		} else {
			renrarex.setVisible(renrarex.isShowUI());
			renrarex.initClientsProjectsSync();
		}
		startTracking();
	}

	/**
	 * Points the data files at the RenrarexV2 folder inside parent, creating the folder and the
	 * times files when they are missing.
	 */
	public static void initFileNames(String parent) {
		FILES_LOCATION = parent + File.separator + Utils.RENRAREX_FOLDER_NAME + File.separator;
		new File(FILES_LOCATION).mkdirs();
		statsFileName = FILES_LOCATION + "stats.ttb";
		timesFileName = FILES_LOCATION + "times.ttb";
		todayTimesFileName = FILES_LOCATION + "todaytimes.ttb";
		IExplore.ieHVOutput = FILES_LOCATION + "IEurls.txt";
		try {
			new File(timesFileName).createNewFile();
			new File(todayTimesFileName).createNewFile();
		} catch (Exception e) {
			updateLogFile("initFileNames", e);
		}
	}

	/**
	 * Reads the times file ("day\ttitle\texe\tseconds..." a line) into Renrarex.dayHash.
	 */
	static void loadTimesFile() {
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(new FileInputStream(timesFileName), Utils.ENCODING))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] fields = line.split("\t", -1);
				if (line.isEmpty())
					continue;
				try {
					HashMap<String, Integer> day = new HashMap<String, Integer>();
					Long dayStart = Long.valueOf(fields[0]);
					for (int i = 1; i + 2 < fields.length; i += 3)
						day.put(fields[i] + "\t" + fields[i + 1], Integer.valueOf(fields[i + 2]));
					Renrarex.dayHash.put(dayStart, day);
				} catch (NumberFormatException e) {
					updateLogFile("loadTimesFile", line);
				}
			}
		} catch (Exception e) {
			updateLogFile("loadTimesFile", e);
		}
	}

	/**
	 * Writes the "start" record and starts the recording thread.
	 */
	static void startTracking() {
		Long now = System.currentTimeMillis();
		record = new Record(now, Utils.APPLICATION_STARTED, Utils.APPLICATION_STARTED, now);
		updateStatsFile(null);
		Thread recorder = new Thread("Renrarex recorder") {
			public void run() {
				while (true) {
					try {
						poll();
						Thread.sleep(Utils.fONCE_PER);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						updateLogFile("recorder", e);
					}
				}
			}
		};
		recorder.setDaemon(true);
		recorder.start();
	}

	/**
	 * One step of the recording loop: away time first, then the window in front.
	 */
	static synchronized void poll() {
		long now = System.currentTimeMillis();
		checkAway(now, Math.min(ForegroundWindow.idleMillis(), now - KeyActivityListener.lastActivity));
		autoSync(now);
		if (!not_manually_paused || awayStart != null)
			return;
		String[] window = ForegroundWindow.read();
		String title = window[0].replaceAll("[\t\r\n]", " ");
		String exe = new File(window[1]).getName();
		if (title.isEmpty()) {
			title = Utils.NO_TITLE;
			exe = Utils.NO_TITLE;
		}
		if (running != null && title.equals(running.title) && exe.equals(running.exe))
			return;
		record = new Record(now, title, exe, now);
		updateStatsFile(null);
	}

	/**
	 * Starts an away span once the user has been idle for the configured minutes, and ends it
	 * when input comes back: the span then goes to the away popup, or is stored unlogged when the
	 * reminder is off.
	 */
	static void checkAway(long now, long idleMillis) {
		boolean autoPause = com.renrarex.upload.Utils.getConfigMapBooleanValue("autopausetracking", true);
		long limit = com.renrarex.upload.Utils.getConfigMapIntValue("autopausetrackingtime", Utils.DEFAULT_IDLE)
				* 60000L;
		if (awayStart == null) {
			if (autoPause && idleMillis >= limit && not_manually_paused) {
				// Away time starts with the last input, but not before the record now running.
				awayStart = Math.max(now - idleMillis, running != null ? running.start : 0);
				updateFilesAndHashPause(awayStart, true);
			}
		} else if (idleMillis < limit || !autoPause) {
			Long start = awayStart;
			Long end = now - idleMillis;
			awayStart = null;
			// A pause chosen during the span stays: recording resumes only if the user has not paused.
			if (not_manually_paused)
				updateFilesAndHashResume(now);
			IdleNode node = new IdleNode(start, end, 1);
			if (com.renrarex.upload.Utils.getConfigMapBooleanValue("remindlogidle", true)) {
				idlePopupThread = new IdlePopupThread(node);
				idlePopupThread.start();
			} else {
				RenrarexSummary.idleTable.updateIdleInfo(start, end, "", false);
			}
		}
	}

	private static void autoSync(long now) {
		int minutes = com.renrarex.upload.Utils.getConfigMapIntValue("syncevery", 60);
		if (minutes > 0 && now - lastSync >= minutes * 60000L) {
			lastSync = now;
			new com.renrarex.upload.HttpUpload(true).start();
		}
	}

	/**
	 * Closes the running record at closeAt (its successor's start when null), adds its span to the
	 * day totals and appends the current record to the stats file.
	 */
	public static synchronized void updateStatsFile(Long closeAt) {
		Record next = record;
		if (running != null) {
			running.end = (closeAt != null) ? closeAt : next.start;
			addSpan(running);
		}
		try (PrintStream out = new PrintStream(new FileOutputStream(statsFileName, true), true, Utils.ENCODING)) {
			out.println(next.toLine());
		} catch (Exception e) {
			updateLogFile("updateStatsFile", e);
		}
		running = next;
	}

	/**
	 * The URL that alias.ini gives a browser title (in the Mac edition, Firefox's history for
	 * Firefox titles), or null.
	 */
	public static String aliasOf(String title, String exe) {
		if (ActiveTable.realPath(title))
			return null;
		if (tracker != null && exe.toUpperCase().startsWith("FIREFOX")) {
			try {
				return FirefoxHistory.findUrl(title, title.indexOf("Inbox") >= 0);
			} catch (Exception e) {
				updateLogFile("aliasOf", e);
			}
		}
		return IExplore.findUrlInMap(IExplore.simplifyIEUrl(title));
	}

	/**
	 * Adds the record's span to the totals of each day it covers and writes the times files.
	 */
	static void addSpan(Record r) {
		if (IdleTable.timestampKeyword(r.title) || r.end <= r.start)
			return;
		String alias = aliasOf(r.title, r.exe);
		String key = (alias != null ? alias : r.title) + "\t" + r.exe;
		long s = r.start;
		while (s < r.end) {
			Long day = Utils.convertToBeginningOfDay(s);
			long e = Math.min(r.end, Utils.convertToBeginningOfDay(day + Utils.ONE_DAY_MILLISEC + Utils.ONE_HOUR_MILLISEC));
			HashMap<String, Integer> totals = dayTotals(day);
			Integer old = totals.get(key);
			totals.put(key, (old == null ? 0 : old) + (int) ((e - s) / 1000));
			s = e;
		}
		Renrarex.currentDayHashTimes = dayTotals(Renrarex.today());
		HashToFile.updateTodayTimesFile();
		HashToFile.concatenateTimesFiles();
		updateSummary();
	}

	private static HashMap<String, Integer> dayTotals(Long day) {
		HashMap<String, Integer> totals = Renrarex.dayHash.get(day);
		if (totals == null) {
			totals = new HashMap<String, Integer>();
			Renrarex.dayHash.put(day, totals);
		}
		if (!trackedDays.contains(day))
			trackedDays.add(day);
		return totals;
	}

	public static void updateFilesAndHashResume() {
		updateFilesAndHashResume(System.currentTimeMillis());
	}

	/**
	 * Writes a "resume" record at now and turns recording back on.
	 */
	public static void updateFilesAndHashResume(Long now) {
		synchronized (Tracking.class) {
			record = new Record(now, Utils.APPLICATION_RESUMED, Utils.APPLICATION_RESUMED, now);
			updateStatsFile(null);
			not_manually_paused = true;
		}
	}

	/**
	 * Writes a "pause" record at time and stops recording. setIdleTime marks the start of away
	 * time (program Utils.IDLE_EXE) rather than a pause by the user.
	 */
	public static void updateFilesAndHashPause(Long time, Boolean setIdleTime) {
		synchronized (Tracking.class) {
			if (!setIdleTime)
				not_manually_paused = false;
			record = new Record(time, Utils.APPLICATION_PAUSED,
					setIdleTime ? Utils.IDLE_EXE : Utils.APPLICATION_PAUSED, time);
			updateStatsFile(time);
		}
	}

	/**
	 * Refreshes the Away Time table.
	 */
	public static void updateIdleTable() {
		updateSummary();
	}

	/**
	 * Refreshes the summary screen for its selected range.
	 */
	public static void updateSummary() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				synchronized (Tracking.class) {
					if (renrarex != null && renrarex.summary != null)
						renrarex.summary.updateSummary(RenrarexSummary.rangeFrom, RenrarexSummary.rangeTo);
					if (tracker != null)
						tracker.contentPanel.setDateRange(MainWindow.startTime, MainWindow.endTime);
				}
			}
		});
	}

	/**
	 * Stores the time the program was last seen running; save writes config.ini at once.
	 */
	public static void registerAlive(boolean save) {
		Renrarex.configMap.put(Utils.LAST_ALIVE, "" + new Date().getTime());
		if (save)
			HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
	}

	public static void updateLogFile(String where, Exception e) {
		updateLogFile(where, String.valueOf(e));
		e.printStackTrace();
	}

	public static void updateLogFile(String message) {
		updateLogFile("", message);
	}

	/**
	 * Appends a dated line to log.txt in the data folder.
	 */
	public static synchronized void updateLogFile(String where, String message) {
		if (FILES_LOCATION == null)
			return;
		try (PrintStream out = new PrintStream(new FileOutputStream(FILES_LOCATION + "log.txt", true), true,
				Utils.ENCODING)) {
			out.println(new Date() + "\t" + where + "\t" + message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
