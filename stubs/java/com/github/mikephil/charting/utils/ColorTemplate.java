// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// Lists of colours, each plainly apart from the next.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = { 0xFF2E7D32, 0xFFC62828, 0xFF1565C0, 0xFFEF6C00 };
    public static final int[] VORDIPLOM_COLORS = { 0xFF6A1B9A, 0xFF00838F, 0xFF9E9D24 };
    public static final int[] COLORFUL_COLORS = { 0xFFAD1457, 0xFF4E342E, 0xFF283593 };
    public static final int[] PASTEL_COLORS = { 0xFF558B2F, 0xFF37474F, 0xFFD84315 };
    public static final int[] LIBERTY_COLORS = { 0xFF00695C, 0xFF4527A0, 0xFFF9A825 };

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
