/*
 * Shared static helpers and constants for the tracker's Swing interface. Fields hold fixed labels,
 * menu texts, colors, fonts, icons, date formats and time spans. Static methods format elapsed
 * seconds, compare timestamps by local calendar day, test whether a day falls in a selected range,
 * and save and restore which rows of a JXTreeTable are expanded. The same-day checks reduce each
 * millisecond timestamp to local midnight through convertToBeginningOfDay(int,int,int), so they
 * follow the default time zone. Each getExpansionState overload builds a string that is meant to
 * be passed back to the matching restoreExpansionState overload, and centerWindow reads window
 * fields of other classes to choose the bounds it centers within.
 */
package com.renrarex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Every member is static except timestampKeyword, which needs an instance to be called.
 */
public class Utils {

	public static final String UNCATEGORIZED = "Uncategorized"; 

	public static final int TIME_MAP_MAX_TOKENS = 4;
	public static final int MAX_LENGTH_URL = 144;
	public static final String ASSIGN = "Assign to Category...";
	public static final String DEFAULT_DIR = "defaultDirectory";
	public static final String MOVE = "Move To...";

	public static final Color TOP_BAR_GRADIENT_SUP = new Color(98, 100, 103);
	public static final Color TOP_BAR_GRADIENT_INF = Color.BLACK;



	
	public static final String RENRAREX_TITLE = "Renrarex";
	public static final String TIMESTAMPS_TITLE = "Timestamps";
	/**
	 * Derived from RENRAREX_TITLE, not TIMESTAMPS_TITLE, so its value is 8.
	 */
	public static final int TIMESTAMPS_LENGTH = RENRAREX_TITLE.length();
	
	/**
	 * These and dateFormat2, idleFormat and timeFormat are shared SimpleDateFormat instances,
	 * which are not synchronized, so each must be used by one thread at a time; their month and
	 * weekday names follow the default locale at class load.
	 */
	public static final DateFormat singleDateFormat = new SimpleDateFormat("MMMM dd, yyyy (EEEE)");
	public static final DateFormat multiDateFormat = new SimpleDateFormat("MMMM dd, yyyy");
	public static final DateFormat excelDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public final static int MAX_LINE_NBR = 5000;
	

	/**
	 * These relative paths resolve against the com/renrarex package, the same folder that the
	 * absolute paths further down name explicitly.
	 */
	public static final ImageIcon idleImageIcon = new ImageIcon(Utils.class.getResource("images/active_time_icon.png"));
	public static final ImageIcon unnotedIcon = new ImageIcon(Utils.class.getResource("images/unnoted_idle_activity_icon.png"));
	public static final ImageIcon notedIcon = new ImageIcon(Utils.class.getResource("images/noted_idle_activity_icon.png"));
	
	public static final ImageIcon bar = new ImageIcon(Utils.class.getResource("images/bar.png"));
	
	public static final DateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yyyy");
	
	
	public static final DateFormat idleFormat = new SimpleDateFormat("MM/dd/yy");
	/**
	 * hh is the 1 to 12 hour and a the AM/PM marker, so 13:05:09 prints as 01:05:09 PM in an
	 * English locale.
	 */
	public static final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
	
	
	public static final Font TREE_FONT = new Font("SansSerif", Font.PLAIN, 11);
	public static final Font STANDARD_FONT = new Font("SansSerif", Font.PLAIN, 12);

//Light Blue
	public static final Color HEADER_GRADIENT_TOP = new Color(42, 169, 225);
	public static final Color HEADER_GRADIENT_BOTTOM = new Color(5, 85, 163);

	public static final Color SELECTED_ROW = new Color(230, 240, 249);
	
	
	
	public static final int HTTP_EVERY = 60;

	// GUI
	protected static final int BAR_HEIGHT = 12;

	protected static final int BAR_MAX_WIDTH = 100;
	protected static final int FIRST_COL_W = 500;

	public static final String  ts = "[Timestamp] ";
	

	protected static final int SECOND_COL_W = 150;
	protected static final int THIRD_COL_W = 150;
	
