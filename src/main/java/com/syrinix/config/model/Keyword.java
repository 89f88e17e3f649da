package com.syrinix.config.model;

/**
 * Statement keywords that the model reads by name; toString() gives the named.conf spelling.
 */
public enum Keyword {
    TYPE, FILE, DATABASE, DIRECTORY, ALLOW_TRANSFER, MATCH_CLIENTS, MATCH_DESTINATIONS;

    @Override
    public String toString() {
        return name().toLowerCase().replace('_', '-');
    }
}
