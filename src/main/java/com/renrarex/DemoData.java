/*
 * Holds lookup tables shared across the program as static HashMaps that callers read and write
 * directly; only daySummaryEntries belongs to each instance. The helper methods put into those
 * maps, so a repeated key replaces its earlier value.
 */
package com.renrarex;

import com.renrarex.model.Activity;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class DemoData {

	public Vector<String[]> daySummaryEntries = new Vector<String[]>();

	public static final HashMap pathToName = new HashMap();

	public static HashMap pathToCategory = new HashMap();

	public static HashMap<Long, String> timeMapping = new HashMap<Long, String>();

	public static HashMap<Long, Activity> activityMapping = new HashMap<Long, Activity>();

	public static final HashMap<String, Object> catMap = new HashMap<String, Object>();

	public static final HashMap<String, Integer> ratesMap = new HashMap<String, Integer>();

	public static final HashMap applicationsMap = new HashMap();

	// file path , tagging
	public static void addTagging(String path, String category) {

		addTagging(path, category, pathToCategory);
	}

	public static void addTagging(String path, String category, HashMap map) {

		map.put(path, category);
	}

	public static void updateTimeMap(Long start, String entry) {

			StringTokenizer st = new StringTokenizer(entry, "\t");

			// Keeps entries with at most four tab-separated fields: "a\tb\tc\td\te" has five and
			// is dropped, leaving any existing mapping for start untouched. StringTokenizer skips
			// empty fields, so "a\t\tb" counts as two.
			if (st.countTokens() <=4)
				timeMapping.put(start, entry);

	}

	public static void addTimeMapping(Long start, Activity activity) {

			activityMapping.put(start, activity);

	}

}
