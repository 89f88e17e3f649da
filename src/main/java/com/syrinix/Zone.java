/*
 * Holds one DNS zone in memory: its absolute name, default TTL, style flag, one SOA record and a
 * separate observable list per record type. The lists and every record passed to addRecord report
 * to one shared DirtyStateListener. Edits that change a list, whether made through addRecord, the
 * remove methods, clearRecords or directly on a list returned by a getter, set the dirty flag.
 * addRecord sorts records into their list by runtime type, and renameZone walks every typed list
 * and the SOA with a visitor to move names to a new root. A newly built zone starts dirty.
 */
package com.syrinix;

import com.syrinix.dns2.AaaaRecord;
import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.CNameRecord;
import com.syrinix.dns2.MXRecord;
import com.syrinix.dns2.NSRecord;
import com.syrinix.dns2.PTRRecord;
import com.syrinix.dns2.RecordVisitor;
import com.syrinix.dns2.ResourceRecord;
import com.syrinix.dns2.SoaRecord;
import com.syrinix.dns2.SpfRecord;
import com.syrinix.dns2.SrvRecord;
import com.syrinix.dns2.TxtRecord;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;
import com.syrinix.toggle.Dirtyable;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

/**
 * Represents a zone in a local or remote DNS.
 *
 */
public class Zone implements Dirtyable
{
    /**
     * ZoneFileWriter writes this in place of an owner name that equals the zone name.
     */
    public static final String ORIGIN_SYMBOL = "@";

    public static final String CLASS_IN = "IN";

    /**
     * isForward treats a zone whose name starts with this suffix as a reverse zone.
     */
    public static final String REVERSE_DOMAIN_SUFFIX = "in-addr.arpa.";

    public static final String DOT = ".";

    public static final String ZONES_DIRECTORY = "zones";

    public static final String ZONE_KEYWORD = "zone";

	public static final String ZONE_FILE_EXTENSION = ".zone";
	
	public static final String ROOT_HINTS_FILE = "db.cache";

    /**
     * Always absolute, because both constructors and renameZone call makeAbsolute before storing a
     * name here; no setter replaces it otherwise.
     */
    private DnsName name;

    /**
     * Changed only through setStyle; isForward never reads it, so the two can disagree.
     */
    private ZoneStyle style;

    /**
     * One day; initialize assigns the same value again, and ZoneFileWriter omits any record TTL
     * equal to this one.
     */
    private Ttl defaultTtl = new Ttl(1, TtlPeriod.DAY);

    private List<ARecord> aRecords;

    private List<CNameRecord> cnameRecords;

    private List<MXRecord> mxRecords;

    private List<NSRecord> nsRecords;

    private SoaRecord soaRecord;
    
    private List<SpfRecord> spfRecords;

    private List<TxtRecord> txtRecords;

    private List<ResourceRecord> allRecords;

    private List<PTRRecord> ptrRecords;

    private List<SrvRecord> srvRecords;

	private List<AaaaRecord> aaaaRecords;
    
    /**
     * Shared by the SOA, every list and every added record; isDirty and setDirty delegate to it.
     */
    private DirtyStateListener dirtyState;

	/**
     * Creates a new Zone instance.
     *
	 * @param rootNameString The root name of the zone.
	 */
	public Zone(String rootNameString)
	{
        DnsName rootName = new DnsName(rootNameString);
        initialize(rootName);
	}

    /**
     * Creates a new Zone instance.
     *
     * @param rootName The root name of the zone.
     */
    public Zone(DnsName rootName)
    {
        initialize(rootName);
    }

    /**
     * Order matters: the listener must exist before the SOA and lists are wired to it, and
     * setDirty(true) runs last so a new zone starts with the flag set.
     */
    private void initialize(DnsName domain) {
        domain.makeAbsolute();
        name = domain;
        defaultTtl = new Ttl(1, TtlPeriod.DAY);
        style = ZoneStyle.NOTSET;
        dirtyState = new DirtyStateListener();
        // setSoaRecord wires no listener, so the next line attaches it to this initial SOA.
        setSoaRecord(SoaRecord.create(domain, defaultTtl));
        soaRecord.addPropertyChangeListener(dirtyState);
        // Each list gets the same listener, so adding to or removing from any of them sets the
        // shared flag.
        aRecords = createObservableList(dirtyState);
        cnameRecords = createObservableList(dirtyState);
        mxRecords = createObservableList(dirtyState);
        nsRecords = createObservableList(dirtyState);
        spfRecords = createObservableList(dirtyState);
        txtRecords = createObservableList(dirtyState);
        allRecords = createObservableList(dirtyState);
        ptrRecords = createObservableList(dirtyState);
        srvRecords = createObservableList(dirtyState);
        aaaaRecords = createObservableList(dirtyState);

        setDirty(true);
    }

