/*
 * Callback that receives an integer count for an indicator to show.
 */
package com.pelvavia.interfaces;

public interface ChangeIndicatorCount {
    void setIndicatorCount(int count);
}
