package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;

/**
 * This class represents a SOA record in the DNS zone file.
 * 
 * 
 */
public class SoaRecord extends ResourceRecord implements Visitable {
    /**
     * The default label representing the name server for the zone.
     */
    public final static String nameServerLabel = "ns";

    /**
     * The default label used to construct a hostmaster email address.
     */
    public final static String hostmasterLabel = "hostmaster";

    /**
     * Stays null until a setter runs; a root-zone record from create never sets it, so both
     * getters return null then.
     */
    private DnsName nameServer;

    private DnsName zoneAdminEmail;

    private int serial;

    /**
     * The four timers start as default Ttl objects rather than null, so a fresh record prints
     * without nulls, but the setters accept null and hashCode and equals allow for it.
     */
    private Ttl refreshTime = new Ttl();

    private Ttl retryTime = new Ttl();

    private Ttl expiryTime = new Ttl();

    private Ttl minTime = new Ttl();

    /**
     * Constructs an SOA record with an owner and a default Time-to-Live (TTL)
     * for all fields.
     * 
     * @param owner
     *            The owner of the SOA record
     * @param defaultTtl
     *            The default time-to-live
     */
    public SoaRecord(DnsName owner, Ttl defaultTtl) {
        super(owner, defaultTtl);
    }

    /**
     * Copies values from one SOA record to this one.
     * 
     * @param fromRecord
     *            The record to copy fields from
     */
    public void copyFrom(SoaRecord fromRecord) {
        // A null source leaves this record unchanged and fires no events.
        if (fromRecord != null) {
            super.copyFrom(fromRecord);
            // Names are copied through their string form, so this record gets a newly parsed
            // DnsName and listeners see the AsString property names. The Ttl setters below store
            // the source's Ttl references, so both records then share the same timer objects.
            setNameServerAsString(fromRecord.getNameServerAsString());
            setZoneAdminEmailAsString(fromRecord.getZoneAdminEmailAsString());
            setSerial(fromRecord.getSerial());
            setRefreshTime(fromRecord.getRefreshTime());
            setRetryTime(fromRecord.getRetryTime());
            setExpiryTime(fromRecord.getExpiryTime());
            setMinTime(fromRecord.getMinTime());
        }
    }

    /**
     * Gets the name server as a string, which indicates the name server for the
     * DNS zone. This should match one of the records in the zone's name server
     * records.
     * 
     * @return The name server for the DNS zone file
     */
    public String getNameServerAsString() {
        return nameServer == null ? null : nameServer.toString();
    }

    /**
     * Sets the name server string. This indicates the name server for the DNS
     * zone. This should match one of the records in the zone's name server
     * records.
     * 
     * @param newNameServer
     *            The name server for the DNS zone file
     */
    public void setNameServerAsString(String newNameServer) {
        String old = nameServer == null ? null : nameServer.getName();
        this.nameServer = DnsName.fromString(newNameServer);
        // The event carries the string as passed in, not the parsed name's text.
        changeSupport.firePropertyChange("nameServerAsString", old,
                newNameServer);
    }

    /**
     * Gets the name server as a <tt>DnsName</tt> object, which indicates the
     * name server for the DNS zone. This should match one of the records in the
     * zone's name server records.
     * 
     * @return The name server for the DNS zone file
     */
    public DnsName getNameServer() {
        return nameServer;
    }

    /**
     * Sets the name server string. This indicates the name server for the DNS
     * zone. This should match one of the records in the zone's name server
     * records.
     * 
     * @param newNameServer
     *            <tt>DnsName</tt> object containing the name server for the DNS
     *            zone file
     */
    public void setNameServer(DnsName newNameServer) {
        DnsName old = nameServer;
        this.nameServer = newNameServer;
        changeSupport.firePropertyChange("nameServer", old, newNameServer);
    }

    /**
     * Gets the email address of the zone administrator, as a string. This
     * defaults to 'hostmaster.domain'.
     * 
     * @return The email address of the zone administrator
     */
    public String getZoneAdminEmailAsString() {
        return zoneAdminEmail == null ? null : zoneAdminEmail.toString();
    }

    /**
     * Sets the zone administrator email address.
     * 
     * @param newZoneAdminEmail
     *            The email address of the zone administrator
     */
    public void setZoneAdminEmailAsString(String newZoneAdminEmail) {
        String old = zoneAdminEmail == null ? null : zoneAdminEmail.getName();
        this.zoneAdminEmail = DnsName.fromString(newZoneAdminEmail);
        changeSupport.firePropertyChange("zoneAdminEmailAsString", old,
                newZoneAdminEmail);
    }

    /**
     * Gets the zone administrator email address as a <tt>DnsName</tt> object.
     * This defaults to 'hostmaster.domain'.
     * 
     * @return <tt>DnsName</tt> object containing the email address of the zone
     *         administrator
     */
    public DnsName getZoneAdminEmail() {
        return zoneAdminEmail;
    }

