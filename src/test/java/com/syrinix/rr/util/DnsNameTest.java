/*
 * Checks DnsName label handling: subdomain tests compare labels from the root end, setName
 * replaces the whole name, and the hostname check rejects a label that ends in a dash within a
 * time limit while accepting a leading underscore label.
 */
package com.syrinix.rr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class DnsNameTest {

    @Test
    void namesCompareByTheirRootSideLabelsAndAreReplacedWhole() {
        DnsName name = DnsName.fromString("www.example.com.");
        assertTrue(name.isSubdomainOf(DnsName.fromString("example.com.")));
        assertFalse(name.isSubdomainOf(DnsName.fromString("www.example.")));

        name.setName("mail.example.org.");
        assertEquals("mail.example.org.", name.toString());
        // Three text labels plus the trailing dot give a count of 4, so the root counts as a
        // label, and the old name leaves nothing behind.
        assertEquals(4, name.getLabelCount());
    }

    @Test
    void hostnameCheckRefusesAStrayDashAtOnce() {
        // The 41-character label ends in a dash; the timeout makes a slow refusal fail the test
        // just as an acceptance would.
        DnsName name = DnsName.fromString("a-b." + "a".repeat(40) + "-.example.com.");
        assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(5), name::isValidHostname));
        // A leading underscore label and a dash inside a label are both accepted.
        assertTrue(DnsName.fromString("_sip.a-b.example.com.").isValidHostname());
    }
}
