package com.pelvavia.interfaces;

/**
 * this interface for list view item on user please
 */
public interface ListItem {

    String getListItem();

    /**
     * Image id shown alongside the getListItem text for the same row.
     */
    int getImageId();

}
