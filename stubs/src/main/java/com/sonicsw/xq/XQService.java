/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

/** A service that the container creates, initializes, hands envelopes to and destroys. */
public interface XQService {

    void init(XQInitContext initialContext) throws XQServiceException;

    void service(XQServiceContext ctx) throws XQServiceException;

    void destroy();
}
