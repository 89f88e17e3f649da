/*
 * Reads license XML through LicenseXmlReader into a ProductLicense and checks where each element
 * ends up: product attributes become license fields, each details element becomes one section in
 * document order, and the signature text is kept trimmed. Input that is not XML, is badly nested,
 * or holds values of the wrong kind must all come back as LicenseLoadException.
 */
package com.syrinix.license.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.HostLicense;
import com.syrinix.license.LicenseType;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.RegistrationLicense;
import com.syrinix.license2.LicenseLoadException;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

class LicenseXmlReaderTest {

    /**
     * The signature body is padded with newlines and spaces, and the MAC addresses use numbered
     * element names.
     */
    static final String LICENSE_XML = "<?xml version=\"1.0\"?>\n"
            + "<product name=\"Editor\" version=\"1.0\" type=\"TRIAL\" issueDate=\"2 Jan 2024\">\n"
            + "  <registration-details><email>a@example.org</email><firstName>Ann</firstName>"
            + "<lastName>Lee</lastName></registration-details>\n"
            + "  <expiry-details><startDate>3 Jan 2024</startDate><trialLength>30</trialLength></expiry-details>\n"
            + "  <host-details><hostname>box</hostname><mac.0>00-11</mac.0><mac.1>00-22</mac.1></host-details>\n"
            + "  <signature>\n    AAAA\n  </signature>\n"
            + "</product>\n";

    /**
     * The reader fills the ProductLicense passed in and returns it, so each call starts from an
     * empty one.
     */
    static ProductLicense read(String xml) throws LicenseLoadException {
        return new LicenseXmlReader(new StringReader(xml)).readLicense(new ProductLicense());
    }

    @Test
    void readsFieldsAndSections() throws Exception {
        ProductLicense lic = read(LICENSE_XML);

        assertEquals("Editor", lic.getProductName());
        assertEquals("1.0", lic.getProductVersion());
        assertEquals(LicenseType.TRIAL, lic.getLicenseType());
        // The issue date is kept as the text from the file.
        assertEquals("2 Jan 2024", lic.getIssueDateText());
        // Whitespace around the signature body is stripped.
        assertEquals("AAAA", lic.getSignature());
        // The three details elements give three sections, at indices 0, 1 and 2 in file order.
        assertEquals(3, lic.getSections().size());
        RegistrationLicense reg = (RegistrationLicense) lic.getSections().get(0);
        assertEquals(List.of("a@example.org", "Ann", "Lee"), List.of(reg.getEmail(), reg.getFirstName(), reg.getLastName()));
        // The expiry section can also be found directly rather than by its index.
        ExpiryLicense expiry = lic.getExpiryLicense();
        assertEquals("3 Jan 2024", expiry.getStartDateText());
        assertEquals(30, expiry.getTrialLength());
        HostLicense host = (HostLicense) lic.getSections().get(2);
        assertEquals("box", host.getHostName());
        // Numbered MAC elements are collected in index order, 0 then 1.
        assertEquals(List.of("00-11", "00-22"), host.getMacAddresses());
    }

    @Test
    void malformedFilesGiveLoadException() {
        // In order: text that is not XML, a signature element left unclosed, a type that is no
        // LicenseType constant, and a trial length that is not a number.
        assertThrows(LicenseLoadException.class, () -> read("this is not XML"));
        assertThrows(LicenseLoadException.class, () -> read("<product><signature>x</product>"));
        assertThrows(LicenseLoadException.class, () -> read("<product type=\"GOLD\"/>"));
        assertThrows(LicenseLoadException.class,
                () -> read("<product><expiry-details><trialLength>ten</trialLength></expiry-details></product>"));
    }
}
