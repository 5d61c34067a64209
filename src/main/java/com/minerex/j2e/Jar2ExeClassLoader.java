package com.minerex.j2e;

import java.net.URL;
import java.util.Enumeration;

public class Jar2ExeClassLoader extends ClassLoader {
	protected native Class findClass(String name) throws ClassNotFoundException;
	protected native Enumeration findResources(String name);
	protected native URL findResource(String name);

	// Loads the native implementation from the path given by the launcher, if any
	static{
		String lib = System.getProperty("j2e.app.path");
		// Without this property no library is loaded, so every native find method throws
		// UnsatisfiedLinkError when called.
		if(lib!=null){
			System.load(lib);
		}
	}
}
