/*
 * A name-server resource record that adds a name server name to the inherited owner, origin and
 * TTL. Setters fire property changes through the inherited changeSupport, and updateZoneRoot
 * rewrites the owner and name server in place. equals and hashCode compare the name server only
 * after qualifying it against the origin.
 */
package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

public class NSRecord extends ResourceRecord implements Visitable {

	private DnsName nameServer;

	NSRecord(DnsName origin, Ttl defaultTtl) {
		super(origin, defaultTtl);
	}
	
	public DnsName getNameServer() {
		return nameServer;
	}

	public DnsName getNameServerFqdn() {
		return qualify(getNameServer());
	}

	public void setNameServer(DnsName name) {
		DnsName oldName = this.nameServer;
		this.nameServer = name;
		changeSupport.firePropertyChange("nameServer",
					oldName, this.nameServer);
	}

	public String getNameServerAsString() {
		return nameServer == null ? null : nameServer.toString();
	}

	/**
	 * Fires under "nameServerAsString" with string values, separate from the "nameServer" event of
	 * the other setter.
	 */
	public void setNameServerAsString(String name) {
		String oldNameAsString = nameServer == null ? null : nameServer.getName();
		this.nameServer = new DnsName(name);
		changeSupport.firePropertyChange("nameServerAsString",
				oldNameAsString, this.nameServer.getName());
	}

	@Override
	public boolean updateZoneRoot(DnsName oldZoneRoot, DnsName newZoneRoot){
		boolean isOwnerChanged = super.updateZoneRoot(oldZoneRoot, newZoneRoot);
		boolean isNameServerChanged = replaceZoneRoot(nameServer,oldZoneRoot,newZoneRoot);
		// Both renames have already run on their own lines, so the result is true if either name
		// changed.
		return isOwnerChanged | isNameServerChanged;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(NS) Domain is '");
		sb.append(getOwner());
		sb.append("' NameServer is '");
		sb.append(getNameServerAsString());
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
		result = prime * result
				+ ((nameServer == null) ? 0 : getNameServerFqdn().hashCode());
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
		NSRecord other = (NSRecord) obj;
		if (nameServer == null) {
			if (other.nameServer != null)
				return false;
		} else if (other.nameServer == null || !getNameServerFqdn().equals(other.getNameServerFqdn()))
			return false;
		return true;
	}

}
