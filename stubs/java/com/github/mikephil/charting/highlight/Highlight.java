// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// Which entry of which data set is highlighted.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        // dataSetIndex is dropped here, unlike the library, which keeps it.
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
