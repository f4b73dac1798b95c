/*
 * Generic callback that receives the clicked item and its integer position.
 */
package com.pelvavia.interfaces;

public interface OnRecyclerViewItemClickListner<T> {

    void onRecyclerViewItemClick(T t, int position);
}
