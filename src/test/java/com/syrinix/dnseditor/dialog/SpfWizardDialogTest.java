/*
 * Tests the SPF wizard dialog in two ways. First it opens the wizard from a loaded zone's tree
 * popup and walks it with combo boxes and Next/Back, checking the host lists, the enabled states
 * and the preview text, and that Finish adds a TXT and an SPF record with the preview's text,
 * which Save writes to the zone file. Then it builds the dialog directly on an in-memory zone to
 * check that Cancel adds nothing and that toggling the RFC 4408 box leaves only the TXT record.
 * Every dialog step runs inside one invokeAndWait block per scenario.
 */
package com.syrinix.dnseditor.dialog;

import static com.syrinix.dnseditor.DnsEditorTestApp.await;
import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.Zone;
import com.syrinix.dns2.TxtRecord;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.dnseditor.DnsContext;
import com.syrinix.dnseditor.DnsEditorTestApp;
import com.syrinix.dnseditor.NamedFileActions;
import com.syrinix.dnseditor.nodes.ZoneNode;
import com.syrinix.rr.util.DnsName;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.DraggableTree;

import java.awt.CardLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The SPF wizard, opened from a forward zone's popup and driven through its buttons. */
class SpfWizardDialogTest {

    private DnsEditorTestApp app;

    @TempDir
    Path dir;

    @BeforeEach
    void start() throws Exception {
        app = DnsEditorTestApp.launch(true);
    }

    @AfterEach
    void stop() throws Exception {
        app.close();
    }

    /**
     * doClick is called with no event-thread hop, so callers must already be on the event thread.
     * Both tests call it only inside invokeAndWait.
     */
    private static void click(SpfWizardDialog dialog, String name) {
        find(dialog, JButton.class, name).doClick();
    }

