package com.renrarex;

import java.util.StringTokenizer;

/**
 * Splits one stats file line, "start\ttitle\texe", into its parts. With resolveAlias set, alias
 * holds the URL that alias.ini gives the title, or null (Firefox's history is not read again: the
 * titles it resolved while tracking are in alias.ini).
 */
public final class HistoryLineParser {
	public Long id;
	public String windowTitle;
	public String application;
	public String alias;

	public HistoryLineParser(String line, boolean resolveAlias) {
		StringTokenizer st = new StringTokenizer(line, "\t");
		id = Long.valueOf(st.nextToken());
		windowTitle = st.hasMoreTokens() ? st.nextToken() : "";
		application = st.hasMoreTokens() ? st.nextToken() : "";
		if (resolveAlias)
			alias = Tracking.aliasOf(windowTitle, "");
	}
}
