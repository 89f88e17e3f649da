package com.syrinix.dns2;

/**
 * The manual serial number implementation returns the same number passed in - i.e.
 * the serial number remains unchanged
 * 
 *
 */
public class ManualSerialNumberGenerator implements SerialNumberGenerator {

	@Override
	public int generate(){
		// With no previous serial to keep, it starts at 0.
		return 0;
	}
	
	@Override
	public int generate(int previousSerial){
		return previousSerial;
	}
	
}
