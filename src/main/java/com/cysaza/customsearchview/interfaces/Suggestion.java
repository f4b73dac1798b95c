package com.cysaza.customsearchview.interfaces;

/**
 * An item that CustomSearchView can list as a suggestion: a title line and a sub-title line.
 */
public interface Suggestion {

    String getTitle();

    String getSubTitle();
}
