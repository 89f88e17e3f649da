/*
 * Checks the license checks without any real key material: an unsigned license must fail
 * verification, an expiry section is valid only inside its day window, and a host section passes
 * when either its host name or one of its MAC addresses belongs to this machine. Expiry dates are
 * built relative to today through DateUtils, so the tests do not depend on when they run.
 */
package com.syrinix.license;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.date.DateUtils;
import com.syrinix.license.xml.LicenseXmlReader;
import com.syrinix.license2.InvalidLicenseException;
import com.syrinix.license2.LicenseException;
import com.syrinix.network.NetworkUtils;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The check fails closed; no key, keystore or signed licence is made here. */
class LicenseCheckTest {

    /**
     * The signature element holds placeholder text, not a signature made with any key.
     */
    static final String UNSIGNED = "<product name=\"Editor\" version=\"1.0\" type=\"FULL\" issueDate=\"2 Jan 2024\">"
            + "<registration-details><email>a@example.org</email></registration-details>"
            + "<signature>AAAA</signature></product>";

    @Test
    void unsignedLicenseFailsWithoutKeystore() throws Exception {
        ProductLicense lic = new LicenseXmlReader(new StringReader(UNSIGNED)).readLicense(new ProductLicense());
        // No keystore is created at this path, so verify has nothing to check the signature
        // against and must throw.
        LicenseVerifier verifier = new LicenseVerifier("/data/ckeystore.ks", "password", "alias");

        assertThrows(LicenseException.class, () -> verifier.verify(lic));
    }

    /**
     * The start date is startInDays days from today, negative meaning in the past, and length is
     * the trial length in days.
     */
    static ExpiryLicense expiry(int startInDays, int length) {
        ExpiryLicense expiry = new ExpiryLicense();
        expiry.setStartDate(DateUtils.getDateInDays(startInDays));
        expiry.setTrialLength(length);
        return expiry;
    }

    @Test
    void expiryWindow() {
        // A zero-length trial starting today is still valid, so the window includes its first day.
        assertDoesNotThrow(() -> expiry(0, 0).validate());
        // A 30-day trial that started 30 days ago is on its last valid day; one more day back, at
        // -31, it has ended.
        assertDoesNotThrow(() -> expiry(-30, 30).validate());
        assertThrows(InvalidLicenseException.class, () -> expiry(-31, 30).validate());
        // A trial that starts tomorrow is not yet valid.
        assertThrows(InvalidLicenseException.class, () -> expiry(1, 30).validate());

        ProductLicense lic = new ProductLicense();
        lic.addSection(expiry(-31, 30));
        // A product holding an ended expiry section reports itself both expired and a trial.
        assertTrue(lic.isExpired());
        assertTrue(lic.isTrial());
    }

    @Test
    void hostMustMatchNameOrMacAddress() throws Exception {
        HostLicense host = new HostLicense();
        // The local host name alone is enough to pass.
        host.setHostName(NetworkUtils.getHostname());
        assertDoesNotThrow(host::validate);

        // With a different host name and a MAC address list, validation must fail.
        host.setHostName("other-host.invalid");
        host.setMacAddresses(List.of("00-00-00-00-00-00"));
        // The reason text comes from bundle keys that hide their messages; either way it fails.
        assertThrows(Exception.class, host::validate);

        // This machine may report no MAC addresses, in which case the MAC match cannot be tested.
        List<String> macs = NetworkUtils.getMacAddresses();
        if (!macs.isEmpty()) {
            host.setMacAddresses(List.of(macs.get(0)));
            // The host name still differs, so passing here shows a single matching MAC address is
            // enough on its own.
            assertDoesNotThrow(host::validate);
        }
    }
}
