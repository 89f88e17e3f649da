package com.syrinix;

/** Zone Style.  Tells whether a zone is forward or reverse, or not yet set.
 * 
 *
 */
public enum ZoneStyle {
	FORWARD,
	REVERSE,
    /**
     * Initial style of every new zone until setStyle is called.
     */
    NOTSET
}
