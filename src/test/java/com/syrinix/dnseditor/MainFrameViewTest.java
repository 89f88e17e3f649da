/*
 * Drives the main window started behind the licence check: the menus, the tree and the panel it
 * selects, the About and Settings dialogs, the log output tab, and the quit, New and Open flows.
 * Each test launches a fresh program and disposes all its windows afterwards. Components are found
 * by name and clicked on the event dispatch thread. Dialogs are awaited from the test thread by
 * type or title, because clicks that open modal dialogs are queued rather than waited on.
 */
package com.syrinix.dnseditor;

import static com.syrinix.dnseditor.DnsEditorTestApp.answer;
import static com.syrinix.dnseditor.DnsEditorTestApp.await;
import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.dnseditor.panels.ContentPanel;
import com.syrinix.dnseditor.panels.RootPanel;
import com.syrinix.dnseditor.panels.SettingsDialog;
import com.syrinix.dnseditor.panels.ZoneDetailsPanel;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.DraggableTree;
import com.syrinix.version.Version;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs behind the licence check, on the program started as DnsEditorApp.startup() does. */
class MainFrameViewTest {

    private DnsEditorTestApp app;
    private JFrame frame;

    @BeforeEach
    void start() throws Exception {
        // launch(true) returns only once the main frame is showing, so frame is ready for every
        // test.
        app = DnsEditorTestApp.launch(true);
        frame = app.getMainFrame();
    }

    @AfterEach
    void stop() throws Exception {
        // Disposing every window keeps the dialogs and frames of one test from being found by the
        // next.
        app.close();
    }

