package com.cysaza.mpchartmodule.graphInterface;

/**
 * implemented by model class to represent float value in array
 * having multiple float values(for stacked bar chart)
 */
public interface GraphDataModel {
     /**
      * One value per stack segment, labelled in order by the chart's stack labels.
      */
     public float[] getGraphYArrayValue();
     public float getGraphYValue();

    /**
     * return the x value of graph scale
     * @return x string value
     */

     public String getGraphXValue();
}
