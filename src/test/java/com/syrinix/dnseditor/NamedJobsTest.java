/*
 * Drives the main window's named.conf jobs end to end on a launched test app: opening, a file that
 * fails to parse, saving, New and Named Properties, the setup wizard, clearing, views and the
 * named panel. start launches a fresh app and stop closes whichever instance app holds at the end.
 * Helpers find components by their names. Menu and popup items are clicked with invokeLater, so a
 * modal chooser or question they open doesn't block the test thread, while reads and writes of
 * Swing state go through invokeAndWait. conf() writes a configuration with three root zones, one
 * of them with no file, plus a view "internal". node(...) walks the "treeNamedForest" tree by its
 * labels, and each test checks that tree, the Domain behind it and the files in the temp
 * directory.
 */
package com.syrinix.dnseditor;

import static com.syrinix.dnseditor.DnsEditorTestApp.answer;
import static com.syrinix.dnseditor.DnsEditorTestApp.await;
import static com.syrinix.dnseditor.DnsEditorTestApp.waitFor;
import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.Zone;
import com.syrinix.dnseditor.panels.CannotLoadZonePanel;
import com.syrinix.dnseditor.panels.ZoneDetailsPanel;
import com.syrinix.dnseditor.panels.named.NamedWizardDialog;
import com.syrinix.dns2.ZoneRecordFactory;
import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.domain.ZoneType;
import com.syrinix.rr.util.DnsName;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.DraggableTree;
import com.syrinix.swing.panels.IPAddressPanel;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The named.conf jobs of the main window, driven through its menus, popups, dialogs and panels. */
class NamedJobsTest {

    /**
     * The owner names are relative, so the origin comes from whichever zone statement loads the
     * text: example.com in the root and again in the view. The save test expects db.internal to
     * stay byte-equal to this text.
     */
    static final String ZONE = "$TTL 1h\n@ IN SOA ns1 admin ( 1 3600 600 86400 3600 )\n  IN NS ns1\nns1 IN A 192.0.2.1\n";
    /**
     * Every name is fully qualified except the PTR owner "1", which under the 2.0.192.in-addr.arpa
     * zone that conf() gives it becomes 1.2.0.192.in-addr.arpa.
     */
    static final String REVERSE = "$TTL 1h\n@ IN SOA ns1.example.com. admin.example.com. ( 1 3600 600 86400 3600 )\n"
            + "  IN NS ns1.example.com.\n1 IN PTR ns1.example.com.\n";

    /**
     * JUnit creates a new directory for each test. All named.conf and zone files live here, and
     * write() puts its path wherever a text says DIR.
     */
    @TempDir
    Path dir;
    private DnsEditorTestApp app;
    private JFrame frame;

    @BeforeEach
    void start() throws Exception {
        // A new app per test means each test starts from an empty tree. The restart test swaps app
        // and frame for a second launch, and stop then closes that second instance.
        app = DnsEditorTestApp.launch(true);
        frame = app.getMainFrame();
    }

    @AfterEach
    void stop() throws Exception {
        app.close();
    }

    /**
     * Read through app on every call rather than kept in a field, because the restart test
     * replaces app partway through.
     */
    private Domain domain() {
        return app.view.getAppContext().getDomain();
    }

    private File write(String name, String text) throws IOException {
        // Replaces every "DIR" with the temp directory path, so a named.conf options block points
        // at the files written next to it. The zone texts contain no DIR and are written
        // unchanged.
        return Files.writeString(dir.resolve(name), text.replace("DIR", dir.toString())).toFile();
    }

    /**
     * The options directory is the temp dir, so the bare file names in the zone statements resolve
     * there. db.missing is never written, which makes missing.com a zone that cannot load. Tests
     * expect the root node to list internal, the two lookup groups and missing.com.
     */
    private File conf() throws IOException {
        write("db.example.com", ZONE);
        write("db.reverse", REVERSE);
        write("db.internal", ZONE);
        return write("named.conf", "options { directory \"DIR\"; recursion no; };\n"
                + "zone \"example.com\" { type master; file \"db.example.com\"; };\n"
                + "zone \"2.0.192.in-addr.arpa\" { type master; file \"db.reverse\"; };\n"
                + "zone \"missing.com\" { type master; file \"db.missing\"; };\n"
                + "view \"internal\" { match-clients { 10.0.0.0/8; };\n"
                + "  zone \"example.com\" { type master; file \"db.internal\"; }; };\n");
    }

