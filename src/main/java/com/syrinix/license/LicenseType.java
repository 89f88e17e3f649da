/*
 * Kinds of license a ProductLicense records; getProperties() writes the constant's name.
 */
package com.syrinix.license;

public enum LicenseType {
    FULL, TRIAL, EXTENDED_TRIAL;
}
