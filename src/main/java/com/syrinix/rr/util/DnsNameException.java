/*
 * Unchecked exception that DnsName throws for an illegal name or label.
 */
package com.syrinix.rr.util;

public class DnsNameException extends IllegalArgumentException {
   private static final long serialVersionUID = 1L;
   public DnsNameException(String msg) {
      super(msg);
   }
}
