/*
 * Callback pair: work to run off the main thread, then a completion notice carrying a T.
 */
package com.pelvavia.asynctask;

public interface AsynCommunicator<T> {
    public void doInbackground();

    public void notifyComplete(T result);
}
