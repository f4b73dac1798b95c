/*
 * Callback pair: one selection event with no arguments, and one that receives the MenuItem being
 * hidden or shown.
 */
package com.pelvavia.interfaces;

import android.view.MenuItem;

public interface OnClientListMenuClickListner {

    void onMenuClientListSelected();

    void onHideShowClientListMenu(MenuItem item);

}
