/*
 * Callback that receives a clicked suggestion as an untyped Object, which implementers must cast.
 */
package com.pelvavia.interfaces;

public interface OnSearchViewSuggestionClickedListener {
    void searchSuggestionClicked(Object t);
}
