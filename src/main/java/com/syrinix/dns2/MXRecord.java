/*
 * A mail-exchange resource record holding a preference number and a mail server name beside the
 * inherited owner and TTL. Setters fire property changes through the inherited changeSupport, and
 * updateZoneRoot rewrites the owner and mail server in place. equals and hashCode extend the base
 * ones and compare the mail server only after qualifying it against the origin. As a result, a
 * relative name and its absolute form under the origin count as equal.
 */
package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

public class MXRecord extends ResourceRecord implements Visitable {

	/**
	 * A 16-bit unsigned value (0 to 65535), held in an int.
	 */
	private int preference;
	private DnsName mailServer;

	MXRecord(DnsName origin, Ttl defaultTtl) {
		super(origin, defaultTtl);
	}
	
	public DnsName getMailServer() {
		return mailServer;
	}

	/**
	 * A relative name gets the origin appended, and an absolute one is returned as is.
	 */
	public DnsName getMailServerFqdn() {
		return qualify(getMailServer());
	}

	public void setMailServer(DnsName name) {
		DnsName oldName = this.mailServer;
		this.mailServer = name;
		changeSupport.firePropertyChange("mailServer",
					oldName, this.mailServer);
	}

	public String getMailServerAsString() {
		return mailServer == null ? null : mailServer.toString();
	}

	public void setMailServerAsString(String name) {
		String oldNameAsString = mailServer == null ? null : mailServer.getName();
		this.mailServer = new DnsName(name);
		changeSupport.firePropertyChange("mailServerAsString",
				oldNameAsString, this.mailServer.getName());
	}
	
	public int getPreference() {
		return preference;
	}

	public void setPreference(int newPreference) {
		int old = this.preference;
		this.preference = newPreference;
		// PropertyChangeSupport sends no event when the old and new values are equal.
		changeSupport.firePropertyChange("preference", old, newPreference);
	}

	@Override
	public boolean updateZoneRoot(DnsName oldZoneRoot, DnsName newZoneRoot){
		boolean isOwnerChanged = super.updateZoneRoot(oldZoneRoot, newZoneRoot);
		boolean isMailServerChanged = replaceZoneRoot(mailServer,oldZoneRoot,newZoneRoot);
		return isOwnerChanged | isMailServerChanged;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(MX) Name is '");
		sb.append(getOwner());
		sb.append("' Mailserver is '");
		sb.append(getMailServerAsString());
		sb.append("' Preference is '");
		sb.append(getPreference());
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
		// Hashes the qualified name, matching equals, so equal records share a hash.
		result = prime * result
				+ ((mailServer == null) ? 0 : getMailServerFqdn().hashCode());
		result = prime * result + preference;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// By this point super.equals has already rejected null, other classes and a differing
		// owner or TTL.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		MXRecord other = (MXRecord) obj;
		if (mailServer == null) {
			if (other.mailServer != null)
				return false;
		} else if (other.mailServer == null || !getMailServerFqdn().equals(other.getMailServerFqdn()))
			return false;
		if (preference != other.preference)
			return false;
		return true;
	}
}
