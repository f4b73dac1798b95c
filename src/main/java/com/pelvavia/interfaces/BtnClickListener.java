/*
 * Generic callback that receives the item whose delete or edit control was clicked.
 */
package com.pelvavia.interfaces;

public interface BtnClickListener<T> {

    void deleteBtnClicked(T item);

    void editClicked(T item);
}
