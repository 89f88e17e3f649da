package com.syrinix.license;

import com.syrinix.dns.file.FileUtils;
import com.syrinix.license.keystore.KeyStoreHelperException;
import com.syrinix.license.xml.LicenseReader;
import com.syrinix.license.xml.LicenseXmlReader;
import com.syrinix.license2.LicenseException;
import com.syrinix.license2.LicenseLoadException;
import com.syrinix.license.validation.LicenseValidator;
import com.syrinix.license2.RsaLicenseVerifier;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

/**
 * Utility for verifying that a license is valid
 * 
 */
public class LicenseVerifier {
    
    private String keystorePath;
    private String keystorePassword;
    private String certificateAlias;
    
    /**
     * Creates a license verifier
     * 
     * @param ksPath the keystore path
     * @param ksPassword the keystore password
     * @param certificateAlias the certificate alias
     */
    public LicenseVerifier(String ksPath, String ksPassword, String certificateAlias) {
        keystorePath = ksPath;
        keystorePassword = ksPassword;
        this.certificateAlias = certificateAlias;
    }
    
    /**
     * Verifies the signature of a license, then validates the license itself
     * 
     * @param license the license
     *
     * @throws LicenseException if the license is not valid
     */
    public void verify(LicenseSection license) throws LicenseException {
        // The signature is checked before the content, so a bad signature is rejected before any
        // field, date or host check.
        LicenseValidator signatureValidator = createValidator();
        signatureValidator.verify(license);
        
        license.validate();
    }
    
    /**
     * A new RsaLicenseVerifier is built on every verify call. Keystore errors are wrapped as
     * LicenseException.
     */
    protected LicenseValidator createValidator() throws LicenseException {
        LicenseValidator signatureValidator = null;
        try {
            signatureValidator = new RsaLicenseVerifier(
                    keystorePath, keystorePassword, certificateAlias);
        } catch (KeyStoreHelperException e) {
            throw new LicenseException(e);
        }
        return signatureValidator;
    }

    /**
     * Returns null when the license folder in the user's home can't be read or made, which counts
     * as no license.
     */
    public static File getTargetFile(String projectName, String targetLicenseFilename) {
        File targetDir;
        try {
            targetDir = FileUtils.userHomeSubdir(projectName);
        } catch (IllegalStateException e) {
            return null;
        }
        File targetFile = new File(targetDir,targetLicenseFilename);
        return targetFile;
    }
    
    /**
     * Returns null on success, or when source and target are the same path. Otherwise it returns
     * the reason the copy was not made.
     */
    public static String installLicense(String projectName, File sourceLicenseFile, String targetLicenseFilename) {
        File targetFile = getTargetFile(projectName, targetLicenseFilename);
        
        String message = null;
        
        if (targetFile == null) {
            message = "The license folder in the user's home cannot be read or created.";
        } else if (!targetFile.equals(sourceLicenseFile)) {
            //validate the source license
            ProductLicense lic =  new ProductLicense();
            LicenseReader reader = null;
            try {
                reader = new LicenseXmlReader(new FileReader(sourceLicenseFile));
                
                reader.readLicense(lic);
                
                // Only the core product fields are checked. Signature, expiry and host are not, so
                // an expired license or one for another host is still installed.
                lic.validateFields();
                
                // The copy runs only after both reading and the field check succeed.
                FileUtils.copyFile(sourceLicenseFile, targetFile);
            } catch (LicenseLoadException ex) {
                message  = "The license file '" +sourceLicenseFile + "' cannot be read. It may be corrupt";
            } catch (IOException ex) {
                message  = "The license file '" + sourceLicenseFile + "' cannot be read. Check that it exists and is a readable file.";
            } catch (LicenseException ex) {
                message  = "The license file '" + sourceLicenseFile + "' does not seem to be in a valid license format.";
            } finally {
                // This also runs when the FileReader could not be opened; the reader is then null,
                // which closeQuietly ignores.
                IOUtils.closeQuietly(reader);
            }
        }
        
        return message;
    }
    
}
