/*
 * A named operation a page can invoke; it answers through the callback.
 */
package com.minonix.iportal.service.js;

import android.webkit.WebView;

import java.util.Map;

public interface JsCall {
    Result call(WebView webView, String action, Map<String, String> params, Callback callback);
}
