package com.syrinix.swing.chooser;

import com.syrinix.dns.NamedConfLocator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

/**
 * A FileChooser that remembers the last directory the user visited and
 * starts there by default when created without a directory.
 * 
 * The directory is also persisted to java.util.prefs.Preferences so
 * that it is remembered across application executions.
 * 
 */
public class PersistentFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;
	private static String LAST_DIRECTORY_KEY = "LAST_DIRECTORY_TAG";

	public PersistentFileChooser() {
		super();
		// Only the no-argument constructor restores the saved directory; the others keep the
		// directory they are given.
		setCurrentDirectory(getLastDirectory());
		initialize();
	}

	public PersistentFileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
		initialize();
	}

	public PersistentFileChooser(File currentDirectory) {
		super(currentDirectory);
		initialize();
	}
	
	/**
	 * Every constructor calls this, so every instance saves each directory the user moves to.
	 */
	protected void initialize() {
		setName("NamedFileChooser");

		// Set the current directory used to persisted directory after
		// any directory in the common dialog is changed by the user.
		// Without this user's who traverse the file structure while opening/saving
		// files would not have the new directory persisted (until they actually
		// get a fileSelected method call from the file chooser).

		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// "directoryChanged" is the property JFileChooser fires whenever its current
				// directory changes.
				if (event.getPropertyName().equals("directoryChanged")) {
					File savedDirectory = (File) event.getNewValue();
					saveLastDirectory(savedDirectory);
				}
			}
		});

	}

	/**
	 * Reads the user preferences node for this package; a missing or empty value falls back to
	 * NamedConfLocator.defaultDirectory(). Synchronized on the class together with
	 * saveLastDirectory.
	 */
	public static synchronized File getLastDirectory() {
		Preferences prefs = Preferences
				.userNodeForPackage(PersistentFileChooser.class);
		String lastDirectory = prefs.get(LAST_DIRECTORY_KEY, "");
		File fileDirectory;
		if (lastDirectory.equals(""))
			fileDirectory = NamedConfLocator.defaultDirectory();
		else
			fileDirectory = new File(lastDirectory);
		return fileDirectory;
	}
	public static synchronized void saveLastDirectory(File dir) {
		Preferences prefs = Preferences
				.userNodeForPackage(PersistentFileChooser.class);
		// The absolute path is stored so a relative directory resolves the same way on the next
		// run.
		prefs.put(LAST_DIRECTORY_KEY, dir.getAbsolutePath());
	}

}
