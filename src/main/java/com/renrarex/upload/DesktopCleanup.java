/*
 * Keeps the data folder small: once the stats file passes 5 MiB, lines that start before the last
 * upload move to stats-archive.ttb beside it and stats is rewritten with the rest. A second call
 * deletes that archive or log.txt once either passes 50 MiB. The two calls are independent, and
 * lastUpload is given in seconds.
 */
package com.renrarex.upload;

import com.renrarex.Tracking;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Keeps the data folder small: a large stats file moves its already uploaded lines to
 * stats-archive.ttb, and a very large archive or log file is deleted.
 */
public class DesktopCleanup {

	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; a stats file of exactly that size is not archived.
	 */
	static final long LARGE_FILE = 5L * 1024 * 1024;
	static final long VERY_LARGE_FILE = 50L * 1024 * 1024;

	private File stats;
	private Long lastUpload;

	/** lastUpload in seconds: lines that start before it have been uploaded. */
	public DesktopCleanup(String statsFileName, Long lastUpload) {
		this.stats = new File(statsFileName);
		this.lastUpload = lastUpload;
	}

	File archive() {
		return new File(stats.getParentFile(), "stats-archive.ttb");
	}

	public void archiveLargeStats() {
		if (stats.length() <= LARGE_FILE)
			return;
		// Held on Tracking.class for the whole read-and-rewrite, so another block locked on that
		// class cannot append a line between the split and the rewrite and lose it.
		synchronized (Tracking.class) {
			ArrayList<String> keep = new ArrayList<String>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(stats),
					com.renrarex.Utils.ENCODING));
					PrintStream old = new PrintStream(new FileOutputStream(archive(), true), true,
							com.renrarex.Utils.ENCODING)) {
				String line;
				while ((line = in.readLine()) != null) {
					// startOf gives milliseconds while lastUpload is seconds; with lastUpload 1000
					// a line starting at 999999 is archived and one at 1000000 kept, and a line
					// with no start gives -1 and is archived.
					if (HttpUpload.startOf(line) < lastUpload * 1000)
						old.println(line);
					else
						keep.add(line);
				}
			} catch (Exception e) {
				Tracking.updateLogFile("archiveLargeStats", e);
				return;
			}
			// Opened without append, so stats ends up holding only the kept lines.
			try (PrintStream out = new PrintStream(new FileOutputStream(stats), true, com.renrarex.Utils.ENCODING)) {
				for (String line : keep)
					out.println(line);
			} catch (Exception e) {
				Tracking.updateLogFile("archiveLargeStats", e);
			}
		}
	}

	public void deleteVeryLargeFiles() {
		for (File f : new File[] { archive(), new File(stats.getParentFile(), "log.txt") }) {
			if (f.length() > VERY_LARGE_FILE && f.delete())
				Tracking.updateLogFile("deleteVeryLargeFiles", f.getName());
		}
	}
}
