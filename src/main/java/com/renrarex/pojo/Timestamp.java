/*
 * Splits one recorded interval into per-day pieces and matches them to per-day Summary rows.
 * splitIntoTimestamps first runs splitAway. When DemoData.timeMapping has an entry at start and
 * Strings.isActive(activity, exe) is false, splitAway replaces the interval with copies for each
 * mapped block starting inside it, and each copy takes that block's note and category. Every
 * resulting piece then passes through splitMidnight, which cuts it at day boundaries and records
 * the splitting interval's start in source.
 */
package com.renrarex.pojo;

import com.renrarex.DemoData;
import com.renrarex.Utils;
import com.renrarex.util.Strings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the data for one timestamp.
 *
 */
public class Timestamp {
	private Integer Id; // Timestamp id
	private String activity;
	private String url;
	private String exe;
	private boolean blocked;
	private boolean deleted;	
	private String category;
	private Long timestamp;
	private Long start;
	private Long end;
	private Integer summary_id; 
	private String description = "";
	/**
	 * Start of the interval a piece was cut from; constructors default it to start, and both
	 * splitters set it to the splitting interval's start.
	 */
	private Long source;
	
	// A mix of primitive and composite copy.
	private Timestamp copy() {
		Timestamp copy = new Timestamp( start, end);
		copy.activity    = activity;
		copy.url         = url;
		copy.exe         = exe;
		copy.blocked     = blocked;
		copy.deleted     = deleted;
		copy.description = description;
		copy.summary_id  = summary_id;
		copy.source      = source;
		return copy;
	}
	
	public Timestamp( Long start, Long end, String activity, String exe) {
		this.start       = start;
		this.end         = end;
		this.activity    = activity;
		this.exe         = exe;
		this.source = start;
	}
	
	public long getDuration() {
		return end - start;
	}
			
	public Timestamp(Long start, Long end, String activity, String exe, String url) {
		this( start, end, activity, exe);
		this.url = url;
	}
	
	public Timestamp( Long start, Long end, String activity, String exe, Long source) {
		this( start, end, activity, exe);
		this.source = source;
	}

			
	public Timestamp(Long start, Long end, String activity, String exe, String url, Long source) {
		this( start, end, activity, exe, url);
		this.source = source;
	}
	
	public Timestamp( Long start, Long end) {
		this.start       = start;
		this.end         = end;
		// Takes the note field of any timeMapping entry at start, or "" when there is none;
		// activity, exe and source stay null.
		description = findAwayDescriptionInFile( start)[0];
	}

	/**
	 * Need to exclude pause,pause time slices from idle processing.
	 */
	public boolean isActive() {
		boolean active = true;
		if("pause".equals(activity) && "pause".equals(exe)) {active = false;}
		return active;
	}
		
	/**
	 * Makes sure end is always greater than start, but excluding some lengthy print times.
	 */
	public boolean validEntry() {
		Long endLong   = new Long( Strings.chopString( end.toString()));
		Long startLong = new Long( Strings.chopString( start.toString()));
		// Both exe and activity compare ignoring case, so exe "excel.EXE" with activity "printing"
		// is invalid even when end is after start.
		boolean valid = endLong > startLong 
		  && ( !"InDesign.exe".equalsIgnoreCase( exe)   ||    !"Print".equalsIgnoreCase( activity))
		  && ( !"InDesign.exe".equalsIgnoreCase( exe)   ||    !"Printing".equalsIgnoreCase( activity))
		  && ( !"Illustrator.exe".equalsIgnoreCase( exe)||    !"Print".equalsIgnoreCase( activity))
		  && ( !"EXCEL.exe".equalsIgnoreCase( exe)      ||	  !"Print".equalsIgnoreCase( activity))
		  && ( !"EXCEL.exe".equalsIgnoreCase( exe)      ||	  !"Printing".equalsIgnoreCase( activity));
		return valid;
	}
	
	public List<Timestamp> splitIntoTimestamps() {
		
		// first time, in case of work and then away during day
		List<Timestamp> timestamps = splitAway();
		// second time, in case of overlapping from one day to the next
		List<Timestamp> dayTimestamps = new Vector<Timestamp>();
		for( Timestamp t : timestamps) {
			// Each piece appends one or more day pieces, in order, to the shared list.
			t.splitMidnight( dayTimestamps);
		}
		return dayTimestamps;
	}
	
