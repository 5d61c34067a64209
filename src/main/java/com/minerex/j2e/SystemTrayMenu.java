package com.minerex.j2e;

import java.util.HashSet;

public class SystemTrayMenu {
	// Native menu handle, managed by the native code
	protected int h;
	protected HashSet popups;

	public SystemTrayMenu() {
		h = 0;
		popups = new HashSet();
		// Runs only after h is zeroed and popups exists, so the native side starts from an empty
		// handle.
		init();
	}

	public native void Append(String text, int id);
	public native void Append(String text, SystemTrayMenu submenu);
	public native void AppendSeparator();
	public native void Popup();
	/**
	 * Returns the live set, not a copy.
	 */
	public HashSet getSubmenu(){
		return popups;
	}

	protected native void init();
	protected native void finalize();

	// Loads the native implementation from the path given by the launcher, if any
	static{
		String lib = System.getProperty("j2e.app.path");
		if(lib!=null){
			System.load(lib);
		}
	}
}
