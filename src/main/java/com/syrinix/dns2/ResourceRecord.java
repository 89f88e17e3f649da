package com.syrinix.dns2;

import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.DnsNameException;
import com.syrinix.rr.util.Ttl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class for zone records. It holds the origin, owner and TTL, and reports changes to
 * registered listeners.
 */
public abstract class ResourceRecord implements Visitable {

	/**
	 * Every event names this record as its source.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	private DnsName origin;

	/**
	 * The domain that the resource record applies to.
	 */
	private DnsName owner;

	/**
	 * The TTL for this resource record.
	 */
	private Ttl ttl;

	/**
	 * Creates a resource record with the given origin and TTL.
	 * 
	 * @param origin
	 *            The origin used to qualify relative names. It is made
	 *            absolute.
	 * @param ttl
	 *            The default TTL for this resource record
	 */
	public ResourceRecord(DnsName origin, Ttl ttl) {
		// The origin must be non-null. setTtl fires an event here, before any listener can be
		// registered.
		setOrigin(origin);
		setTtl(ttl);
	}

	/**
	 * @return the origin
	 */
	public DnsName getOrigin() {
		return origin;
	}

	/**
	 * Returns the origin of this resource as a String.
	 * 
	 * @return The origin as a String, or null if there is none
	 */
	public String getOriginAsString() {
		return origin == null ? null : origin.toString();
	}

	/**
	 * Sets the origin for this instance as an absolute DNS name. If the supplied DNS name is 
	 * a relative name it will be converted to an absolute name.
	 * @param dnsName
	 * 			The DNS name to use as origin. 
	 */
	public void setOrigin(DnsName dnsName) {
		dnsName.makeAbsolute();
		this.origin = dnsName;
	}

	public DnsName getOwner() {
		return owner;
	}

	public void setOwner(DnsName name) {
		DnsName oldName = this.owner;
		// The caller's DnsName is kept as-is. replaceZoneRoot edits names in place, so a later
		// zone root change also alters the caller's object.
		this.owner = name;
		changeSupport.firePropertyChange("owner",
					oldName, this.owner);
	}

	/**
	 * Returns the DnsName of this resource's owner field as a String. This may be absolute or relative.
	 * @return The owner as a String
	 */
	public String getOwnerAsString() {
		return owner == null ? null : owner.toString();
	}

	/**
	 * Set the owner's name with a String parameter. The string will then be converted to a DNS name  which may be absolute or relative.
	 * A name that cannot be converted is ignored.
	 * 
	 * @param name
	 */
	public void setOwnerAsString(String name) {
		String oldNameAsString = owner == null ? null : owner.getName();
		try {
			// A name that DnsName rejects leaves the owner unchanged and fires no event. The event
			// carries getName() values.
			DnsName dnsName = new DnsName(name);
			owner = dnsName;
			changeSupport.firePropertyChange("ownerAsString",
					oldNameAsString, this.owner.getName());
		} catch (DnsNameException e) {}
	}

	/**
	 * Get the fully qualified domain name of this resource's owner field as a String.
	 * @see DnsName
	 * @return The qualified owner as a String
	 */
	public String getOwnerAsFqdnString() {
		// Needs an owner, because qualify dereferences it.
		return getOwnerFqdn().toString();
	}

	public DnsName getOwnerFqdn() {
		return qualify(getOwner());
	}

	/**
	 * Sets this record's owner from a supplied string. A relative name is qualified 
	 * with the origin before it is saved.
	 * 
	 * @param name
	 */
	public void setOwnerAsFqdnString(String name) {
		// A null or empty name resolves to the origin itself.
		String fqdn = qualifyName(name);
		setOwnerAsString(fqdn);
	}

	public void setOwnerFqdn(DnsName name) {
		DnsName fqdn = qualify(name);
		setOwner(fqdn);
	}

	/**
	 * Retrieves the ttl.
	 * 
	 * @return TTL
	 */
	public Ttl getTtl() {
		return ttl;
	}

