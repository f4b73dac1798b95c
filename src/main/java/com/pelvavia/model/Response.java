/*
 * Base result carrying a numeric code and a message, with public fields and no logic.
 */
package com.pelvavia.model;

public class Response {

    public int responseCode;
    public String responseMessage;
}
