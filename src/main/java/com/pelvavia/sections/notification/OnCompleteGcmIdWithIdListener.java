/*
 * Callback that hands the fetched GCM id to its listener once fetching completes.
 */
package com.pelvavia.sections.notification;

public interface OnCompleteGcmIdWithIdListener {
    void onCompleteFetchingGcmId(String gcmId);
}
