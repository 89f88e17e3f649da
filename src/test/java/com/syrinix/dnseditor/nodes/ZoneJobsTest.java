/*
 * Drives zone jobs from the navigation tree's popup menus: create, import, delete, rename,
 * refusing a taken name, zone properties, dragging a zone to another view, and the panels for root
 * hints and an unloadable zone. Each test writes named.conf and its zone files with open(), loads
 * them through the file actions on the event thread, clicks popup items found by their text and
 * answers the dialogs they raise. start records the delete- and move-zone confirm settings and
 * forces both on so the questions appear, and stop restores them, since AppSettings is a shared
 * instance. Results are checked in the tree, the models behind ContextTreeNode and the files Save
 * writes.
 */
package com.syrinix.dnseditor.nodes;

import static com.syrinix.dnseditor.DnsEditorTestApp.answer;
import static com.syrinix.dnseditor.DnsEditorTestApp.await;
import static com.syrinix.dnseditor.DnsEditorTestApp.waitFor;
import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.Zone;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.AppSettings;
import com.syrinix.dnseditor.DnsContext;
import com.syrinix.dnseditor.DnsEditorTestApp;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.panels.ARecordsTabbedPanel;
import com.syrinix.dnseditor.panels.CannotLoadZonePanel;
import com.syrinix.dnseditor.panels.ForwardZonePanel;
import com.syrinix.dnseditor.panels.ReverseZonePropertiesDialog;
import com.syrinix.dnseditor.panels.ZonePropertiesDialog;
import com.syrinix.dnseditor.panels.ZoneRenameDialog;
import com.syrinix.dnseditor.panels.ZoneTabbedPanel;
import com.syrinix.domain.Domain;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.DraggableTree;
import com.syrinix.swing.panels.IPAddressPanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The zone jobs of the tree's popup menus, on the program started behind the licence check. */
class ZoneJobsTest {

    static final String ZONE = "$TTL 1h\n"
            + "@ IN SOA ns1.example.com. admin.example.com. ( 1 3600 600 86400 3600 )\n"
            + "  IN NS ns1.example.com.\n"
            + "ns1 IN A 192.0.2.1\n"
            + "www IN A 192.0.2.2\n";

    private DnsEditorTestApp app;
    private DnsContext context;
    private DraggableTree tree;
    @TempDir
    Path dir;
    /**
     * The user's values, put back in stop whatever a test changed.
     */
    private boolean confirmDelete, confirmMove;

    @BeforeEach
    void start() throws Exception {
        app = DnsEditorTestApp.launch(true);
        context = (DnsContext) app.view.getAppContext();
        tree = GuiConfig.getInstance().getNavigationTree();
        confirmDelete = AppSettings.getInstance().isConfirmDeleteZone();
        confirmMove = AppSettings.getInstance().isConfirmMoveZone();
        AppSettings.getInstance().setConfirmDeleteZone(true);
        AppSettings.getInstance().setConfirmMoveZone(true);
    }

    @AfterEach
    void stop() throws Exception {
        AppSettings.getInstance().setConfirmDeleteZone(confirmDelete);
        AppSettings.getInstance().setConfirmMoveZone(confirmMove);
        app.close();
    }

