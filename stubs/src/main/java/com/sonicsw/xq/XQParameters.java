/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

import java.util.HashMap;
import java.util.Map;

/** The service's configured parameters, all held as strings. */
public class XQParameters {

    private final Map<String, String> parameters = new HashMap<String, String>();

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    /** The type is not used: every parameter is a string. Null when the name is not set. */
    public String getParameter(String name, int type) {
        return parameters.get(name);
    }
}
