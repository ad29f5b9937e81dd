/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

/** Raised when a message cannot be read, such as a missing or malformed header. */
public class XQMessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public XQMessageException(String message) {
        super(message);
    }
}
