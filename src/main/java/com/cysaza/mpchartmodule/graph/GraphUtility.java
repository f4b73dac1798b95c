/*
 * Static helpers that resolve color resources and format numbers, each swallowing failures and
 * falling back to a default.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

public class GraphUtility {
    public static final int getColor(Context context, int id) {
        // Returned unchanged when the lookup throws, for example for an id that is not a color
        // resource.
        int color = Color.GREEN;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = ContextCompat.getColor(context, id);
            } else {
                color = context.getResources().getColor(id);
            }
        } catch (Exception e) {
        }
        return color;
    }

    public static final String getFormattedValue(float value) {
        String formattedNumber = "";
        try {
            // Prints at most one fraction digit and drops a zero fraction, so 5.0 gives "5"; if
            // formatting throws, the plain String.valueOf form is used.
            DecimalFormat formatter = new DecimalFormat("###,###,###,##.#");
            formattedNumber = formatter.format(value);
        } catch (Exception e) {
            try {
                formattedNumber = String.valueOf(value);
            } catch (Throwable ee) {
                formattedNumber = "";
            }
        }
        return formattedNumber;
    }
}