    public DnsName getName()
    {
        return name;
    }

    public String getNameAsString()
    {
        return name.toString();
    }

    public Ttl getDefaultTtl() {
        return defaultTtl;
    }

    public void setDefaultTtl(Ttl defaultTtl) {
        this.defaultTtl = defaultTtl;
    }

    /**
     * Calculates how a given name will be written in this Zone. If a name begins
     * with the entire dot-padded zone name then only the dot-padded zone name
     * is chopped off, otherwise the name will be kept as is.
     *
     * @param input The name to relativize.
     *
     * @return The relativized name.
     */
    public DnsName relativize(DnsName input) {
        // Relative names and names outside this zone come back as the very same object, not a
        // copy.
        if (!input.isAbsolute()) {
            return input;
        }

        if (!input.startsWith(name)) {
            return input;
        }

        // Works on a new DnsName parsed from the input's text, so the caller's name is not
        // changed. It then removes label 0 once per label of the zone name; for a two-label zone
        // name, the first two labels are dropped.
        DnsName relative = new DnsName(input.toString());
        for (int i = 0; i < name.getLabelCount(); i++) {
            relative.removeLabel(0);
        }

        return relative;
    }

    /** Either a forward or reverse zone.
     *
     * @return true if the zone is forward zone
     */
    public boolean isForward() {
        // A name under the reverse suffix settles it at once. Otherwise the zone counts as reverse
        // only when it has at least one PTR record and no A, AAAA or CNAME records. For example, 3
        // PTR records and no address records give false; adding one A record gives true; an empty
        // zone gives true. NS, MX, TXT, SPF and SRV records play no part.
        boolean isForwardZone = true;
        if (name.startsWith(DnsName.fromString(REVERSE_DOMAIN_SUFFIX))) {
            isForwardZone = false;
        } else if (ptrRecords.size() > 0 &&
                cnameRecords.size() == 0 &&
                aaaaRecords.size() == 0 &&
                aRecords.size() == 0) {
            isForwardZone = false;
        }
        return isForwardZone;
    }

    /** Returns the style of zone.
     *
     * @return ZoneStyle.FORWARD, ZoneStyle.REVERSE, ZoneStyle.NOTSET
     */
    public ZoneStyle getStyle() {
        return style;
	}

    public void setStyle(ZoneStyle style) {
        this.style = style;
    }

    public boolean isRootZone()
    {
        // ZoneFileWriter skips the whole SOA section when this is true.
        return name.isRoot();
    }

	/**
     * Returns the name of the zone as a string.
     */
	public String toString()
	{
        return name.toString();
	}

	public int hashCode()
	{
        // Hashes only the name's text, so zones that differ only in their records share a hash.
        return name.toString().hashCode();
    }

	/**
	 * Compares the name, the nine typed lists and the SOA; default TTL, style and dirty state are
	 * not compared. List equality depends on order, so the same records added in a different order
	 * make two zones unequal. Every comparison runs even after one has already failed.
	 */
	public boolean equals(Object o) {

		if (o instanceof Zone) {

			Zone secondZone = (Zone)o;

			boolean nameMatches = getName().equals(secondZone.getName());

			boolean ARecordsMatch = getARecords().equals(secondZone.getARecords());

			boolean AAAARecordsMatch = getAaaaRecords().equals(secondZone.getAaaaRecords());

			boolean NsRecordsMatch = getNsRecords().equals(secondZone.getNsRecords());

			boolean MxRecordsMatch = getMxRecords().equals(secondZone.getMxRecords());

			boolean CnameRecordsMatch = getCnameRecords().equals(secondZone.getCnameRecords());

			boolean PtrRecordsMatch = getPtrRecords().equals(secondZone.getPtrRecords());

			boolean SpfRecordsMatch = getSpfRecords().equals(secondZone.getSpfRecords());

			boolean SrvRecordsMatch = getSrvRecords().equals(secondZone.getSrvRecords());

			boolean TxtRecordsMatch = getTxtRecords().equals(secondZone.getTxtRecords());

			boolean SoaRecordMatch = getSoaRecord().equals(secondZone.getSoaRecord());

			return nameMatches && ARecordsMatch && AAAARecordsMatch && NsRecordsMatch && MxRecordsMatch &&
			CnameRecordsMatch && PtrRecordsMatch && SoaRecordMatch && SpfRecordsMatch &&
			TxtRecordsMatch && SrvRecordsMatch;
		}

		return false;
	}