	/**
	 * Splits midnight crossovers.
	 * @param timestamps
	 */
	protected void splitMidnight( List<Timestamp> timestamps) {
		
		// A same-day interval is added as itself, not as a copy, and keeps its own source.
		if( Utils.timestampsInSameDay( start, end)) {
			timestamps.add( this);
		} else {
			// get next midnight
			Long midnight = Utils.convertToBeginningOfDay( start) + Utils.ONE_DAY_MILLISEC;
			Timestamp t = copy();
			t.setSource(start);
			t.setEnd( midnight);
			timestamps.add( t);
			// Worked case: 22:00 on day 1 to 03:00 on day 3 yields 22:00 to midnight, then a full
			// day 2 piece, then midnight to 03:00; the loop stops once midnight passes end.
			while( midnight.compareTo( end) < 1) { // must include times that begin at midnight. compareTo gives 0.			
				if ( Utils.timestampsInSameDay( midnight, end)) {
					t = copy();
					t.setStart( midnight);
					t.setSource(start);
					t.setEnd( end);
					timestamps.add( t);
				} else {
					t = copy();
					t.setStart( midnight);
					t.setSource(start);
					t.setEnd( midnight + Utils.ONE_DAY_MILLISEC);
					timestamps.add( t);
				}
				midnight += Utils.ONE_DAY_MILLISEC;
			}
		}
	}
	
	protected List<Timestamp> splitAway() {
		List<Timestamp> timestamps = new Vector<Timestamp>();
		
		Object o = DemoData.timeMapping.get( start);
		if( o != null && !Strings.isActive( activity, exe)) {
			// go through timeMapping
			// find any start time that falls within this active time.
			Iterator i = DemoData.timeMapping.entrySet().iterator();
			while( i.hasNext()) {
				Map.Entry me = (Map.Entry) i.next(); // next available element
				Long nodeStart = new Long( me.getKey().toString());
				StringTokenizer s = new StringTokenizer( me.getValue().toString(), "\t");
				// Each mapping value must begin with an end time, or nextToken throws.
				Long nodeEnd = new Long( s.nextToken());
				// Together with the next test, this keeps only blocks with start <= nodeStart <
				// end. For example, start 1000 and end 5000 with blocks at 1000, 4000 and 6000
				// keep the first two. nodeEnd is used as mapped, not clipped to end, and the
				// interval itself is not added.
				if( nodeStart.compareTo( start) <=0 && nodeStart.compareTo( start) != 0) { continue;};
				if( nodeStart.compareTo( end) >= 0) { continue;};
				Timestamp t = copy();
				t.setSource( start);
				t.setStart( nodeStart);
				t.setEnd( nodeEnd);
				String[] names = findAwayDescriptionInFile( nodeStart);
				t.setCategory( names[1]);
				t.setDescription( names[0]);
				timestamps.add( t);
			}
		} else {
			// When there is no mapping at start, or Strings.isActive reports the interval active,
			// it passes through whole.
			timestamps.add( this);
		}
		
		return timestamps;
	}
	
	public String[] findAwayDescriptionInFile( Long ts) {
		String[] names = {"",""};
		String note = "";
		String categoryId = "";
		Object o = DemoData.timeMapping.get( ts);
		if( o != null) {
			// StringTokenizer skips empty fields, so a value of end, empty note and category puts
			// the category into the note slot.
			StringTokenizer st = new StringTokenizer( o.toString(), "\t");
			// skip the end time
			if( st.hasMoreTokens()) {
				st.nextToken();
			}// path not available here
			if( st.hasMoreTokens()) {
				note = st.nextToken();
			}
			if( st.hasMoreTokens()) {
				categoryId = st.nextToken();
			}
		}
		names[0] = note;
		names[1] = categoryId;
		return names;
	}
	
	public Summary createSummary( Long day, int duration) {
		return new Summary( activity, exe, day.toString(), url, duration);
	}

	public Long getDay() {
		return Utils.convertToBeginningOfDay( start);
	}
	
	
	public Summary getSummary( HashMap<String, Summary> h) {
		Long day = getDay();
		String summaryKey;
		// Compares with the text "null", not a null reference; a url that is actually null builds
		// a key beginning with "null" in the other branch. Example: activity Edit, exe word.exe
		// and day 86400000 are joined by tabs into the key.
		if ("null".equals( url)) {
			// no url: key by activity and exe
			summaryKey = activity + "\t" + exe	+ "\t" + day;
		} else {
			summaryKey = url  + "\t" + exe + "\t" + day;
		}
		return getSummary( h, summaryKey);
	}
	public Summary getSummary( HashMap<String, Summary> h, String summaryKey) {
	    // Only looks the key up, returning null when it is absent; it never inserts.
	    return h.get( summaryKey);
	}
	
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public boolean isBlocked() {
		return blocked;
	}
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	public String getCategory() {
		// A null category, as on pieces made by copy, reads as an empty string.
		if (category == null) {
			return "";
		}
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Long getEnd() {
		return end;
	}
	public void setEnd(Long end) {
		this.end = end;
	}
	public String getExe() {
		return exe;
	}
	public void setExe(String exe) {
		this.exe = exe;
	}
	public Long getSource() {
		return source;
	}
	public void setSource(Long source) {
		this.source = source;
	}
	public Long getStart() {
		return start;
	}
	public void setStart(Long start) {
		this.start = start;
	}
	public Integer getSummary_id() {
		return summary_id;
	}
	public void setSummary_id(Integer summary_id) {
		this.summary_id = summary_id;
	}
	public Long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	
}
