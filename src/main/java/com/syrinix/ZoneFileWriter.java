/*
 * Renders a Zone as zone-file text. The output holds $TTL and $ORIGIN lines, then the SOA unless
 * the zone is the root zone, then NS, A, AAAA, CNAME, MX, TXT, SPF, PTR and SRV records, with each
 * non-empty group under a commented header. Everything is built in a StringBuilder and handed to
 * the Writer in one call. Each record line starts with writeRecordHeader, which uses the
 * previousRecord field to print an indent instead of repeating an owner shared with the record
 * before. Writing the SOA runs its serial through the SerialNumberGenerator and stores the result
 * back into the zone's SOA, so a write changes the model.
 */
package com.syrinix;

import com.syrinix.dns.ZoneContext;
import com.syrinix.dns2.AaaaRecord;
import com.syrinix.dns2.ARecord;
import com.syrinix.dns2.CNameRecord;
import com.syrinix.dns2.MXRecord;
import com.syrinix.dns2.NSRecord;
import com.syrinix.dns2.PTRRecord;
import com.syrinix.dns2.ResourceRecord;
import com.syrinix.dns2.SerialNumberGenerator;
import com.syrinix.dns2.SoaRecord;
import com.syrinix.dns2.SpfRecord;
import com.syrinix.dns2.SrvRecord;
import com.syrinix.dns2.TxtRecord;
import com.syrinix.rr.util.DnsName;
import com.syrinix.rr.util.Ttl;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class ZoneFileWriter {

	/**
	 * The platform line separator, so the same zone gets different line endings on different
	 * systems.
	 */
	protected final static String LINE_SEPARATOR = System.getProperty("line.separator");

	private final static String INDENT = "    ";

	protected final static String TAB = "\t";

	protected final static String DOUBLE_TAB = "\t\t";

	/**
	 * Appended after the serial value; the leading ';' makes it a zone-file comment.
	 */
	protected final static String SERIAL_FIELD_COMMENT = " ; Serial Field";

	private Zone zone;
	
	private ZoneContext formatter;

	/**
	 * Owner source for the last record header written; writeZone resets it to null at the start of
	 * each run.
	 */
	private ResourceRecord previousRecord;

    private SerialNumberGenerator serialGenerator;

	/**
	 * Only the zone is checked. The generator is first used when the SOA is written, and root
	 * zones skip that step.
	 */
	public ZoneFileWriter(Zone zone, SerialNumberGenerator serialGenerator) {

		if (zone == null) {
			throw new IllegalArgumentException("supplied parameter is null");
		}
		
		this.zone = zone;
		this.formatter = new ZoneContext(zone);
		this.serialGenerator = serialGenerator;
	}

	public void write(Writer writer) throws IOException {

		// Because the whole text is built first, a failure while formatting writes nothing to the
		// writer. This method neither flushes nor closes the writer.
		StringBuilder sb = new StringBuilder();
		writeZone(sb);
		writer.write(sb.toString());

	}

	protected void writeZone(StringBuilder sb) {

		// A new text starts with no previous owner, so its first record writes its owner in full.
		setPreviousRecord(null);
		writeOrigin(sb, zone);

		// Root zones get no SOA section, and so no serial update.
		if (!zone.isRootZone()) {
			writeSectionHeader(sb, zone, "SOA Record");
			writeSoaRecord(sb, zone.getSoaRecord());
		}

		writeNsRecords(sb);

		writeARecords(sb);

		writeAaaaRecords(sb);

		writeCnameRecords(sb);

		writeMxRecords(sb);

		writeTxtRecords(sb);

		writeSpfRecords(sb);

		writePtrRecords(sb);

		writeSrvRecords(sb);
	}

	/**
	 * Each group method prints its header only for a non-empty list and accepts a null list; the
	 * same pattern repeats for every record type below.
	 */
	private void writeNsRecords(StringBuilder sb) {

		List<NSRecord> nsRecords = zone.getNsRecords();
		if (nsRecords != null) {
			if (nsRecords.size() > 0)
				writeSectionHeader(sb, zone, "NS Records");

			for(NSRecord ns : zone.getNsRecords())
				writeNsRecord(sb, ns);
		}
	}


	private void writeARecords(StringBuilder sb) {

		List<ARecord> aRecords = zone.getARecords();
		if (aRecords != null) {
			if (aRecords.size() > 0)
				writeSectionHeader(sb, zone, "A Records");

			for(ARecord aRecord : zone.getARecords())
				writeARecord(sb, aRecord);

		}

	}

	private void writeAaaaRecords(StringBuilder sb) {

		List<AaaaRecord> aaaaRecords = zone.getAaaaRecords();
		if (aaaaRecords != null) {
			if (aaaaRecords.size() > 0)
				writeSectionHeader(sb, zone, "AAAA Records");

			for(AaaaRecord aaaa : zone.getAaaaRecords())
				writeAaaaRecord(sb, aaaa);

		}

	}

	private void writeCnameRecords(StringBuilder sb) {

		List<CNameRecord> cnameRecords = zone.getCnameRecords();
		if (cnameRecords != null) {
			if (cnameRecords.size() > 0 )
				writeSectionHeader(sb, zone, "CNAME Records");

			for(CNameRecord cnameRecord : zone.getCnameRecords())
				writeCnameRecord(sb, cnameRecord);
		}

	}

	private void writeMxRecords(StringBuilder sb) {

		List<MXRecord> mxRecords = zone.getMxRecords();
		if (mxRecords != null) {
			if (mxRecords.size() > 0)
				writeSectionHeader(sb, zone, "MX Records");

			for(MXRecord mx : zone.getMxRecords())
				writeMxRecord(sb, mx);
		}

	}


	private void writeTxtRecords(StringBuilder sb) {

		List<TxtRecord> txtRecords = zone.getTxtRecords();

		if (txtRecords != null) {

			if (txtRecords.size() > 0) 
				writeSectionHeader(sb, zone, "TXT Records");
			
			for (TxtRecord txt : txtRecords)
				writeTxtRecord(sb, txt);
		}
		

	}
	
	private void writeSpfRecords(StringBuilder sb) {

		List<SpfRecord> spfRecords = zone.getSpfRecords();

		if (spfRecords != null) {

			if (spfRecords.size() > 0) 
				writeSectionHeader(sb, zone, "SPF Records");

			for (SpfRecord spf : spfRecords)
				writeSpfRecord(sb, spf);
		}


	}





	private void writePtrRecords(StringBuilder sb) {

		List<PTRRecord> ptrRecords = zone.getPtrRecords();
		if (ptrRecords != null) {
			if (ptrRecords.size() > 0)
				writeSectionHeader(sb, zone, "PTR Records");

			for(PTRRecord ptr : zone.getPtrRecords())
				writePtrRecord(sb, ptr);
		}

	}

	private void writeSrvRecords(StringBuilder sb) {

		List<SrvRecord> srvRecords = zone.getSrvRecords();
		if (srvRecords != null) {
			if (srvRecords.size() > 0)
				writeSectionHeader(sb, zone, "SRV Records");

			for(SrvRecord srv : zone.getSrvRecords())
				writeSrvRecord(sb, srv);
		}

	}

	/**
	 * Produces a blank line, a lone ';', then ';' plus four spaces plus the message and the quoted
	 * zone name, then another lone ';'. For example, the middle line reads "NS Records for zone
	 * 'example.com.'".
	 */
	private void writeSectionHeader(StringBuilder sb, Zone zone, String message) {

		sb.append(LINE_SEPARATOR);
		sb.append(";");
		sb.append(LINE_SEPARATOR);
		sb.append(";");
		sb.append(INDENT);
		sb.append(message);
		sb.append(" for zone ");
		sb.append("'");
		sb.append(zone.getName().toString());
		sb.append("'");

		sb.append(LINE_SEPARATOR);
		sb.append(";");
		sb.append(LINE_SEPARATOR);
	}

	private void writeOrigin(StringBuilder sb, Zone zone) {

		// $TTL uses the default TTL's text and $ORIGIN the absolute zone name, so relative owners
		// and targets written later resolve against it.
		sb.append("$TTL");
		sb.append(TAB);
		sb.append(zone.getDefaultTtl().toString());
		sb.append(LINE_SEPARATOR);
		sb.append("$ORIGIN");
		sb.append(TAB);
		sb.append(zone.getName().toString());
		sb.append(LINE_SEPARATOR);
	}

	protected void writeSoaRecord(StringBuilder sb, SoaRecord soa) {

		writeRecordHeader(sb, soa);

		sb.append(RecordType.SOA);
		sb.append(TAB);
		// The name server is qualified through ZoneContext, while the admin address is written as
		// stored.
		sb.append(formatter.qualifyName(soa.getNameServerAsString()));
		sb.append(TAB);
		sb.append(soa.getZoneAdminEmailAsString());
		sb.append(TAB);
		sb.append("(");
		sb.append(LINE_SEPARATOR);
		sb.append(DOUBLE_TAB);

		// The stored serial is replaced with the generator's result before printing, so the
		// printed value and the model agree.
		int newSerial = serialGenerator.generate(soa.getSerial());
		soa.setSerial(newSerial);
		
		sb.append(soa.getSerial());
		sb.append(SERIAL_FIELD_COMMENT);
		sb.append(LINE_SEPARATOR);

		sb.append(DOUBLE_TAB);
		sb.append(soa.getRefreshTime().toString());
		sb.append(LINE_SEPARATOR);

		sb.append(DOUBLE_TAB);
		sb.append(soa.getRetryTime().toString());
		sb.append(LINE_SEPARATOR);

		sb.append(DOUBLE_TAB);
		sb.append(soa.getExpiryTime().toString());
		sb.append(LINE_SEPARATOR);

		sb.append(DOUBLE_TAB);
		sb.append(soa.getMinTime().toString());
		sb.append(LINE_SEPARATOR);

		sb.append(DOUBLE_TAB);
		sb.append(")");
		// The ';' after ')' starts an empty zone-file comment.
		sb.append(";");
		sb.append(LINE_SEPARATOR);
	}


	/**
	 * Writes the owner, optional TTL and class columns, each followed by a tab, then records rr as
	 * the previous record. A relative owner is first qualified through ZoneContext. An owner equal
	 * to the previous record's owner prints four spaces; one equal to the zone name prints "@";
	 * one under the zone is relativized; anything else is written in full. For example, two A
	 * records owned by the zone name print "@" and then four spaces. previousRecord carries across
	 * groups, so write order matters: an MX owned by the same name as the last A record is also
	 * indented.
	 */
	private void writeRecordHeader(StringBuilder sb, ResourceRecord rr) {

		ResourceRecord prevRr = getPreviousRecord();

		DnsName name = rr.getOwner();
		if (! rr.getOwner().isAbsolute()) {
			name = formatter.qualifyRecordName(name);
		}

		if (prevRr != null && name.equals(prevRr.getOwner())) {
			sb.append(INDENT);
		} else if (name.equals(zone.getName())) {
			sb.append(Zone.ORIGIN_SYMBOL);
		} else if (name.startsWith(zone.getName())) {
			sb.append(formatter.relativizeName(name.getName()));
		} else {
			sb.append(name.getName());
		}
		sb.append(TAB);

		// The TTL column appears only when the record's TTL differs from the zone default. By the
		// equals contract a null TTL passes this test, and formatTtl turns it into an empty column
		// followed by a tab.
		if (! zone.getDefaultTtl().equals(rr.getTtl())) {
			sb.append(formatTtl(rr.getTtl()));
			sb.append(TAB);
		}

		sb.append(Zone.CLASS_IN);
		sb.append(TAB);

		setPreviousRecord(rr);
	}

	private void writeARecord(StringBuilder sb, ARecord aRecord) {

		writeRecordHeader(sb, aRecord);

		sb.append(RecordType.A);
		sb.append(TAB);
		sb.append(aRecord.getIpAddress());
		sb.append(LINE_SEPARATOR);

	}

	private void writeAaaaRecord(StringBuilder sb, AaaaRecord aaaa) {

		writeRecordHeader(sb, aaaa);

		sb.append(RecordType.AAAA);
		sb.append(TAB);
		sb.append(aaaa.getIpAddress());
		sb.append(LINE_SEPARATOR);

	}


	private void writeCnameRecord(StringBuilder sb, CNameRecord cnameRecord) {

		writeRecordHeader(sb, cnameRecord);

		sb.append(RecordType.CNAME);
		sb.append(TAB);
		// CNAME and MX targets go through relativizeName and NS targets through
		// relativizeRecordName, while PTR hostnames and SRV targets are written as they are.
		sb.append(formatter.relativizeName(cnameRecord.getOriginalHostnameAsString()));
		sb.append(LINE_SEPARATOR);

	}

	private void writeNsRecord(StringBuilder sb, NSRecord ns) {

		writeRecordHeader(sb, ns);

		sb.append(RecordType.NS);
		sb.append(TAB);
		sb.append(formatter.relativizeRecordName(ns.getNameServer()));
		sb.append(LINE_SEPARATOR);

	}

	private void writeMxRecord(StringBuilder sb, MXRecord mx) {

		writeRecordHeader(sb, mx);

		sb.append(RecordType.MX);
		sb.append(TAB);
		sb.append(mx.getPreference());
		sb.append(TAB);
		sb.append(formatter.relativizeName(mx.getMailServerAsString()));
		sb.append(LINE_SEPARATOR);

	}

	private void writeTxtRecord(StringBuilder sb, TxtRecord txt) {

		writeRecordHeader(sb, txt);

		sb.append(RecordType.TXT);
		sb.append(TAB);
		// The text goes between double quotes exactly as stored; SPF records use the same layout.
		sb.append("\"");
		sb.append(txt.getText());
		sb.append("\"");
		sb.append(LINE_SEPARATOR);
		
	}

	private void writeSpfRecord(StringBuilder sb, SpfRecord spf) {

		writeRecordHeader(sb, spf);

		sb.append(RecordType.SPF);
		sb.append(TAB);
		sb.append("\"");
		sb.append(spf.getText());
		sb.append("\"");
		sb.append(LINE_SEPARATOR);
		
	}


	private void writePtrRecord(StringBuilder sb, PTRRecord ptr) {

		writeRecordHeader(sb, ptr);

		sb.append(RecordType.PTR);
		sb.append(TAB);
		sb.append(ptr.getHostnameAsString());
		sb.append(LINE_SEPARATOR);

	}

	private void writeSrvRecord(StringBuilder sb, SrvRecord srv) {

		writeRecordHeader(sb, srv);

		sb.append(RecordType.SRV);
		sb.append(TAB);
		// Fields follow SRV order: priority, weight, port, target.
		sb.append(srv.getPriority());
		sb.append(TAB);
		sb.append(srv.getWeight());
		sb.append(TAB);
		sb.append(srv.getPort());
		sb.append(TAB);
		sb.append(srv.getTarget());
		sb.append(LINE_SEPARATOR);

	}



	/**
	 * writeRecordHeader already filters out the default TTL, so in practice only a null TTL
	 * reaches the empty-string branch.
	 */
	private String formatTtl(Ttl ttl) {

		if (ttl == null || ttl.equals(zone.getDefaultTtl())) {
			return "";
		} else {
			return ttl.toString();
		}

	}


	private ResourceRecord getPreviousRecord() {
		return previousRecord;
	}

	private void setPreviousRecord(ResourceRecord previousRecord) {
		this.previousRecord = previousRecord;
	}

	

}
