package com.renrarex.timestamps;

import com.renrarex.DemoData;
import com.renrarex.IdleNode;
import com.renrarex.SummaryKey;
import com.renrarex.Timestamp;
import com.renrarex.Utils;
import com.renrarex.treetable.Node;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * The three basic timestamp pieces: start, end and duration.
 *
 */
public class TimestampNode extends Node {
	private String range;
	
	// track original node
    private Long sourceStart = null;
    private Long sourceEnd = null;
	
	// distinguishes slice summary rows from individual timestamp rows
	private boolean slice = false;

	private Long duration = null;

	private boolean idle = false;
	
	public String category = "Uncategorized";
	
	private String note = "";
	
	public Long getEnd() {
		return end;
	}

	public Long getStart() {
		return start;
	}
	
	public Long getSourceStart() {
		return sourceStart;
	}

	public Long getSourceEnd() {
		return sourceEnd;
	}

	public Long getDuration() {
		return duration;
	}
	public void setDuration( Long duration) {
		this.duration = duration;
	}
	public boolean isSlice() {
		return slice;
	}
	public boolean isIdle() {
		return idle;
	}
	
	public boolean isActiveMapped() {
		return idle;
	}

	/**
	 * An extension reads the mapping at its block start. End is overwritten from the first token.
	 * Duration becomes (end - start)/1000 in seconds, using this node's own start. The last
	 * remaining token becomes the category.
	 */
	public void setIdle() {
		idle = true;
		Long beg = extension() ? sourceStart : start;
		Object o = DemoData.timeMapping.get( beg);
		
		if( o != null) {
			StringTokenizer st = new StringTokenizer( o.toString(), "\t");
			if( st.hasMoreTokens()) {
				// The end mapped to start
				end = new Long( st.nextToken());
				duration = ( end - start)/1000;
			}
			if( st.hasMoreTokens()) {
				note = st.nextToken();
			}
			while( st.hasMoreTokens()) {
				category = st.nextToken();
			}
		}
	}
	
	/**
	 * An away mapping (End, Note, Category) has fewer fields than an active one (End, Path, Exe,
	 * Category); only the away form marks a node idle.
	 */
	private static boolean awayMapping( Long beg) {
		String info = DemoData.timeMapping.get( beg);
		return info != null && info.split( "\t", -1).length < Utils.TIME_MAP_MAX_TOKENS;
	}

	public TimestampNode(Long start, Long end, String path, String exe) {
		this.start = start;
		this.end = end;
		this.path = path;
		this.exe = exe;
		// The source fields must be set before setIdle, which calls extension() and reads
		// sourceStart.
		sourceEnd = end;
		sourceStart = start;
		if( "pause".equals( exe) || awayMapping( sourceStart)) {
			setIdle();
		}
	}

	/**
	 * Expects [range, start, end, duration, path, exe, sourceStart, sourceEnd]. Exactly 8 elements
	 * marks an activity row; any other length marks a slice row.
	 */
	public TimestampNode(Object[] data) {
		super(data);
		if (data.length == 8) {
			slice = false;
		} else {
			slice = true;
		}
		
		range = data[0].toString();
		try {
			start = new Long(data[1].toString());
			end = new Long(data[2].toString());
			duration = new Long(data[3].toString());
			path = data[4].toString();
			exe = data[5].toString();
			// Null source columns fall back to this node's own start and end, so extension() is
			// false for that node.
			if( data[6] != null) {
				sourceStart = new Long(data[6].toString());
			} else {
				sourceStart = start;
			}
			if( data[7] != null) {
				sourceEnd = new Long(data[7].toString());
			} else {
				sourceEnd = end;
			}
			// Runs after the source fields are set, because both the lookup and setIdle use
			// sourceStart.
			if( "pause".equals( data[4].toString()) || awayMapping( sourceStart)) {
				setIdle();
			}
		} catch (Exception e) {
			start = new Long("0");
			end = new Long("0");
			duration = new Long("0");
		}
	}

	public String getRange() {
		return range;
	}
	public String getNodeRange() {
		// Calendar.HOUR runs 0–11, so 0 is shown as 12: 00:30 gives "12AM" and 13:15 gives "1PM".
		// An AM_PM value of 0 means AM.
		Timestamp.calendar.setTime( new Date( start));
		return ( Timestamp.calendar.get( Calendar.HOUR) == 0 ? "12" : Integer.valueOf( Timestamp.calendar.get( Calendar.HOUR)))
			     + ( Timestamp.calendar.get( Calendar.AM_PM) == 0 ? "AM" : "PM");
	}

	public String getPath() {
		return path;
	}
	
	/*
	 * In case of extended idle time the note is read from the source mapping.
	 */
	public String getIdleNote() {
		String nodeNote = note;
		// Only an extension reads its note from the source mapping's second token. Otherwise the
		// note captured by setIdle stands.
		if( sourceStart != null && start.compareTo( sourceStart ) != 0) {

			Object o = DemoData.timeMapping.get( sourceStart);
			if( o != null) {
				StringTokenizer st = new StringTokenizer( o.toString(), "\t");
				// skip the end time
				if( st.hasMoreTokens()) {
					st.nextToken();
				}// path not available here
				if( st.hasMoreTokens()) {
					nodeNote = st.nextToken();
				}
			}
		}			
		return nodeNote;
	}

	public String getExe() {
		return exe;
	}

	public String getKey() {
		return range;
	}
		
	@Override
	public int getColumnCount() {
		Object[] data = (Object[]) getUserObject();
		return data.length;
	}

