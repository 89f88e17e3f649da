/*
 * Fills a given Zone by lexing and parsing zone-file text with ZoneLexer and ZoneParser over the
 * ANTLR runtime, and hands the same zone to both. The constructor empties the zone at once, so its
 * records are gone even if no read follows. read and readFile return that same zone instance.
 * Parse failures of every kind become ZoneParseException and stream failures become
 * ZoneIOException, each carrying the zone.
 */
package com.syrinix;

import com.syrinix.parser.ZoneLexer;
import com.syrinix.parser.ZoneParser;
import com.syrinix.parser.ZoneRecognitionException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.antlr.runtime.ANTLRReaderStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.TokenRewriteStream;

public class ZoneFileReader {

	/**
	 * The zone that is filled when the data is read.
	 */
	Zone zone;
	
	public ZoneFileReader(Zone zoneToRead) {
		if (zoneToRead == null) {
			throw new IllegalArgumentException("zone parameter is null");
		}
		
		this.zone = zoneToRead;
		this.zone.clearRecords();
	}
	
	public Zone readFile(File file) throws ZoneParseException, ZoneIOException {
		try {
			FileReader reader = new FileReader(file);
			// An IOException from opening the file is wrapped here; ZoneParseException and
			// ZoneIOException from read pass through unchanged.
			zone = read(reader);
		} catch (IOException e) {
			throw new ZoneIOException(zone, e);
		}
		return zone;
	}
	
	public Zone read(Reader reader) throws ZoneParseException, ZoneIOException {
		if (reader == null) {
			throw new IllegalArgumentException("reader parameter is null");
		}

		ZoneParser parser = createParser(reader, zone);
				
		try {
			parser.parseZone();
			return zone;
		} catch (ZoneRecognitionException e) {
			// ZoneRecognitionException carries its own message, so that message is used as it is
			// instead of the parser's token-based wording.
			String hdr = parser.getErrorHeader(e);
			String msg = e.getMessage();
			throw new ZoneParseException(zone, hdr + " " + msg, e);
		} catch (RecognitionException e) {
			String hdr = parser.getErrorHeader(e);
			String msg = parser.getErrorMessage(e, parser.getTokenNames());
			throw new ZoneParseException(zone, hdr + " " + msg, e);
		} catch (RuntimeException re) {
			throw new ZoneParseException(zone, re.getClass().getName() + " : " + re.getMessage(), re);
		}
		
	}
	
	private ZoneParser createParser(Reader reader, Zone zone) throws ZoneIOException {
		ANTLRReaderStream stream;
		try {
			stream = new ANTLRReaderStream(reader);
		} catch (IOException e) {
			throw new ZoneIOException(zone, e);
		}

		// a lexer for the language
		ZoneLexer lexer = new ZoneLexer(stream);
		lexer.setZone(zone);

		// a stream of tokens from the lexer
		TokenRewriteStream tokens = new TokenRewriteStream(lexer);

		// finally, create a parser from the stream
		ZoneParser parser = new ZoneParser(tokens);
		parser.setZone(zone);
		return parser;
	}
}
