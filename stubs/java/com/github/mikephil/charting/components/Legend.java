// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// The chart's legend, which can be switched off.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
