/*
 * Generic callback that receives the clicked item's data of type T.
 */
package com.pelvavia.common;

public interface ItemClickListener<T> {
    void ItemClicked(T data);
}
