package com.syrinix.version;

public class Version {

	public static double version = 2.3;
	public static BuildType buildType = BuildType.FINAL;
	private static char separator = '-';

	/**
	 * The full version consists of the major version (configured with the
	 * "version" parameter), the separator character (configured with the
	 * "separator" parameter) and the build type - either SNAPSHOT or FINAL.
	 * 
	 * @return The full version String
	 */
	public static String getFullVersion() {
		// version 2.3, separator '-' and FINAL give "2.3-FINAL".
		StringBuilder versionString = new StringBuilder(getVersion());
		versionString.append(separator);
		versionString.append(buildType);
		return versionString.toString();
	}

	/**
	 * The 'major' release version
	 * 
	 * @return The version as a String
	 */
	public static String getVersion() {
		// Double formatting always shows a decimal: 2 prints as "2.0", and 2.10 prints as "2.1".
		return Double.toString(version);
	}
}