    /** Writes the files (name, text, name, text, ...), then opens named.conf from the first text. */
    private void open(String conf, String... files) throws Exception {
        // Arguments come in pairs of file name then text, so the loop steps by two.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(dir.resolve(files[i]), files[i + 1]);
        }
        // The options directory is the temp dir, so the bare file names in the given zone
        // statements resolve there. open("") gives a configuration with options and no zones.
        Path named = Files.writeString(dir.resolve("named.conf"), "options { directory \"" + dir + "\"; };\n" + conf);
        // Called on the event thread and returns when loadNamed returns. Tests go straight on to
        // popups without waiting.
        SwingUtilities.invokeAndWait(() -> app.view.getFileActions().loadNamed(context.getDomain(),
                context.getRepository(), app.view.getFileActions().getTreeManager(), context.getLruCache(), named.toFile()));
    }

    private String read(String file) throws Exception {
        return Files.readString(dir.resolve(file));
    }

    /**
     * Uses the first menu's Save item with invokeAndWait, and the tests read the files right
     * after, so Save is expected to finish within that click without opening a chooser.
     */
    private void save() throws Exception {
        JMenuItem save = find(app.getMainFrame().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "saveMenuItem");
        SwingUtilities.invokeAndWait(save::doClick);
    }

    /**
     * Depth-first, pre-order, returning the first node anywhere whose label matches. Tests
     * therefore keep labels unique; each zone name occurs once in its tree. A match that isn't an
     * ActionTreeNode would fail the cast.
     */
    private static ActionTreeNode lookup(TreeNode node, String label) {
        if (label.equals(node.toString())) {
            return (ActionTreeNode) node;
        }
        for (TreeNode child : Collections.list(node.children())) {
            ActionTreeNode found = lookup(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ActionTreeNode node(String label) {
        return lookup((TreeNode) tree.getModel().getRoot(), label);
    }

    /** Clicks the popup item with the text, later, so a modal dialog it opens doesn't block the test. */
    private void popup(String label, String item) {
        // Items are matched by their visible text, not by component name. A missing item fails
        // with the item and node named in the message.
        for (Component c : node(label).getPopupMenu().getComponents()) {
            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                return;
            }
        }
        throw new AssertionError("no item " + item + " on " + label);
    }

    /** Clicks the button, and waits until the code that showed its dialog goes on. */
    private static void click(Component window, String button) throws Exception {
        // doClick runs on the event thread. The second empty task lets whatever the click queued,
        // such as closing the dialog and updating the tree, run before the caller checks.
        SwingUtilities.invokeAndWait(() -> find(window, JButton.class, button).doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Only ticks the checkbox of the question with this title. The answer itself is given
     * separately by answer(). Ticking it switches the confirm setting off even when the answer is
     * No.
     */
    private static void dontAskAgain(String title) throws Exception {
        Dialog question = await(Dialog.class, title);
        SwingUtilities.invokeAndWait(() -> find(question, JCheckBox.class, null).doClick());
    }

    private static void type(Component window, String field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(window, JTextField.class, field).setText(text));
    }

    /**
     * Label of the selected tree node. With nothing selected, getSelectionPath is null and this
     * throws.
     */
    private String selected() {
        return tree.getSelectionPath().getLastPathComponent().toString();
    }

    /**
     * The panel on the right of the split pane, which follows the tree selection.
     */
    private Component shown() {
        return GuiConfig.getInstance().getSplitPane().getRightComponent();
    }

    /**
     * The zone's named.conf entry, which holds the file name and domain that Save writes.
     */
    private ZoneNamedObject zno(String label) {
        return ((ContextTreeNode) node(label)).getConfig();
    }

    /**
     * The zone's loaded records, as opposed to its named.conf entry.
     */
    private Zone zone(String label) {
        return ((ContextTreeNode) node(label)).getContext().getZoneConfig();
    }

    @Test
    void createZonesUnderTheirGroupsSelectedWithADefaultSoaSavedAndExported() throws Exception {
        open("");
        popup("named", "Create New Zone");
        JDialog dialog = await(JDialog.class, "Create New Zone");
        type(dialog, "zoneFileField", "db.example.org");
        // With the file set but no name, OK is disabled.
        SwingUtilities.invokeAndWait(() -> assertFalse(find(dialog, JButton.class, "btnOk").isEnabled()));
        type(dialog, "zoneNameField", "example.org");
        click(dialog, "btnOk");
        waitFor(() -> node("example.org") != null);
        assertEquals("Forward Lookup Zones", node("example.org").getParent().toString());
        assertEquals("example.org", selected());
        assertInstanceOf(ForwardZonePanel.class, shown());
        // The default SOA's name server is "ns." plus the zone name.
        assertEquals("ns.example.org.", zone("example.org").getSoaRecord().getNameServerAsString());

        popup("Forward Lookup Zones", "Create New Empty Zone");
        JDialog reverse = await(JDialog.class, "Create New Zone");
        SwingUtilities.invokeAndWait(() -> {
            // With auto-generate switched on, the zone name follows the network address: 192.168.1
            // becomes 1.168.192.in-addr.arpa., as asserted next.
            find(reverse, JCheckBox.class, "cbAutoGenerate").doClick();
            find(reverse, IPAddressPanel.class, "zonePropertiesIpAddressPanel").setText("192.168.1");
        });
        assertEquals("1.168.192.in-addr.arpa.", find(reverse, JTextField.class, "zoneNameField").getText());
        type(reverse, "zoneFileField", "db.192.168.1");
        click(reverse, "btnOk");
        waitFor(() -> node("1.168.192.in-addr.arpa") != null);
        // Although created from the forward group's popup, the zone is filed under Reverse Lookup
        // Zones by its name.
        assertEquals("Reverse Lookup Zones", node("1.168.192.in-addr.arpa").getParent().toString());
        assertEquals("1.168.192.in-addr.arpa", selected());
        assertInstanceOf(ZoneTabbedPanel.class, shown());

        save();
        assertTrue(read("db.example.org").contains("SOA"));
        assertTrue(read("db.192.168.1").contains("SOA"));
        String named = read("named.conf");
        assertTrue(named.contains("zone \"example.org\"") && named.contains("\"db.example.org\""), named);
        assertTrue(named.contains("zone \"1.168.192.in-addr.arpa\""), named);

        popup("example.org", "Export Test Copy");
        waitFor(() -> Files.exists(dir.resolve("db.example.org.test")));
        // Every ten-digit run is removed from both texts before comparing, so the copy must match
        // the saved file apart from those runs.
        assertEquals(read("db.example.org").replaceAll("\\d{10}", ""), read("db.example.org.test").replaceAll("\\d{10}", ""));
    }

    @Test
    void importZoneFilesSelectedWithTheirRecordsAndShowAFileError() throws Exception {
        open("zone \"example.com\" { type master; file \"db.example.com\"; };\n", "db.example.com", ZONE,
                "db.import.net", ZONE.replace("example.com", "import.net"), "db.bad", "@ IN SOA broken (\n");
        popup("named", "Import Zone");
        JDialog dialog = await(JDialog.class, "Import Zone");
        type(dialog, "zoneNameField", "import.net");
        type(dialog, "zoneFileField", dir.resolve("db.missing").toString());
        SwingUtilities.invokeAndWait(() -> assertFalse(find(dialog, JButton.class, "btnOk").isEnabled()));
        type(dialog, "zoneFileField", dir.resolve("db.import.net").toString());
        click(dialog, "btnOk");
        waitFor(() -> node("import.net") != null);
        assertEquals("import.net", selected());
        // Index 1 is www because ZONE lists ns1 first. Its name carries the imported zone's
        // origin.
        assertEquals("www.import.net.", zone("import.net").getARecords().get(1).getHostname().toString());

        popup("example.com", "Import ZoneFile into Zone");
        JDialog broken = await(JDialog.class, "Import Zone");
        type(broken, "zoneNameField", "bad.org");
        type(broken, "zoneFileField", dir.resolve("db.bad").toString());
        // Clicked later because the error message is modal and would hold an invokeAndWait.
        SwingUtilities.invokeLater(() -> find(broken, JButton.class, "btnOk").doClick());
        JOptionPane error = find(await(Dialog.class, "Message"), JOptionPane.class, null);
        assertTrue(error.getMessage().toString().contains("db.bad") && error.getMessage().toString().contains("line 1"),
                error.getMessage().toString());
        answer("Message", JOptionPane.OK_OPTION);
    }

    @Test
    void deleteAsksUnlessSwitchedOffAndSaveDropsTheZone() throws Exception {
        open("zone \"example.com\" { type master; file \"db.example.com\"; };\n"
                + "zone \"example.net\" { type master; file \"db.example.net\"; };\n", "db.example.com", ZONE,
                "db.example.net", ZONE.replace("example.com", "example.net"));
        popup("example.net", "Delete Zone");
        // The question is titled in the plural even for one zone.
        answer("Delete Zones", JOptionPane.YES_OPTION);
        assertNull(node("example.net"));

        popup("example.com", "Delete Zone");
        dontAskAgain("Delete Zones");
        answer("Delete Zones", JOptionPane.NO_OPTION);
        assertNotNull(node("example.com"));
        assertFalse(AppSettings.getInstance().isConfirmDeleteZone());
        // With confirmation off there is no question to answer, so the test only waits for the
        // node to go.
        popup("example.com", "Delete Zone");
        waitFor(() -> node("example.com") == null);
        assertTrue(context.getDomain().getRootView().getZones().isEmpty());
        save();
        assertFalse(read("named.conf").contains("zone "), read("named.conf"));
    }

    @Test
    void renameNeedsTheFinalDotAndTheLabelRecordsAndNamedConfFollow() throws Exception {
        open("zone \"example.com\" { type master; file \"db.example.com\"; allow-transfer { none; }; };\n",
                "db.example.com", ZONE);
        popup("example.com", "Rename Zone");
        ZoneRenameDialog dialog = await(ZoneRenameDialog.class, null);
        assertEquals("example.com.", find(dialog, JTextField.class, "txtCurrentZoneName").getText());
        type(dialog, "txtNewZoneName", "example.net");
        // Clicked later because the validation message is modal.
        SwingUtilities.invokeLater(() -> find(dialog, JButton.class, "okButton").doClick());
        answer("Form Validation Error", JOptionPane.OK_OPTION);
        assertTrue(dialog.isShowing());
        type(dialog, "txtNewZoneName", "example.net.");
        click(dialog, "okButton");

        waitFor(() -> node("example.net") != null);
        assertNull(node("example.com"));
        assertEquals("example.net", selected());
        assertEquals("www.example.net.", zone("example.net").getARecords().get(1).getHostname().toString());
        assertEquals("example.net.", zno("example.net").getDomain());
        save();
        String named = read("named.conf");
        assertTrue(named.contains("zone \"example.net\"") && !named.contains("zone \"example.com\""), named);
        // Renaming keeps the zone's file name and its other clauses. Only the zone name in the
        // statement changes.
        assertTrue(named.contains("\"db.example.com\"") && named.contains("allow-transfer"), named);
        // The records are rewritten into the same file under the new origin.
        assertTrue(read("db.example.com").contains("ns1.example.net."), read("db.example.com"));
    }

    /** Clicks the dialog's button later, and answers the error message that it shows. */
    private static void refused(Component dialog, String button) throws Exception {
        SwingUtilities.invokeLater(() -> find(dialog, JButton.class, button).doClick());
        answer("Message", JOptionPane.OK_OPTION);
    }

    @Test
    void createImportAndRenameRefuseATakenNameAndSaveLeavesTheFilesAsTheyWere() throws Exception {
        open("zone \"shop.example\" { type master; file \"db.shop.example\"; };\n"
                + "zone \"import.org\" { type master; file \"db.import.org\"; };\n",
                "db.shop.example", ZONE.replace("example.com", "shop.example"),
                "db.import.org", ZONE.replace("example.com", "import.org"), "db.other", ZONE);
        // Saved before the refused jobs, for the byte-for-byte checks at the end.
        String shopFile = read("db.shop.example"), importFile = read("db.import.org");
        popup("named", "Create New Zone");
        JDialog create = await(JDialog.class, "Create New Zone");
        type(create, "zoneNameField", "shop.example");
        type(create, "zoneFileField", "db.new");
        refused(create, "btnOk");
        popup("named", "Import Zone");
        JDialog importing = await(JDialog.class, "Import Zone");
        type(importing, "zoneNameField", "import.org");
        // db.other holds example.com's records under the taken name import.org, and it is never
        // loaded.
        type(importing, "zoneFileField", dir.resolve("db.other").toString());
        refused(importing, "btnOk");
        popup("shop.example", "Rename Zone");
        ZoneRenameDialog rename = await(ZoneRenameDialog.class, null);
        type(rename, "txtNewZoneName", "import.org.");
        refused(rename, "okButton");
        assertNotNull(node("shop.example"));

        save();
        String named = read("named.conf");
        for (String zone : new String[] { "zone \"shop.example\"", "zone \"import.org\"" }) {
            // indexOf equal to lastIndexOf means the statement occurs only once, so no refused job
            // added a duplicate.
            assertTrue(named.contains(zone) && named.indexOf(zone) == named.lastIndexOf(zone), named);
        }
        assertEquals(shopFile, read("db.shop.example"));
        assertEquals(importFile, read("db.import.org"));
    }

    @Test
    void propertiesChangeTheZoneFileOnOkOnlyAndRefuseAnEmptyName() throws Exception {
        open("zone \"example.com\" { type master; file \"db.example.com\"; };\n"
                + "zone \"1.168.192.in-addr.arpa\" { type master; file \"db.192.168.1\"; };\n", "db.example.com", ZONE,
                "db.192.168.1", "$TTL 1h\n@ IN SOA ns1.example.com. admin.example.com. ( 1 3600 600 86400 3600 )\n"
                        + "  IN NS ns1.example.com.\n5 IN PTR www.example.com.\n");
        String forwardFile = zno("example.com").getFile();
        popup("example.com", "Properties");
        ZonePropertiesDialog forward = await(ZonePropertiesDialog.class, null);
        // The dialog shows the canonical absolute path even though named.conf gives a bare name.
        assertEquals(dir.resolve("db.example.com").toFile().getCanonicalPath(), find(forward, JTextField.class, "txtZoneFile").getText());
        type(forward, "txtZoneFile", "db.changed");
        click(forward, "btnCancel");
        assertEquals(forwardFile, zno("example.com").getFile());

        popup("example.com", "Properties");
        ZonePropertiesDialog again = await(ZonePropertiesDialog.class, null);
        // The file is changed in the same dialog as the empty name, so the refusal must keep the
        // dialog open with the file change not yet applied.
        type(again, "txtZoneName", "");
        type(again, "txtZoneFile", "db.changed");
        SwingUtilities.invokeLater(() -> find(again, JButton.class, "btnOK").doClick());
        answer("Form Validation Error", JOptionPane.OK_OPTION);
        assertTrue(again.isShowing());
        type(again, "txtZoneName", "example.com");
        click(again, "btnOK");
        // "db.changed" was typed, yet the stored file is its full path inside the temp dir.
        assertEquals(dir.resolve("db.changed").toString(), zno("example.com").getFile());

        String reverseFile = zno("1.168.192.in-addr.arpa").getFile();
        popup("1.168.192.in-addr.arpa", "Properties");
        ReverseZonePropertiesDialog reverse = await(ReverseZonePropertiesDialog.class, null);
        assertEquals("1.168.192.in-addr.arpa.", find(reverse, JTextField.class, "txtZoneName").getText());
        SwingUtilities.invokeAndWait(() -> find(reverse, IPAddressPanel.class, "ipNetworkId").setText("10.0.0"));
        // The network id's octets in reverse order: 10.0.0 gives 0.0.10.in-addr.arpa.
        assertEquals("0.0.10.in-addr.arpa.", find(reverse, JTextField.class, "txtZoneName").getText());
        type(reverse, "txtZoneFileName", dir.resolve("db.reverse").toString());
        click(reverse, "btnCancel");
        assertEquals(reverseFile, zno("1.168.192.in-addr.arpa").getFile());

        popup("1.168.192.in-addr.arpa", "Properties");
        ReverseZonePropertiesDialog reverseAgain = await(ReverseZonePropertiesDialog.class, null);
        type(reverseAgain, "txtZoneFileName", dir.resolve("db.reverse").toString());
        click(reverseAgain, "btnOK");
        assertEquals(dir.resolve("db.reverse").toString(), zno("1.168.192.in-addr.arpa").getFile());

        save();
        assertTrue(read("db.changed").contains("www") && read("db.reverse").contains("PTR"));
        String named = read("named.conf");
        // named.conf holds bare quoted names, even though getFile returned full paths.
        assertTrue(named.contains("\"db.changed\"") && named.contains("\"db.reverse\""), named);
    }

    /** Drags the node onto the other with the mouse. */
    private void drag(String label, String onto) throws Exception {
        Point[] at = new Point[2];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                java.awt.Rectangle row = tree.getPathBounds(new TreePath(node(i == 0 ? label : onto).getPath()));
                at[i] = new Point(row.x + 5, row.y + row.height / 2);
                SwingUtilities.convertPointToScreen(at[i], tree);
            }
        });
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        robot.mouseMove(at[0].x, at[0].y);
        robot.delay(300);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(at[0].x + (at[1].x - at[0].x) * i / 20, at[0].y + (at[1].y - at[0].y) * i / 20);
        }
        robot.delay(300);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    @Test
    void dragAZoneOntoAnotherViewMovesItAskingUnlessSwitchedOff() throws Exception {
        open("view \"internal\" { zone \"example.com\" { type master; file \"db.example.com\"; }; };\n"
                + "view \"external\" { zone \"example.net\" { type master; file \"db.example.net\"; }; };\n",
                "db.example.com", ZONE, "db.example.net", ZONE.replace("example.com", "example.net"));
        drag("example.com", "external");
        dontAskAgain("Move Zone");
        answer("Move Zone", JOptionPane.YES_OPTION);
        // A zone node sits under a lookup group under its view, so its grandparent is the view
        // node.
        waitFor(() -> node("example.com") != null && node("example.com").getParent().getParent() == node("external"));
        assertEquals("external", selected());
        Domain domain = context.getDomain();
        assertTrue(domain.getViews().get("external").getZones().contains(zno("example.com")));
        assertTrue(domain.getViews().get("internal").getZones().isEmpty());
        save();
        String named = read("named.conf");
        // In the saved file the zone statement comes after the external view's opening, so it is
        // written inside that view.
        assertTrue(named.indexOf("zone \"example.com\"") > named.indexOf("view \"external\""), named);

        assertFalse(AppSettings.getInstance().isConfirmMoveZone());
        drag("example.net", "internal");
        waitFor(() -> node("example.net") != null && node("example.net").getParent().getParent() == node("internal"));
    }

    @Test
    void rootHintsShowTheirRecordsAndAZoneThatCannotLoadShowsWhy() throws Exception {
        open("zone \".\" { type hint; file \"db.cache\"; };\nzone \"bad.org\" { type master; file \"db.bad\"; };\n",
                "db.cache", ". 3600000 IN NS A.ROOT-SERVERS.NET.\nA.ROOT-SERVERS.NET. 3600000 A 198.41.0.4\n",
                "db.bad", "@ IN SOA broken (\n");
        JFrame frame = app.getMainFrame();
        SwingUtilities.invokeAndWait(() -> {
            tree.setSelectionPath(new TreePath(node(".").getPath()));
            assertSame(ARecordsTabbedPanel.getInstance(), shown());
            javax.swing.JTabbedPane tabs = find(ARecordsTabbedPanel.getInstance(), javax.swing.JTabbedPane.class, null);
            // Each tab is selected, laid out and painted into an off-screen image sized to the
            // frame. Any exception raised by that rendering comes back through invokeAndWait and
            // fails the test.
            BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
            assertEquals(2, tabs.getTabCount());
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.setSelectedIndex(i);
                frame.validate();
                frame.paint(image.getGraphics());
            }

            tree.setSelectionPath(new TreePath(node("bad.org").getPath()));
            CannotLoadZonePanel panel = CannotLoadZonePanel.getInstance();
            assertSame(panel, shown());
            assertEquals("bad.org", find(panel, JLabel.class, "lblZoneName").getText());
            assertEquals("MASTER", find(panel, JLabel.class, "lblZoneType").getText());
            assertTrue(find(panel, JLabel.class, "lblZoneLoadReason").getText().contains("line 1"));
            assertTrue(find(panel, JTextArea.class, "txtZoneNamedDefinition").getText().startsWith("zone \"bad.org\" {"));
        });
    }
}
