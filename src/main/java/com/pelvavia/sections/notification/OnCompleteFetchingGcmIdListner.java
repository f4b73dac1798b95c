/*
 * Callback signalling that fetching the GCM id has finished, without passing the id.
 */
package com.pelvavia.sections.notification;

public interface OnCompleteFetchingGcmIdListner {
    void onCompleteFetchingGcmId();
}
