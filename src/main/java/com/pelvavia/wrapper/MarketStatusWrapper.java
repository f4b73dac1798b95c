/*
 * Response carrying a MarketStatus, which Gson maps from the JSON key marketStatus under its
 * default field naming.
 */
package com.pelvavia.wrapper;

import com.pelvavia.model.MarketStatus;
import com.pelvavia.model.Response;

public class MarketStatusWrapper extends Response {

    public MarketStatus marketStatus;
}
