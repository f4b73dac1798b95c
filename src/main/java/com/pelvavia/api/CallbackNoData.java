/*
 * Completion contract for operations that report only success or failure, with no result or
 * message.
 */
package com.pelvavia.api;

public interface CallbackNoData {
    void onSuccess();
    void onError();
}
