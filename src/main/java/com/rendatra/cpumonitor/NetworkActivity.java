/*
 * Shows the device's current network details and running traffic totals on one screen. onCreate
 * binds the views and starts a timer that posts getDataStatistics to the UI thread every 2
 * seconds. It then launches an asynchronous HTTP request whose reply fills the external-IP field.
 * Finally it picks cellular or Wi-Fi from the connectivity state and writes the address, subnet
 * mask and broadcast fields. Both branches build the mask the same way: an interface prefix length
 * becomes a 32-character bit string, which is parsed octet by octet through binaryToInteger.
 * onDestroy cancels the timer, so the refresh stops with the activity.
 */
package com.rendatra.cpumonitor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkActivity extends Activity {

    /**
     * The value fields hold the figures this screen fills in; the numbered textView fields are
     * only given the font1 typeface in onCreate.
     */
    TextView networktype,ipaddress,subnetaddress,externalipaddress,broadcastaddress,mobileupload,mobiledownload,wifiupload,wifidownload,title,
            textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9;
    LinearLayout BackLayout;
    Typeface font,font1;
    /**
     * Created and scheduled in onCreate, cancelled in onDestroy.
     */
    Timer mTimer;
    private final String RX_FILE = "/sys/class/net/wlan0/statistics/rx_bytes";
    private final String TX_FILE = "/sys/class/net/wlan0/statistics/tx_bytes";
    AdRequest adRequest;

    /**
     * Runs on the Timer's own background thread, so it hands the refresh to runOnUiThread;
     * getDataStatistics sets TextViews, which may only be touched from the UI thread.
     */
    TimerTask timerTask = new TimerTask()
    {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {
            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    getDataStatistics();
                }
            });
        }
    };

    /**
     * Picks the unit from the base-1024 logarithm, truncated: 1536 bytes gives log1024 ≈ 1.06, so
     * group 1, and 1536 / 1024 = 1.5 prints as "1.5 kB". For 1023 bytes the logarithm is just
     * under 1, so group 0 and "1,023 B", since the pattern groups thousands and keeps at most one
     * decimal. Zero and negative sizes print "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below is guarded by one catch that only prints the stack trace, so a failure
        // part-way leaves the later fields unset while the activity stays open.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_network);

            AdView mAdView = (AdView) findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Both typefaces come from the app's assets; the title gets font and every other text
            // view gets font1.
            font = Typeface.createFromAsset(getAssets(), "neon.TTF");

            
            font1 = Typeface.createFromAsset(getAssets(), "fonts/sitka.ttf");

            networktype = (TextView) findViewById(R.id.networktype);
            ipaddress = (TextView) findViewById(R.id.ipaddress);
            subnetaddress = (TextView) findViewById(R.id.subnetaddress);
            externalipaddress = (TextView) findViewById(R.id.externalipaddress);
            broadcastaddress = (TextView) findViewById(R.id.broadcastaddress);
            mobileupload = (TextView) findViewById(R.id.mobileupload);
            mobiledownload = (TextView) findViewById(R.id.mobiledownload);
            wifiupload = (TextView) findViewById(R.id.wifiupload);
            wifidownload = (TextView) findViewById(R.id.wifidownload);

            title = (TextView) findViewById(R.id.title);
            textView1 = (TextView) findViewById(R.id.textView1);
            textView2 = (TextView) findViewById(R.id.textView2);
            textView3 = (TextView) findViewById(R.id.textView3);
            textView4 = (TextView) findViewById(R.id.textView4);
            textView5 = (TextView) findViewById(R.id.textView5);
            textView6 = (TextView) findViewById(R.id.textView6);
            textView7 = (TextView) findViewById(R.id.textView7);
            textView8 = (TextView) findViewById(R.id.textView8);
            textView9 = (TextView) findViewById(R.id.textView9);
            BackLayout = (LinearLayout) findViewById(R.id.BackLayout);

            title.setTypeface(font);
            textView8.setTypeface(font1);
            textView1.setTypeface(font1);
            textView2.setTypeface(font1);
            textView3.setTypeface(font1);
            textView4.setTypeface(font1);
            textView5.setTypeface(font1);
            textView6.setTypeface(font1);
            textView7.setTypeface(font1);
            textView9.setTypeface(font1);

            networktype.setTypeface(font1);
            ipaddress.setTypeface(font1);
            subnetaddress.setTypeface(font1);
            externalipaddress.setTypeface(font1);
            broadcastaddress.setTypeface(font1);
            mobileupload.setTypeface(font1);
            broadcastaddress.setTypeface(font1);

            mobiledownload.setTypeface(font1);
            wifiupload.setTypeface(font1);
            wifidownload.setTypeface(font1);

            // The first refresh comes 2000 ms after scheduling and then every 2000 ms;
            // getDataStatistics is also called directly further down, so the counters show at
            // once.
            mTimer = new Timer();
            mTimer.schedule(timerTask, 2000, 2000);

            // Tapping the back layout closes the screen.
            BackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a type the device lacks, such as mobile on a
            // Wi-Fi-only tablet; its state then counts as unknown.
            NetworkInfo networkMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State network4Gprs = networkMobile == null ? NetworkInfo.State.UNKNOWN : networkMobile.getState();
            NetworkInfo.State networkWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            // Starts the external-IP lookup off the main thread; its result arrives later through
            // DataProviderAsyncTask.onPostExecute, which can only run after onCreate has returned.
            getCurrentIP();

            // Lifts all StrictMode checks for this thread. Network or disk access on the main
            // thread, such as the reply read in onPostExecute, is then not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            getDataStatistics();
            // Cellular is tested first, so when both cellular and Wi-Fi report connected or
            // connecting, the screen shows the cellular details.
            if (network4Gprs == NetworkInfo.State.CONNECTED || network4Gprs == NetworkInfo.State.CONNECTING) {
                // Cellular network

                networktype.setText("Cellular Network");
                // getMobileIP also writes subnetaddress; each of its calls in this branch
                // enumerates the interfaces again and rewrites that field.
                ipaddress.setText(getMobileIP());

                if (getMobileIP() != null && getMobileIP().length() > 0) {
                    int posi = getMobileIP().lastIndexOf(".");
                    if (posi != -1) {
                        String str = getMobileIP().substring(0, posi);
                        str = str + "."+"255";
                        broadcastaddress.setText(str);
                    }
                }

            } else if (networkWifi == NetworkInfo.State.CONNECTED || networkWifi == NetworkInfo.State.CONNECTING) {
                // Wifi network

                String subnet = "";
                networktype.setText("Wifi");
                // getIpAddress returns the IPv4 address packed into an int, which
                // Formatter.formatIpAddress turns into dotted form.
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
                ipaddress.setText(ip);
                wm.getDhcpInfo();


                try {
                    // The prefix is that of the Wi-Fi address on its own interface.
                    InetAddress address = InetAddress.getByName(ip);
                    NetworkInterface ni = NetworkInterface.getByInetAddress(address);
                    List<InterfaceAddress> addresses = ni.getInterfaceAddresses();
                    // If no entry equals the address, the first interface address is kept as the
                    // fallback.
                    InterfaceAddress add = addresses.get(0);
                    for (InterfaceAddress each : addresses)
                        if (each.getAddress().equals(address)) add = each;
                    short prefix = add.getNetworkPrefixLength();

                    // Builds the mask as a 32-character bit string, prefix ones then zeros; prefix
                    // 24 gives 24 ones followed by 8 zeros.
                    for (int i = 0; i < prefix; i++)
                    {
                        subnet = subnet + "1";
                    }
                    for (int i = 0; i < 32 - prefix; i++)
                    {
                        subnet = subnet + "0";
                    }

                    String mask = binaryToInteger(subnet.substring(0, 8)) + ".";
                    mask = mask + binaryToInteger(subnet.substring(8, 16)) + ".";
                    mask = mask + binaryToInteger(subnet.substring(16, 24)) + ".";
                    mask = mask + binaryToInteger(subnet.substring(24, 32));
                    subnetaddress.setText(mask);

                    // The same last-octet rule as in the cellular branch.
                    if (ip != null && ip.length() > 0) {
                        int posi = ip.lastIndexOf(".");
                        if (posi != -1) {
                            String str = ip.substring(0, posi);
                            str = str + "."+"255";
                            broadcastaddress.setText(str);
                        }
                    }

                }

                catch (UnknownHostException e) {
                    // A lookup failure leaves the mask and broadcast fields unset; the network
                    // type and address are already shown by then.
                    e.printStackTrace();
                }
                catch (SocketException e) {
                    e.printStackTrace();
                }

            } else {
                // With neither network up, the address is blanked and the broadcast shows a dash;
                // the subnet field keeps whatever the layout gave it.
                networktype.setText("Not connected");
                ipaddress.setText("");
                broadcastaddress.setText("-");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //convert binary to integer
    public Integer binaryToInteger(String binary) {
        // Parses in base 2, so "11110000" gives 240; an empty string or any other character throws
        // NumberFormatException.
        return Integer.parseInt(binary, 2);
    }

    /**
     * Reads the lookup URL from the default shared preferences under "external_ip_url", falling
     * back to a built-in address, and runs DataProviderAsyncTask on it.
     */
    public void getCurrentIP() {
        new DataProviderAsyncTask().execute(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("external_ip_url", "http://ifcfg.me/ip"));
    }

    /**
     * Fetches the URL in the background and shows the reply body in externalipaddress.
     * doInBackground always returns an empty string. The response reaches onPostExecute through
     * the response field instead, which stays null if execute threw.
     */
    class DataProviderAsyncTask extends AsyncTask<String, Void, String> {
        HttpResponse response;
        public DataProviderAsyncTask() {
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(urls[0]);
            try {
                response = httpClient.execute(httpGet);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // No response means the request failed; the field keeps its layout text.
                if (response == null)
                    return;
                HttpEntity responseEntity = response.getEntity();
                if (responseEntity != null) {
                    long responseLength = responseEntity.getContentLength();
                    if(responseLength == -1 || responseLength >= 1024)
                    {
                        externalipaddress.setText("Response too long or error.");
                    }
                    else{
                        externalipaddress.setText(EntityUtils.toString(responseEntity));
                    }

                } else {
                    externalipaddress.setText("Null:" + response.getStatusLine().toString());
                }
            } catch (IOException e) {
                // Reading the body failed, so a dash is shown.
                externalipaddress.setText("-");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the host address of the first non-loopback address on any interface, or null if
     * there is none or enumeration fails. As a side effect it writes subnetaddress, using the
     * prefix of that address.
     */
    public String getMobileIP(){
        try {
            // Walks each interface and each of its addresses and stops at the first non-loopback
            // one, in whatever order the system lists them. The result may be IPv4 or IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    String hostAddress="";
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        hostAddress=inetAddress.getHostAddress();

                        // Resolves the literal address again and finds its interface to read the
                        // prefix length. As in onCreate, the matching interface address wins and
                        // the first one is the fallback.
                        InetAddress address = InetAddress.getByName(hostAddress);
                        NetworkInterface ni = NetworkInterface.getByInetAddress(address);
                        List<InterfaceAddress> addresses = ni.getInterfaceAddresses();
                        InterfaceAddress add = addresses.get(0);
                        for (InterfaceAddress each : addresses)
                            if (each.getAddress().equals(address)) add = each;
                        short prefix = add.getNetworkPrefixLength();

                        // The same prefix-to-mask conversion as in onCreate: prefix 8 gives
                        // 255.0.0.0.
                        String subnet = "";
                        for (int i = 0; i < prefix; i++) {
                            subnet = subnet + "1";
                        }
                        for (int i = 0; i < 32 - prefix; i++) {
                            subnet = subnet + "0";
                        }

                        String mask = binaryToInteger(subnet.substring(0, 8)) + ".";
                        mask = mask + binaryToInteger(subnet.substring(8, 16)) + ".";
                        mask = mask + binaryToInteger(subnet.substring(16, 24)) + ".";
                        mask = mask + binaryToInteger(subnet.substring(24, 32));
                        subnetaddress.setText(mask);
                        return hostAddress;
                    }

                }
            }
        } catch (SocketException ex) {
            // Enumeration failures are logged, and the method falls through to return null.
            Log.e("Hello", "Exception in Get IP Address: " + ex.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The TrafficStats counters are byte totals since the device booted, so the figures only grow
     * while the screen refreshes. A difference that comes out zero or negative prints "0" through
     * readableFileSize.
     */
    public void getDataStatistics(){
            //except mobile it counts wifi download and upload also
            long wifiDownload = TrafficStats.getTotalRxBytes()- TrafficStats.getMobileRxBytes(); //total includes both data of wifi and mobile

            long wifiUpload = TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();

            wifidownload.setText(readableFileSize(wifiDownload));
            wifiupload.setText(readableFileSize(wifiUpload));

            mobiledownload.setText(readableFileSize(TrafficStats.getMobileRxBytes()));
            mobileupload.setText(readableFileSize(TrafficStats.getMobileTxBytes()));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks; a refresh already posted to the UI thread may still
        // run.
        mTimer.cancel();
    }
}
