package com.draranix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Application app;

    @Before
    public void setUp() {
        this.app = RuntimeEnvironment.getApplication();
        // Empties the captured log, so the first adLog call in a test holds only messages logged
        // during that test.
        ShadowLog.clear();
    }

    private WebViewActivity start() {
        // setup() takes the activity through create, start, resume and making it visible, so any
        // ads and loads done in those steps have already happened when this returns.
        return Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    private static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    private static TextView status(WebViewActivity activity) {
        return activity.findViewById(R.id.textview);
    }

    /** What the ad stand-ins logged, oldest first. */
    private static List<String> adLog() {
        // Every captured message is kept as "tag: message", whatever its tag, so assertions
        // compare whole strings in the order they were logged.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.add(item.tag + ": " + item.msg);
        }
        // Emptying the capture here makes each call return only newer messages, and a call whose
        // result is ignored simply discards what came before.
        ShadowLog.clear();
        return messages;
    }

    private void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) this.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network gets CONNECTED for both its detailed state and its state, and a
        // disconnected one gets DISCONNECTED for both. Each call replaces the info for that one
        // network type only.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void opensTheConfiguredPage() {
        WebViewActivity activity = start();
        WebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(activity.getString(R.string.app_url), shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The user agent is expected to be exactly the package name, not a browser's default
        // string.
        assertEquals("com.draranix.webview", webView.getSettings().getUserAgentString());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(shadow.getWebViewClient() instanceof IntentWebViewClient);
        assertEquals(View.GONE, status(activity).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void wifiAloneIsOnline() {
        // A down mobile network with wifi up must still count as online and load the page.
        network(ConnectivityManager.TYPE_MOBILE, false);
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(this.app.getString(R.string.app_url), shadowOf(webView(start())).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheOfflineMessage() {
        network(ConnectivityManager.TYPE_MOBILE, false);
        network(ConnectivityManager.TYPE_WIFI, false);
        WebViewActivity activity = start();
        assertEquals(activity.getString(R.string.offline), status(activity).getText().toString());
        // A null last-loaded URL means the WebView was never asked to load anything.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void shortUrlShowsTheNoUrlMessage() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class);
        WebViewActivity activity = controller.get();
        // get() constructs the activity without running onCreate, so this value is in place before
        // setup reads it. One more than the trimmed URL length makes the configured URL one
        // character too short, for example 21 for a 20-character URL.
        activity.MIN_URL_LENGTH = activity.getString(R.string.app_url).trim().length() + 1;
        controller.setup();
        assertEquals(activity.getString(R.string.no_url), status(activity).getText().toString());
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void linksOfOtherSchemesGoToTheSystem() {
        WebView webView = webView(start());
        IntentWebViewClient client = (IntentWebViewClient) shadowOf(webView).getWebViewClient();
        // Web links stay in the WebView: the client returns false and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/next"));
        assertNull(shadowOf(this.app).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com"));
        Intent started = shadowOf(this.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("mailto:someone@example.com", started.getDataString());
        // The new-task flag must be set because the client starts the activity from a context that
        // is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void showsAdsAtStart() {
        WebViewActivity activity = start();
        List<String> log = adLog();
        assertTrue(log.toString(), log.contains("InterstitialAd: showing interstitial "
                + activity.getString(R.string.ad_unit_id_fullscreen)));
        assertTrue(log.toString(), log.contains("AdView: banner request loaded, test devices ["
                + com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR + ", TEST_DEVICE_ID]"));
        assertTrue(log.toString(), log.contains("MobileCore: initialised with "
                + activity.getString(R.string.mob_core) + ", log DEBUG, units [ALL_UNITS]"));
        assertTrue(log.toString(), log.contains("MobileCore: showing stickee"));
        assertTrue(log.toString(), log.contains("MobileCore: showing offer wall"));
    }

    @Test
    public void backStepsThroughHistoryAndTheAdCycle() {
        WebViewActivity activity = start();
        WebView webView = webView(activity);
        String first = activity.getString(R.string.app_url);
        // The pages the user went through: the shadow keeps no history of its own.
        for (String page : List.of(first, first + 1, first + 2, first + 3)) {
            shadowOf(webView).pushEntryToHistory(page);
        }
        // A device gives the page a size and focus on a tap; Robolectric lays out no WebView.
        ReflectionHelpers.setField(webView, "mRight", 100);
        ReflectionHelpers.setField(webView, "mBottom", 100);
        ReflectionHelpers.callInstanceMethod(View.class, webView, "requestFocusNoSearch",
                ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
        assertTrue(webView.isFocused());
        // Discards the startup ad messages, so each later read holds only what one back press
        // logged.
        adLog();

        activity.onBackPressed();
        // One back press moves from first + 3 to first + 2 and logs the offer wall, then the
        // stickee.
        assertEquals(first + 2, webView.getUrl());
        assertEquals(List.of("MobileCore: showing offer wall", "MobileCore: showing stickee"), adLog());
        activity.onBackPressed();
        // The second press logs the same two ads in the opposite order.
        assertEquals(List.of("MobileCore: showing stickee", "MobileCore: showing offer wall"), adLog());
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(List.of("MobileCore: showing stickee", "InterstitialAd: showing interstitial "
                + activity.getString(R.string.ad_unit_id_fullscreen)), adLog());
        assertEquals(first, webView.getUrl());
        // Three presses end on the first page while the activity is still open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithoutFocusOrHistoryLeaves() {
        WebViewActivity activity = start();
        adLog();
        activity.onBackPressed();
        // With no focus and no history, the first message logged is an AppBrain interstitial, and
        // the activity then finishes.
        assertTrue(adLog().get(0).startsWith("AppBrain: showing interstitial"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheActivityAndPage() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates an activity on a configuration change unless the activity handles
        // the change itself. assertSame shows it was kept, and the page was not reloaded
        // elsewhere.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(activity.getString(R.string.app_url), shadowOf(webView(controller.get())).getLastLoadedUrl());
    }
}
