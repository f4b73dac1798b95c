package com.pelvavia.helper;

/**
 * Which training events are listed: upcoming ones (New) or those already held (Past). The name is
 * sent as "eventType" to GetEventByCatId.
 */
public enum EventType {
    New, Past
}
