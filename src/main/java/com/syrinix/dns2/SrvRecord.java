package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

/**
 * Represents an SRV (service location) record.
 *
 */
public class SrvRecord extends ResourceRecord implements Visitable {
    /**
     * 16-bit unsigned values (0 to 65535), held in ints.
     */
    private int priority;
    private int weight;
    private int port;
    private String target;

    /**
     * Package-private; ZoneRecordFactory.addSrvRecord creates these with the zone name as owner.
     */
    SrvRecord(DnsName owner, Ttl defaultTtl) {
        super(owner, defaultTtl);
    }

    /**
     * Returns the service name.
     * @return the service name
     */
    public String getService() {
        // The service is the owner's label at index 0. It is null when there is no owner or the
        // owner has no labels.
        DnsName name = getOwner();
        return name != null && name.getLabelCount() > 0 ? name.getLabelAt(0)
                : null;
    }

    /**
     * Returns the protocol name for the SRV service.
     * @return The protocol name
     */
    public String getProtocol() {
        // The protocol is the owner's label at index 1. It is null when the owner has fewer than
        // two labels.
        DnsName name = getOwner();
        return name != null && name.getLabelCount() > 1 ? name.getLabelAt(1)
                : null;
    }

    /**
     * Gets the SRV record priority.
     * @return The priority recorded for the SRV record
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Sets the SRV record priority.
     * @param priority The priority for the SRV record.
     */
    public void setPriority(int priority) {
        // Unlike the SoaRecord and TxtRecord setters, the SRV setters fire no property change
        // events.
        this.priority = priority;
    }

    /**
     * Returns the weight field for the SRV record.
     * @return The weight of the SRV record
     */
    public int getWeight() {
        return weight;
    }

    /**
     * Sets the SRV record weight.
     * @param weight The weight to assign to the record
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Gets the SRV port numeric value.
     * @return The port number
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the port number.
     * @param port The port number for the SRV record
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Gets the SRV target string.
     * @return The target as a string
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets the SRV record's target.
     * @param target The target host of the SRV record
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns a string representation of the SRV record, using the owner and target.
     * @return The SRV record as a string
     */
    @Override
    public String toString() {
        // Priority, weight and port are not printed.
        StringBuilder sb = new StringBuilder("(SRV) Name is '");
        sb.append(getOwner());
        sb.append("' Target is '");
        sb.append(getTarget());
        sb.append("'");
        return sb.toString();
    }

    /**
     * Provides a handler for the Visitor pattern.
     * @param visitor A {@link RecordVisitor} which performs a operation on the SRV record
     */
    @Override
    public void accept(RecordVisitor visitor) {
        visitor.visit(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + port;
        result = prime * result + priority;
        result = prime * result + ((target == null) ? 0 : target.hashCode());
        result = prime * result + weight;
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
        // The exact class is compared, so only SrvRecord instances of the same class can be equal.
        if (getClass() != obj.getClass())
            return false;
        SrvRecord other = (SrvRecord) obj;
        if (port != other.port)
            return false;
        if (priority != other.priority)
            return false;
        if (target == null) {
            if (other.target != null)
                return false;
        } else if (!target.equals(other.target))
            return false;
        if (weight != other.weight)
            return false;
        return true;
    }
}
