/*
 * Holds application options in one eagerly created shared instance. Options are read and written
 * through a replaceable OptionStore that starts as a PreferenceStore. The three confirmation flags
 * default to true when unset, and the recent-file list is kept as numbered string keys ended by an
 * empty value.
 */
package com.syrinix.dnseditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppSettings {

	static private AppSettings instance = new AppSettings();

	/**
	 * Every getter and setter goes through this store, so setPersister redirects all later reads
	 * and writes; values held by the old store are not carried over.
	 */
	private OptionStore persister = new PreferenceStore();

	public final static String CONFIRM_MOVE_ZONE = "ConfirmMoveZone";
	public final static String CONFIRM_DELETE_ZONE = "ConfirmDeleteZone";
	public final static String CONFIRM_DELETE_VIEW = "ConfirmDeleteView";
	public static final String NAMED_RECENTLY_OPENED_FILE = "NamedRecentlyOpenedFile";
    
	public static AppSettings getInstance() {
		return instance;
	}
	
	public OptionStore getPersister() {
		return persister;
	}

	public void setPersister(OptionStore persister) {
		this.persister = persister;
	}
	
	/**
	 * Writes keys NamedRecentlyOpenedFile.0, NamedRecentlyOpenedFile.1 and so on, in list order,
	 * then an empty value that ends the list, so files of a longer earlier list are not read back.
	 * A null list writes nothing.
	 */
	public void saveRecentFiles(List<File> fileList) {
		if (fileList == null)
			return;
		for (int i = 0; i < fileList.size(); i++) {
			String key = NAMED_RECENTLY_OPENED_FILE + "." + i;
			persister.setString(key, fileList.get(i).getAbsolutePath());
		}
		persister.setString(NAMED_RECENTLY_OPENED_FILE + "." + fileList.size(), "");
	}
	
	/**
	 * Reads keys .0, .1 and so on until the first empty or missing value (a missing key reads as
	 * ""), so a gap ends the list. Example: stored .0=a, .1=b, .2="" gives [a, b]; nothing stored
	 * gives an empty list.
	 */
	public List<File> loadRecentFiles() {
		boolean canContinue = true;
		List<File> lruFiles = new ArrayList<File>();
		int index = 0;
		do {
			String key = NAMED_RECENTLY_OPENED_FILE + "." + index;
			String value = persister.getString(key, "");
			if (!value.equals("")) {
				lruFiles.add(new File(value));
				index++;
			} else {
				canContinue = false;
			}
		} while (canContinue);
		return lruFiles;
	}
	
	public void setConfirmDeleteZone( boolean newValue) {
		getPersister().setBoolean(CONFIRM_DELETE_ZONE, newValue);
		
	}
	
	public boolean isConfirmDeleteZone() {
		// An unset value means true, so confirmations stay on until they are turned off.
		return getPersister().getBoolean(CONFIRM_DELETE_ZONE, true);
	}

	public void setConfirmDeleteView( boolean newValue) {
		getPersister().setBoolean(CONFIRM_DELETE_VIEW, newValue);
		
	}
	
	public boolean isConfirmDeleteView() {
		return getPersister().getBoolean(CONFIRM_DELETE_VIEW, true);
	}
	
	public void setConfirmMoveZone( boolean newValue) {
		getPersister().setBoolean(CONFIRM_MOVE_ZONE, newValue);
	}

	public boolean isConfirmMoveZone() {
		return getPersister().getBoolean(CONFIRM_MOVE_ZONE, true);
	}

}
