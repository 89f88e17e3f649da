/*
 * Base for license sections: it keeps a list of validators that validate() runs in order against
 * this section, and it renders a section's properties as one bracketed line of text. Subclasses
 * supply the key and the properties. A subclass that overrides validate() skips the list unless it
 * calls super.
 */
package com.syrinix.license;

import com.syrinix.license2.LicenseException;
import com.syrinix.license.validation.LicenseValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractLicenseSection implements LicenseSection {
    List<LicenseValidator> validators = new ArrayList<LicenseValidator>();
    
    @Override
    public void validate() throws LicenseException {
        for (LicenseValidator validator : validators) {
            validator.verify(this);
        }
    }
    
    @Override
    public void addValidator(LicenseValidator validator) {
        validators.add(validator);
    }
    
    @Override
    abstract public String getSectionKey();
    @Override
    abstract public Map<String,String> getProperties();
    
    @Override
    public String format() {
        
        StringBuilder builder = new StringBuilder();
        
        builder.append("[");
        
        // Copying into a TreeMap sorts the keys, so the output does not depend on the subclass's
        // map order; an empty map yields "[]".
        Map<String,String> properties = new TreeMap<String,String>(getProperties());
        
        List<String> keys = new ArrayList<String>(properties.keySet());
        
        
        // Pairs are joined with ':', e.g. a map holding b=2 and a=1 gives "[a=1:b=2]".
        for (int i = 0 ; i < keys.size(); i++) {
            if (i > 0) {
                builder.append(":");
            }
            String key = keys.get(i);
            builder.append(key);
            builder.append("=");
            builder.append(properties.get(key));
        }
        builder.append("]");
        
        return builder.toString();
    }
}
