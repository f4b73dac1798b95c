/*
 * A training category whose natural ordering is by id.
 */
package com.pelvavia.model;

public class TrainingCategory implements Comparable<TrainingCategory> {

    private int TrainingCatId;
    private String TrainingCatName;

    public int getTrainingCatId() {
        return TrainingCatId;
    }

    public String getTrainingCatName() {
        return TrainingCatName;
    }

    @Override
    public int compareTo(TrainingCategory trainingCategory) {
        // Sorts ascending by id. For ids 3 and 7 this returns -4, so 3 comes first.
        return this.getTrainingCatId() - trainingCategory.TrainingCatId;
    }
}
