/*
 * Adds the event description to TrainingEvent, reusing its id, type and listing fields.
 */
package com.pelvavia.model;

import com.pelvavia.helper.EventType;

public class TrainingEventDetail extends TrainingEvent {
    String EventDesc;

    public TrainingEventDetail() {

    }

    /**
     * Lets a detail request start from just an id and type, like the parent's stub constructor.
     */
    public TrainingEventDetail(int eventId, EventType eventType) {
        super(eventId, eventType);
    }

    public String getEventDesc() {
        return EventDesc;
    }
}
