/*
 * Formats chart values as whole numbers with thousands grouping, and returns an empty string for
 * zero so zero bars carry no label.
 */
package com.cysaza.mpchartmodule.graph;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class CustomValueFormatter implements ValueFormatter {
    private DecimalFormat mFormat;

    public CustomValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        // Zero values show no text.
        if (value == 0) {
            return "";
        }
        try {
            // No fraction digits, so 1234.6 becomes "1,235".
            return mFormat.format(value);
        }catch (Exception e){
            return  String.valueOf(value);
        }

    }
}