	protected static final int T_SMALL_COL_W = 100;
	protected static final int T_MEDIUM_COL_W = 150;
	protected static final int T_LARGE_COL_W = 500;
	protected static final int MAX_DATA_LENGTH = 500;

	/**
	 * The html wrapper makes Swing labels and headers render the text in bold; ACTIVE_PERCENT uses
	 * the same form.
	 */
	public static final String ACTIVE_TITLE = "<html><b>Active Time</b></html>";
	public static final int IDLE_TYPE = 7;
	// Columns Heads

	protected static final String ACTIVE_PERCENT = "<html><b>% of Active Time</b></html>";

	public static final String NO_DESC = "You've selected one or more unlogged away time entries. Please log all Away Time. ";
	
	// MenuItem
	
	protected static final String INSERT_SUBCATEGORY = "Insert Subcategory";
	protected static final String EDIT = "Edit";
	
	public static final String CATEGORIZE = "Categorize";
	
	public static final String CATEGORIZE_T = "Categorize Timestamp(s)";
	public static final String CATEGORIZE_A = "Categorize";
	
	public static final String UNCATEGORIZE_T = "Uncategorize this timestamp";
	public static final String UNCATEGORIZE_A = "Uncategorize";
	
	public static final String UNCATEGORIZE = "Uncategorize";
	public static final String REMOVE_ACTIVITY = "Remove Activity";
	
	protected static final String TAG_APPLICATION = "Tag Application";	

	public static final String ADD_ENTRY = "Add Manual Entry";

	
	public static final String DONE = "Mark as Done";
	public static final String UNDONE = "Mark as unDone";
	
	public static final String REN_ENTRY = "Rename Entry";
	
	
	protected static final String TOOLS = "Tools";
	
	/**
	 * Not final, so changing it moves the folder that statsFile() builds its path from.
	 */
	public static String RENRAREX_FOLDER_NAME = "RenrarexV2";
	
	public static final String APPLICATION_EXTENSION = ".exe";
	
	
	
	protected static final String CATEGORIZE_FOLDER = "Categorize Folder";
	protected static final String CATEGORIZE_URL = "Categorize URL";
	protected static final String CATEGORIZE_APP = "Categorize Application";
	
	public static final String EXPAND_ALL = "Expand All";
	public static final String COLLAPSE_ALL = "Collapse All";

	public static final String START_UP = "startup";

	protected static final String OPEN_URL_IN_BROWSER = "Open URL in Browser";
	
	public static final String LOG_IDLE_TIME = "Log Away Time";
	public static final String EDIT_IDLE_TIME = "Edit Description";
	public static final String CATEGORIZE_IDLE_TIME = "Categorize Away Time";
	public static final String REMOVE_IDLE_TIME = "Remove Away Time";
	public static final String SPLIT_IDLE_TIME = "Split Away Time";
	
	
	protected static final String DOC_FOLDER = "Document Folder";
	protected static final String OPEN_FILE = "Open File";
	

	

	
	
	
	public static final String FILE_SEP = "\t";
	public static final String MANUAL = "manual";
	
	public static final String CAT_TIM = "cat_times";
	
	
	/**
	 * The four type codes take the distinct values 1 to 4, and IDLE_TYPE above is 7, so none of
	 * them clash.
	 */
	public static final int UNCATEGORIZED_TYPE = 3;
	public static final int CATEGORIZED_TYPE = 4;
	public static final int APPLICATION_TYPE = 2;
	public static final int CATEGORY_TYPE = 1;
	
	public final static String ACCOUNT_SEP = ".";
	
	public static final String LAST_ALIVE = "last Renrarex alive";
	
	
	public static final String IDLE_SEP = "_";


	/**
	 * 3,600,000 ms, which is ONE_DAY_MILLISEC divided by 24.
	 */
	public static final int ONE_HOUR_MILLISEC = 3600000;



	public static final int DEFAULT_IDLE = 5;

	public static final int ROW_HEIGHT = 25;