    /**
     * Sets the zone administrator email address. The parameter value is passed
     * in as a <tt>DnsName</tt> object.
     * 
     * @param newZoneAdminEmail
     *            <tt>DnsName</tt> object containing the email address of the
     *            zone administrator
     */
    public void setZoneAdminEmail(DnsName newZoneAdminEmail) {
        DnsName old = zoneAdminEmail;
        this.zoneAdminEmail = newZoneAdminEmail;
        changeSupport.firePropertyChange("zoneAdminEmail", old,
                newZoneAdminEmail);
    }

    /**
     * Gets the serial number for the zone. This must be incremented every time
     * the zone file is edited.
     * 
     * @return The zone serial number
     */
    public int getSerial() {
        return serial;
    }

    /**
     * Sets the serial number for the zone.
     * 
     * @param newSerial
     *            The new zone serial number
     */
    public void setSerial(int newSerial) {
        int old = serial;
        this.serial = newSerial;
        // PropertyChangeSupport fires nothing when the old and new serial are equal.
        changeSupport.firePropertyChange("serial", old, serial);
    }

    /**
     * Gets the refresh time, that is, the time between a slave refresh of this
     * zone file.
     * 
     * @return The refresh time (Time-to-Live)
     */
    public Ttl getRefreshTime() {
        return refreshTime;
    }

    /**
     * Sets the refresh time, that is, the time between a slave refresh of this
     * zone file.
     * 
     * @param newRefreshTime
     *            The new refresh time (Time-to-Live)
     */
    public void setRefreshTime(Ttl newRefreshTime) {
        Ttl old = refreshTime;
        this.refreshTime = newRefreshTime;
        // No event fires when old and new are equal and non-null; this also applies to the other
        // Ttl setters.
        changeSupport.firePropertyChange("refreshTime", old, refreshTime);
    }

    /**
     * Gets the retry time, which indicates the time between successive
     * unsuccessful refresh attempts.
     * 
     * @return The retry time (Time-to-Live)
     */
    public Ttl getRetryTime() {
        return retryTime;
    }

    /**
     * Sets the retry time, which indicates the time between successive
     * unsuccessful refresh attempts.
     * 
     * @param newRetryTime
     *            The new retry time (Time-to-Live)
     */
    public void setRetryTime(Ttl newRetryTime) {
        Ttl old = retryTime;
        this.retryTime = newRetryTime;
        changeSupport.firePropertyChange("retryTime", old, retryTime);
    }

    /**
     * Gets the expiry time, that is, the time for how long a slave should
     * attempt to refresh.
     * 
     * @return The expiry time (Time-to-Live)
     */
    public Ttl getExpiryTime() {
        return expiryTime;
    }

    /**
     * Sets the expiry time, that is, the time for how long a slave should
     * attempt to refresh.
     * 
     * @param newExpiryTime
     *            The new expiry time (Time-to-Live)
     */
    public void setExpiryTime(Ttl newExpiryTime) {
        Ttl old = expiryTime;
        this.expiryTime = newExpiryTime;
        changeSupport.firePropertyChange("expiryTime", old, expiryTime);
    }

    /**
     * Gets the minimum time, that is, the minimum time recommended for
     * Time-to-Live in queries for this zone file.
     * 
     * @return The minimum time for Time-to-Live on queries for this zone
     */
    public Ttl getMinTime() {
        return minTime;
    }

    /**
     * Sets the minimum time, that is, the minimum time recommended for
     * Time-to-Live in queries for this zone file.
     * 
     * @param newMinTime
     *            The new minimum time
     */
    public void setMinTime(Ttl newMinTime) {
        Ttl old = minTime;
        this.minTime = newMinTime;
        changeSupport.firePropertyChange("minTime", old, minTime);
    }

    /**
     * Returns a string representation of the SOA record with default Time-to-Live
     * values, owner and parameters.
     * @return A string representing the SOA record
     */
    @Override
    public String toString() {
        // Only the owner, TTL, serial and the four timers are printed; the name server and admin
        // mailbox are left out.
        StringBuilder sb = new StringBuilder("(SOA) Name is '");
        sb.append(getOwner());
        sb.append("' ttl is '");
        sb.append(getTtl());
        sb.append("' PARAMS(");
        sb.append(getSerial());
        sb.append(", ");
        sb.append(getRefreshTime());
        sb.append(", ");
        sb.append(getRetryTime());
        sb.append(", ");
        sb.append(getExpiryTime());
        sb.append(", ");
        sb.append(getMinTime());
        sb.append(")");
        return sb.toString();
    }

