/*
 * Unchecked exception with a message and, optionally, an underlying cause.
 */
package com.syrinix;

public class ZoneWrapperException extends RuntimeException {

  private static final long serialVersionUID = 1L;

public ZoneWrapperException(String message) {
    super(message);
  }

  public ZoneWrapperException(String message, Throwable cause) {
    super(message, cause);
  }

}
