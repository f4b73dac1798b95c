/*
 * Generic single-method callback passing the clicked item's data of type T.
 */
package com.pelvavia.common;

public interface OnClickListener<T> {
    void itemClicked(T data);
}
