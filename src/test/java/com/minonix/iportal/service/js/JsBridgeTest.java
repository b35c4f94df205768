/*
 * Exercises JsBridge the way a page would: register it, call it, run the main looper, then read
 * the script last evaluated on the WebView.
 */
package com.minonix.iportal.service.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    private String pageCalls(String name, String action) {
        webView.addJavascriptInterface(new JsBridge(webView), "iportal");
        ((JsBridge) shadowOf(webView).getJavascriptInterface("iportal")).call(name, action, "{}", "onResult");
        // The reply is posted to the main looper, so it must be idled before the script is
        // evaluated.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was evaluated.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageGetsTheAppVersion() {
        // The reply has no msg key, so a null msg is left out of the JSON.
        assertEquals("onResult({\"data\":{\"version\":\"1.0.9\"},\"status\":1})", pageCalls("VersionCall", "getAppVersion"));
    }

    @Test
    public void otherActionsAndUnknownCallsSendNothing() {
        // An action that VersionCall does not answer and an unknown call name both leave no script
        // evaluated.
        assertNull(pageCalls("VersionCall", "getUser"));
        assertNull(pageCalls("NoSuchCall", "getAppVersion"));
    }
}
