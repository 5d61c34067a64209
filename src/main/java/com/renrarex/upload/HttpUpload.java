package com.renrarex.upload;

import com.amazonaws.util.json.JSONObject;
import com.renrarex.HashToFile;
import com.renrarex.MainFrame;
import com.renrarex.Renrarex;
import com.renrarex.Tracking;

import java.awt.TrayIcon;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Sends the stats records written since the last upload the service reports (devices/can_upload)
 * to devices/sha_upload_102 and keeps the service's new last upload in config lastUpload.
 * autoSync marks the uploads the program starts on its own every syncevery minutes.
 */
public class HttpUpload extends Thread {

	boolean autoSync;

	public HttpUpload() {
		this(false);
	}

	public HttpUpload(boolean autoSync) {
		this.autoSync = autoSync;
	}

	/** The start time of a stats line, or -1 when the line has none. */
	static long startOf(String line) {
		try {
			return Long.parseLong(new StringTokenizer(line, "\t").nextToken());
		} catch (Exception e) {
			return -1;
		}
	}

	/** The stats lines from since (milliseconds) on, as XML records. */
	static String recordsSince(long since) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" standalone=\"yes\"?><records>");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(Tracking.statsFileName),
				com.renrarex.Utils.ENCODING))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] fields = line.split("\t", -1);
				if (fields.length < 3 || startOf(line) < since)
					continue;
				xml.append("<record><start>").append(fields[0]).append("</start><title>")
						.append(Utils.xmlContentEscape(fields[1])).append("</title><application>")
						.append(Utils.xmlContentEscape(fields[2])).append("</application></record>");
			}
		}
		return xml.append("</records>").toString();
	}

	public void run() {
		User user = new User();
		try {
			if (!user.userCanUpload() || !user.checkCredentials()) {
				failed(user.connectionError);
				return;
			}
			user.archiveLargeStats(user.lastUpload);
			JSONObject answer = user.httpPostRequestSha1Second(recordsSince(user.lastUpload * 1000), autoSync, true);
			if (!answer.has("last_upload")) {
				failed(answer.has("error") ? answer.getString("error") : "Upload failed");
				return;
			}
			Renrarex.configMap.put("lastUpload", "" + answer.getLong("last_upload"));
			HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
		} catch (Exception e) {
			Tracking.updateLogFile("HttpUpload", e);
			failed(e.toString());
		}
	}

	private void failed(String error) {
		Tracking.updateLogFile("HttpUpload", error);
		TrayIcon trayIcon = (Renrarex.trayIcon != null) ? Renrarex.trayIcon : MainFrame.trayIcon;
		if (!autoSync && trayIcon != null)
			trayIcon.displayMessage("Upload failed", error, TrayIcon.MessageType.WARNING);
	}
}
