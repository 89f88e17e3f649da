/*
 * Top-level license: product name, version, license type, issue date and signature, plus an
 * ordered list of child sections such as expiry, host and registration. The constructor registers
 * a validator that requires the four core fields. validate() runs that validator and then each
 * child's validate() in insertion order, while validateFields() runs only the field check.
 * format() joins this section's bracketed properties with each child's, and getDetails() collects
 * title/message pairs for display. The expiry child, if present, also drives isExpired() and
 * isTrial().
 */
package com.syrinix.license;

import com.syrinix.date.DateUtils;
import com.syrinix.license.xml.XmlElement;
import com.syrinix.license2.InvalidLicenseException;
import com.syrinix.license2.LicenseException;
import com.syrinix.license.validation.LicenseValidator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.NbBundle;

public class ProductLicense extends AbstractLicenseSection {
    private String productName;
    private String productVersion;
    private LicenseType licenseType;
    /**
     * Stored and returned here but not part of getProperties(), so it never appears in format()
     * output.
     */
    private String signature;
    private Date issueDate;
    private List<LicenseSection> sections = new ArrayList<LicenseSection>();
    
    public ProductLicense() {
        // Defaults to the moment of construction, so the issue-date check passes unless
        // setIssueDate(null) is called.
        issueDate = Calendar.getInstance().getTime();
        
        addValidator(new LicenseValidator() {
            @Override
            public void verify(LicenseSection license) throws LicenseException {
                // The cast holds because AbstractLicenseSection.validate() passes this instance to
                // its own validators.
                ProductLicense lic = (ProductLicense) license;
                if(
                        (lic.getProductVersion() == null) ||
                                (lic.getProductName() == null) ||
                                (lic.getLicenseType() == null) ||
                                (lic.getIssueDate() == null)) {
                    throw new LicenseException("ProductName/Version/LicenseType/IssueDate fields are not set in this license.");
                }                    
            }
            
        });
    }
    
    //getters and setters
    public String getProductName() {
        return productName;
    }
    
    
    public void setProductName(String productName) {
        this.productName = productName;
    }
    
    
    public String getProductVersion() {
        return productVersion;
    }
    
    
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
    
    
    public LicenseType getLicenseType() {
        return licenseType;
    }
    
    
    public void setLicenseType(LicenseType type) {
        this.licenseType = type;
    }
    
    
    public Date getIssueDate() {
        return issueDate;
    }
    
    public String getIssueDateText() {
        return DateUtils.formatDate(getIssueDate());
    }
    
    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }
    
    
    public String getSignature() {
        return signature;
    }
    
    
    public void setSignature(String signature) {
        this.signature = signature;
    }
    
    
    public List<LicenseSection> getSections() {
        return sections;
    }
    
    
    public void addSection(LicenseSection licenseSection) {
        sections.add(licenseSection);
    }
    
    @Override
    public String format(){
        StringBuilder builder = new StringBuilder();
        // Sections follow each other with no separator, e.g. "[a=1][b=2]" for a product with
        // property a and one child with property b.
        builder.append(super.format());
        
        for (LicenseSection section : sections) {
            builder.append(section.format());
        }
        return builder.toString();
    }
    
    public boolean isExpired() {
        boolean isExpired = false;
        ExpiryLicense expiryLicense = getExpiryLicense();
        if (expiryLicense != null) {
            // Any InvalidLicenseException counts as expired, including a start date still in the
            // future; without an expiry section the license never counts as expired.
            try {
                expiryLicense.validate();
            } catch (InvalidLicenseException ex) {
                isExpired = true;
            }
        }
        return isExpired;
    }
    
    /**
     * Full check of the fields plus every child section, so a host mismatch or a missing email
     * also makes this false.
     */
    public boolean isValid() {
        boolean isValid = false;
        try {
            validate();
            isValid = true;
        } catch (LicenseException ex) {
            // leave it false
        }
        return isValid;
    }
    
    /**
     * Checks only the core fields, not the child sections.
     */
    public boolean isIncomplete() {
        boolean isEmpty = true;
        try {
            validateFields();
            isEmpty = false;
        } catch (LicenseException ex) {
            // leave it true
        }
        return isEmpty;
    }
    
    public ExpiryLicense getExpiryLicense() {
        ExpiryLicense expiryLic = null;
        // If several ExpiryLicense sections were added, the first one is used.
        for (LicenseSection section : sections) {
            if (section instanceof ExpiryLicense) {
                expiryLic = (ExpiryLicense) section;
                break;
            }
        }
        return expiryLic;
    }
    
    public boolean isTrial() {
        boolean isTrial = false;
        ExpiryLicense expiryLicense = getExpiryLicense();
        // A positive trial length marks a trial regardless of licenseType.
        if ((expiryLicense != null) && expiryLicense.getTrialLength() > 0) {
            isTrial = true;
        }
        return isTrial;
    }
    
    @Override
    public void validate() throws LicenseException {
        // The field check runs first, so a license missing core fields fails before any section is
        // examined; the first section that throws stops the loop.
        super.validate();
        
        for (LicenseSection section : sections) {
            section.validate();
        }
    }
    
    public Map<String,String> getDetails() {
        // LinkedHashMap keeps this product first and the children in order. A child whose title
        // equals an earlier one replaces that message but keeps the earlier position.
        Map<String,String> licenseDetails = new LinkedHashMap<String, String>();
        
        licenseDetails.put(getTitle(), getMessage());
        
        for (LicenseSection section : sections) {
            licenseDetails.put(section.getTitle(), section.getMessage());
        }
        
        return licenseDetails;
    }
    
    public void validateFields() throws LicenseException {
        super.validate();
    }
    
    @Override
    public String getSectionKey() {
        return XmlElement.PRODUCT_DETAILS.toString();
    }
    
    @Override
    public Map<String,String> getProperties(){
        // Only non-null fields are written; the type is written by enum name, e.g. EXTENDED_TRIAL.
        Map<String, String> properties = new HashMap<String, String>();
        
        if (productName != null ) {
            properties.put(XmlElement.PRODUCT_DETAILS__NAME.toString(), productName);
        }
        
        if (licenseType != null ) {
            properties.put(XmlElement.PRODUCT_DETAILS__TYPE.toString(), getLicenseType().toString());
        }
        
        if (productVersion != null ) {
            properties.put(XmlElement.PRODUCT_DETAILS__VERSION.toString(), productVersion);
        }
        
        if (issueDate != null ) {
            properties.put(XmlElement.PRODUCT_DETAILS__ISSUE_DATE.toString(), getIssueDateText());
        }
        
        return properties;
    }

    @Override
    public String getTitle() {
        String licenseTitle   = NbBundle.getMessage(ProductLicense.class,
                    "productDetails.title");
        return licenseTitle;
    }

    @Override
    public String getMessage() {
        String detailsUnformatted   = NbBundle.getMessage(ProductLicense.class,
                    "productDetails.message");

        // Placeholders {0}, {1} and {2} receive the name, the version and the formatted issue
        // date; a null name or version is rendered as the text null.
        String message = MessageFormat.format(detailsUnformatted, getProductName(), getProductVersion(), getIssueDateText());
        return message;
    }    
}
