/*
 * Starts the real program, licence check included. Without a usable licence, the main window must
 * show first, then NoLicenseDialog, whose Exit button ends the program.
 */
package com.syrinix.dnseditor;

import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.dnseditor.panels.NoLicenseDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DnsEditorAppTest {

    @Test
    void startShowsMainWindowThenLicenceDialogWhoseExitEndsTheProgram() throws Exception {
        DnsEditorTestApp app = DnsEditorTestApp.launch(false);
        try {
            NoLicenseDialog dialog = DnsEditorTestApp.await(NoLicenseDialog.class, null);
            JFrame frame = app.getMainFrame();
            assertTrue(frame.isShowing());
            assertEquals("DNS BIND Editor", frame.getTitle());
            assertEquals(4, frame.getJMenuBar().getMenu(0).getItemCount());

            SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, "btnExit").doClick());
            // The test app records end() in ended instead of stopping the JVM. waitFor polls that
            // flag 100 times at 100 ms, about ten seconds, before failing.
            DnsEditorTestApp.waitFor(() -> app.ended);
        } finally {
            app.close();
        }
    }

    @Test
    void aLicenceFolderThatCannotBeUsedShowsTheLicenceDialog(@TempDir Path home) throws Exception {
        // A plain file at the licence folder's path under the redirected home keeps that folder
        // from being used. user.home is restored in finally so later tests see the old value.
        Files.createFile(home.resolve("." + DnsEditorApp.PROJECT_NAME));
        String savedHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        DnsEditorTestApp app = DnsEditorTestApp.launch(false);
        try {
            NoLicenseDialog dialog = DnsEditorTestApp.await(NoLicenseDialog.class, null);
            SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, "btnExit").doClick());
            DnsEditorTestApp.waitFor(() -> app.ended);
        } finally {
            System.setProperty("user.home", savedHome);
            app.close();
        }
    }
}
