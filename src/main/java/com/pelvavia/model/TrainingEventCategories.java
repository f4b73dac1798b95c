/*
 * A training event category holding an id and a name.
 */
package com.pelvavia.model;

public class TrainingEventCategories {

    int EventCatId;
    String EventCatName;

    public int getId() {
        return EventCatId;
    }

    public String getCategoryName() {
        return EventCatName;
    }

}
