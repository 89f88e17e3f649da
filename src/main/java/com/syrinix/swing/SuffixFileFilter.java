/*
 * Filters a file chooser's listing down to directories and regular files whose names end with one
 * or two given suffixes, and builds the label the chooser shows for the filter.
 */
package com.syrinix.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/***
 * A SuffixFileFilter is used to filter files for the JFileChooser
 * 
 */
public class SuffixFileFilter extends FileFilter {
	private String primarySuffix;
	private String secondarySuffix;
	private String description;

	public SuffixFileFilter(String suffix, String description) {
		this.primarySuffix = suffix;
		this.description = description;
	}

	public SuffixFileFilter(String primarySuffix, String secondarySuffix, String description) {
		this.primarySuffix = primarySuffix;
		this.secondarySuffix = secondarySuffix;
		this.description = description;
	}

	/*
	 * Accept all directories and all files with specified suffix
	 * 
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File f) {
		// Directories are accepted regardless of suffix so the user can still move through
		// folders. A path that is neither a file nor a directory, such as one that does not exist,
		// falls through to false.
		if (f.isFile()) {
			if (primarySuffix != null && f.getName().endsWith(primarySuffix))
				return true;
			if (secondarySuffix != null && f.getName().endsWith(secondarySuffix))
				return true;
		} else if (f.isDirectory())
			return true;

		return false;
	}

	public String getDescription() {
		String displayDescription;
		// With description "Zone files", primary "zone" and secondary "db", this gives "Zone files
		// (*.zone, *.db)". The suffixes are printed after "*.", so they are expected without a
		// leading dot.
		displayDescription = description + " (*." + primarySuffix;
		if (secondarySuffix != null) {
			displayDescription += ", *.";
			displayDescription += secondarySuffix;
		}
		displayDescription += ")";
		return displayDescription;
	}
}
