/*
 * Maps the status from FileUtils.checkOutputFile for a candidate output path onto a localized
 * problem message. Missing, unwritable or directory locations are fatal, and an existing file,
 * writable or not, is a warning. Even a warning makes validate return false, while any status
 * without a case is accepted.
 */
package com.syrinix.dnseditor.validation.validators;

import java.io.File;

import com.syrinix.dns.file.FileStatus;
import com.syrinix.dns.file.FileUtils;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Severity;
import org.netbeans.validation.api.Validator;
import org.openide.util.NbBundle;

/**
 * Check to see if the file and directory are plausible and writable for a new file.
 *
 */
public class PossibleFileValidator implements Validator<String> {

	@Override
	public boolean validate(Problems problems, String compName, String model) {
		boolean ok = false;
		String problem = null;
		// Fatal unless a case lowers it. Each case that fails adds exactly one problem.
		Severity severity = Severity.FATAL;
		
		// The model must not be null, or building the File fails.
		File file = new File(model);
		FileStatus status = FileUtils.checkOutputFile(file);
		File parentDir;
		switch (status) {

		case NOPARENTDIRECTORY:
			problem = NbBundle.getMessage(PossibleFileValidator.class, "PossibleFileValidator.EmptyDirectory");
			break;
			
		case PARENTDOESNOTEXIST:
			// Parent messages name only the last component of the parent path, so /srv/zones/db.x
			// reports zones.
			parentDir = file.getParentFile();
			problem = NbBundle.getMessage(PossibleFileValidator.class, "PossibleFileValidator.ParentDoesNotExist",parentDir.getName());
			break;
			
		case PARENTNOTWRITABLE:
			parentDir = file.getParentFile();
			problem = NbBundle.getMessage(PossibleFileValidator.class, "PossibleFileValidator.ParentNotWritable",parentDir.getName());
			break;
			
		case FILEEXISTS_BUT_ISDIRECTORY:
			problem = NbBundle.getMessage(PossibleFileValidator.class, "PossibleFileValidator.FileExistsAndIsDirectory",file.getName());
			break;
		case FILEISVALID_BUT_ALREADYEXISTS_AND_ISNOTWRTABLE:
			problem = NbBundle.getMessage(PossibleFileValidator.class, "PossibleFileValidator.FileExistsNotWritable",file.getName());
			severity = Severity.WARNING;
			break;
		case FILEISVALID_BUT_ALREADYEXISTS:
			problem = NbBundle.getMessage(PossibleFileValidator.class, "PossibleFileValidator.FileExists",file.getName());
			severity = Severity.WARNING;
			break;
		// Every status not listed above is accepted and adds no problem.
		default:
			ok = true;
			break;
		}
		if (!ok) {
			problems.add(problem, severity);
		}
		return ok;
	}

}
