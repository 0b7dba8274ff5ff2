// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// One value of a data set and the x index that ties it to its label.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
