package com.syrinix.dnseditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.date.DateUtils;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.RegistrationLicense;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class LicenseCellRendererTest {

    @Test
    void licenseTableShowsEachSectionWithBoldTitle() {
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

        DefaultTableModel model = new DefaultTableModel(new Object[0][], new String[] {"License", "Details"});
        for (Map.Entry<String, String> e : license.getDetails().entrySet()) {
            model.addRow(new Object[] {e.getKey(), e.getValue()});
        }
        assertEquals(List.of(license.getTitle(), registration.getTitle(), expiry.getTitle()),
                List.of(model.getValueAt(0, 0), model.getValueAt(1, 0), model.getValueAt(2, 0)));
        assertTrue(((String) model.getValueAt(0, 1)).contains("Editor"));
        assertTrue(((String) model.getValueAt(2, 1)).contains(expiry.getExpirationDateText()));

        JTable table = new JTable(model);
        Component cell = new LicenseCellRenderer().getTableCellRendererComponent(table, model.getValueAt(1, 0), false, false, 1, 0);
        assertEquals(registration.getTitle(), ((JLabel) cell).getText());
        assertTrue(cell.getFont().isBold());
    }
}
