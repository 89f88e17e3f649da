/*
 * License section limited in time: a start date pinned to midnight plus a trial length in days
 * gives an expiry at the end of the last day. validate() fails when today is before the start or
 * after the expiry. isInWarningPeriod() flags the last days before expiry. getProperties() exposes
 * the start date and length as text for format(). validate() replaces the inherited validator
 * loop, so validators added to this section are not run.
 */
package com.syrinix.license;

import com.syrinix.date.DateUtils;
import com.syrinix.license.xml.XmlElement;
import com.syrinix.license2.InvalidLicenseException;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.openide.util.NbBundle;

public class ExpiryLicense extends AbstractLicenseSection {
    private Date startDate;
    private int trialLength;
    /**
     * Number of days before expiry during which isInWarningPeriod() reports true; defaults to 14.
     */
    private int warningPeriod = 14;
    
    public Date getStartDate() {
        return startDate;
    }
    
    public String getStartDateText() {
        return DateUtils.formatDate(startDate);
    }
    
    public void resetStartDate() {
        Date now = new Date();
        setStartDate(now);
    }
    
    /**
     * Truncates to the start of the day through DateUtils, so comparisons in validate() work on
     * whole days whatever time of day was given.
     */
    public void setStartDate(Date startDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        
        DateUtils.setToStartOfDay(cal);
        
        this.startDate = cal.getTime();
    }
    
    public void setStartDateFromText(String dateString) {
        Date date = DateUtils.parseDate(dateString);
        setStartDate(date);
    }
    
    public int getTrialLength() {
        return trialLength;
    }
    
    public String getTrialLengthText() {
        return Integer.toString(trialLength);
    }
    
    public void setTrialLength(int lengthTrial) {
        this.trialLength = lengthTrial;
    }
    
    public int getWarningPeriod() {
        return warningPeriod;
    }
    
    public void setWarningPeriod(int warningPeriodInDays) {
        this.warningPeriod = warningPeriodInDays;
    }
    
    /**
     * Adds trialLength calendar days to the start and moves to the end of that day, e.g. a start
     * on day 0 with length 30 expires at the end of day 30. A start date must have been set first.
     */
    public Date getExpirationDate() {
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(getStartDate());
        cal.add(Calendar.DATE, getTrialLength());
        
        DateUtils.setToEndOfDay(cal);
        
        return cal.getTime();
    }
    
    public String getExpirationDateText() {
        return DateUtils.formatDate(getExpirationDate());
    }
    
    public boolean isInWarningPeriod() {
        boolean inPeriod = false;
        
        Date expirationDate = getExpirationDate();
        
        int daysLeft = DateUtils.daysUntil(expirationDate);
        
        // Inclusive at both ends: with the default of 14, both 14 days left and 0 days left count,
        // while a negative count (already past) does not.
        if (daysLeft >= 0 &&
                daysLeft <= warningPeriod) {
            inPeriod = true;
        }
        return inPeriod;
    }
    
    @Override
    public void validate() throws InvalidLicenseException {
        Date startDate = getStartDate();
        
        if (startDate == null) {
            throw new InvalidLicenseException("No Start Date in License");
        }
        
        Date expirationDate =  getExpirationDate();
        
        if (expirationDate == null) {
            throw new InvalidLicenseException("No Expiration Date in License");
            
        }
        
        // Compares against the start of today. A start later than midnight today has not begun,
        // and an expiry whose end of day lies before midnight today is over. So a license that
        // expires today still passes.
        Calendar currentCal = Calendar.getInstance();
        DateUtils. setToStartOfDay(currentCal);
        Date currentDate = currentCal.getTime();
        
        if (startDate.after(currentDate)) {
            throw new InvalidLicenseException("License does not start until "+getStartDateText());
        }
        
        if (expirationDate.before(currentDate)) {
            
            throw new InvalidLicenseException("License expired on "+DateUtils.formatDate(expirationDate));
        }
    }

    @Override
    public Map<String, String> getProperties() {
        Map<String, String> properties = new HashMap<String, String>();
                
        properties.put(XmlElement.EXPIRY_DETAILS__START_DATE.toString(), getStartDateText());
        
        properties.put(XmlElement.EXPIRY_DETAILS__TRIAL_LENGTH.toString(), getTrialLengthText());
        
        return properties;    }

    @Override
    public String getSectionKey() {
        return XmlElement.EXPIRY_DETAILS.toString();
    }

    
    @Override
    public String getTitle() {
        String licenseTitle   = NbBundle.getMessage(ExpiryLicense.class,
                    "expiryDetails.title");
        return licenseTitle;
    }

    @Override
    public String getMessage() {
        String detailsUnformatted   = NbBundle.getMessage(ExpiryLicense.class,
                    "expiryDetails.message");

        String message = MessageFormat.format(detailsUnformatted, getExpirationDateText());
        return message;
    }    
}
