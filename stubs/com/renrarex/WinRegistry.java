package com.renrarex;

import java.util.prefs.Preferences;

/**
 * Stand-in for the Windows registry (WinRegistry). A value lives in the Java user preferences,
 * in the node winregistry/&lt;root&gt;/&lt;key with '\' as '/'&gt;, so it outlasts the run.
 */
public class WinRegistry {

	static Preferences node(int hkey, String key) {
		return Preferences.userRoot().node("winregistry/" + hkey + "/" + key.replace('\\', '/'));
	}

	public static void writeStringValue(int hkey, String key, String valueName, String value) throws Exception {
		Preferences node = node(hkey, key);
		node.put(valueName, value);
		node.flush();
	}

	public static void deleteValue(int hkey, String key, String value) throws Exception {
		Preferences node = node(hkey, key);
		node.remove(value);
		node.flush();
	}
}
