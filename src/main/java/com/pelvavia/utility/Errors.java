/*
 * Integer error codes for no internet, no data and server failure.
 */
package com.pelvavia.utility;

public class Errors {

    public static final int NO_INTERNET = 1001;
    public static final int NO_DATA = 1002;
    public static final int SERVER_ERROR = 1003;
}
