package com.syrinix.domain.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the logging statement and the names of the channels it is sent to.
 */
public class LoggingCategory {

	private final String name;

	private final List<String> channelNames = new ArrayList<String>();

	public LoggingCategory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<String> getChannelNames() {
		return channelNames;
	}
}