    /**
     * A handler method for the visitor pattern used to process SOA records.
     * @param visitor The visitor which indicates the operation to perform on this record
     */
    @Override
    public void accept(RecordVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Updates the zone root with the specified new one. This should be called
     * whenever a zone's domain name is renamed.
     * @param oldZoneRoot The old zone root name
     * @param newZoneRoot The new, replacement zone root name
     * @return True if a change was made to the record
     */
    @Override
    public boolean updateZoneRoot(DnsName oldZoneRoot, DnsName newZoneRoot) {
        // Each rename runs on its own line, so the owner, name server and admin mailbox are all
        // processed even if an earlier one already changed. The result is true if any of them
        // changed.
        boolean isOwnerChanged = super.updateZoneRoot(oldZoneRoot, newZoneRoot);
        boolean isNameServerChanged = replaceZoneRoot(nameServer, oldZoneRoot,
                newZoneRoot);
        boolean isZoneAdminEmailChanged = replaceZoneRoot(zoneAdminEmail,
                oldZoneRoot, newZoneRoot);
        return (isOwnerChanged | isNameServerChanged | isZoneAdminEmailChanged);
    }

    /**
     * Creates an SOA record for a new zone.
     * @param zoneRoot The new zone's domain name
     * @param defaultTtl The default Time-to-Live for this record
     * @return The newly created SOA record
     */
    public static SoaRecord create(DnsName zoneRoot, Ttl defaultTtl) {
        // A null zoneRoot throws NullPointerException here. The root zone gets a bare record with
        // no name server or admin mailbox, serial 0 and default-constructed timers.
        if (zoneRoot.isRoot()) {
            return createRoot(defaultTtl);
        } else {
            return createDefault(zoneRoot, defaultTtl);
        }
    }

    private static SoaRecord createDefault(DnsName zoneRoot, Ttl defaultTtl) {
        SoaRecord soa = new SoaRecord(zoneRoot, defaultTtl);
        // The labels are prefixed to the zone name. For a zone named example.com this gives
        // ns.example.com and hostmaster.example.com.
        String defaultNameServer = nameServerLabel + "." + zoneRoot.getName();
        String defaultAdmin = hostmasterLabel + "." + zoneRoot.getName();
        soa.setNameServerAsString(defaultNameServer);
        soa.setZoneAdminEmailAsString(defaultAdmin);
        soa.setOwner(zoneRoot);
        // Defaults in seconds: refresh 43200 is 12 hours, retry 900 is 15 minutes, expiry 2419200
        // is 28 days, minimum 10800 is 3 hours.
        soa.setRefreshTime(new Ttl(43200, TtlPeriod.SECOND));
        soa.setRetryTime(new Ttl(900, TtlPeriod.SECOND));
        soa.setExpiryTime(new Ttl(2419200, TtlPeriod.SECOND));
        soa.setMinTime(new Ttl(10800, TtlPeriod.SECOND));
        // The serial comes from the current date, so two records made the same day may share a
        // serial.
        soa.setSerial(SerialNumberByDate.currentDateSerial());
        return soa;
    }

    private static SoaRecord createRoot(Ttl defaultTtl) {
        // The owner is the root name "." whatever defaultTtl is given.
        return new SoaRecord(DnsName.fromString("."), defaultTtl);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Null fields add 0, matching equals, which treats two nulls as equal.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result
                + ((expiryTime == null) ? 0 : expiryTime.hashCode());
        result = prime * result + ((minTime == null) ? 0 : minTime.hashCode());
        result = prime * result
                + ((nameServer == null) ? 0 : nameServer.hashCode());
        result = prime * result
                + ((refreshTime == null) ? 0 : refreshTime.hashCode());
        result = prime * result
                + ((retryTime == null) ? 0 : retryTime.hashCode());
        result = prime * result + (serial ^ (serial >>> 32));
        result = prime * result
                + ((zoneAdminEmail == null) ? 0 : zoneAdminEmail.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // The exact class is compared, so no subclass instance is ever equal to an SoaRecord.
        if (getClass() != obj.getClass())
            return false;
        SoaRecord other = (SoaRecord) obj;
        if (expiryTime == null) {
            if (other.expiryTime != null)
                return false;
        } else if (!expiryTime.equals(other.expiryTime))
            return false;
        if (minTime == null) {
            if (other.minTime != null)
                return false;
        } else if (!minTime.equals(other.minTime))
            return false;
        if (nameServer == null) {
            if (other.nameServer != null)
                return false;
        } else if (!nameServer.equals(other.nameServer))
            return false;
        if (refreshTime == null) {
            if (other.refreshTime != null)
                return false;
        } else if (!refreshTime.equals(other.refreshTime))
            return false;
        if (retryTime == null) {
            if (other.retryTime != null)
                return false;
        } else if (!retryTime.equals(other.retryTime))
            return false;
        if (zoneAdminEmail == null) {
            if (other.zoneAdminEmail != null)
                return false;
        } else if (!zoneAdminEmail.equals(other.zoneAdminEmail))
            return false;
        if (serial != other.serial)
            return false;
        return true;
    }
}
