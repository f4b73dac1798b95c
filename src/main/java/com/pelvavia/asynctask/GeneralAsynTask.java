/*
 * Runs the first passed AsynCommunicator's doInbackground on an AsyncTask background thread. When
 * that returns, it calls the same communicator's notifyComplete with null on the main thread.
 */
package com.pelvavia.asynctask;

import android.os.AsyncTask;

public class GeneralAsynTask extends AsyncTask<AsynCommunicator, Void, Void> {
    AsynCommunicator mAysnCommunicator;

    @Override
    protected Void doInBackground(AsynCommunicator... params) {
        mAysnCommunicator = params[0];
        mAysnCommunicator.doInbackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mAysnCommunicator != null) {
            mAysnCommunicator.notifyComplete(null);
        }
    }
}
