package com.renrarex.upload;

import com.renrarex.Renrarex;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Settings and addresses of the upload service. Settings are read from Renrarex.configMap
 * (config.ini); a missing or unreadable value gives the default.
 */
public class Utils {

	/**
	 * The service address the program uses when config has no uploadURL: the web service
	 * stand-in's default address on this machine (stubs/com/renrarex/stub/WebService).
	 */
	public static final String PREFIX_URL = "http://localhost:8099/";
	/** The service address in use; Tracking.main and Options set it from config uploadURL. */
	public static String UPLOAD_URL = PREFIX_URL;
	public static final String MEMORY_URL = "devices/memory_upload?";

	public static final String VERSION = "2.0";
	public static final int VERSION_INT = 200;

	/** The answer of entries/test to good credentials. */
	public static final String LOGIN_SUCCESS = "Login successful";

	/** The away popup's shortcut notes. */
	public static final String[] ANNOTATIONS = { "Phone call", "Meeting", "Lunch" };

	public static String userHome() {
		return System.getProperty("user.home");
	}

	/** Outlook's default data file in the user's documents. */
	public static String outlookPSTLocation() {
		return userHome() + File.separator + "Documents" + File.separator + "Outlook Files" + File.separator
				+ "Outlook.pst";
	}

	/** The user's page on the service. */
	public static URI accessUrl(User user) throws Exception {
		return new URI(UPLOAD_URL + "devices/access?d=" + user.getDeviceWebId() + "&k="
				+ URLEncoder.encode(user.getDeviceKey(), "UTF-8"));
	}

	public static String xmlContentEscape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String getConfigMapStringValue(String key, String defaultValue) {
		Object value = Renrarex.configMap == null ? null : Renrarex.configMap.get(key);
		return value == null ? defaultValue : value.toString();
	}

	public static String getConfigMapStringValue(String key) {
		return getConfigMapStringValue(key, "");
	}

	public static boolean getConfigMapBooleanValue(String key, boolean defaultValue) {
		String value = getConfigMapStringValue(key, "" + defaultValue);
		return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	public static int getConfigMapIntValue(String key, int defaultValue) {
		try {
			return Integer.parseInt(getConfigMapStringValue(key, "" + defaultValue).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int getConfigMapIntValue(String key) {
		return getConfigMapIntValue(key, 0);
	}

	public static Long getConfigMapLongValue(String key) {
		try {
			return Long.valueOf(getConfigMapStringValue(key, "0").trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}
