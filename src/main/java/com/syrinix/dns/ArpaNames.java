package com.syrinix.dns;

import com.syrinix.Zone;
import com.syrinix.ZoneArgumentException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class for converting a standard IP address string into an IP address 
 * string format suitable for a zone or PTR record in an IN-ADDR.ARPA. 
 * zone. 
 * <P>For example, consider the following Zone file</P>
 * <code>
 * <pre>
 * name.com. 		SOA	ns1.name.com. admin.name.com. 1 ...
 * name.com. 		NS	ns1.name.com.
 * name.com. 		NS	ns2.name.com.
 * como.name.com. 	A	192.168.1.160
 * 160.1.168.192	PTR	como.name.com
 * </pre>
 * </code>
 * This Class would convert the IP Address 192.168.1.160 into 
 * the string version 160.1.168.192, suitable for the owner name
 * of the PTR record.
 * <li>{@link #relativeReverseName(String, String)}
 * <li>{@link #reverseZoneName(String, int)}
 */
public class ArpaNames {

    /**
     * Converts from the ipAddress and the arpaZoneName to the part of the ipAddress that
     * differs from the arpa zone name, in reversed order.
     * <P>The arpaZoneName is of the form ww.xx.yy.zz.in-addr.arpa</P>
     * <P>The ipAddress, when converted to a subnet prefix, i.e. (w.x.y.z/24) will
     *  be of the form (w.x.y)</P>
     * <P>An example, convert the values:<BR>
     * ipAddress = 192.168.1.160<BR> 
     * arpaZoneName = 1.168.192.in-addr.arpa</P>
     * <P>The conversion process would be: 
     * <li>Create a subnet prefix from the arpaZoneName = 192.168.1
     * <li>Create an ipAddress subnet prefix using the subnet prefix length
     *     from the previous step<BR>
     *     subnetPrefix = 192.168.1
     * <li>Create the remaining part of the IP address to match the reverse style 
     *     suffix for the arpaZoneName<BR>
     *     remainingAddress = 160
     * <li>Return the result of the previous step
     * @param ipAddress
     *     The actual ipAddress in non-reversed, normal (human-readable) form
     * @param arpaZoneName
     * @return
     * @throws ZoneArgumentException
     */
    public static String relativeReverseName(String ipAddress, String arpaZoneName) 
    			throws ZoneArgumentException
    {
        // Convert to a subnet prefix like 192.168.1 
        String subnet = ArpaNames.arpaZoneToPrefix(arpaZoneName);
        // Rejects more than four parts or any part outside 0-255.
        List<String> subnetParts = ArpaNames.splitAddress(subnet);
        String subnetPartsStr = joinParts(subnetParts);
        
        // The added "." stops a prefix such as 192.168.1 from matching 192.168.10.5.
        if (!ipAddress.startsWith(subnetPartsStr + ".")) {
            throw new ZoneArgumentException("The address '" + ipAddress +
                    "' does not naturally fit into the zone '" + arpaZoneName + "'");
        }
        
        // Create a remainder part of the address
        String relAddress = ipAddress.substring(subnetPartsStr.length() + 1);
        List<String> relAddressParts = ArpaNames.splitAddress(relAddress);
        Collections.reverse(relAddressParts);
        
        return ArpaNames.joinParts(relAddressParts);
    }
    
    /**
     * Convert the IN-ADDR.ARPA Zone that is used for Reverse IP Address
     * lookups into the prefix of the IP Address that this zone represents.
     * <P>Or, in English... A Reverse Zone can be converted into an IP Address
     * prefix.   The conversion uses the fact that an IN-ADDR.ARPA Zone represents 
     * a group of IP Address that have the zone name in the last few address items.
     * We can therefore create the prefix subnet that is common to all the IP 
     * Addresses in this zone.</P>
     * <P>The Reverse Zone is actually of the form xx.yy.zz.in-addr.arpa</P>
     * <P>The IP Addresses in the zones can be created from the xx.yy parts of 
     * the Reverse Zone name.</P>
     * <P>An example, convert the value 1.168.192.in-addr.arpa.</P> 
     * <P>The conversion process would be: 
     * <li>Create a subnet prefix from the arpaZoneName = 192.168.1
     * @param arpaZoneName
     * @return
     * @throws IllegalArgumentException
     */
    public static String arpaZoneToPrefix(String arpaZoneName) 
            throws IllegalArgumentException
    {
        if (arpaZoneName == null) {
            throw new IllegalArgumentException("Null passed as parameter.");
        }
        // Case-insensitive. The name must end with in-addr.arpa plus one more character, normally
        // the final dot.
        if (!arpaZoneName.matches("(?i).*in-addr.arpa.")) {
            throw new IllegalArgumentException("The supplied parameter must be an IN-ADDR.ARPA. address");
        }
        
        // Cuts the fixed suffix, e.g. 1.168.192.in-addr.arpa. leaves "1.168.192.". The trailing
        // dot gives no empty part because split drops trailing empty strings.
        String prefix = arpaZoneName.substring(0, arpaZoneName.length() - Zone.REVERSE_DOMAIN_SUFFIX.length());
        List<String> addressParts = ArpaNames.splitAddress(prefix);
        // Reverses to address order, giving 192.168.1. A bad part surfaces as
        // ZoneArgumentException or NumberFormatException from splitAddress.
        Collections.reverse(addressParts);
        return joinParts(addressParts);
    }

    /**
     * Returns a fixed-size list backed by the split array, so callers may reverse it but not add
     * or remove. Input of only dots gives no parts and is rejected. An empty part, as in "1..2",
     * fails in parseInt with NumberFormatException.
     */
    protected static List<String> splitAddress(String ip4Address) 
            throws NumberFormatException, ZoneArgumentException
    {
        List<String> addressParts = Arrays.asList(ip4Address.split("[.]"));
        
        if ( (addressParts.isEmpty()) || (addressParts.size() > 4) ) {
            throw new ZoneArgumentException("IpAddress '" + ip4Address + "' is in an invalid format");
        }
        
        for (String addressPart : addressParts) {
            int intVal = Integer.parseInt(addressPart);
            if ( (intVal < 0) || (intVal > 255) ) {
                throw new NumberFormatException("Invalid AddressPart '" + addressPart + "'");
            }
        }
        
        return addressParts;
    }

    /**
     * Creates the part of the address that is the zone name.   Address IP 
     * items are read in reverse order when dealing with IN-ADDR.ARPA 
     * address zones, so a host named 'como' as a resolution to the IP 
     * address '192.168.1.160' will be represented as
     * 'como A 192.168.1.160' but the equivalent PTR record (for reverse IP 
     * lookups) will be '160.1.168.192 PTR como'.
     * <P>An example, reverse the IP address 192.168.1.160 with a cidr 
     * value of 24.  This will produce a value of 1.168.192.in-addr.arpa.
     * which might be the name of the reverse zone file holding the PTR
     * corresponding to an A record for a host 'como' at address '192.168.1.160'</P>
     * 
     * @param ip4Address
     *     The valid four-part IP Address in standard, human-readable form
     * @param cidr
     *     The CIDR style subnet information for the IP Address, representing
     *     the number of bits in the address that represent the subnet.   This
     *     value must be 8, 16, 24 or 32
     * @return
     *     A String which is the reversed zone name representing only the 
     *     Network part of the IP Address.   This name will always end with
     *     "in-addr.arpa."
     * @throws IllegalArgumentException
     *     Thrown when the ip4Address parameter is not a valid IP Address
     *     or the cidr parameter is not a supported subnet value.
     */
    public static String reverseZoneName(String ip4Address, int cidr) 
            throws IllegalArgumentException
    {
        if (ip4Address == null) {
            throw new IllegalArgumentException("Null passed as parameter.");
        }

        // Only the part count is checked here, not the values. A trailing dot still gives four
        // parts.
        String[] addressParts = ip4Address.split("[.]");
        if (addressParts.length != 4) {
            throw new IllegalArgumentException("Invalid IP4 Address passed as parameter.");
        }
        
        String suggestedName = null;
        switch(cidr) {
            case 8:
                suggestedName = addressParts[0] + "." + Zone.REVERSE_DOMAIN_SUFFIX;
                break;
            case 16:
                suggestedName = addressParts[1] + "." +
                                addressParts[0] + "." + Zone.REVERSE_DOMAIN_SUFFIX;
                break;
            case 24:
                suggestedName = addressParts[2] + "." +
                                addressParts[1] + "." +
                                addressParts[0] + "." + Zone.REVERSE_DOMAIN_SUFFIX;
                break;
            case 32:
                suggestedName = addressParts[3] + "." +
                                addressParts[2] + "." +
                                addressParts[1] + "." +
                                addressParts[0] + "." + Zone.REVERSE_DOMAIN_SUFFIX;
                break;
            default:
                throw new IllegalArgumentException("Illegal value in 'cidr' parameter. Supported value are 8, 16, 24 or 32");
        }

        return suggestedName;
    }

    /**
     * Joins the address parts with dots.
     */
    protected static String joinParts(List<String> addressParts) {
        // An empty list gives "".
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < addressParts.size(); i++) {
            joined.append(addressParts.get(i));
            if (i < addressParts.size() - 1) {
                joined.append(".");
            }
        }
        return joined.toString();
    }

}
