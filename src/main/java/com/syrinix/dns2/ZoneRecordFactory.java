package com.syrinix.dns2;

import com.syrinix.Zone;
import com.syrinix.rr.util.DnsName;

import java.net.UnknownHostException;

/**
 * This class is responsible for creating resource records and assigning them to zones.
 */
public class ZoneRecordFactory {
    /**
     * Never null; the constructor rejects null.
     */
    private Zone zone;

    /**
     * Private; instances come only from create.
     */
    private ZoneRecordFactory(Zone zone) {
        if (zone == null) {
            throw new IllegalArgumentException("Constructor cannot have a null parameter value");
        }
        this.zone = zone;
    }

    public static ZoneRecordFactory create(Zone zone) {
        return new ZoneRecordFactory(zone);
    }

    /**
     *
     * Adds a host IPv4 Address record (A-record)
     *
     * @param hostname The name of an FQDN host.
     * @param ipAddress An IPv4 address
     * @return The newly created {@link ARecord}
     */
    public ARecord addHostWithIp(DnsName hostname, String ipAddress) {
        // Each record starts with the zone name as owner and the zone's default TTL. The owner is
        // replaced before the record is added to the zone.
        ARecord rr = new ARecord(zone.getName(), zone.getDefaultTtl());
        rr.setOwner(hostname);
        rr.setIpAddress(ipAddress);
        zone.addRecord(rr);
        return rr;
    }

    /**
     * Adds an AAAA (IPv6) host address record for a hostname.
     * @param hostname The name of an FQDN host.
     * @param ip An IPv6 address
     * @return The newly created {@link AaaaRecord}
     * @throws UnknownHostException If the IPv6 address is not valid.
     */
    public AaaaRecord addHostWithIpv6(DnsName hostname, String ip)
            throws UnknownHostException {
        // setIpAddress may throw UnknownHostException before addRecord runs, so a bad address
        // leaves the zone unchanged.
        AaaaRecord rr = new AaaaRecord(zone.getName(), zone.getDefaultTtl());
        rr.setOwner(hostname);
        rr.setIpAddress(ip);
        zone.addRecord(rr);
        return rr;
    }

    /**
     * Adds an MX mail exchange record.
     * @param domainName The domain name that will receive mail
     * @param mailhost The hostname of the mail server
     * @param preference The preference (priority)
     * @return The newly created {@link MXRecord}
     */
    public MXRecord addMailExchange(DnsName domainName, DnsName mailhost,
            int preference) {
        MXRecord rr = new MXRecord(zone.getName(), zone.getDefaultTtl());
        rr.setOwner(domainName);
        rr.setMailServer(mailhost);
        rr.setPreference(preference);
        zone.addRecord(rr);
        return rr;
    }
    
    /**
     * Adds an MX mail exchange record.
     * @param domainName The domain name that will receive mail
     * @param mailhost The hostname of the mail server
     * @param preference The preference (priority)
     * @return The newly created {@link MXRecord}
     */
    public MXRecord addMailExchange(String domainName, String mailhost,
            int preference) {
        // Both strings are parsed with DnsName.fromString before the DnsName overload runs.
        return addMailExchange(DnsName.fromString(domainName),
                DnsName.fromString(mailhost), preference);
    }

    /**
     * Adds an NS name server record
     * @param domainName The domain name of interest
     * @param nameServerHost The domain name of the name server
     * @return The newly created {@link NSRecord}
     */
    public NSRecord addNameServer(DnsName domainName, DnsName nameServerHost) {
        NSRecord rr = new NSRecord(zone.getName(), zone.getDefaultTtl());
        rr.setOwner(domainName);
        rr.setNameServer(nameServerHost);
        zone.addRecord(rr);
        return rr;
    }
    
    /**
     * Adds an NS name server record
     * @param domainName The domain name of interest
     * @param nameServerHost The domain name of the name server
     * @return The newly created {@link NSRecord}
     */
    public NSRecord addNameServer(String domainName, String nameServerHost) {
        return addNameServer(DnsName.fromString(domainName),
                DnsName.fromString(nameServerHost));
    }
    
    /**
     * Adds a relative reverse lookup (PTR) record
     * @param relativeIpAddress The relative IP of the reverse lookup (PTR) record.  ex: 34 for 10.1.0.34
     * @param matchingHostName The complete DNS name that this reverse IP lookup should return
     * @return The newly created {@link PTRRecord}
     */
    public PTRRecord addRelativePointerRecord(String relativeIpAddress, String matchingHostName) {
        PTRRecord rr = new PTRRecord(zone.getName(), zone.getDefaultTtl());
        // The owner is not set here, so it stays the zone name unless setRelativeAddress changes
        // it.
        rr.setRelativeAddress(relativeIpAddress);
        rr.setHostnameAsString(matchingHostName);
        zone.addRecord(rr);
        return rr;
    }

