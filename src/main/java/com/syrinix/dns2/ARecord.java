package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

/**
 * A host address (A) record: the owner name maps to an IPv4 address.
 */
public class ARecord extends ResourceRecord implements Visitable {

	private String ipAddress;

	ARecord(DnsName origin, Ttl defaultTtl) {
		super(origin, defaultTtl);
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String newIpAddress) {
		String old = this.ipAddress;
		this.ipAddress = newIpAddress;
		changeSupport.firePropertyChange("ipAddress", old, newIpAddress);
	}

	/**
	 * The fully qualified owner, i.e. the host this address belongs to.
	 */
	public DnsName getHostname() {
		return getOwnerFqdn();
	}

	/**
	 * The name of the zone (the origin) that holds this record.
	 */
	public String getName() {
		return getOriginAsString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(A) Name is '");
		sb.append(getOwner());
		sb.append("' IP Address is '");
		sb.append(getIpAddress());
		sb.append("'");
		return sb.toString();
	}

	@Override
	public void accept(RecordVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		ARecord other = (ARecord) obj;
		if (ipAddress == null) {
			return other.ipAddress == null;
		}
		return ipAddress.equals(other.ipAddress);
	}
}
