/*
 * A DNS time-to-live held as a count of a single unit, such as "3h" or "2w", parsed from and
 * printed back to that compact text form. The class keeps one TtlComponent per TtlPeriod in a map,
 * and the current period chooses which entry getTime and setTime use. Equality, hashing and
 * ordering all compare the total in seconds. setAsString notifies registered listeners through the
 * "asString" property.
 */
package com.syrinix.rr.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Ttl implements Comparable<Ttl> {
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * One entry per period, filled by initComponents; only the entry keyed by the current period
	 * is read or written.
	 */
	private Map<TtlPeriod, TtlComponent> components = new HashMap<TtlPeriod, TtlComponent>();
	private TtlPeriod period;
	
	public Ttl() {
		// The default TTL is one day.
		this(1, TtlPeriod.DAY);
	}
	
	public Ttl(TtlComponent component) {
		this(component.getTime(), component.getPeriod());
	}
	
	public Ttl(int time, TtlPeriod period) {
		initComponents();
		this.period = period;
		// The period must be set first, because setTime writes into the entry for the current
		// period.
		components.get(this.period).setTime(time);
	}
	
	private void initComponents() {
		components.put(TtlPeriod.SECOND, TtlComponent.parse("0s"));
		components.put(TtlPeriod.MINUTE, TtlComponent.parse("0m"));
		components.put(TtlPeriod.HOUR, TtlComponent.parse("0h"));
		components.put(TtlPeriod.DAY, TtlComponent.parse("0d"));
		components.put(TtlPeriod.WEEK, TtlComponent.parse("0w"));
		components.put(TtlPeriod.EMPTY, TtlComponent.parse("1d"));
	}

	public TtlPeriod getPeriod() {
		return period;
	}

	/**
	 * This only switches which entry getTime reads and does not convert the time, so a later
	 * setTime is needed to keep the value.
	 */
	public void setPeriod(TtlPeriod period) {
		this.period = period;
	}
	
	public int getTime() {
		return components.get(period).getTime();
	}

	public void setTime(int time) {
		components.get(period).setTime(time);
	}
	
	public String getAsString() {
		return toString();
	}
	
	public void setAsString(String newTtl) {
		String oldAsString = getAsString();
		
		Ttl parsed = Ttl.valueOf(newTtl);
		// Period before time, so the parsed time lands in the entry of the new period.
		this.setPeriod(parsed.getPeriod());
		this.setTime(parsed.getTime());
		
		// PropertyChangeSupport sends no event when the old and new strings are equal and
		// non-null.
		changeSupport.firePropertyChange("asString", oldAsString, this.getAsString());
	}

	public static Ttl valueOf(String s) {
		// Null or empty input yields the one-day default.
		if (s == null || s.length() == 0) return new Ttl();
		
		List<TtlComponent> parts = parseComponents(s);
		
		// only single period TTLs are supported; the first component is used
		TtlComponent component = parts.get(0);
		return new Ttl(component);
	}
	
	/**
	 * Each run of unit letters ends a component, and the text since the previous run is its
	 * number, so "1h30m" gives "1h" and "30m". Digits after the last letter are dropped.
	 */
	protected static List<TtlComponent> parseComponents(String input) {
		List<TtlComponent> components = new ArrayList<TtlComponent>();
		
		Pattern p = Pattern.compile("[wdhmsWDHMS]+");
		Matcher m = p.matcher(input);
		
		int componentStart = 0;
		
		while (m.find()) {
			String component = input.substring(componentStart, m.start());
			componentStart = m.end();
			component += m.group();
			components.add(TtlComponent.parse(component));
		}
		
		if( components.size() == 0 )
			components.add(TtlComponent.parse(input));
		
		return components;
	}
	
	/**
	 * For example, 2 DAY gives 2*24*60*60 = 172800. EMPTY falls into the default branch and counts
	 * as seconds.
	 */
	protected static long toSeconds(int time, TtlPeriod period) {
		// convert to seconds...
		long timeinSecs;
		switch (period) {
			case WEEK: timeinSecs = (time * 7 * 24 * 60 * 60); break;
			case DAY: timeinSecs = (time * 24 * 60 * 60); break;
			case HOUR: timeinSecs = (time * 60 * 60); break;
			case MINUTE: timeinSecs = (time * 60); break;
			default: 
			case SECOND: timeinSecs = time; break;
		}
		
		return timeinSecs;
	}
	
	/**
	 * Re-expresses the TTL in the largest unit that divides it exactly. For example, 5400s is 90
	 * minutes, which is not whole hours, so it becomes 90m. 14 days is exactly 2 weeks, so it
	 * becomes 2w.
	 */
	public void convertToCompactFormat() {
		long timeInSecs = Ttl.toSeconds(getTime(), getPeriod());
		
		// bail if we aren't an even multiple of a minute...
		if (timeInSecs % 60L != 0) return;
		long timeInMins = (timeInSecs / 60L);
		if (timeInMins % 60 != 0) {
			setPeriod(TtlPeriod.MINUTE);
			setTime((int)timeInMins);
			return;
		}

		long timeInHours = timeInMins / 60L;
		if (timeInHours % 24 != 0) {
			setPeriod(TtlPeriod.HOUR);
			setTime((int)timeInHours);
			return;
		}
		
		long timeInDays = timeInHours / 24L;
		if (timeInDays % 7 != 0) {
			setPeriod(TtlPeriod.DAY);
			setTime((int)timeInDays);
			return;
		}
		
		long timeInWeeks = timeInDays / 7L;
		setPeriod(TtlPeriod.WEEK);
		setTime((int)timeInWeeks);		
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Ttl clone() {
		// Rebuilt by a string round trip, so listeners are not carried over.
		return Ttl.valueOf(getAsString());
	}
	
	public String toString() {
		return String.format("%d%c", getTime(), TtlPeriod.toChar(this.period));		
	}
	
	/**
	 * Hashes the seconds total to match equals, under which "60s" equals "1m".
	 */
	public int hashCode() {
		return Long.hashCode(Ttl.toSeconds(getTime(), getPeriod()));
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof Ttl)) return false;

		Ttl other = (Ttl) o;
		long seconds = Ttl.toSeconds(getTime(), getPeriod());
		long otherSeconds = Ttl.toSeconds(other.getTime(), other.getPeriod());
		return seconds == otherSeconds;
	}

	public int compareTo(Ttl other) {
		long seconds = Ttl.toSeconds(getTime(), getPeriod());
		long otherSeconds = Ttl.toSeconds(other.getTime(), other.getPeriod());
		if( seconds < otherSeconds )
			return -1;
		else if( seconds > otherSeconds )
			return 1;
		else
			return 0;
	}
}
