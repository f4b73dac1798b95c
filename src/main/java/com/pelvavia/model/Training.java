/*
 * Read-only summary of a training course. It has no setters or constructor, so its fields stay
 * null or 0 unless set reflectively, for example by a JSON mapper matching the capitalized names.
 * Fee, timing and duration values are kept as display strings, not numbers.
 */
package com.pelvavia.model;

public class Training {
    private String AboutCourse;
    private String SessionPerDay;
    private String Timings;
    private String TotalSessionDuration;
    private String TrainingFee;
    private String TrainingName;
    private String UpcomingSession;
    private int TrainingId;

    public String getAboutCourse() {
        return AboutCourse;
    }

    public String getSessionPerDay() {
        return SessionPerDay;
    }

    public String getTimings() {
        return Timings;
    }

    public String getTotalSessionDuration() {
        return TotalSessionDuration;
    }

    public String getTrainingFee() {
        return TrainingFee;
    }

    public int getTrainingId() {
        return TrainingId;
    }

    public String getTrainingName() {
        return TrainingName;
    }

    public String getUpcomingSession() {
        return UpcomingSession;
    }
}
