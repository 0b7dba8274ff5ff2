/*
 * Builds one ViewPager page per storage name, each showing four text values from parallel lists
 * and a ring-shaped pie chart of free versus used space. The texts come from the constructor's
 * lists. The chart percentages are read live from StatFs instead: page 0 reads the data directory
 * and every other page reads the external storage directory. instantiateItem points the shared
 * mChart field at the new page's chart before calling setData, which fills whatever chart that
 * field holds.
 */
package com.rendatra.cpumonitor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.File;
import java.util.ArrayList;

public class StorageAdapter extends PagerAdapter
        implements OnChartValueSelectedListener {

    /**
     * Reassigned for every page built, so it refers only to the most recently instantiated page's
     * chart.
     */
    private PieChart mChart;
    /**
     * Indexed by entry xIndex: 0 is the free slice and 1 the used slice, matching the order
     * setData adds entries.
     */
    protected String[] mSliceLabels = new String[] {
            "Free Memory","Used Memory"
    };
    /**
     * Parallel lists indexed by page position; each must hold at least StorageName.size() items or
     * get(position) in instantiateItem throws IndexOutOfBoundsException.
     */
    ArrayList<String> AvailableMemory;
    ArrayList<String> TotalMemory;
    ArrayList<String> StorageName;
    ArrayList<String> UsedMemory;
    Context context;
    LayoutInflater inflater;
    StorageActivity storageActivity;


    public StorageAdapter(StorageActivity storageActivity, Context context, ArrayList<String> StorageName, ArrayList<String> TotalMemory, ArrayList<String> AvailableMemory, ArrayList<String> UsedMemory) {
        this.context = context;
        this.AvailableMemory = AvailableMemory;
        this.TotalMemory = TotalMemory;
        this.StorageName = StorageName;
        this.UsedMemory = UsedMemory;
        this.storageActivity = storageActivity;

    }

    @Override
    public int getCount() {
        // The page count follows only StorageName, not the other lists.
        return StorageName.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root as the page key, so identity comparison
        // matches them; the cast needs the layout root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_storage, container, false);
        TextView StorageType = (TextView) itemView.findViewById(R.id.StorageType);
        TextView totolMem = (TextView) itemView.findViewById(R.id.totolmem);
        TextView freeMem = (TextView) itemView.findViewById(R.id.freemem);
        TextView usedMem = (TextView) itemView.findViewById(R.id.usedmem);
        TextView tv3 = (TextView) itemView.findViewById(R.id.textView3);

        TextView tv = (TextView) itemView.findViewById(R.id.textView);
        TextView tv1 = (TextView) itemView.findViewById(R.id.textView1);
        TextView tv2 = (TextView) itemView.findViewById(R.id.textView2);

        Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "fonts/sitka.ttf");

        tv.setTypeface(font2);
        tv1.setTypeface(font2);
        tv2.setTypeface(font2);
        tv3.setTypeface(font2);

        StorageType.setTypeface(font2);
        totolMem.setTypeface(font2);
        freeMem.setTypeface(font2);
        usedMem.setTypeface(font2);

        // These texts are shown as supplied; nothing here recomputes or formats them.
        StorageType.setText(StorageName.get(position));
        totolMem.setText(TotalMemory.get(position));
        freeMem.setText(AvailableMemory.get(position));
        usedMem.setText(UsedMemory.get(position));
        mChart = (PieChart) itemView.findViewById(R.id.chart1);
        // With percent values on, each slice is drawn as its share of the slice total, so slightly
        // truncated inputs still fill the full circle.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextTypeface(font2);
        mChart.setCenterText("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setDrawSliceText(false);
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleAlpha(110);

        // Radii are percentages of the chart radius, leaving a 3-point transparent band between
        // the hole and the slices.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);


        mChart.setOnChartValueSelectedListener(this);

        // Must come after mChart is assigned above, because setData writes into mChart; the count
        // of 2 matches the two entries setData builds.
        setData(2, 100, position);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        ((ViewPager) container).addView(itemView);

        return itemView;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void setData(int count, float range, int position) {

        ArrayList<Entry> entries = new ArrayList<Entry>();

        long maxMem = Runtime.getRuntime().maxMemory() / 1024;


        // The data directory stands for internal storage; the external directory feeds every page
        // after the first.
        File intPath = Environment.getDataDirectory();
        StatFs intStat = new StatFs(intPath.getPath());

        // getAvailableBlocksLong and getBlockCountLong need API 18, which the TargetApi annotation
        // marks.
        long intBlockSize = intStat.getBlockSize();
        long intAvailiableBlocks = intStat.getAvailableBlocksLong();

        File extPath = Environment.getExternalStorageDirectory();
        StatFs extStat = new StatFs(extPath.getPath());

        long extBlockSize = extStat.getBlockSize();
        long extAvailiableBlocks = extStat.getAvailableBlocksLong();

        // Bytes are block size times block count, for example 4096-byte blocks times 1,000,000
        // blocks gives 4,096,000,000 bytes.
        long intTotal = (intBlockSize * intStat.getBlockCountLong());
        long intAvailble = (intAvailiableBlocks * intBlockSize);
        long intUsed =  intTotal - intAvailble ;

        long extTotal = (extBlockSize * extStat.getBlockCountLong());
        long extAvailble = (extAvailiableBlocks * extBlockSize);
        long extUsed =  extTotal - extAvailble;

        // page 0 shows internal storage, any other page external storage
        if (position == 0) {
            // Percentages use long integer division and are truncated before becoming float: 30 GB
            // free of 64 GB gives 46 and 34 GB used gives 53. The total must be nonzero, since
            // long division by zero throws ArithmeticException.
            float freeMemPer = ((intAvailble * 100) / intTotal);
            float usedMemPer = ((intUsed*100)/intTotal);
            entries.add(new Entry(freeMemPer, 0));
            entries.add(new Entry(usedMemPer, 1));
        } else {
            float freeMemPer = ((extAvailble * 100) / extTotal);
            float usedMemPer = ((extUsed*100)/extTotal);
            entries.add(new Entry(freeMemPer, 0));
            entries.add(new Entry(usedMemPer, 1));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        // One label per entry: instantiateItem passes a count of 2, matching the two entries above.
        for (int i = 0; i < count; i++)
            xVals.add(mSliceLabels[i % mSliceLabels.length]);


        PieDataSet dataSet = new PieDataSet(entries, "STORAGE");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are assigned from index 0 in order, so with two slices only the first two
        // MATERIAL_COLORS show.
        for (int c : ColorTemplate.MATERIAL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // The labels pair with entries by xIndex.
        PieData data = new PieData(xVals, dataSet);
        // Appends a percent sign to each drawn slice value.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);


        // Loaded again because instantiateItem keeps its typeface in a local variable.
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "fonts/sitka.ttf");
        data.setValueTypeface(font2);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Forces a redraw with the new data.
        mChart.invalidate();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Ignores a null entry before logging the selected value, its xIndex and its data set
        // index.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so each page is
        // destroyed and rebuilt, reading StatFs again.
        return POSITION_NONE;
    }

    @Override
    public void onNothingSelected() {

    }
}
