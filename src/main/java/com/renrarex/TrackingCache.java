package com.renrarex;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * All maps are static and shared by every user of the class.
 */
public final class TrackingCache
{
  /* ================ Data members ================= */
  public static final HashMap names = new HashMap();

  public static HashMap cache = new HashMap();

  /**
   * Tab-separated entry values keyed by time stamp
   */
  public static HashMap entriesByStart = new HashMap();

  /**
   * Known project names (as keys)
   */
  public static final HashMap projects = new HashMap();

  /**
   * Stores the value under the given time unless it has more than four
   * tab-separated tokens
   */
  public static void putEntry( Long startTime, String activity )
  {
    StringTokenizer st = new StringTokenizer( activity, "\t" );

    // Longer values are dropped without notice. This keeps stored values within the one-to-four
    // token forms the TimeEntry constructor parses.
    if ( st.countTokens() <= Utils.TIME_MAP_MAX_TOKENS )
    {
      entriesByStart.put( startTime, activity );
    }
  }
}
