package com.syrinix.config.model.cleaner;

/**
 * Very basic class that removes all quotes from a given string.
 */
public class QuoteCleaner implements Cleaner {

	@Override
	public String clean(String input) {
	    if(input == null) return null;
	    // Removes every double quote, including ones inside the value, not just those at the ends.
	    return input.replaceAll("\"", "");
	}

}
