/*
 * Holds one menu entry's data for the menu screens to read and update. The constructors set only
 * the name, id, type and fiValue, and every other field is filled in later through setters. None
 * of the setters checks its value, so the selection flags and the header link keep whatever the
 * caller last set. Fields that no constructor sets start at the Java defaults: 0 for the ints,
 * null for the strings and false for the booleans, except selectable.
 */
package com.pelvavia.model;

/**
 * An entry of the grid or side menu: its title, menu id, type (header or item), icon glyph, the
 * subscription feature it belongs to, the header it sits under and its selection state.
 */
public class MenuItem {
    private String name;
    private int id;
    private int type;
    private String fiValue;
    private String featureOfSubscriptionType;
    private int headerId;
    /**
     * Starts true, so an entry is selectable unless a caller turns it off.
     */
    private boolean selectable = true;
    private boolean expandable;
    private boolean selected;
    private int subHeaderSelected;

    /**
     * Leaves id and type at 0, so this entry carries menu id 0 until setId is called.
     */
    public MenuItem(String name) {
        this.name = name;
    }

    public MenuItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public MenuItem(String name, int id, int type, String fiValue) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.fiValue = fiValue;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFiValue() {
        return fiValue;
    }

    public void setFiValue(String fiValue) {
        this.fiValue = fiValue;
    }

    public String getFeatureOfSubscriptionType() {
        return featureOfSubscriptionType;
    }

    public void setFeatureOfSubscriptionType(String featureOfSubscriptionType) {
        this.featureOfSubscriptionType = featureOfSubscriptionType;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSubHeaderSelected() {
        return subHeaderSelected;
    }

    public void setSubHeaderSelected(int subHeaderSelected) {
        this.subHeaderSelected = subHeaderSelected;
    }
}