    /**
     * Starts at the tree root and follows one label per level by matching each child's toString.
     * With no labels it returns the root. For example, node("named", "internal") goes root, then
     * "named", then its child "internal". The inner loop doesn't stop at a match, so of two
     * siblings with the same label the last one is taken.
     */
    private ActionTreeNode node(String... labels) {
        ActionTreeNode node = (ActionTreeNode) find(frame, DraggableTree.class, "treeNamedForest").getModel().getRoot();
        for (String label : labels) {
            ActionTreeNode next = null;
            for (int i = 0; i < node.getChildCount(); i++) {
                if (label.equals(node.getChildAt(i).toString())) {
                    next = (ActionTreeNode) node.getChildAt(i);
                }
            }
            node = next;
            // A label with no matching child ends the walk with null. Tests use this to assert
            // that a node is gone.
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    /**
     * Labels in model order. Tests compare them against exact lists, so order matters as much as
     * content.
     */
    private static List<String> children(TreeNode node) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            labels.add(node.getChildAt(i).toString());
        }
        return labels;
    }

    private void select(ActionTreeNode node) throws Exception {
        // invokeAndWait returns only after the selection has been made, so the right-hand panel
        // that the selection brings up can be asserted on the next line.
        SwingUtilities.invokeAndWait(() -> find(frame, DraggableTree.class, "treeNamedForest")
                .setSelectionPath(new TreePath(node.getPath())));
    }

