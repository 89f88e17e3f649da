/*
 * Points the user.home system property at a fresh temporary folder for each test, so every license
 * written by LicenseVerifier.installLicense or LicenseInstaller.chooseLicenseFile lands inside it
 * and the real home is left alone. One test copies a license file directly and checks both the
 * success and the refused case. The other runs the blocking file-chooser flow on a background
 * thread while the test thread finds the dialogs that appear and answers them on the Swing event
 * thread. The await and find helpers do that search, and find is public so other tests can use it.
 */
package com.syrinix.dnseditor.validation.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syrinix.license.LicenseVerifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LicenseInstallerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so license folders
     * created in one test never reach another.
     */
    @TempDir
    Path home;
    private String savedHome;

    @BeforeEach
    void useTempHome() {
        // The old value is kept so restoreHome can put it back after the test.
        savedHome = System.getProperty("user.home");
        // The install location is resolved under user.home, as the expected path ".proj/t.lic.xml"
        // under home shows, so this must be set before any install call.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void restoreHome() {
        // Without this, later tests in the same JVM would still see the deleted temporary folder
        // as their home.
        System.setProperty("user.home", savedHome);
    }

    @Test
    void licenseWithProductFieldsIsCopiedToLicenseLocation() throws Exception {
        String xml = "<product name=\"Editor\" version=\"1.0\" type=\"FULL\" issueDate=\"2 Jan 2024\"/>";
        File source = Files.writeString(home.resolve("chosen.lic.xml"), xml).toFile();

        // A null result means the install succeeded; a non-null result is the message shown to the
        // user.
        assertNull(LicenseVerifier.installLicense("proj", source, "t.lic.xml"));
        // The license lands in a folder named "." plus the project name under home, under the
        // given file name, with its text unchanged.
        assertEquals(xml, Files.readString(home.resolve(".proj/t.lic.xml")));
        // A plain file where the license folder belongs refuses the copy with a message.
        Files.createFile(home.resolve(".other"));
        assertNotNull(LicenseVerifier.installLicense("other", source, "t.lic.xml"));
    }

    @Test
    void openDialogRefusesFileThatIsNotLicense() throws Exception {
        File source = Files.writeString(home.resolve("notes.lic.xml"), "<notes>hello</notes>").toFile();
        // chooseLicenseFile blocks until its modal dialogs close, so it runs on a pool thread
        // while this thread drives the dialogs; calling it here directly would hang.
        CompletableFuture<File> chosen = CompletableFuture.supplyAsync(
                () -> LicenseInstaller.chooseLicenseFile(null, "proj", "t.lic.xml"));

        JFileChooser chooser = await(JFileChooser.class);
        // The chooser must be an open dialog, not a save dialog.
        assertEquals(JFileChooser.OPEN_DIALOG, chooser.getDialogType());
        // Swing components are changed only on the event thread, and invokeAndWait returns only
        // after the selection has been approved.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(source);
            chooser.approveSelection();
        });
        // Text without the license product fields makes the installer show an error message pane
        // rather than accept the file.
        JOptionPane error = await(JOptionPane.class);
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        // Setting the pane's value closes it, which lets chooseLicenseFile return.
        SwingUtilities.invokeAndWait(() -> error.setValue(JOptionPane.OK_OPTION));

        // A refused file gives a null result, and the timeout stops the test from hanging if the
        // dialogs never close.
        assertNull(chosen.get(10, TimeUnit.SECONDS));
        assertFalse(Files.exists(home.resolve(".proj/t.lic.xml")));
    }

    /**
     * Polls up to 100 times with 100 ms pauses, so a dialog has about ten seconds to appear before
     * the AssertionError names the missing type.
     */
    static <T extends Component> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // Windows that exist but are not showing are skipped, so only a dialog currently
                // on screen is returned.
                T found = window.isShowing() ? find(window, type, null) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The first component of the type, with the name unless that is null. */
    public static <T extends Component> T find(Component c, Class<T> type, String name) {
        // The search visits a component before its children, in child order, so the match closest
        // to the top of the tree wins.
        if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
