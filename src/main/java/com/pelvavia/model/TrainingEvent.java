/*
 * A training event as listed, with dates and times already formatted as strings. getEventType
 * prefers an explicitly set EventType. Otherwise it maps eventTypeString, case-insensitively, to
 * New or Past.
 */
package com.pelvavia.model;

import com.pelvavia.helper.EventType;

public class TrainingEvent {
    String EventName;
    String Venue;
    String FormattedStartDate;
    String FormattedEndDate;
    String FormattedStartTime;
    String FormattedEndTime;
    String RegistrationEmail;
    String Organizer;
    int EventId;

    public String getEventName() {
        return EventName;
    }

    public String getFormattedEndDate() {
        return FormattedEndDate;
    }

    public String getFormattedStartDate() {
        return FormattedStartDate;
    }

    public String getOrganizer() {
        return Organizer;
    }

    public String getRegistrationEmail() {
        return RegistrationEmail;
    }

    public String getVenue() {
        return Venue;
    }

    public String getFormattedEndTime() {
        return FormattedEndTime;
    }

    public String getFormattedStartTime() {
        return FormattedStartTime;
    }

    public int getEventId() {
        return EventId;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    private EventType eventType;
    /**
     * Starts as empty text and nothing shown assigns it, so it only changes if a JSON mapper fills
     * it. While it stays empty, getEventType returns null.
     */
    private String eventTypeString = "";

    /**
     * A set eventType always wins. Otherwise "NEW" or "new" gives New, "Past" gives Past, and any
     * other text gives null.
     */
    public EventType getEventType() {
        if (this.eventType == null) {
            if (eventTypeString.equalsIgnoreCase("new")) {
                return EventType.New;
            } else if (eventTypeString.equalsIgnoreCase("past")) {
                return EventType.Past;
            } else {
                return null;
            }
        }

        return this.eventType;
    }

    public TrainingEvent() {

    }

    /**
     * Builds a stub event that holds only the id and type; all text fields stay null.
     */
    public TrainingEvent(int eventId, EventType eventType) {
        this.EventId = eventId;
        this.eventType = eventType;
    }
}
