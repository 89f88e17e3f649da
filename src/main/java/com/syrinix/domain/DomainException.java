package com.syrinix.domain;

/**
 * Unchecked exception thrown by domain operations.
 * 
 */
public class DomainException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Construct with a message.
     * 
     * @param message
     *            the exception message
     */
    public DomainException(String message) {
        super(message);
    }

    /**
     * Construct with a message and to wrap a superclass exception.
     * 
     * @param s
     *            the exception message
     * @param cause
     *            the wrapped exception.
     */
    public DomainException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Construct to wrap a cause.
     * 
     * @param cause
     *            the wrapped exception.
     */
    public DomainException(Throwable cause) {
        super(cause);
    }
}