	public static final String IDLE_CATEGORIZED = " -- IdleTimeCategorized";

	public static final String ACTIVITY_DELETED = " -- ActivityDeleted";

	
	/**
	 * A leading slash resolves the path from the classpath root; these four icon fields are not
	 * final, so they can be reassigned.
	 */
	public static ImageIcon ACTIVE =  new ImageIcon(com.renrarex.Utils.class.getResource("/com/renrarex/images/clock_icon_active_16.gif"));
	public static ImageIcon AWAY =  new ImageIcon(com.renrarex.Utils.class.getResource("/com/renrarex/images/clock_icon_idle_16.gif"));
	public static ImageIcon PAUSED =  new ImageIcon(com.renrarex.Utils.class.getResource("/com/renrarex/images/clock_icon_pause.png"));
	public static ImageIcon UP =  new ImageIcon(com.renrarex.Utils.class.getResource("/com/renrarex/images/clock_icon3_upload.png"));

	protected static final String VIEW_TIMESTAMPS = "View Timestamps";
	
	public static final String HIDE_RENRAREX = "Hide";
	public static final String OPTIONS = "Options";
	public static final String EXPORT = "Export to Excel";
	public static final String CHECK_FOR_UPDATES = "Check for Updates";
	public static final String GIVE_FEEDBACK = "Give Feedback";
	
	public static final String MIGRATION_2014 = "Migrationv2.0.1.4";
	public static final String MIGRATION_2015 = "Migrationv2.0.1.5";
	public static final String MIGRATION_2018 = "Migrationv2.0.1.8";

	
	public static final String NO_TITLE = "RENRAREX_NO_TITLE";


	public static final String MANUAL_TRACKING = "Manual Tracking";
	public static final String AUTO_TRACKING = "Automatic Tracking";
	public static final String RESUME_TRACKING = "Resume Renrarex";
	public static final String PAUSE_TRACKING = "Pause Renrarex";
	public static final String EXIT_RENRAREX = "Stop Tracking";
	public static final String OPEN_RENRAREX = "Open Renrarex";
	public static final String BROWSE_RENRAREX = "Browse on Renrarex Website";
	public static final String UPLOAD_NOW = "Upload Now";
	public static final String RESET_SETTINGS = "Reset Settings";
	public static final String SYNC_TABS3 = "Sync with Tabs3";

	public static final String REPORT_ISSUE = "Report Issue";
	public static final String MANUAL_UPLOAD = "Manual Upload (For Firewall";

	
	final static String LAST_MIGRATION_VERSION = "lastMigrationVersion";

	
	final static String TIME_OUT_KEY = "timeOut";

	final static String NETWORK_URL = " NETWORK_URL";

	final static String THRESHOLD = "threshold";

	final static String STILL_RUNNING_MSG = "Renrarex is still running";
	
	final static int STILL_RUNNING_COUNT = 4;

	public final static String MSEXCEL = "Microsoft Excel";
	public final static String MSWORD = "Microsoft Word";
	final static String MSVSD = "Microsoft Visio";
	final static String WPERFECT = "WordPerfect 12";
	public final static String MSPPT = "Microsoft PowerPoint";
	final static String MSCM = "[Compatibility Mode]";
	final static String MSCM_FR = "[Mode de compatibilit]";
	
	/**
	 * 5,000 milliseconds.
	 */
	final static long fONCE_PER = 5 * 1000;
	
	public final static String ONLY_MAPPED = "onlyMapped";



	public final static String APPLICATION_STARTED = "start";
	public final static String APPLICATION_RESUMED = "resume";
	public final static String APPLICATION_STOPPED = "stop";
	public final static String TTB_AUTO = "auto";
	public final static String SQLITE_DB = "renrarex.sqlite";

	public static String statsFileName;


	
	public final static String APPLICATION_PAUSED = "pause";
	public final static String APPLICATION_MAN_PAUSED = "manual pause";

	public final static String APPLICATION_NONE = "none";

	

