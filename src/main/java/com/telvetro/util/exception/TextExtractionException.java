package com.telvetro.util.exception;

/**
 * Exception thrown in case of an error during text extraction in a file.
 * 
 */
public class TextExtractionException extends Exception {

    /**
     * Needed for Java Serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a TextExtractionException with a detail message
     * 
     * @param message
     *            - detail message
     * @param cause
     *            - nested exception
     * 
     */
    public TextExtractionException(String message, Throwable cause) {
        // Keeps both the message and the nested cause, so callers can report the extraction error
        // and still inspect the underlying exception.
        super(message, cause);
    }

}