	/**
	 * The first matching instanceof branch picks the list, so a record class matching several
	 * branches lands in the earliest one. An SOA replaces the current one instead of being listed,
	 * which fires no list event. The listener is attached to every record passed in, even one that
	 * matches no branch, so later property changes on it set the dirty flag.
	 */
	public void addRecord(ResourceRecord rr) {

        if (rr instanceof ARecord) {
            aRecords.add((ARecord) rr);
        } else if (rr instanceof CNameRecord) {
            cnameRecords.add((CNameRecord) rr);
        } else if (rr instanceof MXRecord) {
            mxRecords.add((MXRecord) rr);
        } else if (rr instanceof NSRecord) {
            nsRecords.add((NSRecord) rr);
        } else if (rr instanceof PTRRecord) {
            ptrRecords.add((PTRRecord) rr);
        } else if (rr instanceof SrvRecord) {
            srvRecords.add((SrvRecord) rr);
        } else if (rr instanceof AaaaRecord) {
            aaaaRecords.add((AaaaRecord) rr);
        } else if (rr instanceof SpfRecord) {
            spfRecords.add((SpfRecord) rr);
        } else if (rr instanceof TxtRecord) {
            txtRecords.add((TxtRecord) rr);
        } else if (rr instanceof SoaRecord) {
            soaRecord = (SoaRecord) rr;
        }

        rr.addPropertyChangeListener(dirtyState);
	}

    public void removeARecord(ARecord rr) {
        // Removal goes through the observable list, so the flag is set only when the record was
        // actually present; the same holds for each remove method below.
        aRecords.remove(rr);
    }

    public void removeCnameRecord(CNameRecord rr) {
        cnameRecords.remove(rr);
    }

    public void removeMxRecord(MXRecord rr) {
        mxRecords.remove(rr);
    }

    public void removeNsRecord(NSRecord rr) {
        nsRecords.remove(rr);
    }

    public void removePtrRecord(PTRRecord rr) {
        ptrRecords.remove(rr);
    }

    public void removeSrvRecord(SrvRecord rr) {
        srvRecords.remove(rr);
    }

    public void removeAaaaRecord(AaaaRecord rr) {
        aaaaRecords.remove(rr);
    }

    public void removeTxtRecord(TxtRecord rr) {
        txtRecords.remove(rr);
    }

    public void removeSpfRecord(SpfRecord rr) {
        spfRecords.remove(rr);
    }

    /**
     * Replaces the SOA record.
     *
     * @param rr The new SoaRecord.
     */
    public void replaceSoaRecord(SoaRecord rr) {
        // Only swaps the reference: no list event fires and no listener is attached, so this call
        // leaves the dirty flag as it was.
        soaRecord = rr;
    }

    /**
     * Clearing a non-empty list fires a removal event, so the flag is set unless every list was
     * already empty. The SOA is rebuilt from the current name and default TTL, which drops any
     * earlier SOA values, and the new SOA has no listener attached. ZoneFileReader calls this
     * before parsing, so parsed records replace the existing ones instead of joining them.
     */
    public void clearRecords() {

        aRecords.clear();

        cnameRecords.clear();

        mxRecords.clear();

        nsRecords.clear();

        ptrRecords.clear();

        srvRecords.clear();

        aaaaRecords.clear();

        spfRecords.clear();

        txtRecords.clear();
        soaRecord = SoaRecord.create(getName(), getDefaultTtl());
    }

    /**
     * Changes the name for this zone and moves all records from the old
     * zone root to the new one.
     *
     * @param newZoneName The new zone name; it is made absolute.
     */
    public void renameZone(String newZoneName) {
        // The visitor carries both roots itself, and the name field is switched only after every
        // record has been visited.
        DnsName newZoneRoot = DnsName.fromString(newZoneName);
        newZoneRoot.makeAbsolute();
        visitRecords(new RenameVisitor(name.clone(), newZoneRoot));
        name = newZoneRoot;
    }

