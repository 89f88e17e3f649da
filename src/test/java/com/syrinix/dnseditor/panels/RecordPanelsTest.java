/*
 * Drives the launched editor end to end. Before each test, a named.conf and two zone files are
 * written to a temp directory and loaded. Each test selects a zone node in the tree and a tab of
 * the record panel, then edits fields and buttons on the event thread. Finally it saves through
 * the File menu and checks both the whitespace-normalized file lines and the zone model. select,
 * save and the small find-by-name helpers share the running app, which start creates and stop
 * closes around every test.
 */
package com.syrinix.dnseditor.panels;

import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.SerialBehaviourPreferences;
import com.syrinix.Zone;
import com.syrinix.ZoneArgumentException;
import com.syrinix.dns2.SerialNumberMode;
import com.syrinix.dnseditor.DnsContext;
import com.syrinix.dnseditor.DnsEditorTestApp;
import com.syrinix.dnseditor.NamedFileActions;
import com.syrinix.rr.util.TtlPeriod;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.DraggableTree;
import com.syrinix.swing.panels.IPAddressPanel;
import com.syrinix.swing.panels.TtlPanel;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The record panels of a zone selected in the tree of the started view, and File › Save. */
class RecordPanelsTest {

    /**
     * A fresh directory per test, so each test starts from the same three files and saves back
     * into them.
     */
    @TempDir
    Path dir;
    private DnsEditorTestApp app;

    @BeforeEach
    void start() throws Exception {
        // The options directory points at the temp dir, so the relative names db.example and
        // db.192.0.2 resolve there. The forward zone holds A records for ns1 and mail, an MX, an
        // NS and a CNAME. The reverse zone holds PTRs for addresses 1 and 2.
        Files.writeString(dir.resolve("named.conf"), "options { directory \"" + dir + "\"; };\n"
                + "zone \"example.com\" { type master; file \"db.example\"; };\n"
                + "zone \"2.0.192.in-addr.arpa\" { type master; file \"db.192.0.2\"; };\n");
        Files.writeString(dir.resolve("db.example"), "$TTL 1d\n@ IN SOA ns1 hostmaster ( 2024010100 3h 15m 2w 1d )\n"
                + "  NS ns1\n  MX 10 mail\nns1 A 192.0.2.1\nmail A 192.0.2.2\nwww CNAME ns1\n");
        Files.writeString(dir.resolve("db.192.0.2"), "$TTL 1d\n@ IN SOA ns1.example.com. hostmaster.example.com. ( 1 3h 15m 2w 1d )\n"
                + "  NS ns1.example.com.\n1 PTR ns1.example.com.\n2 PTR mail.example.com.\n");
        app = DnsEditorTestApp.launch(true);
        NamedFileActions actions = app.view.getFileActions();
        DnsContext context = (DnsContext) app.view.getAppContext();
        // Loading builds the tree, so it runs on the event thread and has finished before any test
        // looks for nodes.
        SwingUtilities.invokeAndWait(() -> actions.loadNamed(context.getDomain(), context.getRepository(),
                actions.getTreeManager(), context.getLruCache(), dir.resolve("named.conf").toFile()));
    }

    @AfterEach
    void stop() throws Exception {
        app.close();
    }