	final static String TOTAL_TTB = "totalTimeTrackingBuddy";

	
	/**
	 * Raw Vector with an initial capacity of 14; it grows as elements are added, and its methods
	 * are synchronized.
	 */
	public static final Vector popups = new Vector(14);



	
	static final String acrobatTitle = "Adobe Acrobat Pro";	
	
	
	static final String acrobatTitlePro = "Adobe Acrobat Professional";	
	static final String acrobatDigital = "Adobe Digital Editions";


	


	static final String IMG_PREFIX = "/com/timetracker/images/toolbar/";



	/**
	 * Charset name; Java accepts UTF8 as an alias of UTF-8.
	 */
	public static String ENCODING = "UTF8";

	final static String separator = "timeTrackingBuddySeparator";

	/**
	 * Evaluates to 26.
	 */
	final static int separatorLength = separator.length();

	
	/**
	 * 86,400,000 ms held in an int: ONE_WEEK_MILLISEC (604,800,000) still fits, but four weeks
	 * (2,419,200,000) would pass Integer.MAX_VALUE, so longer spans must be computed in long.
	 */
	public final static int ONE_DAY_MILLISEC = 1000 * 60 * 60 * 24;
	final static int ONE_DAY_MILLISEC_23 = 1000 * 60 * 60 * 23;
	final static int ONE_DAY_SEC = 60 * 60 * 24;
	final static int ONE_WEEK_MILLISEC = ONE_DAY_MILLISEC * 7;
	final static String REMIND_ME = "RemindMe";
	final static String SERVER_URL = "url";


	public final static String ALL_CATEGORIES = "All Categories";

	final static String WWW_ADDRESS = "www.vendor.example";
	final static String GOTO_WWW = "About Renrarex";
	final static String WWW = "About Renrarex";

	final static String SETT = "Manage your Preferences";

	final static String ACTIVITY_LOG = "Activity Log";

	final static String SETTINGS = "Settings";
	final static String  TIMELINE = "Timeline";

	final static String UPL = "Upload Data to your Web Account";
	

	final static String HELP = "Help";



	/**
	 * Same value as ONE_DAY_MILLISEC; the day-range helpers and daysBetween use this one.
	 */
	final static int DAY_MILLISEC = 1000 * 60 * 60 * 24;

	final static int TIMELINE_INDEX = 1;
	final static int ACCOUNTS_INDEX = 2;
	
	final static int SETTINGS_INDEX1 = 3;
	final static int SETTINGS_INDEX2 = 5;
	

	final static int BAR_INDEX = 3;


	public final static String FF_EXE = "FIREFOX.EXE";
	public final static String CH_EXE = "CHROME.EXE";
	public final static String IE_EXE = "IEXPLORE.EXE";
	public final static String OO_EXE = "SOFFICE.BIN";
	public final static String GP_EXE = "GIMP-2.4.EXE";
	public final static String XLS_EXE = "EXCEL.EXE";
	public final static String DOC_EXE = "WINWORD.EXE";
	public final static String PPT_EXE = "POWERPNT.EXE";


	public final static String ACR1_EXE = "ACRORD32.EXE";
	public final static String ADE_EXE = "DigitalEditions.exe";
	public final static String MSVSD_EXE = "VISIO.EXE";
	final static String WP_EXE = "wpwin12.exe";
	final static String ACR2_EXE = "ACROBAT.EXE";

	final static int PIE_INDEX = 4;


	
	public final static String RENRAREX_EXE = "Renrarex.exe";
	public final static String MONITOR_EXE = "RenrarexMonitor.exe";
	public final static String IDLE_EXE = "Away Time";
	public final static String MANUAL_EXE = "Manual Entry";

	final static String SEARCH = "Search Results";

	final static String SEA = "View your search results";

	final static String ACCOUNTS = "Accounts";

	
	public final static String ESC_DOT = "_dot_";

	final static String CALENDAR = "Calendar";

	final static String DATES_SEL = "Dates Selection";

	public final static String BLOCK = "Blocked Applications";


	
	
	final static Color whiteColor = new Color(240, 245, 250);
	
	//Tree Columns

	final static int APP_WIDTH = 70;

