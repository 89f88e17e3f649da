/*
 * Connects the open and save commands for the named configuration held in a DnsContext to the tree
 * view. Both listeners are built once in the constructor and lead to openNamed and saveNamed.
 * Opening first goes through confirmSaveChanges, then NamedLoader picks and loads a file. Saving
 * asks for a target file when the domain has no storage info, writes through the session's
 * repository, and hands a MessageTask to the application's task service to report the result. A
 * successful load or save records the file under its absolute path in the session's LRU cache.
 */
package com.syrinix.dnseditor;

import com.syrinix.dns.LruCache;
import com.syrinix.dnseditor.loader.NamedLoader;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.domain.Domain;
import com.syrinix.storage.FileStorageInfo;
import com.syrinix.storage.NamedPersister;
import com.syrinix.swing.chooser.PersistentFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.Task;

public class NamedFileActions 
{
    private static Logger logger = Logger.getLogger(NamedFileActions.class);

    /**
     * Supplies the current domain, its repository and the LRU cache; each action reads them from
     * here when it runs.
     */
    private DnsContext session;
    private DnsTreeManager treeManager;
    private ActionListener openListener;
    private ActionListener saveListener;

    
    public NamedFileActions(final DnsContext namedSession, final DnsTreeManager namedTreeManager)
    {
        session = namedSession;
        treeManager = namedTreeManager;
        
        // Built once here, so getOpenListener and getSaveListener return the same instances to
        // every caller.
        openListener = createOpenListener();
        saveListener = createSaveListener();
    }
    
    
    protected ActionListener createOpenListener()
    {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                openNamed();
            }
        };
    }

    
    /**
     *  Displays the open file dialog for an existing named file. 
     *  The file opened will be loaded and displayed
     *  in the tree navigation panel. 
     */
    protected void openNamed()
    {
        Domain named = session.getDomain();

        // When the user answers Yes, the save runs and false comes back, so the chooser is not
        // shown and the user has to open again after saving.
        if (confirmSaveChanges(named))
        {
            // Null means the chooser was cancelled; nothing is loaded and the current domain stays
            // as it is.
            File selFile = NamedLoader.chooseNamedFile();
            if (selFile != null)
                loadNamed(named, session.getRepository(), treeManager, session.getLruCache(), selFile);
        }   
    }

    
    public void loadNamed(
                    Domain named, 
                    NamedPersister repository, 
                    DnsTreeManager treeManager,
                    LruCache<String,File> lrucache, 
                    File selFile)
    {
        // NamedLoader binds selFile as the domain's storage info before loading, so the path read
        // back below is the chosen file.
        boolean hasBeenLoaded = NamedLoader.loadNamedFile(treeManager, repository, named, selFile);
        if (hasBeenLoaded)
        {
            String storageDetails = named.getStorageInfo().getPath();
            File namedFile = new File(storageDetails);
            // Keyed by the absolute path, so opening or saving the same path again replaces its
            // entry rather than adding a second one.
            lrucache.put(namedFile.getAbsolutePath(), namedFile);
        }
    }
    

    /**
     * Lets other actions ask before discarding the current domain; false means a save was started
     * instead.
     */
    public boolean canProceed()
    {
        return confirmSaveChanges(session.getDomain());
    }
    
    
    /**
     *  If the named file has been modified, display confirmation 
     *  message and allow the user to save.
     *   @return <code>true</code> if the application can proceed
     *           <code>false</code> if the current document has
     *           been modified and is waiting for the user to
     *           save changes before proceeding. 
     */
    protected boolean confirmSaveChanges(Domain currentNamed)
    {
        boolean canContinue = true;
        
        // The prompt appears only while the named reports unsaved changes. No, or closing the dialog,
        // keeps canContinue true, so the caller proceeds without saving.
        if (currentNamed.isDirty())
        {
            int confirmResult = JOptionPane.showConfirmDialog(treeManager.getGuiConfig().getFrame(),
                            "There are unsaved changes.  Do you want to save?", 
                            "Save Named",
                            JOptionPane.YES_NO_OPTION);
    
            // Yes saves first and then reports false, so the pending action stops even when the
            // save succeeds.
            if (confirmResult == JOptionPane.YES_OPTION)
            {
                saveNamed();
                canContinue = false;
            }
        }
        
        return canContinue;
    }
    
    
    public ActionListener createSaveListener()
    {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                saveNamed();
            }
        };
    }
    
    
    /**
     *  Saves the current named and runs the resulting message task
     *  through the application's task service.
     */
    protected void saveNamed()
    {
        // Null when the user cancelled the save chooser or the save failed; a failure has already
        // been shown by then, so nothing is executed.
        Task task = createSaveTask(); 
        if (task != null)
        {
            DnsEditorApp dnsEditorApp = DnsEditorApp.getApp();
            ApplicationContext ctx = dnsEditorApp.getContext();
            ctx.getTaskService().execute(task);
        }
    }
    
    
    protected Task createSaveTask()
    {
        Task task = null;
        Domain namedToSave = session.getDomain();
        LruCache<String,File> lruCache = session.getLruCache();        
        
        // A domain that was never saved has no storage info yet, so the user picks a file;
        // cancelling leaves it null and skips the save below.
        if (namedToSave.getStorageInfo() == null)
        {
            chooseSaveFile(namedToSave);
        }
        
        if (namedToSave.getStorageInfo() != null)
        {
            try
            {
                // A failure here skips the cache update and the message task, so the method
                // returns null.
                session.getRepository().save(namedToSave);

                String storageDetails = namedToSave.getStorageInfo().getPath();
                File namedFile = new File(storageDetails);
                
                if (lruCache != null)
                    lruCache.put(namedFile.getAbsolutePath(), namedFile);
                 
                String message = "Named has been saved to '" + storageDetails + "'"; 
                task = new MessageTask(DnsEditorApp.getApp(), message);                    
            }
            catch (Exception ex)
            {
                // The message holds the path and the exception text on separate lines; it is
                // logged with the stack trace and then shown in a dialog.
                String message = "Unable to save '" + namedToSave.getStorageInfo().getPath() + "'.\n\n  REASON:\n '" + ex.getMessage() + "'";
                logError(message, ex);
                showError(message);
            }
        }
        return task;
    }

    protected void chooseSaveFile(Domain namedToSave)
    {
        PersistentFileChooser chooser = new PersistentFileChooser();
        chooser.setDialogTitle("Save Named File As ..."); 
        
        if (chooser.showSaveDialog(treeManager.getGuiConfig().getFrame()) == JFileChooser.APPROVE_OPTION)
        {
            File namedFile = chooser.getSelectedFile();
            // Only an approved choice binds the file; cancel leaves the storage info untouched,
            // which createSaveTask reads as nothing to save.
            namedToSave.setStorageInfo( new FileStorageInfo(namedFile.getPath()) );
        }
    }

    
    private void logError(String message, Throwable e)
    {
        logger.error(message, e);        
    }

    
    /**
     *  Displays a simple message box.
     */
    private void showError(String message)
    {
        // A null parent places the dialog on a default frame rather than the main window.
        JOptionPane.showMessageDialog(null, message);
    }


    public DnsContext getSession()
    {
        return session;
    }


    public DnsTreeManager getTreeManager()
    {
        return treeManager;
    }


    public ActionListener getOpenListener()
    {
        return openListener;
    }


    public ActionListener getSaveListener()
    {
        return saveListener;
    }
    
}
