package com.syrinix.version;

/**
 * Describes whether the current build is a development (snapshot) build or a
 * final (released) version.
 * 
 */
enum BuildType {
	/**
	 * The constant name is appended as-is to the full version.
	 */
	SNAPSHOT, FINAL
}
