/*
 * Callback fired when fetching the push token ends, whatever the outcome; it carries no token.
 */
package com.pelvavia.notification;

public interface OnCompleteFetchingGcmIdListner {
    void onCompleteFetchingGcmId();
}
