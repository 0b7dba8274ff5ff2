// Stand-in for part of the chart library's 2.x API, which no registry serves: own code with only
// the members that the app calls.
// A pie chart: one slice per entry, sized by its share of the sum, with an optional hole and each
// slice's value written through the value formatter. A tap on a slice reports it to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();
    /**
     * This stub only holds the legend and onDraw never draws it, while the library draws the
     * legend by default.
     */
    private final Legend legend = new Legend();
    private PieData data;
    private Highlight[] highlights;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues, drawHole = true, highlightPerTap = true;
    private float rotationAngle = 270f, holeRadius = 50f;
    private int holeColor = Color.WHITE;

    // Styling that is kept but not drawn.
    private String description, centerText;
    private Typeface centerTextTypeface;
    private final float[] extraOffsets = new float[4];
    private float dragDecelerationFrictionCoef, transparentCircleRadius;
    private int transparentCircleColor, transparentCircleAlpha;
    private boolean drawSliceText, drawCenterText, rotationEnabled;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void highlightValues(Highlight[] highlights) {
        this.highlights = highlights;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** With true, values are handed to the formatter as their percent share of the sum. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /**
     * Dragging never turns the pie in this stub, whatever is set here; the library rotates the pie
     * on drag when this is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Fits the pie into the view less the extra offsets and returns its radius. */
    private float layoutCircle() {
        float left = dp(extraOffsets[0]), top = dp(extraOffsets[1]);
        float width = getWidth() - left - dp(extraOffsets[2]);
        float height = getHeight() - top - dp(extraOffsets[3]);
        float radius = Math.max(0f, Math.min(width, height) / 2f);
        float cx = left + width / 2f, cy = top + height / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return radius;
    }

    private boolean isHighlighted(int index) {
        if (highlights != null)
            for (Highlight h : highlights)
                if (h != null && h.getXIndex() == index)
                    return true;
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null)
            return;
        float radius = layoutCircle();
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTypeface(data.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            float sweep = sum == 0 ? 0 : 360f * value / sum;
            double middle = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(middle), sin = (float) Math.sin(middle);
            // A highlighted slice is pushed outwards by the selection shift.
            float shift = isHighlighted(i) ? dp(set.getSelectionShift()) : 0f;
            RectF box = new RectF(circleBox);
            box.offset(cos * shift, sin * shift);
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle + set.getSliceSpace() / 2f,
                    Math.max(0f, sweep - set.getSliceSpace()), true, paint);

            paint.setColor(data.getValueTextColor());
            float shown = usePercentValues && sum != 0 ? value / sum * 100f : value;
            canvas.drawText(data.getValueFormatter().getFormattedValue(shown),
                    box.centerX() + cos * labelRadius, box.centerY() + sin * labelRadius, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(circleBox.centerX(), circleBox.centerY(), radius * holeRadius / 100f, paint);
        }
    }

    /** The slice under a point, or -1 when the point is off the pie. */
    private int indexAt(float x, float y) {
        float radius = layoutCircle();
        float dx = x - circleBox.centerX(), dy = y - circleBox.centerY();
        List<Entry> entries = data.getDataSet().getYVals();
        float sum = data.getDataSet().getYValueSum();
        if (sum == 0 || Math.hypot(dx, dy) > radius)
            return -1;
        float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle + 720f) % 360f;
        float end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += 360f * entries.get(i).getVal() / sum;
            if (angle < end)
                return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !highlightPerTap)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index < 0) {
                highlightValues(null);
                if (listener != null)
                    listener.onNothingSelected();
            } else {
                Highlight highlight = new Highlight(index, 0);
                highlightValues(new Highlight[] { highlight });
                if (listener != null)
                    listener.onValueSelected(data.getDataSet().getYVals().get(index), 0, highlight);
            }
        }
        return true;
    }
}
