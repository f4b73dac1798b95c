package com.pelvavia.sections.nepselive;

/**
 * Int codes 1 to 4 for live-section content kinds. Each value is distinct, so callers can switch
 * on them.
 */
public class NepseLiveType {
    public static final int SUMMARY = 1;
    public static final int LIVE_MARKET = 2;
    public static final int MARKER_MOVERS = 3;
    public static final int TODAYSHAREPRICE = 4;
}
