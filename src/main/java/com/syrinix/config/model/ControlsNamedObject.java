/*
 * A statement holder adding nothing but a toString that prints its statement map.
 */
package com.syrinix.config.model;

public class ControlsNamedObject extends AbstractNamedObject {
	
	public ControlsNamedObject() {
		super();
	}
	
	@Override
	public String toString() {
		return "ControlsNamedObject [" +getStatements()+"]";
	}
}
