/*
 * Records time spans into the shared time mapping held by DemoData, then saves that mapping to the
 * time-mapping file and refreshes the idle table. writeRecord passes each entry matched from a
 * TimeEntry to writeSpan. writeSpan either stores the span whole or cuts it at day boundaries, and
 * sends each piece through writeEntry.
 */
package com.renrarex;

import java.util.GregorianCalendar;
import java.util.Vector;

public final class DailyRecordWriter {
	public DailyRecordWriter() {
		Vector fragmentList = new Vector();
		GregorianCalendar today = new GregorianCalendar();
	}
	
	  /**
	   * The overwrite flag is always true here, so each matched span is stored whole. Its label is
	   * the activity, then a tab and the project when the project is not empty.
	   */
	  public final void writeRecord(TimeEntry entry) {
		  for(TimeEntry matchedEntry : (Vector<TimeEntry>) entry.findMatchingEntries()) {
			  if(!entry.project.isEmpty()) {
				  writeSpan(matchedEntry.start, matchedEntry.end, entry.activity + "\t" + entry.project, true);
			  } else {
				  writeSpan(matchedEntry.start, matchedEntry.end, entry.activity, true);
			  }
		  }
	  }
	  
	  /**
	   * The span is filed under its start; the stored text is the end time, then a tab and the
	   * activity when one is given.
	   */
	  private static void writeEntry(Long start, Long end, String activity) {
		  if ((activity != null) && (!activity.isEmpty())) {
			  DemoData.updateTimeMap(start, end + "\t" + activity);
		  } else {
			  DemoData.updateTimeMap(start, String.valueOf(end));
		  }
	  }
	  
	  // Spans crossing midnight are split into one entry per day unless overwrite is set.
	  public final void writeSpan(Long start, Long end, String activity, boolean overwrite) {
		  if ((Utils.timestampsInSameDay(start, end)) || (overwrite)) {
			  writeEntry(start, end, activity);
		  } else {
			  // Worked example: for a span from 22:00 on day 1 to 03:00 on day 3, this writes
			  // 22:00 to midnight of day 2. The loop then writes midnight of day 2 to midnight of
			  // day 3, and midnight of day 3 to 03:00. It stops once date passes end.
			  Long date = Long.valueOf(Utils.convertToBeginningOfDay(start).longValue() + Utils.ONE_DAY_MILLISEC);
			  writeEntry(start, date, activity);
			  while (date.compareTo(end) <= 0) {
				  if (Utils.timestampsInSameDay(date, end)) {
					  writeEntry(date, end, activity);
				  } else {
					  writeEntry(date, Long.valueOf(date.longValue() + Utils.ONE_DAY_MILLISEC), activity);
				  }
				  date = Long.valueOf(date.longValue() + Utils.ONE_DAY_MILLISEC);
			  }
		  }
		  // The file save and idle-table refresh happen on every call, after all pieces are
		  // stored.
		  HashToFile.updateFileFromHash(Renrarex.TIME_MAPPING_FILE, DemoData.timeMapping, false);
		  Tracking.updateIdleTable();
	  }
}
