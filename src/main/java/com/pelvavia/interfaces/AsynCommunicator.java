/*
 * Declares a background-work hook and a completion notification for implementers to supply.
 */
package com.pelvavia.interfaces;

public interface AsynCommunicator {

    public void doInbackground();

    public void notifyComplete();
}
