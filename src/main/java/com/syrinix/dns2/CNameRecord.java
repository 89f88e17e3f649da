/*
 * A resource record that adds a second DNS name, originalHostname, to the owner name and origin
 * inherited from ResourceRecord. Each setter fires a property change on the shared changeSupport.
 * updateZoneRoot rewrites both names in place when they fall under the old zone root.
 */
package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

public class CNameRecord extends ResourceRecord {

	private DnsName originalHostname;
	
	CNameRecord(DnsName origin, Ttl defaultTtl) {
		super(origin, defaultTtl);
	}

	public String getOwnerName(){
		return getOwnerAsString();
	}
	
	/**
	 * Goes through setOwnerAsString, so a name that DnsName rejects is ignored and fires no event.
	 */
	public void setOwnerName(String alias){
		setOwnerAsString(alias);
	}
	
	public void setOwnerFromName(DnsName alias){
		setOwner(alias);
	}
	
	public void setOriginalHostname(DnsName hostname) {
		DnsName oldOriginalHostname = this.originalHostname;
		this.originalHostname = hostname;
		changeSupport.firePropertyChange("originalHostname",
				oldOriginalHostname, this.originalHostname);
		
	}
	
	public String getOriginalHostnameAsString() {
		return originalHostname == null ? null : originalHostname.toString();
	}
	
	/**
	 * Fires under "originalHostnameAsString" with string values, not under "originalHostname", so
	 * listeners keyed to one name miss the other.
	 */
	public void setOriginalHostnameAsString(String hostname) {
		String oldHostnameAsString = originalHostname == null ? null: originalHostname.getName();
		this.originalHostname = new DnsName(hostname);
		changeSupport.firePropertyChange("originalHostnameAsString",
				oldHostnameAsString, this.originalHostname.getName());
	}
	
	public DnsName getOriginalHostname() {
		return originalHostname;
	}
	
	@Override
	public boolean updateZoneRoot(DnsName oldZoneRoot, DnsName newZoneRoot){
		boolean isOwnerChanged = super.updateZoneRoot(oldZoneRoot, newZoneRoot);
		// The hostname is renamed in place without an event, like the owner above.
		boolean isOriginalHostnameChanged = replaceZoneRoot(originalHostname,oldZoneRoot,newZoneRoot);
		return isOwnerChanged | isOriginalHostnameChanged;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(CName) Name is '");
		sb.append(getOwner());
		sb.append("' Alias is '");
		sb.append(getOriginalHostnameAsString());
		sb.append("'");
		return sb.toString();
	}
	
	@Override
	public void accept(RecordVisitor visitor) {
		visitor.visit(this);
	}
	
	
}
