package com.renrarex;

public class IExplore {
	private static String pathToIEHistory =
			Tracking.baseDir + "IEurls.txt";

	/**
	 * "Page - Mozilla Firefox" becomes "Page". The Explorer pattern has no leading space, so trim
	 * removes the space it leaves behind.
	 */
	public static String stripBrowserSuffix(String title)
	{
		title = title.replaceAll("- Windows Internet Explorer","");
		title = title.replaceAll(" - Mozilla Firefox","");
		return title.trim();
	}

	/**
	 * Maps title to URL and URL to title, then rewrites the whole alias file. Title must be
	 * non-null.
	 */
	static void storeAlias(String url, String title) {
		if(url==null || url.isEmpty() || title.isEmpty())
			return;

		TrackingCache.names.put(title, url);
		TrackingCache.names.put(url, title);
		TimeEntry.writeMap(MainFrame.aliasFile, TrackingCache.names, false);
	}

	public static void main(String[] args) {
	}
}
