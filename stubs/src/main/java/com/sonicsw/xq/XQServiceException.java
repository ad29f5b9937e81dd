/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

/** Raised by a service when it cannot do its work. */
public class XQServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public XQServiceException(String message) {
        super(message);
    }

    public XQServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
