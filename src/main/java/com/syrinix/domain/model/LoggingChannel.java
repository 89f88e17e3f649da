package com.syrinix.domain.model;

import com.syrinix.config.model.AbstractNamedObject;

/**
 * A channel of the logging statement: its name and its statements (file, syslog, severity...).
 */
public class LoggingChannel extends AbstractNamedObject {

	private final String name;

	public LoggingChannel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
