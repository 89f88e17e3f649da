package com.syrinix.dns;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NumberValidatorTest {

    @Test
    void numericOnlyWhenParseIntSucceeds() {
        assertTrue(NumberValidator.isNumeric("2024010101"));
        assertFalse(NumberValidator.isNumeric("4294967295"));
        assertFalse(NumberValidator.isNumeric("12a"));
        assertFalse(NumberValidator.isNumeric(""));
        assertFalse(NumberValidator.isNumeric(null));
    }
}
