package com.syrinix.grammar.util;

import com.syrinix.date.QuoteUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Matches text against a fixed set of identifiers and a set of additional
 * identifiers.
 * 
 */
public class IdentifierMatcher {

    /**
     * Lookup here is exact and case-sensitive, and input is lowercased before the lookup, so only
     * lowercase entries can ever match.
     */
    private Set<String> identifiers;

    /**
     * Create the matcher
     * 
     * @param names
     *                the set of identifiers to compare against
     * @throws IllegalArgumentException
     *                 if {@code names} is {@code null}
     */
    public IdentifierMatcher(String[] names) {
        if (names == null)
            throw new IllegalArgumentException("Illegal null argument");
        // The HashSet copies the array's contents, so later changes to the array have no effect.
        // Duplicate names collapse into one entry.
        List<String> list = Arrays.asList(names);
        identifiers = new HashSet<String>(list);
    }

    /**
     * Determine if a matching identifier exists.
     * 
     * @param additionalIdentifiers
     *                the additional identifiers to match against
     * @param toMatch
     *                the test string
     * @return a boolean representing whether any identifier matches the input
     * @throws IllegalArgumentException
     *                 if {@code additionalIdentifiers} is {@code null}
     */
    public boolean matches(Set<String> additionalIdentifiers, String toMatch) {
        // A null set throws, but a null toMatch simply returns false. The input is lowercased
        // before its quotes are stripped.
        if (additionalIdentifiers == null)
            throw new IllegalArgumentException("Illegal null argument");

        // check null case
        if (toMatch == null)
            return false;

        // sort it case-insensitively
        Set<String> sortedAdditional = new TreeSet<String>(new QuoteUtil.CaseInsensitiveComparator());
        // In a TreeSet, contains() compares with the comparator rather than equals(), so the
        // additional identifiers are matched by QuoteUtil.CaseInsensitiveComparator.
        sortedAdditional.addAll(additionalIdentifiers);

        // lowercase the string to match
        String toMatchNormalized = toMatch.toLowerCase();

        // take off quotes
        toMatchNormalized = QuoteUtil.unquote(toMatchNormalized);

        // now compare
        if (!identifiers.contains(toMatchNormalized) && !sortedAdditional.contains(toMatchNormalized)) {
            // not a match, return
            return false;
        }

        // found a match, return
        return true;
    }

}
