/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A message: string headers and an ordered list of parts. */
public class XQMessage {

    private final Map<String, String> headers = new HashMap<String, String>();
    private final List<XQPart> parts = new ArrayList<XQPart>();

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addPart(XQPart part) {
        parts.add(part);
    }

    public int getPartCount() throws XQMessageException {
        return parts.size();
    }

    public XQPart getPart(int index) throws XQMessageException {
        return parts.get(index);
    }

    public void replacePart(XQPart part, int index) throws XQMessageException {
        parts.set(index, part);
    }

    public String getStringHeader(String name) throws XQMessageException {
        String value = headers.get(name);
        if (value == null) {
            throw new XQMessageException("Header " + name + " is not set");
        }
        return value;
    }

    public long getLongHeader(String name) throws XQMessageException {
        String value = getStringHeader(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new XQMessageException("Header " + name + " is not a number: " + value);
        }
    }
}
