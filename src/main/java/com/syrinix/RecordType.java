/*
 * The record types a zone holds; ZoneFileWriter prints each constant's name as the type column.
 */
package com.syrinix;

public enum RecordType {
	A,
	AAAA,
	CNAME,
	MX,
	NS,
    PTR,
	SOA,
	SRV,
	TXT,
	SPF
}
