/*
 * Integer codes for four corporate action kinds, kept as public constants. The values run 1 to 4
 * but are declared out of numeric order.
 */
package com.pelvavia.sections.corporate_action;

public class CorporateActionType {
    public static final int AGM = 3;
    public static final int ANNOUNCEMENT = 1;
    public static final int FINANCIAL_REPORT = 2;
    public static final int MERGER_ACQUISITION = 4;
}
