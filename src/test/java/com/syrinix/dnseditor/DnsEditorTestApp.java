package com.syrinix.dnseditor;

import static com.syrinix.dnseditor.validation.util.LicenseInstallerTest.find;

import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program inside a test. launch(false) runs the real DnsEditorApp.startup(), licence
 * check included. launch(true) starts behind the check: it builds and shows MainFrameView and adds
 * the exit handler as startup() does, without ensureLicensed. end() is intercepted, so an approved
 * exit is recorded instead of stopping the test's JVM. The user's home is a folder under target/
 * (set in the pom), so the licence lookup, the preferences and the window session files stay out of
 * the real one.
 */
public class DnsEditorTestApp extends DnsEditorApp {

    private static boolean behindLicence;
    private static volatile DnsEditorTestApp current;
    public volatile boolean ended;
    public volatile MainFrameView view;

    @Override
    protected void startup() {
        current = this;
        if (!behindLicence) {
            super.startup();
            return;
        }
        view = new MainFrameView(this);
        show(view);
        addExitListener(new ExitHandler(view));
    }

    @Override
    protected void end() {
        ended = true;
    }

    public static DnsEditorTestApp launch(boolean behindLicence) throws Exception {
        DnsEditorTestApp.behindLicence = behindLicence;
        current = null;
        launch(DnsEditorTestApp.class, new String[0]);
        waitFor(() -> current != null && (!behindLicence || current.view != null && current.getMainFrame().isShowing()));
        return current;
    }

    /** Disposes every window, so the next launch starts from none. */
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** The showing window of the type, and with the title unless that is null. */
    public static <T extends Window> T await(Class<T> type, String title) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()
                        && (title == null || title.equals(((Dialog) window).getTitle()))) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Answers the option dialog with the title, and waits until the code that asked goes on. */
    public static void answer(String title, int option) throws Exception {
        JOptionPane pane = find(await(Dialog.class, title), JOptionPane.class, null);
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
        SwingUtilities.invokeAndWait(() -> { });
    }
}
