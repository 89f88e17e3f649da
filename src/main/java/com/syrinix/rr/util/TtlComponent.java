/*
 * One count-and-unit pair of a TTL, such as "30m", produced by parse.
 */
package com.syrinix.rr.util;

public class TtlComponent {
	private TtlPeriod period;
	private int time;

	public TtlPeriod getPeriod() {
		return period;
	}

	public void setPeriod(TtlPeriod period) {
		this.period = period;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public TtlComponent(TtlPeriod period, int time) {
		this.period = period;
		this.time = time;
	}

	/**
	 * A trailing letter is the unit, as in "5m" giving 5 MINUTE. If the last char is a digit, the
	 * whole string counts as seconds, so "90" gives 90 SECOND.
	 */
	public static TtlComponent parse(String s) {
		char timeInd = s.charAt(s.length()-1);
		String timeStr;
		if (!Character.isDigit(timeInd)) {
			timeStr = s.substring(0, s.length()-1);
		} else {
			timeStr = s;
			timeInd = 's';
		}
		
		return new TtlComponent(TtlPeriod.toPeriod(timeInd), Integer.parseInt(timeStr));
	}
}