	Object getSliceValueAt(int column) {
		if (column == 0)
			return range;
		if (column == 1)
			return "";
		if (column == 2)
			return Utils.formatTimestampElapsedTime(duration.intValue());
		if (column == 3)
			return "";

		return null;
	}
	
	boolean startResumeStop() {
		return Timestamp.startResumeStop( path);
	}

	/**
	 * Columns are 0 start, 1 end, 2 duration, 3 path and exe joined by a tab, and 4 account. Any
	 * other column is null.
	 */
	Object getActivityValueAt(int column) {
		if (column == 0)
			return Utils.convertLongToString(start);
		if (column == 1) {
			// start, resume and stop nodes show no end
			if ( startResumeStop()) {
				return null;
			}
			return Utils.convertLongToString(end);
		}
		if (column == 2) {
			// start, resume and stop nodes show no duration
			if ( startResumeStop()) {
				return null;
			}
			return Utils.formatTimestampElapsedTime(duration.intValue());
		}
		if (column == 3)
			return path + "\t" + exe;
		if (column == 4)
			return getAccount();
			
		return null;
	}
	/*
	 * Returns the node's category; subclasses may read it from the mapping.
	 */
	protected String getTimedCategory( Object o) {
		return category;
	}

	protected void resetTimeMapping() {
		// remove mapping
		if ( DemoData.timeMapping.containsKey( sourceStart)) {
			DemoData.timeMapping.remove( sourceStart);
		}
	}
	
	/**
	 * Removing the mapping first makes getAccount fall back to the path's tagging. The category
	 * field itself is left unchanged.
	 */
	public void setCategory( String category) {
		// remove mapping
		resetTimeMapping();
		// remove tagging if necessary
		if ( "Uncategorized".equals( category)) {
			DemoData.pathToCategory.remove( path);
		} else {
			DemoData.addTagging( path, category);
		}
	}

	/**
	 * A mapping at the block start takes precedence over path tagging. With no mapping and an
	 * empty exe, the result is "Uncategorized".
	 */
	public String getAccount() {
		String cat = "Uncategorized";
		Long beg = extension() ? sourceStart : start;
		Object o = DemoData.timeMapping.get( beg);
		if( o != null) {			
			if ( isIdle()) {
				// pattern differs - "here is a note \t IT cat"
				cat = getTimedCategory( o);
			} else {
				StringTokenizer st = new StringTokenizer( o.toString(), "\t");
				// grab the last token, the category
				while( st.hasMoreTokens()) {
					cat = st.nextToken();
				}
			}				
		} else {
			if( !exe.isEmpty()) {
				SummaryKey summaryKey = new SummaryKey( path, exe);
				// send the path to get the category
				return Utils.simplifyAccount( summaryKey.getCategory());
			}
		}
		return cat;
	}
	/**
	 * i.e. extended idle time.
	 * Source start is necessary on occasion to grab the mapping.
	 */
	public boolean extension() {
		boolean extension = false;
		if( sourceStart != null && start.compareTo( sourceStart ) != 0) {
			extension = true;
		}
		return extension;
	}
	/**
	 * Maps the start of the block to its end, path, exe and category.
	 * @param cat
	 */
	void categorizeSourceActiveTime( String cat, Long beg, Long fin) {
		// Written under the block start. An extension passes its source start and end, so every
		// piece of the block shares one entry.
		String info = fin + "\t" + path + "\t" + exe + "\t" + cat;
		DemoData.updateTimeMap( beg, info);
	}
	
	void categorizeActiveTime( String cat) {
		if( extension()) {
			categorizeSourceActiveTime( cat, sourceStart, sourceEnd);
		} else {
			categorizeSourceActiveTime( cat, start, end);
		}
	}
	//
	// Idle mapping values are in the form EndTimeInMillis\tNote\tCategory.
	// Active mapping values are in the form EndTimeInMillis\tPath\tExe\tCategory.
	String getSourceNodeInfo( Long beg) {
		return DemoData.timeMapping.get( beg);
	}
	
	/**
	 * Every member of the idle group must already have a mapping with at least two fields, or
	 * this throws. Each member keeps its end and note, an empty note included, and takes the new
	 * category.
	 */
	void categorizeSourceAwayTime( String cat, Long beg) {
		String info = getSourceNodeInfo( beg);
		IdleNode idleNode = new IdleNode( beg, info);
		
		for(IdleNode group : idleNode.getGroup()) {
			info = getSourceNodeInfo( group.start);
			String[] st = info.split( "\t", -1);
			// 0, 1 remain unchanged
			info = st[0] + "\t" + st[1] + "\t" + cat;
			DemoData.updateTimeMap( group.start, info);
		}
	}
	
	void categorizeAwayTime( String cat) {
		if( extension()) {
			categorizeSourceAwayTime( cat, sourceStart);
		} else {
			categorizeSourceAwayTime( cat, start);
		}
		
	}
	
	public void categorize( String cat) {
		
		// Idle nodes use the End\tNote\tCategory form; active nodes use End\tPath\tExe\tCategory.
		if( isIdle()) {
			categorizeAwayTime( cat);			
		} else {
			categorizeActiveTime( cat);
		}
	}

	@Override
	public Object getValueAt(int column) {
		Object[] data = (Object[]) getUserObject();
		// Slice rows show only range and duration; activity rows show full detail.
		if (slice)
			return getSliceValueAt(column);

		return getActivityValueAt(column);
	}

}
