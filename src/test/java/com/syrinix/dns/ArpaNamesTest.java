/*
 * Checks that a /24 host address yields its first three octets reversed under in-addr.arpa., and
 * that a three-octet address is rejected.
 */
package com.syrinix.dns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ArpaNamesTest {

    @Test
    void reverseZoneNameOfHostInSlash24() {
        assertEquals("1.168.192.in-addr.arpa.", ArpaNames.reverseZoneName("192.168.1.10", 24));
        assertThrows(IllegalArgumentException.class, () -> ArpaNames.reverseZoneName("192.168.1", 24));
    }
}
