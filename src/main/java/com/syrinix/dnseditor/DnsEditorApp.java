/*
 * Starts the Swing application through the framework's launch. In startup it makes text components
 * white, cuts console logging to SEVERE, shows the main view, runs the view's license check and
 * registers an exit listener. On an exit request, the listener asks the view's file actions
 * whether to proceed and saves the recent-file list, and only then asks for confirmation.
 */
package com.syrinix.dnseditor;

import java.awt.Color;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.util.EventObject;
import java.util.logging.LogManager;

import javax.swing.UIManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Bootstraps the bind editor
 * 
 * 
 */
public class DnsEditorApp extends SingleFrameApplication {

    /**
     * Project name and license file name; the about box also passes these to the license
     * installer.
     */
    static public String PROJECT_NAME = "dnsbindeditor";
    static public String LICENSE_FILENAME = "dnsbindeditor.lic.xml";

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        UIManager.put("TextArea.background", Color.WHITE);
        UIManager.put("TextField.background", Color.WHITE);
        UIManager.put("TextPane.background", Color.WHITE);

        // configure logging
        configureLogging();

        MainFrameView view = new MainFrameView(this);
        show(view);
        // Runs only after the view is shown, so the license check happens with the main frame on
        // screen.
        view.ensureLicensed(PROJECT_NAME, LICENSE_FILENAME);
        addExitListener(new ExitHandler(view));
    }

    protected void configureLogging() {
        // Builds logging properties text in memory: a console handler only, with both the root
        // level and the handler level at SEVERE. If reading it fails, the exception is dropped and
        // the earlier logging setup stays.
        StringBuilder buf = new StringBuilder();
        buf.append("handlers = java.util.logging.ConsoleHandler");
        buf.append("\n");
        buf.append(".level = SEVERE");
        buf.append("\n");
        buf.append("java.util.logging.ConsoleHandler.level = SEVERE");
        buf.append("\n");
        try {
            LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(buf.toString().getBytes()));
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Does nothing; no resources are injected into the window.
     */
    @Override
    protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * 
     * @return the instance of DnsEditorApp
     */
    public static DnsEditorApp getApp() {
        return Application.getInstance(DnsEditorApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(DnsEditorApp.class, args);
    }

    class ExitHandler implements ExitListener {

        private MainFrameView view;

        public ExitHandler(MainFrameView view) {
            this.view = view;
        }

        /**
         * Recent files are saved even when the exit is then refused; confirmExit is asked only
         * when canProceed returned true.
         */
        public boolean canExit(EventObject e) {
            NamedFileActions fileActions = view.getFileActions();
            boolean canContinue = fileActions.canProceed();
            view.saveRecentFiles();
            // confirm window close
            if (canContinue) {
                canContinue = view.confirmExit();
            }
            return canContinue;
        }

        public void willExit(EventObject e) {
        }
    }
}
