package com.syrinix.config.model;

import com.syrinix.domain.model.LoggingCategory;
import com.syrinix.domain.model.LoggingChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The logging statement: its channels and categories in the order of the file.
 */
public class LoggingNamedObject {

	private final List<LoggingCategory> categories = new ArrayList<LoggingCategory>();

	private final List<LoggingChannel> channels = new ArrayList<LoggingChannel>();

	public List<LoggingCategory> getCategories() {
		return categories;
	}

	public List<LoggingChannel> getChannels() {
		return channels;
	}
}