    /**
     * Copies the list model's elements in display order. The list is raw, so the elements come
     * back as Object, and the comparisons work because the model holds the host names as strings.
     */
    private static List<Object> entries(SpfWizardDialog dialog, String name) {
        JList list = find(dialog, JList.class, name);
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            entries.add(list.getModel().getElementAt(i));
        }
        return entries;
    }

    /**
     * One text per record, in the zone's order.
     */
    private static List<String> texts(List<? extends TxtRecord> records) {
        List<String> texts = new ArrayList<>();
        for (TxtRecord record : records) {
            texts.add(record.getText());
        }
        return texts;
    }

    @Test
    void zonePopupOpensTheWizardAndFinishAddsTheChosenSendersThatSaveWrites() throws Exception {
        // Two MX exchanges, the relative mail (preference 10) and mx2.example.net. (preference
        // 20). The A records are mail, www twice and ftp, and the wizard's host list shows www
        // only once.
        Path zoneFile = Files.writeString(dir.resolve("db.example.com"), "$TTL 1h\n"
                + "@ IN SOA ns1.example.com. admin.example.com. ( 1 3600 600 86400 3600 )\n"
                + "  IN NS ns1.example.com.\n  IN MX 10 mail\n  IN MX 20 mx2.example.net.\n"
                + "mail IN A 192.0.2.1\nwww IN A 192.0.2.2\nwww IN A 192.0.2.3\nftp IN A 192.0.2.4\n");
        // The zone file path is absolute, so this named.conf needs no options directory.
        Path named = Files.writeString(dir.resolve("named.conf"),
                "zone \"example.com\" { type master; file \"" + zoneFile + "\"; };\n");
        NamedFileActions actions = app.view.getFileActions();
        DnsContext session = actions.getSession();
        // Loads through the file actions on the event thread rather than through a chooser.
        SwingUtilities.invokeAndWait(() -> actions.loadNamed(session.getDomain(), session.getRepository(),
                actions.getTreeManager(), session.getLruCache(), named.toFile()));

        DraggableTree tree = find(app.getMainFrame(), DraggableTree.class, "treeNamedForest");
        ZoneNode[] node = new ZoneNode[1];
        DnsEditorTestApp.waitFor(() -> {
            // Depth-first over the whole tree, keeping the last ZoneNode seen. The conf has one
            // zone, so that is example.com's node.
            Enumeration<?> all = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
            while (all.hasMoreElements()) {
                Object next = all.nextElement();
                if (next instanceof ZoneNode) {
                    node[0] = (ZoneNode) next;
                }
            }
            return node[0] != null;
        });
        Zone zone = node[0].getZone();
        JMenuItem item = find(((ActionTreeNode) node[0]).getPopupMenu(), JMenuItem.class, "menuItemSpfWizard");
        // invokeLater keeps the test thread free to await the wizard, even if opening it holds the
        // event thread.
        SwingUtilities.invokeLater(item::doClick);
        SpfWizardDialog dialog = await(SpfWizardDialog.class, null);

        SwingUtilities.invokeAndWait(() -> {
            // MX exchanges in record order, with the relative mail qualified as mail.example.com.
            assertEquals(List.of("mail.example.com", "mx2.example.net"), entries(dialog, "listMxRecords"));
            assertEquals(List.of("mail.example.com", "www.example.com", "ftp.example.com"), entries(dialog, "listMxRecords1"));
            JList hosts = find(dialog, JList.class, "listMxRecords1");
            assertFalse(hosts.isEnabled());
            find(dialog, JComboBox.class, "mxRecordTypeCb").setSelectedIndex(2);
            click(dialog, "nextButton");
            assertTrue(find(dialog, JButton.class, "backButton").isEnabled());
            find(dialog, JComboBox.class, "hostRecordTypeCb").setSelectedIndex(1);
            assertTrue(hosts.isEnabled());
            hosts.setSelectedIndices(new int[] { 0, 1 });
            click(dialog, "nextButton");
            // Next is disabled on the last step, where the preview is shown.
            assertFalse(find(dialog, JButton.class, "nextButton").isEnabled());
            JTextArea preview = find(dialog, JTextArea.class, "spfRecordPreview");
            assertTrue(preview.isShowing());
            assertEquals("v=spf1 a:mail.example.com a:mx2.example.net a:www.example.com -all", preview.getText());
            // The click drops the trailing "-all" that was there before it.
            find(dialog, JCheckBox.class, "excludeAllOtherSendersCb").doClick();
            assertEquals("v=spf1 a:mail.example.com a:mx2.example.net a:www.example.com", preview.getText());
            click(dialog, "backButton");
            find(dialog, JComboBox.class, "hostRecordTypeCb").setSelectedIndex(0);
            // Host type 0 disables the host list again, as on the first visit.
            assertFalse(hosts.isEnabled());
            click(dialog, "backButton");
            assertFalse(find(dialog, JButton.class, "backButton").isEnabled());
            find(dialog, JComboBox.class, "mxRecordTypeCb").setSelectedIndex(1);
            // Only mx2 is picked this time, and with the host list disabled the preview holds that
            // single mechanism.
            find(dialog, JList.class, "listMxRecords").setSelectedIndex(1);
            click(dialog, "nextButton");
            click(dialog, "nextButton");
            assertEquals("v=spf1 a:mx2.example.net", preview.getText());
            click(dialog, "finishButton");
        });
        // Finish is pressed inside the event-thread block, so the dialog's closing is awaited from
        // the test thread.
        DnsEditorTestApp.waitFor(() -> !dialog.isShowing());
        assertEquals(List.of("v=spf1 a:mx2.example.net"), texts(zone.getTxtRecords()));
        // The same text is stored as both a TXT and an SPF record.
        assertEquals(List.of("v=spf1 a:mx2.example.net"), texts(zone.getSpfRecords()));

        // The save listener is called directly with a null event. invokeAndWait returns after it
        // has run, so the file can be read at once, and it holds tabs between the record type and
        // the quoted text.
        SwingUtilities.invokeAndWait(() -> actions.getSaveListener().actionPerformed(null));
        String written = Files.readString(zoneFile);
        assertTrue(written.contains("TXT\t\"v=spf1 a:mx2.example.net\""), written);
        assertTrue(written.contains("SPF\t\"v=spf1 a:mx2.example.net\""), written);
    }

    @Test
    void cancelAddsNothingAndWithoutTheRfc4408BoxOnlyTheTxtRecordIsAdded() throws Exception {
        // An in-memory zone with no file or tree node: one MX at the apex pointing at mail, and
        // mail's A record.
        Zone zone = new Zone("example.org");
        ZoneRecordFactory.create(zone).addMailExchange("example.org.", "mail.example.org.", 10);
        ZoneRecordFactory.create(zone).addHostWithIp(DnsName.fromString("mail.example.org."), "192.0.2.9");
        SwingUtilities.invokeAndWait(() -> {
            // The first dialog is shown on its host card by the CardLayout name "2", skipping
            // Next, to check that card "2" is the panel named hostPanel. Cancel then disposes it
            // and must add no record.
            SpfWizardDialog cancelled = new SpfWizardDialog(app.getMainFrame(), false);
            cancelled.setZone(zone);
            // setVisible returns within the event-thread block, so the dialog built with false
            // doesn't stop the steps that follow.
            cancelled.setVisible(true);
            find(cancelled, JComboBox.class, "mxRecordTypeCb").setSelectedIndex(2);
            JPanel cards = find(cancelled, JPanel.class, "mainPanel");
            ((CardLayout) cards.getLayout()).show(cards, "2");
            assertTrue(find(cancelled, JPanel.class, "hostPanel").isVisible(), "the host step is shown by its name");
            click(cancelled, "cancelButton");
            assertFalse(cancelled.isDisplayable());
            assertTrue(zone.getTxtRecords().isEmpty());

            SpfWizardDialog dialog = new SpfWizardDialog(app.getMainFrame(), false);
            dialog.setZone(zone);
            dialog.setVisible(true);
            find(dialog, JComboBox.class, "mxRecordTypeCb").setSelectedIndex(2);
            click(dialog, "nextButton");
            find(dialog, JComboBox.class, "hostRecordTypeCb").setSelectedIndex(2);
            click(dialog, "nextButton");
            // Toggling the RFC 4408 box leaves the preview unchanged, and after Finish only a TXT
            // record exists, with no SPF record.
            find(dialog, JCheckBox.class, "supportRFC4408Cb").doClick();
            assertEquals("v=spf1 a:mail.example.org -all", find(dialog, JTextArea.class, "spfRecordPreview").getText());
            click(dialog, "finishButton");
        });
        assertEquals(List.of("v=spf1 a:mail.example.org -all"), texts(zone.getTxtRecords()));
        assertTrue(zone.getSpfRecords().isEmpty());
        // The zone was named without a trailing dot, yet the record's owner is the apex in fully
        // qualified form.
        assertEquals("example.org.", zone.getTxtRecords().get(0).getOwnerAsFqdnString());
    }
}