    /**
     * Walks the nine typed lists in a fixed order and the SOA last; each loop reads its list size
     * once, before the first visit.
     */
    private void visitRecords(RecordVisitor visitor) {
        for (int i = 0, aSize = aRecords.size(); i < aSize; i++) {
            aRecords.get(i).accept(visitor);
        }
        for (int i = 0, cnameSize = cnameRecords.size(); i < cnameSize; i++) {
            cnameRecords.get(i).accept(visitor);
        }
        for (int i= 0, mxSize = mxRecords.size(); i < mxSize; i++) {
            mxRecords.get(i).accept(visitor);
        }
        for (int i= 0, nsSize = nsRecords.size(); i < nsSize; i++) {
            nsRecords.get(i).accept(visitor);
        }
        for (int i= 0, ptrSize = ptrRecords.size(); i < ptrSize; i++) {
            ptrRecords.get(i).accept(visitor);
        }
        for (int i= 0, srvSize = srvRecords.size(); i < srvSize; i++) {
            srvRecords.get(i).accept(visitor);
        }
        for (int i= 0, aaaaSize = aaaaRecords.size(); i < aaaaSize; i++) {
            aaaaRecords.get(i).accept(visitor);
        }
        for (int i= 0, spfSize = spfRecords.size(); i < spfSize; i++) {
            spfRecords.get(i).accept(visitor);
        }
        for (int i = 0, txtSize = txtRecords.size(); i < txtSize; i++) {
            txtRecords.get(i).accept(visitor);
        }
        soaRecord.accept(visitor);
    }

    public List<ARecord> getARecords()
    {
		return aRecords;
	}

	public List<CNameRecord> getCnameRecords()
    {
		return cnameRecords;
	}

    public List<MXRecord> getMxRecords()
    {
		return mxRecords;
	}

    public List<NSRecord> getNsRecords()
    {
		return nsRecords;
	}

    public SoaRecord getSoaRecord()
    {
		return soaRecord;
	}

    public void setSoaRecord(SoaRecord soaRecord) {
        this.soaRecord = soaRecord;
    }

    public List<TxtRecord> getTxtRecords() {
        return txtRecords;
	}

	public List<SpfRecord> getSpfRecords() {
		return spfRecords;
	}

	public List<PTRRecord> getPtrRecords() {
		return ptrRecords;
	}

    public List<SrvRecord> getSrvRecords() {
        return srvRecords;
    }

    public List<AaaaRecord> getAaaaRecords() {
        return aaaaRecords;
    }

    public List<ResourceRecord> getAllRecords() {
        return allRecords;
    }

    /**
     * The dirty flag: true means unsaved changes.
     */
    @Override
    public boolean isDirty() {
        return dirtyState.isDirty();
    }

    @Override
    public void setDirty(boolean newDirtyState) {
        dirtyState.setDirty(newDirtyState);
    }

	/**
	 * Wraps a fresh ArrayList. A null listener gives a list that reports to nobody; initialize
	 * always passes its listener.
	 */
	protected static <V extends ResourceRecord> List<V> createObservableList(
            DirtyStateListener zoneChangeListener) {
        ObservableList<V> observableList = ObservableCollections.observableList(
                new ArrayList<V>());
        if (zoneChangeListener != null) {
            observableList.addObservableListListener(zoneChangeListener);
        }
        return observableList;
    }

    /**
     * Moves each visited record from oldRoot to newRoot; renameZone builds a new one for every
     * rename.
     */
    class RenameVisitor implements RecordVisitor {

        private DnsName newRoot;
        private DnsName oldRoot;

        public RenameVisitor(DnsName oldZoneRoot, DnsName newZoneRoot) {
            this.oldRoot = oldZoneRoot;
            this.newRoot = newZoneRoot;
        }

        @Override
        public void visit(ResourceRecord record) {
            // Each record rewrites its own names from the old root to the new one, and takes the
            // new root as origin so its relative names follow the zone.
            record.updateZoneRoot(oldRoot, newRoot);
            record.setOrigin(newRoot);
        }
    }

}
