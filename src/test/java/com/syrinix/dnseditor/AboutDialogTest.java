/*
 * Builds a licence with a registration section and an expiry section, then checks the licence
 * table of the About dialog.
 */
package com.syrinix.dnseditor;

import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.date.DateUtils;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.RegistrationLicense;

import java.util.List;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

class AboutDialogTest {

    @Test
    void licenseTableShowsEachSectionWithBoldTitle() throws Exception {
        ProductLicense license = new ProductLicense();
        license.setProductName("Editor");
        license.setProductVersion("1.0");
        license.setIssueDate(DateUtils.parseDate("2 Jan 2024"));
        RegistrationLicense registration = new RegistrationLicense();
        registration.setEmail("a@example.org");
        license.addSection(registration);
        ExpiryLicense expiry = new ExpiryLicense();
        expiry.setStartDate(DateUtils.parseDate("3 Jan 2024"));
        license.addSection(expiry);

        // The dialog is built and read on the event dispatch thread. A failed assertion reaches
        // the test wrapped in the exception that invokeAndWait throws.
        SwingUtilities.invokeAndWait(() -> {
            AboutDialog about = new AboutDialog(null, license);
            JXTable table = find(about, JXTable.class, "tblLicenseDetails");
            // There is one row per section, in order, with the main licence first. Column 0 holds
            // the title and column 1 the details.
            assertEquals(List.of(license.getTitle(), registration.getTitle(), expiry.getTitle()),
                    List.of(table.getValueAt(0, 0), table.getValueAt(1, 0), table.getValueAt(2, 0)));
            assertTrue(((String) table.getValueAt(0, 1)).contains("Editor"));
            assertTrue(((String) table.getValueAt(2, 1)).contains(expiry.getExpirationDateText()));
            // Title cells are rendered in bold; row 1 holds the registration section's title.
            assertTrue(table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getFont().isBold());
            about.dispose();
        });
    }
}
