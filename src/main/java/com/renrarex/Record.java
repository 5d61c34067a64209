package com.renrarex;

/**
 * One line of the stats file: the window (title and program) in front from start on. end is the
 * time the span was closed, or start while it is still running.
 */
public class Record {

	public Long start;
	public String title;
	public String exe;
	public Long end;

	public Record(Long start, String title, String exe, Long end) {
		this.start = start;
		this.title = title;
		this.exe = exe;
		this.end = end;
	}

	/**
	 * Puts token in place of a mail title's "Inbox (n)" unread count, so that one pattern matches
	 * the title whatever the count.
	 */
	public static String replaceInboxTokens(String token, String title) {
		return title.replaceAll("Inbox \\(\\d+\\)", token);
	}

	/**
	 * The stats file line: "start\ttitle\texe".
	 */
	public String toLine() {
		return start + Utils.FILE_SEP + title + Utils.FILE_SEP + exe;
	}
}
