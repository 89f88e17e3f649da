/*
 * Time units for a TTL, mapped to and from the single letters used in compact TTL text.
 */
package com.syrinix.rr.util;

public enum TtlPeriod {
	EMPTY,
	WEEK,
	DAY,
	HOUR,
	MINUTE,
	SECOND;
	
	public String toString() {
		switch (this) {
			case EMPTY: return "";
			case WEEK: return "Week";
			case DAY: return "Day";
			case HOUR: return "Hour";
			case MINUTE: return "Minute";
			case SECOND: return "Second";
			default: return "ERROR";
		}
	}
	
	/**
	 * Either letter case is accepted. Any unrecognised character, EMPTY's absence included, maps
	 * to SECOND through the shared default branch.
	 */
	public static TtlPeriod toPeriod(char ind) {
		TtlPeriod period;
		switch (ind) {
			case 's': 
			case 'S': 
			default: period = SECOND; break;

			case 'm': 
			case 'M': period = MINUTE; break;
			case 'h':
			case 'H': period = HOUR; break;
			case 'd': 
			case 'D': period = DAY; break;
			case 'w': 
			case 'W': period = WEEK; break;
		}
		return period;
	}
	
	/**
	 * The result is always lowercase. EMPTY has no letter of its own and falls through to 's'.
	 */
	public static char toChar(TtlPeriod period) {
		char symbol;
		switch (period) {
			case WEEK: symbol = 'w'; break;
			case DAY: symbol = 'd'; break;
			case HOUR: symbol = 'h'; break;
			case MINUTE: symbol = 'm'; break;
			default: 
			case SECOND: symbol = 's'; break;
		}
		return symbol;
	}
}
