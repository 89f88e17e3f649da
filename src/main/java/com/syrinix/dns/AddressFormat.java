package com.syrinix.dns;

/**
 * The formatter for an address 
 * 
 */
public enum AddressFormat {
    /**
     * An Address which is formatted as an integer number
     */
    INTEGER,
    
    /**
     * An Address which is formatted as a hexadecimal number
     */
    HEX,
    
    /**
     * An Address which is formatted like a Decimal number i.e. plain 
     * arithmetic, no complements, hexadecimals, etc. 
     */
    DECIMAL,
    
    /**
     * An IP4 Address followed by a Forward Slash ('/') and then the Classless Inter-Domain Routing 
     * or CIDR number, which is the number of bits being used to represent the network part of 
     * the IP Address and thus represents the network subnet being used.   Example:
     * 192.168.0.0/24 represents the 192.168.0.* subnet.  A typical class C of IP Addresses.
     */
    IP4CIDR,
    
    /**
     * An IP4 Address, using 32-bit addresses, formatted as a Dotted-Decimal, also known
     * as a Dotted-Quad.
     */
    IP4,
    
    /**
     * An IP6 Address, using 128-bit addresses, formatted as eight groups of hexadecimal 
     * numbers, separated by colons.  One run of all-zero groups may be collapsed into a 
     * "::" sequence.
     * The Format for the IP6 Address is <BR>
     * - X:X:X:X:X:X:X:X<BR>
     * - Where X is a hexadecimal number from 0 to ffff.<BR>
     */
    IP6
}
