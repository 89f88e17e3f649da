package com.syrinix.dns2;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public class SerialNumberByDate implements SerialNumberGenerator{

	@Override
	public int generate(){
		return currentDateSerial();
	}

	@Override
	public int generate(int previousSerial){
		int newSerial = currentDateSerial();
		// Serials stay increasing. The date serial is used when it is above the previous one (the
		// first save of a day); otherwise the previous serial gets +1, e.g. on a second save the
		// same day.
		if (newSerial <= previousSerial){
			newSerial = previousSerial +1;
		}
		return newSerial;
	}
	
	
	public static int currentDateSerial() {
		Calendar cal = Calendar.getInstance(Locale.UK);
		StringBuilder sb = new StringBuilder();
		Formatter fmt = new Formatter(sb);
		// Year, month and day followed by "00": ten digits, which fits in an int for years up to
		// 2147.
		fmt.format("%1$tY%1$tm%1$td00", cal);
		return Integer.parseInt(fmt.toString());		
	}

}
