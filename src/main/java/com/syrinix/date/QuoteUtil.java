package com.syrinix.date;

import java.util.Comparator;

public class QuoteUtil {

	/**
	 * Removes one enclosing pair of double quotes; text without them is returned as it is.
	 */
	public static String unquote(String s) {
		if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
			return s.substring(1, s.length() - 1);
		}
		return s;
	}

	/**
	 * Removes every double quote from the text.
	 */
	public static String stripQuotes(String s) {
		return s == null ? null : s.replace("\"", "");
	}

	/**
	 * Compares case-insensitively, ignoring one enclosing pair of quotes.
	 */
	public static class CaseInsensitiveComparator implements Comparator<String> {
		@Override
		public int compare(String a, String b) {
			return unquote(a).compareToIgnoreCase(unquote(b));
		}
	}
}
