/*
 * License section that ties a license to a machine by host name, by network MAC addresses, or
 * both. The stored name and addresses are either set directly or loaded from the current machine
 * through NetworkUtils, and getProperties() writes them as numbered keys. validate() reads the
 * machine's current host name and addresses and accepts the license if either one matches.
 * Otherwise it throws with an HTML explanation built from bundle messages and the machine's own
 * values.
 */
package com.syrinix.license;

import com.syrinix.license.xml.XmlElement;
import com.syrinix.license2.LicenseException;
import com.syrinix.network.NetworkUtils;

import java.net.SocketException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import org.openide.util.NbBundle;

public class HostLicense extends AbstractLicenseSection {
    private String hostName;
    /**
     * May become null after loadMacAddresses() or setMacAddresses(null); getProperties(),
     * validate() and addMacAddress() each check for that.
     */
    private List<String> macAddresses = new ArrayList<String>();
    
    public void loadHostName() {
        setHostName(NetworkUtils.getHostname());
    }
    
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    
    public String getHostName() {
        return hostName;
    }
    
    /**
     * A SocketException leaves the list null rather than empty, replacing any addresses set
     * earlier.
     */
    public void loadMacAddresses() {
        List<String> macAddresses = null;
        try {
            macAddresses = NetworkUtils.getMacAddresses();
        } catch (SocketException ex) {
            //ignore
        }
        setMacAddresses( macAddresses);
    }
    
    public void setMacAddresses(List<String> macAddresses) {
        this.macAddresses = macAddresses;
    }
    
    public List<String> getMacAddresses() {
        return macAddresses;
    }
    
    /**
     * Recreates the list when it is null, so addresses can still be added after a failed load.
     */
    public void addMacAddress(String macAddress) {
        if (macAddresses == null) {
            macAddresses = new ArrayList<String>();
        }
        macAddresses.add(macAddress);
    }
    
    protected String formatMacAddresses(List<String> macAddresses) {
        return formatMacAddresses(macAddresses,false);
    }
    /**
     * Numbers entries from 0 in list order, e.g. [a, b] gives "K.0=a:K.1=b", where K is the MAC
     * element's text. includeFirstDelimiter adds a leading ':' so the result can follow other
     * pairs. An empty list yields an empty string.
     */
    protected String formatMacAddresses(List<String> macAddresses, boolean includeFirstDelimiter) {
        StringBuilder builder = new StringBuilder();
        int macCount = 0;
        
        //produces entries like <key>.0=<mac>:<key>.1=<mac>...
        for(String macAddress: macAddresses) {
            if (macCount == 0) {
                if (includeFirstDelimiter) {
                    builder.append(":");
                }
            } else {
                builder.append(":");
            }
            builder.append(XmlElement.HOST_DETAILS__MACADDRESS);
            builder.append(".");
            builder.append(macCount);
            builder.append("=");
            builder.append(macAddress);
            
            macCount++;
        }
        
        return builder.toString();
    }
    
    
    
    @Override
    public void validate() throws LicenseException {
        
        List<String> macAddressesInLicense = getMacAddresses();
        
        // A null or empty list counts as no MAC binding, so the host name alone decides.
        boolean macAddressesPresentInLicense = macAddressesInLicense != null &&
                macAddressesInLicense.size() > 0;
        
        boolean macAddressesAreValid = false;
        if (macAddressesPresentInLicense) {
            macAddressesAreValid = hasMatchingMacAddress(macAddressesInLicense);
        }
        
        //now look at the machine name
        String hostAddressInLicense = getHostName();
        
        boolean hostAddressPresentInLicense = hostAddressInLicense != null;
        
        boolean hostAddressIsValid = false;
        // The actual host name is fetched even when the license has none, because the error
        // message needs it.
        String actualHostname = NetworkUtils.getHostname();
        if (hostAddressPresentInLicense) {
            
            // Exact, case-sensitive comparison of the whole name.
            if (hostAddressInLicense.equals(actualHostname)) {
                hostAddressIsValid = true;
            }
        }
        
        
        // Either match is enough; validation throws only when both fail.
        if (!hostAddressIsValid && !macAddressesAreValid){
            String htmlMessage = buildErrorMessage(actualHostname);
            throw new LicenseException(htmlMessage);
        }
        
        if (!hostAddressIsValid && !macAddressesAreValid){
            String htmlMessage = buildErrorMessage(actualHostname);
            throw new LicenseException(htmlMessage);
            
        }
    }
    
