/*
 * A string key/value pair for one market summary row; the fields carry the same names as the JSON
 * keys StockKey and Value, so a mapper that matches by name needs no annotations.
 */
package com.pelvavia.model;

public class MarketSummary {
    /*
    {
      "StockKey": "string",
      "Value": "string"
    }*/
    String StockKey;

    public String getStockKey() {
        return StockKey;
    }

    public String getValue() {
        return Value;
    }

    String Value;

    public void setStockKey(String stockKey) {
        StockKey = stockKey;
    }

    public void setValue(String value) {
        Value = value;
    }
}