    private static List<String> texts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            texts.add(menu.getItem(i).getText());
        }
        return texts;
    }

    /**
     * Clicks every item with this name in any top-level menu. It uses invokeLater because an item
     * that opens a modal dialog would keep invokeAndWait from returning until that dialog closed,
     * and the test must stay free to answer it.
     */
    private void click(String name) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenuItem item = find(frame.getJMenuBar().getMenu(m).getPopupMenu(), JMenuItem.class, name);
            if (item != null) {
                SwingUtilities.invokeLater(item::doClick);
            }
        }
    }

    @Test
    void mainWindowHasMenusStatusBarTreeAndItsPanels() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(List.of("New", "Open...", "Save", "Quit"), texts(frame.getJMenuBar().getMenu(0)));
            assertEquals(List.of("About", "Settings"), texts(frame.getJMenuBar().getMenu(1)));
            assertNotNull(find(frame, JPanel.class, "statusPanel"));
            JSplitPane split = find(frame, JSplitPane.class, "mainSplitPane");
            assertInstanceOf(ContentPanel.class, split.getRightComponent());

            DraggableTree tree = find(frame, DraggableTree.class, "treeNamedForest");
            ActionTreeNode root = (ActionTreeNode) tree.getModel().getRoot();
            ActionTreeNode named = (ActionTreeNode) root.getChildAt(0);
            assertEquals("DNS", root.toString());
            assertEquals("named", named.toString());
            // Selecting a tree node swaps the right side of the split pane to that node's shared
            // panel instance.
            tree.setSelectionPath(new TreePath(named.getPath()));
            assertSame(ZoneDetailsPanel.getInstance(), split.getRightComponent());
            tree.setSelectionPath(new TreePath(root.getPath()));
            assertSame(RootPanel.getInstance(), split.getRightComponent());
        });
    }

    @Test
    void aboutBoxShowsVersionAndSettingsAreKeptInPreferences() throws Exception {
        click("aboutMenuItem");
        AboutDialog about = await(AboutDialog.class, null);
        assertEquals(Version.getFullVersion(), find(about, JLabel.class, "lblProductVersionInfo").getText());
        // Close is clicked and waited for, so the dialog is already hidden when it is checked.
        SwingUtilities.invokeAndWait(() -> find(about, JButton.class, "closeButton").doClick());
        assertFalse(about.isShowing());

        AppSettings prefs = AppSettings.getInstance();
        // The current preferences are read first, so the test holds whichever way they start. Each
        // box is then clicked once, which flips its setting.
        boolean zone = prefs.isConfirmDeleteZone(), view = prefs.isConfirmDeleteView(), move = prefs.isConfirmMoveZone();
        String[] boxes = { "cbConfirmDeletionOfZones", "cbConfirmDeletionOfViews", "cbConfirmMoveOfZones" };
        click("settingsMenuItem");
        SettingsDialog settings = await(SettingsDialog.class, null);
        SwingUtilities.invokeAndWait(() -> {
            for (String box : boxes) {
                find(settings, JCheckBox.class, box).doClick();
            }
            find(settings, JButton.class, "okButton").doClick();
        });
        // OK stores all three flipped values in AppSettings.
        assertEquals(List.of(!zone, !view, !move),
                List.of(prefs.isConfirmDeleteZone(), prefs.isConfirmDeleteView(), prefs.isConfirmMoveZone()));

        click("settingsMenuItem");
        SettingsDialog again = await(SettingsDialog.class, null);
        SwingUtilities.invokeAndWait(() -> {
            // A newly opened dialog shows the stored values, not the original ones.
            assertFalse(find(again, JCheckBox.class, boxes[0]).isSelected() == zone);
            assertFalse(find(again, JCheckBox.class, boxes[1]).isSelected() == view);
            assertFalse(find(again, JCheckBox.class, boxes[2]).isSelected() == move);
            find(again, JButton.class, "cancelButton").doClick();
        });
    }

    @Test
    void logLinesReachTheOutputTab() throws Exception {
        SwingUtilities.invokeAndWait(() -> find(frame, JButton.class, "showOutputButton").doClick());
        JTextArea output = find(frame, JTextArea.class, "debugOutputArea");
        Logger.getLogger(MainFrameViewTest.class).info("a line for the output tab");
        // The line is polled for, so the check does not depend on when it reaches the text area.
        // The expected text shows the level, the logger's short class name and the message.
        DnsEditorTestApp.waitFor(() -> output.getText().contains("INFO  MainFrameViewTest - a line for the output tab"));
        assertTrue(output.isShowing());
    }

    @Test
    void quitAndClosingAskToSaveStoreRecentFilesAndAskToExit() throws Exception {
        DnsContext context = (DnsContext) app.view.getAppContext();
        // Marking the domain dirty makes quitting ask to save first.
        File recent = new File("target/test-home/recent.conf").getAbsoluteFile();
        context.getLruCache().put(recent.getPath(), recent);
        context.getDomain().setDirty(true);

        click("quitMenuItem");
        answer("Save Named", JOptionPane.NO_OPTION);
        // Declining the exit keeps the program running, yet the recent-files list has already been
        // stored.
        answer("Exit", JOptionPane.NO_OPTION);
        assertFalse(app.ended);
        assertTrue(AppSettings.getInstance().loadRecentFiles().contains(recent));

        // Closing the window follows the same path: the domain is still dirty, so the save
        // question comes again, and confirming the exit ends the program.
        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        answer("Save Named", JOptionPane.NO_OPTION);
        answer("Exit", JOptionPane.YES_OPTION);
        assertTrue(app.ended);
    }

    @Test
    void newAndOpenNamedRunTheirActionsOnce() throws Exception {
        click("newMenuItem");
        JDialog newNamed = await(JDialog.class, "New Named Properties");
        SwingUtilities.invokeAndWait(() -> find(newNamed, JButton.class, "btnCancel").doClick());
        // An empty invokeAndWait lets the events queued by the cancel run first. A second dialog
        // from a doubled action would then be showing when checked.
        SwingUtilities.invokeAndWait(() -> { });
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing() && window instanceof JDialog, "a second dialog");
        }

        DraggableTree tree = find(frame, DraggableTree.class, "treeNamedForest");
        ActionTreeNode root = (ActionTreeNode) tree.getModel().getRoot();
        // Open Named is reached through the tree root's popup menu and must bring up a file
        // chooser in open mode.
        JMenuItem open = find(root.getPopupMenu(), JMenuItem.class, "menuItemOpenNamed");
        SwingUtilities.invokeLater(open::doClick);
        JFileChooser chooser = find(await(JDialog.class, null), JFileChooser.class, null);
        assertEquals(JFileChooser.OPEN_DIALOG, chooser.getDialogType());
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
    }
}
