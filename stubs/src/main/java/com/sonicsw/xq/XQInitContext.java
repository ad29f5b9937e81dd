/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

/** What the container hands a service at init: its log and its parameters. */
public class XQInitContext {

    private final XQLog log;
    private final XQParameters parameters;

    public XQInitContext(XQLog log, XQParameters parameters) {
        this.log = log;
        this.parameters = parameters;
    }

    public XQLog getLog() {
        return log;
    }

    public XQParameters getParameters() {
        return parameters;
    }
}
