/*
 * Date helpers that format and parse dates in the UK medium style, snap dates to day boundaries
 * and count days between instants. setToStartOfDay and setToEndOfDay change and return the
 * Calendar they are given. getEndOfToday, getDateInDays and parseDate go through them, and
 * daysUntil feeds the end of today into daysBetween.
 */
package com.syrinix.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

	public static String formatDate(final Date date) {
		if (date == null)
			throw new IllegalArgumentException(
					"getDateAsString does not except null as parameter");
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
				Locale.UK);
		return df.format(date);
	}

	public static Date getEndOfToday() {
		Calendar cal = Calendar.getInstance(Locale.UK);
		setToEndOfDay(cal);
		return cal.getTime();
	}
	
	public static String getEndOfTodayAsString(){
		return formatDate(getEndOfToday());
	}

	public static Date getDateInDays(final int days) {
		Calendar cal = Calendar.getInstance(Locale.UK);
		cal.add(Calendar.DATE, days);
		setToStartOfDay(cal);
		return cal.getTime();
	}

	/**
	 * Returns null for text that does not parse, because the ParseException is swallowed.
	 */
	public static Date parseDate(String dateString) {
		Date outputDate = null;
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
				Locale.UK);
		try {
			outputDate = dateFormat.parse(dateString);
			Calendar cal = Calendar.getInstance();
			cal.setTime(outputDate);
			setToStartOfDay(cal);
			outputDate = cal.getTime();
		} catch (ParseException e) {
		}
		return outputDate;
	}

	public static Calendar setToStartOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	public static Calendar setToEndOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	public static int daysBetween(Date newerDate, Date olderDate) {
		long msDiff = newerDate.getTime() - olderDate.getTime();
		// Rounds instead of truncating: a 36-hour gap is 1.5 days and gives 2. A negative gap,
		// when newerDate is earlier, gives a negative count.
		long diffInDays = Math.round(msDiff / (double) MILLIS_PER_DAY);
		return (int) diffInDays;
	}

	public static int daysUntil(Date expirationDate) {
		// The reference is 23:59:59 today. An expiry at midnight tonight is 1000 ms ahead and
		// rounds to 0 days, while one a day later gives 1.
		Date now = getEndOfToday();
		return daysBetween(expirationDate, now);
	}
}