	/**
	 * Sets the ttl to a copy of the supplied one.
	 * 
	 * @param newTtl
	 *            TTL
	 */
	public void setTtl(Ttl newTtl) {
		Ttl old = this.ttl;
		if (newTtl != null) {
			// The TTL is cloned so later edits to the caller's Ttl do not reach this record.
			// Edits made through the Ttl itself (its "asString" property) are passed on as a
			// change of this record's "ttl".
			this.ttl = newTtl.clone();
			this.ttl.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					changeSupport.firePropertyChange("ttl", null, ttl);
				}
			});
		} else {
			this.ttl = null;
		}
		changeSupport.firePropertyChange("ttl", old, this.ttl);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("(RR) Name is '");
		sb.append(getOwner());
		sb.append("' ttl is '");
		// A null TTL prints as null.
		sb.append(getTtl() == null ? null : getTtl().getPeriod());
		sb.append("'");
		return sb.toString();
	}

	/**
	 * Copies the owner name and TTL from the supplied resource record. The
	 * supplied resource record will not be updated.
	 * 
	 * @param rr
	 *            The resource record to copy from
	 */
	protected void copyFrom(ResourceRecord rr) {
		// The owner is cloned, as the TTL is by setTtl, so replaceZoneRoot on this record leaves rr
		// unchanged.
		setOwner(rr.getOwner() == null ? null : rr.getOwner().clone());
		setTtl(rr.getTtl());
	}

	/**
	 * Updates the a fully qualified name using the new root name. If the current domain name is a  fully qualified name and it starts with
	 * the old root then it will by updated to replace the
	 * previous zone root with the new root.
	 * 
	 * @param oldZoneRoot
	 *            The old root DNS Name
	 * @param newZoneRoot
	 *            The new root DNS name
	 * @return Whether the current object was updated (i.e. true if the root was
	 *         updated)
	 */
	public boolean updateZoneRoot(DnsName oldZoneRoot, DnsName newZoneRoot) {
		// Only the owner is handled here. Subclasses add their own name fields.
		return replaceZoneRoot(owner, oldZoneRoot, newZoneRoot);
	}

	protected boolean replaceZoneRoot(DnsName field, DnsName oldZoneRoot,
			DnsName newZoneRoot) {
		boolean isChanged = false;
		// Relative names are left alone because they follow the origin.
		if (field != null && field.isAbsolute()) {
			if (field.startsWith(oldZoneRoot)) {
				// Edits field in place: the old root is removed and the new root appended, so
				// every holder of this DnsName sees the change. No property event fires.
				field.removePrefix(oldZoneRoot);
				field.concatenate(newZoneRoot);
                isChanged = true;
			}
		}
		return isChanged;
	}


	
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
	
	@Override
	public void accept(RecordVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((owner == null) ? 0 : getOwnerFqdn().hashCode());
		result = prime * result + ((ttl == null) ? 0 : ttl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResourceRecord other = (ResourceRecord) obj;
		if (owner == null) {
			if (other.owner != null)
				return false;
		} else if (other.owner == null || !getOwnerFqdn().equals(other.getOwnerFqdn()))
			return false;
		if (ttl == null) {
			if (other.ttl != null)
				return false;
		} else if (!ttl.equals(other.ttl))
			return false;
		return true;
	}

	/**
	 * Qualifies the name parameter as a fully qualified domain name by appending this resource's origin to the domain name.
	 * 
	 * @param name
	 *     A String representation of a domain name which may be either relative or fully qualified. If it is 
	 *     fully qualified then it will be returned unchanged. If it is null or empty the origin is returned.
	 * @return A fully qualified name
	 */
	public String qualifyName(String name) {
		if (name == null || name.isEmpty()) {
			// The origin must be set. A null or empty name gives the origin.
			return origin.toString();
		} else {
			DnsName currentName = DnsName.fromString(name);
			if (currentName.isAbsolute()) {
				return currentName.toString();
			} else {
				StringBuilder fullName = new StringBuilder(
						currentName.getName());
				fullName.append(".");
				// "www" under origin example.com. becomes "www" + "." + origin.
				fullName.append(origin);
				return fullName.toString();
			}
		}
	}

	/**
	 * Qualifies the name parameter as a fully qualified domain name. 
	 * @param name
	 *     A domain name which may be either relative or fully qualified. If it is 
	 *     fully qualified then it will be returned unchanged.
	 * 
	 * @return A fully qualified name
	 */
	public DnsName qualify(DnsName name) {
		// A null name throws NullPointerException. An empty name yields the origin.
		return DnsName.fromString(qualifyName(name.getName()));
	}

}
