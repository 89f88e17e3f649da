package com.syrinix.license;

import com.syrinix.license2.LicenseException;
import com.syrinix.license.validation.LicenseValidator;

import java.util.Map;

/**
 * The interface representing part of a license. This could be the license
 * as a whole or a section within the license.
 */
public interface LicenseSection {
    
    /**
     * Returns the textual representation of this LicenseSection.
     * 
     * @return the textual representation of this LicenseSection. 
     */
    public String format();
    
    /**
     *Checks whether this section is valid.
     * 
     * @throws LicenseException if this section is invalid
     */
    public void validate() throws LicenseException;
    
    /**
     * Adds a verifier to this section. 
     * 
     * @param verifier the verifier to add
     */
    public void addValidator(LicenseValidator verifier);
    
    /**
     * Returns the section key.
     *
     * @return section key
     */
    public String getSectionKey();
    
    /**
     * Localized heading of this section. ProductLicense.getDetails uses it as the map key.
     */
    public String getTitle();
    /**
     * Text shown under the title, which ProductLicense.getDetails pairs with getTitle.
     */
    public String getMessage();
    
    /**
     * Return a map of the properties of this section
     * @return the properties of this section
     */
    public Map<String,String> getProperties();
}
