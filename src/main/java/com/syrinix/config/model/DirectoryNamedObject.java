/*
 * Keeps a directory path as the first parameter of the DIRECTORY statement, stored wrapped in
 * double quotes and read back through QuoteUtil.stripQuotes.
 */
package com.syrinix.config.model;

import com.syrinix.date.QuoteUtil;

/**
 * Represents a Directory statement.
 */
public class DirectoryNamedObject  extends AbstractNamedObject {

	public void setDirectory(String directory) {
		String cleanDirectory = "\"" + QuoteUtil.stripQuotes(directory) + "\"";
		setStatementValue(Keyword.DIRECTORY, cleanDirectory);
	}

	public String getDirectory() {
		String value = getStringValue(Keyword.DIRECTORY);
		return QuoteUtil.stripQuotes(value);
	}
}
