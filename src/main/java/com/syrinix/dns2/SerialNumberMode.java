/*
 * Two serial number modes, each shown to users by its display string, plus a lookup that maps a
 * mode to one shared generator instance.
 */
package com.syrinix.dns2;

import java.util.EnumSet;

public enum SerialNumberMode {
	
	BYDATE("Generate Number on Save"), MANUAL("Enter Number Manually");
	private String displayString;
	
	private SerialNumberMode(String displayString){
		this.displayString = displayString;
	}
	
	public String toString(){
		return displayString;
	}

	/**
	 * Matching ignores case, and null or unknown text falls back to BYDATE.
	 */
	public static SerialNumberMode fromDisplayString(String value){
		SerialNumberMode returnValue = null;
		for (SerialNumberMode element : EnumSet.allOf(SerialNumberMode.class)) {
	        if (element.toString().equalsIgnoreCase(value)) { 
	        	returnValue = element;   	        			
	        }			
		}
		if (returnValue == null){
			returnValue = SerialNumberMode.BYDATE;
		}
		return returnValue;
	}
	
	private static SerialNumberByDate byDateGenerator = new SerialNumberByDate();
	private static ManualSerialNumberGenerator manualGenerator = new ManualSerialNumberGenerator();
	
	public static SerialNumberGenerator getGenerator(SerialNumberMode behaviour){
		SerialNumberGenerator generator;
		// A null mode throws NullPointerException here. The default branch sends any other value
		// to the date generator.
		switch(behaviour){
			case MANUAL:
				generator = manualGenerator;
				break;
			case BYDATE:
			default:
				generator = byDateGenerator;
				break;
		}
		return generator;
	}
}
