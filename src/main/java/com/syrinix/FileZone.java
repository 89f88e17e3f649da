package com.syrinix;

import java.io.File;

/**
 * A zone that is stored in (and was loaded from) a zone file.
 */
public class FileZone extends Zone {

	private File file;

	public FileZone(String zoneName, File file) {
		super(zoneName);
		this.file = file;
	}

	public String getFileName() {
		return file == null ? null : file.getPath();
	}
}
