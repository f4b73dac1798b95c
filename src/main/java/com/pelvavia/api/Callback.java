/*
 * Delivers a request's parsed result to onSuccess or a text message to onError.
 */
package com.pelvavia.api;

public interface Callback<T> {

    void onSuccess(T mResult) throws Exception;

    void onError(String message);

}
