package com.renrarex;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * start and end are millisecond times, and duration is whole seconds between them.
 */
public class TimeEntry
{
  /* ================ Data members ================= */
  public Long start;

  public Long end;

  public int duration;

  public String activity;

  protected String project;

  public TimeEntry()
{
}

  /**
   Writes a HashMap to a file
   @param file The file to be written
   @param map The HashMap to be written to file.
   @param keyOnly Set to true if we only want to write keys, and not values (otherwise
   tabbed separated key and values)
   */
  public static void writeMap( File file, HashMap map, Boolean keyOnly )
  {
    String s;

    // FileWriter replaces the existing contents, so the map must hold every line the file should
    // keep. The writer is closed however the write ends.
    try ( BufferedWriter writer = new BufferedWriter( new FileWriter( file )))
    {
      // Lines always end with '\n', not the platform line separator
      Set entrySet = map.entrySet();
      for ( Iterator i = entrySet.iterator(); i.hasNext(); )
      {
        Map.Entry m = ( Map.Entry )i.next();

        // Write key / value pair
        if ( keyOnly )
        {
          writer.write( m.getKey() + "\n" );
        }
        else
        {
          s = m.getKey() + "\t";
          s += m.getValue() + "\n";
          writer.write( s );
        }
      }
    }
    catch (IOException ie)
{
    ie.printStackTrace();
    }
  }

/**
 * Joins every entry with a positive duration into one tab-separated string.
 * Entries that cannot be parsed are skipped.
 *
 * @param map keys are tab-separated text, values are durations
 * @return String of key and duration pairs
 */
protected static String buildExport( HashMap map )
{
  String s = "";
  Set set = map.entrySet();
  for ( Iterator it = set.iterator(); it.hasNext(); )
  {
    try
    {
      // Fetched inside the try, so an entry that fails at any step is skipped and the loop
      // continues.
      Map.Entry me = ( Map.Entry )it.next();
      String key = ( String )me.getKey();
      // A key without a tab gives pos -1, substring throws, and the entry is skipped.
      int pos = key.indexOf( "\t" );
      key = key.substring( 0, pos ) + "\t" + key.substring( pos+1, key.length());
      int duration = Integer.parseInt( me.getValue().toString());
      // Example: "a\tb" -> 30 and "c\td" -> 0 give "a\tb\t30". Zero or negative durations are left
      // out, and a tab is placed only between entries.
      if ( duration > 0 )
        s += ( s.isEmpty() ? key + "\t" + duration : "\t" + key + "\t" + duration );
    }
    catch( Exception ex )
    {
    }
  }
  return s;
}

/**
 * Collects this entry and every cached entry whose first value token equals
 * this entry's start or whose key equals this entry's end.
 *
 * @return Vector with 'this' first, followed by the matching entries
 */
public Vector findMatchingEntries()
{
  Vector v = new Vector();

  // This entry always comes first
  v.add( this );

  Set entrySet = DemoData.timeMapping.entrySet();
  for ( Iterator i = entrySet.iterator(); i.hasNext(); )
  {
    Map.Entry m = ( Map.Entry )i.next();
    // Keys and the first value token must be numeric. A NumberFormatException here is not caught
    // and aborts the whole search.
    Long key = new Long( m.getKey().toString());
    StringTokenizer st = new StringTokenizer( m.getValue().toString(), "\t" );

    Long myStartTime = new Long( st.nextToken());

    Long valid = null;

    // Might have same start time or end time or both
    if ( myStartTime.compareTo( start ) == 0 )
      valid = myStartTime;
    // When both times match, the end time is the one checked below.
    if ( key.compareTo( end ) == 0 )
      valid = key;

    if ( valid != null )
    {
      Long dTest = Utils.convertToBeginningOfDay( valid );
      // Only add the match when startOfDay leaves the time unchanged
      if ( dTest.compareTo( valid ) == 0 )
      {
        // Matches are rebuilt from the cached value, so they take end, activity and project from
        // it.
        v.add( new TimeEntry( key, m.getValue()));
      }
    }
  }

  return v;
}//findMatchingEntries()

/**
 * end must be non-null whenever start is, or computeDuration fails on unboxing.
 */
public TimeEntry( Long startTime, Long endTime, int projectIndex )
{
  duration = 0;
  activity = "";
  start = startTime;
  end = endTime;
  activity = lookupActivity( start );
  if ( start != null )
    computeDuration();
}

/**
 * Constructor
 *
 * @param startTime             start time for this entry
 * @param obj - tab-separated end time, optionally followed by activity and further fields
 */
public TimeEntry( Long startTime, Object obj )
{
  duration = 0;
  activity = "";
  start = startTime;

  String value = obj.toString();

  StringTokenizer st = new StringTokenizer( value, "\t" );
  // Any other token count, including zero or five and more, leaves end null. A non-null start then
  // makes computeDuration fail.
  if ( st.countTokens() == 2 )
  {
    // End and activity
    end = new Long( st.nextToken());
    activity = st.nextToken();
  }
  else
    if ( st.countTokens() == 3 )
    {
      // End, activity and project
      end = new Long( st.nextToken());
      activity = st.nextToken();
      project = st.nextToken();
    }
    else
      if ( st.countTokens() == 4 )
      {
        // End, activity, a skipped token and project
        end = new Long( st.nextToken());
        activity = st.nextToken();
        st.nextToken();
        project = st.nextToken();
      }
      else
        // Only the end time
        if ( st.countTokens() == 1 )
        {
          end = new Long( st.nextToken());
        }

  if ( start != null )
    computeDuration();
}//TimeEntry()

/**
 * @param startTime - Long start time
 * @return the text after the first tab of the cached value, or an empty string
 */
String lookupActivity( Long startTime )
{
  String activity = "";

  // Find value associated with this key
  Object v = DemoData.timeMapping.get( startTime );
  if ( v != null )
  {
    String header = v.toString();
    int i = header.indexOf( "\t" );
    // i > 0 also rejects a value that begins with a tab. Example: "5000\tCoding\tWork" gives
    // "Coding\tWork", with inner tabs kept.
    if ( i > 0 )
    {
      activity = header.substring( i, header.length()).trim();
    }
  }

  return activity;
}

/**
 * Determine if this time entry has activity
 *
 * @return boolean
 */
public boolean hasActivity()
{
  if ( !activity.isEmpty())
    return true;
  else
    return false;
}

public void computeDuration()
{
  // Example: start 1000, end 91500 gives 90. Integer division drops the remainder, and an end
  // before start gives a negative duration.
  duration = Long.valueOf(( end - start ) / 1000 ).intValue();
}

/**
 * Trims 3 characters from the end and returns the result
 *
 * @param s String to trim 3 chars from
 */
public static String trimThreeChars( String s )
{
  // Needs at least three characters; a shorter string makes substring throw.
  s = s.substring( 0, s.length() - 1 );
  s = s.substring( 0, s.length() - 1 );
  s = s.substring( 0, s.length() - 1 );
  return s;
}

}
