/*
 * Robolectric tests of NetworkActivity. Before each test a local ExternalIpServer is started and
 * the external-IP setting is pointed at it; after the test it is stopped. One test adds a second
 * server that replies without a declared length. The other tests feed connectivity, Wi-Fi and
 * traffic counters through Robolectric shadows before building the activity, then compare the
 * texts it shows.
 */
package com.rendatra.cpumonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ipservice.ExternalIpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(NetworkActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private HttpServer service;

    private void pointAt(HttpServer server) {
        // The port is read from the running server, so the URL follows whatever port it was bound
        // to.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("external_ip_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/ip").commit();
    }

    /** No test reaches the real service: each starts with the setting on the stand-in. */
    @Before
    public void startTheStandIn() throws IOException {
        service = ExternalIpServer.start(0);
        pointAt(service);
    }

    @After
    public void stopTheStandIn() {
        // A delay of 0 stops the server without waiting for open exchanges.
        service.stop(0);
    }

    private String externalIpFrom(HttpServer server) throws InterruptedException {
        pointAt(server);
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        // Polls up to 100 × 50 ms, idling the main looper so that results posted from background
        // work are applied. On timeout the empty text is returned and the caller's assertion
        // fails.
        for (int i = 0; i < 100 && activity.externalipaddress.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.externalipaddress.getText().toString();
    }

    @Test
    public void externalIpShowsTheReplyAndRefusesOneOfUnknownLength() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/ip", exchange -> {
            // A length of 0 makes HttpServer send a chunked reply, so no Content-Length header is
            // sent and the activity is expected to show its error text.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("address".getBytes());
            exchange.close();
        });
        chunked.start();
        try {
            assertEquals("127.0.0.1", externalIpFrom(service));
            assertEquals("Response too long or error.", externalIpFrom(chunked));
        } finally {
            // The second server is stopped even when an assertion fails; the shared one is left to
            // the @After method.
            chunked.stop(0);
        }
    }

    /**
     * Registers network info of the given type with a matching detailed state: CONNECTED for a
     * connected state, DISCONNECTED for any other, subtype 0 and available true.
     */
    private void connect(int type, NetworkInfo.State state) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        type, 0, true, state));
    }

    @Test
    public void wifiShowsItsAddressBroadcastAndMaskAndNoConnectionShowsNone() throws Exception {
        // A Wi-Fi-only device has no mobile network info at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connect(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // The Wi-Fi address is one of this machine's own IPv4 addresses, as on a device.
        InterfaceAddress own = null;
        // Keeps the last non-loopback IPv4 address found. The machine running the test must have
        // one, or own stays null and getAddress below throws.
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InterfaceAddress each : ni.getInterfaceAddresses())
                if (!each.getAddress().isLoopbackAddress() && each.getAddress() instanceof Inet4Address)
                    own = each;
        String ip = own.getAddress().getHostAddress();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(own.getAddress());
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);

        NetworkActivity wifi = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        assertEquals("Wifi", text(wifi, R.id.networktype));
        assertEquals(ip, text(wifi, R.id.ipaddress));
        assertEquals(ip.substring(0, ip.lastIndexOf('.')) + ".255", text(wifi, R.id.broadcastaddress));
        // The mask is that of the Wi-Fi address's own network.
        int mask = -1 << (32 - own.getNetworkPrefixLength());
        // For a prefix of 24 the mask is -1 << 8, that is 0xFFFFFF00, printed as 255.255.255.0.
        // The >>> keeps the top octet at 255 instead of a negative number.
        assertEquals((mask >>> 24) + "." + (mask >> 16 & 255) + "." + (mask >> 8 & 255) + "." + (mask & 255),
                text(wifi, R.id.subnetaddress));

        connect(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        NetworkActivity none = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        assertEquals("Not connected", text(none, R.id.networktype));
        assertEquals("-", text(none, R.id.broadcastaddress));
    }

    @Test
    public void countersShowWifiAsTotalLessMobileInReadableSizes() {
        // Wi-Fi figures are the total less mobile. Download is 5001536 − 1536 = 5000000 bytes,
        // shown as 4.8 MB (5000000 / 1024² ≈ 4.77), and upload is 2048 − 0, shown as 2 kB. Mobile
        // download is 1536 / 1024 = 1.5 kB, and a zero counter is expected as a bare 0.
        ShadowTrafficStats.setTotalRxBytes(5000000 + 1536);
        ShadowTrafficStats.setMobileRxBytes(1536);
        ShadowTrafficStats.setTotalTxBytes(2048);
        ShadowTrafficStats.setMobileTxBytes(0);

        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        assertEquals("4.8 MB", text(activity, R.id.wifidownload));
        assertEquals("2 kB", text(activity, R.id.wifiupload));
        assertEquals("1.5 kB", text(activity, R.id.mobiledownload));
        assertEquals("0", text(activity, R.id.mobileupload));
    }
}
