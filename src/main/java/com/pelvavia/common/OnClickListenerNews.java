/*
 * Callback set for item taps, bookmark toggles carrying a position, and share taps.
 */
package com.pelvavia.common;

public interface OnClickListenerNews<T> {
    void itemClicked(T data);
    void bookmarkClicked(int data, Boolean isBookMarked, int pos);
    void shareClicked(int data);
}
