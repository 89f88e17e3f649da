/*
 * Static helpers that let the user pick a named.conf file and load it into a Domain and the tree.
 * loadNamedFile first checks that the file is writable and, if it is not, asks whether to go on.
 * It then resets the domain, binds the file as its storage info, loads through the NamedPersister,
 * selects the domain in the tree, shows navigation and posts a status message as a MessageTask.
 * Any failure resets the domain, unbinds the file and reports through showLoadError.
 */
package com.syrinix.dnseditor.loader;

import com.syrinix.dns.file.FileUtils;
import com.syrinix.domain.Domain;
import com.syrinix.domain.DomainException;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.MessageTask;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.storage.FileStorageInfo;
import com.syrinix.storage.NamedPersister;
import com.syrinix.swing.SuffixFileFilter;
import com.syrinix.swing.chooser.PersistentFileChooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.Task;
import org.openide.util.NbBundle;

/**
 *  Static helpers for choosing a named file and loading it
 *  into the tree.
 */
public class NamedLoader
{
    private static Logger logger = Logger.getLogger(NamedLoader.class);

    
    protected static void showLoadError(Throwable e, Domain named)
    {
        // The exception text is wrapped in HTML so the option pane shows a bold heading above it.
        String message =
                "<html>" + "<p>" + "<b>Error Loading Named- </b>" + "</p>"
                        + "<p>" + e.getMessage() + "</p>" + "</html>";

        // Clears the dirty flag so a later confirmSaveChanges does not offer to save the discarded
        // content.
        named.setDirty(false);

        // Exceptions other than DomainException also print their stack trace to standard error, in
        // addition to the log entry below.
        if (!(e instanceof DomainException))
        {
            e.printStackTrace();
        }

        logError(message, e);
        showError(message);
    }

    
    private static void logError(String message, Throwable e)
    {
        logger.error(message, e);
    }

    private static void showError(String message)
    {
        JOptionPane.showMessageDialog(null, message, "Error Loading Named",
                JOptionPane.ERROR_MESSAGE);
    }

    
    /**
     * Shows an open dialog filtered to named.conf files.
     * 
     * @return File for the named file.
     *         null if the user cancels.
     */
    public static File chooseNamedFile() throws DomainException
    {
        File selFile = null;

        PersistentFileChooser chooser = new PersistentFileChooser();
        // Adds the filter as an extra choice; the chooser's other filters stay available.
        chooser.addChoosableFileFilter(new SuffixFileFilter("conf","named.conf files"));
        
        // Any result other than approve, such as cancel or an error, leaves selFile null.
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            selFile = chooser.getSelectedFile();
        }
        
        return selFile;
    }

    
    /**
     * 
     * @param selFile the named file to load
     * @return <code>true</code> - Only when the named file is loaded successfully.
     *         <code>false</code> - For all other cases.
     */
    public static boolean loadNamedFile(
                    DnsTreeManager treeManager, 
                    NamedPersister repository, 
                    Domain named,
                    File selFile)
    {
        boolean hasBeenLoaded = false;

        // When the file is not writable and the user declines, nothing changes and false is
        // returned.
        if (checkFileWritable(treeManager, selFile))
        {
            try
            {
                // Reset comes before binding and loading, so content from the previously open
                // domain does not mix with the new file.
                named.reset();
                named.setStorageInfo(new FileStorageInfo(selFile));
                repository.load(named);

                // Clearing first drops any selection left over from the previous domain before its
                // node is selected.
                treeManager.clearSelection();
                treeManager.selectNamedNode(named);
    
                GuiConfig guiConfig = treeManager.getGuiConfig();
                guiConfig.showNavigation();

                DnsEditorApp dnsEditorApp = DnsEditorApp.getApp();
                String message = "'" + selFile + "' successfully loaded.";
                Task task = new MessageTask(dnsEditorApp, message);
                
                ApplicationContext ctx = dnsEditorApp.getContext();
                ctx.getTaskService().execute(task);
                
                // Set only after every step succeeded; an exception from the tree or GUI calls
                // also lands in the catch and undoes the load.
                hasBeenLoaded = true;
            }
            catch (Exception ex)
            {
                // The half-read content is dropped and the file unbound, so no save writes over it.
                named.reset();
                named.setStorageInfo(null);
                showLoadError(ex, named);
            }
        }

        return hasBeenLoaded;
    }


    private static boolean checkFileWritable(DnsTreeManager treeManager, File file)
    {
        if (FileUtils.isWritableFile(file))
            return true;
        
        // The warning text comes from the class's resource bundle, with the file name filled in.
        String problem = NbBundle.getMessage(NamedLoader.class, "LoadNamedTask.FileExistsNotWritable", file.getName());
        int confirmResult = JOptionPane.showConfirmDialog(
                treeManager.getGuiConfig().getFrame(), 
                problem, 
                "Open Named",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);

        // Yes continues the load even though the file is not writable; No or closing the dialog
        // returns false.
        if (confirmResult == JOptionPane.YES_OPTION)
        {
            //  The user has elected to
            //  proceed with loading the named file.
            return true;
        }
        
        return false;
    }
    
}