    /**
     * Searches every top-level menu's popup for the named item. Each menu that has it gets a
     * click, and if no menu has it nothing happens and no error is raised here.
     */
    private void menu(String name) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenuItem item = find(frame.getJMenuBar().getMenu(m).getPopupMenu(), JMenuItem.class, name);
            if (item != null) {
                // invokeLater, because items such as Open and Save open a modal chooser or
                // question that would hold an invokeAndWait until it closed.
                SwingUtilities.invokeLater(item::doClick);
            }
        }
    }

    private static void popup(ActionTreeNode node, String name) {
        // The method reference is bound at once, so a popup without the item throws
        // NullPointerException here on the test thread rather than failing later on the event
        // thread.
        SwingUtilities.invokeLater(find(node.getPopupMenu(), JMenuItem.class, name)::doClick);
    }

    /**
     * await is given a null title. The chooser is then found inside the dialog it returns.
     */
    private static void choose(File file) throws Exception {
        JFileChooser chooser = find(await(JDialog.class, null), JFileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> {
            // Setting the file and approving it in one event-thread call is the same as a user
            // picking the file and pressing the approve button.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // The empty task runs only after everything queued ahead of it, so work posted by the
        // approval has had its turn before the caller goes on.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void type(Container c, String name, String text) throws Exception {
        // setText replaces the whole field and fires document events on the event thread. Dialogs
        // that check their fields on change have therefore updated problem labels and OK buttons
        // by the time this returns.
        SwingUtilities.invokeAndWait(() -> find(c, JTextComponent.class, name).setText(text));
    }

    private static String text(Container c, String name) throws Exception {
        // A one-element array carries the label text out of the lambda, since a lambda can only
        // capture effectively final locals.
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = find(c, JLabel.class, name).getText());
        return text[0];
    }

    private static boolean click(Container c, String name) throws Exception {
        AbstractButton button = find(c, AbstractButton.class, name);
        // The enabled state is read before the click, and it is returned to tell callers whether
        // the click could act at all. doClick on a disabled button fires no action.
        boolean enabled = button.isEnabled();
        SwingUtilities.invokeAndWait(button::doClick);
        // Lets events queued by the click run, such as a dialog closing, before the caller
        // asserts.
        SwingUtilities.invokeAndWait(() -> { });
        return enabled;
    }

    private void open(File file) throws Exception {
        menu("openMenuItem");
        choose(file);
        // The load is done once the "named" node has children, because an opened configuration
        // always shows at least the two lookup groups.
        waitFor(() -> node("named") != null && node("named").getChildCount() > 0);
    }

    @Test
    void openShowsViewsAndZonesAndIsRememberedAfterARestart() throws Exception {
        File conf = conf();
        open(conf);
        waitFor(() -> text(frame, "statusMessageLabel").contains("successfully loaded"));
        // The view comes first, then the two groups, and missing.com, whose file is absent, sits
        // directly under named rather than in a lookup group.
        assertEquals(List.of("internal", "Forward Lookup Zones", "Reverse Lookup Zones", "missing.com"),
                children(node("named")));
        assertEquals(List.of("example.com"), children(node("named", "Forward Lookup Zones")));
        assertEquals(List.of("2.0.192.in-addr.arpa"), children(node("named", "Reverse Lookup Zones")));
        assertEquals(List.of("example.com"), children(node("named", "internal", "Forward Lookup Zones")));
        select(node("named", "missing.com"));
        JSplitPane split = find(frame, JSplitPane.class, "mainSplitPane");
        // The panel is a shared instance, so assertSame against getInstance() shows which panel is
        // on the right.
        assertSame(CannotLoadZonePanel.getInstance(), split.getRightComponent());
        assertTrue(text(split, "lblZoneLoadReason").contains("db.missing"), text(split, "lblZoneLoadReason"));

        // The Exit question is answered with NO_OPTION. The test then closes the app itself and
        // launches a new one to see what the program remembers across a restart.
        menu("quitMenuItem");
        answer("Exit", JOptionPane.NO_OPTION);
        app.close();
        app = DnsEditorTestApp.launch(true);
        frame = app.getMainFrame();
        JXHyperlink recent = null;
        // The last link whose text equals the file's absolute path is kept. If none matches,
        // recent stays null and the doClick reference below throws NullPointerException.
        for (JXHyperlink link : links(frame)) {
            recent = conf.getAbsolutePath().equals(link.getText()) ? link : recent;
        }
        SwingUtilities.invokeLater(recent::doClick);
        waitFor(() -> node("named", "internal") != null);
        // The storage path proves the link reloaded the same file and didn't just show a tree.
        assertEquals(conf.getAbsolutePath(), domain().getStorageInfo().getPath());
    }

    /**
     * Depth first over getComponents. A JXHyperlink is itself a Container, so the instanceof order
     * matters: a link is collected and its own children are not searched.
     */
    private static List<JXHyperlink> links(Container c) {
        List<JXHyperlink> links = new ArrayList<>();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JXHyperlink) {
                links.add((JXHyperlink) child);
            } else if (child instanceof Container) {
                links.addAll(links((Container) child));
            }
        }
        return links;
    }

    @Test
    void aFileThatDoesNotParseShowsAnErrorAndTheProgramStaysUsable() throws Exception {
        // Two things are malformed here: the directory string has no semicolon before the closing
        // brace, and the zone statement has no name and is never closed.
        File bad = write("bad.conf", "options { directory \"DIR\" };\nzone {\n");
        // node() with no labels is the tree root, so this opens through the root's popup rather
        // than the File menu.
        popup(node(), "menuItemOpenNamed");
        choose(bad);
        JDialog error = await(JDialog.class, "Error Loading Named");
        SwingUtilities.invokeAndWait(error::dispose);
        // A failed load leaves the domain unchanged, so closing the error must not count as an
        // unsaved edit.
        assertFalse(domain().isDirty());
        // Save asks for a file, as the one that failed to load is not bound.
        String text = Files.readString(bad.toPath());
        menu("saveMenuItem");
        JFileChooser chooser = find(await(JDialog.class, null), JFileChooser.class, null);
        // Cancelling the chooser must leave bad.conf untouched. The comparison below checks its
        // bytes against what was read before Save.
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
        assertEquals(text, Files.readString(bad.toPath()));

        open(conf());
        // Four children, the same root layout as in the first test, show that the failed load left
        // nothing behind that stops a later open.
        assertEquals(4, node("named").getChildCount());
    }

    @Test
    void saveWritesNamedAndChangedZonesAndUnsavedChangesAskFirst() throws Exception {
        File first = dir.resolve("first.conf").toFile();
        // Changing match-clients of the root view is the edit that makes the new domain worth
        // saving.
        domain().getRootView().setMatchClients("any;");
        menu("saveMenuItem");
        choose(first);
        waitFor(() -> first.isFile());
        assertTrue(Files.readString(first.toPath()).contains("match-clients"));
        assertFalse(domain().isDirty());

        File conf = conf();
        open(conf);
        // Root zone 0 is example.com here, since the later check expects db.example.com to change.
        Zone zone = domain().getRootView().getZone(0).getRepositoryInfo().getZone();
        // The host is added to the model directly, not through a dialog. That leaves the zone
        // modified and the configuration unsaved.
        ZoneRecordFactory.create(zone).addHostWithIp(DnsName.fromString("www"), "192.0.2.80");
        menu("openMenuItem");
        answer("Save Named", JOptionPane.YES_OPTION);
        waitFor(() -> Files.readString(dir.resolve("db.example.com")).contains("192.0.2.80"));
        // db.internal holds the same text, but it belongs to an unchanged zone and must be left
        // byte-for-byte as written.
        assertEquals(ZONE, Files.readString(dir.resolve("db.internal")));
        // After Yes no JDialog is left showing, so answering the save question does not leave the
        // open chooser up.
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing() && window instanceof JDialog, "the open dialog after Yes");
        }

        // A fresh unsaved edit, so the next open asks again.
        domain().getRootView().setMatchClients("none;");
        popup(node("named"), "menuItemOpenNamed");
        answer("Save Named", JOptionPane.NO_OPTION);
        choose(first);
        // first.conf has no zones, so empty root zones signal that it has replaced the loaded
        // configuration.
        waitFor(() -> domain().getRootView().getZones().isEmpty());
        // "any;" is what the first part saved. "none;" was discarded by the No answer, and
        // first.conf was not rewritten with it.
        assertEquals("any;", domain().getRootView().getMatchClients().trim());
    }

    @Test
    void newAndNamedPropertiesCheckTheirFieldsAndSetFileAndDirectory() throws Exception {
        File conf = conf();
        open(conf);
        File zones = Files.createDirectory(dir.resolve("zones")).toFile();

        menu("newMenuItem");
        JDialog dialog = await(JDialog.class, "New Named Properties");
        type(dialog, "txtNamedFile", conf.getPath());
        type(dialog, "txtZonesDirectory", zones.getPath());
        // The zones directory is valid, so the "already exists" problem comes from the named file
        // field, which holds the loaded conf.
        assertTrue(text(dialog, "problemLabel").contains("already exists"));
        assertFalse(find(dialog, AbstractButton.class, "btnOk").isEnabled());
        File created = new File(dir.toFile(), "new.conf");
        type(dialog, "txtNamedFile", created.getPath());
        assertTrue(click(dialog, "btnOk"));
        // The new file need not exist yet. New binds the domain to the path and leaves an empty
        // configuration with just the two groups.
        assertEquals(created.getPath(), domain().getStorageInfo().getPath());
        assertEquals(zones.getPath(), domain().getRootView().getOptions().getDirectory());
        assertEquals(List.of("Forward Lookup Zones", "Reverse Lookup Zones"), children(node("named")));
        assertEquals(List.of(), children(node("named", "Forward Lookup Zones")));

        popup(node("named"), "menuItemNamedProperties");
        dialog = await(JDialog.class, "Named Properties");
        assertEquals(zones.getPath(), find(dialog, JTextComponent.class, "txtZonesDirectory").getText());
        type(dialog, "txtNamedFile", conf.getPath());
        // The named file can be the existing conf here, but the zones directory is set to that
        // same path, which is a regular file, so OK stays disabled.
        type(dialog, "txtZonesDirectory", conf.getPath());
        assertFalse(find(dialog, AbstractButton.class, "btnOk").isEnabled());
        type(dialog, "txtZonesDirectory", dir.toString());
        assertTrue(click(dialog, "btnOk"));
        assertEquals(conf.getPath(), domain().getStorageInfo().getPath());
        assertEquals(dir.toString(), domain().getRootView().getOptions().getDirectory());
    }

    @Test
    void wizardCreatesZonesWithRootHintsAndRefusesAPartialAddress() throws Exception {
        // Only the parent "wizard" directory is created. The "none" directory used first never
        // exists, which is what makes that first path invalid.
        File conf = dir.resolve("wizard/named.conf").toFile();
        conf.getParentFile().mkdirs();
        SwingUtilities.invokeLater(find(frame, JXHyperlink.class, "namedWizardLink")::doClick);
        NamedWizardDialog wizard = await(NamedWizardDialog.class, null);
        type(wizard, "txtNamedFile", dir.resolve("none/named.conf").toString());
        JTabbedPane tabs = find(wizard, JTabbedPane.class, null);
        // A real mouse press at five pixels inside the second tab's bounds is dispatched instead
        // of calling setSelectedIndex, so the press goes through the tab pane's own mouse
        // handling, as a user's click would.
        SwingUtilities.invokeAndWait(() -> {
            Rectangle step2 = tabs.getBoundsAt(1);
            tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    step2.x + 5, step2.y + 5, 1, false, MouseEvent.BUTTON1));
        });
        assertEquals(0, tabs.getSelectedIndex(), "the Step 2 tab skips no invalid file");
        // click returns false because Next is disabled for the invalid path, and the disabled
        // button fires nothing.
        assertFalse(click(wizard, "btnNextStep1"));
        type(wizard, "txtNamedFile", conf.getPath());
        click(wizard, "btnNextStep1");
        type(wizard, "txtZoneName", "example.com.");
        type(wizard, "txtNameServerHostname", "ns");
        IPAddressPanel ip = find(wizard, IPAddressPanel.class, null);
        // Only three octets, so the address is incomplete and Finish must refuse it.
        SwingUtilities.invokeAndWait(() -> ip.setText("192.168.1"));
        click(wizard, "btnFinish");
        assertTrue(wizard.isShowing());
        assertFalse(text(wizard, "problemLabelStep2").isBlank());
        SwingUtilities.invokeAndWait(() -> ip.setText("192.168.1.10"));
        assertTrue(click(wizard, "btnFinish"));
        waitFor(() -> !wizard.isShowing());

        // "." is the root-hints zone, and it appears in the forward group beside the zone that was
        // entered.
        assertEquals(List.of(".", "example.com"), children(node("named", "Forward Lookup Zones")));
        assertEquals(List.of("1.168.192.in-addr.arpa"), children(node("named", "Reverse Lookup Zones")));
        menu("saveMenuItem");
        File zones = new File(conf.getParentFile(), "zones");
        // Three files are expected under zones next to the conf: db.cache, example.com.zone and
        // 1.168.192.in-addr.arpa.zone, as read below.
        waitFor(() -> conf.isFile() && zones.list().length == 3);
        String named = Files.readString(conf.toPath());
        assertTrue(named.contains("zone \"1.168.192.in-addr.arpa\""), named);
        // Runs of whitespace are collapsed to one space, so the checks below don't depend on the
        // tabs, line breaks or alignment the writer uses.
        String reverse = Files.readString(new File(zones, "1.168.192.in-addr.arpa.zone").toPath()).replaceAll("\\s+", " ");
        assertTrue(reverse.contains("SOA ns.example.com. hostmaster.example.com. ("), reverse);
        // The PTR owner 10 is the last octet of the name server's address, and the writer puts a
        // comment line naming the zone between the NS and PTR records.
        assertTrue(reverse.contains("IN NS ns.example.com. ; ; PTR Records for zone '1.168.192.in-addr.arpa.' ; 10 IN PTR ns.example.com."), reverse);
        String forward = Files.readString(new File(zones, "example.com.zone").toPath());
        assertTrue(forward.contains("192.168.1.10"), forward);
        assertTrue(Files.readString(new File(zones, "db.cache").toPath()).contains("A.ROOT-SERVERS.NET."));
    }

    @Test
    void clearNamedEmptiesTheConfigurationAfterConfirming() throws Exception {
        open(conf());
        popup(node("named"), "menuItemClearNamed");
        answer("Clear Named", JOptionPane.NO_OPTION);
        // 3 root zones + 2 views − 1 = 4: getViews counts the root view as well as internal, which
        // is why one view remains after clearing.
        assertEquals(4, domain().getRootView().getZones().size() + domain().getViews().size() - 1);
        popup(node("named"), "menuItemClearNamed");
        answer("Clear Named", JOptionPane.YES_OPTION);
        assertTrue(domain().getRootView().getZones().isEmpty());
        assertEquals(1, domain().getViews().size());
        assertNull(node("named", "internal"));
        assertEquals(List.of(), children(node("named", "Forward Lookup Zones")));
    }

    @Test
    void viewsAreAddedRenamedAndDeleted() throws Exception {
        popup(node("named"), "menuItemAddView");
        JDialog dialog = await(JDialog.class, "Add Named View");
        assertFalse(find(dialog, AbstractButton.class, "btnOk").isEnabled());
        type(dialog, "ViewName", "inside");
        type(dialog, "txtMatchClients", "10.0.0.0/8; localhost");
        assertFalse(find(dialog, AbstractButton.class, "btnOk").isEnabled());
        type(dialog, "txtMatchClients", "10.0.0.0/8; localhost;");
        assertTrue(click(dialog, "btnOk"));
        assertEquals(List.of("inside"), children(node("named")));
        assertEquals("10.0.0.0/8; localhost;", domain().findView("inside").getMatchClients().trim());

        popup(node("named", "inside"), "menuItemEditView");
        dialog = await(JDialog.class, "Edit Named View");
        type(dialog, "ViewName", "outside");
        assertTrue(click(dialog, "btnOk"));
        assertEquals(List.of("outside"), children(node("named")));

        AppSettings prefs = AppSettings.getInstance();
        // The zone-delete setting is recorded so the test can show that the box in the view
        // question leaves it as it was.
        boolean zone = prefs.isConfirmDeleteZone();
        // Forced on so the question appears whatever the stored setting is.
        prefs.setConfirmDeleteView(true);
        popup(node("named", "outside"), "menuItemDeleteView");
        Dialog ask = await(Dialog.class, "Delete View");
        // The box is ticked before the answer, so one answer both deletes the view and switches
        // the question off.
        SwingUtilities.invokeAndWait(() -> find(ask, JCheckBox.class, null).setSelected(true));
        answer("Delete View", JOptionPane.YES_OPTION);
        assertEquals(List.of(), children(node("named")));
        assertEquals(1, domain().getViews().size());
        assertFalse(prefs.isConfirmDeleteView());
        assertEquals(zone, prefs.isConfirmDeleteZone());

        // A view added straight to the model still gets a tree node, which the popup lookup below
        // needs.
        domain().addView(View.create(domain(), "quiet"));
        // The question is off now, so the delete runs with no dialog and the test only waits for
        // the view count to drop.
        popup(node("named", "quiet"), "menuItemDeleteView");
        waitFor(() -> domain().getViews().size() == 1);
        // Turns the view question back on once the test is done with it.
        prefs.setConfirmDeleteView(true);

        // A zone of a view that has no node adds no node.
        View loose = View.create(domain(), "loose");
        // loose was never added to the domain. invokeAndWait returns after the call, so the check
        // below sees any node it might have made.
        SwingUtilities.invokeAndWait(() -> loose.addZoneFromFile(new Zone("example.org."), new File("db.org"), ZoneType.MASTER));
        assertEquals(List.of(), children(node("named")));
    }

    @Test
    void namedPanelShowsFileOptionsAndPreview() throws Exception {
        File conf = conf();
        SwingUtilities.invokeLater(find(frame, JXHyperlink.class, "openNamedLink")::doClick);
        choose(conf);
        waitFor(() -> node("named", "internal") != null);
        select(node("named"));
        ZoneDetailsPanel panel = ZoneDetailsPanel.getInstance();
        assertSame(panel, find(frame, JSplitPane.class, "mainSplitPane").getRightComponent());
        assertEquals("named.conf", text(panel, "lblNamedName"));
        assertEquals(conf.getAbsolutePath(), text(panel, "lblNamedFileName"));
        assertTrue(find(panel, JTextArea.class, "txtGlobalOptions").getText().contains("recursion no;"));
        SwingUtilities.invokeAndWait(() -> find(panel, JTabbedPane.class, "namedPanel").setSelectedIndex(1));
        String preview = find(panel, JTextArea.class, "previewArea").getText();
        assertTrue(preview.contains("zone \"missing.com\""), preview);
        assertTrue(preview.contains("view internal {"), preview);
    }
}
