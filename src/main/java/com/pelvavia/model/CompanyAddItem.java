/*
 * Holds the name and image id for one entry that is shown through the ListItem interface; both
 * values are set once in the constructor and only read back through the getters.
 */
package com.pelvavia.model;

import com.pelvavia.interfaces.ListItem;

public class CompanyAddItem implements ListItem {

    String itemName;
    int itemIcon;

    public CompanyAddItem(String itemName, int imageId) {
        this.itemName = itemName;
        this.itemIcon = imageId;
    }

    @Override
    public int getImageId() {
        return itemIcon;
    }

    @Override
    public String getListItem() {
        return itemName;
    }
}
