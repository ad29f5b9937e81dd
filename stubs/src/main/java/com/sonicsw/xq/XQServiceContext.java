/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** One call of a service: the envelopes handed in and those the service forwards. */
public class XQServiceContext {

    private final Iterator<XQEnvelope> incoming;
    private final List<XQEnvelope> outgoing = new ArrayList<XQEnvelope>();

    public XQServiceContext(XQEnvelope... incoming) {
        this.incoming = Arrays.asList(incoming).iterator();
    }

    public boolean hasNextIncoming() {
        return incoming.hasNext();
    }

    public XQEnvelope getNextIncoming() {
        return incoming.next();
    }

    public void addOutgoing(XQEnvelope envelope) {
        outgoing.add(envelope);
    }

    /** For the container: the envelopes the service forwarded. */
    public List<XQEnvelope> getOutgoing() {
        return outgoing;
    }
}
