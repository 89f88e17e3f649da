package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An IPv6 host address (AAAA) record.
 */
public class AaaaRecord extends ResourceRecord implements Visitable {

	private String ipAddress;

	AaaaRecord(DnsName origin, Ttl defaultTtl) {
		super(origin, defaultTtl);
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Only an IPv6 literal is accepted; no DNS lookup takes place.
	 */
	public void setIpAddress(String newIpAddress) throws UnknownHostException {
		// Only hex digits, ':' and '.' (an embedded IPv4 tail) pass, so InetAddress parses a
		// literal and never resolves a host name.
		if (newIpAddress == null || !newIpAddress.contains(":") || !newIpAddress.matches("[0-9a-fA-F:.]+")) {
			throw new UnknownHostException(newIpAddress + ": invalid IPv6 address");
		}
		InetAddress.getByName(newIpAddress);
		String old = this.ipAddress;
		this.ipAddress = newIpAddress;
		changeSupport.firePropertyChange("ipAddress", old, newIpAddress);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(AAAA) Name is '");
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
		AaaaRecord other = (AaaaRecord) obj;
		if (ipAddress == null) {
			return other.ipAddress == null;
		}
		return ipAddress.equals(other.ipAddress);
	}
}
