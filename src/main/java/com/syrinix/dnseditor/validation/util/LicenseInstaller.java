/*
 * Lets the user pick a license file and installs it through LicenseVerifier, reporting the outcome
 * in a message dialog. The chosen file is returned only when installation succeeds, while
 * cancelling or a failed install both give null.
 */
package com.syrinix.dnseditor.validation.util;

import com.syrinix.license.LicenseVerifier;
import com.syrinix.swing.SuffixFileFilter;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.openide.util.NbBundle;

public class LicenseInstaller {

	public static File chooseLicenseFile(Component parent, String projectName,
			String targetFilename) {
		File selFile = null;

		// select file, using Swing JFileChooser
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// addChoosableFileFilter keeps the chooser's accept-all filter, so this filter is offered
		// as one choice among others.
		fileChooser.addChoosableFileFilter(new SuffixFileFilter("lic.xml",
				"License Files"));

		fileChooser.setName("fileChooserInstallLicense");
		fileChooser.setDialogTitle(NbBundle.getMessage(LicenseInstaller.class,
				"LicenseChooser.title.text"));
		// select file
		int returnVal = fileChooser.showOpenDialog(parent);
		// install the selected file if approved
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			selFile = fileChooser.getSelectedFile();

			String message = LicenseVerifier.installLicense(projectName,
					selFile, targetFilename);
			// A null message from installLicense means success. Any other value is the error text
			// shown to the user.
			if (message == null) {
				File targetFile = LicenseVerifier.getTargetFile(projectName,
						targetFilename);

				// report success
				JOptionPane.showMessageDialog(null, "License file installed to '"
						+ targetFile + "'", "License File Installed",
						JOptionPane.INFORMATION_MESSAGE);

			} else {
				// Clearing the selection makes a failed install look the same as a cancel to
				// callers.
				selFile = null;

				// report error and continue
				JOptionPane.showMessageDialog(null, message,
						"Error Installing License File",
						JOptionPane.ERROR_MESSAGE);
			}

		}
		return selFile;
	}

}
