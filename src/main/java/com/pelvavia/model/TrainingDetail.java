/*
 * Groups everything shown about one training: its overview plus lists of syllabus items,
 * testimonials and trainers.
 */
package com.pelvavia.model;

import java.util.ArrayList;

public class TrainingDetail {

    /**
     * The capitalized names match the keys a reflective JSON mapper would fill. Any part absent
     * from the input stays null.
     */
    TrainingOverview Overview;
    ArrayList<TrainingSyllabus> Syllabus;
    ArrayList<TrainingTestimonials> Testimonials;
    ArrayList<TrainingTrainer> Trainers;

    public TrainingOverview getOverview() {
        return Overview;
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<TrainingSyllabus> getSyllabus() {
        return Syllabus;
    }

    public ArrayList<TrainingTestimonials> getTestimonials() {
        return Testimonials;
    }

    public ArrayList<TrainingTrainer> getTrainers() {
        return Trainers;
    }
}
