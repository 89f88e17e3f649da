/*
 * Parses address-match lists into block statements and runs AddressMatchValidator over list text,
 * checking what is accepted, what is refused, and that errors name the line where they occur.
 */
package com.syrinix.grammar.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrinix.config.model.statement.BlockStatement;
import com.syrinix.dnseditor.validation.validators.AddressMatchValidator;

import org.junit.jupiter.api.Test;
import org.netbeans.validation.api.Problems;

class GrammarParserTest {

    /**
     * Each call uses a fresh Problems and the field name "matchClients"; true means the text was
     * accepted.
     */
    private boolean valid(String text) {
        return new AddressMatchValidator().validate(new Problems(), "matchClients", text);
    }

    @Test
    void addressMatchListIsOneStatementPerElement() {
        BlockStatement block = GrammarParser.parseStatement("10.0.0.0/8; !192.168.1.1; localhost; key \"k\";");
        // Each semicolon-ended element becomes one statement: the prefix, the negated address, the
        // name and the key clause give four.
        assertEquals(4, block.size());
        // Rendering puts a space and an opening brace first, single spaces between elements, and
        // the closing brace right after the last semicolon.
        assertEquals(" { 10.0.0.0/8; !192.168.1.1; localhost; key \"k\";}", block.render());
        // Nested braced lists and all three comment styles are accepted between elements.
        assertTrue(valid("{ 10.0.0.1; 10.0.0.2; }; /* c */ any; # c\n none; // c"));
    }

    @Test
    void textThatIsNoStatementListIsRefused() {
        // In order: no closing semicolon, a stray closing brace, an empty statement, and an
        // unterminated quoted string.
        assertFalse(valid("10.0.0.1"));
        assertFalse(valid("any; }"));
        assertFalse(valid("any; ;"));
        assertFalse(valid("key \"k;"));
        Problems problems = new Problems();
        new AddressMatchValidator().validate(problems, "matchClients", "any;\nnone; {");
        assertTrue(problems.getLeadMessage().startsWith("line 2:"), problems.getLeadMessage());
    }
}
