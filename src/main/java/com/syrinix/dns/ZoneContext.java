package com.syrinix.dns;

import com.syrinix.Zone;
import com.syrinix.dns2.ResourceRecord;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tracks the context of the current parsing operation.  This is used for 
 * generation of names such as if the Record's name is missing and a default 
 * directive and/or the ORIGIN directive has been specified. 
 * <P>Examples of actions performed by this class are...</P>
 * <li>When {@link #expandName(String)} is called with "@", the "name" of the 
 *     Zone is returned.
 * <li>Relativizing names against the origin of the Zone.
 */
public final class ZoneContext {
    /**
     * Kept absolute: both the constructor and setOrigin call makeAbsolute on it. That call acts on
     * the object passed in.
     */
    private DnsName origin;
    private Ttl ttl;
    /**
     * Null until setDefaultName first receives a non-empty name.
     */
    private String defaultName;

    private Zone zone;

    /**
     * Constructor
     * @param zone
     */
    public ZoneContext(Zone zone) {
        this.zone = zone;
        this.origin = zone.getName();
        this.origin.makeAbsolute();
        this.ttl = zone.getDefaultTtl();
    }

    /**
     * Accessor
     * @return
     *     The current origin of the zone
     */
    public DnsName getOrigin() {
        return origin;
    }

    /**
     * For simplicity, returns origin.toString()
     * @return
     *     A String representation of this Zone's origin
     */
    public String getOriginString() {
        return origin.toString();
    }

    /**
     * Set the origin for the current context
     * @param newOrigin
     *     A non-null origin.  It is made absolute.
     */
    public void setOrigin(DnsName newOrigin) {
        origin = newOrigin;
        origin.makeAbsolute();
    }
    
    /**
     * Accessor
     * @return
     *     The default TTL for the current context
     */
    public Ttl getTtl() {
        return ttl;
    }
    
    /**
     * Mutator.  Set the TTL for the Record at the current context
     * @param ttl
     *      ttl - The time-to-Live to set
     */
    public void setTtl(Ttl ttl) {
        this.ttl = ttl;
    }

    /**
     * A convenience function that takes a name and does the following:
     * <li> If the name is just "@", return the origin name. 
     * <li> Otherwise the name is qualified with {@link #qualifyName(String)}.
     * @param name
     *     The name text from the owner name field of a single line of text 
     *     from a Zone File
     * @return
     *     The expanded name
     */
    public String expandName(String name) {
        // name must not be null here. "@" maps to the origin as getName gives it, trailing dot
        // included.
        if (name.equals(Zone.ORIGIN_SYMBOL)) {
            return this.origin.getName();
        }
        else {
            return qualifyName(name);
        }
    }


    /**
     * Returns "" for a null or empty name, an absolute name unchanged, and
     * otherwise the name with the origin appended.
     */
    public String qualifyName(String name) {
        // Null and empty both give "", so a missing name is not qualified with the origin.
        if ( (name == null) || name.isEmpty() ) {
            return "";
        }
        
        DnsName currentName = DnsName.fromString(name);
        
        if (currentName.isAbsolute()) {
            return currentName.toString();
        }

        StringBuilder fullName = new StringBuilder(currentName.getName());
        fullName.append(".");
        // Under the root origin the dot just added already ends the name.
        if (!origin.isRoot()) {
            fullName.append(this.origin.getName());
        }
        
        return fullName.toString();
    }

    public DnsName qualifyRecordName(DnsName name) {
        return DnsName.fromString(qualifyName(name.getName()));
    }
    
    /**
     * Removes the Domain origin for a record from the end of the name 
     * portion of the Record. The {@link DnsName#startsWith(DnsName)} method 
     * is used to determine if the origin for the zone (usually the name of 
     * the zone) is included in the name.   If the domain origin is found in 
     * the name, the name is truncated and returned.   
     * If the origin is not found in the name, the full name is returned.
     * <P>An example: origin of ".", Record.getName()="name.com."  This method
     * will return the full name because the presence of origin = "." always 
     * relativizes to the full Record name</P>
     * <P>An example: origin of "zoneName.", 
     * <li>case 1: Record.getName()="zoneName.", This method will return 
     *             "zoneName." because a name equal to the origin is kept.
     * <li>case 2: Record.getName()="target.zoneName.", This method will return 
     *             "target".
     * </P>
     * @param input
     *     The DNS name that is being truncated 
     * @return
     *     {@code input} with the origin truncated if it was present in 
     *     the {@code input} parameter.
     *     Else the full {@code input} param is returned.
     */
    public String relativizeName(String input) {
        DnsName currentName = DnsName.fromString(input);
        
        // Relative names are already relative and come back as given.
        if (!currentName.isAbsolute()) {
            return input;
        }
        
        // Under the root origin every absolute name is returned whole.
        if (origin.getName().equals(".")) {
            return input;
        }

        // A name equal to the origin is kept, not turned into an empty name or "@".
        if (currentName.equals(origin)) {
            return input;
        }
        
        if (!currentName.startsWith(this.origin)) {
            return input;
        }
        
        // Removes the origin and the dot before it: "target.zoneName." (16 chars) less "zoneName."
        // (9) less 1 leaves "target". This relies on input ending with the origin text exactly as
        // spelled.
        String newName = input.substring(0, input.length() - origin.getName().length() - 1);
        return newName;
    }

    public DnsName relativizeRecordName(DnsName input) {
        return DnsName.fromString(relativizeName(input.getName()));
    }
    
    /**
     * This convenience function stores a name as the last seen so that when a 
     * record with no explicitly defined name is seen, the last-seen name is assigned 
     * to that record, or "@" if no name has been seen yet. 
     */
    public String setDefaultName(String name) {
        // A null or empty name returns the remembered name, or "@" before any name is seen. A
        // non-empty name is remembered and returned unchanged.
        if (name == null || name.equals("")) {
            if (defaultName == null) {
                name = Zone.ORIGIN_SYMBOL;
            }
            else name = defaultName;
        }
        else defaultName = name;

        return name;
    }

    /**
     * Returns a host name that no record of the zone uses as its owner yet: the name itself when
     * it is free, else the name with 1, 2, ... added to its first label ("newhost1").
     */
    public String makeUnique(String name) {
        List<ResourceRecord> records = new ArrayList<ResourceRecord>();
        records.addAll(zone.getARecords());
        records.addAll(zone.getAaaaRecords());
        records.addAll(zone.getCnameRecords());
        records.addAll(zone.getMxRecords());
        records.addAll(zone.getNsRecords());
        records.addAll(zone.getPtrRecords());
        records.addAll(zone.getSrvRecords());
        records.addAll(zone.getTxtRecords());
        records.addAll(zone.getSpfRecords());
        Set<DnsName> owners = new HashSet<DnsName>();
        for (ResourceRecord record : records) {
            owners.add(record.getOwnerFqdn());
        }

        int dot = name.indexOf('.');
        String firstLabel = dot < 0 ? name : name.substring(0, dot);
        String rest = dot < 0 ? "" : name.substring(dot);
        String candidate = name;
        for (int i = 1; owners.contains(DnsName.fromString(expandName(candidate))); i++) {
            candidate = firstLabel + i + rest;
        }
        return candidate;
    }

    /**
     * Prints the position of each reverse zone style tag found in the comment text.
     */
    public void reportReverseStyleTags(String commentText) {
        // Matches the literal text ${dnseditor:zonestyle:reverse}. The start is inclusive and the
        // end exclusive in the printed positions.
        Pattern p = Pattern.compile("\\$\\{dnseditor:zonestyle\\:reverse\\}");
        Matcher m = p.matcher(commentText);

        while (m.find()) {
            System.out.println(m.start() + " - " + m.end() + " - " + m.group());
        }
    }
}
