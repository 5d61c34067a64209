package com.renrarex;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only directories, so a profile folder is picked rather than a file.
 */
final class DirectoryFilter implements FileFilter{
	@Override
	public final boolean accept(File file){
		 return file.isDirectory();
	}   
}
