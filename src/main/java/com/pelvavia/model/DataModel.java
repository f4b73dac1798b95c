/*
 * Supplies one graph point to the charting module: the date string is the x value, and the y value
 * comes from parsing the value string. A list of floats serves as the array of y values. Parsing
 * failures are turned into 0 rather than thrown, so a bad point is drawn at zero.
 */
package com.pelvavia.model;

import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;

import java.util.Arrays;
import java.util.LinkedList;

public class DataModel implements GraphDataModel {

    public String name = "Jordan";
    String date;
    String value;
    /**
     * Starts with three values, -11, 100 and 10, so `getGraphYArrayValue` returns those three
     * until the list is changed.
     */
    public LinkedList<Float> yArrayList = new LinkedList<>(Arrays.asList(-11f, 100f, 10f));

    public String getDate() {
        return date;
    }

    @Override
    public float getGraphYValue() {
        // `Float.valueOf` turns "12.5" into 12.5f; a null or non-numeric string such as "n/a"
        // throws, and the catch below returns 0.
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public float[] getGraphYArrayValue() {
        float[] yArray = new float[yArrayList.size()];
        for (int i = 0; i < yArrayList.size(); i++) {
            try {
                // Unboxing a null element throws, and the catch then stores 0 in that slot
                // instead.
                yArray[i] = yArrayList.get(i);
            }catch (Exception e){
                yArray[i] = 0;
            }
        }
        return yArray;
    }

    @Override
    public String getGraphXValue() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
