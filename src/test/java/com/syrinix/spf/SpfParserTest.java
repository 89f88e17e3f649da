/*
 * Runs SPF record text through the ANTLR lexer and parser and checks the SpfRecord they fill in:
 * the qualifier on the "all" mechanism decides its allow and deny flags, and malformed text
 * throws.
 */
package com.syrinix.spf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.junit.jupiter.api.Test;

class SpfParserTest {

	private static SpfRecord parse(String text) throws RecognitionException {
		SpfRecord record = new SpfRecord();
		// The text goes through a string stream, the lexer and a token stream before it reaches
		// the parser.
		SpfParser parser = new SpfParser(new CommonTokenStream(new SpfLexer(new ANTLRStringStream(text))));
		// The parser writes its results into this record, so it must be set before parseRecord
		// runs.
		parser.setRecord(record);
		parser.parseRecord();
		return record;
	}

	@Test
	void allQualifierSetsTheFlags() throws RecognitionException {
		// The "-" qualifier sets only deny, "+" sets only allow, and "~" sets neither.
		SpfRecord deny = parse("v=spf1 mx a:mail.example.com ip4:192.0.2.0/24 -all");
		assertTrue(deny.isDenyAll());
		assertFalse(deny.isAllowAll());

		SpfRecord allow = parse("v=spf1 +all");
		assertTrue(allow.isAllowAll());
		assertFalse(allow.isDenyAll());

		SpfRecord neutral = parse("v=spf1 include:_spf.example.com ~all");
		assertFalse(neutral.isAllowAll() || neutral.isDenyAll());
	}

	@Test
	void malformedTextThrows() {
		// In order: the version tag is missing, ip4 is given a host name instead of an address,
		// and include has no domain.
		assertThrows(RecognitionException.class, () -> parse("mx -all"));
		assertThrows(RecognitionException.class, () -> parse("v=spf1 ip4:mail.example.com -all"));
		assertThrows(RecognitionException.class, () -> parse("v=spf1 include -all"));
		// This mechanism text is expected to raise IllegalArgumentException rather than a
		// RecognitionException.
		assertThrows(IllegalArgumentException.class, () -> parse("v=spf1 m@x -all"));
	}
}
