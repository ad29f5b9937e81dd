/*
 * Stand-in for the ESB container's service API (com.sonicsw.xq), which no registry serves.
 * Only the members that this project calls; not the real API.
 */
package com.sonicsw.xq;

/** The container's log: prints each line to standard output. */
public class XQLog {

    public void logInformation(String message) {
        System.out.println(message);
    }
}
