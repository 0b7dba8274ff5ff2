// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// Writes a share in percent with one decimal.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