	final static String NO_RES = "No results found for ";



	final static int DOC_WIDTH = 330;


	final static int SUM_ACC_COLS = 5;
	final static String HTTP = "HTTP://";
	final static String HTTPS = "HTTPS://";
	
	final static String PROMO_HREF = "http://www.vendor.example/signup/promo.php";
	final static String COLLECTION_HREF = "http://www.vendor.example/data-collection.php";
	final static String UPDATE_HREF = "http://www.vendor.example/check-updates.php";

	final static String PROMO_CODE = "promotionCode";



	final static String FIRST_RUN = "First Run";



	public static final String TTBSEP = "ttbsep";
	
	/**
	 * Evaluates to 6.
	 */
	public static final int SEPL = TTBSEP.length();
	
	 public final static boolean KEYS_ONLY = true;
		
	public final static boolean DEV = false;
	public final static boolean KEYS_AND_VALUES = false;


	/**
	 * Captured once at class load; later changes to the default locale do not reach it.
	 */
	public static final Locale loc = Locale.getDefault();

	public static final String NETWORKFILEPREFIX = "TTB_NETWORK_FILE";		


	/**
	 * True only for the exact NO_TITLE marker; a null path gives false because equals is called on
	 * the constant.
	 */
	protected boolean timestampKeyword(String path) {
		  if (NO_TITLE.equals(path)) return true;
		  return false;
	}

	
	/**
	 * Formats only the time of day at DateFormat.MEDIUM in the default locale; null yields an
	 * empty string through the overload below.
	 */
	public static String convertLongToString(Long l) {

		return convertLongToString(l, DateFormat.MEDIUM);
	}

	/**
	 * d is a DateFormat style constant such as SHORT, MEDIUM or LONG; DateFormat.format accepts
	 * the Long as a Number of epoch milliseconds, and a new formatter is fetched on each call.
	 */
	protected static String convertLongToString(Long l, int d) {

		if (l == null)
			return "";
		
		return DateFormat.getTimeInstance(d).format(l);
	}

	/**
	 * Keeps the text after the last dot: "a.b.c" gives "c", "abc" comes back unchanged and "a."
	 * gives an empty string; a null account throws NullPointerException.
	 */
	public static String simplifyAccount(String account) {
		if (account.indexOf(com.renrarex.Utils.ACCOUNT_SEP) >= 0) {
			return account.substring(account.lastIndexOf(com.renrarex.Utils.ACCOUNT_SEP) + 1);
		}
		return account;
	}
	
	/**
	 * The caller's formatter sets the output, e.g. excelDateFormat gives year-month-day.
	 */
	protected static String convertLongToString(Long l, DateFormat d) {

		if (l == null)
			return "";
		return d.format(l);
	}

	

	/**
	 * Inclusive range test on epoch milliseconds; a null start or end means no range is set, and
	 * every day passes.
	 */
	public static boolean dayInSelectedRange(Long start, Long end, Long day) {
		
		
		
		
if (start == null || end == null) return true;


		
		
		boolean b = false;
		if (end.compareTo(start) == 0) {   //For timeline stats... to include activities of that day just after midnight...
			// With start == end == 0 the accepted window runs from 0 to 86,400,000 inclusive, so a
			// day exactly one day later still matches.
			if (day.compareTo(end.longValue() + DAY_MILLISEC) <= 0
					&& day.compareTo(start) >= 0)
			{

				b = true;}
		} else if (day.compareTo(end) <= 0 && day.compareTo(start) >= 0)

			b = true;
		return b;

	}
	

	/**
	 * Same test as dayInSelectedRange, but equal bounds are not widened: with start == end only a
	 * day equal to that value passes.
	 */
	public static boolean ajaxDayInSelectedRange(Long start, Long end, Long day) {
		
		  
		
		if (start == null || end == null) return true;



		boolean b = false;
		if (end.compareTo(start) == 0) {

			if (day.compareTo(end) <= 0 && day.compareTo(start) >= 0)

			{

				b = true;}
		} else if (day.compareTo(end) <= 0 && day.compareTo(start) >= 0)

			b = true;
		return b;

	}

