package com.pelvavia.notification;

/**
 * Like OnCompleteFetchingGcmIdListner, but hands the token to the listener.
 */
public interface OnCompleteGcmIdWithIdListener {
    void onCompleteFetchingGcmId(String tokenId); // tokenId: "" if there was error during initialization
}
