package com.syrinix.config.model;

/**
 * A top-level block of named.conf that the model keeps only as statements, such as
 * <code>key "name" { ... };</code> or <code>masters name { ... };</code>.
 */
public class NamedObject extends AbstractNamedObject {

	private final String type;

	/**
	 * The name as written in the file, quotes included; null for a block without a name.
	 */
	private final String name;

	public NamedObject(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
