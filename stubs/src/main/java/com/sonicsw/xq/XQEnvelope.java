/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

import java.util.Arrays;
import java.util.Iterator;

/** A message with the addresses it is to be forwarded to. */
public class XQEnvelope {

    private final XQMessage message;
    private final String[] addresses;

    public XQEnvelope(XQMessage message, String... addresses) {
        this.message = message;
        this.addresses = addresses;
    }

    public XQMessage getMessage() {
        return message;
    }

    public Iterator<String> getAddresses() {
        return Arrays.asList(addresses).iterator();
    }
}
