package com.syrinix.swing.alttext;

/**
 * Interface providing methods for converting between a component's 
 * main text and its alternate text. 
 * 
 */
public interface TextConverter {
	/**
	 * Implementation of convert expected to raise an IllegalArgumentException if it cannot be converted.
	 * @param mainText
	 * @return
	 * @throws IllegalArgumentException
	 */
	public String toAltText(String mainText);
	/**
	 * Implementation of convert expected to raise an IllegalArgumentException if it cannot be converted.
	 * @param altText
	 * @return
	 * @throws IllegalArgumentException
	 */
	public String toMainText(String altText);
}