    /**
     * Adds a reverse lookup (PTR) record
     * @param ipAddress The reverse IP address for the reverse lookup (PTR) record.  ex: 10.1.0.34
     * @param hostname The complete DNS name that this reverse IP lookup should return
     * @return The newly created {@link PTRRecord}
     */
    public PTRRecord addPointerRecord(String ipAddress, String hostname) {
        // This overload always adds the record to the zone.
        return addPointerRecord(ipAddress, hostname, true);
    }
    
    /**
     * Adds a reverse lookup (PTR) record
     * @param ipAddress The reverse IP address for the reverse lookup (PTR) record.  ex: 10.1.0.34
     * @param hostname The complete DNS name that this reverse IP lookup should return
     * @param addToZone <code>true</code> to add the PTR record to the zone
     * @return The newly created {@link PTRRecord}
     */
    public PTRRecord addPointerRecord(String ipAddress, String hostname,
            boolean addToZone) {
        PTRRecord rr = new PTRRecord(zone.getName(), zone.getDefaultTtl());
        rr.setIpAddress(ipAddress);
        rr.setHostnameAsString(hostname);
        // When false, the record is returned detached and the caller must add it to a zone itself.
        if (addToZone) {
            zone.addRecord(rr);
        }
        return rr;
    }
    
    /**
     * Adds a CNAME record aliasing two DNS names together.
     * @param alias A DNS name which should point to the value in
     * <code>originalHostName</code>
     * @param originalHostName An existing DNS name
     * @return The newly created {@link CNameRecord}
     */
    public CNameRecord addAliasRecord(String alias, String originalHostName) {
        return addAliasRecord(DnsName.fromString(alias), originalHostName);
    }
    
    /**
     * Adds a CNAME record aliasing two DNS names together.
     * @param alias A DNS name which should point to the value in
     * <code>originalHostName</code>
     * @param originalHostName An existing DNS name
     * @return The newly created {@link CNameRecord}
     */
    public CNameRecord addAliasRecord(DnsName alias, String originalHostName) {
        CNameRecord rr = new CNameRecord(zone.getName(), zone.getDefaultTtl());
        rr.setOwnerFromName(alias);
        rr.setOriginalHostnameAsString(originalHostName);
        zone.addRecord(rr);
        return rr;
    }
    
    /**
     * Adds a general text record with a value.
     * @param key The DNS name which is associated with the TXT record's value
     * @param value The text which is associated with the name in the record
     * @return The newly created {@link TxtRecord}
     */
    public TxtRecord addTextRecord(DnsName key, String value) {
        TxtRecord rr = new TxtRecord(zone.getName(), zone.getDefaultTtl());
        // Unlike the other record types, TXT records are added first and then updated in place. At
        // the moment of adding, the owner is still the zone name and the text is unset.
        zone.addRecord(rr);
        rr.setOwnerFqdn(key);
        // The value is unquoted, as with setText.
        rr.assignText(value, true);
        return rr;
    }
    
    /**
     * Adds a general text record with a value.
     * @param key The DNS name which is associated with the TXT record's value
     * @param value The text which is associated with the name in the record
     * @return The newly created {@link TxtRecord}
     */
    public TxtRecord addTextRecord(String key, String value) {
        return addTextRecord(DnsName.fromString(key), value);
    }

    /**
     * Adds a general text record with a value.
     * @param value The text which is associated with the root of the current
     * zone.  This should be represented in a format specific to the client for
     * which it is intended.
     * @return The newly created {@link TxtRecord}
     */
    public TxtRecord addTextRecord(String value) {
        // The owner is the zone name in its string form, parsed again by the String overload.
        return addTextRecord(zone.getName().toString(), value);
    }

    /**
     * Adds a SPF record.
     * @param key The DNS name associated with the SPF record's value
     * @param value The text of the SPF record, which indicates where the mail actually originated
     * @return The newly created {@link SpfRecord}
     */
    public SpfRecord addSpfRecord(String key, String value) {
        SpfRecord rr = new SpfRecord(zone.getName(), zone.getDefaultTtl());
        // Added before its owner and text are set, in the same order as addTextRecord.
        zone.addRecord(rr);
        rr.setOwnerFqdn(DnsName.fromString(key));
        rr.assignText(value, true);
        return rr;
    }
    
    /**
     * Adds a SPF record.
     * @param value The text of the SPF record, which indicates where the mail actually originated
     * @return The newly created {@link SpfRecord}
     */
    public SpfRecord addSpfRecord(String value) {
        return addSpfRecord(zone.getName().toString(), value);
    }
    
    /**
     * Adds an SRV record owned by the zone root.
     * @return The newly created {@link SrvRecord}
     */
    public SrvRecord addSrvRecord() {
        // Priority, weight and port start at 0 and the target is null. Because the owner is the
        // zone name, getService and getProtocol return that name's first two labels until the
        // owner is changed.
        SrvRecord rr = new SrvRecord(zone.getName(), zone.getDefaultTtl());
        rr.setOwner(zone.getName());
        zone.addRecord(rr);
        return rr; 
    }
}
