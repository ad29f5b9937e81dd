package com.telvetro.util.exception;

/**
 * Exception thrown in case of an error while generating XML.
 * 
 */
public class XMLException extends Exception {

    /**
     * Needed for Java Serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a XMLException with a detail message
     * 
     * @param message
     *            - detail message
     */
    public XMLException(String message) {
        super(message);
    }

    /**
     * Constructs a XMLException with a detail message
     * 
     * @param message
     *            - detail message
     * @param cause
     *            - nested exception
     * 
     */
    public XMLException(String message, Throwable cause) {
        super(message, cause);
    }

}