    /**
     * Three bundle messages become HTML paragraphs: a bold heading, one filled with the machine's
     * host name, and one with the machine's MAC addresses from describeMacAddresses() rather than
     * the license's addresses.
     */
    protected String buildErrorMessage(String actualHostname) throws MissingResourceException {
        String message = NbBundle.getMessage(HostLicense.class,
                "o0ooo0o");
        
        String unformattedHostNameMessage    = NbBundle.getMessage(HostLicense.class,
                "o0oo0oo");
        String hostNameMessage    = MessageFormat.format(unformattedHostNameMessage,actualHostname);
        
        String unformattedMacAddressMessage    = NbBundle.getMessage(HostLicense.class,
                "o0o0ooo");
        String macAddressMessage    = MessageFormat.format(unformattedMacAddressMessage,describeMacAddresses());
        
        String htmlMessage = "<p><b>"+message+"</b></p>";
        htmlMessage += "<p>"+ hostNameMessage+"</p>";
        htmlMessage += "<p>"+    macAddressMessage+"</p>";
        return htmlMessage;
    }
    
    /**
     * Returns true as soon as any licensed address appears in the machine's list. No local
     * addresses, or a SocketException, give false and leave the host name to decide.
     */
    private boolean hasMatchingMacAddress(List<String> macAddressesInLicense ) {
        boolean isValid = false;
        try {
            List<String> localMacAddresses = NetworkUtils.getMacAddresses();
            if (localMacAddresses != null && localMacAddresses.size() > 0) {
                for(String macAddressInLicense : macAddressesInLicense ) {
                    if (localMacAddresses.contains(macAddressInLicense)) {
                        isValid = true;
                        break;
                    }
                }
            }
        } catch (SocketException ex) {
            //ignore, allowing to try another method
        }
        return isValid;
    }
    
    /**
     * On a SocketException the text reads "<EMPTY>" followed by the exception message, so the
     * error message still renders.
     */
    protected String describeMacAddresses() {
        String output = "<EMPTY>";
        
        try {
            List<String> macAddresses = NetworkUtils.getMacAddresses();
            output = formatMacAddresses(macAddresses);
        } catch (SocketException e) {
            output += "because of Socket Exception " + e.getMessage();
        }
        return output;
    }

    @Override
    public String getSectionKey() {
        return XmlElement.HOST_DETAILS.toString();
    }

    @Override
    public Map<String, String> getProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        
        // A missing host name produces no host key at all, not an empty value.
        if (hostName != null ) {
            properties.put(XmlElement.HOST_DETAILS__HOSTNAME.toString(), hostName);
        }
        
        // the list is null when the MAC addresses could not be loaded
        if (getMacAddresses() != null) {
            // Keys are the MAC element text plus "." and a zero-based index, the same form
            // formatMacAddresses() produces. format() later sorts them as strings, so index 10
            // sorts before index 2.
            int i = 0;
            for(String macAddress : getMacAddresses()) {
                String key = XmlElement.HOST_DETAILS__MACADDRESS.toString()+"."+i;
                
                properties.put(key, macAddress);
                
                i++;
            }
        }
        return properties;
    }

    @Override
    public String getTitle() {
        String licenseTitle   = NbBundle.getMessage(HostLicense.class,
                "hostDetails.title");
        return licenseTitle;
    }

    @Override
    public String getMessage() {
        // Shows the bracketed, key-sorted text from format() rather than a bundle message.
        return format();
    }
    
}
