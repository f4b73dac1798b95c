/*
 * One chart point comparing the Nepse percent change with the portfolio percent change on a date.
 * Gson fills it, and the chart module reads it through GraphDataModel. The chart takes the date
 * string as the x value and yValue as the y value. yValue is not among the annotated JSON keys and
 * is set by the caller through setyValue. compareTo sorts points by date, oldest first.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;
import java.util.Date;

public class NepsePortfolioGraphData implements GraphDataModel, Comparable<NepsePortfolioGraphData> {
    /*
{
    "Date" : "2016-01-01T18:17:36.167Z"
,
    "	NepsePercentChange"
:
    0.99976,	"PortPercentChange"
:
    1.99976
}
*/

@SerializedName("Date")
private String changeDate;

@SerializedName("NepsePercentChange")
private float nepsePercentChange = 0.0f;

@SerializedName("PortPercentChange")
private float portfolioPercentChange = 0.0f;

    private float yValue;

    public String getChangeDate() {
        return changeDate;
    }

    @Override
    public String getGraphXValue() {
        return changeDate;
    }

    /**
     * Returns an empty array, so each point supplies only the single y value from getGraphYValue.
     */
    @Override
    public float[] getGraphYArrayValue() {
        return new float[0];
    }

    @Override
    public float getGraphYValue() {
        return yValue;
    }

    public float getNepsePercentChange() {
        return nepsePercentChange;
    }


    public float getPortfolioPercentChange() {
        return portfolioPercentChange;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setNepsePercentChange(float nepsePercentChange) {
        this.nepsePercentChange = nepsePercentChange;
    }
    public float getyValue() {
        return yValue;
    }
    public void setyValue(float yValue) {
        this.yValue = yValue;
    }
    public void setPortfolioPercentChange(float portfolioPercentChange) {
        this.portfolioPercentChange = portfolioPercentChange;
    }

    /**
     * Orders points oldest first, parsing both date strings with DateUtility's simple date format
     * and comparing them as Calendar times.
     */
    @Override
    public int compareTo(NepsePortfolioGraphData o) {
        // Any exception during parsing or comparison returns -1, which places this point before o.
        try {
            Date date1 = DateUtility.getDateFromSimpleDateFormatString(getChangeDate());
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Date date2 = DateUtility.getDateFromSimpleDateFormatString(o.getChangeDate());
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            return cal1.compareTo(cal2);
        }
        catch (Exception ex){
            return -1;
        }

    }
}
