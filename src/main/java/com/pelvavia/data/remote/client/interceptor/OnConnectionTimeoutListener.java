/*
 * A single-method callback, taking no arguments and returning nothing, for connection-timeout
 * notifications.
 */
package com.pelvavia.data.remote.client.interceptor;

public interface OnConnectionTimeoutListener {

    void onConnectionTimeout();

}
