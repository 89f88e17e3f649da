package com.syrinix.dns2;

/**
 * Produces zone serial numbers. SerialNumberMode.getGenerator picks the implementation for each
 * mode.
 */
public interface SerialNumberGenerator {

	/**
	 * Returns a new serial number
	 * 
	 * @return The newly generated serial number
	 */
	public int generate();
	
	/**
	 * Returns a new serial number based on an earlier serial number
	 * 
	 * Some generators may return the previousSerial number directly (e.g. 
	 * {@link ManualSerialNumberGenerator}).
	 *  
	 * @param previousSerial The previous serial number
	 * @return A new serial number
	 */
	public int generate(int previousSerial);
}
