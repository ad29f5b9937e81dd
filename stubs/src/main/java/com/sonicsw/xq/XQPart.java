/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

/** One part of a message: its content and content type. */
public class XQPart {

    private Object content;
    private String contentType;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }
}