	/**
	 * Lists from, from + DAY_MILLISEC and so on up to and including to: from = 0 and to =
	 * 172,800,000 gives three entries, and from greater than to gives an empty Vector. Each step
	 * is a fixed 24-hour span.
	 */
	public static Vector daysBetween(Long from,Long to) {
		// TODO DayLight Saving time ignored
		Vector days = new Vector(1,5);
		 
		for (Long x = from; x.compareTo(to) <= 0 ; x = x + DAY_MILLISEC) {
			days.add(x);
		}
		return days;
		
		
	}


	/**
	 * Splits the timestamp into local day, zero-based month and year since 1900 with the
	 * deprecated Date getters, which use the default time zone, then rebuilds midnight of that
	 * day.
	 */
	public static Long convertToBeginningOfDay(Long t) {
				
				Date x = new Date(t);
				
			 	// Adds 1900 because Date.getYear counts from 1900; getMonth is already zero-based
			 	// like Calendar.MONTH, so it passes through unchanged.
			 	return convertToBeginningOfDay(x.getDate(), x.getMonth(), 1900 + x.getYear());
	
	}
		
		
	/**
	 * Two instants match when they fall on the same local calendar day, e.g. 00:00:01 and 23:59:59
	 * of one day, however many milliseconds apart they are.
	 */
	public static boolean timestampsInSameDay (Long t1, Long t2){
		Long b1 = convertToBeginningOfDay(t1);
		Long b2 = convertToBeginningOfDay(t2);
		
		if (b1.compareTo(b2) == 0) return true;
		
		return false;

	} 

	
	
public static boolean timestampsInSameDayNonMilli (Long t1, Long t2){  // timestamps given in seconds
	
	
		// Multiplying by 1000 turns seconds into the milliseconds that convertToBeginningOfDay
		// expects; the Long operand makes this long arithmetic.
		Long b1 = convertToBeginningOfDay(t1 * 1000);
		Long b2 = convertToBeginningOfDay(t2 * 1000);
		
		if (b1.compareTo(b2) == 0) return true;
		
		return false;

	} 
	
	
	/**
	 * m is zero-based as in Calendar.MONTH. The calendar starts at the current instant in the
	 * default zone, and each date and time-of-day field is then set. Leniency rolls overflowing
	 * values forward, so day 32 of month 0 becomes the first day of month 1.
	 */
	public static Long convertToBeginningOfDay(int d, int m, int y) {
		Calendar cal = new GregorianCalendar();
		// This means the time starts at beginning of the day
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.DATE, d);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.YEAR, y);
		cal.set(Calendar.MONTH, m);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime().getTime();
	}

	
	/**
	 * Looks the activity up in DemoData.pathToCategory and returns the text of the stored value;
	 * an activity with no entry maps to UNCATEGORIZED.
	 */
	protected static String getActivityAccount(String activity) {
		Object o = DemoData.pathToCategory.get(activity);
		if (o == null)
			return Utils.UNCATEGORIZED;

		return o.toString();
	}

	

	/**
	 * Splits seconds into hours, minutes and seconds: 3725 gives 1 hr, 2 min, 5 sec. Hours are not
	 * capped and are left out entirely when zero, minutes and seconds always appear, and the
	 * trailing spaces after sec are part of the output.
	 */
	public static String formatElapsedTime(int sec) {

		int minutes = sec / 60;
		int hours = minutes / 60;
		int newMinutes = minutes % 60;
		int newSeconds = sec % 60;

		String hoursS = (hours == 0) ? "" : pad(hours) + " hr  ";

		String newMinutesS = pad(newMinutes) + " min  ";
		String newSecondsS = pad(newSeconds) + " sec        ";
		return hoursS + newMinutesS + newSecondsS;
	}

	/**
	 * Shows hours and minutes only, with hours printed even when zero; 3725 gives hours 1 and
	 * minutes 2, each single digit led by pad's en space, followed by one trailing space.
	 */
	public static String formatElapsedTimeShort(int sec) {
		int minutes = sec / 60;
		int hours = minutes / 60;
		int newMinutes = minutes % 60;
		int newSeconds = sec % 60;

		String hoursS = pad(hours) + "h";

		String newMinutesS = pad(newMinutes) + "m ";

		return hoursS + newMinutesS ;
	}


	/**
	 * Whole hours, not wrapped at 24: 90000 seconds gives 25.
	 */
	public static int formatElapsedTimeHrs(int sec) {

		int minutes = sec / 60;
		int hours = minutes / 60;
		
		return hours;
	}

	/**
	 * Minutes left over after whole hours: 3725 gives 2.
	 */
	public static int formatElapsedTimeMin(int sec) {

		int minutes = sec / 60;
		int newMinutes = minutes % 60;
		int newSeconds = sec % 60;
		
		return newMinutes;
	}

	/**
	 * Seconds left over after whole minutes: 3725 gives 5.
	 */
	public static int formatElapsedTimeSec(int sec) {
		int newSeconds = sec % 60;
		
		return newSeconds;
	}

	
	/**
	 * Like formatElapsedTime without an hour field, so minutes are not wrapped: 3725 gives 62 min
	 * and 5 sec.
	 */
	public static String formatTimestampElapsedTime(int sec) {
		int minutes = sec / 60;
		int seconds = sec % 60;

		String minutesS = pad(minutes) + " min  ";
		String secondsS = pad(seconds) + " sec        ";
		return minutesS + secondsS;
	}

	/**
	 * Single digits get a leading en space (U+2002) so they take about the width of two digits and
	 * columns line up: 7 gives en space plus 7, and 12 gives 12. Negative values also get the en
	 * space because they are below 10.
	 */
	protected static String pad(int digit) {
		if (digit < 10)
			return "\u2002" + digit;
		else
			return digit + "";
	}

	/**
	 * True only when path1 lies strictly below path2, so a path is not its own descendant.
	 * Example: [root, A, B] is shortened to [root, A] and then compared with path2 = [root, A],
	 * which gives true.
	 */
	protected static boolean isDescendant(TreePath path1, TreePath path2) {
		int count1 = path1.getPathCount();
		int count2 = path2.getPathCount();
		if (count1 <= count2) return false;
		while (count1 != count2) {
			path1 = path1.getParentPath();
			count1--;
		}
		return path1.equals(path2);
	}
	
	
	/**
	 * Restores expansion state of specified row of <code>tree</code>. State is
	 * restored from specified <code>expansionState</code> parameter (comma
	 * separated row offsets relative to <code>row</code>; each listed row is
	 * expanded).
	 */
	protected static void restoreExpansionState(JXTreeTable tree, int row, String expansionState)
	{
		// The string comes from getExpansionState(tree, row) and starts with a comma;
		// StringTokenizer skips the empty token that the leading comma would give.
		StringTokenizer stok = new StringTokenizer(expansionState, ",");
		while (stok.hasMoreTokens()) 
		{
			// Offsets are applied in their saved ascending order, so each ancestor is expanded
			// before the rows beneath it that were counted while it was open; a non-numeric token
			// throws NumberFormatException.
			int token = row + Integer.parseInt(stok.nextToken());
			tree.expandRow(token);
		}
	}

	static public String getExeName(String exe) {
			
			return "";
			
	}	
	
	/**
	 * Walks down from row while rows are row itself or its descendants and records the offset i -
	 * row of each expanded one: row 4 expanded with its row 6 child expanded gives ",0,2". The
	 * first row outside that subtree ends the scan, and nothing expanded gives an empty string.
	 */
	static protected String getExpansionState(JXTreeTable tree, int row) {
		TreePath rowPath = tree.getPathForRow(row);
		StringBuffer buf = new StringBuffer();
		int rowCount = tree.getRowCount();
		for (int i = row; i < rowCount; i++) 
		{
			TreePath path = tree.getPathForRow(i);
			if (i != row && !isDescendant(path, rowPath))
				break;
			if (tree.isExpanded(path)) 
			{
				buf.append("," + String.valueOf(i - row));
			}
		}
		return buf.toString();
	}
	
	
	/**
	 * Returns String representing all expanded categories in <code>tree</code>
	 */
	static protected String getExpansionState(JXTreeTable tree) {
		// Records the column 0 value of each expanded row, each with a comma before it, e.g.
		// ",Work,Home"; the text of the value is stored, so a name containing a comma splits in
		// two when restored.
		StringBuffer buf = new StringBuffer();
		int rowCount = tree.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			TreePath path = tree.getPathForRow(i);
			if (tree.isExpanded(path))			{
				buf.append("," + tree.getValueAt(i, 0)); 
			}
		}
		return buf.toString();
	}
	
	/**
	 * File.delete reports failure only through its boolean result, which is dropped here, so a
	 * missing file passes without notice.
	 */
	public static void deletefile(String file){
		File f1 = new File(file);
		f1.delete();
	}
	
	protected static void restoreExpansionState(JXTreeTable tree, String expansionState)
	{
		// Matches names rather than row numbers, so the state still applies after rows move; every
		// row whose column 0 value equals a token is expanded, duplicates included.
		StringTokenizer stok = new StringTokenizer(expansionState, ",");
		while (stok.hasMoreTokens()) 
		{
			String token = stok.nextToken();
			// Row count is read again for each token because expanding a row adds its children as
			// new rows.
			int rowCount = tree.getRowCount();
			for (int i = 0; i < rowCount; i++) 
			{
				// equals is called on the cell value with the String token, so only cells whose
				// value equals that String match.
				if (tree.getValueAt(i, 0).equals(token))				{
					tree.expandRow(i);
				}
			}
		}
	}
	
	
	
	

	/**
	 * Joins the home directory from com.renrarex.upload.Utils.userHome(), RENRAREX_FOLDER_NAME and
	 * stats.ttb with File.separator; it only builds the path and neither creates the folder nor
	 * checks the file.
	 */
	public static String statsFile() {
		String currentUserHome = com.renrarex.upload.Utils.userHome();

		String DIR_LOCATION = currentUserHome + File.separator + RENRAREX_FOLDER_NAME;

		String FILES_LOCATION = DIR_LOCATION + File.separator;

		return FILES_LOCATION + "stats.ttb";

		
		
	}
	
	
	/**
	 * Dynamic Center Window Utility
	 * 
	 * Checks to see if the Renrarex GUI or Popup Option is up and centers
	 * accordingly.
	 */
	public static void centerWindow(Window win) {

		// Gets the Bounds of the active window
		Rectangle screen;
		// Checks in this order and takes the first active window: Tracking.renrarex (passed over
		// when null), RenrarexSummary.optionsPopup, then Tracking.idlePopup; the screen size is
		// used when none is active.
		if ((Tracking.renrarex != null) && (Tracking.renrarex.isActive())) {
			screen = Tracking.renrarex.getBounds();
		} else if ((RenrarexSummary.optionsPopup.isActive())) {
			screen = RenrarexSummary.optionsPopup.getBounds();
		} else if (Tracking.idlePopup.isActive()) {
			screen = Tracking.idlePopup.getBounds();
		} else {
			// Full screen size, placed at the origin 0,0.
			screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		}
		// Centers the window
		Point center = new Point((int) screen.getCenterX(), (int) screen.getCenterY());
		// The top-left corner is the center minus half the window size: a 400 × 300 window in 1920
		// × 1080 bounds goes to 760, 390. For a parent window the result is in screen coordinates,
		// because getBounds of a top-level window gives its position on screen.
		Point newLocation = new Point(center.x - (win.getWidth() / 2), center.y - (win.getHeight() / 2));
		win.setLocation(newLocation);

		// Applies the location again when the window fits inside the bounds
		if (screen.contains(newLocation.x, newLocation.y, win.getWidth(), win.getHeight())) {
			win.setLocation(newLocation);
		}
	}


	

	
	


	
}
