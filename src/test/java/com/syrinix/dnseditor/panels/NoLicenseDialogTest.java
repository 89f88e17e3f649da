/*
 * Checks that the dialog's information label matches the state of the license it is given, and
 * that the exit button and a window-closing event both set the exit status and dispose the dialog.
 * shownMessage builds a throwaway dialog on the event thread and returns its label text. text
 * reads the expected wording from the dialog's own resource bundle.
 */
package com.syrinix.dnseditor.panels;

import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.syrinix.date.DateUtils;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.LicenseType;
import com.syrinix.license.ProductLicense;

import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.util.NbBundle;

class NoLicenseDialogTest {

    /**
     * The dialog is built, read and disposed inside invokeAndWait so that Swing is touched only on
     * the event thread. The AtomicReference carries the label text back to the calling test
     * thread.
     */
    static String shownMessage(ProductLicense license) throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            NoLicenseDialog dialog = new NoLicenseDialog(null, false, "proj", "t.lic.xml", license);
            text.set(find(dialog, JLabel.class, "lblInformation").getText());
            dialog.dispose();
        });
        return text.get();
    }

    /**
     * The expected strings come from the bundle keyed by the dialog class, so the assertions
     * follow the bundle and not fixed wording.
     */
    static String text(String key) {
        return NbBundle.getMessage(NoLicenseDialog.class, key);
    }

    @Test
    void showsTextMatchingLicenseState() throws Exception {
        // A null license and a license with no fields set both count as no license.
        assertEquals(text("NoLicenseDialog.noLicenseDetected.text"), shownMessage(null));
        ProductLicense license = new ProductLicense();
        assertEquals(text("NoLicenseDialog.noLicenseDetected.text"), shownMessage(license));

        // Name, version and type set with no expiry section selects the invalid text.
        license.setProductName("Editor");
        license.setProductVersion("1.0");
        license.setLicenseType(LicenseType.TRIAL);
        assertEquals(text("NoLicenseDialog.invalidLicenseDetected.text"), shownMessage(license));

        ExpiryLicense expiry = new ExpiryLicense();
        license.addSection(expiry);
        // an expiry section without a start date (a malformed file) is shown unformatted
        assertEquals(text("NoLicenseDialog.expiredLicenseDetected.text"), shownMessage(license));
        // A start of getDateInDays(-40) with a 30-day trial puts expiry in the past. The expected
        // text is the bundle pattern filled with that expiration date.
        expiry.setStartDate(DateUtils.getDateInDays(-40));
        expiry.setTrialLength(30);
        assertEquals(MessageFormat.format(text("NoLicenseDialog.expiredLicenseDetected.text"),
                expiry.getExpirationDateText()), shownMessage(license));
    }

    @Test
    void exitButtonAndClosingBothMeanExit() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Passing false as the modal flag lets setVisible return here instead of blocking the
            // event thread.
            NoLicenseDialog dialog = new NoLicenseDialog(null, false, "proj", "t.lic.xml", null);
            dialog.setVisible(true);
            find(dialog, JButton.class, "btnExit").doClick();
            assertEquals(NoLicenseDialog.RET_EXIT, dialog.getReturnStatus());
            // isDisplayable false shows the dialog was disposed, not merely hidden.
            assertFalse(dialog.isDisplayable());

            NoLicenseDialog closed = new NoLicenseDialog(null, false, "proj", "t.lic.xml", null);
            closed.setVisible(true);
            closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
            assertEquals(NoLicenseDialog.RET_EXIT, closed.getReturnStatus());
            assertFalse(closed.isDisplayable());
        });
    }
}
