/*
 * Checked exception that carries only a message describing the failure.
 */
package com.syrinix.dns;

public class DnsException extends Exception {

    private static final long serialVersionUID = 1L;

    public DnsException(String reason) {
        super(reason);
    }

}
