package com.syrinix.config.model;

/**
 * A reified representation of a Zone used to 
 * gather a zone's configuration statements prior to 
 * the instantiation of its domain type.
 */
public class ZoneBuilder extends AbstractNamedObject {

}
