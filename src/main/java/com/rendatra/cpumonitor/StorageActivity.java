/*
 * Shows total, free and used space for two storage locations, the data directory and primary
 * external storage, as two pages of a pager. Four parallel string lists are handed to
 * StorageAdapter. They are filled in the same order, with index 0 for the data directory and 1 for
 * external storage. A timer refreshes the three size lists every 5 seconds on the UI thread and
 * then notifies the adapter. Two dot images act as both page indicators and page selectors, and
 * stay in step whether the user taps or swipes.
 */
package com.rendatra.cpumonitor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StorageActivity extends Activity {

    TextView title;
    LinearLayout BackLayout;
    ImageView imageView1,imageView2;
    Timer mTimer;
    ViewPagerFixed pager;
    StorageAdapter adapter;
    /**
     * The same list objects are passed to the adapter in onCreate. The timer clears and refills
     * them rather than creating new ones, then notifies the adapter. StorageName is filled once
     * and never cleared.
     */
    ArrayList<String> StorageName= new ArrayList<String>();
    ArrayList<String> TotalMemory= new ArrayList<String>();
    ArrayList<String> AvailableMemory= new ArrayList<String>();
    ArrayList<String> UsedMemory= new ArrayList<String>();
    Typeface font,font1;
    AdRequest adRequest;
    /**
     * Runs on the Timer thread and posts the work to the UI thread, since it changes the lists and
     * the adapter that the pager reads.
     */
    TimerTask timerTask = new TimerTask()
    {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {
            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    Log.e("hello","call timer");
                    // Clearing and then adding two entries to each list keeps index 0 for the data
                    // directory and index 1 for external storage, matching StorageName.
                    AvailableMemory.clear();
                    TotalMemory.clear();
                    UsedMemory.clear();

                    File path1 = Environment.getDataDirectory();
                    StatFs stat1 = new StatFs(path1.getPath());
                    long blockSize1 = stat1.getBlockSize();
                    long availableBlocks1 = stat1.getAvailableBlocksLong();

                    File path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSizeLong();
                    long availableBlocks = stat.getAvailableBlocksLong();

                    // Sizes are block count times block size: 1,000,000 blocks of 4096 bytes is
                    // 4,096,000,000 bytes in total. With 250,000 blocks available, 1,024,000,000
                    // bytes are free and 3,072,000,000 count as used.
                    long total1= stat1.getBlockCountLong() * blockSize1;
                    long available1= blockSize1*availableBlocks1;
                    long total= stat.getBlockCountLong() * blockSize;
                    long available= blockSize*availableBlocks;



                    AvailableMemory.add(Formatter.formatFileSize(StorageActivity.this, available1));
                    AvailableMemory.add(Formatter.formatFileSize(StorageActivity.this, available));
                    TotalMemory.add(Formatter.formatFileSize(StorageActivity.this, total1));
                    TotalMemory.add(Formatter.formatFileSize(StorageActivity.this, total));

                    UsedMemory.add(Formatter.formatFileSize(StorageActivity.this, total1-available1));
                    UsedMemory.add(Formatter.formatFileSize(StorageActivity.this, total-available));


                    // Tells the pager that the list contents changed so it refreshes its pages.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        font = Typeface.createFromAsset(getAssets(), "neon.TTF");

        
        font1 = Typeface.createFromAsset(getAssets(), "fonts/sitka.ttf");
        pager=(ViewPagerFixed)findViewById(R.id.viewpager);
        title=(TextView)findViewById(R.id.title);

        BackLayout=(LinearLayout)findViewById(R.id.BackLayout);
        imageView1=(ImageView)findViewById(R.id.imageView1);
        imageView2=(ImageView)findViewById(R.id.imageView2);

        title.setTypeface(font);

        // The first tick comes 5000 ms after scheduling. The task uses adapter, which is assigned
        // further down in onCreate, so the values computed below are what the pager shows until
        // then.
        mTimer = new Timer();
        mTimer.schedule(timerTask, 5000,5000);



        // The same computation as the timer task, done once here so the pager has data from the
        // start.
        File path1 = Environment.getDataDirectory();
        StatFs stat1 = new StatFs(path1.getPath());
        long blockSize1 = stat1.getBlockSize();
        long availableBlocks1 = stat1.getAvailableBlocks();

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        long total1= stat1.getBlockCountLong() * blockSize1;
        long available1= blockSize1*availableBlocks1;
        long total= stat.getBlockCountLong() * blockSize;
        long available= blockSize*availableBlocks;

        // StorageName gets the two directory paths in the same order as the size lists.
        StorageName.add(Environment.getDataDirectory().toString());
        StorageName.add(Environment.getExternalStorageDirectory().toString());

        AvailableMemory.add(Formatter.formatFileSize(StorageActivity.this, available1));
        AvailableMemory.add(Formatter.formatFileSize(StorageActivity.this, available));
        TotalMemory.add(Formatter.formatFileSize(StorageActivity.this, total1));
        TotalMemory.add(Formatter.formatFileSize(StorageActivity.this, total));

        UsedMemory.add(Formatter.formatFileSize(StorageActivity.this, total1-available1));
        UsedMemory.add(Formatter.formatFileSize(StorageActivity.this, total-available));

        // The adapter gets all four lists at once, and page i reads entry i of each.
        adapter = new StorageAdapter(StorageActivity.this,getApplicationContext(),StorageName, TotalMemory, AvailableMemory,UsedMemory);
        pager.setAdapter(adapter);

        BackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Tapping a dot lights it, dims the other and moves the pager to that page: the first dot
        // goes to page 0, the second to page 1.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView1.setBackgroundResource(R.drawable.oval_on);
                imageView2.setBackgroundResource(R.drawable.oval_off);
                pager.setCurrentItem(0);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView1.setBackgroundResource(R.drawable.oval_off);
                imageView2.setBackgroundResource(R.drawable.oval_on);
                pager.setCurrentItem(1);
            }
        });


        // Swipes keep the dots in step: page 0 lights the first dot and any other page lights the
        // second.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0) {
                    imageView1.setBackgroundResource(R.drawable.oval_on);
                    imageView2.setBackgroundResource(R.drawable.oval_off);
                }
                else
                {
                    imageView1.setBackgroundResource(R.drawable.oval_off);
                    imageView2.setBackgroundResource(R.drawable.oval_on);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh ticks when the activity goes away; a refresh already posted to the UI
        // thread may still run.
        mTimer.cancel();
    }
}
