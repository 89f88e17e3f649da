/*
 * License section that holds registration contact details: an email address and first and last
 * names. getProperties() writes only the fields that are set, and validate() requires the email.
 * getTitle() and getMessage() build display text from bundle resources.
 */
package com.syrinix.license;

import com.syrinix.license.xml.XmlElement;
import com.syrinix.license2.LicenseException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.openide.util.NbBundle;

public class RegistrationLicense extends AbstractLicenseSection {
    private String email;
   private String firstName;
   private String lastName;
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
   }
    
    public String getFirstName() {
        return firstName;
    }
    
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    
    public String getLastName() {
        return lastName;
    }
    
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    
    @Override
    public String getSectionKey() {
        return XmlElement.REGISTRATION_DETAILS.toString();
    }
    
    @Override
    public Map<String,String> getProperties(){
        Map<String, String> properties = new HashMap<String, String>();
        
        if (email != null) {
            properties.put(XmlElement.REGISTRATION_DETAILS__EMAIL.toString(), email);
        }
        
        if (firstName != null) {
            properties.put(XmlElement.REGISTRATION_DETAILS__FIRST_NAME.toString(), firstName);
        }
        
        if (lastName != null) {
            properties.put(XmlElement.REGISTRATION_DETAILS__LAST_NAME.toString(), lastName);
        }
        
        return properties;
        
    }
    
    /**
     * Only the email is required; the names may be missing. Overriding the inherited loop means
     * validators added through addValidator() are not run.
     */
    @Override
    public void validate() throws LicenseException {
        if (email == null) {
            String message = NbBundle.getMessage(RegistrationLicense.class,
                    "o0ooo00");
            throw new LicenseException(message);
        }
    }

    @Override
    public String getTitle() {
        // Looked up through the ExpiryLicense bundle, which NbBundle resolves by package, the same
        // package as this class.
        String licenseTitle   = NbBundle.getMessage(ExpiryLicense.class,
                    "registrationDetails.title");
        return licenseTitle;
    }

    @Override
    public String getMessage() {
        String detailsUnformatted   = NbBundle.getMessage(ExpiryLicense.class,
                    "registrationDetails.message");
       // Placeholders {0}, {1} and {2} get the first name, last name and email; unset values
       // appear as the text null.
       String message = MessageFormat.format(detailsUnformatted, getFirstName(), getLastName(), getEmail());
        return message;
    }    
}
