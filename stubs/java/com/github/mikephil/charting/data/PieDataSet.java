// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// The slices of a pie: their entries, colours, spacing and selection shift.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private final List<Entry> yVals;
    private List<Integer> colors;
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry e : yVals)
            sum += e.getVal();
        return sum;
    }

    /** Colours are used in order and repeat when there are more entries than colours. */
    public int getColor(int index) {
        // Before setColors this throws, unlike the library, whose data sets start with one default
        // colour.
        return colors.get(index % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