    /**
     * Depth-first search that compares each node's toString with the label and returns the first
     * match, or null when no node matches.
     */
    private static ActionTreeNode node(TreeNode from, String label) {
        if (label.equals(from.toString())) {
            return (ActionTreeNode) from;
        }
        for (Enumeration<? extends TreeNode> e = from.children(); e.hasMoreElements();) {
            ActionTreeNode found = node(e.nextElement(), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Tree labels carry no trailing dot, for example "example.com", while zone() lookups use
     * "example.com.".
     */
    private ActionTreeNode node(String label) {
        DraggableTree tree = find(app.getMainFrame(), DraggableTree.class, "treeNamedForest");
        return node((TreeNode) tree.getModel().getRoot(), label);
    }

    /** Selects the zone's node in the tree and the tab of the panel shown; returns the tab. */
    private Component select(String zone, String tab) throws Exception {
        // A one-element array lets the lambda hand the selected tab back out of invokeAndWait.
        Component[] shown = new Component[1];
        SwingUtilities.invokeAndWait(() -> {
            DraggableTree tree = find(app.getMainFrame(), DraggableTree.class, "treeNamedForest");
            // Selecting the zone's path is what fills the right side of the split pane with that
            // zone's tabbed panels.
            tree.setSelectionPath(new TreePath(node(zone).getPath()));
            Component right = find(app.getMainFrame(), JSplitPane.class, "mainSplitPane").getRightComponent();
            JTabbedPane tabs = find(right, JTabbedPane.class, null);
            tabs.setSelectedIndex(tabs.indexOfTab(tab));
            shown[0] = tabs.getSelectedComponent();
        });
        return shown[0];
    }

    /**
     * Reads the model directly, so tests can check that UI edits reach the Zone objects before and
     * after saving.
     */
    private Zone zone(String name) {
        return ((DnsContext) app.view.getAppContext()).getDomain().getRootView().getResolver().zoneByName(name);
    }

    /** File › Save, then the zone file's lines with their blanks made single spaces. */
    private List<String> save(String file) throws Exception {
        // Menu 0 of the menu bar holds the save item, which is looked up by name in its popup.
        JMenuItem item = find(app.getMainFrame().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "saveMenuItem");
        SwingUtilities.invokeAndWait(item::doClick);
        // Each line is trimmed and runs of blanks are collapsed, so "ns1   4h  IN A ..." compares
        // equal to "ns1 4h IN A ..." whatever column layout the writer uses.
        return Files.readAllLines(dir.resolve(file)).stream().map(line -> line.trim().replaceAll("\\s+", " "))
                .collect(Collectors.toList());
    }

    /**
     * Chooses the unit, then types the amount; for example "2" with HOUR shows up as 2h in the
     * zone and the saved file.
     */
    private static void ttl(Component panel, String name, String time, TtlPeriod period) {
        TtlPanel ttl = find(panel, TtlPanel.class, name);
        find(ttl, JComboBox.class, "ttlPeriodCB").setSelectedItem(period);
        find(ttl, JTextField.class, "ttlDurationField").setText(time);
    }

    private static JTextField field(Component panel, String name) {
        return find(panel, JTextField.class, name);
    }

    private static void click(Component panel, String name) {
        find(panel, JButton.class, name).doClick();
    }

    /**
     * Empty problem means valid: the tests expect null after a correct entry.
     */
    private static String problem(Component panel) {
        return find(panel, JLabel.class, "problemLabel").getText();
    }

    @Test
    void soaFieldsSerialModeAndDefaultTtlAreSaved() throws Exception {
        Component soa = select("example.com", "SOA");
        Zone zone = zone("example.com.");
        SwingUtilities.invokeAndWait(() -> {
            assertFalse(zone.isDirty());
            ttl(soa, "zoneDefaultTtl", "2", TtlPeriod.HOUR);
            assertTrue(zone.isDirty(), "a default TTL edit marks the zone changed");
            field(soa, "txtNameServer").setText("ns2.example.com.");
            field(soa, "txtAdminEmail").setText("admin.example.com.");
            find(soa, JComboBox.class, "cbSerialBehaviour").setSelectedItem(SerialNumberMode.MANUAL);
            assertTrue(field(soa, "txtSerialNumber").isEnabled());
            field(soa, "txtSerialNumber").setText("2024020201");
            // The invalid "99x" follows a valid serial, and the saved SOA still holds 2024020201,
            // so the bad text is not applied.
            field(soa, "txtSerialNumber").setText("99x");
            ttl(soa, "ttlRefreshTime", "4", TtlPeriod.HOUR);
            ttl(soa, "ttlRetryTime", "20", TtlPeriod.MINUTE);
            ttl(soa, "ttlExpiryTime", "3", TtlPeriod.WEEK);
            ttl(soa, "ttlMinTime", "30", TtlPeriod.MINUTE);
        });
        // The serial mode is kept in shared preferences rather than in the zone, so it is read
        // from SerialBehaviourPreferences.
        assertEquals(SerialNumberMode.MANUAL, SerialBehaviourPreferences.getSerialBehaviour());
        assertEquals("2h", zone.getDefaultTtl().getAsString());

        List<String> saved = save("db.example");
        assertEquals("$TTL 2h", saved.get(0));
        String soaText = String.join(" ", saved);
        // The SOA record spans several lines, so the lines are joined before matching. The
        // expected text includes the writer's "; Serial Field" comment.
        assertTrue(soaText.contains("SOA ns2.example.com. admin.example.com. ( 2024020201 ; Serial Field 4h 20m 3w 30m )"), soaText);
        // Saving clears the dirty flag that the edits set.
        assertFalse(zone.isDirty());

        // Visiting the other zone and coming back reloads the panel, proving the 2h default TTL
        // was kept and not just left in the text field.
        select("2.0.192.in-addr.arpa", "SOA");
        Component again = select("example.com", "SOA");
        SwingUtilities.invokeAndWait(() -> {
            TtlPanel defaultTtl = find(again, TtlPanel.class, "zoneDefaultTtl");
            assertEquals("2h", defaultTtl.getText());
            find(again, JComboBox.class, "cbSerialBehaviour").setSelectedItem(SerialNumberMode.BYDATE);
            // BYDATE takes the serial out of the user's hands, so the manual serial field is
            // disabled.
            assertFalse(field(again, "txtSerialNumber").isEnabled());
        });
        assertEquals(SerialNumberMode.BYDATE, SerialBehaviourPreferences.getSerialBehaviour());
    }

    @Test
    void aRecordsAreAddedEditedDeletedAndChecked() throws Exception {
        Component a = select("example.com", "A Records");
        Zone zone = zone("example.com.");
        SwingUtilities.invokeAndWait(() -> {
            JXTable table = find(a, JXTable.class, "masterTable");
            IPAddressPanel ip = find(a, IPAddressPanel.class, "ipAddressPanel");
            assertEquals("192.0.2.1", ip.getText());
            // prepareRenderer returns the label as drawn. Column 0 shows the owner, and column 2
            // shows "Default" for a record with no TTL of its own.
            assertEquals("ns1", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getText());
            assertEquals("Default", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getText());
            // The TTL applies to the selected row 0 (ns1), which is saved as "ns1 4h IN A".
            ttl(a, "ttlPanel", "4", TtlPeriod.HOUR);
            assertTrue(zone.isDirty(), "a TTL edit marks the zone changed");
            ((JTextField) ip.getComponent(6)).setText("5");
            ((JTextField) ip.getComponent(6)).setText("300");
            assertEquals("192.0.2.5", zone.getARecords().get(0).getIpAddress());

            // New proposes a free name ("ns11" because ns1 exists) and adds a third record at
            // once.
            click(a, "newButton");
            assertEquals("ns11.example.com.", field(a, "hostnameField").getText(), "ns1 is taken");
            assertEquals(3, zone.getARecords().size());
            // A trailing hyphen is rejected with a problem message. The valid "web" clears the
            // message back to null.
            field(a, "hostnameField").setText("web-");
            assertEquals("Not a valid DNS domain name.", problem(a));
            field(a, "hostnameField").setText("web");
            assertEquals(null, problem(a));
            ip.setText("192.0.2.10");
            ttl(a, "ttlPanel", "2", TtlPeriod.HOUR);

            // Row 1 is mail, so after deleting it the owners are ns1 and web, and no "mail IN A"
            // line is saved.
            table.setRowSelectionInterval(1, 1);
            click(a, "deleteButton");
        });
        assertEquals("[ns1.example.com., web]", zone.getARecords().stream().map(r -> r.getOwnerAsString()).collect(Collectors.toList()).toString());
        List<String> saved = save("db.example");
        assertTrue(saved.contains("ns1 4h IN A 192.0.2.5"), saved.toString());
        assertTrue(saved.contains("web 2h IN A 192.0.2.10"), saved.toString());
        assertFalse(saved.toString().contains("mail IN A"), saved.toString());
    }

    @Test
    void cnameMxAndNsRecordsAreAddedEditedAndChecked() throws Exception {
        Zone zone = zone("example.com.");
        Component cname = select("example.com", "CNAME Records");
        SwingUtilities.invokeAndWait(() -> {
            ttl(cname, "ttlPanel", "3", TtlPeriod.HOUR);
            assertTrue(zone.isDirty(), "a TTL edit marks the zone changed");
            click(cname, "newButton");
            // New copies the selected alias's target (ns1.example.com.) into the added record
            // rather than inventing a host.
            assertEquals("ns1.example.com.", zone.getCnameRecords().get(1).getOriginalHostnameAsString(), "the chosen host, not a new name");
            field(cname, "aliasField").setText("");
            // An empty alias names the field in the problem text.
            assertEquals("aliasField must not be empty", problem(cname));
            field(cname, "aliasField").setText("ftp");
            find(cname, JComboBox.class, "cbOriginalHost").setSelectedItem("mail.example.com.");
        });
        Component mx = select("example.com", "MX Records");
        SwingUtilities.invokeAndWait(() -> {
            // Changes the selected existing MX, which is saved as "@ IN MX 20 mail".
            field(mx, "preferenceField").setText("20");
            click(mx, "newButton");
            field(mx, "domainField").setText("sub");
            field(mx, "preferenceField").setText("30");
            // A non-numeric preference leaves the last valid value, 30.
            field(mx, "preferenceField").setText("x");
            find(mx, JComboBox.class, "cbMailServer").setSelectedItem("ns1.example.com.");
            assertEquals(30, zone.getMxRecords().get(1).getPreference());
            JXTable table = find(mx, JXTable.class, "masterTable");
            // Renders column 1 of the new row, so a new MX row that cannot be drawn fails the test
            // here.
            table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1);
        });
        Component ns = select("example.com", "NS Records");
        SwingUtilities.invokeAndWait(() -> {
            click(ns, "newButton");
            find(ns, JComboBox.class, "cbNameserver").setSelectedItem("mail.example.com.");
            field(ns, "domainField").setText("-bad-");
            assertEquals("Not a valid DNS domain name.", problem(ns));
            field(ns, "domainField").setText("example.com.");
        });
        List<String> saved = save("db.example");
        // Names inside the zone are written relative to the origin, such as "mail" and "ns1",
        // which is why the expected lines omit "example.com.".
        for (String line : new String[] { "www 3h IN CNAME ns1", "ftp IN CNAME mail", "@ IN MX 20 mail", "sub IN MX 30 ns1",
                "IN NS ns1", "IN NS mail" }) {
            assertTrue(saved.contains(line), line + " in " + saved);
        }
    }

    /**
     * Sorts each table by its last column, then adds a record. The selected view row must map to
     * the last model row, the new record. Failing tabs are collected so that all five are reported
     * in one assertion.
     */
    @Test
    void newSelectsTheAddedRecordInATableSortedByAColumn() throws Exception {
        List<String> wrong = new ArrayList<>();
        for (String tab : new String[] { "A Records", "CNAME Records", "MX Records", "NS Records", "PTR Records" }) {
            Component panel = select(tab.startsWith("PTR") ? "2.0.192.in-addr.arpa" : "example.com", tab);
            SwingUtilities.invokeAndWait(() -> {
                JXTable table = find(panel, JXTable.class, "masterTable");
                ttl(panel, "ttlPanel", "2", TtlPeriod.HOUR);
                table.setSortOrder(table.getColumnCount() - 1, SortOrder.ASCENDING);
                click(panel, "newButton");
                if (table.convertRowIndexToModel(table.getSelectedRow()) != table.getRowCount() - 1) {
                    wrong.add(tab);
                }
                // Clears the sort applied above.
                table.resetSortOrder();
            });
        }
        assertEquals(List.of(), wrong);
    }

    @Test
    void ptrRecordsComeFromAnIpInTheZoneAndAHost() throws Exception {
        Zone rev = zone("2.0.192.in-addr.arpa.");
        Component ptr = select("2.0.192.in-addr.arpa", "PTR Records");
        // Selecting row 1 and switching to SOA and back must leave the PTR record unchanged and
        // the zone clean.
        SwingUtilities.invokeAndWait(() -> find(ptr, JXTable.class, "masterTable").setRowSelectionInterval(1, 1));
        select("2.0.192.in-addr.arpa", "SOA");
        select("2.0.192.in-addr.arpa", "PTR Records");
        assertEquals("mail.example.com.", rev.getPtrRecords().get(1).getHostnameAsString(), "switching tabs changes no record");
        assertFalse(rev.isDirty());

        SwingUtilities.invokeAndWait(() -> {
            find(ptr, JXTable.class, "masterTable").clearSelection();
            IPAddressPanel ip = find(ptr, IPAddressPanel.class, "ipAddressPanel");
            find(ptr, JComboBox.class, "cbHost").setSelectedItem("mail.example.com.");
            ip.setText("10.0.0.20");
            assertThrows(ZoneArgumentException.class, () -> click(ptr, "newButton"));
            assertEquals(2, rev.getPtrRecords().size());
            ip.setText("192.0.2.20");
            click(ptr, "newButton");
            assertEquals("20.2.0.192.in-addr.arpa.", field(ptr, "ipFqdnField").getText());
            ttl(ptr, "ttlPanel", "2", TtlPeriod.HOUR);
            // Row 0 is the PTR for address 1, so "1 IN PTR ns1..." disappears from the saved file.
            find(ptr, JXTable.class, "masterTable").setRowSelectionInterval(0, 0);
            click(ptr, "deleteButton");
        });
        List<String> saved = save("db.192.0.2");
        assertTrue(saved.contains("20 2h IN PTR mail.example.com."), saved.toString());
        assertTrue(saved.contains("2 IN PTR mail.example.com."), saved.toString());
        assertFalse(saved.contains("1 IN PTR ns1.example.com."), saved.toString());
    }

    @Test
    void updatePtrRecordsFillsTheReverseZonesAndOffersToCreateOne() throws Exception {
        Component soa = select("example.com", "SOA");
        // The created reverse zone's SOA takes this name server, qualified as ns1.example.com.,
        // and the forward zone's admin address.
        SwingUtilities.invokeAndWait(() -> field(soa, "txtNameServer").setText("ns1"));
        Component a = select("example.com", "A Records");
        SwingUtilities.invokeAndWait(() -> {
            click(a, "newButton");
            field(a, "hostnameField").setText("web");
            // No reverse zone covers 198.51.100, so replicating this record offers to create
            // 100.51.198.in-addr.arpa.
            find(a, IPAddressPanel.class, "ipAddressPanel").setText("198.51.100.7");
            find(a, JXTable.class, "masterTable").setRowSelectionInterval(1, 1);
            // Renames row 1 (mail, at .2) to mx and moves row 0 (ns1) to .3. Replication then
            // yields PTRs .1 ns1, .2 mx and .3 ns1.
            field(a, "hostnameField").setText("mx");
            find(a, JXTable.class, "masterTable").setRowSelectionInterval(0, 0);
            find(a, IPAddressPanel.class, "ipAddressPanel").setText("192.0.2.3");
        });
        // invokeLater is used because the click opens a dialog that would block invokeAndWait. The
        // test thread waits for that dialog by its title.
        SwingUtilities.invokeLater(find(a, JButton.class, "replicateButton")::doClick);
        JDialog dialog = DnsEditorTestApp.await(JDialog.class, "Create New Zone");
        SwingUtilities.invokeAndWait(() -> click(dialog, "btnOk"));
        // The zone appears after the dialog closes. The empty invokeAndWait lets queued
        // event-thread work finish before the model is read.
        DnsEditorTestApp.waitFor(() -> zone("100.51.198.in-addr.arpa.") != null);
        SwingUtilities.invokeAndWait(() -> { });

        Zone created = zone("100.51.198.in-addr.arpa.");
        assertEquals("ns1.example.com.", created.getSoaRecord().getNameServerAsString());
        assertEquals("hostmaster.example.com.", created.getSoaRecord().getZoneAdminEmailAsString());
        assertNotNull(node("100.51.198.in-addr.arpa"));
        assertEquals("[192.0.2.1 ns1.example.com., 192.0.2.2 mx.example.com., 192.0.2.3 ns1.example.com.]",
                zone("2.0.192.in-addr.arpa.").getPtrRecords().stream().map(r -> r.getIpAddress() + " " + r.getHostnameAsString())
                        .collect(Collectors.toList()).toString());

        save("db.example");
        // The created zone's file name is chosen by the app, so it is found by its prefix in the
        // directory.
        String file = Files.list(dir).map(f -> f.getFileName().toString()).filter(f -> f.startsWith("100.51.198")).findFirst().get();
        List<String> saved = save(file);
        assertTrue(saved.contains("7 IN PTR web.example.com."), saved.toString());
        assertTrue(save("db.192.0.2").contains("3 IN PTR ns1.example.com."));
        assertFalse(created.isDirty());
        Component ptr = select("100.51.198.in-addr.arpa", "PTR Records");
        // A TTL edit on a PTR panel of the newly created zone must mark that zone dirty, after the
        // save left it clean.
        SwingUtilities.invokeAndWait(() -> ttl(ptr, "ttlPanel", "2", TtlPeriod.HOUR));
        assertTrue(created.isDirty(), "a TTL edit of an added PTR marks its zone changed");
    }
}
