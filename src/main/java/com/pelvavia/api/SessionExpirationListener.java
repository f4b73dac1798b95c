/*
 * Receives the server's message when a reply's response code marks the session as expired.
 */
package com.pelvavia.api;

public interface SessionExpirationListener {
    void onSessionExpired(String message);
}
